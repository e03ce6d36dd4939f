/*
 * Receives the option picked for one position of the bundle option check and steps through the
 * positions in order. With count 3, index 0 asks for position 1, index 1 asks for position 2, and
 * the last position requests review. For a KT booking whose payment text contains "프리미엄 싱글", an
 * option that is not promo-eligible is rejected with a dialog and is not stored.
 */
package app.core.monkeysphone;

import app.benefit.MobileCarrier;
import app.plan2.PlanDetail2;
import callback.PhoneSelectCallback;
import app.util.BasicDialog;
import app.util.StringUtils;

/**
 * 선택형 상품 선택 결과를 반영한다.
 */
class ProductResultCallback implements PhoneSelectCallback {
    final int count;
    final int index;
    final DetailLoader loader;

    ProductResultCallback(DetailLoader loader, int index, int count) {
        this.loader = loader;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onSelected(PlanDetail2 option) {
        if (loader.booking.getPayment() != null
                && loader.cableDetail.carrier == MobileCarrier.KT
                && loader.booking.getPayment().getAmount().contains("프리미엄 싱글")
                && !option.isPromoEligible(MobileCarrier.KT, loader.booking.getPayment().getAmount())) {
            new BasicDialog(ActCableDetail.getActivity())
                    .setContent("해당 요금제는\n[프리미엄 싱글결합]\n결합 상품 가입이 불가능합니다.")
                    .setOkButton(null)
                    .show();
        } else {
            // The bounds check is needed because discountItems may be shorter than count.
            // selectedOptions is written only when the booking has extras.
            if (index < loader.cableDetail.discountItems.length)
                loader.cableDetail.discountItems[index] = option;

            if (loader.booking.getExtras() != null)
                loader.selectedOptions[index] = option;
        }

        // Paid and selected are updated even for a rejected option. Paid needs a non-null option
        // with an empty description.
        loader.optionItems.setPaid(index, option != null && StringUtils.isEmpty(option.getDescription()));
        loader.optionItems.setSelected(index, true);

        if (index == count - 1) {
            DetailLoader.callReview(loader);
        } else {
            DetailLoader.callCheckOption(loader, index + 1, count);
        }
    }
}
