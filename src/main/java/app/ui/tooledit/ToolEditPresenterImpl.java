/*
 * Carries out the tool edit screen's server requests and routes each outcome back to a
 * ToolEditView. Each action runs its call on RxJava's io scheduler and observes on the Android
 * main thread. There, ErrorObserver callbacks map success, server codes and failures onto view
 * methods. Submitting goes through submitRequest, whose observer hands every response to
 * handleSubmitResult via the static onSubmitResult bridge. The only state is the view, fixed at
 * construction.
 */
package app.ui.tooledit;

import android.text.TextUtils;

import app.ChatCache;
import app.network.RetrofitManager;
import app.network.api.ToolApi;
import app.network.api.UserApi;
import app.network.api.VersionApi;
import app.network2.ErrorObserver;
import app.error.ErrorHandler;
import app.util.CollectionUtils;
import app.util.StringUtils;
import app.util.Toaster;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.dormetro.chat.R;
import io.dormetro.chat.model.CustomBodyTool;
import io.dormetro.chat.model.GlobalConfigInfo;
import io.zenvivo.base.BaseApplication;
import io.zenvivo.base.user.UserInfo;
import io.zenvivo.base.user.UserManager;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ToolEditPresenterImpl implements ToolEditPresenter {
    public final ToolEditView view;

    public ToolEditPresenterImpl(ToolEditView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }
    /**
     * Static bridge that the anonymous observer in submitRequest calls to reach
     * handleSubmitResult.
     */
    public static final void onSubmitResult(ToolEditPresenterImpl toolEditPresenterImpl, NetData it) {
        toolEditPresenterImpl.handleSubmitResult(it);
    }
    @Override // app.ui.tooledit.ToolEditPresenter
    public void updateNickname(String nickName) {
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        // The builder and JSON are created before the empty check but used only after it passes.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        JSONObject json = new JSONObject();
        // An empty name stops here, before any loading indicator or request; only
        // showEmptyNickname is called.
        if (TextUtils.isEmpty(nickName)) {
            this.view.showEmptyNickname();
            return;
        }
        try {
            // The same UserManager id fills both device_id and user_id.
            json.put("device_id", UserManager.getInstance().getIId());
            json.put("user_id", UserManager.getInstance().getIId());
            json.put("nickname", nickName);
            builder.addFormDataPart("user_info", json.toString());
            this.view.showLoading("", null);
            // The body is a form-data multipart whose single user_info part is the JSON text, not
            // separate fields.
            RetrofitManager.getInstance().getService(UserApi.class).submitUserInfo(builder.build()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<NetData<UserInfo.AccountInfo>>() {
                @Override
                public void logError(ErrorMsg errorMsg) {
                    // dismissToast runs first on both the error and the next path, following the
                    // showLoading call above.
                    ToolEditPresenterImpl.this.getView().dismissToast();
                    // Here -29 arrives as an int status code on ErrorMsg, while onNext checks the
                    // string code "-29"; both lead to onUserNotFound, so a change must touch both.
                    if (errorMsg != null && errorMsg.getStatus_code() == -29) {
                        ToolEditPresenterImpl.this.getView().onUserNotFound();
                    } else {
                        ErrorHandler.handleError(errorMsg);
                    }
                }

                @Override
                public void onNext(NetData<UserInfo.AccountInfo> data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    ToolEditPresenterImpl.this.getView().dismissToast();
                    if (data.isSuccess()) {
                        ToolEditPresenterImpl.this.getView().showAccountInfo(data.data);
                    } else if (Intrinsics.areEqual("-29", data.code)) {
                        ToolEditPresenterImpl.this.getView().onUserNotFound();
                    } else {
                        // Any other failed response falls back to the share_failed string, never a
                        // server note.
                        Toaster.Companion.showDefault(Toaster.companion, BaseApplication.instance.getString(R.string.share_failed), 0, 0, 6, null);
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException propagates to the caller as a RuntimeException after dismissToast,
            // with no view error callback.
            this.view.dismissToast();
            throw new RuntimeException(e);
        }
    }

    @Override // app.ui.tooledit.ToolEditPresenter
    public void loadGlobalConfig() {
        // No loading indicator is shown for this request.
        RetrofitManager.getInstance().getService(VersionApi.class).getGlobalConfig().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<NetData<GlobalConfigInfo>>() {
            @Override
            public void logError(ErrorMsg msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                // On failure the view gets showConfigError, and ErrorHandler also receives the
                // message.
                super.logError(msg);
                view.showConfigError();
                ErrorHandler.handleError(msg);
            }

            @Override
            public void onNext(NetData<GlobalConfigInfo> t) {
                Intrinsics.checkNotNullParameter(t, "t");
                super.onNext(t);
                if (t.isSuccess()) {
                    // The config is cached before the view sees it, so ChatCache already holds it
                    // when showGlobalConfig runs.
                    ChatCache.getInstance().setGlobalConfig(t.data);
                    GlobalConfigInfo data = t.data;
                    // A success with null data throws here, after setGlobalConfig has already
                    // received that null.
                    Intrinsics.checkNotNull(data);
                    view.showGlobalConfig(data);
                    return;
                }
                view.showConfigError();
            }
        });
    }

    @Override // app.ui.tooledit.ToolEditPresenter
    public void submitTool(CustomBodyTool customBodyTool, List<String> recommends) {
        Intrinsics.checkNotNullParameter(customBodyTool, "customBodyTool");
        Intrinsics.checkNotNullParameter(recommends, "recommends");
        // With no recommended questions the call returns silently: no loading, no request and no
        // view callback.
        if (CollectionUtils.isEmpty(recommends)) {
            return;
        }
        String newAvatarPath = customBodyTool.getNewAvatarPath();
        File file;
        File avatarFile = null;
        // The avatar is attached only if the path is non-blank and names an existing regular file;
        // a path to a missing file quietly submits tool_info alone.
        if (StringUtils.isNotBlank(newAvatarPath) && (file = new File(newAvatarPath)).exists() && file.isFile()) {
            avatarFile = file;
        }
        // From here every path reaches dismissToast, either in the catch below or in
        // submitRequest's observer.
        this.view.showLoading("", null);
        JSONObject json = new JSONObject();
        try {
            json.put("tool_id", customBodyTool.getToolId());
            json.put("tool_name", customBodyTool.getToolName());
            json.put("gender", customBodyTool.getGender());
            json.put("tool_description", customBodyTool.getToolDescription());
            json.put("tool_tone_id", customBodyTool.getToolToneId());
            json.put("tool_tone", customBodyTool.getToolTone());
            json.put("tool_setting", customBodyTool.getToolSetting());
            json.put("tool_greeting", customBodyTool.getToolGreeting());
            json.put("is_open", customBodyTool.getIsOpen());
            JSONArray array = new JSONArray();
            for (String recommend : recommends) {
                array.put(recommend);
            }
            json.put("recommended_question", array);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Both branches add tool_info; the avatar branch adds the tool_avatar part before it.
            if (avatarFile == null) {
                builder.addFormDataPart("tool_info", json.toString());
            } else {
                // The file part is always named avatar.png and typed image/png, whatever the
                // file's real format.
                builder.addFormDataPart("tool_avatar", "avatar.png", RequestBody.create(MediaType.parse("image/png"), avatarFile));
                builder.addFormDataPart("tool_info", json.toString());
            }
            submitRequest(builder);
        } catch (JSONException e) {
            this.view.dismissToast();
            throw new RuntimeException(e);
        }
    }

    @Override // app.ui.tooledit.ToolEditPresenter
    public void loadCustomTool(String toolId) {
        Intrinsics.checkNotNullParameter(toolId, "toolId");
        // No loading indicator is shown and this observer never calls dismissToast.
        RetrofitManager.getInstance().getService(ToolApi.class).getCustomToolInfo(toolId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<NetData<CustomBodyTool>>() {
            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                if (getView() != null) {
                    getView().showCustomToolError();
                }
            }

            @Override
            public void onNext(NetData<CustomBodyTool> t) {
                Intrinsics.checkNotNullParameter(t, "t");
                super.onNext(t);
                // An unsuccessful response and a success with null data both map to
                // showCustomToolError.
                if (!t.isSuccess() || t.data == null) {
                    if (getView() != null) {
                        getView().showCustomToolError();
                    }
                } else if (getView() != null) {
                    CustomBodyTool data = t.data;
                    Intrinsics.checkNotNull(data);
                    getView().showCustomTool(data);
                }
            }
        });
    }

    /**
     * Maps the create result. Success passes the returned string on, -25 asks for agreement and
     * -27 asks for a nickname. After that comes the server note if it is non-blank,
     * otherwise share_failed.
     */
    public final void handleSubmitResult(NetData<String> netData) {
        // A success with null data throws at the check below instead of reaching showToolCreated.
        if (netData.isSuccess()) {
            Intrinsics.checkNotNullExpressionValue(netData.data, "data.data");
            this.view.showToolCreated(netData.data);
        } else if (Intrinsics.areEqual("-25", netData.code)) {
            this.view.onAgreementRequired();
        } else if (Intrinsics.areEqual("-27", netData.code)) {
            this.view.onNicknameRequired();
        } else if (StringUtils.isNotBlank(netData.note)) {
            Toaster.Companion.showDefault(Toaster.companion, netData.note, 0, 0, 6, null);
        } else {
            Toaster.Companion.showDefault(Toaster.companion, BaseApplication.instance.getString(R.string.share_failed), 0, 0, 6, null);
        }
    }

    public final ToolEditView getView() {
        return this.view;
    }

    public final void submitRequest(MultipartBody.Builder builder) {
        // The observer calls dismissToast before any branching, so it follows submitTool's
        // showLoading on both callbacks.
        RetrofitManager.getInstance().getService(ToolApi.class).createCustomTool(builder.build()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<NetData<String>>() {
            @Override
            public void logError(ErrorMsg msg) {
                view.dismissToast();
                // A null ErrorMsg skips both code checks and goes straight to ErrorHandler.
                if (msg != null && msg.getStatus_code() == -25) {
                    view.onAgreementRequired();
                } else if (msg != null && msg.getStatus_code() == -27) {
                    view.onNicknameRequired();
                } else {
                    ErrorHandler.handleError(msg);
                }
            }

            @Override
            public void onNext(NetData<String> data) {
                Intrinsics.checkNotNullParameter(data, "data");
                view.dismissToast();
                // Every delivered response, successful or not, is interpreted by
                // handleSubmitResult.
                onSubmitResult(ToolEditPresenterImpl.this, data);
            }
        });
    }
}
