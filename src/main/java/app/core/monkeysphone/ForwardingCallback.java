/*
 * Passes each product-list response unchanged to the ResultCallback given at construction; it does
 * no parsing of its own and reports no loader step.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.ProductListParser2;
import app.api2.ResultCallback;
import app.api2.ServerResult;

class ForwardingCallback extends ProductListParser2 {
    final CardLoader loader;
    final ResultCallback delegate;

    ForwardingCallback(CardLoader loader, Context context, ProductKind kind, ResultCallback delegate) {
        super(context, kind);
        this.loader = loader;
        this.delegate = delegate;
    }

    @Override
    public void onResult(int resultCode, ServerResult result) {
        delegate.onResult(resultCode, result);
    }
}
