/*
 * Handles the product discount response. On a "Y" status it stores the first item as the loader's
 * resultHolder, overwrites its count, kind and monthly fee with model values, and copies its
 * details into the model's rental info. When planInfo has a gift, it checks whether any returned
 * discount reproduces the gift's sale price to decide whether a follow-up search is needed. It
 * then sets searchPending and feeChanged and reports the step as finished.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.benefit.MobileCarrier;

import app.plan2.DiscountUnit;

import payment.Plan;

import app.api2.ProductResponseParser;
import app.api2.ServerResult;

class DiscountCallback extends ProductResponseParser {
    final CardLoader loader;

    DiscountCallback(CardLoader loader, Context context, ProductRequestType requestType, MobileCarrier telecom, MobileCarrier subTelecom) {
        super(context, requestType, telecom, subTelecom);
        this.loader = loader;
    }

    @Override
    public void onResult(int resultCode, ServerResult result) {
        // ownerEmpty holds whether the status was "Y", and it alone decides whether the response
        // is applied below.
        loader.ownerEmpty = result.getStatus().equals("Y");
        loader.userDone = true;

        boolean followup = false;
        if (loader.ownerEmpty) {
            // resultHolder is set only on "Y"; otherwise it keeps whatever it held before, which
            // the flags at the end then read.
            loader.resultHolder = (Plan) result.getItems().get(0);
            loader.resultHolder.setMaxCount(ActMobileDetail.getModel(loader.detail).getContractMonths());
            loader.resultHolder.setPlanKind(ActMobileDetail.getModel(loader.detail).getDiscountMode());
            loader.resultHolder.setMonthlyFee(ActMobileDetail.getModel(loader.detail).getRentalMonthlyFee());

            ActMobileDetail.getModel(loader.detail).getRentalInfo().setExtras(loader.resultHolder.getExtras());
            ActMobileDetail.getModel(loader.detail).getRentalInfo().setSummary(loader.resultHolder.getSummary());
            ActMobileDetail.getModel(loader.detail).getRentalInfo().setDiscounts(loader.resultHolder.getDiscounts());
            ActMobileDetail.getModel(loader.detail).getRentalInfo().setDescription(loader.resultHolder.getDescription());
            ActMobileDetail.getModel(loader.detail).getRentalInfo().setIndex(loader.resultHolder.getIndex());

            // followup starts true when there is at least one discount and is cleared as soon as
            // one discount's price equals the gift's sale price.
            if (loader.planInfo.getGift() != null) {
                Plan candidate = new Plan(loader.planInfo.getGift());
                candidate.setDiscounts(loader.resultHolder.getDiscounts());
                candidate.setSummary(loader.resultHolder.getSummary());
                candidate.setNote(loader.resultHolder.getNoteText());
                candidate.setExtras(loader.resultHolder.getExtras());

                if (loader.resultHolder.getDiscounts().length > 0) {
                    followup = true;
                }

                for (int index = 0; index < loader.resultHolder.getDiscounts().length; index++) {
                    // A PERCENT discount takes rate percent off the base price, truncated to an
                    // int; for example, base 100000 at rate 10 gives 90000. Any other unit
                    // subtracts the rate directly, so rate 5000 gives 95000.
                    int salePrice = loader.resultHolder.getDiscounts()[index].getUnit() == DiscountUnit.PERCENT
                            ? (int) (loader.resultHolder.getBasePrice() - loader.resultHolder.getBasePrice()
                            * (loader.resultHolder.getDiscounts()[index].getRate() / 100F))
                            : loader.resultHolder.getBasePrice() - loader.resultHolder.getDiscounts()[index].getRate();

                    if (salePrice == candidate.getSalePrice()) {
                        followup = false;
                        break;
                    }
                }
            }

            if (ActMobileDetail.getModel(loader.detail).getRentalInfo() != null) {
                ActMobileDetail.getModel(loader.detail).getRentalInfo().setNote(loader.resultHolder.getNoteText());
                ActMobileDetail.getModel(loader.detail).getRentalInfo().setMinValue(loader.resultHolder.getMinValue());
                ActMobileDetail.getModel(loader.detail).getRentalInfo().setMaxValue(loader.resultHolder.getMaxValue());
            }
        }

        // A search is still pending when no result has been stored or no discount matched the gift
        // price.
        loader.searchPending = loader.resultHolder == null || followup;
        // False when there is no result or the rental fee equals the result's fee; true only when
        // both exist and differ.
        loader.feeChanged = loader.resultHolder == null || ActMobileDetail.getModel(loader.detail).getRentalInfo().getFee() == loader.resultHolder.getFee() ? false : true;

        CardLoader.notifyStepDone(loader);
    }
}
