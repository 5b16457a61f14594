package app.security;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses an upload before it is encrypted: GZIP of the UTF-8 bytes.
 */
public final class LoggerSecUtils {

    /**
     * java.util.zip needs no setup; kept because the upload calls it before compress.
     */
    public static void init(Context context) {
    }

    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
