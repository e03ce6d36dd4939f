/*
 * Wraps one chosen PhonePlan together with the subscriber fields inherited from Subscription, plus
 * a selection kind, a label, a CableData and a note. The constructor settles the SIM plan
 * category, and for UMobi picks it by plan price. Nearly every other method is a yes/no test: it
 * compares currentCarrier (sometimes previousCarrier) and then looks for keywords in the plan's
 * name, label, title, detail, description, device serial or selected items. Almost all of these
 * tests dereference info3 without a null check, so they need a plan to be set. copy() shares the
 * same plan and CableData objects with the source.
 */
package app.plan2;

import app.api2.FormListClient;
import app.benefit.MobileCarrier;
import app.util.StringUtils;
import billing.Category;
import payment.ContractType;

public class PlanDetail3 extends Subscription {
    private FormListClient.SelectionType kind = FormListClient.SelectionType.GONGSI;
    private String label;
    /**
     * The plan every predicate reads. It is set once by the constructor and passed by reference to
     * copies, so changes made through getInfo3() show up in both.
     */
    private PhonePlan info3;
    /**
     * Assigned only through setHelper, and passed by reference to copies.
     */
    private CableData helper;
    private String note2;

    /**
     * Used by copy(). The plan and helper are assigned by reference, so the copy and the source
     * share the same PhonePlan and CableData objects.
     */
    private PlanDetail3(PlanDetail3 other) {
        // The base copy constructor fills in the inherited fields (carriers, names, numbers, date
        // parts) before this class's own fields are set.
        super(other);
        this.info3 = other.info3;
        this.helper = other.helper;
        this.label = other.label;
        this.kind = other.kind;
        this.note2 = other.note2;
    }

    /**
     * info2 may be null only when the caller relies on nothing but the category logic here; the
     * UMobi branch checks it, but most predicates dereference info3 directly.
     */
    public PlanDetail3(MobileCarrier currentCarrier, MobileCarrier previousCarrier, String subscriberName, String contactNumber, String phoneNumber, String existingSubscription, PhonePlan info2, String label, FormListClient.SelectionType kind) {
        super(currentCarrier, previousCarrier, subscriberName, contactNumber, phoneNumber, existingSubscription);
        info3 = info2;
        this.label = label;
        this.kind = kind;
        // Starts from the category the base constructor left and falls back to SimPlan.NONE when
        // it is null, so setInfoCategory never receives null.
        SimPlan categoryToUse = getInfoCategory();
        if (categoryToUse == null) categoryToUse = SimPlan.NONE;
        // 유모바일: 요금이 44000원 미만이면 BASIC, 아니면 SIX
        if (currentCarrier == MobileCarrier.UMobi && info2 != null) {
            // For UMobi the price overrides any inherited category. For example, a plan price of
            // 43900 gives UMOBI_BASIC, while 44000 or more gives UMOBI_SIX.
            if (info2.getPlanPrice(true) < 44000) categoryToUse = SimPlan.UMOBI_BASIC;
            else categoryToUse = SimPlan.UMOBI_SIX;
        }
        setInfoCategory(categoryToUse);
    }

    /**
     * Shared by the T ALL predicates. It is true only for an SKT plan that has a price plan code
     * and a name without "아이폰 케어", and only when the name's "5G" mark agrees with is5G. For
     * example, the name "T ALL 요금제" with is5G false gives true.
     */
    private boolean matchesFiveG(boolean is5G) {
        boolean isSktCarrier = currentCarrier == MobileCarrier.SKT
                && !StringUtils.isEmpty(info3.getPricePlanCode()) && !info3.getPricePlanName().contains("아이폰 케어");
        boolean contains5G = info3.getPricePlanName().contains("5G");
        return isSktCarrier && (is5G == contains5G);
    }

    public boolean hasYudokService() {
        return  info3.hasItemContaining("유독");
    }

    public boolean isLgTogether() {
        // The description is null-checked before contains; the LG description predicates below
        // follow the same pattern.
        return currentCarrier == MobileCarrier.LG && info3.getDescription(false) != null && info3.getDescription(false).contains("투게더");
    }

    public boolean isKakaoFriends3() {
        // All three title fragments must appear somewhere; any "3" in the title satisfies the last
        // one.
        return (currentCarrier == MobileCarrier.LG || currentCarrier == MobileCarrier.UMobi) && info3.getTitle().contains("카카오") && info3.getTitle().contains("프렌즈") && info3.getTitle().contains("3");
    }

    public String getDetail() {
        return info3.getPricePlanLabel();
    }

    public boolean hasYoutubePremiumCgv() {
        return info3.hasItemContaining("유튜브 프리미엄", "CGV 구독팩");
    }

    public String getSummary() {
        return info3.getItemNames();
    }

    public boolean isLgYoutube() {
        boolean isLgWithDetail = currentCarrier == MobileCarrier.LG && !StringUtils.isEmpty(info3.getPlanDetail());
        boolean containsYoutube = info3.getPlanDetail().contains("유튜브");
        return isLgWithDetail && containsYoutube;
    }

    public PhonePlan getInfo3() {
        return info3;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The opening number's parts as the forms print them, e.g. "010", "1234", "5678". */
    public String getPhoneFirst() {
        return getPhonePart(0);
    }

    public String getPhoneMiddle() {
        return getPhonePart(1);
    }

    public String getPhoneLast() {
        return getPhonePart(2);
    }

    private String getPhonePart(int index) {
        String[] parts = getFormattedPhoneNumber().split("-");
        // When the formatted number does not split into exactly three parts, the whole formatted
        // string is returned as the first part and the middle and last parts come back empty.
        return parts.length == 3 ? parts[index] : (index == 0 ? getFormattedPhoneNumber() : "");
    }

    /** The signing date, e.g. "2024.05.17"; "" while no date is set. */
    public String getSignDate() {
        // Only year is tested for emptiness; month and day are joined exactly as stored, with no
        // padding added here.
        return StringUtils.isEmpty(year) ? "" : year + "." + month + "." + day;
    }

    public boolean isMMobileDevicePlan() {
        // Because this test excludes "자급제" and isMMobileSelfPurchase requires it, an MMobile plan
        // never satisfies both.
        return currentCarrier == MobileCarrier.MMobile && info3.getPricePlanName().contains("단말") && !info3.getPricePlanName().contains("자급제");
    }

    public FormListClient.SelectionType getKind() {
        return kind;
    }

    public boolean isMMobileSelfPurchase() {
        return currentCarrier == MobileCarrier.MMobile && info3.getPricePlanName().contains("자급제");
    }

    public String getLabel() {
        return label;
    }

    public boolean hasDataQuota() {
        return info3.getDataQuota().getDiscount() > 0;
    }

    public boolean isAnsimChange() {
        // This is an exact match on the whole plan name, not a substring test.
        return info3.getPricePlanName().equals("안심 체인지");
    }

    public boolean matchesUnlimited(boolean isUnlimited) {
        // Both operands test the same condition. With no positive discount the method returns
        // false for either argument. For example, a discount of 5 with isSellerReturn true gives
        // matchesUnlimited(true) == true and matchesUnlimited(false) == false.
        if (info3.getDataQuota().getDiscount() > 0 && info3.getDataQuota().getDiscount() > 0) {
            if (info3.getDataQuota().isSellerReturn()) return isUnlimited;
            else return !isUnlimited;
        }
        return false;
    }

    public boolean hasNonEmptyInfo() {
        // Requires both the PricePlan object and a non-empty label; getDetail() returns that same
        // label.
        return info3.getPricePlan() != null && !StringUtils.isEmpty(info3.getPricePlanLabel());
    }

    public boolean isSktSelfOrUsedOption() {
        // Self-purchase and used-device markers are read from the device serial text, not from the
        // plan name.
        return currentCarrier == MobileCarrier.SKT && (info3.getDeviceSerial().contains("자급제") || info3.getDeviceSerial().contains("중고"));
    }

    public boolean hasPlanCount() {
        return info3.getPhoneCount() > 0;
    }

    public boolean isPostponedSubscription() {
        PhonePlan plan = info3;
        // A rental alone is not enough; the rental type must also be TYPE_POSTPONE_SUBSCRIPT.
        return plan.isRental() && plan.getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT;
    }

    public boolean hasBenefit() {
        return info3.getBenefitFlag();
    }

    public boolean hasDisneyPlus() {
        return info3.getPlanDetail().contains("디즈니+");
    }

    public boolean isSktLossDamage() {
        return currentCarrier == MobileCarrier.SKT && !StringUtils.isEmpty(info3.getPricePlanCode()) && info3.getPricePlanName().contains("분실파손");
    }

    public boolean matchesEsim(boolean isEsim) {
        // An "ESIM" title (any letter case) matches for both values of isEsim. Otherwise the plan
        // needs an ESIM footnote or a positive phone count, and isEsim must equal whether the
        // device serial is exactly "애플". For example, serial "애플" with phone count 1 matches only
        // isEsim == true.
        if (info3.getTitle().toUpperCase().contains("ESIM")) return true;
        else return (info3.getFootnote().toUpperCase().contains("ESIM") || info3.getPhoneCount() > 0) && isEsim == info3.getDeviceSerial().equals("애플");
    }

    public boolean isSktIphoneCare() {
        return currentCarrier == MobileCarrier.SKT && !StringUtils.isEmpty(info3.getPricePlanCode()) && info3.getPricePlanName().contains("아이폰 케어");
    }

    public boolean isHelloFrom(MobileCarrier prevCarrier) {
        // The previous carrier must be exactly the one passed in. isHelloKtAddonDiscount is the KT
        // case of this, additionally needing a description and a positive family discount.
        return currentCarrier == MobileCarrier.Hello && previousCarrier == prevCarrier && !StringUtils.isEmpty(info3.getPricePlanCode());
    }

    public boolean isTAllBasic() {
        // The T ALL tests split on "패밀리" and "S24". This basic test rejects both words; a name
        // holding both words satisfies the family and S24 tests at once.
        return matchesFiveG(false) && info3.getPricePlanName().contains("T ALL") &&
                !info3.getPricePlanName().contains("패밀리") && !info3.getPricePlanName().contains("S24");
    }

    public boolean isHelloKtAddonDiscount() {
        // calcFamilyDiscount(false) must be above zero; a non-empty description alone does not
        // count.
        return currentCarrier == MobileCarrier.Hello && previousCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getDescription(false)) && info3.calcFamilyDiscount(false) > 0;
    }

    public boolean isTAllFamily() {
        return matchesFiveG(false) && info3.getPricePlanName().contains("T ALL") &&
                info3.getPricePlanName().contains("패밀리");
    }

    public boolean isKtPhone5G() {
        return currentCarrier == MobileCarrier.KT && info3.getDeviceCategory() == DeviceType.PHONE5G;
    }

    public boolean isTAllS24() {
        return matchesFiveG(false) && info3.getPricePlanName().contains("T ALL") &&
                info3.getPricePlanName().contains("S24");
    }

    public boolean isKtAirpodsAnsim2() {
        return currentCarrier == MobileCarrier.KT && info3.getPricePlanLabel().contains("에어팟") && info3.getPricePlanLabel().contains("안심2");
    }

    public boolean hasSktOneStoreData() {
        // Scans the SKT plan's selected items in order, skipping null entries and returning on the
        // first match. Keywords are upper-cased, so Latin letters in them match regardless of
        // case.
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                if (item != null && item.getKeyword().toUpperCase().contains("원스토리") && item.getKeyword().toUpperCase().contains("데이터")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isKtAppleCare() {
        boolean isKtWithCode = currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPricePlanCode());
        boolean isAppleCareTitle = info3.getPricePlanName().contains("애플") && info3.getPricePlanName().contains("케어");
        return isKtWithCode && isAppleCareTitle;
    }

    public boolean hasSktFloWavve() {
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                // Keywords containing "우주.패스" are excluded, so a FLO or WAVVE item bundled in a
                // universe pass does not count here.
                if (item != null && (item.getKeyword().toUpperCase().contains("FLO") || item.getKeyword().toUpperCase().contains("WAVVE")) && !item.getKeyword().contains("우주.패스")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isKtAnsimPhoneCare() {
        // The general KT care test rejects the variant words "아이폰15", "심플", "웨어러블", "중고", "폴더블"
        // and "S24". The foldable, S24, simple, used and wearable tests below each require one of
        // those words, so a name with two variant words matches two variant tests.
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPricePlanCode()) && (info3.getPricePlanName().contains("안심") && info3.getPricePlanName().contains("폰케어") &&
                !info3.getPricePlanName().contains("아이폰15") && !info3.getPricePlanName().contains("심플") && !info3.getPricePlanName().contains("웨어러블") &&
                !info3.getPricePlanName().contains("중고") && !info3.getPricePlanName().contains("폴더블") && !info3.getPricePlanName().contains("S24"));
    }

    public boolean hasSktGamePass() {
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                if (item != null && (item.getKeyword().toUpperCase().contains("게임패스") || item.getKeyword().toUpperCase().contains("얼티밋"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isKtAnsimPhoneCareFoldable() {
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPricePlanCode()) && (info3.getPricePlanName().contains("안심") && info3.getPricePlanName().contains("폰케어") &&
                info3.getPricePlanName().contains("폴더블"));
    }

    public boolean hasSktFamilyDiscount() {
        // Any one keyword is enough, except that "온" and "할인" count only when both are present.
        return currentCarrier == MobileCarrier.SKT && info3.getDescription(false) != null && (info3.getDescription(false).contains("가족결합") || info3.getDescription(false).contains("플랜") ||
                (info3.getDescription(false).contains("온") && info3.getDescription(false).contains("할인")) ||
                info3.getDescription(false).contains("프리") || info3.getDescription(false).contains("요즘"));
    }

    public boolean isKtAnsimPhoneCareS24() {
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPricePlanCode()) && (info3.getPricePlanName().contains("안심") && info3.getPricePlanName().contains("폰케어") &&
                info3.getPricePlanName().contains("S24"));
    }

    public boolean isSktIphone() {
        return currentCarrier == MobileCarrier.SKT && (info3.getTitle().contains("아이폰"));
    }

    public boolean isKtAnsimPhoneCareSimple() {
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPricePlanCode()) && (info3.getPricePlanName().contains("안심") && info3.getPricePlanName().contains("폰케어") &&
                info3.getPricePlanName().contains("심플"));
    }

    public boolean hasPlatinum() {
        // A "플래티넘" plan detail matches for every carrier. The item scan runs only for SKT and also
        // accepts any keyword containing "할인".
        if (info3.getPlanDetail().contains("플래티넘")) return true;
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                if (item != null && (item.getKeyword().toUpperCase().contains("플래티넘") || item.getKeyword().toUpperCase().contains("할인"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isKtAnsimPhoneCareUsed() {
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPricePlanCode()) && (info3.getPricePlanName().contains("안심") && info3.getPricePlanName().contains("폰케어") &&
                info3.getPricePlanName().contains("중고"));
    }

    public boolean isSktSignature() {
        return currentCarrier == MobileCarrier.SKT && info3.getPlanDetail().contains("시그니처");
    }

    public boolean isKtAnsimPhoneCareWearable() {
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPricePlanCode()) && (info3.getPricePlanName().contains("안심") && info3.getPricePlanName().contains("폰케어") &&
                info3.getPricePlanName().contains("웨어러블"));
    }

    public boolean hasUniverseHotpick() {
        return info3.hasItemContaining("우주", "핫픽");
    }

    public boolean isKtWithFee() {
        return currentCarrier == MobileCarrier.KT && info3.getCalculatedFee() > 0;
    }

    public boolean hasSktUniversePass() {
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                // An item counts when either its upper-cased title or its keyword holds both "우주"
                // and "패스".
                if (item != null && ((item.getTitle().toUpperCase().contains("우주") && item.getTitle().toUpperCase().contains("패스")) ||
                        (item.getKeyword().contains("우주") && item.getKeyword().contains("패스")))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Subscription copy() {
        // The copy shares info3 and helper with this object; see the private constructor.
        return new PlanDetail3(this);
    }

    public boolean hasDeviceDetail() {
        return info3.getPlanDetail().contains("디바이스");
    }

    public boolean hasSktUniversePassAll() {
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                // Both "우주.패스" and "ALL" must be in the same keyword.
                if (item != null && item.getKeyword().toUpperCase().contains("우주.패스") && item.getKeyword().toUpperCase().contains("ALL")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasKtPlanDescription() {
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getDescription(false));
    }

    public boolean hasUniversePassStandard() {
        return info3.hasItemContaining("우주.패스", "스탠다드");
    }

    public boolean isKtNetflix() {
        boolean isKtWithDetail = currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getPlanDetail());
        boolean containsNetflix = info3.getPlanDetail().contains("넷플릭스");
        return isKtWithDetail && containsNetflix;
    }

    public boolean isSktTablet() {
        // Which device categories count as tablets is decided by DeviceType.isTablet.
        return currentCarrier == MobileCarrier.SKT && DeviceType.isTablet(info3.getDeviceCategory());
    }

    public boolean hasSamsung() {
            return info3.getPlanDetail().contains("삼성");
    }

    public boolean isSktUsedDamage() {
        return currentCarrier == MobileCarrier.SKT && !StringUtils.isEmpty(info3.getPricePlanCode()) && info3.getPricePlanName().contains("중고파손");
    }

    public boolean isKtSeason() {
        return currentCarrier == MobileCarrier.KT && info3.hasItemContaining("시즌");
    }

    public boolean hasSktVColoring() {
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                // The keyword is upper-cased first, so a lowercase "v" also satisfies the "V"
                // test.
                if (item != null && item.getKeyword().toUpperCase().contains("V") && item.getKeyword().toUpperCase().contains("컬러링")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasKtTertiaryText() {
        return currentCarrier == MobileCarrier.KT && !StringUtils.isEmpty(info3.getTertiaryCardCompany());
    }

    public boolean hasSktWoongjin() {
        if (currentCarrier == MobileCarrier.SKT && info3.getSelectedItems() != null) {
            for (int j = 0; j < info3.getSelectedItems().size(); j++) {
                Subscription2 item = info3.getSelectedItems().get(j);
                if (item != null && (item.getKeyword().toUpperCase().contains("웅진") ||
                        item.getKeyword().toUpperCase().contains("스마트올"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isKtVColoring() {
        return currentCarrier == MobileCarrier.KT && info3.hasItemContaining("V", "컬러링");
    }

    public boolean isDeviceNotPurchased() {
        return info3.getDeviceSerial().contains("미구매");
    }

    public boolean isLg5GAdult() {
        // The code text must equal "5G 성인" exactly, while the detail text only needs to contain
        // "5G 시그니처".
        return currentCarrier == MobileCarrier.LG && (info3.getPlanCodeText().equals("5G 성인") || info3.getPlanDetail().contains("5G 시그니처"));
    }

    public boolean isUMobiWithPlanCode() {
        return currentCarrier == MobileCarrier.UMobi && !StringUtils.isEmpty(info3.getPricePlanCode());
    }

    public boolean isAppleMusic() {
        // Because && binds before ||, the Korean "애플"/"뮤직" pair requires LG, while the
        // "Apple"/"Music" pair counts for any carrier.
        return currentCarrier == MobileCarrier.LG && info3.hasItemContaining("애플", "뮤직") || info3.hasItemContaining("Apple", "Music");
    }

    public boolean isUMobiWelfare() {
        return currentCarrier == MobileCarrier.UMobi && info3.getPlanDetail().contains("복지");
    }

    /** A welfare (복지) discount is among the plan's selected items. */
    public boolean isWelfareApplied() {
        return info3.hasItemContaining("복지");
    }

    public boolean isLgAppleWatch4() {
        return currentCarrier == MobileCarrier.LG && info3.getTitle().contains("애플") && info3.getTitle().contains("워치") && info3.getTitle().contains("4");
    }

    public boolean isUsedOrSelfOrUsimOnly() {
        // The title is compared for exact equality with each of the three values.
        return info3.getTitle().equals("중고폰") || info3.getTitle().equals("자급제") || info3.getTitle().equals("유심단독");
    }

    public boolean isLgAndroid() {
        // isLgAndroid and isLgIos differ only in the OS category taken from the price plan; both
        // reject plans whose detail text contains "맘대로".
        return currentCarrier == MobileCarrier.LG && !StringUtils.isEmpty(info3.getPricePlanCode()) && info3.getPricePlan().getOsCategory() == Category.ANDROID && !info3.getPricePlan().getDetailText().contains("맘대로");
    }

    public boolean isZPlan() {
        return info3.getTitle().contains("Z플랜");
    }

    public boolean isLgIos() {
        return currentCarrier == MobileCarrier.LG && !StringUtils.isEmpty(info3.getPricePlanCode()) && info3.getPricePlan().getOsCategory() == Category.IOS && !info3.getPricePlan().getDetailText().contains("맘대로");
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public boolean isLgFreePhoneChange() {
        // The LG phone-change test rejects "S22" and "플러스", which have their own tests below.
        // Those two tests do not check the carrier, and only the plus test requires a price plan
        // code.
        return currentCarrier == MobileCarrier.LG && !StringUtils.isEmpty(info3.getPricePlanCode()) && info3.getPricePlanLabel().contains("맘대로") &&
                info3.getPricePlanLabel().contains("폰교체") && !info3.getPricePlanLabel().contains("S22") && !info3.getPricePlanLabel().contains("플러스");
    }

    public void setHelper(CableData helper) {
        this.helper = helper;
    }

    public boolean isFreePhoneChangePlus() {
        return !StringUtils.isEmpty(info3.getPricePlanCode()) && info3.getPricePlanLabel().contains("맘대로 폰교체") &&
                info3.getPricePlanLabel().contains("플러스");
    }

    public boolean isFreePhoneChangeS22() {
        return info3.getPricePlanLabel().contains("맘대로 폰교체") &&
                info3.getPricePlanLabel().contains("S22");
    }

    public boolean isLgWithCategory() {
        return currentCarrier == MobileCarrier.LG && !StringUtils.isEmpty(info3.getCategoryName());
    }

    public boolean isLgBravoLife() {
        return currentCarrier == MobileCarrier.LG && info3.getTitle().contains("브라보라이프");
    }

    public boolean isLgWithFee() {
        return currentCarrier == MobileCarrier.LG && info3.getCalculatedFee() > 0;
    }

    public boolean isLgDisney() {
        return currentCarrier == MobileCarrier.LG && (info3.getPlanDetail().contains("디즈니") || info3.hasItemContaining("디즈니+"));
    }

    public boolean isLgEasyFamilyCable() {
        return currentCarrier == MobileCarrier.LG && info3.getDescription(false) != null && info3.getDescription(false).contains("쉬운") && info3.getDescription(false).contains("가족") && info3.getDescription(false).contains("케이블");
    }

    public boolean isLgEasyFamily() {
        // The easy-family and easy-family-cable tests split on "케이블", so for LG at most one of
        // them holds.
        return currentCarrier == MobileCarrier.LG && info3.getDescription(false) != null && info3.getDescription(false).contains("쉬운") && info3.getDescription(false).contains("가족") && !info3.getDescription(false).contains("케이블");
    }

    public boolean hasEveryoneDiscount() {
        return info3.hasItemContaining("모두의할인");
    }

    public boolean isLgFamilyLoveWired() {
        return currentCarrier == MobileCarrier.LG && info3.getDescription(false) != null && info3.getDescription(false).contains("가족무한사랑(유무선)");
    }

    public boolean isLgFamilyLoveWireless() {
        return currentCarrier == MobileCarrier.LG && info3.getDescription(false) != null && info3.getDescription(false).contains("가족무한사랑(무무선)");
    }

    public boolean isLgOtherDescription() {
        // Acts as the fallback for LG descriptions: true for a non-empty description that none of
        // the five specific LG description tests recognise.
        return currentCarrier == MobileCarrier.LG && !StringUtils.isEmpty(info3.getDescription(false)) && !isLgFamilyLoveWired() && !isLgFamilyLoveWireless() && !isLgEasyFamily() && !isLgEasyFamilyCable() && !isLgTogether();
    }

    public boolean isLgNetflix() {
        boolean isLgWithDetail = currentCarrier == MobileCarrier.LG && !StringUtils.isEmpty(info3.getPlanDetail());
        boolean containsNetflix = info3.getPlanDetail().contains("넷플릭스");
        return isLgWithDetail && containsNetflix;
    }
}
