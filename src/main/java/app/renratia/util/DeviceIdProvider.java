package app.renratia.util;

import android.content.Context;

import app.device.DeviceId;

/**
 * Device id for records sent without a ReportExtra callback: the app's own IId.
 */
public final class DeviceIdProvider {
    public static final DeviceIdProvider instance = new DeviceIdProvider();

    public static DeviceIdProvider getInstance(Context context) {
        return instance;
    }

    public String getDeviceId() {
        return DeviceId.getDeviceId();
    }
}
