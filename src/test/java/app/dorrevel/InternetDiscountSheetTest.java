/*
 * Checks the free-family-plan choice sheet. It is shown once per button, old then new, each time
 * with a listener collecting the reported boolean, and it must be gone after each click; the
 * choices must arrive as false then true. A second test recreates the activity while the sheet is
 * shown and checks that nothing tagged "sheet" remains afterwards.
 */
package app.dorrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;
import app.core.monkeysphone.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The free-family-plan choice sheet that the cable consultation shows: each button reports its choice and closes the sheet. */
@RunWith(RobolectricTestRunner.class)
public class InternetDiscountSheetTest {
    @Test
    public void eachButtonReportsItsChoiceAndClosesTheSheet() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> chosen = new ArrayList<>();
        // The array order fixes the expected list order: the old button reports false, the new one
        // true.
        for (int button : new int[] {R.id.btn_tvplus_old, R.id.btn_tvplus_new}) {
            InternetDiscountSheet sheet = new InternetDiscountSheet();
            sheet.setListener(chosen::add);
            sheet.show(screen.getSupportFragmentManager(), "sheet");
            ShadowLooper.idleMainLooper();
            sheet.requireView().findViewById(button).performClick();
            // Idles so the dismissal posted by the click completes before isAdded is checked.
            ShadowLooper.idleMainLooper();
            assertFalse(sheet.isAdded());
        }
        assertEquals(List.of(false, true), chosen);
    }

    @Test
    public void theSheetWhoseListenerIsGoneClosesWhenTheScreenTurns() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        InternetDiscountSheet sheet = new InternetDiscountSheet();
        // This listener belongs to the first instance only; the test gives the instance recreated
        // with the activity no listener.
        sheet.setListener(selected -> { });
        sheet.show(controller.get().getSupportFragmentManager(), "sheet");
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Null means the sheet recreated with the activity closed itself instead of staying on
        // screen without a listener.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("sheet"));
    }
}
