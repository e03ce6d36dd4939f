/*
 * A dialog lets the user choose how many units of each plan in a plan group to enroll and, for
 * some plans, a join period, then passes the edited Enrollment array to a listener. Builder stores
 * the group type and copies of existing enrollments in the fragment arguments. onCreate rebuilds
 * one Enrollment per plan of the group, and onViewCreated binds views, renders one category card
 * through showCategory and wires the buttons. The shared services array is changed by the spinner
 * dialogs and read by updateSummary to refresh the totals. confirmListener is called directly on
 * OK and reset, so setConfirmListener is expected to run before either is tapped.
 */
package app.dialog;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.monkeysphone.R;

import app.plan2.Enrollment;
import app.plan2.JoinPeriod;
import app.plan2.ProductItem;
import app.plan2.RentalPlan;

import app.push.ContentSelectLogger;

import app.util.StringUtils;
import app.util.ToastHelper;

public class LifeServiceDialog extends BaseDialogFragment {

	public interface OnConfirmListener {
		/**
		 * Receives the dialog's own services array, one entry per plan of the group, including
		 * entries whose count is zero.
		 */
		void onConfirm(Enrollment[] services);
	}

	/**
	 * Collects the group type and optional starting enrollments; build writes them under the
	 * "_P_TYPE" and "data" keys that onCreate reads back.
	 */
	public static class Builder {
		int type;

		Enrollment[] items;

		public Builder(int type) {
			this.type = type;
		}

		/**
		 * items may be null; "data" then holds null and onCreate starts every plan from a fresh
		 * Enrollment.
		 */
		public LifeServiceDialog build() {
			LifeServiceDialog d = new LifeServiceDialog();

			Bundle b = new Bundle();
			b.putInt("_P_TYPE", this.type);
			b.putParcelableArray("data", items);

			d.setArguments(b);
			return d;
		}

		/**
		 * Each element is wrapped in a new Enrollment built from it, so the dialog edits separate
		 * objects; a null array clears any earlier items.
		 */
		public void setItems(Enrollment[] items) {
			this.items = null;
			if (items != null) {
				this.items = new Enrollment[items.length];
				for (int i = 0; i < items.length; i++) {
					this.items[i] = new Enrollment(items[i]);
				}
			}
		}
	}

	/**
	 * A public no-argument constructor is needed so the framework can recreate the fragment; all
	 * state travels through the arguments bundle.
	 */
	public LifeServiceDialog() {}

	private ImageView closeButton;
	private ImageView moreButton;
	private View resetButton;
	private View okButton;

	/**
	 * Plan group read from the arguments; the value 1 turns on the join-day check at OK and a
	 * smaller height margin.
	 */
	int type;

	LinearLayout categoryContainer;
	LinearLayout itemContainer;
	private OnConfirmListener confirmListener;

	/**
	 * One entry per plan in plansForGroup(type) order; an entry's index also selects the matching
	 * category child and decides Boram handling in isBoramType.
	 */
	Enrollment[] services;

	TextView totalAmountView;

	TextView totalInfoButton;
	TextView refundView;
	TextView titleView;
	private ImageView logoView;
	TextView moreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dlg_lifeservice, container, false);
	}

	public void setConfirmListener(OnConfirmListener test) {
		this.confirmListener = test;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Logs a content-selection event whose label ends with this fragment's tag.
		ContentSelectLogger.logSelectContent(getActivity(), "라이프서비스 : " + getTag());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		categoryContainer = requireView().findViewById(R.id.ll_list_category);
		itemContainer = requireView().findViewById(R.id.ll_life_list);
		moreButton = requireView().findViewById(R.id.btn_life_more);
		totalAmountView = requireView().findViewById(R.id.tv_life_result_total);
		resetButton = requireView().findViewById(R.id.btn_dlg_reset);
		okButton = requireView().findViewById(R.id.btn_dlg_ok);
		closeButton = requireView().findViewById(R.id.btn_dlg_close);
		totalInfoButton = requireView().findViewById(R.id.btn_life_total_info);
		refundView = requireView().findViewById(R.id.tv_life_refund);
		titleView = requireView().findViewById(R.id.title);
		logoView = requireView().findViewById(R.id.iv_life_logo);
		moreView = requireView().findViewById(R.id.tv_life_more);

		// Title and logo always come from the first service, whichever category is shown later.
		titleView.setText(services[0].getSubscription().getDisplayTitle(true));
		logoView.setImageResource(services[0].getSubscription().getIconRes());

		// One item view is inflated here and reused; showCategory clears itemContainer and re-adds
		// this same view on each render. The join-count and join-day fields must be bound before
		// the first showCategory call.
		View li = View.inflate(getActivity(), R.layout.item_lifeservice, null);

		joinCountView = li.findViewById(R.id.btn_life_item_join_count);
		joinDayView = li.findViewById(R.id.btn_life_item_join_day);
		joinDayTitleView = li.findViewById(R.id.tv_life_item_join_day_title);
		yogumIconView = li.findViewById(R.id.iv_life_item_yogum_icon);
		moreView.setText(RentalPlan.getGroupLabel(type));

		// Renders index 0 first; selectInitialCategory then re-renders the category it picks.
		showCategory(li, 0);
		selectInitialCategory(li);
		updateSummary();

		View.OnClickListener buttonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset sets every count to 0 and every period to NONE, then falls through to the
				// listener and dismiss without validation.
				if (v.getId() == R.id.btn_dlg_close) {
					dismiss();
				} else if (v.getId() == R.id.btn_dlg_ok || v.getId() == R.id.btn_dlg_reset) {
					if (v.getId() == R.id.btn_dlg_reset) {
						for (int i = 0; i < services.length; i++) {
							services[i].setCount(0);
							services[i].setJoinPeriod(JoinPeriod.NONE);
						}
					} else {
						// The missing-count toast wins over the missing-day toast. For group 1,
						// any selected service outside Boram positions 2 and 3 must have a period
						// other than null or NONE.
						boolean isNoFilled = hasNoSelection();  //신청구좌를 선택하지 않았는지
						boolean isNoFilledDay = false;
						if (type == 1) {
							// 가입일을 선택하지 않은 상품이 있는지 검사
							for (int i = 0; i < services.length; i++) {
								if (services[i].getCount() > 0 && (services[i].getJoinPeriod() == null || services[i].getJoinPeriod() == JoinPeriod.NONE) && !isBoramType(i)) {
									isNoFilledDay = true;
									break;
								}
							}
						}

						if (isNoFilled) {
							//구좌가 선택되있지 않은 경우
							ToastHelper.showCentered(getContext(), "가입구좌 수를 선택해주세요.");
							return;
						} else if (isNoFilledDay) {
							//가입일이 선택되지 않은 상품이 있는 경우
							ToastHelper.showCentered(getContext(), "가입일을 선택해주세요.");
							return;
						}
					}

					confirmListener.onConfirm(services);
					dismiss();
				}
			}
		};

		okButton.setOnClickListener(buttonClickListener);
		resetButton.setOnClickListener(buttonClickListener);
		closeButton.setOnClickListener(buttonClickListener);

		// Every category child shares one listener that passes the reused item view along.
		View.OnClickListener categoryClickListener = v -> onCategorySelected(li, v);

		for (int i = 0; i < categoryContainer.getChildCount(); i++) {
			categoryContainer.getChildAt(i).setOnClickListener(categoryClickListener);
		}

		totalInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The info dialog opens only when at least one service has a count.
				if (hasNoSelection()) {
					ToastHelper.showCentered(getContext(), "가입구좌 수를 선택해주세요.");
				} else {
					new LifeServiceInfoDialog.Builder(services).build().show(getChildFragmentManager(), LifeServiceInfoDialog.class.getSimpleName());
				}
			}
		});

		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the first selected category child, or 0 if none is selected, as the
				// services index for LifeServiceDialog2.
				int index = 0;
				for (int i = 0; i < categoryContainer.getChildCount(); i++) {
					if (categoryContainer.getChildAt(i).isSelected()) {
						index = i;
						break;
					}
				}

				new LifeServiceDialog2.LifeServiceBuilder(services[index].getSubscription()).create().show(getChildFragmentManager(), LifeServiceDialog2.class.getSimpleName());
			}
		});
	}

	/**
	 * The loop runs from the end to the start and keeps overwriting, so it ends on the lowest
	 * index with a count. For counts [0,2,1] it picks 1; with all zeros it stays at 0.
	 */
	private void selectInitialCategory(View li) {
		int selectedIndex = 0;
		for (int i = services.length - 1; i >= 0; i--) {
			if (services[i].getCount() > 0) {
				selectedIndex = i;
			}
		}
		categoryContainer.getChildAt(selectedIndex).setSelected(true);
		showCategory(li, selectedIndex);
		updateSummary();
		requireView().findViewById(R.id.line1).setVisibility(View.VISIBLE);
	}

	/**
	 * True when every count is 0, and also when services is empty.
	 */
	private boolean hasNoSelection() {
		for (int i = 0; i < services.length; i++) {
			if (services[i].getCount() > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Boram handling is decided by position in services, not by the plan itself.
	 */
	private boolean isBoramType(int index) {
		return index == 2 || index == 3;
	}

	/**
	 * Only the clicked child stays selected; its position is used as the services index to render.
	 */
	private void onCategorySelected(View view, View v) {
		for (int i = 0; i < categoryContainer.getChildCount(); i++) {
			View child = categoryContainer.getChildAt(i);
			boolean isSelecting = v.equals(child);
			child.setSelected(isSelecting);
			if (isSelecting) {
				showCategory(view, i);
			}
		}
	}

	TextView joinCountView;

	TextView joinDayView;

	TextView joinDayTitleView;

	private ImageView yogumIconView;

	/**
	 * Before the picker opens, counts of the other non-Boram services are summed. If they already
	 * reach 2 and this plan is not Boram, the combined limit of 2 blocks it. A Boram plan is
	 * blocked when another Boram entry has any count.
	 */
	private void onJoinCountClick(int index, RentalPlan subscription, View v) {
		// With more than one service, a "미적용" (zero) option is put first, which shifts picker
		// positions by one.
		boolean isNoBenefit = services.length > 1;
		int otherCnt = 0;
		int boram = 0;
		int boramTotal = 0;
		for (int i = 0; i < services.length; i++) {
			if (i != index && !isBoramType(i)) { //보람 외 상품의 구좌수
				otherCnt += services[i].getCount();
			}
		}
		//보람 구좌수
		for (int i = 0; i < services.length; i++) {
			if (i != index && isBoramType(i)) {
				boramTotal += services[i].getCount();
				// boram becomes 1 if any other Boram entry is BORAM85N and then stays 1; the toast
				// wording picks between the two Boram names from it.
				if (boram == 0) {
					if (services[i].getSubscription() == RentalPlan.BORAM85N) {
						boram = 1;
					} else {
						boram = 0;
					}
				}
			}
		}

		if (otherCnt > 1 && !isBoramType(index)) {
			ToastHelper.showCentered(context, "신청가능한 구좌 수는 통합 최대 2구좌입니다.");
			return;
		} else if (boramTotal > 0 && isBoramType(index)) {
			ToastHelper.showCentered(context, "보람 " + (boram == 1 ? "85 N과" : "120과") + " 중복 가입이 불가능합니다.");
			return;
		}

		ArrayList<String> items = new ArrayList<>();
		if (isNoBenefit) {
			items.add("미적용");
		}
		for (int i = 1; i < 3; i++) {
			items.add(i + "구좌");
		}

		SpinnerDialog.Builder b = new SpinnerDialog.Builder(ProductItem.fromList(items));
		b.setTitle("※ 최대 2구좌까지 선택 가능");

		SpinnerDialog d = b.build();


		d.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// Recounted at pick time from current counts. Example: other services total 1 and
				// position 2 is picked, so 1 + 2 > 2 is refused.
				int otherCnt = 0;
				for (int i = 0; i < services.length; i++) {
					if (i != index && !isBoramType(i)) {
						otherCnt += services[i].getCount();
					}
				}
				if (otherCnt + position > 2 && !isBoramType(index)) {
					ToastHelper.showCentered(context, "신청가능한 구좌 수는 통합 최대 2구좌입니다.");
					return;

				}

				int actualCount;
				// With the zero option present, position 2 gives 2 units. Without it, the list is
				// [1구좌, 2구좌] and position 0 gives 1 unit.
				actualCount = position + (isNoBenefit ? 0 : 1);
				services[index].setCount(actualCount);

				// A zero count also clears the join period, so a later render shows an empty day.
				if (actualCount == 0) {
					services[index].setJoinPeriod(JoinPeriod.NONE);
					joinDayView.setText("");
				}

				joinCountView.setText(String.valueOf(actualCount));
				updateSummary();

				// For non-DAEMYEONG, non-Boram plans, a nonzero pick opens the join-day picker
				// automatically, but only while no period has been chosen yet.
				if (subscription != RentalPlan.DAEMYEONG && !isBoramType(index) && position != 0) {
					if (services[index].getJoinPeriod() == JoinPeriod.NONE) {
						showJoinDayDialog(subscription.getInstallmentMonths(), index);
					}
				}
			}
		});

		d.show(getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
	}

	private void onJoinDayClick(int index, RentalPlan subscription, View v) {
		// A join day can only be picked once the service has a count.
		if (services[index].getCount() == 0) {
			ToastHelper.showCentered(getActivity(), "가입 구좌를 먼저 선택해주세요");
		} else {
			showJoinDayDialog(subscription.getInstallmentMonths(), index);
		}
	}


	private void showCategory(View li, int index) {
		itemContainer.removeAllViews();

		// The bar of category children is hidden for DAEMYEONG, and that plan gets at least 1 unit
		// as soon as it is shown.
		RentalPlan subscription = services[index].getSubscription();

		View listCategory = requireView().findViewById(R.id.ll_list_category);
		listCategory.setVisibility(subscription == RentalPlan.DAEMYEONG ? View.GONE : View.VISIBLE);

		if (subscription == RentalPlan.DAEMYEONG && services[index].getCount() == 0) {
			services[index].setCount(1);
		}

		((TextView) li.findViewById(R.id.tv_life_item_yogum))
				.setText((subscription.getPrice() / 10000) + "만원 " + subscription.getDiscountLabel());
		((TextView) li.findViewById(R.id.tv_life_item_yogum_detail)).setText(StringUtils.formatNumber(subscription.getMonthlyFee()) + "원 X " + subscription.getInstallmentMonths() + "회");

		// The warning line is shown only when the plan has extra discount text.
		if (subscription.getExtraDiscountText() == null) {
			li.findViewById(R.id.tv_life_item_yogum_warning).setVisibility(View.GONE);
		}else{
			li.findViewById(R.id.tv_life_item_yogum_warning).setVisibility(View.VISIBLE);
			((TextView)li.findViewById(R.id.tv_life_item_yogum_warning)).setText(subscription.getExtraDiscountText());
		}
		((TextView) li.findViewById(R.id.tv_life_item_yogum_payment)).setText(subscription.getInstallmentDetail());
		((TextView) li.findViewById(R.id.tv_life_item__yogum_warning)).setText(subscription.getNoticeText());

		if (subscription == RentalPlan.DAEMYEONG) {
			li.findViewById(R.id.tv_life_item_join_day_title).setVisibility(View.GONE);
			li.findViewById(R.id.btn_life_item_join_day).setVisibility(View.GONE);
		} else if (isBoramType(index)) { //라이프.라이프더 와 동일 layout을 사용하므로, 보람의 경우 데이터를 변경해준다.
			moreView.setText(subscription.getTitle() + "란?");
			titleView.setText(subscription.getTitle());
			yogumIconView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.all150);
			((ConstraintLayout.LayoutParams) yogumIconView.getLayoutParams()).dimensionRatio = "0";
			yogumIconView.setImageResource(R.drawable.img_logo_boram);
			joinDayTitleView.setVisibility(View.GONE);
			joinDayView.setVisibility(View.GONE);
			logoView.setVisibility(View.GONE);
		} else { //위의 2개에 해당하지 않은 경우 라이프 상품으로 보여준다.
			titleView.setText(services[0].getSubscription().getDisplayTitle(true));
			moreView.setText(RentalPlan.getGroupLabel(type));
			logoView.setVisibility(View.VISIBLE);
			yogumIconView.getLayoutParams().width = 0;
			((ConstraintLayout.LayoutParams) yogumIconView.getLayoutParams()).dimensionRatio = "1:1";
			yogumIconView.setImageResource(R.drawable.icon_yogum);
			joinDayTitleView.setVisibility(View.VISIBLE);
			joinDayView.setVisibility(View.VISIBLE);
		}



		// Totals are refreshed because the DAEMYEONG default count above may have changed them.
		updateSummary();

		joinCountView.setText(String.valueOf(services[index].getCount()));
		// getJoinPeriod is dereferenced here, so each Enrollment is expected to carry a non-null
		// period such as NONE.
		joinDayView.setText(services[index].getJoinPeriod().getDescription());

		// The listeners are replaced on each render so that they hold the currently shown index
		// and plan.
		joinCountView.setOnClickListener(v -> onJoinCountClick(index, subscription, v));
		joinDayView.setOnClickListener(v -> onJoinDayClick(index, subscription, v));

		ImageView outlineView = li.findViewById(R.id.outline);
		TextView itemTagView = li.findViewById(R.id.tv_life_item_tag);

		int color = subscription.color;
		// Tints the outline and tag backgrounds with the plan's color. The tag is shown only when
		// the group has several plans.
		outlineView.getBackground().setColorFilter(color, PorterDuff.Mode.SCREEN);
		itemTagView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_OVER);
		itemTagView.setVisibility(services.length > 1 ? View.VISIBLE : View.GONE);
		itemTagView.setText(subscription.getTitle());

		// Width 0 with weight 1 makes the single card fill the container horizontally.
		li.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		itemContainer.addView(li);
	}

	private void updateSummary() {
		int total = 0;
		int install = 0;
		// Only services with a count add to the sums. Example: counts 1 and 2 give install =
		// price₀ + 2 × price₁, and total is built the same way from getTotalPrice.
		for (int i = 0; i < services.length; i++) {

			if (services[i].getCount() > 0) {
				{ //총 납입금보기 계산
					total += services[i].getSubscription().getTotalPrice() * services[i].getCount();
					install += services[i].getSubscription().getPrice() * services[i].getCount();
				}
			}
		}

		refundView.setText("라이프 서비스 미사용시 총 납입금 " + StringUtils.formatNumber(total) + "원 전액 100% 환급");
		totalAmountView.setText(StringUtils.formatNumber(install) + "원");
	}

	private void showJoinDayDialog(int maxMonth, int index) {
		// Position 0 maps to EARLY and any other position maps to LATE. maxMonth is used only in
		// the title text.
		ProductItem[] items = new ProductItem[]{
				new ProductItem("15일 이전 가입(납입) 완료", "* 당월 청구금액부터 반영"),
				new ProductItem("15일 이후 가입(납입) 완료", "* 익월 청구금액부터 반영"),
		};

		SpinnerDialog.Builder b = new SpinnerDialog.Builder(items);
		b.setTitle("※ 가입일에 따라 할인 시작일이 상이하나 시작일로부터 총 " + maxMonth + "회 할인 제공");

		SpinnerDialog d = b.build();

		d.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				JoinPeriod p = position == 0 ? JoinPeriod.EARLY : JoinPeriod.LATE;
				services[index].setJoinPeriod(p);
				joinDayView.setText(p.getDescription());
			}
		});

		d.show(getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
	}

	@Override
	protected int getDialogWidth() {
		// Screen width minus two all10 margins, scaled by the resolution_view dimension.
		return (int) ((StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - (this.getResources().getDimensionPixelSize(R.dimen.all10) * 2)) * this.getResources().getDimension(R.dimen.resolution_view));
	}

	@Override
	protected int getDialogHeight() {
		// Group 1 uses a margin of twice all24 instead of all180, so its dialog height is computed
		// from a different margin.
		int scaleMarginHeight = getContext().getResources().getDimensionPixelSize(R.dimen.all180);
		if (type == 1) {
			scaleMarginHeight = getContext().getResources().getDimensionPixelSize(R.dimen.all24) * 2;
		}

		return (int) ((StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - scaleMarginHeight) * getContext().getResources().getDimension(R.dimen.resolution_view));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read here, before onViewCreated, which depends on type and services.
		type = getArguments().getInt("_P_TYPE");

		Parcelable[] ser = StringUtils.getParcelableArray(getArguments(), "data", Enrollment.class);

		RentalPlan[] plans = RentalPlan.plansForGroup(type);
		// The group's plans fix the array length and order. A passed-in enrollment replaces the
		// default only when its plan matches, and the first match wins. Passed entries whose plan
		// is not in the group are ignored.
		services = new Enrollment[plans.length];

		if (ser == null) {
			for (int i = 0; i < services.length; i++) {
				services[i] = new Enrollment(plans[i]);
			}
		} else {
			for (int i = 0; i < services.length; i++) {
				services[i] = new Enrollment(plans[i]);
				for (Parcelable s : ser) {
					if (services[i].getSubscription() == ((Enrollment) s).getSubscription()) {
						services[i] = (Enrollment) s;
						break;
					}
				}
			}
		}

	}
}
