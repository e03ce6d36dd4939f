/*
 * A clickable ConstraintLayout that inflates a horizontal layout (layoutType 0) or a vertical one
 * (any other value). It finds the title, subtitle and icon inside by the framework ids text1,
 * text2 and icon, and styles them from XML attributes. That attribute pass sets the background,
 * pixel text sizes with uniform auto-size, the icon source, ratio and bias, and the title margin;
 * views built from code skip it. Touch handling ties clicks to focus: a press first takes focus, a
 * move or release outside the view drops it, and a click clears it. Hiding the text through the
 * visibility setters pushes the icon's bias toward 1.
 */
package sjw.core.monkeysphone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.util.StringUtils;

import app.core.monkeysphone.R;
import app.core.monkeysphone.StyleableAttrs;

public class MainButtonView extends ConstraintLayout {
    private AppCompatImageView iconView;
    private TextView titleView, subTitleView;
    /**
     * 0 picks the horizontal layout; 2 also moves the title margin to the top; other values use
     * the vertical layout with a left title margin.
     */
    int layoutType;

    /**
     * Built from code, attrs is null, so setupViews only inflates and finds the children;
     * background, texts and icon stay as the layout defines them.
     */
    public MainButtonView(Context context, int layoutType) {
        super(context);
        this.layoutType = layoutType;
        setupViews(context, null);
    }

    public MainButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.MainButtonView);
        // Read before setupViews because the layout choice depends on it; defaults to 1, the
        // vertical layout.
        layoutType = typedArray.getInt(R.styleable.MainButtonView_mainLayoutType, 1);
        typedArray.recycle();
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
        setPadding(padding, padding, padding, padding);

        int layout = layoutType == 0 ? R.layout.button_main_horizontal : R.layout.button_main_vertical;
        // Inflating with this as parent returns this view itself, so the clickable and focusable
        // calls below apply again to the button, not to a child.
        View contentView = View.inflate(context, layout, this);
        contentView.setClickable(true);
        contentView.setFocusable(true);

        // The inflated layouts must use these framework ids; the attribute block below uses all
        // three.
        titleView = contentView.findViewById(android.R.id.text1);
        subTitleView = contentView.findViewById(android.R.id.text2);
        iconView = contentView.findViewById(android.R.id.icon);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.MainButtonView);
            Drawable backgroundDrawable = typedArray.getDrawable(R.styleable.MainButtonView_mainBackground);
            // Falls back to the white ripple outline when no mainBackground is given.
            setBackground(backgroundDrawable != null ? backgroundDrawable : ResourcesCompat.getDrawable(getResources(), R.drawable.ripple_white_outline, null));

            titleView.setText(typedArray.getText(R.styleable.MainButtonView_mainTitle));
            titleView.setHint(typedArray.getText(R.styleable.MainButtonView_mainHint));
            // Sizes are raw pixels, not sp. Auto-size runs from half the size up to the full size
            // in 2 px steps, so the default 14 gives 7 to 14 px; unit 0 is COMPLEX_UNIT_PX.
            int textSize = typedArray.getDimensionPixelSize(R.styleable.MainButtonView_mainTextSize, 14);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, textSize / 2, textSize, 2, 0);
            titleView.setMaxLines(typedArray.getInt(R.styleable.MainButtonView_mainMaxLines, 1));

            subTitleView.setText(typedArray.getText(R.styleable.MainButtonView_mainSubTitle));
            subTitleView.setHint(typedArray.getText(R.styleable.MainButtonView_mainHint));
            // The default subtitle size is 5 px, while the title default is 14 px; both subtitle
            // hint and max lines reuse the title's attributes.
            int subTextSize = typedArray.getDimensionPixelSize(R.styleable.MainButtonView_mainSubTextSize, 5);
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
            // Integer halving: the 5 px default gives a 2 px minimum.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(subTitleView, subTextSize / 2, subTextSize, 2, 0);
            subTitleView.setMaxLines(typedArray.getInt(R.styleable.MainButtonView_mainMaxLines, 1));

            Drawable iconDrawable = null;
            boolean isVectorDrawable = typedArray.getBoolean(R.styleable.MainButtonView_mainIconVector, false);
            VectorDrawableCompat vectorDrawable = null;
            int iconWidth = 0;
            int iconHeight = 0;

            // mainIconVector picks between the mainVectorIcon resource and the mainIcon drawable.
            if (isVectorDrawable) {
                // Only the vector's intrinsic size is taken here; the drawable itself is applied
                // later, as background.
                int vectorResId = typedArray.getResourceId(R.styleable.MainButtonView_mainVectorIcon, 0);
                vectorDrawable = VectorDrawableCompat.create(getResources(), vectorResId, null);
                if (vectorDrawable != null) {
                    iconWidth = vectorDrawable.getIntrinsicWidth();
                    iconHeight = vectorDrawable.getIntrinsicHeight();
                }
            } else {
                iconDrawable = typedArray.getDrawable(R.styleable.MainButtonView_mainIcon);
                if (iconDrawable != null) {
                    iconWidth = iconDrawable.getIntrinsicWidth();
                    iconHeight = iconDrawable.getIntrinsicHeight();
                }
            }

            // With no icon both sizes stay 0, and 0f/0 is NaN, which fails the >= 2 test below, so
            // no ratio is forced. For example, a 96x32 icon gives 3.0.
            float iconRatio = (float) iconWidth / iconHeight;
            float iconBias = typedArray.getFloat(R.styleable.MainButtonView_mainIconBias, 0.5f);
            boolean isHorizontal = layoutType == 0;

            ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            // A mainIconRatio string such as "1:1" is passed to ConstraintLayout as is; empty or
            // missing leaves the layout's ratio alone.
            String iconRatioSpec = typedArray.getString(R.styleable.MainButtonView_mainIconRatio);
            if (!StringUtils.isEmpty(iconRatioSpec)) {
                iconParams.dimensionRatio = iconRatioSpec;
            }

            // Wide icons in the horizontal layout keep their own aspect ratio
            if (isHorizontal && iconRatio >= 2.0f) {
                // In the horizontal layout this overrides mainIconRatio; the 96x32 example becomes
                // "96:32".
                iconParams.dimensionRatio = iconWidth + ":" + iconHeight;
            }

            // The default of 2 writes iconBias into verticalBias; any other value writes it into horizontalBias.
            int bias = typedArray.getInt(R.styleable.MainButtonView_mainIconBiasType, 2);
            if (bias == 2) {
                iconParams.verticalBias = iconBias;
            } else {
                iconParams.horizontalBias = iconBias;
            }

            // The params object was edited in place; setting it again makes the view lay out with
            // the new ratio and bias.
            iconView.setLayoutParams(iconParams);

            // A vector icon goes in as background and stretches to the view's bounds, while a
            // plain drawable becomes the image and follows the ImageView's scale type.
            if (isVectorDrawable) {
                if (vectorDrawable != null) {
                    iconView.setBackgroundDrawable(vectorDrawable);
                }
            } else {
                if (iconDrawable != null) {
                    iconView.setImageDrawable(iconDrawable);
                }
            }

            // The title margin is applied only when the attribute is present; -1 px stands for
            // absent.
            int titleMargin = typedArray.getDimensionPixelSize(R.styleable.MainButtonView_mainTitleMargin, -1);
            if (titleMargin != -1) {
                // Layout type 2 puts the margin on the top; types 0 and 1 put it on the left.
                ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                if (layoutType == 2) {
                    titleParams.topMargin = titleMargin;
                } else {
                    titleParams.leftMargin = titleMargin;
                }
                titleView.setLayoutParams(titleParams);
            }

            // Recycled only after every attribute above has been read.
            typedArray.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press on an unfocused view asks for focus and, if granted, runs this handler again
        // with the same event; that second pass finds the view focused and goes on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isFocused()) {
                if (requestFocus()) {
                    return onTouchEvent(event);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Bounds come from the on-screen location plus size and are compared with raw screen
            // coordinates. For a view at (100,200) sized 300x80, Rect.contains accepts x 100 to
            // 399 and y 200 to 279; a move or release outside drops focus.
            if (isFocused()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                Rect rect = new Rect();
                rect.left = location[0];
                rect.top = location[1];
                rect.right = rect.left + getWidth();
                rect.bottom = rect.top + getHeight();
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    clearFocus();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Clearing focus after the click makes the next press start again by asking for focus.
        boolean result = super.performClick();
        clearFocus();
        return result;
    }

    public void setIcon(int resId) {
        if (iconView != null) {
            // Sets the image, not the background, so a vector icon set as background by the
            // attribute path stays behind it.
            iconView.setImageResource(resId);
        }
    }

    public void setSubTextView(String text) {
        if (subTitleView != null) {
            subTitleView.setText(text);
        }
    }

    public void setSubTextVisibility(int visibility) {
        if (subTitleView != null) {
            subTitleView.setVisibility(visibility);
            if (iconView != null && iconView.getLayoutParams() != null) {
                ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
                // The shift happens only when both title and subtitle are gone. It adds 0.25 to verticalBias
                // if it is positive, otherwise to horizontalBias, capped at 1. Every call adds again, for
                // example 0.5 to 0.75 to 1.0.
                if (titleView != null && (visibility == View.GONE && titleView.getVisibility() == View.GONE)) {
                    // A bias of exactly 0 counts as unset and moves on to horizontalBias; if both
                    // are 0 nothing shifts.
                    float totalBias = iconParams.verticalBias;
                    if (totalBias > 0.0f) {
                        iconParams.verticalBias = Math.min(totalBias + 0.25f, 1.0f);
                    } else {
                        totalBias = iconParams.horizontalBias;
                        if (totalBias > 0.0f) {
                            iconParams.horizontalBias = Math.min(totalBias + 0.25f, 1.0f);
                        }
                    }
                    // Drops any aspect ratio, so the icon is sized only by its constraints once
                    // the text is gone.
                    iconParams.dimensionRatio = null;
                    iconView.setLayoutParams(iconParams);
                }
            }
        }
    }

    public void setText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTextSize(int size) {
        if (titleView != null) {
            // Pixels, the same unit the attribute path uses.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Unlike setSubTextVisibility, this shifts the icon whenever the title becomes GONE, whatever
     * the subtitle's state, by the same 0.25 step capped at 1; for example 0.5 becomes 0.75.
     */
    public void setTextVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
            if (iconView != null && iconView.getLayoutParams() != null) {
                ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
                if (visibility == View.GONE) {
                    float totalBias = iconParams.verticalBias;
                    if (totalBias > 0.0f) {
                        iconParams.verticalBias = Math.min(totalBias + 0.25f, 1.0f);
                    } else {
                        totalBias = iconParams.horizontalBias;
                        if (totalBias > 0.0f) {
                            iconParams.horizontalBias = Math.min(totalBias + 0.25f, 1.0f);
                        }
                    }
                    iconParams.dimensionRatio = null;
                    iconView.setLayoutParams(iconParams);
                }
            }
        }
    }
}
