package faq;

import b7.DefaultConstructorMarker;
import b7.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import q7.KSerializer;
import q7.Serializable;

import serializers.BuiltinSerializersKt;

import s7.SerialDescriptor;

import t7.CompositeDecoder;
import t7.CompositeEncoder;
import t7.Decoder;
import t7.Encoder;

import u7.GeneratedSerializer;
import u7.IntSerializer;
import u7.PluginGeneratedSerialDescriptor;
import u7.SerializationConstructorMarker;
import u7.StringSerializer;

@Serializable
public final class FaqContentResponse {
    private final int index;
    private final String question;
    
    public final int getIndex() {
        return this.index;
    }

    public final String getAnswer() {
        return answer;
    }

    public final String getQuestion() {
        return question;
    }

    private final String answer;
    public static final FaqContentResponse.FaqContentResponseCompanion Companion = new FaqContentResponse.FaqContentResponseCompanion((DefaultConstructorMarker)null);

    @Override
    public String toString() {
        return "FaqContentResponse(id=" + index + ", question=" + question + ", answer=" + answer + ")";
    }
    @Override
    public int hashCode() {
        // A null string adds 0. For example, index 2 with both strings null gives (2 * 31 + 0) *
        // 31 + 0 = 1922.
        int result = this.index;
        String openerKey = question;
        result = result * 31 + (openerKey != null ? openerKey.hashCode() : 0);
        openerKey = answer;
        result = result * 31 + (openerKey != null ? openerKey.hashCode() : 0);
        return result;
    }
    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        else if (!(other instanceof FaqContentResponse)) {
            return false;
        }
        else {
            FaqContentResponse rhs = (FaqContentResponse)other;
            if (this.index != rhs.index) {
                return false;
            } else if (!Intrinsics.a(this.question, rhs.question)) {
                return false;
            } else {
                return Intrinsics.a(this.answer, rhs.answer);
            }
        }
    }
    public static final void write(FaqContentResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        
        Intrinsics.f(self, "self");
        Intrinsics.f(output, "output");
        Intrinsics.f(serialDesc, "serialDesc");
        // A field still at its default (0 for index, null for the strings) is left out unless the
        // encoder's check for that element returns true. When the field is absent, the reading
        // side restores that same default.
        if (output.s(serialDesc, 0) || self.index != 0) {
            output.encodeIntElement(serialDesc, 0, self.index);
        }

        if (output.s(serialDesc, 1) || self.question != null) {
            output.e(serialDesc, 1, StringSerializer.INSTANCE, self.question);
        }

        if (output.s(serialDesc, 2) || self.answer != null) {
            output.e(serialDesc, 2, StringSerializer.INSTANCE, self.answer);
        }

    }
    
    /**
     * This serializer is a singleton with a private constructor; reach it through INSTANCE or
     * Companion.serializer().
     */
    public static final class FaqContentResponseSerializer implements GeneratedSerializer {
        public static final FaqContentResponseSerializer INSTANCE = new FaqContentResponseSerializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element indices follow the order of the addElement calls: 0 is FQ_idx, 1 is
            // FQ_question and 2 is FQ_answer. write, deserialize, b() and the seen1 bits all
            // depend on this order.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sjw.core.monkeysphone.data.response.faq.FaqContentResponse", INSTANCE, 3);
            // The true flag marks each key as optional, so input may lack any or all of them.
            serialDescriptor.addElement("FQ_idx", true);
            serialDescriptor.addElement("FQ_question", true);
            serialDescriptor.addElement("FQ_answer", true);
            descriptor = serialDescriptor;
        }
    
        @Override
        public KSerializer[] b() {
            // Serializers are listed in element order, one per key.
            return new KSerializer[]{IntSerializer.INSTANCE, BuiltinSerializersKt.u(StringSerializer.INSTANCE), BuiltinSerializersKt.u(StringSerializer.INSTANCE)};
        }
    
        @Override
        public FaqContentResponse deserialize(Decoder decoder) {
            
            Intrinsics.f(decoder, "decoder");
            SerialDescriptor descriptor = this.a();
            CompositeDecoder output = decoder.c(descriptor);
            int seen1;
            String seen2;
            String seen3;
            int index;
            if (output.decodeSequentially()) {
                index = output.H(descriptor, 0);
                // Sequential decoding reads every element, so all three presence bits are set: 1 |
                // 2 | 4 = 7.
                seen1 = 7;
                seen2 = (String)output.y(descriptor, 1, StringSerializer.INSTANCE, null);
                seen3 = (String)output.y(descriptor, 2, StringSerializer.INSTANCE, null);
            } 
            else {
                boolean isOutOfBounds = true;
                index = 0;
                seen1 = 0;
                seen2 = null;
                seen3 = null;

                while(isOutOfBounds) {
                    int idx = output.w(descriptor);
                    switch (idx) {
                        // -1 ends the loop, and any index not listed here is rejected with
                        // UnknownFieldException.
                        case -1:
                            isOutOfBounds = false;
                            break;
                        case 0:
                            index = output.H(descriptor, 0);
                            // Bit 1 marks index, bit 2 marks question and bit 4 marks answer, and
                            // the constructor reads the same bits. For example, input holding only
                            // FQ_idx and FQ_answer gives seen1 = 5 and leaves question null.
                            seen1 |= 1;
                            break;
                        case 1:
                            seen2 = (String)output.y(descriptor, 1, StringSerializer.INSTANCE, seen2);
                            seen1 |= 2;
                            break;
                        case 2:
                            seen3 = (String)output.y(descriptor, 2, StringSerializer.INSTANCE, seen3);
                            seen1 |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(idx);
                    }
                }
            }

            // This runs only after the loop, once every element has been read.
            output.b(descriptor);
            return new FaqContentResponse(seen1, index, seen2, seen3, (SerializationConstructorMarker)null);
        }
    
        private FaqContentResponseSerializer() {
        }
    
        public void serialize(Encoder encoder, FaqContentResponse value) {
            
            Intrinsics.f(encoder, "encoder");
            Intrinsics.f(value, "value");
            SerialDescriptor descriptor = this.a();
            CompositeEncoder output = encoder.c(descriptor);
            FaqContentResponse.write(value, output, descriptor);
            
            // The structure is closed only after write has emitted its elements.
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // A value of any other type fails the cast with ClassCastException.
            serialize(encoder, (FaqContentResponse)value);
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
    public static final class FaqContentResponseCompanion {

        public FaqContentResponseCompanion(DefaultConstructorMarker marker) {
            this();
        }
    
        /**
         * This always returns the same shared INSTANCE.
         */
        public final KSerializer serializer() {
            return FaqContentResponseSerializer.INSTANCE;
        }
    
        private FaqContentResponseCompanion() {
        }
    }

    public FaqContentResponse(int seen1, int index, String question, String answer, SerializationConstructorMarker serializationConstructorMarker) {
        // Each bit of seen1 marks a field that was present in the input; absent ones keep their defaults.
        if ((seen1 & 1) == 0) {
            this.index = 0;
        } else {
            this.index = index;
        }

        if ((seen1 & 2) == 0) {
            this.question = null;
        } else {
            this.question = question;
        }

        if ((seen1 & 4) == 0) {
            this.answer = null;
        } else {
            this.answer = answer;
        }

    }
}
