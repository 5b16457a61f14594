/*
 * Returns the media store uri of a video file. It looks up the video entry whose stored path
 * equals the file's absolute path and builds the uri from that row's id; when nothing matches, it
 * inserts a new entry holding only that path.
 */
package lib.utils.intent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class IntentUtils {

    /**
     * The media store uri of a video file: the existing entry for its path, or a new one.
     */
    public static Uri getVideoContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
        // A null cursor and a cursor with no rows both fall through to the insert; the finally
        // block closes the cursor even on the early return.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // A first row with _ID 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                    return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
