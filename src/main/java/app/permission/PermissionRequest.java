/*
 * Gathers permission names with permissions(), then request() registers a one-shot result callback
 * on the activity's ActivityResultRegistry and launches the system dialog for every gathered name.
 * When the answer arrives, the callback unregisters itself and sorts each requested permission
 * into granted, denied or deniedForever. It then passes the three lists to the PermissionCallback.
 * hasPermissions is a separate static check that never shows a dialog.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission request: with(activity).permissions(...).request(callback). The activity
 * must be a ComponentActivity: the answer comes back through its result registry.
 */
public final class PermissionRequest {
    public final Activity activity;
    /**
     * Names accumulate across permissions() calls, and duplicates are kept; a name listed twice is
     * sorted into a result list twice.
     */
    public final List<String> permissions = new ArrayList<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * True when every given permission is already granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // The check stops at the first permission that is not granted. An empty argument list
        // returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(PermissionCallback callback) {
        // A one-element array lets the lambda reach the launcher that register returns, because a
        // plain local assigned after the lambda is created could not be captured.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("permission_request",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistering first frees the "permission_request" key, so a later request
                    // can register under the same key.
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    List<String> deniedForever = new ArrayList<>();
                    for (String permission : permissions) {
                        // A permission missing from the result map counts as not granted.
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            denied.add(permission);
                        } else {
                            deniedForever.add(permission);
                        }
                    }
                    callback.onPermissionResult(granted, denied, deniedForever);
                    // onPermissionDenied follows only when at least one permission landed in
                    // deniedForever, and always after onPermissionResult.
                    if (!deniedForever.isEmpty()) {
                        callback.onPermissionDenied();
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
