/*
 * Builds a price summary for a cable cart, with rules that depend on the carrier, and answers
 * penalty queries against it from within an Android ViewModel restored from a SavedStateHandle.
 * The constructor reads the carrier, the cart, six per-slot amount arrays and the discount
 * settings from the handle, then calls buildSummary once and keeps the resulting PriceItem for the
 * ViewModel's lifetime. buildSummary walks the cart's main, side and bottom slot pairs and adds
 * each plan's bonus, plus a tenth, plus a capped discount from sumWithLimit. It then subtracts the
 * matching array amounts and, for some carriers, also totals subscriptions, services or IoT
 * entries. fetchDetail later passes the same cart and summary to PenaltyRepository for a given
 * month count, and Factory lets the framework create the ViewModel with its saved state.
 */
package app.cable;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import penalty.PenaltyData;
import penalty.PenaltyDiscounts;
import penalty.PenaltyTotals;

import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.CableData;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;

import app.calculation.PenaltyRepository;

import app.benefit.MobileCarrier;
import app.benefit.NetBenefitPolicy;
import app.benefit.NoBenefitPolicy;
import app.benefit.PriceItem;
import app.benefit.TieredBenefitPolicy;

/**
 * Every field is final and summary is computed once in the constructor, so later changes made to
 * the cart object are not reflected in summary or summaryValues.
 */
public final class CableViewModel extends ViewModel {
    /**
     * Sole instance of the member-less Companion; its private constructor stops other instances
     * from being made outside this class.
     */
    public static final Companion companion = new Companion();
    /**
     * Carrier read from the "telecom" key. It chooses which branch of buildSummary runs, and a
     * null carrier or one matching no branch yields a summary whose totals are all 0.
     */
    private final MobileCarrier telecomType;
    /**
     * Deduction amounts for main slots, read under the net price key. Index i is used for main
     * slot i, so the array must hold at least countMainProducts() entries or buildSummary throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] primaryCounts;
    /**
     * Second set of main-slot deductions, read under the wifi price key, with the same length rule
     * as primaryCounts.
     */
    private final int[] secondaryCounts;
    /**
     * Deductions for the left-slot pairs, read under the getTeleviPriceKey() key. The array must
     * cover countLeftSlots() entries.
     */
    private final int[] tertiaryCounts;
    /**
     * Second set of left-slot deductions, read under the settop price key, with the same length
     * rule as tertiaryCounts.
     */
    private final int[] quaternaryCounts;
    /**
     * Deductions for the bottom slots, read under the phone price key. The array must cover
     * countBottomProducts() entries.
     */
    private final int[] quinaryCounts;
    /**
     * Second set of bottom-slot deductions, read under the getDanmalPriceKey() key. Unlike the
     * other arrays, these amounts are subtracted without an added tenth.
     */
    private final int[] senaryCounts;
    private final CableData cableData;
    /**
     * Discount groups per slot kind. When null, every sumWithLimit call receives a null list and
     * contributes 0.
     */
    private final PenaltyDiscounts settings;
    /**
     * Filled in the constructor: index 0 holds calculateTotal(12) and index 1 holds
     * calculateTotal(18). Both stay 0 when summary is null.
     */
    private final int[] summaryValues;
    /**
     * Result of buildSummary for telecomType. It is null only when cableData is null.
     */
    private final PriceItem summary;

    /**
     * Fields are assigned in this order because buildSummary, called near the end, reads
     * cableData, settings and all six arrays. Moving that call above these assignments would make
     * it see null fields.
     */
    public CableViewModel(SavedStateHandle savedStateHandle) {
        this.telecomType = (MobileCarrier) savedStateHandle.get("telecom");
        this.cableData = (CableData) savedStateHandle.get("data");
        // All six array keys and the discounts key come from PenaltyCableCompareFragment's
        // companion, so whatever fills the saved state must write under those same keys.
        PenaltyCableCompareFragment.Companion compareCompanion = PenaltyCableCompareFragment.Companion;
        int[] netPriceArray = (int[]) savedStateHandle.get(compareCompanion.getNetPriceKey());
        // A missing array becomes an empty one rather than null. This lets buildSummary index it
        // without a null check, but indexing still throws if the cart has slots that the array
        // should cover.
        this.primaryCounts = netPriceArray != null ? netPriceArray : new int[0];
        int[] wifiPrices = (int[]) savedStateHandle.get(compareCompanion.getWifiPriceKey());
        this.secondaryCounts = wifiPrices != null ? wifiPrices : new int[0];
        int[] iptvPrices = (int[]) savedStateHandle.get(compareCompanion.getTeleviPriceKey());
        this.tertiaryCounts = iptvPrices != null ? iptvPrices : new int[0];
        int[] settopPrices = (int[]) savedStateHandle.get(compareCompanion.getSettopPriceKey());
        this.quaternaryCounts = settopPrices != null ? settopPrices : new int[0];
        int[] phonePrices = (int[]) savedStateHandle.get(compareCompanion.getPhonePriceKey());
        this.quinaryCounts = phonePrices != null ? phonePrices : new int[0];
        int[] borrowedPrices = (int[]) savedStateHandle.get(compareCompanion.getDanmalPriceKey());
        this.senaryCounts = borrowedPrices != null ? borrowedPrices : new int[0];
        // May be null, in which case every discount computed in buildSummary is 0.
        this.settings = (PenaltyDiscounts) savedStateHandle.get(compareCompanion.getDiscountsKey());
        this.summaryValues = new int[2];
        this.summary = buildSummary(this.telecomType);
        PriceItem localSummary = this.summary;
        if (localSummary != null) {
            // Both results come from the same summary; only the arguments 12 and 18 differ.
            this.summaryValues[0] = localSummary.calculateTotal(12);
            this.summaryValues[1] = localSummary.calculateTotal(18);
        }
    }

    /**
     * Picks one calculation branch by carrier, keeps running totals in the locals below and ends
     * in a single PriceItem whose three slot amounts are totals minus deductions. A carrier
     * matching no branch, including null, falls through with every total at 0. Returns null only
     * when cableData is null.
     */
    private final PriceItem buildSummary(MobileCarrier carrier) {
        CableData cart = this.cableData;
        if (cart == null) {
            return null;
        }
        // All totals start at 0, so any part a branch does not compute reaches PriceItem as 0. For
        // example, only the NetBenefitPolicy branch ever sets wirelessFee or subscriptionTotal.
        int mainTotal = 0;
        int subTotal = 0;
        int bottomTotal = 0;
        int subDiscount = 0;
        int bottomDiscount = 0;
        int mainDiscount = 0;
        int wirelessFee = 0;
        int subscriptionTotal = 0;
        // Stays null except in the branch that walks IoT entries; the check near the end replaces
        // it with zero totals before the PriceItem is built.
        PenaltyTotals iotTotals = null;
        // The outer else handles the two carriers that use NetBenefitPolicy. Then come, in order,
        // the TieredBenefitPolicy branch, a branch with no policy that also sums IoT and service
        // entries, and the NoBenefitPolicy branch; any other carrier skips them all.
        if (carrier != MobileCarrier.SKT && carrier != MobileCarrier.SKB) {
            if (carrier != MobileCarrier.KT) {
                if (carrier != MobileCarrier.LG) {
                    if (carrier == MobileCarrier.Hello) {
                        // On top of each main plan's own bonus, this branch adds the benefit the
                        // policy reports for that plan, plus a tenth.
                        NoBenefitPolicy benefitPolicy = new NoBenefitPolicy();
                        int mainCount = cart.countMainProducts();
                        for (int index = 0; index < mainCount; index++) {
                            Plan first = cart.getMainProduct(index);
                            Plan second = cart.getVersionProduct(index);
                            if (first != null) {
                                int base = first.getBonus();
                                // For a bonus of 1000, this adds 1000 + 100 + discount. The tenth
                                // uses integer division, so a bonus of 15 adds only 1 extra.
                                int augment = base / 10;
                                // The plan's months are passed as sumWithLimit's base amount, and
                                // true makes the first group entry count with its tenth as well.
                                int discount = sumWithLimit(this.settings != null ? this.settings.getMainDiscounts() : null, first.getMonths(), true);
                                mainTotal += base + augment + discount;
                            }
                            // getBenefit is called twice and the second result divided by ten, so
                            // a benefit of 500 contributes 550. A missing main plan contributes
                            // nothing here.
                            int primaryValue = first != null ? benefitPolicy.getBenefit(first) + (benefitPolicy.getBenefit(first) / 10) : 0;
                            int secondaryValue = 0;
                            if (second != null) {
                                int base = second.getBonus();
                                int augment = base / 10;
                                int discount = sumWithLimit(this.settings != null ? this.settings.getVersionDiscounts() : null, second.getMonths(), true);
                                secondaryValue = base + augment + discount;
                            }
                            mainTotal += primaryValue + secondaryValue;
                            // The per-index array amounts, each with an extra tenth, are collected
                            // apart from mainTotal and subtracted only when the PriceItem is
                            // built; for example, 2000 becomes a deduction of 2200.
                            int tertiaryValue = this.primaryCounts[index];
                            int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                            mainDiscount += quaternaryValue;
                            int quinaryValue = this.secondaryCounts[index];
                            mainDiscount += quinaryValue + (quinaryValue / 10);
                        }
                        // Each left-slot index pairs getRightProduct with getLeftProduct, and
                        // their discounts come from the right and left settings groups
                        // respectively.
                        int leftCount = cart.countLeftSlots();
                        for (int index = 0; index < leftCount; index++) {
                            Plan plan = cart.getRightProduct(index);
                            Plan second = cart.getLeftProduct(index);
                            if (plan != null) {
                                int base = plan.getBonus();
                                int augment = base / 10;
                                int discount = sumWithLimit(this.settings != null ? this.settings.getRightDiscounts() : null, plan.getMonths(), true);
                                subTotal += base + augment + discount;
                            }
                            if (second != null) {
                                int base = second.getBonus();
                                int augment = base / 10;
                                int discount = sumWithLimit(this.settings != null ? this.settings.getLeftDiscounts() : null, second.getMonths(), true);
                                subTotal += base + augment + discount;
                            }
                            int tertiaryValue = this.tertiaryCounts[index];
                            int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                            subDiscount += quaternaryValue;
                            int quinaryValue = this.quaternaryCounts[index];
                            subDiscount += quinaryValue + (quinaryValue / 10);
                        }
                        // Bottom slots differ: the alternate plan gets no extra tenth, and its
                        // discount is computed with primaryEnabled false.
                        int bottomCount = cart.countBottomProducts();
                        for (int index = 0; index < bottomCount; index++) {
                            Plan plan = cart.getBottomProduct(index);
                            Plan second = cart.getBottomAlt(index);
                            if (plan != null) {
                                int base = plan.getBonus();
                                int augment = base / 10;
                                int discount = sumWithLimit(this.settings != null ? this.settings.getBottomDiscounts() : null, plan.getMonths(), true);
                                bottomTotal += base + augment + discount;
                            }
                            if (second != null) {
                                int base = second.getBonus();
                                int discount = sumWithLimit(this.settings != null ? this.settings.getBottomAltDiscounts() : null, second.getMonths(), false);
                                bottomTotal += base + discount;
                            }
                            int tertiaryValue = this.quinaryCounts[index];
                            int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                            bottomDiscount += quaternaryValue;
                            // This array's amount is subtracted as is, without the tenth the other
                            // arrays get.
                            bottomDiscount += this.senaryCounts[index];
                        }
                    }
                } else {
                    // Unlike the policy branches, a main plan here adds only its bonus, its tenth
                    // and its discount, with no separate benefit amount.
                    int mainCount = cart.countMainProducts();
                    for (int index = 0; index < mainCount; index++) {
                        Plan first = cart.getMainProduct(index);
                        Plan second = cart.getVersionProduct(index);
                        if (first != null) {
                            int base = first.getBonus();
                            int augment = base / 10;
                            int discount = sumWithLimit(this.settings != null ? this.settings.getMainDiscounts() : null, first.getMonths(), true);
                            mainTotal += base + augment + discount;
                        }
                        if (second != null) {
                            int base = second.getBonus();
                            int augment = base / 10;
                            int discount = sumWithLimit(this.settings != null ? this.settings.getVersionDiscounts() : null, second.getMonths(), true);
                            mainTotal += base + augment + discount;
                        }
                        int tertiaryValue = this.primaryCounts[index];
                        int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                        mainDiscount += quaternaryValue;
                        int quinaryValue = this.secondaryCounts[index];
                        mainDiscount += quinaryValue + (quinaryValue / 10);
                    }
                    int leftCount = cart.countLeftSlots();
                    for (int index = 0; index < leftCount; index++) {
                        Plan plan = cart.getRightProduct(index);
                        Plan second = cart.getLeftProduct(index);
                        if (plan != null) {
                            int base = plan.getBonus();
                            int augment = base / 10;
                            int discount = sumWithLimit(this.settings != null ? this.settings.getRightDiscounts() : null, plan.getMonths(), true);
                            subTotal += base + augment + discount;
                        }
                        if (second != null) {
                            int base = second.getBonus();
                            int augment = base / 10;
                            int discount = sumWithLimit(this.settings != null ? this.settings.getLeftDiscounts() : null, second.getMonths(), true);
                            subTotal += base + augment + discount;
                        }
                        int tertiaryValue = this.tertiaryCounts[index];
                        int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                        subDiscount += quaternaryValue;
                        int quinaryValue = this.quaternaryCounts[index];
                        subDiscount += quinaryValue + (quinaryValue / 10);
                    }
                    int bottomCount = cart.countBottomProducts();
                    for (int index = 0; index < bottomCount; index++) {
                        Plan plan = cart.getBottomProduct(index);
                        Plan second = cart.getBottomAlt(index);
                        if (plan != null) {
                            int base = plan.getBonus();
                            int augment = base / 10;
                            int discount = sumWithLimit(this.settings != null ? this.settings.getBottomDiscounts() : null, plan.getMonths(), true);
                            bottomTotal += base + augment + discount;
                        }
                        if (second != null) {
                            int base = second.getBonus();
                            int discount = sumWithLimit(this.settings != null ? this.settings.getBottomAltDiscounts() : null, second.getMonths(), false);
                            bottomTotal += base + discount;
                        }
                        int tertiaryValue = this.quinaryCounts[index];
                        int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                        bottomDiscount += quaternaryValue;
                        bottomDiscount += this.senaryCounts[index];
                    }
                    // Subscriptions must be Plan2 objects here, or toArray into a Plan2[] throws
                    // ArrayStoreException. The NetBenefitPolicy branch instead casts the same
                    // list's elements to SohoPlan.
                    Collection subscriptions = cart.getSubscriptions();
                    Plan2[] iotEntries = (Plan2[]) subscriptions.toArray(new Plan2[0]);
                    int iotTotal = 0;
                    int iotRankSum = 0;
                    int iotDiscountSum = 0;
                    int iotDiscountRank = 0;
                    // An entry's fee is added once per qualifying item. An entry holding three
                    // items with non-zero rank2 and priority, none of kind IOT_TER, adds its fee
                    // and discount three times.
                    for (Plan2 entry : iotEntries) {
                        Iterable items = entry.getItems();
                        for (CableItem item : (Iterable<CableItem>) items) {
                            if (item == null) continue;
                            CableItem autoSelect = item;
                            if (autoSelect.getRank2() != 0 && autoSelect.getPriority() != 0 && autoSelect.getKind() != ServiceType2.IOT_TER) {
                                // The discount base here is the cart-wide
                                // getSubscriptionDiscount() rather than a plan's months, and false
                                // leaves the first group entry without its tenth.
                                int discount = sumWithLimit(this.settings != null ? this.settings.getIotDiscounts() : null, cart.getSubscriptionDiscount(), false);
                                iotTotal += entry.getFee() + discount;
                                iotRankSum += autoSelect.getLevel();
                                iotDiscountSum += autoSelect.getRank2();
                                iotDiscountRank += autoSelect.getPriority();
                            }
                        }
                    }
                    Collection services = cart.getServices();
                    Plan2[] serviceEntries = (Plan2[]) services.toArray(new Plan2[0]);
                    for (Plan2 service : serviceEntries) {
                        // Services with zero shared data or zero SMS are skipped entirely. The
                        // rest are scaled by getSortOrder(), so a fee of 10000 with discount 0 and
                        // sort order 3 adds 30000.
                        if (service.getSharedData() == 0 || service.getSms() == 0) continue;
                        // cart.getTotalCount() does not change inside the loop, so every counted
                        // service gets the same discount.
                        int discount = sumWithLimit(this.settings != null ? this.settings.getServiceDiscounts() : null, cart.getTotalCount(), false);
                        int multiplier = service.getSortOrder();
                        iotTotal += (service.getFee() + discount) * multiplier;
                        iotRankSum += service.getBonus() * multiplier;
                        iotDiscountSum += service.getSharedData() * multiplier;
                        iotDiscountRank += service.getSms() * multiplier;
                    }
                    // The four sums are passed in this order: fees, then item levels plus service
                    // bonuses, then rank2 plus shared data, then priority plus SMS.
                    iotTotals = new PenaltyTotals(iotTotal, iotRankSum, iotDiscountSum, iotDiscountRank);
                }
            } else {
                // Follows the same steps as the NoBenefitPolicy branch, with TieredBenefitPolicy
                // supplying the per-plan benefit.
                TieredBenefitPolicy tieredPolicy = new TieredBenefitPolicy();
                int mainCount = cart.countMainProducts();
                for (int index = 0; index < mainCount; index++) {
                    Plan first = cart.getMainProduct(index);
                    Plan second = cart.getVersionProduct(index);
                    if (first != null) {
                        int base = first.getBonus();
                        int augment = base / 10;
                        int discount = sumWithLimit(this.settings != null ? this.settings.getMainDiscounts() : null, first.getMonths(), true);
                        mainTotal += base + augment + discount;
                    }
                    int primaryValue = first != null ? tieredPolicy.getBenefit(first) + (tieredPolicy.getBenefit(first) / 10) : 0;
                    int secondaryValue = 0;
                    if (second != null) {
                        int base = second.getBonus();
                        int augment = base / 10;
                        int discount = sumWithLimit(this.settings != null ? this.settings.getVersionDiscounts() : null, second.getMonths(), true);
                        secondaryValue = base + augment + discount;
                    }
                    mainTotal += primaryValue + secondaryValue;
                    int tertiaryValue = this.primaryCounts[index];
                    int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                    mainDiscount += quaternaryValue;
                    int quinaryValue = this.secondaryCounts[index];
                    mainDiscount += quinaryValue + (quinaryValue / 10);
                }
                int leftCount = cart.countLeftSlots();
                for (int index = 0; index < leftCount; index++) {
                    Plan plan = cart.getRightProduct(index);
                    Plan second = cart.getLeftProduct(index);
                    if (plan != null) {
                        int base = plan.getBonus();
                        int augment = base / 10;
                        int discount = sumWithLimit(this.settings != null ? this.settings.getRightDiscounts() : null, plan.getMonths(), true);
                        subTotal += base + augment + discount;
                    }
                    if (second != null) {
                        int base = second.getBonus();
                        int augment = base / 10;
                        int discount = sumWithLimit(this.settings != null ? this.settings.getLeftDiscounts() : null, second.getMonths(), true);
                        subTotal += base + augment + discount;
                    }
                    int tertiaryValue = this.tertiaryCounts[index];
                    int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                    subDiscount += quaternaryValue;
                    int quinaryValue = this.quaternaryCounts[index];
                    subDiscount += quinaryValue + (quinaryValue / 10);
                }
                int bottomCount = cart.countBottomProducts();
                for (int index = 0; index < bottomCount; index++) {
                    Plan plan = cart.getBottomProduct(index);
                    Plan second = cart.getBottomAlt(index);
                    if (plan != null) {
                        int base = plan.getBonus();
                        int augment = base / 10;
                        int discount = sumWithLimit(this.settings != null ? this.settings.getBottomDiscounts() : null, plan.getMonths(), true);
                        bottomTotal += base + augment + discount;
                    }
                    if (second != null) {
                        int base = second.getBonus();
                        int discount = sumWithLimit(this.settings != null ? this.settings.getBottomAltDiscounts() : null, second.getMonths(), false);
                        bottomTotal += base + discount;
                    }
                    int tertiaryValue = this.quinaryCounts[index];
                    int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                    bottomDiscount += quaternaryValue;
                    bottomDiscount += this.senaryCounts[index];
                }
            }
        } else {
            // Besides the NetBenefitPolicy benefit, this branch adds a wireless fee for some left
            // plans and rounds one left-slot deduction. For one of its two carriers, it also
            // totals subscriptions and services.
            NetBenefitPolicy netPolicy = new NetBenefitPolicy();
            int mainCount = cart.countMainProducts();
            for (int index = 0; index < mainCount; index++) {
                Plan first = cart.getMainProduct(index);
                Plan second = cart.getVersionProduct(index);
                if (first != null) {
                    int base = first.getBonus();
                    int augment = base / 10;
                    int discount = sumWithLimit(this.settings != null ? this.settings.getMainDiscounts() : null, first.getMonths(), true);
                    mainTotal += base + augment + discount;
                }
                int primaryValue = first != null ? netPolicy.getBenefit(first) + (netPolicy.getBenefit(first) / 10) : 0;
                int secondaryValue = 0;
                if (second != null) {
                    int base = second.getBonus();
                    int augment = base / 10;
                    int discount = sumWithLimit(this.settings != null ? this.settings.getVersionDiscounts() : null, second.getMonths(), true);
                    secondaryValue = base + augment + discount;
                }
                mainTotal += primaryValue + secondaryValue;
                int tertiaryValue = this.primaryCounts[index];
                int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                mainDiscount += quaternaryValue;
                int quinaryValue = this.secondaryCounts[index];
                mainDiscount += quinaryValue + (quinaryValue / 10);
            }
            int leftCount = cart.countLeftSlots();
            for (int index = 0; index < leftCount; index++) {
                Plan plan = cart.getRightProduct(index);
                Plan second = cart.getLeftProduct(index);
                if (plan != null) {
                    int base = plan.getBonus();
                    int augment = base / 10;
                    int discount = sumWithLimit(this.settings != null ? this.settings.getRightDiscounts() : null, plan.getMonths(), true);
                    subTotal += base + augment + discount;
                }
                if (second != null) {
                    int base = second.getBonus();
                    // The name is upper-cased with the default locale before the substring test,
                    // so "Air" and "air" also match. The renewal is split over 36 with integer
                    // division: 72000 gives 2000, and 71999 gives 1999.
                    if (second.getName().toUpperCase(Locale.getDefault()).contains("AIR")) {
                        wirelessFee += second.getRenewal() / 36;
                    }
                    int augment = base / 10;
                    int discount = sumWithLimit(this.settings != null ? this.settings.getLeftDiscounts() : null, second.getMonths(), true);
                    subTotal += base + augment + discount;
                }
                int tertiaryValue = this.tertiaryCounts[index];
                int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                // Only this branch treats the tertiary amount this way: it is divided by ten and
                // rounded, then the result is multiplied by ten, so the value added is
                // always a multiple of 10.
                int roundedValue = kotlin.math.MathKt.roundToInt(quaternaryValue / 10.0) * 10;
                // For an array amount of 1234: 1234 + 123 = 1357, and 1357 / 10.0 = 135.7 rounds
                // to 136, so 1360 is deducted instead of 1357.
                subDiscount += roundedValue;
                int quinaryValue = this.quaternaryCounts[index];
                subDiscount += quinaryValue + (quinaryValue / 10);
            }
            int bottomCount = cart.countBottomProducts();
            for (int index = 0; index < bottomCount; index++) {
                Plan plan = cart.getBottomProduct(index);
                Plan second = cart.getBottomAlt(index);
                if (plan != null) {
                    int base = plan.getBonus();
                    int augment = base / 10;
                    int discount = sumWithLimit(this.settings != null ? this.settings.getBottomDiscounts() : null, plan.getMonths(), true);
                    bottomTotal += base + augment + discount;
                }
                if (second != null) {
                    int base = second.getBonus();
                    int discount = sumWithLimit(this.settings != null ? this.settings.getBottomAltDiscounts() : null, second.getMonths(), false);
                    bottomTotal += base + discount;
                }
                int tertiaryValue = this.quinaryCounts[index];
                int quaternaryValue = tertiaryValue + (tertiaryValue / 10);
                bottomDiscount += quaternaryValue;
                bottomDiscount += this.senaryCounts[index];
            }
            // Only one of the two carriers reaching this branch gets subscription and service
            // totals; for the other, subscriptionTotal stays 0.
            if (carrier == MobileCarrier.SKT) {
                int sohoCount = cart.getSubscriptions().size();
                for (int index = 0; index < sohoCount; index++) {
                    // Elements are cast to SohoPlan here and to BorrowPlan below, so for this
                    // carrier the cart's lists must hold those types or the cast throws
                    // ClassCastException. Null and hidden entries add nothing.
                    SohoPlan subscription = (SohoPlan) cart.getSubscriptions().get(index);
                    if (subscription == null || subscription.isHidden()) continue;
                    // Worked case: renewal 30000, extra amount 5000, discount 0 and sort order 2
                    // add (30000 - 5000 + 0) * 2 = 50000.
                    int baseFee = subscription.getRenewal() - subscription.getExtraAmount();
                    // Unlike the slot loops, false is passed here, so the first group entry is
                    // compared without its tenth.
                    int discount = sumWithLimit(this.settings != null ? this.settings.getSubscriptionDiscounts() : null, subscription.getMonths(), false);
                    subscriptionTotal += (baseFee + discount) * subscription.getSortOrder();
                }
                int serviceCount = cart.getServices().size();
                for (int index = 0; index < serviceCount; index++) {
                    BorrowPlan service = (BorrowPlan) cart.getServices().get(index);
                    if (service == null || service.isHidden()) continue;
                    int baseFee = service.getRenewal() - service.getExtraAmount();
                    int discount = sumWithLimit(this.settings != null ? this.settings.getServiceDiscounts() : null, service.getMonths(), false);
                    subscriptionTotal += (baseFee + discount) * service.getSortOrder();
                }
                // The same subscription discount groups given to sumWithLimit above are walked
                // again here. Their entries are added raw, with no tenth and outside
                // sumWithLimit's cap.
                PenaltyDiscounts discounts = this.settings;
                if (discounts != null) {
                    Iterable groups = discounts.getSubscriptionDiscounts();
                    if (groups != null) {
                        // Only the second entry of each group is added.
                        for (List group : (Iterable<List>) groups) {
                            Iterator iterator = group.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                Object element = iterator.next();
                                // The counter can only go negative by wrapping past
                                // Integer.MAX_VALUE, and in that case Kotlin's throwIndexOverflow
                                // throws.
                                if (index < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                }
                                ServiceItem item = (ServiceItem) element;
                                if (index == 1) {
                                    subscriptionTotal += item.getCount();
                                }
                                index++;
                            }
                        }
                    }
                }
            }
        }
        // Replaced with zeros so that PriceItem always receives totals, whichever branch ran.
        if (iotTotals == null) {
            iotTotals = new PenaltyTotals(0, 0, 0, 0);
        }
        // Each slot amount is its total minus its deductions. It is negative whenever the array
        // amounts exceed the bonuses, benefits and discounts for that slot kind.
        PriceItem summaryItem = new PriceItem(carrier, mainTotal - mainDiscount, subTotal - subDiscount, bottomTotal - bottomDiscount, subscriptionTotal, wirelessFee, iotTotals);
        return summaryItem;
    }

    // Returns the first item's amount of the last group when the other items add up to more than it,
    // otherwise the base amount plus a tenth.
    private final int sumWithLimit(List<? extends List<ServiceItem>> groups, int baseAmount, boolean primaryEnabled) {
        // A null list yields 0. An empty list instead yields baseAmount plus a tenth, since
        // fallback and extraSum both stay 0 and 0 > 0 is false.
        if (groups == null) {
            return 0;
        }
        // Integer tenth, so a baseAmount of 24 gives 24 + 2 = 26.
        int baseWithExtra = baseAmount + (baseAmount / 10);
        int extraSum = 0;
        int fallback = 0;
        // fallback is overwritten by each group's first entry, while extraSum runs over all
        // groups. For [[1000, 300], [500, 700]] with primaryEnabled true: fallback 1100 and
        // extraSum 330, then fallback 550 and extraSum 1100; since 1100 > 550, the method returns
        // 550.
        for (List<ServiceItem> group : groups) {
            int index = 0;
            for (Object element : group) {
                // Reached only if the per-group counter wraps past Integer.MAX_VALUE.
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                }
                ServiceItem item = (ServiceItem) element;
                if (index == 0) {
                    // With primaryEnabled false the first entry is taken as is, so a count of 1000
                    // gives 1000 instead of 1100.
                    fallback = primaryEnabled ? item.getCount() + (item.getCount() / 10) : item.getCount();
                } else {
                    extraSum += item.getCount() + (item.getCount() / 10);
                }
                index++;
            }
        }
        // Equal sums also return baseWithExtra, so the first entry's amount is used only when the
        // other entries strictly exceed it.
        return extraSum > fallback ? fallback : baseWithExtra;
    }

    /**
     * Returns only the last PenaltyData of the list the repository builds for this cart and
     * summary. months is passed straight through and the other literal arguments are fixed. A null
     * cart yields an all-zero PenaltyData without calling the repository.
     */
    public final PenaltyData fetchDetail(int months) {
        CableData cart = this.cableData;
        if (cart == null) {
            return new PenaltyData(0, 0, 0, 0, 0);
        }
        // Because summary is null only when cableData is null, it is non-null on this path.
        List results = PenaltyRepository.buildPenaltyList(cart, this.summary, 1, months, this.telecomType, 0, 0, 0, 0, new ArrayList());
        // CollectionsKt.last throws NoSuchElementException if the repository returns an empty
        // list.
        return (PenaltyData) kotlin.collections.CollectionsKt.last(results);
    }

    public final CableData getCableData() {
        return this.cableData;
    }

    /**
     * Computed once in the constructor, so every call returns the same PriceItem.
     */
    public final PriceItem getSummary() {
        return this.summary;
    }

    public final MobileCarrier getTelecomType() {
        return this.telecomType;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Lets a SavedStateRegistryOwner create this ViewModel with a SavedStateHandle seeded from
     * bundle, which must carry the keys the constructor reads.
     */
    public static final class Factory extends AbstractSavedStateViewModelFactory {
        public Factory(SavedStateRegistryOwner owner, Bundle bundle) {
            super(owner, bundle);
        }

        @Override
        protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
            // key and modelClass are ignored and the result is cast unchecked, so requesting any
            // other ViewModel class from this factory fails only where the returned object is used
            // as that class.
            return (T) new CableViewModel(handle);
        }
    }
}
