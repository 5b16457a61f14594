/*
 * Holds one chat record row together with screen-only state. Answers, audio clips and the digital
 * model are kept in two forms: as objects for code and as JSON strings (answer, audioString,
 * digitalModelString), which are the forms that line up with the answer, audio and digital_model
 * columns. Setters never sync the two forms. After changing the objects, call the matching
 * *ModelToJson method before saving, and after loading call the jsonTo* methods to rebuild them.
 * answerShowIndex, the two booleans, showTime, unReadCount and the object forms have no column in
 * chat_record.
 */
package io.dormetro.chat.room.entity;

import app.util.GsonUtils;

import io.dormetro.chat.model.DigitalPlayModel;

import java.io.Serializable;
import java.util.List;

public final class ChatRecordEntity implements Serializable {
    /**
     * Matches the autoincrement primary key. As an int it reads 0 until a value is set.
     */
    private int uid;

    private String toolsId;

    private String iid;
    private String toolsAvatarUrl;
    private String toolsName;

    /**
     * The boxed Integer fields start at 0 but can be set to null through their setters.
     */
    private Integer toolsType = 0;
    private String questionId;

    private String question;

    /**
     * Starting at "" makes jsonToAnswerModel return early on a new record instead of parsing.
     */
    private String answer = "";

    private Long createTime = 0L;

    private Long updateTime = 0L;
    private Integer answerStatus = 0;
    private String greeting;

    /**
     * Unlike the other Integer fields this has no initial value, so it is null until set.
     */
    private Integer favorite;
    /**
     * The 0 defaults of newStatus, accostStatus and heat match the DEFAULT 0 their migrations give
     * existing rows.
     */
    private Integer newStatus = 0;
    private Integer accostStatus = 0;
    private String digitalModelString ="";
    private String audioString ="";
    private Integer heat = 0;
    /**
     * These fields only describe display state and are never serialized by the JSON helpers below.
     */
    private int answerShowIndex;
    private boolean isAudioPlaying;
    private boolean isShowOperationView;

    private String showTime = "";
    private int unReadCount = 0;

    /**
     * Both lists stay null until they are set or parsed from their JSON strings.
     */
    private List<RecordAnswer> answers;
    private List<RecordAudio> audios;

    private DigitalPlayModel digitalPlayModel;



    /**
     * A null or empty list is stored as "" rather than "[]". For example, answers = [] gives
     * answer = "", and a later jsonToAnswerModel then returns early instead of producing an empty
     * list.
     */
    public final void answerModelToJson() {
        if (null == answers || answers.isEmpty()) {
            answer = "";
        } else {
            answer = GsonUtils.toJson(answers);
        }

    }

    /**
     * Same rule as for answers: no clips gives audioString = "".
     */
    public final void audioModelToJson() {
        if (null == audios || audios.isEmpty()) {
            audioString = "";
        } else {
            audioString = GsonUtils.toJson(audios);
        }

    }

    /**
     * An empty or null answer returns without touching answers, so a list set earlier is kept
     * rather than cleared.
     */
    public final void jsonToAnswerModel() {
        if (null == answer || "".equals(answer)) return;
        answers = GsonUtils.fromJsonList(answer, RecordAnswer.class);
    }

    /**
     * Like jsonToAnswerModel, an empty string leaves audios as it was.
     */
    public final void jsonToAudioModel() {
        if (null == audioString || "".equals(audioString)) return;
        audios = GsonUtils.fromJsonList(audioString, RecordAudio.class);
    }

    /**
     * Unlike the two list parsers, an empty string clears the object to null, so a model from a
     * previous state cannot linger.
     */
    public final void jsonToDigitalModel() {
        if (null == digitalModelString || "".equals(digitalModelString)) {
            digitalPlayModel = null;
            return;
        }
        digitalPlayModel = GsonUtils.fromJson(digitalModelString, DigitalPlayModel.class);
    }

    /**
     * A null model is written as "", which jsonToDigitalModel reads back as null.
     */
    public final void digitalModelToJson(){
        if (null == digitalPlayModel) {
            digitalModelString = "";
        } else {
            digitalModelString = GsonUtils.toJson(digitalPlayModel);
        }
    }


    public final Integer getAccostStatus() {
        return accostStatus;
    }

    /**
     * Returns the stored JSON text, not the parsed list. getAnswers holds that.
     */
    public final String getAnswer() {
        return answer;
    }

    public final int getAnswerShowIndex() {
        return answerShowIndex;
    }

    public final Integer getAnswerStatus() {
        return answerStatus;
    }

    public final List<RecordAnswer> getAnswers() {
        return answers;
    }

    public final String getAudioString() {
        return audioString;
    }

    public final List<RecordAudio> getAudios() {
        return audios;
    }

    public final Long getCreateTime() {
        return createTime;
    }

    public final String getDigitalModelString() {
        return digitalModelString;
    }

    public final DigitalPlayModel getDigitalPlayModel() {
        return digitalPlayModel;
    }

    public final Integer getFavorite() {
        return favorite;
    }

    public final String getGreeting() {
        return greeting;
    }

    public final Integer getHeat() {
        return heat;
    }

    public final String getIid() {
        return iid;
    }

    public final Integer getNewStatus() {
        return newStatus;
    }

    public final String getQuestion() {
        return question;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final String getShowTime() {
        return showTime;
    }

    public final String getToolsAvatarUrl() {
        return toolsAvatarUrl;
    }

    public final String getToolsId() {
        return toolsId;
    }

    public final String getToolsName() {
        return toolsName;
    }

    public final Integer getToolsType() {
        return toolsType;
    }

    public final int getUid() {
        return uid;
    }

    public final int getUnReadCount() {
        return unReadCount;
    }

    public final Long getUpdateTime() {
        return updateTime;
    }

    public final boolean isAudioPlaying() {
        return isAudioPlaying;
    }

    public final boolean isShowOperationView() {
        return isShowOperationView;
    }

    public final void setAccostStatus(Integer accostStatus) {
        this.accostStatus = accostStatus;
    }

    /**
     * Does not update answers. Call jsonToAnswerModel to rebuild the list from the new text.
     */
    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    public final void setAnswerShowIndex(int answerShowIndex) {
        this.answerShowIndex = answerShowIndex;
    }

    public final void setAnswerStatus(Integer answerStatus) {
        this.answerStatus = answerStatus;
    }

    /**
     * The stored answer text is unchanged until answerModelToJson runs.
     */
    public final void setAnswers(List<RecordAnswer> answers) {
        this.answers = answers;
    }

    public final void setAudioPlaying(boolean isAudioPlaying) {
        this.isAudioPlaying = isAudioPlaying;
    }

    /**
     * audios is not refreshed here. jsonToAudioModel does that.
     */
    public final void setAudioString(String audioString) {
        this.audioString = audioString;
    }

    /**
     * audioString only follows this list after audioModelToJson.
     */
    public final void setAudios(List<RecordAudio> audios) {
        this.audios = audios;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * digitalPlayModel keeps its old value until jsonToDigitalModel runs.
     */
    public final void setDigitalModelString(String digitalModelString) {
        this.digitalModelString = digitalModelString;
    }

    /**
     * digitalModelString is only rewritten by digitalModelToJson.
     */
    public final void setDigitalPlayModel(DigitalPlayModel digitalPlayModel) {
        this.digitalPlayModel = digitalPlayModel;
    }

    public final void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public final void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public final void setHeat(Integer heat) {
        this.heat = heat;
    }

    public final void setIid(String iid) {
        this.iid = iid;
    }

    public final void setNewStatus(Integer newStatus) {
        this.newStatus = newStatus;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final void setShowOperationView(boolean isShowOperationView) {
        this.isShowOperationView = isShowOperationView;
    }

    public final void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public final void setToolsAvatarUrl(String toolsAvatarUrl) {
        this.toolsAvatarUrl = toolsAvatarUrl;
    }

    public final void setToolsId(String toolsId) {
        this.toolsId = toolsId;
    }

    public final void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public final void setToolsType(Integer toolsType) {
        this.toolsType = toolsType;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Display-only counter with no column in chat_record.
     */
    public final void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
