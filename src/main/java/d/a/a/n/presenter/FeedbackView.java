/*
 * Screen contract that FeedbackPresenterImpl drives with list, status, rating and favorite
 * results; isViewActive gates the rating and favorite callbacks.
 */
package d.a.a.n.presenter;

import fragment.MessageHost;

import io.dormetro.chat.model.FeedBackModel;

import java.util.List;

public interface FeedbackView extends MessageHost<FeedbackPresenter> {

    void showFeedbackList(List<? extends FeedBackModel> feedBacks);

    boolean isViewActive();

    void onFeedbackLoadFailed();

    void onAnswerFeedbackSubmitted(String toolId, String answerId, String questionId, int feedback);

    void showToolStatus(int status);

    /**
     * 工具收藏状态修改成功
     */
    void onFavoriteChanged();
}
