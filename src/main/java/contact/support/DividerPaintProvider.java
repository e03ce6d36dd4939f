package contact.support;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.res.h_2;

import a7.a_2;

import b7.s_2;

import app.core.monkeysphone.R;

final class DividerPaintProvider extends s_2 implements a_2 {
    final Context context;

    DividerPaintProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Paint a() {
        // One shared stroke paint in grayd7 for every border. A width of 1.0 is one pixel and is
        // not scaled by density.
        Paint paint = new Paint();
        paint.setColor(h_2.d(this.context.getResources(), R.color.grayd7, null));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        return paint;
    }
}
