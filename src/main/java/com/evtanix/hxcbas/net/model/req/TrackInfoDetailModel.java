/*
 * One tracking record: user and object ids, a timestamp, an action code, app, device and platform
 * details, and a map of extra values. Unlike the request models, its fields are public and
 * mutable. equals, hashCode and toString read their current values, so changing a field after the
 * object is in a hash-based collection leaves it stored under a stale hash.
 */
package com.evtanix.hxcbas.net.model.req;

import java.util.Map;
import java.util.Objects;

public final class TrackInfoDetailModel {
    public String uid;
    public long time;
    public String oid;
    public int action;
    public String appVer;
    public String deviceId;
    public String platform;
    public String platformVer;
    public String fogVer;
    public Map<String, Object> logmap;

    public TrackInfoDetailModel(String uid, long time, String oid, int action, String appVer, String deviceId,
            String platform, String platformVer, String fogVer, Map<String, Object> logmap) {
        this.uid = uid;
        this.time = time;
        this.oid = oid;
        this.action = action;
        this.appVer = appVer;
        this.deviceId = deviceId;
        this.platform = platform;
        this.platformVer = platformVer;
        this.fogVer = fogVer;
        this.logmap = logmap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackInfoDetailModel)) {
            return false;
        }
        TrackInfoDetailModel model = (TrackInfoDetailModel) other;
        // time and action compare by value. logmap uses Map.equals, so two maps with the same
        // entries match even if they are different map types.
        return Objects.equals(uid, model.uid) && time == model.time && Objects.equals(oid, model.oid)
                && action == model.action && Objects.equals(appVer, model.appVer)
                && Objects.equals(deviceId, model.deviceId) && Objects.equals(platform, model.platform)
                && Objects.equals(platformVer, model.platformVer) && Objects.equals(fogVer, model.fogVer)
                && Objects.equals(logmap, model.logmap);
    }

    @Override
    public int hashCode() {
        int result = uid != null ? uid.hashCode() : 0;
        // Long.hashCode folds the high 32 bits into the low 32 by XOR, and Integer.hashCode on the
        // next line is simply the action value.
        result = result * 31 + Long.hashCode(time);
        result = result * 31 + (oid != null ? oid.hashCode() : 0);
        result = result * 31 + Integer.hashCode(action);
        result = result * 31 + (appVer != null ? appVer.hashCode() : 0);
        result = result * 31 + (deviceId != null ? deviceId.hashCode() : 0);
        result = result * 31 + (platform != null ? platform.hashCode() : 0);
        result = result * 31 + (platformVer != null ? platformVer.hashCode() : 0);
        result = result * 31 + (fogVer != null ? fogVer.hashCode() : 0);
        result = result * 31 + (logmap != null ? logmap.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackInfoDetailModel(uid=" + uid + ", time=" + time + ", oid=" + oid + ", action=" + action
                + ", appVer=" + appVer + ", deviceId=" + deviceId + ", platform=" + platform + ", platformVer="
                + platformVer + ", fogVer=" + fogVer + ", logmap=" + logmap + ")";
    }
}
