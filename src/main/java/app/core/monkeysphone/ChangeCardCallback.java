/*
 * Handles a conversion-discount response and marks either the primary or the alternate promotion
 * step ready, based on the flag given at construction. On a "Y" status it builds a new
 * ConversionDiscountData from the real discount values. The primary path stores it on the model
 * and recomputes idChanged; the alternate path stores it on the selected plan, if there is one.
 * Both paths then report the step as finished.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.plan2.ConversionDiscountData;

import app.api2.ServerResult;
import app.api2.SubsidyParser;

class ChangeCardCallback extends SubsidyParser {
    final CardLoader loader;
    final boolean primary;

    ChangeCardCallback(CardLoader loader, Context context, Mode mode, boolean primary) {
        super(context, mode);
        this.loader = loader;
        this.primary = primary;
    }

    @Override
    public void onResult(int resultCode, ServerResult result) {
        // The ready flag is set before the status check, so a failed response still counts as
        // ready.
        if (primary) {
            loader.promoReady = true;
        } else {
            loader.promoAltReady = true;
        }

        ConversionDiscountData conversion;
        if (result.getStatus().equals("Y")) {
            conversion = (ConversionDiscountData) result.getItems().get(0);

            if (primary) {
                // Both discount and realDiscount take the real value, and the same holds for the
                // basic-plan pair; coupon comes from whether planInfo is locked.
                ConversionDiscountData copy = new ConversionDiscountData();
                copy.setDiscount(conversion.getRealDiscount());
                copy.setRealDiscount(conversion.getRealDiscount());
                copy.setDiscountBasicPlan(conversion.getRealDiscountBasicPlan());
                copy.setRealDiscountBasicPlan(conversion.getRealDiscountBasicPlan());
                copy.setRegDate(conversion.getRegDate());
                copy.setCoupon(loader.planInfo.isLocked());
                ActMobileDetail.getModel(loader.detail).setBenefitInfo(copy);
                // True when the saved price type differs from the real discount just stored, for
                // example a saved 3 against a stored 5.
                loader.idChanged = loader.planInfo.getPriceType() == ActMobileDetail.getModel(loader.detail).getBenefitInfo().getRealDiscount() ? false : true;
            } else {
                // Skipped when no plan is selected; regDate is not copied on this path.
                if (ActMobileDetail.getSelectedPlan(loader.detail) != null) {
                    ConversionDiscountData copy = new ConversionDiscountData();
                    copy.setDiscount(conversion.getRealDiscount());
                    copy.setRealDiscount(conversion.getRealDiscount());
                    copy.setDiscountBasicPlan(conversion.getRealDiscountBasicPlan());
                    copy.setRealDiscountBasicPlan(conversion.getRealDiscountBasicPlan());
                    copy.setCoupon(loader.planInfo.isLocked());
                    ActMobileDetail.getSelectedPlan(loader.detail).setBenefitInfo(copy);
                }
            }
        }

        CardLoader.notifyStepDone(loader);
    }
}
