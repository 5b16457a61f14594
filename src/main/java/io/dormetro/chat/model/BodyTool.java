/*
 * Gson model of a tool: fields map through @SerializedName and are read by getters, while
 * favorite, visible and isDefault can also be changed by setters. Being transient, visible and
 * isDefault are skipped by Gson both ways, so every parsed tool starts with them false and a
 * serialized tool omits them.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One tool (character) of api/v3/tool/list. visible and isDefault are local flags of the list
 * screen and are not read from JSON.
 */
public class BodyTool {

    @SerializedName("tool_id")
    private String toolId;
    @SerializedName("tool_name")
    private String toolName;
    @SerializedName("tool_avatar_url")
    private String toolAvatarUrl;
    @SerializedName("tool_description")
    private String toolDescription;
    @SerializedName("tool_greeting")
    private String toolGreeting;
    @SerializedName("author")
    private String author;
    @SerializedName("heat")
    private long heat;
    /**
     * An int flag read from JSON and changed locally through setFavorite; the model sets no range
     * on it.
     */
    @SerializedName("favorite")
    private int favorite;
    @SerializedName("tool_type")
    private int toolType;
    /**
     * Arrives as an int, not a boolean; the raw value is kept.
     */
    @SerializedName("tts_available")
    private int ttsAvailable;
    /**
     * Null when the key is absent.
     */
    @SerializedName("categories")
    private List<ToolCategory> categories;
    @SerializedName("digital_model")
    private DigitalPlayModel digitalPlayModel;
    /**
     * The JSON is an array of objects, each with its own recommended array, e.g.
     * [{"recommended":["Hi"]}].
     */
    @SerializedName("recommended_question")
    private List<RecommendedQuestion> recommendedQuestion;

    private transient boolean visible;
    private transient boolean isDefault;

    /**
     * One group of suggested questions; the strings are read from the key "recommended".
     */
    public static class RecommendedQuestion implements Serializable {
        private List<String> recommended;

        public List<String> getRecommended() {
            return recommended;
        }
    }

    public String getToolId() {
        return toolId;
    }

    public String getToolName() {
        return toolName;
    }

    public String getToolAvatarUrl() {
        return toolAvatarUrl;
    }

    public String getToolDescription() {
        return toolDescription;
    }

    public String getToolGreeting() {
        return toolGreeting;
    }

    public String getAuthor() {
        return author;
    }

    public long getHeat() {
        return heat;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getToolType() {
        return toolType;
    }

    public int getTtsAvailable() {
        return ttsAvailable;
    }

    public List<ToolCategory> getCategories() {
        return categories;
    }

    public DigitalPlayModel getDigitalPlayModel() {
        return digitalPlayModel;
    }

    public List<RecommendedQuestion> getRecommendedQuestion() {
        return recommendedQuestion;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
