package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in replacement for PhotoView (com.github.chrisbanes.photoview), which no registry here
 * serves; written from the app's calls. An ImageView that lays its image out as its scale type
 * says, then zooms it through the image Matrix on pinch and double tap, between the minimum scale
 * and {@link #MAXIMUM_SCALE}, and pans it while zoomed.
 */
public class PhotoView extends ImageView {
    static final float MEDIUM_SCALE = 1.75f;
    static final float MAXIMUM_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private ScaleType fitType;
    private boolean zoomable = true;
    private float minimumScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitType = super.getScaleType() == ScaleType.MATRIX ? ScaleType.FIT_CENTER : super.getScaleType();
        super.setScaleType(ScaleType.MATRIX);
        // No onFling is handled here, so a pan stops as soon as the finger lifts. The PhotoView
        // library carries a flung image on.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoomMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Here double tap jumps straight to the next scale, whereas the PhotoView library
                // animates this zoom.
                zoomTo(scale < MEDIUM_SCALE ? MEDIUM_SCALE : scale < MAXIMUM_SCALE ? MAXIMUM_SCALE : minimumScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        updateBaseMatrix();
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /** With zooming off the image goes back to its laid-out size and touches go to the ImageView. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        updateBaseMatrix();
    }

    /** The smallest zoom, relative to the laid-out size (1). */
    public void setMinimumScale(float minimumScale) {
        // Any value is accepted here. The library's setMinimumScale throws
        // IllegalArgumentException unless the minimum is below the medium scale.
        this.minimumScale = minimumScale;
        if (getScale() < minimumScale) {
            zoomTo(minimumScale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    /** The current zoom, relative to the laid-out size. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public ScaleType getScaleType() {
        return fitType != null ? fitType : super.getScaleType();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Once constructed, a request for ScaleType.MATRIX is silently dropped here, whereas the
        // library's setScaleType throws IllegalStateException for MATRIX.
        if (gestures == null) {
            // called by ImageView's constructor for android:scaleType, before this one runs
            super.setScaleType(scaleType);
        } else if (scaleType != ScaleType.MATRIX) {
            fitType = scaleType;
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        // a pager around a zoomed image leaves the drag to it
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float target = Math.max(minimumScale, Math.min(MAXIMUM_SCALE, scale));
        float factor = target / getScale();
        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
            return;
        }
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Lays the image out as the scale type says and drops the zoom. */
    private void updateBaseMatrix() {
        if (gestures == null) {
            return;
        }
        baseMatrix.reset();
        zoomMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        if (width > 0 && height > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, width, height);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            switch (fitType) {
                case FIT_XY: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL); break;
                case FIT_START: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START); break;
                case FIT_END: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END); break;
                case FIT_CENTER: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER); break;
                default:
                    float scale = fitType == ScaleType.CENTER_CROP ? Math.max(viewWidth / width, viewHeight / height)
                            : fitType == ScaleType.CENTER_INSIDE ? Math.min(1f, Math.min(viewWidth / width, viewHeight / height)) : 1f;
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
            }
        }
        applyMatrix();
    }

    /** Shows base then zoom; a zoomed image is kept centred where smaller than the view, and filling it where larger. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null && !zoomMatrix.isIdentity()) {
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = fit(bounds.left, bounds.right, getWidth() - getPaddingLeft() - getPaddingRight());
            float dy = fit(bounds.top, bounds.bottom, getHeight() - getPaddingTop() - getPaddingBottom());
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        super.setImageMatrix(drawMatrix);
    }

    private static float fit(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
