/*
 * Retrofit declarations to post a feedback questionnaire and fetch the feedback list, both wrapped
 * in NetData.
 */
package app.network.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import io.dormetro.chat.model.FeedBackModel;
import io.zenvivo.network.retrofit.NetData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface FeedbackApi {

    /**
     * The caller builds the whole request body, so its encoding and content type are decided
     * there.
     */
    @POST("api/v1/feedback/qnr/create")
    Observable<NetData<Object>> submitFeedback(@Body RequestBody requestBody);

    /**
     * 获取反馈列表
     */
    @GET("api/v1/feedback/qnr/info")
    Observable<NetData<List<FeedBackModel>>> getFeedbackList();

}
