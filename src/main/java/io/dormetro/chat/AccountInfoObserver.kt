/*
 * Stores the account info from a successful user-info reply in the UserManager singleton, after
 * the base observer's handling; a failed reply leaves the stored value unchanged.
 */
package io.dormetro.chat

import app.network2.ErrorObserver
import io.zenvivo.base.user.UserInfo
import io.zenvivo.base.user.UserManager
import io.zenvivo.network.retrofit.ErrorMsg
import io.zenvivo.network.retrofit.NetData

class AccountInfoObserver: ErrorObserver<NetData<UserInfo.AccountInfo>>() {
    override fun logError(msg: ErrorMsg) {
        super.logError(msg)
    }

    override fun onNext(t: NetData<UserInfo.AccountInfo>) {
        super.onNext(t)
        if(t.isSuccess) {
            UserManager.getInstance().accountInfo = t.data
        }
    }
}
