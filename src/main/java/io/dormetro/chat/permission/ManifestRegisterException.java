/*
 * Unchecked exception whose message names the permission missing from the manifest. When the
 * permission passed is null, the message says that no permissions are registered.
 */
package io.dormetro.chat.permission;

public final class ManifestRegisterException extends RuntimeException {

    public ManifestRegisterException(String permission) {
        super(permission == null ? "No permissions are registered in the manifest file" : permission + ": Permissions are not registered in the manifest file");
    }

}
