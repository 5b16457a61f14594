// Stand-in for the app's backend: the media it would host. Avatars are small PNGs
// drawn in code (a coloured disc whose colour follows the name), speech is a 16 kHz mono 16-bit PCM
// tone in a WAV container (no speech synthesis is rebuilt), and the agreement and digital-human pages
// are plain HTML.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {
    private Media() {}

    /** A size x size RGB PNG: a disc coloured from the name's hash on a pale background. */
    static byte[] avatarPng(String name, int size) {
        int h = name.hashCode();
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double c = (size - 1) / 2.0, rad = size * 0.45;
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                boolean in = (x - c) * (x - c) + (y - c) * (y - c) <= rad * rad;
                raw.write(in ? r : 240);
                raw.write(in ? g : 240);
                raw.write(in ? b : 240);
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** WAV bytes (44-byte header + PCM, 16 kHz mono 16-bit) of a tone whose length follows the text. */
    static byte[] toneWav(String text, int index) {
        int ms = Math.max(300, Math.min(3000, text.length() * 70));
        int samples = 16000 * ms / 1000;
        double freq = 330 + 55 * (index % 6);
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        int fade = 16000 / 100; // 10 ms ramps so chunks join without clicks
        for (int i = 0; i < samples; i++) {
            double env = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            pcm.putShort((short) (Math.sin(2 * Math.PI * freq * i / 16000.0) * 9000 * env));
        }
        byte[] data = pcm.array();
        ByteBuffer wav = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
        return wav.array();
    }

    static String agreementPage(String title, String lang) {
        return "<!doctype html><html lang=\"" + esc(lang) + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1><p>Language: " + esc(lang) + "</p>"
                + "<p>This page is served by the local stand-in server. The characters answer with text computed"
                + " from your question; nothing is sent anywhere else.</p>"
                + "<ol><li>Be respectful to other people and to the characters.</li>"
                + "<li>Custom characters must not imitate real persons without consent.</li>"
                + "<li>Conversation data stays in this server's memory until it stops.</li></ol></body></html>";
    }

    /**
     * The digital-human page. DigitalChatActivity calls window.native.isNextSession('true') when a
     * question is sent and window.native.actuateDigital(text) for each spoken sentence, and passes the
     * model settings in the user agent ("modelId/.. bgUrl/.. speed/.. tone/.. volume/.. engine/..").
     */
    static final String DIGITAL_PAGE = "<!doctype html><html><head><meta charset=\"utf-8\">\n"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Digital human</title>\n"
            + "<style>body{margin:0;font-family:sans-serif;background:#223 center/cover}#face{width:160px;height:160px;"
            + "border-radius:50%;background:#fc9;margin:40px auto 10px;position:relative}#mouth{position:absolute;left:55px;"
            + "top:105px;width:50px;height:8px;border-radius:4px;background:#933;transition:height .1s}#caption{color:#fff;"
            + "text-align:center;padding:8px;min-height:3em}</style></head>\n"
            + "<body><div id=\"face\"><div id=\"mouth\"></div></div><div id=\"caption\"></div>\n<script>\n"
            + "var ua = {};\n"
            + "navigator.userAgent.split(' ').forEach(function (t) { var i = t.indexOf('/'); if (i > 0) ua[t.substring(0, i)] = t.substring(i + 1); });\n"
            + "if (ua.bgUrl && ua.bgUrl !== 'null') document.body.style.backgroundImage = 'url(' + ua.bgUrl + ')';\n"
            + "window.native = {\n"
            + "  model: ua.modelId || '', sessions: 0, spoken: [],\n"
            + "  isNextSession: function (flag) { if (String(flag) === 'true') { this.sessions++; this.spoken = [];"
            + " document.getElementById('caption').textContent = ''; } return this.sessions; },\n"
            + "  actuateDigital: function (text) { this.spoken.push(text); document.getElementById('caption').textContent = text;"
            + " var m = document.getElementById('mouth'), n = Math.min(20, String(text).length), k = 0;"
            + " var t = setInterval(function () { m.style.height = (k % 2 ? 8 : 24) + 'px'; if (++k > n) { clearInterval(t); m.style.height = '8px'; } }, 120);"
            + " return this.spoken.length; }\n"
            + "};\n</script></body></html>\n";

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
