/*
 * Opens the seller form through the print menu's auto row and checks that its print settings start
 * at the default big size. It then opens the print config dialog from the form, saves small size
 * and gothic font, and sees the same form instance update. A second seller form then loads both
 * values. A second test measures the horizontal gaps between the form's three header buttons on a
 * 360dp screen. Both tests start and stop their own stub server and register PicassoProvider.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.PicassoProvider;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.monkeysphone.R;
import app.pdf.FormOverlayTest;
import app.plan2.PlanDetail3;
import app.plan2.ThemeSettings;
import app.util.PrefStore;
import stubs.server.StubServer;

/** H4: the seller form loads the member's print settings (defaults until some are saved). */
@RunWith(RobolectricTestRunner.class)
public class SellerFormSettingsTest {

    /**
     * A fixed 40 passes of 20 ms, about 0.8 seconds, each idling the main looper so replies from
     * worker threads are handled.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {      // the server replies on worker threads
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static SellerFormFragment openSellerForm(AppCompatActivity screen, PlanDetail3 sale) throws InterruptedException {
        PrintFragment.Factory factory = new PrintFragment.Factory(true);
        factory.setTelecom(sale.getCurrentCarrier());
        PrintFragment menu = (PrintFragment) factory.build();
        menu.setSubscription(sale);
        // The tag carries System.nanoTime so the second menu shown in one test gets a tag
        // different from the first.
        menu.show(screen.getSupportFragmentManager(), "menu" + System.nanoTime());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        menu.requireView().findViewById(R.id.btn_print_target_auto).performClick();
        idle();
        // Found in the menu's child fragment manager under CableStepFragment's simple name, as the
        // auto row adds it there.
        return (SellerFormFragment) menu.getChildFragmentManager().findFragmentByTag(CableStepFragment.class.getSimpleName());
    }

    @Test
    public void savedPrintSettingsAreLoadedIntoTheSellerForm() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);    // the settings show a form preview
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PrefStore.setMemberIdx(screen, "3");
            PlanDetail3 sale = FormOverlayTest.consultation();

            SellerFormFragment first = openSellerForm(screen, sale);
            // Reads the form's printSetting field directly, as loaded from the server for member
            // "3".
            assertEquals(ThemeSettings.SizeType.BIG, first.printSetting.getSize());        // nothing saved yet
            first.requireView().findViewById(R.id.btn_print_config).performClick();
            idle();
            // The settings dialog is a child of the seller form, tagged with PrintSettingDialog's
            // simple name.
            PrintSettingDialog settings = (PrintSettingDialog) first.getChildFragmentManager()
                    .findFragmentByTag(PrintSettingDialog.class.getSimpleName());
            settings.requireView().findViewById(R.id.rb_print_setting_fontsize_small).performClick();
            settings.requireView().findViewById(R.id.rb_print_setting_font_gothic).performClick();
            settings.requireView().findViewById(R.id.btn_dlg_ok).performClick();
            idle();
            // The same form instance now holds the saved size, so saving updates the open form
            // without reopening it.
            assertEquals(ThemeSettings.SizeType.SMALL, first.printSetting.getSize());
            // Dismissed before the second form is opened.
            first.dismiss();

            SellerFormFragment again = openSellerForm(screen, sale);
            // A new instance, so these values can only come from loading what was saved.
            assertEquals(ThemeSettings.SizeType.SMALL, again.printSetting.getSize());
            assertEquals(ThemeSettings.FontType.GOTHIC, again.printSetting.getFont());
        } finally {
            server.stop();
        }
    }

    /** H4: on a 360dp phone the seller form's header buttons (불러오기, 초기화, 닫기) read apart, not as one run of text. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sellerFormHeaderButtonsReadApartOnAPhone() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PrefStore.setMemberIdx(screen, "2");
            View form = openSellerForm(screen, FormOverlayTest.consultation()).requireView();
            TextView[] buttons = {form.findViewById(R.id.btn_print_form_history_load), form.findViewById(R.id.btn_dlg_reset), form.findViewById(R.id.btn_dlg_close)};
            for (int i = 1; i < buttons.length; i++) {
                // End of the previous button's text in parent coordinates: its left edge plus its
                // left compound padding plus the measured width of its text. For example, a left
                // edge of 100, padding of 8 and text 60 px wide give 168.
                float previousEnd = buttons[i - 1].getLeft() + buttons[i - 1].getCompoundPaddingLeft() + buttons[i - 1].getPaint().measureText(buttons[i - 1].getText().toString());
                // The next text must start at least 10 dp after that end; at xhdpi the density is
                // 2.0, so 20 px. With the example above, the next text must start at 188 or later.
                assertTrue(buttons[i].getText() + " stands apart", buttons[i].getLeft() + buttons[i].getCompoundPaddingLeft() - previousEnd >= 10 * screen.getResources().getDisplayMetrics().density);
            }
        } finally {
            server.stop();
        }
    }
}
