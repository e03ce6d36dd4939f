/*
 * Models a process's state as one of four cases: Idle, Loading, Success carrying data, or Error
 * carrying a Throwable. Idle and Loading are singletons with private constructors, so they are
 * compared by identity through their instance fields. Success and Error compare by content.
 */
package app.plan2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A generic process result.
 */
public interface Result {

    final class Idle implements Result {
        public static final Idle instance = new Idle();

        private Idle() {
        }
    }

    final class Loading implements Result {
        public static final Loading instance = new Loading();

        private Loading() {
        }
    }

    /**
     * The data is untyped, so readers cast getData to the type they expect and may receive null.
     */
    final class Success implements Result {

        private final Object data;

        public Success(Object data) {
            this.data = data;
        }

        public final Object getData() {
            return data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof Success)) {
                    return false;
                } else {
                    Success other = (Success) obj;
                    if (!Intrinsics.areEqual(this.data, other.data)) {
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * Null data hashes to 0, which keeps hashCode consistent with equals.
         */
        public int hashCode() {
            Object value = this.data;
            return value != null ? value.hashCode() : 0;
        }

        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    final class Error implements Result {

        private final Throwable error;

        public Error(Throwable error) {
            this.error = error;
        }

        public final Throwable getError() {
            return this.error;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof Error)) {
                    return false;
                } else {
                    Error other = (Error) obj;
                    if (!Intrinsics.areEqual(this.error, other.error)) {
                        return false;
                    }
                }
            }

            return true;
        }

        public int hashCode() {
            Throwable value = this.error;
            return value != null ? value.hashCode() : 0;
        }

        public String toString() {
            return "Error(error=" + this.error + ")";
        }
    }
}
