package io.dormetro.chat.model;

import java.io.Serializable;

/**
 * One chunk of a streamed chat answer. A chunk carrying voice is audio (base64) with its sub-text
 * and index; a chunk with sub-text only is break text; any other chunk is answer text.
 */
public class ChatResponse implements Serializable {

    private final String questionId;
    private final String question;
    private final String answerId;
    private final String answer;
    private final String voice;
    private final String subTxt;
    private final String idx;

    public ChatResponse(String questionId, String question, String answerId, String answer,
                        String voice, String subTxt, String idx) {
        this.questionId = questionId;
        this.question = question;
        this.answerId = answerId;
        this.answer = answer;
        this.voice = voice;
        this.subTxt = subTxt;
        this.idx = idx;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getVoiceBase64() {
        return voice;
    }

    public String getVoiceText() {
        return subTxt;
    }

    public String getVoiceIndex() {
        return idx;
    }

    public boolean isVoice() {
        return voice != null && !voice.isEmpty();
    }

    public boolean isBreakTextVoice() {
        return subTxt != null && !subTxt.isEmpty();
    }
}
