/*
 * Robolectric tests of analytics upload to the test server. The first test taps a recommended
 * question and checks two things: the click event arrives with action 0 and the question as its
 * content, and nothing is left in the local record store. The second expires the tokens and checks
 * that a show event still arrives with action 2 after a second session is opened for the device.
 * The third swaps the server's app key and waits for an error message report from the device.
 * uploaded and databaseEmpty are the conditions polled through idleUntil.
 */
package io.dormetro.chat.analytics;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.launch;
import static io.dormetro.chat.TestHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AnalyticsManager;
import app.renratia.CbasManager;
import io.dormetro.chat.R;
import io.dormetro.chat.main.MainActivity;
import io.zenvivo.base.user.UserManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    /**
     * The first uploaded record whose device id and event id both match, or null when none has
     * arrived yet.
     */
    private JsonObject uploaded(StubServer server, String event) {
        String iid = UserManager.getInstance().getIId();
        return server.getAnalyticsRecords().stream()
                .filter(r -> iid.equals(r.get("deviceId").getAsString()) && event.equals(r.get("oid").getAsString()))
                .findFirst().orElse(null);
    }

    private boolean databaseEmpty() {
        // Empty once no tracked record is left in the local store up to the current time, checked
        // with a limit of 100.
        return CbasManager.instance.queryRecords(System.currentTimeMillis(), AnalyticsManager.getInstance().trackerId, 100).isEmpty();
    }

    @Test
    public void eventTrackedOnScreenArrivesWithNameActionParamsAndLeavesDatabase() throws Exception {
        StubServer server = server();
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Tab 1 shows the recommendation groups; the inner suggestion list is read only after the
        // outer list has rows.
        main.selectTab(1);
        RecyclerView groups = main.findViewById(R.id.rv_recommend);
        assertTrue(idleUntil(() -> groups.getAdapter() != null && groups.getChildCount() > 0, 5000));
        RecyclerView suggestions = ((ViewGroup) groups.getChildAt(0)).findViewById(R.id.recommend_list);
        // Captured before the click so it can be compared with the uploaded content parameter.
        String question = ((android.widget.TextView) suggestions.getChildAt(0).findViewById(R.id.question_content)).getText().toString();
        suggestions.getChildAt(0).performClick();

        String event = "bb_dream_quesRecommend_recommd_recQuery";
        // Both must hold: the event reached the server and the local store no longer holds it.
        assertTrue(idleUntil(() -> uploaded(server, event) != null && databaseEmpty(), 15000));
        JsonObject record = uploaded(server, event);
        assertEquals(0, record.get("action").getAsInt());
        assertEquals(question, record.getAsJsonObject("logmap").get("content").getAsString());
    }

    @Test
    public void expiredTokenIsRenewedAndUploadGoesThrough() throws Exception {
        StubServer server = server();
        String iid = UserManager.getInstance().getIId();
        // Waits for a session from this device whose config was fetched, so the expiry below hits
        // a session already in use.
        assertTrue(idleUntil(() -> server.getCbasSessions().values().stream().anyMatch(s -> iid.equals(s.deviceId) && s.configFetched), 10000));
        server.expireAnalyticsTokens();
        AnalyticsManager.getInstance().trackShow("bb_dream_test_show", null);

        assertTrue(idleUntil(() -> uploaded(server, "bb_dream_test_show") != null, 15000));
        // At least two sessions for this device show that a new one was opened after the expiry.
        assertTrue(server.getCbasSessions().values().stream().filter(s -> iid.equals(s.deviceId)).count() >= 2);
        assertEquals(2, uploaded(server, "bb_dream_test_show").get("action").getAsInt());
    }

    @Test
    public void badAppKeyEndsInErrorReport() throws Exception {
        StubServer server = server();
        String iid = UserManager.getInstance().getIId();
        assertTrue(idleUntil(() -> server.getCbasSessions().values().stream().anyMatch(s -> iid.equals(s.deviceId) && s.configFetched), 10000));
        String key = server.cbasAppKey;
        // The changed key makes the next session fail; finally restores the original so later
        // tests see the usual key.
        server.cbasAppKey = "another-app-key";
        try {
            server.expireAnalyticsTokens();
            AnalyticsManager.getInstance().trackStart("bb_dream_test_start");
            // Passes once the device has reported a message containing ERROR_APP_KEY, within 20
            // seconds.
            assertTrue(idleUntil(() -> server.getAnalyticsMessages().stream().anyMatch(m ->
                    iid.equals(m.get("device_id").getAsString()) && m.get("message").getAsString().contains("ERROR_APP_KEY")), 20000));
        } finally {
            server.cbasAppKey = key;
        }
    }
}
