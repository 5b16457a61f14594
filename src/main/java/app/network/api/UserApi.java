package app.network.api;

import d.c.l;

import h.e0;

import io.zenvivo.base.user.UserInfo;
import io.zenvivo.network.retrofit.NetData;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * User endpoints. At init, the device and version details go as separate form fields.
 */
public interface UserApi {
    @POST("api/v1/user/init")
    @FormUrlEncoded
    l<NetData<Object>> initUser(@Field("device_model") String deviceModel,
                                @Field("system_version") String systemVersion,
                                @Field("app_version") String appVersion,
                                @Field("device_type") String deviceType,
                                @Field("device_os_version") String deviceOSVersion);

    @POST("api/v1/user/fcm/bind")
    @FormUrlEncoded
    l<NetData<Object>> bindFcmToken(@Field("token") String token);

    @GET("api/v1/user/info/get")
    l<NetData<UserInfo.AccountInfo>> getUserInfo();

    /**
     * Takes a prebuilt body. ToolEditPresenterImpl fills it with user_info JSON that holds
     * device_id, user_id and nickname.
     */
    @POST("api/v1/user/info/submit")
    l<NetData<UserInfo.AccountInfo>> submitUserInfo(@Body e0 requestBody);
}
