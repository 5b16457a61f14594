/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk: initialising keeps the application
 * context, no more.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
