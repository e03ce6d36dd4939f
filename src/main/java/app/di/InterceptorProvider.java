/*
 * Static provider that gets a RequestInterceptor from the shared NetworkModule instance and passes
 * it through Dagger's not-null check for provides methods.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import interceptor.RequestInterceptor;

/**
 * @see NetworkModule
 */
public abstract class InterceptorProvider implements Factory {

    public static RequestInterceptor provideInterceptor() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideInterceptor());
    }

}
