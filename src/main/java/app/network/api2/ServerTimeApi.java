/*
 * Declares a Retrofit GET to base_info/get_server_time that emits the server timestamp as an
 * Observable.
 */
package app.network.api2;

import io.zenvivo.base.user.UserInfo;
import io.zenvivo.network.retrofit.NetData;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ServerTimeApi {
    @GET("base_info/get_server_time")
    Observable<NetData<UserInfo.TimeStamp>> getServerTime();
}
