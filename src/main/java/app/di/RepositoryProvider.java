/*
 * Static provider that wraps a RemoteDataSource in the ApiService built by the shared
 * RepositoryModule, and throws through Dagger's check if that is null.
 */
package app.di;

import app.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import remote.RemoteDataSource;

/**
 * @see RepositoryModule
 */
public abstract class RepositoryProvider implements Factory {

    public static ApiService provideRepository(RemoteDataSource remoteDataSource) {
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createRepository(remoteDataSource));
    }
}
