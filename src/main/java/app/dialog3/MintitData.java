/*
 * Carries one record of six values (four strings, an int discount and a seller-return flag),
 * compares by value and can be passed through an Android Parcel. writeToParcel and
 * MintitDataCreator.createFromParcel must handle the fields in the same order and with the same
 * types, because a Parcel holds no field names. The no-argument constructor goes through the mask
 * constructor with every bit set. A fresh instance therefore has four empty strings, a discount of
 * 0 and isSellerReturn true.
 */
package app.dialog3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MintitData implements Parcelable {
   /**
    * The four string fields cannot be set to null through the constructors or setters, which
    * reject null, and hashCode calls hashCode on each of them.
    */
   private String name;
   private String phoneNumber;
   private String IMEINumber;
   private String returner;
   private int discount;
   private boolean isSellerReturn;
   /**
    * The Android framework looks this field up by name to rebuild the object from a Parcel; it is
    * assigned in the static initializer.
    */
   public static final Creator<MintitData> CREATOR;

      public final String getName() {
         return this.name;
      }

      public final void setName(String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         this.name = value;
      }

      public final String getPhoneNumber() {
         return this.phoneNumber;
      }

      public final void setPhoneNumber(String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         this.phoneNumber = value;
      }

      public final String getIMEINumber() {
         return this.IMEINumber;
      }

      public final void setIMEINumber(String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         this.IMEINumber = value;
      }

      public final String getReturner() {
         return this.returner;
      }

      public final void setReturner(String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         this.returner = value;
      }

      public final int getDiscount() {
         return this.discount;
      }

      public final void setDiscount(int value) {
         this.discount = value;
      }

      public final boolean isSellerReturn() {
         return this.isSellerReturn;
      }

      public final void setSellerReturn(boolean value) {
         this.isSellerReturn = value;
      }

      @Override
      public int describeContents() {
         // No file descriptors are written, so no special content flags are reported.
         return 0;
      }

      @Override
      public void writeToParcel(Parcel out, int flags) {
         Intrinsics.checkNotNullParameter(out, "out");
         out.writeString(this.name);
         out.writeString(this.phoneNumber);
         out.writeString(this.IMEINumber);
         out.writeString(this.returner);
         out.writeInt(this.discount);
         // The boolean is stored as an int, 1 for true and 0 for false, and on reading any nonzero
         // value means true.
         out.writeInt(this.isSellerReturn?1:0);
      }

      /**
       * Rejects null for any of the four strings, while discount and the flag accept any value.
       */
      public MintitData(String name, String phoneNumber, String IMEINumber, String returner, int discount, boolean isSellerReturn) {

         super();
         Intrinsics.checkNotNullParameter(name, "name");
         Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
         Intrinsics.checkNotNullParameter(IMEINumber, "IMEINumber");
         Intrinsics.checkNotNullParameter(returner, "returner");
         this.name = name;
         this.phoneNumber = phoneNumber;
         this.IMEINumber = IMEINumber;
         this.returner = returner;
         this.discount = discount;
         this.isSellerReturn = isSellerReturn;
      }

      // mask의 각 비트가 켜진 인자는 기본값("", 0, true)으로 채운다.
      public MintitData(String name, String phoneNumber, String IMEINumber, String returner, int discount, boolean isSellerReturn, int mask, DefaultConstructorMarker marker) {
         // With mask 5 (bits 1 and 4), name and IMEINumber become empty strings and the other four
         // arguments are kept.
         this((mask & 1) != 0 ? "" : name,
               (mask & 2) != 0 ? "" : phoneNumber,
               (mask & 4) != 0 ? "" : IMEINumber,
               (mask & 8) != 0 ? "" : returner,
               (mask & 16) != 0 ? 0 : discount,
               (mask & 32) != 0 ? true : isSellerReturn);
      }

      public MintitData() {
         // Mask 63 sets all six bits, so these null arguments are replaced by defaults before the
         // null checks in the six-argument constructor run.
         this(null, null, null, null, 0, false, 63, null);
      }

      @Override
      public String toString() {
         return "MintitData(name=" + this.name + ", phoneNumber=" + this.phoneNumber + ", IMEINumber=" + this.IMEINumber + ", returner=" + this.returner + ", discount=" + this.discount + ", isSellerReturn=" + this.isSellerReturn + ')';
      }

      @Override
      public int hashCode() {
         // Combines the fields in declaration order by multiplying by 31 at each step, so any two
         // objects that equals treats as equal get the same hash.
         int nameHash = this.name.hashCode();
         int result = ((nameHash * 31 + this.phoneNumber.hashCode()) * 31 + this.IMEINumber.hashCode()) * 31 + this.returner.hashCode();
         result = (result * 31 + Integer.hashCode(this.discount)) * 31;
         int sellerReturn = this.isSellerReturn?1:0;
         // The flag adds 1 as the last term when true and 0 when false.
         return result + (sellerReturn != 0?1:sellerReturn);
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else if(!(other instanceof MintitData)) {
            return false;
         } else {
            MintitData data = (MintitData)other;
            // Strings are compared by content through Intrinsics.areEqual.
            if(!Intrinsics.areEqual(this.name, data.name)) {
               return false;
            } else if(!Intrinsics.areEqual(this.phoneNumber, data.phoneNumber)) {
               return false;
            } else if(!Intrinsics.areEqual(this.IMEINumber, data.IMEINumber)) {
               return false;
            } else if(!Intrinsics.areEqual(this.returner, data.returner)) {
               return false;
            } else if(this.discount != data.discount) {
               return false;
            } else {
               return this.isSellerReturn == data.isSellerReturn;
            }
         }
      }

      static {
         CREATOR = new MintitData.MintitDataCreator();
      }

   public static final class MintitDataCreator implements Creator {
      @Override
      public MintitData createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Reads in exactly the order writeToParcel wrote: four strings, the discount, then the
         // flag as an int.
         String name = parcel.readString();
         String phoneNumber = parcel.readString();
         String imeiNumber = parcel.readString();
         String returner = parcel.readString();
         int discount = parcel.readInt();
         boolean isSellerReturn = parcel.readInt() != 0;
         // Goes through the checking constructor, so each string read back must be non-null.
         return new MintitData(name, phoneNumber, imeiNumber, returner, discount, isSellerReturn);
      }

      @Override
      public MintitData[] newArray(int size) {
         // The framework uses this to create arrays of this type when reading lists, and the
         // elements start as null.
         return new MintitData[size];
      }
   }
}
