/*
 * Kotlin one-argument lambda used as the builder action when the JSON instance is made: invoke
 * casts its argument to JsonBuilder, runs configure on it and returns Unit.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.JsonBuilder;

final class JsonConfigurer extends Lambda implements Function1 {

    public static final JsonConfigurer INSTANCE = new JsonConfigurer();

    JsonConfigurer() {
        // The arity of 1 matches Function1.
        super(1);
    }

    /**
     * Switches on four options of the JSON builder.
     */
    public final void configure(JsonBuilder builder) {
        builder.setCoerceInputValues(true);
        builder.setPrettyPrint(true);
        // With this off, a response carrying a field that is absent from the target class fails to
        // decode.
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(true);
    }

    @Override
    public Object invoke(Object builder) {
        configure((JsonBuilder) builder);
        return Unit.INSTANCE;
    }

}
