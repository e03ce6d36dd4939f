/*
 * Dagger module that builds the HTTP stack in a chain. The RequestInterceptor goes into the
 * OkHttpClient. That client and the configured Json go into Retrofit. Retrofit then yields the
 * InquiryApi implementation. Each provides method only uses its parameters, so Dagger supplies
 * them in this order.
 */
package app.di;

import java.util.concurrent.TimeUnit;

import app.network.adapter.ApiResponseCallAdapterFactory;
import interceptor.RequestInterceptor;
import app.network.InquiryApi;
import app.network.ServerConfig;

import dagger.Module;
import dagger.Provides;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

/**
 * Helper to create all network related dependencies.
 */
@Module
public final class NetworkModule {

    /**
     * Shared instance of the Provider hand-copies; Dagger creates its own through the package-private
     * constructor.
     */
    public static final NetworkModule INSTANCE = new NetworkModule();

    @Provides
    public final Json provideJson() {
        // Starts from the default Json settings and applies the JsonConfigurer lambda on top of
        // them.
        return JsonKt.Json(Json.Default, JsonConfigurer.INSTANCE);
    }

    @Provides
    public final InquiryApi provideMonkeyApi(Retrofit retrofit) {
        // Retrofit returns a proxy in which each InquiryApi method call becomes an HTTP request;
        // the cast is needed because the result is held as Object.
        Object api = retrofit.create(InquiryApi.class);
        return (InquiryApi) api;
    }

    @Provides
    public final RequestInterceptor provideInterceptor() {
        return new RequestInterceptor();
    }

    /**
     * Application interceptors run in the order added, so the logging interceptor sees a request
     * after RequestInterceptor has handled it.
     */
    @Provides
    public final OkHttpClient provideOkHttpClient(RequestInterceptor interceptor) {
        // HTTP logging is added, but with its level set to NONE
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Timeouts of 15 and 10 seconds
        return new OkHttpClient.Builder()
            .readTimeout(15L, TimeUnit.SECONDS)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(logging)
            .build();
    }

    @Provides
    public final Retrofit provideRetrofit(OkHttpClient okHttpClient, Json json) {
        // Retrofit's baseUrl throws if the configured URL's path does not end with a slash, so a
        // bad ServerConfig value fails here when the graph is built.
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ServerConfig.INSTANCE.getBaseUrl())
            .addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")))
            .addCallAdapterFactory(new ApiResponseCallAdapterFactory())
            .client(okHttpClient)
            .build();

        return retrofit;
    }

    NetworkModule() {}

}
