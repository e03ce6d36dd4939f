/*
 * Builds short type names for error messages by keeping only the text after the last dot of
 * Type.toString(). A string with no dot comes back whole.
 */
package app.network.adapter;

import kotlin.text.StringsKt;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TypeNames {

    public static final String typeName(Type type) {
        return rawTypeName(type);
    }

    private static final String rawTypeName(Type type) {
        // Example: the class java.lang.String prints as "class java.lang.String", which gives
        // "String".
        String typeName = type.toString();

        List parts = StringsKt.split(typeName, new String[]{"."}, false, 0);

        return (String) CollectionsKt.last(parts);
    }
}
