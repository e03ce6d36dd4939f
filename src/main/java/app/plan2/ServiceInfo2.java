/*
 * Holds one service offer's text fields, two phone numbers, a price, six boolean flags and two
 * ten-slot string arrays of option names and values, and parcels them. The parcel holds ten
 * strings, six ints with 1 for true and 0 for false, the extra text, and then the two arrays. The
 * Parcel constructor reads them back in that same order. getTitle and getSecondaryPhone return
 * empty text in place of a missing value.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;

public class ServiceInfo2 implements Parcelable {
   /**
    * Rebuilds offers through the Parcel constructor and supplies typed arrays for Android's parcel
    * code.
    */
   public static final Creator<ServiceInfo2> CREATOR = new Creator() {
      @Override
      public ServiceInfo2 createFromParcel(Parcel source) {
         return new ServiceInfo2(source);
      }

      @Override
      public ServiceInfo2[] newArray(int size) {
         return new ServiceInfo2[size];
      }
   };
   private boolean exclusive;
   private String extra;
   private boolean free;
   /**
    * Both option arrays start with ten null slots in each constructor.
    */
   private String[] optionNames;
   private String[] optionValues;
   private String price;
   private String detail;
   private String name;
   private boolean prepaid;
   private boolean recommended;
   private String phone;
   private String secondaryPhone;
   private String notice;
   private String remark;
   private String subtitle;
   private String url;
   private String title;
   private boolean renewable;
   private boolean limited;

   public ServiceInfo2() {
      // Ten null slots each, so the getters return arrays, not null, before anything is set.
      this.optionNames = new String[10];
      this.optionValues = new String[10];
   }

   public ServiceInfo2(Parcel in) {
      // Both arrays are allocated before reading because readStringArray fills an existing array.
      // It throws unless the written array also had exactly ten entries, so arrays passed to the
      // setters must have length ten to survive a round trip.
      this.optionNames = new String[10];
      this.optionValues = new String[10];
      // The strings are read in writer order: name, subtitle, notice, url, phone, secondaryPhone,
      // title, price, detail, remark.
      this.name = in.readString();
      this.subtitle = in.readString();
      this.notice = in.readString();
      this.url = in.readString();
      this.phone = in.readString();
      this.secondaryPhone = in.readString();
      this.title = in.readString();
      this.price = in.readString();
      this.detail = in.readString();
      this.remark = in.readString();
      boolean flag;
      // Each flag reads as true only for 1, in the order free, exclusive, prepaid, recommended,
      // renewable, limited.
      if(in.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.free = flag;
      if(in.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.exclusive = flag;
      if(in.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.prepaid = flag;
      if(in.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.recommended = flag;
      if(in.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.renewable = flag;
      if(in.readInt() == 1) {
         flag = true;
      } else {
         flag = false;
      }

      this.limited = flag;
      // extra comes after the six flags and before the arrays.
      this.extra = in.readString();
      // The arrays are read last, names before values, as writeToParcel writes them.
      in.readStringArray(this.optionNames);
      in.readStringArray(this.optionValues);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public String getDetail() {
      return this.detail;
   }

   public String getNotice() {
      return this.notice;
   }

   public String[] getOptionNames() {
      // Returns the stored array itself, not a copy.
      return this.optionNames;
   }

   public String[] getOptionValues() {
      return this.optionValues;
   }

   public String getPhone() {
      return this.phone;
   }

   public String getPrice() {
      return this.price;
   }

   public String getSecondaryPhone() {
      // Returns empty text whenever StringUtils.isEmpty reports the stored number empty, and
      // otherwise the number as stored.
      return StringUtils.isEmpty(this.secondaryPhone)?"":this.secondaryPhone;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public String getTitle() {
      String result;
      // A null title becomes empty text. Any other title, including blank text, is returned as it
      // is.
      if(this.title == null) {
         result = "";
      } else {
         result = this.title;
      }

      return result;
   }

   public String getUrl() {
      return this.url;
   }

   public boolean isExclusive() {
      return this.exclusive;
   }

   public boolean isFree() {
      return this.free;
   }

   public boolean isLimited() {
      return this.limited;
   }

   public boolean isPrepaid() {
      return this.prepaid;
   }

   public boolean isRecommended() {
      return this.recommended;
   }

   public boolean isRenewable() {
      return this.renewable;
   }

   public void setDetail(String detail) {
      this.detail = detail;
   }

   public void setExclusive(boolean exclusive) {
      this.exclusive = exclusive;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   public void setFree(boolean free) {
      this.free = free;
   }

   public void setLimited(boolean limited) {
      this.limited = limited;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setNotice(String notice) {
      this.notice = notice;
   }

   public void setOptionNames(String[] optionNames) {
      // Replaces the array by reference. The length rule described in the Parcel constructor
      // applies to what is stored here.
      this.optionNames = optionNames;
   }

   public void setOptionValues(String[] optionValues) {
      this.optionValues = optionValues;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public void setPrepaid(boolean prepaid) {
      this.prepaid = prepaid;
   }

   public void setPrice(String price) {
      this.price = price;
   }

   public void setRecommended(boolean recommended) {
      this.recommended = recommended;
   }

   public void setRemark(String remark) {
      this.remark = remark;
   }

   public void setRenewable(boolean renewable) {
      this.renewable = renewable;
   }

   public void setSecondaryPhone(String secondaryPhone) {
      this.secondaryPhone = secondaryPhone;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // limitedFlag starts at 1 and drops to 0 when not limited, the same 1-for-true encoding as
      // the other flags.
      int limitedFlag = 1;
      dest.writeString(this.name);
      dest.writeString(this.subtitle);
      dest.writeString(this.notice);
      dest.writeString(this.url);
      dest.writeString(this.phone);
      dest.writeString(this.secondaryPhone);
      dest.writeString(this.title);
      dest.writeString(this.price);
      dest.writeString(this.detail);
      dest.writeString(this.remark);
      int flag;
      // One flag variable is reused for each boolean, with 1 for true and 0 for false.
      if(this.free) {
         flag = 1;
      } else {
         flag = 0;
      }

      dest.writeInt(flag);
      if(this.exclusive) {
         flag = 1;
      } else {
         flag = 0;
      }

      dest.writeInt(flag);
      if(this.prepaid) {
         flag = 1;
      } else {
         flag = 0;
      }

      dest.writeInt(flag);
      if(this.recommended) {
         flag = 1;
      } else {
         flag = 0;
      }

      dest.writeInt(flag);
      if(this.renewable) {
         flag = 1;
      } else {
         flag = 0;
      }

      dest.writeInt(flag);
      if(!this.limited) {
         limitedFlag = 0;
      }

      dest.writeInt(limitedFlag);
      dest.writeString(this.extra);
      // The option arrays go last with their lengths, which the reader checks against its ten
      // slots.
      dest.writeStringArray(this.optionNames);
      dest.writeStringArray(this.optionValues);
   }
}
