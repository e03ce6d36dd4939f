/*
 * Wraps a result string and a list of FAQ entries and converts them to and from a serialized form
 * through kotlinx.serialization. Unlike the entries, both elements are required and have no
 * defaults. The marker constructor throws a missing-field exception unless both bits of the
 * presence mask are set. serialize opens a structure and calls the static write, while deserialize
 * gathers the elements into locals and passes them, with the mask, to that constructor. Each list
 * element goes through FaqContentResponse's serializer wrapped in an ArrayListSerializer.
 */
package faq;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * faq list
 */
@Serializable
public final class FaqResponse {
    /**
     * Read from and written to the key result as element 0, and required on input.
     */
    private final String result;

    public final List getList() {
        return list;
    }

    public final String getResult() {
        return result;
    }

    /**
     * A raw List serialized under the key LIST as element 1. Its elements go through
     * FaqContentResponse's serializer.
     */
    private final List list;
    public static final FaqResponse.FaqResponseCompanion Companion = new FaqResponse.FaqResponseCompanion((DefaultConstructorMarker)null);

    @Override
    public String toString() {
        return "FaqResponse(result=" + result + ", list=" + list + ")";
    }
    @Override
    public int hashCode() {
        // Combines the hash of result with the list's hash using the factor 31. These are the same
        // two fields that equals compares.
        int result = this.result.hashCode();
        return result * 31 + this.list.hashCode();
    }
    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        else if (!(other instanceof FaqResponse)) {
            return false;
        }
        else {
            FaqResponse rhs = (FaqResponse)other;
            // Compares result with null-aware equality, then the lists, whose equality is the List
            // element-by-element check.
            if (!Intrinsics.areEqual(this.result, rhs.result)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.list, rhs.list);
            }
        }
    }

    public static final void write(FaqResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Both elements are written unconditionally because neither has a default to skip. The
        // write order follows the descriptor indices.
        output.encodeStringElement(serialDesc, 0, self.result);
        // A new ArrayListSerializer around the entry serializer is built on each call.
        output.encodeSerializableElement(serialDesc, 1, new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE), self.list);
    }
    
    public static final class FaqResponseSerializer implements GeneratedSerializer {
        public static final FaqResponseSerializer INSTANCE = new FaqResponseSerializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sjw.core.monkeysphone.data.response.faq.FaqResponse", INSTANCE, 2);
            // The false flag makes both keys required. Element 0 is "result" and element 1 is
            // "LIST", and write, deserialize, childSerializers() and the presence bits all follow this order.
            serialDescriptor.addElement("result", false);
            serialDescriptor.addElement("LIST", false);
            descriptor = serialDescriptor;
        }
    
        @Override
        public KSerializer[] childSerializers() {
            // Slot 0 holds the string serializer and slot 1 the list serializer, matching element
            // indices 0 and 1.
            KSerializer[] childSerializers = new KSerializer[2];
            KSerializer serializer = StringSerializer.INSTANCE;
            childSerializers[0] = serializer;
            serializer = new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE);
            childSerializers[1] = serializer;
            return childSerializers;
        }
    
        @Override
        public FaqResponse deserialize(Decoder decoder) {
            
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder output = decoder.beginStructure(descriptor);
            int seen1;
            String seen2;
            List seen3;
            // Sequential mode reads both elements in order and marks both present with 3 (bits 1
            // and 2).
            if (output.decodeSequentially()) {
                seen2 = output.decodeStringElement(descriptor, 0);
                seen1 = 3;
                seen3 = (List) output.decodeSerializableElement(descriptor, 1, new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE), null);
            } 
            else {
                // Indexed mode loops until decodeElementIndex returns -1, and each element read
                // sets its bit. A response missing LIST therefore ends with seen1 = 1 and fails in
                // the constructor.
                boolean reading = true;
                seen1 = 0;
                seen2 = null;
                seen3 = null;

                while(reading) {
                    int index = output.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            seen2 = output.decodeStringElement(descriptor, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            seen3 = output.decodeSerializableElement(descriptor, 1, new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE), seen3);
                            seen1 |= 2;
                            break;
                        default:
                            // Any index other than 0 or 1 raises UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            output.endStructure(descriptor);
            // The constructor checks seen1 before it stores the values.
            return new FaqResponse(seen1, seen2, seen3, (SerializationConstructorMarker)null);
        }
    
        private FaqResponseSerializer() {
        }
    
        /**
         * Brackets write with beginStructure and endStructure on the shared descriptor.
         */
        public void serialize(Encoder encoder, FaqResponse value) {
            
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            FaqResponse.write(value, output, descriptor);
            
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Generic bridge that casts its argument and forwards to the typed overload.
            serialize(encoder, (FaqResponse)value);
        }
    
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }
    
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
    public static final class FaqResponseCompanion {

        public FaqResponseCompanion(DefaultConstructorMarker marker) {
            this();
        }
    
        public final KSerializer serializer() {
            return FaqResponseSerializer.INSTANCE;
        }
    
        private FaqResponseCompanion() {
        }
    }

    /**
     * Called by deserialize with the presence mask. The marker argument is never read and only
     * keeps this signature separate from other constructors.
     */
    public FaqResponse(int seen1, String result, List list, SerializationConstructorMarker serializationConstructorMarker) {
        // Both fields are required.
        if (3 != (seen1 & 3)) {
            // For example, seen1 = 2 (LIST without result) gives 2 & 3 = 2, which is not 3, so
            // this throws and reports the missing element against the descriptor.
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, FaqResponse.FaqResponseSerializer.INSTANCE.getDescriptor());
        }
        // Reached only when both bits are set, meaning both values were decoded.
        this.result = result;
        this.list = list;
    }
}
