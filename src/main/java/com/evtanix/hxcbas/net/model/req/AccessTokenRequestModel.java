/*
 * Immutable request body for an access-token call, carrying app key, app version, device id,
 * platform version, platform and log version. The JSONField annotations give fastjson snake_case
 * keys, while platform has no annotation and keeps its field name. equals, hashCode and toString
 * cover all six fields, so two models are equal exactly when every field matches, nulls included.
 */
package com.evtanix.hxcbas.net.model.req;

import com.alibaba.fastjson.annotation.JSONField;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class AccessTokenRequestModel {
    @JSONField(name = "app_key")
    public final String appKey;
    @JSONField(name = "app_version")
    public final String appVersion;
    @JSONField(name = "device_id")
    public final String deviceId;
    @JSONField(name = "platform_version")
    public final String platformVersion;
    public final String platform;
    @JSONField(name = "log_version")
    public final String logVersion;

    public AccessTokenRequestModel(String appKey, String appVersion, String deviceId, String platformVersion,
            String platform, String logVersion) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.platformVersion = platformVersion;
        this.platform = platform;
        this.logVersion = logVersion;
    }

    // Bits 0x10 and 0x20 of defaultsMask select the default platform and log version
    public AccessTokenRequestModel(String appKey, String appVersion, String deviceId, String platformVersion,
            String platform, String logVersion, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 0x30 with platform "ios" and log version "v2" yields "android" and "v1.0",
        // while mask 0x10 replaces only the platform. Other bits and the marker are ignored, and
        // the first four arguments always pass through unchanged.
        this(appKey, appVersion, deviceId, platformVersion, (defaultsMask & 0x10) != 0 ? "android" : platform,
                (defaultsMask & 0x20) != 0 ? "v1.0" : logVersion);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccessTokenRequestModel)) {
            return false;
        }
        AccessTokenRequestModel model = (AccessTokenRequestModel) other;
        return Objects.equals(appKey, model.appKey) && Objects.equals(appVersion, model.appVersion)
                && Objects.equals(deviceId, model.deviceId) && Objects.equals(platformVersion, model.platformVersion)
                && Objects.equals(platform, model.platform) && Objects.equals(logVersion, model.logVersion);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with a null field adding 0,
        // so the order of the fields changes the result.
        int result = appKey != null ? appKey.hashCode() : 0;
        result = result * 31 + (appVersion != null ? appVersion.hashCode() : 0);
        result = result * 31 + (deviceId != null ? deviceId.hashCode() : 0);
        result = result * 31 + (platformVersion != null ? platformVersion.hashCode() : 0);
        result = result * 31 + (platform != null ? platform.hashCode() : 0);
        result = result * 31 + (logVersion != null ? logVersion.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AccessTokenRequestModel(appKey=" + appKey + ", appVersion=" + appVersion + ", deviceId=" + deviceId
                + ", platformVersion=" + platformVersion + ", platform=" + platform + ", logVersion=" + logVersion
                + ")";
    }
}
