package app.permission;

import android.Manifest;

/**
 * The permissions for reading and saving pictures.
 */
public class StoragePermissions {
    /**
     * Read and write external storage: what saving to the gallery needs before Android 10.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Reading the user's pictures from Android 13 (TIRAMISU) on.
     */
    public static String imagePermission() {
        return Manifest.permission.READ_MEDIA_IMAGES;
    }
}
