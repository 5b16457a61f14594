/*
 * Fetches the Firebase Messaging token and uploads it through UserApi.bindFcmToken only when it
 * differs from the value stored under "push_token". fetchToken starts the asynchronous lookup, and
 * handleTokenTask does the comparison. uploadToken subscribes a PushTokenSubscriber, which saves
 * the token once the server responds, so a later fetch of the same token skips the upload.
 */
package app.push;

import app.network.RetrofitManager;
import app.network.api.UserApi;
import app.storage.KvStore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PushTokenReporter {

    public static final PushTokenReporter instance;

    static {
        instance = new PushTokenReporter();
    }

    public final void fetchToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> handleTokenTask(task));
    }

    // Uploads the token only when it differs from the last one that was reported
    public static final void handleTokenTask(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        String last = KvStore.Companion.getDefault().getString("push_token", "");
        // The comparison is case-sensitive because ignoreCase is false. A failed task returns
        // earlier and leaves the stored value as it was.
        if (!StringsKt.equals(last, token, false)) {
            PushTokenReporter.instance.uploadToken(token);
        }
    }

    public final void uploadToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // The request runs on the io scheduler, and its result is delivered to the subscriber on
        // the Android main thread.
        RetrofitManager.getInstance().getService(UserApi.class).bindFcmToken(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PushTokenSubscriber(token));
    }
}
