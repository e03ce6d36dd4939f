/*
 * Opens a detail activity for a chosen carrier pair and carries the host's phone and cable data
 * along. showCarrierPicker shows a TelecomChoiceFragment; picking a pair dismisses the dialog and
 * calls openDetail with ServiceType.NORMAL. openDetail builds the intent from the subclass's
 * getDetailClass, the stored bundles, the list position kept in the activity's own intent and the
 * connected flag. It then finishes the host activity before starting the new one. Subclasses
 * supply the target class, the host activity and the view refresh, and may hook onBeforeOpen.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.ActMobileDetail;
import app.plan2.ServiceType;

import choice.TelecomChoiceFragment;

public abstract class DetailNavigator {
    protected AppCompatActivity activity;
    Bundle cableData;
    Bundle phoneData;
    /**
     * The state bundles collect keys across setCableData/setPhoneData calls through putAll and are
     * cleared only by a null argument; cableData and phoneData hold just the latest bundle.
     */
    Bundle cableState = new Bundle();
    Bundle phoneState = new Bundle();
    boolean connected = false;

    public DetailNavigator(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Packs the latest raw phone and cable bundles, not the accumulated state copies; either entry
     * may be null.
     */
    private Bundle buildStateBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle("bPhoneData", this.phoneData);
        bundle.putBundle("bCableData", this.cableData);
        return bundle;
    }

    /**
     * Reads the value setPosition stored in the activity's intent; -1 when none was set.
     */
    public int getPosition() {
        return this.activity.getIntent().getIntExtra("bPosition", -1);
    }

    public void onBeforeOpen() {
    }

    public void setCableData(Bundle bundle) {
        this.cableData = bundle;
        if (bundle == null) {
            this.cableState.clear();
        } else {
            this.cableState.putAll(bundle);
        }
    }

    public void setPosition(int position) {
        this.activity.getIntent().putExtra("bPosition", position);
    }

    public void setPhoneData(Bundle bundle) {
        this.phoneData = bundle;
        if (bundle == null) {
            this.phoneState.clear();
        } else {
            this.phoneState.putAll(bundle);
        }
    }

    protected void showCarrierPicker() {
        final Activity hostActivity = getHostActivity();
        TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
        // Mobile mode is on only when the host is the very same object as ActMobileDetail's
        // current activity.
        builder.setMobileMode(hostActivity == ActMobileDetail.getCurrentActivity());
        TelecomChoiceFragment.OnChoiceListener onChoiceListener = new TelecomChoiceFragment.OnChoiceListener() {
            @Override
            public void onChoice(DialogFragment dialogFragment, MobileCarrier telecom, MobileCarrier subTelecom) {
                dialogFragment.dismiss();
                DetailNavigator.this.openDetail(telecom, subTelecom, ServiceType.NORMAL);
            }
        };
        TelecomChoiceFragment fragment = builder.build();
        fragment.setOnChoiceListener(onChoiceListener);
        fragment.show(this.activity.getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
    }

    public abstract Class getDetailClass();

    public abstract Bundle getPhoneExtras();

    public abstract Bundle getPhoneState();

    public abstract void refreshView();

    public abstract Activity getHostActivity();

    protected void openDetail(MobileCarrier telecom, MobileCarrier subTelecom, ServiceType serviceType) {
        Intent intent = new Intent(this.activity, getDetailClass());
        intent.putExtra("activity", DetailNavigator.class.getName());
        // REORDER_TO_FRONT brings an existing instance of the detail activity forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtras(buildStateBundle());
        intent.putExtra("telecom", telecom);
        intent.putExtra("subTelecom", subTelecom);
        intent.putExtra("bPosition", getPosition());
        intent.putExtra("_P_SOHO_TYPE", serviceType);
        // The colour index, defaulting to 0, is passed only when the target's simple name matches
        // ActMobileDetail and phone data is present.
        if (getDetailClass().getSimpleName().equals(ActMobileDetail.class.getSimpleName()) && this.phoneData != null) {
            intent.putExtra("phoneColorIndex", this.phoneData.getInt("phoneColorIndex", 0));
        }
        intent.putExtra("bConnect", this.connected);
        // The host is finished before the new activity starts, and onBeforeOpen runs between the
        // two.
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
        onBeforeOpen();
        this.activity.startActivity(intent);
    }
}
