/*
 * One audio clip entry tied to an answer by answerId. A list of these is turned into JSON in
 * ChatRecordEntity.audioString by audioModelToJson and rebuilt by jsonToAudioModel.
 */
package io.dormetro.chat.room.entity;

import java.io.Serializable;

public final class RecordAudio implements Serializable {
    public RecordAudio(String answerId, String audioPath, Integer audioTime) {
        this.answerId = answerId;
        this.audioPath = audioPath;
        this.audioTime = audioTime;
    }

    public final String getAnswerId() {
        return answerId;
    }

    public final String getAudioPath() {
        return audioPath;
    }

    public final Integer getAudioTime() {
        return audioTime;
    }

    public final void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public final void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public final void setAudioTime(Integer audioTime) {
        this.audioTime = audioTime;
    }

    private String answerId;
    private String audioPath;
    /**
     * The only constructor replaces this 0 with whatever it is given, including null.
     */
    private Integer audioTime = 0;
}
