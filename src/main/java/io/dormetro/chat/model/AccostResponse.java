/*
 * Read-only Gson model: fields are filled from the snake_case keys in @SerializedName and exposed
 * through getters, with no setters. A missing key leaves a reference field null, toolType 0 and
 * isFavorite false.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data of api/v1/dialog/accost and api/v1/dialog/push/info: a tool's opening question and answer.
 */
public class AccostResponse {

    @SerializedName("tool_id")
    private String toolId;
    @SerializedName("tool_name")
    private String toolName;
    @SerializedName("tool_avatar_url")
    private String toolsAvatarUrl;
    @SerializedName("tool_type")
    private int toolType;
    /**
     * Ids of the question and of the answer are kept as strings.
     */
    @SerializedName("question_id")
    private String questionId;
    @SerializedName("question")
    private String question;
    @SerializedName("greeting")
    private String greeting;
    /**
     * Gson goes by the annotation, so the key is_favorite fills this field and isFavorite() reads
     * it.
     */
    @SerializedName("is_favorite")
    private boolean isFavorite;
    @SerializedName("answer_id")
    private String answerId;
    @SerializedName("answer")
    private String answer;
    /**
     * Nested object parsed into DigitalPlayModel; null when the response has no digital_model.
     */
    @SerializedName("digital_model")
    private DigitalPlayModel digitalPlayModel;

    public String getToolId() {
        return toolId;
    }

    public String getToolName() {
        return toolName;
    }

    public String getToolsAvatarUrl() {
        return toolsAvatarUrl;
    }

    public int getToolType() {
        return toolType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getGreeting() {
        return greeting;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public DigitalPlayModel getDigitalPlayModel() {
        return digitalPlayModel;
    }
}
