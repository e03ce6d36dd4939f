/*
 * Carries a result string and a message string and converts them to and from a serialized form
 * through kotlinx.serialization. The companion's serializer() returns the single
 * InquiryResponseSerializer. Its serialize opens a structure, lets the static write output both
 * strings and then closes the structure. Its deserialize reads the elements into locals and tracks
 * which arrived in a presence mask. Both keys are required: the marker constructor throws a
 * missing-field exception unless the mask shows that both were read.
 */
package faq;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class InquiryResponse {
    /**
     * Required, serialized under the key result as element 0.
     */
    private final String result;
    /**
     * Required, serialized under the key message as element 1.
     */
    private final String message;
    public static final InquiryResponse.InquiryResponseCompanion Companion = new InquiryResponse.InquiryResponseCompanion((DefaultConstructorMarker)null);

    public final String getMessage() {
        return message;
    }

    public final String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "InquiryResponse(result=" + result + ", message=" + message + ")";
    }
    @Override
    public int hashCode() {
        // The hash of result times 31, plus the hash of message. These are the two fields that
        // equals compares.
        int result = this.result.hashCode();
        return result * 31 + this.message.hashCode();
    }
    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        else if (!(other instanceof InquiryResponse)) {
            return false;
        }
        else {
            InquiryResponse rhs = (InquiryResponse)other;
            if (!Intrinsics.areEqual(this.result, rhs.result)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.message, rhs.message);
            }
        }
    }

    public static final void write(InquiryResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Writes both strings unconditionally in descriptor order, since neither element has a
        // default to skip.
        output.encodeStringElement(serialDesc, 0, self.result);
        output.encodeStringElement(serialDesc, 1, self.message);
    }
    
    public static final class InquiryResponseSerializer implements GeneratedSerializer {
        public static final InquiryResponseSerializer INSTANCE = new InquiryResponseSerializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sjw.core.monkeysphone.data.response.faq.InquiryResponse", INSTANCE, 2);
            // The false flag marks each key as required, which is why the constructor checks that
            // both presence bits are set.
            serialDescriptor.addElement("result", false);
            serialDescriptor.addElement("message", false);
            descriptor = serialDescriptor;
        }
    
        @Override
        public KSerializer[] childSerializers() {
            // One string serializer fills both slots, one for each element index.
            KSerializer serializer = StringSerializer.INSTANCE;
            return new KSerializer[]{serializer, serializer};
        }
    
        @Override
        public InquiryResponse deserialize(Decoder decoder) {
            
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder output = decoder.beginStructure(descriptor);
            // Here seen3 holds the presence mask, and seen1 and seen2 hold the two strings. This
            // is the opposite of how the other serializers name their locals.
            String seen1;
            String seen2;
            int seen3;
            if (output.decodeSequentially()) {
                seen1 = output.decodeStringElement(descriptor, 0);
                seen2=output.decodeStringElement(descriptor, 1);
                // Sequential mode reads both strings in order, so both bits are set: 3.
                seen3  = 3;
            } 
            else {
                boolean reading = true;
                seen3 = 0;
                seen1 = null;
                seen2=null;

                // Indexed mode loops until decodeElementIndex returns -1, ORing 1 into seen3 for
                // result and 2 for message.
                while(reading) {
                    int index = output.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            seen1 = output.decodeStringElement(descriptor, 0);
                            seen3 |= 1;
                            break;
                        case 1:
                            seen2 = output.decodeStringElement(descriptor, 1);
                            seen3 |= 2;
                            break;
                        default:
                            // Any other index stops decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            output.endStructure(descriptor);
            // The mask goes first to the constructor, followed by result and message. For example,
            // if only message was read, seen3 = 2 and the constructor throws.
            return new InquiryResponse(seen3, seen1, seen2, (SerializationConstructorMarker)null);
        }
    
        private InquiryResponseSerializer() {
        }
    
        /**
         * Brackets write between beginStructure and endStructure on the shared descriptor.
         */
        public void serialize(Encoder encoder, InquiryResponse value) {
            
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            InquiryResponse.write(value, output, descriptor);
            
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Generic bridge that casts its argument and forwards to the typed overload.
            serialize(encoder, (InquiryResponse)value);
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
    public static final class InquiryResponseCompanion {

        public InquiryResponseCompanion(DefaultConstructorMarker marker) {
            this();
        }
    
        public final KSerializer serializer() {
            return InquiryResponseSerializer.INSTANCE;
        }
    
        private InquiryResponseCompanion() {
        }
    }

    /**
     * Called by deserialize with the presence mask. The marker parameter is never read and only
     * keeps this signature separate from other constructors.
     */
    public InquiryResponse(int seen1, String result, String message, SerializationConstructorMarker serializationConstructorMarker) {
        // Both fields are required.
        if (3 != (seen1 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, InquiryResponse.InquiryResponseSerializer.INSTANCE.getDescriptor());
        }
        // Reached only when both bits are set, meaning both strings were decoded.
        this.result = result;
        this.message = message;
    }
}
