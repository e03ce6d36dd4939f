package app.di;

import dagger.internal.Preconditions;

import app.network.InquiryApi;

import local.LocalDataSource;

/**
 * @see DataSourceModule
 */
public abstract class LocalDataSourceProvider implements n6.a_2 {

    /**
     * Forwards to DataSourceModule.INSTANCE, giving a new LocalDataSource on each call.
     */
    public static LocalDataSource provideLocalDataSource(InquiryApi api) {
        return Preconditions.d(DataSourceModule.INSTANCE.createLocalDataSource(api));
    }
}
