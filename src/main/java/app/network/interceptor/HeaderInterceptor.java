/*
 * Adds the same three values, device_id, platform_type and app_version, to outgoing requests
 * before they continue down the chain. GET requests get them as query parameters. POST requests
 * get them in the body, in a way chosen by the body type: an empty body becomes a form with just
 * these fields, and form or multipart bodies are rebuilt with them appended. Any other POST body
 * is parsed as a JSON object and serialized again with them added. Requests with other methods
 * pass through unchanged.
 */
package app.network.interceptor;

import android.text.TextUtils;

import io.base.util.info.AppInfo;

import io.zenvivo.base.user.UserManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        // The rewritten request replaces the original, so later interceptors and the server see
        // the added values.
        request = appendCommonParams(request);

        return chain.proceed(request);
    }

    /**
     * 设置公共参数，device_id，platform_type 和 app_version
     *
     * @param request request
     * @return 返回处理过的request
     * @throws IOException 写出请求体失败
     */
    public final Request appendCommonParams(Request request) throws IOException {
        HttpUrl url = request.url();
        if ("GET".equals(request.method())) {
            HttpUrl.Builder builder = url.newBuilder();
            // addQueryParameter appends rather than replaces. For example, /a?x=1 becomes
            // /a?x=1&device_id=…&platform_type=ANDROID&app_version=…, and a URL that already has
            // device_id ends up with two values.
            builder.addQueryParameter("device_id", UserManager.getInstance().getIId());
            builder.addQueryParameter("platform_type", "ANDROID");
            builder.addQueryParameter("app_version", AppInfo.getAppVersion());
            HttpUrl modifiedUrl = builder.build();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(modifiedUrl);
            request = requestBuilder.build();
        } else if ("POST".equals(request.method())) {
            // A length of 0 means an empty body. A body of unknown length reports -1 and falls
            // through to the type checks below.
            if (request.body().contentLength() == 0) {
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("device_id", UserManager.getInstance().getIId());
                builder.add("platform_type", "ANDROID");
                builder.add("app_version", AppInfo.getAppVersion());
                FormBody requestBody = builder.build();
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.post(requestBody);
                request = requestBuilder.build();
            } else if (request.body() instanceof FormBody) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody requestBody = (FormBody) request.body();
                // Existing pairs are copied first and in order, so the three values come after
                // them in the rebuilt form.
                for (int i = 0; i < requestBody.size(); i++) {
                    formBuilder.add(requestBody.name(i), requestBody.value(i));
                }
                formBuilder.add("device_id", UserManager.getInstance().getIId());
                formBuilder.add("platform_type", "ANDROID");
                formBuilder.add("app_version", AppInfo.getAppVersion());
                FormBody newBody = formBuilder.build();
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.post(newBody);
                request = requestBuilder.build();
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) request.body();
                // Parts are copied in order under the original type, and the three values are
                // appended as extra form-data parts.
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(multipartBody.type());
                for (int i = 0; i < multipartBody.size(); i++) {
                    multipartBuilder.addPart(multipartBody.part(i));
                }
                multipartBuilder.addFormDataPart("device_id", UserManager.getInstance().getIId());
                multipartBuilder.addFormDataPart("platform_type", "ANDROID");
                multipartBuilder.addFormDataPart("app_version", AppInfo.getAppVersion());
                MultipartBody newBody = multipartBuilder.build();
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.post(newBody);
                request = requestBuilder.build();
            } else {
                // Any other body is written into a buffer and read as UTF-8 text, whatever charset
                // it declares.
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                String jsonString = buffer.readUtf8();

                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        // JSONObject.put replaces existing keys, so fields already using these
                        // names are overwritten. A body of {"a":1} becomes a plus the three
                        // fields.
                        JSONObject jsonObject = new JSONObject(jsonString);
                        jsonObject.put("device_id", UserManager.getInstance().getIId());
                        jsonObject.put("platform_type", "ANDROID");
                        jsonObject.put("app_version", AppInfo.getAppVersion());

                        // The new body keeps the original content type.
                        RequestBody newBody = RequestBody.create(request.body().contentType(), jsonObject.toString());
                        Request.Builder requestBuilder = request.newBuilder();
                        requestBuilder.post(newBody);
                        request = requestBuilder.build();
                    } catch (Exception e) {
                        // If the text is not a JSON object, the exception is printed and the
                        // request goes on unchanged; an empty string skips parsing the same way.
                        e.printStackTrace();
                    }

                }
            }
        }

        return request;
    }

}
