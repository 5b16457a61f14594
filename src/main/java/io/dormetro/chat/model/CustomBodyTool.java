/*
 * Mutable Gson model of a user-made tool: fields map through @SerializedName, and all but toolId,
 * toolAvatarUrl and recommendedQuestion have setters.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user-made tool, as api/v2/tool/custom/info returns it and the create screens edit it.
 * newAvatarPath is the local file picked as the new avatar; gender -1 means none chosen yet.
 */
public class CustomBodyTool implements Serializable {

    @SerializedName("tool_id")
    private String toolId;
    @SerializedName("tool_name")
    private String toolName;
    /**
     * The class has a default constructor, so Gson runs this initializer and a response without
     * gender still gives -1.
     */
    @SerializedName("gender")
    private int gender = -1;
    @SerializedName("tool_description")
    private String toolDescription;
    /**
     * The tone is held twice, toolToneId as its id and toolTone as a separate string; each has its
     * own setter and neither updates the other.
     */
    @SerializedName("tool_tone_id")
    private String toolToneId;
    @SerializedName("tool_tone")
    private String toolTone;
    @SerializedName("tool_setting")
    private String toolSetting;
    @SerializedName("tool_greeting")
    private String toolGreeting;
    /**
     * An int flag, not a boolean; the model does not restrict its values.
     */
    @SerializedName("is_open")
    private int isOpen;
    @SerializedName("tool_avatar_url")
    private String toolAvatarUrl;
    @SerializedName("recommended_question")
    private List<BodyTool.RecommendedQuestion> recommendedQuestion;

    private String newAvatarPath;

    public String getToolId() {
        return toolId;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getToolDescription() {
        return toolDescription;
    }

    public void setToolDescription(String toolDescription) {
        this.toolDescription = toolDescription;
    }

    public String getToolToneId() {
        return toolToneId;
    }

    public void setToolToneId(String toolToneId) {
        this.toolToneId = toolToneId;
    }

    public String getToolTone() {
        return toolTone;
    }

    public void setToolTone(String toolTone) {
        this.toolTone = toolTone;
    }

    public String getToolSetting() {
        return toolSetting;
    }

    public void setToolSetting(String toolSetting) {
        this.toolSetting = toolSetting;
    }

    public String getToolGreeting() {
        return toolGreeting;
    }

    public void setToolGreeting(String toolGreeting) {
        this.toolGreeting = toolGreeting;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Only the server's avatar url; a newly picked image goes to newAvatarPath and does not
     * replace this value.
     */
    public String getToolAvatarUrl() {
        return toolAvatarUrl;
    }

    public List<BodyTool.RecommendedQuestion> getRecommendedQuestion() {
        return recommendedQuestion;
    }

    public String getNewAvatarPath() {
        return newAvatarPath;
    }

    public void setNewAvatarPath(String newAvatarPath) {
        this.newAvatarPath = newAvatarPath;
    }
}
