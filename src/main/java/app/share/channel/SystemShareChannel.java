package app.share.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import lib.utils.intent.IntentUtils;

import io.dormetro.chat.share.channel.ShareMimeType;

public final class SystemShareChannel extends ShareChannel {
    public SystemShareChannel(Context context, ShareParams shareParams) {
        super(context, shareParams);
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // When there is no file, Uri.EMPTY stays and is still passed to grantUriPermission in the
        // targeted branch.
        Uri uri = Uri.EMPTY;
        String type = "*/*";
        if (getParams().getShareFile() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (getParams().getMimeType() == ShareMimeType.VIDEO) {
                    uri = IntentUtils.getVideoContentUri(getContext(), getParams().getShareFile());
                } else {
                    uri = FileProvider.getUriForFile(getContext(), "io.dormetro.chat.fileProvider", getParams().getShareFile());
                }
                // Read and write URI grants for the receiving activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(getParams().getShareFile());
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        if (!TextUtils.isEmpty(getParams().getText())) {
            intent.putExtra(Intent.EXTRA_TEXT, getParams().getText());
        }
        if (!TextUtils.isEmpty(getParams().getExtraText())) {
            // extraText goes under the same EXTRA_TEXT key after text, so when both are set
            // extraText replaces text.
            intent.putExtra(Intent.EXTRA_TEXT, getParams().getExtraText());
        }
        // Title and subject are added even when null.
        intent.putExtra(Intent.EXTRA_TITLE, getParams().getTitle());
        intent.putExtra(Intent.EXTRA_SUBJECT, getParams().getSubject());
        ShareMimeType mimeType = getParams().getMimeType();
        if (mimeType != null) {
            switch (mimeType) {
                case IMAGE:
                    type = "image/*";
                    break;
                case VIDEO:
                    type = "video/*";
                    break;
                case TEXT:
                    type = "text/plain";
                    break;
                default:
                    break;
            }
        }
        intent.setType(type);
        if (TextUtils.isEmpty(getParams().getPackageName())) {
            Intent createChooser = Intent.createChooser(intent, getParams().getTitle());
            // This resolves the plain intent, not the chooser. When nothing can handle it, the
            // method returns without any message.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(createChooser);
                return;
            }
            return;
        }
        // This branch has no resolve check, so an uninstalled package makes startActivity throw.
        intent.setPackage(getParams().getPackageName());
        // Explicit read grant for the target package, in addition to the intent flags that are
        // added only on N and later.
        getContext().grantUriPermission(getParams().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().startActivity(intent);
    }
}
