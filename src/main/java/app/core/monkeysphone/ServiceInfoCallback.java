package app.core.monkeysphone;

import android.content.Context;

import app.api2.ProductParser;
import app.api2.ServerResult;
import app.plan2.AmountInfo;
import app.plan2.ServiceType2;

/**
 * 서비스 유형별 요금 상세 응답을 처리하고 후속 조회를 이어갑니다.
 */
class ServiceInfoCallback extends ProductParser {

    final CableProbeTask probe;

    ServiceInfoCallback(CableProbeTask probe, Context baseContext, Mode mode) {
        super(baseContext, mode);

        this.probe = probe;
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
        // On a non-Y status the previous promoState is kept and still applied.
        if (result.getStatus().equals("Y"))
            probe.promoState = (AmountInfo)result.getItems().get(0);

        // The period is applied before list selection, for every service type.
        probe.device.applyPeriod(probe.promoState, false);

        // Selects productCode in the list for the service type. Exact type checks come before the
        // IOT group checks. A type that matches none selects nothing.
        if (probe.serviceType == ServiceType2.NET) {
            probe.loader.internetItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.WIFI) {
            probe.loader.wifiItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.TV) {
            probe.loader.tvItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.SETTOP) {
            probe.loader.setTopItems.select(probe.productCode, true);
        } else if (ServiceType2.isIotBilled(probe.serviceType)) {
            probe.loader.feeItems.select(probe.productCode, true);
        } else if (ServiceType2.isIotHubOrTerminal(probe.serviceType)) {
            probe.loader.terminalFeeItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.TELL || probe.serviceType == ServiceType2.NET_TELL) {
            probe.loader.phoneItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.CPG || probe.serviceType == ServiceType2.TELL_WORKSTATION) {
            probe.loader.terminalItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.CCTV) {
            probe.loader.cctvItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.CCTV_TER) {
            probe.loader.cctvTerminalItems.select(probe.productCode, true);
        } else if (probe.serviceType == ServiceType2.CCTV_AFFILIATE) {
            probe.loader.cctvServiceItems.select(probe.productCode, true);
        }

        // Runs for every type, including ones that selected nothing.
        CableProbeTask.applyCableTypeFrom(probe, probe.serviceType);
    }
}
