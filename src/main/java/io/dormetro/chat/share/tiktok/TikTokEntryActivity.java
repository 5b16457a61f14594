/*
 * Receives the intent TikTok's open SDK sends back to this app and hands it to the SDK, which
 * calls one of the three handlers below. Each handler only logs what arrived. Nothing is stored or
 * forwarded, and the activity does not finish itself.
 */
package io.dormetro.chat.share.tiktok;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.log.Logger;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class TikTokEntryActivity extends AppCompatActivity implements IApiEventHandler {

    // TikTok starts this activity with its answer; the SDK reads it and calls back below.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TikTokOpenApiFactory.create(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp tikTokBaseResponse) {
        // Only the response's toString text is logged. No code in this document reads a result
        // from it.
        Logger.info("onResp", tikTokBaseResponse.toString());
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Logger.info("onErrorIntent", intent.toString());

    }

    @Override
    public void onReq(BaseReq tikTokBaseRequest) {
        Logger.info("onReq", tikTokBaseRequest.toString());

    }
}
