package app.dialog;

import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.core.monkeysphone.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.PicassoProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.StubServer;

/** I3 against stubs/server: a topic guide lists its categories and opens the first one's image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideDialogTest {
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
    public void theMintitGuideOpensItsImage() {
        Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuideDialogFragment guide = new GuideDialog.GuideDialogFactory("민팃 활용 가이드").create();
        guide.show(screen.getSupportFragmentManager(), "mintit");
        until("the guide", () -> guide.getView() != null);
        PhotoView image = guide.requireView().findViewById(R.id.iv_guide_content);
        until("the guide image", () -> image.getDrawable() instanceof BitmapDrawable);

        LinearLayout categories = guide.requireView().findViewById(R.id.ll_guide_category);
        assertEquals("중고폰 판매", ((TextView) categories.getChildAt(0)).getText().toString());
    }
}
