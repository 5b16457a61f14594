/*
 * Carries app-wide settings read from JSON. These are the tone choices and category id for
 * user-made tools, a cap on tool settings, a cap on question length, and the feedback popup rules
 * held in a nested UserFeedBack. Tone and UserFeedBack are static nested classes, so they can be
 * created without a GlobalConfigInfo instance. The numeric fields are primitive ints, so a key
 * missing from the JSON leaves 0 rather than null.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalConfigInfo {

    @SerializedName("user_custom_tool_tone")
    private List<Tone> toneList;
    @SerializedName("user_custom_tool_cate_id")
    private String customCategoryId;
    /**
     * Read from user_custom_tool_setting_number_limit, and also set by the two-argument
     * constructor.
     */
    @SerializedName("user_custom_tool_setting_number_limit")
    private int numberLimit;
    /**
     * The question length cap is only stored here; nothing in this class checks text against it.
     */
    @SerializedName("chat_question_length_limit")
    private int questionLengthLimit;
    @SerializedName("user_feedback")
    private UserFeedBack userFeedBack;

    public String getCustomCategoryId() {
        return customCategoryId;
    }

    public int getNumberLimit() {
        return numberLimit;
    }

    public int getQuestionLengthLimit() {
        return questionLengthLimit;
    }

    public List<Tone> getToneList() {
        return toneList;
    }

    public UserFeedBack getUserFeedBack() {
        return userFeedBack;
    }

    public void setCustomCategoryId(String customCategoryId) {
        this.customCategoryId = customCategoryId;
    }

    public void setNumberLimit(int numberLimit) {
        this.numberLimit = numberLimit;
    }

    public void setQuestionLengthLimit(int questionLengthLimit) {
        this.questionLengthLimit = questionLengthLimit;
    }

    public void setToneList(List<Tone> toneList) {
        this.toneList = toneList;
    }

    public void setUserFeedBack(UserFeedBack userFeedBack) {
        this.userFeedBack = userFeedBack;
    }

    /**
     * One selectable tone, an id paired with its tone text, both plain strings with no validation.
     */
    public static class Tone {
        private String id;
        private String tone;

        public Tone(String id, String tone) {
            this.id = id;
            this.tone = tone;
        }

        public String getId() {
            return id;
        }

        public String getTone() {
            return tone;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTone(String tone) {
            this.tone = tone;
        }
    }

    /**
     * Feedback popup settings. getPopIntervalDays returns the value of "pop_interval_day" and
     * getMaxCount the value of "pop_max_count".
     */
    public static class UserFeedBack {
        @SerializedName("pop_interval_day")
        private int popIntervalDays;
        /**
         * Read from tool_per_day; like the other counters in this class it stays 0 when the key is
         * absent.
         */
        @SerializedName("tool_per_day")
        private int toolPerDay;
        @SerializedName("tool_chat_number")
        private int toolChatNumber;
        @SerializedName("pop_max_count")
        private int maxCount;

        public int getMaxCount() {
            return maxCount;
        }

        public int getPopIntervalDays() {
            return popIntervalDays;
        }

        public int getToolChatNumber() {
            return toolChatNumber;
        }

        public int getToolPerDay() {
            return toolPerDay;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setPopIntervalDays(int popIntervalDays) {
            this.popIntervalDays = popIntervalDays;
        }

        public void setToolChatNumber(int toolChatNumber) {
            this.toolChatNumber = toolChatNumber;
        }

        public void setToolPerDay(int toolPerDay) {
            this.toolPerDay = toolPerDay;
        }
    }

    /**
     * Sets only the tone list and the number limit. The category id, question length limit and
     * feedback settings stay null or 0 until their setters run.
     */
    public GlobalConfigInfo(List<Tone> toneList, int numberLimit) {
        this.toneList = toneList;
        this.numberLimit = numberLimit;
    }
}
