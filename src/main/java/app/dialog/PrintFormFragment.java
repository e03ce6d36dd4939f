/*
 * Shows a blank print form dialog that produces no age-type selection and no subscription, since
 * both builders return null. PrintFormFactory creates it, and the base dialog calls the overridden
 * hooks to get the list fragment, title, items and height. Call setFormName before the base
 * creates the list fragment, because that is when formName is passed on as the search keyword.
 * After the base view exists, the seller group is hidden and the print-form notice is shown.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import app.benefit.MobileCarrier;
import app.plan2.AgeType;
import app.plan2.OrderForm;
import app.printform.PhoneSearchFragment;
import app.util.StringUtils;

import app.core.monkeysphone.R;

public class PrintFormFragment extends PrintFormDialog {
    private String formName;

    /**
     * The builder passes both carriers and the mobile flag to the base builder; createDialog only
     * decides which dialog subclass is built.
     */
    public static class PrintFormFactory
            extends PrintFormDialog.DialogBuilder {
        public PrintFormFactory(MobileCarrier mc0, MobileCarrier mc1, boolean isMobile) {
            super(mc0, mc1, isMobile);
        }

        @Override
        public PrintFormDialog createDialog() {
            return new PrintFormFragment();
        }
    }

    @Override
    protected app.printform.PrintFormFragment createListFragment() {
        PhoneSearchFragment fragment = new PhoneSearchFragment();
        // If setFormName has not been called yet, the keyword passed here is null.
        fragment.setKeyword(formName);
        Bundle arguments = new Bundle();
        // The mobile flag is copied into the list fragment's own arguments so it can read it
        // without referring back to this dialog.
        arguments.putBoolean(app.printform.PhoneSearchFragment.KEY_IS_MOBILE, isMobile());
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected AgeType buildSelection() {
        return null;
    }

    @Override
    protected OrderForm buildSubscription(boolean isNew) {
        return null;
    }

    @Override
    protected String getTitleText() {
        if(isMobile())
            return "무선 빈 서식지";

        return "유선 빈 서식지";
    }

    @Override
    protected boolean isMobile() {
        // This defaults to true (the mobile title and flag) when the key is absent; getArguments
        // must not be null.
        return getArguments().getBoolean("_P_IS_MOBILE", true);
    }

    @Override
    protected void fillItems() {
        notifySelection(true, false);
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call runs first so the inflated view exists before requireView looks up the
        // seller group and the notice.
        super.onViewCreated(view, savedInstanceState);
        View card = requireView().findViewById(R.id.grp_print_seller);
        card.setVisibility(View.GONE);
        View textView = requireView().findViewById(R.id.tv_notice_print_form);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getDialogHeight() {
        int margin = getResources().getDimensionPixelSize(R.dimen.all24);
        int statusBarHeight = StringUtils.getStatusBarHeight(getContext()) * 2;
        // The larger of the margin and twice the status bar height is used, for example a 72 px
        // margin against a 48 px status bar gives 96, so a 1920 px display gives 1824.
        int margin2 = Math.max(margin, statusBarHeight);
        return StringUtils.getDisplayHeight(requireDialog().getWindow().getWindowManager()) - margin2;
    }
}
