/*
 * Static provider that asks the shared NetworkModule to build the InquiryApi from a Retrofit
 * instance, then applies Dagger's not-null check to the result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.InquiryApi;

import retrofit2.Retrofit;

/**
 * @see NetworkModule
 */
public abstract class MonkeyApiProvider implements Factory {

    public static InquiryApi provideMonkeyApi(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMonkeyApi(retrofit));
    }

}
