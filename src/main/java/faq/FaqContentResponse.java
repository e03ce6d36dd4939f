/*
 * Holds one FAQ entry (a numeric index, a question and an answer) and converts it to and from a
 * serialized form through kotlinx.serialization. The companion's serializer() returns the single
 * FaqContentResponseSerializer. Its serialize opens a structure, hands field output to the static
 * write, then closes the structure. Its deserialize reads elements into locals, records which ones
 * arrived in a bitmask and passes everything to the marker constructor. All three elements are
 * optional: a missing index becomes 0 and a missing question or answer becomes null. FaqResponse
 * uses the same serializer for each element of its list.
 */
package faq;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class FaqContentResponse {
    /**
     * Serialized under the key FQ_idx as element 0, and set to 0 when that key is absent from the
     * input.
     */
    private final int index;
    /**
     * Nullable, serialized under FQ_question as element 1, and left null when the key is absent.
     */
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

    /**
     * Nullable, serialized under FQ_answer. It is declared after the getters but is still element
     * 2 of the descriptor.
     */
    private final String answer;
    /**
     * The companion's serializer() is the entry point for getting this class's serializer. The
     * null marker only selects the public constructor.
     */
    public static final FaqContentResponse.FaqContentResponseCompanion Companion = new FaqContentResponse.FaqContentResponseCompanion((DefaultConstructorMarker)null);

    @Override
    public String toString() {
        return "FaqContentResponse(id=" + index + ", question=" + question + ", answer=" + answer + ")";
    }
    @Override
    public int hashCode() {
        // Starts from index and folds in each string with the factor 31, counting null as 0, so
        // objects that are equal under equals get equal hashes. For example, index 2 with both
        // strings null gives 2*31 = 62, then 62*31 = 1922.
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
            // Compares index first, then question and answer with null-aware equality, which are
            // the same fields hashCode uses.
            FaqContentResponse rhs = (FaqContentResponse)other;
            if (this.index != rhs.index) {
                return false;
            } else if (!Intrinsics.areEqual(this.question, rhs.question)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.answer, rhs.answer);
            }
        }
    }
    public static final void write(FaqContentResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // An element is skipped when it holds its default (0 or null), unless the encoder asks for
        // defaults. An index of 0 with a null question and answer can therefore produce an empty
        // structure.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.index != 0) {
            output.encodeIntElement(serialDesc, 0, self.index);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.question != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.question);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.answer != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.answer);
        }

    }
    
    public static final class FaqContentResponseSerializer implements GeneratedSerializer {
        public static final FaqContentResponseSerializer INSTANCE = new FaqContentResponseSerializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element indices follow the order of the addElement calls: 0 is FQ_idx, 1 is
            // FQ_question and 2 is FQ_answer. write, deserialize, childSerializers() and the seen1 bits all
            // depend on this order.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("sjw.core.monkeysphone.data.response.faq.FaqContentResponse", INSTANCE, 3);
            serialDescriptor.addElement("FQ_idx", true);
            serialDescriptor.addElement("FQ_question", true);
            serialDescriptor.addElement("FQ_answer", true);
            descriptor = serialDescriptor;
        }
    
        @Override
        public KSerializer[] childSerializers() {
            // The order must match the descriptor indices. The two string slots are wrapped as
            // nullable so that a null question or answer is accepted.
            return new KSerializer[]{IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }
    
        @Override
        public FaqContentResponse deserialize(Decoder decoder) {
            
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder output = decoder.beginStructure(descriptor);
            int seen1;
            String seen2;
            String seen3;
            int index;
            // Sequential mode reads all three elements in index order without asking for indices,
            // so every presence bit is set: 7 is 1|2|4.
            if (output.decodeSequentially()) {
                index = output.decodeIntElement(descriptor, 0);
                seen1 = 7;
                seen2 = output.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, null);
                seen3 = output.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, null);
            } 
            else {
                // In indexed mode, elements may arrive in any order or be missing. Each decoded
                // element ORs its bit into seen1, and the loop ends when decodeElementIndex
                // returns -1.
                boolean isOutOfBounds = true;
                index = 0;
                seen1 = 0;
                seen2 = null;
                seen3 = null;

                while(isOutOfBounds) {
                    int idx = output.decodeElementIndex(descriptor);
                    switch (idx) {
                        case -1:
                            isOutOfBounds = false;
                            break;
                        case 0:
                            index = output.decodeIntElement(descriptor, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            // If a key repeats, the later string is kept and the bit is simply set
                            // again.
                            seen2 = output.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, seen2);
                            seen1 |= 2;
                            break;
                        case 2:
                            seen3 = output.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, seen3);
                            seen1 |= 4;
                            break;
                        default:
                            // Any index outside 0..2 stops decoding with UnknownFieldException.
                            throw new UnknownFieldException(idx);
                    }
                }
            }

            // endStructure runs after all reads so the decoder can finish the enclosing object.
            output.endStructure(descriptor);
            // seen1 decides which decoded values the constructor keeps. For example, seen1 = 3
            // (index and question present) keeps both and leaves answer null.
            return new FaqContentResponse(seen1, index, seen2, seen3, (SerializationConstructorMarker)null);
        }
    
        private FaqContentResponseSerializer() {
        }
    
        /**
         * Wraps write between beginStructure and endStructure using the shared descriptor. The
         * Object overload below casts its argument and forwards here.
         */
        public void serialize(Encoder encoder, FaqContentResponse value) {
            
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            FaqContentResponse.write(value, output, descriptor);
            
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the generic interface method. A value of another type fails with
            // ClassCastException.
            serialize(encoder, (FaqContentResponse)value);
        }
    
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }
    
        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the interface default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
    public static final class FaqContentResponseCompanion {

        public FaqContentResponseCompanion(DefaultConstructorMarker marker) {
            this();
        }
    
        public final KSerializer serializer() {
            return FaqContentResponseSerializer.INSTANCE;
        }
    
        private FaqContentResponseCompanion() {
        }
    }

    /**
     * Called by deserialize with the presence mask. The marker parameter is never read and only
     * keeps this signature separate from other constructors.
     */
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
