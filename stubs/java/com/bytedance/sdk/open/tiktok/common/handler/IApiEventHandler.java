/*
 * Stand-in for the TikTok open SDK's com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler
 * (the SDK is not served here): what the entry activity receives from the SDK.
 */
package com.bytedance.sdk.open.tiktok.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}
