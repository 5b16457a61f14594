/*
 * Uploads stored records for an id in batches: buildRequestBody reads up to the configured limit,
 * wraps their JSON in an array, compresses and encrypts it, and onSuccess deletes the same batch
 * and raises the level. firstId and lastId carry the batch range from the build to the later
 * delete, so a build must come before its callbacks on the same instance. Server codes 40003 to
 * 40006 lead to a delete, a ProcessModel, retry counting or an error report.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;

import app.renratia.CbasManager;
import app.renratia.LogSettings;
import app.renratia.db.RecordEntity;
import app.renratia.model.ErrorRequestParam;
import app.renratia.model.ProcessModel;
import app.renratia.model.UploadModel;
import app.renratia.util.AppInfoUtils;
import app.renratia.util.DataEncryptor;
import app.request.ApiRequest;
import app.request.RequestParam;
import app.security.LoggerSecUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evtanix.hxcbas.net.model.req.TrackInfoRequestModel;
import com.evtanix.hxcbas.net.model.resp.BaseRespModel;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.collections.CollectionsKt;

public final class TrackInfoRequest extends ApiRequest {

    /**
     * Ids of the first and last record of the latest non-empty batch; an empty batch leaves them
     * unchanged.
     */
    public long firstId;
    public long lastId;

    /**
     * 数据解压失败次数，超过3次后上报错误
     */
    public int decompressRetryCount;

    @Override
    public boolean shouldSend(RequestParam paramModel) {
        return true;
    }

    @Override
    public String getPath() {
        return "/spider/api/v1/report/track_info";
    }

    @Override
    public String buildRequestBody(RequestParam paramModel) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        CbasManager manager = CbasManager.instance;
        LogSettings logSettings = manager.getSettings(paramModel.getRequestId());
        manager.getRepository();
        List<RecordEntity> list = manager.queryRecords(System.currentTimeMillis(), paramModel.getRequestId(), logSettings.getLimit());
        // No records yields an empty body, which makes send skip the network call.
        if (list.isEmpty()) {
            return "";
        }
        // 记录本批记录的ID范围
        firstId = CollectionsKt.first(list).getId();
        lastId = CollectionsKt.last(list).getId();

        JSONArray jsonArray = new JSONArray();
        // Each stored content must parse as a JSON object; one that fails throws, send logs it,
        // and the batch stays stored.
        for (RecordEntity item : list) {
            String contentText = item.getContent();
            jsonArray.add(JSON.parseObject(contentText));
        }

        String contentText = jsonArray.toString();

        Application app = AppInfoUtils.getApplicationByReflect();
        Context context = app.getApplicationContext();

        LoggerSecUtils.init(context);
        byte[] compress = LoggerSecUtils.compress(contentText);
        // 用配置下发的字节数组加密压缩后的内容
        byte[] encrypted = DataEncryptor.INSTANCE.encrypt(compress, logSettings.getEncryptKey());
        TrackInfoRequestModel reqObj = new TrackInfoRequestModel(
                encrypted,
                logSettings.getName(),
                logSettings.getUrl(),
                logSettings.getLevel(),
                logSettings.getToken(),
                System.currentTimeMillis());
        return JSON.toJSONString(reqObj);
    }

    @Override
    public void onSuccess(int id, String respText) {
        // reportError passes EXCEPTION_FLAG so a batch it reports is deleted without raising the
        // level; every other success raises it by one.
        if (!"EXCEPTION_FLAG".equals(respText)) {
            CbasManager manager = CbasManager.instance;
            LogSettings settings = manager.getSettings(id);
            settings.setLevel(settings.getLevel() + 1);
        }

        CbasManager manager = CbasManager.instance;
        manager.getRepository();
        // Deletion uses the range from the latest build, then the decompression failure count is
        // cleared.
        manager.deleteRecords(firstId, lastId, id);
        decompressRetryCount = 0;
    }

    @Override
    public void onBusinessError(int id, BaseRespModel respModel) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        int code = respModel.getCode();
        switch (code) {
            case 40003:
                // 按上报成功处理，清除本地记录
                onSuccess(id, "");
                break;
            case 40004:
                CbasManager.instance.enqueue(new ProcessModel(id));
                break;
            case 40005:
                // 解压失败，超过3次后上报错误
                if (decompressRetryCount > 3) {
                    // Counting from 0, the first four 40005 replies only raise the count; the
                    // fifth finds 4 > 3 and reports, and since reportError clears the count, the
                    // increment below leaves it at 1.
                    reportError(id, "ERROR_DATA_DECOMPRESSION");
                }
                decompressRetryCount += 1;
                break;
            case 40006:
                // 直接上报
                reportError(id, "ERROR_DATA");
                break;
            default:
                break;
        }
    }

    public final void reportError(int id, String type) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The batch is built again, so firstId and lastId move to the batch just read before
        // onSuccess deletes it; the whole JSON body becomes part of the error message.
        String content = buildRequestBody(new UploadModel(id));
        CbasManager manager = CbasManager.instance;
        manager.enqueue(new ErrorRequestParam(type + " = " + content, id));
        onSuccess(id, "EXCEPTION_FLAG");
    }
}
