/*
 * Read-only Gson model nested in BodyTool and AccostResponse, filled from snake_case keys and
 * exposed through getters only.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "digital human" settings of a tool; model type "H5-SDK" opens the digital chat.
 */
public class DigitalPlayModel implements Serializable {

    /**
     * Compared with text such as H5-SDK; null when the key is absent.
     */
    @SerializedName("model_type")
    private String modelType;
    @SerializedName("model_id")
    private String modelId;
    @SerializedName("model_name")
    private String modelName;
    @SerializedName("background_img")
    private String backgroundImg;
    /**
     * The three TTS values arrive as strings, not numbers, so readers must parse them; an absent
     * key leaves null.
     */
    @SerializedName("tts_speed")
    private String ttsSpeed;
    @SerializedName("tts_pitch")
    private String ttsPitch;
    @SerializedName("tts_vol")
    private String ttsVol;

    public String getModelType() {
        return modelType;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getTtsSpeed() {
        return ttsSpeed;
    }

    public String getTtsPitch() {
        return ttsPitch;
    }

    public String getTtsVol() {
        return ttsVol;
    }
}
