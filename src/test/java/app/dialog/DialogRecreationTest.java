/*
 * Drives real screens to a dialog or fragment against a local stub server, rebuilds the activity
 * with ActivityController.recreate, and checks what the framework brings back. A restored dialog
 * must either show the same rows, text or plan it showed before, or be gone when what it needed
 * from its opener cannot come back. Each test polls the fragment manager by tag until the dialog
 * is there, recreates, then looks it up again by the same tag in the new activity's manager. logIn
 * prepares the member, network and Picasso state the consultation screens use, and tapShown, shown
 * and withText find and tap a visible label inside showing dialogs.
 */
package app.dialog;

import static app.core.monkeysphone.StubScreens.root;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.ActCableDetail;
import app.core.monkeysphone.ActFind;
import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.R;
import app.util.PrefStore;
import stubs.server.StubServer;

/** Dialogs shown while the screen turns: the framework recreates them without their opener's help. */
@RunWith(RobolectricTestRunner.class)
public class DialogRecreationTest {
    /**
     * Replaced by the tests that restart the server on their own data, so stop closes whichever
     * instance is current.
     */
    private StubServer server;

    /**
     * A fresh server per test keeps one test's replacement data directory from reaching the next
     * test.
     */
    @Before public void start() throws Exception { server = StubServer.start(StubServer.DEFAULT_PORT); }
    @After public void stop() { server.stop(); }

    @Test
    public void theFoundIdsStayListedWhenTheScreenTurns() {
        // setup takes the activity through to resumed, so its views exist for the findViewById
        // calls below.
        ActivityController<ActFind> controller = Robolectric.buildActivity(ActFind.class).setup();
        ((TextView) root(controller.get()).findViewById(R.id.et_findid_phone)).setText("010-1234-5678");
        // The lookup is polled rather than asserted at once because the ActFind dialog appears
        // only after later main-looper work.
        root(controller.get()).findViewById(R.id.btn_find_mail).performClick();
        until("the found ID", () -> controller.get().getSupportFragmentManager().findFragmentByTag("ActFind") != null);

        // recreate destroys this activity and builds a new one, so controller.get() from here
        // returns the new instance and every fragment must be looked up again by tag.
        controller.recreate();
        FindResultDialog found = (FindResultDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ActFind");
        // Exactly one email row is expected, and its content must match the single address the
        // stub returns for this phone number.
        until("its rows", () -> found.getView() != null && ((ViewGroup) found.requireView().findViewById(R.id.layout_emails)).getChildCount() == 1);
        assertEquals("shop1@example.com", ((TextView) found.requireView().findViewById(R.id.tv_dlg_content)).getText().toString());
    }

    /** Member 1, logged in and online, as the consultation screens expect. */
    private static void logIn() {
        // Both values go through PrefStore against the application context, which every screen
        // built afterwards shares.
        PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), "1");
        PrefStore.setPref(RuntimeEnvironment.getApplication(), "mMail", "shop1@example.com");
        // Marks the active network as having NET_CAPABILITY_INTERNET through Robolectric shadows,
        // so connectivity checks in the screens see an online device.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities nc = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(nc).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // On a device Picasso's provider starts with the app; here it is set up by hand before any
        // screen loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Test
    public void thePenaltyLookupShowsItsWiredTextAgainWhenTheScreenTurns() {
        logIn();
        // The carrier travels as a serializable extra under the key telecom.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class).putExtra("telecom", MobileCarrier.SKB);
        ActivityController<ActCableDetail> controller = Robolectric.buildActivity(ActCableDetail.class, intent).setup();
        root(controller.get()).findViewById(R.id.btn_cable_penalty_reference).performClick();
        until("the penalty lookup", () -> controller.get().getSupportFragmentManager().findFragmentByTag("dialog_halbupenalty") != null);

        controller.recreate();
        // Cast to NetworkChoiceDialog, so a different type restored under this tag fails with
        // ClassCastException rather than a wrong text.
        NetworkChoiceDialog lookup = (NetworkChoiceDialog) controller.get().getSupportFragmentManager().findFragmentByTag("dialog_halbupenalty");
        until("its text", () -> lookup.getView() != null);
        // The notice text must be back after recreation, without the opener having set the dialog
        // up again.
        assertEquals("본인인증 필수", ((TextView) lookup.requireView().findViewById(R.id.tv_auth_notice)).getText().toString());
    }

    @Test
    public void aMenuWhoseActionsAreGoneClosesWhenTheScreenTurns() {
        logIn();
        Intent intent = new ActMobileDetail.IntentBuilder(MobileCarrier.SKT, null).toIntent(RuntimeEnvironment.getApplication());
        ActivityController<ActMobileDetail> controller = Robolectric.buildActivity(ActMobileDetail.class, intent).setup();
        // Opens SelectDialog, which stays open while the next two dialogs stack on top of it.
        root(controller.get()).findViewById(R.id.btn_detail_save).performClick();          // the save menu
        until("the save menu", () -> controller.get().getSupportFragmentManager().findFragmentByTag("SelectDialog") != null);
        // This opens HelpDialog, whose partners button then opens OptionPickerDialog, so three
        // dialogs are stacked when the screen turns.
        root(controller.get()).findViewById(R.id.btn_detail_mintit_help).performClick();   // the partner picker, over the help menu
        until("the help menu", () -> controller.get().getSupportFragmentManager().findFragmentByTag("HelpDialog") != null);
        androidx.fragment.app.DialogFragment help = (androidx.fragment.app.DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("HelpDialog");
        until("its buttons", () -> help.getView() != null);
        help.requireView().findViewById(R.id.btn_partners).performClick();
        until("the partner picker", () -> controller.get().getSupportFragmentManager().findFragmentByTag("OptionPickerDialog") != null);

        controller.recreate();
        // Drains tasks posted during recreation before the null checks, giving restored dialogs
        // that dismiss themselves the chance to do so.
        ShadowLooper.idleMainLooper();
        // The save menu and the partner picker must both be gone, while HelpDialog is expected to
        // survive.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("SelectDialog"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("OptionPickerDialog"));
        androidx.fragment.app.DialogFragment helpAgain = (androidx.fragment.app.DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("HelpDialog");
        // requireView throws IllegalStateException if the restored help dialog has no view, so
        // this tap also checks it was rebuilt.
        helpAgain.requireView().findViewById(R.id.btn_print).performClick();             // the help menu stays, with its carrier
        until("the print menu", () -> controller.get().getSupportFragmentManager().findFragmentByTag("_TAG_MINTIT") != null);
    }

    @Test
    public void theLoginCodeSavedAsTheScreenTurnsShowsOnTheTurnedScreen() {
        logIn();
        ActivityController<app.core.monkeysphone.ActMain> controller = Robolectric.buildActivity(app.core.monkeysphone.ActMain.class).setup();
        root(controller.get()).findViewById(R.id.btn_drawer_logincode).performClick();
        // Wait capped at 8 seconds of wall time that runs exactly one main-looper task per pass,
        // stopping as soon as LoginCodeDialog has a view so later tasks are still queued when
        // recreate runs.
        for (long end = System.currentTimeMillis() + 8000; controller.get().getSupportFragmentManager().findFragmentByTag("LoginCodeDialog") == null
                || controller.get().getSupportFragmentManager().findFragmentByTag("LoginCodeDialog").getView() == null; ) {
            org.junit.Assert.assertTrue("waited in vain for the code dialog", System.currentTimeMillis() < end);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();   // one task at a time: the code is being saved
        }

        controller.recreate();                                                              // turned before the server answers
        androidx.fragment.app.DialogFragment code = (androidx.fragment.app.DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("LoginCodeDialog");
        // A code of at least 6 characters must reach the new dialog's view, even though the answer
        // arrives after the old dialog was destroyed.
        until("the code", () -> ((TextView) code.requireView().findViewById(R.id.tv_logincode_code)).length() >= 6);
    }

    @Test
    public void theDualNumberFeeWhoseOpenerIsGoneClosesWhenTheScreenTurns() {
        logIn();
        Intent intent = new ActMobileDetail.IntentBuilder(MobileCarrier.SKT, null).toIntent(RuntimeEnvironment.getApplication());
        ActivityController<ActMobileDetail> controller = Robolectric.buildActivity(ActMobileDetail.class, intent).setup();
        // Tapping the dual-number view opens MonthlyFeeDialog from this activity.
        root(controller.get()).findViewById(R.id.tv_detail_dual).performClick();
        until("the dual-number fee", () -> controller.get().getSupportFragmentManager().findFragmentByTag("MonthlyFeeDialog") != null);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Once the looper is drained after recreation, the fee dialog must have dismissed itself.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("MonthlyFeeDialog"));
    }

    @Test
    public void theCctvChoiceWhoseOpenerIsGoneClosesWhenTheScreenTurns() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class).putExtra("telecom", MobileCarrier.LG);
        ActivityController<ActCableDetail> controller = Robolectric.buildActivity(ActCableDetail.class, intent).setup();
        // Switching to the business consultation comes first, because the CCTV choice is tested
        // for that mode.
        root(controller.get()).findViewById(R.id.btn_header_soho).performClick();          // the business (SOHO) consultation
        app.core.monkeysphone.StubScreens.confirm();
        root(controller.get()).findViewById(R.id.btn_cable_set_cctv).performClick();
        until("the CCTV choice", () -> controller.get().getSupportFragmentManager().findFragmentByTag("IotListDialog") != null);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation and a drained looper, the CCTV choice must not be restored.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("IotListDialog"));
    }

    @Test
    public void theCctvChoiceTurnedBeforeItsListsArriveLeavesTheScreenStanding() throws Exception {
        // Stopping frees DEFAULT_PORT, so a server started on a different data directory can bind
        // it.
        server.stop();                                                                      // the server lists a CCTV for LG's business consultation
        java.io.File data = java.nio.file.Files.createTempDirectory("cctv").toFile();
        // The bundled product table is copied and one tab-separated row is appended; stripTrailing
        // drops trailing line breaks so the new row starts on the very next line without a blank
        // line between.
        String products = new String(StubServer.class.getResourceAsStream("/data/cable_products.tsv").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        java.nio.file.Files.writeString(new java.io.File(data, "cable_products.tsv").toPath(), products.stripTrailing()
                + "\n900\t3\t1\tCCTV\t\tY\tCCTV 기본\t기본형\tCCTV1\t실내 카메라 1대\t1\t11000\t11000\t11000\t0\t11000\t\t\t\t0\t2024-01-02\n");
        // The property is set only around start and then cleared, so the next test's server in
        // start() is not pointed at this temporary directory.
        System.setProperty("stubs.server.data", data.getPath());
        server = StubServer.start(StubServer.DEFAULT_PORT);
        System.clearProperty("stubs.server.data");
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class).putExtra("telecom", MobileCarrier.LG);
        ActivityController<ActCableDetail> controller = Robolectric.buildActivity(ActCableDetail.class, intent).setup();
        root(controller.get()).findViewById(R.id.btn_header_soho).performClick();          // the business (SOHO) consultation
        app.core.monkeysphone.StubScreens.confirm();
        root(controller.get()).findViewById(R.id.btn_cable_set_cctv).performClick();
        // Same one-task-at-a-time wait as for the login code, ending as soon as IotListDialog has
        // a view while its lists are still pending.
        for (long end = System.currentTimeMillis() + 8000; controller.get().getSupportFragmentManager().findFragmentByTag("IotListDialog") == null
                || controller.get().getSupportFragmentManager().findFragmentByTag("IotListDialog").getView() == null; ) {
            org.junit.Assert.assertTrue("waited in vain for the CCTV choice", System.currentTimeMillis() < end);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();   // one task at a time: its lists are on the way
        }

        controller.recreate();                                                              // turned before the lists arrive
        // Keeps draining the main looper for 3 seconds of wall time, sleeping 20 ms between
        // passes, so the late answers are handled by the recreated screen while the test is still
        // running.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("IotListDialog"));
    }

    @Test
    public void theFeeBreakdownKeepsItsPlanWhenTheScreenTurns() {
        logIn();
        ActMobileDetail.IntentBuilder builder = new ActMobileDetail.IntentBuilder(MobileCarrier.SKT, null);
        // With model 1, plan 1 and the GONGSI subsidy type, the wait below matches the exact
        // string 92,400원, so a change in stub data or number formatting breaks it.
        builder.setPhoneModelIdx("1");                                                        // SM-S921N under the 89,000 won plan
        builder.setYogumIdx("1");
        builder.setDiscountModeType(app.plan2.SubsidyType.GONGSI);
        ActivityController<ActMobileDetail> controller = Robolectric.buildActivity(ActMobileDetail.class, builder.toIntent(RuntimeEnvironment.getApplication())).setup();
        TextView fee = root(controller.get()).findViewById(R.id.tv_detail_result_plan);
        until("the monthly fee", () -> fee.getText().toString().equals("92,400원"));
        // Tapping the computed fee opens DiscountSheetFragment.
        fee.performClick();
        until("the fee breakdown", () -> controller.get().getSupportFragmentManager().findFragmentByTag("DiscountSheetFragment") != null);

        controller.recreate();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("DiscountSheetFragment");
        until("its rows", () -> sheet.getView() != null);
        // The same 92,400원 in the recreated sheet shows its plan survived without the screen
        // passing it in again.
        assertEquals("92,400원", ((TextView) sheet.requireView().findViewById(R.id.tv_subyogum_yogum_price)).getText().toString());
    }

    @Test
    public void theFamilyYearsPickerWhoseListenerIsGoneClosesWhenTheScreenTurns() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class).putExtra("telecom", MobileCarrier.SKB);
        ActivityController<ActCableDetail> controller = Robolectric.buildActivity(ActCableDetail.class, intent).setup();
        root(controller.get()).findViewById(R.id.btn_cable_set_internet).performClick();
        // tapShown returns the matched label, whose root view is that dialog's window, so
        // btn_dlg_ok is found in the same dialog that showed 1G.
        tapShown(controller.get(), "1G").getRootView().findViewById(R.id.btn_dlg_ok).performClick();
        root(controller.get()).findViewById(R.id.btn_cable_dorrevel).performClick();
        // Picking this item inside a showing dialog is what opens FamilyPlanDialog.
        tapShown(controller.get(), "온가족할인");
        until("the family years picker", () -> controller.get().getSupportFragmentManager().findFragmentByTag("FamilyPlanDialog") != null);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        // The years picker must be gone after recreation, since its listener is not restored with
        // it.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("FamilyPlanDialog"));
    }

    @Test
    public void thePrintPreviewWhosePrintJobIsGoneClosesWhenTheScreenTurns() {
        // A bare AppCompatActivity hosts the sheet directly, with no app screen behind it.
        ActivityController<androidx.appcompat.app.AppCompatActivity> controller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        spec.ui.SpecPrintFragment sheet = spec.ui.SpecPrintFragment.Companion.newInstance(MobileCarrier.SKT, null, "1", "갤럭시 S24", false);
        sheet.show(controller.get().getSupportFragmentManager(), "SpecPrintFragment");
        // A visible TextView reading SM-S921N anywhere in the sheet means the spec has loaded.
        until("the spec", () -> sheet.getView() != null && withText(sheet.requireView(), "SM-S921N") != null);
        sheet.requireView().findViewById(R.id.device_spec_action).performClick();
        until("the print menu", () -> controller.get().getSupportFragmentManager().findFragmentByTag(app.dialog.PrintFragment.class.getName()) != null);
        // Advances the main looper's clock by one second, well past the 400 ms tap guard.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);             // taps within 400 ms of opening are ignored
        controller.get().getSupportFragmentManager().findFragmentByTag(app.dialog.PrintFragment.class.getName()).requireView().findViewById(R.id.btn_print_preview).performClick();
        // MODE_PDF tags the fragment that exists while the preview is being captured.
        until("the preview being captured", () -> controller.get().getSupportFragmentManager().findFragmentByTag("MODE_PDF") != null);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        // The capture fragment must not be restored once its print job is gone.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("MODE_PDF"));
    }

    @Test
    public void theFormListKeepsItsTitleWhenTheScreenTurns() {
        ActivityController<androidx.appcompat.app.AppCompatActivity> controller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        // The framework re-creates fragments through their no-argument constructor, so the title
        // passed here must survive some other way for the check after recreate to pass.
        app.printform.TelecomListFragment list = new app.printform.TelecomListFragment(new int[0], "서식지 선택");
        android.os.Bundle arguments = new android.os.Bundle();                             // as the consulting list (ConsultingFormDialog) gives them
        arguments.putSerializable("telecom", MobileCarrier.SKT);
        arguments.putParcelableArrayList("_P_BASE_LIST", new java.util.ArrayList<>());
        list.setArguments(arguments);
        // commitNow attaches the fragment synchronously in android.R.id.content under the tag
        // forms, which the lookup after recreate relies on.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list, "forms").commitNow();
        until("its title", () -> list.getView() != null);

        controller.recreate();
        androidx.fragment.app.Fragment listAgain = controller.get().getSupportFragmentManager().findFragmentByTag("forms");
        until("its title again", () -> listAgain.getView() != null);
        // Compares the header text with the title given to the constructor before the screen
        // turned.
        assertEquals("서식지 선택", ((TextView) listAgain.requireView().findViewById(R.id.tv_header_form_list)).getText().toString());
    }

    /** Taps the view reading text in the dialogs the screen shows (the topmost one's first), once it is there. */
    private static android.view.View tapShown(androidx.fragment.app.FragmentActivity screen, String text) {
        // A one-element array lets the lambda store its match, since locals captured by a lambda
        // must be effectively final.
        android.view.View[] found = {null};
        until("\"" + text + "\"", () -> (found[0] = shown(screen.getSupportFragmentManager(), text)) != null);
        android.view.View v = found[0];
        while (!v.isClickable()) v = (android.view.View) v.getParent();
        v.performClick();
        // Drains the tasks the click posted before returning.
        ShadowLooper.idleMainLooper();
        // Returns the label rather than the clicked ancestor, so callers can reach the dialog's
        // window through getRootView.
        return found[0];
    }

    /**
     * Walks the manager's fragments in getFragments order and recurses into each child manager,
     * overwriting found with every later match. The last match wins: if a dialog and its child
     * dialog both show OK, the child's view is returned.
     */
    private static android.view.View shown(androidx.fragment.app.FragmentManager fm, String text) {
        android.view.View found = null;
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // Only DialogFragments whose Dialog is showing are searched; other fragments are only
            // descended into.
            android.app.Dialog d = f instanceof androidx.fragment.app.DialogFragment ? ((androidx.fragment.app.DialogFragment) f).getDialog() : null;
            android.view.View v = d != null && d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
            if (v != null) found = v;
            v = shown(f.getChildFragmentManager(), text);
            if (v != null) found = v;
        }
        return found;
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE, together with its subtree, and
     * returns the first TextView whose whole text equals the given string; partial matches do not
     * count.
     */
    private static android.view.View withText(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.view.View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theDatePickerWhoseCallbackIsGoneClosesWhenTheScreenTurns() {
        logIn();
        ActivityController<sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory> controller = Robolectric.buildActivity(sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory.class).setup();
        // Advances the main looper's clock by one second, past the 400 ms tap guard.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);             // taps within 400 ms are ignored
        root(controller.get()).findViewById(R.id.date_button).performClick();
        until("the date picker's month pages", () -> {
            androidx.fragment.app.Fragment picker = controller.get().getSupportFragmentManager().findFragmentByTag("CalendarDialogFragment");
            // The first month page, tagged f0 in the picker's child manager, means the pages were
            // built before the screen turns.
            return picker != null && picker.getChildFragmentManager().findFragmentByTag("f0") != null;
        });

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("CalendarDialogFragment"));
    }

    @Test
    public void theConsultingListWhoseCallbackIsGoneClosesWhenTheScreenTurns() {
        logIn();
        ActMobileDetail.IntentBuilder builder = new ActMobileDetail.IntentBuilder(MobileCarrier.SKT, null);
        builder.setPhoneModelIdx("1");
        ActivityController<ActMobileDetail> controller = Robolectric.buildActivity(ActMobileDetail.class, builder.toIntent(RuntimeEnvironment.getApplication())).setup();
        TextView plan = root(controller.get()).findViewById(R.id.tv_detail_yogum);
        // Waits for the plan name, so the print menu opens with the plan already loaded.
        until("the plan", () -> plan.getText().toString().equals("5G 프리미엄 89"));
        root(controller.get()).findViewById(R.id.btn_detail_print).performClick();
        until("the print menu", () -> controller.get().getSupportFragmentManager().findFragmentByTag("PrintFragment") != null);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);             // taps within 400 ms of opening are ignored
        androidx.fragment.app.Fragment menu = controller.get().getSupportFragmentManager().findFragmentByTag("PrintFragment");
        // This button opens ConsultingFormDialog inside the print menu's child fragment manager,
        // not the activity's.
        menu.requireView().findViewById(R.id.btn_print_target_capture).performClick();      // 상담내역
        until("the consulting list", () -> menu.getChildFragmentManager().findFragmentByTag("ConsultingFormDialog") != null);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment menuAgain = controller.get().getSupportFragmentManager().findFragmentByTag("PrintFragment");
        // The print menu itself must be restored, since a null menuAgain would throw here, but its
        // nested consulting list must not be.
        assertNull(menuAgain.getChildFragmentManager().findFragmentByTag("ConsultingFormDialog"));
    }
}
