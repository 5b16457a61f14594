/*
 * Describes one share option: its ShareType, a drawable resource id that ShareType.create
 * supplies, and a channel name and follow text that start null until their setters run.
 */
package io.dormetro.chat.model.share;

public class ShareItemInfo {

    private String channelName;

    private String followText;

    private ShareType shareType;

    private int resId;

    /**
     * Only the type and resource id are set here, so callers that need channelName or followText
     * must set them afterwards.
     */
    public ShareItemInfo(ShareType shareType, int resId) {
        this.shareType = shareType;
        this.resId = resId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getFollowText() {
        return followText;
    }

    public int getResId() {
        return resId;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setFollowText(String followText) {
        this.followText = followText;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }
}
