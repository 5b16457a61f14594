package io.dormetro.chat.create;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.chat2.ChatRecordStore;
import io.dormetro.chat.TestHost;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.zenvivo.base.user.UserManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The host's part for the create and settings tests: the app's start, permission and picker answers, lookups. */
final class App {
    private App() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Class<T> cls) {
        Activity a = TestHost.launchStarted();
        assertNotNull("nothing started", a);
        assertEquals(cls, a.getClass());
        return (T) a;
    }

    static String iid() {
        return UserManager.getInstance().getIId();
    }

    /**
     * Answers the activity's pending permission request as a user allowing it would, then checks
     * that the gallery picker opened for one image and hands it the picked file, as the picker
     * does when the user taps a picture.
     */
    static void allowAndPick(Activity activity, File picture) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // PictureSelector ignores an open within 600 ms of the last one by SystemClock, which on a
        // device runs from boot; here it restarts near 0 in each test while the library's static stays.
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        pick(picture);
    }

    /** The gallery picker the app opened: checks it is for one image, then hands it the file. */
    static void pick(File picture) {
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the system's permission screen, when one was asked, was started first
        if (picker.getComponent() == null) picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(SelectMimeType.ofImage(), config.chooseMode);
        assertEquals(1, config.maxSelectNum);
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getAbsolutePath(), "image/png");
        media.setRealPath(picture.getAbsolutePath());
        media.setFileName(picture.getName());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        config.onResultCallListener.onResult(result);
    }

    /** A noisy 400 x 400 PNG, over the 100 KB at which the app compresses a picked picture. */
    static File bigPng() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Random r = new Random(1);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) img.setRGB(x, y, r.nextInt());
        File f = File.createTempFile("pick", ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        assertTrue(f.length() >= 100 * 1024);
        return f;
    }

    /** Makes a custom character of this device at the stand-in, as a finished creation would; returns its id. */
    static String customCharacter(String name, String greeting) throws Exception {
        String d = iid();
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(server().getAppBaseUrl() + "api/v1/user/info/get?device_id=" + d).build()).execute().close();
        server().agreementAccepted.add(d);
        server().getUser(d).nicknameSubmitted = true;
        String info = "{\"tool_id\":\"\",\"tool_name\":\"" + name + "\",\"gender\":1,\"tool_description\":\"d\",\"tool_tone_id\":\"1\","
                + "\"tool_tone\":\"Gentle\",\"tool_setting\":\"s\",\"tool_greeting\":\"" + greeting + "\",\"is_open\":0,\"recommended_question\":[\"q\"]}";
        int before = server().createdTools.size();
        http.newCall(new Request.Builder().url(server().getAppBaseUrl() + "api/v2/tool/custom/create?device_id=" + d)
                .post(new FormBody.Builder().add("tool_info", info).build()).build()).execute().close();
        return server().createdTools.get(before);
    }

    /** The stored chat records of a character. */
    static List<ChatRecordEntity> records(String toolId) throws InterruptedException {
        List<ChatRecordEntity> out = new ArrayList<>();
        boolean[] done = {false};
        ChatRecordStore.Companion.getRecordsByTool(RuntimeEnvironment.getApplication(), toolId, l -> {
            out.addAll(l);
            done[0] = true;
            return null;
        });
        assertTrue(idleUntil(() -> done[0], 5000));
        return out;
    }

    /** Stores a question and its answer with a custom character, as a finished chat would. */
    static void record(String toolId, String toolName) throws InterruptedException {
        ChatRecordEntity rec = new ChatRecordEntity();
        rec.setToolsId(toolId);
        rec.setToolsName(toolName);
        rec.setToolsType(3);
        rec.setIid(iid());
        rec.setQuestion("Who are you?");
        rec.setAnswers(new ArrayList<>(java.util.Collections.singletonList(new io.dormetro.chat.room.entity.RecordAnswer("a1", "A sailor.", 0))));
        rec.answerModelToJson();
        rec.setAnswerStatus(0);
        rec.setCreateTime(System.currentTimeMillis());
        rec.setUpdateTime(System.currentTimeMillis());
        boolean[] saved = {false};
        ChatRecordStore.Companion.saveRecord(RuntimeEnvironment.getApplication(), rec, () -> {
            saved[0] = true;
            return null;
        });
        assertTrue(idleUntil(() -> saved[0], 5000));
    }
}
