package app.di;

import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * @see NetworkModule
 */
public abstract class RetrofitProvider implements n6.a_2 {

    /**
     * Both arguments go straight to NetworkModule, and each call builds a new Retrofit instance.
     */
    public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Json json) {
        return Preconditions.d(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, json));
    }

}
