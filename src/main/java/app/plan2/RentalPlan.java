/*
 * Defines the fixed catalogue of rental plans, each with its carrier, title, discount label, icon
 * resource, monthly fee, price, installment months, installment total, detail and notice text,
 * optional extra discount text and color. plansForGroup splits them into an LG group 0 and a KT
 * group 1, and getGroupLabel builds a heading from a group's first plan title. getDisplayTitle can
 * cut a title at its first space for short labels.
 */
package app.plan2;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;

public enum RentalPlan {
	 /**
	  * Arguments follow the constructor order, which puts installment months before total price
	  * and installment detail before notice text, and only this plan passes null extra discount
	  * text; each totalPrice matches its detail line, e.g. 44,000 × 135 = 5,940,000 here and
	  * 48,900 × 120 + 2,050 × 59 + 1,050 = 5,990,000 for KYOWON120.
	  */
	 DAEMYEONG(
            MobileCarrier.LG,
            "대명U라이프",
            "요금할인",
            R.drawable.icon_daemyoeong,
            40000,
            960000,
            24,
            5940000,
            "44,000원 X 135회 납부",
            "※ M월 납입완료 시 M+2월초 전산 반영",
            null,
			-7438149
    ),

    KYOWON85V3(
            MobileCarrier.KT,
            "교원라이프 85 V3",
            "요금할인",
            R.drawable.icon_kyowon,
            35400,
            850000,
            24,
            4290000,
            "42,900원 X 100회, 0원 X 80회 납부 (총 180회)",
            "※ M월 15일 이전 납입완료 시 M+1월초 전산 반영 / 15일 이후 납입완료 시 M+2월초 전산 반영",
            "※ 24회차 35,800원 할인",
			-7438149
    ),

    KYOWON120(
            MobileCarrier.KT,
            "교원라이프 120",
            "요금할인",
            R.drawable.icon_kyowon,
			33000,
            1200000,
            36,
            5990000,
            "48,900원 X 120회, 2,050원 X 59회, 1,050원 X 1회 납부 (총 180회)",
            "※ M월 15일 이전 납입완료 시 M+1월초 전산 반영 / 15일 이후 납입완료 시 M+2월초 전산 반영",
            "※ 1회차 45,000원 할인",
			-288399
    ),

    BORAM85N(
            MobileCarrier.KT,
            "보람 85 N",
            "요금할인",
            R.drawable.img_logo_boram,
			35400,
            850000,
            24,
            4290000,
            "42,900원 X 100회, 0원 X 80회 납부 (총 180회)",
            "※ 납입완료 시 익월 청구서 할인",
            "※ 24회차 35,800원 요금할인",
			-12474914
    ),

    BORAM120(
            MobileCarrier.KT,
            "보람 120",
            "요금할인",
            R.drawable.img_logo_boram,
			33000,
            1200000,
            36,
            5990000,
            "45,000원 X 120회, 10,000원 X 59회 납부 (총 179회)",
            "※ 납입완료 시 익월 청구서 할인",
            "※ 36회차 45,000원 요금할인",
			-1733950

    ),
	;

    MobileCarrier carrier;

    final String title;
    final String discountLabel;
    // 아이콘
    int iconRes;
    // 월 요금제 금액
    final int monthlyFee;
    // 가격
    final int price;
    final String noticeText;
    // 할부 개월수
    final int installmentMonths;
    // 추가 할인 문구
    final String extraDiscountText;
    // 할부 총 가격
    final int totalPrice;
    final String installmentDetail;

    public final int color;

    private RentalPlan(MobileCarrier mobileCarrier, String title, String discountLabel, int iconRes, int monthlyFee, int price, int installmentMonths, int totalPrice,
                       String installmentDetail, String noticeText, String extraDiscountText, int color) {
        this.carrier = mobileCarrier;
        this.title = title;
        this.discountLabel = discountLabel;
        this.iconRes = iconRes;
        this.monthlyFee = monthlyFee;
        this.price = price;
        this.installmentMonths = installmentMonths;
        this.totalPrice = totalPrice;
        this.installmentDetail = installmentDetail;
        this.noticeText = noticeText;
        this.extraDiscountText = extraDiscountText;
        this.color = color;
    }


	// 0: LG 상품, 1: KT 상품
	public static RentalPlan[] plansForGroup(int group) {
		// Any group other than 0 or 1 returns null, so callers must check before indexing the
		// result.
		if (group == 0) {
			return new RentalPlan[] {
				DAEMYEONG
			};
		} else if (group == 1) {
			return new RentalPlan[] {
				KYOWON85V3,
				KYOWON120,
				BORAM85N,
				BORAM120
			};
		}
		return null;
	}

	/**
	 * Group 0 uses DAEMYEONG's full title; any other group takes the first plan's title up to its
	 * first space, so group 1 yields 교원라이프란?, and a group with no plans throws
	 * NullPointerException because plansForGroup returns null.
	 */
	public static String getGroupLabel(int group) {
		if (group == 0) {
			return DAEMYEONG.getTitle() + "란?";
		} else {
			return plansForGroup(group)[0].getDisplayTitle(true) + "란?";
		}
	}


	public MobileCarrier getCarrier() {
		return carrier;
	}

	/**가격**/
	public int getPrice() {
		return price;
	}

	/**참고메시지**/
	public String getNoticeText() {
		return noticeText;
	}

    /**기본 요금제**/
    public int getMonthlyFee() {
        return monthlyFee;
    }

    /** The monthly fee with 10% VAT, as it comes off a monthly bill. */
    public int getPriceWithVat() {
        // Integer division truncates the tax: 40,000 gives 44,000 and 35,400 gives 38,940.
        return monthlyFee + monthlyFee / 10;
    }

    /**할부개월수**/
    public int getInstallmentMonths() {
        return installmentMonths;
    }


    /**할인라벨**/
    public String getDiscountLabel() {
        return discountLabel;
    }

    /**추가할인금액**/
    public String getExtraDiscountText() {
        return extraDiscountText;
    }

	/**아이콘**/
	public int getIconRes() {
		return iconRes;
	}

	/**할부 총가격**/
	public int getTotalPrice() {
		return totalPrice;
	}

    /**할부 상세내역 **/
    public String getInstallmentDetail() {
        return installmentDetail;
    }

	public String getTitle() {
		return getDisplayTitle(false);
	}

	/**
	 * When short_ is true the title is cut before its first space, so 보람 85 N becomes 보람, while a
	 * title with no space such as 대명U라이프 is returned whole.
	 */
	public String getDisplayTitle(boolean short_) {
		String title = this.title;
		if (short_) {
			if (title.contains(" ")) {
				title = title.substring(0, this.title.indexOf(" "));
			}
		}

		return title;
	}
}
