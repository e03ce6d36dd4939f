/*
 * Shows option buttons that describe a carrier combination discount and reports the tapped option
 * to a TvPlusSelectedListener as a pair of integers. The builder stores the carrier and a
 * basic-index flag in the arguments. onViewCreated reads them and fills the binding with TV plus
 * text for SK group carriers or family combination text for KT; each of these installs its own
 * click handler. After reporting, the handler dismisses the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.benefit.MobileCarrier;
import app.ui.binding.SheetBinding;
import app.core.monkeysphone.R;
import app.util.StringUtils;

public class TvPlusDialog extends BaseDialogFragment {

    TvPlusSelectedListener listener;
    private MobileCarrier telecom;
    private boolean isBasicIndex;

    private SheetBinding binding;

    /**
     * For KT, the basic-index flag chooses between two pairs of benefit texts. The extra option is
     * hidden, so only the first and second buttons can reach onTvPlusNewOldClick.
     */
    private void bindFamilyCombinationContent() {
        binding.titleText.setText("프리미엄 가족결합");

        // 설명 메세지
        binding.descriptionText.setText("※ 2022.12.01. 이전 프리미엄 가족결합을 결합한 LTE 65.8 이상 회선의 경우 25% 할인이 유지됩니다.\n" +
                "※ 베이스 회선은 기존 결합자만 회선 유지 가능하며, 기여도 할인으로 제공됩니다.");

        binding.baseDateText.setText("2022.12.01 기준");

        if (isBasicIndex) {
            binding.firstBenefitText.setText("베이스 회선 결합유지");
            binding.secondBenefitText.setText("베이스 회선 결합불가");
            highlightRanges(binding.firstBenefitText, 6, 11);
            highlightRanges(binding.secondBenefitText, 6, 11);
        } else {
            binding.firstBenefitText.setText("이동전화 25% 할인");
            binding.secondBenefitText.setText("이동전화 기여도 할인");
            highlightRanges(binding.firstBenefitText, 4, 9);
            highlightRanges(binding.secondBenefitText, 4, 9);
        }

        binding.extraOptionButton.setVisibility(View.GONE);

        View.OnClickListener onOkClick = this::onTvPlusNewOldClick;
        binding.extraOptionButton.setOnClickListener(onOkClick);
        binding.firstOptionButton.setOnClickListener(onOkClick);
        binding.secondOptionButton.setOnClickListener(onOkClick);
    }

    /**
     * For the SK group, all three buttons are shown and routed to onTvPlusClick.
     */
    private void bindTvPlusContent() {
        binding.titleText.setText("TV플러스");

        // 설명 메세지
        binding.descriptionText.setText("※ 이동전화와 IPTV를 결합하여 총 2,200원을 결합 할인해주는 상품입니다.\n" +
                "※ 온가족 할인 결합 시 TV플러스에 결합한 TV 및 모바일은 가입년수 미산정됩니다.");

        binding.baseDateText.setText("2016.08.05 기준");

        binding.firstBenefitText.setText("이동전화 2,200원 할인");
        binding.secondBenefitText.setText("이동전화 1,100원 할인\nTV 1,100원 할인");

        binding.extraOptionButton.setVisibility(View.VISIBLE);

        highlightRanges(binding.firstBenefitText, 4, 11);
        // Two pairs, one for each line of the two-line text.
        highlightRanges(binding.secondBenefitText, 4, 11, 18, 25);

        View.OnClickListener onOkClick = this::onTvPlusClick;
        binding.extraOptionButton.setOnClickListener(onOkClick);
        binding.firstOptionButton.setOnClickListener(onOkClick);
        binding.secondOptionButton.setOnClickListener(onOkClick);
    }



        /**
         * Reports (-1, -1) for the new button and (1, 1) for the old one; any other id reports
         * nothing but still dismisses. The listener must be set before a tap, as it is called
         * without a null check.
         */
        private void onTvPlusNewOldClick(View v) {
        if (v.getId() == R.id.btn_tvplus_new) {
            listener.onSelected(-1, -1);
        } else if (v.getId() == R.id.btn_tvplus_old) {
            listener.onSelected(1, 1);
        }

        dismiss();
    }

    /**
     * New gives (1000, 1000), old gives (2000, 0), and any other button, here the extra option,
     * gives (-1, -1).
     */
    private void onTvPlusClick(View v) {
        if (v.getId() == R.id.btn_tvplus_new) {
            listener.onSelected(1000, 1000);
        } else if (v.getId() == R.id.btn_tvplus_old) {
            listener.onSelected(2000, 0);
        } else {
            listener.onSelected(-1, -1);
        }

        dismiss();
    }

    /**
     * Reads the values as start and end pairs, with the end exclusive, and colours each span pink:
     * 4, 11, 18, 25 yields [4, 11) and [18, 25). The length/2 bound ignores an odd trailing value.
     * Must run after setText, since it copies the current text.
     */
    private void highlightRanges(TextView textView, int... ranges) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(textView.getText());

        for (int i = 0; i < ranges.length/2; i++) {
            int start = ranges[i * 2];
            int end = ranges[i * 2 + 1];

            spannable.setSpan(
                    new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.pink, null)),
                    start,
                    end,
                    0
            );
        }

        textView.setText(spannable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SheetBinding.inflate(inflater);
        return binding.getRoot();
    }

    public void setListener(TvPlusSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Taps outside and Back do not close the dialog; only an option button does.
        setCancelable(false);

        telecom = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        isBasicIndex = getArguments().getBoolean("_IS_BAISC_INDEX");

        // Any other carrier gets neither method, so no texts or click handlers are set.
        if (MobileCarrier.isSkGroup(telecom)) {
            bindTvPlusContent();
        } else if (telecom == MobileCarrier.KT) {
            bindFamilyCombinationContent();
        }
    }

    @Override
    protected int getDialogHeight() {
        // Takes two thirds of the screen height, dividing first: 1920 gives 640, then 1280, and
        // 1000 gives 333, then 666.
        return (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) / 3) * 2;
    }

    /**
     * Public so the framework can recreate the dialog; callers should use TvPlusDialogBuilder.
     */
    public TvPlusDialog() {}

    public static class TvPlusDialogBuilder {
        MobileCarrier telecom;
        boolean isBasicIndex;

        public TvPlusDialogBuilder(MobileCarrier telecom) {
            this.telecom = telecom;
        }

        public TvPlusDialog build() {
            TvPlusDialog dlg = new TvPlusDialog();
            Bundle b = new Bundle();
            b.putSerializable("telecom", telecom);
            b.putBoolean("_IS_BAISC_INDEX", isBasicIndex);
            dlg.setArguments(b);
            return dlg;
        }

        /**
         * Must be called before build(), which copies the flag into the bundle; the flag defaults
         * to false.
         */
        public void setBasicIndex(boolean basicIndex) {
            isBasicIndex = basicIndex;
        }
    }

    public interface TvPlusSelectedListener {
        void onSelected(int selID, int selID2);
    }
}
