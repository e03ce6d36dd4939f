/*
 * Computes promotion end dates, billing reset dates and prorated charge amounts for a subscription
 * that carries a list of DiscountInfo promotions. The date helpers never change the Calendar they
 * are given: they work on a fresh copy, then move it by the promotion's join type, unit and count.
 * The selection helpers pick the promotion that applies: the one ending earliest, the first one
 * reaching a target month string, or the JOIN_DAY one that follows it. The public amount methods
 * combine these with calculateAmount and calculateAmountInternal, which prorate a count by days
 * and round down to tens for carriers other than MMobile. Target strings are read by character
 * position, and no state is kept between calls.
 */
package promotion;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.benefit.MobileCarrier;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import app.plan2.TagItem;
import app.plan2.Subscription2;

import discount.DiscountInfo;
import discount.DetailRow;
import discount.JoinType;
import discount.PeriodUnit;

import app.api2.ProductListParser2;

import kotlin.comparisons.ComparisonsKt;

/**
 * Abstract and made of static methods only, so it is used without any instance.
 */
public abstract class PromotionKt {
    /**
     * Public wrapper over calculateEndDate, used by the comparator in mergeSortedPromotions.
     */
    public static final Calendar getEndDate(DiscountInfo discountInfo, Calendar calendar) {
        return calculateEndDate(discountInfo, calendar);
    }

    /**
     * Builds month and day offsets from the promotion count. JOIN_MONTH promotions get an offset
     * one less than the count, and other join types get two less for MONTH and COUNT. KEEP sets
     * both offsets to -1 under either join type. Fields that a branch does not set keep whatever
     * value a new TagItem starts with.
     */
    public static final TagItem getDateOffsets(DiscountInfo promotionData) {
        Intrinsics.checkNotNullParameter(promotionData, "promotionData");
        TagItem dateOffsets = new TagItem();
        int count = promotionData.getCount();
        // Example: JOIN_MONTH with unit MONTH and count 3 sets months to 2, while the same count
        // under another join type sets months to 1.
        if (promotionData.getType() == JoinType.JOIN_MONTH) {
            switch (promotionData.getUnit()) {
                case MONTH:
                    dateOffsets.setMonths(count - 1);
                    break;
                case DAY:
                    dateOffsets.setDate(count - 1);
                    break;
                case COUNT:
                    dateOffsets.setMonths(count - 1);
                    break;
                case KEEP:
                    dateOffsets.setMonths(-1);
                    dateOffsets.setDate(-1);
                    break;
            }
        } else {
            switch (promotionData.getUnit()) {
                case MONTH:
                    dateOffsets.setMonths(count - 2);
                    break;
                case DAY:
                    dateOffsets.setMonths(-1);
                    dateOffsets.setDate(count - 1);
                    break;
                case COUNT:
                    dateOffsets.setMonths(count - 2);
                    break;
                case KEEP:
                    dateOffsets.setMonths(-1);
                    dateOffsets.setDate(-1);
                    break;
            }
        }
        return dateOffsets;
    }

    /**
     * Derives the last day of a promotion from a start calendar. For JOIN_MONTH, MONTH or COUNT
     * moves count months ahead to that month's last day, and DAY counts count days from the first
     * of the next month. For other join types, MONTH or COUNT moves count-1 months ahead to the
     * month end, and DAY counts count days including the start day. KEEP matches no case and
     * returns the start date unchanged. From 10 March: JOIN_MONTH MONTH 2 gives 31 May, other
     * MONTH 2 gives 30 April, JOIN_MONTH DAY 5 gives 5 April, other DAY 5 gives 14 March.
     */
    private static final Calendar calculateEndDate(DiscountInfo discountInfo, Calendar calendar) {
        Calendar endDate = Calendar.getInstance();
        // Copies the date and time down to the second into a fresh Calendar, so the caller's
        // calendar is never modified.
        endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        if (discountInfo.getType() == JoinType.JOIN_MONTH) {
            switch (discountInfo.getUnit()) {
                case MONTH:
                    endDate.add(Calendar.MONTH, discountInfo.getCount());
                    // add clamps the day first, so 31 January plus one month lands in February and
                    // is then moved to February's true last day.
                    endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case DAY:
                    endDate.add(Calendar.MONTH, 1);
                    endDate.set(Calendar.DAY_OF_MONTH, 1);
                    endDate.add(Calendar.DAY_OF_MONTH, discountInfo.getCount() - 1);
                    break;
                case COUNT:
                    endDate.add(Calendar.MONTH, discountInfo.getCount());
                    endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
            }
        } else {
            switch (discountInfo.getUnit()) {
                case MONTH:
                    endDate.add(Calendar.MONTH, discountInfo.getCount() - 1);
                    endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case DAY:
                    endDate.add(Calendar.DAY_OF_MONTH, discountInfo.getCount() - 1);
                    break;
                case COUNT:
                    endDate.add(Calendar.MONTH, discountInfo.getCount() - 1);
                    endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
            }
        }
        Intrinsics.checkNotNullExpressionValue(endDate, "getInstance().apply {\n  \u2026-> Unit\n        }\n    }\n}");
        return endDate;
    }

    /**
     * Derives the date on which the plan's period restarts, from the plan's month and date fields.
     * Months 0 with date -1 gives the first of the next month, and months 0 with date 6 gives the
     * 7th of the next month. Any positive months value gives the first of the month months+1
     * ahead, so 10 March with months 2 gives 1 June. Every other case just adds date days to the
     * given day.
     */
    private static final Calendar calculateResetDate(Subscription2 subscription2, Calendar calendar) {
        Calendar resetDate = Calendar.getInstance();
        // The time of day is dropped here but kept by calculateEndDate. An end date on the same
        // day as the reset date therefore normally compares as after it in
        // calculateLastDateAmount.
        resetDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        if (subscription2.getPlan().getMonths() == 0 && subscription2.getPlan().getDate() == -1) {
            resetDate.add(Calendar.MONTH, 1);
            resetDate.set(Calendar.DAY_OF_MONTH, 1);
        } else if (subscription2.getPlan().getMonths() == 0 && subscription2.getPlan().getDate() == 6) {
            resetDate.add(Calendar.MONTH, 1);
            resetDate.set(Calendar.DAY_OF_MONTH, 1);
            resetDate.add(Calendar.DAY_OF_MONTH, subscription2.getPlan().getDate());
        } else if (subscription2.getPlan().getMonths() > 0) {
            resetDate.add(Calendar.MONTH, 1);
            resetDate.add(Calendar.MONTH, subscription2.getPlan().getMonths());
            resetDate.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            resetDate.add(Calendar.DAY_OF_MONTH, subscription2.getPlan().getDate());
        }
        Intrinsics.checkNotNullExpressionValue(resetDate, "getInstance().apply {\n  \u2026yValue)\n        }\n    }\n}");
        return resetDate;
    }

    /**
     * Keeps the first DetailRow for each key and value pair, in input order; an empty list gives
     * an empty list.
     */
    public static final List removeDuplicates(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            Object obj = null;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            DetailRow detailRow = (DetailRow) next;
            // HashSet.add returns false for a pair already seen, which leaves obj null and skips
            // later duplicates. The pair relies on the equals of key and value.
            if (hashSet.add(new Pair(detailRow.getKey(), detailRow.getValue()))) {
                obj = next;
            }
            if (obj != null) {
                arrayList.add(next);
            }
        }
        return CollectionsKt.toList(arrayList);
    }

    /**
     * Returns the first promotion whose unit is KEEP, or null when there is none or the list is
     * empty.
     */
    public static final DiscountInfo findKeepPromotion(List promotionDataList) {
        Object next;
        Intrinsics.checkNotNullParameter(promotionDataList, "promotionDataList");
        Iterator it = promotionDataList.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((DiscountInfo) next).getUnit() == PeriodUnit.KEEP) {
                break;
            }
        }
        return (DiscountInfo) next;
    }

    /**
     * Returns the count as it is for PRE_MONTH and PRE_DAY subscriptions, and prorates it for
     * every other type. Callers choose periodDays and billedDays to charge part of a month.
     * Truncation by the int cast and by integer division runs toward zero, so 12345 becomes 12340
     * for carriers other than MMobile.
     */
    public static final int calculateAmount(Subscription2 data, MobileCarrier telecom, double periodDays, double billedDays) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(telecom, "telecom");
        int amount;
        if (data.getType() != ProductListParser2.PrepaidPeriod.PRE_MONTH && data.getType() != ProductListParser2.PrepaidPeriod.PRE_DAY) {
            // Prorates the count by billedDays / periodDays and truncates. A count of 30000 with
            // periodDays = 30 and billedDays = 10 gives 10000. With periodDays of zero a positive
            // count casts to Integer.MAX_VALUE.
            amount = (int) (data.getCount() / periodDays * billedDays);
            // Other carriers round down to the nearest 10
            if (telecom != MobileCarrier.MMobile) {
                amount = amount / 10 * 10;
            }
        } else {
            amount = data.getCount();
        }
        return amount;
    }

    /**
     * Does the same proration and rounding as calculateAmount, but without the prepaid shortcut.
     * Prepaid subscriptions are prorated here too, which is why the branches for PRE_DAY and other
     * prepaid types call this one.
     */
    private static final int calculateAmountInternal(Subscription2 subscription2, MobileCarrier mobileCarrier, double periodDays, double billedDays) {
        int count = (int) (subscription2.getCount() / periodDays * billedDays);
        return mobileCarrier != MobileCarrier.MMobile ? count / 10 * 10 : count;
    }

    /**
     * Returns the base count when there are no items. Otherwise an item qualifies if its indexes
     * contain yogumjeIdx or are empty, and only while the list holds some KEEP promotion. The loop
     * never breaks, so the last qualifying item supplies the amount; with no KEEP promotion in the
     * list, the base count is returned.
     */
    public static final int getPromotionPrice(String yogumjeIdx, Subscription2 bugaServiceData) {
        Intrinsics.checkNotNullParameter(yogumjeIdx, "yogumjeIdx");
        Intrinsics.checkNotNullParameter(bugaServiceData, "bugaServiceData");
        if (!bugaServiceData.hasItems()) {
            return bugaServiceData.getCount();
        }
        Iterable<DiscountInfo> items = bugaServiceData.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "bugaServiceData.promotionDataList");
        DiscountInfo discountInfo = null;
        for (DiscountInfo it : items) {
            if (it.getIndexes().contains(yogumjeIdx) || it.getIndexes().isEmpty()) {
                DiscountInfo keepPromotion = findKeepPromotion(bugaServiceData.getItems());
                if (keepPromotion != null && keepPromotion.getUnit() == PeriodUnit.KEEP) {
                    discountInfo = it;
                }
            }
        }
        return discountInfo != null ? discountInfo.getAmount() : bugaServiceData.getCount();
    }

    /**
     * Returns only a month number, since parseInt reads "03" as 3. A string too short for the
     * chosen slice throws StringIndexOutOfBoundsException, and non-digit text throws
     * NumberFormatException.
     */
    private static final int parseYearMonth(String str) {
        String monthText;
        // With a year marker the month follows the two-digit year, otherwise it leads the string
        if (StringUtils.contains$default(str, "\ub144", false, 2, null)) {
            monthText = str.substring(4, 6);
            Intrinsics.checkNotNullExpressionValue(monthText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        } else {
            monthText = str.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(monthText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return Integer.parseInt(monthText);
    }

    /**
     * Walks the promotions in list order and returns the first one whose end date, measured from
     * the calendar, does not fall before the target month. If none qualifies it returns the last
     * element, or null for an empty list. Example from 10 March 2024 with target "05" and no
     * marker: an end of 30 April is skipped (4 < 5), and a later entry ending 30 June is chosen.
     */
    private static final DiscountInfo findPromotionForDate(List list, Calendar calendar, String str) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        Object obj = null;
        boolean hasYearMarker = StringUtils.contains$default(str, "\ub144", false, 2, null);
        // Taken for every call, but compared only when the marker character is present.
        String targetYear = str.substring(0, 2);
        Intrinsics.checkNotNullExpressionValue(targetYear, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            DiscountInfo discountInfo = (DiscountInfo) next;
            Intrinsics.checkNotNullExpressionValue(startDate, "calendar");
            Calendar endDate = calculateEndDate(discountInfo, startDate);
            if (hasYearMarker) {
                // The last two digits of a four-digit year, so 2025 gives "25".
                String endYear = String.valueOf(endDate.get(Calendar.YEAR)).substring(2, 4);
                Intrinsics.checkNotNullExpressionValue(endYear, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                // The years are compared as text and must match exactly. A promotion ending in an
                // earlier or later year is skipped even when its month is late enough.
                if (!Intrinsics.areEqual(targetYear, endYear) || parseYearMonth(str) > endDate.get(Calendar.MONTH) + 1) {
                    continue;
                }
            } else if (parseYearMonth(str) > endDate.get(Calendar.MONTH) + 1) {
                continue;
            }
            obj = next;
            break;
        }
        DiscountInfo found = (DiscountInfo) obj;
        return found == null ? (DiscountInfo) CollectionsKt.lastOrNull(list) : found;
    }

    /**
     * Looks only at the element right after the promotion. It returns null when that element is
     * not JOIN_DAY or when the promotion is last. If the promotion is not in the list, indexOf
     * gives -1 and the first element is examined instead.
     */
    private static final DiscountInfo findNextJoinDayPromotion(DiscountInfo discountInfo, List list) {
        DiscountInfo nextPromotion = (DiscountInfo) CollectionsKt.getOrNull(list, list.indexOf(discountInfo) + 1);
        if (nextPromotion == null || nextPromotion.getType() != JoinType.JOIN_DAY) {
            return null;
        }
        return nextPromotion;
    }

    /**
     * Any JOIN_MONTH KEEP promotion means the full base count is charged. Otherwise the
     * earliest-ending promotion decides the amount, and -1 is returned when findEarliestPromotion
     * finds none, such as for an empty list. The charge then branches by prepaid type: NONE
     * prorates, PRE_MONTH and PRE_DAY charge whole amounts, and any other type gives 0.
     */
    public static final int calculatePaymentAmount(Subscription2 bugaServiceData, MobileCarrier telecom, double periodDays, double billedDays, Calendar currentCal) {
        Intrinsics.checkNotNullParameter(bugaServiceData, "bugaServiceData");
        Intrinsics.checkNotNullParameter(telecom, "telecom");
        Intrinsics.checkNotNullParameter(currentCal, "currentCal");
        List items = bugaServiceData.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "bugaServiceData.promotionDataList");
        if (hasJoinMonthKeep(items)) {
            return bugaServiceData.getCount();
        }
        // Starting at index 1 means the first candidate is not compared with itself.
        DiscountInfo earliestPromotion = findEarliestPromotion(items, currentCal, 1);
        if (earliestPromotion == null) {
            return -1;
        }
        // A Subscription2 built from the original with the promotion amount as its count. Passing
        // it to calculateAmount prorates the promotional price instead of the base one.
        Subscription2 subscription2 = new Subscription2(bugaServiceData);
        subscription2.setCount(earliestPromotion.getAmount());
        if (bugaServiceData.getType() == ProductListParser2.PrepaidPeriod.NONE) {
            if (earliestPromotion.getType() == JoinType.JOIN_MONTH) {
                if (earliestPromotion.getUnit() == PeriodUnit.KEEP) {
                    return bugaServiceData.getCount();
                }
                // A JOIN_MONTH promotion that is not KEEP is charged at the prorated base count,
                // not the promotion amount.
                return calculateAmount(bugaServiceData, telecom, periodDays, billedDays);
            }
            switch (earliestPromotion.getUnit()) {
                case MONTH:
                    return calculateAmount(subscription2, telecom, periodDays, billedDays);
                case DAY: {
                    // The promotion's day count is laid onto the billed days. With periodDays = 30,
                    // billedDays = 20 and count = 5, promotionEnd = 15 and remaining = 15, so five
                    // promotion days are followed by 15 days at the base rate.
                    double promotionEnd = periodDays - billedDays + earliestPromotion.getCount();
                    double remaining = periodDays - promotionEnd;
                    // When the promotion covers every billed day, the promotion amount is prorated
                    // over its own day count for the billed days.
                    if (promotionEnd >= periodDays) {
                        return calculateAmount(subscription2, telecom, earliestPromotion.getCount(), billedDays);
                    }
                    // Prorating the promotion amount over its own day count for all of those days
                    // gives the whole promotion amount, apart from rounding to tens.
                    int promotionAmount = calculateAmount(subscription2, telecom, earliestPromotion.getCount(), earliestPromotion.getCount());
                    // Continuing the example, a base count of 30000 over 30 days for the 15
                    // remaining days adds 15000 to the promotion amount.
                    return calculateAmount(bugaServiceData, telecom, periodDays, remaining) + promotionAmount;
                }
                default:
                    return calculateAmount(subscription2, telecom, periodDays, billedDays);
            }
        }
        ProductListParser2.PrepaidPeriod prepaidPeriod = bugaServiceData.getType();
        if (prepaidPeriod == ProductListParser2.PrepaidPeriod.PRE_MONTH) {
            // A prepaid month charges the base count for JOIN_MONTH promotions and the promotion
            // amount otherwise, with no proration.
            return earliestPromotion.getType() == JoinType.JOIN_MONTH ? bugaServiceData.getCount() : earliestPromotion.getAmount();
        }
        if (prepaidPeriod == ProductListParser2.PrepaidPeriod.PRE_DAY) {
            return earliestPromotion.getAmount();
        }
        return 0;
    }

    /**
     * Prices the month named by targetDate using the promotion picked by findPromotionForDate. It
     * also needs that promotion's end date, whether the target is within its period, whether the
     * period ends in the target month, and the JOIN_DAY promotion that follows it. The three
     * blocks for NONE, PRE_DAY and the other types share one shape. MONTH and COUNT charge the
     * promotion amount while within the period and the base count after it, and KEEP always
     * charges the promotion amount. DAY splits the month only when the promotion ends inside the
     * target month.
     */
    public static final int calculateAmountForDate(Subscription2 bugaServiceData, MobileCarrier telecom, Calendar currentCal, String targetDate) {
        Subscription2 subscription2;
        Intrinsics.checkNotNullParameter(bugaServiceData, "bugaServiceData");
        Intrinsics.checkNotNullParameter(telecom, "telecom");
        Intrinsics.checkNotNullParameter(currentCal, "currentCal");
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        List items = bugaServiceData.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "bugaServiceData.promotionDataList");
        DiscountInfo promotion = findPromotionForDate(items, currentCal, targetDate);
        boolean withinPeriod = isWithinPeriod(promotion, currentCal, targetDate);
        boolean endsInTargetMonth = matchesEndMonth(promotion, currentCal, targetDate);
        DiscountInfo nextJoinDayPromotion = findNextJoinDayPromotion(promotion, items);
        Subscription2 promotionSubscription = new Subscription2(bugaServiceData);
        promotionSubscription.setCount(promotion.getAmount());
        Calendar endDate = calculateEndDate(promotion, currentCal);
        if (bugaServiceData.getType() == ProductListParser2.PrepaidPeriod.NONE) {
            switch (promotion.getUnit()) {
                case MONTH:
                case COUNT:
                    return withinPeriod ? promotion.getAmount() : bugaServiceData.getCount();
                case DAY: {
                    if (!withinPeriod) {
                        return bugaServiceData.getCount();
                    }
                    if (!endsInTargetMonth) {
                        return promotion.getAmount();
                    }
                    // Prorates the promotion amount over its own day count for the days up to the
                    // end day. Example: amount 5000, count 10, end day 14 gives 7000.
                    int promotionAmount = calculateAmount(promotionSubscription, telecom, promotion.getCount(), endDate.get(Calendar.DAY_OF_MONTH));
                    // The days after the end are charged at the next JOIN_DAY promotion's amount
                    // when one follows, otherwise at the base count.
                    if (nextJoinDayPromotion != null) {
                        subscription2 = new Subscription2(bugaServiceData);
                        subscription2.setCount(nextJoinDayPromotion.getAmount());
                    } else {
                        subscription2 = bugaServiceData;
                    }
                    // Continuing the example in a 30-day month with base 30000, the 16 days after
                    // day 14 add 16000, giving 23000.
                    return calculateAmount(subscription2, telecom, endDate.getActualMaximum(Calendar.DAY_OF_MONTH), endDate.getActualMaximum(Calendar.DAY_OF_MONTH) - endDate.get(Calendar.DAY_OF_MONTH)) + promotionAmount;
                }
                case KEEP:
                    return promotion.getAmount();
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        if (bugaServiceData.getType() == ProductListParser2.PrepaidPeriod.PRE_DAY) {
            switch (promotion.getUnit()) {
                case MONTH:
                case COUNT:
                    return withinPeriod ? promotion.getAmount() : bugaServiceData.getCount();
                case DAY: {
                    if (!withinPeriod) {
                        return bugaServiceData.getCount();
                    }
                    if (!endsInTargetMonth) {
                        return promotion.getAmount();
                    }
                    // An end day earlier in the month than today charges nothing.
                    int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
                    int endDay = endDate.get(Calendar.DAY_OF_MONTH);
                    if (currentDay > endDay) {
                        return 0;
                    }
                    // iAbs counts today through the end day inclusive, and iAbs2 counts the other
                    // days of the month. Their sum is the month length: with today 10, end 14 and
                    // 31 days, that is 5 + 26 = 31.
                    int iAbs = Math.abs(endDay - currentDay) + 1;
                    int iAbs2 = Math.abs(endDate.getActualMaximum(Calendar.DAY_OF_MONTH) - endDay + (currentDay - 1));
                    double totalDays = iAbs + iAbs2;
                    // calculateAmountInternal is needed because calculateAmount would skip
                    // proration for PRE_DAY.
                    int promotionAmount = calculateAmountInternal(promotionSubscription, telecom, totalDays, iAbs);
                    if (nextJoinDayPromotion != null) {
                        subscription2 = new Subscription2(bugaServiceData);
                        subscription2.setCount(nextJoinDayPromotion.getAmount());
                    } else {
                        subscription2 = bugaServiceData;
                    }
                    return calculateAmountInternal(subscription2, telecom, totalDays, iAbs2) + promotionAmount;
                }
                case KEEP:
                    return promotion.getAmount();
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Covers PRE_MONTH and any other type, again through calculateAmountInternal so the
        // prepaid shortcut does not apply.
        switch (promotion.getUnit()) {
            case MONTH:
            case COUNT:
                return withinPeriod ? promotion.getAmount() : bugaServiceData.getCount();
            case DAY: {
                if (!withinPeriod) {
                    return bugaServiceData.getCount();
                }
                if (!endsInTargetMonth) {
                    return promotion.getAmount();
                }
                // Both parts are prorated over the end month's length. Example with 30 days, end
                // day 12, promotion amount 9000 and base 30000: the promotion gives 3600 and the
                // 18 later days give 18000.
                int promotionAmount = calculateAmountInternal(promotionSubscription, telecom, endDate.getActualMaximum(Calendar.DAY_OF_MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                if (nextJoinDayPromotion != null) {
                    subscription2 = new Subscription2(bugaServiceData);
                    subscription2.setCount(nextJoinDayPromotion.getAmount());
                } else {
                    subscription2 = bugaServiceData;
                }
                return calculateAmountInternal(subscription2, telecom, endDate.getActualMaximum(Calendar.DAY_OF_MONTH), endDate.getActualMaximum(Calendar.DAY_OF_MONTH) - endDate.get(Calendar.DAY_OF_MONTH)) + promotionAmount;
            }
            case KEEP:
                return promotion.getAmount();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Prices the period that closes at the plan's reset date, picking the promotion by lastDate.
     * There are three outcomes: the promotion ends before the reset date, after it, or at the same
     * instant. Proration mostly uses the reset month's length as the divisor. A reset on 1 April,
     * for example, divides by 30 and often bills a single day.
     */
    public static final int calculateLastDateAmount(Subscription2 bugaServiceData, MobileCarrier telecom, Calendar currentCalendar, String lastDate) {
        Intrinsics.checkNotNullParameter(bugaServiceData, "bugaServiceData");
        Intrinsics.checkNotNullParameter(telecom, "telecom");
        Intrinsics.checkNotNullParameter(currentCalendar, "currentCalendar");
        Intrinsics.checkNotNullParameter(lastDate, "lastDate");
        List items = bugaServiceData.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "bugaServiceData.promotionDataList");
        DiscountInfo promotion = findPromotionForDate(items, currentCalendar, lastDate);
        Subscription2 subscription2 = new Subscription2(bugaServiceData);
        subscription2.setCount(promotion.getAmount());
        Calendar endDate = calculateEndDate(promotion, currentCalendar);
        Calendar resetDate = calculateResetDate(bugaServiceData, currentCalendar);
        if (endDate.before(resetDate)) {
            // Past the promotion's period, a KEEP promotion gives the prepaid-day subscriber the
            // full promotion amount, or 0 when the end day lies after the reset day. Other
            // subscribers get the promotion prorated to the reset day, and non-KEEP promotions
            // prorate the base count instead.
            if (!isWithinPeriod(promotion, currentCalendar, lastDate)) {
                if (promotion.getUnit() == PeriodUnit.KEEP) {
                    if (bugaServiceData.getType() == ProductListParser2.PrepaidPeriod.PRE_DAY) {
                        return endDate.get(Calendar.DAY_OF_MONTH) <= resetDate.get(Calendar.DAY_OF_MONTH) ? subscription2.getCount() : 0;
                    }
                    return calculateAmount(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH));
                }
                return calculateAmount(bugaServiceData, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH));
            }
            if (bugaServiceData.getType() == ProductListParser2.PrepaidPeriod.NONE) {
                if (promotion.getUnit() == PeriodUnit.KEEP) {
                    return calculateAmount(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH));
                }
                // The promotion is charged for the days up to its end day. The base count covers
                // the days from there to the reset day, or to the month end when the reset day
                // comes earlier in the month. Example with 30 days, end day 20, reset day 1 and
                // promotion amount 6000: 4000 plus 10000 from base 30000.
                return calculateAmount(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), endDate.get(Calendar.DAY_OF_MONTH)) + calculateAmount(bugaServiceData, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), (resetDate.get(Calendar.DAY_OF_MONTH) < endDate.get(Calendar.DAY_OF_MONTH) ? resetDate.getActualMaximum(Calendar.DAY_OF_MONTH) : resetDate.get(Calendar.DAY_OF_MONTH)) - endDate.get(Calendar.DAY_OF_MONTH));
            }
            if (bugaServiceData.getType() == ProductListParser2.PrepaidPeriod.PRE_DAY) {
                int i = endDate.get(Calendar.DAY_OF_MONTH) - currentCalendar.get(Calendar.DAY_OF_MONTH);
                // Nothing is charged once today is past the reset day. Otherwise the promotion
                // covers today through the end day, and the base count covers the gap between the
                // end and reset days.
                return currentCalendar.get(Calendar.DAY_OF_MONTH) > resetDate.get(Calendar.DAY_OF_MONTH) ? 0 : calculateAmountInternal(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), Math.abs(i) + 1) + 0 + calculateAmountInternal(bugaServiceData, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), Math.abs(resetDate.get(Calendar.DAY_OF_MONTH) - endDate.get(Calendar.DAY_OF_MONTH)));
            }
            // The base part runs to the month end unless the unit is DAY and the plan's date is
            // not -1, in which case it stops at the reset day.
            return calculateAmountInternal(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), endDate.get(Calendar.DAY_OF_MONTH)) + ((promotion.getUnit() != PeriodUnit.DAY || bugaServiceData.getPlan().getDate() == -1) ? calculateAmountInternal(bugaServiceData, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.getActualMaximum(Calendar.DAY_OF_MONTH) - endDate.get(Calendar.DAY_OF_MONTH)) : calculateAmountInternal(bugaServiceData, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH) - endDate.get(Calendar.DAY_OF_MONTH)));
        }
        if (endDate.after(resetDate)) {
            if (bugaServiceData.getType() != ProductListParser2.PrepaidPeriod.PRE_DAY) {
                // For PRE_MONTH with a non-DAY unit, calculateAmount returns the promotion amount
                // without proration.
                return promotion.getUnit() == PeriodUnit.DAY ? calculateAmountInternal(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH)) : calculateAmount(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH));
            }
            return calculateAmountInternal(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), Math.abs(resetDate.get(Calendar.DAY_OF_MONTH) - currentCalendar.get(Calendar.DAY_OF_MONTH)) + 1);
        }
        if (bugaServiceData.getType() == ProductListParser2.PrepaidPeriod.PRE_DAY) {
            // Here the end and reset instants are equal, and prepaid-day subscribers pay the
            // promotion for today through the end day.
            return 0 + calculateAmountInternal(subscription2, telecom, resetDate.getActualMaximum(Calendar.DAY_OF_MONTH), Math.abs(endDate.get(Calendar.DAY_OF_MONTH) - currentCalendar.get(Calendar.DAY_OF_MONTH)) + 1);
        }
        return promotion.getUnit() == PeriodUnit.DAY ? calculateAmountInternal(subscription2, telecom, endDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH)) : calculateAmount(subscription2, telecom, endDate.getActualMaximum(Calendar.DAY_OF_MONTH), resetDate.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Picks the non-KEEP promotion with the earliest end date. A single JOIN_DAY KEEP promotion is
     * returned as it is, and a single non-KEEP promotion needs no comparison. Only a strictly
     * earlier end replaces the current choice, so ties keep the earlier list position. With no
     * non-KEEP promotion, get(0) throws IndexOutOfBoundsException, which the catch turns into
     * null.
     */
    private static final DiscountInfo findEarliestPromotion(List list, Calendar calendar, int startIndex) {
        try {
            if (isSingleJoinDayKeep(list)) {
                return (DiscountInfo) list.get(0);
            }
            ArrayList arrayList = new ArrayList();
            for (Object obj : list) {
                if (((DiscountInfo) obj).getUnit() != PeriodUnit.KEEP) {
                    arrayList.add(obj);
                }
            }
            if (arrayList.size() == 1) {
                return (DiscountInfo) arrayList.get(0);
            }
            Calendar endDate = calculateEndDate((DiscountInfo) arrayList.get(0), calendar);
            DiscountInfo discountInfo = (DiscountInfo) arrayList.get(0);
            int size = arrayList.size();
            for (int i = startIndex; i < size; i++) {
                DiscountInfo candidate = (DiscountInfo) arrayList.get(i);
                Calendar candidateEndDate = calculateEndDate(candidate, calendar);
                if (endDate.after(candidateEndDate)) {
                    discountInfo = candidate;
                    endDate = candidateEndDate;
                }
            }
            return discountInfo;
        } catch (IndexOutOfBoundsException unused) {
            return null;
        }
    }

    /**
     * Returns a new list of the promotions whose indexes are empty or contain yogumjeIdx, in input
     * order.
     */
    public static final List filterPromotionsByIdx(String yogumjeIdx, List promotionDataList) {
        Intrinsics.checkNotNullParameter(yogumjeIdx, "yogumjeIdx");
        Intrinsics.checkNotNullParameter(promotionDataList, "promotionDataList");
        ArrayList arrayList = new ArrayList();
        for (Object obj : promotionDataList) {
            DiscountInfo discountInfo = (DiscountInfo) obj;
            if (discountInfo.getIndexes().isEmpty() || discountInfo.getIndexes().contains(yogumjeIdx)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Compares only the month number, since Calendar.MONTH starts at 0, and ignores the year.
     */
    public static final boolean isMonthMatching(String month, Calendar currentCal) {
        Intrinsics.checkNotNullParameter(month, "month");
        Intrinsics.checkNotNullParameter(currentCal, "currentCal");
        return parseYearMonth(month) == currentCal.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns false only when the target month lies past the end date's month. A target string too
     * short for its slice, or with non-digit text, throws.
     */
    private static final boolean isWithinPeriod(DiscountInfo discountInfo, Calendar calendar, String str) {
        Calendar endDate = calculateEndDate(discountInfo, calendar);
        boolean hasYearMarker = StringUtils.contains$default(str, "\ub144", false, 2, null);
        // With the marker, the two-digit year is compared against the end date's, and the month
        // only within the end year.
        if (hasYearMarker) {
            String yearText = str.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(yearText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            int targetYear = Integer.parseInt(yearText);
            String monthText = str.substring(4, 6);
            Intrinsics.checkNotNullExpressionValue(monthText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            int targetMonth = Integer.parseInt(monthText);
            String endYearText = String.valueOf(endDate.get(Calendar.YEAR)).substring(2, 4);
            Intrinsics.checkNotNullExpressionValue(endYearText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            int endYear = Integer.parseInt(endYearText);
            // The years are compared as numbers here, while findPromotionForDate compares them as
            // text.
            if (targetYear > endYear || (targetYear == endYear && targetMonth > endDate.get(Calendar.MONTH) + 1)) {
                return false;
            }
        } else {
            String monthText = str.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(monthText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            int targetMonth = Integer.parseInt(monthText);
            // Without the marker, an end date in a later year than the calendar's always counts as
            // within. From 10 November 2024 with an end of 28 February 2025, target "12" returns
            // true.
            if (calendar.get(Calendar.YEAR) >= endDate.get(Calendar.YEAR) && targetMonth > endDate.get(Calendar.MONTH) + 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as one promotion is both JOIN_MONTH and KEEP.
     */
    private static final boolean hasJoinMonthKeep(List list) {
        Collection collection = list;
        if (collection.isEmpty()) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DiscountInfo discountInfo = (DiscountInfo) it.next();
            if (discountInfo.getType() == JoinType.JOIN_MONTH && discountInfo.getUnit() == PeriodUnit.KEEP) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a list holding exactly one promotion, which is JOIN_DAY and KEEP.
     */
    private static final boolean isSingleJoinDayKeep(List list) {
        return list.size() == 1 && ((DiscountInfo) list.get(0)).getType() == JoinType.JOIN_DAY && ((DiscountInfo) list.get(0)).getUnit() == PeriodUnit.KEEP;
    }

    /**
     * Uses day arithmetic for every unit except MONTH, which always gives false. COUNT and KEEP
     * are treated like DAY here, unlike in calculateEndDate. Only the month number is compared,
     * and the year is ignored.
     */
    private static final boolean matchesEndMonth(DiscountInfo discountInfo, Calendar calendar, String str) {
        Calendar endDate = Calendar.getInstance();
        endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        int count = discountInfo.getCount();
        int targetMonth = parseYearMonth(str);
        if (discountInfo.getType() == JoinType.JOIN_MONTH) {
            if (discountInfo.getUnit() == PeriodUnit.MONTH) {
                return false;
            }
            // Example: from 20 January, a count of 10 gives 10 February, so target "02" matches.
            endDate.add(Calendar.MONTH, 1);
            endDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.add(Calendar.DAY_OF_MONTH, count - 1);
            int endMonth = endDate.get(Calendar.MONTH) + 1;
            StringBuilder sb = new StringBuilder();
            sb.append(endMonth);
            return Integer.parseInt(sb.toString()) == targetMonth;
        }
        if (discountInfo.getUnit() == PeriodUnit.MONTH) {
            return false;
        }
        endDate.add(Calendar.DAY_OF_MONTH, count - 1);
        int endMonth = endDate.get(Calendar.MONTH) + 1;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(endMonth);
        return Integer.parseInt(sb2.toString()) == targetMonth;
    }

    public static final List mergeSortedPromotions(List promotionDataList, List keepPromotionDataList) {
        Intrinsics.checkNotNullParameter(promotionDataList, "promotionDataList");
        Intrinsics.checkNotNullParameter(keepPromotionDataList, "keepPromotionDataList");
        // Sort by each promotion's end date, then append the kept promotions
        List mutableList = CollectionsKt.toMutableList(CollectionsKt.sortedWith(promotionDataList, new Comparator() {
            @Override
            public final int compare(Object t, Object t2) {
                Calendar calendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
                Calendar endDate = PromotionKt.getEndDate((DiscountInfo) t, calendar);
                Calendar calendar2 = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(calendar2, "getInstance()");
                return ComparisonsKt.compareValues(endDate, PromotionKt.getEndDate((DiscountInfo) t2, calendar2));
            }
        }));
        // The kept promotions are appended in their given order and are not sorted.
        mutableList.addAll(keepPromotionDataList);
        return mutableList;
    }
}
