/*
 * Join step that reads an email address and, when validateInput accepts it, hands it to the
 * hosting JoinActivity; otherwise a centered toast explains the problem and the step reports
 * failure.
 */
package join;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.regex.Pattern;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.screen.join.JoinActivity;

public class MailFragment extends JoinStepFragment{
	JoinActivity activity;
	EditText emailField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frg_join02_mail, container, false);
		// The host must be a JoinActivity, or this cast throws.
		this.activity = (JoinActivity) getActivity();
		this.emailField = root.findViewById(R.id.et_join_mail);
		return root;
	}
	
	private boolean isInvalidEmail(String email)
    {
       String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
       return !Pattern.matches(regex, email);
    }
	
	@Override
	public boolean validateInput() {
		String email = emailField.getText().toString();
    	if (StringUtils.isEmpty(email)) {
    		ToastHelper.showCentered(activity, getResources().getString(R.string.app_name) + "에서 사용하실 이메일을 입력해주세요");
    		return false;
    	}
    	if (isInvalidEmail(email)) {
    		ToastHelper.showCentered(activity, "올바른 형식의 이메일이 아닙니다.");
    		return false;
    	}
    	// The address reaches the activity only after both checks pass.
    	activity.setMail(email);
		return true;
	}
}
