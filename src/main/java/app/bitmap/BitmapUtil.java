package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
    /**
     * Longest side, in pixels, that a compressed picture keeps.
     */
    public static final int MAX_SIDE = 1080;

    /**
     * Decodes the picture at src, scaled down by powers of two until its longest side is at most
     * MAX_SIDE, and writes it to dest as a JPEG of the given quality (0-100), creating dest's
     * folder. False when src can't be decoded or dest can't be written.
     */
    public static boolean compressToFile(String src, int quality, String dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        File file = new File(dest);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
