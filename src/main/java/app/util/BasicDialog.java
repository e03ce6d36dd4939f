/*
 * Builds a confirm-style dialog from the dlg_basic layout. Chained setters store texts, buttons
 * and sizes, and onStart applies them to the views. Once onStart has looked the views up, the
 * content, sub content and warning setters also update them directly; the other setters take
 * effect only at the next onStart. A button click runs the caller's listener and then dismisses
 * unless dismissOnClick is cleared. After the views are filled, the window width is computed from
 * the measured text widths on the next layout pass, unless a fixed width was set.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import app.core.monkeysphone.R;

public class BasicDialog extends AppCompatDialog {

    /**
     * Fixed window width in pixels; 0 or less lets updateWidth size the window from the text.
     */
    int windowWidth = 0;
    CharSequence titleText;
    View.OnClickListener okListener;
    View.OnClickListener cancelListener;
    CharSequence content;
    String subContent;
    String warningText;
    /**
     * hasOk and hasCancel start false, so each button stays GONE until its setter is called.
     */
    boolean hasOk = false, hasCancel = false, defaultVisible = true;
    /**
     * Default button labels, replaced by the labels passed to setOkButton and setCancelButton.
     */
    String okText = "확인", cancelText = "취소";
    boolean dismissOnClick = true;
    /**
     * Pixel values; onStart applies each one only when it is greater than 0, so 0 keeps the layout
     * defaults.
     */
    int contentPadding, contentTextSize, buttonWidth;
    /**
     * 0 means the pink color resource is used for the warning text.
     */
    int warningColor;

    // 투데이 체크
    boolean showTodayCheck = false;
    /**
     * Preference key passed to PrefStore.setPopupShown when the today-check view is tapped.
     */
    String todayCheckKey = "";

    //Title 가운데 정렬
    boolean titleCentered = false;

    /**
     * Null until onStart runs findViewById; the setters check for null so they can be called
     * before the dialog is shown.
     */
    TextView contentView, subContentView, warningView, titleView;
    View todayCheckView;

    /**
     * The no-title feature must be requested before setContentView. The transparent background
     * lets the layout draw its own shape, and MATCH_PARENT is only the starting width until
     * updateWidth resizes the window.
     */
    public BasicDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_basic);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Treats null, and whatever StringUtils.isEmpty reports as empty for the string form, as
     * empty; used to decide whether a text view is hidden.
     */
    private boolean isEmpty(CharSequence txt) {
        if (txt == null || StringUtils.isEmpty(txt.toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The caller's listener runs before dismiss, so it can still read the dialog's views and
     * state.
     */
    private void onOkClicked(View view) {
        if (okListener != null) {
            okListener.onClick(view);
        }

        if (dismissOnClick) {
            dismiss();
        }
    }

    private void onCancelClicked(View view) {
        if (cancelListener != null){
            cancelListener.onClick(view);
        }
        if (dismissOnClick) {
            dismiss();
        }
    }

    /**
     * Sizes the window to the widest of the three texts plus twice the all10 margin, clamped
     * between the all300 dimension and half the screen width; the lower bound wins when half the
     * screen is smaller. Example: default 300px and screen 1080 give a max of 540; a widest text
     * of 600 plus a 20px margin gives min(540, 620) = 540, then max(300, 540) = 540.
     */
    private void updateWidth() {
        int defaultWidth = getContext().getResources().getDimensionPixelSize(R.dimen.all300);
        int screenWidth = StringUtils.getScreenWidth(getWindow().getWindowManager());
        int maxWidth = (int) (screenWidth * 0.5f);

        Rect bounds = new Rect();
        Rect bounds2 = new Rect();
        Rect bounds3 = new Rect();

        Paint textPaint = contentView.getPaint();
        String text = contentView.getText().toString();
        // Text is set on every view even when it is GONE, so hidden views are still measured here.
        textPaint.getTextBounds(text, 0, contentView.length(), bounds);

        Paint textPaint2 = subContentView.getPaint();
        String text2 = subContentView.getText().toString();
        textPaint2.getTextBounds(text2, 0, subContentView.length(), bounds2);

        Paint textPaint3 = warningView.getPaint();
        String text3 = warningView.getText().toString();
        textPaint3.getTextBounds(text3, 0, warningView.length(), bounds3);

        int textWidth = bounds.width(); //content
        int textWidth2 = bounds2.width(); //sub_content
        int textWidth3 = bounds3.width(); //warning

        int maxItemWidth = Math.max(textWidth, textWidth2);
        maxItemWidth = Math.max(maxItemWidth, textWidth3);

        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.all10);
        margin *= 2;

        int lp_width = Math.max(defaultWidth, Math.min(maxWidth, maxItemWidth + margin));
        // A positive windowWidth overrides the computed width; the height always wraps the
        // content.
        getWindow().setLayout(windowWidth > 0 ? windowWidth : lp_width, ViewGroup.LayoutParams.WRAP_CONTENT); //직접 지정 = 사이즈 고정
    }

    /**
     * Uses the same default label as the cancelText field.
     */
    public BasicDialog setCancelButton(View.OnClickListener listener) {
        return setCancelButton("취소", listener);
    }

    public BasicDialog setCancelButton(String cancelText, View.OnClickListener listener) {
        this.hasCancel = true;
        this.cancelText = cancelText;
        this.cancelListener = listener;
        return this;
    }

    public BasicDialog setOkButton(View.OnClickListener listener) {
        return setOkButton("확인", listener);
    }

    public BasicDialog setOkButton(String okText, View.OnClickListener listener) {
        this.hasOk = true;
        this.okText = okText;
        this.okListener = listener;
        return this;
    }

    public BasicDialog setSubContent(CharSequence subContent) {
        // Null becomes an empty string, which hides the view.
        this.subContent = subContent == null ? "" : subContent.toString();

        if (subContentView != null) {
            subContentView.setText(this.subContent);
            subContentView.setVisibility(StringUtils.isEmpty(this.subContent) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public BasicDialog setTitleText(CharSequence text) {
        return setTitleText(text, false);
    }

    /**
     * onStart applies the center flag by adding CENTER_HORIZONTAL to the title's RelativeLayout
     * params, so the title view's parent must be a RelativeLayout.
     */
    public BasicDialog setTitleText(CharSequence text, boolean center) {
        this.titleText = text;
        this.titleCentered = center;
        return this;
    }

    public BasicDialog setWarning(CharSequence warningText) {
        this.warningText = warningText == null ? "" : warningText.toString();

        if (warningView != null) {
            warningView.setText(this.warningText);
            warningView.setVisibility(StringUtils.isEmpty(this.warningText) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * Width in pixels passed to Window.setLayout in updateWidth.
     */
    public BasicDialog setWindowWidth(int width) {
        this.windowWidth = width;
        return this;
    }

    @Override
    protected void onStart() {
        // Views are looked up here rather than in the constructor. Every call re-applies the
        // stored fields, so values set while the dialog was hidden show on the next show().
        super.onStart();

        titleView = findViewById(R.id.tv_dlg_title);
        contentView = findViewById(R.id.tv_dlg_content);
        subContentView = findViewById(R.id.tv_dlg_content2);
        warningView = findViewById(R.id.tv_dlg_warning);
        todayCheckView = findViewById(R.id.btn_dlg_today_check);

        TextView okView = findViewById(R.id.btn_dlg_ok);
        TextView cancelView = findViewById(R.id.btn_dlg_cancel);

        // Visibility is derived from the stored values each time, so an empty text collapses its
        // row.
        contentView.setVisibility(isEmpty(content) ? View.GONE : View.VISIBLE);
        subContentView.setVisibility(isEmpty(subContent) ? View.GONE : View.VISIBLE);
        warningView.setVisibility(isEmpty(warningText) ? View.GONE : View.VISIBLE);

        okView.setVisibility(hasOk ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        todayCheckView.setVisibility(showTodayCheck ? View.VISIBLE : View.GONE);

        // With no title set, the layout's own title text is kept.
        if (titleText != null)
            titleView.setText(titleText);

        if(titleCentered) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        contentView.setText(content);
        // Vertical padding comes from contentPadding; horizontal padding is fixed at all10 on both
        // sides.
        if (contentPadding > 0) {
            int paddingSide = getContext().getResources().getDimensionPixelSize(R.dimen.all10);
            contentView.setPadding(paddingSide, contentPadding, paddingSide, contentPadding);
        }
        if (contentTextSize > 0) {
            // The size is applied in raw pixels, not sp.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        }

        // Sub content containing all four characters {, }, [ and ] goes through setStyledText with
        // the text10 size; anything else goes through setColoredText. Both calls pass the pink
        // color.
        if (!StringUtils.isEmpty(this.subContent) && (subContent.contains("{") && subContent.contains("}") && subContent.contains("[") && subContent.contains(("]")))) {
            StringUtils.setStyledText(subContentView, subContent, ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null), getContext().getResources().getDimensionPixelSize(R.dimen.text10));
        } else {
            StringUtils.setColoredText(subContentView, subContent, ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null));
        }

        warningView.setText(warningText);
        // 0 cannot serve as an explicit color here; it falls back to pink.
        int warnColor = warningColor == 0 ? ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null) : warningColor;
        warningView.setTextColor(warnColor);

        if (hasOk) {
            okView.setText(okText);
            // Listeners are attached only to buttons that are shown.
            okView.setOnClickListener(this::onOkClicked);
            if (buttonWidth > 0) {
                // Replacing the params with LinearLayout.LayoutParams assumes the button's parent
                // is a LinearLayout; only the OK button gets the custom width.
                okView.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (hasCancel) {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(this::onCancelClicked);
        }

        // 투데이 체크
        if (showTodayCheck) {
            // Each tap flips the selected state, stores N when selected and Y when not under
            // todayCheckKey, then dismisses. A first tap on an unselected view therefore stores N.
            todayCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());
                    PrefStore.setPopupShown(getContext(), todayCheckKey, view.isSelected() ? "N" : "Y");
                    dismiss();
                }
            });
        }

        // Posted so the measurement runs after the views have their text and a layout pass; the
        // window is resized once the dialog is visible.
        contentView.post(this::updateWidth);
    }

    /**
     * Returns void, so it cannot be chained with the other setters.
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * The key is used only when show is true.
     */
    public BasicDialog setTodayCheck(boolean show, String key) {
        this.showTodayCheck = show;
        this.todayCheckKey = key;
        return this;
    }

    public BasicDialog setContentRes(int res) {
        // Resolves the string resource at once and passes it to setContent, so the view update
        // there also applies.
        return setContent(getContext().getResources().getString(res));
    }

    public BasicDialog setContent(CharSequence content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(isEmpty(this.content) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public BasicDialog setContentTextSize(int textSize) {
        this.contentTextSize = textSize;
        return this;
    }

    public BasicDialog setButtonWidth(int width) {
        this.buttonWidth = width;
        return this;
    }
}
