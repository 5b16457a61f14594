/*
 * Turns each LogPayload into a stored record instead of sending it: shouldSend builds the record
 * JSON, adds any callback extra params, inserts it for the id and queues an UploadModel once a
 * full batch is waiting. shouldSend always returns false, so send never reaches buildRequestBody
 * or postJson, and the empty path and body here are not used through send.
 */
package app.tracking;

import android.os.Build;

import app.renratia.CbasConfigBuilder;
import app.renratia.CbasManager;
import app.renratia.LogSettings;
import app.renratia.db.RecordEntity;
import app.renratia.log.Logger;
import app.renratia.model.LogPayload;
import app.renratia.model.UploadModel;
import app.renratia.util.AppInfoUtils;
import app.renratia.util.DeviceIdProvider;
import app.request.ApiRequest;
import app.request.ReportExtra;
import app.request.RequestParam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtanix.hxcbas.net.model.req.TrackInfoDetailModel;

import java.util.List;
import java.util.Map;

/**
 * 描述通过不同类型上报数据转化为数据库操作然后等到时机上传的类
 */
public final class TrackRecordRequest extends ApiRequest {

    @Override
    public boolean shouldSend(RequestParam paramModel) {
        CbasManager manager = CbasManager.instance;
        CbasConfigBuilder configBuilder = manager.getBuilder(paramModel.getRequestId());

        String deviceId;
        // Same device-id choice as ErrorReportRequest: a callback wins even when its text is null,
        // which gives an empty id.
        if (configBuilder.getCallback() != null) {
            ReportExtra reportExtra = configBuilder.getCallback();
            if (reportExtra != null) {
                deviceId = reportExtra.getExtraText();
                if (deviceId == null) {
                    deviceId = "";
                }
            } else {
                deviceId = "";
            }
        } else {
            DeviceIdProvider provider = DeviceIdProvider.getInstance(configBuilder.getContext());
            deviceId = provider.getDeviceId();
        }

        String osVersion = android.os.Build.VERSION.RELEASE;
        LogSettings settings = manager.getSettings(paramModel.getRequestId());
        // The param must be a LogPayload; another type throws, send logs it, and nothing is
        // stored.
        LogPayload payload = (LogPayload) paramModel;
        String tag = settings.getTag();
        long time = payload.currentTimeMillis();
        String eventName = payload.getEventName();
        int action = payload.getAction().getValue();
        String version = AppInfoUtils.getAppVersionName(configBuilder.getContext());

        String contentText;
        Map<String, Object> logMap = payload.getParams();
        Map<String, Object> extraMap = null;
        TrackInfoDetailModel record = new TrackInfoDetailModel(
                tag,
                time,
                eventName,
                action,
                version,
                deviceId,
                "android", osVersion, "v1.0", logMap);
        contentText = JSON.toJSONString(record);

        ReportExtra reportExtra = configBuilder.getCallback();
        if (reportExtra != null) {
            extraMap = reportExtra.getExtraParams();
        }

        // putAll lets an extra param replace a record field whose JSON name is the same key.
        if (extraMap != null) {
            JSONObject json = JSON.parseObject(contentText);
            json.putAll(extraMap);
            contentText = json.toJSONString();
        }

        Logger.debug("DataRecord :\n" + contentText);

        // 存起来
        manager.getRepository();
        manager.insertRecord(new RecordEntity(null, paramModel.getRequestId(), contentText, System.currentTimeMillis()));
        // 判断list当前的大小
        manager.getRepository();
        // The query is capped at the limit, so at most limit rows return; with a limit of 20, the
        // 20th waiting record brings the size to 20 and queues an upload.
        List<RecordEntity> recordList = manager.queryRecords(paramModel.currentTimeMillis(), paramModel.getRequestId(), settings.getLimit());

        // 如果已经到达本地保留日志数了,将其发出去
        if (recordList.size() >= settings.getLimit()) {
            manager.enqueue(new UploadModel(paramModel.getRequestId()));
        }

        return false;
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String buildRequestBody(RequestParam paramModel) {
        return "";
    }

    @Override
    public void onSuccess(int id, String respText) {

    }
}
