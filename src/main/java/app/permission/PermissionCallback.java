package app.permission;

import java.util.List;

/**
 * Receives the outcome of a PermissionRequest. Every asked permission lands in exactly one list:
 * granted, refused (the system may ask again) or refused for good (the system no longer asks).
 */
public interface PermissionCallback {

    void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever);

    /**
     * Called after onPermissionResult when a permission was refused for good, so only the system
     * settings can grant it now.
     */
    default void onPermissionDenied() {
    }
}
