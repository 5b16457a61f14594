package app.share.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import lib.utils.intent.IntentUtils;

import io.dormetro.chat.share.channel.ShareMimeType;

import java.io.File;

public final class SystemShareChannel extends ShareChannel {
    public SystemShareChannel(Context context, ShareParams shareParams) {
        super(context, shareParams);
    }

    public void share() {
        Intent intent = new Intent("android.intent.action.SEND");
        // Stays Uri.EMPTY when no file is set. The targeted branch still grants permission on it.
        Uri uri = Uri.EMPTY;
        String str2 = "*/*";
        if (getParams().getShareFile() != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                if (getParams().getMimeType() == ShareMimeType.VIDEO) {
                    uri = IntentUtils.getVideoContentUri(getContext(), getParams().getShareFile());
                } else {
                    Context context = getContext();
                    File shareFile = getParams().getShareFile();
                    // The authority must match a declared FileProvider, or getUriForFile throws.
                    uri = FileProvider.getUriForFile(context, "io.dormetro.chat.fileProvider", shareFile);
                }
                // 3 sets the read and write URI grant flags for the receiving activity.
                intent.addFlags(3);
            } else {
                File shareFile2 = getParams().getShareFile();
                uri = Uri.fromFile(shareFile2);
            }
            intent.putExtra("android.intent.extra.STREAM", uri);
        }
        if (!TextUtils.isEmpty(getParams().getText())) {
            intent.putExtra("android.intent.extra.TEXT", getParams().getText());
        }
        if (!TextUtils.isEmpty(getParams().getExtraText())) {
            // Both write EXTRA_TEXT, so a non-empty extraText replaces text.
            intent.putExtra("android.intent.extra.TEXT", getParams().getExtraText());
        }
        intent.putExtra("android.intent.extra.TITLE", getParams().getTitle());
        intent.putExtra("android.intent.extra.SUBJECT", getParams().getSubject());
        ShareMimeType mimeType = getParams().getMimeType();
        if (mimeType != null) {
            switch (mimeType) {
                case IMAGE:
                    str2 = "image/*";
                    break;
                case VIDEO:
                    str2 = "video/*";
                    break;
                case TEXT:
                    str2 = "text/plain";
                    break;
                default:
                    break;
            }
        }
        intent.setType(str2);
        if (TextUtils.isEmpty(getParams().getPackageName())) {
            Intent createChooser = Intent.createChooser(intent, getParams().getTitle());
            // The plain intent is resolved, not the chooser. With no handler the method returns
            // without starting anything.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(createChooser);
                return;
            }
            return;
        }
        // This branch has no resolve check, so an uninstalled package makes startActivity throw.
        // Flag 1 grants read access to the URI.
        intent.setPackage(getParams().getPackageName());
        getContext().grantUriPermission(getParams().getPackageName(), uri, 1);
        getContext().startActivity(intent);
    }
}
