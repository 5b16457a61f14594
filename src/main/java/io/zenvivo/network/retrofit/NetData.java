package io.zenvivo.network.retrofit;

import app.network2.ApiResponse;

/**
 * The server's envelope {code, note, data}: ApiResponse plus the typed data.
 */
public class NetData<T> extends ApiResponse {

    public T data;
}
