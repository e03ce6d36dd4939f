/*
 * Models one rate plan: a name, a summary, a monthly price and minute, SMS and data allowances
 * kept as display strings with their units. It also holds a DeviceType, an AgeGroup category,
 * notes, a selection flag and a rank. Each allowance getter has two forms. One reformats numbers
 * of 1000 and up with StringUtils.formatNumber and the text unit. The other rewrites the number
 * through StringUtils.adjustForDate except on the first day of the month. rank and name serve
 * DiscountComparator, summary backs the StringTransformer search, and writeToParcel and the Parcel
 * constructor share one field order.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

public class Plan3 implements Parcelable, DiscountComparator, StringTransformer {
   /**
    * Starts as empty text, so getLabel and transform have a value before any setter runs.
    */
   protected String name = "";
   protected String summary = "";
   private int price;
   protected String minutes;
   protected String count;
   protected String data;
   protected DeviceType networkType;
   protected AgeGroup category;
   protected String memo;
   protected String note;
   protected boolean selected;
   protected int rank;

   /**
    * Sets the shared defaults, then overwrites every field with other's value, so only other's
    * values remain.
    */
   public Plan3(Plan3 other) {
      this.price = 0;
      this.minutes = "0 분";
      this.count = "0 건";
      this.data = "0 MB";
      this.networkType = DeviceType.PHONE4G;
      this.category = AgeGroup.NONE;
      this.memo = "";
      this.note = "";
      this.selected = false;
      this.rank = 0;
      this.name = other.name;
      this.summary = other.summary;
      this.price = other.price;
      this.minutes = other.minutes;
      this.count = other.count;
      this.data = other.data;
      this.networkType = other.networkType;
      this.category = other.category;
      this.memo = other.memo;
      this.note = other.note;
      this.selected = other.selected;
      this.rank = other.rank;
   }

   /**
    * Returns value unchanged unless the number taken from it by StringUtils.extractNumber is at
    * least 1000. In that case it returns the formatted number, a space and the unit. Parse
    * failures are not caught here.
    */
   private String formatWithUnit(String value, String unit) {
      StringBuilder builder = new StringBuilder();
      builder.append(StringUtils.extractNumber(value));
      String number = builder.toString();
      number.replace(",", "");
      // Empty text or "-1" leaves the value as given, so "-1" is treated as having no number.
      if(!StringUtils.isEmpty(number) && !number.equals("-1")) {
         // A dot selects double parsing. The number is rewritten through Double.toString, so
         // "1500.50" becomes "1500.5" before formatting.
         if(number.contains(".")) {
            builder = new StringBuilder();
            builder.append(Double.parseDouble(number));
            number = builder.toString();
            if(Double.parseDouble(number) >= 1000.0D) {
               StringBuilder result = new StringBuilder();
               result.append(StringUtils.formatNumber(number));
               result.append(" ");
               result.append(unit);
               value = result.toString();
            }
         } else {
            builder = new StringBuilder();
            builder.append(Integer.parseInt(number));
            number = builder.toString();
            // Values below 1000 keep their original text, so "500 MB" stays as it is. A number of
            // 1500 with unit 분 becomes StringUtils.formatNumber("1500") followed by " 분".
            // Integer.parseInt throws for a number beyond int range.
            if(Integer.parseInt(number) >= 1000) {
               StringBuilder result = new StringBuilder();
               result.append(StringUtils.formatNumber(number));
               result.append(" ");
               result.append(unit);
               value = result.toString();
            }
         }
      }

      return value;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public AgeGroup getCategory() {
      return this.category;
   }

   /** The SMS allowance as the server or the compare screen gives it (P_sms). */
   public String getCount() {
      return this.count;
   }

   public String getFormattedCount() {
      // The unit is every Latin letter and Hangul character left after digits, spaces and
      // punctuation are stripped, so "100 건" gives "건". count must be non-null.
      return this.formatWithUnit(this.count, this.count.replaceAll("[^a-zA-Z가-힣]", ""));
   }

   public String getFormattedCount(Calendar calendar) {
      // Counts and minutes are formatted as whole numbers.
      return this.formatPlanValue(this.count, true, calendar);
   }

   public String getFormattedData() {
      // For example, "10.5 GB" gives the unit "GB", and "0 MB" keeps its text because 0 is below
      // 1000.
      return this.formatWithUnit(this.data, this.data.replaceAll("[^a-zA-Z가-힣]", ""));
   }

   public String getFormattedData(Calendar calendar) {
      // Data is the one allowance formatted with up to two decimals.
      return this.formatPlanValue(this.data, false, calendar);
   }

   public String getFormattedMinutes() {
      return this.formatWithUnit(this.minutes, this.minutes.replaceAll("[^a-zA-Z가-힣]", ""));
   }

   public String getFormattedMinutes(Calendar calendar) {
      return this.formatPlanValue(this.minutes, true, calendar);
   }

   @Override
   public String getLabel() {
      return this.name;
   }

   public String getMemo() {
      return this.memo;
   }

   public String getName() {
      return this.name;
   }

   public String getNote() {
      return this.note;
   }

   public DeviceType getNetworkType() {
      return this.networkType;
   }

   public int getPrice() {
      return this.price;
   }

   @Override
   public int getRank() {
      return this.rank;
   }

   public String getSummary() {
      return this.summary;
   }

   /** An LTE plan (a 4G phone's or a tablet's), which the custom search sends apart from the 5G ones. */
   public boolean isLte() {
      // Only PHONE4G and TABLET count as LTE. A null or any other type gives false.
      return this.networkType == DeviceType.PHONE4G || this.networkType == DeviceType.TABLET;
   }

   public boolean isSelected() {
      return this.selected;
   }

   public String formatPlanValue(String value, boolean wholeNumber, Calendar calendar) {
      // Calendar field 5 is the day of the month
      if(calendar.get(5) == 1) {
         // On the first day, the trimmed value is returned untouched, with no adjustment.
         return value.trim();
      } else {
         value = value.trim();
         String cleaned = value.replaceAll("[^a-zA-Z가-힣 ]", "");
         // A value whose letters and spaces amount to exactly 무제한 has no number to adjust and is
         // returned unchanged.
         if(cleaned.equals("무제한")) {
            return value;
         } else {
            try {
               // Every digit and dot is gathered even when they are separated, so "1,500 분" gives
               // "1500". Parsing comes before the substring calls, so an empty digits string exits
               // through the NumberFormatException branch and never reaches substring(0, 1).
               String digits = value.replaceAll("[^0-9.]", "");
               double adjusted = StringUtils.adjustForDate(Double.parseDouble(digits), wholeNumber, calendar);
               // start is the first occurrence in value of the first digit character, and end is
               // the last occurrence of the last one. For "up to 10 GB" this gives the prefix "up
               // to " and the suffix " GB".
               int start = value.indexOf(digits.substring(0, 1));
               int end = value.lastIndexOf(digits.substring(digits.length() - 1));
               StringBuilder builder = new StringBuilder();
               // adjusted goes through Double.toString and is parsed back to a double before
               // formatting.
               builder.append(adjusted);
               String number = builder.toString();
               String prefix = value.substring(0, start);
               String suffix = value.substring(end + 1, value.length());
               String pattern;
               // Data keeps up to two decimals. Counts and minutes use grouped whole numbers, so
               // DecimalFormat rounds away any fraction.
               if(!wholeNumber) {
                  builder = new StringBuilder();
                  builder.append("###,###,###");
                  builder.append(".##");
                  pattern = builder.toString();
               } else {
                  pattern = "###,###,###";
               }

               builder = new StringBuilder();
               builder.append(prefix);
               builder.append((new DecimalFormat(pattern)).format(Double.parseDouble(number)));
               builder.append(suffix);
               return builder.toString();
            } catch (NumberFormatException e) {
               // A number that does not parse leaves the trimmed value unchanged, after the stack
               // trace is printed.
               e.printStackTrace();
               return value;
            }
         }
      }
   }

   public void setCategory(AgeGroup category) {
      this.category = category;
   }

   public void setCount(String count) {
      this.count = count;
   }

   public void setData(String data) {
      this.data = data;
   }

   public void setMemo(String memo) {
      this.memo = memo;
   }

   public void setMinutes(String minutes) {
      this.minutes = minutes;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setNetworkType(DeviceType networkType) {
      this.networkType = networkType;
   }

   public void setNote(String note) {
      this.note = note;
   }

   public void setPrice(int price) {
      this.price = price;
   }

   public void setRank(int rank) {
      this.rank = rank;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   @Override
   public String transform(String query) {
      // Case-insensitive substring match of query in summary. It returns the summary on a match
      // and null otherwise, so query "lte" matches summary "LTE 10GB". Both summary and query must
      // be non-null.
      return this.summary.toLowerCase().contains(query.toLowerCase())?this.summary:null;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.name);
      dest.writeString(this.summary);
      dest.writeInt(this.price);
      dest.writeString(this.minutes);
      dest.writeString(this.count);
      dest.writeString(this.data);
      // name() needs networkType and category to be non-null at write time. The reader maps an
      // unknown name back to DeviceType.NULL or AgeGroup.NONE.
      dest.writeString(this.networkType.name());
      dest.writeString(this.category.name());
      dest.writeString(this.memo);
      dest.writeString(this.note);
      byte selectedFlag;
      if(this.isSelected()) {
         selectedFlag = 1;
      } else {
         selectedFlag = 0;
      }

      // selected is written as 1 for true and 0 for false, and the reader treats only 1 as true.
      dest.writeInt(selectedFlag);
      dest.writeInt(this.rank);
   }

   /**
    * Rebuilds plans through the Parcel constructor and supplies typed arrays for Android's parcel
    * code.
    */
   public static final Creator<Plan3> CREATOR = new Creator() {
      @Override
      public Plan3 createFromParcel(Parcel source) {
         return new Plan3(source);
      }

      @Override
      public Plan3[] newArray(int size) {
         return new Plan3[size];
      }
   };

   /**
    * Starts with zero allowances already in display form, PHONE4G, AgeGroup.NONE, empty notes,
    * unselected and rank 0. name and summary come from their field initializers as empty text.
    */
   public Plan3() {
      this.price = 0;
      this.minutes = "0 분";
      this.count = "0 건";
      this.data = "0 MB";
      this.networkType = DeviceType.PHONE4G;
      this.category = AgeGroup.NONE;
      this.memo = "";
      this.note = "";
      this.selected = false;
      this.rank = 0;
   }

   public Plan3(Parcel in) {
      boolean selectedValue = false;
      this.price = 0;
      this.minutes = "0 분";
      this.count = "0 건";
      this.data = "0 MB";
      this.networkType = DeviceType.PHONE4G;
      this.category = AgeGroup.NONE;
      this.memo = "";
      this.note = "";
      this.selected = false;
      this.rank = 0;
      // Reads in the exact order writeToParcel writes, so every default set above is replaced.
      this.name = in.readString();
      this.summary = in.readString();
      this.price = in.readInt();
      this.minutes = in.readString();
      this.count = in.readString();
      this.data = in.readString();

      try {
         // A null or unknown name falls back to DeviceType.NULL here, not to PHONE4G, the default
         // of the other constructors.
         this.networkType = DeviceType.valueOf(in.readString());
      } catch (Exception e) {
         this.networkType = DeviceType.NULL;
      }

      try {
         this.category = AgeGroup.valueOf(in.readString());
      } catch (Exception e) {
         this.category = AgeGroup.NONE;
      }

      this.memo = in.readString();
      this.note = in.readString();
      if(in.readInt() == 1) {
         selectedValue = true;
      }

      this.selected = selectedValue;
      this.rank = in.readInt();
   }
}
