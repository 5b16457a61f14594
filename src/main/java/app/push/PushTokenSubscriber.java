/*
 * Receives the bindFcmToken response and, after ErrorObserver's own handling, stores the token
 * under "push_token". PushTokenReporter.handleTokenTask later compares new tokens against that
 * stored value. The token is stored for every response emitted, whatever its content.
 */
package app.push;

import app.network2.ErrorObserver;
import app.storage.KvStore;

import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;

import kotlin.jvm.internal.Intrinsics;

public final class PushTokenSubscriber extends ErrorObserver<NetData<Object>> {
    private final String token;

    public PushTokenSubscriber(String token) {
        super();
        this.token = token;
    }

    @Override
    public void logError(ErrorMsg errorMsg) {
        super.logError(errorMsg);
    }

    @Override
    public void onNext(NetData<Object> response) {
        Intrinsics.checkNotNullParameter(response, "response");
        super.onNext(response);
        // Remember the reported token so it is not uploaded again
        KvStore.Companion.getDefault().putString("push_token", token);
    }
}
