/*
 * Holds one saved cable consultation as an Android Parcelable: fixed product slot arrays, IoT fee
 * and IoT terminal data, IoT package items, card discount pricing, a combined plan and contact
 * details. The IoT setters parse parallel comma lists through splitCsv and parseIntArray, or copy
 * plan lists, into parallel plan, flag and type arrays that share one index. The matching getters
 * turn those arrays back into comma lists through joinValues. writeToParcel and the Parcel
 * constructor must keep the same field order. The reader sizes the IoT flag and type buffers from
 * the IoT plan counts, so those arrays must be set and equal in length before a booking is
 * written.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import app.plan.LgPlan;
import app.plan.PlanBase;
import app.plan.PlanSummary;
import app.plan.PlanType;
import app.plan.ServicePlan;
import app.ui2.CardDiscountData;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A saved cable consultation, parceled together with its product slots, IoT items and card
 * discount. For each IoT side the plan, flag and type arrays are parallel and indexed together.
 */
public class Booking extends RentalOrder {

    /**
     * Its name decides whether combinedPlan is written to the parcel and which class loader reads
     * it back.
     */
    PlanSummary payment = new PlanSummary();
    /**
     * The Parcel constructor always rebuilds this as five slots and copies the read entries from
     * index 0, so at most five entries fit.
     */
    Plan3[] extras = new Plan3[5];
    /**
     * Sized by CableData.slotCount here and again when read from a parcel, so written and restored
     * arrays have the same slot count.
     */
    PlanInfo[] internetPlans = new PlanInfo[CableData.slotCount];
    PlanInfo[] wifiPlans = new PlanInfo[CableData.slotCount];
    /**
     * The TV, set-top and phone arrays have fixed slot counts (5, 5, 3, 3) that the Parcel
     * constructor passes to readPlanArray when it restores them.
     */
    PlanInfo[] tvPlans = new PlanInfo[5];
    PlanInfo[] setTopPlans = new PlanInfo[5];
    PlanInfo[] phonePlans = new PlanInfo[3];
    PlanInfo[] phoneTerminalPlans = new PlanInfo[3];
    /**
     * Parceled as enum names over exactly three slots, and an empty slot is written as null. These
     * two type arrays line up with phonePlans and phoneTerminalPlans by index.
     */
    ServiceType2[] phoneTypes = new ServiceType2[3];
    ServiceType2[] phoneTerminalTypes = new ServiceType2[3];
    /**
     * Null until the full constructor supplies them. A null array is written as null and
     * readPlanArray returns null for it, so the null survives a parcel round trip.
     */
    PlanInfo[] cctvPlans = null;
    PlanInfo[] cctvTerminalPlans = null;
    PlanInfo[] cctvAffiliatePlans = null;
    /**
     * Set only by the two String-taking constructors and by the Parcel constructor, and written
     * last to the parcel in name, phone, email, address, note order.
     */
    private String contactName;
    private String contactPhone;
    private String contactEmail;
    private String contactAddress;
    private String contactNote;

    /**
     * Written with writeParcelable and read back with CardDiscountData's class loader.
     */
    CardDiscountData pricing = new CardDiscountData(); // 카드할인 요금정보.

    /**
     * With flagFive, these are written as ints in the order one, two, daepyoChecked, four, five,
     * each 0 for true and 1 for false.
     */
    boolean flagOne = false, flagTwo = false, daepyoChecked = false, flagFour = false;
    /**
     * The manually entered IoT promotion amounts: the fee ones are set by the IoT fee setters, the
     * terminal ones by the IoT terminal setters.
     */
    int iotFeePromotion = 0, iotFeeSalePromotion = 0, iotTerminalPromotion = 0, iotTerminalSalePromotion = 0;
    /**
     * Written with writeSerializable and cast back to ServiceType on read.
     */
    ServiceType sohoType = ServiceType.NORMAL;

    boolean flagFive = false;

    /**
     * Null until an IoT fee setter or the Parcel constructor runs. Each entry lines up with
     * iotFeePlans at the same index. The IoT terminal array below follows the same rule for
     * iotTerminalPlans.
     */
    ServiceType2[] iotFeeTypes;
    ServiceType2[] iotTerminalTypes;

    /**
     * Only parceled when payment has a non-empty name. The reader picks the class loader from
     * PlanType.findByName on that name.
     */
    PlanBase combinedPlan;

    // The free service chosen with a cable bundle (none, internet or phone).
    app.plan.ServiceType paymentType = app.plan.ServiceType.NONE;

    /**
     * Filled by setIotPackageInfo, setIotPackageItems or the Parcel constructor. The package
     * getters read every slot and tolerate null entries.
     */
    CableItem[] iotPackageItems;

    /**
     * Each setter allocates these with one slot per name or list element. The flags and types at
     * the same index belong to the plan there.
     */
    PlanInfo[] iotFeePlans, iotTerminalPlans;
    boolean[] iotTerminalFlags, iotFeeFlags;

    /**
     * Supplied only by the full constructor or the parcel, and written as two ints and two strings
     * in extra, price, bonus, discount order.
     */
    int combinedBonusAmount, combinedExtraAmount;
    String combinedPriceText, combinedDiscountText;

    public ServiceType2[] getPhoneTypes() {
        return phoneTypes;
    }

    public String getCombinedPriceText() {
        return combinedPriceText;
    }

    public ServiceType getSohoType() {
        return sohoType;
    }

    public int getCombinedExtraAmount() {
        return combinedExtraAmount;
    }

    public PlanInfo[] getSetTopPlans() {
        return setTopPlans;
    }

    public String getCombinedDiscountText() {
        return combinedDiscountText;
    }

    public PlanInfo[] getTvPlans() {
        return tvPlans;
    }

    public int getCombinedBonusAmount() {
        return combinedBonusAmount;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public CardDiscountData getPricing() {
        return pricing;
    }

    public PlanInfo[] getWifiPlans() {
        return wifiPlans;
    }

    public Plan3[] getExtras() {
        return extras;
    }

    public int getIotTerminalSalePromotion() {
        return iotTerminalSalePromotion;
    }

    public int getIotFeeSalePromotion() {
        return iotFeeSalePromotion;
    }

    public boolean isFlagOne() {
        return flagOne;
    }

    public int getIotTerminalPromotion() {
        return iotTerminalPromotion;
    }

    public boolean isFlagFour() {
        return flagFour;
    }

    public int getIotFeePromotion() {
        return iotFeePromotion;
    }

    public boolean isDaepyoChecked() {
        return daepyoChecked;
    }

    public PlanInfo[] getCctvAffiliatePlans() {
        return cctvAffiliatePlans;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }

    public PlanInfo[] getCctvTerminalPlans() {
        return cctvTerminalPlans;
    }

    public boolean isFlagFive() {
        return flagFive;
    }

    public PlanInfo[] getCctvPlans() {
        return cctvPlans;
    }

    /**
     * Builds IoT package items from three parallel comma lists. The array is sized from names only when
     * iotPackageItems is null; an existing array keeps its length, and slots past the end of the lists are
     * skipped by the outer catch. An empty name leaves its slot as it was. Count defaults to 1
     * when it is missing or not a number. Kind defaults to IOT_TER when it is missing or not a
     * constant name.
     */
    public void setIotPackageInfo(String names, String kinds, String counts) {

        // splitCsv returns an empty array for empty input, so a missing list behaves like a list
        // with no entries.
        String[] zNames = splitCsv(names);
        String[] zCounts = splitCsv(counts);
        String[] zKinds = splitCsv(kinds);

        // An existing array keeps its length, so a second call overwrites slots in place and never
        // grows or shrinks the array.
        if (iotPackageItems == null)
            iotPackageItems = new CableItem[zNames.length];

        // Example: names "A,B", counts "2,x", kinds "IOT_FEE" on a null array gives A with count 2
        // and kind IOT_FEE. B gets count 1 because "x" is not a number, and kind IOT_TER because
        // there is no second kind.
        for (int i = 0; i < iotPackageItems.length; i++) {

            try {

                // When the array is longer than the name list, this index throws, and the empty
                // outer catch leaves the slot as it was.
                String name = zNames[i];

                // Skipping here keeps any item already stored at this index.
                if (StringUtils.isEmpty(name))
                    continue;

                CableItem item = new CableItem();
                item.setName(name);

                try {
                    // The count is not trimmed, so " 3" fails to parse and falls back to 1.
                    int count = Integer.parseInt(zCounts[i]);
                    item.setCount(count);
                } catch (Exception ee) {
                    item.setCount(1);
                }

                try {
                    String kind = zKinds[i];
                    item.setKind(ServiceType2.valueOf(kind));
                } catch (Exception ee) {
                    item.setKind(ServiceType2.IOT_TER);
                }

                // Only reached when the name is non-empty, so each stored item has a name.
                iotPackageItems[i] = item;

            } catch (Exception ee) {

            }
        }
    }

    public String getContactNote() {
        return contactNote;
    }

    /**
     * Order follows the HashSet's iteration, not insertion order. Every element must be a
     * CableItem or toArray throws ArrayStoreException. A null set clears iotPackageItems.
     */
    public void setIotPackageItems(HashSet set) {

        // toArray with a presized CableItem array fills that array directly when the set size
        // matches.
        if (set == null)
            iotPackageItems = null;
        else
            iotPackageItems = (CableItem[]) set.toArray(new CableItem[set.size()]);
    }

    public PlanInfo[] getPhoneTerminalPlans() {
        return phoneTerminalPlans;
    }

    /**
     * Parses parallel comma lists into the IoT terminal items. names, codes and tiers are indexed for
     * every name without a length check, so each needs at least as many entries as names. menus,
     * prices and counts may be shorter and fall back to "" or 0. Non-numeric tiers and counts
     * become 0. The count is passed to PlanInfo twice. i and l become the IoT terminal promotions.
     */
    public void setIotTerminalInfo(
            String names,
            String codes,
            String tiers,
            String kinds,
            String flags,
            String menus,
            String prices,
            String counts,
            int i,
            int l) {

        // Only names, codes and tiers are read at every name index. The other lists are checked
        // against their own lengths.
        String[] zNames = splitCsv(names);
        String[] zCodes = splitCsv(codes);
        // Tiers are parsed as ints before use, so an unparsable tier arrives as 0 rather than
        // throwing.
        int[] zTiers = parseIntArray(splitCsv(tiers));
        String[] zKinds = splitCsv(kinds);
        String[] zFlags = splitCsv(flags);
        String[] zMenus = splitCsv(menus);
        String[] zPrices = splitCsv(prices);
        int[] zCounts = parseIntArray(splitCsv(counts));

        // All three arrays are replaced before any parsing. If a short codes or tiers list throws,
        // they stay partly filled and the promotions keep their earlier values.
        iotTerminalPlans = new PlanInfo[zNames.length];
        iotTerminalFlags = new boolean[zNames.length];
        iotTerminalTypes = new ServiceType2[zNames.length];

        // Example: names "Cam,Hub", codes "C1,H1", tiers "2,x", menus "m", counts "3" gives (Cam,
        // C1, 2, m, "", 3, 3) and (Hub, H1, 0, "", "", 0, 0).
        for (int index = 0; index < zNames.length; index++) {
            iotTerminalPlans[index] = new PlanInfo(
                    zNames[index].trim(),
                    zCodes[index].trim(),
                    zTiers[index],
                    zMenus.length > index ? zMenus[index].trim() : "",
                    zPrices.length > index ? zPrices[index].trim() : "",
                    zCounts.length > index ? zCounts[index] : 0,
                    zCounts.length > index ? zCounts[index] : 0,
                    null);
        }
        // Only the exact text "Y" sets true, so " Y" is false. Indexes without a flag keep the
        // array default of false.
        for (int index = 0; index < zFlags.length && index < zNames.length; index++) {
            iotTerminalFlags[index] = zFlags[index].equals("Y");
        }
        // Unknown, missing or untrimmed kind names fall back to IOT_TER.
        for (int index = 0; index < zNames.length; index++) {

            try {
                // valueOf throws for null, unknown or padded names, and the catch turns each of
                // those into the fallback type.
                iotTerminalTypes[index] = ServiceType2.valueOf(zKinds[index]);
            } catch (Exception e) {
                iotTerminalTypes[index] = ServiceType2.IOT_TER;
            }
        }

        // An empty names list gives a zero-length array, which clears both promotions instead of
        // keeping the passed amounts.
        if (iotTerminalPlans == null || iotTerminalPlans.length == 0 || iotTerminalPlans[0] == null) {
            iotTerminalPromotion = iotTerminalSalePromotion = 0;
        } else {
            iotTerminalPromotion = i;
            iotTerminalSalePromotion = l;
        }

    }

    public ServiceType2[] getPhoneTerminalTypes() {
        return phoneTerminalTypes;
    }

    /**
     * Replaces IoT terminal data from a list of BorrowPlan. A null list leaves all fields and
     * amounts untouched. A null element leaves its slots null. A null first element zeroes both
     * IoT terminal promotions even when later elements exist.
     */
    public void setIotTerminalList(ArrayList one, int i, int l) {

        if (one != null) {

            // All three arrays are replaced with one slot per element, so data from an earlier
            // call is dropped.
            iotTerminalPlans = new PlanInfo[one.size()];
            iotTerminalFlags = new boolean[one.size()];
            iotTerminalTypes = new ServiceType2[one.size()];

            for (int index = 0; index < one.size(); index++) {

                // Every element must be a BorrowPlan, or the cast throws ClassCastException and
                // the arrays stay partly filled.
                BorrowPlan two = (BorrowPlan) one.get(index);

                if (two != null) {
                    iotTerminalPlans[index] = new PlanInfo(two);
                    // The sort order overrides whatever tier the PlanInfo copy carries.
                    iotTerminalPlans[index].setTier(two.getSortOrder());
                    // A null element leaves its flag at false and its type null.
                    // getIotTerminalTypeNames later reports IOT_TER for it, but writeToParcel
                    // calls name() on it.
                    iotTerminalFlags[index] = two.marked;
                    iotTerminalTypes[index] = two.getNetwork();
                }
            }

            if (iotTerminalPlans == null || iotTerminalPlans.length == 0 || iotTerminalPlans[0] == null) {
                iotTerminalPromotion = iotTerminalSalePromotion = 0;
            } else {
                iotTerminalPromotion = i;
                iotTerminalSalePromotion = l;
            }
        }
    }

    /**
     * IoT fee counterpart of setIotTerminalInfo, with the same length rules. Unknown kinds fall
     * back to IOT_FEE here, and i and l become the IoT fee promotions.
     */
    public void setIotFeeInfo(
            String names,
            String codes,
            String tiers,
            String kinds,
            String flags,
            String menus,
            String prices,
            String counts,
            int i,
            int l) {

        // Lists are parsed exactly as for IoT terminals. Only the type fallback and the promotion
        // fields differ.
        String[] zNames = splitCsv(names);
        String[] zCodes = splitCsv(codes);
        int[] zTiers = parseIntArray(splitCsv(tiers));
        String[] zKinds = splitCsv(kinds);
        String[] zFlags = splitCsv(flags);
        String[] zMenus = splitCsv(menus);
        String[] zPrices = splitCsv(prices);
        int[] zCounts = parseIntArray(splitCsv(counts));

        // Replaced before parsing, so a short codes or tiers list leaves these partly filled and
        // the IoT fee promotions unchanged.
        iotFeePlans = new PlanInfo[zNames.length];
        iotFeeFlags = new boolean[zNames.length];
        iotFeeTypes = new ServiceType2[zNames.length];

        for (int index = 0; index < zNames.length; index++) {
            iotFeePlans[index] = new PlanInfo(
                    zNames[index].trim(),
                    zCodes[index].trim(),
                    zTiers[index],
                    zMenus.length > index ? zMenus[index].trim() : "",
                    zPrices.length > index ? zPrices[index].trim() : "",
                    zCounts.length > index ? zCounts[index] : 0,
                    zCounts.length > index ? zCounts[index] : 0,
                    null);
        }
        for (int index = 0; index < zFlags.length && index < zNames.length; index++) {
            // Only an exact "Y" sets true. Missing flags stay false.
            iotFeeFlags[index] = zFlags[index].equals("Y");
        }
        for (int index = 0; index < zNames.length; index++) {

            try {
                // The fallback for a null, unknown or padded kind is IOT_FEE.
                iotFeeTypes[index] = ServiceType2.valueOf(zKinds[index]);
            } catch (Exception e) {
                iotFeeTypes[index] = ServiceType2.IOT_FEE;
            }
        }

        // With no names the array is empty and both IoT fee promotions reset to 0.
        if (iotFeePlans == null || iotFeePlans.length == 0 || iotFeePlans[0] == null) {
            iotFeePromotion = iotFeeSalePromotion = 0;
        } else {
            iotFeePromotion = i;
            iotFeeSalePromotion = l;
        }
    }

    public app.plan.ServiceType getPaymentType() {
        return paymentType;
    }

    /**
     * Same as setIotTerminalList but for SohoPlan elements, and it sets the IoT fee promotions
     * instead.
     */
    public void setIotFeeList(ArrayList one, int i, int l) {

        if (one != null) {

            // Replacing all three arrays drops whatever an earlier IoT fee setter stored.
            iotFeePlans = new PlanInfo[one.size()];
            iotFeeFlags = new boolean[one.size()];
            iotFeeTypes = new ServiceType2[one.size()];

            for (int index = 0; index < one.size(); index++) {

                // Every element must be a SohoPlan, or the cast throws and the arrays stay partly
                // filled.
                SohoPlan two = (SohoPlan) one.get(index);

                if (two != null) {
                    iotFeePlans[index] = new PlanInfo(two);
                    // The sort order replaces the tier copied by the PlanInfo constructor.
                    iotFeePlans[index].setTier(two.getSortOrder());
                    iotFeeFlags[index] = two.marked;
                    iotFeeTypes[index] = two.getNetwork();
                }
            }
            // The promotions follow the first slot only, so a null first element zeroes them even
            // when later plans exist.
            if (iotFeePlans == null || iotFeePlans.length == 0 || iotFeePlans[0] == null) {
                iotFeePromotion = iotFeeSalePromotion = 0;
            } else {
                iotFeePromotion = i;
                iotFeeSalePromotion = l;
            }
        }
    }

    /**
     * Inverse of splitCsv for the getters. It returns "" for a null or empty array and otherwise
     * joins entries with commas and no spaces.
     */
    private String joinValues(String[] array) {

        if (array == null || array.length == 0)
            return "";

        StringBuilder sb = new StringBuilder();

        for (int j = 0; j < array.length; j++) {
            // An empty or null entry becomes a space so its position survives. ["a", null, "c"]
            // joins to "a, ,c" instead of a shorter list. The passed array is changed in place.
            if (StringUtils.isEmpty(array[j]))
                array[j] = " ";

            sb.append(array[j]);
            if (j != (array.length - 1))
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Reads one parcelable array. length -1 keeps the read size, and any other length fixes the
     * slot count.
     */
    private PlanInfo[] readPlanArray(int length, Parcel in) {

        Parcelable[] read = in.readParcelableArray(PlanInfo.class.getClassLoader());
        // A null written array stays null, so slot arrays that were null before writing are null
        // after reading.
        if (read == null)
            return null;
        PlanInfo[] result;

        // Example: length 5 with two entries read gives [p0, p1, null, null, null]. A read array
        // longer than length throws ArrayIndexOutOfBoundsException in the copy loop.
        if (length == -1)
            result = new PlanInfo[read.length];
        else
            result = new PlanInfo[length];
        for (int i = 0; i < read.length; i++) {
            result[i] = (PlanInfo) read[i];
        }
        return result;
    }

    // unparsable entries become 0
    private int[] parseIntArray(String[] values) {

        // Values are not trimmed, so ["3", " 4"] gives [3, 0].
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            try {
                result[i] = Integer.parseInt(values[i]);
            } catch (Exception e) {
                result[i] = 0;
            }
        }
        return result;
    }

    private String[] splitCsv(String value) {

        // Empty input (per StringUtils.isEmpty) gives a zero-length array instead of calling
        // split.
        if (StringUtils.isEmpty(value))
            return new String[0];
        // String.split drops trailing empty strings, so "a,,b," gives ["a", "", "b"]. This can
        // make one parallel list shorter than the others.
        return value.split(",");
    }

    public Booking(String type, String code, String airline, String count, MobileCarrier one, MobileCarrier two, String name, String phone, String email, String address, String remark) {

        // The first six arguments go to RentalOrder. Every other field keeps its initializer, and
        // the IoT plans, flags, types and package items stay null.
        super(type, code, airline, count, one, two);

        this.contactName = name;
        this.contactPhone = phone;
        this.contactEmail = email;
        this.contactAddress = address;
        this.contactNote = remark;
    }

    public PlanSummary getPayment() {
        return payment;
    }

    public void setCombinedPlan(PlanBase combinedPlan) {
        this.combinedPlan = combinedPlan;
    }

    public String getIotPackageSubtitles() {

        // With no package items the subtitles, slots, titles and kinds all come back as "".
        if (iotPackageItems == null)
            return "";

        String[] subtitles = new String[iotPackageItems.length];
        for (int i = 0; i < iotPackageItems.length; i++) {
            try {
                // A null subtitle becomes the text "null". A null item throws and leaves the entry
                // null, which joinValues turns into " ".
                subtitles[i] = "" + iotPackageItems[i].getSubtitle();
            } catch (Exception ignore) {
            }
        }
        return joinValues(subtitles);
    }

    public CableItem[] getIotPackageItems() {
        return iotPackageItems;
    }

    public String getIotPackageSlots() {

        if (iotPackageItems == null)
            return "";

        String[] slots = new String[iotPackageItems.length];
        for (int i = 0; i < iotPackageItems.length; i++) {
            try {
                // Same pattern as the subtitles. A null item leaves a null entry, which joinValues
                // writes as a space.
                slots[i] = "" + iotPackageItems[i].getSlot();
            } catch (Exception ignore) {
            }
        }
        return joinValues(slots);
    }

    public String getIotPackageTitles() {

        if (iotPackageItems == null)
            return "";

        String[] titles = new String[iotPackageItems.length];
        for (int i = 0; i < iotPackageItems.length; i++) {
            try {
                // No "" prefix here, so a null title stays null and joins as a space rather than
                // the text "null".
                titles[i] = iotPackageItems[i].getTitle();
            } catch (Exception ignore) {
            }
        }
        return joinValues(titles);
    }

    public String getIotPackageKinds() {

        if (iotPackageItems == null)
            return "";

        String[] types = new String[iotPackageItems.length];
        for (int i = 0; i < iotPackageItems.length; i++) {
            try {
                // A null item or null kind throws, and the entry is left null and joined as a
                // space.
                types[i] = "" + iotPackageItems[i].getKind().name();
            } catch (Exception ignore) {
            }
        }
        return joinValues(types);
    }

    /**
     * iotTerminalPlans must already be set by setIotTerminalInfo or setIotTerminalList, or the length
     * access throws.
     */
    public String getIotTerminalNames() {

        String[] names = new String[iotTerminalPlans.length];
        for (int i = 0; i < iotTerminalPlans.length; i++) {
            try {
                // Concatenating with "" turns a null name into "null", while a null plan leaves
                // the entry null and it joins as a space.
                names[i] = "" + iotTerminalPlans[i].getName();
            } catch (Exception ignore) {
            }
        }
        return joinValues(names);
    }

    public PlanInfo[] getIotTerminalPlans() {
        return iotTerminalPlans;
    }

    public String getIotTerminalCodes() {

        String[] codes = new String[iotTerminalPlans.length];
        for (int i = 0; i < iotTerminalPlans.length; i++) {
            try {
                // A null plan or null code both end up as a space in the joined list.
                codes[i] = iotTerminalPlans[i].getCode();
            } catch (Exception ignore) {
            }
        }
        return joinValues(codes);
    }

    public String getIotTerminalNumbers() {

        String[] numbers = new String[iotTerminalPlans.length];
        for (int i = 0; i < iotTerminalPlans.length; i++) {
            try {
                // Same rule as the codes: a null plan or number is joined as a space.
                numbers[i] = iotTerminalPlans[i].getNumber();
            } catch (Exception ignore) {
            }
        }
        return joinValues(numbers);
    }

    public boolean[] getIotTerminalFlags() {
        return iotTerminalFlags;
    }

    public String getIotTerminalFlagText() {

        String[] flagTexts = new String[iotTerminalFlags.length];
        for (int i = 0; i < iotTerminalFlags.length; i++) {
            try {
                // Produces "Y" or "N" for each slot, and setIotTerminalInfo reads the "Y" back as
                // true. It is sized from the flag array, which the setters keep equal to the plan
                // count.
                flagTexts[i] = iotTerminalFlags[i] ? "Y" : "N";
            } catch (Exception ignore) {
            }
        }
        return joinValues(flagTexts);
    }

    public String getIotTerminalLabels() {

        String[] labels = new String[iotTerminalPlans.length];
        for (int i = 0; i < iotTerminalPlans.length; i++) {
            try {
                // A null plan or null label is joined as a space.
                labels[i] = iotTerminalPlans[i].getLabel();
            } catch (Exception ignore) {
            }
        }
        return joinValues(labels);
    }

    public String getIotTerminalPeriods() {

        String[] periods = new String[iotTerminalPlans.length];
        for (int i = 0; i < iotTerminalPlans.length; i++) {
            try {
                // The "" prefix turns the period into text, and a null plan leaves a space in the
                // list.
                periods[i] = "" + iotTerminalPlans[i].getPeriod();
            } catch (Exception ignore) {
            }
        }
        return joinValues(periods);
    }

    public String getIotTerminalCounts() {

        String[] values = new String[iotTerminalPlans.length];
        for (int i = 0; i < iotTerminalPlans.length; i++) {
            try {
                // Counts are turned into text here and can be parsed back by parseIntArray.
                values[i] = "" + iotTerminalPlans[i].getCount();
            } catch (Exception ignore) {
            }
        }
        return joinValues(values);
    }

    public ServiceType2[] getIotTerminalTypes() {
        return iotTerminalTypes;
    }

    /**
     * Sized by the item count. Missing or null types fall back to IOT_TER so the list lines
     * up with the items.
     */
    public String getIotTerminalTypeNames() {

        // Sized by the plan count, not the type count, so a shorter or null type array still gives
        // one name per plan.
        String[] typeNames = new String[iotTerminalPlans.length];
        for (int i = 0; i < iotTerminalPlans.length; i++) {
            try {
                typeNames[i] = iotTerminalTypes[i].name();
            } catch (Exception e) {
                typeNames[i] = ServiceType2.IOT_TER.name();
            }
        }
        return joinValues(typeNames);
    }

    public String getIotFeeNames() {

        String[] names = new String[iotFeePlans.length];
        for (int i = 0; i < iotFeePlans.length; i++) {
            try {
                // The "" prefix keeps a null name as the text "null". A null plan leaves the entry
                // null.
                names[i] = "" + iotFeePlans[i].getName();
            } catch (final Exception ignored) {
            }
        }
        return joinValues(names);
    }

    public PlanInfo[] getIotFeePlans() {
        return iotFeePlans;
    }

    public String getIotFeeCodes() {

        String[] values = new String[iotFeePlans.length];
        for (int i = 0; i < iotFeePlans.length; i++) {
            try {
                // Only NullPointerException is caught here. The "" it stores becomes a space in
                // joinValues.
                values[i] = iotFeePlans[i].getCode();
            } catch (final NullPointerException npe) {
                values[i] = "";
            }
        }
        return joinValues(values);
    }

    public String getIotFeeNumbers() {

        String[] numbers = new String[iotFeePlans.length];
        for (int i = 0; i < iotFeePlans.length; i++) {
            try {
                // A null plan gives "", which joins as a space, so positions still line up with
                // the names.
                numbers[i] = iotFeePlans[i].getNumber();
            } catch (final NullPointerException npe) {
                numbers[i] = "";
            }
        }
        return joinValues(numbers);
    }

    public boolean[] getIotFeeFlags() {
        return iotFeeFlags;
    }

    public String getIotFeeFlagText() {

        String[] values = new String[iotFeeFlags.length];
        for (int i = 0; i < iotFeeFlags.length; i++) {
            try {
                // Only "Y" reads back as true in setIotFeeInfo, so "N" and blanks both restore as
                // false.
                values[i] = iotFeeFlags[i] ? "Y" : "N";
            } catch (Exception e) {
            }
        }
        return joinValues(values);
    }

    public String getIotFeeLabels() {

        String[] labels = new String[iotFeePlans.length];
        for (int i = 0; i < iotFeePlans.length; i++) {
            try {
                // A null plan or label is joined as a space.
                labels[i] = iotFeePlans[i].getLabel();
            } catch (Exception e) {
            }
        }
        return joinValues(labels);
    }

    public String getIotFeePeriods() {

        String[] periods = new String[iotFeePlans.length];
        for (int i = 0; i < iotFeePlans.length; i++) {
            try {
                // The "" prefix turns the period into text. A null plan keeps a space in its
                // position.
                periods[i] = "" + iotFeePlans[i].getPeriod();
            } catch (Exception e) {
            }
        }
        return joinValues(periods);
    }

    public String getIotFeeCounts() {

        String[] counts = new String[iotFeePlans.length];
        for (int i = 0; i < iotFeePlans.length; i++) {
            try {
                // Counts go out as text that parseIntArray can read back, with blanks becoming 0.
                counts[i] = "" + iotFeePlans[i].getCount();
            } catch (Exception e) {
            }
        }
        return joinValues(counts);
    }

    public ServiceType2[] getIotFeeTypes() {
        return iotFeeTypes;
    }

    /**
     * Missing or null types fall back to IOT_FEE, where the IoT terminal side uses IOT_TER.
     */
    public String getIotFeeTypeNames() {

        // One name per IoT fee plan. A missing type at that index falls back to IOT_FEE.
        String[] typeNames = new String[iotFeePlans.length];
        for (int i = 0; i < iotFeePlans.length; i++) {
            try {
                typeNames[i] = iotFeeTypes[i].name();
            } catch (final Exception ignored) {
                typeNames[i] = ServiceType2.IOT_FEE.name();
            }
        }
        return joinValues(typeNames);
    }

    public PlanInfo[] getInternetPlans() {
        return internetPlans;
    }

    public String getContactName() {
        return this.contactName;
    }

    public String getContactEmail() {
        return this.contactEmail;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // RentalOrder's fields come first, and the Parcel constructor reads them through super(in)
        // in the same position.
        super.writeToParcel(out, flags);
        out.writeParcelable(payment, flags);
        out.writeParcelableArray(extras, flags);
        // Written in this fixed order, and the reader restores each array with the slot count it
        // expects at this position.
        out.writeParcelableArray(internetPlans, flags);
        out.writeParcelableArray(wifiPlans, flags);
        out.writeParcelableArray(tvPlans, flags);
        out.writeParcelableArray(setTopPlans, flags);
        out.writeParcelableArray(phonePlans, flags);
        out.writeParcelableArray(phoneTerminalPlans, flags);
        out.writeParcelableArray(cctvPlans, flags);
        out.writeParcelableArray(cctvTerminalPlans, flags);
        out.writeParcelableArray(cctvAffiliatePlans, flags);

        // Written before the phone types, matching the reader's readSerializable at the same
        // point.
        out.writeSerializable(sohoType);

        // Always three names, even for a shorter array, because the reader's buffer holds exactly
        // three. Slots past the end or with a null type stay null.
        String[] phoneTypeNames = new String[3];
        for (int i = 0; i < 3; i++) {
            if (i < phoneTypes.length) {
                ServiceType2 t = phoneTypes[i];
                if (t != null)
                    phoneTypeNames[i] = t.name();
            }
        }
        // The terminal type names follow in the same three-slot form.
        out.writeStringArray(phoneTypeNames);
        String[] phoneTerminalTypeNames = new String[3];

        for (int i = 0; i < 3; i++) {
            if (i < phoneTerminalTypes.length) {
                ServiceType2 t = phoneTerminalTypes[i];
                if (t != null)
                    phoneTerminalTypeNames[i] = t.name();
            }
        }
        out.writeStringArray(phoneTerminalTypeNames);

        // Fee plans, then terminal plans, then package items. The reader restores the two plan
        // arrays at their written lengths.
        out.writeParcelableArray(iotFeePlans, flags);
        out.writeParcelableArray(iotTerminalPlans, flags);
        out.writeParcelableArray(iotPackageItems, flags);

        // Fee promotions before terminal promotions, matching the four readInt calls in the
        // reader.
        out.writeInt(iotFeePromotion);
        out.writeInt(iotFeeSalePromotion);
        out.writeInt(iotTerminalPromotion);
        out.writeInt(iotTerminalSalePromotion);

        // booleans are stored as 0 for true, 1 for false
        int[] feeFlagValues = new int[iotFeeFlags.length];
        // Example: flags [true, false] are written as [0, 1], and the reader turns each 0 back
        // into true.
        for (int i = 0; i < iotFeeFlags.length; i++) {
            feeFlagValues[i] = iotFeeFlags[i] ? 0 : 1;
        }
        out.writeIntArray(feeFlagValues);

        // Must have as many entries as iotTerminalPlans, because the reader sizes its int buffer
        // from the plan count.
        int[] terminalFlagValues = new int[iotTerminalFlags.length];
        for (int i = 0; i < iotTerminalFlags.length; i++) {
            terminalFlagValues[i] = iotTerminalFlags[i] ? 0 : 1;
        }
        out.writeIntArray(terminalFlagValues);

        // name() is called without a check, so every IoT type entry must be non-null before
        // writing.
        String[] feeTypeNames = new String[iotFeeTypes.length];
        // Types go out as enum names, and the reader rebuilds them with ServiceType2.valueOf.
        for (int i = 0; i < feeTypeNames.length; i++) {
            feeTypeNames[i] = iotFeeTypes[i].name();
        }

        String[] terminalTypeNames = new String[iotTerminalTypes.length];
        for (int i = 0; i < terminalTypeNames.length; i++) {
            terminalTypeNames[i] = iotTerminalTypes[i].name();
        }

        // Fee types before terminal types. Each array's length has to equal its plan count to fit
        // the reader's buffer.
        out.writeStringArray(feeTypeNames);
        out.writeStringArray(terminalTypeNames);

        // Pricing and the four combined values are read back in this same order.
        out.writeParcelable(pricing, flags);
        out.writeInt(combinedExtraAmount);
        out.writeString(combinedPriceText);
        out.writeInt(combinedBonusAmount);
        out.writeString(combinedDiscountText);

        // the combined plan is only written when the plan has a type
        if (payment != null) {
            // The check is repeated in the reader, so both sides agree on whether the plan is in
            // the stream.
            if (!StringUtils.isEmpty(payment.getName())) {
                out.writeParcelable(combinedPlan, flags);
            }
        }

        // Each flag is written as 0 for true and 1 for false.
        out.writeInt(flagOne ? 0 : 1);
        out.writeInt(flagTwo ? 0 : 1);
        out.writeInt(daepyoChecked ? 0 : 1);
        out.writeInt(flagFour ? 0 : 1);
        out.writeInt(flagFive ? 0 : 1);

        // Written after the flags, matching the cast to app.plan.ServiceType in the reader.
        out.writeSerializable(paymentType);

        // The contact fields close the stream, so the reader takes them last.
        out.writeString(contactName);
        out.writeString(contactPhone);
        out.writeString(contactEmail);
        out.writeString(contactAddress);
        out.writeString(contactNote);
    }

    public PlanBase getCombinedPlan() {
        return this.combinedPlan;
    }

    public PlanInfo[] getPhonePlans() {
        return phonePlans;
    }

    public String getContactAddress() {
        return this.contactAddress;
    }

    /**
     * Android uses this to rebuild bookings from a Parcel, and createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel in) {
            return new Booking(in);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };

    /**
     * Arrays are stored as passed, without copying.
     * IoT plans, flags, types and package items stay null, so they must be set through the list or info
     * setters before writeToParcel reads their lengths.
     */
    public Booking(final String contactPhone,
                   final String contactEmail,
                   final String contactAddress,
                   final String contactNote,
                   final MobileCarrier onewayCarrier,
                   final MobileCarrier orderedCarrier,
                   final String firstName,
                   final String lastName,
                   final String middleName,
                   final String reservationCode,
                   final String reservationTime,
                   final String rentalStartTime,
                   final String rentalEndTime,
                   final PlanSummary payment,
                   final PlanInfo[] internetPlans,
                   final PlanInfo[] wifiPlans,
                   final PlanInfo[] phonePlans,
                   final ServiceType2[] phoneTypes,
                   final PlanInfo[] phoneTerminalPlans,
                   final ServiceType2[] phoneTerminalTypes,
                   final PlanInfo[] tvPlans,
                   final PlanInfo[] setTopPlans,
                   final PlanInfo[] cctvPlans,
                   final PlanInfo[] cctvTerminalPlans,
                   final PlanInfo[] cctvAffiliatePlans,
                   final ServiceType sohoType,
                   final CardDiscountData pricing,
                   final Plan3[] extras,
                   final int combinedExtraAmount,
                   final String combinedPriceText,
                   final int combinedBonusAmount,
                   final String combinedDiscountText,
                   final boolean flagOne,
                   final boolean flagTwo,
                   final boolean daepyoChecked,
                   final boolean flagFour,
                   final boolean flagFive,
                   final app.plan.ServiceType paymentType
    ) {

        // All thirteen leading arguments go unchanged to RentalOrder, and the rest are stored
        // directly below.
        super(contactPhone,
                contactEmail,
                contactAddress,
                contactNote,
                onewayCarrier,
                orderedCarrier,
                firstName,
                lastName,
                middleName,
                reservationCode,
                reservationTime,
                rentalStartTime,
                rentalEndTime);

        // A null payment here means writeToParcel skips the combined plan, and the reader skips it
        // too.
        this.payment = payment;
        this.internetPlans = internetPlans;
        this.wifiPlans = wifiPlans;
        this.tvPlans = tvPlans;
        this.setTopPlans = setTopPlans;
        this.phonePlans = phonePlans;
        this.phoneTypes = phoneTypes;
        this.phoneTerminalPlans = phoneTerminalPlans;
        this.phoneTerminalTypes = phoneTerminalTypes;
        this.cctvPlans = cctvPlans;
        this.cctvTerminalPlans = cctvTerminalPlans;
        this.cctvAffiliatePlans = cctvAffiliatePlans;
        this.sohoType = sohoType; // 유형.
        this.pricing = pricing; // 요금처리.
        this.extras = extras;
        this.combinedExtraAmount = combinedExtraAmount;
        this.combinedPriceText = combinedPriceText;
        this.combinedBonusAmount = combinedBonusAmount;
        this.combinedDiscountText = combinedDiscountText;
        // The five flags and paymentType are stored as given. Each flag is parceled inverted, 0
        // meaning true.
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.daepyoChecked = daepyoChecked;
        this.flagFour = flagFour;
        this.flagFive = flagFive;
        this.paymentType = paymentType;
    }

    public Booking(Parcel in) {

        // RentalOrder reads its own fields first, leaving the stream at payment.
        super(in);

        // Read with PlanInfo's class loader and stored as the PlanSummary payment.
        payment = in.readParcelable(PlanInfo.class.getClassLoader());
        Parcelable[] read = in.readParcelableArray(Plan3.class.getClassLoader());

        // Always five slots. Unused slots stay null when fewer entries were written.
        extras = new Plan3[5];
        for (int i = 0; i < read.length; i++) {
            extras[i] = (Plan3) read[i];
        }

        // Each fixed length restores the slot count the field starts with. The CCTV arrays get one
        // slot when they were written non-null.
        internetPlans = readPlanArray(CableData.slotCount, in);
        wifiPlans = readPlanArray(CableData.slotCount, in);
        tvPlans = readPlanArray(5, in);
        setTopPlans = readPlanArray(5, in);
        phonePlans = readPlanArray(3, in);
        phoneTerminalPlans = readPlanArray(3, in);
        cctvPlans = readPlanArray(1, in);
        cctvTerminalPlans = readPlanArray(1, in);
        cctvAffiliatePlans = readPlanArray(1, in);

        sohoType = (ServiceType) in.readSerializable();
        // readStringArray needs a buffer of the written length, which writeToParcel keeps at
        // three.
        String[] phoneTypeNames = new String[3];
        in.readStringArray(phoneTypeNames);
        phoneTypes = new ServiceType2[3];

        for (int i = 0; i < 3; i++) {
            // Slots written as null stay null, and any other name must be a ServiceType2 constant
            // or valueOf throws.
            if (!StringUtils.isEmpty(phoneTypeNames[i]))
                phoneTypes[i] = ServiceType2.valueOf(phoneTypeNames[i]);
        }

        String[] phoneTerminalTypeNames = new String[3];
        in.readStringArray(phoneTerminalTypeNames);
        phoneTerminalTypes = new ServiceType2[3];

        for (int i = 0; i < 3; i++) {
            if (!StringUtils.isEmpty(phoneTerminalTypeNames[i]))
                phoneTerminalTypes[i] = ServiceType2.valueOf(phoneTerminalTypeNames[i]);
        }

        // -1 keeps each IoT plan array at exactly its written length, and the flag and type
        // buffers below depend on that length.
        iotFeePlans = readPlanArray(-1, in);
        iotTerminalPlans = readPlanArray(-1, in);

        Parcelable[] items = in.readParcelableArray(CableItem.class.getClassLoader());
        // A null written array stays null, and the loop condition then skips the copy.
        iotPackageItems = items == null ? null : new CableItem[items.length];
        for (int i = 0; iotPackageItems != null && i < items.length; i++) {
            iotPackageItems[i] = (CableItem) items[i];
        }

        // The four promotion amounts in fee, fee-sale, terminal, terminal-sale order.
        iotFeePromotion = in.readInt();
        iotFeeSalePromotion = in.readInt();
        iotTerminalPromotion = in.readInt();
        iotTerminalSalePromotion = in.readInt();

        // The buffer length comes from the plan count, so the written flag array must have one int
        // per fee plan.
        int[] feeFlagValues = new int[iotFeePlans.length];
        in.readIntArray(feeFlagValues);
        iotFeeFlags = new boolean[iotFeePlans.length];
        // Only 0 becomes true, which reverses the writer's 0-for-true encoding.
        for (int i = 0; i < feeFlagValues.length; i++) {
            iotFeeFlags[i] = feeFlagValues[i] == 0 ? true : false;
        }

        // Same rule for terminal flags: one int per terminal plan, and 0 restores as true.
        int[] terminalFlagValues = new int[iotTerminalPlans.length];
        in.readIntArray(terminalFlagValues);
        iotTerminalFlags = new boolean[iotTerminalPlans.length];
        for (int i = 0; i < terminalFlagValues.length; i++) {
            iotTerminalFlags[i] = terminalFlagValues[i] == 0 ? true : false;
        }

        // The buffer is sized by the item count, so the written type arrays must match it in
        // length. Empty names leave a null entry.
        String[] feeTypeNames = new String[iotFeePlans.length];
        in.readStringArray(feeTypeNames);
        iotFeeTypes = new ServiceType2[feeTypeNames.length];
        for (int i = 0; i < feeTypeNames.length; i++) {
            if (!StringUtils.isEmpty(feeTypeNames[i]))
                iotFeeTypes[i] = ServiceType2.valueOf(feeTypeNames[i]);
        }

        // Sized from the terminal plan count, like the fee types above. An empty entry stays null.
        String[] terminalTypeNames = new String[iotTerminalPlans.length];
        in.readStringArray(terminalTypeNames);
        iotTerminalTypes = new ServiceType2[terminalTypeNames.length];
        for (int i = 0; i < terminalTypeNames.length; i++) {
            if (!StringUtils.isEmpty(terminalTypeNames[i]))
                iotTerminalTypes[i] = ServiceType2.valueOf(terminalTypeNames[i]);
        }

        // Read in the order written: pricing, extra amount, price text, bonus amount, discount
        // text.
        pricing = in.readParcelable(CardDiscountData.class.getClassLoader());
        combinedExtraAmount = in.readInt();
        combinedPriceText = in.readString();
        combinedBonusAmount = in.readInt();
        combinedDiscountText = in.readString();

        // read the combined plan object matching the plan type.
        if (payment != null) {
            if (!StringUtils.isEmpty(payment.getName())) {
                // The class loader is picked from the plan type: ServicePlan for TYPE_PRICESUM,
                // LgPlan for TYPE_LGEASY, PlanBase otherwise.
                PlanType b = PlanType.findByName(payment.getName());
                // A PlanType.TYPE_PRICESUM name is read as ServicePlan.
                if (b == PlanType.TYPE_PRICESUM) {
                    combinedPlan = in.readParcelable(ServicePlan.class.getClassLoader());
                } else if (b == PlanType.TYPE_LGEASY) {
                    combinedPlan = in.readParcelable(LgPlan.class.getClassLoader());
                } else {
                    combinedPlan = in.readParcelable(PlanBase.class.getClassLoader());
                }
            }
        }
        // Each flag is true only when 0 was written.
        flagOne = in.readInt() == 0;
        flagTwo = in.readInt() == 0;
        daepyoChecked = in.readInt() == 0;
        flagFour = in.readInt() == 0;
        flagFive = in.readInt() == 0;

        // The cast matches the app.plan.ServiceType written by writeSerializable.
        paymentType = (app.plan.ServiceType) in.readSerializable();

        // The contact fields are the last five strings in the stream.
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.contactEmail = in.readString();
        this.contactAddress = in.readString();
        this.contactNote = in.readString();
    }
}
