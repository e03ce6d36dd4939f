/*
 * Sends one detail request per add-on item. Each request has its own ProductDetailCallback and
 * carries the item's position, the carrier code, the item title and a SOHO flag.
 */
package app.core.monkeysphone;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.benefit.MobileCarrier;
import app.plan2.CableItem;

/**
 * 부가상품 항목별 상세 정보를 요청합니다.
 */
class ProductDetailLoader implements Runnable {
    final CableProbeTask probe;
    final CableItem[] items;
    /**
     * Number of replies received so far. ProductDetailCallback finishes when this reaches
     * items.length, so an empty items array sends no request and never finishes.
     */
    int completedCount;

    ProductDetailLoader(CableProbeTask probe, CableItem[] items) {
        this.probe = probe;
        this.items = items;

        completedCount = 0;
    }

    @Override
    public void run() {
        for (int i = 0; i < items.length; i++) {
            CableItem item = items[i];
            BaseServerClient client = new ProductDetailCallback(this, ActCableDetail.getActivity(), DevicePlanLoader.ListMode.VIEW, item.getKind(), item, i);

            client.setParameter("tk_idx", MobileCarrier.toCode(probe.loader.booking.getCarrier()));
            client.setParameter("cd_idx", item.getTitle());
            client.setParameter("cd_isSOHO", probe.loader.cableDetail.cableInfo.isSoho() ? "Y" : "N");
            client.setBusy(false, false);
        }
    }
}
