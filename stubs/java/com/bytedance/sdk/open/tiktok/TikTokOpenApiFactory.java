/*
 * Stand-in for the TikTok open SDK's com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory (the SDK
 * is not served here). Its api reads a share's answer from the intent's extras; any other intent
 * goes to onErrorIntent.
 */
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.share.Share;

public final class TikTokOpenApiFactory {
    public static TikTokOpenApi create(Activity activity) {
        return (intent, eventHandler) -> {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt("_bytedance_params_type") != Share.SHARE_RESP) {
                eventHandler.onErrorIntent(intent);
                return false;
            }
            Share.Response response = new Share.Response();
            response.fromBundle(extras);
            eventHandler.onResp(response);
            return true;
        };
    }
}
