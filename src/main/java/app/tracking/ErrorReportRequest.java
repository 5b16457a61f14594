/*
 * Sends a text message queued as an ErrorRequestParam, together with the device id and the id's
 * current token, and keeps nothing from the reply.
 */
package app.tracking;

import app.renratia.CbasConfigBuilder;
import app.renratia.CbasManager;
import app.renratia.model.ErrorRequestParam;
import app.renratia.util.DeviceIdProvider;
import app.request.ApiRequest;
import app.request.ReportExtra;
import app.request.RequestParam;

import com.alibaba.fastjson.JSON;
import com.evtanix.hxcbas.net.model.req.ErrorRequestModel;

public final class ErrorReportRequest extends ApiRequest {
    @Override
    public boolean shouldSend(RequestParam paramModel) {
        return true;
    }

    @Override
    public String getPath() {
        return "/spider/api/v1/report/message";
    }

    @Override
    public String buildRequestBody(RequestParam paramModel) {
        // Any other param type throws ClassCastException here, which send catches and logs.
        ErrorRequestParam errorParam = (ErrorRequestParam) paramModel;
        CbasManager manager = CbasManager.instance;
        CbasConfigBuilder configBuilder = manager.getBuilder(paramModel.getRequestId());
        String token = manager.getSettings(paramModel.getRequestId()).getToken();

        String deviceId;
        // A callback that is present but returns null text yields an empty device id, not the
        // provider's id.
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
        // The senders shown build this text as a type name, or as a type name followed by " = "
        // and a rebuilt upload body.
        String information = errorParam.getMessage();
        ErrorRequestModel requestModel = new ErrorRequestModel(deviceId, token, information);
        return JSON.toJSONString(requestModel);
    }

    @Override
    public void onSuccess(int id, String respText) {

    }
}
