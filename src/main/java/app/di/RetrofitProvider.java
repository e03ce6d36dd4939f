/*
 * Static provider that passes the OkHttpClient and Json to the shared NetworkModule to build
 * Retrofit, then rejects a null result with Dagger's provides check.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * @see NetworkModule
 */
public abstract class RetrofitProvider implements Factory {

    public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Json json) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, json));
    }

}
