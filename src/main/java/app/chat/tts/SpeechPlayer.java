/*
 * Plays a session's audio chunks one after another on a dedicated thread. Producers call enqueue,
 * which records each chunk and offers it to a blocking queue. startPlaybackThread runs a loop that
 * takes each chunk, feeds it to a MediaPlayer as a base64 data URI and waits for it to finish. The
 * loop ends on an end-marker chunk, when the activity goes away, after stop, when the TTS
 * preference is off, or while the chat room plays other audio. The thread then stops and releases
 * the player and asks TtsManager to unregister it.
 */
package app.chat.tts;

import android.app.Activity;
import android.media.MediaPlayer;

import app.log.Logger;
import app.storage.KvStore;

import io.dormetro.chat.ChatApplication;
import io.dormetro.chat.chat.ChatRoomActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SpeechPlayer {
    public static final String tag = "d";
    public final String sessionId;

    public final MediaPlayer player;

    public final Activity activity;
    public final String name;
    /**
     * Keeps every enqueued chunk, including those already played, for getChunks.
     */
    public final List<AudioChunk> chunks;
    public boolean stopped;
    public final BlockingQueue<AudioChunk> queue;
    public KvStore preferences;

    public SpeechPlayer(Activity activity,String sessionId, String name) {
        this.preferences =KvStore.getDefault();
        this.chunks = new ArrayList<>();
        this.queue = new LinkedBlockingQueue<>();
        this.stopped = false;
        this.activity = activity;
        this.sessionId = sessionId;
        this.name = name;
        this.player = new MediaPlayer();
    }

    public static String getTag() {
        return tag;
    }


    public void enqueue(AudioChunk item) {
        chunks.add(item);
        queue.offer(item);
    }

    public List<AudioChunk> getChunks() {
        return chunks;
    }

    public void startPlaybackThread() {
        // 启动播放线程从队列中取
        new Thread(() -> {
            try {
                playLoop();
            } catch (InterruptedException e) {
                Logger.errorWithThrowable(getTag(), "InterruptedException", e);
            } catch (Exception e) {
                Logger.errorWithThrowable(getTag(), "Exception", e);
            } finally {
                try {
                    player.stop();
                    player.release();
                    //统一从TtsManager 中反注册
                    TtsManager.getInstance().unregister(SpeechPlayer.this);
                } catch (IllegalStateException e) {
                    // stop or release throws here if stop already released the player.
                    Logger.error(SpeechPlayer.getTag(), e.getMessage());
                }
            }
        }).start();
    }

    public String getName() {
        return name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public final boolean isActivityAlive() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing() && ChatApplication.readStartedCount() != 0;
    }

    public final boolean shouldPlay() {
        // The cast requires the activity passed in to be a ChatRoomActivity; the TTS switch counts
        // as off when its key is unset.
        return !stopped && preferences.getBoolean("key_chatroom_tts_status",false) && !((ChatRoomActivity) activity).isAudioPlaying();
    }

    public final void playLoop() throws InterruptedException, IOException {
        while (isActivityAlive() && shouldPlay()) {
            // Blocks until a chunk arrives, so the loop conditions are rechecked only after each
            // chunk is taken, not while waiting.
            AudioChunk audio = queue.take();
            if (audio.getEnd()) {
                player.stop();
                break;
            }
            player.reset();
            player.setDataSource("data:audio/mp3;base64," + audio.getData());
            player.prepare();
            player.start();
            // 等待播放结束
            while (player.isPlaying()) {
                // Polls every 100 ms until the clip ends, so the next chunk does not reset the
                // player mid-playback.
                Thread.sleep(100);
            }
        }
    }

    public void stop() {
        try {
            stopped = true;
            player.stop();
            player.release();
        } catch (IllegalStateException e) {
            Logger.error(tag, e.getMessage());
        }
    }

}
