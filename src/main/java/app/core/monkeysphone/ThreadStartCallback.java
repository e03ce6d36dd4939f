/*
 * Handles a product-list response by storing a "Y" status's first bundle, together with planInfo's
 * extra idx, as the model's price plan. It then starts the given Runnable on a new thread.
 */
package app.core.monkeysphone;

import android.content.Context;

import billing.ExtraPriceItem;

import app.plan2.Bundle2;

import app.api2.ProductListParser2;
import app.api2.ServerResult;

class ThreadStartCallback extends ProductListParser2 {
    final CardLoader loader;
    final Runnable runnable;

    ThreadStartCallback(CardLoader loader, Context context, ProductKind kind, Runnable runnable) {
        super(context, kind);
        this.loader = loader;
        this.runnable = runnable;
    }

    @Override
    public void onResult(int resultCode, ServerResult result) {
        Bundle2 selected = null;
        if (result.getStatus().equals("Y")) {
            selected = (Bundle2) result.getItems().get(0);
        }

        // On a non-"Y" status the model's price plan is left unchanged.
        if (selected != null) {
            ExtraPriceItem selectedProduct = new ExtraPriceItem();
            selectedProduct.setCode(loader.planInfo.getExtraIdx());
            selectedProduct.setBundle(selected);
            ActMobileDetail.getModel(loader.detail).setPricePlan(selectedProduct);
        }

        // Started whatever the status is, and run on its own thread rather than the thread that
        // delivered onResult.
        new Thread(runnable).start();
    }
}
