/*
 * Petal variant tinted with one random entry of COLORS. It spins at its own random speed while
 * swinging on a sine wave around its entry x.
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

class BlossomFlake2 extends Flake {
    static final int[] COLORS = {-2130708742, -2130711308, -2130715414, -2130720811, -2130726976};

    float originX;
    /**
     * Degrees added to rotation each frame, chosen between 0 and getRotationRange(), which is 1.
     */
    float spinSpeed = 0;
    float scale;

    public BlossomFlake2(Resources resources,
                         Randomizer randomizer,
                         PointF position, Paint paint, Bitmap bitmap) {
        super(resources, randomizer, position, paint, bitmap);
        originX = position.x;
        scale = randomizer.randomBetween(1,1);
        // The tint goes on the Paint passed in; createFlake gives each flake its own Paint, so
        // tints stay per flake.
        paint.setColorFilter(new PorterDuffColorFilter(COLORS[(int) Math.floor((randomizer.randomInt(COLORS.length)))], PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        spinSpeed = randomizer.randomBetween(0f, getRotationRange());
    }

    @Override
    protected float getRotationRange() {
        return 1f;
    }

    @Override
    protected int getSizeDimenId() {
        return R.dimen.flakesize_blossom2;
    }

    @Override
    protected Matrix createMatrix() {
        Matrix matrix = new Matrix();
        // Rotates by the accumulating rotation field, which advance increases every frame.
        matrix.postRotate(rotation);
        matrix.postTranslate(position.x, position.y);
        return matrix;
    }

    @Override
    protected float getMinSizeFactor() {
        return 0.8f;
    }

    @Override
    protected float getSpeedMin() {
        return 1f;
    }

    @Override
    protected float getSpeedMax() {
        return 1.2f;
    }

    @Override
    protected void advance(int sceneWidth, int sceneHeight) {
        rotation = rotation + spinSpeed;
        // Same sine swing as BlossomFlake, with an amplitude equal to the flake width.
        position.x = (int) (originX + size[0] * Math.sin(Math.toRadians(position.y)));
        position.y += (speed / 1);
        recycleIfOffscreen(sceneWidth, sceneHeight);
    }

    @Override
    protected void reset(int sceneWidth) {
        super.reset(sceneWidth);
        originX = position.x;
        // Rotation restarts at 0 on every recycle, while spinSpeed keeps its value for the flake's
        // whole life.
        rotation = 0;
        scale = randomizer.randomBetween(2,5);
    }
}
