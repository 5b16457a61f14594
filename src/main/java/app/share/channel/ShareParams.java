/*
 * Mutable holder for everything a share needs: file, MIME type, text fields and an optional target
 * package. The Instagram, Twitter and TikTok channels overwrite packageName, so an instance reused
 * across shares keeps the last package set.
 */
package app.share.channel;

import io.dormetro.chat.share.channel.ShareMimeType;

import java.io.File;

public final class ShareParams {
    /**
     * extraText, text and subject have getters but no setters, so callers set them through the
     * public fields.
     */
    public String extraText;
    public ShareMimeType mimeType;
    public String packageName;
    public String subject;
    public File shareFile;
    public String text;
    public String title;

    public final String getExtraText() {
        return this.extraText;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final File getShareFile() {
        return this.shareFile;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ShareMimeType getMimeType() {
        return this.mimeType;
    }

    public final void setMimeType(ShareMimeType mimeType) {
        this.mimeType = mimeType;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setShareFile(File file) {
        this.shareFile = file;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
