/*
 * Read-only Gson model of a questionnaire: one question and a list of answers, each with its own
 * label question and list of label strings.
 */
package io.dormetro.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One feedback questionnaire from api/v1/feedback/qnr/info, with its answers and their labels.
 */
public class FeedBackModel {

    @SerializedName("id")
    private String id;
    @SerializedName("question")
    private String question;
    /**
     * Null, not empty, when the answers key is absent.
     */
    @SerializedName("answers")
    private List<Answer> answers;

    /**
     * Static, so Gson can build it without an outer FeedBackModel instance.
     */
    public static class Answer {
        @SerializedName("answer_id")
        private String answerId;
        @SerializedName("answer")
        private String answer;
        @SerializedName("label_question")
        private String labelQuestion;
        /**
         * Plain strings; an absent key leaves null.
         */
        @SerializedName("labels")
        private List<String> labels;

        public String getAnswerId() {
            return answerId;
        }

        public String getAnswer() {
            return answer;
        }

        public String getLabelQuestion() {
            return labelQuestion;
        }

        public List<String> getLabels() {
            return labels;
        }
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}
