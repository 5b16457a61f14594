/*
 * Sends through the system share intent aimed at the Instagram package. That package name is
 * written into the caller's ShareParams before delegating.
 */
package app.share.channel;

import android.content.Context;

public final class InstagramShareChannel extends ShareChannel {
    public InstagramShareChannel(Context context, ShareParams shareParams) {
        super(context, shareParams);
    }

    public void share() {
        getParams().setPackageName("com.instagram.android");
        new SystemShareChannel(getContext(), getParams()).share();
    }
}
