/*
 * Sets up a background message loop that routes request models to request handlers chosen by each
 * model's type, and drives periodic uploads. initialize must run first: it stores the config, sets
 * up logging, reads or creates the stored key row to get keyType, starts a HandlerThread and
 * registers one handler for each of the types 0 to 4. sendModel then posts models to that thread,
 * where MessageHandler looks up the handler by getType() and calls send. startUploadTimer
 * schedules UploadTask, which posts an UploadModel on each tick while the settings report enabled.
 * keyType is shared by every model created here and also names the thread.
 */
package app.renratia

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import app.renratia.log.Logger
import app.renratia.model.InitModel
import app.renratia.model.ProcessModel
import app.renratia.model.UploadModel
import app.request.ApiRequest
import app.request.RequestParam
import app.renratia.storage.entity.CbasRecord
import app.tracking.AccessTokenRequest
import app.tracking.ErrorReportRequest
import app.tracking.TrackConfigRequest
import app.tracking.TrackInfoRequest
import app.tracking.TrackRecordRequest
import com.evtanix.hxcbas.db.HxCbasRoomDatabase
import java.util.Timer
import java.util.TimerTask

internal class CbasProcessor {

    private lateinit var handler: MessageHandler

    private var uploadTask: UploadTask? = null

    private var timer: Timer? = null

    private lateinit var settings: LogSettings

    private lateinit var config: CbasConfigBuilder

    /**
     * Stays 0 until initialize reads a stored row, and stays 0 if the lookup still returns no rows
     * after the insert.
     */
    private var keyType = 0

    fun getSettings(): LogSettings = settings

    fun getConfig(): CbasConfigBuilder = config

    /**
     * 初始化，配置基本信息、创建处理线程以及注册接口工厂
     */
    fun initialize(cbasConfig: CbasConfigBuilder, database: HxCbasRoomDatabase): Int {
        config = cbasConfig
        // Runs before getAppKey() is read by the key lookup below.
        cbasConfig.loadAppKey()
        val strategy = cbasConfig.buildStrategy()
        Logger.setup(strategy)
        // Each initialize call replaces any earlier LogSettings; UploadTask reads isEnabled from
        // this instance on every tick.
        settings = LogSettings()

        // 获取或创建keyType并缓存
        var keyRecords = database.keyDao().findByAppKey(cbasConfig.getAppKey())
        // When no row exists for this app key, insert one and read it back, so keyType is
        // taken from the stored row.
        if (keyRecords.isEmpty()) {
            database.keyDao().insert(CbasRecord(0, cbasConfig.getAppKey()))
            keyRecords = database.keyDao().findByAppKey(cbasConfig.getAppKey())
        }
        if (keyRecords.isNotEmpty()) {
            keyType = keyRecords[0].keyType
        }

        // keyType becomes part of the thread name, e.g. keyType 2 gives HX-CBAS-THREAD-2.
        val threadName = "HX-CBAS-THREAD-${keyType}"
        val handlerThread = HandlerThread(threadName)
        handlerThread.start()
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so
        // reading it right after start() yields a usable looper.
        val looper: Looper = handlerThread.looper
        handler = MessageHandler(looper)

        // 向接口工厂添加对应类型的接口解析
        handler.registerController(0, AccessTokenRequest())
        handler.registerController(1, TrackConfigRequest())
        handler.registerController(3, TrackRecordRequest())
        handler.registerController(2, TrackInfoRequest())
        handler.registerController(4, ErrorReportRequest())
        Logger.info("HxCbasProcessor", "Cbas Init Success | keyType = $keyType")
        return keyType
    }

    /**
     * 初始化处理数据
     */
    fun initProcess() {
        // Both go through sendModel, so InitModel reaches the handler thread before ProcessModel
        // only while neither one is skippable.
        sendModel(InitModel(keyType))
        sendModel(ProcessModel(keyType))
        Logger.info("HxCbasProcessor", "Cbas initProcess | keyType = $keyType")
    }
     
    /**
     * 发送消息
     */
    fun sendModel(model: RequestParam) {
        // Models sent before initialize has created the handler are dropped without notice.
        if (!::handler.isInitialized) return
        val message = Message.obtain().apply {
            obj = model
            // 1 is the only what value that handleMessage acts on; messages with any other value
            // are ignored.
            what = 1
        }
        // Skippable models jump ahead of everything already queued, while others are appended in
        // order, so two skippable models sent back to back run in reverse, the last one first.
        if (model.isSkippable()) {
            handler.sendMessageAtFrontOfQueue(message)
        } else {
            handler.sendMessage(message)
        }
    }

    /**
     * 开启报送数据的Timer
     */
    fun startUploadTimer(interval: Long) {
        // Any earlier timer and task are cancelled first, so repeated calls leave a single
        // schedule running.
        if (timer != null) {
            timer?.cancel()
            timer?.purge()
            timer = null
        }

        if (uploadTask != null) {
            uploadTask?.cancel()
            uploadTask = null
        }

        timer = Timer()
        uploadTask = UploadTask()
        // The first run comes after interval ms and then one every interval ms, e.g. 60000 gives
        // runs at 1, 2 and 3 minutes; Timer.schedule rejects a period that is not positive.
        timer?.schedule(uploadTask, interval, interval)
    }

    private inner class UploadTask : TimerTask() {
        /**
         * Runs on the Timer's own thread and only posts a message, so the upload itself is handled
         * on the HandlerThread.
         */
        override fun run() {
            // Checked on every tick, so disabled settings skip uploads while the timer keeps
            // running.
            if (!settings.isEnabled()) {
                Logger.info("HxCbasProcessor", "UploadTimeTask ---> isUploadEnable is false")
                return
            }

            sendModel(UploadModel(keyType))
        }
    }

    /**
     * 用于接收消息并转发到接口组件解析的类
     */
    private class MessageHandler(looper: Looper): Handler(looper) {

        /**
         * Maps each request type number to the request handler that sends models of that type.
         */
        private val controllers = SparseArray<ApiRequest>()

        /**
         * 向工厂注册接口解析
         */
        fun registerController(type: Int, controller: ApiRequest) {
            // The first registration for a type wins; a later one for the same type is ignored.
            if (controllers.indexOfKey(type) < 0) {
                controllers.put(type, controller)
            }
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // sendModel always puts a RequestParam in obj when what is 1, and this method runs
                // on the HandlerThread's looper.
                val model = msg.obj as RequestParam
                val type = model.getType()
                // 将消息发送对应的解析组件
                controllers.get(type).send(model)
            }
        }
    }

}
