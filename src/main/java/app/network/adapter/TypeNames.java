package app.network.adapter;

import j7.StringsKt;

import java.lang.reflect.Type;
import java.util.List;

import p6.CollectionsKt;

public abstract class TypeNames {

    /**
     * Short type name used in the adapter factory's error messages.
     */
    public static final String typeName(Type type) {
        return rawTypeName(type);
    }

    private static final String rawTypeName(Type type) {
        String typeName = type.toString();

        List parts = StringsKt.u0(typeName, new String[]{"."}, false, 0, 6, null);

        return (String) CollectionsKt.O(parts);
    }
}
