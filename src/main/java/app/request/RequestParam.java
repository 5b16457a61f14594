/*
 * Base for queued request parameters, carrying the id that selects config and settings for each
 * request.
 */
package app.request;

/**
 * 每一次请求的请求参数项
 */

public abstract class RequestParam {
    public int requestId;
    /**
     * 请求构造方法
     *
     * @param requestId 请求ID
     */
    public RequestParam(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the clock at each call, not at construction, so two calls can differ.
     */
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public final int getRequestId() {
        return requestId;
    }

    /**
     * 请求类型
     *
     * @return 类型
     */
    public abstract int getType();

    /**
     * 请求是否是可忽略的
     *
     * @return 可忽略
     */
    public boolean isSkippable() {
        return false;
    }
}
