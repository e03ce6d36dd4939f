/*
 * Collects one or more coupon or voucher issue numbers in a list of input rows. The user can add
 * and remove rows up to maxCount, which is 1 for SKT and 5 otherwise. Builder packs the carrier,
 * title, hint text and pre-filled numbers into the arguments. onCreate reads them, and
 * onViewCreated builds the rows and the button handlers. OK passes the non-blank entries as a
 * String[] to the listener, cancel passes null, and the close button only dismisses. Every
 * dismissal hides the soft keyboard first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.PermissionResultCallback;
import app.util.ToastHelper;

/**
 * 쿠폰/할인권 발급 번호 입력
 */
public class PointInputDialog extends BaseDialogFragment {
    /**
     * Filled from the arguments in onCreate. content comes from the hint key.
     */
    String title;
    String content;
    /**
     * Picks the hint wording and the value of maxCount.
     */
    private MobileCarrier telecom;
    /**
     * Never null after onCreate, which falls back to an empty list.
     */
    ArrayList values;

    /**
     * Holds the input rows. Each child is one in_pointinput row, and findInputs reads the rows in
     * child order.
     */
    LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_pointinputform, container, false);
    }
    /**
     * position is used only to hide the add button on slot maxCount-1. With maxCount 5, a row
     * built at position 4 gets no add button, so a sixth row can't be added.
     */
    public View createInputRow(int position) {
        View v = View.inflate(getContext(), R.layout.in_pointinput, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // v here is the clicked button, and its parent is the row that holds it.
                if(v.getId() == R.id.btn_pointinput_delete) {
                    // The last remaining row is only cleared, never removed, so the container
                    // always keeps at least one row.
                    if(container.getChildCount() == 1)
                        ((EditText)((ViewGroup)v.getParent()).findViewById(R.id.et_pointinput_number)).setText("");
                    else {
                        // The removed row may be the one showing the add button.
                        container.removeView((View) v.getParent());
                        View lastChild = container.getChildAt(container.getChildCount() - 1);
                        // The add button is shown again on whatever row is now last.
                        lastChild.findViewById(R.id.btn_pointinput_add).setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // The new row is appended last, and the pressed add button is hidden so only
                    // the last row offers one.
                    View inputRow = createInputRow(container.getChildCount());
                    container.addView(inputRow);
                    v.setVisibility(View.GONE);
                }
            }
        };
        v.findViewById(R.id.btn_pointinput_delete).setOnClickListener(clickListener);
        v.findViewById(R.id.btn_pointinput_add).setOnClickListener(clickListener);
        // onViewCreated overrides this again for rows it builds itself.
        v.findViewById(R.id.btn_pointinput_add).setVisibility(position == maxCount - 1 ? View.GONE : View.VISIBLE);

        // SKT rows use the coupon wording, and every other carrier uses the voucher wording.
        String hint = "할인권 발급 번호를 입력해주세요.";
        if(telecom == MobileCarrier.SKT)
            hint = "쿠폰 발급 번호를 입력해주세요.";
        ((EditText)v.findViewById(R.id.et_pointinput_number)).setHint(hint);

        // Each row has a fixed height of all30 and an all03 top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.all30));
        lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all03);
        v.setLayoutParams(lp);

        return v;
    }


    /**
     * Default only. onCreate sets it to 1 or 5 depending on the carrier.
     */
    private int maxCount = 5;

    /**
     * These keys are shared by Builder.create and onCreate.
     */
    static String getTitleKey(){
        return "_P_TITLE";
    }
    static String getHintKey(){
        return "_P_HINT";
    }

    /**
     * May stay null. The OK and cancel handlers check for null before calling it.
     */
    private PermissionResultCallback listener;
    public void setListener(PermissionResultCallback listener){
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window.setSoftInputMode replaces the whole mode, so this value is overwritten by the
        // next line.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The mode that stays in force pans the window when the keyboard opens and keeps the
        // keyboard hidden on entry.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Back and outside touches do not close the dialog, so only the three buttons can.
        requireDialog().setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = requireView().findViewById(R.id.ll_pointinput_container);

        TextView titleView = requireView().findViewById(R.id.tv_dlg_title);
        TextView contentView = requireView().findViewById(R.id.tv_dlg_content);
        titleView.setText(title);
        contentView.setText(content);
        // Checking the text length also hides the view when content was null, because
        // setText(null) leaves empty text.
        contentView.setVisibility(contentView.getText().length() == 0 ? View.GONE : View.VISIBLE);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first for all three buttons.
                hideSoftInput();
                String[] selections = null;
                // The close button skips this block, so it dismisses without calling the listener.
                if(v.getId() == R.id.btn_dlg_ok || v.getId() == R.id.btn_dlg_cancel){
                    if(v.getId() == R.id.btn_dlg_ok){
                        ArrayList datas = new ArrayList();
                        EditText[] ets = findInputs();
                        for(int i=0; i<ets.length; i++){
                            EditText et = ets[i];
                            if(!StringUtils.isEmpty(et.getText().toString()))
                                datas.add(et.getText().toString());
                        }
                        // With every row blank, OK shows a toast and returns without dismissing or
                        // calling the listener.
                        if(datas.isEmpty()) {
                            ToastHelper.showCentered(getContext(), "쿠폰번호를 등록해주세요");
                            return;
                        }
                        // Row order is kept and blanks are skipped. For example, rows "A", "", "B"
                        // give ["A", "B"].
                        selections = (String[]) (datas).toArray(new String[datas.size()]);
                    }
                    // Cancel reaches this point with selections still null.
                    if(listener != null)
                        listener.onPermissionsResult(PointInputDialog.this, selections);
                }
                dismiss();
            }
        };
        requireView().findViewById(R.id.btn_dlg_ok).setOnClickListener(closeListener);
        requireView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(closeListener);
        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(closeListener);
        // At least one row is built even when values is empty. Three values give three pre-filled
        // rows.
        int size = Math.max(1, values.size());
        for(int i=0; i<size; i++){
            RelativeLayout r = (RelativeLayout) createInputRow(i);
            if(i < values.size())
                ((EditText)r.findViewById(R.id.et_pointinput_number)).setText((CharSequence) values.get(i));
            container.addView(r);
            // Only the last row keeps an add button, and only when it isn't in slot maxCount-1.
            r.findViewById(R.id.btn_pointinput_add).setVisibility(i == size-1 && i != maxCount-1 ? View.VISIBLE : View.GONE);
        }
        // Focus goes to the last row's input field.
        View lastChild = container.getChildAt(container.getChildCount() - 1);
        EditText lastTxt = lastChild.findViewById(R.id.et_pointinput_number);
        lastTxt.requestFocus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding dismiss on the Dialog itself hides the keyboard on every dismiss path, not
        // only on button clicks.
        Dialog dialog = new Dialog(getContext(), getTheme()){
            @Override
            public void dismiss() {
                hideSoftInput();
                super.dismiss();
            }
        };
        return dialog;
    }

    @Override
    protected int getDialogWidth() {
        // Keeps the base class width unchanged.
        return super.getDialogWidth();
    }

    @Override
    protected int getDialogHeight() {
        // The integer division happens first. For example, 1920 / 3 * 2 = 1280, while 1000 / 3 * 2
        // = 333 * 2 = 666.
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) / 3 * 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        title = b.getString(getTitleKey());
        content = b.getString(getHintKey());
        // A missing carrier gives null, which is treated as non-SKT, so maxCount becomes 5.
        telecom = StringUtils.getSerializable(b, "telecom", MobileCarrier.class);
        // A missing list is replaced with an empty one, so values is never null when onViewCreated
        // uses it.
        if (b.getStringArrayList("data") != null)
            values = b.getStringArrayList("data");
        else
            values = new ArrayList();
        if(telecom == MobileCarrier.SKT)
            maxCount = 1;
        else
            maxCount = 5;
    }

    /**
     * Returns one EditText per row, in the order the rows sit in the container.
     */
    private EditText[] findInputs(){
        ArrayList contacts = new ArrayList();
        for(int i=0; i<container.getChildCount(); i++){
            contacts.add((EditText)container.getChildAt(i).findViewById(R.id.et_pointinput_number));
        }
        return (EditText[]) (contacts).toArray(new EditText[contacts.size()]);
    }

    /**
     * Hides the keyboard using the window token of the dialog window's decor view, with no flags.
     */
    private void hideSoftInput(){
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = requireDialog().getWindow().getDecorView();
        if(view == null)
            view = new View(getContext());
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public PointInputDialog() {}

    /**
     * hint stays null unless setHint2 is called, and then the content line is hidden.
     */
    public static class Builder {
        String title;
        String hint;
        ArrayList values;
        private MobileCarrier telecom;

        /**
         * values may be null; onCreate substitutes an empty list.
         */
        public Builder(MobileCarrier carrier, String title, ArrayList values){
            this.telecom = carrier;
            this.title = title;
            this.values = values;
        }

        /**
         * The order of these keys must match what onCreate reads back.
         */
        public PointInputDialog create(){
            Bundle args = new Bundle();
            args.putSerializable("telecom", telecom);
            args.putString(getTitleKey(), title);
            args.putString(getHintKey(), hint);
            args.putStringArrayList("data", values);
            PointInputDialog dialog = new PointInputDialog();
            dialog.setArguments(args);
            return dialog;
        }

        /**
         * The value is stored under the hint key and shown as the content line.
         */
        public void setHint2(String hint){
            this.hint = hint;
        }
    }
}
