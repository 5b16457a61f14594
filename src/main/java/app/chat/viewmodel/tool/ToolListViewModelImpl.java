/*
 * Sends delete and favorite requests for a character to the server through ToolApi, subscribing on
 * an IO thread and observing on the main thread. Results go to the ToolListView passed at
 * construction. Errors reported through logError are shown with app.error.ErrorHandler. A response
 * whose status is not a success tells the view nothing and shows no error. Only deleteTool shows a
 * loading toast, so only its callbacks dismiss one.
 */
package app.chat.viewmodel.tool;

import app.error.ErrorHandler;
import app.network.RetrofitManager;
import app.network.api.ToolApi;
import app.network2.ErrorObserver;

import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ToolListViewModelImpl implements ToolListViewModel {

    public final ToolListView view;

    @Override
    public void deleteTool(String toolId) {
        // The loading toast shown here is dismissed on both the error path and the success path.
        getView().showLoadingToast();
        // The observer captures toolId, so onToolDeleted reports the same id that was sent.
        RetrofitManager.getInstance().getService(ToolApi.class).deleteCustomTool(toolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<Object>>() {
                    @Override
                    public void logError(ErrorMsg msg) {
                        super.logError(msg);
                        getView().dismissToast();
                        ErrorHandler.handleError(msg);
                    }

                    @Override
                    public void onNext(NetData<Object> t) {
                        super.onNext(t);
                        // The toast is dismissed before the status check, so a non-success
                        // response still closes it, even though onToolDeleted is not called.
                        getView().dismissToast();
                        if (t.isSuccess()) {
                            getView().onToolDeleted(toolId);
                        }
                    }
                });
    }

    @Override
    public void favoriteTool(String toolId, int favorite) {
        // No loading toast is shown here, so neither callback has one to dismiss.
        RetrofitManager.getInstance().getService(ToolApi.class).favoriteTool(toolId, favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<String>>() {
                    @Override
                    public void logError(ErrorMsg msg) {
                        super.logError(msg);
                        ErrorHandler.handleError(msg);
                    }

                    @Override
                    public void onNext(NetData<String> t) {
                        super.onNext(t);
                        if (t.isSuccess()) {
                            // The view gets the favorite value that was sent, not one read from
                            // the response; the NetData<String> payload is not used.
                            getView().onFavoriteUpdated(toolId, favorite);
                        }
                    }
                });
    }

    public final ToolListView getView() {
        return view;
    }

    public ToolListViewModelImpl(ToolListView view) {
        this.view = view;
    }
}
