// Stand-in for the app's backend: one parsed HTTP request plus the response helpers
// every handler shares. Parameters come from the query string, url-encoded forms, multipart text parts
// and the top-level keys of JSON bodies, so a handler reads them the same way whatever the encoding.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An uploaded file part of a multipart body. */
    static final class Part {
        final String name;
        final byte[] bytes;
        Part(String name, byte[] bytes) { this.name = name; this.bytes = bytes; }
    }

    final HttpExchange ex;
    final String method, path;
    final byte[] body;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    /** The body parsed as JSON when it is a JSON object, else null. */
    JsonObject json;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.body = ex.getRequestBody().readAllBytes();
        parseForm(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(type);
        } else if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return; // not JSON after all: json stays null
            }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) params.putIfAbsent(e.getKey(), e.getValue().getAsString());
            }
        } else if (!text.isEmpty() && !text.startsWith("[")) {
            parseForm(text);
        }
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    String param(String key) { return param(key, ""); }

    String param(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    int intParam(String key, int def) {
        try { return Integer.parseInt(param(key).trim()); } catch (NumberFormatException e) { return def; }
    }

    String deviceId() { return param("device_id"); }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits a multipart/form-data body on its boundary; parts with a filename are files. Like a web
     * server's form parser, it reads no field from another multipart type (such as mixed).
     */
    private void parseMultipart(String type) {
        if (!type.toLowerCase().startsWith("multipart/form-data")) return;
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Part(name, content));
                else params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- responses ----

    void send(int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    void json(int status, Object body) throws IOException {
        send(status, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's envelope {code, note, data}; code is a string, "0" meaning success. */
    static JsonObject envelope(String code, String note, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("note", note);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    void ok(Object data) throws IOException { json(200, envelope("0", "ok", data)); }

    /** A refused app call: HTTP 200, string code and note, and an empty value of the data's type. */
    void fail(String code, String note, Object emptyData) throws IOException { json(200, envelope(code, note, emptyData)); }

    /** A non-2xx answer whose body the app parses as ErrorMsg {data, status_code, status_msg}. */
    void error(int http, int statusCode, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(statusCode));
        o.addProperty("note", msg);
        o.addProperty("data", msg);
        o.addProperty("status_code", statusCode);
        o.addProperty("status_msg", msg);
        json(http, o);
    }
}
