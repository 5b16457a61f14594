/*
 * Puts the feedback list from a successful reply into the ChatCache singleton, after the base
 * observer's handling; a failed reply leaves the cached list as it was.
 */
package io.dormetro.chat

import app.ChatCache
import app.network2.ErrorObserver
import io.dormetro.chat.model.FeedBackModel
import io.zenvivo.network.retrofit.ErrorMsg
import io.zenvivo.network.retrofit.NetData

class FeedBackObserver: ErrorObserver<NetData<MutableList<FeedBackModel>>>() {
    override fun logError(msg: ErrorMsg) {
        super.logError(msg)
    }

    override fun onNext(t: NetData<MutableList<FeedBackModel>>) {
        super.onNext(t)
        if(t.isSuccess) {
            ChatCache.getInstance().feedBacks = t.data
        }
    }
}
