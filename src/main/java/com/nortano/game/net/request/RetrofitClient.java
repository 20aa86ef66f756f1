/*
 * Builds one shared Retrofit instance over an OkHttp client with fixed timeouts and a disk cache,
 * and hands out service implementations from it. getInstance creates it lazily. The Context passed
 * on the first call supplies the cache directory, and contexts passed on later calls are ignored.
 */
package com.nortano.game.net.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nortano.game.FrivApplication;
import com.nortano.game.net.device.DeviceParams;

import java.io.IOException;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block
     * in getInstance.
     */
    private static volatile RetrofitClient instance;
    private Retrofit retrofit;

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    public static RetrofitClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one client.
                if (instance == null) {
                    instance = new RetrofitClient(context);
                }
            }
        }
        return instance;
    }

    private Context context;
    public RetrofitClient(Context context) {
        this(true, context);
    }

    public RetrofitClient(boolean useRxAdapter, Context context) {
        this.context = context;
        // The system property game.api.url, when set, replaces the default base URL.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("game.api.url", "https://api.game-service.example/api/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient());
        // Without the RxJava2 adapter, Retrofit cannot build calls for interfaces such as GameApi,
        // whose methods return Observable.
        if (useRxAdapter) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        retrofit = builder.build();
    }

    /**
     * Rebuilds each request with User-Id and User-Token headers taken from getUserId and
     * getUserToken, keeping the original method and body.
     */
    Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request originRequest = chain.request();
            final Request.Builder requestBuilder = originRequest.newBuilder()
                    .addHeader("User-Id", getUserId())
                    .addHeader("User-Token", getUserToken())
                    .method(originRequest.method(), originRequest.body());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    public String getUserId() {
        return "";
    }

    public String getUserToken() {
        return "";
    }

    private OkHttpClient createOkHttpClient() {
        // A connection must open within 10 seconds, and reads wait up to 20. Responses are cached
        // in the context's cache directory up to 10 * 1024 * 1024 = 10,485,760 bytes.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(context.getCacheDir(), 10 * 1024 * 1024))
                .build();
    }

    public static SortedMap<String,String> getUserParams() {
        return DeviceParams.getInstance().buildParams(FrivApplication.getInstance());
    }

}
