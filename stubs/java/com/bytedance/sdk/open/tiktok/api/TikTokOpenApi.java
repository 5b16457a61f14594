/*
 * Stand-in for the TikTok open SDK's com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.
 */
package com.bytedance.sdk.open.tiktok.api;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;

public interface TikTokOpenApi {
    /** Hands the answer in the intent TikTok started the entry activity with to the handler. */
    boolean handleIntent(Intent intent, IApiEventHandler eventHandler);
}
