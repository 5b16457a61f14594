/*
 * Decides whether version info from the server calls for an update prompt, and shows the prompt.
 * requestVersionInfo fetches the info off the main thread and delivers it on the main thread. It
 * passes the android entry through handleUpdate to checkVersion, which uses isVersionGreater to
 * compare the low and high version strings against the built-in "1.7.0". checkVersion then opens
 * UpdateDialog in forced or optional mode. The checker holds no state, and callers reach the
 * shared instance through getInstance.
 */
package app.chat.update;

import android.app.Activity;
import android.content.Context;

import app.network.RetrofitManager;
import app.network.api.VersionApi;
import app.network2.ErrorObserver;
import app.util.StringUtils;
import app.util.Toaster;
import app.util.net.NetworkUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.dormetro.chat.R;
import io.dormetro.chat.model.versionUpdate.NewVersionInfo;
import io.dormetro.chat.model.versionUpdate.VersionInfo;
import io.zenvivo.network.retrofit.ErrorMsg;
import io.zenvivo.network.retrofit.NetData;

public class UpdateChecker {

    public static void handleUpdate(UpdateChecker updateChecker, Context context, NewVersionInfo versionInfo) {
        updateChecker.checkVersion(context, versionInfo);
    }

    public static UpdateChecker getInstance() {
        return UpdateCheckerHolder.getInstance();
    }

    public static class UpdateCheckerHolder {
        /**
         * The holder's static field is built when the holder class is first initialized, which
         * happens on the first getInstance call.
         */
        public static UpdateChecker instance = new UpdateChecker();

        public static UpdateChecker getInstance() {
            return instance;
        }
    }

    public UpdateChecker() {

    }

    public final boolean isNewerVersion(String newVersion) {
        return isVersionGreater(newVersion);
    }


    public final void checkVersion(Context context, NewVersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        // If version_low is newer than "1.7.0", the dialog opens forced. Otherwise, if
        // version_high is newer, the dialog opens optional. If neither is newer, nothing is shown.
        // Any exception is printed and swallowed.
        try {
            if (isNewerVersion(versionInfo.version_low)) {
                showUpdateDialog(context, true, versionInfo);
            } else if (isNewerVersion(versionInfo.version_high)) {
                showUpdateDialog(context, false, versionInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void requestVersionInfo(final Context context) {
        RetrofitManager.getInstance().getService(VersionApi.class)
                .getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<NetData<VersionInfo>>() {
                    @Override
                    public void logError(ErrorMsg error) {

                    }

                    @Override
                    public void onNext(NetData<VersionInfo> response) {
                        if (response.isSuccess() && response != null) {
                            handleUpdate(UpdateChecker.this, context, response.data.android);
                        }
                    }
                });
    }

    public final void showUpdateDialog(final Context context, boolean forced, NewVersionInfo model) {
        // A finishing or destroyed Activity has no usable window, so no dialog is shown for it;
        // contexts that are not an Activity go straight on.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        UpdateDialog dialog = new UpdateDialog(context, new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdate() {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    Toaster.show(context.getResources().getString(R.string.toast_no_net));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // show must come first because the dialog finds its views in onCreate, which runs on the
        // first show; binding earlier would touch null view fields.
        dialog.show();
        dialog.bindVersionInfo(model, forced);
    }

    /**
     * 判断给定版本号是否高于当前版本 1.7.0,段数多者更高,段数相同时逐段比较
     *
     * @param newVersionName
     * @return isNewer
     */
    public boolean isVersionGreater(String newVersionName) {
        boolean isNewer = false;
        if (StringUtils.isNotEmpty(newVersionName)) {
            String[] newVerArr = newVersionName.split("\\.");
            if (newVerArr == null || newVerArr.length == 0) {
                return false;
            }
            String[] curVerArr = "1.7.0".split("\\.");
            if (curVerArr == null || curVerArr.length == 0) {
                return false;
            }
            if (newVerArr.length > curVerArr.length) {
                return true;
            } else if (newVerArr.length < curVerArr.length) {
                return false;
            } else {
                for (int i = 0; i < newVerArr.length; i++) {
                    try {
                        int newValue = Integer.valueOf(newVerArr[i]);
                        int curValue = Integer.valueOf(curVerArr[i]);
                        if (newValue > curValue) {
                            return true;
                        } else if (newValue < curValue) {
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return isNewer;
    }
}
