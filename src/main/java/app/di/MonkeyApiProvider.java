package app.di;

import dagger.internal.Preconditions;

import app.network.InquiryApi;

import retrofit2.Retrofit;

/**
 * @see NetworkModule
 */
public abstract class MonkeyApiProvider implements n6.a_2 {

    /**
     * Needs an already built Retrofit, passed on to NetworkModule unchanged.
     */
    public static InquiryApi provideMonkeyApi(Retrofit retrofit) {
        return Preconditions.d(NetworkModule.INSTANCE.provideMonkeyApi(retrofit));
    }

}
