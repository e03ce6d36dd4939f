/*
 * Flattens a contract order into string parameters keyed "<prefix>_data_<n>" on a
 * PlanResponseParser2, then sets the writer busy. exportContract picks the prefix and request type
 * from the two product flags and from whether idx is empty. It builds the writer with a result
 * handler and casts the order to PlanInfo2 or Booking to choose the product writer. Product fields
 * come first, then writeCommonFields adds the name, the carrier code, idx and, outside preset
 * mode, codes, file paths and dates. The writer is the only state passed between the helpers, and
 * appendChannelFields fills the per-service comma lists for legacy bookings.
 */
package app.util;

import android.content.Context;

import app.api2.PlanResponseParser2;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.dialog3.MintitData;
import app.plan.AddonPlan;
import app.plan.InternetBundle;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.PlanSummary;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan.SharedDataPlan;
import app.plan2.Booking;
import app.plan2.Enrollment;
import app.plan2.PaymentType;
import app.plan2.Plan3;
import app.plan2.PlanInfo;
import app.plan2.PlanInfo2;
import app.plan2.RentalOrder;
import app.plan2.ServiceType2;
import app.plan2.SubsidyType;
import app.ui2.CardDiscountData;
import java.util.Arrays;
import payment.ContractType;
import payment.Plan;

/**
 * Only static helpers are declared here; the class is abstract with no instance members, so
 * callers go through exportContract.
 */
public abstract class ContractDataWriter {

    /**
     * Writes every Booking-specific field under prefix, which exportContract sets to "cb" or
     * "BMCC" on this path. The nullable sections (payment summary, card pricing, combined plan)
     * either write blanks or are skipped. List-valued fields become comma-joined strings, and the
     * nine service arrays are handed to appendChannelFields with fixed start indexes.
     */
    private static void writeLegacyProduct(PlanResponseParser2 writer, Booking booking, String prefix) {
        PlanSummary planSummary = booking.getPayment();
        PlanInfo[] internetPlans = booking.getInternetPlans();
        PlanInfo[] wifiPlans = booking.getWifiPlans();
        PlanInfo[] phonePlans = booking.getPhonePlans();
        PlanInfo[] phoneTerminalPlans = booking.getPhoneTerminalPlans();
        PlanInfo[] tvPlans = booking.getTvPlans();
        PlanInfo[] setTopPlans = booking.getSetTopPlans();
        PlanInfo[] cctvPlans = booking.getCctvPlans();
        PlanInfo[] cctvTerminalPlans = booking.getCctvTerminalPlans();
        PlanInfo[] cctvAffiliatePlans = booking.getCctvAffiliatePlans();
        CardDiscountData cardDiscount = booking.getPricing();
        // When a combined plan exists, its items replace the extras as the source of the add-on name
        // list.
        Plan3[] addonPlans = booking.getExtras();
        if (booking.getCombinedPlan() != null) {
            addonPlans = booking.getCombinedPlan().getItems();
        }
        // With no payment summary, fields 6 to 9 are blanked and 10 is "0". With a summary, only 6
        // and 7 are written here, and 8 to 10 are not set by this method.
        if (planSummary == null) {
            writer.setParameter(prefix + "_data_6", "");
            writer.setParameter(prefix + "_data_7", "");
            writer.setParameter(prefix + "_data_8", "");
            writer.setParameter(prefix + "_data_9", "");
            writer.setParameter(prefix + "_data_10", "0");
        } else {
            writer.setParameter(prefix + "_data_6", planSummary.getName());
            writer.setParameter(prefix + "_data_7", planSummary.getAmount());
        }
        // Without card pricing, 83 and 84 are blank and 85 is "0". Fields 156 and 223 to 226 are
        // written only when pricing exists.
        if (cardDiscount == null) {
            writer.setParameter(prefix + "_data_83", "");
            writer.setParameter(prefix + "_data_84", "");
            writer.setParameter(prefix + "_data_85", "0");
        } else {
            writer.setParameter(prefix + "_data_83", cardDiscount.getIdx());
            writer.setParameter(prefix + "_data_84", cardDiscount.getName());
            writer.setParameter(prefix + "_data_85", cardDiscount.getMonthPrice() + "");
            writer.setParameter(prefix + "_data_156", cardDiscount.getOptionName());
            // Converts getHalbuMonth() to text. An int of 24 becomes "24", the same result as the
            // + "" used on the neighbouring lines.
            writer.setParameter(prefix + "_data_223", new StringBuilder().append(cardDiscount.getHalbuMonth()).toString());
            writer.setParameter(prefix + "_data_224", cardDiscount.getPromotionDiscount() + "");
            writer.setParameter(prefix + "_data_225", cardDiscount.getPromotionTerm() + "");
            writer.setParameter(prefix + "_data_226", cardDiscount.getPromotionName());
        }
        // Joins with commas the names of add-ons that are non-null and have a non-empty name. A
        // separator goes before every such entry except the one at index 0, so names "A" and "B"
        // at indexes 0 and 1 give "A,B".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < addonPlans.length; i++) {
            Plan3 addonPlan = addonPlans[i];
            if (addonPlan != null && !StringUtils.isEmpty(addonPlan.getName())) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(addonPlans[i].getName());
            }
        }
        writer.setParameter((prefix + "_data_197"), builder.toString());
        writer.setParameter((prefix + "_data_103"), booking.getNoticeText());
        // Combined-plan fields are written only when a combined plan exists. Fields 106, 110, 155,
        // 229 and 233 come from the ServicePlan or PlanSelection branch, 257 from InternetBundle,
        // and 107, 108, 187, 195 and 198 from the AddonPlan getters shared by all three.
        if (booking.getCombinedPlan() != null) {
            // Any combined plan must be an AddonPlan, or this cast throws ClassCastException.
            AddonPlan plan = (AddonPlan) booking.getCombinedPlan();
            if (plan instanceof ServicePlan) {
                // For KT, the installed flag and the selected and excluded sets are written. Other
                // carriers write the active flag and a single index into 110, and nothing into
                // 233. Brackets are stripped from the set text, so a value printing as [1, 3]
                // becomes "1, 3".
                if (booking.getCarrier() == MobileCarrier.KT) {
                    writer.setParameter((prefix + "_data_106"), ((ServicePlan)plan).isInstalled() ? "Y" : "N");
                    writer.setParameter((prefix + "_data_110"), ((ServicePlan)plan).getSelectedSet().toString().replace("[","").replace("]",""));
                    writer.setParameter((prefix + "_data_233"), ((ServicePlan)plan).getExcludedSet().toString().replace("[","").replace("]",""));
                } else {
                    writer.setParameter((prefix + "_data_106"), ((ServicePlan)plan).isActive() ? "Y" : "N");
                    writer.setParameter((prefix + "_data_110"), ((ServicePlan)plan).getSelectedIndex3()+"");
                }
                writer.setParameter((prefix + "_data_155"), ((ServicePlan)plan).isLimited() ? "Y" : "N");
            } else if (plan instanceof PlanSelection) {
                // Here "Y" means the selection list is non-empty. The list and the discount array
                // are written without brackets, so [2, 5] becomes "2, 5".
                writer.setParameter((prefix + "_data_106"), ((PlanSelection)plan).getSelected().size() > 0 ? "Y" : "N");
                writer.setParameter((prefix + "_data_110"), ((PlanSelection)plan).getSelected().toString().replace("[","").replace("]",""));
                writer.setParameter((prefix + "_data_229"), Arrays.toString(((PlanSelection)plan).getDiscounts()).replace("[","").replace("]",""));
            } else if (plan instanceof InternetBundle) {
                writer.setParameter((prefix + "_data_257"), ((InternetBundle)plan).getFrugalType().toString());
            }
            // Field 108 holds the selected index only in CHOICE mode and -1 otherwise, so ALL mode
            // with index 3 still writes "-1". Fields 107 and 187 flag ALL and PREMIUM.
            writer.setParameter((prefix + "_data_107"), plan.getDiscountType() == SelectionMode.ALL ? "Y" : "N");
            writer.setParameter((prefix + "_data_108"), (plan.getDiscountType() == SelectionMode.CHOICE ? plan.getSelectedIndex() : -1)+"");
            writer.setParameter((prefix + "_data_187"), plan.getDiscountType() == SelectionMode.PREMIUM ? "Y" : "N");
            writer.setParameter((prefix + "_data_195"), plan.isFlagged() ? "Y" : "N");
            writer.setParameter((prefix + "_data_198"), MobileCarrier.toCode(plan.getCarrier()));
        }
        // per-service plan fields, each starting at its own _data_ index
        ContractDataWriter.appendChannelFields("인터넷", writer, internetPlans, null, 199, prefix);
        ContractDataWriter.appendChannelFields("와이파이", writer, wifiPlans, null, 204, prefix);
        ContractDataWriter.appendChannelFields("TV", writer, tvPlans, null, 234, prefix);
        ContractDataWriter.appendChannelFields("셋톱", writer, setTopPlans, null, 239, prefix);
        ContractDataWriter.appendChannelFields("전화", writer, phonePlans, booking.getPhoneTypes(), 244, prefix);
        ContractDataWriter.appendChannelFields("단말", writer, phoneTerminalPlans, booking.getPhoneTerminalTypes(), 250, prefix);
        // Inside appendChannelFields the CCTV calls also write tier lists to 214 and 230, which
        // fill gaps between the blocks. Fields 215 and 221 are filled further down with the first
        // plan's period.
        ContractDataWriter.appendChannelFields("CCTV", writer, cctvPlans, null, 209, prefix);
        ContractDataWriter.appendChannelFields("CCTV 단말기", writer, cctvTerminalPlans, null, 216, prefix);
        ContractDataWriter.appendChannelFields("CCTV 제휴서비스", writer, cctvAffiliatePlans, null, 231, prefix);
        writer.setParameter((prefix + "_data_157"), booking.getCombinedExtraAmount()+"");
        writer.setParameter((prefix + "_data_158"), booking.getCombinedPriceText());
        writer.setParameter((prefix + "_data_159"), booking.getCombinedBonusAmount()+"");
        writer.setParameter((prefix + "_data_160"), booking.getCombinedDiscountText());
        writer.setParameter((prefix + "_data_161"), booking.isDaepyoChecked() ? "Y" : "N");
        writer.setParameter((prefix + "_data_162"), booking.isFlagTwo() ? "Y" : "N");
        writer.setParameter((prefix + "_data_163"), booking.isFlagOne() ? "Y" : "N");
        writer.setParameter((prefix + "_data_164"), booking.isFlagFour() ? "Y" : "N");
        writer.setParameter((prefix + "_data_165"), booking.getIotFeeCodes());
        writer.setParameter((prefix + "_data_166"), booking.getIotFeeNumbers());
        writer.setParameter((prefix + "_data_167"), booking.getIotFeeNames());
        writer.setParameter((prefix + "_data_193"), booking.getIotFeeTypeNames());
        writer.setParameter((prefix + "_data_191"), booking.getIotFeeFlagText());
        writer.setParameter((prefix + "_data_168"), booking.getIotFeeLabels());
        writer.setParameter((prefix + "_data_169"), booking.getIotFeePeriods());
        writer.setParameter((prefix + "_data_170"), booking.getIotFeeCounts());
        writer.setParameter((prefix + "_data_171"), booking.getIotTerminalCodes());
        writer.setParameter((prefix + "_data_172"), booking.getIotTerminalNumbers());
        writer.setParameter((prefix + "_data_173"), booking.getIotTerminalNames());
        writer.setParameter((prefix + "_data_194"), booking.getIotTerminalTypeNames());
        writer.setParameter((prefix + "_data_192"), booking.getIotTerminalFlagText());
        writer.setParameter((prefix + "_data_174"), booking.getIotTerminalLabels());
        writer.setParameter((prefix + "_data_175"), booking.getIotTerminalPeriods());
        writer.setParameter((prefix + "_data_176"), booking.getIotTerminalCounts());
        writer.setParameter((prefix + "_data_222"), booking.getSohoType().toString());
        // Each period field uses only element 0 of its array. It is skipped when the array is
        // empty or its first slot is null, so a booking with no internet plans leaves 177 unset.
        if (booking.getInternetPlans().length > 0 && booking.getInternetPlans()[0] != null) {
            writer.setParameter((prefix + "_data_177"), booking.getInternetPlans()[0].getPeriod() + "");
        }
        if (booking.getWifiPlans().length > 0 && booking.getWifiPlans()[0] != null) {
            writer.setParameter((prefix + "_data_178"), booking.getWifiPlans()[0].getPeriod() + "" );
        }
        if (booking.getTvPlans().length > 0 && booking.getTvPlans()[0] != null) {
            writer.setParameter((prefix + "_data_179"), booking.getTvPlans()[0].getPeriod() + "" );
        }
        if (booking.getSetTopPlans().length > 0 && booking.getSetTopPlans()[0] != null) {
            writer.setParameter((prefix + "_data_180"), booking.getSetTopPlans()[0].getPeriod() + "" );
        }
        if (booking.getPhonePlans().length > 0 && booking.getPhonePlans()[0] != null) {
            writer.setParameter((prefix + "_data_181"), booking.getPhonePlans()[0].getPeriod() + "" );
        }
        if (booking.getPhoneTerminalPlans().length > 0 && booking.getPhoneTerminalPlans()[0] != null) {
            writer.setParameter((prefix + "_data_182"), booking.getPhoneTerminalPlans()[0].getPeriod() + "" );
        }
        if (booking.getCctvPlans().length > 0 && booking.getCctvPlans()[0] != null) {
            writer.setParameter((prefix + "_data_215"), booking.getCctvPlans()[0].getPeriod() + "" );
        }
        if (booking.getCctvTerminalPlans().length > 0 && booking.getCctvTerminalPlans()[0] != null) {
            writer.setParameter((prefix + "_data_221"), booking.getCctvTerminalPlans()[0].getPeriod() + "" );
        }
        // The promotion values are turned into text by string concatenation, so 5000 is written as
        // "5000".
        writer.setParameter((prefix + "_data_183"), booking.getIotFeePromotion()+"");
        writer.setParameter((prefix + "_data_184"), booking.getIotFeeSalePromotion()+"");
        writer.setParameter((prefix + "_data_185"), booking.getIotTerminalPromotion()+"");
        writer.setParameter((prefix + "_data_186"), booking.getIotTerminalSalePromotion()+"");
        writer.setParameter((prefix + "_data_188"), booking.getIotPackageTitles());
        writer.setParameter((prefix + "_data_189"), booking.getIotPackageKinds());
        writer.setParameter((prefix + "_data_190"), booking.getIotPackageSubtitles());
        writer.setParameter((prefix + "_data_196"), booking.getIotPackageSlots());
        writer.setParameter((prefix + "_data_227"), booking.isFlagFive() ? "Y" : "N");
        writer.setParameter((prefix + "_data_228"), booking.getPaymentType().toString());
    }

    /**
     * Writes the fields shared by both product kinds. Field 1 and the carrier-pair code in field 4
     * are always set. In preset mode only idx may follow; other modes add product code and option,
     * idx, the optional file paths, and the period, usage and payment fields.
     */
    private static void writeCommonFields(PlanResponseParser2 writer, RentalOrder order, boolean idxEmpty, boolean presetProduct, String idx, String signPath, String imagePath, String prefix) {
        writer.setParameter((prefix + "_data_1"), order.getProductName());
        writer.setParameter(prefix + "_data_4", MobileCarrier.toCodeForPair(order.getCarrier(), order.getTargetCarrier()));
        if (presetProduct) {
            // idx is written only when non-empty, which matches exportContract choosing a SAVE
            // request for an empty idx and a MODIFY request otherwise.
            if (!idxEmpty) {
                writer.setParameter((prefix + "_idx"), idx);
            }
        } else {
            writer.setParameter(prefix + "_data_2", order.getProductCode());
            writer.setParameter(prefix + "_data_3", order.getProductOption());
            if (!idxEmpty) {
                writer.setParameter(prefix + "_idx", idx);
            }
            // Null paths are skipped rather than written, so only supplied file paths appear among
            // the parameters.
            if (signPath != null) {
                writer.setParameter((prefix + "_data_sign_path"), signPath);
            }
            if (imagePath != null) {
                writer.setParameter(prefix + "_data_img_path", imagePath);
            }
            // The "ds" prefix (new, non-preset product) puts dates, payment detail and usage in
            // 65, 66, 67 and 74, which keeps them clear of the 101-104 coupon fields that
            // writeNewProduct sets under the same prefix. The legacy "cb" prefix uses 101, 102,
            // 104 and 105 instead.
            if (prefix.equals("ds")) {
                String startDate = order.getStartDate();
                String endDate = order.getEndDate();
                writer.setParameter(prefix + "_data_65", startDate);
                writer.setParameter(prefix + "_data_66", endDate);
                writer.setParameter(prefix + "_data_67", order.getPaymentDetail());
                writer.setParameter(prefix + "_data_74", order.getUsageInfo());
            } else {
                writer.setParameter((prefix + "_data_101"), order.getStartDate());
                writer.setParameter((prefix + "_data_102"), order.getEndDate());
                writer.setParameter((prefix + "_data_104"), order.getUsageInfo());
                writer.setParameter((prefix + "_data_105"), order.getPaymentDetail());
            }
        }
    }

    /**
     * Writes every PlanInfo2 field under "ds" or "BMC". Scalars become text through + "" or
     * through toYesNo, enums through name(), and arrays and lists become comma lists without
     * brackets. The addon list, coupon and benefit are written only when present, while the gift
     * and option fields fall back to empty strings.
     */
    private static void writeNewProduct(PlanResponseParser2 writer, PlanInfo2 plan, String prefix) {
        writer.setParameter(prefix + "_data_7", plan.getPlanId());
        writer.setParameter(prefix + "_data_8", plan.getProductCode2());
        writer.setParameter(prefix + "_data_10", plan.getMonthlyLimit() + "");
        writer.setParameter(prefix + "_data_11", plan.getCallLimit() + "");
        writer.setParameter(prefix + "_data_12", plan.getSubtitle());
        writer.setParameter(prefix + "_data_13", plan.getNotice());
        writer.setParameter(prefix + "_data_18", plan.getPriceTextOrEmpty());
        writer.setParameter(prefix + "_data_19", plan.getSortType().name());
        writer.setParameter(prefix + "_data_20", plan.getPriceType() + "");
        writer.setParameter(prefix + "_data_21", plan.getSummary());
        writer.setParameter(prefix + "_data_22", plan.getDefaultSortType().name());
        writer.setParameter(prefix + "_data_23", plan.getMinAge() + "");
        writer.setParameter(prefix + "_data_24", plan.getMaxAge() + "");
        writer.setParameter(prefix + "_data_30", plan.getWeight() + "");
        writer.setParameter(prefix + "_data_31", plan.getPriority() + "");
        writer.setParameter(prefix + "_data_32", plan.getScore() + "");
        writer.setParameter(prefix + "_data_226", plan.getDataAmount() + "");
        writer.setParameter(prefix + "_data_227", plan.getEndHour() + "");
        writer.setParameter(prefix + "_data_229", toYesNo(plan.isExtraEnabled()));
        writer.setParameter(prefix + "_data_228", plan.getExtra().name());
        writer.setParameter(prefix + "_data_33", plan.getMemo3());
        writer.setParameter(prefix + "_data_35", toYesNo(plan.isLocked()));
        writer.setParameter(prefix + "_data_38", plan.getPinCode());
        writer.setParameter(prefix + "_data_39", plan.getAltCode());
        writer.setParameter(prefix + "_data_40", toYesNo(plan.isVisible()));
        writer.setParameter(prefix + "_data_41", plan.getDeviceName());
        writer.setParameter(prefix + "_data_42", plan.getSlot() + "");
        writer.setParameter(prefix + "_data_43", toYesNo(plan.isChecked()));
        writer.setParameter(prefix + "_data_68", toYesNo(plan.isEnabled()));
        writer.setParameter(prefix + "_data_71", toYesNo(plan.isExclusive()));
        writer.setParameter(prefix + "_data_72", toYesNo(plan.isTrial()));
        writer.setParameter(prefix + "_data_73", plan.getNote());
        writer.setParameter(prefix + "_data_77", plan.getSelectedCount() + "");
        writer.setParameter(prefix + "_data_114", plan.getTitle());
        writer.setParameter(prefix + "_data_115", plan.getDetail());
        // Subscribed plans get the literal "+12" after the SMS limit, so a limit of 100 becomes
        // "100+12"; other plans write just "100".
        String suffix = plan.isSubscribed() ? "+12" : "";
        writer.setParameter(prefix + "_data_124", plan.getSmsLimit() + suffix);
        writer.setParameter(prefix + "_data_125", plan.getLevel() + "");
        // A null plan type is written as the name of PaymentType.NONE instead of failing on
        // name().
        writer.setParameter(prefix + "_data_156", (plan.getPlanType() == null ? PaymentType.NONE : plan.getPlanType()).name());
        writer.setParameter(prefix + "_data_161", plan.getTag());
        writer.setParameter(prefix + "_data_169", plan.getFooter());
        writer.setParameter(prefix + "_data_162", plan.getRank() + "");
        writer.setParameter(prefix + "_data_163", plan.getBadge());
        writer.setParameter(prefix + "_data_164", plan.getOrder() + "");
        writer.setParameter(prefix + "_data_165", plan.getCategory());
        writer.setParameter(prefix + "_data_193", plan.getDeviceModel());
        writer.setParameter(prefix + "_data_213", plan.getTerms());
        writer.setParameter(prefix + "_data_214", plan.getQuantity() + "");
        writer.setParameter(prefix + "_data_25", plan.getIconUrl() + "");
        writer.setParameter(prefix + "_data_26", plan.getThumbUrl());
        writer.setParameter(prefix + "_data_27", plan.getMaxItems() + "");
        writer.setParameter(prefix + "_data_28", (toYesNo(plan.isPaid())));
        writer.setParameter(prefix + "_data_170", (plan.getHint()));
        writer.setParameter(prefix + "_data_175", toYesNo(plan.isFree()));
        writer.setParameter(prefix + "_data_194", plan.getServiceName());
        // Arrays.toString separates entries with ", ", so once the brackets are removed an array
        // {"a","b"} is written as "a, b" with a space. The StringBuilder lists elsewhere use a
        // bare comma.
        writer.setParameter(prefix + "_data_195", Arrays.toString(plan.getExtras()).replace("[","").replace("]",""));
        writer.setParameter(prefix + "_data_216", Arrays.toString(plan.getNames()).replace("[","").replace("]",""));
        writer.setParameter(prefix + "_data_217", Arrays.toString(plan.getValues()).replace("[","").replace("]",""));
        writer.setParameter(prefix + "_data_218", Arrays.toString(plan.getCounts()).replace("[","").replace("]",""));
        // Booleans are mapped by text replacement: {true, false} prints as "[true, false]" and
        // ends up as "Y, N".
        writer.setParameter(prefix + "_data_219", Arrays.toString(plan.getFlags()).replace("[","").replace("]","").replace("true","Y").replace("false","N"));
        writer.setParameter(prefix + "_data_205", plan.getTip());
        writer.setParameter(prefix + "_data_206", plan.getNote());
        writer.setParameter(prefix + "_data_207", plan.getHelp());
        writer.setParameter(prefix + "_data_208", plan.getExtraNote());
        writer.setParameter(prefix + "_data_209", plan.getExtraLabel());
        writer.setParameter(prefix + "_data_210", plan.getExtraHelp());
        writer.setParameter(prefix + "_data_211", plan.getDeviceRegion());
        writer.setParameter(prefix + "_data_212", plan.getSlotLabel());
        // The primary, secondary and tertiary add-on groups are dereferenced directly, so these
        // getters must return non-null objects for any plan passed here.
        writer.setParameter(prefix + "_data_75", plan.getPrimaryAddons().getIdx());
        writer.setParameter(prefix + "_data_14", plan.getPrimaryAddons().getName());
        writer.setParameter(prefix + "_data_15", plan.getPrimaryAddons().getPayment()+"");
        writer.setParameter(prefix + "_data_110", plan.getPrimaryAddons().getOptionName());
        writer.setParameter(prefix + "_data_111", plan.getPrimaryAddons().getHalbuMonth()+"");
        writer.setParameter(prefix + "_data_112", plan.getPrimaryAddons().getMonthPrice()+"");
        writer.setParameter(prefix + "_data_183", plan.getPrimaryAddons().getPromotionDiscount()+"");
        writer.setParameter(prefix + "_data_184", plan.getPrimaryAddons().getPromotionTerm()+"");
        writer.setParameter(prefix + "_data_185", plan.getPrimaryAddons().getPromotionName());
        writer.setParameter(prefix + "_data_76", plan.getSecondaryAddons().getIdx());
        writer.setParameter(prefix + "_data_16", plan.getSecondaryAddons().getName());
        writer.setParameter(prefix + "_data_17", plan.getSecondaryAddons().getMonthPrice()+"");
        writer.setParameter(prefix + "_data_113", plan.getSecondaryAddons().getOptionName());
        writer.setParameter(prefix + "_data_186", plan.getSecondaryAddons().getHalbuMonth()+"");
        writer.setParameter(prefix + "_data_187", plan.getSecondaryAddons().getPromotionDiscount()+"");
        writer.setParameter(prefix + "_data_188", plan.getSecondaryAddons().getPromotionTerm()+"");
        writer.setParameter(prefix + "_data_189", plan.getSecondaryAddons().getPromotionName());
        writer.setParameter(prefix + "_data_176", plan.getTertiaryAddons().getIdx());
        writer.setParameter(prefix + "_data_177", plan.getTertiaryAddons().getName());
        writer.setParameter(prefix + "_data_178", plan.getTertiaryAddons().getPayment()+"");
        writer.setParameter(prefix + "_data_179", plan.getTertiaryAddons().getHalbuMonth()+"");
        // The addon list is spread into eight parallel arrays of the same length, so each property
        // becomes its own comma list and element i of every list describes the same addon. Two
        // addons priced 1000 and 2000 give field 199 "1000, 2000".
        if (plan.getAddonList() != null) {
            String[] idxList = new String[plan.getAddonList().size()];
            String[] subtypeList = new String[plan.getAddonList().size()];
            String[] periodList = new String[plan.getAddonList().size()];
            int[] feeList = new int[plan.getAddonList().size()];
            int[] halbuList = new int[plan.getAddonList().size()];
            int[] promotionTermList = new int[plan.getAddonList().size()];
            int[] promotionDiscountList = new int[plan.getAddonList().size()];
            String[] promotionNameList = new String[plan.getAddonList().size()];
            for (int i = 0; i < plan.getAddonList().size(); i++) {
                idxList[i] = plan.getAddonList().get(i).getIdx();
                subtypeList[i] = plan.getAddonList().get(i).getName();
                periodList[i] = plan.getAddonList().get(i).getOptionName();
                feeList[i] = plan.getAddonList().get(i).getMonthPrice();
                halbuList[i] = plan.getAddonList().get(i).getHalbuMonth();
                promotionTermList[i] = plan.getAddonList().get(i).getPromotionTerm();
                promotionDiscountList[i] = plan.getAddonList().get(i).getPromotionDiscount();
                promotionNameList[i] = plan.getAddonList().get(i).getPromotionName();
            }
            writer.setParameter(prefix + "_data_196", Arrays.toString(idxList).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_197", Arrays.toString(subtypeList).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_198", Arrays.toString(periodList).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_199", Arrays.toString(feeList).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_200", Arrays.toString(halbuList).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_201", Arrays.toString(promotionTermList).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_202", Arrays.toString(promotionDiscountList).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_203", Arrays.toString(promotionNameList).replace("[","").replace("]",""));
        }
        // Field 166 joins the coupon's item names. The type branches then add categories, carrier
        // code and selection flags for AddonPlan (with ServicePlan or PlanSelection detail), or
        // shared-data fields for SharedDataPlan. Fields 97, 98 and 100 are written for any coupon
        // type.
        PlanBase plan2 = plan.getCoupon();
        if (plan2 != null) {
            StringBuilder builder5 = new StringBuilder();
            for (int i = 0; i < plan2.getItems().length; i++) {
                if (plan2.getItems()[i] != null && !StringUtils.isEmpty(plan2.getItems()[i].getName())) {
                    if (i > 0) builder5.append(",");
                    builder5.append(plan2.getItems()[i].getName());
                }
            }
            writer.setParameter((prefix + "_data_166"), builder5.toString());
            if (plan2 instanceof AddonPlan) {
                StringBuilder builder1 = new StringBuilder();
                StringBuilder builder2 = new StringBuilder();
                // Category lists 167 and 168 advance together. An entry is added to both only when
                // the primary add-on at i has a non-empty category, and a missing secondary
                // category is written as an empty slot.
                for (int i = 0; i < ((AddonPlan)plan2).getAddons().length; i++) {
                    if (((AddonPlan)plan2).getAddons()[i] != null && !StringUtils.isEmpty(((AddonPlan)plan2).getAddons()[i].getCategory())) {
                        if (i > 0) builder1.append(",");
                        builder1.append(((AddonPlan)plan2).getAddons()[i].getCategory());
                        if (((AddonPlan)plan2).getAddons()[i] != null) {
                            if (i > 0) builder2.append(",");
                            String category = ((AddonPlan)plan2).getSecondaryAddons()[i].getCategory();
                            if (StringUtils.isEmpty(category)) category = "";
                            builder2.append(category);
                        }
                    }
                }
                writer.setParameter((prefix + "_data_167"), builder1.toString());
                writer.setParameter((prefix + "_data_168"), builder2.toString());
                writer.setParameter((prefix + "_data_130"), MobileCarrier.toCode(((AddonPlan)plan2).getExtraCarrier()));
                if (plan2 instanceof ServicePlan) {
                    // The KT split checks the plan's carrier, not the coupon's, just as the legacy
                    // branch checks the booking carrier.
                    if (plan.getCarrier() == MobileCarrier.KT) {
                        writer.setParameter((prefix + "_data_96"), ((ServicePlan)plan2).isInstalled() ? "Y" : "N");
                        writer.setParameter((prefix + "_data_101"), ((ServicePlan)plan2).getSelectedSet().toString().replace("[","").replace("]",""));
                        writer.setParameter((prefix + "_data_215"), ((ServicePlan)plan2).getExcludedSet().toString().replace("[","").replace("]",""));
                    } else {
                        writer.setParameter((prefix + "_data_96"), ((ServicePlan)plan2).isActive() ? "Y" : "N");
                        writer.setParameter((prefix + "_data_101"), ((ServicePlan)plan2).getSelectedIndex3()+"");
                    }
                    writer.setParameter((prefix + "_data_102"), ((ServicePlan)plan2).isLimited() ? "Y" : "N");
                    writer.setParameter((prefix + "_data_127"), plan2.getDiscountType() == SelectionMode.PREMIUM ? "Y" : "N");
                } else if (plan2 instanceof PlanSelection) {
                    writer.setParameter((prefix + "_data_96"), ((PlanSelection)plan2).getSelected().size() > 0 ? "Y" : "N");
                    writer.setParameter((prefix + "_data_101"), ((PlanSelection)plan2).getSelected().toString().replace("[","").replace("]",""));
                    writer.setParameter((prefix + "_data_204"), Arrays.toString(((PlanSelection)plan2).getDiscounts()).replace("[","").replace("]",""));
                }
                writer.setParameter((prefix + "_data_158"), ((AddonPlan)plan2).isFlagged() ? "Y" : "N");
                writer.setParameter((prefix + "_data_180"), ((AddonPlan)plan2).getSubtype().toString());
            } else if (plan2 instanceof SharedDataPlan) {
                writer.setParameter((prefix + "_data_103"), ((SharedDataPlan)plan2).isChecked() ? "Y" : "N");
                writer.setParameter((prefix + "_data_104"), ((SharedDataPlan)plan2).getTier().getValue()+"");
                writer.setParameter((prefix + "_data_192"), ((SharedDataPlan)plan2).getSelectedIndex2()+"");
            }
            writer.setParameter((prefix + "_data_97"), plan2.getDiscountType() == SelectionMode.ALL ? "Y" : "N");
            // As in the legacy layout, 98 holds the selected index only in CHOICE mode and -1 in
            // any other mode.
            writer.setParameter((prefix + "_data_98"), (plan2.getDiscountType() == SelectionMode.CHOICE ? plan2.getSelectedIndex() : -1)+"");
            writer.setParameter((prefix + "_data_100"), plan2.getMaxSelect()+"");
        }
        // The tag list is written through the list's own toString with brackets kept, and as ""
        // when it is null or empty.
        writer.setParameter((prefix + "_data_136"), (plan.getTagList() != null && !plan.getTagList().isEmpty() ? plan.getTagList().toString() : ""));
        writer.setParameter((prefix + "_data_137"), plan.getPageIndex()+"");
        StringBuilder builder1 = new StringBuilder("");
        StringBuilder builder2 = new StringBuilder("");
        StringBuilder builder3 = new StringBuilder("");
        // Option counts, join periods and subscriptions go to 138, 139 and 171 in the same order.
        // A separator is added whenever a builder already has text, so every option adds exactly
        // one entry to each list. With null options all three fields are written as empty strings.
        if (plan.getOptions() != null) {
            for (int i = 0; i < plan.getOptions().length; i++) {
                Enrollment option = plan.getOptions()[i];
                if (builder1.length() > 0) builder1.append(",");
                builder1.append(option.getCount());
                if (builder2.length() > 0) builder2.append(",");
                builder2.append(option.getJoinPeriod().name());
                if (builder3.length() > 0) builder3.append(",");
                builder3.append(option.getSubscription().name());
            }
        }
        writer.setParameter(prefix + "_data_138", builder1.toString());
        writer.setParameter(prefix + "_data_139", builder2.toString());
        writer.setParameter(prefix + "_data_171", builder3.toString());
        writer.setParameter((prefix + "_data_141"), plan.getDataLimit()+"");
        // When no customer type is set, it is derived: enabled gives GONGSI, otherwise exclusive
        // gives CHOICE, otherwise NONE. A plan that is both enabled and exclusive still yields
        // GONGSI.
        writer.setParameter(prefix + "_data_142", (plan.getCustomerType() == null ? (
                plan.isEnabled() ? SubsidyType.GONGSI : (
                        plan.isExclusive() ? SubsidyType.CHOICE : SubsidyType.NONE)) : plan.getCustomerType()).name());
        writer.setParameter(prefix + "_data_145", plan.isPromo() ? "Y" : "N");
        // Null contract type and price unit fall back to ContractType.TYPE_NULL and
        // Plan.PriceUnit.PRICE. Field 156 is left out of the 146-157 range because it already
        // holds the plan type.
        if (plan.getGift() != null) {
            Plan gift = plan.getGift();
            writer.setParameter(prefix + "_data_146", gift.getPlanCode());
            writer.setParameter(prefix + "_data_147", gift.getTitle());
            writer.setParameter(prefix + "_data_148", (gift.getContractType() == null ? ContractType.TYPE_NULL : gift.getContractType()).name());
            writer.setParameter(prefix + "_data_149", gift.getFee()+"");
            writer.setParameter(prefix + "_data_150", (gift.getPriceUnit() == null ? Plan.PriceUnit.PRICE : gift.getPriceUnit()).name());
            writer.setParameter(prefix + "_data_151", Arrays.toString(gift.getCodes()).replace("[","").replace("]",""));
            writer.setParameter(prefix + "_data_152", gift.getMinCount()+"");
            writer.setParameter(prefix + "_data_153", gift.isPremium() ? "Y" : "N");
            writer.setParameter(prefix + "_data_154", gift.isActive() ? "Y" : "N");
            writer.setParameter(prefix + "_data_155", gift.getSalePrice()+"");
            writer.setParameter(prefix + "_data_157", gift.getFinalPrice()+"");
        }
        // Without a gift the same eleven fields are blanked, so each gift key is set whether or
        // not a gift exists.
        if (plan.getGift() == null) {
            writer.setParameter(prefix + "_data_146", "");
            writer.setParameter(prefix + "_data_147", "");
            writer.setParameter(prefix + "_data_148", "");
            writer.setParameter(prefix + "_data_149", "");
            writer.setParameter(prefix + "_data_150", "");
            writer.setParameter(prefix + "_data_151", "");
            writer.setParameter(prefix + "_data_152", "");
            writer.setParameter(prefix + "_data_153", "");
            writer.setParameter(prefix + "_data_154", "");
            writer.setParameter(prefix + "_data_155", "");
            writer.setParameter(prefix + "_data_157", "");
        }
        // Benefit fields 220 to 225 are written only when a benefit is present. Unlike the gift
        // block there is no blanking branch, so these keys stay unset without one.
        if (plan.getBenefit() != null) {
            MintitData mintit = plan.getBenefit();
            writer.setParameter((prefix + "_data_220"), mintit.getName());
            writer.setParameter((prefix + "_data_221"), mintit.getPhoneNumber());
            writer.setParameter((prefix + "_data_222"), mintit.getIMEINumber());
            writer.setParameter((prefix + "_data_223"), mintit.isSellerReturn() ? "Y" : "N");
            writer.setParameter((prefix + "_data_224"), mintit.getReturner());
            writer.setParameter((prefix + "_data_225"), String.valueOf(mintit.getDiscount()));
        }
    }

    /**
     * Maps the two flags to one of four prefixes: both flags give "BMC", newProduct alone gives
     * "ds", presetProduct alone gives "BMCC" and neither gives "cb". The order must be a PlanInfo2
     * when newProduct is true and a Booking otherwise, or the cast below throws
     * ClassCastException.
     */
    public static void exportContract(Context context, final boolean newProduct, final boolean presetProduct, RentalOrder order, String idx, String signPath, String imagePath, final ResultCallback callback) {
        String prefix = "cb";
        if (newProduct) {
            if (presetProduct) {
                prefix = "BMC";
            } else {
                prefix = "ds";
            }
        } else if (presetProduct) {
            prefix = "BMCC";
        }

        final boolean idxEmpty = StringUtils.isEmpty(idx);

        PlanResponseParser2.RequestType type;
        // An empty idx selects a SAVE request and a non-empty one a MODIFY request, within either
        // the preset or the consulting pair. For example, presetProduct with idx "" gives
        // PRESET_SAVE.
        if (presetProduct) {
            type = idxEmpty ? PlanResponseParser2.RequestType.PRESET_SAVE : PlanResponseParser2.RequestType.PRESET_MODIFY;
        } else {
            type = idxEmpty ? PlanResponseParser2.RequestType.CONSULTING_SAVE : PlanResponseParser2.RequestType.CONSULTING_MODIFY;
        }
        // The anonymous subclass forwards to callback only the results whose status is "Y". Any
        // other status shows the result's message as a centered toast, and the callback is not
        // invoked.
        PlanResponseParser2 writer = new PlanResponseParser2(context, newProduct, type) {
            @Override
            public void onResult(int requestType, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    callback.onResult(requestType, result);
                } else {
                    ToastHelper.showCentered(getContext(), result.getMessage());
                }
            }
        };
        if (newProduct) {
            PlanInfo2 plan = (PlanInfo2)order;
            writeNewProduct(writer, plan, prefix);
        } else {
            Booking booking = (Booking)order;
            writeLegacyProduct(writer, booking, prefix);
        }

        // Common fields are added after the product fields. For every prefix the two methods write
        // disjoint keys.
        writeCommonFields(writer, order, idxEmpty, presetProduct, idx, signPath, imagePath, prefix);

        // Called last, once every parameter for this prefix has been set on the writer.
        writer.setBusy(true, true);
    }

    /**
     * Shared "Y"/"N" encoding used by writeNewProduct; the legacy writer inlines the same ternary.
     */
    private static String toYesNo(boolean input) {
        return input ? "Y" : "N";
    }

    /**
     * Writes one service's plan list as comma lists starting at field index: names at index and
     * codes at index+1. Unless type contains "제휴서비스", numbers, labels and counts follow at index+2
     * to index+4. When classes is given, its names go to index+5. The "CCTV" and "CCTV 단말기" tier
     * lists go to fixed fields 214 and 230, and the "와이파이" model list goes to 256. Returns the
     * same writer it was given.
     */
    private static PlanResponseParser2 appendChannelFields(String type, PlanResponseParser2 writer, PlanInfo[] plans, ServiceType2[] classes, int index, String prefix) {
        StringBuilder names = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        StringBuilder nums = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        StringBuilder dates = new StringBuilder();
        StringBuilder tiers = new StringBuilder();
        StringBuilder result = new StringBuilder();
        StringBuilder models = new StringBuilder();
        // Null plans add nothing to any list, and a separator is added for every index above 0.
        // Two plans at indexes 0 and 1 named "A" and "B" with codes "x" and "y" give "A,B" and
        // "x,y".
        for (int i=0; i<plans.length; i++) {
            if (plans[i] != null) {
                if (i > 0) names.append(",");
                names.append(plans[i].getName());
                if (i > 0) codes.append(",");
                codes.append(plans[i].getCode());
                if (i > 0) nums.append(",");
                nums.append(plans[i].getNumber());
                if (i > 0) labels.append(",");
                labels.append(plans[i].getLabel());
                if (i > 0) dates.append(",");
                dates.append(plans[i].getCount());
                // Only tiers above 0 are listed, so tiers 2, 0 and 3 give "2,3", and this list can
                // be shorter than the name list.
                if (plans[i].getTier() > 0) {
                    if (i > 0) tiers.append(",");
                    tiers.append(plans[i].getTier());
                }
                if (i > 0) models.append(",");
                // A null model still takes its slot as an empty entry, so the model list stays
                // aligned with the names.
                models.append(plans[i].getModel() == null ? "" : plans[i].getModel().name());
            }
        }
        writer.setParameter(prefix + "_data_" + index, names.toString());
        writer.setParameter(prefix + "_data_" + (index + 1), codes.toString());
        if (!type.contains("제휴서비스")) {
            writer.setParameter(prefix + "_data_" + (index + 2), nums.toString());
            writer.setParameter(prefix + "_data_" + (index + 3), labels.toString());
            writer.setParameter(prefix + "_data_" + (index + 4), dates.toString());
        }
        // The type array is walked by its own length, separate from plans, and null entries become
        // empty slots. For example, {X, null} gives "X,".
        if (classes != null) {
            for (int i=0; i<classes.length; i++) {
                if (i > 0) result.append(",");
                result.append(classes[i] == null ? "" : classes[i].name());
            }
            writer.setParameter(prefix + "_data_" + (index + 5), result.toString());
        }
        // Tier lists are written only when the first plan exists, so an empty or leading-null CCTV
        // array leaves 214 or 230 unset.
        if (plans.length > 0 && plans[0] != null) {
            if (type.equals("CCTV")) {
                writer.setParameter(prefix + "_data_" + "214", tiers.toString());
            } else if (type.equals("CCTV 단말기")) {
                writer.setParameter(prefix + "_data_" + "230", tiers.toString());
            }
        }
        // The wifi model list is written even for an empty array, as an empty string.
        if (type.equals("와이파이")) {
            writer.setParameter(prefix + "_data_" + "256", models.toString());
        }
        return writer;
    }
}
