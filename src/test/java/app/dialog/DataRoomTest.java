/*
 * Tests the data-room dialog against a stub server shared by the whole class. Each test opens the
 * SKT room through TelecomGuideFragment.Args and waits for its view. The tests then check, in
 * turn, the listed categories and guides, the room's colours and labels, and the print flow. The
 * print flow opens PrintInfoFragment and then ReferenceSelectDialogFragment, picks a guide and
 * switches categories away and back.
 */
package app.dialog;

import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import com.squareup.picasso.PicassoProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StubServer;

/** I1 against stubs/server: the data room lists a carrier's categories and the first one's guides. */
@RunWith(RobolectricTestRunner.class)
public class DataRoomTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theMobileDataRoomListsTheCarriersCategoriesAndTheFirstOnesGuides() {
        Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuideDialogFragment room = new TelecomGuideFragment.Args("자료실", MobileCarrier.SKT, null, true).create();
        room.show(screen.getSupportFragmentManager(), "room");
        // The view exists only after the show transaction runs, which until() drives by idling the
        // looper.
        until("the data room", () -> room.getView() != null);
        RecyclerView list = room.requireView().findViewById(R.id.lv_guide);
        until("the first category's guides", () -> list.getAdapter().getItemCount() > 0);

        LinearLayout categories = room.requireView().findViewById(R.id.ll_guide_category);
        // The carrier gets two category views, and the first is labelled as asserted.
        assertEquals(2, categories.getChildCount());
        assertEquals("개통 절차", ((TextView) categories.getChildAt(0)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theDataRoomCoversTheMainScreenWithDarkTextOnWhiteAndAWordedPrintButton() {
        GuideDialogFragment room = openSktRoom(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) room.requireView().getBackground()).getColor());   // its window is translucent
        TextView title = room.requireView().findViewById(R.id.tv_guide_title);
        assertEquals("자료실", title.getText().toString());
        // Colour luminance runs from 0 to 1, so a value under 0.2 means dark text.
        org.junit.Assert.assertTrue(android.graphics.Color.luminance(title.getCurrentTextColor()) < 0.2f);
        assertEquals("출력", room.requireView().findViewById(R.id.iv_reference_print_btn).getContentDescription());   // written over its wordless art
    }

    /**
     * The fixed 360dp-wide screen gives the width check below a real row to fit into.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePrintButtonOffersTheDataRoomBesideTheForms() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuideDialogFragment room = openSktRoom(screen);
        // touch() sends the tap to the window, so a view covering the button would take it
        // instead.
        app.core.monkeysphone.StubScreens.touch(room.requireView().findViewById(R.id.iv_reference_print_btn));
        // get() throws if no PrintInfoFragment was added, failing the test at this point.
        androidx.fragment.app.Fragment pick = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof cable.penalty.data.PrintInfoFragment).findFirst().get();
        android.view.View guides = pick.requireView().findViewById(R.id.btn_print_target_guidebook);
        assertEquals("자료실", ((TextView) guides.findViewById(R.id.tv_item_print_target_name)).getText().toString());
        // The button must have a width and end within its parent row.
        int row = ((android.view.View) guides.getParent()).getWidth();
        org.junit.Assert.assertTrue(guides.getLeft() + " of " + row, guides.getWidth() > 0 && guides.getRight() <= row);   // in the row, not pushed past its end

        app.core.monkeysphone.StubScreens.touch(guides);                 // the data room's guides to print, in lists with room
        androidx.fragment.app.Fragment picker = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof cable.penalty.data.ReferenceSelectDialogFragment).findFirst().get();
        RecyclerView forms = picker.requireView().findViewById(R.id.rcv_print_form);
        // Waits for laid-out children as well as items, so getChildAt(0) below exists.
        until("the guides listed", () -> forms.getAdapter() != null && forms.getAdapter().getItemCount() > 0 && forms.getChildCount() > 0);
        org.junit.Assert.assertTrue(forms.getHeight() > 0);

        RecyclerView categories = picker.requireView().findViewById(R.id.rcv_print_form_category);
        RecyclerView picked = picker.requireView().findViewById(R.id.rcv_print_selected);
        app.core.monkeysphone.StubScreens.touch(forms.getChildAt(0));
        until("the guide picked", () -> picked.getAdapter().getItemCount() == 1);
        app.core.monkeysphone.StubScreens.touch(categories.getChildAt(1));
        until("the second category's guides", () -> forms.getAdapter().getItemCount() > 0);
        // Returning to the first category must not add or remove picks, so exactly one guide stays
        // selected.
        app.core.monkeysphone.StubScreens.touch(categories.getChildAt(0));   // back to the first, loaded before
        until("the first category's guides", () -> forms.getChildCount() > 0);
        assertEquals(1, picked.getAdapter().getItemCount());
    }

    /**
     * Registers the Picasso provider again here, because each test runs in its own application.
     */
    private static GuideDialogFragment openSktRoom(AppCompatActivity screen) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        GuideDialogFragment room = new TelecomGuideFragment.Args("자료실", MobileCarrier.SKT, null, true).create();
        room.show(screen.getSupportFragmentManager(), "room");
        until("the data room", () -> room.getView() != null);
        return room;
    }
}
