/*
 * Base for share channels. It holds the context and ShareParams given at construction, and each
 * subclass reads them through these getters in its own share method.
 */
package app.share.channel;

import android.content.Context;

public abstract class ShareChannel {
    public final Context context;
    public final ShareParams params;

    public ShareChannel(Context context, ShareParams shareParams) {
        this.context = context;
        this.params = shareParams;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ShareParams getParams() {
        return this.params;
    }
}
