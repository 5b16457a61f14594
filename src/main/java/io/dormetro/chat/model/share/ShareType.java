/*
 * Lists the share targets. create turns each target into a ShareItemInfo that carries the icon
 * drawable chosen for it.
 */
package io.dormetro.chat.model.share;

import io.dormetro.chat.R;

public enum ShareType {

    INSTAGRAM,

    TIKTOK,

    FACEBOOK,

    TWITTER,

    SYSTEM,

    SAVE;

    public ShareItemInfo create() {

        // res starts at 0, and the check after the switch treats that value as no icon found.
        int res = 0;

        switch (this) {
            case INSTAGRAM:
                res = R.drawable.icon_share_ins;
                break;
            case TIKTOK:
                res = R.drawable.icon_share_tiktok;
                break;
            case FACEBOOK:
                res = R.drawable.icon_share_facebook;
                break;
            case TWITTER:
                res = R.drawable.icon_share_twitter;
                break;
            case SYSTEM:
                res = R.drawable.icon_share_more;
                break;
            case SAVE:
                res = R.drawable.icon_share_download;
                break;
        }

        // A res still 0 after the switch makes create return null instead of an item, so callers
        // must allow for a null result.
        if (res == 0) {
            return null;
        }

        return new ShareItemInfo(this, res);
    }

}
