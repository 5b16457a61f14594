/*
 * Fetches the general assistant on an IO thread and hands the outcome to the ChatView given at
 * construction, on the main thread. Each outcome the observer reports ends in either
 * showRecommended or showEmpty.
 */
package app.chat.main.home.mvp.chat;

import app.network.RetrofitManager;
import app.network.api.ToolApi;
import app.network2.ErrorObserver;

import io.dormetro.chat.model.GeneralAssistantModel;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ChatPresenterImpl implements ChatPresenter {

    public final ChatView view;

    @Override
    public void loadData() {
        // A failed response, missing data or a network error all show the empty layout.
        RetrofitManager.getInstance().getService(ToolApi.class).getAssistantInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<GeneralAssistantModel>>() {
                    @Override
                    public void logError(ErrorMsg msg) {
                        super.logError(msg);
                        getView().showEmpty();
                    }

                    @Override
                    public void onNext(NetData<GeneralAssistantModel> t) {
                        super.onNext(t);
                        // Both checks are needed: a successful status can still carry null data,
                        // which would otherwise reach showRecommended as null.
                        if (t.isSuccess() && t.data != null) {
                            getView().showRecommended(t.data);
                        } else {
                            getView().showEmpty();
                        }
                    }
                });
    }

    /**
     * The view is final and set once by the constructor, so every callback of every request
     * reports to that same view.
     */
    public final ChatView getView() {
        return view;
    }

    public ChatPresenterImpl(ChatView view) {
        this.view = view;
    }
}
