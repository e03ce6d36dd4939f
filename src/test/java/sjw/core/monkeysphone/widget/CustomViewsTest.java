/*
 * Robolectric tests that build each of the app's custom views on a plain Activity, size and draw
 * them through the draw helper, then check their text, child positions, drawn pixels or touch
 * results. Native graphics mode makes Canvas drawing write real pixels, which the clipping and
 * weather tests read back. The last test instead checks the Intent that a click starts.
 */
package sjw.core.monkeysphone.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.core.monkeysphone.R;
import app.weather.flakes.FlakeType;
import sjw.core.monkeysphone.common.NestedHorizontalAwareScrollView;
import sjw.core.monkeysphone.dlg.TelecomChoiceView;
import sjw.core.monkeysphone.snowflake.WeatherView;

/** The custom views lay out and draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CustomViewsTest {
    /**
     * JUnit 4 makes a new test-class instance for each test method, so every test gets its own
     * freshly set-up Activity, and views from one test never share a window with another.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headerButtonTakesItsLabelAndIconFromItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.headerText, "조회")
                .addAttribute(R.attr.headerIcon, "@drawable/ic_search")
                .build();
        HeaderButton button = new HeaderButton(activity, attrs);
        // A zero height makes the helper measure the height as UNSPECIFIED too, so the measured
        // height checked below is the one the button picks for itself.
        draw(button, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
        assertEquals("조회", button.getText().toString());
        // getCompoundDrawables returns left, top, right, bottom in that order, so index 0 holds
        // the icon drawn to the left of the text.
        assertNotNull(button.getCompoundDrawables()[0]);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.all28), button.getMeasuredHeight());
    }

    @Test
    public void mainButtonViewLaysOutItsAttributesSideBySideWhenHorizontal() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mainTitle, "계산기")
                .addAttribute(R.attr.mainLayoutType, "horizontal")
                .addAttribute(R.attr.mainIcon, "@drawable/ic_search")
                .build();
        MainButtonView button = new MainButtonView(activity, attrs);
        // The view is fixed at 300 by 100 pixels, which gives the horizontal layout room to place
        // the icon and the title next to each other.
        draw(button, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 100);
        TextView title = button.findViewById(android.R.id.text1);
        View icon = button.findViewById(android.R.id.icon);
        assertEquals("계산기", title.getText().toString());
        assertTrue(icon.getWidth() > 0);
        // The icon's right edge must not pass the title's left edge. For example, an icon at 0–48
        // and a title starting at 48 passes.
        assertTrue(icon.getRight() <= title.getLeft());
    }

    @Test
    public void disabledMainButtonViewTakesATouchDownWithoutFocus() {
        MainButtonView button = new MainButtonView(activity, 1);
        button.setEnabled(false);
        long t = SystemClock.uptimeMillis();
        // The down event at (10, 10) goes straight to onTouchEvent with no layout beforehand. The
        // test checks only that the disabled view did not take focus.
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(button.isFocused());
    }

    @Test
    public void telecomChoiceViewClipsItsChildrenToRoundedCorners() {
        TelecomChoiceView view = new TelecomChoiceView(activity, null);
        View child = new View(activity);
        child.setBackgroundColor(Color.BLUE);
        // -1 is MATCH_PARENT, so the blue child covers all 100 by 100 pixels and any transparent
        // pixel must come from the parent's clip.
        view.addView(child, new FrameLayout.LayoutParams(-1, -1));
        Bitmap bitmap = draw(view, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 100);
        // The corner pixel (0, 0) must have alpha 0, which shows the rounded clip removed it. The
        // centre pixel (50, 50) must stay opaque blue.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
    }

    @Test
    public void nestedScrollViewLeavesHorizontalMovesToItsChildren() {
        NestedHorizontalAwareScrollView scroll = new NestedHorizontalAwareScrollView(activity, null);
        View child = new View(activity);
        // A 400-pixel child inside a 100-pixel viewport leaves content to scroll, so a refusal to
        // intercept cannot be put down to having nothing to scroll.
        scroll.addView(child, new FrameLayout.LayoutParams(-1, 400));
        draw(scroll, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 100);
        long t = SystemClock.uptimeMillis();
        // The down event sets the gesture's starting point at (50, 50). Its return value is not
        // checked.
        scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The move to (90, 55) is dx 40 against dy 5, mostly sideways. Intercept must return false
        // so the child keeps the gesture.
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 55, 0)));
    }

    @Test
    public void weatherViewFlakesMoveBetweenFrames() {
        WeatherView weather = new WeatherView(activity, null);
        // setContentView attaches the view to the activity's window before it is measured and
        // drawn.
        activity.setContentView(weather);
        draw(weather, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 400);
        // as the main screen does once laid out
        weather.startEffect(FlakeType.BLOSSOM, true);
        Bitmap first = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        weather.draw(new Canvas(first));
        Bitmap second = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        weather.draw(new Canvas(second));
        assertTrue(hasPaint(first));
        // The two frames are drawn back to back. At least one pixel must differ between them for
        // the flakes to count as having moved.
        assertFalse(first.sameAs(second));
    }

    /** Lays the view out at the given width (and height, 0 for its own) and draws it on a bitmap. */
    private static Bitmap draw(View view, int widthSpec, int height) {
        // For example, height 100 gives an EXACTLY 100 spec, and height 0 gives UNSPECIFIED.
        view.measure(widthSpec, height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap throws for a zero width or height, so a view that lays out empty
        // still gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scans every column and row and returns on the first pixel with any alpha. An all-transparent
     * bitmap gives false, after 120,000 reads for 300 by 400.
     */
    private static boolean hasPaint(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) return true;
            }
        }
        return false;
    }

    /** Out of full screen (the screen's intent names no full-screen flag), the controller's full-screen button opens the video in full screen. */
    @Test
    public void fullScreenButtonOutOfFullScreenOpensTheVideoInFullScreen() {
        FullScreenController controller = new FullScreenController(activity);
        controller.setAnchorView(new FrameLayout(activity));
        controller.setPath("/sdcard/guide.mp4");
        controller.setCurrentPosition(1500);
        controller.getChildAt(controller.getChildCount() - 1).performClick();      // the full-screen button
        // Robolectric records startActivity calls instead of launching them. If nothing was
        // started, this returns null and the next line fails with a NullPointerException.
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("y", started.getStringExtra("fullScreenInd"));
        assertEquals("/sdcard/guide.mp4", started.getStringExtra("path"));
        assertEquals(1500, started.getIntExtra("currentPosition", 0));
    }
}
