/*
 * Shows a dialog comparing what a phone plan costs over 12 or 18 months under the public-subsidy
 * mode (GONGSI) and the choice-contract mode (CHOICE). Callers build it through
 * Companion.newInstance, which puts one PhonePlan into the arguments. onCreate makes two plans
 * from it: one set to GONGSI, and one set to CHOICE with its contract period at the contract
 * limit. It also builds a FeeSummary from the GONGSI plan. onViewCreated fills four comparison
 * cards from that FeeSummary and animates each amount up from zero, while onStart caps the list
 * height so the content fits in 95% of the window.
 */
package app.penalty3;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;

import java.util.Objects;

import app.core.monkeysphone.R;
import app.dialog.BaseDialogFragment;
import app.mobile.PenaltyCompareDialog;
import app.benefit.FeeSummary;
import app.util.StringUtils;
import app.imageload.ViewExtensions;
import app.plan2.PhonePlan;
import app.plan2.SubsidyType;
import app.ui.binding.CompareItemBinding;
import app.ui.binding.PenaltyCompareBinding;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 위약금 비교 상세 화면
 */
public final class PenaltyCompareFragment extends BaseDialogFragment {

    /**
     * Static holder for newInstance, the entry point callers use to build this fragment with its
     * plan argument.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The key is prefixed with the Companion's class name; newInstance writes the plan under it
     * and readArguments reads it back, so both must use this constant.
     */
    private static final String DETAIL_DATA_KEY = PenaltyCompareFragment.Companion.getClass().getName() + "_DETAIL_MOBIE_DATA";

    /**
     * Set in onCreateView and cleared in onDestroyView; the cards, buttons and height check all
     * read views through it.
     */
    private PenaltyCompareBinding binding;

    /**
     * The GONGSI side of the comparison, also passed to PenaltyCompareDialog.
     */
    private PhonePlan publicData;
    /**
     * The CHOICE side; it is not fed to compareCalculator and is only passed on to
     * PenaltyCompareDialog.
     */
    private PhonePlan choiceData;
    /**
     * Built from publicData alone, yet bindCompareCard reads the fees of both modes from it.
     */
    private FeeSummary compareCalculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before onCreateView, so the plans exist by the time
        // onViewCreated binds the cards.
        readArguments();
    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private PenaltyCompareBinding requireBinding() {
        return Objects.requireNonNull(binding);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // With no arguments, or no plan under the key, all three fields stay null and
        // bindCompareCard then leaves every card unfilled.
        if (bundle == null) {
            return;
        }

        PhonePlan requestData;
        // From Android 13 (TIRAMISU) the typed getParcelable overload is used; older versions fall
        // back to the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestData =  bundle.getParcelable(DETAIL_DATA_KEY, PhonePlan.class);
        } else {
            @SuppressWarnings("deprecation")
            PhonePlan temp = bundle.getParcelable(DETAIL_DATA_KEY);
            requestData = temp;
        }

        if (requestData == null) {
            return;
        }

        // 공시 데이터 세팅
        publicData = new PhonePlan(requestData);
        // This plan is marked as the public-subsidy side before compareCalculator is constructed
        // from it.
        publicData.setDiscountMode(SubsidyType.GONGSI);
        compareCalculator = new FeeSummary(publicData);

        // 선택약정 데이터 세팅
        choiceData = new PhonePlan(requestData);
        // The contract period is set to the contract limit before the plan is switched to CHOICE.
        choiceData.setContractPeriod(choiceData.getContractLimit());
        choiceData.setDiscountMode(SubsidyType.CHOICE);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        binding = PenaltyCompareBinding.inflate(inflater, container, false);

        return requireBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the binding here stops the fragment from holding on to the destroyed view tree.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = requireDialog();
        final WindowManager windowManager = (dialog != null && dialog.getWindow() != null) ? dialog.getWindow().getWindowManager() : null;
        // The content may use at most 95% of the window height; for example, a 2000 px window
        // gives a 1900 px cap.
        final int dialogMaxHeight = (int) (StringUtils.getWindowHeight(windowManager) * 0.95f);

        // Posted so the check runs after layout, once the content, header and footer have measured
        // heights.
        binding.layoutPenaltyCompareContent.post(() -> {
            if (requireBinding().layoutPenaltyCompareContent.getHeight() > dialogMaxHeight) {

                // Space kept around the list: two detail_margin_10 values plus one
                // detail_margin_5, in pixels.
                final int listMargin = (getResources().getDimensionPixelSize(R.dimen.detail_margin_10) * 2) + getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
                // The list gets whatever is left of the cap after the header, footer and margins.
                // For example, a cap of 1900 with a 300 px header, a 200 px footer and 75 px of
                // margins gives 1325 px.
                final int newListHeight = dialogMaxHeight - (requireBinding().layoutPenaltyCompareHeader.getHeight() + requireBinding().layoutPenaltyCompareFooter.getHeight()) - listMargin;

                requireBinding().layoutPenaltyCompareList.getLayoutParams().height = newListHeight;
                // requestLayout is needed because changing LayoutParams.height alone does not
                // trigger a new measure pass.
                requireBinding().layoutPenaltyCompareList.requestLayout();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 닫기 버튼과 월 납부 확인하기 버튼 세팅
        setupMonthlyCheck();
        // Both setup steps need the view binding, so they run here rather than in onCreate.
        bindCompareCards();
    }

    @Override
    protected int getDialogHeight() {
        final Dialog dialog = requireDialog();
        final WindowManager windowManager = (dialog != null && dialog.getWindow() != null) ? dialog.getWindow().getWindowManager() : null;
        // The dialog height is the screen height less the all100 dimension; getDimension returns a
        // float, and the result is truncated to int.
        return (int) (StringUtils.getScreenHeight(windowManager) - requireContext().getResources().getDimension(R.dimen.all100));
    }

    private void setupMonthlyCheck() {
        PenaltyCompareBinding binding = requireBinding();
        // 닫기 버튼 클릭 이벤트 등록
        binding.btnPenaltyCompareClose.setOnClickListener(this::onMonthlyCheckClick);

        // setOnSingleClick takes a Kotlin Function1, so invoke must return Unit.INSTANCE.
        ViewExtensions.setOnSingleClick(binding.lvPenaltyCompareMonthlyCheck, new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        showMonthlyDetail(view);
                        return Unit.INSTANCE;
                    }


                    /**
                     * 상세내역 팝업 표시
                     *
                     * @param view View
                     */
                    public final void showMonthlyDetail(View view) {
                        // 월 납부 금액이 표시되는 팝업 화면 표시
                        final int height = requireBinding().getRoot().getHeight();
                        // Passes both plans and the root's current height to the detail dialog. It
                        // is shown through the child fragment manager, so it is tied to this
                        // fragment's lifecycle.
                        final PenaltyCompareDialog dialog = PenaltyCompareDialog.Companion.newInstance(publicData, choiceData, height);
                        dialog.show(getChildFragmentManager(), PenaltyCompareDialog.class.getName());
                    }
                });
    }

    /**
     * Bound to the close button; it dismisses this dialog.
     */
    private void onMonthlyCheckClick(View view) {
        // 현재 화면 닫기
        dismiss();
    }

    /**
     * 위약금 비교 카드를 모두 바인딩합니다.
     */
    private void bindCompareCards() {
        PenaltyCompareBinding binding = requireBinding();

        // 공시 데이터를 이용한 12개월 사용 시 요금 납부
        CompareItemBinding binding1 = binding.inPenaltyCompareGongsi12;
        // The boolean picks GONGSI (true) or CHOICE (false) fees. The month count must be 12 or
        // 18, since any value other than 12 takes the 18-month getters in bindCompareCard.
        bindCompareCard(binding1, true, 12);

        // 공시 데이터를 이용한 18개월 사용 시 요금 납부
        CompareItemBinding binding2 = binding.inPenaltyCompareGongsi18;
        bindCompareCard(binding2, true, 18);

        // 선택 데이터를 이용한 12개월 사용 시 요금 납부
        CompareItemBinding binding3 = binding.inPenaltyCompareChoice12;
        bindCompareCard(binding3, false, 12);

        // 선택 데이터를 이용한 18개월 사용 시 요금 납부
        CompareItemBinding binding4 = binding.inPenaltyCompareChoice18;
        bindCompareCard(binding4, false, 18);
    }

    private void bindCompareCard(CompareItemBinding compareItemBinding, boolean isGongsi, int months) {
        // The card keeps its layout defaults when readArguments found no plan.
        if (publicData == null || choiceData == null || compareCalculator == null) {
            return;
        }

        // 타이틀
        compareItemBinding.tvPenaltyCompareMonth.setText(requireContext().getString(R.string.foramt_text_penalty_compare_month, months));

        // 보조금 약정 문구
        compareItemBinding.tvPenaltyCompareDetailTitle1.setText(isGongsi ? "공시지원" : "선택약정");
        // The second row title is the same fixed text for both modes.
        compareItemBinding.tvPenaltyCompareDetailTitle2.setText("요금약정");

        // 세 번째 항목 표시
        if (publicData.getSelectedTotal() > 0) {
            // The third row is shown only when the plan's selected total is above zero; on CHOICE
            // cards its title is set blank.
            TextView tvPenaltyCompareDetailTitle3 = compareItemBinding.tvPenaltyCompareDetailTitle3;
            ViewExtensions.show(tvPenaltyCompareDetailTitle3, true);

            TextView tvPenaltyCompareDetailPrice3 = compareItemBinding.tvPenaltyCompareDetailPrice3;
            ViewExtensions.show(tvPenaltyCompareDetailPrice3, true);

            // 공시지원이면 전환지원 문구, 선택약정일 땐 빈값
            if (isGongsi) {
                compareItemBinding.tvPenaltyCompareDetailTitle3.setText("전환지원");
            } else {
                compareItemBinding.tvPenaltyCompareDetailTitle3.setText("");
            }
        }

        // For rental plans, a card shows amounts only when its mode is affordable for the rental
        // info and the matching flag is set: isPremium for GONGSI, isActive for CHOICE.
        boolean isRental = publicData.isRental();

        boolean rentalChecked1 = false;
        // Both flags stay false for non-rental plans, and in that case only isRental decides the
        // branch below.
        boolean isAvailable = false;
        boolean isAvailableChoice = false;

        if (isRental) {
            isAvailable = SubsidyType.isAffordable(publicData, SubsidyType.GONGSI, publicData.getRentalInfo());
            isAvailableChoice = SubsidyType.isAffordable(publicData, SubsidyType.CHOICE, publicData.getRentalInfo());

            if (isGongsi) {
                rentalChecked1 = publicData.getRentalInfo().isPremium();
            } else {
                rentalChecked1 = publicData.getRentalInfo().isActive();
            }
        }

        // This is the zero case: a rental plan whose mode is not both affordable and flagged. For
        // example, a rental plan on a GONGSI card with isPremium true but isAvailable false shows
        // 0원 in the headline and the first two rows. Non-rental plans always take the else branch.
        if (isRental && ((isGongsi && !(rentalChecked1 && isAvailable)) || (!isGongsi && !(rentalChecked1 && isAvailableChoice)))) {
            compareItemBinding.tvPenaltyCompareMonthPrice.setText("0원");
            compareItemBinding.tvPenaltyCompareDetailPrice1.setText("0원");
            compareItemBinding.tvPenaltyCompareDetailPrice2.setText("0원");
        } else {
            // 상세 항목 금액
            int basicPrice = 0;
            int middlePrice = 0;
            int monthPrice = 0;

            // Picks the FeeSummary getters by period. The first row uses the low fee for GONGSI
            // and the basic fee for CHOICE; the second and third rows use the high and mid fees
            // for both modes.
            if (months == 12) {
                if (isGongsi) {
                    basicPrice = compareCalculator.getLowFee12();
                } else {
                    basicPrice = compareCalculator.getBasicFee12();
                }

                middlePrice = compareCalculator.getHighFee12();
                monthPrice = compareCalculator.getMidFee12();
            } else {
                if (isGongsi) {
                    basicPrice = compareCalculator.getLowFee18();
                } else {
                    basicPrice = compareCalculator.getBasicFee18();
                }

                middlePrice = compareCalculator.getHighFee18();
                monthPrice = compareCalculator.getMidFee18();
            }

            // 월 납부금 합계
            int totalPrice = compareCalculator.totalFor(isGongsi, months);

            // The headline amount comes from totalFor, not from summing the rows; all amounts
            // count up from 0 over one second.
            animatePriceText(0, totalPrice, compareItemBinding.tvPenaltyCompareMonthPrice);
            animatePriceText(0, basicPrice, compareItemBinding.tvPenaltyCompareDetailPrice1);
            animatePriceText(0, middlePrice, compareItemBinding.tvPenaltyCompareDetailPrice2);
            // 세 번째 금액은 공시지원일 때만 표시
            if (isGongsi) {
                // On CHOICE cards the third price, when its row is shown, is not given an amount
                // here.
                animatePriceText(0, monthPrice, compareItemBinding.tvPenaltyCompareDetailPrice3);
            }
        }
    }

    private void animatePriceText(int startValue, int endValue, TextView textView) {
        // Counts from startValue to endValue over 1000 ms and rewrites the text with each
        // intermediate value.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(it -> updateAnimatedPrice(textView, this, it));
        valueAnimator.start();
    }

    /**
     * Parses the animated Integer back from its string form and formats it through the price
     * string resource.
     */
    private static void updateAnimatedPrice(TextView textView, PenaltyCompareFragment fragment, ValueAnimator it) {
        // TextView에 애니메이션 값 적용
        textView.setText(textView.getContext().getString(R.string.format_text_penalty_compare_price, Integer.parseInt(it.getAnimatedValue().toString())));
    }

    /**
     * 생성자 미사용을 위한 정적변수 처리
     */
    public static final class Companion {
        /**
         * Constructor form used by the static Companion field; it delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * 생성자 대신 쓰이는 함수
         *
         * @param baseData PhonePlan
         * @return PenaltyCompareFragment
         */
        public final PenaltyCompareFragment newInstance(PhonePlan baseData) {
            // 전달 파라매터 패키징
            PenaltyCompareFragment fragment = new PenaltyCompareFragment();
            // Storing the plan in the arguments under DETAIL_DATA_KEY keeps it across fragment
            // re-creation; onCreate reads it back.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to(DETAIL_DATA_KEY, baseData)));

            // 클래스 리턴
            return fragment;
        }
    }
}
