package app.di;

import app.network.InquiryApi;

import dagger.Module;
import dagger.Provides;

import remote.RemoteDataSource;
import local.LocalDataSource;

/**
 * Helper to create all data source related dependencies.
 */
@Module
public final class DataSourceModule {

    /**
     * Shared instance of the Provider hand-copies; Dagger creates its own through the package-private
     * constructor.
     */
    public static final DataSourceModule INSTANCE = new DataSourceModule();

    @Provides
    public final RemoteDataSource createRemoteDataSource(InquiryApi api) {
        return new RemoteDataSource(api);
    }

    /**
     * Both sources take an InquiryApi, and neither method caches its result.
     */
    @Provides
    public final LocalDataSource createLocalDataSource(InquiryApi api) {
        return new LocalDataSource(api);
    }

    DataSourceModule() { }

}
