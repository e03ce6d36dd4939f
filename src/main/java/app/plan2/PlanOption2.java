/*
 * Describes one option entry on top of SubscriptionItem. It has a code that also serves as its
 * label, a quantity, text details, a DeviceType, a LinkType contract type, and optional and
 * enabled flags. It travels in parcels after the inherited fields, and the Parcel constructor must
 * read in the same order that writeToParcel writes.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanOption2 extends SubscriptionItem implements Parcelable, DiscountComparator, StringTransformer {
   private String code2;
   private LinkType contractType;
   private String detail;
   private boolean enabled;
   private String extra;
   private String info;
   private DeviceType networkType;
   private boolean optional;
   private int quantity2;

   /**
    * optional starts false and contractType starts NONE. enabled stays false, quantity2 stays 0
    * and the other fields stay null.
    */
   public PlanOption2() {
      this.optional = false;
      this.contractType = LinkType.NONE;
   }

   public PlanOption2(Parcel in) {
      // super(in) reads the inherited fields first, matching super.writeToParcel in the writer.
      super(in);
      this.optional = false;
      this.contractType = LinkType.NONE;
      this.code2 = in.readString();
      this.quantity2 = in.readInt();
      this.extra = in.readString();
      this.detail = in.readString();
      // The network type travels as a Serializable object, so a null type comes back as null.
      this.networkType = (DeviceType)in.readSerializable();
      boolean flag;
      // Both flags use inverted encoding in which 0 means true. For example, optional true is
      // written as 0 and read back as true.
      if(in.readInt() == 0) {
         flag = true;
      } else {
         flag = false;
      }

      this.optional = flag;

      try {
         // A null or unknown name falls back to LinkType.NONE, and the writer sends a null
         // contract type as NONE.
         this.contractType = LinkType.valueOf(in.readString());
      } catch (Exception e) {
         this.contractType = LinkType.NONE;
      }

      this.info = in.readString();
      flag = false;
      // enabled uses the same inverted encoding, so a written 0 reads back as true.
      if(in.readInt() == 0) {
         flag = true;
      }

      this.enabled = flag;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public LinkType getContractType() {
      return this.contractType;
   }

   public String getCode() {
      return this.code2;
   }

   public String getDetail() {
      return this.detail;
   }

   public String getExtra() {
      return this.extra;
   }

   public String getInfo() {
      return this.info;
   }

   public DeviceType getNetworkType() {
      return this.networkType;
   }

   public int getQuantity() {
      return this.quantity2;
   }

   @Override
   public String getLabel() {
      // The DiscountComparator label is the code, the same value that getCode returns.
      return this.code2;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isOptional() {
      return this.optional;
   }

   public void setCode2(String code2) {
      this.code2 = code2;
   }

   public void setContractType(LinkType contractType) {
      this.contractType = contractType;
   }

   public void setDetail(String detail) {
      this.detail = detail;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   public void setInfo(String info) {
      this.info = info;
   }

   public void setNetworkType(DeviceType networkType) {
      this.networkType = networkType;
   }

   public void setOptional(boolean optional) {
      this.optional = optional;
   }

   public void setQuantity(int quantity) {
      this.quantity2 = quantity;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeString(this.code2);
      dest.writeInt(this.quantity2);
      dest.writeString(this.extra);
      dest.writeString(this.detail);
      // Must match the readSerializable call in the Parcel constructor.
      dest.writeSerializable(this.networkType);
      int optionalFlag;
      if(!this.optional) {
         optionalFlag = 1;
      } else {
         optionalFlag = 0;
      }

      dest.writeInt(optionalFlag);
      dest.writeString((this.contractType == null?LinkType.NONE:this.contractType).name());
      dest.writeString(this.info);
      // enabledFlag starts at 1 and becomes 0 only when enabled, keeping the 0-for-true encoding.
      int enabledFlag = 1;
      if(this.enabled) {
         enabledFlag = 0;
      }

      dest.writeInt(enabledFlag);
   }

   public static final Creator<PlanOption2> CREATOR = new Creator() {
      @Override
      public PlanOption2 createFromParcel(Parcel source) {
         return new PlanOption2(source);
      }

      @Override
      public PlanOption2[] newArray(int size) {
         return new PlanOption2[size];
      }
   };
}
