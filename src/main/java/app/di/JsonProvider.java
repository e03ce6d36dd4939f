package app.di;

import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * @see NetworkModule
 */
public abstract class JsonProvider implements n6.a_2 {

    /**
     * Static entry point forwarding to NetworkModule.INSTANCE; holds no state.
     */
    public static Json provideJson() {
        return Preconditions.d(NetworkModule.INSTANCE.provideJson());
    }

}
