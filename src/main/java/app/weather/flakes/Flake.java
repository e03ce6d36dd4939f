/*
 * Base type for one falling particle in a weather animation. createFlake picks the subclass for a
 * FlakeType and places it at a random point in the scene with a white anti-aliased Paint. The
 * constructor asks the subclass hooks for the rotation range, speed range and size, then scales
 * the source bitmap to that size once. On each draw the flake advances, is sent back above the top
 * edge through reset once it leaves the scene, is drawn with a rotate-then-translate matrix, and
 * fades over the bottom 15% of the canvas.
 */
package app.weather.flakes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public abstract class Flake {

    /**
     * Scaled copy of the source bitmap, made once in the constructor.
     */
    private Bitmap bitmap = null;
    protected final Randomizer randomizer;

    protected final PointF position;
    protected final Paint paint;
    protected final float speed;
    protected float rotation;
    /**
     * Width and height in pixels; each is at least 1 after construction.
     */
    protected final float[] size;

    Flake(Resources resources, Randomizer randomizer, PointF position,
                 Paint paint, Bitmap bitmap) {
        this.randomizer = randomizer;
        this.position = position;
        this.paint = paint;
        // These hooks run from the superclass constructor, before subclass fields are initialised,
        // so overrides may use only constants and randomizer, which is assigned above.
        rotation = randomizer.randomUpTo(getRotationRange());
        speed = randomizer.randomBetween(getSpeedMin(), getSpeedMax());
        size = createSize(resources);

        // Clamped to 1 because createScaledBitmap rejects a width or height of 0; for example, a
        // rain width of 0.7 would truncate to 0.
        size[0] = Math.max(1.0f, size[0]);
        size[1] = Math.max(1.0f, size[1]);

        this.bitmap = Bitmap.createScaledBitmap(bitmap,
                (int) size[0], (int) size[1], false);
    }

    public static Flake createFlake(Resources resources, FlakeType flakeType,
                                    int sceneWidth, int sceneHeight, Bitmap bitmap) {
        Randomizer randomizer = new Randomizer();
        // randomInt throws when sceneWidth or sceneHeight is 0 or negative, so createFlake needs a
        // measured scene.
        PointF position = new PointF(randomizer.randomInt(sceneWidth), randomizer.randomInt(sceneHeight));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Flake flake = null;

        // SNOW and CHRISTMAS share SnowFlake. RAIN2 and RAIN3 both build CircleRainFlake, with the
        // splash circle only for RAIN2. Any other type returns null.
        switch (flakeType) {
            case SNOW:
            case CHRISTMAS:
                flake = new SnowFlake(resources, randomizer, position, paint, bitmap);
                break;
            case RAIN:
                flake = new RainFlake(resources, randomizer, position, paint, bitmap);
                break;
            case RAIN2:
            case RAIN3:
                flake = new CircleRainFlake(resources, randomizer, position, paint, bitmap,
                        flakeType == FlakeType.RAIN2);
                break;
            case FALLEN_LEAVES:
                flake = new LeafFlake(resources, randomizer, position, paint, bitmap);
                break;
            case BLOSSOM:
                flake = new BlossomFlake(resources, randomizer, position, paint, bitmap);
                break;
            case BLOSSOM2:
                flake = new BlossomFlake2(resources, randomizer, position, paint, bitmap);
                break;
            default:
                break;
        }
        return flake;
    }

    protected abstract int getSizeDimenId();
    protected abstract float getMinSizeFactor();
    protected abstract float getSpeedMin();
    protected abstract float getSpeedMax();

    protected void recycleIfOffscreen(int sceneWidth, int sceneHeight) {
        if (!isOnScreen(sceneWidth, sceneHeight)) reset(sceneWidth);
    }

    /**
     * Draws flake to canvas
     */
    public void draw(Canvas canvas) {
        // The flake moves before it is drawn, so each frame shows its next position.
        advance(canvas.getWidth(), canvas.getHeight());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, createMatrix(), paint);
        }
        float trans = position.y + size[1];
        // Fade zone: once the bottom edge passes 85% of the canvas height, alpha drops with the
        // ratio. For example, on a 1000 px canvas a bottom at 900 gives 255 - (1 - 850/900) *
        // 1700, about 160, and alpha reaches 0 when the bottom hits the canvas edge. The new alpha
        // applies from the next frame.
        float relativepos = canvas.getHeight() * .85f;
        if (trans > relativepos) {
            int a = (int) (255 - (1f - relativepos / trans) * 1700.0004f);
            paint.setAlpha(Math.max(0, a));
        }
    }

    /**
     * By default a flake gets no random starting rotation.
     */
    protected float getRotationRange() {
        return 0;
    }

    protected Matrix createMatrix() {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postTranslate(position.x, position.y);
        return matrix;
    }

    /**
     * Square size: both sides share one random value between getMinSizeFactor() times the
     * dimension and the full dimension.
     */
    protected float[] createSize(Resources resources) {
        float[] s = new float[2];
        int dimenId = resources.getDimensionPixelSize(getSizeDimenId());
        Randomizer randomizer = new Randomizer();
        s[0] = s[1] = randomizer.randomBetween(dimenId*getMinSizeFactor(), dimenId);
        return s;
    }

    /**
     * The flake is off screen when it is more than its size left of or above the scene, when its
     * right edge passes sceneWidth, or when its top is a full height below sceneHeight.
     */
    protected boolean isOnScreen(int sceneWidth, int sceneHeight) {
        int x = (int) position.x;
        int y = (int) position.y;
        return !(x < -size[0]-1
                || x + size[0] > sceneWidth
                || y < -size[1]-1
                || y - size[1] >= sceneHeight);
    }

    /**
     * Default motion is straight down by speed, with coordinates rounded to whole pixels.
     */
    protected void advance(int sceneWidth, int sceneHeight) {
        position.set((int) Math.round(position.x / 1.0d), Math.round(
                position.y + speed / 1.0f));
        recycleIfOffscreen(sceneWidth, sceneHeight);
    }

    /**
     * Restores full alpha after the fade and places the flake at a random x, one pixel above its
     * own height over the top edge.
     */
    protected void reset(int sceneWidth) {
        paint.setAlpha(0xff);
        position.x = randomizer.randomInt(sceneWidth);
        position.y = (int) (-size[1] - 1);
    }
}
