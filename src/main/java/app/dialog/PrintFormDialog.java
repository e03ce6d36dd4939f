/*
 * Base dialog for choosing print forms. A builder packs the carriers, a mobile flag and a
 * selected-offer list into the arguments, and onViewCreated hosts a subclass's PrintFormFragment
 * in fl_form_list, passing it the carriers and rebuilt copies of those offers. The carrier logo
 * area opens a carrier picker (except in SellerFormFragment); a choice there updates the fields
 * and calls fillItems, which onStart also calls on every start. OK reports the selection, the
 * forms and the subscription through ResultCallback, and some cancel paths report all nulls.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.plan2.AgeType;
import app.plan2.Offer;
import app.plan2.OrderForm;
import app.printform.PrintFormFragment;
import app.util.StringUtils;
import app.util.ToastHelper;
import choice.TelecomChoiceFragment;

public abstract class PrintFormDialog extends BaseDialogFragment {

    /**
     * On the cancel paths that notify, every argument is null, so implementations must check for
     * that.
     */
    public interface ResultCallback {
        void onResult(AgeType receiptAge, ArrayList list,
                      OrderForm orderForm, MobileCarrier telecom, MobileCarrier subTelecom, MobileCarrier selectedTelecom);
    }

    MobileCarrier telecom;
    MobileCarrier subTelecom;
    /**
     * Optional; every notification checks it for null first.
     */
    ResultCallback resultListener;
    PrintFormFragment listFragment;

    protected abstract AgeType buildSelection();

    protected abstract String getTitleText();

    protected abstract PrintFormFragment createListFragment();

    protected abstract boolean isMobile();

    protected abstract OrderForm buildSubscription(boolean isMintitModel);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_print_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The carriers come only from the arguments set by DialogBuilder.buildArgs.
        telecom = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        subTelecom = StringUtils.getSerializable(getArguments(), "subTelecom", MobileCarrier.class);

        listFragment = createListFragment();
        // Arguments are set before the child fragment is committed; buildResultArgs reads this
        // dialog's own arguments for the selected list.
        listFragment.setArguments(buildResultArgs());

        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_form_list, listFragment)
                .commit();

        // Touches outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        TextView tvTitle = getView().findViewById(R.id.title);
        tvTitle.setText(getTitleText());

        // The picker is wired before the first logos are drawn; both look up views through
        // getView().
        setupTelecomPicker();
        showTelecomLogos(telecom, subTelecom);

        View.OnClickListener clickListener = v -> onOkClicked(v);
        getView().findViewById(R.id.btn_dlg_ok).setOnClickListener(clickListener);

        clickListener = v -> onCancelClicked(v);
        getView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(clickListener);
        getView().findViewById(R.id.btn_dlg_close).setOnClickListener(clickListener);

        getView().findViewById(R.id.btn_dlg_reset).setOnClickListener(v -> onResetClicked(v));
        getView().findViewById(R.id.btn_print_form_history_load).setOnClickListener(v -> onHistoryLoadClicked(v));

    }

    private void onOkClicked(View v) {
        // At least one chosen form is required; otherwise a toast asks for one and the dialog
        // stays open.
        if (listFragment.getChosenForms().size() == 0) {
            ToastHelper.showCentered(getContext(), "서식지를 선택해주세요.");
        } else {
            if (resultListener != null) {
                // The current telecom is passed both as telecom and as selectedTelecom, and
                // buildSubscription is called with true.
                resultListener.onResult(buildSelection(), listFragment.getForms(),
                        buildSubscription(true), telecom, subTelecom, telecom);
            }
            dismiss();
        }
    }

    private void onCancelClicked(View v) {
        // The cancel button always notifies; the close button notifies only when the dialog's tag
        // is "_TAG_MINTIT". Both then dismiss.
        if (v.getId() == R.id.btn_dlg_cancel || Objects.equals(getTag(), "_TAG_MINTIT")) {
            if (resultListener != null) {
                resultListener.onResult(null, null, null, null, null, null);
            }
        }
        dismiss();
    }

    private void onResetClicked(View v) {
        resetList();
        ToastHelper.showCentered(getContext(), "선택하신 항목이 초기화되었습니다.");
    }

    private void onHistoryLoadClicked(View v) {
        if (listFragment.isSelectedEmpty()) {
            ToastHelper.showCentered(getContext(), "저장된 이력이 없습니다.");
        } else {
            ToastHelper.showCentered(getContext(), "저장된 이력을 불러옵니다.");
            // The return value is ignored because buildResultArgs writes into the list fragment's
            // existing argument Bundle, refreshing its carriers and offer copies before
            // refreshList reloads.
            buildResultArgs();
            v.setSelected(true);
            refreshList();
        }
    }

    public static abstract class DialogBuilder {
        MobileCarrier telecom;
        MobileCarrier subTelecom;
        boolean isMobile;
        ArrayList selectedList;

        public DialogBuilder(MobileCarrier telecom, MobileCarrier subTelecom, boolean isMobile) {
            super();
            this.telecom = telecom;
            this.subTelecom = subTelecom;
            this.isMobile = isMobile;
        }

        public abstract PrintFormDialog createDialog();

        /**
         * createDialog comes from the concrete builder, and the arguments are attached before the
         * dialog is returned.
         */
        public PrintFormDialog create() {
            PrintFormDialog dialog = createDialog();
            dialog.setArguments(buildArgs());
            return dialog;
        }

        public Bundle buildArgs() {
            Bundle args = new Bundle();

            args.putSerializable("telecom", telecom);
            args.putSerializable("subTelecom", subTelecom);
            args.putBoolean("_P_IS_MOBILE", isMobile);
            // selectedList is null when setSelectedList was never called; buildResultArgs then
            // finds no list and passes an empty one.
            args.putParcelableArrayList("_P_SELECTED_LIST", selectedList);

            return args;
        }

        public void setSelectedList(ArrayList selectedList) {
            this.selectedList = selectedList;
        }
    }

    protected Bundle buildResultArgs() {
        // Reuses the list fragment's Bundle when it has one, so the puts below change that
        // fragment's arguments in place.
        Bundle args = listFragment.getArguments() != null ? listFragment.getArguments() : new Bundle();
        args.putSerializable("telecom", telecom);
        args.putSerializable("subTelecom", subTelecom);

        ArrayList selectedList = new ArrayList();
        ArrayList<Offer> list = StringUtils.getList(getArguments(), "_P_SELECTED_LIST", Offer.class);
        if (list != null)
            for (int i = 0; i < list.size(); i++)
                selectedList.add(new Offer(list.get(i)));

        args.putParcelableArrayList("_P_SELECTED_LIST", selectedList);
        return args;
    }

    public ResultCallback getResultListener() {
        return resultListener;
    }

    protected void notifySelection(boolean report, boolean mintitModel) {
        listFragment.loadForms(report, telecom, subTelecom, mintitModel);
    }

    protected void resetList() {
        listFragment.clearSelection();
    }

    protected void refreshList() {
        listFragment.reloadForms();
    }

    public void setResultListener(ResultCallback listner) {
        this.resultListener = listner;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pans the window instead of resizing it and keeps the keyboard hidden when the dialog
        // opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Runs on every start, so subclasses refill both on the first show and each time the
        // dialog returns to the foreground.
        fillItems();
    }

    protected abstract void fillItems();

    /**
     * 통신사 이미지 적용
     */
    private void showTelecomLogos(MobileCarrier telecom, MobileCarrier subTelecom) {
        // A null telecom shows the choice prompt and hides both images. Otherwise SKT, KT and LG
        // get fixed header logos, and any other carrier uses its own getLogoRes().
        TextView tvTelecomChoice = getView().findViewById(R.id.tv_print_form_telecom_choice);

        ImageView ivTelecom = getView().findViewById(R.id.iv_print_form_telecom);
        ImageView ivSubTelecom = getView().findViewById(R.id.iv_print_form_subtelecom);

        if (telecom == null) {
            tvTelecomChoice.setVisibility(View.VISIBLE);
            ivTelecom.setVisibility(View.GONE);
            ivSubTelecom.setVisibility(View.GONE);
        } else {
            int logoRes;
            if (telecom == MobileCarrier.SKT) {
                logoRes = R.drawable.ic_logo_skt_tworld;
            } else if (telecom == MobileCarrier.KT) {
                logoRes = R.drawable.ic_logo_kt_header;
            } else if (telecom == MobileCarrier.LG) {
                logoRes = R.drawable.ic_logo_lg_header;
            } else {
                logoRes = telecom.getLogoRes();
            }

            tvTelecomChoice.setVisibility(View.GONE);
            ivTelecom.setImageResource(logoRes);
            ivTelecom.setVisibility(View.VISIBLE);
        }

        // The sub-logo is decided separately: SKT and KT have their own images, and any other
        // non-null carrier gets the LG image. So a sub carrier is shown even when telecom is null.
        if (subTelecom != null) {
            int logoRes;
            if (subTelecom == MobileCarrier.SKT) {
                logoRes = R.drawable.img_sublogo_skt;
            } else if (subTelecom == MobileCarrier.KT) {
                logoRes = R.drawable.img_sublogo_kt;
            } else {
                logoRes = R.drawable.img_sublogo_lg;
            }

            ivSubTelecom.setImageResource(logoRes);
            ivSubTelecom.setVisibility(View.VISIBLE);
        } else {
            ivSubTelecom.setVisibility(View.GONE);
        }
    }

    private void setupTelecomPicker() {
        // SellerFormFragment subclasses get no picker, so their logo and prompt have no click
        // action.
        if (!(this instanceof SellerFormFragment)) {
            ImageView logoView = getView().findViewById(R.id.iv_print_form_telecom);
            TextView choiceView = getView().findViewById(R.id.tv_print_form_telecom_choice);
            View.OnClickListener choiceListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.iv_print_form_telecom || v.getId() == R.id.tv_print_form_telecom_choice) {
                        TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
                        builder.setMobileMode(isMobile());
                        TelecomChoiceFragment fragment = builder.build();
                        fragment.setOnChoiceListener(new TelecomChoiceFragment.OnChoiceListener() {
                            @Override
                            public void onChoice(DialogFragment fragment, MobileCarrier telecom, MobileCarrier subTelecom) {
                                // Logos, then fields, then fillItems, so fillItems sees the newly
                                // chosen carriers.
                                showTelecomLogos(telecom, subTelecom);
                                PrintFormDialog.this.telecom = telecom;
                                PrintFormDialog.this.subTelecom = subTelecom;
                                fillItems();
                                fragment.dismiss();
                            }
                        });
                        fragment.show(getFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
                    }
                }
            };
            logoView.setOnClickListener(choiceListener);
            choiceView.setOnClickListener(choiceListener);
        }
    }

    /**
     * Lets same-package code redraw the logos without changing the stored carriers.
     */
    static void applyTelecoms(PrintFormDialog dlg, MobileCarrier telecom, MobileCarrier subTelecom) {
        dlg.showTelecomLogos(telecom, subTelecom);
    }

    @Override
    protected int getDialogWidth() {
        int horMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all24);
        // The margin is the larger of all24 and twice the status bar height. Example: all24 of 72
        // px and a 63 px status bar give 126, so a 1080 px screen yields 954 px.
        horMargin = Math.max(horMargin, StringUtils.getStatusBarHeight(getContext()) * 2);
        int screenWidth = StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager());

        return screenWidth - horMargin;
    }
}
