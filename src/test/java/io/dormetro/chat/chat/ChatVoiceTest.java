/*
 * Robolectric tests of spoken answers in a chat room. A fake media decoder records every data
 * source handed to a player and reports a duration from the source's byte count. The first test
 * turns speech on, sends a question, and checks three things: each streamed chunk was played in
 * the order it arrived, one WAV joining their PCM is stored with the answer's audio row, and
 * tapping that row replays the file. The second test checks that the cleaner run at startup
 * deletes audio files older than a week and keeps newer ones. The run helper drives the paused
 * main looper while real time passes.
 */
package io.dormetro.chat.chat;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.chat.ChatHost.*;
import static io.dormetro.chat.chat.ChatRoomTest.answered;
import static io.dormetro.chat.chat.ChatRoomTest.send;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.tts.AudioChunk;
import app.chat.tts.FileCleaner;
import app.chat.tts.SpeechPlayer;
import app.chat.tts.TtsManager;
import app.file.FileUtils2;
import io.dormetro.chat.R;
import io.dormetro.chat.room.entity.RecordAudio;

/** Voice in the chat room: spoken chunks, the kept WAV file and its audio row, and old files dropped. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {
    /**
     * Sources starting with this prefix are base64 chunks streamed by the speech player; any other
     * source is a file path.
     */
    static final String DATA = "data:audio/mp3;base64,";

    /** Runs the main looper with its clock going, so players finish what they play. */
    static boolean run(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // Each round advances the main looper's clock by 100 ms and sleeps 20 ms of real time so
        // background work can progress. Returns true as soon as the condition holds, or false once
        // the wall-clock timeout has passed.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }

    static byte[] pcm(byte[] wav) {
        // Drops the first 44 bytes, the size of a canonical WAV header, leaving only PCM samples.
        return Arrays.copyOfRange(wav, 44, wav.length);
    }

    @Test
    public void voiceOnPlaysChunksInOrderAndKeepsOneWavThatTheAudioRowPlays() throws Exception {
        // The host's media decoder: what a source holds (16 kHz mono 16-bit WAV) gives its length.
        List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String s = ReflectionHelpers.getField(source, "dataSource");
            synchronized (played) {
                played.add(s);
            }
            long bytes = s.startsWith(DATA) ? Base64.decode(s.substring(DATA.length()), 0).length : new File(s).length();
            // Duration in ms: 16 kHz mono 16-bit audio is 32 bytes per ms, so a 32,044-byte source
            // gives (32044 - 44) / 32 = 1000 ms.
            return new ShadowMediaPlayer.MediaInfo((int) ((bytes - 44) / 32), 0);
        });
        ChatRoomActivity room = openCard(startApp(), "Luna");
        assertTrue(run(() -> room.streamManager != null && room.historyLoaded, 5000));
        // The app counts a started screen a second later; speech plays only while one is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, room.findViewById(R.id.toggle).getVisibility());
        room.findViewById(R.id.toggle).performClick();
        assertTrue(room.isTtsEnabled());

        send(room, "Why is the sky dark?");
        SpeechPlayer[] player = new SpeechPlayer[1];
        assertTrue(run(() -> {
            if (player[0] == null && room.records.get(0).getAnswers() != null) {
                // The player is looked up by answer id, and that id exists only once the first
                // answer row has arrived.
                player[0] = TtsManager.getInstance().find(room.records.get(0).getAnswers().get(0).getAnswerId());
            }
            return answered(room) && played.size() > 3;
        }, 20000));
        // The voice room asks the server for speech with need_tts set to 1.
        assertEquals(1, server().getChatQuestions().get(server().getChatQuestions().size() - 1).get("need_tts").getAsInt());

        // Every chunk was played, in the order it came.
        List<String> chunks = new ArrayList<>();
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (AudioChunk c : player[0].getChunks()) {
            // End markers carry no audio data, so they are neither expected as played sources nor
            // joined into the PCM.
            if (c.getEnd()) continue;
            chunks.add(DATA + c.getData());
            joined.write(pcm(Base64.decode(c.getData(), 0)));
        }
        assertTrue(chunks.size() >= 3);
        // The played list also holds file paths, so only data-URL sources are counted against the
        // chunks.
        assertTrue(run(() -> played.stream().filter(s -> s.startsWith(DATA)).count() == chunks.size(), 10000));
        List<String> spoken = new ArrayList<>(played);
        spoken.removeIf(s -> !s.startsWith(DATA));
        assertEquals(chunks, spoken);

        // One WAV of them all is kept with the record, and its row plays it.
        RecordAudio audio = lastStored("tl_luna").getAudios().get(0);
        assertEquals(room.records.get(0).getAnswers().get(0).getAnswerId(), audio.getAnswerId());
        byte[] wav = Files.readAllBytes(new File(audio.getAudioPath()).toPath());
        assertArrayEquals(joined.toByteArray(), pcm(wav));
        // Audio time is in whole seconds at 32,000 bytes per second with integer division, e.g. a
        // 96,044-byte file gives 3.
        assertEquals((wav.length - 44) / 32000, (int) audio.getAudioTime());
        View row = lastRow(room.findViewById(R.id.list_records));
        assertEquals(View.VISIBLE, row.findViewById(R.id.audio_container).getVisibility());
        assertEquals(audio.getAudioTime() + "''", ((TextView) row.findViewById(R.id.audio_time_text)).getText().toString());
        row.findViewById(R.id.audio_container).performClick();
        assertTrue(room.mediaPlayer.isPlaying());
        assertEquals(audio.getAudioPath(), played.get(played.size() - 1));

        // Played to its end, the row plays again on the next tap, its icon animated once more.
        assertTrue(run(() -> !room.mediaPlayer.isPlaying(), 10000));
        row.findViewById(R.id.audio_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.mediaPlayer.isPlaying());
        assertTrue(((AnimationDrawable) row.findViewById(R.id.audio_icon).getBackground()).isRunning());
    }

    @Test
    public void fileCleanerDropsAudioFilesOlderThanAWeek() throws Exception {
        File day = new File(FileUtils2.getChatAudioDir(), "2020-01-01");
        assertTrue(day.isDirectory() || day.mkdirs());
        File old = new File(day, "old.wav");
        File recent = new File(day, "recent.wav");
        Files.write(old.toPath(), new byte[44]);
        Files.write(recent.toPath(), new byte[44]);
        // The two files sit 8 and 6 days old on either side of a 7-day cutoff, in the same
        // directory, so only their modification times separate them.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));
        assertTrue(recent.setLastModified(System.currentTimeMillis() - 6 * 24 * 3600 * 1000L));

        // What the app does on each start (ChatApplication.onCreate).
        FileCleaner.cleanCacheAsync();
        // Cleaning runs asynchronously, so the test polls until the old file is gone.
        assertTrue(idleUntil(() -> !old.exists(), 5000));
        assertTrue(recent.exists());
    }
}
