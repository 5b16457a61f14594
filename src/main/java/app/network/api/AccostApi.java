/*
 * Retrofit declarations for three form-encoded dialog calls, each emitting the server's NetData
 * envelope on an Observable.
 */
package app.network.api;

import io.reactivex.Observable;

import io.dormetro.chat.model.AccostResponse;
import io.zenvivo.network.retrofit.NetData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccostApi {

    @POST("api/v1/dialog/accost")
    @FormUrlEncoded
    Observable<NetData<AccostResponse>> accost(@Field("empty") String empty);

    /**
     * up_or_down is sent as a plain int; this interface sets no range on it.
     */
    @POST("api/v1/dialog/upordown")
    @FormUrlEncoded
    Observable<NetData<Object>> upOrDown(@Field("tool_id") String tool_id, @Field("question_id") String question_id,
                                @Field("answer_id") String answer_id, @Field("up_or_down") int up_or_down);

    @FormUrlEncoded
    @POST("api/v1/dialog/delete")
    Observable<NetData<Object>> deleteTool(@Field("tool_id") String tool_id);
}
