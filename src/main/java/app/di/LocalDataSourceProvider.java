/*
 * Static provider that builds a LocalDataSource from the given InquiryApi through the shared
 * DataSourceModule and rejects a null result with Dagger's provides check.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.InquiryApi;

import local.LocalDataSource;

/**
 * @see DataSourceModule
 */
public abstract class LocalDataSourceProvider implements Factory {

    public static LocalDataSource provideLocalDataSource(InquiryApi api) {
        return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.createLocalDataSource(api));
    }
}
