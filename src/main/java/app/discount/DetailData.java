/*
 * Immutable row value: a label, an amount, and a flag that marks the amount as a discount. The
 * five-argument constructor resolves a default for the flag from a bit mask and then delegates.
 */
package app.discount;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DetailData {
   private final String reason;
   private final int amount;
   private final boolean discount;

   public DetailData(String reason, int amount, boolean discount) {
      this.reason = reason;
      this.amount = amount;
      this.discount = discount;
   }

   // default-argument constructor: bit 4 of the mask makes discount default to true
   public DetailData(String reason, int amount, boolean discount, int mask, DefaultConstructorMarker marker) {
      // For example, mask 4 with false passed gives discount true, while mask 0 keeps whatever
      // value was passed.
      this(reason, amount, (mask & 4) != 0 ? true : discount);
   }

   public final String getReason() {
      return this.reason;
   }

   public final int getAmount() {
      return this.amount;
   }

   public final boolean isDiscount() {
      return this.discount;
   }
}
