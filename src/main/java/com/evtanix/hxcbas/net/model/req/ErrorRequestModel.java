/*
 * Immutable request body that pairs a device id, a sign and a message. fastjson writes the device
 * id as "device_id" and the other two under their field names. Equality and hashing compare all
 * three fields, with two nulls counting as equal, and toString prints them in order.
 */
package com.evtanix.hxcbas.net.model.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public final class ErrorRequestModel {
    @JSONField(name = "device_id")
    public final String deviceId;
    public final String sign;
    public final String message;

    public ErrorRequestModel(String deviceId, String sign, String message) {
        this.deviceId = deviceId;
        this.sign = sign;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorRequestModel)) {
            return false;
        }
        ErrorRequestModel model = (ErrorRequestModel) other;
        return Objects.equals(deviceId, model.deviceId) && Objects.equals(sign, model.sign)
                && Objects.equals(message, model.message);
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier chain as the other request models, with null fields counting
        // as 0.
        int result = deviceId != null ? deviceId.hashCode() : 0;
        result = result * 31 + (sign != null ? sign.hashCode() : 0);
        result = result * 31 + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ErrorRequestModel(deviceId=" + deviceId + ", sign=" + sign + ", message=" + message + ")";
    }
}
