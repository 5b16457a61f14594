/*
 * Base for every JSON-over-HTTP call here: send runs a fixed template in which the subclass
 * decides whether to send, builds the body and handles the outcome. The body goes through postJson
 * to the per-id base URL plus getPath, and the reply is parsed as BaseRespModel and routed to
 * onSuccess, to token renewal or to onBusinessError. Exceptions stop inside send and are logged,
 * so callers never see a failure. The request id in the param picks the manager config and
 * settings each step uses.
 */
package app.request;

import app.renratia.CbasConfigBuilder;
import app.renratia.CbasManager;
import app.renratia.log.Logger;
import app.renratia.model.InitModel;

import com.alibaba.fastjson.JSON;
import com.evtanix.hxcbas.net.model.resp.BaseRespModel;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * APIs基类,处理一些公共事务
 */

public abstract class ApiRequest {
    /**
     * 是否是Token过期
     *
     * @param respModel 服务器响应类对象
     * @return 是否Token过期
     */
    public final boolean handleTokenInvalid(int id, BaseRespModel respModel) {
        // Code 40002 queues an InitModel for the same id and returns true, which makes send skip
        // onBusinessError for that reply.
        if (respModel.getCode() == 40002) {
            CbasManager.instance.enqueue(new InitModel(id));
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要执行当前上报
     * @param paramModel 对应的请求参数
     * @return 是否满足条件
     */
    public abstract boolean shouldSend(RequestParam paramModel);

    /**
     * 发送POST请求，内部不可抛出异常，{@link #postJson(int, String)}
     *
     * @param paramModel 参数模型
     */
    public final void send(RequestParam paramModel) {
        try {
            // shouldSend may do work of its own; a false return ends the call before any body is
            // built or network used.
            if (!shouldSend(paramModel)) {
                return;
            }
            String reqText = buildRequestBody(paramModel);
            // An empty body, such as an empty batch, means nothing to report, so no request is
            // made.
            if (reqText.isEmpty()) {
                return;
            }

            String respText = postJson(paramModel.getRequestId(), reqText);

            if (respText.isEmpty()) {
                Logger.debug("Request Content is null");
                return;
            }

            // Only the shared fields are parsed here; onSuccess gets the raw text so a subclass
            // can parse its own model.
            BaseRespModel respModel = JSON.parseObject(respText, BaseRespModel.class);

            if (!respModel.isSuccess()) {
                if (!handleTokenInvalid(paramModel.getRequestId(), respModel)) {
                    onBusinessError(paramModel.getRequestId(), respModel);
                }
            } else {
                onSuccess(paramModel.getRequestId(), respText);
            }
        } catch (Exception e) {
            // Failures from subclass callbacks, casts, parsing and the network all end here, so
            // the caller carries on.
            String apiName = getPath();
            String msg = e.getMessage();
            e.printStackTrace();
            Logger.error("API = " + apiName + " , msg = " + msg + ", stack = " + kotlin.Unit.INSTANCE);
        }
    }

    /**
     * 子类实现 提供该请求为哪个接口
     *
     * @return api路径
     */
    public abstract String getPath();

    /**
     * 子类构建具体的 RequestBody
     *
     * @param paramModel 参数
     * @return Json
     */
    public abstract String buildRequestBody(RequestParam paramModel) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * 请求成功后处理请求结果
     *
     * @param respText 响应语句
     */
    public abstract void onSuccess(int id, String respText);

    /**
     * 业务出错回调
     *
     * @param respModel 业务返回的model
     */
    public void onBusinessError(int id, BaseRespModel respModel) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

    }

    /**
     * 发送Post请求
     *
     * @param json post参数
     * @return 响应语句
     * @throws IOException 网络请求失败
     */
    public final String postJson(int id, String json) throws IOException {
        // The URL is plain concatenation and the paths here start with '/', so a base URL ending
        // in '/' would give a double slash.
        CbasConfigBuilder configBuilder = CbasManager.instance.getBuilder(id);
        String reqUrl = configBuilder.getBaseUrl() + getPath();
        // A new client is built per call with a 10 s connect and 20 s read timeout; execute below
        // blocks the calling thread until a reply or a timeout IOException.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(reqUrl).post(reqBody).build();
        String respText = "";
        // The HTTP status is not examined; the body of any reply is returned and judged by send
        // through its code field.
        ResponseBody responseEntity = okHttpClient.newCall(request).execute().body();
        // A null body or null string yields an empty string, which send treats as no content.
        if (responseEntity != null) {
            respText = responseEntity.string();
            if (respText == null) {
                respText = "";
            }
        }
        // 请求和响应内容可能包含令牌，只记录长度
        Logger.debug("url = " + reqUrl + "\nreqText length = " + json.length() + "\nrespText length = " + respText.length());
        return respText;
    }

}
