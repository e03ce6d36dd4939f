package app.di;

import dagger.internal.Preconditions;

import repository.LocalRepository;

import local.LocalDataSource;

/**
 * @see RepositoryModule
 */
public abstract class LocalRepositoryProvider implements n6.a_2 {

    /**
     * Forwards to RepositoryModule.INSTANCE, giving a new LocalRepository on each call.
     */
    public static LocalRepository provideLocalRepository(LocalDataSource remoteDataSource) {
        return Preconditions.d(RepositoryModule.INSTANCE.createLocalRepository(remoteDataSource));
    }
}
