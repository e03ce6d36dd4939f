package app.core.monkeysphone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import app.benefit.MobileCarrier;
import app.dialog.SaveConsultDialog;
import dialog.SellerData;
import discount.DiscountResult;
import history.DiscountHistory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import app.plan2.AmountInfo;
import app.plan2.BorrowPlan;
import plan.CableData;
import app.plan2.CableResultView;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.util.DetailNavigator;
import app.util.PlanPageHost;
import app.util.StringUtils;
import app.util.ToastHelper;

public class ActCableDetail extends AuthActivity implements PlanPageHost {

	private static androidx.appcompat.app.c_2 activity;

	CableResultView detailModel;
	CableResultView cableModel;
	CableResultView netRowBefore;
	CableResultView netRowAfter;
	CableResultView cctvRowBefore;
	CableResultView cctvRowAfter;
	CableResultView extraFeeRowBefore;
	CableResultView extraFeeRowAfter;
	CableResultView extraCable;
	CableResultView cctvTerRowBefore;
	CableResultView cctvTerRowAfter;
	CableResultView iotTierRowBefore;
	CableResultView iotPackageRowBefore;
	CableResultView iotFeeRowAfter;
	CableResultView iotPackageRowAfter;
	CableResultView iotTerTierRowBefore;
	CableResultView iotTerRowBefore;
	CableResultView iotTerRowAfter;
	CableResultView totalRowBefore;
	CableResultView totalRowAfter;
	CableResultView discountRowBefore;
	CableResultView discountRowAfter;
	CableResultView giftRowBefore;
	CableResultView giftRowAfter;
	CableResultView installRowBefore;
	CableResultView installRowAfter;
	CableResultView cardRowBefore;
	CableResultView cardRowAfter;
	CableResultView[] cableList;
	CableResultView[] cableButtons;

	MobileCarrier carrier;
	MobileCarrier compareCarrier;
	View[] userViews;
	PlanDetail2[] discountItems;

	View internetButton;
	View cctvButton;
	View cctvButton2;
	View cctvLayout;
	View danmalButton;
	View cctvToggle;
	View cardButton;
	View iotDanmalButton;
	View cctvDanmalButton;
	View bottomBar;
	View bottomView;
	View cctvToggle2;
	View[] categoryButtons;

	EditText cableNumberInput;
	EditText cableNameInput;
	AutoCompleteTextView memoEdit;
	TextView titleText;
	TextView dateText;
	ImageView checkIcon2;
	ImageView checkIcon;
	View customerRow;
	ImageView calculatorButton;
	ImageView historyButton;
	ImageView arrowImage;
	ImageView iconView;
	ImageView cableIconB;
	ImageView cableIconC;
	ImageView cableIconD;
	AppCompatImageView iconHelp;
	View memoContainer;
	RelativeLayout resultPanelLeft;
	RelativeLayout resultPanelRight;

	TextView noticeText;
	LinearLayout memoLayout;
	ImageView signImage;
	ImageView arrowIcon;
	SeekBar cableSeekBarA;
	ImageView iconMail;
	ImageView floatMenuButton;
	SeekBar cableSeekBarB;
	CableData cableInfo;
	boolean isChecked = false;
	int selectedItem;
	SellerData sellerData;
	SaveConsultDialog saveConsultDialog;
	DetailPresenter presenter;

	boolean isSohoMode;
	boolean isSohoExpanded;
	boolean isVatIncluded;
	boolean isMemoExpanded;
	CompareAdapter compareAdapter;
	View headerView;
	View footerView;
	String customerName;
	String customerNumber;
	DetailNavigator navigator;
	private PageZoomViewModel viewModel;

	int[] basePrices;
	int[] adjustedPrices;
	int[] cableSizesB;
	int[] cablePricesB;
	int[] cableIconIds;
	int[] basePrices2;
	int[] cableCountsA;
	int[] basicSlotIds;
	int[] cableCountsC;
	int[] cableCountsD;
	int[] cableCountsE;
	int[] addonSlotIds;
	int[] bundleSlotIds;
	int[] cableSizesCopyA;
	int[] cableGroupIds;
	int[] cableHintIds;
	int[] cablePricesCopyB;
	int[] cablePriceIds;
	int[] cablePricesCopyC;
	int[] cableCountsCopyA;
	int[] cableCountsCopyB;
	int[] cableCountsCopyC;
	int[] cableBadgeIds;
	int[] cableCountsCopyE;
	int[] cableRatesCopyA;
	int[] cableRatesCopyB;

	ArrayList detailListA;
	ArrayList detailListB;
	ArrayList wifiItems;
	ArrayList tvItems;
	ArrayList detailListE;
	ArrayList detailListF;
	ArrayList danmalItems;
	ArrayList cableItems;
	ArrayList cctvTerItems;
	ArrayList detailListJ;
	ArrayList cctvEntries;
	ArrayList cctvTerEntries;

	public ActCableDetail() {
		// These sizes only hold until loadCableData swaps in arrays sized from cableInfo.
		int planCount = CableData.BASE_PLAN_COUNT;
		basePrices = new int[planCount];
		adjustedPrices = new int[planCount];
		cableSizesB = new int[5];
		cablePricesB = new int[5];
		cableIconIds = new int[3];
		basePrices2 = new int[3];
		cableCountsA = new int[1];
		basicSlotIds = new int[1];
		cableCountsC = new int[1];
		cableCountsD = new int[1];
		cableCountsE = new int[1];
		addonSlotIds = new int[1];
		bundleSlotIds = new int[1];
		cableSizesCopyA = new int[planCount];
		cableGroupIds = new int[planCount];
		cableHintIds = new int[5];
		cablePricesCopyB = new int[5];
		cablePriceIds = new int[3];
		cablePricesCopyC = new int[3];
		cableCountsCopyA = new int[1];
		cableCountsCopyB = new int[1];
		cableCountsCopyC = new int[1];
		cableBadgeIds = new int[1];
		cableCountsCopyE = new int[1];
		cableRatesCopyA = new int[1];
		cableRatesCopyB = new int[1];
		detailListA = new ArrayList<>();
		detailListB = new ArrayList<>(CableData.BASE_PLAN_COUNT);
		wifiItems = new ArrayList<>(CableData.BASE_PLAN_COUNT);
		tvItems = new ArrayList<>(5);
		detailListE = new ArrayList<>(5);
		detailListF = new ArrayList<>(3);
		danmalItems = new ArrayList<>(3);
		cableItems = new ArrayList<>(3);
		cctvTerItems = new ArrayList<>(3);
		detailListJ = new ArrayList<>(3);
		cctvEntries = new ArrayList<>(1);
		cctvTerEntries = new ArrayList<>(1);
	}

	static void callUpdateLabelIcon(ActCableDetail detail, TextView label, ImageView icon, int state) {
		detail.updateLabelIcon(label, icon, state);
	}

	private boolean isSeniorFamilyPlan() {
		// Only LG can qualify. Every other carrier gets false without looking at the discounts.
		if (carrier != MobileCarrier.LG) return false;

		boolean bSenior = false;
		boolean bFamily = false;
		PlanDetail2[] discountItems;

		// The discount set from cableInfo wins when present. Otherwise the activity's own
		// discountItems are checked.
		if (cableInfo.getDiscountSet() != null) {
			discountItems = cableInfo.getDiscountSet().getDiscounts();
		} else {
			discountItems = this.discountItems;
		}

		//시니어할인 요금제로 선택되었는지 확인
		for (PlanDetail2 discount : discountItems) {
			// Empty slots in the discount array are skipped.
			if (discount == null) continue;

			if (discount.getSummary().contains("시니어")) bSenior = true;
			if (bSenior) break;
		}

		//가족이고 복합이 선택되었는지 확인
		if (bSenior
				&& cableInfo.hasInternet()
				&& (cableInfo.getInternetName(0, false).contains("광랜") || cableInfo.getInternetName(0, false).contains("100"))
				&& cableInfo.hasCombination()
				&& cableInfo.getCombination().getName().contains("쉬운")
				&& cableInfo.getCombination().getName().contains("가족")) {
			bFamily = true;
		}

		return bFamily;
	}

	/**
	 * Fills each price array from cableInfo and keeps an Arrays.copyOf duplicate, so later edits
	 * to one array leave its partner unchanged.
	 */
	private void loadCableData() {
		int[] convertedPrices = extractPrices(cableInfo.getBasePlans());
		int[] roundedPrices = extractPrices(cableInfo.getAddPlans());
		int[] indexedPrices = extractPrices(cableInfo.getTvPlans());
		int[] plusMinusOnePrices = extractPrices(cableInfo.getTvAddPlans());
		int[] plusMinusPrices = extractPrices(cableInfo.getDevicePlans());
		int[] indexedPrices2 = extractPrices(cableInfo.getDeviceAddPlans());
		int[] plusMinusOnePrices2 = extractPrices(cableInfo.getCardPlans());
		// The extra plans come back as a list, so they are turned into an array sized by
		// getExtraPlanCount before extraction.
		int[] plusMinusPrices2 = extractPrices((Plan[]) cableInfo.getExtraPlans().toArray(new Plan[cableInfo.getExtraPlanCount()]));
		basePrices = convertedPrices;
		adjustedPrices = roundedPrices;
		cableSizesB = indexedPrices;
		cablePricesB = plusMinusOnePrices;
		cableIconIds = plusMinusPrices;
		basePrices2 = indexedPrices2;
		addonSlotIds = plusMinusOnePrices2;
		bundleSlotIds = plusMinusPrices2;
		cableSizesCopyA = Arrays.copyOf(convertedPrices, convertedPrices.length);
		cableGroupIds = Arrays.copyOf(roundedPrices, roundedPrices.length);
		cableHintIds = Arrays.copyOf(indexedPrices, indexedPrices.length);
		cablePricesCopyB = Arrays.copyOf(plusMinusOnePrices, plusMinusOnePrices.length);
		cablePriceIds = Arrays.copyOf(plusMinusPrices, plusMinusPrices.length);
		cablePricesCopyC = Arrays.copyOf(indexedPrices2, indexedPrices2.length);
		cableRatesCopyA = Arrays.copyOf(plusMinusOnePrices2, plusMinusOnePrices2.length);
		cableRatesCopyB = Arrays.copyOf(plusMinusPrices2, plusMinusPrices2.length);
		ArrayList cables = cableInfo.getCableItems();
		ArrayList wifis = cableInfo.getWifiItems();
		ArrayList saleCountsA = new ArrayList();
		ArrayList saleCountsB = new ArrayList();
		ArrayList rentCounts = new ArrayList();
		ArrayList countsA = new ArrayList();
		ArrayList countsB = new ArrayList();
		Iterator countsC = cables.iterator();

		while (countsC.hasNext()) {
			// This cast sits outside the try, so an item that is not a SohoPlan ends the whole
			// method instead of being skipped.
			SohoPlan values = (SohoPlan) countsC.next();

			try {
				// A line total is unit price times count, using the discounted price when one
				// applies. For example, a discount price of 5000 with count 3 gives 15000.
				int value = values.isDiscounted() ? values.getDiscountPrice() : values.getPrice();
				int rent = value * values.getCount();

				// IOT packages are checked first, so a discounted IOT package is stored with the
				// IOT totals, not the discounted ones.
				if (values.getType() == ServiceType2.IOT_PACKAGE) {
					saleCountsA.add(Integer.valueOf(rent));
				} else if (values.isDiscounted()) {
					saleCountsB.add(Integer.valueOf(rent));
				} else {
					rentCounts.add(Integer.valueOf(rent));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		countsC = wifis.iterator();

		while (countsC.hasNext()) {
			BorrowPlan wifi = (BorrowPlan) countsC.next();

			try {
				int cableCount = wifi.isDiscounted() ? wifi.getDiscountPrice() : wifi.getPrice();
				int rentTotal = cableCount * wifi.getCount();

				if (wifi.isDiscounted()) {
					countsA.add(Integer.valueOf(rentTotal));
				} else {
					countsB.add(Integer.valueOf(rentTotal));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Each list becomes a new int array whose length is the number of items that priced
		// successfully. An empty list gives a zero-length array.
		int[] iotPackagePrices = toIntArray(saleCountsA);
		int[] basicPrices = toIntArray(rentCounts);
		int[] discountedPrices = toIntArray(saleCountsB);
		int[] wifiPrices = toIntArray(countsB);
		int[] wifiDiscountedPrices = toIntArray(countsA);
		cableCountsA = iotPackagePrices;
		basicSlotIds = basicPrices;
		cableCountsC = discountedPrices;
		cableCountsD = wifiPrices;
		cableCountsE = wifiDiscountedPrices;
		cableCountsCopyA = Arrays.copyOf(iotPackagePrices, iotPackagePrices.length);
		cableCountsCopyB = Arrays.copyOf(basicPrices, basicPrices.length);
		cableCountsCopyC = Arrays.copyOf(discountedPrices, discountedPrices.length);
		cableBadgeIds = Arrays.copyOf(wifiPrices, wifiPrices.length);
		cableCountsCopyE = Arrays.copyOf(wifiDiscountedPrices, wifiDiscountedPrices.length);
	}

	static void callApplyAmount(ActCableDetail detail, ServiceType2 type, Plan plan, HashMap amounts, int index, boolean enabled) {
		detail.applyAmount(type, plan, amounts, index, enabled);
	}

	private boolean isPlanEmpty(Plan plan) {
		return plan == null || StringUtils.isEmpty(plan.getCode());
	}

	// Amounts are keyed by "<type> <1-based index>"; a value of "0" never enables the plan.
	private void applyAmount(ServiceType2 type, Plan plan, HashMap amounts, int index, boolean enabled) {
		AmountInfo amount = (AmountInfo) amounts.get(type.toString() + " " + (index + 1));
		// A plan with no code, or a key with no AmountInfo, is left untouched.
		if (plan != null && !StringUtils.isEmpty(plan.getCode()) && amount != null) {
			plan.setAmount(amount, amount.getValue().equals("0") ? false : enabled);
		}
	}

	static void callRefreshGroup(ActCableDetail detail, ViewGroup group) {
		detail.refreshGroup(group);
	}

	private static void showOpenDateResetToast() {
		ToastHelper.show(activity, "개통일이 오늘날짜로 초기화 되었습니다.");
	}

	private void resizeCableContainers(boolean expanded) {
		LinearLayout.LayoutParams params;
		if (expanded) {
			// -1/-2 are MATCH_PARENT/WRAP_CONTENT. Expanded, the container grows with its content.
			params = new LinearLayout.LayoutParams(-1, -2);
		} else {
			// Collapsed height is tv_checksize's height minus the action bar and two fixed dimens.
			// It is only meaningful after layout, because getHeight is 0 before that.
			int containerHeight = findViewById(R.id.tv_checksize).getHeight()
					- getResources().getDimensionPixelSize(R.dimen.actbar_height)
					- getResources().getDimensionPixelSize(R.dimen.all40)
					- getResources().getDimensionPixelSize(R.dimen.all07);
			params = new LinearLayout.LayoutParams(-1, containerHeight);
		}
		findViewById(R.id.ll_cable_container).setLayoutParams(params);
		View[] panels = {resultPanelLeft, resultPanelRight};
		int[] heights = new int[2];
		// First pass: adjust each result row and measure how tall each panel's content becomes.
		for (int i = 0; i < 2; i++) {
			View panel = panels[i];
			ScrollView scrollView = (ScrollView) panel.findViewById(R.id.sv_cable_result_scrollview);
			int contentHeight = scrollView.getChildAt(0).getHeight();
			for (int j = 0; j < ((ViewGroup) scrollView.getChildAt(0)).getChildCount(); j++) {
				View child = ((ViewGroup) scrollView.getChildAt(0)).getChildAt(j);
				LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
				if (childParams == null) {
					// Rows without params get a weight of 1 so they share the collapsed height
					// evenly.
					childParams = new LinearLayout.LayoutParams(-1, -2, 1.0F);
				}
				if (expanded) {
					childParams.weight = 0.0F;
					// Only visible rows get the bottom margin, and only they add to the measured
					// height. Gone rows stay out of the total.
					if (child.getVisibility() == View.VISIBLE) {
						int margin = getResources().getDimensionPixelSize(R.dimen.all20);
						contentHeight += margin;
						childParams.bottomMargin = margin;
					}
				} else {
					childParams.weight = 1.0F;
					childParams.bottomMargin = 0;
				}
			}
			// A panel's height is never smaller than its current scroll view, and the slot is
			// chosen by matching the left panel's id.
			heights[panel.getId() == resultPanelLeft.getId() ? 0 : 1] = Math.max(scrollView.getHeight(), contentHeight);
		}
		// Second pass: applies the layout only after both heights are known, so the two panels
		// line up.
		for (int i = 0; i < 2; i++) {
			View panel = panels[i];
			View scrollView = (ScrollView) panel.findViewById(R.id.sv_cable_result_scrollview);
			View pricePanel = (RelativeLayout) panel.findViewById(R.id.rl_cable_result_price);
			RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) pricePanel.getLayoutParams();
			LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) panel.getLayoutParams();
			if (scrollParams == null) {
				scrollParams = new RelativeLayout.LayoutParams(-1, -1);
				scrollParams.addRule(RelativeLayout.BELOW, R.id.tv_cable_result_notice);
			}
			if (priceParams == null) {
				priceParams = new RelativeLayout.LayoutParams(-1, -2);
			}
			if (panelParams == null) {
				panelParams = new LinearLayout.LayoutParams(0, -1, 2.0F);
			}
			if (expanded) {
				// Both panels take the height of the taller content, price block follows below it
				scrollParams.height = Math.max(heights[0], heights[1]);
				// Passing 0 clears the ABOVE rule set in the collapsed state. Otherwise the list
				// would stay tied to the price block.
				scrollParams.addRule(RelativeLayout.ABOVE, 0);
				priceParams.addRule(RelativeLayout.BELOW, scrollView.getId());
				priceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				panelParams.height = -2;
			} else {
				// Price block pinned to the bottom, list fills the space above it
				scrollParams.height = -1;
				// Collapsed, the list is bounded above the price block, and the BELOW rule from
				// the expanded state is cleared.
				scrollParams.addRule(RelativeLayout.ABOVE, pricePanel.getId());
				priceParams.addRule(RelativeLayout.BELOW, 0);
				priceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				panelParams.height = -1;
			}
			scrollView.setLayoutParams(scrollParams);
			panel.setLayoutParams(panelParams);
		}
	}

	static void callRefreshTotals(ActCableDetail detail) {
		detail.refreshTotals();
	}

	private void handleDiscountResult(boolean showError, DiscountResult result) {
		if (result.isSuccess()) {
			List list = result.getItems();
			if (list != null && list.size() != 0) {
				// The list is shown when history says these items have not been displayed yet.
				// showError forces it to show again.
				if (!DiscountHistory.INSTANCE.isShown(result.getItems()) || showError) {
					showDiscountList(list);
				}
				// The help icon is visible only for a successful result with at least one item.
				// Empty or failed results hide it.
				iconHelp.setVisibility(View.VISIBLE);
			} else {
				iconHelp.setVisibility(View.GONE);
			}
			return;
		}
		// A failed result only raises a toast when showError is set. Otherwise it just hides the
		// help icon.
		if (showError) {
			ToastHelper.show(getSelf().getApplicationContext(), result.getMessage());
		}
		iconHelp.setVisibility(View.GONE);
	}
}
