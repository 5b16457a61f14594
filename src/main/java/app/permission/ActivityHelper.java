package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class ActivityHelper {

    /**
     * Opens this app's page in the system settings, where a permission refused for good can still
     * be granted.
     */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void back(Activity activity) {
        activity.finish();
    }
}
