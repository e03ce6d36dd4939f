/*
 * Falling petal that spins slowly and swings sideways on a sine wave around the x where it entered
 * the scene.
 */
package app.weather.flakes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import app.core.monkeysphone.R;

class BlossomFlake extends Flake {

    /**
     * Centre of the sideways swing; reset re-reads it from the newly chosen x.
     */
    float originX;
    /**
     * Starts from the base class's random rotation (0 to 15 degrees) and is what createMatrix
     * rotates by, in place of rotation.
     */
    float spin;

    public BlossomFlake(Resources resources,
                        Randomizer randomizer,
                        PointF position, Paint paint, Bitmap bitmap) {
        super(resources, randomizer, position, paint, bitmap);
        originX = position.x;
        spin = rotation;
    }

    @Override
    protected float getRotationRange() {
        return 15f;
    }

    @Override
    protected int getSizeDimenId() {
        return R.dimen.flakesize_blossom;
    }

    @Override
    protected Matrix createMatrix() {
        Matrix matrix = new Matrix();
        matrix.postRotate(spin);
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
        spin += 0.3f;
        // The sideways offset is the width times sin of y in degrees. For example, a width of 40
        // at y 90 puts the petal 40 px right of originX, and at y 270 puts it 40 px left.
        position.x = (int) (originX + size[0] * Math.sin(Math.toRadians(position.y)));
        position.y += (speed / 1);
        recycleIfOffscreen(sceneWidth, sceneHeight);
    }

    @Override
    protected void reset(int sceneWidth) {
        super.reset(sceneWidth);
        // Must follow super.reset, which is what picks the new x.
        originX = position.x;
    }
}
