/*
 * Keeps one process-wide registry of speech players keyed by session, created when the nested
 * holder class is first used. register adds a player only for a new session key, find looks one up
 * by id, and stopAll stops each registered player while holding the map's lock.
 */
package app.chat.tts;

import app.util.StringUtils;
import app.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 帮助反注册
 */
public final class TtsManager {

    public static final String tag = "e";
    public final Map<String, SpeechPlayer> players;


    public TtsManager() {
        this.players = Collections.synchronizedMap(new HashMap<>());
    }

    public static TtsManager getInstance() {
        return TtsManager.InstanceHolder.getInstance();
    }

    //仅仅用于存储
    public void register(String session, SpeechPlayer player) {
        // An existing entry wins: a second player registered under the same session leaves the
        // first one in place.
        if (players != null && !players.containsKey(session)) {
            players.put(session, player);
        }
    }

    public SpeechPlayer find(String playerId) {
        // A null or blank id returns null without touching the map.
        if (players == null || StringUtils.isBlank(playerId)) {
            return null;
        }
        return players.get(playerId);
    }

    public void unregister(SpeechPlayer player) {
        players.remove(player);

    }

    public void stopAll() {
        // Iterating a synchronized map's key set requires holding the map itself as the lock.
        synchronized (players) {
            Set<String> keys = players.keySet();
            for (String key : keys) {
                Logger.error(TtsManager.tag, key);
                SpeechPlayer player = players.get(key);
                player.stop();
                players.remove(player);
            }
        }
    }

    public static class InstanceHolder {
        public static final TtsManager INSTANCE = new TtsManager();

        public static TtsManager getInstance() {
            return INSTANCE;
        }
    }
}
