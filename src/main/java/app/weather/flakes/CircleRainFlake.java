/*
 * Rain streak that can also draw a small splash ellipse near the bottom of the canvas. The
 * drawCircle flag decides whether a stroke Paint and a radius range are set up; without it the
 * flake draws only its bitmap. Splashes are drawn on at most ten frames per fall, and reset clears
 * that count and re-rolls the radius and height.
 */
package app.weather.flakes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.core.monkeysphone.R;

class CircleRainFlake extends Flake {
    /**
     * Vertical position of the splash as a fraction of canvas height, between 0.98 and 0.99.
     */
    private float bottomFraction;
    private final Paint circlePaint;
    private int circleRadius;
    /**
     * Frames on which a splash has been drawn since the last reset.
     */
    int dropCount = 0;
    final int minRadius;
    final int maxRadius;

    Resources resources;

    public CircleRainFlake(Resources resources,
                           Randomizer randomizer, PointF position, Paint paint, Bitmap bitmap, boolean drawCircle) {
        super(resources, randomizer, position, paint, bitmap);
        this.resources = resources;
        if (drawCircle) {
            circlePaint = new Paint();
            circlePaint.setStrokeWidth(1);
            circlePaint.setColor(-1431249425);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setAntiAlias(true);
            minRadius = resources.getDimensionPixelSize(R.dimen.flakesize_rain2_circle_min);
            maxRadius = resources.getDimensionPixelSize(R.dimen.flakesize_rain2_circle_max);
            randomizeCircle();
        } else {
            circlePaint = null;
            // Without a circle both radius bounds are 0, so the randomizeCircle call in reset sets
            // circleRadius to 0.
            minRadius = maxRadius = 0;
        }
    }

    private void randomizeCircle() {
        circleRadius = (int) randomizer.randomBetween(minRadius, maxRadius);
        bottomFraction = randomizer.randomBetween(0.98f, 0.99f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (circlePaint != null) {
            // The splash appears once the streak's bottom passes 90% of the canvas height, for
            // example below 900 px on a 1000 px canvas.
            if (position.y + size[1] > canvas.getHeight() * 0.9f && dropCount < 10) {
                int bl = (int) (canvas.getHeight() * bottomFraction);
                // The splash is a 15 px tall ellipse, twice circleRadius wide, centred on the
                // streak's x.
                int br = bl + 15;
                canvas.drawOval(
                        position.x - circleRadius,
                        bl,
                        position.x + circleRadius,
                        br,
                        circlePaint);
                dropCount ++;
            }
        }
    }

    @Override
    protected int getSizeDimenId() {
        return R.dimen.flakesize_rain2;
    }

    @Override
    protected float getMinSizeFactor() {
        return 0.75f;
    }

    @Override
    protected float getSpeedMin() {
        return 20f;
    }

    @Override
    protected float[] createSize(Resources resources) {
        float[] s = new float[2];
        // Width is drawn in [1, 2), so the scaled bitmap is 1 px wide; height is the dimension
        // times a factor between 0.75 and 1.
        s[0] = randomizer.randomBetween(1f,2f);
        int dimenId = resources.getDimensionPixelSize(getSizeDimenId());
        s[1] = randomizer.randomBetween(dimenId*getMinSizeFactor(), dimenId);
        return s;
    }

    @Override
    protected float getSpeedMax() {
        return 25f;
    }

    @Override
    protected void reset(int sceneWidth) {
        super.reset(sceneWidth);
        // Clearing dropCount lets the next fall draw splashes again.
        dropCount = 0;
        randomizeCircle();
    }
}
