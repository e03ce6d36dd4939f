/*
 * Tests DeviceSpecFragment with hand-built PhonePlan objects, with no server involved. Each test
 * fills an ExtraInfo and a PlanOption2, wraps them in a PhonePlan and passes it to the fragment's
 * companion factory. It then adds the fragment to a blank activity and reads the result through
 * the generated view binding. The second test first sends the plan through a Parcel and checks
 * that the maker and sub-brand survive.
 */
package app.devicespec2;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.maker.MakerSub;
import app.plan2.BadgeStyle;
import app.plan2.ExtraInfo;
import app.plan2.PhonePlan;
import app.plan2.PlanOption2;
import databinding.FragmentDeviceSpecBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** I3: the printed device spec page shows the phone's spec and leaves out the sections without text. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSpecFragmentTest {

    @Test
    public void showsTheSpecAndHidesEmptySections() {
        ExtraInfo spec = new ExtraInfo();
        spec.setSeriesName("갤럭시 S24");
        spec.setModelName("SM-S921N");
        // The value includes a time of day, but the page shows only the date part "2024-01-31".
        spec.setDate("2024-01-31 09:00:00");
        spec.setMakerCode("삼성");
        spec.setFrontText("1200만");
        spec.setSecondMaker(new MakerSub("0", null, null));
        spec.setAddons(new BadgeStyle[] {new BadgeStyle("#000000", "", "오닉스 블랙")});
        // The asserted text below shows the {b} markers removed and <br /> turned into a newline.
        spec.setDiscountNote("{b}강화유리{/b}<br />티타늄 프레임");
        PlanOption2 device = new PlanOption2();
        device.setProductName("삼성");
        PhonePlan plan = new PhonePlan();
        plan.setExtraInfo(spec);
        plan.setDevice(device);
        plan.setDeviceColor("오닉스 블랙");

        DeviceSpecFragment page = DeviceSpecFragment.companion.newInstance(plan);
        // Page 2 of 3 is shown in the header as "2 / 3".
        page.setCurrentPage(2);
        page.setTotalPages(3);
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the view synchronously, and idling the looper runs any work the
        // fragment posted.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        FragmentDeviceSpecBinding b = FragmentDeviceSpecBinding.bind(page.requireView());

        assertEquals("2 / 3", b.header.pageText.getText().toString());
        assertEquals("갤럭시 S24", b.specDetail.displayName.getText().toString());
        assertEquals("삼성", b.specDetail.price.getText().toString());
        assertEquals("2024-01-31", b.specDetail.priceWithTax.getText().toString());
        assertEquals("SM-S921N", b.specDetail.paymentNote.getText().toString());
        assertEquals("전면 1200만", b.specDetail.frontText.getText().toString());
        assertEquals("오닉스 블랙", b.colorLabel.getText().toString());
        assertEquals("강화유리\n티타늄 프레임", b.guideDetail.designContent.getText().toString());
        // These sections get no text from the spec, so both must be GONE rather than empty.
        assertEquals(View.GONE, b.guideDetail.specialTitle.getVisibility());
        assertEquals(View.GONE, b.guideDetail.specialContent.getVisibility());
    }

    /** A phone whose spec names its maker and sub-brand, handed on through a Parcel (as between screens), still shows its maker. */
    @Test
    public void aSpecHandedOnThroughAParcelKeepsItsMakerAndSubBrand() {
        ExtraInfo spec = new ExtraInfo();
        spec.setSeriesName("갤럭시 S24");
        spec.setMakerCode("삼성");
        spec.setSecondMaker(new MakerSub("0", null, null));
        spec.setAddons(new BadgeStyle[] {new BadgeStyle("#000000", "", "오닉스 블랙")});
        PlanOption2 device = new PlanOption2();
        device.setProductName("삼성");
        PhonePlan plan = new PhonePlan();
        plan.setExtraInfo(spec);
        plan.setDevice(device);
        plan.setDeviceColor("오닉스 블랙");
        // The plan is written, the read position is rewound to 0, then read back through CREATOR.
        // This copies the plan the way extras are copied between screens.
        Parcel parcel = Parcel.obtain();
        plan.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PhonePlan handedOn = PhonePlan.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        DeviceSpecFragment page = DeviceSpecFragment.companion.newInstance(handedOn);
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        FragmentDeviceSpecBinding b = FragmentDeviceSpecBinding.bind(page.requireView());

        assertEquals("삼성", b.specDetail.price.getText().toString());
        // The sub-brand code "0" must survive the round trip.
        assertEquals("0", handedOn.getExtraInfo().getSecondMaker().getCode());
    }
}
