package app.core.monkeysphone;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.benefit.LgYoDiscount;
import app.benefit.MobileCarrier;
import app.ui2.CardDiscountData;
import java.util.ArrayList;
import app.plan.AddonPlan;
import app.plan.PlanSelection;
import app.plan.PlanType;
import app.plan.ServicePlan;
import app.plan.ServiceType;
import product.CableData;
import app.plan2.CableResultView;
import product.MemberPlan;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import ui.DetailPanel;
import app.util.PlanPageHost;
import app.util.StringUtils;

/**
 * Activity that fills the before and after result panels for a cable bundle from per-slot price
 * arrays and per-line discount lists.
 */
public class ActCableDetail extends AuthActivity implements PlanPageHost {
    private static androidx.appcompat.app.c_2 dialog;
    CableResultView normalCardRow;
    CableResultView netRowBefore;
    CableResultView normalWifiRow;
    CableResultView basicPlanSlot;
    CableResultView normalSettopRow;
    CableResultView extraFeeRowBefore;
    CableResultView normalPhoneRow;
    CableResultView normalDanmalRow;
    CableResultView cctvRowBefore;
    CableResultView cctvTerRowBefore;
    CableResultView cctvPlanSlot;
    CableResultView netRowAfter;
    CableResultView detailModel;
    CableResultView saleTvRow;
    CableResultView saleSettopRow;
    CableResultView extraFeeRowAfter;
    MobileCarrier carrier;
    CableResultView extraCable;
    CableResultView saleDanmalRow;
    CableResultView cctvRowAfter;
    /**
     * One entry per mobile line, in the same order as lineDiscountLists; entries may be null.
     */
    MemberPlan[] discountItems;
    CableResultView cctvTerRowAfter;
    CableResultView iotPackageRowBefore;
    CableResultView fifthPlanSlot;
    CableResultView iotTierRowBefore;
    CableResultView iotTerRowBefore;
    CableResultView iotTerTierRowBefore;
    CableResultView iotPackageRowAfter;
    CableResultView iotFeeRowAfter;
    CableResultView iotTierRowAfter;
    CableResultView iotTerRowAfter;
    CableResultView cableModel;
    CableResultView[] resultRows;
    boolean yoFirstChecked;
    boolean yoSecondChecked;
    boolean daepyoChecked;
    boolean yoBonusChecked;
    ImageView resultImage;
    CableData cableInfo;
    DetailPanel detailPanel;
    DetailHelper detailHelper;
    RelativeLayout rootLayout;
    /**
     * Base prices per slot; each recorded discount is the base minus the matching final value.
     */
    int[] netPrices;
    int[] wifiPrices;
    int[] tvPrices;
    int[] settopPrices;
    int[] tellPrices;
    int[] tellWorkstationPrices;
    int[] iotPackagePrices;
    int[] iotFeePrices;
    int[] iotBundledFeePrices;
    int[] iotTerPrices;
    int[] iotBundledTerPrices;
    int[] cctvPrices;
    /**
     * Prices per slot after discounts; the displayed totals are summed from these.
     */
    int[] netFinalPrices;
    int[] wifiFinalPrices;
    int[] tvFinalPrices;
    int[] settopFinalPrices;
    int[] tellFinalPrices;
    int[] tellWorkstationFinalPrices;
    int[] iotPackageFinalPrices;
    int[] iotFeeFinalPrices;
    int[] iotBundledFeeFinalPrices;
    int[] iotTerFinalPrices;
    int[] iotBundledTerFinalPrices;
    int[] cctvFinalPrices;
    int[] cctvTerFinalPrices;
    /**
     * One list of ServiceItem discounts per mobile line, indexed like discountItems.
     */
    ArrayList lineDiscountLists;
    ArrayList netItems;
    ArrayList wifiItems;
    ArrayList tvItems;
    ArrayList settopItems;
    ArrayList tellItems;
    ArrayList tellWorkstationItems;
    ArrayList iotPackageItems;
    ArrayList iotFeeItems;
    ArrayList iotBundledFeeItems;
    ArrayList iotTerItems;
    ArrayList iotBundledTerItems;

    // Fills one result panel; the sale panel shows the charges after the combination discount.
    private void bindGroup(ViewGroup group) {
        CardDiscountData cardDiscount = this.cableInfo.getCardDiscount();
        TextView view = (TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_result);
        boolean isSale = group.getId() == app.core.monkeysphone.R.id.rl_cable_result_sale;
        int iotBundledFeeCount = 0;
        int iotFeeCount = 0;
        int iotPackageCount = 0;
        // Each item is counted inside its own try, so one item that throws is skipped while the
        // rest are still counted.
        for (int i = 0; i < this.cableInfo.getIotItems().size(); i++) {
            Plan2 item = (Plan2) this.cableInfo.getIotItems().get(i);
            try {
                if (item.getServiceType() == ServiceType2.IOT_PACKAGE) {
                    iotPackageCount += item.getQuantity();
                } else if (item.isBundled()) {
                    iotBundledFeeCount += item.getQuantity();
                } else {
                    iotFeeCount += item.getQuantity();
                }
            } catch (Exception ignored) {
            }
        }
        int iotBundledTerCount = 0;
        int iotTerCount = 0;
        for (int i = 0; i < this.cableInfo.getIotTerminals().size(); i++) {
            Plan2 item = (Plan2) this.cableInfo.getIotTerminals().get(i);
            try {
                if (item.isBundled()) {
                    iotBundledTerCount += item.getQuantity();
                } else {
                    iotTerCount += item.getQuantity();
                }
            } catch (Exception ignored) {
            }
        }
        CableResultView netRow = isSale ? this.netRowAfter : this.netRowBefore;
        CableResultView wifiRow = isSale ? this.detailModel : this.normalWifiRow;
        CableResultView tvRow = isSale ? this.saleTvRow : this.basicPlanSlot;
        CableResultView settopRow = isSale ? this.saleSettopRow : this.normalSettopRow;
        CableResultView extraFeeRow = isSale ? this.extraFeeRowAfter : this.extraFeeRowBefore;
        // Settop rounding is skipped for the LG carrier only.
        settopRow.setSkipRounding(this.carrier == MobileCarrier.LG);
        CableResultView iotPackageRow = isSale ? this.iotPackageRowAfter : this.iotPackageRowBefore;
        CableResultView iotFeeRow = isSale ? this.iotFeeRowAfter : this.fifthPlanSlot;
        CableResultView iotBundledFeeRow = isSale ? this.iotTierRowAfter : this.iotTierRowBefore;
        CableResultView iotTerRow = isSale ? this.iotTerRowAfter : this.iotTerRowBefore;
        CableResultView iotBundledTerRow = isSale ? this.cableModel : this.iotTerTierRowBefore;
        CableResultView tellRow = isSale ? this.extraCable : this.normalPhoneRow;
        CableResultView tellWorkstationRow = isSale ? this.saleDanmalRow : this.normalDanmalRow;
        CableResultView cctvRow = isSale ? this.cctvRowAfter : this.cctvRowBefore;
        CableResultView cctvTerRow = isSale ? this.cctvTerRowAfter : this.cctvTerRowBefore;
        CableResultView cardRow = isSale ? this.cctvPlanSlot : this.normalCardRow;
        bindProductLine(netRow, this.cableInfo.getNetCount(), ServiceType2.NET);
        bindProductLine(wifiRow, this.cableInfo.getWifiCount(), ServiceType2.WIFI);
        bindProductLine(tvRow, this.cableInfo.getTvCount(), ServiceType2.TV);
        bindProductLine(settopRow, this.cableInfo.getSettopCount(), ServiceType2.SETTOP);
        bindProductLine(tellRow, this.cableInfo.getTellCount(), ServiceType2.TELL);
        bindProductLine(tellWorkstationRow, this.cableInfo.getTellWorkstationCount(), ServiceType2.TELL_WORKSTATION);
        // More than one CCTV terminal, or a CCTV bundle, sets the flag passed to both CCTV rows.
        boolean hasCctvTerminals = this.cableInfo.getCctvTerminalCount() > 1 || this.cableInfo.hasCctvBundle();
        fillProductText(cctvRow, this.cableInfo.getCctvCount(), ServiceType2.CCTV, false, hasCctvTerminals);
        fillProductText(cctvTerRow, this.cableInfo.getCctvTerminalCount(), ServiceType2.CCTV_TER, false, hasCctvTerminals);
        boolean hasIot = this.cableInfo.getIotCount() > 0;
        fillProductText(iotPackageRow, iotPackageCount, ServiceType2.IOT_PACKAGE, false, hasIot);
        ServiceType2 iotFeeType = ServiceType2.IOT_FEE;
        fillProductText(iotFeeRow, iotFeeCount, iotFeeType, false, hasIot);
        fillProductText(iotBundledFeeRow, iotBundledFeeCount, iotFeeType, true, hasIot);
        ServiceType2 iotTerType = ServiceType2.IOT_TER;
        fillProductText(iotTerRow, iotTerCount, iotTerType, false, hasIot);
        fillProductText(iotBundledTerRow, iotBundledTerCount, iotTerType, true, hasIot);
        // All rows drop their old messages before either branch fills them again.
        netRow.clearMessages();
        wifiRow.clearMessages();
        tvRow.clearMessages();
        settopRow.clearMessages();
        extraFeeRow.clearMessages();
        iotPackageRow.clearMessages();
        iotFeeRow.clearMessages();
        iotBundledFeeRow.clearMessages();
        iotTerRow.clearMessages();
        iotBundledTerRow.clearMessages();
        tellRow.clearMessages();
        tellWorkstationRow.clearMessages();
        cardRow.clearMessages();
        cctvRow.clearMessages();
        cctvTerRow.clearMessages();
        // Only the panel whose id matches rootLayout is zeroed when nothing is combined. Every
        // other case, including the sale panel, computes prices.
        if (!this.cableInfo.isCombined() && group.getId() == this.rootLayout.getId()) {
            // Nothing combined yet: show every row empty
            netRow.setHighlighted(false);
            wifiRow.setHighlighted(false);
            tvRow.setHighlighted(false);
            settopRow.setHighlighted(false);
            extraFeeRow.setHighlighted(false);
            iotPackageRow.setHighlighted(false);
            iotFeeRow.setHighlighted(false);
            iotBundledFeeRow.setHighlighted(false);
            iotTerRow.setHighlighted(false);
            iotBundledTerRow.setHighlighted(false);
            tellRow.setHighlighted(false);
            tellWorkstationRow.setHighlighted(false);
            cardRow.setHighlighted(false);
            cctvRow.setHighlighted(false);
            cctvTerRow.setHighlighted(false);
            netRow.setBasePrice(0, false, false);
            wifiRow.setBasePrice(0, false, false);
            tvRow.setBasePrice(0, false, false);
            settopRow.setBasePrice(0, false, false);
            extraFeeRow.setBasePrice(0, false, false);
            iotPackageRow.setBasePrice(0, false, false);
            iotFeeRow.setBasePrice(0, false, false);
            iotBundledFeeRow.setBasePrice(0, false, false);
            iotTerRow.setBasePrice(0, false, false);
            iotBundledTerRow.setBasePrice(0, false, false);
            tellRow.setBasePrice(0, false, false);
            tellWorkstationRow.setBasePrice(0, false, false);
            cardRow.setBasePrice(0, false, false);
            cctvRow.setBasePrice(0, false, false);
            cctvTerRow.setBasePrice(0, false, false);
            netRow.setPromoPrice(0, false);
            wifiRow.setPromoPrice(0, false);
            tvRow.setPromoPrice(0, false);
            settopRow.setPromoPrice(0, false);
            extraFeeRow.setPromoPrice(0, false);
            iotPackageRow.setPromoPrice(0, false);
            iotFeeRow.setPromoPrice(0, false);
            iotBundledFeeRow.setPromoPrice(0, false);
            iotTerRow.setPromoPrice(0, false);
            iotBundledTerRow.setPromoPrice(0, false);
            tellRow.setPromoPrice(0, false);
            tellWorkstationRow.setPromoPrice(0, false);
            cardRow.setPromoPrice(0, false);
            cctvRow.setPromoPrice(0, false);
            cctvTerRow.setPromoPrice(0, false);
            view.setText("0\uc6d0");
            // 0 and 8 are View.VISIBLE and View.GONE.
            wifiRow.setRootVisibility(this.cableInfo.hasWifi() ? 0 : 8);
            settopRow.setRootVisibility(this.cableInfo.hasSettop() ? 0 : 8);
            extraFeeRow.setRootVisibility(this.cableInfo.hasExtraFee() ? 0 : 8);
            iotPackageRow.setRootVisibility(iotPackageCount > 0 ? 0 : 8);
            // Same visibility rule as the combined branch: the plain fee row doubles as the empty
            // IoT row.
            iotFeeRow.setRootVisibility(iotPackageCount == 0 && iotFeeCount == 0 && iotBundledFeeCount == 0 || iotFeeCount > 0 ? 0 : 8);
            iotBundledFeeRow.setRootVisibility(iotBundledFeeCount > 0 ? 0 : 8);
            iotTerRow.setRootVisibility(iotTerCount > 0 ? 0 : 8);
            iotBundledTerRow.setRootVisibility(iotBundledTerCount > 0 ? 0 : 8);
            tellWorkstationRow.setRootVisibility(this.cableInfo.hasTellWorkstation() ? 0 : 8);
            cardRow.setRootVisibility(this.cableInfo.hasCardDiscount() ? 0 : 8);
            cctvTerRow.setRootVisibility(this.cableInfo.hasCctvTerminal() ? 0 : 8);
        } else {
            // Every list here only grows through add(), so all of them are emptied first. Without
            // this, binding a panel again would list each discount twice.
            for (ArrayList list : (ArrayList<ArrayList>) this.lineDiscountLists) {
                list.clear();
            }
            this.netItems.clear();
            this.wifiItems.clear();
            this.tvItems.clear();
            this.settopItems.clear();
            this.iotPackageItems.clear();
            this.iotFeeItems.clear();
            this.iotBundledFeeItems.clear();
            this.tellItems.clear();
            this.tellWorkstationItems.clear();
            this.iotTerItems.clear();
            this.iotBundledTerItems.clear();
            // Net and wifi have one slot per CableData.SLOT_COUNT, TV and settop have 5, tell has
            // 3, and CCTV has 1. The IoT arrays are sized to the counts above, so a count of zero
            // gives an empty array.
            int slotCount = CableData.SLOT_COUNT;
            this.netPrices = new int[slotCount];
            this.wifiPrices = new int[slotCount];
            this.tvPrices = new int[5];
            this.settopPrices = new int[5];
            this.tellPrices = new int[3];
            this.tellWorkstationPrices = new int[3];
            this.iotPackagePrices = new int[iotPackageCount];
            this.iotFeePrices = new int[iotFeeCount];
            this.iotBundledFeePrices = new int[iotBundledFeeCount];
            this.iotTerPrices = new int[iotTerCount];
            this.iotBundledTerPrices = new int[iotBundledTerCount];
            this.cctvPrices = new int[1];
            this.netFinalPrices = new int[slotCount];
            this.wifiFinalPrices = new int[slotCount];
            this.tvFinalPrices = new int[5];
            this.settopFinalPrices = new int[5];
            this.tellFinalPrices = new int[3];
            this.tellWorkstationFinalPrices = new int[3];
            // The IoT final arrays are set to null rather than allocated. Anything that reads them
            // before they are reassigned, including sumArray and calculateTotal further down, must
            // accept null.
            this.iotPackageFinalPrices = null;
            this.iotFeeFinalPrices = null;
            this.iotBundledFeeFinalPrices = null;
            this.iotTerFinalPrices = null;
            this.iotBundledTerFinalPrices = null;
            this.cctvFinalPrices = new int[1];
            // getCombination() is dereferenced only for a combined bundle; otherwise an empty
            // title is passed.
            int lineCount = StringUtils.countLines(this.carrier, this.cableInfo.isCombined() ? this.cableInfo.getCombination().getTitle() : "", this.discountItems, true);
            // The sale adjustments below read netPrices, netFinalPrices and tellFinalPrices after
            // this call. It therefore has to stay between the array reset above and those reads.
            loadCableData();
            if (isSale) {
                String comboName = this.cableInfo.getCombination().getName(false);
                PlanType.findByName(comboName);
                if (this.cableInfo.getComboPlan() != null) {
                    if (comboName.contains("\uac00\uc871\ubb34\ud55c\uc0ac\ub791")) {
                        comboName = "\uac00\uc871\ubb34\ud55c\uc0ac\ub791";
                    } else if (comboName.contains("\ud504\ub85c\ubaa8\uc158") && comboName.contains("5G")) {
                        comboName = comboName.replace(" \ud504\ub85c\ubaa8\uc158", "");
                    }
                    // The name is cut at the first "(" unless it starts with one. For example,
                    // "Name(X)" becomes "Name".
                    if (comboName.contains("(") && comboName.indexOf("(") != 0 && comboName.contains("(")) {
                        comboName = comboName.substring(0, comboName.indexOf("("));
                    }
                    int[] lineDiscounts = this.cableInfo.getComboPlan() instanceof ServicePlan ? ((ServicePlan) this.cableInfo.getComboPlan()).getAdjustedArray(false) : this.cableInfo.getComboPlan() instanceof PlanSelection ? ((PlanSelection) this.cableInfo.getComboPlan()).getCounts() : this.cableInfo.getComboPlan().getCountsPrefix(this.discountItems.length);
                    // This cast needs every combo plan to also be an AddonPlan; otherwise a
                    // ClassCastException is thrown here.
                    int[] addonPrices = ((AddonPlan) this.cableInfo.getComboPlan()).getAddonPrices();
                    // Entry i of lineDiscounts goes to line list i, so lineDiscounts can be no
                    // longer than lineDiscountLists. Zero entries add no item.
                    for (int i = 0; i < lineDiscounts.length; i++) {
                        if (lineDiscounts[i] != 0) {
                            ((ArrayList) this.lineDiscountLists.get(i)).add(new ServiceItem(comboName, lineDiscounts[i], true, true));
                        }
                    }
                    for (int i = 0; i < addonPrices.length; i++) {
                        if (i < this.netFinalPrices.length) {
                            int[] prices = this.netFinalPrices;
                            // Each add-on price is taken from the matching net slot, floored at
                            // zero. For example, 20000 - 8000 leaves 12000 and records min(12000,
                            // 8000) = 8000. Add-on entries beyond the net slots are ignored.
                            prices[i] = Math.max(0, prices[i] - addonPrices[i]);
                            addSlotItem(this.netItems, ServiceType2.NET, i, comboName, Math.min(this.netFinalPrices[i], addonPrices[i]), true, true);
                        }
                    }
                    if (this.cableInfo.getComboPlan() instanceof ServicePlan && MobileCarrier.isSkGroup(this.carrier) && this.cableInfo.getNetName(0, false).contains("\uad11\ub79c") && !this.cableInfo.isNetExcluded(0) && lineCount > 3) {
                        Plan secondNet = this.cableInfo.getNetPlan(1);
                        if (secondNet != null && !StringUtils.isEmpty(secondNet.getProductCode()) && secondNet.getNameFormatted(true).contains("\uad11\ub79c")
                                && !secondNet.getSubtitle().contains("\ud328\ubc00\ub9ac")) {
                            int[] prices = this.netFinalPrices;
                            prices[1] = Math.max(0, prices[1] - 10000);
                            addSlotItem(this.netItems, ServiceType2.NET, 1, comboName, Math.min(this.netFinalPrices[1], 10000), true, true);
                        }
                    }
                } else {
                    // Working copies of net slots 0 and 1 and tell slot 0, seeded from the final
                    // arrays. This needs netFinalPrices to have at least two slots. Each branch
                    // below adjusts the copies, and they are written back once at the end.
                    int[] prices = this.netFinalPrices;
                    int firstNetPrice = prices[0];
                    int secondNetPrice = prices[1];
                    int tellPrice = this.tellFinalPrices[0];
                    if (MobileCarrier.isSkGroup(this.carrier)) {
                        if (comboName.contains("\ud55c\uac00\uc871") && comboName.contains("\ud560\uc778")) {
                            if (this.cableInfo.hasNet() && this.cableInfo.getNetPlan(0).getName().contains("\uad11\ub79c")) {
                                // The break limits the 8000 reduction to a single application,
                                // floored at zero.
                                for (int i = 0; i < lineCount; i++) {
                                    if (matchesPriceSpec(1, 47000, 62000, 44546)) {
                                        firstNetPrice = Math.max(0, this.netFinalPrices[0] - 8000);
                                        break;
                                    }
                                }
                            }
                        } else if (comboName.contains("\uc628") && comboName.contains("\uac00\uc871") && comboName.contains("\ubb34\ub8cc")) {
                            // Tell slot 0 becomes free only for the matching tell plan on a
                            // combined bundle with net slot 0 not excluded. With net it needs at
                            // least 4 lines, the matching net name and a base other than INTERNET;
                            // without net, 2 lines are enough.
                            if (this.cableInfo.hasTell() && this.cableInfo.getTellPlan(0).getName().contains("250") && !this.cableInfo.isNetExcluded(0) && this.cableInfo.isCombined()
                                    && (this.cableInfo.hasNet()
                                    ? lineCount >= 4 && this.cableInfo.getNetPlan(0).getName().contains("\uad11\ub79c")
                                    && this.cableInfo.getComboBase() != ServiceType.INTERNET : lineCount >= 2)) {
                                tellPrice = 0;
                            }
                            if (this.cableInfo.getNetName(0, false).contains("\uad11\ub79c") && !this.cableInfo.isNetExcluded(0)) {
                                if (lineCount >= 3) {
                                    // These subtractions are not floored, so a slot can go
                                    // negative. Only the summed totals are clamped at zero further
                                    // down.
                                    firstNetPrice -= 20000;
                                    if (lineCount >= 4 && this.cableInfo.getNetName(1, false).contains("\uad11\ub79c") && !this.cableInfo.isNetExcluded(1) && this.cableInfo.getComboBase() != ServiceType.PHONE) {
                                        secondNetPrice -= 10000;
                                    }
                                } else if (lineCount == 2) {
                                    if (matchesPriceSpec(1, 59000, 75000, 62728)) {
                                        firstNetPrice -= 20000;
                                    } else {
                                        firstNetPrice -= 10000;
                                    }
                                }
                            } else if (!this.cableInfo.getNetName(0, true).contains("\uae30\uac00") && !this.cableInfo.getNetName(0, true).contains("GIGA") || !this.cableInfo.getNetName(0, false).contains("\ub77c\uc774\ud2b8")) {
                                if (this.cableInfo.getNetName(0, true).contains("\uae30\uac00") || this.cableInfo.getNetName(0, true).contains("GIGA")) {
                                    // The reduction grows with the line count: 15000 for 2 lines,
                                    // 25000 for 3, 30000 for 4 and 35000 for 5. Other counts leave
                                    // the price unchanged.
                                    if (lineCount == 5) {
                                        firstNetPrice -= 35000;
                                    } else if (lineCount == 4) {
                                        firstNetPrice -= 30000;
                                    } else if (lineCount == 3) {
                                        firstNetPrice -= 25000;
                                    } else if (lineCount == 2) {
                                        firstNetPrice -= 15000;
                                    }
                                }
                            } else if (lineCount >= 4) {
                                firstNetPrice -= 30000;
                            } else if (lineCount == 3) {
                                firstNetPrice -= 25000;
                            } else if (lineCount == 2) {
                                firstNetPrice -= 15000;
                            }
                        } else if (comboName.contains("\uc628") && comboName.contains("\uac00\uc871") && comboName.contains("\ud504\ub9ac")) {
                            if (lineCount > 0 && this.cableInfo.hasNet()) {
                                // The discount starts at 3000 or 7000 and adds 1000 per extra
                                // line, with lines capped at discountItems.length. For example, 3
                                // lines give 3000 + 2000 = 5000, or 7000 + 2000 = 9000.
                                int discount = (this.cableInfo.getNetName(0, true).contains("\uad11\ub79c") ? 3000 : 7000)
                                        + (Math.min(lineCount, this.discountItems.length) - 1) * 1000;
                                firstNetPrice = Math.max(0, this.netFinalPrices[0] - discount);
                                if (!this.cableInfo.isNetExcluded(0)) {
                                    ((ArrayList) this.lineDiscountLists.get(indexOfProvider(comboName))).add(new ServiceItem(comboName, 3000, true, true));
                                }
                            }
                        } else if (comboName.contains("\uc628") && comboName.contains("\uac00\uc871") && comboName.contains("\ud560\uc778")) {
                            float rate;
                            if (this.cableInfo.getCombination().getTitle().contains("10\ub144")) {
                                rate = 0.1f;
                            } else if (this.cableInfo.getCombination().getTitle().contains("20\ub144")) {
                                rate = 0.2f;
                            } else if (this.cableInfo.getCombination().getTitle().contains("30\ub144") && this.cableInfo.getCombination().getTitle().contains("\ubbf8\ub9cc")) {
                                rate = 0.3f;
                            } else if (this.cableInfo.getCombination().getTitle().contains("30\ub144") && this.cableInfo.getCombination().getTitle().contains("\uc774\uc0c1")) {
                                rate = 0.5f;
                            } else {
                                rate = 0.0f;
                            }
                            float firstNet = firstNetPrice;
                            // Truncating after the float multiply drops any fraction. For example,
                            // 30000 at a rate of 0.2 becomes 24000.
                            firstNetPrice = (int) (firstNet - firstNet * rate);
                            // The second net slot is discounted only when a second net exists and
                            // neither slot 0 nor slot 1 is excluded.
                            if (this.cableInfo.hasSecondNet() && !this.cableInfo.isNetExcluded(0) && !this.cableInfo.isNetExcluded(1)) {
                                float secondNet = secondNetPrice;
                                secondNetPrice = (int) (secondNet - secondNet * rate);
                            }
                            // lineDiscountLists.size() drives the index into discountItems, so
                            // discountItems must have at least as many entries. Null entries are
                            // skipped.
                            for (int i = 0; i < this.lineDiscountLists.size(); i++) {
                                MemberPlan memberPlan = this.discountItems[i];
                                if (memberPlan != null) {
                                    // Flagged lines get a lower rate: 0.1 and 0.2 become 0, 0.3
                                    // becomes 0.1, and 0.5 becomes 0.3. The float comparisons hold
                                    // because rate is only ever set from these same literals.
                                    float lineRate = memberPlan.isFlagged() ? rate < 0.3f ? 0.0f : rate == 0.3f ? 0.1f : rate == 0.5f ? 0.3f : rate : rate;
                                    if (lineRate > 0.0f) {
                                        ((ArrayList) this.lineDiscountLists.get(i)).add(new ServiceItem("\uc628\uac00\uc871\ud560\uc778", (int) (this.discountItems[i].getBasePrice() * lineRate), true, true));
                                    }
                                }
                            }
                            // From here on the name is the fixed value. It is used both for the
                            // availability check below and for the items recorded at the end.
                            comboName = "\uc628\uac00\uc871\ud560\uc778";
                        }
                        if (this.cableInfo.getNetPlan(0) == null || !this.cableInfo.getNetPlan(0).isAvailable(comboName)) {
                            // Any SK group net reduction made above is undone when net plan 0 is
                            // missing or not available for comboName. comboName may already have
                            // been replaced at the rate branch, so availability is checked against
                            // that fixed name.
                            firstNetPrice = this.netFinalPrices[0];
                        }
                        if (this.cableInfo.getMobileDiscount() > 0 && this.cableInfo.hasTv()) {
                            this.cableInfo.saveMobileDiscount(this.cableInfo.getMobileDiscount());
                            this.cableInfo.saveMobileDiscountName(this.cableInfo.getMobileDiscountName());
                            this.cableInfo.saveTvDiscount(this.cableInfo.getTvDiscount());
                            this.cableInfo.saveTvDiscountName(this.cableInfo.getTvDiscountName());
                        }
                    } else if (this.carrier == MobileCarrier.KT) {
                        if (comboName.contains("\uc778\ud130\ub137") && comboName.contains("\ubb49\uc62c") && !this.cableInfo.getNetName(0, false).contains("\ud328\ubc00\ub9ac")) {
                            // Every path below assigns discount before it is used at the end.
                            // Java's definite-assignment check rejects a new branch that leaves it
                            // unset.
                            int discount;
                            if (!this.cableInfo.getNetName(0, false).contains("100") && !this.cableInfo.getNetName(0, false).contains("\uc2ac\ub9bc")) {
                                if (!this.cableInfo.getNetName(0, false).contains("500M")
                                        && !this.cableInfo.getNetName(0, false).contains("\ubca0\uc774\uc9c1")) {
                                    if (lineCount == 5) {
                                        discount = 30000;
                                    } else if (lineCount != 4) {
                                        if (lineCount == 3) {
                                            discount = 20000;
                                        } else if (lineCount == 2) {
                                            if (this.cableInfo.getNetName(0, false).contains("\uc5d0\uc13c\uc2a4")) {
                                                if (!matchesPriceRange(1, 59900, 79000)) {
                                                    if (matchesPriceRange(2, 36000, 52000)) {
                                                        discount = 12500;
                                                    } else if (matchesPriceRange(2, 20000, 20000)) {
                                                        discount = 7500;
                                                    } else {
                                                        discount = 0;
                                                    }
                                                } else {
                                                    discount = 20000;
                                                }
                                            } else if (!matchesPriceRange(1, 59900, 79000) && !matchesPriceRange(2, 49900, 67000)) {
                                                if (matchesPriceRange(2, 36000, 52000)) {
                                                    discount = 12500;
                                                } else if (matchesPriceRange(2, 20000, 20000)) {
                                                    discount = 7500;
                                                } else {
                                                    discount = 0;
                                                }
                                            } else {
                                                discount = 20000;
                                            }
                                            if (matchesPriceRange(1, 59900, 79000)) {
                                                discount = 20000;
                                            } else if (matchesPriceRange(2, 36000, 52000)) {
                                                discount = 12500;
                                            } else if (matchesPriceRange(2, 20000, 20000)) {
                                                discount = 7500;
                                            }
                                        } else if (lineCount == 1) {
                                            if (matchesPriceRange(1, 59900, 79000)) {
                                                discount = 10000;
                                            } else if (matchesPriceRange(1, 49900, 67000)) {
                                                discount = 7500;
                                            } else if (matchesPriceRange(1, 36000, 52000)) {
                                                discount = 2500;
                                            } else {
                                                matchesPriceRange(1, 20000, 20000);
                                                discount = 0;
                                            }
                                        } else {
                                            discount = 0;
                                        }
                                    } else {
                                        discount = 25000;
                                    }
                                } else if (!this.cableInfo.getNetName(0, false).contains("500M")
                                        && !this.cableInfo.getNetName(0, false).contains("\ubca0\uc774\uc9c1")) {
                                    discount = 0;
                                } else if (lineCount < 4) {
                                    if (lineCount == 3) {
                                        discount = 20000;
                                    } else if (lineCount == 2) {
                                        if (matchesPriceRange(1, 59900, 79000) || matchesPriceRange(2, 49900, 67000)) {
                                            discount = 20000;
                                        } else if (matchesPriceRange(2, 36000, 52000)) {
                                            discount = 12500;
                                        } else if (matchesPriceRange(2, 20000, 20000)) {
                                            discount = 7500;
                                        } else {
                                            discount = 0;
                                        }
                                    } else if (lineCount == 1) {
                                        if (matchesPriceRange(1, 59900, 79000)) {
                                            discount = 10000;
                                        } else if (matchesPriceRange(1, 49900, 67000)) {
                                            discount = 7500;
                                        } else if (matchesPriceRange(1, 36000, 52000)) {
                                            discount = 2500;
                                        } else {
                                            matchesPriceRange(1, 20000, 20000);
                                            discount = 0;
                                        }
                                    } else {
                                        discount = 0;
                                    }
                                } else {
                                    discount = 25000;
                                }
                            } else if (lineCount < 3) {
                                if (lineCount != 2) {
                                    if (lineCount == 1) {
                                        if (matchesPriceRange(1, 59900, 79000)) {
                                            discount = 10000;
                                        } else if (matchesPriceRange(1, 49900, 67000)) {
                                            discount = 7500;
                                        } else if (matchesPriceRange(1, 36000, 52000)) {
                                            discount = 2500;
                                        } else {
                                            matchesPriceRange(1, 20000, 20000);
                                            discount = 0;
                                        }
                                    } else {
                                        discount = 0;
                                    }
                                } else if (!matchesPriceRange(1, 59900, 79000) && !matchesPriceRange(2, 49900, 67000)) {
                                    if (matchesPriceRange(2, 36000, 52000)) {
                                        discount = 12500;
                                    } else if (matchesPriceRange(2, 20000, 20000)) {
                                        discount = 7500;
                                    } else {
                                        discount = 0;
                                    }
                                } else {
                                    discount = 20000;
                                }
                            } else {
                                discount = 20000;
                            }
                            // The chosen KT discount is taken from net slot 0, floored at zero.
                            firstNetPrice = Math.max(0, this.netFinalPrices[0] - discount);
                        } else if (comboName.contains("\ud504\ub9ac\ubbf8\uc5c4") && comboName.contains("\uc2f1\uae00\uacb0\ud569") && this.discountItems[0] != null && this.cableInfo.getNetPlan(0) != null && this.discountItems[0].isPromoEligible(this.carrier, comboName) && this.cableInfo.getNetPlan(0).isAvailable(comboName)) {
                            // A selected line uses its base price, otherwise the list price. A
                            // price ending in 900 is rounded up to the next thousand; for example,
                            // 69900 becomes 70000.
                            int basePrice = this.discountItems[0].isSelected() ? this.discountItems[0].getBasePrice() : this.discountItems[0].getListPrice();
                            if (basePrice % 1000 == 900) {
                                basePrice += 100;
                            }
                            int installmentPrice = this.discountItems[0].installmentPrice(false, 24);
                            // Twenty-five percent of the price, less the 24-month installment when
                            // it is positive, truncated. For example, (70000 - 10000) * 0.25 =
                            // 15000.
                            int discount = (int) ((installmentPrice > 0 ? basePrice - installmentPrice : basePrice) * 0.25f);
                            ((ArrayList) this.lineDiscountLists.get(0)).add(new ServiceItem(comboName, discount, true, true));
                        }
                    } else if (comboName.contains("\ud55c\ubc29\uc5d0") && comboName.toUpperCase().contains("HOME")) {
                        int discount;
                        // With 1 line the discount is 10000 or 8000, depending on TV. With 2 lines
                        // it is 10000 unless the price range matches; otherwise it is 19000, plus
                        // 4000 for the faster net names. For example, 3 lines with a matching net
                        // give 23000. A line count of 0 gives nothing.
                        if (lineCount == 1) {
                            if (matchesPriceRange(1, 44000, 62000)) {
                                discount = (this.cableInfo.hasTv() && LgYoDiscount.meetsMinimum(this.cableInfo.getTvProduct())) ? 10000 : 8000;
                            } else {
                                discount = 0;
                            }
                        } else if (lineCount >= 2) {
                            discount = (lineCount == 2 && !matchesPriceRange(1, 59900, 80000)) ? 10000 : 19000;
                            if (this.cableInfo.getNetName(0, true).contains("500M") || this.cableInfo.getNetName(0, true).contains("GIGA")
                                    || this.cableInfo.getNetName(0, false).contains("\uae30\uac00")) {
                                // The break limits the extra 4000 to a single addition.
                                for (int i = 0; i < lineCount; i++) {
                                    if (matchesPriceRange(1, 59900, 80000)) {
                                        discount += 4000;
                                        break;
                                    }
                                }
                            }
                        } else {
                            discount = 0;
                        }
                        firstNetPrice = Math.max(0, this.netFinalPrices[0] - discount);
                    } else if (comboName.toUpperCase().contains("YO")) {
                        if (this.yoFirstChecked || this.yoSecondChecked) {
                            for (int i = 0; i < this.discountItems.length; i++) {
                                if (this.discountItems[i] != null) {
                                    String code = i == 0 ? this.yoFirstChecked && this.yoSecondChecked ? LgYoDiscount.CODE_BOTH : this.yoFirstChecked && !this.yoSecondChecked ? LgYoDiscount.CODE_FIRST : !this.yoFirstChecked && this.yoSecondChecked ? LgYoDiscount.CODE_SECOND : "" : this.yoFirstChecked ? LgYoDiscount.CODE_FIRST : "";
                                    if (!StringUtils.isEmpty(code)) {
                                        int yoDiscount = LgYoDiscount.lgYoDiscount(code, this.discountItems[i].isFlagged() || this.discountItems[i].isSelected(), this.discountItems[i].isSelected() ? this.discountItems[i].getBasePrice() : this.discountItems[i].getListPrice());
                                        if (i == 0) {
                                            if (this.daepyoChecked && !this.yoBonusChecked) {
                                                yoDiscount += 3000;
                                            } else if (this.yoBonusChecked && !this.daepyoChecked) {
                                                yoDiscount += 4000;
                                            } else if (this.daepyoChecked && this.yoBonusChecked) {
                                                yoDiscount += 7000;
                                            }
                                        }
                                        ((ArrayList) this.lineDiscountLists.get(i)).add(new ServiceItem("\ud55c\ubc29\uc5d0YO", yoDiscount, true, true));
                                    }
                                }
                            }
                        }
                    } else if (comboName.contains("\uc778\ud130\ub137") && comboName.toUpperCase().contains("\uac00\uc871\ub07c\ub9ac") && this.cableInfo.hasNet()) {
                        // Net slots are recomputed from the base netPrices, replacing any earlier
                        // reduction. Slots 0 and 1 go through the working copies and are recorded
                        // at the end. Slots 2 and up are written and recorded here, so
                        // getNetCount() must not exceed the slot count.
                        for (int i = 0; i < this.cableInfo.getNetCount(); i++) {
                            if (i == 0) {
                                firstNetPrice = this.netPrices[i] - this.cableInfo.getCombination().getNetDiscount();
                            } else if (i == 1) {
                                secondNetPrice = this.netPrices[i] - this.cableInfo.getCombination().getNetDiscount();
                            } else {
                                this.netFinalPrices[i] = this.netPrices[i] - this.cableInfo.getCombination().getNetDiscount();
                                addSlotItem(this.netItems, ServiceType2.NET, i, comboName, this.cableInfo.getCombination().getNetDiscount(), true, true);
                            }
                        }
                    }
                    // The recorded discounts for net slots 0 and 1 and tell slot 0 are measured
                    // from the base arrays, not from the final value each working copy started
                    // with. Only these three slots are written back, so the branches above must
                    // change other slots directly.
                    int firstNetBase = this.netPrices[0];
                    if (firstNetPrice < firstNetBase) {
                        addSlotItem(this.netItems, ServiceType2.NET, 0, comboName, firstNetBase - firstNetPrice, true, true);
                    }
                    int secondNetBase = this.netPrices[1];
                    if (secondNetPrice < secondNetBase) {
                        addSlotItem(this.netItems, ServiceType2.NET, 1, comboName, secondNetBase - secondNetPrice, true, true);
                    }
                    int tellBase = this.tellPrices[0];
                    if (tellPrice < tellBase) {
                        addSlotItem(this.tellItems, ServiceType2.TELL, 0, comboName, tellBase - tellPrice, true, true);
                    }
                    int[] finalPrices = this.netFinalPrices;
                    finalPrices[0] = firstNetPrice;
                    finalPrices[1] = secondNetPrice;
                    this.tellFinalPrices[0] = tellPrice;
                }
                // This block runs on the sale panel whether or not a combo plan exists.
                if (this.cableInfo.hasTv()) {
                    if (this.cableInfo.getMobileDiscount() > 0) {
                        int targetLine = (this.cableInfo.getComboPlan() == null || !(this.cableInfo.getComboPlan() instanceof ServicePlan) || !((ServicePlan) this.cableInfo.getComboPlan()).isActive()) ? 0 : ((ServicePlan) this.cableInfo.getComboPlan()).getSelectedIndex3();
                        if (targetLine != -1 && this.discountItems[targetLine] != null) {
                            ((ArrayList) this.lineDiscountLists.get(targetLine)).add(new ServiceItem(this.cableInfo.getMobileDiscountName(), this.cableInfo.getMobileDiscount(), true, true));
                        }
                    }
                    if (this.cableInfo.getTvDiscount() > 0 && (countActiveYogum() > 0 || (this.cableInfo.isCombined() && this.cableInfo.getCombination().getTitle().contains("\uc54c\ub730\ud55c")))) {
                        addSlotItem(this.tvItems, ServiceType2.TV, 0, this.cableInfo.getTvDiscountName(), this.cableInfo.getTvDiscount(), true, true);
                        // The TV final slot is set from the TV base price, replacing any value
                        // already there.
                        this.tvFinalPrices[0] = this.tvPrices[0] - this.cableInfo.getTvDiscount();
                    }
                }
            }
            // This runs for both panels and after the sale-only adjustments, so it sees their
            // results.
            applyDiscounts(lineCount, this.cableInfo, isSale);
            int netTotal = sumArray(this.netFinalPrices);
            int wifiTotal = sumArray(this.wifiFinalPrices);
            int tvTotal = sumArray(this.tvFinalPrices);
            int settopTotal = sumArray(this.settopFinalPrices);
            int iotPackageTotal = sumArray(this.iotPackageFinalPrices);
            int iotFeeTotal = sumArray(this.iotFeeFinalPrices);
            int iotBundledFeeTotal = sumArray(this.iotBundledFeeFinalPrices);
            int iotTerTotal = sumArray(this.iotTerFinalPrices);
            int iotBundledTerTotal = sumArray(this.iotBundledTerFinalPrices);
            int tellTotal = sumArray(this.tellFinalPrices);
            int tellWorkstationTotal = sumArray(this.tellWorkstationFinalPrices);
            int cctvTotal = sumArray(this.cctvFinalPrices);
            int cctvWithAddons = sumArray(countsOf(this.cableInfo.getCctvAddons())) + cctvTotal;
            int cctvTerTotal = sumArray(this.cctvTerFinalPrices);
            if (isSale) {
                ((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_result_title)).setText("\uacb0\ud569 \ud6c4 \uccad\uad6c\uae08\uc561");
            } else {
                ((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_result_title)).setText("\uacb0\ud569 \uc804 \uccad\uad6c\uae08\uc561");
            }
            int netCharge = calculateTotal(isSale, true, true, this.netFinalPrices, ServiceType2.NET, this.cableInfo.getNetPlans());
            int wifiCharge = calculateTotal(isSale, true, true, this.wifiFinalPrices, ServiceType2.WIFI, this.cableInfo.getWifiPlans());
            int tvCharge = calculateTotal(isSale, true, true, this.tvFinalPrices, ServiceType2.TV, this.cableInfo.getTvPlans());
            int settopCharge = calculateTotal(isSale, true, true, this.settopFinalPrices, ServiceType2.SETTOP, this.cableInfo.getSettopPlans());
            int tellCharge = calculateTotal(isSale, true, true, this.tellFinalPrices, ServiceType2.TELL, this.cableInfo.getTellPlans());
            int tellWorkstationCharge = calculateTotal(isSale, true, true, this.tellWorkstationFinalPrices, ServiceType2.TELL_WORKSTATION, this.cableInfo.getTellWorkstationPlans());
            int cctvCharge = calculateTotal(isSale, true, true, this.cctvFinalPrices, ServiceType2.CCTV, this.cableInfo.getCctvPlans());
            int cctvTerCharge = calculateTotal(isSale, true, true, this.cctvTerFinalPrices, ServiceType2.CCTV_TER, (Plan[]) this.cableInfo.getCctvTerminalPlans().toArray(new Plan[this.cableInfo.getCctvTerminalPlanCount()]));
            ArrayList iotPackageList = new ArrayList<>();
            ArrayList iotFeeList = new ArrayList<>();
            ArrayList iotBundledFeeList = new ArrayList<>();
            ArrayList iotTerList = new ArrayList<>();
            ArrayList iotBundledTerList = new ArrayList<>();
            // The lists are rebuilt on every bind. Here only a NullPointerException is swallowed.
            for (Plan2 item : (ArrayList<Plan2>) this.cableInfo.getIotItems()) {
                try {
                    if (item.getServiceType() == ServiceType2.IOT_PACKAGE) {
                        iotPackageList.add(item);
                    } else if (item.isBundled()) {
                        iotBundledFeeList.add(item);
                    } else {
                        iotFeeList.add(item);
                    }
                } catch (NullPointerException ignored) {
                }
            }
            for (Plan2 item : (ArrayList<Plan2>) this.cableInfo.getIotTerminals()) {
                try {
                    if (item.isBundled()) {
                        iotBundledTerList.add(item);
                    } else {
                        iotTerList.add(item);
                    }
                } catch (NullPointerException ignored) {
                }
            }
            int iotPackageCharge = calculateTotal(isSale, false, true, this.iotPackageFinalPrices, ServiceType2.IOT_PACKAGE, (Plan[]) iotPackageList.toArray(new Plan2[iotPackageList.size()]));
            CableData info = this.cableInfo;
            // Each panel adds its own surcharge, before or after combination.
            int iotPackageWithFee = iotPackageCharge + (isSale ? info.getIotFeeSurchargeAfter() : info.getIotFeeSurchargeBefore());
            // The charge plus surcharge gets 10% on top, capped at the IoT total. For example,
            // 10000 + 1000 gives 11000 + 1100 = 12100, and a total of 9000 shows 9000.
            int iotPackageShown = Math.min(iotPackageTotal, iotPackageWithFee + iotPackageWithFee / 10);
            ServiceType2 feeType = ServiceType2.IOT_FEE;
            int iotFeeCharge = calculateTotal(isSale, false, true, this.iotFeeFinalPrices, feeType, (Plan[]) iotFeeList.toArray(new Plan2[iotFeeList.size()]));
            int iotFeeWithFee = iotFeeCharge + (isSale ? info.getIotFeeSurchargeAfter() : info.getIotFeeSurchargeBefore());
            int iotFeeShown = Math.min(iotFeeTotal, iotFeeWithFee + iotFeeWithFee / 10);
            // The bundled IoT fee shows a tenth of its charge, capped at its total. For example,
            // 30000 shows 3000.
            int iotBundledFeeShown = Math.min(iotBundledFeeTotal,
                    calculateTotal(isSale, false, true, this.iotBundledFeeFinalPrices, feeType, (Plan[]) iotBundledFeeList.toArray(new Plan2[iotBundledFeeList.size()])) / 10);
            int iotTerCharge = calculateTotal(isSale, false, true, this.iotTerFinalPrices, feeType, (Plan[]) iotTerList.toArray(new Plan2[iotTerList.size()]));
            int iotTerWithFee = iotTerCharge + (isSale ? info.getIotTerSurchargeAfter() : info.getIotTerSurchargeBefore());
            int iotTerShown = Math.min(iotTerTotal, iotTerWithFee + iotTerWithFee / 10);
            int iotBundledTerCharge = calculateTotal(isSale, false, true, this.iotBundledTerFinalPrices, feeType, (Plan[]) iotBundledTerList.toArray(new Plan2[iotBundledTerList.size()]));
            // The bundled IoT terminal shows twice its charge, capped at its total.
            int iotBundledTerShown = Math.min(iotBundledTerTotal, iotBundledTerCharge + iotBundledTerCharge);
            int extraFee = this.cableInfo.hasExtraFee() ? 1500 : 0;
            int cardDiscountAmount = cardDiscount != null ? cardDiscount.getDiscountAmount() : 0;
            netRow.setPromoPrice(netCharge, false);
            wifiRow.setPromoPrice(wifiCharge, false);
            tvRow.setPromoPrice(tvCharge, false);
            settopRow.setPromoPrice(settopCharge, false);
            tellRow.setPromoPrice(tellCharge, false);
            tellWorkstationRow.setPromoPrice(tellWorkstationCharge, false);
            iotPackageRow.setPromoPrice(iotPackageShown, false);
            iotFeeRow.setPromoPrice(iotFeeShown, false);
            iotBundledFeeRow.setPromoPrice(iotBundledFeeShown, false);
            iotTerRow.setPromoPrice(iotTerShown, false);
            iotBundledTerRow.setPromoPrice(iotBundledTerShown, false);
            int cctvFee;
            if (isBlankCable(this.cableInfo.getCctvPlan(0))) {
                cctvFee = 0;
            } else {
                // The plan fee plus 10%, truncated. For example, 20000 becomes 22000. It appears
                // in the CCTV row only and is not part of chargeTotal.
                cctvFee = this.cableInfo.getCctvPlan(0).getMonthlyFee() + this.cableInfo.getCctvPlan(0).getMonthlyFee() / 10;
            }
            cctvRow.setPromoPrice(cctvCharge + cctvFee, false);
            cctvTerRow.setPromoPrice(cctvTerCharge, false);
            // The bundled IoT rows, the CCTV plan fee and extraFee are displayed but left out of
            // this sum.
            int chargeTotal = netCharge + wifiCharge + tvCharge + settopCharge + iotPackageShown + iotFeeShown + iotTerShown + tellCharge + tellWorkstationCharge + cctvCharge + cctvTerCharge;
            // Totals are clamped at zero after summing, so a negative slot offsets the others in
            // the same array.
            int netAmount = Math.max(0, netTotal);
            int wifiAmount = Math.max(0, wifiTotal);
            int tvAmount = Math.max(0, tvTotal);
            int settopAmount = Math.max(0, settopTotal);
            int iotPackageAmount = Math.max(0, iotPackageTotal);
            int iotFeeAmount = Math.max(0, iotFeeTotal);
            int iotBundledFeeAmount = Math.max(0, iotBundledFeeTotal);
            int iotTerAmount = Math.max(0, iotTerTotal);
            int iotBundledTerAmount = Math.max(0, iotBundledTerTotal);
            int tellAmount = Math.max(0, tellTotal);
            int tellWorkstationAmount = Math.max(0, tellWorkstationTotal);
            int cctvAmount = Math.max(0, cctvWithAddons);
            int cctvTerAmount = Math.max(0, cctvTerTotal);
            // VAT of 10% is added to the taxable part only
            int taxable = netAmount + wifiAmount + tvAmount + settopAmount + tellAmount + cctvAmount + cctvTerAmount + extraFee;
            // The phone workstation and the non-bundled IoT amounts are added without VAT, and the
            // bundled IoT amounts are not added. For example, a taxable 50000 plus 3000 untaxed
            // gives 58000.
            int grossTotal = taxable + taxable / 10 + tellWorkstationAmount + iotPackageAmount + iotFeeAmount + iotTerAmount;
            // The card discount is capped at the gross total, so the card row never shows more
            // than the bill.
            if (grossTotal - cardDiscountAmount < 0) {
                cardDiscountAmount = grossTotal;
            }
            int cardRowVisibility = 0;
            // The payable amount is floored at zero. For example, 58000 - 5000 - 60000 gives 0.
            int payable = Math.max(0, grossTotal - cardDiscountAmount - chargeTotal);
            netRow.showPrice(netAmount, true, false, this.cableInfo.hasNet());
            wifiRow.showPrice(wifiAmount, true, false, this.cableInfo.hasWifi());
            tvRow.showPrice(tvAmount, true, false, this.cableInfo.hasTv());
            settopRow.showPrice(settopAmount, true, false, this.cableInfo.hasSettop());
            extraFeeRow.showPrice(extraFee, true, false, this.cableInfo.hasExtraFee());
            tellRow.showPrice(tellAmount, true, false, this.cableInfo.hasTell());
            tellWorkstationRow.showPrice(tellWorkstationAmount, false, false, this.cableInfo.hasTellWorkstation());
            cctvRow.showPrice(cctvAmount, true, false, this.cableInfo.hasCctv());
            cctvTerRow.showPrice(cctvTerAmount, true, false, this.cableInfo.hasCctvTerminal());
            cardRow.showPrice(cardDiscountAmount, false, true, false);
            iotPackageRow.showPrice(iotPackageAmount, false, false, iotPackageCount > 0);
            iotFeeRow.showPrice(iotFeeAmount, false, false, iotFeeCount > 0);
            iotBundledFeeRow.showPrice(iotBundledFeeAmount, false, false, iotBundledFeeCount > 0);
            iotTerRow.showPrice(iotTerAmount, false, false, iotTerCount > 0);
            iotBundledTerRow.showPrice(iotBundledTerAmount, false, false, iotBundledTerCount > 0);
            wifiRow.setRootVisibility(this.cableInfo.hasWifi() ? 0 : 8);
            settopRow.setRootVisibility(this.cableInfo.hasSettop() ? 0 : 8);
            extraFeeRow.setRootVisibility(this.cableInfo.hasExtraFee() ? 0 : 8);
            tellWorkstationRow.setRootVisibility(this.cableInfo.hasTellWorkstation() ? 0 : 8);
            iotPackageRow.setRootVisibility(iotPackageCount > 0 ? 0 : 8);
            // The plain IoT fee row stays visible when it has items, and also when there are no
            // IoT package or fee items at all. For example, 0/0/0 shows it, while 2 packages and 0
            // fees hide it.
            iotFeeRow.setRootVisibility(iotPackageCount == 0 && iotFeeCount == 0 && iotBundledFeeCount == 0 || iotFeeCount > 0 ? 0 : 8);
            iotBundledFeeRow.setRootVisibility(iotBundledFeeCount > 0 ? 0 : 8);
            iotTerRow.setRootVisibility(iotTerCount > 0 ? 0 : 8);
            iotBundledTerRow.setRootVisibility(iotBundledTerCount > 0 ? 0 : 8);
            cctvTerRow.setRootVisibility(this.cableInfo.hasCctvTerminal() ? 0 : 8);
            cardRow.setRootVisibility(!this.cableInfo.hasCardDiscount() ? 8 : cardRowVisibility);
            // The total shows the same label only when every listed row shows it. The IoT package
            // and terminal rows are not part of this check.
            if (netRow.getPriceText().equals("\ubb34\ub8cc") && wifiRow.getPriceText().equals("\ubb34\ub8cc") && tvRow.getPriceText().equals("\ubb34\ub8cc")
                    && settopRow.getPriceText().equals("\ubb34\ub8cc") && iotFeeRow.getPriceText().equals("\ubb34\ub8cc")
                    && iotBundledFeeRow.getPriceText().equals("\ubb34\ub8cc") && tellRow.getPriceText().equals("\ubb34\ub8cc")
                    && tellWorkstationRow.getPriceText().equals("\ubb34\ub8cc") && cctvRow.getPriceText().equals("\ubb34\ub8cc")
                    && cctvTerRow.getPriceText().equals("\ubb34\ub8cc")) {
                view.setText("\ubb34\ub8cc");
            } else {
                // Rounded to tens unless LG free plans apply or the amount is already a multiple of 5
                view.setText(StringUtils.formatNumber("" + (this.carrier == MobileCarrier.LG && this.cableInfo.containsPlan("\ud504\ub9ac") || payable % 5 == 0 ? payable
                        : (int) (Math.round(payable / 10.0) * 10L))) + "\uc6d0");
            }
        }
    }

}
