/*
 * Each method builds a new channel for the given context and params and calls its share once. Only
 * the Facebook method declares IllegalAccessException, which it throws when no activity resolves
 * for that app.
 */
package app.share.channel;

import android.content.Context;

public final class ShareDispatcher {
    public final void shareViaSystem(Context context, ShareParams shareParams) {
        new SystemShareChannel(context, shareParams).share();
    }

    public final void shareViaFacebook(Context context, ShareParams shareParams) throws IllegalAccessException {
        new FacebookShareChannel(context, shareParams).share();
    }

    public final void shareViaInstagram(Context context, ShareParams shareParams) {
        new InstagramShareChannel(context, shareParams).share();
    }

    public final void shareViaTwitter(Context context, ShareParams shareParams) {
        new TwitterShareChannel(context, shareParams).share();
    }

    public final void shareViaTikTok(Context context, ShareParams shareParams) {
        new TikTokShareChannel(context, shareParams).share();
    }
}
