/*
 * Observer whose only work is in onError. It turns the failure into an ErrorMsg and logs its
 * status code under the NetObserver tag. An unknown host builds the ErrorMsg with -2, and timeouts
 * and connect failures build it with -3. HTTP errors are parsed from the error body, and anything
 * else falls back to -1.
 */
package app.network2;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.zenvivo.network.retrofit.ErrorMsg;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ErrorObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(T value) {

    }

    @Override
    public void onError(Throwable throwable) {
        StringBuilder message = new StringBuilder();
        ErrorMsg errorMsg = null;
        try {
            if (throwable instanceof UnknownHostException) {
                errorMsg = new ErrorMsg(throwable.getMessage(), -2, "");
            } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                errorMsg = new ErrorMsg(throwable.getMessage(), -3, "");
            } else {
                // Any other throwable is cast to a Retrofit HttpException and its error body
                // parsed as ErrorMsg JSON. A throwable of another type, a null body or bad JSON
                // throws here, and the first catch uses -1.
                message.append(((HttpException) throwable).response().errorBody().string());
                errorMsg = new Gson().fromJson(message.toString(), ErrorMsg.class);
            }
            // Gson returns null for an empty body, so that case also falls back to -1.
            if (errorMsg == null) {
                errorMsg = new ErrorMsg(throwable.getMessage(), -1, "");
            }
        } catch (Exception e) {
            errorMsg = new ErrorMsg(throwable.getMessage(), -1, "");
        } catch (Throwable t) {
            // An Error is logged with -1 and then rethrown, so it still reaches the caller.
            logError(new ErrorMsg(throwable.getMessage(), -1, ""));
            throw t;
        }
        logError(errorMsg);

    }

    @Override
    public void onComplete() {

    }

    public void logError(ErrorMsg e) {
        if (e == null) {
            return;
        }
        Log.d("NetObserver", "errorMsg = " + e.getStatus_code());
        e.getStatus_code();
    }
}
