/*
 * Handles a plan response for PlanSelectCallback. On status Y it takes the model's plan display
 * code as the pending message and asks for a retry only when the model already holds plan items.
 * On any other status it uses the fallback text with no retry. Either way it passes that message
 * to validateDetail.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;

class PlanResponseCallback extends PlanResponseParser {
    final PlanSelectCallback loader;
    final String fallback;

    PlanResponseCallback( PlanSelectCallback loader, Context context, PlanResponseParser.ListType type, boolean setResult, String fallback) {
        super(context, type, setResult);
        this.loader = loader;
        this.fallback = fallback;
    }

    @Override
    public void onResult(int code, ServerResult result) {
        if (result.getStatus().equals("Y")) {
            loader.pendingMessage = ActMobileDetail.getModel(loader.activity).getPlanDisplayCode();
            loader.needsRetry = ActMobileDetail.getModel(loader.activity).getPlanItems() != null;
        } else {
            loader.pendingMessage = fallback;
            loader.needsRetry = false;
        }
        loader.validateDetail(loader.pendingMessage);
    }
}
