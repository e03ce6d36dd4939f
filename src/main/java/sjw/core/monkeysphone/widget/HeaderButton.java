/*
 * A text view styled as a header button with an optional icon on the left. The constructor fixes
 * its height, centred text, pixel text size, dark grey text colour and horizontal padding, then
 * reads the label and icon from the headerText and headerIcon XML attributes. setIconDrwable swaps
 * the left icon later from a drawable resource.
 */
package sjw.core.monkeysphone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.core.monkeysphone.R;
import app.core.monkeysphone.StyleableAttrs;

public class HeaderButton extends AppCompatTextView {

    public HeaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setClickable(true);
        setFocusable(true);
        // Because it is focusable in touch mode, a tap on an unfocused button by default moves
        // focus to it instead of firing the click; requestFocus tries to give it focus as soon as
        // it is created.
        setFocusableInTouchMode(true);
        requestFocus();
        setHeight(getResources().getDimensionPixelSize(R.dimen.all28));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.sbg_button_white);
        // The dimension is already in pixels, so the PX unit keeps it from being scaled by density
        // again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.detail_txt_title_small));
        // Opaque ARGB colour: alpha FF with RGB 333333.
        setTextColor(0xFF333333);
        int padding = getResources().getDimensionPixelSize(R.dimen.detail_margin_10);
        setPadding(padding, 0, padding, 0);
        // The same padding also separates the left icon from the text.
        setCompoundDrawablePadding(padding);

        // Without attrs the button gets no text and no icon until they are set from code.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.HeaderButton);
            // The label and the left icon; the array is recycled after both are read.
            setText(typedArray.getText(R.styleable.HeaderButton_headerText));
            Drawable localDrawable = typedArray.getDrawable(R.styleable.HeaderButton_headerIcon);
            setCompoundDrawablesWithIntrinsicBounds(localDrawable, null, null, null);
            typedArray.recycle();
        }
    }

    /**
     * Replaces only the left icon, sized to its intrinsic bounds, and loads it with no theme.
     */
    public void setIconDrwable(int resId) {
        Drawable iconDrawable = ResourcesCompat.getDrawable(getResources(), resId, null);
        setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
    }
}
