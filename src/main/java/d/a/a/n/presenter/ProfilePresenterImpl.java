/*
 * Builds a multipart form for either an avatar upload (requestCode 0) or a nickname change (any
 * other code), sends it through UserApi, and reports the result to ProfileView. Input is checked
 * first, and invalid input returns before the loading indicator appears or any request is made.
 * Server failures are handled in two places: logError maps numeric status codes, and
 * handleProfileResponse maps string codes on unsuccessful replies. Codes -25 and -29 lead to the
 * account-not-found and session-expired callbacks.
 */
package d.a.a.n.presenter;

import android.text.TextUtils;

import app.error.ErrorHandler;
import app.network.RetrofitManager;
import app.network.api.UserApi;
import app.network2.ErrorObserver;
import app.util.StringUtils;
import app.util.Toaster;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.dormetro.chat.R;
import io.zenvivo.base.BaseApplication;
import io.zenvivo.base.user.UserInfo;
import io.zenvivo.base.user.UserManager;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfilePresenterImpl implements ProfilePresenter {

    public final ProfileView view;

    public ProfilePresenterImpl(ProfileView view) {
        this.view = view;
    }

    @Override
    public void submitProfile(String nickname, String avatarPath, int requestCode) {
        // A blank path, or a path that is not an existing regular file, leaves avatarFile null.
        File avatarFile;
        if (StringUtils.isNotBlank(avatarPath)) {
            avatarFile = new File(avatarPath);
            if (!avatarFile.exists() || !avatarFile.isFile()) {
                avatarFile = null;
            }
        } else {
            avatarFile = null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        JSONObject info = new JSONObject();

        // An avatar upload needs a valid file. Without one it shows an upload-failure toast and
        // sends nothing.
        if (requestCode == 0) { // upload avatar
            if (avatarFile == null) {
                Toaster.show(BaseApplication.instance.getString(R.string.avatar_upload_fail));
                return;
            }
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), avatarFile);
            try {
                // device_id and user_id both receive the same getIId value, in both branches.
                info.put("device_id", UserManager.getInstance().getIId());
                info.put("user_id", UserManager.getInstance().getIId());
            } catch (JSONException e) {
                view.dismissToast();
                // The loading indicator is dismissed before the JSON failure is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
            builder.addFormDataPart("user_avatar", "avatar.png", body);
        } else {
            // Catches both a null and an empty nickname. A nickname of only spaces passes this
            // check.
            if (TextUtils.isEmpty(nickname)) {
                view.showNicknameEmpty();
                return;
            }
            try {
                info.put("device_id", UserManager.getInstance().getIId());
                info.put("user_id", UserManager.getInstance().getIId());
                info.put("nickname", nickname);
            } catch (JSONException e) {
                view.dismissToast();
                throw new RuntimeException(e);
            }
        }
        // Both branches send user_info. Only the avatar branch also adds the user_avatar file
        // part.
        builder.addFormDataPart("user_info", info.toString());
        // Shown only after validation passes, so the early returns never leave an indicator
        // showing.
        view.showLoading("", null);
        sendProfileRequest(builder, requestCode);
    }

    public final void sendProfileRequest(MultipartBody.Builder builder, int requestCode) {
        RetrofitManager.getInstance().getService(UserApi.class).submitUserInfo(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<UserInfo.AccountInfo>>() {
                    @Override
                    public void logError(ErrorMsg msg) {
                        getView().dismissToast();
                        // Mapping example: status -25 calls onAccountNotFound, -29 calls
                        // onSessionExpired, and null or any other code goes to ErrorHandler.
                        if (msg != null && msg.getStatus_code() == -25) {
                            getView().onAccountNotFound();
                        } else if (msg == null || msg.getStatus_code() != -29) {
                            ErrorHandler.handleError(msg);
                        } else {
                            getView().onSessionExpired();
                        }
                    }

                    @Override
                    public void onNext(NetData<UserInfo.AccountInfo> data) {
                        getView().dismissToast();
                        // requestCode is carried through so the reply can be routed to the created
                        // or the updated callback.
                        handleProfileResponse(requestCode, data);
                    }
                });
    }

    /**
     * A success sends the returned AccountInfo to onAccountCreated for code 0 or onProfileUpdated
     * otherwise, then dismisses the indicator again.
     */
    public final void handleProfileResponse(int requestCode, NetData<UserInfo.AccountInfo> data) {
        if (data.isSuccess()) {
            if (requestCode == 0) {
                this.view.onAccountCreated(data.data);
            } else {
                this.view.onProfileUpdated(data.data);
            }
            this.view.dismissToast();
            return;
        }
        // Each request type checks only its own code. For example, a reply coded "-29" to an
        // avatar upload (requestCode 0) falls through to the generic network-error toast.
        if (requestCode == 0) {
            if ("-25".equals(data.code)) {
                this.view.onAccountNotFound();
                return;
            }
        } else if ("-29".equals(data.code)) {
            this.view.onSessionExpired();
            return;
        }
        Toaster.show(BaseApplication.instance.getString(R.string.net_error_tips));
    }

    public final ProfileView getView() {
        return view;
    }
}
