/*
 * Fetches version info and the global config; ToolEditPresenterImpl caches a successful config in
 * ChatCache before showing it.
 */
package app.network.api;

import io.reactivex.Observable;

import io.dormetro.chat.model.GlobalConfigInfo;
import io.dormetro.chat.model.versionUpdate.VersionInfo;
import io.zenvivo.network.retrofit.NetData;

import retrofit2.http.GET;

public interface VersionApi {
    @GET("api/v1/version/info")
    Observable<NetData<VersionInfo>> getVersionInfo();

    @GET("api/v1/system/config/get")
    Observable<NetData<GlobalConfigInfo>> getGlobalConfig();
}
