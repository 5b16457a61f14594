package app.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.log.Logger;

import io.zenvivo.utils.LibUtilsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class FileUtils2 {

    /**
     * Computed once when the class loads, so LibUtilsApplication.INSTANCE must already be set by
     * then.
     */
    public static final String baseDir = LibUtilsApplication.INSTANCE.getExternalFilesDir(null) + File.separator + "BrainBot";

    /**
     * Writes bytes into the named folder under the chat audio directory and throws if the
     * folder cannot be created, the file already exists or the bytes cannot be written.
     */
    public static String writeFile(byte[] bytes, String folderName, String fileName) throws IllegalArgumentException {
        File pathFolder = new File(getChatAudioDir(), folderName);
        if (!pathFolder.exists() && !pathFolder.mkdirs()) {
            throw new IllegalArgumentException("Failed to create folder: " + folderName);
        }

        File file = new File(pathFolder, fileName);
        if (file.exists()) {
            throw new IllegalArgumentException("File already exists: " + folderName + "/" + fileName);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (IOException e) {
            Logger.debug("FileOutputStream", e.getMessage());
            throw new IllegalArgumentException("Failed to write file: " + folderName + "/" + fileName, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * Describes the file as a JPEG taken, modified and added at time, with orientation 0, its
     * absolute path and its current size.
     */
    public static ContentValues buildImageContentValues(File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        return values;
    }

    public static boolean insertImageToGallery(String imagePath, Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File file = new File(imagePath);
            ContentValues values = FileUtils2.buildImageContentValues(file, System.currentTimeMillis());
            // _data is the DATA column, set again here with the caller's path instead of the
            // absolute one. On Android 10 and above, with a target of 10 or higher, the bytes are
            // copied in below and the media store owns _data and refuses it, so it is removed.
            values.put("_data", imagePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                values.remove("_data");
            }
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // On Android 10 and above, with a target of 10 or higher, the bytes are also copied
            // into the new entry through its content URI. Failures to open the stream are only
            // printed, and true is still returned; a copy that fails closes the stream and returns
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                try {
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                    if (!FileUtils2.copyFile(imagePath, outputStream)) {
                        outputStream.close();
                        return false;
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Copies oldPath into out and closes out once the file was opened, whether or not the copy
     * finished. When the file is missing it returns false and out stays open; read or write errors
     * also return false.
     */
    public static boolean copyFile(String oldPath, OutputStream out) {
        int bytesum = 0;
        int byteread = 0;
        try {
            File file = new File(oldPath);
            if (file.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                try {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        out.write(buffer, 0, byteread);
                    }
                } finally {
                    inStream.close();
                    out.close();
                }
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Logger.error("copyFile", "copyFile FINALLY");
        }
    }

    public static Uri getFileUri(Context context, File file) {
        Uri fileUri = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                fileUri = Uri.fromFile(file);
            } else {
                // From API 24 on, the authority passed is the package name plus ".fileProvider".
                fileUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileProvider", file);
            }

            if (fileUri == null) {
                Method m = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                fileUri = Uri.parse("file://" + file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileUri;
    }

    /**
     * Only regular files are deleted; empty paths, directories and any failure are ignored.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns whole seconds, truncated, e.g. 2999 ms gives 2; returns 0 when the source cannot be
     * read.
     */
    public static int getVoiceDurationSeconds(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            long duration = player.getDuration();
            return (int) TimeUnit.MILLISECONDS.toSeconds(duration);
        } catch (IOException exception) {
            Logger.debug("getVoiceFileTime", exception.getMessage());
            return 0;
        } finally {
            player.release();
        }
    }

    /**
     * Created on demand under baseDir; a failed mkdirs is ignored and the path is returned anyway.
     */
    public static String getChatAudioDir() {
        File file = new File(baseDir + File.separator + "chat_audio");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getChatImageDir() {
        File file = new File(baseDir + File.separator + "chat_image");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
