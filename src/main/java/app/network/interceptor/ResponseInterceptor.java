/*
 * Inspects each response without changing it. If the body is present, not content-encoded, in a
 * supported charset and looks like text, it is read from a buffered copy and parsed as JSON. If
 * status_code matches one of the three listed codes, it fetches the server time through
 * ServerTimeApi in the background. It then stores the difference between the server timestamp and
 * the local clock in UserManager. Every return path hands back the response as it was received.
 */
package app.network.interceptor;

import app.network2.ErrorObserver;
import app.network.RetrofitManager;
import app.network.api2.ServerTimeApi;

import io.zenvivo.base.user.UserInfo;
import io.zenvivo.base.user.UserManager;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseInterceptor implements Interceptor {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Samples up to 16 code points of the body to guess whether it is text rather than binary data.
     */
    public static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // At most the first 64 bytes are sampled. A UTF-8 code point takes up to 4 bytes, so
            // 64 bytes cover the 16 code points that are checked.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // A control character that is not whitespace, such as a NUL byte, marks the body
                // as binary, while tabs and newlines are allowed. An empty buffer exits the loop
                // at once and counts as text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // The length is read before buffering. -1 means unknown and still lets the body be parsed
        // below; only an explicit 0 skips parsing.
        long contentLength = responseBody.contentLength();
        if (!HttpHeaders.hasBody(response)) {
            return response;
        }
        if (isEncoded(response.headers())) {
            return response;
        }

        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE buffers the whole body in the source. Only a clone of that
        // buffer is read below, so the caller can still consume the body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF_8);
            } catch (UnsupportedCharsetException e) {
                return response;
            }
        }

        if (!isPlainText(buffer)) {
            return response;
        }

        if (contentLength != 0) {
            String bodyString = buffer.clone().readString(charset);
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                if ("THS12140000020".equals(jsonObject.opt("status_code")) ||
                        "THS12140000021".equals(jsonObject.opt("status_code")) ||
                        "THS12140000022".equals(jsonObject.opt("status_code"))) {
                    // The call runs on the io scheduler and delivers on the main thread. intercept
                    // does not wait for it, so this response is returned before the time
                    // difference is updated.
                    RetrofitManager.getInstance().getService(ServerTimeApi.class)
                            .getServerTime()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorObserver<NetData<UserInfo.TimeStamp>>() {
                                @Override
                                public void logError(ErrorMsg e) {

                                }

                                @Override
                                public void onNext(NetData<UserInfo.TimeStamp> data) {
                                    if (data.isSuccess()) {
                                        // For example, a server timestamp of 1,000,500 ms against
                                        // a local clock of 1,000,000 ms stores a difference of
                                        // +500.
                                        long diff = data.data.timeStamp - System.currentTimeMillis();
                                        UserManager.getInstance().setDifferenceTime(diff);
                                    }
                                }
                            });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return response;
    }

    /**
     * Returns true if the response declares a content encoding other than identity.
     */
    public final boolean isEncoded(Headers headers) {
        // For gzip this returns true and the body is left unread; a missing header or identity
        // returns false.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
