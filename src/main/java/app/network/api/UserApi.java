/*
 * Retrofit declarations for registering the device, binding an FCM token, and reading or
 * submitting account info, each wrapped in NetData.
 */
package app.network.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import io.zenvivo.base.user.UserInfo;
import io.zenvivo.network.retrofit.NetData;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {
    /**
     * All five device values go as form fields; Retrofit omits any field whose value is null.
     */
    @POST("api/v1/user/init")
    @FormUrlEncoded
    Observable<NetData<Object>> initUser(@Field("device_model") String deviceModel,
                                @Field("system_version") String systemVersion,
                                @Field("app_version") String appVersion,
                                @Field("device_type") String deviceType,
                                @Field("device_os_version") String deviceOSVersion);

    @POST("api/v1/user/fcm/bind")
    @FormUrlEncoded
    Observable<NetData<Object>> bindFcmToken(@Field("token") String token);

    @GET("api/v1/user/info/get")
    Observable<NetData<UserInfo.AccountInfo>> getUserInfo();

    /**
     * ToolEditPresenterImpl.updateNickname sends a multipart body here with one user_info part
     * holding JSON text.
     */
    @POST("api/v1/user/info/submit")
    Observable<NetData<UserInfo.AccountInfo>> submitUserInfo(@Body RequestBody requestBody);
}
