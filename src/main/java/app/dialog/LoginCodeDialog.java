/*
 * Shows a random six-digit login code and saves it to the server through a CodeRequest in MODIFY
 * mode, showing the code only after the save succeeds and closing with a toast if it fails. The OK
 * and close buttons share one listener: it reads the stored code back with a VIEW request and
 * simply closes if it still matches. If it no longer matches, the listener stores "-" instead,
 * then closes and reports true to the ResultListener, or shows an error dialog when that save
 * fails. The listener does nothing until a ResultListener is set.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.SecureRandom;

import app.api2.BaseServerClient;
import app.api2.CodeRequest;
import app.api2.ServerResult;
import app.core.monkeysphone.R;
import app.util.BasicDialog;
import app.util.StringUtils;
import app.util.ToastHelper;

public class LoginCodeDialog extends BaseDialogFragment {
    String loginCode;


    /**
     * Sizes the window to the content text's natural width plus padding, held between 30% of the
     * screen width and the full screen width.
     */
    private void applyDialogWidth() {
        TextView text = getView().findViewById(R.id.tv_logincode_content);

        // Measuring with 0, 0 (UNSPECIFIED) gives the text's unconstrained width.
        text.measure(0, 0);
        int selfZoomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.all10) * 2 * 2;
        int w = text.getMeasuredWidth() + selfZoomPadding;
        int maxWidth = StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager());
        // On a 1080-wide screen with text 200 wide and all10 at 30, w is 200 + 120 = 320, which is
        // raised to the 324 minimum.
        int finalWidth = (int) Math.max(Math.min(w, maxWidth), maxWidth * 0.3f);

        getDialog().getWindow().getAttributes().width = finalWidth;
    }

    /**
     * Builds a dialog with no arguments; the result listener is set afterwards with
     * setResultListener.
     */
    public static class LoginCodeBuilder {
        public LoginCodeBuilder() {

        }

        public LoginCodeDialog build() {
            return new LoginCodeDialog();
        }
    }

    public LoginCodeDialog() {};

    /**
     * Receives true after a mismatched code has been replaced by "-" on the server; it is not
     * called when the code still matches.
     */
    public interface ResultListener {
        void onResult(boolean modified);
    }

    private int generateLoginCode() {
        // nextInt gives 0 to 899999, so the result ranges from 100000 to 999999.
        return new SecureRandom().nextInt(900000) + 100000;
    }

    ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_logincode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A tap outside the dialog does not close it, so the dialog only ends through the buttons,
        // back, or a failed save.
        getDialog().setCanceledOnTouchOutside(false);

        applyDialogWidth();

        // A new code is made and saved each time the view is created.
        loginCode = "" + generateLoginCode();
        saveLoginCode("" + loginCode, new Runnable() {
            @Override
            public void run() {
                // The screen turned before the answer came: this dialog is gone, and the one the
                // framework recreated saves and shows a code of its own.
                if (getView() == null) return;
                ((TextView) getView().findViewById(R.id.tv_logincode_code)).setText("" + loginCode);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (getView() == null) return;   // gone as the screen turned, as above
                ToastHelper.showCentered(getContext(), "인증 코드를 받아올 수 없습니다.");
                dismiss();
            }
        });

        // OK and close run the same check, so closing also reconciles the code stored on the
        // server.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //하나라도 지정되지 않았으면 실패
                if (StringUtils.isEmpty(loginCode) || resultListener == null) {
                    return;
                }

                //서버에 저장된 코드가 다르면 저장
                new CodeRequest(getContext(), CodeRequest.CodeMode.VIEW) {
                    @Override
                    public void onResult(int statusCode, ServerResult result) {
                        final String status = result.getStatus();

                        // Status "Y" alone is not enough: the message must equal this dialog's
                        // code.
                        if (status.equals("Y") && loginCode.equals(result.getMessage())) {
                            //일치하면 성공
                            dismiss();
                        } else {
                            //일치하지 않으면 서버에 "-"를 저장하고 완료처리
                            saveLoginCodeStatic(LoginCodeDialog.this, "-",
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            //성공하면 완료
                                            dismiss();
                                            // The listener is called after dismiss; the click
                                            // handler has already checked that it is set.
                                            resultListener.onResult(true);
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            //실패하면 오류 메세지
                                            new BasicDialog(getContext())
                                                    .setContent("변경 사항을 저장할 수 없습니다.")
                                                    .setOkButton(null)
                                                    .show();
                                        }
                                    });
                        }
                    }
                }.setBusy(true, true);
            }
        };

        getView().findViewById(R.id.btn_dlg_ok).setOnClickListener(clickListener);
        getView().findViewById(R.id.btn_dlg_close).setOnClickListener(clickListener);
    }

    static void saveLoginCodeStatic(LoginCodeDialog dlg, String loginCode, Runnable onSucc, Runnable onFail) {
        dlg.saveLoginCode(loginCode, onSucc, onFail);
    }

    /**
     * Success means result status "Y", whatever the HTTP status code; either runnable may be null.
     */
    private void saveLoginCode(String loginCode, Runnable onSucc, Runnable onFail) {
        BaseServerClient request = new CodeRequest(getContext(), CodeRequest.CodeMode.MODIFY) {
            @Override
            public void onResult(int statusCode, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    //성공하면 완료
                    if (onSucc != null) onSucc.run();
                } else {
                    if (onFail != null) onFail.run();
                }
            }
        };
        request.setParameter("m_logincode", ""+loginCode);
        request.setBusy(true, true);
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        // The height is derived from the screen width, at 80% of it.
        return (int) (StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager()) * 0.8f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
