/*
 * Looks up a push by its id, returning the same AccostResponse model that AccostApi.accost yields.
 */
package app.network.api;

import io.reactivex.Observable;

import io.dormetro.chat.model.AccostResponse;
import io.zenvivo.network.retrofit.NetData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushApi {
    @POST("api/v1/dialog/push/info")
    @FormUrlEncoded
    Observable<NetData<AccostResponse>> getPushInfo(@Field("push_id") String pushId);
}
