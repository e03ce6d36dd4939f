package app.di;

import dagger.internal.Preconditions;

import interceptor.RequestInterceptor;

import okhttp3.OkHttpClient;

/**
 * @see NetworkModule
 */
public abstract class OkHttpClientProvider implements n6.a_2 {

    /**
     * Forwards to NetworkModule, so each call builds a separate client around the given
     * interceptor.
     */
    public static OkHttpClient provideOkHttpClient(RequestInterceptor interceptor) {
        return Preconditions.d(NetworkModule.INSTANCE.provideOkHttpClient(interceptor));
    }

}
