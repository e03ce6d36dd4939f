/*
 * Closed set of inquiry events. `SaveInquiryEvent` carries five non-null strings describing an
 * inquiry to be saved. `EmptyInquiryEvent` is one shared instance with no data. `SaveInquiryEvent`
 * behaves as a value type: equality, hash code and text form all use the same five fields in the
 * same order.
 */
package sjw.core.monkeysphone.screen.contact;

import kotlin.jvm.internal.Intrinsics;

public interface InquiryEvent {

    final class SaveInquiryEvent implements InquiryEvent {

        /**
         * Filled from the constructor's `mIdx` argument; `toString` labels it `mIdx` as well.
         */
        private final String index;
        private final String phoneNumber;
        private final String content;
        private final String kind;
        private final String phoneInfo;

        public final String getContent() {
            return this.content;
        }

        public final String getKind() {
            return this.kind;
        }

        public final String getIndex() {
            return this.index;
        }

        public final String getPhoneInfo() {
            return this.phoneInfo;
        }

        public final String getPhoneNumber() {
            return this.phoneNumber;
        }

        /**
         * Compares the fields one by one and returns at the first difference. A
         * non-`SaveInquiryEvent`, including null, is never equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SaveInquiryEvent)) {
                return false;
            }
            SaveInquiryEvent other = (SaveInquiryEvent) o;
            if (!Intrinsics.areEqual(this.index, other.index)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.phoneNumber, other.phoneNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.content, other.content)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.kind, other.kind)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.phoneInfo, other.phoneInfo)) {
                return false;
            }
            return true;
        }

        /**
         * Folds the five field hashes with multiplier 31 in declaration order. The constructor
         * forbids nulls, so no field needs a null check, and equal events always get equal hashes.
         */
        public int hashCode() {
            return (((((this.index.hashCode() * 31 + this.phoneNumber.hashCode()) * 31 + this.content.hashCode()) * 31 + this.kind.hashCode()) * 31 + this.phoneInfo.hashCode()));
        }

        /**
         * Lists all five fields in declaration order.
         */
        public String toString() {
            return "SaveInquiryEvent(mIdx=" + this.index + ", phoneNumber=" + this.phoneNumber + ", content=" + this.content + ", kind=" + this.kind + ", phoneInfo=" + this.phoneInfo + ')';
        }

        /**
         * Every argument is checked before any field is assigned, so a null throws and no partial
         * event is built.
         */
        public SaveInquiryEvent(String mIdx, String phoneNumber, String content, String kind, String phoneInfo) {
            Intrinsics.checkNotNullParameter(mIdx, "mIdx");
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(kind, "kind");
            Intrinsics.checkNotNullParameter(phoneInfo, "phoneInfo");
            this.index = mIdx;
            this.phoneNumber = phoneNumber;
            this.content = content;
            this.kind = kind;
            this.phoneInfo = phoneInfo;
        }
    }

    final class EmptyInquiryEvent implements InquiryEvent {

        /**
         * The private constructor allows no other instance, so the default identity `equals` is
         * enough to recognise it.
         */
        public static final EmptyInquiryEvent INSTANCE = new EmptyInquiryEvent();

        private EmptyInquiryEvent() {
        }
    }
}
