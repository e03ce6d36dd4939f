/*
 * Stores the extra price plan returned by the server on the model and records in
 * setPricePlanChecked whether its plan code changed. A missing item, plan or plan code, or a
 * status other than "Y", clears the plan and the flag. A new code, or no plan stored before, sets
 * the plan, copies its code into the rental info and raises the flag. The same code replaces the
 * item but lowers the flag. Every path ends with refreshDetailViews and refreshDetail.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.ProductListParser2;
import app.api2.ServerResult;

import app.util.StringUtils;

import billing.ExtraPriceItem;

class ActMobileDetail$PricePlanRequest extends ProductListParser2 {
    final ActMobileDetail outer;

    ActMobileDetail$PricePlanRequest(ActMobileDetail actMobileDetail, Context context, ProductListParser2.ProductKind productKind) {
        super(context, productKind);
        this.outer = actMobileDetail;
    }

    @Override
    public void onResult(int i, ServerResult serverResult) {
        if (serverResult.getStatus().equals("Y")) {
            ExtraPriceItem extraPriceItem = (ExtraPriceItem) serverResult.getItems().get(0);
            // An empty or missing plan code is handled the same way as a failed request.
            if (extraPriceItem == null || extraPriceItem.getPlan() == null || StringUtils.isEmpty(extraPriceItem.getPlan().getCode())) {
                ActMobileDetail.getModel(this.outer).setPricePlanChecked(false);
                ActMobileDetail.getModel(this.outer).setPricePlan(null);
            } else if (ActMobileDetail.getModel(this.outer).getPricePlan() == null || ActMobileDetail.getModel(this.outer).getPricePlan().getPlan() == null || extraPriceItem.getPlan() == null || !ActMobileDetail.getModel(this.outer).getPricePlan().getPlan().getCode().equals(extraPriceItem.getPlan().getCode())) {
                ActMobileDetail.getModel(this.outer).setPricePlan(extraPriceItem);
                // getRentalInfo is used without a null check, so rental info must exist whenever a
                // plan code comes back.
                ActMobileDetail.getModel(this.outer).getRentalInfo().setPlanCode(ActMobileDetail.getModel(this.outer).getPricePlanCode());
                ActMobileDetail.getModel(this.outer).setPricePlanChecked(true);
            } else {
                ActMobileDetail.getModel(this.outer).setPricePlan(extraPriceItem);
                ActMobileDetail.getModel(this.outer).getRentalInfo().setPlanCode(ActMobileDetail.getModel(this.outer).getPricePlanCode());
                ActMobileDetail.getModel(this.outer).setPricePlanChecked(false);
            }
        } else {
            // A failed request drops any plan stored earlier, as well as the flag.
            ActMobileDetail.getModel(this.outer).setPricePlanChecked(false);
            ActMobileDetail.getModel(this.outer).setPricePlan(null);
        }
        // The redraw runs after every branch, so the views always show the model state just
        // written.
        ActMobileDetail.refreshDetailViews(this.outer);
        ActMobileDetail.refreshDetail(this.outer);
    }
}
