/*
 * Converts guidebook categories and telecom category strings into type names, parser modes and
 * integer codes, and reorders offer lists. joinCategory builds category strings, and
 * matchesCategory, isEtcOrUsageCategory and containsTarget test them. telecomCode and
 * telecomCodeOf reduce a category string to a number after removing an "etc_" or "usage_" prefix.
 * normalizeFormData groups offers and strips the same prefix from each caption. All members are
 * static and share no state.
 */
package guidebook;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.benefit.MobileCarrier;

import kotlin.collections.CollectionsKt;

import app.plan2.Offer;

import app.api2.GuidebookParser;

import kotlin.comparisons.ComparisonsKt;

public abstract class GuidebookUtils {

    /**
     * The check matches anywhere in the string and is case-sensitive. "etc_KT" and "usage_SK"
     * return true, while "KT" returns false.
     */
    public static final boolean isEtcOrUsageCategory(String category) {
        return StringsKt.contains(category, "etc_", false) || StringsKt.contains(category, "usage_", false);
    }

    /**
     * A prefix that already contains "_" is assumed to carry its own separator, and an empty
     * subTelecomStr adds no trailing part. For example, ("", "KT", "") gives "KT", ("etc_", "KT",
     * "") gives "etc_KT", and ("etc", "HEL", "KT") gives "etc_HEL_KT".
     */
    public static final String joinCategory(String prefix, String telecomStr, String subTelecomStr) {
        if (prefix.length() == 0) {
            if (subTelecomStr.length() == 0) {
                return telecomStr;
            }
            return (telecomStr + "_") + subTelecomStr;
        }
        if (StringsKt.contains(prefix, "_", false)) {
            if (subTelecomStr.length() == 0) {
                return prefix + telecomStr;
            }
            return ((prefix + telecomStr) + "_") + subTelecomStr;
        }
        if (subTelecomStr.length() == 0) {
            return (prefix + "_") + telecomStr;
        }
        return ((prefix + "_") + telecomStr) + "_" + subTelecomStr;
    }

    /**
     * If bit 1 of mask is set, the prefix argument is replaced with "" before delegating. The
     * marker argument is never read.
     */
    public static String joinCategory$default(String prefix, String telecomStr, String subTelecomStr, int mask, Object marker) {
        if ((mask & 1) != 0) {
            prefix = "";
        }
        return joinCategory(prefix, telecomStr, subTelecomStr);
    }

    /**
     * Applies the same prefix rules as joinCategory, without a third part, and requires exact
     * equality. Both ("etc_", "KT", "etc_KT") and ("etc", "KT", "etc_KT") return true.
     */
    public static final boolean matchesCategory(String prefix, String telecomStr, String categoryStr) {
        if (prefix.length() == 0) {
            return Intrinsics.areEqual(telecomStr, categoryStr);
        }
        if (StringsKt.contains(prefix, "_", false)) {
            return Intrinsics.areEqual(prefix + telecomStr, categoryStr);
        }
        return Intrinsics.areEqual(prefix + "_" + telecomStr, categoryStr);
    }

    public static boolean matchesCategory$default(String prefix, String telecomStr, String categoryStr, int mask, Object marker) {
        if ((mask & 1) != 0) {
            prefix = "";
        }
        return matchesCategory(prefix, telecomStr, categoryStr);
    }

    /**
     * Keeps entries that contain "Y" and do not contain the APPUSAGE label, then returns the text
     * before the first "/" of each, in input order. An entry "A/Y" yields "A", an entry without
     * "/" is returned whole, and empty input gives an empty list.
     */
    public static final ArrayList extractTelecomNames(ArrayList categories) {
        ArrayList filtered = new ArrayList();

        for (Object element : categories) {
            String it = (String) element;
            if (!StringsKt.contains(it, "Y", false)) continue;
            if (StringsKt.contains(it, GuidebookCategory.APPUSAGE.getLabel(), false)) continue;
            filtered.add(element);
        }

        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));

        for (Object item : filtered) {
            String[] delimiters = new String[]{"/"};
            names.add(CollectionsKt.first(StringsKt.split((String) item, delimiters, false, 0)));
        }

        return names;
    }

    /**
     * Applies the same filter and split as extractTelecomNames, then maps only the first surviving
     * name to a type string. Returns null when no entry survives. A first name that matches none
     * of the TRANSMISSION, BUGASERVICE or ETC labels falls through to the app-usage type name.
     */
    public static final String getGuidebookTypeName(ArrayList list) {
        ArrayList filtered = new ArrayList();

        for (Object element : list) {
            String it = (String) element;
            if (!StringsKt.contains(it, "Y", false)) continue;
            if (StringsKt.contains(it, GuidebookCategory.APPUSAGE.getLabel(), false)) continue;
            filtered.add(element);
        }

        if (filtered.isEmpty()) {
            return null;
        }

        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));

        for (Object item : filtered) {
            String[] delimiters = new String[]{"/"};
            names.add(CollectionsKt.first(StringsKt.split((String) item, delimiters, false, 0)));
        }

        String firstName = (String) CollectionsKt.first(names);
        String typeName;
        if (Intrinsics.areEqual(firstName, GuidebookCategory.TRANSMISSION.getLabel())) {
            typeName = "GUIDEBOOK_TYPE_TRANSMISSION";
        } else if (Intrinsics.areEqual(firstName, GuidebookCategory.BUGASERVICE.getLabel())) {
            typeName = "GUIDEBOOK_TYPE_BUGA_SERVICE";
        } else if (Intrinsics.areEqual(firstName, GuidebookCategory.ETC.getLabel())) {
            typeName = "GUIDEBOOK_TYPE_ETC";
        } else {
            typeName = "GUIDEBOOK_TYPE_APP_USAGE";
        }

        return typeName;
    }

    /**
     * Each constant has one fixed string. A null category throws at the switch.
     */
    public static final String guidebookTypeName(GuidebookCategory category) {
        String typeName;
        switch (category) {
            case ETC:
                typeName = "GUIDEBOOK_TYPE_ETC";
                break;
            case APPUSAGE:
                typeName = "GUIDEBOOK_TYPE_APP_USAGE";
                break;
            case TRANSMISSION:
                typeName = "GUIDEBOOK_TYPE_TRANSMISSION";
                break;
            case BUGASERVICE:
                typeName = "GUIDEBOOK_TYPE_BUGA_SERVICE";
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return typeName;
    }

    /**
     * Mirrors guidebookTypeName but returns the parser mode instead of a string. Both switches
     * must gain a case whenever a constant is added, or the default branch throws.
     */
    public static final GuidebookParser.GuidebookMode guidebookType(GuidebookCategory category) {
        GuidebookParser.GuidebookMode mode;
        switch (category) {
            case ETC:
                mode = GuidebookParser.GuidebookMode.GUIDEBOOK_ETC;
                break;
            case APPUSAGE:
                mode = GuidebookParser.GuidebookMode.GUIDEBOOK_APP_USAGE;
                break;
            case TRANSMISSION:
                mode = GuidebookParser.GuidebookMode.GUIDEBOOK_DATA_TRANSMISSION;
                break;
            case BUGASERVICE:
                mode = GuidebookParser.GuidebookMode.GUIDEBOOK_BUGA_SERVICE;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return mode;
    }

    /**
     * Any unrecognised category returns 0. For example, "etc_HEL_KT" loses only the text up to its
     * first underscore, becoming "HEL_KT", which returns 8, and plain "KT" returns 2.
     */
    public static final int telecomCode(String category) {
        // "etc_KT" / "usage_KT" style categories carry the telecom after the first underscore
        if (isEtcOrUsageCategory(category)) {
            category = StringsKt.substringAfter(category, "_", category);
        }
        switch (category) {
            case "7M":
                return 4;
            case "KT":
                return 2;
            case "LG":
                return 3;
            case "MM":
                return 5;
            case "SK":
                return 1;
            case "UM":
                return 6;
            case "S1_KT":
                return 11;
            case "S1_SK":
                return 10;
            case "HEL_KT":
                return 8;
            case "HEL_LG":
                return 9;
            case "HEL_SK":
                return 7;
            default:
                return 0;
        }
    }

    /**
     * A non-null subTelecom is appended after an underscore. So, if the codes were "HEL" and "KT",
     * the lookup key would be "HEL_KT" and the result 8. A null subTelecom looks up the main code
     * alone.
     */
    public static final int telecomCodeOf(MobileCarrier telecom, MobileCarrier subTelecom) {
        String category;
        if (subTelecom != null) {
            category = telecom.getCode() + "_" + subTelecom.getCode();
        } else {
            category = telecom.getCode();
        }

        return telecomCode(category);
    }

    /**
     * Splits category on commas and, when target contains "etc_" or "usage_" ("etc_" tested
     * first), prefixes every part with that marker so the parts take the same form as target. For
     * example, "KT,SK" with target "etc_SK" becomes "etc_KT" and "etc_SK", which returns true. The
     * loop below records any exact match and does not stop early.
     */
    public static final boolean containsTarget(String category, String target) {
        String[] delimiters = new String[]{","};
        List parts = StringsKt.split(category, delimiters, false, 0);
        ArrayList prefixedParts = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));

        for (Object part : parts) {
            String it = (String) part;
            if (StringsKt.contains(target, "etc_", false)) {
                it = "etc_" + it;
            } else if (StringsKt.contains(target, "usage_", false)) {
                it = "usage_" + it;
            }
            prefixedParts.add(it);
        }

        boolean found = false;
        Iterator iterator = prefixedParts.iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual((String) iterator.next(), target)) {
                found = true;
            }
        }

        return found;
    }

    /**
     * Returns new Offer objects in three runs. First come the limit-100 offers, in input order and
     * whatever their caption. Next come the other offers without "공통" in the caption, sorted by
     * rate, then limit, then term. Last come the non-100 offers whose caption contains "공통", in
     * input order.
     */
    public static final List normalizeFormData(ArrayList selectedFileList) {
        ArrayList fullLimitFiles = new ArrayList();
        Iterator iterator = selectedFileList.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            Offer it = (Offer) element;
            if (it.getLimit() == 100) {
                fullLimitFiles.add(element);
            }
        }

        Iterable allFiles = new ArrayList(selectedFileList);
        HashSet otherFiles = new HashSet();

        // Every full-limit offer has limit 100, so this loop collects each offer with another
        // limit and no "공통" caption. The HashSet removes repeats under Offer's equals and
        // hashCode, including those from running the inner loop once per full-limit offer.
        for (Offer file : (ArrayList<Offer>) fullLimitFiles) {
            for (Offer tel : (Iterable<Offer>) allFiles) {
                if (tel.getLimit() != file.getLimit()) {
                    String category = tel.getCaption();
                    // A null caption on any offer throws here and aborts the whole method.
                    Intrinsics.checkNotNullExpressionValue(category, "tel.category");
                    if (!StringsKt.contains(category, "공통", false)) {
                        otherFiles.add(tel);
                    }
                }
            }
        }

        List resultList;
        // When no offer has limit 100, the set is never filled, so the non-"공통" offers come
        // straight from the input. Both branches sort through compareBy into a new list, without
        // changing their source.
        if (fullLimitFiles.isEmpty()) {
            Collection filtered = new ArrayList();

            for (Object element : allFiles) {
                Offer it = (Offer) element;
                String category = it.getCaption();
                Intrinsics.checkNotNullExpressionValue(category, "it.category");
                if (!StringsKt.contains(category, "공통", false)) {
                    filtered.add(element);
                }
            }

            resultList = CollectionsKt.sortedWith(filtered, ComparisonsKt.compareBy(GuidebookUtils$SortByRateA.INSTANCE, GuidebookUtils$SortByLimitA.INSTANCE, GuidebookUtils$SortByTermA.INSTANCE));
        } else {
            // The HashSet's iteration order matters only for offers that tie on rate, limit and
            // term.
            resultList = CollectionsKt.sortedWith(otherFiles, ComparisonsKt.compareBy(GuidebookUtils$SortByRateB.INSTANCE, GuidebookUtils$SortByLimitB.INSTANCE, GuidebookUtils$SortByTermB.INSTANCE));
        }

        // The limit-100 check here prevents a full-limit "공통" offer from appearing in both the
        // first run and this one.
        Collection commonFiles = new ArrayList();
        Iterator commonIterator = selectedFileList.iterator();

        while (commonIterator.hasNext()) {
            Object element = commonIterator.next();
            Offer it = (Offer) element;
            String category = it.getCaption();
            Intrinsics.checkNotNullExpressionValue(category, "it.category");
            if (it.getLimit() != 100 && StringsKt.contains(category, "공통", false)) {
                commonFiles.add(element);
            }
        }

        Iterable mergedList = CollectionsKt.plus(CollectionsKt.plus(fullLimitFiles, resultList), commonFiles);
        ArrayList normalizedList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mergedList, 10));

        for (Offer it : (Iterable<Offer>) mergedList) {
            // Only this new object receives setCaption, so the input offers never have setCaption
            // called on them.
            Offer newFormData = new Offer(it);

            String category = newFormData.getCaption();
            Intrinsics.checkNotNullExpressionValue(category, "newFormData.category");
            String newCategory;
            // The prefix is stripped as in telecomCode, so "usage_SK" becomes "SK" and
            // "etc_HEL_KT" becomes "HEL_KT".
            if (isEtcOrUsageCategory(category)) {
                String fullCategory = newFormData.getCaption();
                Intrinsics.checkNotNullExpressionValue(fullCategory, "newFormData.category");
                newCategory = StringsKt.substringAfter(fullCategory, "_", fullCategory);
            } else {
                newCategory = newFormData.getCaption();
            }
            Intrinsics.checkNotNullExpressionValue(newCategory, "newCategory");
            // "HEL_KT" and "HEL_LG" become "HELLO_KT" and "HELLO_LG". Any other caption containing
            // "HEL" keeps the caption the new Offer already had, prefix included, because
            // setCaption is skipped. Every other caption is set to its stripped form.
            if (StringsKt.contains(newCategory, "HEL", false)) {
                if (Intrinsics.areEqual(newCategory, "HEL_KT")) {
                    newFormData.setCaption("HELLO_KT");
                } else if (Intrinsics.areEqual(newCategory, "HEL_LG")) {
                    newFormData.setCaption("HELLO_LG");
                }
            } else {
                newFormData.setCaption(newCategory);
            }

            normalizedList.add(newFormData);
        }

        return normalizedList;
    }

}
