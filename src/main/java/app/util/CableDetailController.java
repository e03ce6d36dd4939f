/*
 * Decides, each time the cable detail screen refreshes, whether the phone plan in phoneData
 * differs from the one passed in the launching intent, and whether the cable and phone carriers
 * line up. It then either asks the user through a SyncDialog or opens the default detail.
 * isDataChanged compares the old and new plans field by field and, for bundled plan types, also
 * compares their addons and lines. refreshView combines that result with carrier checks into
 * isMismatch, which picks the dialog message and the carriers offered. The modified flag, set from
 * outside, forces the mismatch path; phoneData, cableData, activity, connected and the position
 * come from DetailNavigator.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.benefit.MobileCarrier;

import app.dialog.SyncDialog;

import app.plan.AddonPlan;
import app.plan.CarrierPlan;
import app.plan.PlanBase;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;

import app.plan2.CableData;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.monkeysphone.ActCableDetail;

public class CableDetailController extends DetailNavigator {
    /**
     * While true, refreshView computes hasCable as false, so isMismatch starts true.
     */
    boolean modified = false;

    public CableDetailController(AppCompatActivity act) {
        super(act);
    }

    /**
     * Compares the plan in the intent's bPhoneData extra (old) with the one in phoneData (new) and
     * returns true at the first difference found. Each read sits in a try/catch, so a missing
     * bundle or plan leaves its names empty and its prices 0 instead of failing.
     */
    private boolean isDataChanged() {
        Bundle phoneExtras = activity.getIntent().getBundleExtra("bPhoneData");
        Bundle phoneState = phoneData;
        Bundle cableBundle = activity.getIntent().getBundleExtra("bCableData");

        String olName = "";
        try {
            final Parcelable[] details = StringUtils.getParcelableArray(cableBundle, "dcYogumList", PlanDetail2.class);
            int selectedGroupPosition = getPosition();
            // The cable line name is the dcYogumList entry at the current position; an
            // out-of-range position leaves it empty.
            olName = ((PlanDetail2) details[selectedGroupPosition]).getDescription();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PhonePlan mainPlan = null;
        int olPrice = 0;
        int olDiscount = 0;
        String oPhoneName = "";
        String phoneNameOld = "";
        String oPhoneTitle = "";
        try {
            mainPlan = StringUtils.getParcelable(phoneExtras, "dpMainData", PhonePlan.class);

            oPhoneName = mainPlan.getDescription(false);
            olDiscount = mainPlan.calcFamilyDiscount(false);
            olPrice = mainPlan.getPlanPrice(false);
            phoneNameOld = mainPlan.getPlanDisplayCode();
            oPhoneTitle = mainPlan.getTitle();
        } catch (Exception e) {
        }

        PhonePlan newPlan = null;
        int nlPrice = 0;
        int nlDiscount = 0;
        String nPhoneName = "";
        String phoneNameNew = "";
        String nPhoneTitle = "";
        try {
            newPlan = StringUtils.getParcelable(phoneState, "dpMainData", PhonePlan.class);

            nPhoneName = newPlan.getDescription(false);
            nlDiscount = newPlan.calcFamilyDiscount(false);
            nlPrice = newPlan.getPlanPrice(false);
            phoneNameNew = newPlan.getPlanDisplayCode();
            nPhoneTitle = newPlan.getTitle();
        } catch (Exception e) {
        }

        // && binds tighter than ||, so these are three separate tests: a nonzero old price that
        // differs, a nonempty old display code that differs, or a nonempty cable line name that
        // differs from the old display code. Example: olPrice 0 with nlPrice 5000 does not trigger
        // the first test.
        if (olPrice != 0 && olPrice != nlPrice
                || !StringUtils.isEmpty(phoneNameOld) && !phoneNameOld.equals(phoneNameNew)
                || !StringUtils.isEmpty(olName) && !olName.equals(phoneNameOld)) {
            return true;
        }

        // Both descriptions empty, as when neither plan could be read, counts as no change.
        if (StringUtils.isEmpty(oPhoneName) && StringUtils.isEmpty(nPhoneName)) {
            return false;
        }

        // A different description or family discount skips this block and reaches the final return
        // true.
        if (oPhoneName.equals(nPhoneName) && olDiscount == nlDiscount) {
            if (!oPhoneTitle.equals(nPhoneTitle)) {
                return true;
            }

            /* 결합 요금제인 경우 부가 항목까지 비교 */
            if (PlanType.isSpecialName(nPhoneName) || PlanType.findByName(nPhoneName) == PlanType.TYPE_LGEASY
                    || PlanType.findByName(nPhoneName) == PlanType.TYPE_UTOGETHER) {
                // Requires each option plan to be an AddonPlan or null.
                AddonPlan oldAddon = mainPlan == null ? null : (AddonPlan) mainPlan.getOptionPlan();
                AddonPlan newAddon = newPlan == null ? null : (AddonPlan) newPlan.getOptionPlan();

                ArrayList<PlanDetail2> oldLines = new ArrayList<>();
                ArrayList<PlanDetail2> newLines = new ArrayList<>();

                String oldAddonName = "";
                String oldSubAddonName = "";
                // Reads only the first addon and secondary addon. An empty array, a null entry or
                // a null plan ends the block early and keeps the values read up to that point.
                try {
                    oldLines = new ArrayList<>(Arrays.asList(oldAddon.getItems()));
                    oldAddonName = oldAddon.getAddons()[0].getName();
                    oldSubAddonName = oldAddon.getSecondaryAddons()[0].getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String newAddonName = "";
                String newSubAddonName = "";
                try {
                    newLines = new ArrayList<>(Arrays.asList(newAddon.getItems()));
                    newAddonName = newAddon.getAddons()[0].getName();
                    newSubAddonName = newAddon.getSecondaryAddons()[0].getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Null names are compared as empty strings.
                if (!(oldAddonName == null ? "" : oldAddonName).equals(newAddonName == null ? "" : newAddonName)
                        || !(oldSubAddonName == null ? "" : oldSubAddonName).equals(newSubAddonName == null ? "" : newSubAddonName)) {
                    return true;
                }

                // An addon present on only one side counts as a change.
                if ((oldAddon == null) != (newAddon == null)) {
                    return true;
                }

                // The loop runs over the old addon count and indexes the new arrays at the same
                // positions. A shorter new addon array counts as a change.
                for (int i = 0; oldAddon != null && i < oldAddon.getAddons().length; i++) {
                    if (i >= newAddon.getAddons().length) {
                        return true;
                    }
                    String oldName = oldAddon.getAddons()[i] == null ? "" : oldAddon.getAddons()[i].getName();
                    String newName = newAddon.getAddons()[i] == null ? "" : newAddon.getAddons()[i].getName();
                    // A null secondary entry or a null name counts as an empty string, so null and
                    // empty match.
                    String oldSubName = oldAddon.getSecondaryAddons()[i] == null || oldAddon.getSecondaryAddons()[i].getName() == null
                            ? "" : oldAddon.getSecondaryAddons()[i].getName();
                    String newSubName = newAddon.getSecondaryAddons()[i] == null || newAddon.getSecondaryAddons()[i].getName() == null
                            ? "" : newAddon.getSecondaryAddons()[i].getName();

                    if (!oldName.equals(newName)) {
                        return true;
                    }
                    if (!oldSubName.equals(newSubName)) {
                        return true;
                    }
                }

                // Reaching here with a new addon implies an old one, because of the one-sided
                // check above. When both sides use CHOICE, the selected index must match too.
                if (newAddon != null) {
                    if (oldAddon.getDiscountType() != newAddon.getDiscountType()) {
                        return true;
                    }
                    if (oldAddon.getDiscountType() == SelectionMode.CHOICE && newAddon.getDiscountType() == SelectionMode.CHOICE
                            && oldAddon.getSelectedIndex() != newAddon.getSelectedIndex()) {
                        return true;
                    }
                }

                // For ServicePlan addons, the third selected index and the limited flag are
                // compared; the cast requires the new addon to be a ServicePlan as well.
                if (oldAddon instanceof ServicePlan) {
                    ServicePlan oldService = (ServicePlan) oldAddon;
                    int oldCount = oldService.getSelectedIndex3();
                    ServicePlan newService = (ServicePlan) newAddon;
                    if (oldCount != newService.getSelectedIndex3() || oldService.isLimited() != newService.isLimited()) {
                        return true;
                    }
                }

                // Both lists are copied into arrays of the longer length, and toArray leaves null
                // past the shorter list's end, so an extra line on either side shows up as a
                // null-versus-nonnull change. Example: 2 old and 3 new lines give two length-3
                // arrays whose index 2 is null only in the old one.
                PlanDetail2[] oldDetails = oldLines.toArray(new PlanDetail2[Math.max(oldLines.size(), newLines.size())]);
                PlanDetail2[] newDetails = newLines.toArray(new PlanDetail2[Math.max(oldLines.size(), newLines.size())]);
                for (int i = 0; i < oldDetails.length; i++) {
                    PlanDetail2 oldLine = oldDetails[i];
                    PlanDetail2 newLine = newDetails[i];
                    if (oldLine != null && newLine != null) {
                        if (!oldLine.getDescription().equals(newLine.getDescription()) || !oldLine.getName().equals(newLine.getName())
                                || oldLine.getInstallment24() != newLine.getInstallment24()) {
                            return true;
                        }
                    } else if ((oldLine == null) != (newLine == null)) {
                        return true;
                    }
                }
            }
            // The same description and discount with no differing addon or line means unchanged.
            return false;
        }

        return true;
    }


    @Override
    public Bundle getPhoneExtras() {
        return activity.getIntent().getBundleExtra("bPhoneData");
    }

    @Override
    public Bundle getPhoneState() {
        return activity.getIntent().getBundleExtra("bCableData");
    }

    @Override
    public Activity getHostActivity() {
        return ActCableDetail.getActivity();
    }

    @Override
    public Class getDetailClass() {
        return ActCableDetail.class;
    }

    /**
     * Builds isMismatch from the cable bundle's carrier, the coupon carrier and the addon's extra
     * carrier. A SyncDialog appears only when isDataChanged is true and the plan name or type
     * matches one of the bundled patterns; every other path calls applyDefault.
     */
    @Override
    public void refreshView() {
        /* 현재 단말 조회 */
        PhonePlan mainPlan;
        // With no phoneData an empty PhonePlan is used, so mainPlan is non-null on that branch.
        if (phoneData == null)
            mainPlan = new PhonePlan();
        else
            mainPlan = StringUtils.getParcelable(phoneData, "dpMainData", PhonePlan.class);

        boolean dataChangJeongBo = isDataChanged();
        boolean hasCable = true;
        try {
            // hasCable is false when modified is set or the intent has no bCableData.
            hasCable = !modified && getPhoneState() != null;
        } catch (Exception e) {
        }

        MobileCarrier phoneCarrier = mainPlan != null ? mainPlan.getCarrier() : null;

        /* 현재 케이블 조회 */
        MobileCarrier cableCarrier = null;
        MobileCarrier discountCarrier = null;
        if (getPhoneState() != null) {
            cableCarrier = StringUtils.getSerializable(getPhoneState(), "telecom", MobileCarrier.class);
            try {
                CableData cartState = StringUtils.getParcelable(getPhoneState(), "dcMainData", CableData.class);
                // When the cable and phone carriers form this split pair, the coupon is ignored.
                // Otherwise a coupon's carrier replaces cableCarrier, and the bundle's telecom
                // moves to discountCarrier.
                boolean separatedSk = cableCarrier == MobileCarrier.SKB && phoneCarrier == MobileCarrier.SKT;

                if (!separatedSk && cartState != null && cartState.getCoupon() != null && mainPlan != null && mainPlan.getOptionPlan() != null) {
                    cableCarrier = cartState.getCoupon().getCarrier();
                    discountCarrier = StringUtils.getSerializable(getPhoneState(), "telecom", MobileCarrier.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        boolean isMismatch = false;

        /* 연동 통신사 및 소속여부 확인 */
        if (!hasCable) {
            isMismatch = true;
        } else if (!modified && cableCarrier != phoneCarrier) {
            isMismatch = cableCarrier != MobileCarrier.SKT && cableCarrier != MobileCarrier.SKB
                    && phoneCarrier != MobileCarrier.SKT && phoneCarrier != MobileCarrier.SKB;
        }


        /* 결합상태 확인 */
        if ( mainPlan != null && mainPlan.getOptionPlan() != null && mainPlan.getOptionPlan() instanceof AddonPlan ) {
            // isMismatch stays true if it is already true. Otherwise it becomes true unless
            // modified is set or the carriers agree. For a CarrierPlan, discountCarrier must equal
            // the addon's extra carrier; for other addons, the cable carrier and the extra carrier
            // must both pass MobileCarrier.isSkGroup or be equal.
            if ( mainPlan.getOptionPlan() instanceof CarrierPlan ) {
                isMismatch = !(!isMismatch && (modified || discountCarrier == ((AddonPlan)mainPlan.getOptionPlan()).getExtraCarrier() ));
            }else {
                isMismatch = !(!isMismatch && (modified || (MobileCarrier.isSkGroup(cableCarrier) && MobileCarrier.isSkGroup(((AddonPlan)mainPlan.getOptionPlan()).getExtraCarrier()))
                        || cableCarrier == ((AddonPlan) mainPlan.getOptionPlan()).getExtraCarrier()));
            }
        }

        // This and the following override only ever set isMismatch to true, never back to false.
        if ( mainPlan != null && mainPlan.getOptionPlan() instanceof AddonPlan&& discountCarrier == null && cableCarrier == MobileCarrier.LG && phoneCarrier == MobileCarrier.LG)
            isMismatch = true;

        if ( mainPlan == null || !(mainPlan.getOptionPlan() instanceof CarrierPlan) ) {
            if ( (discountCarrier == MobileCarrier.Hello || cableCarrier == MobileCarrier.Hello) && phoneCarrier == MobileCarrier.SKT)
                isMismatch = true;
        }

        int idx = getPosition();
        PlanBase opPlan = mainPlan == null ? null : mainPlan.getOptionPlan();
        // With an option plan, the line index is its getMaxSelect floored at 0, and the stored
        // position is ignored.
        idx = opPlan != null ? Math.max(0, opPlan.getMaxSelect()) : Math.max(0, idx);

        if (dataChangJeongBo && mainPlan != null) {
            String planName = mainPlan.getDescription(false);
            // These checks look for fixed substrings in the plan description. Any hit, or a
            // special PlanType, qualifies the plan for the sync dialog, as long as is_etc_carrier
            // holds.
            boolean isClubOn = planName.contains("온") && planName.contains("할인") || planName.contains("프리") || planName.contains("TV플러스");

            boolean isFrMe = planName.contains("프리미엄") && planName.contains("싱글"); //프리미엄 Single
            boolean isH2 = planName.toUpperCase().contains("HOME2") || planName.toUpperCase().contains("YO");
            // is_etc_carrier is true when there is no addon, or when the addon's extra carrier is
            // anything but ETC.
            boolean is_etc_carrier = mainPlan.getOptionPlan() != null && mainPlan.getOptionPlan() instanceof AddonPlan ?
                    ((AddonPlan) mainPlan.getOptionPlan()).getExtraCarrier() != MobileCarrier.ETC : true;

            PlanType type = PlanType.findByName(planName);

            if ((is_etc_carrier && (PlanType.isSpecial(type) || isClubOn || isFrMe || isH2))) {
                // The details array has the option plan's max item count for special types and 5
                // otherwise; only slot idx is filled, so idx must be below maxCnt.
                int maxCnt = mainPlan.getOptionPlan() != null && PlanType.isSpecial(type) ? mainPlan.getOptionPlan().getMaxItems() : 5;
                PlanDetail2[] details = new PlanDetail2[maxCnt];
                PlanDetail2 planDetail = mainPlan.getPlanInfo();
                details[idx] = planDetail;

                SyncDialog.SyncBuilder builder = new SyncDialog.SyncBuilder();
                MobileCarrier[] carrierList = null;
                String syncMessage;

                boolean isSkGroup = cableCarrier == MobileCarrier.SKB && phoneCarrier == MobileCarrier.SKT;
                // The carrier offered is the cable carrier for the split pair, the addon's extra
                // carrier when it matches the constant tested next, and the phone carrier
                // otherwise.
                MobileCarrier carrier = isSkGroup ? MobileCarrier.SKB : phoneCarrier;
                carrier = mainPlan.getOptionPlan() != null && mainPlan.getOptionPlan() instanceof AddonPlan
                        && ((AddonPlan) mainPlan.getOptionPlan()).getExtraCarrier() == MobileCarrier.Hello ? ((AddonPlan) mainPlan.getOptionPlan()).getExtraCarrier() : carrier;
                carrier = (carrier != null ? carrier : phoneCarrier);
                carrierList = new MobileCarrier[]{carrier};

                // On a mismatch, a group carrier offers both members of the group; with more than
                // one entry, setShowTelecom turns the carrier picker on.
                if (isMismatch && MobileCarrier.isSkGroup(carrier)) {
                    carrierList = new MobileCarrier[]{MobileCarrier.SKT, MobileCarrier.SKB};
                }

                //lg_u+
                if (isMismatch && carrier == MobileCarrier.LG && (mainPlan.getOptionPlan() != null && ((AddonPlan) mainPlan.getOptionPlan()).getAddons()[0] == null || mainPlan.getOptionPlan() == null)) {
                    // Needs a mismatch, that carrier, and either no option plan or an option plan
                    // whose first addon is null. Listing the same carrier twice makes the list
                    // length 2, which also turns the picker on.
                    carrierList = new MobileCarrier[]{MobileCarrier.LG, MobileCarrier.LG};
                }

                // isMismatch only selects the message text here; both messages lead to the same
                // dialog setup.
                if (isMismatch) {
                    syncMessage = "결합 정보가 확인됩니다.\n연동하여 상담하시겠습니까?";
                } else {
                    syncMessage = "연동한 결합 정보가 변경되었습니다.\n변경된 내용을 반영하시겠습니까?";
                }

                builder.setMessage(syncMessage);
                builder.setTelecomList(carrierList);
                builder.setShowTelecom(carrierList.length > 1);
                builder.setLines(details);
                builder.setShowLine(false);

                SyncDialog syncDialog = builder.build();
                syncDialog.setConfirmListener(new SyncDialog.SyncConfirmListener() {
                    @Override
                    public void onConfirm(MobileCarrier carrier, MobileCarrier subCarrier, int lineIndex, ServiceType serviceType) {
                        // A missing bPosition extra resets the position to 0 before the detail
                        // opens; connected records that the detail was opened through syncing.
                        Intent intent = activity.getIntent();
                        int selectedPosition = intent.getIntExtra("bPosition", -1);

                        if (selectedPosition == -1)
                            setPosition(0);

                        connected = true;
                        openDetail(carrier, null, serviceType);
                    }
                });
                syncDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining the sync falls back to the same path as when no dialog is
                        // shown.
                        applyDefault();
                    }
                });
                syncDialog.show(activity.getSupportFragmentManager(), SyncDialog.class.getSimpleName());
            } else {
                applyDefault();
            }
        } else {
            applyDefault();
        }
    }

    /**
     * Clears connected. With no cableData it asks for a carrier; otherwise it opens the detail
     * with the stored telecom and subTelecom and the NORMAL service type.
     */
    protected void applyDefault() {
        connected = false;
        Bundle cableBundle = cableData;
        if (cableBundle == null) {
            showCarrierPicker();
        } else {
            openDetail(StringUtils.getSerializable(cableBundle, "telecom", MobileCarrier.class),
                    StringUtils.getSerializable(cableData, "subTelecom", MobileCarrier.class), ServiceType.NORMAL);
        }

    }

    public void setPhoneColorIndex(int idx) {
        // Does nothing until phoneData exists.
        if (phoneData != null)
            phoneData.putInt("phoneColorIndex", idx);
    }

    /**
     * Read on the next refreshView; setting it does not trigger a refresh.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
