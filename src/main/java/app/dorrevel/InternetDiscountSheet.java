/*
 * Shows a dialog that cannot be cancelled and offers two benefits for a combined family plan: an
 * internet discount on the left button and a home-phone benefit on the right. The opener must call
 * setListener before a button is tapped. A tap on either button reports the choice as a boolean
 * through that listener and then closes the sheet. The view binding exists only between
 * onCreateView and onDestroyView, and onViewCreated applies all text and layout changes.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.dialog.BaseDialogFragment;
import app.ui.binding.SheetBinding;
import app.util.StringUtils;

import app.core.monkeysphone.R;

public class InternetDiscountSheet extends BaseDialogFragment {
    @Override
    protected int getDialogHeight() {
        // Integer division runs first, so a 2000-pixel screen gives 2000 / 3 = 666, then 666 * 2 =
        // 1332 pixels, slightly under a true two-thirds.
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) / 3 * 2;
    }

    public interface OnSelectListener {
        void onSelected(boolean selected);
    }

    /**
     * Must be set before a button is tapped, because onOptionClicked calls it directly. onCreate
     * closes a restored sheet that has no listener.
     */
    OnSelectListener listener;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    SheetBinding binding;

    /**
     * Both buttons share this handler. The left button reports true and any other view reports
     * false. The sheet closes right after the callback returns.
     */
    private void onOptionClicked(View view) {
        listener.onSelected(view == binding.leftButton);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework after rotation or process restore: the opener's listener is
        // gone, so the sheet closes instead of offering buttons that would have nothing to call.
        if (savedInstanceState != null && listener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        binding = SheetBinding.inflate(inflater, group, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // binding is nulled before super.onDestroyView(), so nothing may touch binding after this point.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back presses and outside taps are ignored, so one of the two buttons is the only way
        // out.
        setCancelable(false);

        binding.titleText.setText("온가족 무료");
        binding.noticeText.setText("※ 온가족 무료 4인 이상 결합 시 2번째 인터넷 1만원 할인 또는 전화 250 무료 혜택 중 선택 가능합니다.");

        binding.internetBasisText.setText("100M 인터넷 기준");
        binding.phoneBasisText.setText("무료 250 요금제 기준");
        StringUtils.setHighlightText(binding.internetBenefitText, "인터넷 {11,000원} 할인",
                ResourcesCompat.getColor(getResources(), R.color.pink, null));
        StringUtils.setHighlightText(binding.phoneBenefitText, "집 전화 250분 {무료}",
                ResourcesCompat.getColor(getResources(), R.color.pink, null));

        binding.optionalText.setVisibility(View.GONE);
        binding.optionalView.setVisibility(View.GONE);

        binding.leftButton.setBackgroundResource(R.drawable.bg_round_left);
        binding.rightButton.setBackgroundResource(R.drawable.bg_rount_right);

        ((ConstraintLayout.LayoutParams)binding.rightButton.getLayoutParams())
                .horizontalBias = 0;
        ((ConstraintLayout.LayoutParams)binding.leftButton.getLayoutParams())
                .topMargin = getResources().getDimensionPixelSize(R.dimen.detail_margin_5);

        View.OnClickListener onClickListener = v -> onOptionClicked(v);
        binding.leftButton.setOnClickListener(onClickListener);
        binding.rightButton.setOnClickListener(onClickListener);
    }
}
