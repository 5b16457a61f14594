/*
 * Shows the launch screen, reads push ids from the launching intent and registers the device with
 * the server before anything else. A reply from that initUser call triggers the account,
 * global-config, accost and feedback requests, none of which are awaited. The same reply starts a
 * two-tick timer that opens MainActivity. The push and tool ids kept in fields are forwarded to
 * MainActivity as a nested bundle. If initUser fails, an exit dialog appears instead of the
 * countdown, and leaving the screen cancels the timer so nothing opens later.
 */
package io.dormetro.chat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.analytics.AnalyticsManager
import app.dialog.MessageDialog
import app.log.Logger
import app.network.RetrofitManager
import app.network.api.AccostApi
import app.network.api.FeedbackApi
import app.network.api.UserApi
import app.network.api.VersionApi
import app.network2.ErrorObserver
import app.chat2.ChatRecordStore
import app.util.StringUtils
import io.base.util.info.AppInfo
import base.ThreadUtils
import io.dormetro.chat.main.MainActivity
import io.dormetro.chat.model.AccostResponse
import io.dormetro.chat.room.entity.ChatRecordEntity
import io.dormetro.chat.room.entity.RecordAnswer
import io.zenvivo.base.mvvm.view.BaseActivity
import io.zenvivo.base.user.UserManager
import io.zenvivo.network.retrofit.ErrorMsg
import io.zenvivo.network.retrofit.NetData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class SplashActivity : BaseActivity() {
    /**
     * Ticks left before the main screen opens. Each tick lowers it by one, so starting from 2 it
     * reaches 0 on the second tick, about two seconds after scheduling.
     */
    private var countdown = 2
    /**
     * One Timer serves the whole activity. It is cancelled by the last tick or by onDestroy, and
     * after that it accepts no new tasks.
     */
    private val timer: Timer = Timer()
    /**
     * Both ids stay empty unless parseIntent accepts the push extras. startMainActivity forwards
     * them only when both are non-blank.
     */
    private var mPushId: String = ""
    private var mToolId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        super.initView()
        // Registration runs first because its reply handler starts all the other startup requests
        // and the countdown.
        uploadDeviceInfo()
        initStatusBar(false)
        AnalyticsManager.getInstance().trackStart("bb_dream_launchScreen")
    }

    override fun parseIntent(intent: Intent) {
        super.parseIntent(intent)
        // With no extras the method returns here, and both push ids keep their empty defaults.
        val bundle = intent.extras ?: return
        val deviceId = bundle.getString("deviceId")
        Logger.debug("push", "deviceId == $deviceId")
        // The ids are taken only when deviceId is non-empty and contains the current iId as a
        // substring. For example, a deviceId of "a1,b2" matches an iId of "b2".
        if (!StringUtils.isEmpty(deviceId) && deviceId!!.contains(UserManager.getInstance().iId)) {
            mPushId = bundle.getString("pushId").orEmpty()
            mToolId = bundle.getString("toolId").orEmpty()
            Logger.debug("push", "mPushId == $mPushId")
            Logger.debug("push", "mToolId == $mToolId")
        }
    }

    private fun uploadDeviceInfo() {
        // Manufacturer, board and model are joined with commas, and the release gets an "android"
        // prefix, so release 13 is sent as "android13". The SDK level is sent as text.
        RetrofitManager.getInstance().getService(UserApi::class.java)
                                    .initUser(Build.MANUFACTURER + "," + Build.BOARD + "," + Build.MODEL,
                                              "android" + Build.VERSION.RELEASE,
                                              AppInfo.appVersion(),
                                              "ANDROID",
                                              Build.VERSION.SDK_INT.toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : ErrorObserver<NetData<Any>>() {
                                        // This handler does not check isSuccess. It fires four
                                        // independent requests without waiting for them, so
                                        // MainActivity can open before their caches are filled.
                                        override fun onNext(t: NetData<Any>) {
                                            super.onNext(t)
                                            fetchAccountInfo()
                                            fetchGlobalConfig()
                                            toolAccostRequest()
                                            fetchFeedBacks()
                                            startCountdown()
                                        }

                                        // No countdown starts on this path, so the splash stays
                                        // until the user confirms the exit dialog.
                                        override fun logError(msg: ErrorMsg?) {
                                            super.logError(msg)
                                            showExitDialog()
                                        }

                                    })
    }

    private fun fetchAccountInfo() {
        RetrofitManager.getInstance().getService(UserApi::class.java)
                                    .userInfo
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(AccountInfoObserver())
    }

    private fun fetchFeedBacks() {
        RetrofitManager.getInstance().getService(FeedbackApi::class.java)
                                    .feedbackList.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(FeedBackObserver())
    }

    private fun fetchGlobalConfig() {
        RetrofitManager.getInstance().getService(VersionApi::class.java)
                                    .globalConfig
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(GlobalConfigObserver())
    }
    /**
     * This runs only from the initUser success path, so it is scheduled at most once per activity.
     * A reply that comes after the splash was left starts nothing: onDestroy cancelled the timer.
     */
    private fun startCountdown() {
        // Timer.schedule throws IllegalStateException on a timer that onDestroy has already
        // cancelled, so a late reply has to return here.
        if (isDestroyed) return
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread, once per second after an initial
                // one-second delay.
                countdown--
                if (countdown <= 0) {
                    // Cancelling from inside the task stops later ticks, so startMainActivity is
                    // posted only once.
                    timer.cancel()
                    // Starting an activity is moved onto the main thread, away from the timer
                    // thread.
                    ThreadUtils.runOnMainThread {
                        startMainActivity()
                    }
                }
            }
        }, 1000, 1000)
    }
    override fun onDestroy() {
        // Leaving the splash during the countdown opens nothing, and the timer thread ends.
        timer.cancel()
        super.onDestroy()
    }

    private fun startMainActivity() {
        val toHomePage = Intent(this, MainActivity::class.java)
        // Both ids must be non-blank. If only one is present, MainActivity gets no parameter
        // bundle at all.
        if (StringUtils.isNotBlank(mToolId) && StringUtils.isNotBlank(mPushId)) {
            Logger.debug("push", "put bundle")
            Logger.debug("push", "mPushId == $mPushId")
            Logger.debug("push", "mToolId == $mToolId")
            val bundle = Bundle()
            bundle.putString("key_tool_id", mToolId)
            bundle.putString("key_push_id", mPushId)
            // The ids are passed as a nested Bundle under "parameter", not as top-level extras.
            toHomePage.putExtra("parameter", bundle)
        }
        startActivity(toHomePage)
        // Finishing takes the splash off the back stack, so pressing Back in MainActivity does not
        // return here.
        finish()
    }

    private fun showExitDialog() {
        // If no dialog is returned, the user stays on the splash with no countdown running.
        val messageDialog = MessageDialog.showDefault(getContext()) ?: return
        messageDialog.setConfirmText(getString(R.string.login_failure_exit))
        messageDialog.setCancelText(null)
        messageDialog.setConfirmTextColor(resources.getColor(R.color.black090D26))
        messageDialog.setSubtitle(getString(R.string.ok))
        messageDialog.setTitle(getString(R.string.login_failure))
        messageDialog.setDismissibleOutside(false)
        // Confirming dismisses the dialog and closes the splash without opening MainActivity.
        messageDialog.setConfirmListener { dialog, index ->
            dialog.dismiss()
            finish() }
    }

    private fun toolAccostRequest() {
        RetrofitManager.getInstance().getService(AccostApi::class.java)
                                    .accost(UserManager.getInstance().iId)
                                    /// 发起订阅
                                    .subscribeOn(Schedulers.io()) //在io线程进行网络请求
                                    //订阅回调在主线程，可以刷新UI
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object :
                                                   ErrorObserver<NetData<AccostResponse>>() {
                                        // A failure here only goes through the base logging and
                                        // does not stop the countdown.
                                        override fun logError(msg: ErrorMsg?) {
                                            super.logError(msg)
                                        }

                                        override fun onNext(data: NetData<AccostResponse>) {
                                            super.onNext(data)
                                            // A failed reply, or a successful one without a body,
                                            // stores nothing.
                                            if (data.isSuccess) {
                                                if (data.data != null) {
                                                    val record = ChatRecordEntity()
                                                    record.toolsId = data.data!!.toolId
                                                    record.iid = UserManager.getInstance().iId //用户iid
                                                    record.toolsAvatarUrl = data.data!!.toolsAvatarUrl
                                                    record.toolsName = data.data!!.toolName
                                                    record.toolsType = data.data!!.toolType
                                                    record.questionId = data.data!!.questionId
                                                    record.question = data.data!!.question
                                                    // The two timestamps come from separate clock reads,
                                                    // so they can differ by a millisecond.
                                                    record.createTime = System.currentTimeMillis()
                                                    record.updateTime = System.currentTimeMillis()
                                                    // A new accost record starts with answerStatus 0,
                                                    // newStatus 1 and accostStatus 1.
                                                    record.answerStatus = 0
                                                    record.greeting = data.data!!.greeting
                                                    // The Boolean isFavorite is stored as an int flag:
                                                    // true becomes 1 and false becomes 0.
                                                    if (!data.data!!.isFavorite) {
                                                        record.favorite = 0
                                                    } else {
                                                        record.favorite = 1
                                                    }
                                                    record.newStatus = 1
                                                    record.accostStatus = 1
                                                    // Exactly one answer is built from the reply's
                                                    // answerId and answer, with 0 as the third argument.
                                                    val answers: MutableList<RecordAnswer> = ArrayList(1)
                                                    val recordAnswer = RecordAnswer(data.data!!.answerId,
                                                                                    data.data!!.answer,
                                                                                    0)
                                                    answers.add(recordAnswer)
                                                    record.answers = answers
                                                    // This call comes after answers is assigned, so it
                                                    // works on the one-entry list. digitalModelToJson
                                                    // likewise follows the digitalPlayModel assignment.
                                                    record.answerModelToJson()
                                                    record.digitalPlayModel = data.data!!.digitalPlayModel
                                                    record.digitalModelToJson()
                                                    // The save uses the activity context, and its
                                                    // completion lambda ignores the outcome by returning
                                                    // null.
                                                    ChatRecordStore.saveRecord(getContext(),
                                                                      record) { null }
                                                }
                                            }
                                        }
                                    })
    }
}
