/*
 * Lets the user pick application forms for a carrier's pre-application and choose whether the card
 * section is filled in, returning both through ResultListener. Builder puts the carrier pair,
 * print data, previous selection, discount amount, card default and mode into the arguments.
 * onViewCreated sets the title and asks FormListClient for the pre-application form. Only when
 * that returns at least one item does setupFormAndButtons place a search fragment, seeded with
 * that item, in the form list container and wire the buttons. Each button reports to the listener
 * and then dismisses.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.api2.BaseServerClient;
import app.api2.FormListClient;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.AgeType;
import app.plan2.Offer;
import app.plan2.Subscription;
import app.printform.BaseSearchFragment;
import app.printform.PrintFormFragment;
import app.printform.PrintSearchFragment;
import app.printform.SettingSearchFragment;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;

public class PrintPreappDialog extends BaseDialogFragment {
    /**
     * Argument keys shared by Builder and the dialog for the discount amount and the card default.
     */
    private static String discountKey = "_P_CARD_DISCOUNT";
    private static String applyKey = "_P_CARD_APPLY";

    /**
     * When the card group is shown, one of these starts selected and clicks keep exactly one
     * selected; when it is hidden neither is, so results report false.
     */
    View applyButton, unapplyButton;
    PrintFormFragment formFragment;
    ResultListener resultListener;
    /**
     * Set from the first server item before setupFormAndButtons runs; it becomes the only entry of
     * the form fragment's base list.
     */
    Offer preappCard;
    MobileCarrier telecom, subTelecom;
    boolean mobileMode;

    interface ResultListener {
        /**
         * cardApply is the apply button's state; selectedList is null on cancel, the form
         * fragment's forms on OK, and the original selection, possibly null, on close.
         */
        void onResult(boolean cardApply, ArrayList selectedList);
    }

    public PrintPreappDialog() {
    }

    /**
     * Runs only after the form lookup succeeds, because createFormFragment needs preappCard and
     * the card buttons must already be bound.
     */
    private void setupFormAndButtons() {
        formFragment = createFormFragment();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_form_list, formFragment)
                .commit();

        // A zero or absent discount hides the card group and leaves both buttons unselected;
        // getInt returns 0 for a missing key.
        if (getArguments().getInt(discountKey) == 0) {
            requireView().findViewById(R.id.grp_preapp_card).setVisibility(View.GONE);
        }
        else {
            requireView().findViewById(R.id.grp_preapp_card).setVisibility(View.VISIBLE);
            boolean defaultSelection = getArguments().getBoolean(applyKey);
            applyButton.setSelected(defaultSelection);
            unapplyButton.setSelected(!defaultSelection);
        }

        View.OnClickListener onCardSelectedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already selected button does nothing; clicking the other one moves
                // the selection to it.
                if (!v.isSelected()) {
                    applyButton.setSelected(v.equals(applyButton));
                    unapplyButton.setSelected(v.equals(unapplyButton));
                }
            }
        };

        applyButton.setOnClickListener(onCardSelectedListener);
        unapplyButton.setOnClickListener(onCardSelectedListener);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList forms = null;

                // OK and cancel both report the card button state; cancel passes null forms, and
                // OK needs at least one chosen form, otherwise it shows a toast and stays open.
                if (v.getId() == R.id.btn_dlg_ok || v.getId() == R.id.btn_dlg_cancel) {
                    if (v.getId() == R.id.btn_dlg_ok) {
                        if (formFragment.getChosenForms() == null || formFragment.getChosenForms().isEmpty()) {
                            ToastHelper.showCentered(getContext(), "서식지를 선택해주세요.");
                            return;
                        }

                        // What is reported is getForms; getChosenForms only serves the emptiness
                        // check above.
                        forms = formFragment.getForms();
                    }

                    if (resultListener != null)
                        resultListener.onResult(applyButton.isSelected(), forms);
                }
                else {
                    // Closing returns the original selection unchanged
                    if (resultListener != null)
                        resultListener.onResult(getArguments().getBoolean(applyKey, false),
                                getArguments().get("_P_SELECTED_LIST") == null ? null
                                        : new ArrayList(StringUtils.getParcelableList(getArguments(), "_P_SELECTED_LIST", Offer.class)));
                }

                dismiss();
            }
        };

        requireView().findViewById(R.id.btn_dlg_ok).setOnClickListener(onClickListener);
        requireView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(onClickListener);
        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(onClickListener);
    }

    private void bindCardButtons() {
        applyButton = requireView().findViewById(R.id.btn_print_seller_card_apply);
        unapplyButton = requireView().findViewById(R.id.btn_print_seller_card_unapply);

        TextView applyText, unapplyText;
        applyText = applyButton.findViewById(R.id.tv_item_checkable);
        unapplyText = unapplyButton.findViewById(R.id.tv_item_checkable);

        applyText.setText("기입");
        unapplyText.setText("미기입");

        applyButton.setBackgroundResource(R.drawable.sbg_print_tab_header);
        unapplyButton.setBackgroundResource(R.drawable.sbg_print_tab_footer);
    }

    private PrintFormFragment createFormFragment() {
        // Reuses a fragment already in the container, such as one the fragment manager restored;
        // otherwise it creates PrintSearchFragment in mobile mode and SettingSearchFragment in any
        // other case.
        BaseSearchFragment formFragment = (BaseSearchFragment) getChildFragmentManager().findFragmentById(R.id.fl_form_list);
        boolean visible = (formFragment != null);

        if (!visible) {
            if (mobileMode)
                formFragment = new PrintSearchFragment();
            else
                formFragment = new SettingSearchFragment();
        }

        // The fragment's existing arguments are updated in place, or a new Bundle is used, with
        // the carriers, print data and previous selection copied from this dialog's arguments and
        // the form group fixed to adult.
        Bundle arguments = formFragment.getArguments();
        if (arguments == null)
            arguments = new Bundle();

        arguments.putSerializable("telecom", telecom);
        arguments.putSerializable("subTelecom", subTelecom);
        arguments.putParcelable("_P_PRINT_DATA", (Parcelable) StringUtils.getParcelable(getArguments(), "_P_PRINT_DATA", Subscription.class));
        arguments.putSerializable("_P_FORM_GROUP", AgeType.ADULT);
        arguments.putBoolean("_P_IS_FOR_PREAPP", true);
        arguments.putBoolean("_P_AUTO_LOAD", true);
        arguments.putParcelableArrayList("_P_SELECTED_LIST", StringUtils.getParcelableList(getArguments(), "_P_SELECTED_LIST", Offer.class));

        // The fetched pre-application item is passed as the single base entry.
        ArrayList baseList = new ArrayList();
        baseList.add(preappCard);

        arguments.putParcelableArrayList("_P_BASE_LIST", baseList);
        formFragment.setArguments(arguments);

        return formFragment;
    }

    public String getTelecomTitle() {
        // Compared by identity with the enum constants; any other carrier, including null, gets
        // the generic title.
        if (telecom == MobileCarrier.SKT)
            return "T폼";
        else if (telecom == MobileCarrier.KT)
            return "스마트 신청서";
        else if (telecom == MobileCarrier.LG)
            return "U+ 전자신청서";
        else
            return "전자청약";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before the layout is inflated, so the carriers and mode are ready for
        // the title and request in onViewCreated.
        telecom = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        subTelecom = StringUtils.getSerializable(getArguments(), "subTelecom", MobileCarrier.class);
        mobileMode = getArguments().getBoolean("isMobileMode");

        return inflater.inflate(R.layout.dlg_print_preapp, container, false);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back presses and outside touches do not close the dialog, so it closes through the three
        // button handlers or the no-form path below.
        setCancelable(false);

        bindCardButtons();
        ((TextView) requireView().findViewById(R.id.title)).setText(getTelecomTitle());

        BaseServerClient client = new FormListClient(getActivity(), true, FormListClient.FormType.PRE_APPLICATION) {
            @Override
            public void onResult(int type, ServerResult result) {
                // Success needs status "Y" and a non-empty list; only the first item is used,
                // given a fixed body text and marked hidden, recommended and rank 1.
                if (result.getStatus().equals("Y") && result.getItems() != null && result.getItems().size() > 0) {
                    preappCard = (Offer) result.getItems().get(0);
                    preappCard.setBody("사전 양식지");
                    preappCard.setHidden(true);
                    preappCard.setRecommended(true);
                    preappCard.setRank(1);

                    setupFormAndButtons();
                }
                else {
                    ToastHelper.showCentered(PrintPreappDialog.this.context, "등록된 " + getTelecomTitle() + "가 없습니다.");
                    // Without a card there is nothing to choose, so the toast is shown and dismiss() is
                    // called.
                    PrintPreappDialog.this.dismiss();
                }
            }
        };

        // The request carries the code for the carrier pair and a type string chosen by
        // mobileMode.
        client.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
        client.setParameter("type", mobileMode ? "무선" : "유선");
        client.setBusy(true, false);
    }

    @Override
    protected int getDialogWidth() {
        // The horizontal margin is the larger of the all24 dimension and twice the status bar
        // height: with 72 and 2 × 48 = 96 pixels on a 1080-pixel screen, the width is 984.
        int margin = Math.max(getContext().getResources().getDimensionPixelSize(R.dimen.all24),
                StringUtils.getStatusBarHeight(getContext()) * 2);
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - margin;
    }

    @Override
    protected int getDialogHeight() {
        // Height is 75% of the screen width, e.g. a 1080-pixel-wide screen gives 810.
        return (int) (StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) * 0.75f);
    }

    /**
     * Only the carrier and print data are required; unset fields leave no sub-carrier, no
     * selection, a zero discount that hides the card group, the card not applied and non-mobile
     * mode.
     */
    public static class Builder {
        ArrayList selectedList;
        MobileCarrier telecom;
        MobileCarrier subTelecom;
        int discountAmount;
        boolean cardApply;
        boolean mobileMode;
        Subscription printData;

        public Builder(MobileCarrier telecom, Subscription printData) {
            this.telecom = telecom;
            this.printData = printData;
        }

        public PrintPreappDialog build() {
            Bundle args = new Bundle();
            args.putSerializable("telecom", telecom);
            args.putSerializable("subTelecom", subTelecom);
            args.putParcelable("_P_PRINT_DATA", printData);
            args.putParcelableArrayList("_P_SELECTED_LIST", selectedList);
            args.putInt(discountKey, discountAmount);
            args.putBoolean(applyKey, cardApply);
            args.putBoolean("isMobileMode", mobileMode);

            PrintPreappDialog dialog = new PrintPreappDialog();
            dialog.setArguments(args);

            return dialog;
        }

        public void setCardApply(boolean cardApply) {
            this.cardApply = cardApply;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setMobileMode(boolean mobileMode) {
            this.mobileMode = mobileMode;
        }

        public void setSelectedList(ArrayList selectedList) {
            this.selectedList = selectedList;
        }

        public void setSubTelecom(MobileCarrier subTelecom) {
            this.subTelecom = subTelecom;
        }
    }
}
