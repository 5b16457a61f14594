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
        if (respData != null) {
            CbasManager manager = CbasManager.instance;
            LogSettings settings = manager.getSettings(id);
            // The decoded bytes become the payload that TrackInfoRequest passes to encrypt for
            // each batch.
            settings.setPayload(decodeSparseBase64(respData.getName()));
            settings.setLimit(respData.getBatchSize());
            settings.setRetryCount(respData.getBufferSeconds());
            // Seconds are converted to milliseconds before flushing, e.g. 30 becomes 30000.
            manager.flushBefore(id, settings.getRetryCount() * 1000L);
            // Enabled is set last, after payload, limit and flush have been applied.
            settings.setEnabled(true);
        }
    }

    /**
     * 只取偶数位置的字符，再按Base64解码
     */
    public final byte[] decodeSparseBase64(String text) {
        // Characters at even indexes are kept, e.g. "QaUbJcDd" becomes "QUJD", which decodes to
        // the bytes of "ABC". Empty text gives an empty array.
        String mBase64Text = "";
        int mCount = 0;
        for (int i = 0, mLength = text.length(); i < mLength; i++) {
            char c = text.charAt(i);
            if (mCount % 2 == 0) {
                mBase64Text = mBase64Text + c;
            }
            mCount++;
        }
        return android.util.Base64.decode(mBase64Text, android.util.Base64.NO_WRAP);
    }
}
