/*
 * Decides what the mobile detail screen does when it refreshes. It compares the intent's
 * "bCableData" bundle with the presenter's current cableData, and on a relevant change it checks
 * whether the amount is a special plan name or a promotion. If so it shows a SyncDialog asking
 * whether to link a line; otherwise it takes the default path. hasDataChanged and isPromotion feed
 * refreshView, which chooses between an auto-link prompt and a change-confirmation prompt.
 * Confirming stores the chosen line index and sets connected before opening the detail;
 * cancelling, like every no-dialog path, goes through loadDefault, which clears connected.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.benefit.MobileCarrier;
import app.dialog.SyncDialog;
import app.plan.AddonPlan;
import app.plan.CarrierPlan;
import app.plan.PlanBase;
import app.plan.PlanSummary;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan2.CableData;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType;
import app.core.monkeysphone.ActMobileDetail;

public class MobileDetailPresenter extends DetailNavigator {

    public MobileDetailPresenter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Returns true only when the current data differs from the intent's copy in a way that matters
     * for linking. Checks run in a fixed order and the first difference found returns true: the
     * discount amount, then coupon details for three plan types or carrier-specific values for the
     * rest, then the per-line product list. Each main-data read is wrapped, so a failure leaves
     * that object null and its amount "".
     */
    private boolean hasDataChanged() {
        Bundle previous = activity.getIntent().getBundleExtra("bCableData");
        boolean isEmpty = true;
        Bundle current = cableData;
        // If no line in the current "dcYogumList" has a non-empty name, there is nothing to link,
        // so the method reports no change whatever the other data holds.
        for (Parcelable product : StringUtils.getParcelableArray(current, "dcYogumList", PlanDetail2.class)) {
            if (product != null && !StringUtils.isEmpty(((PlanDetail2) product).getName())) {
                isEmpty = false;
            }
        }
        if (isEmpty) return false;

        CableData old = null;
        String oldName = "";
        // A missing previous bundle, or a CableData without discount info, throws here. The catch
        // resets old to null and leaves oldName as "", so that side compares as having no amount.
        try {
            old = StringUtils.getParcelable(previous, "dcMainData", CableData.class);
            oldName = old.getDiscountInfo().getAmount();
        } catch (Exception e) {
            e.printStackTrace();
            old = null;
        }
        CableData data = null;
        String name = "";
        try {
            data = StringUtils.getParcelable(current, "dcMainData", CableData.class);
            name = data.getDiscountInfo().getAmount();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        if (StringUtils.isEmpty(oldName) && StringUtils.isEmpty(name)) {
            return false;
        }

        // A difference in amount counts as a change, including one side being empty. Past this
        // point name equals oldName and is non-empty, so both old and data were read successfully.
        if (!name.equals(oldName)) {
            return true;
        }
        //특수처리 플랜은 기변비교 다르게 처리
        if (PlanType.findByName(name) == PlanType.TYPE_PRICESUM
                || PlanType.findByName(name) == PlanType.TYPE_LGEASY
                || PlanType.findByName(name) == PlanType.TYPE_UTOGETHER) {
            // For these plan types equal amounts are not enough: the coupon's discount type,
            // choice index and add-ons must also match. A missing coupon on either side is treated
            // as a change.
            PlanBase oldCoupon = null, newCoupon = null;
            try {
                oldCoupon = old.getCoupon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                newCoupon = data.getCoupon();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (oldCoupon == null || newCoupon == null) {
                return true;
            }
            //type check
            if (oldCoupon.getDiscountType() != newCoupon.getDiscountType()) {
                return true;
            }
            // The selected index is compared only in CHOICE mode; in other modes it is ignored.
            if (oldCoupon.getDiscountType() == SelectionMode.CHOICE) {
                if (oldCoupon.getSelectedIndex() != newCoupon.getSelectedIndex()) {
                    return true;
                }
            }

            // PRICESUM coupons are also compared as ServicePlan, on the third selection index and
            // the limited flag.
            if (PlanType.findByName(name) == PlanType.TYPE_PRICESUM) {
                if (((ServicePlan) oldCoupon).getSelectedIndex3() != ((ServicePlan) newCoupon).getSelectedIndex3() ||
                        ((ServicePlan) oldCoupon).isLimited() != ((ServicePlan) newCoupon).isLimited()) {
                    return true;
                }
            }
            //부가서비스 비교
            String oAddon = "";
            String nAddon = "";
            String oSecond = "";
            String nSecond = "";
            // Only the category of the first add-on and of the first secondary add-on are
            // compared. A coupon that is not an AddonPlan, or whose array is null or empty, throws
            // here and leaves the category as "".
            try {
                oAddon = ((AddonPlan) oldCoupon).getAddons()[0].getCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                nAddon = ((AddonPlan) newCoupon).getAddons()[0].getCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                oSecond = ((AddonPlan) oldCoupon).getSecondaryAddons()[0].getCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                nSecond = ((AddonPlan) newCoupon).getSecondaryAddons()[0].getCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getCategory may return null, so each value is normalised to "" before equals. A null
            // on one side and "" on the other therefore count as equal.
            oAddon = (oAddon == null) ? "" : oAddon;
            nAddon = (nAddon == null) ? "" : nAddon;
            oSecond = (oSecond == null) ? "" : oSecond;
            nSecond = (nSecond == null) ? "" : nSecond;

            if (!oAddon.equals(nAddon) || !oSecond.equals(nSecond)) {
                if (!oAddon.equals(nAddon)) {
                }
                if (!oSecond.equals(nSecond)) {
                }
                return true;
            }
            //product 비교
            if (old.countMainProducts() != data.countMainProducts()) {
                return true;
            }
            for (int i = 0; i < old.getMainProducts().length; i++) {
                String ocategory = old.getMainProducts()[i] == null ? "" : old.getMainProducts()[i].getCategory();
                String pcategory = data.getMainProducts()[i] == null ? "" : data.getMainProducts()[i].getCategory();

                String otname = old.getMainAltProducts()[i] == null ? "" : old.getMainAltProducts()[i].getCategory();
                String ptname = data.getMainAltProducts()[i] == null ? "" : data.getMainAltProducts()[i].getCategory();

                if (!ocategory.equals(pcategory)) {
                    return true;
                }

                // The alternative product at an index is compared only when the previous one has a
                // non-empty category. An alternative added where none existed before is therefore
                // not reported.
                if (!StringUtils.isEmpty(otname)) {
                    if (!otname.equals(ptname)) {
                        return true;
                    }
                }
            }
        } else {
            // LG U+ Yo 결합 구성 비교
            if (StringUtils.getEnumValue(current, "telecom", MobileCarrier.class) == MobileCarrier.LG
                    && name.toUpperCase().contains("YO")) {
                // Outside those plan types, an LG carrier whose amount contains "YO" in any case
                // compares the four dcLGYo flags. Bundle.getBoolean returns false for a missing
                // key, so a flag absent on both sides counts as equal. A null previous bundle ends
                // in the catch and leaves that side all false.
                boolean oInternet = false;
                boolean oTV = false;
                boolean oDaepyo = false;
                boolean oGiga = false;

                boolean nInternet = false;
                boolean nTV = false;
                boolean nDaepyo = false;
                boolean nGiga = false;
                try {
                    oInternet = previous.getBoolean("dcLGYoInternet");
                    oTV = previous.getBoolean("dcLGYoTV");
                    oDaepyo = previous.getBoolean("dcLGYoDaepyo");
                    oGiga = previous.getBoolean("dcLGYoGiga");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    nInternet = current.getBoolean("dcLGYoInternet");
                    nTV = current.getBoolean("dcLGYoTV");
                    nDaepyo = current.getBoolean("dcLGYoDaepyo");
                    nGiga = current.getBoolean("dcLGYoGiga");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (oInternet != nInternet ||
                        oTV != nTV ||
                        oDaepyo != nDaepyo ||
                        oGiga != nGiga) {
                    return true;
                }

            }
            // For SKB or SKT the subscription count must match. Both objects are non-null here,
            // since both amounts were read.
            if (StringUtils.getEnumValue(current, "telecom", MobileCarrier.class) == MobileCarrier.SKB ||
                    StringUtils.getEnumValue(current, "telecom", MobileCarrier.class) == MobileCarrier.SKT
            ) {
                if (old.getSubscriptionCount() != data.getSubscriptionCount()) {
                    return true;
                }
            }
        }

        if (!StringUtils.isEmpty(name)) {
            PlanDetail2[] oProducts = new PlanDetail2[1];
            PlanDetail2[] dProducts = new PlanDetail2[1];

            // Each side's dcYogumList is copied into a PlanDetail2 array. If the read fails, the
            // array keeps its initial single null slot. For example, an unreadable previous list
            // against a current list with a non-null first line returns true from the XOR test
            // below.
            try {
                Parcelable[] r = StringUtils.getParcelableArray(previous, "dcYogumList", PlanDetail2.class);
                oProducts = new PlanDetail2[r.length];
                for (int i = 0; i < r.length; i++) {
                    oProducts[i] = (PlanDetail2) r[i];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Parcelable[] r = StringUtils.getParcelableArray(current, "dcYogumList", PlanDetail2.class);
                dProducts = new PlanDetail2[r.length];
                for (int i = 0; i < r.length; i++) {
                    dProducts[i] = (PlanDetail2) r[i];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Lines are compared by index over the previous array's length. A null on exactly one
            // side is a change and two nulls are skipped; two present lines must match in name,
            // summary and installment24.
            for (int i = 0; i < oProducts.length; i++) {
                if ((oProducts[i] == null) ^ (dProducts[i] == null)) {
                    return true;
                } else {
                    if (oProducts[i] == null || dProducts[i] == null)
                        continue;
                    if (!oProducts[i].getName().equals(dProducts[i].getName()) ||
                            !oProducts[i].getSummary().equals(dProducts[i].getSummary()) ||
                            oProducts[i].getInstallment24() != dProducts[i].getInstallment24()
                    ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Classifies a discount amount as a promotion for the given carrier. A special plan name
     * qualifies for any carrier. For the SK group, matching substrings or any subscription
     * qualify, so an SK amount "" with subCount 1 returns true. For LG only "YO" in any case
     * qualifies, and every other carrier gets false.
     */
    private boolean isPromotion(MobileCarrier carrier, String discount, int subCount) {
        if (discount == null) {
            return false;
        }

        if (PlanType.isSpecialName(discount)) return true;

        if (MobileCarrier.isSkGroup(carrier)) {
            if ((discount.contains("온") && discount.contains("할인"))
                    || discount.contains("프리")
                    || discount.contains("플랜")
                    || subCount > 0
                    || discount.contains("TV플러스")
            ) {
                return true;
            } else {
                return false;
            }
        } else if (carrier == MobileCarrier.LG) {
            if (discount.toUpperCase().contains("YO")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public Bundle getPhoneExtras() {
        // Returns the intent's "bCableData" bundle, the same one hasDataChanged treats as the
        // previous state; it is null when the extra is absent.
        return activity.getIntent().getBundleExtra("bCableData");
    }

    @Override
    public Bundle getPhoneState() {
        // Returns the intent's "bPhoneData" bundle, or null when absent; refreshView reads its
        // "telecom" value as the state carrier.
        Bundle bundle = activity.getIntent().getBundleExtra("bPhoneData");
        return bundle;
    }

    @Override
    public Activity getHostActivity() {
        // Resolved through ActMobileDetail's static accessor rather than the stored activity
        // field.
        return ActMobileDetail.getCurrentActivity();
    }

    @Override
    public Class getDetailClass() {
        return ActMobileDetail.class;
    }

    @Override
    public void refreshView() {
        CableData current = null;
        String name = "";
        if (cableData != null) {
            current = StringUtils.getParcelable(cableData, "dcMainData", CableData.class);
        }
        // The carrier starts as cableData's "telecom" value, but a CarrierPlan coupon in the main
        // data overrides it.
        MobileCarrier currentCarrier = StringUtils.getEnumValue(cableData, "telecom", MobileCarrier.class);
        if (current != null) {
            if (current.getCoupon() != null && current.getCoupon() instanceof CarrierPlan) {
                currentCarrier = current.getCoupon().getCarrier();
            }
        }
        // phoneCarrier comes from the intent's cable data and stateCurrent from the phone state;
        // each is null when its bundle is missing.
        MobileCarrier phoneCarrier = getPhoneExtras() != null ? StringUtils.getEnumValue(getPhoneExtras(), "telecom", MobileCarrier.class) : null;
        MobileCarrier stateCurrent;
        if (getPhoneState() != null) {
            stateCurrent = StringUtils.getEnumValue(getPhoneState(), "telecom", MobileCarrier.class);
        } else {
            stateCurrent = null;
        }

        boolean isSkType = MobileCarrier.isSkGroup(currentCarrier);
        boolean isChanged = hasDataChanged();

        boolean autoConnect;
        try {
            // Auto-linking stays true unless both intent bundles exist and the carriers line up.
            // Two tests must both pass. In the first, the intent carrier or the coupon carrier
            // matches the state carrier, or an SK current carrier meets a state of SKT. In the
            // second, the current or coupon carrier matches it, with SKB current against SKT state
            // allowed. If either fails, autoConnect is true.
            if (getPhoneExtras() != null && getPhoneState() != null) {
                if (((currentCarrier == MobileCarrier.SKB || currentCarrier == MobileCarrier.SKT) && stateCurrent == MobileCarrier.SKT
                        || phoneCarrier == stateCurrent
                        || current != null && current.getCoupon() != null && current.getCoupon().getCarrier() == stateCurrent)
                        && (currentCarrier == MobileCarrier.SKB && stateCurrent == MobileCarrier.SKT
                        || currentCarrier == stateCurrent
                        || current != null && current.getCoupon() != null && current.getCoupon().getCarrier() == stateCurrent)) {
                    CableData phoneInfo = StringUtils.getParcelable(getPhoneExtras(), "dcMainData", CableData.class);
                    if (phoneInfo == null) {
                        autoConnect = false;
                    } else {
                        PlanSummary discount = phoneInfo.getDiscountInfo();
                        // When the carriers line up, auto-linking is kept only if the linked
                        // line's amount is not a promotion and the current amount is one. For
                        // example, if neither is a special name, an LG linked amount without "YO"
                        // and an LG current amount containing "YO" gives true.
                        String category = discount != null ? discount.getAmount() : "";
                        // 연동된 회선이 결합 요금제가 아니고 현재 요금제가 결합 요금제일 때만 자동 연동
                        if (isPromotion(StringUtils.getEnumValue(getPhoneExtras(), "telecom", MobileCarrier.class), category, current.getSubscriptionCount())
                                || !isPromotion(currentCarrier, current.hasDiscountInfo() ? current.getDiscountInfo().getAmount() : "", current.getSubscriptionCount())) {
                            autoConnect = false;
                        } else {
                            autoConnect = true;
                        }
                    }
                } else {
                    autoConnect = true;
                }
            } else {
                autoConnect = true;
            }
        } catch (Exception e) {
            // Any exception in this block disables auto-linking, such as a null current reaching
            // the subscription count lookup.
            autoConnect = false;
        }

        // A stored position of -1 forces the auto-link prompt whatever the carrier checks say.
        // This also keeps the else branch below from indexing products with -1.
        int position = getPosition();
        if (position == -1) {
            autoConnect = true;
        }
        // With no change, or with an amount that neither qualifies as a special name nor is a
        // promotion for SKT, SKB or LG, no dialog is shown and loadDefault runs.
        if (isChanged) {
            if (current.hasDiscountInfo()) {
                name = current.getDiscountInfo().getAmount();
            }

            boolean isSKTPromotion = isPromotion(MobileCarrier.SKT, name, current.getSubscriptionCount())
                    || isPromotion(MobileCarrier.SKB, name, current.getSubscriptionCount());
            boolean isLGPromotion = isPromotion(MobileCarrier.LG, name, current.getSubscriptionCount());

            // Special names ending in "E" (any case) are excluded here unless they also count as a
            // promotion.
            if ((PlanType.isSpecialName(name) && !name.toUpperCase().endsWith("E"))
                    || isSKTPromotion || isLGPromotion
            ) {
                // The current line list becomes the dialog's selectable lines, in the same index
                // order that hasDataChanged compares.
                Parcelable[] r = StringUtils.getParcelableArray(cableData, "dcYogumList", PlanDetail2.class);
                PlanDetail2[] products = new PlanDetail2[r.length];
                for (int i = 0; i < r.length; i++) {
                    products[i] = (PlanDetail2) r[i];
                }

                SyncDialog.SyncBuilder syncBuilder = new SyncDialog.SyncBuilder();

                if (autoConnect) {
                    if (isSkType && (name.contains("프리") || name.contains("무료") || name.contains("한가족"))) {
                        syncBuilder.setMessage("결합 정보가 확인됩니다.\n연동하여 상담하시겠습니까?");
                        syncBuilder.setShowLine(false);
                    } else {
                        syncBuilder.setMessage("결합 정보가 확인됩니다.\n연동하여 상담하시려면 연동할 회선의 요금제를 선택해주세요.");
                        syncBuilder.setShowLine(true);
                    }

                    syncBuilder.setSelectedPosition(0);
                } else {
                    // Otherwise the prompt reports that the linked data changed. Line selection is
                    // shown when the stored position no longer holds a line, or when an SK carrier
                    // differs from the intent's "telecom" extra within the SK group. The stored
                    // position is preselected.
                    boolean isRepresentAdded = products[position] == null;
                    syncBuilder.setMessage("연동한 결합 정보가 변경되었습니다.\n변경된 내용을 반영하시겠습니까?");
                    MobileCarrier oldCarrier = StringUtils.getEnumExtra(activity.getIntent(), "telecom", MobileCarrier.class);
                    syncBuilder.setShowLine((isRepresentAdded || (isSkType && MobileCarrier.isSkGroup(oldCarrier) && (currentCarrier != oldCarrier))));
                    syncBuilder.setSelectedPosition(Math.max(0, position));
                }
                // Only the current carrier is offered, and the carrier choice is hidden.
                syncBuilder.setTelecomList(new MobileCarrier[]{currentCarrier});
                syncBuilder.setShowTelecom(false);
                syncBuilder.setLines(products);

                SyncDialog dialog = syncBuilder.build();
                // The service type from the confirm callback is not passed on; onDialogConfirm
                // opens with NORMAL.
                dialog.setConfirmListener(new SyncDialog.SyncConfirmListener() {
                    @Override
                    public void onConfirm(MobileCarrier carrier, MobileCarrier secondaryCarrier, int selectedIndex, ServiceType type) {
                        onDialogConfirm(carrier, secondaryCarrier, selectedIndex);
                    }
                });

                // Cancelling takes the same path as when no dialog is shown.
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDefault();
                    }
                });

                dialog.show(activity.getSupportFragmentManager(), SyncDialog.class.getSimpleName());
            } else {
                loadDefault();
            }
        } else {
            loadDefault();
        }
    }

    /**
     * Clears the linked flag first. It then shows the carrier picker when phoneData is null, or
     * opens the detail with phoneData's "telecom" and "subTelecom" values.
     */
    protected void loadDefault() {
        connected = false;
        if (phoneData == null) {
            showCarrierPicker();
        } else {
            openDetail((MobileCarrier) phoneData.get("telecom"),
                    (MobileCarrier) phoneData.get("subTelecom"), ServiceType.NORMAL);
        }
    }

    /**
     * Stores the chosen line index and marks the screen as linked before anything is opened.
     */
    protected void onDialogConfirm(MobileCarrier carrier, MobileCarrier secondaryCarrier, int selectedIdx) {
        setPosition(selectedIdx);
        connected = true;

        // SKB is opened as SKT. When the current main data has a coupon, its carrier and secondary
        // carrier replace both arguments, overriding this mapping too.
        if (carrier == MobileCarrier.SKB) {
            carrier = MobileCarrier.SKT;
        }

        CableData current = StringUtils.getParcelable(cableData, "dcMainData", CableData.class);
        if (cableData != null && current != null && current.getCoupon() != null) {
            carrier = current.getCoupon().getCarrier();
            secondaryCarrier = current.getCoupon().getSecondaryCarrier();
        }

        openDetail(carrier, secondaryCarrier, ServiceType.NORMAL);
    }
}
