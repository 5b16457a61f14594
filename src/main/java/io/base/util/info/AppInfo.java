package io.base.util.info;

import app.renratia.util.AppInfoUtils;
import io.zenvivo.base.BaseApplication;

/**
 * The app's version name, as in the manifest.
 */
public class AppInfo {

    public static String getAppVersion() {
        return AppInfoUtils.getAppVersionName(BaseApplication.instance);
    }

    public static String appVersion() {
        return getAppVersion();
    }
}
