/*
 * Holds one plan or device selection as a Parcelable extension of RentalOrder: many display
 * strings, limits, flags, partner card data, options and a coupon, mostly exposed through plain
 * getters. Instances come from three constructors. The short one sets base data and four strings
 * and leaves everything else at its field default. The long one sets nearly every field. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. A second
 * group of accessors reads the same fields back under consultation meanings, and isLegacyPlan
 * combines carrier, product code, subsidy type and the inherited memo date.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.plan.PlanBase;
import app.benefit.MobileCarrier;
import payment.Plan;
import app.dialog3.MintitData;
import app.ui2.CardDiscountData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PlanInfo2 extends RentalOrder {

   /**
    * Android rebuilds instances through this creator, which hands the parcel to the Parcel
    * constructor; newArray only allocates an empty typed array for the framework to fill.
    */
   public static final Parcelable.Creator<PlanInfo2> CREATOR = new Parcelable.Creator() {
      @Override
      public PlanInfo2 createFromParcel(Parcel src) {
         return new PlanInfo2(src);
      }
      @Override
      public PlanInfo2[] newArray(int size) {
         return new PlanInfo2[size];
      }
   };

   private String planId;
   private String productCode2;
   /**
    * The four limits start at 24 and keep that value only under the short constructor, since the
    * long and Parcel constructors overwrite all four.
    */
   private int monthlyLimit = 24;
   private int dataLimit = 24;
   /**
    * Starts as NONE rather than null; the Parcel and long constructors replace it, possibly with
    * null.
    */
   private PaymentType planType = PaymentType.NONE;
   private int callLimit = 24;
   private int smsLimit = 24;
   /**
    * The three card holders start as fresh empty objects, so the short constructor never leaves
    * them null; the other constructors may replace them with null.
    */
   private CardDiscountData primaryAddons = new CardDiscountData();
   private CardDiscountData secondaryAddons = new CardDiscountData();
   private CardDiscountData tertiaryAddons = new CardDiscountData();
   /**
    * Raw list whose elements must be CardDiscountData, because writeToParcel copies it into a
    * CardDiscountData array; a null list round-trips as null, distinct from an empty one.
    */
   private ArrayList addonList = new ArrayList<>();
   private String shortTitle;
   private String shortDesc;
   private String regionCode;
   private String extraUrl;
   private String title;
   private String subtitle;
   private String detail;
   private String notice;
   private String terms;
   private String tag;
   private String priceText;
   private String footer;
   /**
    * Reported by getDiscountRate only while priceText is non-null, but returned unconditionally by
    * getPriceType.
    */
   private int discountRate;
   private int rank;
   private String badge;
   private String category;
   private int order;
   private String summary;
   private DiscountUnit defaultSortType;
   private DiscountUnit sortType;
   private int minAge;
   private int maxAge;
   private PremiumPlan extra;
   private String memo3;
   /**
    * The literal "0" is turned into an empty string lazily by getPinCode, while getInsuranceIdx
    * returns the raw value.
    */
   private String pinCode;
   private String altCode;
   private String deviceName;
   private int slot;
   private String thumbUrl;
   private String iconUrl;
   private int maxItems;
   private String hint;
   private int level;
   private int weight;
   private int priority;
   private int score;
   private boolean subscribed;
   private boolean approved;
   private boolean promo;
   private boolean free;
   private boolean paid;
   private boolean visible;
   private boolean locked;
   private boolean enabled;
   private boolean checked;
   private boolean renewable;
   private boolean exclusive;
   private boolean trial;
   private boolean extraEnabled;
   /**
    * Five slots under the Parcel and short constructors; crosses the parcel as an int array using
    * the same inverted encoding as the single booleans.
    */
   private boolean[] flags;
   private String tip;
   private String note;
   private String help;
   private String extraNote;
   private String extraLabel;
   private String extraHelp;
   private Plan gift;
   /**
    * names, values, extras and counts get five preallocated slots in the Parcel and short
    * constructors, and the parcel reads fill those slots in place.
    */
   private String[] names;
   private String[] values;
   private String[] extras;
   private int[] counts;
   private SubsidyType customerType;
   /**
    * Raw list written with writeList and read back with this class's loader, so its elements must
    * be types Parcel.writeValue supports.
    */
   private ArrayList tagList;
   private Enrollment[] options;
   private PlanBase coupon;
   private int pageIndex;
   private int selectedCount;
   private String deviceModel;
   private String slotLabel;
   private String deviceRegion;
   private int quantity;
   private String serviceName;
   private MintitData benefit;
   /**
    * monthlyChargeExtra and dataChargeExtra, like extraEnabled and extra, receive values only from
    * the long constructor.
    */
   private int monthlyChargeExtra;
   private int dataChargeExtra;


   public String getServiceName() {
      return this.serviceName;
   }

   public String getExtraUrl() {
      return this.extraUrl;
   }

   public String getTip() {
      return this.tip;
   }

   public Plan getGift() {
      return this.gift;
   }

   public boolean isFree() {
      return this.free;
   }

   public String getThumbUrl() {
      return this.thumbUrl;
   }

   public ArrayList getTagList() {
      return this.tagList;
   }

   public void setRenewable(boolean _renewable) {
      this.renewable = _renewable;
   }

   public boolean isSubscribed() {
      return this.subscribed;
   }

   public String getSummary() {
      return this.summary;
   }

   public CardDiscountData getPrimaryAddons() {
      return this.primaryAddons;
   }

   public CardDiscountData getSecondaryAddons() {
      return this.secondaryAddons;
   }

   public String getDetail() {
      return this.detail;
   }

   public int getScore() {
      return this.score;
   }

   public boolean isExclusive() {
      return this.exclusive;
   }

   public String getAltCode() {
      return this.altCode;
   }

   public int getRank() {
      return this.rank;
   }

   /**
    * Returns 0 whenever priceText is null, so a rate is reported only alongside a price text; for
    * example discountRate 15 with priceText null yields 0.
    */
   public int getDiscountRate() {
      return this.priceText == null?0:this.discountRate;
   }

   /**
    * Maps a null price text to an empty string so callers can display it without a null check.
    */
   public String getPriceTextOrEmpty() {
      return this.priceText == null?"":this.priceText;
   }

   public String getDeviceName() {
      return this.deviceName;
   }

   public boolean isRenewable() {
      return this.renewable;
   }

   public DiscountUnit getSortType() {
      return this.sortType;
   }

   public DiscountUnit getDefaultSortType() {
      return this.defaultSortType;
   }

   public String getExtraLabel() {
      return this.extraLabel;
   }

   public String getExtraHelp() {
      return this.extraHelp;
   }

   public String getExtraNote() {
      return this.extraNote;
   }

   public String getFooter() {
      return this.footer;
   }

   public CardDiscountData getTertiaryAddons() {
      return this.tertiaryAddons;
   }

   public void setCoupon(PlanBase _coupon) {
      this.coupon = _coupon;
   }

   public PlanBase getCoupon() {
      return this.coupon;
   }

   /**
    * Returns the same level field as getLevel, just as getConstructorWeight shares weight with
    * getWeight.
    */
   public int getConstructorLevel() {
      return this.level;
   }

   public int getConstructorWeight() {
      return this.weight;
   }

   public String getDeviceModel() {
      return this.deviceModel;
   }

   public int getOrder() {
      return this.order;
   }

   public int getPriority() {
      return this.priority;
   }

   public int[] getCounts() {
      return this.counts;
   }

   public boolean[] getFlags() {
      return this.flags;
   }

   public String getHint() {
      return this.hint;
   }

   public int getQuantity() {
      return this.quantity;
   }

   public PaymentType getPlanType() {
      return this.planType;
   }

   public String getTerms() {
      return this.terms;
   }

   public int getDataChargeExtra() {
      return this.dataChargeExtra;
   }

   public String getNotice() {
      return this.notice;
   }

   public int getMaxItems() {
      return this.maxItems;
   }

   /**
    * Normalizes on read: "0" becomes "" and stays so in the field, so a later writeToParcel writes
    * "" too; null and any other value are returned unchanged.
    */
   public String getPinCode() {
      if("0".equals(this.pinCode)) {
         this.pinCode = "";
      }
      return this.pinCode;
   }

   public String getHelp() {
      return this.help;
   }

   public String getBadge() {
      return this.badge;
   }

   public String getProductCode2() {
      return this.productCode2;
   }

   public String getTag() {
      return this.tag;
   }

   public boolean isPaid() {
      return this.paid;
   }

   public int getSlot() {
      return this.slot;
   }

   public String getNote() {
      return this.note;
   }

   public Enrollment[] getOptions() {
      return this.options;
   }

   public int getCallLimit() {
      return this.callLimit;
   }

   public String getMemo3() {
      return this.memo3;
   }

   public String[] getValues() {
      return this.values;
   }

   public String[] getNames() {
      return this.names;
   }

   public int getMonthlyChargeExtra() {
      return this.monthlyChargeExtra;
   }

   public PremiumPlan getExtra() {
      return this.extra;
   }

   public boolean isExtraEnabled() {
      return this.extraEnabled;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public String getPlanId() {
      return this.planId;
   }

   public SubsidyType getCustomerType() {
      return this.customerType;
   }

   public int getSmsLimit() {
      return this.smsLimit;
   }

   public boolean isTrial() {
      return this.trial;
   }

   public boolean isPromo() {
      return this.promo;
   }

   public MintitData getBenefit() {
      return this.benefit;
   }

   public String getSlotLabel() {
      return this.slotLabel;
   }

   public String getDeviceRegion() {
      return this.deviceRegion;
   }

   public int getDataLimit() {
      return this.dataLimit;
   }

   public boolean isLocked() {
      return this.locked;
   }

   /**
    * Rebuilds an instance from a parcel written by writeToParcel. Each read must match the
    * corresponding write one for one; adding or moving a field in one method without the other
    * shifts every later read onto the wrong value.
    */
   public PlanInfo2(Parcel in) {
      // These defaults precede the reads, and the reads below replace sortType, defaultSortType,
      // approved and subscribed anyway.
      this.sortType = DiscountUnit.PRICE;
      this.defaultSortType = this.sortType;
      this.selectedCount = 0;
      // The five-slot arrays must exist before reading, because Parcel.readStringArray and
      // readIntArray fill a given array and throw when the written length differs, so the writer
      // must also send exactly five entries.
      this.names = new String[5];
      this.values = new String[5];
      this.extras = new String[5];
      this.counts = new int[5];
      this.flags = new boolean[5];
      this.approved = false;
      this.subscribed = false;
      this.planId = in.readString();
      this.productCode2 = in.readString();
      this.monthlyLimit = in.readInt();
      this.dataLimit = in.readInt();
      this.planType = (PaymentType)in.readSerializable();
      this.callLimit = in.readInt();
      this.smsLimit = in.readInt();
      this.title = in.readString();
      this.subtitle = in.readString();
      this.detail = in.readString();
      this.notice = in.readString();
      this.terms = in.readString();
      this.primaryAddons = (CardDiscountData)in.readParcelable(CardDiscountData.class.getClassLoader());
      this.secondaryAddons = (CardDiscountData)in.readParcelable(CardDiscountData.class.getClassLoader());
      this.tertiaryAddons = (CardDiscountData)in.readParcelable(CardDiscountData.class.getClassLoader());
      // Each card read is copied through CardDiscountData's copy constructor into a new list; a
      // null array, written for a null list, is restored as null.
      Parcelable[] addons = in.readParcelableArray(CardDiscountData.class.getClassLoader());
      if(addons == null) {
         this.addonList = null;
      } else {
         this.addonList = new ArrayList();

         for(Parcelable addon : addons) {
            this.addonList.add(new CardDiscountData((CardDiscountData)addon));
         }
      }

      this.tag = in.readString();
      this.priceText = in.readString();
      this.footer = in.readString();
      this.sortType = (DiscountUnit)in.readSerializable();
      this.discountRate = in.readInt();
      this.rank = in.readInt();
      this.badge = in.readString();
      this.order = in.readInt();
      this.category = in.readString();
      this.summary = in.readString();
      this.defaultSortType = (DiscountUnit)in.readSerializable();
      this.minAge = in.readInt();
      this.maxAge = in.readInt();
      this.iconUrl = in.readString();
      this.thumbUrl = in.readString();
      this.maxItems = in.readInt();
      this.paid = in.readInt() == 0;
      this.hint = in.readString();
      this.free = in.readInt() == 0;
      this.level = in.readInt();
      this.weight = in.readInt();
      this.priority = in.readInt();
      this.score = in.readInt();
      this.memo3 = in.readString();
      this.locked = in.readInt() == 0;
      this.pinCode = in.readString();
      this.altCode = in.readString();
      this.visible = in.readInt() == 0;
      this.deviceName = in.readString();
      this.slot = in.readInt();
      this.checked = in.readInt() == 0;
      this.selectedCount = in.readInt();
      in.readStringArray(this.names);
      in.readStringArray(this.values);
      in.readIntArray(this.counts);
      // Flags arrive as an int array of five and each 0 becomes true, mirroring the conversion
      // loop in writeToParcel.
      int[] ivalue = new int[5];
      in.readIntArray(ivalue);

      for(int i = 0; i < 5; ++i) {
         this.flags[i] = ivalue[i] == 0;
      }

      this.enabled = in.readInt() == 0;
      this.exclusive = in.readInt() == 0;
      this.customerType = (SubsidyType)in.readSerializable();
      this.trial = in.readInt() == 0;
      this.renewable = in.readInt() == 0;
      this.promo = in.readInt() == 0;
      // Uses this class's loader, so any custom element type in the list must be loadable through
      // it.
      this.tagList = in.readArrayList(PlanInfo2.class.getClassLoader());
      this.pageIndex = in.readInt();
      this.coupon = (PlanBase) in.readParcelable(PlanBase.class.getClassLoader());
      // Options are rebuilt as copies through Enrollment's copy constructor, and a null array
      // stays null rather than becoming empty.
      Parcelable[] optionArray = in.readParcelableArray(Enrollment.class.getClassLoader());
      if(optionArray == null) {
         this.options = null;
      } else {
         this.options = new Enrollment[optionArray.length];

         for(int i = 0; i < optionArray.length; ++i) {
            this.options[i] = new Enrollment((Enrollment)optionArray[i]);
         }
      }

      this.gift = (Plan)in.readParcelable(Plan.class.getClassLoader());
      this.deviceModel = in.readString();
      this.serviceName = in.readString();
      in.readStringArray(this.extras);
      this.quantity = in.readInt();
      this.approved = in.readInt() == 0;
      this.tip = in.readString();
      this.note = in.readString();
      this.help = in.readString();
      this.extraNote = in.readString();
      this.extraLabel = in.readString();
      this.extraHelp = in.readString();
      this.deviceRegion = in.readString();
      this.slotLabel = in.readString();
      this.shortTitle = in.readString();
      this.shortDesc = in.readString();
      this.regionCode = in.readString();
      this.extraUrl = in.readString();
      this.benefit = (MintitData)in.readParcelable(MintitData.class.getClassLoader());
      // Last read, matching the final write; monthlyChargeExtra, dataChargeExtra, extraEnabled and
      // extra are never read, so a parceled copy has 0, false or null there.
      this.subscribed = in.readInt() == 0;
   }

   public boolean isApproved() {
      return this.approved;
   }

   public void setApproved(boolean _approved) {
      this.approved = _approved;
   }

   public boolean isChecked() {
      return this.checked;
   }

   // booleans are stored inverted: 0 means true
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Writes fields in the order the Parcel constructor reads them; shortTitle, shortDesc,
      // regionCode and extraUrl are included near the end, while memo and the extra-charge fields
      // are not written.
      dest.writeString(this.planId);
      dest.writeString(this.productCode2);
      dest.writeInt(this.monthlyLimit);
      dest.writeInt(this.dataLimit);
      dest.writeSerializable(this.planType);
      dest.writeInt(this.callLimit);
      dest.writeInt(this.smsLimit);
      dest.writeString(this.title);
      dest.writeString(this.subtitle);
      dest.writeString(this.detail);
      dest.writeString(this.notice);
      dest.writeString(this.terms);
      dest.writeParcelable(this.primaryAddons, flags);
      dest.writeParcelable(this.secondaryAddons, flags);
      dest.writeParcelable(this.tertiaryAddons, flags);
      // The raw list is copied into a CardDiscountData array; a non-card element would make
      // toArray throw ArrayStoreException.
      dest.writeParcelableArray(this.addonList == null?null:(CardDiscountData[])this.addonList.toArray(new CardDiscountData[0]), flags);
      dest.writeString(this.tag);
      dest.writeString(this.priceText);
      dest.writeString(this.footer);
      dest.writeSerializable(this.sortType);
      dest.writeInt(this.discountRate);
      dest.writeInt(this.rank);
      dest.writeString(this.badge);
      dest.writeInt(this.order);
      dest.writeString(this.category);
      dest.writeString(this.summary);
      dest.writeSerializable(this.defaultSortType);
      dest.writeInt(this.minAge);
      dest.writeInt(this.maxAge);
      dest.writeString(this.iconUrl);
      dest.writeString(this.thumbUrl);
      dest.writeInt(this.maxItems);
      dest.writeInt(this.paid?0:1);
      dest.writeString(this.hint);
      dest.writeInt(this.free?0:1);
      dest.writeInt(this.level);
      dest.writeInt(this.weight);
      dest.writeInt(this.priority);
      dest.writeInt(this.score);
      dest.writeString(this.memo3);
      dest.writeInt(this.locked?0:1);
      dest.writeString(this.pinCode);
      dest.writeString(this.altCode);
      dest.writeInt(this.visible?0:1);
      dest.writeString(this.deviceName);
      dest.writeInt(this.slot);
      dest.writeInt(this.checked?0:1);
      dest.writeInt(this.selectedCount);
      // names, values and counts must be non-null with exactly five entries, because the reading
      // side fills preallocated five-slot arrays and throws on any other length.
      dest.writeStringArray(this.names);
      dest.writeStringArray(this.values);
      dest.writeIntArray(this.counts);
      // Converts the five flags to ints for the wire; flags must be non-null with at least five
      // entries or this loop throws.
      int[] ivalue = new int[5];

      for(int i = 0; i < 5; ++i) {
         ivalue[i] = this.flags[i]?0:1;
      }

      dest.writeIntArray(ivalue);
      dest.writeInt(this.enabled?0:1);
      dest.writeInt(this.exclusive?0:1);
      dest.writeSerializable(this.customerType);
      dest.writeInt(this.trial?0:1);
      dest.writeInt(this.renewable?0:1);
      dest.writeInt(this.promo?0:1);
      dest.writeList(this.tagList);
      dest.writeInt(this.pageIndex);
      dest.writeParcelable(this.coupon, flags);
      dest.writeParcelableArray(this.options, flags);
      dest.writeParcelable(this.gift, flags);
      dest.writeString(this.deviceModel);
      dest.writeString(this.serviceName);
      // extras carries the same five-entry requirement as names.
      dest.writeStringArray(this.extras);
      dest.writeInt(this.quantity);
      dest.writeInt(this.approved?0:1);
      dest.writeString(this.tip);
      dest.writeString(this.note);
      dest.writeString(this.help);
      dest.writeString(this.extraNote);
      dest.writeString(this.extraLabel);
      dest.writeString(this.extraHelp);
      dest.writeString(this.deviceRegion);
      dest.writeString(this.slotLabel);
      dest.writeString(this.shortTitle);
      dest.writeString(this.shortDesc);
      dest.writeString(this.regionCode);
      dest.writeString(this.extraUrl);
      dest.writeParcelable(this.benefit, flags);
      dest.writeInt(this.subscribed?0:1);
   }

   /**
    * Reads the memo field declared outside this class; isLegacyPlan parses it as a yyyy-MM-dd
    * date, and this class's writeToParcel does not include it.
    */
   @Override
   public String getMemo() {
      return this.memo;
   }

   public void setBenefit(MintitData benefit) {
      this.benefit = benefit;
   }

   /**
    * Returns the live list, null if the parcel carried no cards; getServiceCards returns the same
    * list.
    */
   public ArrayList<CardDiscountData> getAddonList() {
      return this.addonList;
   }

   public String getTitle() {
      return this.title;
   }

   @Override
   public void setMemo(String _memo) {
      this.memo = _memo;
   }

   public String[] getExtras() {
      return this.extras;
   }

   public int getPageIndex() {
      return this.pageIndex;
   }

   public int getMonthlyLimit() {
      return this.monthlyLimit;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public int getSelectedCount() {
      return this.selectedCount;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public int getMinAge() {
      return this.minAge;
   }

   public int getMaxAge() {
      return this.maxAge;
   }

   public String getShortTitle() {
      return this.shortTitle;
   }

   // Hello-to-LG plans with code 4442/4443 under GONGSI subsidy dated before 2022-07-05
   public boolean isLegacyPlan() {
      // Starts false and becomes true only when all three checks pass and the memo date falls
      // strictly before the cutoff; every other path, including a ParseException, returns false.
      boolean is = false;
      // carrier and targetCarrier come from the base class and are checked in this direction only,
      // so a Hello target with an LG source does not qualify.
      boolean isHello = this.carrier == MobileCarrier.Hello && this.targetCarrier == MobileCarrier.LG;
      boolean isSpecial = "4443".equals(this.productCode2) || "4442".equals(this.productCode2);
      if(isHello && isSpecial && this.customerType == SubsidyType.GONGSI) {
         // The memo is parsed with the pattern yyyy-MM-dd into a Calendar in the default time
         // zone.
         SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");

         try {
            Date to = transFormat.parse(this.memo);
            Calendar cal = Calendar.getInstance();
            cal.setTime(to);
            Calendar pkg = Calendar.getInstance();
            // Calendar months count from zero, so 6 is the seventh month; seconds and milliseconds
            // are zeroed too, so the cutoff is the very start of that day.
            pkg.set(2022, 6, 5, 0, 0, 0);
            pkg.set(Calendar.MILLISECOND, 0);
            // before() is strict: a memo on the cutoff day parses to midnight, equals the cutoff
            // and yields false, while the day before yields true.
            if(cal.before(pkg)) {
               is = true;
            }
         } catch (ParseException parseException) {
            is = false;
         }
      }

      return is;
   }

   public String getShortDesc() {
      return this.shortDesc;
   }

   public String getCategory() {
      return this.category;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public String getRegionCode() {
      return this.regionCode;
   }

   public boolean isVisible() {
      return this.visible;
   }

   /**
    * Builds a plan from base data and four display strings; limits stay at 24, planType at NONE,
    * the card holders empty, addonList empty, tagList and options null, and other fields at Java
    * defaults.
    */
   public PlanInfo2(String productName,
    		   String productCode,
    		   String productDescription,
    		   String serviceName,
    		   MobileCarrier carrier,
    		   MobileCarrier targetCarrier,
    		   String shortTitle,
    		   String shortDesc,
    		   String regionCode,
    		   String extraUrl) {
    	   super(productName, productCode, productDescription, serviceName, carrier, targetCarrier);
    	   this.sortType = DiscountUnit.PRICE;
    	   this.defaultSortType = this.sortType;
    	   this.selectedCount = 0;
    	   this.names = new String[5];
    	   this.values = new String[5];
    	   this.extras = new String[5];
    	   this.counts = new int[5];
    	   this.flags = new boolean[5];
    	   this.approved = false;
    	   this.subscribed = false;
    	   this.shortTitle = shortTitle;
    	   this.shortDesc = shortDesc;
    	   this.regionCode = regionCode;
    	   this.extraUrl = extraUrl;
    }

   /**
    * Sets nearly every field from its arguments and passes the seven base texts to the superclass.
    * Arrays and lists are stored by reference and may be null; shortTitle, shortDesc, regionCode
    * and extraUrl stay null, and both sort types are whatever the caller passes.
    */
   public PlanInfo2(String productName,
    		   String productCode,
    		   String productDescription,
    		   String productServiceName,
    		   MobileCarrier carrier,
    		   MobileCarrier targetCarrier,
    		   String planId,
    		   String productCode2,
    		   int selectedCount,
    		   int monthlyLimit,
    		   int dataLimit,
    		   PaymentType planType,
    		   int callLimit,
    		   int smsLimit,
    		   String title,
    		   String subtitle,
    		   String detail,
    		   String notice,
    		   String terms,
    		   CardDiscountData primaryAddons,
    		   CardDiscountData secondaryAddons,
    		   CardDiscountData tertiaryAddons,
    		   ArrayList addonList,
    		   String tag,
    		   String priceText,
    		   String footer,
    		   DiscountUnit sortType,
    		   int discountRate,
    		   int rank,
    		   String badge,
    		   int order,
    		   String category,
    		   String summary,
    		   DiscountUnit defaultSortType,
    		   int minAge,
    		   int maxAge,
    		   String iconUrl,
    		   String thumbUrl,
    		   int maxItems,
    		   boolean paid,
    		   String hint,
    		   boolean free,
    		   int level,
    		   int weight,
    		   int priority,
    		   int score,
    		   int monthlyChargeExtra,
    		   int dataChargeExtra,
    		   boolean extraEnabled,
    		   PremiumPlan extra,
    		   String memo3,
    		   boolean locked,
    		   String pinCode,
    		   String altCode,
    		   boolean visible,
    		   String deviceName,
    		   int slot,
    		   boolean checked,
    		   String[] names,
    		   String[] values,
    		   int[] counts,
    		   boolean[] flags,
    		   String baseText1,
    		   String baseText2,
    		   String baseText3,
    		   String baseText4,
    		   String baseText5,
    		   String baseText6,
    		   String baseText7,
    		   boolean enabled,
    		   boolean exclusive,
    		   SubsidyType customerType,
    		   boolean trial,
    		   ArrayList tagList,
    		   int pageIndex,
    		   Enrollment[] options,
    		   boolean promo,
    		   Plan gift,
    		   String deviceModel,
    		   String serviceName,
    		   String[] extras,
    		   int quantity,
    		   String tip,
    		   String note,
    		   String help,
    		   String extraNote,
    		   String extraLabel,
    		   String extraHelp,
    		   String deviceRegion,
    		   String slotLabel,
    		   boolean subscribed) {
    	   super(productName, productCode, productDescription, productServiceName, carrier, targetCarrier,
    			   baseText1, baseText2, baseText3, baseText4, baseText5, baseText6, baseText7);
    	   // approved and renewable get no arguments, so both start false here until setApproved
    	   // or setRenewable changes them.
    	   this.approved = false;
    	   this.selectedCount = selectedCount;
    	   this.planId = planId;
    	   this.productCode2 = productCode2;
    	   this.monthlyLimit = monthlyLimit;
    	   this.dataLimit = dataLimit;
    	   this.planType = planType;
    	   this.callLimit = callLimit;
    	   this.smsLimit = smsLimit;
    	   this.title = title;
    	   this.subtitle = subtitle;
    	   this.detail = detail;
    	   this.notice = notice;
    	   this.terms = terms;
    	   this.primaryAddons = primaryAddons;
    	   this.secondaryAddons = secondaryAddons;
    	   this.tertiaryAddons = tertiaryAddons;
    	   this.addonList = addonList;
    	   this.tag = tag;
    	   this.priceText = priceText;
    	   this.footer = footer;
    	   this.sortType = sortType;
    	   this.discountRate = discountRate;
    	   this.rank = rank;
    	   this.badge = badge;
    	   this.order = order;
    	   this.category = category;
    	   this.summary = summary;
    	   this.defaultSortType = defaultSortType;
    	   this.minAge = minAge;
    	   this.maxAge = maxAge;
    	   this.iconUrl = iconUrl;
    	   this.thumbUrl = thumbUrl;
    	   this.maxItems = maxItems;
    	   this.paid = paid;
    	   this.hint = hint;
    	   this.free = free;
    	   this.level = level;
    	   this.weight = weight;
    	   this.priority = priority;
    	   this.score = score;
    	   this.monthlyChargeExtra = monthlyChargeExtra;
    	   this.dataChargeExtra = dataChargeExtra;
    	   this.extraEnabled = extraEnabled;
    	   this.extra = extra;
    	   this.memo3 = memo3;
    	   this.locked = locked;
    	   this.pinCode = pinCode;
    	   this.altCode = altCode;
    	   this.visible = visible;
    	   this.deviceName = deviceName;
    	   this.slot = slot;
    	   this.checked = checked;
    	   // These arrays replace the five-slot defaults entirely; the addon accessors substitute
    	   // fallbacks for null ones, while writeToParcel expects five entries each.
    	   this.names = names;
    	   this.values = values;
    	   this.counts = counts;
    	   this.flags = flags;
    	   this.enabled = enabled;
    	   this.exclusive = exclusive;
    	   this.customerType = customerType;
    	   this.trial = trial;
    	   this.tagList = tagList;
    	   this.pageIndex = pageIndex;
    	   this.options = options;
    	   this.promo = promo;
    	   this.gift = gift;
    	   this.deviceModel = deviceModel;
    	   this.serviceName = serviceName;
    	   this.extras = extras;
    	   this.quantity = quantity;
    	   this.tip = tip;
    	   this.note = note;
    	   this.help = help;
    	   this.extraNote = extraNote;
    	   this.extraLabel = extraLabel;
    	   this.extraHelp = extraHelp;
    	   this.deviceRegion = deviceRegion;
    	   this.slotLabel = slotLabel;
    	   this.subscribed = subscribed;
    }



   // A saved mobile consultation as the sheet reads it back: which saved field holds what
   // (ContractDataWriter writes them under these keys).

   /** The device (MD_idx, _data_7). */
   public String getDeviceIdx() {
      // Reads planId, the same field getPlanId returns.
      return planId;
   }

   /** A device typed in by hand has no model code. */
   public boolean isCustomDevice() {
      // Null and empty model strings both count as a hand-typed device; a string of spaces does
      // not.
      return deviceModel == null || deviceModel.isEmpty();
   }

   /** The opening plan (P_idx, _data_8) and whether it was a chosen (맞춤형) plan (_data_43). */
   public String getMainPlanIdx() {
      // Same field as getProductCode2, which isLegacyPlan compares against its two product codes.
      return productCode2;
   }

   public boolean isMainSelected() {
      // Same checked field as isChecked.
      return checked;
   }

   /** The plan the line changes to (P_idx, _data_12), "" without one, and its flag (_data_40). */
   public String getSubPlanIdx() {
      // Reads subtitle, the field getSubtitle returns.
      return subtitle;
   }

   public boolean isSubSelected() {
      // Reads visible, shared with isVisible.
      return visible;
   }

   public MobileCarrier getTelecom() {
      // Delegates to the base class carrier getters; the same two carriers drive isLegacyPlan.
      return getCarrier();
   }

   public MobileCarrier getSubTelecom() {
      return getTargetCarrier();
   }

   /** Device price (_data_30), public subsidy (_data_31) and additional subsidy (_data_32) when saved. */
   public int getWeight() {
      // Same field as getConstructorWeight; getExpectedPrice below reads priority.
      return weight;
   }

   public int getExpectedPrice() {
      return priority;
   }

   /** Prices are compared only when the consultation saved a device price. */
   public boolean isPriceChecked() {
      // Zero or a negative value counts as no saved price: weight 0 gives false, weight 1 gives
      // true.
      return weight > 0;
   }

   /** Cash (_data_125) and conversion support (_data_20) paid on the device. */
   public int getLevel() {
      return level;
   }

   public int getPriceType() {
      // Returns discountRate without the priceText check that getDiscountRate applies, so with
      // priceText null and discountRate 2 this returns 2 while getDiscountRate returns 0.
      return discountRate;
   }

   /** The bundle discount's group (_data_165). */
   public String getGroupIdx() {
      // Reads category, shared with getCategory.
      return category;
   }

   /** The insurance (_data_38) and its extra coverage (_data_39). */
   public String getInsuranceIdx() {
      // Returns pinCode as stored; unlike getPinCode it does not map "0" to "", so "0" shows here
      // until getPinCode has run once.
      return pinCode;
   }

   public String getExtraIdx() {
      return altCode;
   }

   /** The partner cards: instalment, bill-discount and add-on service cards. */
   public CardDiscountData getLightCardData() {
      // The light and after cards are the primary and secondary holders; the tertiary holder has
      // no consultation accessor.
      return primaryAddons;
   }

   public CardDiscountData getAfterCardData() {
      return secondaryAddons;
   }

   public ArrayList<CardDiscountData> getServiceCards() {
      // Returns the live addonList, null when a parcel carried no card array.
      return addonList;
   }

   /** Add-on services (_data_216..219): indexes, service-term keywords, their types and flags; memos (_data_195). */
   public String[] getAddonIdxs() {
      // A null names array gives a new empty array, and this length sizes the fallbacks of the
      // three keyword accessors below.
      return names == null ? new String[0] : names;
   }

   public String[] getAddonKeywordIdxs() {
      // When values is null this returns a fresh array of nulls as long as getAddonIdxs, so
      // callers can index both in parallel; the fallback is not stored. Five names with null
      // values give five null keywords.
      return values == null ? new String[getAddonIdxs().length] : values;
   }

   public int[] getAddonKeywordTypes() {
      // The fallback here is a zero-filled array of the same length.
      return counts == null ? new int[getAddonIdxs().length] : counts;
   }

   public boolean[] getAddonKeywordRequired() {
      // The fallback is an all-false array of the same length; stored flags come back as the live
      // array.
      return flags == null ? new boolean[getAddonIdxs().length] : flags;
   }

   /** Monthly charge (_data_226) and the instalment fee (_data_227) the sheet saved. */
   public int getDataAmount() {
      // Returns monthlyChargeExtra, set only by the long constructor and lost in a parcel round
      // trip.
      return monthlyChargeExtra;
   }

   public int getEndHour() {
      // Returns dataChargeExtra, which has the same constructor-only lifetime.
      return dataChargeExtra;
   }

   public String[] getAddonMemos() {
      // Returns the extras array itself, with no null fallback.
      return extras;
   }

   /** Saved flags of the consultation (its _data_135 and _data_140), kept as read. */
   private boolean separatedFlag;
   /**
    * Both flags change only through their setters and are not written to the parcel, so a rebuilt
    * copy has them false.
    */
   private boolean extraFlag;

   public void setSeparatedFlag(boolean separatedFlag) {
      this.separatedFlag = separatedFlag;
   }

   public void setExtraFlag(boolean extraFlag) {
      this.extraFlag = extraFlag;
   }
}
