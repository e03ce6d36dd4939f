/*
 * Draws a set of Flake particles of the current FlakeType and animates them by redrawing itself.
 * onDraw paints every flake, then posts a Runnable that invalidates the view after the type's
 * delay, so each frame schedules the next one. Flakes are rebuilt from the view size when the size
 * changes, or when restart sets forceRelayout and replays onSizeChanged with the current size. A
 * null weather stops both drawing and the frame loop.
 */
package sjw.core.monkeysphone.snowflake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.weather.flakes.Flake;
import app.weather.flakes.FlakeType;

public class WeatherView extends View {
    FlakeType weather = FlakeType.SNOW;
    boolean forceRelayout = false;
    private Flake[] particles;
    private Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            WeatherView.this.invalidate();
        }
    };

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds weather.count flakes and decodes the type's bitmap resource once per flake. With a
     * null weather the old array is kept.
     */
    protected void createParticles(int w, int h) {
        if (weather==null) return;
        particles = new Flake[weather.count];
        for (int i = 0; i < weather.count; i++) {
            Bitmap resource = BitmapFactory.decodeResource(getResources(), weather.resId);
            particles[i] = Flake.createFlake(getResources(), weather, w,h,resource);
        }
    }

    public void restart() {
        forceRelayout = true;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }
    /**
     * Without reset, only the frame delay follows the new type; the flakes already built stay
     * until the next rebuild.
     */
    public void startEffect(FlakeType typ, boolean reset) {
        weather = typ;
        if (reset)
            restart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (weather==null)return;
        for (Flake particle : particles) {
            particle.draw(canvas);
        }
        getHandler().postDelayed(frameTicker, weather.delay);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The flag lets restart rebuild the flakes even though it passes the same size as old and
        // new.
        if (w != oldw || h != oldh ||forceRelayout) {
            createParticles(w, h);
            if (forceRelayout){
                forceRelayout = false;
            }
        }
    }
}
