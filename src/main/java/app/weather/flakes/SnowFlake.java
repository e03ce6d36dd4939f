package app.weather.flakes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

import app.core.monkeysphone.R;

/**
 * A round flake falling straight down at its own speed; the base class does the rest.
 */
class SnowFlake extends Flake {

    SnowFlake(Resources resources, Randomizer randomizer, PointF position, Paint paint, Bitmap bitmap) {
        super(resources, randomizer, position, paint, bitmap);
    }

    @Override
    protected int getSizeDimenId() {
        return R.dimen.flakesize_snow;
    }

    @Override
    protected float getMinSizeFactor() {
        return 0.4f;
    }

    @Override
    protected float getSpeedMin() {
        return 1f;
    }

    @Override
    protected float getSpeedMax() {
        return 3f;
    }
}
