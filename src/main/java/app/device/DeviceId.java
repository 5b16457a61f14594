/*
 * Returns the device ID kept under the key iid in the default KvStore. On first use it creates a
 * random 32-character hex UUID, saves it and returns it.
 */
package app.device;

import android.text.TextUtils;

import app.storage.KvStore;

import java.util.UUID;

/**
 * 设备标识
 */
public final class DeviceId {

    public static String getDeviceId() {
        String deviceId = KvStore.getDefault().getString("iid", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = UUID.randomUUID().toString().replace("-", "");
        KvStore.getDefault().putString("iid", deviceId);

        return deviceId;
    }

}
