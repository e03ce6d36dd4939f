/*
 * Dagger module that binds the two repository interfaces. ApiService is backed by RepositoryImpl
 * over a RemoteDataSource, and LocalRepository is backed by LocalRepositoryImpl over a
 * LocalDataSource.
 */
package app.di;

import app.api.ApiService;
import app.api.RepositoryImpl;

import dagger.Module;
import dagger.Provides;

import repository.LocalRepository;
import repository.LocalRepositoryImpl;

import remote.RemoteDataSource;
import local.LocalDataSource;

/**
 * Helper to create all repository related dependencies.
 */
@Module
public final class RepositoryModule {

    /**
     * Shared instance that the static provider classes call, while Dagger can use the
     * package-private constructor.
     */
    public static final RepositoryModule INSTANCE = new RepositoryModule();

    @Provides
    public final ApiService createRepository(RemoteDataSource remoteDataSource) {
        return new RepositoryImpl(remoteDataSource);
    }

    @Provides
    public final LocalRepository createLocalRepository(LocalDataSource remoteDataSource) {
        return new LocalRepositoryImpl(remoteDataSource);
    }

    RepositoryModule() { }
}
