/*
 * Builds a new OkHttpClient on each invoke, with 20-second connect and read timeouts.
 */
package io.zenvivo.network.download

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object DownloadClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .build()
    }

}
