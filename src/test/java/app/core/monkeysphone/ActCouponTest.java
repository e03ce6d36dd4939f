/*
 * Drives the coupon screen under Robolectric against a StubServer that is started fresh on the
 * default port before each test and stopped after it. The logged-in member index is stored in
 * PrefStore before each activity is built, and that index picks which coupons the stub server
 * returns. Each test taps rows and buttons, waits on the list or a message through the StubScreens
 * helpers, and checks the resulting toasts, dialog texts and row labels.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.InputDialog;
import app.util.PrefStore;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** B3: the coupon box of member 1 (usable, expired and used coupons): use, delete and their refusals; a number typed in from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ActCouponTest {
    private StubServer server;

    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // Set before any activity is built; member 1 owns the three coupons the first test waits
        // for.
        PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), "1");
    }
    @After public void stop() { server.stop(); }

    @Test
    public void usesAndDeletesOnlyTheCouponsThatAllowIt() {
        ActCoupon coupons = Robolectric.buildActivity(ActCoupon.class).setup().get();
        View root = root(coupons);
        RecyclerView list = root.findViewById(R.id.lv_coupon_list);
        // The rows arrive only after the server answers, so the test waits on them instead of
        // asserting right after setup.
        until("the coupons", () -> list.getChildCount() == 3);
        // The count label counts only usable coupons: one of the three rows here, and 0개 once it
        // is used.
        assertEquals("1개", text(root, R.id.tv_coupon_count));
        assertEquals("CP10-01AB", text(list.getChildAt(0), R.id.tv_coupon_item_number));   // usable first
        assertEquals("사용완료", text(list.getChildAt(2), R.id.tv_coupon_item_enddate));     // used last

        // With nothing selected, use is refused and the toast is checked at once, with no wait.
        click(root, R.id.btn_coupon_use);
        assertEquals("선택된 쿠폰이 없습니다.", toast());
        list.getChildAt(1).performClick();                                                  // the expired one
        click(root, R.id.btn_coupon_use);
        assertEquals("사용할 수 있는 쿠폰이 없습니다.", toast());
        // Row 0 joins the expired pick, so the selection now holds an unused coupon and delete is
        // refused.
        list.getChildAt(0).performClick();
        click(root, R.id.btn_coupon_delete);
        assertEquals("아직 사용하지 않은 쿠폰이 있습니다.", toast());

        // A second tap on row 0 deselects it.
        list.getChildAt(0).performClick();                                                  // expired alone
        click(root, R.id.btn_coupon_delete);
        assertEquals("사용완료 된 1장의 쿠폰을 삭제하시겠습니까?", dialog());
        confirm();
        until("the deletion", () -> dialog().equals("1장의 쿠폰을 삭제하였습니다."));
        // The deletion reloads the list, which drops from three rows to two.
        until("the reloaded list", () -> list.getChildCount() == 2);

        list.getChildAt(0).performClick();
        click(root, R.id.btn_coupon_use);
        confirm();
        // The success text shows the number without its hyphen, so CP10-01AB reads CP1001AB.
        until("the use", () -> dialog().equals("[CP1001AB] 쿠폰 등록이 완료되었습니다."));
        until("no usable coupon left", () -> text(root, R.id.tv_coupon_count).equals("0개"));
    }

    @Test
    public void giftsACouponThroughTheShareSheet() {
        // Overrides the @Before member before the activity is built; member 2 has a single coupon.
        PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), "2");
        ActCoupon coupons = Robolectric.buildActivity(ActCoupon.class).setup().get();
        View root = root(coupons);
        RecyclerView list = root.findViewById(R.id.lv_coupon_list);
        until("the coupon", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        click(root, R.id.btn_coupon_share);
        assertEquals("1장의 쿠폰을 선물하시겠습니까?", dialog());
        confirm();
        until("the gift", () -> dialog().equals("1장의 쿠폰을 선물하였습니다."));
        // Robolectric records the share intent instead of opening a chooser; its EXTRA_TEXT is the
        // coupon number.
        Intent shared = shadowOf(coupons).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("CP20-01GH", shared.getStringExtra(Intent.EXTRA_TEXT));
        until("the given coupon", () -> text(list.getChildAt(0), R.id.tv_coupon_item_enddate).equals("선물완료"));
    }

    @Test
    public void registersACouponByItsNumberFromTheMainMenuButNoEmptyNumber() {
        ServerScreens.logIn();
        // ActMain loads images through Picasso, so the Picasso provider is set up here before the
        // activity is built.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        click(root(main), R.id.btn_drawer_coupon_use);
        // requireView throws if the dialog's view does not exist yet, so this fails fast when the
        // drawer tap opened nothing.
        View input = ((InputDialog) main.getSupportFragmentManager().findFragmentByTag("InputDialog")).requireView();
        click(input, R.id.btn_dlg_ok);
        // An empty number is refused with a toast that has no final period, and the input dialog
        // stays open.
        until("the refusal", () -> toast().equals("쿠폰 번호를 입력해주세요"));
        assertEquals("쿠폰 번호를 입력해주세요.", dialog());                         // the input dialog, no question over it

        // The number field is the first child of the dialog's layout container.
        ViewGroup fields = input.findViewById(R.id.layout);
        ((TextView) fields.getChildAt(0)).setText("CP90-01XY");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);                          // typing takes longer than OK's debounce
        click(input, R.id.btn_dlg_ok);
        until("the question", () -> dialog().equals("입력하신 쿠폰을 사용하시겠습니까?"));
        confirm();
        until("the use", () -> toast().equals("쿠폰 사용이 완료되었습니다."));
    }

    /**
     * Casts the view found by id, so an id that is not a TextView throws ClassCastException and an
     * absent id throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
