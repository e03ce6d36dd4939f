package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/** F4: the sales ranking of all carriers, then of one carrier with its prices. */
@RunWith(RobolectricTestRunner.class)
public class ActRankingTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    private ActRanking open() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        logIn();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);    // started by the system on a device
        ActRanking screen = Robolectric.buildActivity(ActRanking.class).setup().get();
        waitFor(() -> screen.rankingList.getAdapter() != null);
        return screen;
    }

    @Test
    public void ranksAllCarriersThenOneWithItsPrices() throws Exception {
        ActRanking screen = open();
        ActRanking.RankingAdapter all = (ActRanking.RankingAdapter) screen.rankingList.getAdapter();
        assertTrue(all.getItemCount() > 1);
        assertEquals(View.GONE, screen.priceColumn.getVisibility());

        click(screen.telecomLogoViews[1]);                              // the first carrier
        waitFor(() -> screen.rankingList.getAdapter() != all);
        ActRanking.RankingAdapter one = (ActRanking.RankingAdapter) screen.rankingList.getAdapter();
        assertEquals(ActRanking.telecoms[0], one.telecom);
        assertEquals(View.VISIBLE, screen.priceColumn.getVisibility());
    }

    /** F4: the chosen carrier's logo, painted white by the code, stands on a coloured ground (it vanished on the light page). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenCarrierStaysVisible() throws Exception {
        ActRanking screen = open();
        View kt = screen.telecomLogoViews[2];
        StubScreens.touch(kt);
        int ground = corner(kt);
        assertTrue(Color.alpha(ground) == 255 && Color.luminance(ground) < 0.5f);
    }

    /** F4: the chosen period (시간, 일간, 주간, 월간) is told apart from the others; print, placeholder art alone, writes its word over it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenPeriodIsToldApartAndPrintCarriesItsWord() throws Exception {
        ActRanking screen = open();
        StubScreens.touch(screen.findViewById(R.id.btn_analysis_day));
        assertTrue(corner(screen.findViewById(R.id.btn_analysis_day)) != corner(screen.findViewById(R.id.btn_analysis_time)));
        assertEquals("출력", ((sjw.core.monkeysphone.widget.WordImageView) screen.findViewById(R.id.btn_analysis_print)).getContentDescription());
    }

    private static int corner(View v) {
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(drawn));
        return drawn.getPixel(1, 1);
    }

    /** F4: 상담 on a row of one carrier's ranking opens that carrier's sheet on the row's device, with the row's price and subsidy. */
    @Test
    public void consultationOpensTheRankedCarriersSheet() throws Exception {
        ActRanking screen = open();
        Object all = screen.rankingList.getAdapter();
        click(screen.telecomLogoViews[2]);                              // KT
        waitFor(() -> screen.rankingList.getAdapter() != all);
        screen.rankingList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.rankingList.layout(0, 0, 1000, 4000);
        View row = screen.rankingList.findViewHolderForAdapterPosition(0).itemView;
        String price = ((TextView) row.findViewById(R.id.tv_analysis_factory_price)).getText().toString();
        String subsidy = ((TextView) row.findViewById(R.id.tv_analysis_gongsi_discount)).getText().toString();
        // 월납부 is a month's payment: below the device's instalment principal, on either subsidy
        assertTrue(amount(row, R.id.tv_analysis_gongsi_month_price) < amount(row, R.id.tv_analysis_gongsi_halbu_price));
        assertTrue(amount(row, R.id.tv_analysis_choice_month_price) < amount(row, R.id.tv_analysis_choice_halbu_price));
        click(row.findViewById(R.id.btn_analysis_synchronize));

        ActMobileDetail sheet = Robolectric.buildActivity(ActMobileDetail.class, ServerScreens.nextStarted(screen)).setup().get();
        waitFor(() -> sheet.model.getPlanItems() != null);
        ServerScreens.settle();
        assertEquals("KT 무선상담", sheet.titleText.getText().toString());
        assertEquals(price, sheet.resultDevice.getText().toString());
        click(sheet.gongsiButton);
        assertEquals(subsidy, sheet.resultSubsidy.getText().toString());
    }

    private static int amount(View row, int id) {
        return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString().replaceAll("[^0-9]", ""));
    }
}
