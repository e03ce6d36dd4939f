package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** F4: the sales ranking of all carriers, then of one carrier with its prices. */
@RunWith(RobolectricTestRunner.class)
public class ActRankingTest {

    @Test
    public void ranksAllCarriersThenOneWithItsPrices() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            logIn();
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);    // started by the system on a device
            ActRanking screen = Robolectric.buildActivity(ActRanking.class).setup().get();
            waitFor(() -> screen.rankingList.getAdapter() != null);
            ActRanking.RankingAdapter all = (ActRanking.RankingAdapter) screen.rankingList.getAdapter();
            assertTrue(all.getItemCount() > 1);
            assertEquals(View.GONE, screen.priceColumn.getVisibility());

            click(screen.telecomLogoViews[1]);                              // the first carrier
            waitFor(() -> screen.rankingList.getAdapter() != all);
            ActRanking.RankingAdapter one = (ActRanking.RankingAdapter) screen.rankingList.getAdapter();
            assertEquals(ActRanking.telecoms[0], one.telecom);
            assertEquals(View.VISIBLE, screen.priceColumn.getVisibility());
        } finally {
            server.stop();
        }
    }
}
