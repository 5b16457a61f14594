// Stand-in for the app's analytics backend (CBAS): /spider/api/v1/... takes JSON POSTs
// and answers {"code": <int>, "msg", "data"} (0 = ok). It issues sessions, hands out the upload key in
// the protocol's transport form (base64 with a filler character after each real one; the app keeps the
// even-indexed characters), and decrypts (AES/ECB/PKCS5Padding), gunzips and keeps uploaded records.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.zip.GZIPInputStream;

final class Cbas {
    static final int OK = 0, BAD_APP_KEY = 40001, TOKEN_EXPIRED = 40002, CONFIG_NEEDED = 40004,
            DECOMPRESS_FAILED = 40005, BAD_DATA = 40006;
    private static final String FILLERS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    Cbas(StubServer server) { this.server = server; }

    void register() {
        server.route("/spider/api/v1/access_token", this::accessToken);
        server.route("/spider/api/v1/report/track_config", this::trackConfig);
        server.route("/spider/api/v1/report/track_info", this::trackInfo);
        server.route("/spider/api/v1/report/message", this::message);
    }

    private static void reply(Req r, int code, String msg, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        r.json(200, o);
    }

    /** The JSON object body, or null when the body is not one. */
    private static JsonObject body(Req r) { return r.json; }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private void accessToken(Req r) throws IOException {
        JsonObject b = body(r);
        if (b == null) { reply(r, BAD_DATA, "bad data", null); return; }
        if (!server.cbasAppKey.equals(ChatEngine.str(b, "app_key"))) { reply(r, BAD_APP_KEY, "app key error", null); return; }
        byte[] key = new byte[16];
        random.nextBytes(key);
        StubServer.CbasSession session = new StubServer.CbasSession("n" + hex(8), hex(16), server.nextId("p"), ChatEngine.str(b, "device_id"), key);
        server.cbasSessions.put(session.name, session);
        JsonObject data = new JsonObject();
        data.addProperty("name", session.name);
        data.addProperty("token", session.token);
        data.addProperty("url", session.url);
        reply(r, OK, "ok", data);
    }

    /** The session named by body.token whose token is body.sign, unless unknown or expired. */
    private StubServer.CbasSession session(JsonObject b) {
        StubServer.CbasSession found = server.cbasSessions.get(ChatEngine.str(b, "token"));
        return found == null || found.expired || !found.token.equals(ChatEngine.str(b, "sign")) ? null : found;
    }

    /** The key as base64 with a random filler after each character (the app keeps even indexes). */
    String sparseBase64(byte[] key) {
        StringBuilder sb = new StringBuilder();
        for (char c : Base64.getEncoder().encodeToString(key).toCharArray()) {
            sb.append(c).append(FILLERS.charAt(random.nextInt(FILLERS.length())));
        }
        return sb.toString();
    }

    private void trackConfig(Req r) throws IOException {
        JsonObject b = body(r);
        if (b == null) { reply(r, BAD_DATA, "bad data", null); return; }
        StubServer.CbasSession session = session(b);
        if (session == null) { reply(r, TOKEN_EXPIRED, "token expired", null); return; }
        session.configFetched = true;
        JsonObject data = new JsonObject();
        data.addProperty("name", sparseBase64(session.key));
        data.addProperty("batch_size", server.cbasBatchSize);
        data.addProperty("buffer_s", server.cbasBufferSeconds);
        reply(r, OK, "ok", data);
    }

    private void trackInfo(Req r) throws IOException {
        JsonObject b = body(r);
        if (b == null) { reply(r, BAD_DATA, "bad data", null); return; }
        StubServer.CbasSession session = session(b);
        if (session == null) { reply(r, TOKEN_EXPIRED, "token expired", null); return; }
        if (!session.configFetched) { reply(r, CONFIG_NEEDED, "fetch the track config first", null); return; }
        byte[] sealed;
        try {
            sealed = Base64.getMimeDecoder().decode(ChatEngine.str(b, "msg_encrypt"));
        } catch (IllegalArgumentException e) {
            reply(r, BAD_DATA, "msg_encrypt is not base64", null);
            return;
        }
        String text;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session.key, "AES"));
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(c.doFinal(sealed)))) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            reply(r, DECOMPRESS_FAILED, "cannot decrypt or decompress: " + e.getMessage(), null);
            return;
        }
        JsonArray records;
        try {
            records = JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            reply(r, BAD_DATA, "records are not a JSON array", null);
            return;
        }
        for (JsonElement e : records) if (e.isJsonObject()) server.analyticsRecords.add(e.getAsJsonObject());
        JsonObject data = new JsonObject();
        data.addProperty("received", records.size());
        reply(r, OK, "ok", data);
    }

    private void message(Req r) throws IOException {
        JsonObject b = body(r);
        if (b == null) { reply(r, BAD_DATA, "bad data", null); return; }
        server.analyticsMessages.add(b);
        reply(r, OK, "ok", null);
    }
}
