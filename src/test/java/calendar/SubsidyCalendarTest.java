/*
 * Opens the calendar dialog on the month of the date six days ago, against a stub server shared by
 * every test in the class. It then repeatedly idles the main looper and collects the day labels
 * drawn in the pink colour. The expected days are computed from today with the same offsets as the
 * server's history, keeping only those in the opened month. This way the check holds on whatever
 * day it runs.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.monkeysphone.R;
import stubs.server.StubServer;

/** F6: the subsidy calendar marks the days of the month on which subsidies changed (url_gongsi_calendar). */
@RunWith(RobolectricTestRunner.class)
public class SubsidyCalendarTest {
    /**
     * Static because it is started once in BeforeClass and stopped once in AfterClass.
     */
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
    public void changeDaysArePink() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // stubs/server's price history changes 1, 2, 3, 6 and 14 days before today (and 120 days
        // before, at the launch); the calendar opens on the month of six days ago
        Calendar changed = Calendar.getInstance();
        changed.add(Calendar.DATE, -6);
        // The callback does nothing, because the test only reads the colours of the drawn days.
        CalendarDialogFragment calendar = new CalendarDialogFragment(new DatePickerCallback() {
            @Override
            public void onDateSelected(int year, int month, int day) {
            }

            @Override
            public void onDismiss() {
            }
        });
        // Year, zero-based Calendar month and day go in unchanged, followed by two nulls and true.
        calendar.setArguments(CalendarDialogFragment.Companion.createArgs(changed.get(Calendar.YEAR),
                changed.get(Calendar.MONTH), changed.get(Calendar.DAY_OF_MONTH), null, null, true));
        calendar.show(screen.getSupportFragmentManager(), CalendarDialogFragment.class.getSimpleName());

        List<String> pink = new ArrayList<>();
        // Up to 150 rounds of 20 ms, about three seconds, ending at the first round that finds any
        // pink day. The sleep lets real time pass between idles.
        for (int i = 0; i < 150 && pink.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared each round, so the list holds only what the latest walk found.
            pink.clear();
            // getView is null until the dialog's transaction has run, so the tree is walked only
            // once it exists.
            if (calendar.getView() != null) collectPink(calendar.requireView(), pink, screen.getColor(R.color.pink));
        }
        List<String> expected = new ArrayList<>();
        // Offsets go from oldest to newest, so the expected days come out in ascending order, and
        // the list comparison is order-sensitive. With today the 20th, the days are 6, 14, 17, 18
        // and 19.
        for (int daysAgo : new int[] {14, 6, 3, 2, 1}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -daysAgo);
            // Only days in the opened month are expected. On the 4th, the days 1, 2 and 3 days ago
            // fall in the current month and drop out, while 6 and 14 days ago remain in the
            // previous month.
            if (day.get(Calendar.MONTH) == changed.get(Calendar.MONTH)) expected.add(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        }
        assertEquals(expected, pink);
    }

    private static void collectPink(View view, List<String> out, int pink) {
        // A view counts only if it is a date cell by id and its current text colour equals the
        // pink resource colour.
        if (view.getId() == R.id.tv_item_date && ((TextView) view).getCurrentTextColor() == pink) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first walk over every child, so date cells at any nesting depth are found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectPink(((ViewGroup) view).getChildAt(i), out, pink);
        }
    }
}
