/*
 * Shares to TikTok through SystemShareChannel. It picks whichever of two TikTok package names is
 * installed and shows an error toast when neither is.
 */
package app.share.channel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import io.dormetro.chat.R;

import app.core.base.ui.ToastUtil;

public final class TikTokShareChannel extends ShareChannel {
    public TikTokShareChannel(Context context, ShareParams shareParams) {
        super(context, shareParams);
    }

    public final boolean isAppInstalled(Context context, String packageName) {
        // Returns false for a null or empty name and for any package the PackageManager reports as
        // not found. The lookup exception is printed, not rethrown.
        boolean installed = false;
        if (packageName != null && packageName.length() != 0) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null) {
                installed = true;
            }
        }
        return installed;
    }

    public void share() {
        boolean musicallyInstalled = isAppInstalled(getContext(), "com.zhiliaoapp.musically");
        boolean trillInstalled = isAppInstalled(getContext(), "com.ss.android.ugc.trill");
        // musically is preferred. trill is used only when musically is missing and trill is
        // present. When neither is installed, the toast is shown and nothing is shared.
        if (musicallyInstalled) {
            getParams().setPackageName("com.zhiliaoapp.musically");
        } else if (!trillInstalled) {
            ToastUtil.INSTANCE.showToast(getContext().getString(R.string.no_app), R.drawable.icon_toast_error);
            return;
        } else {
            getParams().setPackageName("com.ss.android.ugc.trill");
        }
        // The chosen package name has already been written into the caller's ShareParams at this
        // point.
        new SystemShareChannel(getContext(), getParams()).share();
    }
}
