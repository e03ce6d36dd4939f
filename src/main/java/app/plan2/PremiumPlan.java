/*
 * Enumerates premium plan choices, each with a full title, a short name and an HTML description
 * for display. The constants come in pairs: joining or not joining a pass, or a simple or basic
 * course or plan. The descriptions set a 24-month subsidy commitment against a plan commitment of
 * either 180 days or 24 months. The text is fixed in the source and is read only through the three
 * getters.
 */
package app.plan2;

public enum PremiumPlan {
    /**
     * NONE holds empty strings in all three fields, so callers can render it without null checks.
     */
    NONE("", "", ""),
    /**
     * The descriptions embed br, u and font color tags, so they need an HTML-aware renderer such
     * as Html.fromHtml rather than a plain text view.
     */
    SK_PREMIUM_PASS("프리미엄패스 가입", "가입", "" +
            "· 지원금 약정기간 : 24개월 / 요금제 약정기간 : 180일<br/>" +
            "① <u>요금제 약정기간(180일) 이후</u> 하위 요금제로 변경 시 <font color=#eb4079>차액 정산금 미발생</font><br/>" +
            "- 5G 단말 42,000원 미만, LTE/3G 단말 20,000원 미만 요금제로 변경 시 차액 정산금 발생<br/>" +
            "② 지원금 약정기간(24개월) 이내 상위 요금제로 변경 시 <font color=#eb4079>차액 정산금 추가 미지급</font>"),
    SK_PREMIUM_PASS_NONE("프리미엄패스 미가입", "미가입", "" +
            "<font color=#df0001>※ 개통 후 14일 이내 별도 해지 필수</font><br/><br/>" +
            "· 지원금 약정기간 : 24개월 / 요금제 약정기간 : 24개월<br/>" +
            "① <u>요금제 약정기간(24개월) 이내</u> 하위 요금제로 변경 시 <font color=#eb4079>차액 정산금 발생</font><br/>" +
            "② 지원금 약정기간(24개월) 이내 상위 요금제로 변경 시 <font color=#eb4079>차액 정산금 추가 지급</font>"),
    KT_SIMPLE_COURSE("심플코스", "심플코스", "" +
            "· 지원금 약정기간 : 24개월 / 요금제 약정기간 : 180일<br/>" +
            "① <u>요금제 약정기간(180일) 이후</u> 하위 요금제로 변경 시 <font color=#eb4079>차액 정산금 미발생</font><br/>" +
            "- 5G 단말 47,000원 미만, LTE/3G 단말 20,000원 미만 요금제로 변경 시 차액 정산금 발생<br/>" +
            "(단, 시니어 A형/B형/C형 요금제로 변경 시 지원금 차액 미부과)<br/>" +
            "② 지원금 약정기간(24개월) 이내 상위 요금제로 변경 시 <font color=#eb4079>차액 정산금 추가 미지급</font>"),
    KT_BASIC_COURSE("베이직코스", "베이직코스", "" +
            "· 지원금 약정기간 : 24개월 / 요금제 약정기간 : 24개월<br/>" +
            "① <u>요금제 약정기간(24개월) 이내</u> 하위 요금제로 변경 시 <font color=#eb4079>차액 정산금 발생</font><br/>" +
            "② 지원금 약정기간(24개월) 이내 상위 요금제로 변경 시 <font color=#eb4079>차액 정산금 추가 지급</font>"),
    LG_SIX_PLAN("식스플랜", "식스플랜", "" +
            "· 지원금 약정기간 : 24개월 / 요금제 약정기간 : 180일<br/>" +
            "① <u>요금제 약정기간(180일) 이후</u> 하위 요금제로 변경 시 <font color=#eb4079>차액 정산금 미발생</font><br/>" +
            "- 5G 단말 45,000원 미만, LTE 단말 26,400원 미만 요금제로 변경 시 차액 정산금 발생<br/>" +
            "(단, 5G 시니어 B형/C형, 5G 키즈 29/39, LTE 시니어 33, LTE 키즈 22/29/39 요금제로 변경 시 지원금 차액 미부과)<br/>" +
            "- 전환지원금이 없는 요금제로 변경 시 차액 정산금 발생<br/>" +
            "② 지원금 약정기간(24개월) 이내 상위 요금제로 변경 시 <font color=#eb4079>차액 정산금 추가 미지급</font>"),
    LG_BASIC_PLAN("베이직플랜", "베이직플랜", "" +
            "· 지원금 약정기간 : 24개월 / 요금제 약정기간 : 24개월<br/>" +
            "① <u>요금제 약정기간(24개월) 이내</u> 하위 요금제로 변경 시 <font color=#eb4079>차액 정산금 발생</font><br/>" +
            "② 지원금 약정기간(24개월) 이내 상위 요금제로 변경 시 <font color=#eb4079>차액 정산금 추가 지급</font>" +
            "<br/><font color=#eb4079>(단, 전환지원금은 차액 정산금 추가 미지급)</font>");

    private final String title;
    private final String shortName;
    private final String descriptionHtml;

    /**
     * Runs once for each constant when the class loads. The fields are final, so the text cannot
     * change at runtime.
     */
    PremiumPlan(String title, String shortName, String descriptionHtml) {
        this.title = title;
        this.shortName = shortName;
        this.descriptionHtml = descriptionHtml;
    }

    public final String getDescriptionHtml() {
        return this.descriptionHtml;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final String getTitle() {
        return this.title;
    }

}
