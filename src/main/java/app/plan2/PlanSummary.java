/*
 * Holds a subscription's plan data and passes it across Android Parcels: a CableData object with
 * product and discount details, nine grouped item lists whose elements are lists of ServiceItem,
 * several int arrays and a title. Many query methods delegate to info2 and return a neutral value
 * (a new Plan or SohoPlan, 0, null or false) when it is absent. Carrier checks combine the current
 * carrier, the presence of discount info and fixed text matched against the plan name. The sum and
 * count methods add up counts of optional items, filtered by their locked flag and, for device and
 * service groups, by the network of the bottom product at the same position. writeToParcel and the
 * Parcel constructor must use the same field order, because values are read back by position.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.benefit.MobileCarrier;
import app.util.StringUtils;

import java.util.ArrayList;

public class PlanSummary extends Subscription
{

    /**
     * Required by Parcelable; it rebuilds an instance through the Parcel constructor, so that
     * constructor's read order must match writeToParcel.
     */
    public final static Parcelable.Creator<PlanSummary> CREATOR = new Parcelable.Creator<PlanSummary>()
    {
        public PlanSummary createFromParcel(Parcel in)
        {
            return new PlanSummary(in);
        }

        public PlanSummary[] newArray(int size)
        {
            return new PlanSummary[size];
        }
    };
    private int[] counts;
    private int[] sums;
    private int[] extraCounts;
    private PlanDetail2[] products;
    /**
     * Each item list is raw-typed but holds ArrayList<ServiceItem> elements; the summing methods
     * cast it to that shape.
     */
    private ArrayList basicItems;
    private ArrayList addonItems;
    private ArrayList planItems;
    private ArrayList extraItems;
    /**
     * In deviceItems and serviceItems, the inner list at position n is matched with info2's bottom
     * product at index n when filtering by network.
     */
    private ArrayList deviceItems;
    private ArrayList serviceItems;
    private int[] netCounts;
    private int[] tellCounts;
    private int[] pointCounts;
    /**
     * Source for nearly all product, discount, coupon and name queries below; several of those
     * methods read it without a null check.
     */
    private CableData info2;
    private int[] serviceCounts;
    private ArrayList bundleItems;
    private int[] bundleCounts;
    private ArrayList otherItems;
    /**
     * Serialized as the ninth group but left out of countQualifying.
     */
    ArrayList itemGroups;
    String title;
    /**
     * Assigns references only, so the copy shares its arrays and item lists with the source.
     */
    private PlanSummary(final PlanSummary in)
    {
        super(in);
        this.info2 = new CableData();
        this.info2 = in.info2;
        this.counts = in.counts;
        this.sums = in.sums;
        this.extraCounts = in.extraCounts;
        this.netCounts = in.netCounts;
        this.tellCounts = in.tellCounts;
        this.pointCounts = in.pointCounts;
        this.products = in.products;
        this.basicItems = in.basicItems;
        this.addonItems = in.addonItems;
        this.planItems = in.planItems;
        this.extraItems = in.extraItems;
        this.deviceItems = in.deviceItems;
        this.serviceItems = in.serviceItems;
        this.serviceCounts = in.serviceCounts;
        this.bundleItems = in.bundleItems;
        this.bundleCounts = in.bundleCounts;
        this.otherItems = in.otherItems;
        this.itemGroups = in.itemGroups;
        this.title = in.title;
    }

    /**
     * Reads values in the same order writeToParcel writes them: the superclass data, info2, five
     * int arrays, the products, three more int arrays, the nine groups, then the title.
     */
    public PlanSummary(final Parcel in)
    {
        super(in);
        this.info2 = new CableData();
        this.info2 = in.readParcelable(CableData.class.getClassLoader());
        this.counts = in.createIntArray();
        this.sums = in.createIntArray();
        this.extraCounts = in.createIntArray();
        this.netCounts = in.createIntArray();
        this.tellCounts = in.createIntArray();
        this.products = in.createTypedArray(PlanDetail2.CREATOR);
        this.pointCounts = in.createIntArray();
        this.serviceCounts = in.createIntArray();
        this.bundleCounts = in.createIntArray();
        // At this point no list field has been assigned yet, so each slot starts as null and stays
        // null unless its group has entries.
        final ArrayList[] temp = {this.basicItems, this.addonItems, this.planItems, this.extraItems, this.deviceItems, this.serviceItems, this.bundleItems, this.otherItems, this.itemGroups};
        for (int i = 0; i < temp.length; ++i)
        {
            final ArrayList target = temp[i];
            final ArrayList<ArrayList<ServiceItem>> read = new ArrayList<ArrayList<ServiceItem>>();
            // the group size is read once, before the loop
            final int size = in.readInt();
            for (int j = 0; j < size; ++j)
            {
                final ArrayList<ServiceItem> line = new ArrayList<ServiceItem>();
                // Each inner list is read with createTypedArrayList, matching the writeTypedList
                // calls in writeToParcel.
                final ArrayList<ServiceItem> items = in.createTypedArrayList(ServiceItem.CREATOR);
                read.add(items);
            }
            if (read.size() > 0)
            {
                temp[i] = read;
            }
        }
        // Slot order matches the array built above, which matches the write order.
        this.basicItems = temp[0];
        this.addonItems = temp[1];
        this.planItems = temp[2];
        this.extraItems = temp[3];
        this.deviceItems = temp[4];
        this.serviceItems = temp[5];
        this.bundleItems = temp[6];
        this.otherItems = temp[7];
        this.itemGroups = temp[8];
        // Written last by writeToParcel, so it is read last.
        this.title = in.readString();
    }

    /**
     * The parameters map to fields by position, not by name: addonSums goes to extraCounts,
     * conSums to netCounts, extraSums to tellCounts, handSums to pointCounts, otherSet to
     * serviceItems, otherSums to serviceCounts, placesSums to bundleCounts, servicesSet to
     * otherItems and availableServices to itemGroups. The title is not set here and stays null.
     */
    public PlanSummary(final MobileCarrier carrier, final MobileCarrier newCarrier, final String phone,
                       final String name, final String acceptDate, final String cardNumber,
                       final CableData info, final int[] count, final ArrayList itemSet, final int[] itemSums,
                       final ArrayList addonSet, final int[] addonSums, final ArrayList conSet, final int[] conSums,
                       final ArrayList extraSet, final int[] extraSums,
                       final ArrayList handSet, final int[] handSums, final ArrayList otherSet,
                       final int[] otherSums, final ArrayList placesSet, final int[] placesSums,
                       final ArrayList servicesSet,
                       final PlanDetail2[] pro, final ArrayList availableServices)
    {
        super(carrier, newCarrier, phone, name, acceptDate, cardNumber);
        final CableData curr = new CableData();
        this.info2 = curr;
        this.info2 = info;
        this.counts = count;
        this.basicItems = itemSet;
        this.sums = itemSums;
        this.addonItems = addonSet;
        this.extraCounts = addonSums;
        this.planItems = conSet;
        this.netCounts = conSums;
        this.extraItems = extraSet;
        this.tellCounts = extraSums;
        this.deviceItems = handSet;
        this.pointCounts = handSums;
        this.serviceItems = otherSet;
        this.serviceCounts = otherSums;
        this.bundleItems = placesSet;
        this.bundleCounts = placesSums;
        this.otherItems = servicesSet;
        this.products = pro;
        this.itemGroups = availableServices;
    }

    /**
     * items must not be null. For example, with an optional locked item of count 3 and an optional
     * unlocked item of count 2, use=true and arrangeable=false gives 3, and both true gives 5.
     */
    private int sumPoints(final ArrayList items, final boolean use, final boolean arrangeable)
    {
        int sum = 0;
        for (final ArrayList<ServiceItem> itemList : (ArrayList<ArrayList<ServiceItem>>) items)
        {
            for (int i = 0; i < itemList.size(); ++i)
            {
                final ServiceItem item = itemList.get(i);
                // Items that are not optional never count; use admits locked items and arrangeable
                // admits unlocked ones.
                if (item.isOptional() && ((item.isLocked() && use) || (!item.isLocked() && arrangeable)))
                {
                    sum += itemList.get(i).getCount();
                }
            }
        }
        return sum;
    }

    /**
     * Requires an exact match of the whole plan name, unlike the contains checks used by the other
     * LG variants.
     */
    public boolean isFamilyUnlimited()
    {
        return this.getCurrentCarrier() == MobileCarrier.LG && this.hasDiscountInfo() && this.getPlanName().equals("\uac00\uc871\ubb34\ud55c\uc0ac\ub791(\uc720\ubb34\uc120)");
    }

    /**
     * True only for LG plans with discount info that match none of the named LG variants.
     */
    public boolean isLgPlainPlan()
    {
        return this.getCurrentCarrier() == MobileCarrier.LG && this.hasDiscountInfo() && !this.isFamilyUnlimited() && !this.isEasyFamily() && !this.isHomeCarrier() && !this.getPlanName().equals("\uac00\uc871\ubb34\ud55c\uc0ac\ub791(\uc720\ubb34\uc120)") && !this.isTogether() && !this.isInternetFamily();
    }

    /**
     * Needs a non-null info2, since it is not checked here.
     */
    public boolean hasDisney()
    {
        return this.currentCarrier == MobileCarrier.LG && this.info2.leftContains("\ub514\uc988\ub2c8");
    }

    public String getTitle()
    {
        return this.title;
    }

    /**
     * getPlanName returns "" when there is no discount info, so both contains checks then fail.
     */
    public boolean isEasyFamily()
    {
        return this.currentCarrier == MobileCarrier.LG && this.hasDiscountInfo() && this.getPlanName().contains("\uc26c\uc6b4") && this.getPlanName().contains("\uac00\uc871");
    }

    /**
     * Returns a newly constructed Plan instead of null when info2 is absent; the other device
     * getters do the same.
     */
    public Plan getDeviceAt(final int i)
    {
        return (this.info2 == null) ? new Plan() : this.info2.getTopProduct(i);
    }

    public boolean isInternetFamily()
    {
        return this.currentCarrier == MobileCarrier.LG && this.hasDiscountInfo() && this.getPlanName().contains("\uc778\ud130\ub137") && this.getPlanName().contains("\uac00\uc871\ub07c\ub9ac");
    }

    public CableData getInfo2()
    {
        return this.info2;
    }

    /**
     * The name is upper-cased first, so "home" and "Home" match as "HOME". Any name containing the
     * digit 2, such as "HOME2", is excluded.
     */
    public boolean isHomeCarrier()
    {
        final String name = this.getPlanName().toUpperCase();
        return this.getCurrentCarrier() == MobileCarrier.LG && this.hasDiscountInfo() && (name.contains("\ud648") || name.toUpperCase().contains("HOME")) && !name.contains("2");
    }

    /**
     * Non-LG carriers return false before any scanning happens.
     */
    public boolean hasQualifyingPlan(final PlanDetail2[] products)
    {
        if (this.currentCarrier != MobileCarrier.LG)
        {
            return false;
        }
        boolean hasSeniorPlan = false;
        boolean hasBroadband = false;
        // Null entries are skipped, and the loop stops at the first product whose summary contains
        // the literal.
        for (final PlanDetail2 product : products)
        {
            if (product != null)
            {
                if (product.getSummary().contains("\uc2dc\ub2c8\uc5b4"))
                {
                    hasSeniorPlan = true;
                }
                if (hasSeniorPlan)
                {
                    break;
                }
            }
        }
        // Every main product is checked; broadband is set only when a single display name contains
        // both the literal and "100".
        for (int i = 0; i < this.getInfo2().countMainProducts(); ++i)
        {
            final String display = this.getInfo2().getDisplayName(i, true);
            if (display.contains("\uad11\ub79c") && display.contains("100"))
            {
                hasBroadband = true;
            }
        }
        // All three conditions must hold, and the plan's amount text must also contain both
        // literals.
        return hasSeniorPlan && hasBroadband && this.getPlan() != null && this.getPlan().getAmount().contains("\uc26c\uc6b4") && this.getPlan().getAmount().contains("\uac00\uc871");
    }

    public Plan getDeviceAltAt(final int i)
    {
        return (this.info2 == null) ? new Plan() : this.info2.getBottomAlt(i);
    }

    /**
     * Like the other LG variant checks, this needs discount info before it tests the name.
     */
    public boolean isTogether()
    {
        return this.currentCarrier == MobileCarrier.LG && this.hasDiscountInfo() && this.getPlanName().contains("\ud22c\uac8c\ub354");
    }

    /**
     * Returns 0 when serviceItems is null. outerCount advances once per inner list, so every item
     * in list n is filtered by bottom product n.
     */
    public int countNetTell(final boolean includeNet, final boolean use, final boolean arrangeable)
    {
        int sum = 0;
        if (this.serviceItems != null)
        {
            int outerCount = 0;
            for (final ArrayList<ServiceItem> itemList : (ArrayList<ArrayList<ServiceItem>>) this.serviceItems)
            {
                for (int i = 0; i < itemList.size(); ++i)
                {
                    // Items whose bottom product or own entry is null, or that are not optional,
                    // are skipped.
                    if (this.info2.getBottomProduct(outerCount) != null && itemList.get(i) != null && itemList.get(i).isOptional())
                    {
                        final ServiceType2 network = this.info2.getBottomProduct(outerCount).getNetwork();
                        final boolean netTell = network == ServiceType2.NET_TELL;
                        // includeNet=true counts only groups whose product network is NET_TELL;
                        // false counts only the others. Example: lists for products A (NET_TELL,
                        // locked count 2) and B (other network, locked count 4) give 2 with
                        // includeNet=true and 4 with includeNet=false, when use=true.
                        if ((includeNet && netTell) || (!includeNet && !netTell))
                        {
                            // Same locked/unlocked rule as sumPoints.
                            if ((use && itemList.get(i).isLocked()) || (arrangeable && !itemList.get(i).isLocked()))
                            {
                                sum += itemList.get(i).getCount();
                            }
                        }
                    }
                }
                ++outerCount;
            }
        }
        return sum;
    }

    /**
     * Addons do not count toward hasAnyOther, so a SOHO setup with only addons qualifies.
     */
    public boolean isSimpleCase()
    {
        return this.currentCarrier == MobileCarrier.LG && this.info2.isSoho() && !this.hasAnyOther() && this.info2.hasAddons();
    }

    /**
     * Returns "" when there are no extras or no workstation products; otherwise the names are
     * joined, e.g. "A, B".
     */
    public String describeWorkstations()
    {
        if (this.hasExtras())
        {
            final StringBuilder list = new StringBuilder();
            for (final Plan plan : this.info2.getBottomAltProducts())
            {
                if (plan != null && plan.getNetwork() == ServiceType2.TELL_WORKSTATION)
                {
                    // The separator goes only before the second and later names, so there is no
                    // trailing comma.
                    if (list.length() > 0)
                    {
                        list.append(", ");
                    }
                    list.append(plan.getName());
                }
            }
            return list.toString();
        }
        return "";
    }

    public boolean hasInfo()
    {
        return this.info2 != null && this.info2.hasLeftProducts();
    }

    public int[] getPointCounts()
    {
        return this.pointCounts;
    }

    /**
     * Returns true when the bottom product at i has a non-empty product code. It returns false
     * when the code is empty or when the lookup throws, for example when info2 is null.
     */
    public boolean isDeviceUnusable(final int i)
    {
        boolean unusable;
        try
        {
            unusable = StringUtils.isEmpty(this.info2.getBottomProduct(i).getProductCode());
        } catch (final Exception e)
        {
            return false;
        }
        return !unusable;
    }

    /**
     * Returns a newly constructed PlanSummary from the older plan package when info2 is null.
     */
    public app.plan.PlanSummary getPlan()
    {
        return (this.info2 == null) ? new app.plan.PlanSummary() : this.info2.getDiscountInfo();
    }

    /**
     * Applies to SK-group carriers that have discount info; true when the plan name lacks the
     * literal.
     */
    public boolean isNoKorean()
    {
        return MobileCarrier.isSkGroup(this.currentCarrier) && this.hasDiscountInfo() && !this.getPlanName().contains("\ud55c");
    }

    /**
     * Returns "" when info2 or its discount info is missing, so the name checks elsewhere can call
     * contains without a null check.
     */
    public String getPlanName()
    {
        return (this.info2 != null && this.info2.getDiscountInfo() != null) ? this.info2.getDiscountInfo().getAmount() : "";
    }

    /**
     * Only SK-group carriers are checked. Each service is cast to BorrowPlan, and the search stops
     * at the first formatted name containing the literal.
     */
    public boolean hasTrackerItem()
    {
        boolean tracker = false;
        if (MobileCarrier.isSkGroup(this.currentCarrier))
        {
            final ArrayList items = this.getItems();
            if (items != null && !items.isEmpty())
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    if (items.get(i) != null && ((BorrowPlan) items.get(i)).getNameFormatted(true).contains("\ud2b8\ub798\ucee4"))
                    {
                        tracker = true;
                        break;
                    }
                }
            }
        }
        return tracker;
    }

    /**
     * Returns null, not an empty list, when info2 is absent.
     */
    public ArrayList getItems()
    {
        return (this.info2 == null) ? null : this.info2.getServices();
    }

    /**
     * Reads info2 without a null check.
     */
    public boolean hasStartPoint()
    {
        return this.info2.isSoho();
    }

    public SohoPlan getService(final int i)
    {
        return (this.info2 == null) ? new SohoPlan() : this.info2.getSubscription(i);
    }

    public boolean hasBottomProducts()
    {
        return this.info2 != null && this.info2.hasBottomProducts();
    }

    public ArrayList getLists()
    {
        return (this.info2 == null) ? null : this.info2.getSubscriptions();
    }

    /**
     * Same result rule as isDeviceUnusable, applied to the left product.
     */
    public boolean isLeftDeviceUnusable(final int i)
    {
        boolean unusable;
        try
        {
            unusable = StringUtils.isEmpty(this.info2.getLeftProduct(i).getProductCode());
        } catch (final Exception e)
        {
            return false;
        }
        return !unusable;
    }

    public Plan getDeviceById(final int i)
    {
        return (this.info2 == null) ? new Plan() : this.info2.getMainProduct(i);
    }

    public boolean hasTopProducts()
    {
        return this.info2 != null && this.info2.hasTopProducts();
    }

    public int getMainProductCount()
    {
        return (this.info2 == null) ? 0 : this.info2.countMainProducts();
    }

    /**
     * Same result rule as isDeviceUnusable, applied to the right product.
     */
    public boolean isRightDeviceUnusable(final int i)
    {
        boolean unusable;
        try
        {
            unusable = StringUtils.isEmpty(this.info2.getRightProduct(i).getProductCode());
        } catch (final Exception e)
        {
            return false;
        }
        return !unusable;
    }

    /**
     * Sums over basicItems with the sumPoints rule.
     */
    public int sumBasicPoints(final boolean use, final boolean arrangeable)
    {
        return this.sumPoints(this.basicItems, use, arrangeable);
    }

    public boolean hasExtraProducts()
    {
        return this.info2 != null && this.info2.hasExtraProducts();
    }

    public int[] getCounts()
    {
        return this.counts;
    }

    /**
     * Same result rule as isDeviceUnusable, applied to the version product.
     */
    public boolean isVersionDeviceUnusable(final int i)
    {
        boolean unusable;
        try
        {
            unusable = StringUtils.isEmpty(this.info2.getVersionProduct(i).getProductCode());
        } catch (final Exception e)
        {
            return false;
        }
        return !unusable;
    }

    public Plan getBottomProduct(final int i)
    {
        return (this.info2 == null) ? new Plan() : this.info2.getBottomProduct(i);
    }

    /**
     * Unlike isSimpleCase, this requires at least one other product category.
     */
    public boolean isLgWithAppTv()
    {
        return this.currentCarrier == MobileCarrier.LG && this.hasAnyOther() && this.info2.isSoho();
    }

    public int getBottomProductCount()
    {
        return (this.info2 == null) ? 0 : this.info2.countBottomProducts();
    }

    /**
     * Same filtering as countNetTell but over deviceItems, which is read without a null check.
     */
    public int countDeviceItems(final boolean includeNet, final boolean use, final boolean arrangeable)
    {
        int sum = 0;
        int outerCount = 0;
        for (final ArrayList<ServiceItem> itemList : (ArrayList<ArrayList<ServiceItem>>) this.deviceItems)
        {
            for (int i = 0; i < itemList.size(); ++i)
            {
                if (this.info2.getBottomProduct(outerCount) != null && itemList.get(i) != null && itemList.get(i).isOptional())
                {
                    final ServiceType2 network = this.info2.getBottomProduct(outerCount).getNetwork();
                    final boolean netTell = network == ServiceType2.NET_TELL;
                    if ((includeNet && netTell) || (!includeNet && !netTell))
                    {
                        if ((use && itemList.get(i).isLocked()) || (arrangeable && !itemList.get(i).isLocked()))
                        {
                            sum += itemList.get(i).getCount();
                        }
                    }
                }
            }
            ++outerCount;
        }
        return sum;
    }

    public int[] getTellCounts()
    {
        return this.tellCounts;
    }

    public Plan getLeftProduct(final int i)
    {
        return (this.info2 == null) ? new Plan() : this.info2.getLeftProduct(i);
    }

    /**
     * Sums over extraItems, not planItems.
     */
    public int sumPlanItems(final boolean use, final boolean arrangeable)
    {
        return this.sumPoints(this.extraItems, use, arrangeable);
    }

    /**
     * Shares state with this instance through the reference-copying constructor.
     */
    @Override
    public Subscription copy()
    {
        return new PlanSummary(this);
    }

    public int[] getNetCounts()
    {
        return this.netCounts;
    }

    public Plan getRightProduct(final int i)
    {
        return (this.info2 == null) ? new Plan() : this.info2.getRightProduct(i);
    }

    public int getLeftSlotCount()
    {
        return (this.info2 == null) ? 0 : this.info2.countLeftSlots();
    }

    /**
     * Sums over planItems.
     */
    public int sumExtra(final boolean use, final boolean arrangeable)
    {
        return this.sumPoints(this.planItems, use, arrangeable);
    }

    public int[] getExtraCounts()
    {
        return this.extraCounts;
    }

    /**
     * Flattens eight of the item groups; itemGroups is not included. With arrangeable=false every
     * optional item counts; with true, only optional items whose locked field is set. Example:
     * optional counts 2 (locked) and 5 (unlocked) give 7 or 2.
     */
    public int countQualifying(final boolean arrangeable)
    {
        final ArrayList all = new ArrayList();
        if (this.basicItems != null)
        {
            all.addAll(this.basicItems);
        }
        if (this.addonItems != null)
        {
            all.addAll(this.addonItems);
        }
        if (this.planItems != null)
        {
            all.addAll(this.planItems);
        }
        if (this.extraItems != null)
        {
            all.addAll(this.extraItems);
        }
        if (this.deviceItems != null)
        {
            all.addAll(this.deviceItems);
        }
        if (this.serviceItems != null)
        {
            all.addAll(this.serviceItems);
        }
        if (this.bundleItems != null)
        {
            all.addAll(this.bundleItems);
        }
        if (this.otherItems != null)
        {
            all.addAll(this.otherItems);
        }
        int sum = 0;
        for (final ArrayList<ServiceItem> itemList : (ArrayList<ArrayList<ServiceItem>>) all)
        {
            for (int i = 0; i < itemList.size(); ++i)
            {
                // Reads the locked field directly rather than through isLocked, and assumes no
                // inner list holds a null item.
                if (itemList.get(i).isOptional() && (!arrangeable || itemList.get(i).locked))
                {
                    sum += itemList.get(i).getCount();
                }
            }
        }
        return sum;
    }

    public PlanDetail2[] getProducts()
    {
        return this.products;
    }

    public Plan getVersionProduct(final int i)
    {
        return (this.info2 == null) ? new Plan() : this.info2.getVersionProduct(i);
    }

    /**
     * Sums over addonItems with the sumPoints rule.
     */
    public int sumAddon(final boolean use, final boolean arrangeable)
    {
        return this.sumPoints(this.addonItems, use, arrangeable);
    }

    public int[] getSums()
    {
        return this.sums;
    }

    /**
     * Both literals are checked separately against the bottom products, so they may match
     * different products.
     */
    public boolean isAppAndTv()
    {
        return this.info2.bottomContains("\uc560\ud50c") && this.info2.bottomContains("TV");
    }

    public boolean hasFlagCount()
    {
        return this.info2 != null && this.info2.hasFlagCount();
    }

    public boolean hasAddons()
    {
        return this.info2 != null && this.info2.hasAddons();
    }

    /**
     * True if any one of eight categories is present; info2 must be non-null.
     */
    public boolean hasAnyOther()
    {
        return this.info2.hasMainProducts() || this.info2.hasExtraProducts() || this.info2.hasTopProducts() || this.info2.hasBottomProducts() || this.info2.hasSubscriptions() || this.info2.hasServices() || this.info2.hasLeftProducts() || this.info2.hasExtras();
    }

    public boolean hasExtras()
    {
        return this.info2 != null && this.info2.hasExtras();
    }

    /**
     * Same result rule as isDeviceUnusable, applied to the bottom alternate product.
     */
    public boolean isBottomAltDeviceUnusable(final int i)
    {
        boolean unusable;
        try
        {
            unusable = StringUtils.isEmpty(this.info2.getBottomAlt(i).getProductCode());
        } catch (final Exception e)
        {
            return false;
        }
        return !unusable;
    }

    public boolean hasDiscountInfo()
    {
        return this.info2 != null && this.info2.hasDiscountInfo();
    }

    /**
     * Unlike the three checks below, this does not look at the coupon's carrier.
     */
    public boolean isHelloYuMu()
    {
        return this.currentCarrier == MobileCarrier.Hello && this.info2.getCoupon() != null && this.getPlanName().contains("\uc720\ubb34\uc120");
    }

    /**
     * Requires the Hello carrier, a coupon from KT and the literal in the plan name.
     */
    public boolean isHelloKt()
    {
        return this.currentCarrier == MobileCarrier.Hello && this.info2.getCoupon() != null && this.info2.getCoupon().getCarrier() == MobileCarrier.KT && this.getPlanName().contains("\ucf00\uc774\ube14");
    }

    public boolean isHelloLgCable()
    {
        return this.currentCarrier == MobileCarrier.Hello && this.info2.getCoupon() != null && this.info2.getCoupon().getCarrier() == MobileCarrier.LG && this.getPlanName().contains("\ucf00\uc774\ube14");
    }

    public boolean isHelloSktCable()
    {
        return this.currentCarrier == MobileCarrier.Hello && this.info2.getCoupon() != null && this.info2.getCoupon().getCarrier() == MobileCarrier.SKT && this.getPlanName().contains("\ucf00\uc774\ube14");
    }

    public boolean hasServices()
    {
        return this.info2 != null && this.info2.hasServices();
    }

    public boolean hasSubscriptions()
    {
        return this.info2 != null && this.info2.hasSubscriptions();
    }

    /**
     * The order here is the contract with the Parcel constructor; reorder both together or not at
     * all.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.info2, flags);
        dest.writeIntArray(this.counts);
        dest.writeIntArray(this.sums);
        dest.writeIntArray(this.extraCounts);
        dest.writeIntArray(this.netCounts);
        dest.writeIntArray(this.tellCounts);
        dest.writeTypedArray(this.products, flags);
        dest.writeIntArray(this.pointCounts);
        dest.writeIntArray(this.serviceCounts);
        dest.writeIntArray(this.bundleCounts);
        // each group's size is written, followed by each of its typed lists
        final ArrayList[] temp = {this.basicItems, this.addonItems, this.planItems, this.extraItems, this.deviceItems, this.serviceItems, this.bundleItems, this.otherItems, this.itemGroups};
        for (int i = 0; i < temp.length; ++i)
        {
            final ArrayList group = temp[i];
            // A null group is written as size 0, which the reader turns back into null.
            dest.writeInt((group == null) ? 0 : group.size());
            if (temp[i] != null)
            {
                for (int j = 0; j < temp[i].size(); ++j)
                {
                    final ArrayList<ServiceItem> line = (ArrayList<ServiceItem>) temp[i].get(j);
                    // One typed list is written per inner list, so the reader makes exactly size
                    // reads.
                    dest.writeTypedList(line);
                }
            }
        }
        dest.writeString(this.title);
    }

    public boolean hasMainProducts()
    {
        return this.info2 != null && this.info2.hasMainProducts();
    }

    /**
     * Same result rule as isDeviceUnusable, applied to the main product.
     */
    public boolean isMainDeviceUnusable(final int i)
    {
        boolean unusable;
        try
        {
            unusable = StringUtils.isEmpty(this.info2.getMainProduct(i).getProductCode());
        } catch (final Exception e)
        {
            return false;
        }
        return !unusable;
    }

    /**
     * Needs discount info as well as the KT carrier.
     */
    public boolean isKt()
    {
        return this.currentCarrier == MobileCarrier.KT && this.hasDiscountInfo();
    }
}
