/*
 * Declares the streamed chat request: a form post whose raw ResponseBody is handed back unparsed.
 */
package app.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface ChatStreamApi {
    @POST("api/v1/dialog/chatSSE")
    @FormUrlEncoded
    @Streaming
    Call<ResponseBody> chatStream(@Field("tool_id") String toolId,
                            @Field("question") String question,
                            @Field("question_id") String questionId,
                            @Field("need_tts") int needTts);
}
