/*
 * Handles the fee detail reply for one service slot of a CableProbeTask. A "Y" reply replaces the
 * probe's promoState. The probe's device then applies that state's period, the slot at probe.index
 * is confirmed in the flag set matching the service type, and the task applies the type through
 * CableProbeTask.
 */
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

    /**
     * Task that issued the request. It supplies the service type, slot index, device and
     * promoState, plus the loader that holds the flag sets.
     */
    final CableProbeTask probe;

    ServiceInfoCallback(CableProbeTask probe, Context baseContext, Mode mode) {
        super(baseContext, mode);

        this.probe = probe;
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
        // On a failed reply, promoState keeps whatever value it already had, and that value is
        // still applied below.
        if (result.getStatus().equals("Y"))
            probe.promoState = (AmountInfo)result.getItems().get(0);

        // The period is applied before the slot is confirmed and before callApplyCableType runs.
        probe.device.applyPeriod(probe.promoState, false);

        // Confirms this slot in the flags for the service type. Exact type checks come before the
        // IOT group checks. A type that matches none confirms nothing.
        if (probe.type == ServiceType2.NET) {
            probe.loader.internetItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.WIFI) {
            probe.loader.wifiItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.TV) {
            probe.loader.tvItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.SETTOP) {
            probe.loader.setTopItems.setConfirmed(probe.index, true);
        } else if (ServiceType2.isIotBilled(probe.type)) {
            probe.loader.feeItems.setConfirmed(probe.index, true);
        } else if (ServiceType2.isIotHubOrTerminal(probe.type)) {
            probe.loader.terminalFeeItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.TELL || probe.type == ServiceType2.NET_TELL) {
            probe.loader.phoneItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.CPG || probe.type == ServiceType2.TELL_WORKSTATION) {
            probe.loader.terminalItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.CCTV) {
            probe.loader.cctvItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.CCTV_TER) {
            probe.loader.cctvTerminalItems.setConfirmed(probe.index, true);
        } else if (probe.type == ServiceType2.CCTV_AFFILIATE) {
            probe.loader.cctvServiceItems.setConfirmed(probe.index, true);
        }

        // Runs for every type, including ones that confirmed nothing.
        CableProbeTask.callApplyCableType(probe, probe.type);
    }
}
