/*
 * Builds GradientDrawable rectangles for view backgrounds. One kind is a bordered shape wrapped in
 * a LayerDrawable whose insets depend on the edges chosen, and the other is a rounded shape. Each
 * WithDefaults variant replaces the arguments whose mask bit is set and then delegates to its
 * plain counterpart.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import kotlin.collections.ArraysKt;

public abstract class DrawableFactory {
    /**
     * Each edge found in edges gets a layer inset of -width, which pushes that side of the shape,
     * stroke included, width pixels past the drawable's bounds. Sides not listed stay at 0, and so
     * do all four when edges is null. Example: edges {LEFT, TOP} with width 2 gives insets (-2,
     * -2, 0, 0).
     */
    public static final Drawable createBorderDrawable(Edge[] edges, int width, Integer color, Integer backgroundColor) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (edges == null) {
        } else {
            if (ArraysKt.contains(edges, Edge.LEFT)) {
                left = -width;
            } else {
                left = 0;
            }
            if (ArraysKt.contains(edges, Edge.TOP)) {
                top = -width;
            } else {
                top = 0;
            }
            if (ArraysKt.contains(edges, Edge.RIGHT)) {
                right = -width;
            } else {
                right = 0;
            }
            if (ArraysKt.contains(edges, Edge.BOTTOM)) {
                bottom = -width;
            } else {
                bottom = 0;
            }
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // A null color leaves the shape with no stroke, and a null backgroundColor below leaves it
        // unfilled.
        if (color == null) {
        } else {
            color.intValue();
            shape.setStroke(width, color.intValue());
        }
        if (backgroundColor == null) {
        } else {
            backgroundColor.intValue();
            shape.setColor(backgroundColor.intValue());
        }
        LayerDrawable ld = new LayerDrawable(new Drawable[]{shape});
        ld.setLayerInset(0, left, top, right, bottom);

       return ld;
    }

    /**
     * Each set bit in mask replaces one argument: bit 1 clears edges, bit 2 forces width 1, bit 4
     * drops the stroke and bit 8 drops the fill. Example: mask 10 gives a 1-pixel stroke in color
     * with no background.
     */
    public static Drawable createBorderDrawableWithDefaults(Edge[] edges, int width, Integer color, Integer backgroundColor, int mask, Object marker) {
        if ((mask & 1) != 0) {
            edges = null;
        }

        if ((mask & 2) != 0) {
            width = 1;
        }

        if ((mask & 4) != 0) {
            color = null;
        }

        if ((mask & 8) != 0) {
            backgroundColor = null;
        }

        return createBorderDrawable(edges, width, color, backgroundColor);
    }

    public static final Drawable createRoundedDrawable(float radius, int strokeWidth, int color, Integer backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Unlike createBorderDrawable, the stroke is always applied here, because color is a
        // primitive and cannot be null.
        drawable.setStroke(strokeWidth, color);
        if (backgroundColor == null) {
        } else {
            backgroundColor.intValue();
            drawable.setColor(backgroundColor.intValue());
        }
        // The eight values are an x and y radius for each of the four corners, so every corner
        // gets the same circular radius.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }

    /**
     * Bits 1, 2 and 8 select radius 24, strokeWidth 1 and no fill. Bit 4 has no effect because color is
     * a primitive int.
     */
    public static Drawable createRoundedDrawableWithDefaults(float radius, int strokeWidth, int color, Integer backgroundColor, int mask, Object marker) {
        if ((mask & 1) != 0) {
            radius = 24.0F;
        }

        if ((mask & 2) != 0) {
            strokeWidth = 1;
        }

        if ((mask & 8) != 0) {
            backgroundColor = null;
        }

        return createRoundedDrawable(radius, strokeWidth, color, backgroundColor);
    }
}
