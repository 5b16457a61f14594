package io.dormetro.chat.share.tiktok;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.log.Logger;

import c.c.a.a.a.f.b.b_2;

/**
 * Entry point for TikTok share callbacks; each callback only logs the string form of what it
 * receives.
 */
public class TikTokEntryActivity extends AppCompatActivity implements c.c.a.a.a.f.a.a {


    @Override
    public void H(b_2 tikTokBaseResponse) {
        Logger.info("onResp", tikTokBaseResponse.toString());
    }

    @Override
    public void Z(Intent intent) {
        Logger.info("onErrorIntent", intent.toString());

    }

    @Override
    public void a0(c.c.a.a.a.f.b.a tikTokBaseRequest) {
        Logger.info("onReq", tikTokBaseRequest.toString());

    }
}
