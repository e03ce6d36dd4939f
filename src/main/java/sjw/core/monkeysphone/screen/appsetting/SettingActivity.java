/*
 * Settings screen with three on/off toggles backed by string preferences, plus a button that opens
 * a plan selection dialog. `onCreate` runs the base setup first. `initViews` then loads each
 * toggle's stored value into its selected state and attaches a click handler. `initContent` wires
 * the plan button. Each toggle click flips the view, writes "Y" or "N" back under its key and, for
 * the display toggle only, adds or clears the window's keep-screen-on flag.
 */
package sjw.core.monkeysphone.screen.appsetting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.SimpleBindingActivity;

import app.ui.binding.ActivitySettingBinding;

import app.dialog.PlanSelectDialog;

import app.imageload.ViewExtensions;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.monkeysphone.R;

import app.util.PrefStore;

public final class SettingActivity extends SimpleBindingActivity<ActivitySettingBinding> {

    /**
     * Click handler shared by the three toggles; `prefKey` is the key captured for the clicked
     * view. Example: clicking a selected toggle leaves it unselected and stores "N". Only the
     * display toggle's id touches window flags; the other two only persist their value.
     */
    private static final void onToggleClick(SettingActivity activity, String prefKey, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(prefKey, "$prefKey");
        it.setSelected((it.isSelected()) ? false : true);
        PrefStore.setPref(activity.getApplicationContext(), prefKey, it.isSelected() ? "Y" : "N");
        if (it.getId() == R.id.btnSettingDisplayCheck) {
            if (it.isSelected()) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public SettingActivity() {
        // Passes the shared inflater, so the base class builds an `ActivitySettingBinding` for
        // this screen.
        super(BindingInflater.INSTANCE);
    }

    /**
     * Binds each toggle button to its preference key ("Y" when selected).
     */
    @Override
    public void initViews() {
        this.getBinding();
        // Keys are preference names. `HashMap` order is not fixed, which does no harm because each
        // entry is handled on its own.
        Map<String, View> toggleMap = new HashMap<>();
        TextView textView = this.getBinding().btnSettingPushCheck;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.btnSettingPushCheck");
        toggleMap.put("mPush", textView);
        TextView textView2 = this.getBinding().btnSettingDisplayCheck;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.btnSettingDisplayCheck");
        toggleMap.put("mAlwaysOn", textView2);
        TextView textView3 = this.getBinding().btnSettingMainEffect;
        Intrinsics.checkNotNullExpressionValue(textView3, "binding.btnSettingMainEffect");
        toggleMap.put("mMainEffect", textView3);

        for (String prefKey : toggleMap.keySet()) {
            View view = toggleMap.get(prefKey);
            if (null != view) {
                // A key that was never stored reads as the default "Y", so every toggle starts
                // selected on first run.
                view.setSelected(Intrinsics.areEqual(PrefStore.getPrefOrDefault(this.getApplicationContext(), prefKey, "Y"), "Y"));
            }
            if (null != view) {
                // The lambda captures this iteration's `prefKey`, so each listener writes only its
                // own key.
                view.setOnClickListener((v) ->
                        this.onToggleClick(this, prefKey, v)
                );
            }
        }
    }

    @Override
    public void initContent() {
        TextView textView = this.getBinding().btnSettingYogum;
        Intrinsics.checkNotNullExpressionValue(textView, "btnSettingYogum");

        class YogumButtonClick extends Lambda implements Function1 {

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The dialog's class name serves as the fragment tag.
                new PlanSelectDialog().show(SettingActivity.this.getSupportFragmentManager(),
                    PlanSelectDialog.class.getName());
            }

            @Override
            public Object invoke(Object p1) {
                this.onClick((View) p1);
                return Unit.INSTANCE;
            }

            YogumButtonClick() {
                super(1);
            }
        }
        // `setOnSingleClick` receives the `Function1` wrapper; its `invoke` calls `onClick` and
        // returns `Unit`.
        ViewExtensions.setOnSingleClick(textView, new YogumButtonClick());
    }

    @Override
    protected void handleBack() {
        // Back only closes the screen, because each toggle already saved its value when it was
        // clicked.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both methods read `getBinding`, so they run only after `super.onCreate`.
        initViews();
        initContent();
    }

}
