/*
 * Stand-in for the TikTok open SDK's com.bytedance.sdk.open.tiktok.common.model.BaseResp.
 */
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseResp {
}
