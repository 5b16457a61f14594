/*
 * Stores and checks the conditions for showing a feedback prompt, using one namespaced key-value
 * store behind a lazily created singleton. Each day's shown tools are kept under a yyyyMMdd key as
 * semicolon-joined ids. The prompt's last show time and a feedback count are kept under fixed
 * keys. shouldShowFeedback combines this state with limits from the global config and falls back
 * to built-in defaults when the config is absent. recordShownTool, recordShowTime and
 * incrementFeedbackCount write the state it reads, and clearYesterdayRecord drops the previous
 * day's key.
 */
package app.feedback;

import app.ChatCache;
import app.storage.KvStore;
import app.util.DateUtils;
import app.util.StringUtils;

import io.dormetro.chat.model.GlobalConfigInfo;

import java.util.Arrays;

/**
 * FeedbackPrefs.java
 * 反馈持久化偏好设置管理类
 * 使用MMKV存储反馈相关的持久化数据
 */
public final class FeedbackPrefs {

    
    private static final String MMKV_FEEDBACK_STATUS_NAMESPACE = "mmkv_name_space_feed_back_status";
    private static final String KEY_FEED_BACK_SHOW_TIME = "key_feed_back_show_time";
    private static final String KEY_FEED_BACK_COUNT = "key_feed_back_count";
    
    /**
     * The field is volatile, so the second null check inside the lock sees a fully built instance.
     */
    public static volatile FeedbackPrefs sInstance;
    
    public KvStore store;

    
    public static FeedbackPrefs getInstance() {
        if (sInstance == null) {
            synchronized (FeedbackPrefs.class) {
                if (sInstance == null) {
                    sInstance = new FeedbackPrefs();
                }
            }
        }
        return sInstance;
    }

    
    public FeedbackPrefs() {
        this.store = KvStore.getNamespaced(MMKV_FEEDBACK_STATUS_NAMESPACE);
    }

    

    /**
     * 记录今日已展示的工具
     */
    public void recordShownTool(final String toolId) {
        // The key is today's date, so each day starts with an empty list. Duplicates are skipped:
        // recording a, then b, then a stores "a;b".
        String key = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMdd");
        String todayShownTool = this.store.getString(key, "");
        if (StringUtils.isNotBlank(todayShownTool)) {
            if (!Arrays.asList(todayShownTool.split(";")).contains(toolId)) {
                todayShownTool = todayShownTool + ";" + toolId;
                this.store.putString(key, todayShownTool);
            }
        } else {
            this.store.putString(key, toolId);
        }
    }

    /**
     * 判断是否可以展示反馈弹框
     */
    public boolean shouldShowFeedback(int chatCounts) {
        GlobalConfigInfo config = ChatCache.getInstance().getGlobalConfig();

        // These defaults apply only when the config or its userFeedBack is null. When userFeedBack
        // is present, all four values come from it, including zeros.
        int defaultLimit = 10;
        int defaultMaxCount = 3;
        int defaultDayLimit = 14;
        int defaultToolPerDay = 3;

        if (config != null) {
            GlobalConfigInfo.UserFeedBack userFeedBack = config.getUserFeedBack();
            if (userFeedBack != null) {
                defaultLimit = userFeedBack.getToolChatNumber();
                defaultToolPerDay = userFeedBack.getToolPerDay();
                defaultMaxCount = userFeedBack.getMaxCount();
                defaultDayLimit = userFeedBack.getPopIntervalDays();
            }
        }

        // Either trigger is enough: chatCounts at or above the limit, or enough distinct tools
        // recorded today. With the defaults, 4 chats plus 3 tools shown today qualifies.
        boolean isFeedback = (chatCounts >= defaultLimit) || (getTodayShownCount() >= defaultToolPerDay);
        if (isFeedback) {
            int recordCounts = this.store.getInt(KEY_FEED_BACK_COUNT, 0);
            long timeStamp = this.store.getLong(KEY_FEED_BACK_SHOW_TIME, 0);
            // Both caps must then hold: fewer prompts than maxCount, and a last show time older
            // than the interval. With 14 days, the interval is 1,209,600,000 ms. The first
            // multiplications are done in int and the last, by 1000L, in long. A show time that
            // was never set reads as 0, which passes.
            return recordCounts < defaultMaxCount && timeStamp < System.currentTimeMillis() - defaultDayLimit * 24 * 60 * 60 * 1000L;
        }

        return false;
    }

    /**
     * 获取当日弹框展示过的人物数
     */
    public int getTodayShownCount() {
        String key = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMdd");
        String todayShownTool = this.store.getString(key, "");
        if (StringUtils.isBlank(todayShownTool)) {
            return 0;
        }
        // Returns the number of ids stored for today, so "a;b;c" gives 3.
        return todayShownTool.split(";").length;
    }

    /**
     * 清除昨日的展示记录
     */
    public void clearYesterdayRecord() {
        // Only the key for exactly one day ago is removed; keys from earlier days are not touched
        // by this call.
        String key = DateUtils.formatDaysAgo(1, "yyyyMMdd");
        this.store.remove(key);
    }

    /**
     * 记录反馈弹窗
     */
    public void recordShowTime() {
        this.store.putLong(KEY_FEED_BACK_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * 更新反馈次数
     */
    public void incrementFeedbackCount() {
        int count = this.store.getInt(KEY_FEED_BACK_COUNT, 0);
        // Pre-increment stores the old value plus one, and an unset count starts from 0, so the
        // first call stores 1.
        this.store.putInt(KEY_FEED_BACK_COUNT, ++count);
    }
}
