/*
 * A single-choice dialog that shows one button per icon in a row, with optional labels under the
 * icons. Each button runs the caller's listener and then dismisses when dismissOnClick is set. The
 * title travels in the arguments, but the icons, labels and listeners are set straight on the
 * instance through setOptions, so they exist only in memory. onCreate therefore dismisses a copy
 * that the framework recreates. buildButtons runs from onViewCreated and reads those fields to
 * fill the row.
 */
package app.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.widget.MainButtonView;
import app.util.StringUtils;

/**
 * 하나를 선택하는 다이얼로그(공통)
 */
public class SelectDialog extends BaseDialogFragment {
    /**
     * create copies these into a new dialog, so setTitle must be called before create.
     */
    public static class Builder {
        int[] icons;
        String[] labels;
        View.OnClickListener[] listeners;
        String title;
        /**
         * Stays true because nothing in Builder changes it, so every button dismisses after its
         * listener runs.
         */
        boolean dismissOnClick = true;

        /**
         * labels may be shorter than icons. listeners needs at least one entry per icon, because
         * buildButtons indexes it for each icon.
         */
        public Builder(int[] icons, String[] labels, View.OnClickListener[] listeners){
            this.icons = icons;
            this.labels = labels;
            this.listeners = listeners;
        }

        /**
         * Leaves labels null, which makes buildButtons hide the text on every button.
         */
        public Builder(int[] icons, View.OnClickListener[] listeners){
            this.icons = icons;
            this.listeners = listeners;
        }

        /**
         * Only the title goes into the arguments. The arrays are passed directly and are not kept
         * across recreation.
         */
        public SelectDialog create(){
            Bundle args = new Bundle();
            args.putString("_P_TITLE", this.title);
            SelectDialog dialog = new SelectDialog();
            dialog.setOptions(icons, labels, listeners, dismissOnClick);
            dialog.setArguments(args);
            return dialog;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Read from the arguments in onCreate.
     */
    private String title;

    private ImageView closeButton;
    private LinearLayout container;
    /**
     * Set by setOptions, which must be called before the view is created because buildButtons
     * reads these fields.
     */
    private int[] icons;
    private String[] labels;
    private View.OnClickListener[] listeners;

    private void buildButtons(){
        closeButton = requireView().findViewById(R.id.iv_select_close);
        container = requireView().findViewById(R.id.ll_dlg_selectone);
        // An empty title leaves the layout's own title text untouched.
        if (!StringUtils.isEmpty(title)) {
            TextView titleLabel = requireView().findViewById(R.id.tv_select_title);
            titleLabel.setText(title);
        }

        // The number of icons decides how many buttons are built.
        for(int i=0; i<icons.length; i++){
            MainButtonView button = new MainButtonView(getContext(), 2);
            button.setIcon(icons[i]);
            // Null labels hide the text. A labels array shorter than icons gives "" for the
            // missing entries.
            if(labels == null)
                button.setTextVisibility(View.GONE);
            else {
                button.setTextVisibility(View.VISIBLE);
                button.setText(labels.length > i ? labels[i] : "");
            }
            button.setBackgroundResource(R.drawable.ripple_white);
            int textSize = getResources().getDimensionPixelSize(R.dimen.text_main_button_medium);
            TextView t = button.findViewById(android.R.id.text1);
            // Height 0 together with auto-size lets the text shrink to fit. The uniform size runs
            // from 10% of textSize up to textSize in 1 px steps, so 40 px gives a range of 4 to
            // 40.
            t.getLayoutParams().height = 0;
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(t, (int) (textSize * 0.1), textSize, 1, TypedValue.COMPLEX_UNIT_PX);
            button.setTextSize(textSize);
            // Width 0 with weight 1 gives every button an equal share of the row. Three buttons
            // get a third each.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            // This is the wrapping listener built in setClickListeners, not the caller's listener
            // itself.
            button.setOnClickListener(listeners[i]);
            container.addView(button);
        }

        // The close icon dismisses without running any option listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildButtons();
    }

    @Override
    protected int getDialogWidth() {
        // 30% of the screen width, for example 1080 * 0.3 = 324, but no narrower than the app's other dialogs.
        return Math.max((int) (StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) * 0.3f), getResources().getDimensionPixelSize(R.dimen.uibase_dialog_width));
    }

    @Override
    protected int getDialogHeight() {
        // 75% of the screen height, for example 1920 * 0.75 = 1440.
        return (int) (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) * 0.75f);
    }

    /**
     * Icons and labels are stored as given, and the listeners are wrapped.
     */
    public void setOptions(int[] icons, String[] labels, View.OnClickListener[] clicks, boolean dismissOnClick){
        this.icons = icons;
        this.labels = labels;

        setClickListeners(clicks, dismissOnClick);
    }
    /**
     * The array is allocated once, on the first pass, to the length of the incoming array.
     */
    public void setClickListeners(View.OnClickListener[] listeners, boolean dismissOnClick){
        for(int i=0; i<listeners.length; i++){
            // An array left from an earlier call is reused instead. An index past its end throws,
            // and the catch below prints it and skips that entry.
            if(this.listeners == null)
                this.listeners = new View.OnClickListener[listeners.length];
            try {
                // The index is copied to a final local so the anonymous listener can capture it.
                final int ci = i;
                this.listeners[i] = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the caller's listener from the parameter array, which shadows the
                        // field, then dismisses when dismissOnClick is set.
                        listeners[ci].onClick(v);
                        if(dismissOnClick)
                            dismiss();
                    }
                };
            }
            catch (Exception ignore){
                ignore.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Arguments are required here. A dialog not built through Builder.create has none.
        title = b.getString("_P_TITLE");
        // Recreated by the framework after rotation or process restore: the opener's icons and
        // listeners are gone, so the dialog closes instead of building buttons from nothing.
        if (savedInstanceState != null && icons == null) dismiss();
    }

    public SelectDialog() {}
}
