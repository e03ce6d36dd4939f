/*
 * ConstraintLayout that clips its drawing to a rounded rectangle over the canvas clip bounds, with
 * the corner radius read from a dimension resource on each draw. The path and rectangle are
 * allocated once and reused on every frame.
 */
package sjw.core.monkeysphone.dlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;

public class TelecomChoiceView extends ConstraintLayout {
    /**
     * Created in initPaths and reset in onDraw rather than reallocated per frame.
     */
    private Path clipPath = null;
    private RectF clipRect = null;

    public TelecomChoiceView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.initPaths();
    }

    private void initPaths() {
        setClipChildren(true);

        clipPath = new Path();
        clipRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cast truncates the dimension to whole pixels.
        int radius = (int)getContext().getResources().getDimension(R.dimen.detail_margin_5);
        clipRect.set(canvas.getClipBounds());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
