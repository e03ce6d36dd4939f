/*
 * Shows a dialog that compares a contract's two billing periods with a plain purchase of the same
 * phone, in three rows of amounts under a header row. Callers fill a Builder, which packs every
 * value into the fragment's argument Bundle; onCreate copies them back into fields, and
 * onViewCreated finds the row layouts and then styles, labels and fills them in a fixed order. The
 * contract type and the dialog's tag decide the column labels, the period texts, how the amount
 * fields are rewritten before display, and whether the guarantee block is shown.
 */
package app.rental;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.dialog.BaseDialogFragment;
import payment.ContractType;
import app.plan2.PhonePlan;
import app.plan2.Point3D;
import app.core.monkeysphone.R;
import app.util.ColorSpan;
import app.util.PriceCalculator;
import app.util.StringUtils;

public class RentalCompareDialog extends BaseDialogFragment {

	/**
	 * Holds the values until build() is called; any setter left uncalled leaves its value at 0 or
	 * null in the arguments.
	 */
	public static class Builder {
		int mandatoryHalwon;
		int mandatorySusu;
		int mandatoryDanmal;
		int mandatoryTotal;
		int exemptionHalwon;
		int exemptionSusu;
		int exemptionDanmal;
		int exemptionTotal;
		int monthMandatory;
		int monthHalbumonth;
		int discountValue;

		PhonePlan normalData;
		ContractType rentalType;
		String rentalName;

		public void setDiscountValue(int discountValue) {
			this.discountValue = discountValue;
		}

		public void setMandatory(int mandatoryHalwon, int mandatorySusu, int mandatoryDanmal, int mandatoryTotal) {
			this.mandatoryHalwon = mandatoryHalwon;
			this.mandatorySusu = mandatorySusu;
			this.mandatoryDanmal = mandatoryDanmal;
			this.mandatoryTotal = mandatoryTotal;
		}

		public void setExemption(int exemptionHalwon, int exemptionSusu, int exemptionDanmal, int exemptionTotal) {
			this.exemptionHalwon = exemptionHalwon;
			this.exemptionSusu = exemptionSusu;
			this.exemptionDanmal = exemptionDanmal;
			this.exemptionTotal = exemptionTotal;
		}

		/**
		 * The first argument is the end month of the first period and the second is the month
		 * count that the period texts and subscription amounts compare against it.
		 */
		public void setMonth(int monthMandatory, int monthHalbumonth) {
			this.monthMandatory = monthMandatory;
			this.monthHalbumonth = monthHalbumonth;
		}

		public void setNormalData(PhonePlan phonePlan) {
			normalData = phonePlan;
		}

		public void setRentalType(ContractType rentalType) {
			this.rentalType = rentalType;
		}

		public void setRentalName(String rentalName) {
			this.rentalName = rentalName;
		}

		/**
		 * Values go into the Bundle rather than straight into the dialog's fields so they are
		 * still there when the fragment manager recreates the dialog from its arguments.
		 */
		public RentalCompareDialog build() {
			Bundle args = new Bundle();
			// These keys must match the ones onCreate reads back.
			args.putInt("_P_HALWON_MANDATORY", mandatoryHalwon);
			args.putInt("_P_SUSU_MANDATORY", mandatorySusu);
			args.putInt("_P_DANMAL_MANDATORY", mandatoryDanmal);
			args.putInt("_P_TOTAL_MANDATORY", mandatoryTotal);
			args.putInt("_P_HALWON_EXEMPTION", exemptionHalwon);
			args.putInt("_P_SUSU_EXEMPTION", exemptionSusu);
			args.putInt("_P_DANMAL_EXEMPTION", exemptionDanmal);
			args.putInt("_P_TOTAL_EXEMPTION", exemptionTotal);
			args.putInt("_P_MONTH_HALBUMONTH", monthHalbumonth);
			args.putInt("_P_MONTH_MANDATORY", monthMandatory);
			args.putParcelable("_P_NORMAL_DATA", normalData);
			args.putSerializable("_P_RENTAL_TYPE", rentalType);
			args.putString("_P_RENTAL_NAME", rentalName);
			args.putInt("_P_DISCOUNT_VALUE", discountValue);

			RentalCompareDialog dialog = new RentalCompareDialog();
			dialog.setArguments(args);
			return dialog;
		}
	}

	/**
	 * Copied from the arguments in onCreate; bindAmountTexts may later overwrite the four halwon
	 * and susu fields with display values.
	 */
	private int mandatoryHalwon;
	private int mandatorySusu;
	private int mandatoryDanmal;
	private int mandatoryTotal;
	private int exemptionHalwon;
	private int exemptionSusu;
	private int exemptionDanmal;
	private int exemptionTotal;
	private int monthHalbumonth;
	private int monthMandatory;
	private int discountValue;

	private PhonePlan normalData;
	private ContractType rentalType;
	private String rentalName;

	/**
	 * Assigned in onViewCreated from dlg_rental_compare, so they are null before the view exists;
	 * each row layout holds the same set of cell ids.
	 */
	private LinearLayout titleLayout;
	private LinearLayout mandatoryLayout;
	private LinearLayout exemptionLayout;
	private LinearLayout normalLayout;

	private TextView rentalTitleText;
	private TextView normalTitleText;

	private void bindRowLabels() {
		// The header row has five cells, and the loop below indexes them in this order.
		TextView[] cells = new TextView[] {
			titleLayout.findViewById(R.id.tv_rental_item_title),
			titleLayout.findViewById(R.id.tv_rental_item_halwon),
			titleLayout.findViewById(R.id.tv_rental_item_susu),
			titleLayout.findViewById(R.id.tv_rental_item_total_danmal),
			titleLayout.findViewById(R.id.tv_rental_item_total)
		};
		// Slots 1 and 3 are left null here and always set by the branches below.
		String[] labels = new String[] {
			"구간", null, "할부수수료", null, "최종청구금액"
		};
		// The first two branches give the same labels; the remaining case covers every non-rental,
		// non-subscription type.
		if (ContractType.isRental(rentalType)) {
			labels[1] = "총 렌탈료";
			labels[3] = "월 렌탈료";
		} else if (rentalType == ContractType.TYPE_RENTAL_EXEMPTION) {
			labels[1] = "총 렌탈료";
			labels[3] = "월 렌탈료";
		} else if (rentalType == ContractType.TYPE_RENTAL_SUBSCRIPT) {
			labels[1] = "총 구독료";
			labels[3] = "월 구독료";
		} else {
			labels[1] = "할부원금";
			labels[3] = "월 할부금";
		}

		int pad = getContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_10);
		for (int i = 0; i < 5; i++) {
			cells[i].setPadding(pad, 0, pad, 0);
			// 17 is the value of Gravity.CENTER, which centres the label both ways.
			cells[i].setGravity(17);
			cells[i].setText(labels[i]);
		}
	}

	private void bindAmountTexts() {
		rentalTitleText.setText(rentalName);
		StringBuilder months = new StringBuilder();
		StringBuilder description = new StringBuilder();
		// For example, monthMandatory 24 and monthHalbumonth 36 give 1~24 for the first period and
		// 25~36 for the second, because Math.min(36, 25) is 25.
		if (monthHalbumonth > monthMandatory) {
			months.append("1~").append(monthMandatory).append("개월(1구간)\n");
			description.append(Math.min(monthHalbumonth, monthMandatory + 1))
				.append("~").append(monthHalbumonth).append("개월(2구간)\n");
		} else if (monthHalbumonth < monthMandatory) {
			months.append("1~").append(monthHalbumonth).append("개월(1구간)\n");
			description.append(Math.min(monthHalbumonth + 1, monthMandatory + 1))
				.append("~").append(monthMandatory).append("개월(2구간)\n");
		} else if (rentalType == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
			months.append("1~").append(monthHalbumonth).append("개월(1구간)\n");
			description.append(monthHalbumonth).append("개월 이후(2구간)\n");
		} else {
			months.append("1~").append(monthHalbumonth).append("개월(1구간)\n");
			description.append(monthHalbumonth).append("~").append(monthMandatory).append("개월(2구간)\n");
		}

		// TYPE_CHANGE, or any getTag() other than "_TAG_TYPE_BASIC", labels both rows as customer
		// payment. Only the basic case marks the second period as waived on device return.
		if (rentalType == ContractType.TYPE_CHANGE || !getTag().equals("_TAG_TYPE_BASIC")) {
			months.append("고객 납부금");
			description.append("고객 납부금");
		} else if (rentalType == ContractType.TYPE_POSTPONE) {
			months.append("할부 유예");
			description.append("고객 납부금");
		} else {
			months.append("고객 납부금");
			description.append("기기반납시 면제");
		}

		((TextView) mandatoryLayout.findViewById(R.id.tv_rental_item_title)).setText(months);
		((TextView) exemptionLayout.findViewById(R.id.tv_rental_item_title)).setText(description);

		// Rentals fold the fee into the principal; subscriptions recompute it from the monthly amount
		if (ContractType.isRental(rentalType) || rentalType == ContractType.TYPE_RENTAL_EXEMPTION) {
			// Example: a mandatory pair of 1,000,000 and 50,000 becomes 1,050,000 and 0, so the
			// hidden fee column carries nothing.
			mandatoryHalwon += mandatorySusu;
			mandatorySusu = 0;
			exemptionHalwon += exemptionSusu;
			exemptionSusu = 0;
		} else if (rentalType == ContractType.TYPE_RENTAL_SUBSCRIPT) {
			// Example: a monthly amount of 30,000 over 24 months gives 720,000; with
			// monthHalbumonth 36 the second period gives 30,000 times 12, that is 360,000.
			mandatoryHalwon = mandatoryDanmal * monthMandatory;
			mandatorySusu = 0;
			exemptionHalwon = exemptionDanmal * (monthHalbumonth - monthMandatory);
			exemptionSusu = 0;
		} else if (rentalType == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
			mandatoryHalwon = mandatoryDanmal * monthMandatory;
			mandatorySusu = 0;
			// For this type the second row's amount is the discount value passed to the Builder.
			exemptionHalwon = discountValue;
			exemptionSusu = 0;
		}

		((TextView) mandatoryLayout.findViewById(R.id.tv_rental_item_halwon)).setText(StringUtils.formatNumber(mandatoryHalwon) + "원");
		((TextView) mandatoryLayout.findViewById(R.id.tv_rental_item_susu)).setText(StringUtils.formatNumber(mandatorySusu) + "원");
		((TextView) mandatoryLayout.findViewById(R.id.tv_rental_item_total_danmal)).setText(StringUtils.formatNumber(mandatoryDanmal) + "원");
		((TextView) mandatoryLayout.findViewById(R.id.tv_rental_item_total)).setText(StringUtils.formatNumber(Math.max(0, mandatoryTotal)) + "원");

		((TextView) exemptionLayout.findViewById(R.id.tv_rental_item_halwon)).setText(StringUtils.formatNumber(exemptionHalwon) + "원");
		((TextView) exemptionLayout.findViewById(R.id.tv_rental_item_susu)).setText(StringUtils.formatNumber(exemptionSusu) + "원");
		((TextView) exemptionLayout.findViewById(R.id.tv_rental_item_total_danmal)).setText(StringUtils.formatNumber(exemptionDanmal) + "원");
		((TextView) exemptionLayout.findViewById(R.id.tv_rental_item_total)).setText(StringUtils.formatNumber(Math.max(0, exemptionTotal)) + "원");
	}

	private void bindNormalAmounts() {
		// Matches the plain purchase title's size to the contract title so both headings line up.
		normalTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rentalTitleText.getTextSize());
		// The plain purchase amount and fee are read from the Y and Z parts of the calculator's
		// result.
		Point3D charge = new PriceCalculator(normalData.getCarrier(), normalData.getDiscountMode(), normalData).calculate();
		int halwon = (int) charge.getY();
		int susu = (int) charge.getZ();
		if (ContractType.isRental(rentalType) || rentalType == ContractType.TYPE_RENTAL_EXEMPTION) {
			halwon += susu;
			susu = 0;
		}

		// Amounts are cut down to whole tens of won
		halwon = halwon < 0 ? 0 : Math.round(halwon / 10) * 10;
		// A contract length of zero or less gives a monthly amount of 0 instead of dividing by
		// zero. Example: (1,234,560 + 65,440) / 24 is 54,166, which the next line cuts to 54,160.
		int month = normalData.getContractMonths() > 0 ? (halwon + susu) / normalData.getContractMonths() : 0;
		month = month < 0 ? 0 : (int) (Math.floor(month / 10) * 10);
		// The monthly rental fee is added after the monthly amount is rounded, and the sum is
		// rounded again.
		int total = month + normalData.getRentalMonthlyFee();
		total = total < 0 ? 0 : (int) (Math.floor(total / 10) * 10);

		((TextView) normalLayout.findViewById(R.id.tv_rental_item_halwon)).setText(StringUtils.formatNumber(halwon) + "원");
		((TextView) normalLayout.findViewById(R.id.tv_rental_item_susu)).setText(StringUtils.formatNumber(susu) + "원");
		((TextView) normalLayout.findViewById(R.id.tv_rental_item_total_danmal)).setText(StringUtils.formatNumber(month) + "원");
		((TextView) normalLayout.findViewById(R.id.tv_rental_item_total)).setText(StringUtils.formatNumber(total) + "원");

		StringBuilder text = new StringBuilder();
		text.append("1~");
		// A positive monthly amount makes the row span the first contract period; otherwise it
		// spans the plan's own contract length.
		if (normalData.getMonthlyAmount() > 0) {
			text.append(monthMandatory);
		} else {
			text.append(normalData.getContractMonths());
		}
		text.append("개월\n").append("고객 납부금");
		((TextView) normalLayout.findViewById(R.id.tv_rental_item_title)).setText(text.toString());
	}

	/**
	 * Runs before the binding methods, so the guarantee figures below use exemptionHalwon as read
	 * from the arguments, before bindAmountTexts may rewrite it.
	 */
	private void styleCompareViews() {
		LinearLayout[] layouts = new LinearLayout[] {
			titleLayout, mandatoryLayout, exemptionLayout, normalLayout
		};
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.all30);
		for (LinearLayout layout : layouts) {
			// -1 is MATCH_PARENT, so each cell fills its parent's width at a fixed height.
			layout.findViewById(R.id.tv_rental_item_halwon).setLayoutParams(new LinearLayout.LayoutParams(-1, height));
			layout.findViewById(R.id.tv_rental_item_susu).setLayoutParams(new LinearLayout.LayoutParams(-1, height));
			// All three rental and subscription cases hide the fee column and its divider line,
			// since their fee is folded into the amount or replaced by it.
			if (ContractType.isRental(rentalType) || rentalType == ContractType.TYPE_RENTAL_EXEMPTION
				|| rentalType == ContractType.TYPE_RENTAL_SUBSCRIPT) {
				layout.findViewById(R.id.tv_rental_item_susu).setVisibility(View.GONE);
				layout.findViewById(R.id.iv_rental_halwon_line).setVisibility(View.GONE);
			} else {
				layout.findViewById(R.id.iv_rental_halwon_line).setVisibility(View.VISIBLE);
			}
			layout.findViewById(R.id.tv_rental_item_total_danmal).setLayoutParams(new LinearLayout.LayoutParams(-1, height));
			layout.findViewById(R.id.tv_rental_item_total).setLayoutParams(new LinearLayout.LayoutParams(-1, height));
		}

		int pink = ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null);
		((TextView) mandatoryLayout.findViewById(R.id.tv_rental_item_halwon)).setTextColor(pink);
		((TextView) normalLayout.findViewById(R.id.tv_rental_item_halwon)).setTextColor(pink);
		((TextView) mandatoryLayout.findViewById(R.id.tv_rental_item_total)).setTextColor(pink);
		((TextView) normalLayout.findViewById(R.id.tv_rental_item_total)).setTextColor(pink);
		titleLayout.setBackgroundResource(R.drawable.bg_compare_rental_title);

		// The outline is shown for rental types, or when the second period has no monthly amount
		// and does not start before the first ends, but never for the postponed subscription type.
		// This code only ever makes it visible; otherwise the layout's own visibility stays.
		boolean showOutline = (ContractType.isRental(rentalType)
			|| (exemptionDanmal == 0 && monthHalbumonth >= monthMandatory))
			&& rentalType != ContractType.TYPE_POSTPONE_SUBSCRIPT;
		if (showOutline) {
			requireView().findViewById(R.id.iv_rental_compare_exemption_outline).setVisibility(View.VISIBLE);
		}

		// The basic tag turns the dialog into a plain comparison, hides every guarantee view and
		// skips the rest.
		if (getTag().equals("_TAG_TYPE_BASIC")) {
			((TextView) requireView().findViewById(R.id.title)).setText("일반구매와 비교하기");
			requireView().findViewById(R.id.tv_compare_guarantee_price_title).setVisibility(View.GONE);
			requireView().findViewById(R.id.tv_compare_guarantee_price).setVisibility(View.GONE);
			requireView().findViewById(R.id.tv_compare_guarantee_after_price_title).setVisibility(View.GONE);
			requireView().findViewById(R.id.tv_compare_guarantee_after_price).setVisibility(View.GONE);
			requireView().findViewById(R.id.tv_compare_guarantee_notice).setVisibility(View.GONE);
			return;
		}

		((TextView) requireView().findViewById(R.id.title)).setText("청구요금 상세보기");
		// Example: 500,000 minus a guarantee of 400,000 leaves 100,000 for the customer; a
		// guarantee of 600,000 leaves -100,000, shown as 0 after the guarantee and as a 100,000
		// surplus in the notice.
		int remaining = exemptionHalwon - discountValue;
		// Outside these two types, or with no positive guarantee, the guarantee views keep
		// whatever visibility the layout gives them.
		if ((rentalType == ContractType.TYPE_CLUB || rentalType == ContractType.TYPE_RESELL) && discountValue > 0) {
			requireView().findViewById(R.id.tv_compare_guarantee_price_title).setVisibility(View.VISIBLE);
			requireView().findViewById(R.id.tv_compare_guarantee_price).setVisibility(View.VISIBLE);
			requireView().findViewById(R.id.tv_compare_guarantee_after_price_title).setVisibility(View.VISIBLE);
			requireView().findViewById(R.id.tv_compare_guarantee_after_price).setVisibility(View.VISIBLE);
			((TextView) requireView().findViewById(R.id.tv_compare_guarantee_price_title))
				.setText((monthMandatory + 1) + "개월차 보장금액");
			((TextView) requireView().findViewById(R.id.tv_compare_guarantee_price))
				.setText(StringUtils.formatNumber(discountValue) + "원");
			((TextView) requireView().findViewById(R.id.tv_compare_guarantee_after_price))
				.setText(StringUtils.formatNumber(Math.max(remaining, 0)) + "원");

			// An exact match leaves nothing to explain, so the notice is hidden.
			if (remaining == 0) {
				requireView().findViewById(R.id.tv_compare_guarantee_notice).setVisibility(View.GONE);
			} else {
				requireView().findViewById(R.id.tv_compare_guarantee_notice).setVisibility(View.VISIBLE);
				String notice;
				// monthMandatory + 1 names the first month after the mandatory period, such as 25
				// after 24.
				if (remaining > 0) {
					notice = "※ " + (monthMandatory + 1)
						+ "개월차 권리 실행하여 보장 후 잔여 할부원금은 고객님이 부담하셔야 합니다.";
				} else {
					notice = "※ " + (monthMandatory + 1)
						+ "개월차 권리 실행하여 보장 후 잔여 지원금("
						+ StringUtils.formatNumber(Math.abs(remaining))
						+ "원)은 신규 단말기 할인, 요금할인으로 이용가능합니다.";
				}
				SpannableStringBuilder spannable = new SpannableStringBuilder(notice);
				// The span covers the whole notice text, with no span flags set.
				spannable.setSpan(new ColorSpan(), 0, notice.length(), 0);
				((TextView) requireView().findViewById(R.id.tv_compare_guarantee_notice)).setText(spannable);
			}
		}
	}

	@Override
	protected int getDialogHeight() {
		// Uses three quarters of the screen height; a 2,400 pixel screen gives a 1,800 pixel
		// dialog.
		return (int) (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) * 0.75f);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached to the container here, because the fragment attaches it itself.
		return inflater.inflate(R.layout.dlg_rental_compare, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleLayout = requireView().findViewById(R.id.ll_compare_title);
		mandatoryLayout = requireView().findViewById(R.id.ll_compare_rental_mandatory);
		exemptionLayout = requireView().findViewById(R.id.ll_compare_rental_exemption);
		normalLayout = requireView().findViewById(R.id.ll_compare_normal);
		rentalTitleText = requireView().findViewById(R.id.tv_compare_rental_title);
		normalTitleText = requireView().findViewById(R.id.tv_compare_normal_title);

		requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(v -> onCloseClick(v));
		// Styling runs first so its guarantee check sees the unmodified amounts; the three bind
		// methods then fill labels, contract rows and the plain purchase row.
		styleCompareViews();
		bindRowLabels();
		bindAmountTexts();
		bindNormalAmounts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are only set when the dialog is made through Builder.build(); a dialog
		// created with the bare constructor has none to read.
		Bundle args = getArguments();
		mandatoryHalwon = args.getInt("_P_HALWON_MANDATORY");
		mandatorySusu = args.getInt("_P_SUSU_MANDATORY");
		mandatoryDanmal = args.getInt("_P_DANMAL_MANDATORY");
		mandatoryTotal = args.getInt("_P_TOTAL_MANDATORY");
		exemptionHalwon = args.getInt("_P_HALWON_EXEMPTION");
		exemptionSusu = args.getInt("_P_SUSU_EXEMPTION");
		exemptionDanmal = args.getInt("_P_DANMAL_EXEMPTION");
		exemptionTotal = args.getInt("_P_TOTAL_EXEMPTION");
		monthHalbumonth = args.getInt("_P_MONTH_HALBUMONTH");
		monthMandatory = args.getInt("_P_MONTH_MANDATORY");
		// Parcelable and Serializable values are read through the StringUtils compat helpers, with
		// the expected class passed in, unlike the plain int and String values.
		normalData = StringUtils.getParcelableCompat(args, "_P_NORMAL_DATA", PhonePlan.class);
		rentalType = StringUtils.getSerializableCompat(args, "_P_RENTAL_TYPE", ContractType.class);
		rentalName = args.getString("_P_RENTAL_NAME");
		discountValue = args.getInt("_P_DISCOUNT_VALUE");
	}

	/**
	 * Create instances through Builder. The fragment manager also uses this constructor when it
	 * recreates the dialog.
	 */
	public RentalCompareDialog() {
	}

	/**
	 * Closes the dialog when the close button is pressed; the clicked view is not used.
	 */
	private void onCloseClick(View sender) {
		dismiss();
	}
}
