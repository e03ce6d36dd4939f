/*
 * Starts the floating calculator through CalculatorSerivce.start from a bare activity and checks
 * both outcomes of the overlay permission. With the permission, the activity's shadow records the
 * service intent and a ServiceController built from it runs create, after which a CalculatorView
 * shows among the window manager's views. Keys are found by their visible labels and clicked in
 * sequence, and the display text is checked after each sum. Without the permission, no service
 * starts and a dialog leads to the overlay-permission settings screen.
 */
package app.core.monkeysphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J1: the floating calculator, started from a screen as the main menu and the detail screens do. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorSerivceTest {

    @Test
    public void typedSumShowsItsResultAndDivisionByZeroShowsANotice() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before start is called, because start checks this permission to choose between
        // starting the service and asking for it.
        ShadowSettings.setCanDrawOverlays(true);            // granted as the host would
        CalculatorSerivce.start(screen);
        Intent started = shadowOf(screen).getNextStartedService();
        // Robolectric records started services instead of running them. Building the service from
        // the captured intent and calling create runs its setup, including adding the overlay.
        ServiceController<CalculatorSerivce> controller = Robolectric.buildService(CalculatorSerivce.class, started).create();

        WindowManager wm = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        View calculator = calculatorOverlay(wm);
        TextView display = calculator.findViewById(R.id.tv_calculator_display);

        // 1200 + 34.5 gives 1234.5, shown with a thousands comma.
        press(calculator, "1", "2", "0", "0", "+", "3", "4", ".", "5", "=");
        assertEquals("1,234.5", display.getText().toString());
        // 1234.5 × 2 gives 2469, shown without a decimal part once the fraction is zero.
        press(calculator, "×", "2", "=");                    // goes on from the result
        assertEquals("2,469", display.getText().toString());
        press(calculator, "1", "0", "÷", "3", "=");          // a digit after "=" starts anew
        // 10 ÷ 3 is shown to ten decimal places.
        assertEquals("3.3333333333", display.getText().toString());

        press(calculator, "5", "÷", "0", "=");
        assertEquals(CalculatorView.DIVIDE_BY_ZERO, display.getText().toString());
        press(calculator, "7", "−", "9", "=");               // cleared: the next sum starts from 7
        assertEquals("-2", display.getText().toString());

        // Close makes the service stop itself. Only the explicit destroy that follows removes the
        // overlay, after which calculatorOverlay finds nothing.
        calculator.findViewById(R.id.btn_dlg_close).performClick();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertNull(calculatorOverlay(wm));
    }

    @Test
    public void withoutOverlayPermissionItAsksForItInstead() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        CalculatorSerivce.start(screen);
        // No service intent is recorded when the permission is missing.
        assertNull(shadowOf(screen).getNextStartedService());

        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the dialog posts its follow-up work, and idling the main looper runs it
        // before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
    }

    private static View calculatorOverlay(WindowManager wm) {
        // Returns the first CalculatorView among the views added to the window manager, or null
        // once it has been removed.
        for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) if (v instanceof CalculatorView) return v;
        return null;
    }

    private static void press(View calculator, String... keys) {
        for (String key : keys) findKey(calculator, key).performClick();
    }

    private static View findKey(View v, String label) {
        // Depth-first search for a TextView whose text equals the label exactly. Requiring a click
        // listener keeps the display from matching when it shows the same characters as a key.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findKey(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
