package app.di;

import app.api.ApiService;

import dagger.internal.Preconditions;

import remote.RemoteDataSource;

/**
 * @see RepositoryModule
 */
public abstract class RepositoryProvider implements n6.a_2 {

    /**
     * Forwards to RepositoryModule.INSTANCE, giving a new ApiService on each call.
     */
    public static ApiService provideRepository(RemoteDataSource remoteDataSource) {
        return Preconditions.d(RepositoryModule.INSTANCE.createRepository(remoteDataSource));
    }
}
