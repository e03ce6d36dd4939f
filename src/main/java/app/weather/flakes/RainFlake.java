/*
 * Thin rain streak falling 15 to 20 px per frame at slightly reduced alpha. Near the bottom of the
 * canvas it draws a small splash ellipse on up to ten frames per fall. Each reset re-rolls the
 * splash radius and height and reapplies the reduced alpha.
 */
package app.weather.flakes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.core.monkeysphone.R;

class RainFlake extends Flake {
    private float bottomFraction;
    private final Paint circlePaint;
    private int circleRadius;
    int dropCount = 0;
    final int minRadius;
    final int maxRadius;

    public RainFlake(Resources resources,
                     Randomizer randomizer, PointF position, Paint paint, Bitmap bitmap) {
        super(resources, randomizer, position, paint, bitmap);
        // Alpha 235 instead of full; the base reset sets it to 255, so reset reapplies this value.
        paint.setAlpha(255 - 20);
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(1);
        circlePaint.setColor(-1431249425);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        minRadius = resources.getDimensionPixelSize(R.dimen.flakesize_rain2_circle_min);
        maxRadius = resources.getDimensionPixelSize(R.dimen.flakesize_rain2_circle_max);
        randomizeCircle();
    }

    private void randomizeCircle() {
        circleRadius = (int) randomizer.randomBetween(minRadius, maxRadius);
        bottomFraction = randomizer.randomBetween(0.98f, 0.99f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Draws a splash once the bottom passes 90% of the canvas height and fewer than ten have
        // been drawn this fall.
        if (position.y + size[1] > canvas.getHeight() * 0.9f && dropCount < 10) {
            int bl = (int) (canvas.getHeight() * bottomFraction);
            // The ellipse spans 15 px downward from bottomFraction of the canvas height.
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
        return 15f;
    }

    @Override
    protected float[] createSize(Resources resources) {
        float[] s = new float[2];
        // Width is below 1 px here and is raised to 1 by the base constructor; height is 0.75 to 1
        // times the dimension.
        s[0] = randomizer.randomBetween(0.5f,1f);
        int dimenId = resources.getDimensionPixelSize(getSizeDimenId());
        s[1] = randomizer.randomBetween(dimenId*getMinSizeFactor(), dimenId);
        return s;
    }

    @Override
    protected float getSpeedMax() {
        return 20f;
    }

    @Override
    protected void reset(int sceneWidth) {
        super.reset(sceneWidth);
        // Must come after super.reset, which sets alpha back to 255.
        paint.setAlpha(255 - 20);
        dropCount = 0;
        randomizeCircle();
    }
}
