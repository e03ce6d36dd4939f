/*
 * Static provider that builds a RemoteDataSource from the given InquiryApi through the shared
 * DataSourceModule, and throws through Dagger's check if the result is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.InquiryApi;

import remote.RemoteDataSource;

/**
 * @see DataSourceModule
 */
public abstract class RemoteDataSourceProvider implements Factory {

    public static RemoteDataSource provideRemoteDataSource(InquiryApi api) {
        return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.createRemoteDataSource(api));
    }

}
