package sjw.core.monkeysphone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose placeholder art has no word: its content description, the word of what it
 * does, is written over the image in white, made smaller where the button is narrower than the word.
 */
public class WordImageView extends AppCompatImageView {
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null) {
            return;
        }
        String text = word.toString();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        wordPaint.setTextSize(textSize);
        float room = getWidth() - getPaddingLeft() - getPaddingRight() - textSize / 3;
        float width = wordPaint.measureText(text);
        if (width > room) {
            wordPaint.setTextSize(textSize * room / width);
        }
        float x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f - (wordPaint.ascent() + wordPaint.descent()) / 2f;
        canvas.drawText(text, x, y, wordPaint);
    }
}
