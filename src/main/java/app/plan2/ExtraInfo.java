/*
 * Holds the details of one subscription item and carries them across Android parcels after the
 * fields SubscriptionItem writes. The details are prices, fee and discount texts, usage policies,
 * notes, addon badges, option ids and a sub-brand. All three constructors first fill the same
 * defaults: the policy fields as 미확인 and the note fields as empty text. writeToParcel and the
 * Parcel constructor must keep the same field order, because the parcel holds no field names. A
 * field added to one of them must be added to the other at the same position. Some accessors
 * return reused or inherited fields under other names, as their own comments describe.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.maker.MakerSub;

import app.image.ImageInfo;
import app.util.StringUtils;

import java.util.ArrayList;

public class ExtraInfo extends SubscriptionItem implements Parcelable {
   private String altText;
   private String backText;
   /**
    * Package-private, unlike the other fields. It is null until it is set or read from a parcel,
    * and both addon list methods iterate it without a null check.
    */
   BadgeStyle[] addons;
   /**
    * Null means there is no option list. The parcel marks that case with a count of -1, so it
    * round-trips as null and not as an empty array.
    */
   private int[] optionIds;
   private boolean onSale;
   private String speedLimit;
   private String dataPolicy;
   private String callPolicy;
   private String smsPolicy;
   private String sharePolicy;
   private String tetheringPolicy;
   private String roamingPolicy;
   private String discountNote;
   private String noticeNote;
   private String extraNote;
   private String memo;
   /**
    * Written as its enum name, with null sent as Grade.NONE. An unknown name read back also
    * becomes NONE, so a parcel round trip never yields null here.
    */
   private Grade serviceType;
   private String url;
   private String title;
   private String description;
   private String basePrice;
   private String frontText;
   private String monthlyFee;
   private String discount;
   private String benefit;
   private String extraFee;
   private String insuranceFee;
   private String signupFee;
   /**
    * Zero by default in every constructor until it is copied, read or set.
    */
   private int sortOrder;
   private String priceNote;
   private String feeNote;
   /** The phone's sub-brand (a maker's second brand), by its code until its name is looked up. */
   private MakerSub secondMaker;

   /**
    * The policy fields start as the 미확인 placeholder and the note fields as empty text, so they
    * hold a value before any data arrives. url, title, the prices, the fees and the other text
    * fields stay null, and optionIds is explicitly null.
    */
   public ExtraInfo() {
      this.sortOrder = 0;
      this.speedLimit = "미확인";
      this.dataPolicy = "미확인";
      this.callPolicy = "미확인";
      this.smsPolicy = "미확인";
      this.sharePolicy = "미확인";
      this.tetheringPolicy = "미확인";
      this.roamingPolicy = "미확인";
      this.feeNote = "";
      this.discountNote = "";
      this.noticeNote = "";
      this.extraNote = "";
      this.memo = "";
      this.optionIds = null;
   }

   /**
    * Copies every field declared here, after super(other) copies the inherited part. All the
    * defaults written first are overwritten by other's values. addons, optionIds and secondMaker
    * are copied as references, so the copy and the original share those arrays and that object.
    * Changing an array element through one of them shows in the other.
    */
   public ExtraInfo(ExtraInfo other) {
      super(other);
      this.sortOrder = 0;
      this.speedLimit = "미확인";
      this.dataPolicy = "미확인";
      this.callPolicy = "미확인";
      this.smsPolicy = "미확인";
      this.sharePolicy = "미확인";
      this.tetheringPolicy = "미확인";
      this.roamingPolicy = "미확인";
      this.feeNote = "";
      this.discountNote = "";
      this.noticeNote = "";
      this.extraNote = "";
      this.memo = "";
      this.serviceType = other.serviceType;
      this.url = other.url;
      this.title = other.title;
      this.description = other.description;
      this.basePrice = other.basePrice;
      this.frontText = other.frontText;
      this.backText = other.backText;
      this.altText = other.altText;
      this.monthlyFee = other.monthlyFee;
      this.discount = other.discount;
      this.benefit = other.benefit;
      this.extraFee = other.extraFee;
      this.insuranceFee = other.insuranceFee;
      this.addons = other.addons;
      this.optionIds = other.optionIds;
      this.signupFee = other.signupFee;
      this.onSale = other.onSale;
      this.sortOrder = other.sortOrder;
      this.priceNote = other.priceNote;
      this.speedLimit = other.speedLimit;
      this.dataPolicy = other.dataPolicy;
      this.callPolicy = other.callPolicy;
      this.smsPolicy = other.smsPolicy;
      this.sharePolicy = other.sharePolicy;
      this.tetheringPolicy = other.tetheringPolicy;
      this.roamingPolicy = other.roamingPolicy;
      this.feeNote = other.feeNote;
      this.discountNote = other.discountNote;
      this.noticeNote = other.noticeNote;
      this.extraNote = other.extraNote;
      this.memo = other.memo;
      this.secondMaker = other.secondMaker;
      this.brandName = other.brandName;
   }

   /**
    * super(in) consumes the inherited part first. Then the fields are read in exactly the order
    * writeToParcel writes them. The placeholder defaults are all replaced by parcel values, which
    * are null wherever null was written.
    */
   public ExtraInfo(Parcel in) {
      super(in);
      this.sortOrder = 0;
      this.speedLimit = "미확인";
      this.dataPolicy = "미확인";
      this.callPolicy = "미확인";
      this.smsPolicy = "미확인";
      this.sharePolicy = "미확인";
      this.tetheringPolicy = "미확인";
      this.roamingPolicy = "미확인";
      this.feeNote = "";
      this.discountNote = "";
      this.noticeNote = "";
      this.extraNote = "";
      this.memo = "";

      try {
         // Grade.valueOf throws for a null or unknown name. Either case falls back to Grade.NONE
         // instead of failing the whole read.
         this.serviceType = Grade.valueOf(in.readString());
      } catch (Exception e) {
         this.serviceType = Grade.NONE;
      }

      this.url = in.readString();
      this.title = in.readString();
      this.description = in.readString();
      this.basePrice = in.readString();
      this.frontText = in.readString();
      this.backText = in.readString();
      this.altText = in.readString();
      this.monthlyFee = in.readString();
      this.discount = in.readString();
      this.benefit = in.readString();
      this.extraFee = in.readString();
      this.insuranceFee = in.readString();
      this.addons = in.createTypedArray(BadgeStyle.CREATOR);
      // -1 is the null marker written by writeToParcel. Any other value is the length, and it
      // sizes the array that readIntArray then fills; the lengths match because both come from the
      // same written array.
      int optionCount = in.readInt();
      if(optionCount == -1) {
         this.optionIds = null;
      } else {
         this.optionIds = new int[optionCount];
         in.readIntArray(this.optionIds);
      }

      this.signupFee = in.readString();
      boolean onSaleValue;
      // The flag is inverted and mirrors writeToParcel: 0 means on sale and any other value means
      // not on sale. For example, a written 0 reads back as true.
      if(in.readInt() == 0) {
         onSaleValue = true;
      } else {
         onSaleValue = false;
      }

      this.onSale = onSaleValue;
      this.sortOrder = in.readInt();
      this.priceNote = in.readString();
      this.speedLimit = in.readString();
      this.dataPolicy = in.readString();
      this.callPolicy = in.readString();
      this.smsPolicy = in.readString();
      this.sharePolicy = in.readString();
      this.tetheringPolicy = in.readString();
      this.roamingPolicy = in.readString();
      this.feeNote = in.readString();
      this.discountNote = in.readString();
      this.noticeNote = in.readString();
      this.extraNote = in.readString();
      this.memo = in.readString();
      // 1 marks a sub-brand, read back from its code, name and image path; 0 a null one.
      if(in.readInt() == 1) {
         // Java evaluates arguments left to right, so the three reads take the code, name and
         // image path in the order writeToParcel wrote them. Any flag other than 1 leaves the
         // field null.
         this.secondMaker = new MakerSub(in.readString(), in.readString(), in.readString());
      }
      // brandName is the last value in the parcel, after the sub-brand block.
      this.brandName = in.readString();
   }

   @Override
   public int describeContents() {
      // Uses SubscriptionItem's value unchanged.
      return super.describeContents();
   }

   /**
    * Returns one entry per addon slot in array order. A null slot becomes empty text, so positions
    * stay aligned with the array. The list is raw-typed and holds strings, and the call throws if
    * addons itself is null.
    */
   public ArrayList getAddonLabels() {
      ArrayList list = new ArrayList<>();
      for(BadgeStyle addon : this.getAddons()) {
         if(addon != null) {
            list.add(addon.getText());
         } else {
            list.add("");
         }
      }

      return list;
   }

   /**
    * The image path of each addon (one per colour), in array order.
    */
   public ArrayList<String> getImageUrls() {
      ArrayList<String> list = new ArrayList<>();
      // Unlike getAddonLabels, each slot is dereferenced directly, so every addon must be non-null
      // here.
      for(BadgeStyle addon : this.getAddons()) {
         list.add(addon.getIconUrl());
      }
      return list;
   }

   /**
    * Returns the stored array itself, so a caller that changes its elements changes this item's
    * addons.
    */
   public BadgeStyle[] getAddons() {
      return this.addons;
   }

   public String getAltText() {
      return this.altText;
   }

   public String getBackText() {
      return this.backText;
   }

   public String getBasePrice() {
      return this.basePrice;
   }

   public String getBenefit() {
      return this.benefit;
   }

   public String getCallPolicy() {
      return this.callPolicy;
   }

   public String getDataPolicy() {
      return this.dataPolicy;
   }

   public String getDescription() {
      return this.description;
   }

   public String getDiscount() {
      return this.discount;
   }

   public String getDiscountNote() {
      return this.discountNote;
   }

   public String getDisplayName() {
      // getImage and getSeriesName are inherited from SubscriptionItem.
      ImageInfo info = this.getImage();
      // The image's name wins. The series name is used when there is no image or its name is
      // null.
      return info != null && info.getName() != null ? info.getName() : this.getSeriesName();
   }

   public String getExtraFee() {
      return this.extraFee;
   }

   public String getExtraNote() {
      return this.extraNote;
   }

   public String getFeeNote() {
      return this.feeNote;
   }

   // Joins the front and back values, skipping empty ones and "-"
   public String getFrontBackText() {
      StringBuilder builder = new StringBuilder();
      String front = this.frontText;
      String back = this.backText;
      // StringUtils.isEmpty is checked before equals, so the equals call is never reached for a
      // value that check reports as empty.
      if(!StringUtils.isEmpty(front) && !front.equals("-")) {
         builder.append("전면 ");
         builder.append(front);
      }

      if(!StringUtils.isEmpty(back) && !back.equals("-")) {
         // The newline is added only when the front part was written. For example, front "A" and
         // back "B" give 전면 A, a newline, then 후면 B, while front "-" and back "B" give just 후면 B.
         if(builder.length() > 0) {
            builder.append("\n");
         }

         builder.append("후면 ");
         builder.append(back);
      }

      // When both parts are skipped, for example both null or both "-", the result is "-" and not
      // empty text.
      if(builder.length() == 0) {
         return "-";
      }

      return builder.toString();
   }

   public String getFrontText() {
      return this.frontText;
   }

   public String getInsuranceFee() {
      return this.insuranceFee;
   }

   @Override
   public String getLabel() {
      // The DiscountComparator label is the inherited product code.
      return this.getProductCode();
   }

   public String getMemo() {
      return this.memo;
   }

   public String getMonthlyFee() {
      return this.monthlyFee;
   }

   public String getNoticeNote() {
      return this.noticeNote;
   }

   /**
    * Returns the stored array or null, without copying it.
    */
   public int[] getOptionIds() {
      return this.optionIds;
   }

   public String getPriceNote() {
      return this.priceNote;
   }

   public String getRoamingPolicy() {
      return this.roamingPolicy;
   }

   public String getSharePolicy() {
      return this.sharePolicy;
   }

   public String getSignupFee() {
      return this.signupFee;
   }

   public Grade getServiceType() {
      return this.serviceType;
   }

   public int getSortOrder() {
      return this.sortOrder;
   }

   public String getSpeedLimit() {
      return this.speedLimit;
   }

   public String getSmsPolicy() {
      return this.smsPolicy;
   }

   public String getTetheringPolicy() {
      return this.tetheringPolicy;
   }

   public String getTitle() {
      return this.title;
   }

   public String getUrl() {
      return this.url;
   }

   public boolean isOnSale() {
      return this.onSale;
   }

   /**
    * Keeps the caller's array by reference. Passing null makes both addon list methods throw.
    */
   public void setAddons(BadgeStyle[] addons) {
      this.addons = addons;
   }

   public void setAltText(String altText) {
      this.altText = altText;
   }

   public void setBackText(String backText) {
      this.backText = backText;
   }

   public void setBasePrice(String basePrice) {
      this.basePrice = basePrice;
   }

   public void setBenefit(String benefit) {
      this.benefit = benefit;
   }

   public void setCallPolicy(String callPolicy) {
      this.callPolicy = callPolicy;
   }

   public void setDataPolicy(String dataPolicy) {
      this.dataPolicy = dataPolicy;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setDiscount(String discount) {
      this.discount = discount;
   }

   public void setDiscountNote(String discountNote) {
      this.discountNote = discountNote;
   }

   public void setExtraFee(String extraFee) {
      this.extraFee = extraFee;
   }

   public void setExtraNote(String extraNote) {
      this.extraNote = extraNote;
   }

   public void setFeeNote(String feeNote) {
      this.feeNote = feeNote;
   }

   public void setFrontText(String frontText) {
      this.frontText = frontText;
   }

   public void setInsuranceFee(String insuranceFee) {
      this.insuranceFee = insuranceFee;
   }

   public void setMemo(String memo) {
      this.memo = memo;
   }

   public void setMonthlyFee(String monthlyFee) {
      this.monthlyFee = monthlyFee;
   }

   public void setNoticeNote(String noticeNote) {
      this.noticeNote = noticeNote;
   }

   public void setOnSale(boolean onSale) {
      this.onSale = onSale;
   }

   /**
    * Null is allowed and is parceled as the -1 marker.
    */
   public void setOptionIds(int[] optionIds) {
      this.optionIds = optionIds;
   }

   public void setPriceNote(String priceNote) {
      this.priceNote = priceNote;
   }

   public void setRoamingPolicy(String roamingPolicy) {
      this.roamingPolicy = roamingPolicy;
   }

   public void setSharePolicy(String sharePolicy) {
      this.sharePolicy = sharePolicy;
   }

   public void setSignupFee(String signupFee) {
      this.signupFee = signupFee;
   }

   /**
    * Null is allowed here, but a parcel round trip turns it into Grade.NONE.
    */
   public void setServiceType(Grade serviceType) {
      this.serviceType = serviceType;
   }

   public void setSortOrder(int sortOrder) {
      this.sortOrder = sortOrder;
   }

   public void setSpeedLimit(String speedLimit) {
      this.speedLimit = speedLimit;
   }

   public void setSmsPolicy(String smsPolicy) {
      this.smsPolicy = smsPolicy;
   }

   public void setTetheringPolicy(String tetheringPolicy) {
      this.tetheringPolicy = tetheringPolicy;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The inherited fields go first, so the Parcel constructor's super(in) reads them back
      // before any field declared here.
      super.writeToParcel(dest, flags);
      dest.writeString((this.serviceType == null?Grade.NONE:this.serviceType).name());
      dest.writeString(this.url);
      dest.writeString(this.title);
      dest.writeString(this.description);
      dest.writeString(this.basePrice);
      dest.writeString(this.frontText);
      dest.writeString(this.backText);
      dest.writeString(this.altText);
      dest.writeString(this.monthlyFee);
      dest.writeString(this.discount);
      dest.writeString(this.benefit);
      dest.writeString(this.extraFee);
      dest.writeString(this.insuranceFee);
      // writeTypedArray handles a null array and null slots, and createTypedArray in the reader
      // restores them.
      dest.writeTypedArray(this.addons, flags);
      // -1 stands for a null array. writeIntArray also records its own length, which readIntArray
      // checks when reading back.
      if(this.optionIds == null) {
         dest.writeInt(-1);
      } else {
         dest.writeInt(this.optionIds.length);
         dest.writeIntArray(this.optionIds);
      }

      dest.writeString(this.signupFee);
      byte onSaleFlag;
      // Inverted encoding that matches the reader: on sale is written as 0 and not on sale as 1.
      // For example, onSale true writes 0.
      if(!this.onSale) {
         onSaleFlag = 1;
      } else {
         onSaleFlag = 0;
      }

      dest.writeInt(onSaleFlag);
      dest.writeInt(this.sortOrder);
      dest.writeString(this.priceNote);
      dest.writeString(this.speedLimit);
      dest.writeString(this.dataPolicy);
      dest.writeString(this.callPolicy);
      dest.writeString(this.smsPolicy);
      dest.writeString(this.sharePolicy);
      dest.writeString(this.tetheringPolicy);
      dest.writeString(this.roamingPolicy);
      dest.writeString(this.feeNote);
      dest.writeString(this.discountNote);
      dest.writeString(this.noticeNote);
      dest.writeString(this.extraNote);
      dest.writeString(this.memo);
      // MakerSub is not Parcelable, so the sub-brand is written as 1 and its three fields, or a
      // lone 0 when it is null.
      if(this.secondMaker == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeString(this.secondMaker.getCode());
         dest.writeString(this.secondMaker.getName());
         dest.writeString(this.secondMaker.getImagePath());
      }
      // brandName must stay last, matching the final read in the Parcel constructor.
      dest.writeString(this.brandName);
   }

   /**
    * Returns the stored object, shared with any copy made by the copy constructor.
    */
   public MakerSub getSecondMaker() {
      return secondMaker;
   }

   public void setSecondMaker(MakerSub secondMaker) {
      this.secondMaker = secondMaker;
   }

   /** The maker's name, looked up from the maker list by the maker code (mk_idx, kept as the product name). */
   private String brandName;

   public String getMakerIdx() {
      // Returns the inherited product name unchanged.
      return getProductName();
   }

   public void setMakerCode(String brandName) {
      // Stores the given text into brandName, the field that getBrandName returns and that the
      // parcel carries last.
      this.brandName = brandName;
   }

   public String getBrandName() {
      return brandName;
   }

   /** The device name (PS_name). */
   public String getItemName() {
      // Delegates to the inherited series name, the same fallback getDisplayName uses.
      return getSeriesName();
   }

   /** The release date, shortened to yyyy-MM-dd (or "-") when asked. */
   public String formatPrice(boolean shorten) {
      return getDate(shorten);
   }

   /** The model name (PS_model). */
   public String getServiceName() {
      return getModelName();
   }

   /** The OS (PS_os, kept as the url). */
   public String getBasePrice2() {
      return url;
   }

   /** The always-on display (PS_spec_aod). */
   public String getAltText2() {
      return sharePolicy;
   }

   /**
    * Android's parcel code calls createFromParcel to rebuild an item through the Parcel
    * constructor, and calls newArray for typed arrays of items.
    */
   public static final Creator<ExtraInfo> CREATOR = new Creator() {
      @Override
      public ExtraInfo createFromParcel(Parcel source) {
         return new ExtraInfo(source);
      }

      @Override
      public ExtraInfo[] newArray(int size) {
         return new ExtraInfo[size];
      }
   };
}
