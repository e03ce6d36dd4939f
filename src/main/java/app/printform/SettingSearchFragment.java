/*
 * Print-mode search that builds an FcdPlanForm from the telecom, form group, print data and
 * _P_SETTING argument. It treats every form as selectable and never runs as mobile-like.
 */
package app.printform;

import android.os.Bundle;

import app.plan2.Offer;
import app.plan2.ThemeSettings;
import app.util.CallSessionBase;
import app.util.FcdPlanForm;
import app.util.BaseFormBuilder;
import app.util.PrefStore;
import app.util.StringUtils;

public class SettingSearchFragment extends BaseSearchFragment {

    @Override
    protected CallSessionBase getFormSource() {
        ThemeSettings setting = StringUtils.getArgument(getArguments(), "_P_SETTING", ThemeSettings.class);

        BaseFormBuilder fcdPlanForm = new FcdPlanForm(getActivity(), telecom,
                getFormGroup(), getPrintData(),
                setting);
        fcdPlanForm.setForPreApp(getArguments().getBoolean("_P_IS_FOR_PREAPP", false));
        // Auto input stays on for any stored value other than exactly "N".
        fcdPlanForm.setAutoInputApply(!PrefStore.getPref(getActivity(),"mAutoInputApply").equals("N"));
        return fcdPlanForm;
    }

    @Override
    protected boolean isMobileLike() {
        return false;
    }

    @Override
    protected boolean canSelectForm(Offer form, boolean canSelect) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Select-all is shown only when _P_IS_FOR_PREAPP is absent or false.
        selectAllVisible = !getArguments().getBoolean("_P_IS_FOR_PREAPP", false);
    }
}
