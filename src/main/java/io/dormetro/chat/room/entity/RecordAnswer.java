/*
 * One answer entry. A list of these is turned into JSON in ChatRecordEntity.answer and read back
 * from it. The only constructor sets all three fields.
 */
package io.dormetro.chat.room.entity;

import java.io.Serializable;

public final class RecordAnswer implements Serializable {
    public RecordAnswer(String answerId, String answer, Integer review) {
        this.answerId = answerId;
        this.answer = answer;
        this.review = review;
    }

    public final String getAnswer() {
        return answer;
    }

    public final String getAnswerId() {
        return answerId;
    }

    public final Integer getReview() {
        return review;
    }

    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    public final void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public final void setReview(Integer review) {
        this.review = review;
    }

    private String answerId;
    private String answer;
    /**
     * The constructor always overwrites this 0 with its argument, which may be null.
     */
    private Integer review = 0;

}
