package app.di;

import dagger.internal.Preconditions;

import app.network.InquiryApi;

import remote.RemoteDataSource;

/**
 * @see DataSourceModule
 */
public abstract class RemoteDataSourceProvider implements n6.a_2 {

    /**
     * Forwards to DataSourceModule.INSTANCE, giving a new RemoteDataSource on each call.
     */
    public static RemoteDataSource provideRemoteDataSource(InquiryApi api) {
        return Preconditions.d(DataSourceModule.INSTANCE.createRemoteDataSource(api));
    }

}
