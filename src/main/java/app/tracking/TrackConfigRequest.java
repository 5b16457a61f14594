/*
 * Asks the server for upload settings using the name and token stored by the access-token step. On
 * success it applies encryption key, batch size and upload interval to the id's settings, starts
 * the upload timer and enables logging.
 */
package app.tracking;

import android.util.Base64;

import app.renratia.CbasManager;
import app.renratia.LogSettings;
import app.request.ApiRequest;
import app.request.RequestParam;

import com.alibaba.fastjson.JSON;
import com.evtanix.hxcbas.net.model.req.TrackConfigRequestModel;
import com.evtanix.hxcbas.net.model.resp.TrackConfigRespModel;

public final class TrackConfigRequest extends ApiRequest {
    @Override
    public boolean shouldSend(RequestParam paramModel) {
        return true;
    }

    @Override
    public String getPath() {
        return "/spider/api/v1/report/track_config";
    }

    @Override
    public String buildRequestBody(RequestParam paramModel) {
        LogSettings settings = CbasManager.instance.getSettings(paramModel.getRequestId());
        String name = settings.getName();
        String token = settings.getToken();
        TrackConfigRequestModel reqModel = new TrackConfigRequestModel(name, token);
        return JSON.toJSONString(reqModel);
    }

    @Override
    public void onSuccess(int id, String respText) {
        TrackConfigRespModel respModel = JSON.parseObject(respText, TrackConfigRespModel.class);
        TrackConfigRespModel.TrackConfigData respData = respModel.getData();
        // If data is null nothing changes, the timer is not started and enabled is not set.
        if (respData != null) {
            CbasManager manager = CbasManager.instance;
            LogSettings settings = manager.getSettings(id);
            // The decoded bytes become the key that TrackInfoRequest passes to encrypt for each
            // batch.
            settings.setEncryptKey(decodeSparseBase64(respData.getName()));
            // batchSize becomes the limit that TrackRecordRequest checks before queuing an upload
            // and that TrackInfoRequest uses as its batch size.
            settings.setLimit(respData.getBatchSize());
            settings.setUploadIntervalSeconds(respData.getBufferSeconds());
            // Seconds are converted to milliseconds for the upload timer, e.g. 30 becomes 30000.
            manager.startUploadTimer(id, settings.getUploadIntervalSeconds() * 1000L);
            // Enabled is set last, after the key, limit and upload timer have been applied.
            settings.setEnabled(true);
        }
    }

    /**
     * 只取偶数位置的字符，再按Base64解码
     */
    public final byte[] decodeSparseBase64(String text) {
        String base64Text = "";
        int count = 0;
        // Characters at even indices are kept and odd ones dropped, e.g. "a1b2c3" gives "abc",
        // before decoding.
        for (int i = 0, length = text.length(); i < length; i++) {
            char c = text.charAt(i);
            if (count % 2 == 0) {
                base64Text = base64Text + c;
            }
            count++;
        }
        // Invalid Base64 makes decode throw IllegalArgumentException, which leaves onSuccess
        // before any setting changes because the key is set first; a null text throws earlier at
        // length().
        return Base64.decode(base64Text, Base64.NO_WRAP);
    }
}
