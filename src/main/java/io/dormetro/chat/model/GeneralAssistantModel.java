/*
 * Holds one assistant tool as Gson reads it from JSON, with each field bound to a snake_case key
 * through @SerializedName. Its recommended questions arrive as a list of Recommend groups. Each
 * group has a title, a title colour, an icon and its own list of question strings. digital_model
 * maps to a DigitalPlayModel. Getters and setters only pass references through, with no checks, so
 * a key absent from the JSON leaves its field null.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneralAssistantModel {


    @SerializedName("tool_id")
    private String toolsId;
    @SerializedName("tool_name")
    private String toolsName;
    @SerializedName("tool_avatar_url")
    private String toolsAvatarUrl;
    @SerializedName("tool_description")
    private String toolDescription;
    @SerializedName("tool_greeting")
    private String toolsGreeting;
    @SerializedName("recommended_question")
    private List<Recommend> recommended;
    @SerializedName("digital_model")
    private DigitalPlayModel digitalPlayModel;

    /**
     * One group of recommended questions, filled from one element of the recommended_question
     * array.
     */
    public static class Recommend {
        @SerializedName("group_title")
        private String groupTitle;
        @SerializedName("group_title_color")
        private String groupTitleColor;
        @SerializedName("group_icon")
        private String groupIcon;
        private List<String> recommended;

        /**
         * The constructor takes groupIcon before groupTitleColor, which is not the order the
         * fields are declared in.
         */
        public Recommend(String groupTitle, String groupIcon, String groupTitleColor, List<String> recommended) {
            this.groupTitle = groupTitle;
            this.groupIcon = groupIcon;
            this.groupTitleColor = groupTitleColor;
            this.recommended = recommended;
        }

        public String getGroupIcon() {
            return groupIcon;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public String getGroupTitleColor() {
            return groupTitleColor;
        }

        public List<String> getRecommended() {
            return recommended;
        }

    }

    public DigitalPlayModel getDigitalPlayModel() {
        return digitalPlayModel;
    }

    public List<Recommend> getRecommended() {
        return recommended;
    }


    public String getToolsAvatarUrl() {
        return toolsAvatarUrl;
    }

    public String getToolsGreeting() {
        return toolsGreeting;
    }

    public String getToolsId() {
        return toolsId;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setDigitalPlayModel(DigitalPlayModel digitalPlayModel) {
        this.digitalPlayModel = digitalPlayModel;
    }

    public void setRecommended(List<Recommend> recommended) {
        this.recommended = recommended;
    }

    public void setToolsAvatarUrl(String toolsAvatarUrl) {
        this.toolsAvatarUrl = toolsAvatarUrl;
    }

    public void setToolsGreeting(String toolsGreeting) {
        this.toolsGreeting = toolsGreeting;
    }

    public void setToolsId(String toolsId) {
        this.toolsId = toolsId;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }
}
