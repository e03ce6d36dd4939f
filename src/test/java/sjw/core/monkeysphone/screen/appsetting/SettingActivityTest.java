/*
 * Checks the settings screen against a StubServer on its default port, with member "1" logged in.
 * The toggles write Y or N preferences and set the keep-screen-on window flag, and the
 * standard-plan dialog checks each carrier's choice, fills a plan list from the server, saves, and
 * shows the saved plan when it is opened again. Interaction goes through the StubScreens helpers,
 * and openPlans idles the main looper before every click, because the plan button takes only one
 * click in a short span of uptime. At phone size, the last test checks that the reset and save
 * buttons can be reached.
 */
package sjw.core.monkeysphone.screen.appsetting;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.core.monkeysphone.R;
import app.dialog.PlanSelectDialog;
import app.util.PrefStore;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** A10 and A11: the settings toggles are stored, and the standard plans are chosen per carrier and saved. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private SettingActivity settings;

    /**
     * Order matters: the server and the member index are in place before setup() takes the
     * activity through creation and resume.
     */
    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        PrefStore.setMemberIdx(app, "1");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }
    /**
     * Each test starts a server on the same default port, so stopping it here frees the port for
     * the next test.
     */
    @After public void stop() { server.stop(); }

    @Test
    public void togglesAreStoredAndKeepTheScreenOn() {
        View root = root(settings);
        assertTrue(root.findViewById(R.id.btnSettingPushCheck).isSelected());   // a missing preference reads "Y"
        // Each click flips the toggle and stores its new state; push goes from the default Y to N.
        click(root, R.id.btnSettingPushCheck);
        assertEquals("N", PrefStore.getPref(app, "mPush"));
        click(root, R.id.btnSettingDisplayCheck);
        assertEquals("N", PrefStore.getPref(app, "mAlwaysOn"));
        // A second click turns the display toggle back to Y, and only then is FLAG_KEEP_SCREEN_ON
        // expected in the window's attributes.
        click(root, R.id.btnSettingDisplayCheck);
        assertEquals("Y", PrefStore.getPref(app, "mAlwaysOn"));
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(root.findViewById(R.id.btnSettingPushCheck).isSelected());
    }

    @Test
    public void choosesAndSavesAStandardPlanPerCarrier() {
        PlanSelectDialog dialog = openPlans();
        View skt = dialog.requireView().findViewById(R.id.cl_standard_skt);
        View mvno = dialog.requireView().findViewById(R.id.cl_standard_mm);
        // A 5G choice in the MVNO row is refused with a toast, so that row accepts only its 4G
        // field.
        click(mvno, R.id.tv_standard_yogum_5G);
        assertEquals("MVNO는 4G 요금제만 선택 가능합니다.", toast());

        click(skt, R.id.tv_standard_yogum_4G);
        DialogFragment list = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dlgListYogum");
        ViewGroup groups = list.requireView().findViewById(R.id.ll_list_category);
        // until polls because the groups arrive from the server; the third child is the LTE group
        // clicked next.
        until("the plan groups", () -> groups.getChildCount() == 3);   // all, 5G, LTE
        assertEquals("LTE 성인 요금제", ((TextView) groups.getChildAt(2)).getText().toString());
        groups.getChildAt(2).performClick();
        RecyclerView rows = list.requireView().findViewById(R.id.lv_list_content);
        // A one-element array lets the lambda record the row it finds, since locals captured by a
        // lambda must be effectively final.
        View[] basic = {null};
        until("the plans", () -> {
            // Measure and layout are forced on every poll, because a RecyclerView that has not
            // been laid out has no view holders, and findViewHolderForAdapterPosition would return
            // null.
            rows.measure(0, 0); rows.layout(0, 0, 1000, 3000);
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++)
                if (text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.tv_list_item_title).equals("LTE 베이직 33"))
                    basic[0] = rows.findViewHolderForAdapterPosition(i).itemView;
            return basic[0] != null;
        });
        basic[0].performClick();
        // Idling runs the work posted by the row click before the carrier row's 4G label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("LTE 베이직 33", text(skt, R.id.tv_standard_yogum_4G));

        // Saving goes through the server, so the test waits for the success toast, then reopens
        // the dialog to see the saved plan loaded back into the row.
        click(dialog.requireView(), R.id.btn_dlg_ok);
        until("the save", () -> toast().equals("성공적으로 저장하였습니다."));
        PlanSelectDialog again = openPlans();
        until("the saved plan", () -> text(again.requireView().findViewById(R.id.cl_standard_skt), R.id.tv_standard_yogum_4G).equals("LTE 베이직 33"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhoneScreenReachesResetAndSaveBelowTheCarrierRows() {
        PlanSelectDialog dialog = openPlans();
        // A single line means the default label fits the 360dp width, as measured under native
        // graphics.
        assertEquals(1, ((TextView) dialog.requireView().findViewById(R.id.cl_standard_skt).findViewById(R.id.tv_standard_yogum_4G)).getLineCount());    // "기본값"
        // The buttons are touched rather than clicked, as the point is that they can be reached
        // below the carrier rows on a 360x640 screen.
        touch(dialog.requireView().findViewById(R.id.btn_dlg_reset));
        assertEquals("요금제가 초기화되었습니다.", toast());
        touch(dialog.requireView().findViewById(R.id.btn_dlg_ok));
        until("the save", () -> toast().equals("성공적으로 저장하였습니다."));
    }

    private PlanSelectDialog openPlans() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the button takes one click in 400 ms of the device's uptime
        click(root(settings), R.id.btnSettingYogum);
        // The dialog is looked up with its class name as the tag; the cast yields null if no
        // dialog was shown.
        return (PlanSelectDialog) settings.getSupportFragmentManager().findFragmentByTag(PlanSelectDialog.class.getName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
