/*
 * Stand-in for the TikTok open SDK's com.bytedance.sdk.open.tiktok.share.Share: only the answer to
 * a share.
 */
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public final class Share {
    public static final int SHARE_RESP = 4;

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return SHARE_RESP;
        }
    }
}
