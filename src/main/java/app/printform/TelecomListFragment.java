/*
 * Print-mode form list fed by a ConsultingSession over a given array of telecom ids, showing a
 * given title. Both values are kept in fields and carried through saved instance state, not
 * arguments. Once the view exists it sets the header and applies the telecoms right away. A form
 * can be selected only when it is non-null and already selectable.
 */
package app.printform;

import android.os.Bundle;
import android.view.View;

import app.plan2.Offer;
import app.util.CallSessionBase;
import app.util.ConsultingSession;

public final class TelecomListFragment extends PrintFormFragment {

    private int[] telecomIds;
    private String title;

    /**
     * Values live only in fields, so after recreation they come back only through
     * onSaveInstanceState.
     */
    public TelecomListFragment(int[] telecomIds, String title) {
        super();
        this.telecomIds = telecomIds;
        this.title = title;
    }

    /**
     * Used by the framework when it recreates the list; telecomIds and title come back from the
     * saved state, as the opening dialog replaces the arguments with its own.
     */
    public TelecomListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state, a fragment made by the no-arg constructor keeps both fields null.
        if (savedInstanceState != null) {
            telecomIds = savedInstanceState.getIntArray("_P_TELECOM_IDS");
            title = savedInstanceState.getString("_P_TITLE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("_P_TELECOM_IDS", telecomIds);
        outState.putString("_P_TITLE", title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.setText(title);
        // Runs after super.onViewCreated so the inherited views and telecom fields are already set
        // up.
        setTelecoms(true, telecom, subTelecom, false);
    }

    @Override
    protected CallSessionBase getFormSource() {
        return new ConsultingSession(getContext(), telecom, subTelecom, telecomIds);
    }

    @Override
    protected boolean isPrintMode() {
        return true;
    }

    @Override
    protected boolean isMobileLike() {
        return true;
    }

    @Override
    protected boolean canSelectForm(Offer form, boolean canSelect) {
        return form != null ? canSelect : false;
    }
}
