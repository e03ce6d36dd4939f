/*
 * Leaf that falls while drifting one pixel right per frame and turning by a random 0 to 1 degree
 * each frame, tinted with a random entry of COLORS.
 */
package app.weather.flakes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

import app.core.monkeysphone.R;

class LeafFlake extends Flake {
    static final int[] COLORS = {-2749942, -65280, -97791, -39373};

    float originX;
    float sway;

    public LeafFlake(Resources resources,
                     Randomizer randomizer,
                     PointF position, Paint paint, Bitmap bitmap) {
        super(resources, randomizer, position, paint, bitmap);
        originX = position.x;
        sway = randomizer.randomBetween(0,1);
        // Full alpha is set here; the base fade lowers it again near the bottom.
        paint.setAlpha(0xff);
        // The tint goes on this flake's own Paint, which createFlake creates per flake.
        paint.setColorFilter(new PorterDuffColorFilter(COLORS[(int) Math.floor((randomizer.randomInt(COLORS.length)))], PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected float getRotationRange() {
        // The starting angle is random, up to 90 degrees.
        return 90f;
    }

    @Override
    protected int getSizeDimenId() {
        return R.dimen.flakesize_leaves;
    }

    @Override
    protected Matrix createMatrix() {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postTranslate(position.x, position.y);
        return matrix;
    }

    @Override
    protected float getMinSizeFactor() {
        return 0.7f;
    }

    @Override
    protected float getSpeedMin() {
        return 0.8f;
    }

    @Override
    protected float getSpeedMax() {
        return 1.2f;
    }

    @Override
    protected void advance(int sceneWidth, int sceneHeight) {
        rotation = rotation + randomizer.randomBetween(0,1);
        // The constant rightward drift means leaves leave past the right edge as well as the
        // bottom, and either one triggers a reset.
        position.x = position.x + 1;
        position.y += (speed / 1);
        recycleIfOffscreen(sceneWidth, sceneHeight);
    }

    @Override
    protected void reset(int sceneWidth) {
        super.reset(sceneWidth);
        originX = position.x;
        // Rotation restarts at 0 after each recycle.
        rotation = 0;
        sway = randomizer.randomBetween(2,5);
    }
}
