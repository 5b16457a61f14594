/*
 * Immutable request body holding a token and a sign, serialized under those field names since
 * neither carries a JSONField. Two instances are equal when both values match, nulls included.
 * hashCode is the token's hash times 31 plus the sign's hash, with null as 0.
 */
package com.evtanix.hxcbas.net.model.req;

import java.util.Objects;

public final class TrackConfigRequestModel {
    public final String token;
    public final String sign;

    public TrackConfigRequestModel(String token, String sign) {
        this.token = token;
        this.sign = sign;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackConfigRequestModel)) {
            return false;
        }
        TrackConfigRequestModel model = (TrackConfigRequestModel) other;
        return Objects.equals(token, model.token) && Objects.equals(sign, model.sign);
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        result = result * 31 + (sign != null ? sign.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackConfigRequestModel(token=" + token + ", sign=" + sign + ")";
    }
}
