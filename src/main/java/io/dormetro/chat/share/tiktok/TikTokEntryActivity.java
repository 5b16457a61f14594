package io.dormetro.chat.share.tiktok;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.log.Logger;

import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

/**
 * Entry point for TikTok share callbacks; each callback only logs the string form of what it
 * receives.
 */
public class TikTokEntryActivity extends AppCompatActivity implements IApiEventHandler {


    @Override
    public void onResp(BaseResp tikTokBaseResponse) {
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
