/*
 * Holds a cart of plans in fixed-size slot arrays and in lists of subscriptions, services and
 * addons, along with coupon and discount state. Three pairs of arrays are linked by index:
 * mainProducts with mainSlotsAlt, leftProducts with leftSlots, and bottomProducts with
 * bottomSlots. The count and has checks decide which alternative prices minPrice may pick, and the
 * sum and charge methods build totals from those prices, so the contents of one slot group change
 * the price charged for another. Discount and label getters read couponPlan first when it is a
 * ServicePlan or InternetBundle, and fall back to the plain fields otherwise. Instances are copied
 * through a copy constructor and through Parcel, where the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import app.plan.InternetBundle;
import app.plan.PlanBase;
import app.plan.PlanSummary;
import app.plan.ServicePlan;
import app.ui2.CardDiscountData;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CableData implements Parcelable {

    /**
     * Static, so one value is shared by every instance. All three constructors size mainProducts
     * and mainSlotsAlt from it, so changing it affects every instance built afterwards.
     */
    public static int slotCount = 3;
    /**
     * Index-paired with mainSlotsAlt: sumPrices checks mainSlotsAlt[i] when pricing the entry at
     * index i.
     */
    Plan[] mainProducts;
    Plan[] mainSlotsAlt;
    /**
     * Index-paired with leftSlots. sortSlots reorders both arrays together so each pair stays
     * aligned. getRightProduct reads this array, while getLeftProduct reads leftSlots.
     */
    Plan[] leftProducts;
    Plan[] leftSlots;
    /**
     * Index-paired with bottomSlots; extraCharge prices bottomProducts[idx] together with
     * bottomSlots[idx].
     */
    Plan[] bottomProducts;
    Plan[] bottomSlots;
    /**
     * Entries are cast to SohoPlan wherever they are read, and the Parcel constructor reads them
     * with SohoPlan.CREATOR.
     */
    ArrayList subscriptions;
    /**
     * Entries are cast to BorrowPlan wherever they are read, and the Parcel constructor reads them
     * with BorrowPlan.CREATOR.
     */
    ArrayList services;
    /**
     * One slot only; getExtraCount reads the quantity (sort order) of topProducts[0].
     */
    Plan[] topProducts;
    Plan[] extraProducts;
    ArrayList addons;
    CardDiscountData coupon;
    /**
     * Fallbacks used only while couponPlan is not a ServicePlan; otherwise the setters and getters
     * route the values into couponPlan's extra and bonus amounts.
     */
    int basePrice, baseDiscount;
    String priceText, discountText;
    int rowCount, subscriptionDiscount;
    int extraValue;
    int totalCount;
    ServiceType cartType;
    boolean flagA , flagB, flagC;

    app.plan.ServiceType checkState;


    PlanSummary discountInfo = null;

    /**
     * When this is a ServicePlan or InternetBundle, it overrides the plain discount fields in
     * getBaseDiscount, getDiscountText, getCouponLabel and getSubscriptionCount.
     */
    PlanBase couponPlan;

    /**
     * Per-unit amounts are multiplied by the count (sort order). Example: fee 10000 with count 3 gives 30000. With
     * append and count 3 the name gets " 3개". Any exception returns null.
     */
    public static Plan fromSpec(Plan spec, int total, boolean append) {

        try {
            // Every multiplied value below is read from spec, not pp, so each result is spec's
            // per-unit amount times the count.
            Plan pp = new Plan(spec);

            if (append) {
                // A count of 1 (or less) adds no suffix, so the name stays exactly spec's name.
                pp.setName(spec.getName() + (spec.getSortOrder() > 1 ? (" " + spec.getSortOrder() + "개") : ""));
            }
            pp.setPrice(spec.getPrice() * spec.getSortOrder());
            pp.setExtraAmount(spec.getExtraAmount() * spec.getSortOrder());
            pp.setAmount(spec.getFee() * spec.getSortOrder());
            // Shown months are scaled by the same count, e.g. 12 months with count 2 gives 24.
            pp.setShownMonths(spec.getShownMonths() * spec.getSortOrder());
            return pp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Allocates the default slot layout: mainProducts and mainSlotsAlt get slotCount entries, the
     * left pair gets 5, the bottom pair 3, and top and extra 1 each. The copy and Parcel
     * constructors repeat the same defaults before loading data.
     */
    public CableData() {
        mainProducts = new Plan[slotCount];
        mainSlotsAlt = new Plan[slotCount];
        leftProducts = new Plan[5];
        leftSlots = new Plan[5];
        bottomProducts = new Plan[3];
        bottomSlots = new Plan[3];

        subscriptions = new ArrayList(1);
        services = new ArrayList(1);
        topProducts = new Plan[1];
        extraProducts = new Plan[1];
        addons = new ArrayList<>();

        coupon = null;
        basePrice = 0;
        baseDiscount = 0;
        priceText = "";
        discountText = "";
        rowCount = 0;
        subscriptionDiscount = 0;
        extraValue = 0;
        totalCount = 0;

        cartType = ServiceType.NORMAL;

        flagA = false;
        flagB = false;
        flagC = false;
        checkState = app.plan.ServiceType.NONE;
    }

    /**
     * Sorts leftProducts and leftSlots as pairs, so a product and its slot never end up at
     * different indices.
     */
    private void sortSlots() {

        SlotPair[] temp = new SlotPair[leftProducts.length];

        MobileCarrier carrier = null;

        // Always walks exactly five pairs, which matches the five-entry arrays the constructors
        // allocate.
        for (int i = 0; i < 5; i++) {
            SlotPair product = new SlotPair();
            product.product = leftProducts[i];
            product.slot = leftSlots[i];
            temp[i] = product;

            // The carrier of the first non-null left product decides which comparator is used
            // below.
            if (carrier == null && leftProducts[i] != null) {
                carrier = leftProducts[i].getTelecom();
            }
        }

        // For the SK group, entries are ordered by subtitle with brandComparator; otherwise
        // slotComparator orders them by fee, highest first. Both comparators put entries without a
        // product code last. Example: fees 5000 and 9000 under slotComparator give 9000 first.
        Arrays.sort(temp, MobileCarrier.isSkGroup(carrier) ? brandComparator : slotComparator);

        // Writes the sorted pairs back in place; the arrays themselves are not replaced.
        for (int i = 0; i < 5; i++) {
            if (temp[i] == null) {
                leftProducts[i] = null;
                leftSlots[i] = null;
            } else {
                leftProducts[i] = temp[i].product;
                leftSlots[i] = temp[i].slot;
            }
        }
    }

    public String[] getUnitNames() {
        return namesOf(bottomSlots);
    }

    /**
     * Returns the highest fee in the array, with empty slots counted as 0. Example: [3000, null,
     * 5000] gives 5000, and an all-null array gives 0.
     */
    private int maxHeight(Plan[] temp) {
        int[] len = new int[temp.length];
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] != null) {
                len[i] = temp[i].getFee();
            } else {
                len[i] = 0;
            }
        }

        int max = len[0];

        for (int i = 1, sz = len.length; i < sz; i++) {
            max = Math.max(max, len[i]);
        }
        return max;
    }

    /**
     * True when the addons list has any entry, null entries included.
     */
    public boolean hasFlagCount() {
        return countAddons() > 0;
    }

    /**
     * Counts extraProducts entries that have a product code.
     */
    public boolean hasBasePrice() {
        return countExtraProducts() > 0;
    }

    /**
     * Stores the caller's array itself. When sort is set, that same array is sorted in place, so
     * the caller sees the new order.
     */
    public void setMainProducts(Plan[] products, boolean sort) {

        mainProducts = sortIfNeeded(products, sort);
    }

    /**
     * Any exception, such as an index out of range or an entry that is not a BorrowPlan, yields
     * null instead of propagating.
     */
    public BorrowPlan getService(int pos){
        try{
            return (BorrowPlan)services.get(pos);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Reads the quantity of topProducts[0], not the addons list. minPrice uses this check to
     * decide whether the maximum price is a candidate.
     */
    public boolean hasAddons() {
        return getExtraCount() > 0;
    }

    /**
     * Besides changing the shared static value, this replaces this instance's main arrays with new
     * empty ones, so their contents are lost. Other existing instances keep their old array
     * lengths.
     */
    public void setSlotCount(int count) {
        slotCount = count;
        mainProducts = new Plan[slotCount];
        mainSlotsAlt = new Plan[slotCount];
    }

    /**
     * Sums quantities (sort orders), not entries. Example: two services with quantities 2 and 1
     * give 3. Null entries are skipped.
     */
    public int countServiceUnits() {

        if (services == null) return 0;

        int total = 0;

        for (int idx = 0; idx < services.size(); idx++) {
            if (services.get(idx) == null) continue;

            total += ((BorrowPlan) services.get(idx)).getSortOrder();
        }

        return total;
    }

    public boolean hasCoupon() {
        // A coupon object whose idx is empty counts as no coupon.
        return coupon != null && !StringUtils.isEmpty(coupon.getIdx());
    }

    public void setFlagC(boolean flag) {
        this.flagC = flag;
    }

    public ArrayList getServices() {
        return services;
    }

    /**
     * Counts coded entries in bottomSlots, via countTopProducts.
     */
    public boolean hasExtras() {
        return countTopProducts() > 0;
    }

    public PlanBase getCoupon() {
        return couponPlan;
    }

    public void setCouponInfo(PlanBase coupon) {
        this.couponPlan = coupon;
    }

    public PlanSummary getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(PlanSummary discountInfo) {
        this.discountInfo = discountInfo;
    }

    /**
     * For each service: the lowest applicable price for the first unit plus getBaseDiscount for
     * each further unit, floored at 0 per service. Example: minPrice 20000, quantity 3, base
     * discount 15000 gives 20000 + 2 × 15000 = 50000. Services without a network are skipped.
     */
    public int minTotal(MobileCarrier carrier) {

        if (null == services) return 0;

        int total = 0;

        for (int idx = 0; idx < services.size(); idx++) {
            BorrowPlan pp = (BorrowPlan) services.get(idx);

            if (pp == null || pp.getNetwork() == null) continue;

            total += Math.max(0, minPrice(pp, false) + (pp.getSortOrder() - 1) * pp.getBaseDiscount());

        }

        return total;
    }

    public boolean isEmptyCart() {

        // True only when every check below is false. Coupon and discount info count as content
        // even when no plan slot is filled.
        return !hasMainProducts()
                && !hasExtraProducts()
                && !hasTopProducts()
                && !hasBottomProducts()
                && !hasLeftProducts()
                && !hasExtras()
                && !hasSubscriptions()
                && !hasServices()
                && !hasDiscountInfo()
                && !hasCoupon()
                && !hasAddons()
                && !hasBasePrice()
                && !hasFlagCount();

    }

    public void setBottomProduct(int pos, Plan pro, boolean check) {
        // Overwrites the slot at pos. With check set, the whole array is then reordered so coded
        // entries come first, which can move the new plan away from pos.
        bottomProducts = setAt(bottomProducts, pos, pro, check);
    }

    public boolean hasPromoAt(int pp) {
        // pos must be within mainProducts, and a non-null product must have a non-null subtitle
        // for the contains check.
        return mainProducts[pp] != null && mainProducts[pp].getSubtitle().contains("패밀리");
    }

    public void setBottomProducts(Plan[] products, boolean sort) {
        bottomProducts = sortIfNeeded(products, sort);
    }

    /**
     * Same per-entry formula as minTotal, applied to the subscription list.
     */
    public int minSubscriptionTotal(MobileCarrier carrier) {

        if (null == subscriptions) return 0;

        int total = 0;

        for (int idx = 0; idx < subscriptions.size(); idx++) {
            SohoPlan pp = (SohoPlan) subscriptions.get(idx);

            if (pp == null || pp.getNetwork() == null) continue;

            total += Math.max(0, minPrice(pp, false) + (pp.getSortOrder() - 1) * pp.getBaseDiscount());
        }

        return total;
    }


    public boolean hasDiscountInfo() {
        // Discount info with an empty amount counts as absent.
        return discountInfo != null && !StringUtils.isEmpty(discountInfo.getAmount());
    }

    public void setFlagB(boolean flag) {
        // Writes flagA, which isFlagB reads; setFlagA and isFlagA likewise share flagB.
        this.flagA = flag;
    }

    public SohoPlan getSubscription(int pos){
        try {
            return (SohoPlan) subscriptions.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean hasServices() {
        return countServiceUnits() > 0;
    }

    public void setCartType(ServiceType cartType) {
        this.cartType = cartType;
    }

    public ServiceType getCartType() {
        return cartType;
    }

    /**
     * Like countServiceUnits, this totals quantities, so one subscription with quantity 3 counts
     * as 3.
     */
    public int countSubscriptions() {

        if (subscriptions == null) return 0;

        int total = 0;

        for (int idx = 0; idx < subscriptions.size(); idx++) {
            if (subscriptions.get(idx) == null) continue;

            total += ((SohoPlan) subscriptions.get(idx)).getSortOrder();
        }

        return total;

    }

    public boolean hasSubscriptions() {
        return countSubscriptions() > 0;
    }

    public void setLeftProduct(int pos, Plan pro) {
        // Writes leftSlots, the array getLeftProduct and getLeftProducts read. No sort is done, so
        // the pairing with leftProducts is left as the caller sets it.
        leftSlots = setAt(leftSlots, pos, pro, false);
    }

    public ArrayList getSubscriptions() {
        return subscriptions;
    }

    /**
     * Returns true as soon as any non-null subscription has the IOT_PACKAGE network.
     */
    public boolean hasIotPackage2() {
        if (subscriptions == null) return false;

        for (int i = 0; i < subscriptions.size(); i++) {
            if (subscriptions.get(i) == null) continue;

            if (((SohoPlan) subscriptions.get(i)).getNetwork() == ServiceType2.IOT_PACKAGE) {
                return true;
            }
        }

        return false;
    }

    public void setFlagA(boolean flag) {
        this.flagB = flag;
    }

    public void setBaseDiscount(int baseDiscount) {
        // With a ServicePlan coupon the value goes into its extra amount; otherwise into
        // basePrice. getSubscriptionCount reads it back from the same place.
        if (couponPlan == null || !(couponPlan instanceof ServicePlan)) {
            this.basePrice = baseDiscount;
        } else {
            ((ServicePlan) couponPlan).setExtraAmount(baseDiscount);
        }
    }

    public int countAddons() {
        return addons != null ? addons.size() : 0;
    }

    /**
     * Counts coded entries in leftProducts, not leftSlots.
     */
    public int countLeftSlots() {

        return countValid(leftProducts);
    }

    public void setExtraProduct(int pos, Plan pro, boolean sort) {
        extraProducts = setAt(extraProducts, pos, pro, sort);
    }

    public void setRightProduct(int pos, Plan pro) {
        // Writes leftProducts, the array getRightProduct and getRightProducts read.
        leftProducts = setAt(leftProducts, pos, pro, false);
    }

    public Plan getRightProduct(int pos) {
        // A pos past the end returns a fresh empty Plan, but an empty slot within range returns
        // null, so callers must handle both. A negative pos throws.
        if (pos >= leftProducts.length) {
            return new Plan();
        }
        return leftProducts[pos];
    }

    public boolean allSubscriptionsDone() {

        // A null or empty list counts as done. Otherwise every non-null entry must report
        // isEnabled2.
        if (subscriptions == null || subscriptions.isEmpty()) return true;

        for (int idx = 0; idx < subscriptions.size(); idx++) {
            if (subscriptions.get(idx) == null) continue;

            if (!((SohoPlan) subscriptions.get(idx)).isEnabled2()) return false;
        }

        return true;
    }

    public boolean allServicesDone() {

        // Same rule as allSubscriptionsDone, applied to services.
        if (services == null || services.isEmpty()) return true;

        for (int idx = 0; idx < services.size(); idx++) {
            if (services.get(idx) == null) continue;

            if (!((BorrowPlan) services.get(idx)).isEnabled2()) return false;
        }

        return true;
    }

    public void setServices(ArrayList services) {
        this.services = services;
    }

    public ArrayList getAddons() {
        return addons;
    }

    public Plan getAddon(int pos) {
        // A pos past the end returns an empty Plan instead of throwing; a negative pos still
        // throws.
        if (pos >= addons.size()) {
            return new Plan();
        }
        return (Plan) addons.get(pos);
    }

    public Plan[] getRightProducts() {
        return leftProducts;
    }

    public void addAddon(int pos, Plan plan, boolean check) {
        // Inserts at pos and shifts later addons right. pos must be between 0 and the current
        // size.
        addons.add(pos, plan);

        // setAt below works on an array, so the list is copied out, written (optionally sorted),
        // and rebuilt.
        Plan[] temp = (Plan[]) addons.toArray(new Plan[addons.size()]);

        List<Plan> list = Arrays.asList(setAt(temp, pos, plan, check));

        // The field now points to a new list. A list obtained earlier from getAddons holds the
        // insert, but not the sort.
        addons = new ArrayList<>(list);
    }

    public int rightPrice(MobileCarrier carrier) {
        // With pay false, only the first entry is charged at its lowest applicable price; later
        // entries use their base discount, or the LG TV rule in sumPrices.
        return sumPrices(carrier, leftProducts, false, false);
    }

    public int mainAltPrice(MobileCarrier carrier) {
        return sumPrices(carrier, mainSlotsAlt, false, false);
    }

    public void setAddons(ArrayList addons) {
        this.addons = addons;
    }

    public String[] getRightNames() {
        return namesOf(leftProducts);
    }

    public Plan getTopProduct(int pos) {
        if (pos >= topProducts.length) {
            return new Plan();
        }
        return topProducts[pos];
    }

    public void setTopProduct(int pos, Plan pro, boolean check) {
        topProducts = setAt(topProducts, pos, pro, check);
    }

    public void setTopProducts(Plan[] topProducts) {
        this.topProducts = topProducts;
    }

    public int getExtraCount() {
        // Quantity of the single top product, or 0 when the slot is empty.
        return topProducts[0] != null ? topProducts[0].getSortOrder() : 0;
    }

    /**
     * Sums fee × quantity for every service. Hidden services count only when real is set.
     * freeCoupon adds totalCount on top. Example: 10000 × 2 plus a hidden 5000 × 1 gives 20000
     * when real is false, 25000 when real is true. services must not be null here.
     */
    public int sumServicePrices(boolean freeCoupon, boolean real) {
        int total = 0;

        for (BorrowPlan pro : (ArrayList<BorrowPlan>) services) {

            if (real == false && pro.hidden) {
                continue;
            }

            total += pro.getFee() * pro.getSortOrder();
        }

        return freeCoupon ? total + totalCount : total;
    }

    /**
     * Same as sumServicePrices over subscriptions, except that freeCoupon adds
     * subscriptionDiscount (the value setSubscriptionCount stores).
     */
    public int sumSubscriptionPrices(boolean freeCoupon, boolean real) {
        int total = 0;

        for (SohoPlan pro : (ArrayList<SohoPlan>) subscriptions) {

            if (real == false && pro.hidden) {
                continue;
            }

            total += pro.getFee() * pro.getSortOrder();
        }

        return freeCoupon ? total + subscriptionDiscount : total;
    }

    public void setCouponField(CardDiscountData coupon) {
        this.coupon = coupon;
    }

    public Plan[] getTopProducts() {
        return topProducts;
    }

    public void setBottomAlt(int pos, Plan pro, boolean check) {
        bottomSlots = setAt(bottomSlots, pos, pro, check);
    }

    /**
     * Uses minTotal's formula on the one-slot topProducts array: the first unit at its lowest
     * applicable price, further units at base discount, floored at 0.
     */
    public int maxTopPrice() {

        if (topProducts == null) return 0;

        int total = 0;

        for (int idx = 0; idx < topProducts.length; idx++) {
            if (topProducts[idx] == null) continue;
            total += Math.max(0, minPrice(topProducts[idx], false) + (topProducts[idx].getSortOrder() - 1) * topProducts[idx].getBaseDiscount());
        }

        return total;
    }

    public void setBottomAltProducts(Plan[] products, boolean sort) {
        bottomSlots = sortIfNeeded(products, sort);
    }

    public Plan[] getBottomAltProducts() {
        return bottomSlots;
    }

    public CardDiscountData getCouponObject() {
        return coupon;
    }

    public Plan getVersionProduct(int pos) {
        if (pos >= mainSlotsAlt.length) {
            return new Plan();
        }
        return mainSlotsAlt[pos];
    }

    /**
     * Used by setAt and sortIfNeeded. It only moves entries without a product code (or null)
     * behind coded ones. Arrays.sort on objects is stable, so each group keeps its order. Example:
     * [null, A, B(no code), C] becomes [A, C, null, B].
     */
    Comparator priceComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareProducts((Plan) o1, (Plan) o2);
        }

        public int compareProducts(Plan p1, Plan p2) {

            // 상품 코드가 없는 항목은 뒤로 보낸다
            int e1 = p1 == null || StringUtils.isEmpty(p1.getProductCode()) ? 1 : 0;
            int e2 = p2 == null || StringUtils.isEmpty(p2.getProductCode()) ? 1 : 0;

            // Exactly one of the two entries lacks a code; if both or neither do, they compare
            // equal.
            if ((e1 ^ e2) != 0) {
                return e1 == 0 ? -1 : 1;
            }

            return 0;
        }
    };

    public Plan getBottomAlt(int i) {
        if (i >= bottomSlots.length) {
            return new Plan();
        }
        return bottomSlots[i];
    }

    public boolean isSoho() {
        // A null cart type is treated as not SOHO.
        return cartType != null ? cartType.equals(ServiceType.SOHO) : false;
    }

    public void updateByType(Plan[] plan, Plan[] zone, ServiceType2 type) {

        // Same as updateByTypeWithSort with sorting on, which only matters for TV.
        updateByTypeWithSort(plan, zone, type, true);
    }

    public void updateByTypeWithSort(Plan[] plan, Plan[] zone, ServiceType2 type, boolean sort) {

        // Compacts plan by dropping null or uncoded entries and keeps the zone entry from the same
        // index, so each pair stays aligned. Example: plan [A, null, B] with zone [x, y, z] gives
        // [A, B, null] and [x, z, null].
        ArrayList<Plan> tempHight = new ArrayList<>(plan.length);
        ArrayList<Plan> temp = new ArrayList<>(plan.length);
        for (int i = 0; i < plan.length; i++) {

            if (plan[i] == null || (StringUtils.isEmpty(plan[i].getProductCode()))) continue;

            tempHight.add(plan[i]);

            try {
                temp.add(zone[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // toArray into an array of the original length pads the tail with nulls, so both arrays
        // keep plan's original length.
        plan = tempHight.toArray(new Plan[plan.length]);
        zone = temp.toArray(new Plan[plan.length]);

        // NET fills the main pair and TELL or NET_TELL fills the bottom pair, both without
        // sorting. TV fills the left pair and pair-sorts it when sort is set. Any other type
        // changes nothing.
        switch (type) {
            case NET:
                setMainProducts(plan,false);
                setMainAltProducts(zone,false);
                break;
            case TELL:
            case NET_TELL:
                setBottomProducts(plan,false);
                setBottomAltProducts(zone,false);
                break;
            case TV:
                setLeftAndSlots(plan,zone,sort);
                break;
        }

    }

    public boolean isFlagB() {
        return flagA;
    }

    public boolean hasTopProducts() {
        // Counts coded entries in leftProducts. minPrice and getBaseDiscount use this check.
        return countLeftSlots() > 0;
    }

    public boolean hasExtraProducts() {
        // Counts coded entries in mainSlotsAlt.
        return countRightProducts() > 0;
    }

    public boolean hasLeftProducts() {
        // Counts coded entries in bottomProducts. minPrice uses it for the cashback and
        // limit-amount candidates.
        return countBottomProducts() > 0;
    }

    public int getSubscriptionCount() {

        if (couponPlan != null && couponPlan instanceof ServicePlan) {
            return ((ServicePlan) couponPlan).getExtraAmount();
        }

        return basePrice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void clearArray(Plan[] products) {
        // Nulls the entries in place, so the array keeps its length and any outside holder of it
        // sees the change.
        for (int i = 0; i < products.length; i++) {
            products[i] = null;
        }
    }

    public int countRightProducts() {
        return countValid(mainSlotsAlt);
    }

    public String getCouponLabel() {

        if (couponPlan == null || !(couponPlan instanceof ServicePlan)) {
            return priceText;
        }

        if (((ServicePlan) couponPlan).getExtraAmount() != 0 || ((ServicePlan) couponPlan).getBonusAmount() != 0) {
            return MobileCarrier.isSkGroup(couponPlan.getCarrier()) ? "TV플러스" : "결합추가할인";
        }

        return "";
    }

    public int getBaseDiscount() {

        if (couponPlan != null && couponPlan instanceof ServicePlan) {
            return ((ServicePlan) couponPlan).getBonusAmount();
        }

        if (couponPlan != null && couponPlan instanceof InternetBundle) {
            return ((InternetBundle) couponPlan).isAvailable(((InternetBundle) couponPlan).getAddons()[0]) && hasTopProducts() ? 1000 : 0;
        }

        return baseDiscount;
    }

    public void setSubscriptionDiscount(int discount) {

        if (couponPlan == null || !(couponPlan instanceof ServicePlan)) {
            this.baseDiscount = discount;
        } else {
            ((ServicePlan) couponPlan).setBonusAmount(discount);
        }
    }

    public String getDiscountText() {

        if (couponPlan != null && couponPlan instanceof ServicePlan) {
            if (((ServicePlan) couponPlan).getExtraAmount() != 0 || ((ServicePlan) couponPlan).getBonusAmount() != 0) {
                return MobileCarrier.isSkGroup(couponPlan.getCarrier()) ? (couponPlan.getCode().contains("요즘") ? couponPlan.getCode() : "TV플러스") : "결합추가할인";
            }

            return "";
        }

        if (couponPlan != null && couponPlan instanceof InternetBundle) {
            return getBaseDiscount() != 0 ? "알뜰한 결합" : "";
        }

        return discountText;
    }

    public int getSubscriptionDiscount() {
        return subscriptionDiscount;
    }

    public Plan[] getExtraProducts() {
        return extraProducts;
    }

    public Plan getExtraProduct(int pos) {
        if (pos >= extraProducts.length) {
            return new Plan();
        }
        return extraProducts[pos];
    }

    /**
     * Stores into subscriptionDiscount; rowCount is not touched.
     */
    public void setSubscriptionCount(int rowCount) {
        this.subscriptionDiscount = rowCount;
    }

    public int getExtraValue() {
        return extraValue;
    }

    public Plan[] getLeftProducts() {
        return leftSlots;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int maxLeftHeight() {
        // Highest fee among leftProducts, via maxHeight.
        return maxHeight(leftProducts);
    }

    public String[] getLeftNames() {
        return namesOf(leftSlots);
    }

    public ServiceType2 getNetworkType(int pos) {
        // Returns null for an empty slot; pos must be within bottomProducts.
        return typeAt(bottomProducts, pos);
    }

    public void clearList(ArrayList products) {
        // Empties the given list object in place, so anyone holding the same list sees it emptied.
        if (products != null) products.clear();
    }

    public String[] getBottomNames() {
        return namesOf(bottomProducts);
    }

    public ServiceType2[] getBottomTypes() {
        return typesOf(bottomProducts);
    }

    public ServiceType2[] getBottomAltTypes() {
        return typesOf(bottomSlots);
    }

    public int sumAddonSlots() {
        // Sums the quantity field of each addon directly; the list must not hold null entries.
        if (addons == null) return 0;

        int sum = 0;

        for (Plan pro : (ArrayList<Plan>) addons) {
            sum += pro.sortOrder;
        }

        return sum;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are flattened.
        return 0;
    }

    public Plan getLeftProduct(int i) {
        // Reads leftSlots; a pos past the end yields an empty Plan.
        if (i >= leftSlots.length) {
            return new Plan();
        }
        return leftSlots[i];
    }

    public app.plan.ServiceType getCheckState() {
        return checkState;
    }

    public void setCheckState(app.plan.ServiceType checkState) {
        this.checkState = checkState;
    }

    public int sumMainPricesFor(MobileCarrier carrier, boolean after) {

        if (carrier == MobileCarrier.KT) {
            return sumPrices(carrier, mainProducts, after,
                    countValid(mainProducts) == countValid(leftProducts));
        }

        return sumPrices(carrier, mainProducts, after, false);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public Plan getBottomProduct(int i) {
        // An index past the end returns an empty Plan; an empty slot within range returns null.
        if (i >= bottomProducts.length) {
            return new Plan();
        }

        return bottomProducts[i];
    }

    /**
     * After this, getSubscriptionCount returns 0 either way, and getCouponLabel returns an empty
     * string when there is no ServicePlan coupon.
     */
    public void clearBasePrice() {

        this.basePrice = 0;
        priceText = "";

        if (couponPlan != null && couponPlan instanceof ServicePlan) {
            ((ServicePlan) couponPlan).setExtraAmount(0);
        }

    }

    /**
     * Also marks a ServicePlan coupon inactive, in addition to zeroing its bonus amount.
     */
    public void clearBaseDiscount() {

        this.baseDiscount = 0;
        discountText = "";

        if (couponPlan != null && couponPlan instanceof ServicePlan) {
            ((ServicePlan) couponPlan).setBonusAmount(0);
            ((ServicePlan) couponPlan).setActive(false);
        }

    }

    public Plan[] getBottomProducts() {
        return bottomProducts;
    }

    public void setPriceText(String text) {

        priceText = text;
    }

    public void setExtraValue(int value) {
        this.extraValue = value;
    }

    public int countMainProducts() {
        return countValid(mainProducts);
    }

    public int countExtraProducts() {
        return countValid(extraProducts);
    }

    public Plan[] getMainProducts() {
        return mainProducts;
    }

    /**
     * Both arrays are stored without the comparator sort; when check is set, the pair-aware
     * sortSlots runs only after both are in place, so pairs move together.
     */
    public void setLeftAndSlots(Plan[] left, Plan[] slots, boolean check) {
        leftProducts = sortIfNeeded(left, false);
        leftSlots = sortIfNeeded(slots, false);

        if (check) {
            sortSlots();
        }
    }

    public int countBottomProducts() {
        return countValid(bottomProducts);
    }

    public int countLeftProducts() {
        return countValid(leftSlots);
    }

    public Plan getMainProduct(int pos) {
        if (pos >= mainProducts.length) {
            return new Plan();
        }
        return mainProducts[pos];
    }

    public void setDiscountText(String text) {
        discountText = text;
    }

    public boolean isFlagA() {
        return flagB;
    }


    public void setMainAltProducts(Plan[] products, boolean sort) {
        mainSlotsAlt = sortIfNeeded(products, sort);
    }

    public void setMainAltProduct(int pos, Plan pro, boolean check) {
        mainSlotsAlt = setAt(mainSlotsAlt, pos, pro, check);
    }

    public Plan[] getMainAltProducts() {
        return mainSlotsAlt;
    }

    public void setMainProduct(int pos, Plan pro, boolean check) {
        mainProducts = setAt(mainProducts, pos, pro, check);
    }

    /**
     * Each coded slot adds one price. Index 0, or any index when pay is set, uses minPrice. With
     * an LG carrier and main products present, later TV entries use tether or roaming. Other later
     * entries use video or base discount. after switches between the two price sets. Example: pay
     * false, entry 0 at minPrice 30000 and entry 1 at base discount 11000 gives 41000.
     */
    public int sumPrices(MobileCarrier carrier, Plan[] products, boolean after, boolean pay) {
        int sum = 0;

        for (int i = 0; i < products.length; i++) {
            Plan product = products[i];

            if (product == null || product.getNetwork() == null) continue;

            // SK 계열 인터넷은 짝이 되는 상품이 설치 할인 옵션이면 합산하지 않는다
            if (MobileCarrier.isSkGroup(carrier) && products[i].getNetwork() == ServiceType2.NET) {
                // Reads mainSlotsAlt at the same index whatever array is passed, so products is
                // treated as paired with mainSlotsAlt.
                Plan alt = mainSlotsAlt[i];
                if (alt != null && alt.getName() != null
                        && mainSlotsAlt[i].getName().contains("기가익선 초이스")
                        && mainSlotsAlt[i].getDiscountType() == DiscountType.INSTALL_DISCOUNT) {
                    continue;
                }
            }

            if (pay || i == 0) {
                sum += minPrice(product, after);
            } else if (carrier == MobileCarrier.LG && products[i].getNetwork() == ServiceType2.TV && hasMainProducts()) {
                sum += after ? product.getTether() : product.getRoaming();
            } else {
                sum += after ? product.getVideo() : product.getBaseDiscount();
            }
        }
        return sum;
    }

    /**
     * The internet at pos is paired with an install-discount "기가익선 초이스" WiFi, which sumPrices
     * leaves uncharged for the SK group.
     */
    public boolean isNetExcluded(int pos) {
        // Checks only the paired entry. The carrier and network tests that sumPrices also applies
        // are left out here, and an out-of-range pos has no pair and gives false.
        Plan alt = pos < mainSlotsAlt.length ? mainSlotsAlt[pos] : null;
        return alt != null && alt.getName() != null && alt.getName().contains("기가익선 초이스")
                && alt.getDiscountType() == DiscountType.INSTALL_DISCOUNT;
    }

    public int extraCharge(MobileCarrier carrier) {

        // SKT with coded main and left entries adds no extra charge.
        if (carrier == MobileCarrier.SKT && hasMainProducts() && hasTopProducts()) {
            return 0;
        }

        if (carrier == MobileCarrier.SKB && hasMainProducts() && hasTopProducts()) {

            // For SKB with main and left present, a single coded bottom product adds nothing.
            if (countBottomProducts() == 1) {
                return 0;
            }

            int total = 0;

            // Starts at 1, so the first bottom product is never charged here. Each later coded
            // product adds its roaming price plus the lowest price of its paired slot.
            for (int idx = 1; idx < bottomProducts.length; idx++) {
                if (bottomProducts[idx] == null || StringUtils.isEmpty(bottomProducts[idx].code)) {
                    continue;
                }

                total += bottomProducts[idx].getRoaming();
                if (bottomSlots[idx] != null) {
                    total += minPrice(bottomSlots[idx], false);
                }
            }

            return total;
        }

        int total = 0;
        boolean skip = false;
        // General case: index 0, or a product whose minimum price equals its base discount, is
        // priced through minPrice; others at base discount. The paired slot follows the same rule.
        for (int idx = 0; idx < bottomProducts.length; idx++) {
            Plan pro = bottomProducts[idx];
            // bottomSlots may be shorter than bottomProducts; a missing pair counts as no slot.
            Plan zon = idx < bottomSlots.length ? bottomSlots[idx] : null;
            int fee = 0;

            if (pro == null) {
                fee = 0;
            } else {
                if (idx == 0 || pro.getMinPrice() == pro.getBaseDiscount()) {
                    fee = minPrice(pro, false);
                } else {
                    fee = pro.getBaseDiscount();
                }

                // For LG, the paired slot is added only when the product's own fee came out as 0.
                if (carrier == MobileCarrier.LG && fee != 0) {
                } else {
                    // CPG 부가 상품은 한 번만 더한다
                    if (zon != null && !(zon.getNetwork() == ServiceType2.CPG && skip == true)) {
                        if (idx == 0 || (pro.getMinPrice() == pro.getBaseDiscount())) {
                            fee += minPrice(zon, false);
                        } else {
                            fee += zon.getBaseDiscount();
                        }

                        if (zon.getNetwork() == ServiceType2.CPG) {
                            skip = true;
                        }
                    }
                }
            }

            total += fee;
        }

        return total;
    }

    /**
     * Resets content but keeps array lengths, the same list objects, cartType and flagC.
     */
    public void clearAll() {
        discountInfo = null;

        couponPlan = null;
        coupon = null;
        basePrice = 0;
        priceText = "";
        baseDiscount = 0;
        discountText = "";
        rowCount = 0;
        extraValue = 0;
        subscriptionDiscount = 0;
        totalCount = 0;

        clearArray(mainProducts);
        clearArray(mainSlotsAlt);
        clearArray(leftProducts);
        clearArray(leftSlots);
        clearArray(bottomProducts);
        clearArray(bottomSlots);

        clearList(subscriptions);
        clearList(services);

        clearArray(topProducts);
        clearArray(extraProducts);

        clearList(addons);

        flagA = false;
        flagB = false;

        checkState = app.plan.ServiceType.NONE;
    }

    public void setLeftPair(int pos, Plan pro, Plan zon) {
        // Always pair-sorts after writing.
        setPair(pos, pro, zon, true);
    }

    public void setPair(int pos, Plan pro, Plan zon, boolean sort) {
        // Both writes skip the comparator sort; the optional sortSlots afterwards keeps the two
        // arrays aligned.
        leftProducts = setAt(leftProducts, pos, pro, false);
        leftSlots = setAt(leftSlots, pos, zon, false);

        if (sort) {
            sortSlots();
        }
    }

    public boolean hasBottomProducts() {
        // Counts coded entries in leftSlots.
        return countLeftProducts() > 0;
    }

    public boolean bottomContains(String... texts) {
        // Searches leftSlots.
        return anyContains(leftSlots, texts);
    }

    public boolean leftContains(String... texts) {
        // Searches leftProducts.
        return anyContains(leftProducts, texts);
    }

    public boolean mainContains(String... texts) {
        return anyContains(mainProducts, texts);
    }

    /**
     * True when any entry's formatted name contains any of the texts. Entries with an empty name
     * are skipped, and no texts means false.
     */
    public boolean anyContains(Plan[] products, String... texts) {
        for (Plan product : products) {
            if (product == null || StringUtils.isEmpty(product.getName())) continue;

            for (String text : texts) {
                if (product.getNameFormatted(true).contains(text)) return true;
            }
        }

        return false;
    }

    public boolean bottomHasNetwork(ServiceType2 type) {
        // Compares each entry's network with equals, so a null type never matches.
        for (Plan product : bottomProducts) {
            if (product != null && product.getNetwork() != null && product.getNetwork().equals(type)) {
                return true;
            }
        }

        return false;
    }


    public int countTopProducts() {

        return countValid(bottomSlots);
    }

    // 담긴 상품 구성에 따라 적용 가능한 요금 중 가장 낮은 값을 고른다 (-1은 해당 없음)
    private int minPrice(Plan product, boolean monthly) {

        // monthly false reads the first price set and true reads the second; each candidate below
        // switches between its fields the same way.
        int returnPriceValue = !monthly ? product.getMinPrice() : product.getVoice();

        // Main products must be present and this product must not be NET.
        int delta = hasMainProducts() && product.getNetwork() != ServiceType2.NET ? !monthly ? product.getRoaming() : product.getTether() : -1;

        // Requires coded leftProducts (hasTopProducts) and a product that is not TV.
        int period = hasTopProducts() && product.getNetwork() != ServiceType2.TV ? !monthly ? product.getWifi() : product.getHotspot() : -1;

        boolean sameGroup = product.getNetwork() == ServiceType2.TELL ||
                product.getNetwork() == ServiceType2.NET_TELL ||
                product.getNetwork() == ServiceType2.CPG;

        // Requires coded bottomProducts (hasLeftProducts) and a product outside the TELL, NET_TELL
        // and CPG group.
        int prize = hasLeftProducts() && !sameGroup ? !monthly ? product.getCashback() : product.getExtraData() : -1;

        // The maximum price is offered in both modes when topProducts[0] has a quantity and the
        // product is not CCTV.
        int buy = hasAddons() && product.getNetwork() != ServiceType2.CCTV ? product.getMaxPrice() : -1;

        int dataSend = -1;

        if (hasLeftProducts() && hasTopProducts() && !sameGroup && product.getNetwork() != ServiceType2.TV) {

            dataSend = !monthly ? product.getLimitAmount() : product.getSharedData();

            // When the combined price exists, it replaces the separate cashback and wifi
            // candidates instead of competing with them.
            if (dataSend != -1) {
                prize = period = -1;
            }
        }

        // Not offered when there are no subscriptions or when the product's network is IoT billed,
        // hub or terminal.
        int change = !hasSubscriptions() || (ServiceType2.isIotBilled(product.getNetwork()) || ServiceType2.isIotHubOrTerminal(product.getNetwork())) ? -1 : !monthly ? product.getContractMonths() : product.getCallMinutes();

        int[] chp = {returnPriceValue, delta, period, prize, change, dataSend, buy};

        // Starts at 1 because chp[0] is the starting value itself.
        for (int idx = 1; idx < chp.length; idx++) {
            if (returnPriceValue > chp[idx] && chp[idx] != -1) {
                returnPriceValue = chp[idx];
            }
        }

        return returnPriceValue;

    }

    /**
     * Returns an array of the same length. A null entry, or any exception while reading a name,
     * gives an empty string at that index.
     */
    private String[] namesOf(Plan[] products) {

        String[] titles = new String[products.length];

        for (int i = 0; i < products.length; i++) {
            try {
                titles[i] = products[i].getName();
            } catch (Exception e) {
                titles[i] = "";
            }
        }

        return titles;
    }

    /**
     * Counts entries that are non-null and have a non-empty product code. The array itself must
     * not be null.
     */
    public static int countValid(Plan[] array) {

        int total = 0;

        for (Plan temp : array) {
            if (temp == null || StringUtils.isEmpty(temp.getProductCode())) continue;

            total++;
        }

        return total;
    }

    /**
     * Writes in place and returns the same array. idx must be within range, and sorting can move
     * pro away from idx.
     */
    private Plan[] setAt(Plan[] array, int idx, Plan pro, boolean sort) {
        array[idx] = pro;

        if (sort) {
            Arrays.sort(array, priceComparator);
        }

        return array;
    }

    /**
     * Returns the same array object, sorted in place when sort is set.
     */
    private Plan[] sortIfNeeded(Plan[] array, boolean sort) {
        if (sort) {
            Arrays.sort(array, priceComparator);
        }

        return array;
    }

    public boolean hasMainProducts() {
        return countMainProducts() > 0;
    }

    public String getDisplayName(int pos, boolean group) {

        // An out-of-range pos gives an empty Plan and an empty slot in range gives null, which
        // returns an empty string.
        Plan product = getMainProduct(pos);

        if (product != null) {
            // Falls back to the raw name only when it is empty; otherwise returns the formatted
            // name.
            return StringUtils.isEmpty(product.getName()) ? getMainProduct(pos).getName() : getMainProduct(pos).getNameFormatted(true);
        } else {
            return "";
        }
    }

    /**
     * idx must be within range; an empty slot gives null.
     */
    private ServiceType2 typeAt(Plan[] array, int idx) {

        Plan pro = array[idx];

        if (pro != null) {
            return pro.getNetwork();
        }

        return null;
    }

    private ServiceType2[] typesOf(Plan[] array) {

        ServiceType2[] type = new ServiceType2[array.length];

        for (int i = 0; i < array.length; i++) {
            ServiceType2 getType = typeAt(array, i);

            if (getType == null) {
                type[i] = null;
            } else {
                type[i] = getType;
            }
        }

        return type;
    }

    /**
     * Keeps a product with its paired slot while sortSlots sorts them.
     */
    private class SlotPair {
        Plan product;
        Plan slot;
    }

    /**
     * The result's length comes from the parcel, not from the defaults set in the constructor.
     */
    private Plan[] toProducts(Parcelable[] temp) {

        Plan[] result = new Plan[temp.length];

        for (int i = 0; i < temp.length; i++) {
            result[i] = (Plan) temp[i];
        }


        return result;
    }


    /**
     * Puts coded entries first, then higher fee before lower. Example: fees 5000 and 8000 order
     * 8000 first; equal fees compare as 0 and keep their order.
     */
    Comparator slotComparator = new Comparator() {

        public int compare(Object o1, Object o2) {
            return compareSlotPairs((SlotPair) o1, (SlotPair) o2);
        }

        public int compareSlotPairs(SlotPair p1, SlotPair p2) {

            // 상품 코드가 없는 항목은 뒤로, 요금은 내림차순
            int e1 = p1.product == null || StringUtils.isEmpty(p1.product.getProductCode()) ? 1 : 0;
            int e2 = p2.product == null || StringUtils.isEmpty(p2.product.getProductCode()) ? 1 : 0;

            if ((e1 ^ e2) != 0) {
                return e1 == 0 ? -1 : 1;
            }

            if (p1.product != null && p2.product != null) {
                if (p1.product.getFee() != p2.product.getFee())
                    return p1.product.getFee() > p2.product.getFee() ? -1 : 1;
            }

            return 0;
        }
    };

    /**
     * Puts coded entries first, then entries whose subtitle lacks the marker text before those
     * containing it. Both coded products need a non-null subtitle.
     */
    Comparator brandComparator = new Comparator() {

        public int compare(Object o1, Object o2) {
            return compareBrand((SlotPair) o1, (SlotPair) o2);
        }

        public int compareBrand(SlotPair p1, SlotPair p2) {

            int e1 = p1.product == null || StringUtils.isEmpty(p1.product.getProductCode()) ? 1 : 0;
            int e2 = p2.product == null || StringUtils.isEmpty(p2.product.getProductCode()) ? 1 : 0;

            if ((e1 ^ e2) != 0) {
                return e1 == 0 ? -1 : 1;
            }

            if (p1.product != null && p2.product != null) {
                boolean eq1 = p1.product.getSubtitle().contains("케이블");
                boolean eq2 = p2.product.getSubtitle().contains("케이블");

                if (eq1 ^ eq2) {
                    return !p1.product.getSubtitle().contains("케이블") ? -1 : 1;
                }
            }


            return 0;
        }
    };


    public void setSubscriptions(ArrayList subscriptions) {
        this.subscriptions = subscriptions;
    }


    /**
     * Starts from the defaults and then copies. Source arrays must fit the fixed lengths:
     * slotCount for main, 5 for left, 3 for bottom, 1 for top and extra. Null list entries are
     * dropped, and flagC stays false.
     */
    public CableData(CableData shic) {
        mainProducts = new Plan[slotCount];
        mainSlotsAlt = new Plan[slotCount];
        leftProducts = new Plan[5];
        leftSlots = new Plan[5];
        bottomProducts = new Plan[3];
        bottomSlots = new Plan[3];

        subscriptions = new ArrayList(1);
        services = new ArrayList(1);
        topProducts = new Plan[1];
        extraProducts = new Plan[1];
        addons = new ArrayList<>();

        coupon = null;
        basePrice = 0;
        baseDiscount = 0;
        priceText = "";
        discountText = "";
        rowCount = 0;
        subscriptionDiscount = 0;
        extraValue = 0;
        totalCount = 0;

        cartType = ServiceType.NORMAL;

        flagA = false;
        flagB = false;
        flagC = false;
        checkState = app.plan.ServiceType.NONE;

        // Assigned by reference, so both instances share the same discount info object.
        this.discountInfo = shic.discountInfo;
        // couponPlan is duplicated through its copy method, not shared.
        this.couponPlan = shic.getCoupon() == null ? null : shic.couponPlan.copy();

        for (int i = 0; i < shic.mainProducts.length; i++) {
            // Each non-null entry is rebuilt through the Plan(Plan) constructor.
            this.mainProducts[i] = shic.mainProducts[i] == null ? null : new Plan(shic.mainProducts[i]);
        }

        for (int i = 0; i < shic.mainSlotsAlt.length; i++) {
            this.mainSlotsAlt[i] = shic.mainSlotsAlt[i] == null ? null : new Plan(shic.mainSlotsAlt[i]);
        }

        for (int i = 0; i < shic.leftProducts.length; i++) {
            this.leftProducts[i] = shic.leftProducts[i] == null ? null : new Plan(shic.leftProducts[i]);
        }

        for (int i = 0; i < shic.leftSlots.length; i++) {
            this.leftSlots[i] = shic.leftSlots[i] == null ? null : new Plan(shic.leftSlots[i]);
        }

        for (int i = 0; i < shic.bottomProducts.length; i++) {
            this.bottomProducts[i] = shic.bottomProducts[i] == null ? null : new Plan(shic.bottomProducts[i]);
        }

        for (int i = 0; i < shic.bottomSlots.length; i++) {
            this.bottomSlots[i] = shic.bottomSlots[i] == null ? null : new Plan(shic.bottomSlots[i]);
        }

        for (int i = 0; i < shic.subscriptions.size(); i++) {
            if (shic.subscriptions.get(i) == null) continue;
            this.subscriptions.add(new SohoPlan((SohoPlan) shic.subscriptions.get(i)));
        }

        for (int i = 0; i < shic.services.size(); i++) {
            if (shic.services.get(i) == null) continue;
            this.services.add(new BorrowPlan((BorrowPlan) shic.services.get(i)));
        }

        for (int i = 0; i < shic.topProducts.length; i++) {
            this.topProducts[i] = shic.topProducts[i] == null ? null : new Plan(shic.topProducts[i]);
        }

        for (int i = 0; i < shic.extraProducts.length; i++) {
            this.extraProducts[i] = shic.extraProducts[i] == null ? null : new Plan(shic.extraProducts[i]);
        }

        for (int i = 0; i < shic.addons.size(); i++) {
            if (shic.addons.get(i) == null) continue;
            this.addons.add(new Plan((Plan) shic.addons.get(i)));
        }

        // Shares the same CardDiscountData object; a null source leaves coupon null from the reset
        // above.
        if (shic.getCouponObject() != null) coupon = shic.getCouponObject();


        this.basePrice = shic.basePrice;
        this.baseDiscount = shic.baseDiscount;
        this.priceText = shic.priceText;
        this.discountText = shic.discountText;
        this.rowCount = shic.rowCount;
        this.subscriptionDiscount = shic.subscriptionDiscount;
        this.extraValue = shic.extraValue;
        this.totalCount = shic.totalCount;

        this.cartType = shic.cartType;

        this.flagA = shic.flagA;
        this.flagB = shic.flagB;

        this.checkState = shic.checkState;
    }

    /**
     * Lets Parcel recreate instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<CableData> CREATOR = new Parcelable.Creator() {

        @Override
        public CableData createFromParcel(Parcel parcel) {
            return new CableData(parcel);
        }

        @Override
        public CableData[] newArray(int i) {
            return new CableData[i];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored on the other.
     */
    public CableData(Parcel parcel) {
        mainProducts = new Plan[slotCount];
        mainSlotsAlt = new Plan[slotCount];
        leftProducts = new Plan[5];
        leftSlots = new Plan[5];
        bottomProducts = new Plan[3];
        bottomSlots = new Plan[3];

        subscriptions = new ArrayList(1);
        services = new ArrayList(1);
        topProducts = new Plan[1];
        extraProducts = new Plan[1];
        addons = new ArrayList<>();

        coupon = null;
        basePrice = 0;
        baseDiscount = 0;
        priceText = "";
        discountText = "";
        rowCount = 0;
        subscriptionDiscount = 0;
        extraValue = 0;
        totalCount = 0;

        cartType = ServiceType.NORMAL;

        flagA = false;
        flagB = false;
        flagC = false;
        checkState = app.plan.ServiceType.NONE;

        discountInfo = parcel.readParcelable(PlanSummary.class.getClassLoader());
        couponPlan = parcel.readParcelable(PlanBase.class.getClassLoader());

        // Each array takes the length it had when written, replacing the default arrays allocated
        // above.
        this.mainProducts = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));
        this.mainSlotsAlt = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));
        this.leftProducts = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));
        this.leftSlots = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));
        this.bottomProducts = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));
        this.bottomSlots = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));
        this.topProducts = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));
        this.extraProducts = toProducts(parcel.readParcelableArray(Plan.class.getClassLoader()));

        this.addons = new ArrayList<>();
        parcel.readTypedList(addons, Plan.CREATOR);

        this.subscriptions = new ArrayList();
        this.services = new ArrayList();


        parcel.readTypedList(this.subscriptions, SohoPlan.CREATOR);
        parcel.readTypedList(this.services, BorrowPlan.CREATOR);

        this.coupon = parcel.readParcelable(AmountInfo.class.getClassLoader());

        this.basePrice = parcel.readInt();
        this.baseDiscount = parcel.readInt();
        this.priceText = parcel.readString();
        this.discountText = parcel.readString();
        this.rowCount = parcel.readInt();
        this.subscriptionDiscount = parcel.readInt();
        this.extraValue = parcel.readInt();
        this.totalCount = parcel.readInt();

        this.cartType = (ServiceType) parcel.readSerializable();

        // 0 stands for true, matching writeToParcel, which writes 0 when a flag is set.
        this.flagA = parcel.readInt() == 0 ? true : false;
        this.flagB = parcel.readInt() == 0 ? true : false;

        // flagC is not in the parcel, so it stays false after the reset above.
        this.checkState = (app.plan.ServiceType) parcel.readSerializable();

    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(discountInfo, i);
        parcel.writeParcelable(couponPlan, i);

        // The order of these arrays must match the order the Parcel constructor reads them in.
        Plan[][] products = {mainProducts, mainSlotsAlt, leftProducts, leftSlots, bottomProducts, bottomSlots, topProducts, extraProducts};

        for (Plan[] p : products) {
            parcel.writeParcelableArray(p, i);
        }

        parcel.writeTypedList(addons);

        parcel.writeTypedList(subscriptions);
        parcel.writeTypedList(services);

        parcel.writeParcelable(coupon, i);

        parcel.writeInt(basePrice);
        parcel.writeInt(baseDiscount);

        parcel.writeString(priceText);
        parcel.writeString(discountText);
        parcel.writeInt(rowCount);
        parcel.writeInt(subscriptionDiscount);
        parcel.writeInt(extraValue);
        parcel.writeInt(totalCount);

        parcel.writeSerializable(cartType);
        // Flags are written inverted, 0 for true and 1 for false, as the Parcel constructor
        // expects.
        parcel.writeInt(flagA ? 0 : 1);
        parcel.writeInt(flagB ? 0 : 1);
        parcel.writeSerializable(checkState);
    }
}
