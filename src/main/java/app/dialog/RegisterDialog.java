/*
 * Collects an ID and password, checks that both are non-blank, and sends them with the stored
 * member index through RegisterRequest. On success RegisterRequest calls SubmitListener.onSubmit
 * and dismisses the dialog. The dialog is not cancelable, so leaving goes through a confirmation
 * dialog whose text and cancel callback can be supplied by showMessage. A guide button fetches
 * help content through GuideRequest.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.api2.BaseRequest;
import app.api2.BaseServerClient;
import app.api2.ManagementRequest;

import app.ui.binding.RegisterDialogBinding;

import app.util.BasicDialog;
import app.util.CancelCallback;
import app.util.PrefStore;
import app.util.ToastHelper;

public class RegisterDialog extends BaseDialogFragment{

    RegisterDialogBinding binding;

    SubmitListener listener;

    /**
     * Custom confirmation text; null selects the built-in question in showCancelConfirm.
     */
    String message = null;

    public interface SubmitListener {
        void onSubmit(String id);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.etId, 0);        // 키보드 먼저 활성화
    }

    /**
     * The blank checks use trimmed text, but the untrimmed values are sent. The ID is also handed
     * to RegisterRequest, so the listener receives exactly what was submitted.
     */
    private void submitRegister(View v) {

        String id = binding.etId.getText().toString();
        String pw = binding.etPassword.getText().toString();

        if(id.trim().length() == 0){
            ToastHelper.showCentered(getContext(), "출력 ID를 입력해주세요.");
        } else if(pw.trim().length() == 0) {
            ToastHelper.showCentered(getContext(), "비밀번호를 입력해주세요.");
        } else {
            BaseServerClient client = new RegisterRequest(RegisterDialog.this, getContext(), ManagementRequest.ManagementAction.REGISTER, id);
            client.setParameter("mIdx", PrefStore.getMemberIdx(getContext()));
            client.setParameter("mngID", id);
            client.setParameter("mngPW", pw);
            client.setBusy(true, true);
        }
    }

    /**
     * Closes first, then notifies the cancel callback set through showMessage, if there is one.
     */
    private void cancelRegister(View v) {
        dismiss();
        if(cancelListener != null)
            cancelListener.onCancel(requireDialog());
    }

    private void showCancelConfirm(View v) {
        BasicDialog dlg = new BasicDialog(getContext());
        dlg.setContent(message == null? "출력 계정 등록을 취소하시겠습니까?" : message);
        // Only the OK button leads on to cancelRegister.
        dlg.setOkButton(v1 -> cancelRegister(v1));
        dlg.setCancelButton(null);
        dlg.show();
    }

    private void showGuide(View v) {
        // GUIDE_DANMAL_ONLY mode with VI_type EXPLANATION selects the guide content, and
        // GuideRequest displays the result.
        BaseServerClient client = new GuideRequest(this, getContext(), BaseRequest.Mode.GUIDE_DANMAL_ONLY);
        client.setParameter("VI_type", "EXPLANATION");
        client.setBusy(true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RegisterDialogBinding.inflate(inflater);

        return binding.getRoot();
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Both values are read only when the user confirms cancelling, so this can be called any time
     * before that happens.
     */
    public void showMessage(String message, CancelCallback cancelListener) {
        super.setCancelListener(cancelListener);
        this.message = message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back presses and outside touches do not close the dialog, which keeps leaving behind the
        // confirmation step.
        setCancelable(false);

        binding.etId.requestFocus();
        // Focus is requested now, while the keyboard request is posted to run 300 ms later on the
        // field's message queue rather than during view creation.
        binding.etId.postDelayed(() -> showKeyboard(), 300);

        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    binding.etPassword.requestFocus();
                } else if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // DONE on either field submits through the confirm button's own click handler,
                    // so the same validation runs.
                    binding.btnConfirm.performClick();
                }

                // Returning true for every action consumes it, including actions other than NEXT
                // and DONE.
                return true;
            }
        };

        binding.etId.setOnEditorActionListener(listener);
        binding.etPassword.setOnEditorActionListener(listener);

        binding.btnConfirm.setOnClickListener(v -> submitRegister(v));

        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.btnCancel.setOnClickListener(v -> showCancelConfirm(v));

        binding.btnGuide.setOnClickListener(v -> showGuide(v));
    }

    /**
     * WRAP_CONTENT for both base-class sizing hooks lets the dialog take the size of its form.
     */
    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
