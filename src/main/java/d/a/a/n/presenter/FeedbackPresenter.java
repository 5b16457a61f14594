/*
 * Operations for answer feedback and tool state, whose results come back through FeedbackView.
 */
package d.a.a.n.presenter;

import fragment.UiState;

public interface FeedbackPresenter extends UiState {

    void loadFeedbackList();

    void submitAnswerFeedback(String toolId, String questionId, String answerId, int feedback);

    void loadToolStatus(String toolId);

    void setToolFavorite(String toolId, int favorite);

}
