/*
 * Stand-in for the TikTok open SDK's com.bytedance.sdk.open.tiktok.common.model.BaseReq.
 */
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseReq {
}
