/*
 * Static provider returning the Json instance from the shared NetworkModule, after Dagger's check
 * that it is not null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * @see NetworkModule
 */
public abstract class JsonProvider implements Factory {

    public static Json provideJson() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJson());
    }

}
