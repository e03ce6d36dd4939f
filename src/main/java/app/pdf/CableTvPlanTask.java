/*
 * Runnable that requests cable-TV schedule images for one consulting form item and routes each
 * reply to a CableTvPlanCallback. For MobileCarrier.KT it scans the item's tags and sends one
 * typed request per matching tag, using the tag's position as sub-index. Other carriers get a
 * single untyped request at sub-index 0.
 */
package app.pdf;

import app.api2.BaseRequest;
import app.api2.BaseServerClient;
import app.benefit.MobileCarrier;
import app.plan2.Offer;
import app.plan2.PlanSummary;

class CableTvPlanTask implements Runnable {
    @Override
    public void run() {
        if(outer.application.getCurrentCarrier() == MobileCarrier.KT) {
            for (int i = 0; i < item.getKind().getTags().length; i++) {
                String pack = item.getKind().getTags()[i];
                // A tag containing both words sends only the GENIE_SKY_LIFE request, and a tag
                // with neither word sends nothing.
                if(pack.contains("지니") && !pack.contains("스카이라이프")) {
                    requestCableTvPlan("GENIE", i);
                }
                if(pack.contains("스카이라이프")) {
                    requestCableTvPlan("GENIE_SKY_LIFE", i);
                }
            }
        }else{
            requestCableTvPlan("", 0);
        }
    }

    private void requestCableTvPlan(final String type, final int i){
        BaseServerClient client = new CableTvPlanCallback(this, outer.activity, BaseRequest.Mode.CABLE_TV_PLAN, type, i);
        client.setParameter("tk_idx", MobileCarrier.toCodeForPair(outer.application.getCurrentCarrier(), null));
        client.setParameter("VI_sub_type", type);
        // Only LG plan summaries send the SOHO flag, "Y" when hasStartPoint() holds.
        if(outer.application.getCurrentCarrier() == MobileCarrier.LG && outer.application instanceof PlanSummary){
            client.setParameter("VI_isSOHO", ((PlanSummary) outer.application).hasStartPoint() ? "Y" : "N");
        }
        // Called last, after every parameter is set.
        client.setBusy(false, false);
    }

    final PdfExportTask outer;
    final Offer item;
    final int index;
    CableTvPlanTask(PdfExportTask t, Offer offer, int index) {this.outer = t;this.item = offer;this.index = index; }
}
