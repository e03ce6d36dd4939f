/*
 * Base for print-mode form searches. It forces print mode on, turns edit mode off in the form list
 * and shows a prompt until a form is chosen, and reads the form group and print data from the
 * fragment arguments.
 */
package app.printform;

import android.os.Bundle;
import android.view.View;

import app.plan2.AgeType;
import app.plan2.Subscription;
import app.util.StringUtils;

public abstract class BaseSearchFragment extends PrintFormFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When _P_AUTO_LOAD is set, telecoms are applied as soon as the view exists, using the
        // inherited telecom and subTelecom fields.
        if (getArguments().getBoolean("_P_AUTO_LOAD", false)) {
            setTelecoms(true, telecom, subTelecom, false);
        }
    }

    @Override
    protected boolean isPrintMode() {
        return true;
    }

    @Override
    public boolean isSelectedEmpty() {
        // Selection also counts as empty when no _P_FORM_GROUP argument was given.
        return (super.isSelectedEmpty() || getFormGroup() == null);
    }

    @Override
    protected void setupFormList() {
        super.setupFormList();
        formAdapter.setEditMode(false);
        messageView.setText("서식지 유형을 선택해주세요.");
        messageView.setVisibility(View.VISIBLE);
    }

    public AgeType getFormGroup() {
        return StringUtils.getOptionalArgument(getArguments(), "_P_FORM_GROUP", AgeType.class);
    }

    public Subscription getPrintData() {
        return StringUtils.getArgument(getArguments(), "_P_PRINT_DATA", Subscription.class);
    }
}
