package app.printform;

import android.os.Bundle;
import android.view.View;

import app.plan2.Offer;
import app.util.CallSessionBase;
import app.util.ConsultingSession;

public final class TelecomListFragment extends PrintFormFragment {

    private final int[] telecomIds;
    private final String title;

    /**
     * telecomIds goes to every ConsultingSession built in getFormSource; title fills ListTitle
     * once the view exists.
     */
    public TelecomListFragment(int[] telecomIds, String title) {
        super();
        this.telecomIds = telecomIds;
        this.title = title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.setText(title);
        // Loads as soon as the view is created, with no "_P_AUTO_LOAD" check.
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
        // A null form is never selectable; otherwise canSelect is returned unchanged.
        return form != null ? canSelect : false;
    }
}
