/*
 * Plays single audio chunks on demand through one MediaPlayer, with optional muting. Each play
 * call either starts a new base64 MP3 clip, cutting off whatever was playing, or, for an end
 * marker, stops playback and notifies the listener. release stops and frees the player and drops
 * the listener.
 */
package app.chat.tts;

import android.media.MediaPlayer;

import app.log.Logger;

import java.io.IOException;

/**
 * 系统播放器
 */
public class TtsPlayer {
    public static final String tag = "b";
    public PlaybackListener listener;
    public final MediaPlayer player;

    public TtsPlayer(PlaybackListener listener, boolean mute) {
        this.player = new MediaPlayer();
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.error(TtsPlayer.getTag(),"what " + what +";extra:" +extra);
                // Returning false leaves the error unhandled, so MediaPlayer goes on to call any
                // completion listener.
                return false;
            }
        });
        setMuted(mute);
        this.listener = listener;
    }

    public static String getTag() {
        return tag;
    }


    public void play(AudioChunk item) {

        Logger.error(tag,"item " + item.getData()+"'isEnd"+item.getEnd());

        if (item.getEnd()) {
            player.stop();
            if (listener != null) {
                listener.onPlaybackFinished();
            }
        } else {
            // Resetting first returns the player to its idle state, which setDataSource requires
            // even while a clip is still playing.
            player.reset();
            try {
                player.setDataSource("data:audio/mp3;base64," + item.getData());
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set if this player is muted. If the player is muted it won't play any audio
     *
     * @param mute Whether or not the audio should be muted
     */
    public final void setMuted(boolean mute) {
        if (mute) {
            // Volume zero on both channels silences output while playback still runs.
            player.setVolume(0, 0);
        } else {
            player.setVolume(1, 1);
        }
    }

    public void release() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                if (listener != null) {
                    listener = null;
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(tag, "Exception", e);
        }
    }



    public interface PlaybackListener {
        /**
         * Called when an audio item is finished playing
         */
        void onPlaybackFinished();
    }
}
