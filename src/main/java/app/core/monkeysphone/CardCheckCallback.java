/*
 * Checks a stored billing-discount card booking against the server's current card data. A "Y"
 * reply supplies the card, and its allowed installment months, discount lines and promotion
 * discounts are matched against the booking's pricing. A changed promotion or a missing discount
 * match clears the coupon field and goes straight to review. An installment month that is no
 * longer offered asks for a warning dialog whose OK action is ResetCardInfoRunnable and whose
 * dismissal runs RefreshDismissListener. Review is requested at the end in both cases.
 */
package app.core.monkeysphone;

import java.util.ArrayList;

import android.content.Context;

import app.api2.CardParser;
import app.api2.ServerResult;
import app.plan2.Discount;
import app.ui2.CardData;
import app.ui2.CardDiscountData;
import app.ui2.CardPromotionData;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * 청구할인카드 서버 응답을 저장된 카드 정보와 비교한다.
 */
class CardCheckCallback extends CardParser {

    final DetailLoader loader;

    CardCheckCallback(DetailLoader loader, Context baseContext, RequestMode mode) {
        super(baseContext, mode);

        this.loader = loader;
    }

    /**
     * Returns true when the promotion discount, promotion name or promotion term differs. A
     * booking with a stored promotion, compared against a basic that nothing matched and that was
     * left default-built, therefore counts as changed.
     */
    private boolean isCardChanged(CardDiscountData cardDiscountData, CardDiscountData basic) {
        boolean monthChanged = (cardDiscountData.getPromotionDiscount() != basic.getPromotionDiscount());
        boolean discountNameChanged = !(cardDiscountData.getPromotionName().equals(basic.getPromotionName()));
        boolean valueMonthChanged = (cardDiscountData.getPromotionTerm() != basic.getPromotionTerm());

        return  monthChanged || discountNameChanged || valueMonthChanged;
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
        CardData cardData = new CardData();

        boolean visible = false;

        if (result.getStatus().equals("Y")) {
            cardData = (CardData)result.getItems().get(0);
            visible = true;
        }

        // Card slot 0 is always marked selected, but it is marked paid only when the server
        // returned card data.
        loader.cardItems.setSelected(0, true);
        loader.cardItems.setPaid(0, visible);

        int[] enableMonthList = cardData.getEnableMonthList();

        boolean monthEnable = false;

        for (int i = 0; i < enableMonthList.length; i++) {
            if (enableMonthList[i] == loader.booking.getPricing().getHalbuMonth())
                monthEnable = true;
        }

        // After this line, true means card data exists and the booked installment month is missing
        // from the allowed list. With allowed months 12 and 24 and a booked 36, the result is
        // true.
        monthEnable = visible && !monthEnable;

        if (visible) {
            CardDiscountData basic = new CardDiscountData();

            boolean discountEnable = false;

            // A booking without an option name needs no discount match.
            if (StringUtils.isEmpty(loader.booking.getPricing().getOptionName()))
                discountEnable = true;

            if (cardData.getDiscounts() != null) {
                for (Discount discount : cardData.getDiscounts()) {
                    // 할인 항목이 동일한지 확인
                    if ((discount.getDetail() +  discount.getRate()).equals(loader.booking.getPricing().getOptionName() + loader.booking.getPricing().getMonthPrice())) {
                        discountEnable = true;
                        break;
                    }
                }
            }

            if (cardData.getPromotions() != null) {
                for (CardPromotionData promotionData : cardData.getPromotions()) {
                    //프로모션 확인
                    if (promotionData.getDiscountList() != null) {
                        for (Discount promotion : (ArrayList<Discount>) promotionData.getDiscountList()) {
                            String discountPromotion = promotion.getDetail() +  promotion.getRate();
                            String loaderPromotion = loader.booking.getPricing().getOptionName() + loader.booking.getPricing().getMonthPrice();
                            // Drops everything up to and including the first space of the booked
                            // text, so "Card A10" becomes "A10". With no space, indexOf gives -1
                            // and the whole text is kept.
                            loaderPromotion = loaderPromotion.substring(loaderPromotion.indexOf(" ") + 1);

                            if (discountPromotion.equals(loaderPromotion)) {
                                // Only a matching promotion fills basic. The break leaves just
                                // this promotion's list, so later promotions are still scanned and
                                // a later match overwrites these values.
                                basic.setPromotionName(promotionData.getName());
                                basic.setPromotionTerm(promotionData.getTerm());
                                basic.setPromotionDiscount(promotion.getTerm());
                                discountEnable = true;
                                break;
                            }
                        }
                    }
                }
            }

            // Returning here means the installment warning is never requested for a card that was
            // reset.
            if (isCardChanged(loader.booking.getPricing(), basic) || !discountEnable) {
                loader.cableDetail.cableInfo.setCouponField(new CardDiscountData());
                ToastHelper.showCentered(ActCableDetail.getActivity(), "카드 정보가 변경되어 초기화됩니다.");
                DetailLoader.callReview(loader);
                return;
            }
        }

        // The callReview below is reached whether or not the dialog was requested.
        if (monthEnable) {
            DetailLoader.callShowDialog(loader,
                    true,
                    "청구할인카드 정보 변동 재컨설팅 요망",
                    new String[]{"※[" + loader.booking.getPricing().getHalbuMonth() + "개월]할부(분납)은 더 이상 지원되지 않습니다.※"},
                    "오늘 기준 값 불러오기",
                    new ResetCardInfoRunnable(this),
                    "기존 저장 값 불러오기",
                    null,
                    new RefreshDismissListener(this));
        }

        DetailLoader.callReview(loader);
    }
}
