package io.base.util.info;

/**
 * The app's version name, as in the manifest.
 */
public class AppInfo {

    public static String getAppVersion() {
        return "1.7.0";
    }

    public static String channel() {
        return getAppVersion();
    }
}
