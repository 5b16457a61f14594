/*
 * Stand-in for the TikTok open SDK's com.bytedance.sdk.open.tiktok.common.model.BaseResp: an
 * answer from TikTok, read from the extras it hands back.
 */
package com.bytedance.sdk.open.tiktok.common.model;

import android.os.Bundle;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt("_bytedance_params_error_code");
        errorMsg = bundle.getString("_bytedance_params_error_msg");
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
