/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken (the SDK's login is an outside
 * sign-in service). Nobody is logged in here, so there is no current token.
 */
package com.facebook;

import java.util.Set;

public final class AccessToken {
    private static AccessToken current;
    private Set<String> permissions;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
