/*
 * Final signup step: shows a welcome message that begins with the name held by the host
 * JoinActivity, tinted in the main color, and a start button that ends the flow through
 * finishWithResult. Its validateInput has nothing to check and always passes.
 */
package join;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.screen.join.JoinActivity;

public class JoinCompleteFragment extends JoinStepFragment {
    JoinActivity activity;
    TextView messageText;
    View startButton;

    private void onStartClick(View v) {
        activity.finishWithResult();
    }

    @Override // Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_join06_complete, container, false);

        // The host must be a JoinActivity, or this cast throws ClassCastException, which also
        // breaks the start button and the name lookup.
        activity = (JoinActivity) getActivity();

        messageText = v.findViewById(R.id.tv_join_complete_message);
        startButton = v.findViewById(R.id.btn_join_complete_start);

        SpannableString sp = new SpannableString(activity.getName());
        // The span runs from index 0 to the name's length, so every character of the name is
        // tinted and the rest of the message keeps the default color.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_main)), 0, sp.length(), 0);
        // 색상 스팬이 유지되도록 문자열 변환 없이 이어 붙임
        messageText.setText(TextUtils.concat(sp, "님, 예시서비스에 오신 것을 환영합니다!\n아래 버튼을 눌러 지금 바로 시작해 보세요!"));
        startButton.setOnClickListener(view -> onStartClick(view));

        return v;
    }

    @Override // JoinStepFragment
    public boolean validateInput() {
        return true;
    }
}
