/*
 * Runs after the request is sent and makes sure a JSON object response carries a data field,
 * adding an empty string when the server left it out. If the first FailedInterceptor header value
 * contains "over", the response is returned untouched. Parse or rewrite failures are printed, and
 * the response goes on with the body it had at that point.
 */
package app.network2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * 自定义拦截器，对响应的data进行处理
 */
public final class ResponseUnwrapInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        /******FailedInterceptor response*****/
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The header is checked only after proceed, so opted-out requests are still sent; only the
        // rewriting is skipped.
        List<String> headerValues = request.headers("FailedInterceptor");
        if (headerValues != null && headerValues.size() > 0) {
            String overTag = headerValues.get(0);
            if (overTag.contains("over")) {
                return response;
            }
        }
        /******FailedInterceptor response*****/

        try {
            ResponseBody body = response.body();

            if (body != null) {

                // The body is read once into bodyStr and put back as read, so a body that is not a
                // JSON object still reaches the caller; a JSON object is then rebuilt below.
                String bodyStr = body.string();
                response = response.newBuilder().body(ResponseBody.create(body.contentType(), bodyStr)).build();
                JSONObject jsonObj = new JSONObject(bodyStr);

                Object data;

                try {
                    data = jsonObj.get("data");
                } catch (Exception ex) {
                    // JSONObject.get throws when data is absent, so an empty string is added here.
                    // put returns the object itself, so data then holds the JSONObject, not a
                    // String.
                    data = jsonObj.put("data", "");
                }


                // 接口返回data字段为""字符串的处理
                if (data instanceof String) {
                    if (jsonObj.getString("data").length() == 0) {
                        jsonObj.put("data", "");
                    }
                }

                // The caller receives org.json's serialisation of the object rather than the
                // server's original text, with the same content type.
                body = ResponseBody.create(body.contentType(), jsonObj.toString());

                /* 创建一个新的Response */
                Response.Builder responseBuilder = response.newBuilder();
                responseBuilder.body(body);
                response = responseBuilder.build();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return response;
    }
}
