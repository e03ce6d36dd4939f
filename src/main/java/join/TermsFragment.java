/*
 * Join step for agreeing to terms: it inflates the terms layout, asks the server for both terms
 * texts and fills them in when the reply status is "Y", and holds the user on this step until each
 * visible checkbox is ticked. setNormalTermsFirst must be called before onCreateView, because the
 * flag is read only there to show or hide both checkboxes; when it is false both boxes are GONE
 * and validateInput passes at once.
 */
package join;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.api2.AiTermsClient;
import app.api2.ServerResult;
import app.core.monkeysphone.R;
import app.util.ToastHelper;

/**
 * Join step that shows two terms texts and requires both checkboxes, where shown, before continuing.
 */
public class TermsFragment extends JoinStepFragment {
	Activity activity;
	TextView termsText;
	TextView personalTermsText;
	CheckBox normalTermsBox;
	CheckBox personalTermsBox;
	/**
	 * Read only in onCreateView, where it sets the visibility of both checkboxes.
	 */
	boolean normalTermsFirst = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frg_join01_term, container, false);
		this.activity = getActivity();
		termsText = root.findViewById(R.id.tv_join_term_terms);
		personalTermsText = root.findViewById(R.id.tv_join_term_personal);
		normalTermsBox = root.findViewById(R.id.cb_join_term_normal);
		personalTermsBox = root.findViewById(R.id.cb_join_term_personal);
		normalTermsBox.setVisibility(normalTermsFirst ? View.VISIBLE : View.GONE);
		personalTermsBox.setVisibility(normalTermsFirst ? View.VISIBLE : View.GONE);

		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Copies the checked state into the view's selected state; one listener serves
				// both boxes.
				buttonView.setSelected(isChecked);
			}
		};
		normalTermsBox.setOnCheckedChangeListener(listener);
		personalTermsBox.setOnCheckedChangeListener(listener);
		markNeedLabel(normalTermsBox);
		markNeedLabel(personalTermsBox);
		// The reply arrives in onResult: item 0 fills the terms text and item 1 the personal terms
		// text, and on any other status both texts stay as laid out.
		new AiTermsClient(activity) {
			@Override
			public void onResult(int actionCode, ServerResult result) {
				if (result.getStatus().equals("Y")) {
					termsText.setText(result.getItems().get(0).toString());
					personalTermsText.setText(result.getItems().get(1).toString());
				}
			}
		}.setBusy(true, true);

		return root;
	}
	
	// Colors the "(필수)" part of the checkbox label.
	private void markNeedLabel(CheckBox box) {
		String text = box.getText().toString();
		if (text.contains("(필수)")) {
			SpannableStringBuilder sb = new SpannableStringBuilder(box.getText().toString());
			// The span runs from the first '(' to one past the last ')'; for "동의 (필수)" it colors
			// characters 3 through 6.
			sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), text.indexOf("("), text.lastIndexOf(")")+1, 0);
			box.setText(sb);
		}
	}
	
	@Override
	public boolean validateInput() {
		// A box that is GONE counts as agreed, so hidden terms never hold the user on this step.
		if (normalTermsBox.getVisibility() == View.VISIBLE && !normalTermsBox.isChecked()) {
			ToastHelper.showCentered(activity, "예시서비스는 만 14세 이상만 이용 가능합니다");
			return false;
		}
		if (personalTermsBox.getVisibility() == View.VISIBLE && !personalTermsBox.isChecked()) {
			ToastHelper.showCentered(activity, "약관에 동의해주세요");
			return false;
		}
		return true;
	}

	public void setNormalTermsFirst(boolean normalTermsFirst) {
		this.normalTermsFirst = normalTermsFirst;
	}
}
