/*
 * Non-print form search that lists plans from a ListPlanFormFactory built from the inherited
 * telecom and subTelecom. It runs with edit mode on and the message view hidden, and it lets every
 * form be selected.
 */
package app.printform;

import android.os.Bundle;
import android.view.View;

import app.util.CallSessionBase;
import app.util.ListPlanFormFactory;

import app.plan2.Offer;

public class PhoneSearchFragment extends PrintFormFragment {

    public static String KEY_IS_MOBILE = "_P_IS_MOBILE";

    @Override
    protected CallSessionBase getFormSource() {
        // isMobileLike is passed in, so the _P_IS_MOBILE argument sets the factory's mode.
        CallSessionBase formSource = new ListPlanFormFactory(getActivity(), telecom, isMobileLike());
        formSource.setSubTelecom(subTelecom);
        return formSource;
    }

    @Override
    protected boolean isPrintMode() {
        return false;
    }

    @Override
    protected boolean isMobileLike() {
        // Defaults to true when the argument is absent.
        return getArguments().getBoolean(KEY_IS_MOBILE, true);
    }

    @Override
    protected boolean canSelectForm(Offer offer, boolean selectable) {
        return true;
    }

    @Override
    protected void setupFormList() {
        super.setupFormList();
        formAdapter.setEditMode(true);
        messageView.setVisibility(View.GONE);
    }

    public void setKeyword(String keyword) {
        // Only stores the keyword in the inherited selectedCategory field; nothing here reloads
        // the list.
        selectedCategory = keyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so that these flags override whatever the base setup left.
        searchVisible = true;
        categoryVisible = true;
        selectedListVisible = true;
    }
}
