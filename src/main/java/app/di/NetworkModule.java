package app.di;

import java.util.concurrent.TimeUnit;

import app.network.adapter.ApiResponseCallAdapterFactory;
import interceptor.RequestInterceptor;
import app.network.InquiryApi;
import app.network.ServerConfig;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Helper to create all network related dependencies.
 */
public final class NetworkModule {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final NetworkModule INSTANCE = new NetworkModule();

    public final Json provideJson() {
        return JsonKt.b(null, JsonConfigurer.INSTANCE, 1, null);
    }

    /**
     * Retrofit builds the implementation from the interface; the cast only narrows the returned
     * Object.
     */
    public final InquiryApi provideMonkeyApi(Retrofit retrofit) {
        Object api = retrofit.create(InquiryApi.class);
        return (InquiryApi) api;
    }

    /**
     * Builds a new interceptor on every call; nothing here caches it.
     */
    public final RequestInterceptor provideInterceptor() {
        return new RequestInterceptor();
    }

    public final OkHttpClient provideOkHttpClient(RequestInterceptor interceptor) {
        // HTTP logging is added, but with its level set to NONE
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(null, 1, null);
        logging.c(HttpLoggingInterceptor.Level.NONE);

        // Timeouts of 15 and 10 seconds
        return new OkHttpClient.Builder()
            .I(15L, TimeUnit.SECONDS)
            .d(10L, TimeUnit.SECONDS)
            .a(interceptor)
            .a(logging)
            .b();
    }

    /**
     * Needs the client and Json from the other providers, so those must exist first.
     */
    public final Retrofit provideRetrofit(OkHttpClient okHttpClient, Json json) {
        Retrofit retrofit = new Retrofit.Builder()
            .c(ServerConfig.INSTANCE.getBaseUrl())
            .b(d6.c_2.a(json, MediaType.e.a("application/json")))
            .a(new ApiResponseCallAdapterFactory())
            .g(okHttpClient)
            .e();

        return retrofit;
    }

    private NetworkModule() {}

}
