/*
 * Static provider that has the shared NetworkModule build the OkHttpClient around the given
 * RequestInterceptor, then rejects a null result with Dagger's provides check.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import interceptor.RequestInterceptor;

import okhttp3.OkHttpClient;

/**
 * @see NetworkModule
 */
public abstract class OkHttpClientProvider implements Factory {

    public static OkHttpClient provideOkHttpClient(RequestInterceptor interceptor) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(interceptor));
    }

}
