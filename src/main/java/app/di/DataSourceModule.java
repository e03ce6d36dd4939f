package app.di;

import app.network.InquiryApi;

import remote.RemoteDataSource;
import local.LocalDataSource;

/**
 * Helper to create all data source related dependencies.
 */
public final class DataSourceModule {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final DataSourceModule INSTANCE = new DataSourceModule();

    public final RemoteDataSource createRemoteDataSource(InquiryApi api) {
        return new RemoteDataSource(api);
    }

    /**
     * Both sources take an InquiryApi, and neither method caches its result.
     */
    public final LocalDataSource createLocalDataSource(InquiryApi api) {
        return new LocalDataSource(api);
    }

    private DataSourceModule() { }

}
