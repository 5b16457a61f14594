/*
 * Retrofit declarations for tool categories, the tool list, favorites, status, creating, reading
 * and deleting custom characters, the default assistant and agreement text. Every call emits a
 * NetData envelope on an Observable. ToolEditPresenterImpl uses createCustomTool and
 * getCustomToolInfo.
 */
package app.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import io.dormetro.chat.model.BodyTool;
import io.dormetro.chat.model.CustomBodyTool;
import io.dormetro.chat.model.GeneralAssistantModel;
import io.dormetro.chat.model.ToolCategory;
import io.zenvivo.network.retrofit.NetData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * createCustomTool takes a caller-built multipart body; ToolEditPresenterImpl sends a tool_info
 * JSON part plus an optional tool_avatar file part.
 */
public interface ToolApi {

    // 添加标签或移除标签
    @POST("api/v1/tool/favorite")
    @FormUrlEncoded
    Observable<NetData<String>> favoriteTool(@Field("tool_id") String tool_id, @Field("op") int op);

    // 获取工具状态
    @GET("api/v2/tool/status")
    Observable<NetData<JsonObject>> getToolStatus(@Query("tool_id") String tool_id);

    // 获取工具分类
    @GET("api/v1/tool/category")
    Observable<NetData<List<ToolCategory>>> getToolCategories();

    // 创建自定义虚拟人
    @POST("api/v2/tool/custom/create")
    Observable<NetData<String>> createCustomTool(@Body RequestBody requestBody);

    // 获取tool列表
    @GET("api/v3/tool/list")
    Observable<NetData<List<BodyTool>>> getToolList();

    // 获取自定义虚拟人信息
    @GET("api/v2/tool/custom/info")
    Observable<NetData<CustomBodyTool>> getCustomToolInfo(@Query("tool_id") String tool_id);

    // 删除自定义虚拟人
    @FormUrlEncoded
    @POST("api/v2/tool/custom/delete")
    Observable<NetData<Object>> deleteCustomTool(@Field("tool_id") String tool_id);

    // 获取默认的Assistant Model
    @GET("api/v1/assistant/info")
    Observable<NetData<GeneralAssistantModel>> getAssistantInfo();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative paths above; the language header is set per call.
     */
    @GET("/aichat/api/v1/agreement/info")
    Observable<NetData<String>> getAgreement(@Header("Accept-Language") String language, @Query("type") int type);
}
