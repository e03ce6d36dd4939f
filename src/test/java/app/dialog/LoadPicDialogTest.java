package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import app.core.monkeysphone.R;
import com.squareup.picasso.PicassoProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** J3: a saved consultation's photo opens full screen, as the saved list's viewer opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadPicDialogTest {

    @Test
    public void opensWithItsImage() throws Exception {
        LoadPicDialog dialog = show();
        ImageView image = dialog.requireView().findViewById(R.id.iv_loadpic_img);
        assertTrue(dialog.isAdded());
        assertNotNull(image.getDrawable());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(40f / 30f, (float) shown.getWidth() / shown.getHeight(), 0.05f);   // enlarged, not distorted
    }

    /** A second photo, opened with the loader warm (so quickly), shows too: the bounds stand before its loading starts. */
    @Test
    public void aSecondPhotoOpensToo() throws Exception {
        show().dismiss();
        ShadowLooper.idleMainLooper();
        ImageView image = show().requireView().findViewById(R.id.iv_loadpic_img);
        assertNotNull(image.getDrawable());
    }

    /** On a portrait screen the photo stands in the middle, not pushed off to the right. */
    @Test
    public void photoStandsInTheMiddle() throws Exception {
        View window = show().requireView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int left = 0, right = window.getWidth() - 1, middle = window.getHeight() / 2;
        while (left < right && screen.getPixel(left, middle) != Color.RED) left++;
        while (right > left && screen.getPixel(right, middle) != Color.RED) right--;
        assertEquals(window.getWidth() / 2f, (left + right) / 2f, 2);
    }

    /** The photo stays open when the screen turns: the system makes the dialog again. */
    @Test
    public void staysOpenWhenTheScreenTurns() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        show(screen.get());
        screen.recreate();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(LoadPicDialog.class.getSimpleName()));
    }

    /** A red photo, opened as the saved list's viewer opens it. */
    private static LoadPicDialog show() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
        return show(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    private static LoadPicDialog show(AppCompatActivity screen) throws Exception {
        File photo = new File(screen.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        LoadPicDialog dialog = new LoadPicDialog.Builder(photo.toURI().toString()).build();
        dialog.show(screen.getSupportFragmentManager(), LoadPicDialog.class.getSimpleName());
        ImageView image = null;
        for (int i = 0; i < 100 && (image == null || image.getDrawable() == null); i++) {   // loads on a worker thread
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            image = dialog.requireView().findViewById(R.id.iv_loadpic_img);
        }
        return dialog;
    }
}
