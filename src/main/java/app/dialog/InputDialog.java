/*
 * Shows a dialog with one text field per SelectableOption and returns the entered strings to a
 * PermissionResultCallback. Builder writes every setting into an arguments Bundle, and
 * onViewCreated reads it back: it creates the fields, sets the texts and wires one debounced
 * listener to both buttons and the optional links. onStart runs after that and can focus the first
 * field. On OK the keyboard is hidden, and 200 ms later the fields are checked and their texts
 * passed to the callback; the dialog does not dismiss itself on that path. setCallback must be
 * called before OK is pressed, or OK does nothing.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.plan2.SelectableOption;

import app.util.DebouncedClickListener;
import app.util.PermissionResultCallback;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;

public class InputDialog extends BaseDialogFragment {

    private LinearLayout container;
    private TextView contentView;
    private TextView linkView;
    private TextView link2View;
    private TextView okButton;
    private TextView cancelButton;
    private int maxHeight = Integer.MAX_VALUE;
    private Runnable cancelAction;
    /**
     * Receives the dialog itself and the field texts in field order; while null, OK only hides the
     * keyboard.
     */
    private PermissionResultCallback callback;
    private TextView warningView;
    private TextView titleView;
    private TextView warningSmallView;

    private int getDimen(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Scans only the direct children of container, in child order, so the callback's strings
     * follow the order of the data list.
     */
    private EditText[] findEditTexts() {
        ArrayList<EditText> list = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof EditText) list.add((EditText) container.getChildAt(i));
        }
        return list.toArray(new EditText[list.size()]);
    }

    /**
     * Must run before the view is added: the top margin depends on the current child count, so
     * only the first field gets no top margin. The tag holds whether the field is optional (the
     * option's selected flag) as a Boolean, which the OK handler unboxes to find required fields.
     * The flag given to the option's constructor makes the field single-line.
     */
    private EditText createEditText(SelectableOption data) {
        EditText editText = new EditText(getContext());
        // The same input-type value also picks the extra filter and the password masking below.
        editText.setInputType(data.getPosition());
        editText.setText(data.getTitle());
        editText.setTag(data.isSelected());
        editText.setHint(data.getSubtitle());
        editText.setBackgroundResource(R.drawable.bg_text_round);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.text12));
        editText.setTextColor(0xff333333);
        editText.setHintTextColor(0xffaaaaaa);
        editText.setGravity(Gravity.CENTER);
        editText.setSingleLine(data.isRequired());
        editText.setMinHeight(getDimen(R.dimen.all30));
        editText.setMaxHeight(getDimen(R.dimen.all70));
        // Puts the cursor after any prefilled text.
        editText.setSelection(editText.getText().length());
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        //InputFilter and InputType set
        ArrayList<InputFilter> filters = new ArrayList<>();
        filters.add(new InputFilter.LengthFilter(data.getMaxCount()));
        // Only the exact signed-decimal number type gets the digits filter; any other type keeps
        // just the length limit.
        if(data.getPosition() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)) filters.add(createDigitsFilter());
        else if(data.getPosition() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setTransformationMethod (PasswordTransformationMethod.getInstance());
        }
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
        editText.setPadding(getDimen(R.dimen.all15), 0, getDimen(R.dimen.all10), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (container.getChildCount() > 0) lp.topMargin = getDimen(R.dimen.all05);
        editText.setLayoutParams(lp);

        if(data.isDisabled()) {
            // For these fields the IME Done key presses OK; returning false leaves the default
            // editor-action handling in place.
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    okButton.performClick();
                    return false;
                }
            });
        }


        return editText;
    }

    private InputFilter createDigitsFilter() {
        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk is kept whole or dropped whole: typing "5" or pasting "12"
                // passes, while "-", "." or "1.5" becomes "". Deletions pass an empty source, and
                // replacing it with "" changes nothing.
                if (Pattern.matches("^[0-9]+$", source))
                    return source;
                else
                    return "";
            }
        };
    }

    private void hideSoftInput() {
        Context context = getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getDialog().getWindow().getDecorView();
        // A fresh View has no window token; it only keeps the call below from getting a null view.
        view = view == null ? new View(context) : view;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void openLink(final Bundle bundle, final String url, View view) {
        // Type 0, the builder default, opens the image viewer; every other value hands url to an
        // ACTION_VIEW intent.
        int targetAction = bundle.getInt("_P_LINK_TYPE", 0);
        if(targetAction == 0) {
            // The title comes from the link text, and the current time is added as a query so each
            // open requests a different URL.
            ImageDialogFragment img = new ImageDialogFragment.PhotoZoomBuilder(linkView.getText().toString(), bundle.getString("_P_LINK_URL") + "?" + System.currentTimeMillis()).build();
            img.show(getChildFragmentManager(), "DlgInputLink");
        }
        else {
            Intent marketAppIntent = new Intent(Intent.ACTION_VIEW);
            marketAppIntent.setData(Uri.parse(url));
            startActivity(marketAppIntent);
        }
    }

    private void sendEmail(final Bundle bundle, View view) {
        // Only type 2, the builder default, shows the StoreAuthFragment with the stored email; any
        // other type makes the click do nothing.
        int targetAction = bundle.getInt("_P_LINK2_TYPE", 2);
        if(targetAction == 2) {
            StoreAuthFragment emailCheckDialogFragment = new StoreAuthFragment(bundle.getString("_P_EMAIL"));
            emailCheckDialogFragment.show(getChildFragmentManager(), InputDialog.class.getSimpleName());
        }
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void focusEditText(final EditText editText) {
        editText.requestFocus();
        // The 300 ms delay gives the focus request time to take effect before the keyboard is
        // asked for.
        editText.postDelayed(() -> showKeyboard(editText), 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_inputform, container, false);
    }

    public void setCancelAction(Runnable run){
        cancelAction = run;
    }

    public void setCallback(PermissionResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        EditText[] editTextList = findEditTexts();
        Bundle bundle = getArguments();
        boolean bShowKeyboard = bundle.getBoolean("_P_SHOW_KEYBOARD");

        // The fields exist by now because onViewCreated runs before onStart.
        if(bShowKeyboard && editTextList.length > 0) focusEditText(findEditTexts()[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = getView().findViewById(R.id.layout);
        titleView = getView().findViewById(R.id.tv_dlg_title);
        contentView = getView().findViewById(R.id.tv_dlg_content);
        warningView = getView().findViewById(R.id.tv_dlg_warning);
        warningSmallView = getView().findViewById(R.id.tv_dlg_warning_small);
        linkView = getView().findViewById(R.id.tv_dlg_link);
        link2View = getView().findViewById(R.id.tv_dlg_link2);
        okButton = getView().findViewById(R.id.btn_dlg_ok);
        cancelButton = getView().findViewById(R.id.btn_dlg_cancel);

        Bundle bundle = getArguments();

        titleView.setText(bundle.getString("_P_TITLE"));
        contentView.setText(bundle.getString("_P_HINT"));
        warningView.setText(bundle.getString("_P_MAIN_WARNING"));
        warningSmallView.setText(bundle.getString("_P_SUB_WARNING"));
        okButton.setText(bundle.getString("_P_OK_TEXT"));
        cancelButton.setText(bundle.getString("_P_CANCEL_TEXT"));

        // Each option becomes one field, in array order, via createEditText.
        Parcelable[] dataList = StringUtils.getParcelableArray(bundle, "_P_DATA_LIST", SelectableOption.class);
        for(Parcelable data : dataList) {
            container.addView(createEditText((SelectableOption) data));
        }

        DebouncedClickListener dcListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(v.getId() == R.id.btn_dlg_ok) {
                    hideSoftInput();
                    // The OK work runs 200 ms after the keyboard is hidden.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(callback == null) return;
                            ArrayList<String> list = new ArrayList<>();
                            EditText[] etList = findEditTexts();
                            for(int i=0; i<etList.length; i++) {
                                EditText et = etList[i];
                                // Required fields (tag false) must not be left empty
                                if(StringUtils.isEmpty(et.getText().toString()) && ((boolean)et.getTag()) == false) {
                                    // The toast shows the field's hint, or a fixed message when
                                    // the hint is empty. The return leaves the dialog open and
                                    // skips the callback.
                                    ToastHelper.showCentered(InputDialog.this.getContext(), StringUtils.isEmpty(et.getHint().toString()) ? "내용을 입력해주세요" : et.getHint().toString());
                                    return;
                                }
                                list.add(et.getText().toString());
                            }
                            // The callback gets all texts at once; closing the dialog is up to the
                            // callback.
                            callback.onPermissionsResult(InputDialog.this, list.toArray(new String[list.size()]));
                        }
                    }, 200);
                }
                else {
                    // Every click other than OK is treated as cancel. cancelAction runs before
                    // dismiss().
                    if(cancelAction != null)  cancelAction.run();
                    InputDialog.this.dismiss();
                }
            }
        };

        okButton.setOnClickListener(dcListener);
        cancelButton.setOnClickListener(dcListener);

        final String linkText = bundle.getString("_P_LINK_TEXT");
        final String linkUrl = bundle.getString("_P_LINK_URL");
        // Both strings must be non-empty; the builder defaults them to "" so this check does not
        // hit null unless setLink passes null.
        if(linkText.length() != 0 && linkUrl.length() != 0) {
            linkView.setVisibility(View.VISIBLE);
            linkView.setOnClickListener(v -> {
                openLink(bundle, linkUrl, v);
            });
            linkView.setText(linkText);
        } else {
            linkView.setVisibility(View.GONE);
        }

        final String linkText2 = bundle.getString("_P_LINK2_TEXT");
        // Unlike the first link, this text is checked for null before its length.
        if(linkText2 != null && linkText2.length() != 0) {
            link2View.setVisibility(View.VISIBLE);
            link2View.setOnClickListener(v -> {
                sendEmail(bundle, v);
            });
            link2View.setText(linkText2);
        } else {
            link2View.setVisibility(View.GONE);
        }

        // The hint and warnings the builder never set are null in the bundle and show as empty
        // text, so their views are hidden here.
        warningView.setVisibility(warningView.getText().length() == 0 ? View.GONE : View.VISIBLE);
        contentView.setVisibility(contentView.getText().length() == 0 ? View.GONE : View.VISIBLE);
        warningSmallView.setVisibility(warningSmallView.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    // Two thirds of the screen height
    @Override
    protected int getDialogHeight() {
        // Integer division comes first: a height of 2400 gives 1600, and 1000 gives 333 * 2 = 666.
        return StringUtils.getScreenHeight(getDialog().getWindow().getWindowManager()) / 3 * 2;
    }

    public InputDialog() {
    }

    /**
     * Holds the settings until build() copies them into the Bundle, so setters called after
     * build() do not change a dialog already built. Setters return void, so calls cannot be
     * chained.
     */
    public static class Builder {
        private String title;
        private String hint;
        private String mainWarning;
        private String subWarning;
        private String linkText;
        private String linkUrl;
        private int linkType;
        private String okText;
        private String cancelText;
        private boolean cancelable;
        private SelectableOption[] dataList;
        private boolean showKeyboard;
        private String link2Text;
        private int link2Type;
        private String email;

        /**
         * The options array is stored as given. The defaults are link type 0, link2 type 2, empty
         * link texts, cancelable true, and fixed OK and cancel labels.
         */
        public Builder(final String title, final SelectableOption ... data) {
            this.title = title;
            this.linkType = 0;
            this.linkText = "";
            this.linkUrl = "";
            this.link2Text = "";
            this.link2Type = 2;
            this.okText = "확인";
            this.cancelText = "취소";
            this.cancelable = true;
            this.dataList = data;
        }

        public InputDialog build() {
            Bundle bundle = new Bundle();
            bundle.putString("_P_TITLE", title);
            bundle.putString("_P_HINT", hint);
            bundle.putString("_P_MAIN_WARNING", mainWarning);
            bundle.putString("_P_SUB_WARNING", subWarning);
            bundle.putString("_P_LINK_TEXT", linkText);
            bundle.putString("_P_LINK_URL", linkUrl);
            bundle.putInt("_P_LINK_TYPE", linkType);
            bundle.putString("_P_OK_TEXT", okText);
            bundle.putString("_P_CANCEL_TEXT", cancelText);
            bundle.putBoolean("_P_SHOW_KEYBOARD", showKeyboard);

            // The options are read back in onViewCreated as SelectableOption parcelables.
            bundle.putParcelableArray("_P_DATA_LIST", dataList);

            bundle.putString("_P_LINK2_TEXT", link2Text);
            bundle.putInt("_P_LINK2_TYPE", link2Type);
            bundle.putString("_P_EMAIL", email);

            InputDialog dialog = new InputDialog();
            dialog.setArguments(bundle);
            // Applied to the DialogFragment, so it decides whether the dialog can be dismissed
            // other than through its buttons.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public void setCancelText(final String cancelText) {
            this.cancelText = cancelText;
        }

        public void setHint(final String hint) {
            this.hint = hint;
        }


        /**
         * linkType 0 shows linkUrl in the image viewer; any other value opens it with ACTION_VIEW.
         */
        public void setLink(final int linkType, final String linkText, final String linkUrl) {
            this.linkType = linkType;
            this.linkText = linkText;
            this.linkUrl = linkUrl;
        }

        public void setMainWarning(final String warning) {
            this.mainWarning = warning;
        }

        public void setCancelable(final boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setOkText(final String okText) {
            this.okText = okText;
        }

        /**
         * Only targetType 2 makes the link show the StoreAuthFragment with this email.
         */
        public void setLink2(final String email, String text, final int targetType) {
            this.email = email;
            this.link2Text = text;
            this.link2Type = targetType;
        }

        /**
         * When true, onStart focuses the first field and opens the keyboard.
         */
        public void setShowKeyboard(final boolean showOrNot) {
            this.showKeyboard = showOrNot;
        }

        public void setSubWarning(final String warning)
        {
            this.subWarning = warning;
        }
    }
}
