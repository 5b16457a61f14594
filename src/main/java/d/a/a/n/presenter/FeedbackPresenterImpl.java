/*
 * Sends feedback and tool requests through RetrofitManager and reports each outcome to the
 * FeedbackView held from construction. Every request follows the same pattern: an ErrorObserver
 * whose onNext handles server replies and whose logError or onError handles failures. The two load
 * methods call the view directly. Rating and favorite results reach the view only while it is
 * non-null and isViewActive. Loaded feedback is also stored in ChatCache.
 */
package d.a.a.n.presenter;

import com.google.gson.JsonObject;

import app.ChatCache;
import app.error.ErrorHandler;
import app.network.RetrofitManager;
import app.network.api.AccostApi;
import app.network.api.FeedbackApi;
import app.network.api.ToolApi;
import app.network2.ErrorObserver;

import io.dormetro.chat.model.FeedBackModel;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import app.util.Toaster;

public final class FeedbackPresenterImpl implements FeedbackPresenter {

    /**
     * Final and never replaced. The presenter keeps no other state between requests.
     */
    public final FeedbackView view;

    @Override
    public void loadToolStatus(String toolId) {
        // The request runs on Schedulers.io() and results arrive on the main thread, so the view
        // calls below need no thread change.
        RetrofitManager.getInstance().getService(ToolApi.class).getToolStatus(toolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<JsonObject>>() {
                    @Override
                    public void onNext(NetData<JsonObject> t) {
                        super.onNext(t);
                        // A status is read only when the reply succeeded and carried data.
                        if (t.isSuccess() && t.data != null) {
                            JsonObject obj = t.data.getAsJsonObject();
                            int result = obj.get("status").getAsInt();
                            getView().showToolStatus(result);
                        } else {
                            // Unsuccessful replies and network errors both show status 0, so the
                            // view cannot tell them apart from a real status of 0.
                            getView().showToolStatus(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().showToolStatus(0);
                    }
                });
    }

    @Override
    public void loadFeedbackList() {
        // The loading indicator is shown with empty text; dismissToast runs on both the success
        // and the failure path.
        getView().showLoading("", null);
        RetrofitManager.getInstance().getService(FeedbackApi.class).getFeedbackList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<List<FeedBackModel>>>() {
                    @Override
                    public void logError(ErrorMsg msg) {
                        // On failure the indicator is dismissed, the error goes to ErrorHandler
                        // and the view is told the load failed.
                        super.logError(msg);
                        getView().dismissToast();
                        ErrorHandler.handleError(msg);
                        getView().onFeedbackLoadFailed();
                    }

                    @Override
                    public void onNext(NetData<List<FeedBackModel>> t) {
                        super.onNext(t);
                        getView().dismissToast();
                        // A reply that is not successful only dismisses the indicator. It neither
                        // updates the cache nor calls onFeedbackLoadFailed.
                        if (t.isSuccess()) {
                            // The cache is updated before the list is shown, so the cache already
                            // holds the new data when showFeedbackList runs.
                            ChatCache.getInstance().setFeedBacks(t.data);
                            getView().showFeedbackList(t.data);
                        }
                    }
                });
    }

    @Override
    public void submitAnswerFeedback(String toolId, String questionId, String answerId, int feedback) {
        RetrofitManager.getInstance().getService(AccostApi.class).upOrDown(toolId, questionId, answerId, feedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<Object>>() {
                    @Override
                    public void logError(ErrorMsg msg) {
                        super.logError(msg);
                        // Errors are passed to ErrorHandler only while a view is active; otherwise
                        // they are just logged by the base observer.
                        if (getView() != null && getView().isViewActive()) {
                            ErrorHandler.handleError(msg);
                        }
                    }

                    @Override
                    public void onNext(NetData<Object> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            if (getView() != null && getView().isViewActive()) {
                                // The view takes answerId before questionId, which is the reverse
                                // of the order in this method's own parameters.
                                getView().onAnswerFeedbackSubmitted(toolId, answerId, questionId, feedback);
                            }
                        }
                    }
                });
    }

    @Override
    public void setToolFavorite(String toolId, int favorite) {
        RetrofitManager.getInstance().getService(ToolApi.class).favoriteTool(toolId, favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<String>>() {
                    @Override
                    public void logError(ErrorMsg msg) {
                        super.logError(msg);
                        if (getView() != null && getView().isViewActive()) {
                            ErrorHandler.handleError(msg);
                        }
                    }

                    @Override
                    public void onNext(NetData<String> data) {
                        super.onNext(data);
                        if (data.isSuccess()) {
                            if (getView() != null && getView().isViewActive()) {
                                getView().onFavoriteChanged();
                            }
                        } else {
                            // Of the failed replies, only code "-30" is shown to the user, using
                            // the server's note. Any other failure code produces no message.
                            if (Objects.equals("-30", data.code)) {
                                Toaster.show(data.note);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the final field, so it is never null unless null was passed to the constructor.
     */
    public final FeedbackView getView() {
        return view;
    }

    public FeedbackPresenterImpl(FeedbackView view) {
        this.view = view;
    }
}
