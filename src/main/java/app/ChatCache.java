/*
 * Holds one shared instance that keeps body tools, feedback entries and a global config in memory.
 * getInstance creates it on first use, and the setters and getters fill and read it. Each field
 * stays null until its setter runs, and the getters return the stored reference itself, so every
 * caller sees the same list objects.
 */
package app;

import io.dormetro.chat.model.BodyTool;
import io.dormetro.chat.model.FeedBackModel;
import io.dormetro.chat.model.GlobalConfigInfo;

import java.util.List;

public class ChatCache {
    public static volatile ChatCache instance;
    public List<BodyTool> bodyTools;
    public List<FeedBackModel> feedBacks;

    public GlobalConfigInfo globalConfig;

    public static ChatCache getInstance() {
        // The unlocked null check skips locking once the instance exists. The second check inside
        // the lock stops two threads that both saw null from each building an instance, and
        // volatile makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (ChatCache.class) {
                if (instance == null) {
                    instance = new ChatCache();
                }
            }
        }
        return instance;
    }

    public List<BodyTool> getBodyTools() {
        return bodyTools;
    }

    public List<FeedBackModel> getFeedBacks() {
        return feedBacks;
    }

    public GlobalConfigInfo getGlobalConfig() {
        return globalConfig;
    }

    public void setBodyTools(List<BodyTool> bodyTools) {
        this.bodyTools = bodyTools;
    }

    public void setFeedBacks(List<FeedBackModel> feedBacks) {
        this.feedBacks = feedBacks;
    }

    public void setGlobalConfig(GlobalConfigInfo globalConfig) {
        this.globalConfig = globalConfig;
    }
}
