/*
 * Saves the global config from a successful reply into the ChatCache singleton, after the base
 * observer's handling; a failed reply leaves the cached config unchanged.
 */
package io.dormetro.chat

import app.ChatCache
import app.network2.ErrorObserver
import io.dormetro.chat.model.GlobalConfigInfo
import io.zenvivo.network.retrofit.ErrorMsg
import io.zenvivo.network.retrofit.NetData

class GlobalConfigObserver: ErrorObserver<NetData<GlobalConfigInfo>>() {
    override fun logError(msg: ErrorMsg) {
        super.logError(msg)
    }

    override fun onNext(t: NetData<GlobalConfigInfo>) {
        super.onNext(t)
        if(t.isSuccess) {
            ChatCache.getInstance().globalConfig = t.data
        }
    }
}
