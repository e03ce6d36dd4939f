/*
 * Join step that checks a password against its confirmation, then stores it on the hosting
 * JoinActivity. Each failed check shows a centered toast, moves focus to the field to correct and
 * returns false. The checks run in the order empty, too short, mismatch, so only the first failure
 * is reported.
 */
package join;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.screen.join.JoinActivity;

public class PasswordFragment extends JoinStepFragment{
	JoinActivity activity;
	EditText passwordField;
	EditText passwordConfirmField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = (JoinActivity) getActivity();
		View root = inflater.inflate(R.layout.frg_join03_password, container, false);
		this.passwordField = root.findViewById(R.id.et_join_pass);
		this.passwordConfirmField = root.findViewById(R.id.et_join_pass_confirm);
		return root;
	}
	

	@Override
	public boolean validateInput() {
        String pass = passwordField.getText().toString();
        if (StringUtils.isEmpty(pass)) {
            ToastHelper.showCentered(activity, getResources().getString(R.string.app_name) + "에서 사용하실 비밀번호를 입력해주세요");
            passwordField.requestFocus();
            return false;
        }
        // Counts chars, so "abcd" passes and "abc" fails; there is no upper limit.
        if (pass.length() < 4) {
            ToastHelper.showCentered(activity, "비밀번호는 최소 4자리입니다.");
            passwordField.requestFocus();
            return false;
        }
        
        // Compared exactly, case and spaces included; on a mismatch only the confirmation is
        // cleared, so the first entry is kept.
        if (!pass.equals(passwordConfirmField.getText().toString())) {
            ToastHelper.showCentered(activity, "입력하신 비밀번호와 비밀번호 확인이 일치하지 않습니다.");
            passwordConfirmField.setText("");
            passwordConfirmField.requestFocus();
            return false;
        }
        activity.setPassword(pass);
        return true;
	}
}
