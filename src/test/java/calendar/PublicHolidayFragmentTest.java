/*
 * Shows the subsidy-change popup in a bare activity against the stub server. Each test starts and
 * stops the server itself inside try/finally, so a failed assertion still stops it. The first test
 * waits for the title and notice filled from the server and checks the fixed subtitle. The second
 * recreates the activity and finds the popup again by its tag to check that the hide-today option
 * is still shown.
 */
package calendar;

import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.monkeysphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** C1: the main screen's subsidy-change popup from stubs/server, on a day without changes. */
@RunWith(RobolectricTestRunner.class)
public class PublicHolidayFragmentTest {

    @Test
    public void showsTheDaysTitleTheNoticesAndNoChanges() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PublicHolidayFragment popup = new PublicHolidayFragment(true);
            popup.show(screen.getSupportFragmentManager(), "popup");
            // Idling commits the show, so requireDialog returns the popup's dialog.
            ShadowLooper.idleMainLooper();
            TextView title = popup.requireDialog().findViewById(R.id.popup_title);
            TextView notice = popup.requireDialog().findViewById(R.id.notice_text);
            // Waiting for any title text first keeps the exact comparison from running while the
            // title is still empty.
            until("the popup's title", () -> title.getText().length() > 0);
            assertEquals("오늘 변경된 공시지원금이 없습니다.", title.getText().toString());
            assertEquals("공시지원금은 통신사 사정에 따라 예고 없이 바뀔 수 있습니다.",
                    ((TextView) popup.requireDialog().findViewById(R.id.popup_subtitle)).getText().toString());
            // Waits for the exact message rather than any text, then the next line requires the
            // notice to be visible as well.
            until("the day's changes", () -> notice.getText().toString().equals("공시지원금 및 출고가 변동 사항이 없습니다."));
            assertEquals(View.VISIBLE, notice.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void staysOpenWithItsHideTodayOptionWhenTheScreenIsRecreated() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            ActivityController<AppCompatActivity> opened = Robolectric.buildActivity(AppCompatActivity.class).setup();
            new PublicHolidayFragment(true).show(opened.get().getSupportFragmentManager(), "popup");
            ShadowLooper.idleMainLooper();
            // recreate replaces the activity, so the popup has to be looked up again through the
            // new activity's fragment manager.
            opened.recreate();      // e.g. the device turned
            ShadowLooper.idleMainLooper();
            // Looked up by the tag passed to show. The reference from before recreation would
            // belong to the destroyed activity.
            PublicHolidayFragment popup = (PublicHolidayFragment) opened.get().getSupportFragmentManager().findFragmentByTag("popup");
            assertEquals("오늘 하루 보지 않기",
                    ((TextView) popup.requireDialog().findViewById(R.id.hide_today_checkbox)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
