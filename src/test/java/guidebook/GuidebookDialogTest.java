package guidebook;

import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.core.monkeysphone.R;
import app.dialog.SelectDialog;
import app.guidebook.print.GuidebookAdapter;
import com.squareup.picasso.PicassoProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.StubServer;

/** I2 against stubs/server: the guidebook offers its sections and lists the data-transfer guides by category and the app-use guides by carrier; a tapped guide shows its image. */
@RunWith(RobolectricTestRunner.class)
public class GuidebookDialogTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the guidebook's section n (after checking the sections offered) and waits for its guide list. */
    private static Fragment openSection(int n) {
        Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new GuidebookDialog().showGuidebookDialog(false, screen, screen.getSupportFragmentManager(), null, null, null);
        until("the sections", () -> screen.getSupportFragmentManager().findFragmentByTag("GuidebookDialog") != null);
        SelectDialog sections = (SelectDialog) screen.getSupportFragmentManager().findFragmentByTag("GuidebookDialog");
        until("the section buttons", () -> sections.getView() != null);
        LinearLayout buttons = sections.requireView().findViewById(R.id.ll_dlg_selectone);
        assertEquals(4, buttons.getChildCount());
        assertEquals("데이터 전송 가이드", ((TextView) buttons.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        buttons.getChildAt(n).performClick();
        until("the guidebook", () -> screen.getSupportFragmentManager().findFragmentByTag("GuideFragment") != null);
        Fragment guide = screen.getSupportFragmentManager().findFragmentByTag("GuideFragment");
        until("the guide list", () -> guide.getView() != null
                && ((RecyclerView) guide.requireView().findViewById(R.id.lv_transmission_category)).getAdapter().getItemCount() > 0);
        return guide;
    }

    /** A guide row's title stands whole within its row of the 120dp list, beside the guide's type icon or alone. */
    private static void assertTitleInRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView title = row.findViewById(R.id.tv_item_transmission_title);
        assertTrue(title.getText() + " reads in its row", title.getWidth() > 0 && title.getTop() >= 0 && title.getBottom() <= row.getHeight());
    }

    @Test
    public void listsTheDataTransferGuides() {
        Fragment guide = openSection(0);
        // a header row for each category (안드로이드, 아이폰) and its guide
        RecyclerView list = guide.requireView().findViewById(R.id.lv_transmission_category);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTitleInRow(list, 1);
    }

    @Test
    public void showsATappedGuidesImage() {
        Fragment guide = openSection(1);
        ImageView page = guide.requireView().findViewById(R.id.iv_guide_content);
        until("the section's page", () -> page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap() != null);
        RecyclerView list = guide.requireView().findViewById(R.id.lv_transmission_category);
        assertTitleInRow(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();      // the first add-on guide, under its carrier
        // the guide's own image (files/img/gb_buga_1.png); a bad address leaves it blank, "이미지를 불러올 수 없습니다."
        until("the guide's image", () -> page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap() != null);
        // the loading text leaves the loaded image, and the picked guide may be printed
        assertEquals(View.GONE, guide.requireView().findViewById(R.id.tv_guide_empty).getVisibility());
        assertEquals(View.VISIBLE, guide.requireView().findViewById(R.id.btn_guide_print).getVisibility());
    }

    @Test
    public void listsTheAppUseGuidesByCarrierUnderTheSectionsPage() {
        Fragment guide = openSection(3);
        // the two app-use guides under each carrier that lists them (SK, KT, LG)
        assertEquals(9, ((RecyclerView) guide.requireView().findViewById(R.id.lv_transmission_category)).getAdapter().getItemCount());
        // the section's page, asked for as domain + "/UPLOAD/TRANSMISSION_GUIDE/appGuide.jpg"
        ImageView page = guide.requireView().findViewById(R.id.iv_guide_content);
        until("the section's page", () -> page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap() != null);
        // each guide's title reads whole, picked or not: no placeholder image lies over its end
        RecyclerView list = guide.requireView().findViewById(R.id.lv_transmission_category);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int position : new int[] {1, 2}) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertTrue(position + " uncovered", row.findViewById(R.id.iv_item_transmission_icon).getRight() <= row.findViewById(R.id.tv_item_transmission_title).getLeft());
            assertTitleInRow(list, position);
        }
    }

    @Test
    public void theViewSwitchOpensAnotherSectionAndKeepsRoomForItsWord() {
        Fragment guide = openSection(0);
        View toggle = guide.requireView().findViewById(R.id.btn_guide_change_toggle);
        int width = toggle.getWidth();
        guide.requireView().findViewById(R.id.ll_guide_title_container).performClick();     // 보기 전환 and the title take the tap
        until("the sections", () -> guide.getChildFragmentManager().findFragmentByTag("GuidebookDialog") != null);
        SelectDialog sections = (SelectDialog) guide.getChildFragmentManager().findFragmentByTag("GuidebookDialog");
        ((LinearLayout) sections.requireView().findViewById(R.id.ll_dlg_selectone)).getChildAt(2).performClick();
        TextView title = guide.requireView().findViewById(R.id.tv_transmission_title);
        until("the other section", () -> title.getText().toString().equals("기타 가이드") && !toggle.isLayoutRequested());
        // the arrow art it now shows leaves it as wide as before, so "보기 전환" is written at full size
        assertEquals(width, toggle.getWidth());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theViewSwitchesTypesReadAtPhoneWidth() {
        Fragment guide = openSection(0);
        guide.requireView().findViewById(R.id.ll_guide_title_container).performClick();     // 보기 전환
        until("the types", () -> guide.getChildFragmentManager().findFragmentByTag("GuidebookDialog") != null);
        SelectDialog types = (SelectDialog) guide.getChildFragmentManager().findFragmentByTag("GuidebookDialog");
        until("the types laid out", () -> types.getView() != null && types.requireView().getWidth() > 0 && !types.requireView().isLayoutRequested());
        TextView title = types.requireView().findViewById(R.id.tv_select_title);
        assertEquals("타입을 선택하세요", title.getText().toString());
        assertEquals(1, title.getLineCount());
        TextView first = ((LinearLayout) types.requireView().findViewById(R.id.ll_dlg_selectone)).getChildAt(0).findViewById(android.R.id.text1);
        assertTrue("데이터 전송 가이드 shows under its icon", first.getHeight() >= first.getLineHeight());
    }

    /** In a list whose rows are not selectable, a tapped guide is not taken as the selection. */
    @Test
    public void aListThatIsNotSelectableKeepsNoTappedGuide() {
        Fragment guide = openSection(1);
        RecyclerView list = guide.requireView().findViewById(R.id.lv_transmission_category);
        GuidebookAdapter adapter = (GuidebookAdapter) list.getAdapter();
        adapter.setSelectable(false);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();      // the first add-on guide, under its carrier
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adapter.getSelectedItem());
    }
}
