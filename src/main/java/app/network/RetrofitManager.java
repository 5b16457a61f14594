/*
 * Builds and caches the Retrofit used for API interfaces. getService lazily creates the Retrofit
 * through initDefault, then creates each interface proxy once and reuses it from serviceCache,
 * keyed by the interface's canonical name. The base URL is EnvironmentConfig's first host, and
 * bodies are converted with a Gson that writes null fields. createRetrofit builds a separate,
 * uncached Retrofit that has only the two header interceptors and no converter or call adapter.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network2.CancelDuplicateInterceptor;
import app.network2.ResponseUnwrapInterceptor;
import logger.Logger;
import app.network.interceptor.HeaderInterceptor;
import app.network.interceptor.ResponseInterceptor;
import app.network.interceptor.TimingInterceptor;
import app.storage.KvStore;

import io.zenvivo.base.retrofit.interceptor.LoggerInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static volatile RetrofitManager instance;

    public Retrofit retrofit;
    public static final Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // With serializeNulls, Gson writes fields whose value is null instead of leaving them out.
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
    }

    public HashMap<String, Object> serviceCache = new HashMap<>();

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public static synchronized Retrofit createRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new app.network2.HeaderInterceptor());
        // 60 * 1000 ms gives a 60-second write, read and connect timeout.
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);

        return new Retrofit.Builder()
                .baseUrl(EnvironmentConfig.getInstance().getHost(0))
                .client(builder.build()).build();
    }

    public synchronized <T> T getService(Class<T> clazz) {
        // initDefault runs on every lookup so that retrofit is non-null before create is called;
        // after the first call it leaves retrofit as it is.
        initDefault();
        Object service = serviceCache.get(clazz.getCanonicalName());
        if (service == null) {
            service = retrofit.create(clazz);
            // Both the lookup and the insert here happen under the manager's lock, because this
            // method is synchronized.
            serviceCache.put(clazz.getCanonicalName(), service);
        }
        // The cast is unchecked, but the stored object is the proxy that create built for this
        // same class, so it matches T.
        return (T) service;
    }

    public final synchronized void initDefault() {
        initWithBaseUrl(EnvironmentConfig.getInstance().getHost(0));
    }

    public final synchronized void initWithBaseUrl(String baseUrl){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Requests pass the interceptors in the order they are added, from this header interceptor
        // through TimingInterceptor, and responses pass them in reverse order; the optional
        // logger, added last, sits closest to the network.
        builder.addInterceptor(new app.network2.HeaderInterceptor());
        builder.addInterceptor(new ResponseUnwrapInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new CancelDuplicateInterceptor());
        builder.addInterceptor(new ResponseInterceptor());
        builder.addInterceptor(new TimingInterceptor());
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // log_state is read on every call, but only the client from the first call is kept, so its
        // value at that moment decides whether logging is attached.
        boolean isLogEnable = KvStore.getDefault().getBoolean("log_state", false);
        if (isLogEnable) {
            LoggerInterceptor logInterceptor = new LoggerInterceptor(new LoggerInterceptor.Logger() {
                @Override
                public void log(String value) {
                    Logger.error(value);
                }
            });
            logInterceptor.setLevel(LoggerInterceptor.Level.ALL);
            builder.addInterceptor(logInterceptor);
        }
        OkHttpClient client = builder.build();
        // The Retrofit is built once, and later calls leave it and its client unchanged.
        // EnvironmentConfig.load must already have run so that initDefault's getHost(0) yields a host.
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

}
