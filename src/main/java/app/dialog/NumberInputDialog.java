/*
 * Runs a numeric keypad dialog that returns a non-negative integer. Builder writes the limits and
 * texts into the arguments, and onCreate copies them into fields. onViewCreated routes every key
 * to onClick. Digit keys go through appendInput into inputText, and the display shows it with
 * commas. OK parses the digits on screen and checks them against the min and max, where
 * enableValue is exempt from the max. notifyValue then passes the value to the listener and may
 * close the dialog. A custom Dialog resizes the number area each time the window gains focus.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.ToastHelper;

public class NumberInputDialog extends BaseDialogFragment implements View.OnClickListener {
    OnNumberSetListener listener;

    /**
     * ZERO is both the empty state and a key label, DOUBLE_ZERO is the "00" key label, and
     * BACK_KEY is an internal token sent only by the back button.
     */
    private final String ZERO = "0";
    private final String DOUBLE_ZERO = "00";
    private final String BACK_KEY = "back";

    private int maxValue;
    private int minValue;
    /**
     * enableValue bypasses the upper bound: with maxValue 100 and enableValue 500, 500 is accepted
     * but 300 is rejected.
     */
    private int enableValue;
    private String infoMessage;
    private String unit;
    private String overMessage;
    private String underMessage;
    /**
     * cancelable turns the 00 key into a "취소" key that closes the dialog. dismissable decides
     * whether notifyValue closes the dialog after reporting.
     */
    private boolean cancelable;
    private boolean dismissable = true;
    private String okButtonText;

    /**
     * The same keys are written by Builder.build and read by onCreate, so renaming one side breaks
     * the transfer.
     */
    private static String KEY_MAX_VALUE = "_P_MAX_VALUE";
    private static String KEY_MIN_VALUE = "_P_MIN_VALUE";
    private static String KEY_ENABLE_VALUE = "_P_ENABLE_VALUE";
    private static String KEY_INFO_MESSAGE = "_P_INFO_MESSAGE";
    private static String KEY_UNIT = "_P_UNIT";
    private static String KEY_OVER_MESSAGE = "_P_OVER_MESSAGE";
    private static String KEY_IS_CANCEL = "_P_IS_CANCEL";
    private static String KEY_IS_DISMISS = "_P_IS_DISMISS";
    private static String KEY_UNDER_MESSAGE = "_P_UNDER_MESSAGE";
    private static String KEY_OK_BUTTON_TEXT = "_P_OK_BUTTON_TEXT";

    private TextView unitText;
    private TextView valueText;
    private ImageView backButton;
    private TextView btn0;
    private TextView btn00;
    private TextView btn01, btn02, btn03;
    private TextView btn04, btn05, btn06;
    private TextView btn07, btn08, btn09;
    private TextView btnOk;
    private TextView infoText;
    private ImageView closeButton;
    /**
     * inputText keeps the raw digits without commas, and valueText shows the formatted form.
     */
    private String inputText = ZERO;

    public interface OnNumberSetListener{
        void onNumberSet(int value);
    }

    public static class Builder{
        /**
         * By default there is no upper limit, and minValue -1 lets every parsed value pass,
         * because parsing strips non-digits and never yields a negative number.
         */
        private int maxValue = Integer.MAX_VALUE;
        private int minValue = -1;
        private int enableValue = 0;
        private String infoMessage = "";
        private String unit = "";
        private String overMessage = "";
        private String underMessage = "";
        private boolean cancelable;
        private boolean dismissable = true;
        private String okButtonText;

        public NumberInputDialog build(){
            Bundle args = new Bundle();
            args.putInt(KEY_MAX_VALUE, maxValue);
            args.putInt(KEY_MIN_VALUE, minValue);
            args.putInt(KEY_ENABLE_VALUE, enableValue);
            args.putString(KEY_INFO_MESSAGE, infoMessage);
            args.putString(KEY_UNIT, unit);
            args.putString(KEY_OVER_MESSAGE, overMessage);
            args.putString(KEY_UNDER_MESSAGE, underMessage);
            args.putBoolean(KEY_IS_CANCEL, cancelable);
            args.putBoolean(KEY_IS_DISMISS, dismissable);
            args.putString(KEY_OK_BUTTON_TEXT, okButtonText);
            NumberInputDialog d = new NumberInputDialog();
            d.setArguments(args);

            return d;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * setDismissable and setOkButtonText return nothing, so they cannot be chained like the
         * other setters.
         */
        public void setDismissable(boolean dismissable) {
            this.dismissable = dismissable;
        }

        public Builder setEnableValue(int enableValue) {
            this.enableValue = enableValue;
            return this;
        }

        public Builder setInfoMessage(String infoMessage) {
            this.infoMessage = infoMessage;
            return this;
        }

        public Builder setMaxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setMinValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public void setOkButtonText(String okButtonText) {
            this.okButtonText = okButtonText;
        }

        public Builder setOverMessage(String overMessage) {
            this.overMessage = overMessage;
            return this;
        }

        public Builder setUnderMessage(String underMessage) {
            this.underMessage = underMessage;
            return this;
        }

        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }
    }

    public NumberInputDialog(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_numberinput, container, false);
    }

    /**
     * The listener runs before the dismiss. With no listener set, the value is simply dropped, and
     * the dialog still closes if dismissable.
     */
    public void notifyValue(int value){
        if (listener != null)
            listener.onNumberSet(value);

        if (this.dismissable)
            dismiss();
    }

    public void setListener(OnNumberSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unitText = getView().findViewById(R.id.tv_numberinput_unit);
        valueText = getView().findViewById(R.id.tv_numberinput_num);
        backButton = getView().findViewById(R.id.iv_numberinput_back);
        btn0 = getView().findViewById(R.id.tv_numberinput_0);
        btn00 = getView().findViewById(R.id.tv_numberinput_00);
        btn01 = getView().findViewById(R.id.tv_numberinput_01);
        btn02 = getView().findViewById(R.id.tv_numberinput_02);
        btn03 = getView().findViewById(R.id.tv_numberinput_03);
        btn04 = getView().findViewById(R.id.tv_numberinput_no4);
        btn05 = getView().findViewById(R.id.tv_numberinput_no5);
        btn06 = getView().findViewById(R.id.tv_numberinput_no6);
        btn07 = getView().findViewById(R.id.tv_numberinput_no7);
        btn08 = getView().findViewById(R.id.tv_numberinput_no8);
        btn09 = getView().findViewById(R.id.tv_numberinput_no9);
        btnOk = getView().findViewById(R.id.tv_numberinput_ok);
        infoText = getView().findViewById(R.id.tv_numberinput_info);
        closeButton = getView().findViewById(R.id.btn_dlg_close);

        unitText.setText(unit);
        infoText.setText(infoMessage);
        // onClick recognises this key by its "취소" text, so the label must contain that word for
        // cancel to work.
        if (cancelable) {
            btn00.setText("취소");
            btn00.setBackgroundColor(Color.WHITE);
        }

        // A null okButtonText keeps the layout's own label.
        if (okButtonText != null) {
            btnOk.setText(okButtonText);
        }

        backButton.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn00.setOnClickListener(this);
        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);
        btn03.setOnClickListener(this);
        btn04.setOnClickListener(this);
        btn05.setOnClickListener(this);
        btn06.setOnClickListener(this);
        btn07.setOnClickListener(this);
        btn08.setOnClickListener(this);
        btn09.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The resizing runs on focus gain because the window and container heights are measured by
        // then.
        return new Dialog(getContext(), this.getTheme()){
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);

                if(hasFocus) {
                    View v = findViewById(R.id.cl_numberinput);

                    TextView number = findViewById(R.id.tv_numberinput_num);
                    TextView unit = findViewById(R.id.tv_numberinput_unit);

                    // Example: a window height of 1200 with a container of 300 gives 400 > 300, so
                    // the container grows to 400 and the digits sit at the bottom. A container of
                    // 500 keeps its height, with the digits centred and an all07 top margin.
                    int height = getWindow().getAttributes().height;
                    int containerHeight = v.getHeight();

                    // The number area takes at least a third of the window height
                    if (height / 3 > containerHeight){
                        ((ConstraintLayout.LayoutParams)number.getLayoutParams()).topMargin = 0;
                        number.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        unit.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                        v.getLayoutParams().height = height / 3;
                    } else {
                        ((ConstraintLayout.LayoutParams) number.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all07);
                        number.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        unit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                        v.getLayoutParams().height = containerHeight;
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_numberinput_back) {
            // Back removes the last digit and the display is rebuilt from inputText.
            valueText.setText(StringUtils.formatWithComma(appendInput(BACK_KEY)));
        } else if (v.getId() == R.id.tv_numberinput_ok) {
            // -1 works as an error marker, because a successful parse of digits alone can never
            // return it.
            int value = -1;
            try {
                // Commas and other non-digits are stripped, so "1,250" parses to 1250. An empty
                // display, or more digits than fit an int, throws and leaves -1.
                value = Integer.parseInt(valueText.getText().toString().replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                // an unparsable input keeps -1 and is rejected below
            }

            if (value == -1) {
                ToastHelper.showCentered(getContext(), "잘못된 값입니다. 다시입력해주세요.");

                valueText.setText(ZERO);
                // The raw input is reset as well as the display, so the next keypress starts from
                // "0".
                inputText = "0";
            } else if (value > maxValue && value != enableValue) {
                ToastHelper.showCentered(getContext(), overMessage);
            } else if (value < minValue) {
                ToastHelper.showCentered(getContext(), underMessage);
            } else {
                notifyValue(value);
            }
        } else if (v.getId() == R.id.btn_dlg_close)
            dismiss();
        else {
            // Only the key TextViews reach this branch, since the ImageView back and close buttons
            // are handled above, so the cast holds.
            String numStr = ((TextView)v).getText().toString();

            if (numStr.contains("취소"))
                dismiss();
            else
                valueText.setText(StringUtils.formatWithComma(appendInput(numStr)));
        }
    }

    @Override
    protected int getDialogWidth() {
        // Padding is the larger of all30 and twice getStatusBarHeight. It is subtracted twice, then all28 and
        // two detail_margin_4 are added back.
        int padding = Math.max(getResources().getDimensionPixelSize(R.dimen.all30), StringUtils.getStatusBarHeight(getContext()) * 2);

        // Example: a screen width of 1080, padding 60, all28 56 and detail_margin_4 8 give 1080 −
        // 60 + 56 + 16 − 60 = 1032.
        return StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager()) - padding
                + getResources().getDimensionPixelSize(R.dimen.all28)
                + getResources().getDimensionPixelSize(R.dimen.detail_margin_4) * 2
                - padding;
    }

    @Override
    protected int getDialogHeight() {
        // The height comes from the screen width, not the height: a 1080 width with padding 60
        // gives (1080 − 60) × 0.75 = 765.
        int padding = Math.max(getResources().getDimensionPixelSize(R.dimen.all30), StringUtils.getStatusBarHeight(getContext()) * 2);

        return (int) ((StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager()) - padding) * 0.75f);
    }

    /**
     * appendInput updates and returns inputText. Back trims one character, 0 and 00 are ignored
     * while the input is exactly "0", and any other key appends its text.
     */
    private String appendInput(String numStr) {
        if (numStr.equals(BACK_KEY)) {
            // A single digit such as "5" becomes an empty string, not "0", because only "0" and ""
            // are protected from trimming.
            if (!inputText.equals(ZERO) && !inputText.isEmpty()) {
                inputText = inputText.substring(0, inputText.length() - 1);
            }
        } else if ((numStr.equals(ZERO) || numStr.equals(DOUBLE_ZERO)) && inputText.equals(ZERO)) {
            // leading zeros are ignored
        } else {
            inputText += numStr;
        }

        return inputText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are assumed present; Builder always sets them, and they are restored with the fragment.
        Bundle args = getArguments();
        // A missing key falls back to 0, null or false, as Bundle's getters do.
        maxValue = args.getInt(KEY_MAX_VALUE);
        minValue = args.getInt(KEY_MIN_VALUE);
        enableValue = args.getInt(KEY_ENABLE_VALUE);
        infoMessage = args.getString(KEY_INFO_MESSAGE);
        unit = args.getString(KEY_UNIT);
        overMessage = args.getString(KEY_OVER_MESSAGE);
        underMessage = args.getString(KEY_UNDER_MESSAGE);
        cancelable = args.getBoolean(KEY_IS_CANCEL);
        dismissable = args.getBoolean(KEY_IS_DISMISS);
        okButtonText = args.getString(KEY_OK_BUTTON_TEXT);
    }
}
