/*
 * Sends through the system share intent aimed at the Twitter package. That package name is written
 * into the given ShareParams first.
 */
package app.share.channel;

import android.content.Context;

public final class TwitterShareChannel extends ShareChannel {
    public TwitterShareChannel(Context context, ShareParams shareParams) {
        super(context, shareParams);
    }

    public void share() {
        getParams().setPackageName("com.twitter.android");
        new SystemShareChannel(getContext(), getParams()).share();
    }
}
