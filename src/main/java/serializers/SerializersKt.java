package serializers;

import b7.c_2;
import b7.d0_2;
import b7.d_2;
import b7.e0_2;
import b7.q_2;
import b7.t_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

import o6.b0_2;
import o6.g0_2;
import o6.w_2;
import o6.y_2;

import u7.a0_2;
import u7.b1_2;
import u7.b2_2;
import u7.c2_2;
import u7.e2_2;
import u7.f2_2;
import u7.f_2;
import u7.h0_2;
import u7.h2_2;
import u7.h_2;
import u7.i2_2;
import u7.i_2;
import u7.j2_2;
import u7.k_2;
import u7.l0_2;
import u7.l_2;
import u7.n0_2;
import u7.n1_2;
import u7.o_2;
import u7.p_2;
import u7.q0_2;
import u7.r0_2;
import u7.r1_2;
import u7.s0_2;
import u7.s1_2;
import u7.t1_2;
import u7.u_2;
import u7.v1_2;
import u7.v_2;
import u7.y0_2;
import u7.y1_2;
import u7.z0_2;
import u7.z1_2;

/**
 * Static factories. Each companion overload is picked by the compile-time type of its argument.
 * The argument is only null-checked and never read.
 */
public abstract class SerializersKt {
    /**
     * Returns a shared static field, so every call yields the same instance.
     */
    public static final KSerializer serializer(q_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return h0_2.a;
    }

    public static final KSerializer serializer(t_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return r0_2.a;
    }

    public static final KSerializer serializer(d0_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return s1_2.a;
    }

    public static final KSerializer serializer(e0_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return t1_2.a;
    }

    public static final KSerializer serializer(k7.a_2.a_3 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return v_2.a;
    }

    public static final KSerializer serializer(w_2.a_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return z1_2.a;
    }

    public static final KSerializer serializer(y_2.a_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return c2_2.a;
    }

    public static final KSerializer serializer(b0_2.a_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return f2_2.a;
    }

    public static final KSerializer serializer(o6.e0_2.a_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return i2_2.a;
    }

    public static final KSerializer serializer(g0_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return j2_2.b;
    }

    /**
     * Builds a new serializer on every call and passes kClass and elementSerializer through
     * unchanged.
     */
    public static final KSerializer arraySerializer(KClass kClass, KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new n1_2(kClass, elementSerializer);
    }

    /**
     * The primitive and unsigned array variants all return shared static fields. Nothing is
     * allocated per call.
     */
    public static final KSerializer booleanArraySerializer() {
        return h_2.c;
    }

    public static final KSerializer byteArraySerializer() {
        return k_2.c;
    }

    public static final KSerializer charArraySerializer() {
        return o_2.c;
    }

    public static final KSerializer doubleArraySerializer() {
        return u7.t_2.c;
    }

    public static final KSerializer floatArraySerializer() {
        return a0_2.c;
    }

    public static final KSerializer intArraySerializer() {
        return u7.g0_2.c;
    }

    /**
     * The list, set, map, entry, pair and triple variants allocate a new wrapper per call. Results
     * of two calls are therefore never identical by reference, even for equal arguments.
     */
    public static final KSerializer listSerializer(KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new f_2(elementSerializer);
    }

    public static final KSerializer longArraySerializer() {
        return q0_2.c;
    }

    /**
     * Key and value serializers go to the constructor in that order. Swapping them changes which
     * serializer handles which side.
     */
    public static final KSerializer mapEntrySerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        return new s0_2(keySerializer, valueSerializer);
    }

    public static final KSerializer mapSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        return new l0_2(keySerializer, valueSerializer);
    }

    public static final KSerializer nothingSerializer() {
        return y0_2.a;
    }

    /**
     * Despite the key/value names, these are simply the first and second serializers, passed in
     * that order.
     */
    public static final KSerializer pairSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        return new b1_2(keySerializer, valueSerializer);
    }

    public static final KSerializer setSerializer(KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new n0_2(elementSerializer);
    }

    public static final KSerializer shortArraySerializer() {
        return r1_2.c;
    }

    /**
     * The three serializers reach the constructor in argument order, a then b then c. Reordering
     * the arguments reorders the components.
     */
    public static final KSerializer tripleSerializer(KSerializer aSerializer, KSerializer bSerializer, KSerializer cSerializer) {
        Intrinsics.checkNotNullParameter(aSerializer, "aSerializer");
        Intrinsics.checkNotNullParameter(bSerializer, "bSerializer");
        Intrinsics.checkNotNullParameter(cSerializer, "cSerializer");
        return new v1_2(aSerializer, bSerializer, cSerializer);
    }

    public static final KSerializer uByteArraySerializer() {
        return y1_2.c;
    }

    public static final KSerializer uIntArraySerializer() {
        return b2_2.c;
    }

    public static final KSerializer uLongArraySerializer() {
        return e2_2.c;
    }

    public static final KSerializer uShortArraySerializer() {
        return h2_2.c;
    }

    // Wraps the serializer unless its descriptor already reports the wanted state
    public static final KSerializer nullable(KSerializer serializer) {
        // "<this>" in the null-check message names the receiver. When h() on the descriptor is
        // true, the argument itself is returned unchanged and nothing new is allocated.
        Intrinsics.checkNotNullParameter(serializer, "<this>");
        return !serializer.getDescriptor().h() ? new z0_2(serializer) : serializer;
    }

    /**
     * Like the companion overloads above, each returns one shared static field per call.
     */
    public static final KSerializer serializer(c_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return i_2.a;
    }

    public static final KSerializer serializer(d_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return l_2.a;
    }

    public static final KSerializer serializer(b7.f_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return p_2.a;
    }

    public static final KSerializer serializer(b7.k_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return u_2.a;
    }

    public static final KSerializer serializer(b7.l_2 companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return u7.b0_2.a;
    }
}
