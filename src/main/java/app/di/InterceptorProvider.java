package app.di;

import dagger.internal.Preconditions;

import interceptor.RequestInterceptor;

/**
 * @see NetworkModule
 */
public abstract class InterceptorProvider implements n6.a_2 {

    /**
     * Each call yields a new RequestInterceptor, since NetworkModule creates one per call.
     */
    public static RequestInterceptor provideInterceptor() {
        return Preconditions.d(NetworkModule.INSTANCE.provideInterceptor());
    }

}
