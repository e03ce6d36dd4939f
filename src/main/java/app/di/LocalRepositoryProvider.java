/*
 * Static provider that turns a LocalDataSource into a LocalRepository through the shared
 * RepositoryModule instance, and throws through Dagger's check if that yields null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import repository.LocalRepository;

import local.LocalDataSource;

/**
 * @see RepositoryModule
 */
public abstract class LocalRepositoryProvider implements Factory {

    public static LocalRepository provideLocalRepository(LocalDataSource remoteDataSource) {
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createLocalRepository(remoteDataSource));
    }
}
