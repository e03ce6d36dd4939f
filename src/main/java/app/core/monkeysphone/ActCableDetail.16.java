package app.core.monkeysphone;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.plan.PlanSummary;
import app.plan2.Booking;
import model.CableData;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.plan2.PlanInfo;
import app.plan2.PlanItem;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import app.benefit.MobileCarrier;
import popup.ListPopup;
import app.util.PlanPageHost;
import app.util.PrefStore;

public class ActCableDetail extends AuthActivity implements PlanPageHost {

    private static androidx.appcompat.app.c_2 dialog;
    MobileCarrier carrier;
    MobileCarrier secondCarrier;
    int[] cableCountsCopyA;
    TextView noteLabel;
    EditText cableNameInput;
    EditText cableNumberInput;
    TextView dateText;
    AutoCompleteTextView memoEdit;
    PlanDetail2[] discountItems;
    CableData cableInfo;
    boolean daepyoChecked;
    boolean selfAgreed;
    boolean otherAgreed;
    boolean dealerAgreed;
    ImageView signImage;
    View bottomView;
    ImageView floatMenuButton;
    ImageView iconView;

    private PageZoomViewModel viewModel;


    @Override
    protected void onRestart() {
        super.onRestart();
        ListPopup popup = listPopup;
        // The flag is cleared before the refresh, so one pending request reloads popupItems only
        // once. The list is then shown read-only.
        if (popup != null && popup.isPendingRefresh()) {
            listPopup.setPendingRefresh(false);
            listPopup.setItems(popupItems);
            listPopup.setEditable(false);
            listPopup.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        floatMenuButton.setSelected(viewModel.isScaling());

        // Starts as the button's full shift: all40 plus twice detail_margin_3 plus
        // detail_margin_5. With sizes of 40, 3 and 5 px that is 51 px.
        float offset_battle = getResources().getDimensionPixelSize(R.dimen.all40)
                + getResources().getDimensionPixelSize(R.dimen.detail_margin_3) * 2
                + getResources().getDimensionPixelSize(R.dimen.detail_margin_5);

        float offset_group = 0;

        // While scaling, the button keeps that shift minus detail_margin_5 (46 px in the example)
        // and the bottom view stays in place. Otherwise the button returns to 0 and the bottom
        // view moves left by the full 51 px.
        if (viewModel.isScaling()) {
            offset_battle -= getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
            offset_group = 0;
        } else {
            offset_group = 0 - offset_battle;
            offset_battle = 0;
        }

        floatMenuButton.setTranslationX(offset_battle);
        bottomView.setTranslationX(offset_group);
    }

    boolean isChecked = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The isChecked flag makes setupMemoInput run only on the first focus gain. Later focus
        // changes skip it.
        if (hasFocus && ! isChecked) {
            setupMemoInput();
            isChecked = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //모든 항목들을 취합
    protected Booking buildDetailRecord() {
        String payNo = cableNumberInput.getText().toString();
        // A sign image with no tag gives an empty agreement string.
        String agree = signImage.getTag() == null ? "" : signImage.getTag().toString();

        // Exactly five entries are built, so discountItems must hold at least five. A null entry
        // or a failing getter is caught per field and stored as "" or 0.
        Plan3[] savePlans = new Plan3[5];
        for (int i = 0; i < 5; i++) {
            PlanDetail2 detail = discountItems[i];
            Plan3 savePlan = new Plan3();
            try {
                savePlan.setName(detail.getName());
            } catch (Exception e) {
                savePlan.setName("");
            }

            try {
                savePlan.setSummary(detail.getSummary());
            } catch (Exception e) {
                savePlan.setSummary("");
            }

            try {
                savePlan.setPrice(detail.getPrice());
            } catch (Exception e) {
                savePlan.setPrice(0);
            }
            savePlans[i] = savePlan;
        }

        PlanInfo[] mainPlans   =  toModelArray(cableInfo.getMainPlans());
        PlanInfo[] topPlans    =  toModelArray(cableInfo.getTopPlans());
        PlanInfo[] rightPlans  =  toModelArray(cableInfo.getRightPlans());
        PlanInfo[] extra1Plans =  toModelArray(cableInfo.getExtra1Plans());
        PlanInfo[] extra2Plans =  toModelArray(cableInfo.getExtra2Plans());
        PlanInfo[] extra3Plans =  toModelArray(cableInfo.getExtra3Plans());
        PlanInfo[] extra4Plans =  toModelArray(cableInfo.getExtra4Plans());
        // The array is sized by getAddonPlanCount, not by the list itself.
        PlanInfo[] addonPlans  =  toModelArray((PlanItem[]) cableInfo.getAddonPlanList().toArray(new PlanItem[cableInfo.getAddonPlanCount()]));
        PlanInfo[] benefitPlans = toModelArray(cableInfo.getBenefitPlans());

        ServiceType2[] types   = cableInfo.getTypes();
        ServiceType2[] types2  = cableInfo.getTypes2();

        // Arguments are positional. extra2Plans, types, extra3Plans and types2 come before
        // rightPlans, so keep this order when editing.
        Booking booking = new Booking(
                PrefStore.getMemberIdx(dialog),
                "",
                "",
                "",
                carrier,
                secondCarrier,
                cableNameInput.getText().toString(),
                payNo,
                dateText.getText().toString(),
                noteLabel.getText().toString(),
                memoEdit.getText().toString(),
                agree,
                "",
                new PlanSummary(cableInfo.getSelectedPlan()),
                mainPlans,
                topPlans,
                extra2Plans,
                types,
                extra3Plans,
                types2,
                rightPlans,
                extra1Plans,
                extra4Plans,
                addonPlans,
                benefitPlans,
                cableInfo.getHeaderInfo(),
                cableInfo.getFooterInfo(),
                savePlans,
                cableInfo.getSignature1(),
                cableInfo.getSignature2(),
                cableInfo.getSignature3(),
                cableInfo.getSignature4(),
                selfAgreed,
                otherAgreed,
                daepyoChecked,
                dealerAgreed,
                cableInfo.getOptionState(),
                cableInfo.getBundleInfo()
        );
        booking.setSurcharge(cableInfo.getSurcharge());
        booking.setReturnList(cableInfo.getReturnList(), cableInfo.getReturnFee(), cableInfo.getReturnTotal());
        booking.setOutboundList(cableInfo.getOutboundList(), cableInfo.getOutboundFee(), cableInfo.getOutboundTotal());

        // Only the first IOT_PACKAGE entry in the return list sets the seats. Entries that fail
        // the cast or the lookup are skipped silently.
        for (int i= 0; i < cableInfo.getReturnList().size(); i++) {
            try {
                if (((ServiceItem) cableInfo.getReturnList().get(i)).getType() == ServiceType2.IOT_PACKAGE) {
                    booking.setSeats(((ServiceItem) cableInfo.getReturnList().get(i)).getSeats());
                    break;
                }
            } catch (Exception e) {
            }

        }

        return booking;
    }


}
