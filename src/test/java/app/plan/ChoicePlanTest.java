package app.plan;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.SubsidyType;

/** 헬로 유무선결합 (ChoicePlan): the internet addon's price, once worked out, goes with the plan when it is copied or carried in a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ChoicePlanTest {
    @Test
    public void aPricedBundleCopiesAndParcelsWithItsAddonPrice() {
        PlanDetail2 line = new PlanDetail2();
        line.setName("1");
        line.setTitle("5G 프리미엄 89");
        Plan internet = new Plan();
        internet.setCode("I1");
        internet.setAmount(33000);
        ChoicePlan bundle = new ChoicePlan(SubsidyType.GONGSI, new PlanDetail2[] {line}, internet, null);
        bundle.setDiscount(3000);
        bundle.reset();
        assertEquals(15000, bundle.sumAddonPrices());                                    // (33,000 - 3,000) x 0.5

        assertEquals(15000, ((AddonPlan) bundle.copy()).sumAddonPrices());
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ChoicePlan read = ChoicePlan.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(15000, read.sumAddonPrices());
        assertEquals(3000, ((ChoicePlan) read.copy()).discount);                         // and what is written after it
    }
}
