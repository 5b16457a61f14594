/*
 * Holds the integer resource id of the app_name string; the private constructor blocks
 * instantiation.
 */
package com.evtanix.android.webviewjsinterface;

public final class R$string {
    public static final int app_name = 2131886113;

    private R$string() {
    }
}
