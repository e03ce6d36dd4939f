package faq;

import b7.DefaultConstructorMarker;
import b7.Intrinsics;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

import q7.KSerializer;
import q7.Serializable;

import s7.SerialDescriptor;

import t7.CompositeDecoder;
import t7.CompositeEncoder;
import t7.Decoder;
import t7.Encoder;

import u7.ArrayListSerializer;
import u7.GeneratedSerializer;
import u7.PluginExceptionsKt;
import u7.PluginGeneratedSerialDescriptor;
import u7.SerializationConstructorMarker;
import u7.StringSerializer;

/**
 * faq list
 */
@Serializable
public final class FaqResponse {
    private final String result;

    public final List getList() {
        return list;
    }

    public final String getResult() {
        return result;
    }

    private final List list;
    public static final FaqResponse.FaqResponseCompanion Companion = new FaqResponse.FaqResponseCompanion((DefaultConstructorMarker)null);

    @Override
    public String toString() {
        return "FaqResponse(result=" + result + ", list=" + list + ")";
    }
    @Override
    public int hashCode() {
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
            if (!Intrinsics.a(this.result, rhs.result)) {
                return false;
            } else {
                return Intrinsics.a(this.list, rhs.list);
            }
        }
    }

    public static final void write(FaqResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        
        Intrinsics.f(self, "self");
        Intrinsics.f(output, "output");
        Intrinsics.f(serialDesc, "serialDesc");
        // Both elements are written every time with no default skipped, because the reading side
        // rejects input that lacks either one.
        output.encodeStringElement(serialDesc, 0, self.result);
        // Each list entry goes through FaqContentResponse's serializer, so entries use the FQ_
        // keys and may omit any of them.
        output.w(serialDesc, 1, new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE), self.list);
    }
    
    public static final class FaqResponseSerializer implements GeneratedSerializer {
        public static final FaqResponseSerializer INSTANCE = new FaqResponseSerializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sjw.core.monkeysphone.data.response.faq.FaqResponse", INSTANCE, 2);
            // The false flag makes both keys required. Element 0 is "result" and element 1 is
            // "LIST", and write, deserialize, b() and the presence bits all follow this order.
            serialDescriptor.addElement("result", false);
            serialDescriptor.addElement("LIST", false);
            descriptor = serialDescriptor;
        }
    
        @Override
        public KSerializer[] b() {
            KSerializer[] childSerializers = new KSerializer[2];
            KSerializer serializer = StringSerializer.INSTANCE;
            childSerializers[0] = serializer;
            // The order must match the element indices, with the string first and the list second.
            serializer = new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE);
            childSerializers[1] = serializer;
            return childSerializers;
        }
    
        @Override
        public FaqResponse deserialize(Decoder decoder) {
            
            Intrinsics.f(decoder, "decoder");
            SerialDescriptor descriptor = this.a();
            CompositeDecoder output = decoder.c(descriptor);
            int seen1;
            String seen2;
            List seen3;
            if (output.decodeSequentially()) {
                seen2 = output.g(descriptor, 0);
                // Sequential decoding reads both elements, so both bits are set: 1 | 2 = 3.
                seen1 = 3;
                seen3 = (List) output.s(descriptor, 1, new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE), null);
            } 
            else {
                boolean reading = true;
                seen1 = 0;
                seen2 = null;
                seen3 = null;

                while(reading) {
                    int index = output.w(descriptor);
                    switch (index) {
                        // -1 ends the loop, and an index other than 0 or 1 is rejected with
                        // UnknownFieldException.
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            seen2 = output.g(descriptor, 0);
                            // Bit 1 marks "result" and bit 2 marks "LIST"; the constructor
                            // requires both.
                            seen1 |= 1;
                            break;
                        case 1:
                            seen3 = (List) output.s(descriptor, 1, new ArrayListSerializer(FaqContentResponse.FaqContentResponseSerializer.INSTANCE), seen3);
                            seen1 |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            output.b(descriptor);
            return new FaqResponse(seen1, seen2, seen3, (SerializationConstructorMarker)null);
        }
    
        private FaqResponseSerializer() {
        }
    
        public void serialize(Encoder encoder, FaqResponse value) {
            
            Intrinsics.f(encoder, "encoder");
            Intrinsics.f(value, "value");
            SerialDescriptor descriptor = this.a();
            CompositeEncoder output = encoder.c(descriptor);
            FaqResponse.write(value, output, descriptor);
            
            // The structure is ended only after both elements are written.
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // A value that is not a FaqResponse fails the cast with ClassCastException.
            serialize(encoder, (FaqResponse)value);
        }
    
        @Override
        public SerialDescriptor a() {
            return descriptor;
        }
    
        @Override
        public KSerializer[] c() {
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

    public FaqResponse(int seen1, String result, List list, SerializationConstructorMarker serializationConstructorMarker) {
        // Both fields are required.
        if (3 != (seen1 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, FaqResponse.FaqResponseSerializer.INSTANCE.a());
        }
        this.result = result;
        this.list = list;
    }
}
