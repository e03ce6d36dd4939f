package app.core.monkeysphone;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

/**
 * The calculator that CalculatorSerivce floats over other screens. It works like a pocket
 * calculator: an operator applies the pending one to the running value, "=" shows the result, C
 * clears everything and ⌫ drops the last typed character. A division by zero shows a notice and
 * clears. The header's close button (btn_dlg_close) is handled by the service.
 */
public class CalculatorView extends LinearLayout implements View.OnClickListener {

    static final String DIVIDE_BY_ZERO = "0으로 나눌 수 없습니다";

    private static final String[][] KEYS = {
            {"C", "⌫", "÷"},
            {"7", "8", "9", "×"},
            {"4", "5", "6", "−"},
            {"1", "2", "3", "+"},
            {"00", "0", ".", "="}
    };

    private final TextView expressionView;
    private final TextView displayView;

    private BigDecimal value;                               // running value, null before the first operator
    private String operator;                                // pending operator, null when none
    private final StringBuilder entry = new StringBuilder(); // number being typed
    private boolean resultShown;                            // the display holds a result of "="

    public CalculatorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bind_white, null));
        inflate(context, R.layout.view_calculator, this);

        expressionView = findViewById(R.id.tv_calculator_expression);
        displayView = findViewById(R.id.tv_calculator_display);

        LinearLayout keypad = findViewById(R.id.ll_calculator_keypad);
        for (String[] row : KEYS) {
            LinearLayout rowView = new LinearLayout(context);
            keypad.addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(16);
                keyView.setBackgroundResource(R.drawable.sbg_button_white);
                keyView.setOnClickListener(this);
                rowView.addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, key.equals("C") ? 2 : 1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        String key = ((TextView) v).getText().toString();

        if (key.equals("C")) {
            clear();
        } else if (key.equals("⌫")) {
            if (entry.length() > 0) entry.setLength(entry.length() - 1);
            show();
        } else if (key.equals("=")) {
            if (operator != null && entry.length() > 0 && apply()) {
                operator = null;
                resultShown = true;
                show();
            }
        } else if ("÷×−+".contains(key)) {
            if (entry.length() > 0 && !apply()) return;
            if (value != null) {
                operator = key;
                resultShown = false;
                show();
            }
        } else {
            typeKey(key);
        }
    }

    /**
     * Digits and the decimal point. Typing after a result starts a new calculation; a leading
     * zero is replaced and an entry holds at most 15 characters.
     */
    private void typeKey(String key) {
        if (resultShown) {
            value = null;
            resultShown = false;
        }
        if (key.equals(".")) {
            if (entry.indexOf(".") >= 0) return;
            if (entry.length() == 0) entry.append('0');
        } else if (entry.toString().equals("0")) {
            entry.setLength(0);
            if (key.equals("00")) key = "0";
        } else if (entry.length() == 0 && key.equals("00")) {
            key = "0";
        }
        if (entry.length() + key.length() <= 15) entry.append(key);
        show();
    }

    /**
     * Folds the typed entry into the running value with the pending operator. Returns false after
     * a division by zero, which shows its notice and clears.
     */
    private boolean apply() {
        BigDecimal operand = new BigDecimal(entry.toString());
        entry.setLength(0);

        if (value == null || operator == null) {
            value = operand;
        } else if (operator.equals("+")) {
            value = value.add(operand);
        } else if (operator.equals("−")) {
            value = value.subtract(operand);
        } else if (operator.equals("×")) {
            value = value.multiply(operand);
        } else if (operand.signum() == 0) {
            clear();
            displayView.setText(DIVIDE_BY_ZERO);
            return false;
        } else {
            value = value.divide(operand, MathContext.DECIMAL64);
        }
        return true;
    }

    private void clear() {
        value = null;
        operator = null;
        entry.setLength(0);
        resultShown = false;
        show();
    }

    private void show() {
        expressionView.setText(operator == null ? "" : format(value) + " " + operator);
        if (entry.length() > 0) {
            displayView.setText(entry);
        } else {
            displayView.setText(value == null ? "0" : format(value));
        }
    }

    /**
     * Thousands separators and at most ten decimals: 1234.5 shows "1,234.5", 10 ÷ 3 shows
     * "3.3333333333".
     */
    private static String format(BigDecimal number) {
        return new DecimalFormat("#,##0.##########").format(number);
    }
}
