package app.permission;

/**
 * Permission groups by name, e.g. PermissionConstants.StoragePermissions.PERMISSIONS.
 */
public final class PermissionConstants {
    public static final class StoragePermissions extends app.permission.StoragePermissions {
    }
}
