/*
 * Shows a list of notice strings as one bulleted text block in a dialog with a close button.
 * setNotices supplies the strings, and onViewCreated wires the close button and calls
 * populateNotices, which joins them with newlines and marks each notice's first line with a
 * BulletSpan and each continuation line with a plain 16dp indent. BulletSpan reserves a margin and
 * draws a filled dot on the first line of its paragraph. The dialog is sized to the screen minus a
 * margin on each axis.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.ui.binding.DlgNoticeDetailBinding;
import app.util.StringUtils;
import app.core.monkeysphone.R;

public class NoticeDialog extends BaseDialogFragment {

    /**
     * Created in onCreateView; setupListeners and populateNotices use it, so they only work after
     * that.
     */
    private DlgNoticeDetailBinding binding;

    /**
     * The old list is emptied before the reference is swapped, so a different list passed in
     * earlier is cleared as well. The new list is kept as given and only read when populateNotices runs.
     */
    public void setNotices(ArrayList notices) {
        if (this.notices != notices) {
            this.notices.clear();
        }
        this.notices = notices;
    }
    /**
     * Starts as an empty list so the first setNotices call can clear it without a null check;
     * populateNotices casts every element to String, so only strings belong here.
     */
    private ArrayList notices = new ArrayList<>();

    private void setupListeners() {
        View.OnClickListener onClickListener = view -> onCloseClicked(view);

        binding.btnDlgClose.setOnClickListener(onClickListener);
    }

    /**
     * Dismisses only when the view is the close button, the one view given this listener.
     */
    private void onCloseClicked(View view) {
        if (view == binding.btnDlgClose) {
            requireDialog().dismiss();
        }
    }

    private int getGrayColor() {
        return ContextCompat.getColor(requireContext(), R.color.grayd7);
    }
    /**
     * Converts dp to whole pixels for the current display, truncating; e.g. 4dp at density 2.75
     * gives 11.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds the text from notices in order. A newline follows every line except the very last
     * one, so the block ends without an empty line. A notice with embedded newlines gets its
     * bullet on its first line only, and its later lines are indented 16dp, the same as the bullet
     * margin (2 × 4dp radius + 8dp gap), so they line up under the text of the first line.
     */
    protected void populateNotices() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < notices.size(); i++) {
            if (((String) notices.get(i)).contains("\n")) {
                String[] lines = TextUtils.split((String) notices.get(i), "\n");
                for (int j = 0; j < lines.length; j++) {
                    int start = builder.length();
                    builder.append(lines[j]);
                    if (i != notices.size() - 1 || j != lines.length - 1) {
                        builder.append("\n");
                    }
                    if (j == 0) {
                        // The span covers one character at the line start; BulletSpan draws only
                        // on the line where its span starts.
                        builder.setSpan(new BulletSpan(requireContext(), dpToPx(4), dpToPx(8), true, getGrayColor()), start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // Math.min keeps the span inside the text when the last line is empty,
                        // e.g. a final notice ending in a newline, where start equals the length
                        // and the span becomes zero-width.
                        builder.setSpan(new LeadingMarginSpan.Standard(dpToPx(16)), start, Math.min(start + 1, builder.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                int start = builder.length();
                builder.append((CharSequence) notices.get(i));
                if (i != notices.size() - 1) {
                    builder.append("\n");
                }
                builder.setSpan(new BulletSpan(requireContext(), dpToPx(4), dpToPx(8), true, getGrayColor()), start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The whole block replaces any earlier text, so calling this again after setNotices
        // redraws from the current list.
        binding.tvDetailNoticeInfo.setText(builder);
    }

    /**
     * Paragraph margin that draws a filled circle of the given radius, optionally in its own
     * color, and indents text by twice the radius plus the gap on every line.
     */
    static class BulletSpan implements LeadingMarginSpan {

        private final int gap;
        private final boolean useColor;
        private final Context context;
        private final int radius;
        private final int color;
        /**
         * Circle path built on the first hardware-accelerated draw and reused for later draws.
         */
        private Path path;

        public BulletSpan(Context context, int radius, int gap, boolean useColor, int color) {
            this.context = context;
            this.radius = radius;
            this.gap = gap;
            this.useColor = useColor;
            this.color = color;
        }

        /**
         * Divides by densityDpi / 160; e.g. 30 at 480 dpi gives 10. Any exception from the
         * resources lookup yields 0, which puts the dot's center on the baseline.
         */
        private float toPixels(Context context, int dp) {
            float px = 0;
            try {
                px = (float)dp / ((float)context.getResources().getDisplayMetrics().densityDpi /
                        (float)DisplayMetrics.DENSITY_DEFAULT);
            } catch (Exception e) {

            }
            return px;
        }

        @Override
        public void drawLeadingMargin(Canvas canvas, Paint paint,
                                      int x, int dir,
                                      int top, int baseline, int bottom,
                                      CharSequence text, int start, int end,
                                      boolean first, Layout layout) {
            // Only the line where this span starts gets a dot, so the wrapped lines of a notice
            // stay blank in the margin.
            if (((Spanned) text).getSpanStart(this) == start) {
                // Paint style and, when useColor is set, its color are changed for the dot and
                // restored afterwards, because the same Paint draws the text.
                Paint.Style style = paint.getStyle();
                paint.setStyle(Paint.Style.FILL);
                int tColor;
                if (useColor) {
                    tColor = paint.getColor();
                    paint.setColor(color);
                } else {
                    tColor = 0;
                }

                Resources resources = context.getResources();
                // With a layout, the dot's center sits radius × value above the line's baseline,
                // value being the notice_expansion_height dimension passed through toPixels and
                // divided by 10; without one it is centered between top and bottom.
                int pixel = resources.getDimensionPixelSize(R.dimen.notice_expansion_height);
                float value = toPixels(context, pixel) / 10;

                float yPosition;
                if (layout != null) {
                    yPosition = layout.getLineBaseline(layout.getLineForOffset(start)) - radius * value;
                } else {
                    yPosition = (top + bottom) / 2f;
                }
                // dir is +1 or -1 for the paragraph direction, so the center sits one radius
                // inward from the margin edge.
                float xPosition = x + dir * radius;
                if (canvas.isHardwareAccelerated()) {
                    if (path == null) {
                        path = new Path();
                        path.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);
                    }
                    canvas.save();
                    // The path is built around the origin, so the canvas is moved to the center
                    // before drawing and restored after.
                    canvas.translate(xPosition, yPosition);
                    canvas.drawPath(path, paint);
                    canvas.restore();
                } else {
                    canvas.drawCircle(xPosition, yPosition, radius, paint);
                }
                if (useColor) {
                    paint.setColor(tColor);
                }

                paint.setStyle(style);
            }
        }

        @Override
        public int getLeadingMargin(boolean first) {
            // Same width on every line; e.g. a radius of 11 px and a gap of 22 px reserve 44 px.
            return 2 * radius + gap;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DlgNoticeDetailBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and text are set here because binding exists by now.
        setupListeners();

        // 유의사항 채우기
        populateNotices();
    }

    @Override
    protected int getDialogWidth() {
        Context context = requireContext();
        Resources resources = context.getResources();

        // Both dimensions subtract the larger of the all24 dimension and twice the status bar
        // height from the screen size, so the dialog keeps the same margin on each axis.
        int pixel = resources.getDimensionPixelSize(R.dimen.all24);
        int marginValue = StringUtils.getStatusBarHeight(requireContext());
        int margin = Math.max(pixel, marginValue * 2);

        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - margin;
    }

    @Override
    protected int getDialogHeight() {
        Context context = requireContext();
        Resources resources = context.getResources();

        int pixel = resources.getDimensionPixelSize(R.dimen.all24);
        int marginValue = StringUtils.getStatusBarHeight(requireContext());
        int margin = Math.max(pixel, marginValue * 2);
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - margin;
    }

}
