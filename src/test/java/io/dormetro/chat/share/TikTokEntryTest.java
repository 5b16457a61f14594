/*
 * Checks that TikTokEntryActivity, started with a share answer in the SDK's extras, hands that
 * answer to its onResp handler. The result is read back from the log lines Robolectric's ShadowLog
 * captured under the tag "onResp".
 */
package io.dormetro.chat.share;

import static io.dormetro.chat.TestHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.log.Logger;
import io.dormetro.chat.share.tiktok.TikTokEntryActivity;

/** TikTok's answer to a share reaches the app's entry activity. */
@RunWith(RobolectricTestRunner.class)
public class TikTokEntryTest {

    @Test
    public void entryActivityReceivesTheSdkAnswer() {
        // TikTok starts the entry activity with the share's answer in the SDK's extras.
        Bundle answer = new Bundle();
        // Type 4 equals Share.SHARE_RESP, so the SDK's handleIntent builds a Share.Response and
        // calls onResp. With any other type, or with no extras, it would call onErrorIntent
        // instead.
        answer.putInt("_bytedance_params_type", 4);
        answer.putInt("_bytedance_params_error_code", -2);
        answer.putString("_bytedance_params_error_msg", "cancelled");
        // Logging is switched on only for this test so that the answer reaches ShadowLog. The
        // finally block switches it off again even when an assertion fails.
        Logger.setEnabled(true);
        try {
            launch(TikTokEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TikTokEntryActivity.class).putExtras(answer));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("onResp");
            assertEquals(1, logs.size());
            // The expected text is the middle of BaseResp.toString, so it passes only if
            // fromBundle read -2 and "cancelled" back from the extras. The actual line serves as
            // the failure message.
            assertTrue(logs.get(0).msg, logs.get(0).msg.contains("errorCode=-2, errorMsg=cancelled"));
        } finally {
            Logger.setEnabled(false);
        }
    }
}
