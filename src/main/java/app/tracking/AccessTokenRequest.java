/*
 * Builds the first call for an id, reporting app key, app version, device id and OS version, and
 * on success stores the returned name, token and URL in that id's settings for later calls. An
 * app-key error (40001) re-queues the same init a few times before queuing an error report.
 */
package app.tracking;

import android.os.Build;

import app.renratia.CbasConfigBuilder;
import app.renratia.CbasManager;
import app.renratia.LogSettings;
import app.renratia.model.ErrorRequestParam;
import app.renratia.model.InitModel;
import app.renratia.util.AppInfoUtils;
import app.renratia.util.DeviceIdProvider;
import app.request.ApiRequest;
import app.request.ReportExtra;
import app.request.RequestParam;

import com.alibaba.fastjson.JSON;
import com.evtanix.hxcbas.net.model.req.AccessTokenRequestModel;
import com.evtanix.hxcbas.net.model.resp.AccessTokenRespModel;
import com.evtanix.hxcbas.net.model.resp.BaseRespModel;

/**
 * 首次接口 初始化
 */
public final class AccessTokenRequest extends ApiRequest {

    /**
     * Counts 40001 retries for every id served by this instance; see onBusinessError.
     */
    public int retryCount = 0;

    @Override
    public boolean shouldSend(RequestParam paramModel) {
        return true;
    }

    @Override
    public String getPath() {
        return "/spider/api/v1/access_token";
    }

    @Override
    public String buildRequestBody(RequestParam paramModel) {
        CbasConfigBuilder configBuilder = CbasManager.instance.getBuilder(paramModel.getRequestId());

        String deviceId;
        // The callback's text is used only when both callback and text are non-null; otherwise the
        // id comes from DeviceIdProvider, unlike ErrorReportRequest, where a callback with null
        // text gives an empty id.
        if (configBuilder.getCallback() != null && configBuilder.getCallback().getExtraText() != null) {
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
        // The builder's app key, read from the manifest's meta-data, goes into the appKey field.
        String appKey = configBuilder.getAppKey();
        String appVersion = AppInfoUtils.getAppVersionName(configBuilder.getContext());

        // 其余参数使用默认值
        AccessTokenRequestModel accessTokenRequestModel = new AccessTokenRequestModel(
                appKey,
                appVersion,
                deviceId,
                osVersion, null, null, 0x30, null);

        return JSON.toJSONString(accessTokenRequestModel);
    }

    @Override
    public void onSuccess(int id, String respText) {
        AccessTokenRespModel respModel = JSON.parseObject(respText, AccessTokenRespModel.class);
        AccessTokenRespModel.AccessTokenData respData = respModel.getData();
        // Without a data block the settings keep their previous name, token and URL.
        if (respData != null) {
            LogSettings settings = CbasManager.instance.getSettings(id);
            settings.setName(respData.getName());
            settings.setToken(respData.getToken());
            settings.setUrl(respData.getUrl());
        }
    }

    @Override
    public void onBusinessError(int id, BaseRespModel respModel) {
        // APP key error
        if (respModel.getCode() == 40001) {
            // With retryCount starting at 0, the first three 40001 replies re-queue InitModel and
            // raise the count to 3; the fourth and every later one queues an ERROR_APP_KEY report
            // instead.
            if (retryCount < 3) {
                CbasManager.instance.enqueue(new InitModel(id));
                retryCount++;
            } else {
                CbasManager.instance.enqueue(new ErrorRequestParam("ERROR_APP_KEY", id));
            }
        }
    }
}
