/*
 * Drives the share flow for one stored answer. openShare saves a finished record for tl_luna,
 * resets static file state that outlives each Robolectric app, starts the app from the splash
 * screen, opens Luna's chat room and reaches ChatShareActivity through the answer's long-press
 * popup. tap scrolls the channel list to a ShareType, clicks its icon and waits for the activity's
 * imagePath, which the tests then use to find the rendered picture. The tests check the preview,
 * the picture's width and folder, the system share intent and its content URI, the no-app toast,
 * the gallery insert, and the storage permission request before Android 10.
 */
package io.dormetro.chat.share;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.launch;
import static io.dormetro.chat.TestHost.launchStarted;
import static io.dormetro.chat.TestHost.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sun.misc.Unsafe;

import app.chat2.ChatRecordStore;
import app.share.adapter.ShareItemAdapter;
import io.dormetro.chat.R;
import io.dormetro.chat.SplashActivity;
import io.dormetro.chat.chat.server.ChatService;
import io.dormetro.chat.model.share.ShareItemInfo;
import io.dormetro.chat.model.share.ShareType;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.dormetro.chat.share.picture.ChatShareViewHelper;
import io.zenvivo.base.user.UserManager;

/** An answer in Luna's chat room shared as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Both strings are stored in the record and later found on screen by exact text, so the list
     * lookup and the preview checks depend on them.
     */
    static final String QUESTION = "Which star is brightest?", ANSWER = "Sirius, the Dog Star, outshines them all.";

    /**
     * With a finished question and answer in Luna's history, starts the app, taps Luna's card,
     * long-presses the answer in the chat room and takes its share action.
     */
    private ChatShareActivity openShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The record is filled in as a finished chat would leave it: tool id, this install's id,
        // Luna's name and the avatar URL the stub server lists, and one answer.
        ChatRecordEntity record = new ChatRecordEntity();
        record.setToolsId("tl_luna");
        record.setIid(UserManager.getInstance().getIId());
        record.setToolsName("Luna");
        record.setToolsAvatarUrl(server().getTools().get("tl_luna").get("tool_avatar_url").getAsString());
        record.setToolsType(2);
        record.setQuestion(QUESTION);
        record.setCreateTime(System.currentTimeMillis());
        record.setUpdateTime(System.currentTimeMillis());
        // answerModelToJson is called after the answers are set, so the record's JSON form holds
        // them before saving.
        record.setAnswers(new ArrayList<>(List.of(new RecordAnswer("a_share", ANSWER, 0))));
        record.answerModelToJson();
        boolean[] saved = new boolean[1];
        // saveRecord reports completion through a callback, and the flag array lets the wait below
        // see it.
        ChatRecordStore.Companion.saveRecord(app, record, () -> {
            saved[0] = true;
            return null;
        });
        assertTrue(idleUntil(() -> saved[0], 5000));
        // Must run before the app is launched, so the share screen resolves this test's
        // directories and not an earlier test's.
        freshProcessFiles(app);

        // Android hands the chat room the chat service's binder when it binds.
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(null));
        // Starts from the splash screen as the launcher would; started then launches whatever it
        // starts, which should be the main screen.
        launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        Activity main = started(10000);
        RecyclerView tools = main.findViewById(R.id.recycler_tool_list);
        View[] luna = new View[1];
        // The assignment inside the condition keeps the card found on the poll that succeeds.
        assertTrue(idleUntil(() -> (luna[0] = childWithText(tools, R.id.tv_tool_name, "Luna")) != null, 10000));
        luna[0].performClick();
        // Clicking the card starts the chat room, which launchStarted then launches.
        Activity room = launchStarted();
        RecyclerView list = room.findViewById(R.id.list_records);
        View[] row = new View[1];
        assertTrue(idleUntil(() -> (row[0] = childWithText(list, R.id.tv_answer, ANSWER)) != null, 10000));
        // A long press on the answer text opens a popup window, and its update_row item is the
        // share action that starts ChatShareActivity.
        row[0].findViewById(R.id.tv_answer).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.update_row).performClick();
        return (ChatShareActivity) launchStarted();
    }

    /**
     * Robolectric gives each test a new app with its own files directory, but static fields keep
     * what earlier tests computed: set the two a new process computes from this app (the file
     * provider's roots and the share picture's directory).
     */
    private static void freshProcessFiles(Application app) throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The cache is cleared and a FileProvider is created again against this test's app, so
        // content URIs map to this app's directories.
        Robolectric.buildContentProvider(FileProvider.class)
                .create(app.getPackageManager().resolveContentProvider("io.dormetro.chat.fileProvider", PackageManager.GET_META_DATA));
        // shareFileDir is written through its static base and offset, which points it at the
        // shareFile folder under this test's external files directory.
        Field dir = ChatShareViewHelper.class.getField("shareFileDir");
        Unsafe unsafe = ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
        unsafe.putObject(unsafe.staticFieldBase(dir), unsafe.staticFieldOffset(dir), app.getExternalFilesDir(null) + File.separator + "shareFile");
    }

    /**
     * Polls until launchStarted returns an activity; because the wait's result is not checked,
     * null comes back if nothing starts within ms.
     */
    private static Activity started(long ms) throws InterruptedException {
        Activity[] started = new Activity[1];
        idleUntil(() -> (started[0] = launchStarted()) != null, ms);
        return started[0];
    }

    /**
     * Returns the row whose view with the given id is shown and has exactly this text, or null.
     * Only laid-out rows are children, so rows scrolled off screen are not found.
     */
    private static View childWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown() && text.contentEquals(view.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps a channel's icon; the first tap renders the picture once the avatar is in. */
    private static void tap(ChatShareActivity share, ShareType type) throws InterruptedException {
        RecyclerView channels = share.findViewById(R.id.rv_share);
        // The loop stops at the first channel of the given type; if the type is absent, get throws
        // IndexOutOfBoundsException once position passes the end.
        List<ShareItemInfo> items = ((ShareItemAdapter) channels.getAdapter()).items;
        int position = 0;
        while (items.get(position).getShareType() != type) position++;
        channels.scrollToPosition(position);
        // The zero-timeout idle runs the main looper once, so the scroll is laid out before the
        // holder is looked up.
        idleUntil(() -> true, 0);
        channels.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_share).performClick();
        // The wait's result is not checked, so tap returns after at most 10 s even if imagePath
        // stays null.
        idleUntil(() -> share.imagePath != null, 10000);
    }

    private static String toastText() {
        // The app's toast uses a custom view, so the text is read from its tvToast TextView and
        // not from the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    @Test
    public void previewShowsQuestionAnswerAvatarNameAndHeat() throws Exception {
        ChatShareActivity share = openShare();
        assertEquals(QUESTION, ((TextView) share.findViewById(R.id.tv_chat_question)).getText().toString());
        assertEquals(ANSWER, ((TextView) share.findViewById(R.id.tv_share_answer)).getText().toString());
        assertEquals("My chat with Luna", ((TextView) share.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, share.findViewById(R.id.heat_layout).getVisibility());
        assertEquals("12.8K", ((TextView) share.findViewById(R.id.tvHeat)).getText().toString());
        ImageView avatar = share.findViewById(R.id.tool_avatar);
        // The avatar may arrive after the screen opens, hence the wait.
        assertTrue(idleUntil(() -> avatar.getDrawable() != null, 10000));
    }

    @Test
    public void firstTapRendersThePictureAtScreenWidthAndSavesIt() throws Exception {
        ChatShareActivity share = openShare();
        tap(share, ShareType.SAVE);
        File picture = new File(share.imagePath);
        // The picture must sit in the shareFile folder that freshProcessFiles pointed shareFileDir
        // at, and it must not be empty.
        assertTrue(picture.getParentFile().getName().equals("shareFile") && picture.length() > 0);
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
        // The picture's width must equal the display width in pixels; only a positive height is
        // required.
        assertEquals(share.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
        assertTrue(bitmap.getHeight() > 0);
        String first = share.imagePath;
        // A second tap on the same screen must keep the first path.
        tap(share, ShareType.SAVE);
        assertEquals(first, share.imagePath);
    }

    @Test
    public void aLaterShareLeavesOnlyItsOwnPictureInTheShareFolder() throws Exception {
        ChatShareActivity share = openShare();
        tap(share, ShareType.SAVE);
        // The user opens the share screen for the same answer again.
        ChatShareActivity again = launch(ChatShareActivity.class, share.getIntent());
        tap(again, ShareType.SAVE);
        File picture = new File(again.imagePath);
        assertArrayEquals(new File[]{picture}, picture.getParentFile().listFiles());
    }

    @Test
    public void systemShareSendsAPictureStreamTheReceiverCanOpen() throws Exception {
        ChatShareActivity share = openShare();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName("com.example.receiver", "com.example.receiver.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, filter);
        tap(share, ShareType.SYSTEM);
        // The share is wrapped in a chooser; the inner ACTION_SEND must carry the image type, the
        // read-grant flag and the stream URI.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must match the FileProvider that freshProcessFiles created again.
        assertEquals("io.dormetro.chat.fileProvider", stream.getAuthority());
        // Reading through the content resolver shows that the URI maps back to the same bytes as
        // the saved file.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(new File(share.imagePath).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void missingTargetAppGivesTheNoAppToast() throws Exception {
        ChatShareActivity share = openShare();
        // Android refuses an intent for a package that isn't installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // None of these channels' apps is registered, so each tap must show exactly one toast. The
        // type's name is the assertion message, so a failure names the channel.
        for (ShareType type : new ShareType[]{ShareType.TIKTOK, ShareType.INSTAGRAM, ShareType.TWITTER}) {
            ShadowToast.reset();
            tap(share, type);
            assertEquals(type.name(), 1, ShadowToast.shownToastCount());
            assertEquals("The app is not installed", toastText());
        }
        // After all three taps, no activity may have been started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void facebookWithoutItsAppGivesTheToastAndWithItOpensIt() throws Exception {
        ChatShareActivity share = openShare();
        Application app = RuntimeEnvironment.getApplication();
        // The first tap, with no handler registered, gets the toast. The test then registers an
        // ACTION_SEND handler in that package, and a second tap must show no toast.
        tap(share, ShareType.FACEBOOK);
        assertEquals("The app is not installed", toastText());

        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(facebook, send);
        ShadowToast.reset();
        tap(share, ShareType.FACEBOOK);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void saveInsertsThePictureIntoTheGallery() throws Exception {
        ChatShareActivity share = openShare();
        tap(share, ShareType.SAVE);
        assertEquals("Saved to the gallery", toastText());
        File picture = new File(share.imagePath);
        // Finds the gallery row whose title equals the picture's file name and compares its stored
        // bytes with the file.
        try (Cursor c = share.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.TITLE + "=?", new String[]{picture.getName()}, null)) {
            assertTrue(c.moveToFirst());
            Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
            try (InputStream in = share.getContentResolver().openInputStream(image)) {
                assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void saveBeforeAndroid10AsksForStorageFirst() throws Exception {
        ChatShareActivity share = openShare();
        // SDK_INT is a static field seen by later tests, so it is saved here and restored in
        // finally even if an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            tap(share, ShareType.SAVE);
            // Under the faked Android 9, the tap inserts nothing into the media store and asks for
            // storage permission first.
            assertEquals(0, shadowOf(share.getContentResolver()).getInsertStatements().size());
            ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
            // Both permissions are expected in exactly this order.
            assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
            // The user allows both.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // The fake media store takes only Android 10's inserts: the save runs as there.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            // Feeds the grant back as the system callback would; 0 is PERMISSION_GRANTED, one for
            // each permission.
            share.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
            // A single idle lets the save finish before its toast and insert are checked.
            idleUntil(() -> true, 0);
            assertEquals("Saved to the gallery", toastText());
            assertEquals(1, shadowOf(share.getContentResolver()).getInsertStatements().size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
