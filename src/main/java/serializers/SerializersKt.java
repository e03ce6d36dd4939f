/*
 * Static helpers that return kotlinx.serialization's built-in serializers. Each serializer
 * overload takes a Kotlin companion or Unit and returns the matching primitive, unsigned, string,
 * Duration or Unit serializer. The factory methods build collection, array, map, pair and triple
 * serializers from element serializers. Companion arguments are only null-checked; their type
 * alone selects the overload. Primitive and primitive-array methods return shared INSTANCE
 * singletons, while every call that takes element serializers allocates a new composite
 * serializer.
 */
package serializers;

import kotlin.Unit;
import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.ByteCompanionObject;
import kotlin.jvm.internal.CharCompanionObject;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.ShortCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.*;

public abstract class SerializersKt {
    public static final KSerializer serializer(IntCompanionObject companion) {
        // The companion is never read past the null check; passing Int.Companion from Kotlin just
        // selects IntSerializer.
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return IntSerializer.INSTANCE;
    }

    public static final KSerializer serializer(LongCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return LongSerializer.INSTANCE;
    }

    public static final KSerializer serializer(ShortCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return ShortSerializer.INSTANCE;
    }

    public static final KSerializer serializer(StringCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return StringSerializer.INSTANCE;
    }

    /**
     * Duration has its own serializer, which encodes it as an ISO-8601 duration string.
     */
    public static final KSerializer serializer(kotlin.time.Duration.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return DurationSerializer.INSTANCE;
    }

    /**
     * Each unsigned type has a dedicated serializer, separate from the one for its signed
     * counterpart.
     */
    public static final KSerializer serializer(kotlin.UByte.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return UByteSerializer.INSTANCE;
    }

    public static final KSerializer serializer(kotlin.UInt.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return UIntSerializer.INSTANCE;
    }

    public static final KSerializer serializer(kotlin.ULong.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return ULongSerializer.INSTANCE;
    }

    public static final KSerializer serializer(kotlin.UShort.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return UShortSerializer.INSTANCE;
    }

    /**
     * Unit is encoded as an object with no fields.
     */
    public static final KSerializer serializer(Unit companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return UnitSerializer.INSTANCE;
    }

    /**
     * Reference arrays need the element KClass so that decoding can create an array of the right
     * runtime element type; the primitive array serializers below need none.
     */
    public static final KSerializer arraySerializer(KClass kClass, KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new ReferenceArraySerializer(kClass, elementSerializer);
    }

    public static final KSerializer booleanArraySerializer() {
        return BooleanArraySerializer.INSTANCE;
    }

    public static final KSerializer byteArraySerializer() {
        return ByteArraySerializer.INSTANCE;
    }

    public static final KSerializer charArraySerializer() {
        return CharArraySerializer.INSTANCE;
    }

    public static final KSerializer doubleArraySerializer() {
        return DoubleArraySerializer.INSTANCE;
    }

    public static final KSerializer floatArraySerializer() {
        return FloatArraySerializer.INSTANCE;
    }

    public static final KSerializer intArraySerializer() {
        return IntArraySerializer.INSTANCE;
    }

    /**
     * Decodes into an ArrayList and keeps the element order.
     */
    public static final KSerializer listSerializer(KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new ArrayListSerializer(elementSerializer);
    }

    public static final KSerializer longArraySerializer() {
        return LongArraySerializer.INSTANCE;
    }

    /**
     * Serializes a single Map.Entry with one serializer for the key and one for the value.
     */
    public static final KSerializer mapEntrySerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        return new MapEntrySerializer(keySerializer, valueSerializer);
    }

    /**
     * Decodes into a LinkedHashMap, so entries keep their encoded order.
     */
    public static final KSerializer mapSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        return new LinkedHashMapSerializer(keySerializer, valueSerializer);
    }

    /**
     * NothingSerializer describes a type with no values, so there is nothing it can actually
     * encode or decode.
     */
    public static final KSerializer nothingSerializer() {
        return NothingSerializer.INSTANCE;
    }

    /**
     * Encodes a Pair as a structure holding its two components.
     */
    public static final KSerializer pairSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        return new PairSerializer(keySerializer, valueSerializer);
    }

    /**
     * Decodes into a LinkedHashSet, so encoded order is kept and equal elements collapse to one.
     */
    public static final KSerializer setSerializer(KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new LinkedHashSetSerializer(elementSerializer);
    }

    public static final KSerializer shortArraySerializer() {
        return ShortArraySerializer.INSTANCE;
    }

    /**
     * Triple counterpart of pairSerializer, with one serializer per component.
     */
    public static final KSerializer tripleSerializer(KSerializer aSerializer, KSerializer bSerializer, KSerializer cSerializer) {
        Intrinsics.checkNotNullParameter(aSerializer, "aSerializer");
        Intrinsics.checkNotNullParameter(bSerializer, "bSerializer");
        Intrinsics.checkNotNullParameter(cSerializer, "cSerializer");
        return new TripleSerializer(aSerializer, bSerializer, cSerializer);
    }

    /**
     * Serializers for the unsigned array types, each returned as a shared singleton.
     */
    public static final KSerializer uByteArraySerializer() {
        return UByteArraySerializer.INSTANCE;
    }

    public static final KSerializer uIntArraySerializer() {
        return UIntArraySerializer.INSTANCE;
    }

    public static final KSerializer uLongArraySerializer() {
        return ULongArraySerializer.INSTANCE;
    }

    public static final KSerializer uShortArraySerializer() {
        return UShortArraySerializer.INSTANCE;
    }

    // Wraps the serializer unless its descriptor already reports the wanted state
    public static final KSerializer nullable(KSerializer serializer) {
        // "<this>" in the null-check message names the receiver. When isNullable() on the descriptor is
        // true, the argument itself is returned unchanged and nothing new is allocated.
        Intrinsics.checkNotNullParameter(serializer, "<this>");
        // NullableSerializer's descriptor reports itself as nullable, so calling nullable on its
        // result returns that same wrapper instead of wrapping again.
        return !serializer.getDescriptor().isNullable() ? new NullableSerializer(serializer) : serializer;
    }

    /**
     * Boolean and the remaining primitive companions below map to shared singletons, like the ones
     * above.
     */
    public static final KSerializer serializer(BooleanCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return BooleanSerializer.INSTANCE;
    }

    public static final KSerializer serializer(ByteCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return ByteSerializer.INSTANCE;
    }

    public static final KSerializer serializer(CharCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return CharSerializer.INSTANCE;
    }

    public static final KSerializer serializer(DoubleCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return DoubleSerializer.INSTANCE;
    }

    public static final KSerializer serializer(FloatCompanionObject companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return FloatSerializer.INSTANCE;
    }
}
