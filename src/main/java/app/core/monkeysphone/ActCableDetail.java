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
import model.DiscountInfoCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import app.plan2.AmountInfo;
import app.plan2.BorrowPlan;
import app.plan2.CableData;
import app.plan2.CableResultView;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.util.DetailNavigator;
import app.util.PlanPageHost;
import app.util.StringUtils;
import app.util.ToastHelper;
import android.graphics.Bitmap;
import app.dialog.CartItemList;
import app.dialog.FeeDetailDialog;
import app.dialog.FontItemFactory;
import app.dialog.PrintFragment;
import app.plan2.Plan2;
import app.plan2.DiscountComparator;
import app.util.StorageUtils;
import android.widget.AdapterView;
import app.plan.AddonPlan;
import app.plan.CarrierPlan;
import app.plan.ChoicePlan;
import app.plan.InternetBundle;
import app.plan.LgPlan;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.PlanSummary;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.card.CardDetailSheet;
import app.card.CardSelectFragment;
import app.ui2.CardData;
import app.ui2.CardDiscountData;
import app.benefit.LgYoDiscount;
import app.dialog.SpinnerDialog;
import app.dorrevel.BundleStepDialog;
import app.dorrevel.ComboListFragment;
import app.dorrevel.FamilyPlanDialog;
import app.dorrevel.DorrevelBaseFragment;
import app.dorrevel.DorrevelDialog;
import app.dorrevel.DorrevelFrugalFragment;
import app.dorrevel.DorrevelPlanFragment;
import app.dorrevel.InternetDiscountDialog;
import app.dorrevel.ProductListDialog;
import app.dorrevel.ShareDiscountFragment;
import app.dorrevel.TelevisionDorrevelFragment;
import app.plan2.DeviceType;
import app.plan2.Option;
import app.plan2.Plan3;
import app.plan2.ProductItem;
import app.plan2.ServiceItem;
import app.util.ItemPairFilter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import java.io.IOException;
import app.macro.MacroEditFragment;
import app.plan2.PhonePlan;
import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ProductListParser;
import app.api2.ServerResult;
import app.plan.ServiceType;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import app.dialog.CableChoiceDialog;
import app.dialog.IotListDialog;
import app.dialog.IotListFragment;
import app.dialog.NoticeDialog;
import app.dialog.PromotionDialog2;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import app.util.BasicDialog;
import app.util.PrefStore;
import app.plan2.DiscountType;
import app.plan2.PlanInfo;
import app.push.ContentSelectLogger;
import android.os.BaseBundle;
import app.api2.PlanResponseParser2;
import app.dialog.TvPlusDialog;
import app.cyvovik.CyvoVikDialog;
import java.util.Date;
import permission.DetailTask;
import permission.PermissionType;
import app.plan2.Booking;
import app.player.ConfirmFragment;
import app.cyvovik.ConsultationType;
import android.view.Gravity;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import app.api2.PlanResponseParser;
import callback.PhoneSelectCallback;
import java.io.Serializable;
import app.plan2.CableItem;
import java.util.Collections;
import android.graphics.Rect;
import android.text.TextPaint;
import java.util.Comparator;
import app.dorrevel.InternetDiscountSheet;
import android.graphics.Paint;
import android.widget.ProgressBar;
import app.api2.NoticeParser;
import app.plan.PlanBase;
import app.plan2.Discount;
import app.list2.ListDialog;
import app.list2.YogumListFragment;
import app.plan2.ListType;
import app.plan2.SubsidyType;
import sjw.core.monkeysphone.comparesangdam.ActCompareYogum;
import android.view.MotionEvent;
import androidx.lifecycle.Observer;
import android.view.WindowManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import java.util.Set;
import app.cable.PenaltyCableCompareFragment;
import app.card.CardDiscountFragment;
import choice.TelecomChoiceFragment;
import app.dialog.EditPromoDialog;
import app.dialog.InputDialog;
import app.dialog.NetworkChoiceDialog;
import app.dialog.SelectDialog;
import app.dialog.TelecomGuideFragment;
import app.plan2.OrderForm;
import app.plan2.RentalOrder;
import app.plan2.SelectableOption;
import app.plan2.Subscription;
import penalty.PenaltyDiscounts;
import app.preset.PresetFragment;
import app.preset.PresetOverwriteListDialogFragment;
import app.velvafen.DataSelectDialog;
import app.velvafen.VelvaFenFragment;
import app.util.ContractDataWriter;
import app.util.MobileDetailPresenter;
import app.util.PermissionResultCallback;

/**
 * Activity that fills the before and after result panels for a cable bundle from per-slot price
 * arrays and per-line discount lists.
 */
// Cable plan detail screen: discount rows, price rows and info cards.
/**
 * Detail screen for a cable combination: shows mobile plans per slot, service headers, notices, a
 * memo with adjustable font size, and per-slot discount breakdowns.
 */
/**
 * Detail screen for a cable plan. It edits a selection held in cableInfo and switches between an
 * editing layout and a capture layout through setCaptureMode.
 */
/**
 * 유선 상담 상세 화면.
 *
 * 유선 상품을 선택해 결합 전/후 청구금액을 보여주고,
 * 즐겨찾기·저장·출력·위약금 조회 등 후속 기능을 제공한다.
 */
public class ActCableDetail extends AuthActivity implements PlanPageHost {

	CableResultView detailModel;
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
	// One slot view per mobile line, matched to discountItems by index (both hold 5).
	View[] userViews;
	PlanDetail2[] discountItems;

	View internetButton;
	View cctvButton;
	View cctvButton2;
	View cctvLayout;
	View danmalButton;
	View cardButton;
	View iotDanmalButton;
	View cctvDanmalButton;
	View bottomBar;
	View bottomView;
	View cctvToggle2;
	View[] categoryButtons;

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

	TextView noticeText;
	LinearLayout memoLayout;
	ImageView signImage;
	ImageView arrowIcon;
	SeekBar cableSeekBarA;
	ImageView iconMail;
	ImageView floatMenuButton;
	SeekBar cableSeekBarB;
	boolean isChecked = false;
	int selectedItem;
	SaveConsultDialog saveConsultDialog;

	boolean isSohoMode;
	boolean isSohoExpanded;
	boolean isVatIncluded;
	boolean isMemoExpanded;
	View headerView;
	View footerView;
	String customerName;
	String customerNumber;
	DetailNavigator navigator;
	PageZoomViewModel viewModel;

	/**
	 * Prices per slot and service, as loadCableData reads them from the cart; each recorded
	 * discount is the base minus the matching final value. The bundle discounts are subtracted
	 * from both arrays at the same index.
	 */
	int[] netPrices;
	int[] wifiPrices;
	int[] tvPrices;
	int[] settopPrices;
	int[] tellPrices;
	int[] tellWorkstationPrices;
	int[] iotPackagePrices;
	int[] iotFeePrices;
	int[] iotBundledFeePrices;
	int[] iotTerPrices;
	int[] iotBundledTerPrices;
	int[] cctvPrices;
	int[] cctvTerPrices;
	/**
	 * Prices per slot after discounts; the displayed totals, the saved summary and the promotion
	 * caps are read from these.
	 */
	int[] netFinalPrices;
	int[] wifiFinalPrices;
	int[] tvFinalPrices;
	int[] settopFinalPrices;
	int[] tellFinalPrices;
	int[] tellWorkstationFinalPrices;
	int[] iotPackageFinalPrices;
	int[] iotFeeFinalPrices;
	int[] iotBundledFeeFinalPrices;
	int[] iotTerFinalPrices;
	int[] iotBundledTerFinalPrices;
	int[] cctvFinalPrices;
	int[] cctvTerFinalPrices;

	/**
	 * One list of ServiceItem discounts per mobile line, indexed like discountItems; then one list
	 * per service holding each slot's rows (base fee, bundle and promotion discounts), cleared when
	 * a result panel is bound.
	 */
	ArrayList lineDiscountLists;
	ArrayList netItems;
	ArrayList wifiItems;
	ArrayList tvItems;
	ArrayList settopItems;
	ArrayList tellItems;
	ArrayList tellWorkstationItems;
	ArrayList iotPackageItems;
	ArrayList iotFeeItems;
	ArrayList iotTerItems;
	ArrayList cctvItems;
	ArrayList cctvTerminalItems;

	public ActCableDetail() {
		// These sizes only hold until loadCableData swaps in arrays sized from cableInfo.
		int planCount = CableData.slotCount;
		netPrices = new int[planCount];
		wifiPrices = new int[planCount];
		tvPrices = new int[5];
		settopPrices = new int[5];
		tellPrices = new int[3];
		tellWorkstationPrices = new int[3];
		iotPackagePrices = new int[1];
		iotFeePrices = new int[1];
		iotBundledFeePrices = new int[1];
		iotTerPrices = new int[1];
		iotBundledTerPrices = new int[1];
		cctvPrices = new int[1];
		cctvTerPrices = new int[1];
		netFinalPrices = new int[planCount];
		wifiFinalPrices = new int[planCount];
		tvFinalPrices = new int[5];
		settopFinalPrices = new int[5];
		tellFinalPrices = new int[3];
		tellWorkstationFinalPrices = new int[3];
		iotPackageFinalPrices = new int[1];
		iotFeeFinalPrices = new int[1];
		iotBundledFeeFinalPrices = new int[1];
		iotTerFinalPrices = new int[1];
		iotBundledTerFinalPrices = new int[1];
		cctvFinalPrices = new int[1];
		cctvTerFinalPrices = new int[1];
		lineDiscountLists = new ArrayList<>();
		netItems = new ArrayList<>(CableData.slotCount);
		wifiItems = new ArrayList<>(CableData.slotCount);
		tvItems = new ArrayList<>(5);
		settopItems = new ArrayList<>(5);
		tellItems = new ArrayList<>(3);
		tellWorkstationItems = new ArrayList<>(3);
		iotPackageItems = new ArrayList<>(3);
		iotFeeItems = new ArrayList<>(3);
		iotTerItems = new ArrayList<>(3);
		cctvItems = new ArrayList<>(1);
		cctvTerminalItems = new ArrayList<>(1);
	}

	static void callUpdateLabelIcon(ActCableDetail detail, TextView label, ImageView icon, int state) {
		detail.applyTextAndIconScale(label, icon, state);
	}

	private boolean isSeniorFamilyPlan() {
		// Only LG can qualify. Every other carrier gets false without looking at the discounts.
		if (carrier != MobileCarrier.LG) return false;

		boolean bSenior = false;
		boolean bFamily = false;
		PlanDetail2[] discountItems;

		// The discount set from cableInfo wins when present. Otherwise the activity's own
		// discountItems are checked.
		if (cableInfo.getCoupon() != null) {
			discountItems = cableInfo.getCoupon().getItems();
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
				&& cableInfo.hasMainProducts()
				&& (cableInfo.getDisplayName(0, false).contains("광랜") || cableInfo.getDisplayName(0, false).contains("100"))
				&& cableInfo.hasDiscountInfo()
				&& cableInfo.getDiscountInfo().getAmount().contains("쉬운")
				&& cableInfo.getDiscountInfo().getAmount().contains("가족")) {
			bFamily = true;
		}

		return bFamily;
	}

	/**
	 * Fills each price array from cableInfo and keeps an Arrays.copyOf duplicate, so later edits
	 * to one array leave its partner unchanged.
	 */
	private void loadCableData() {
		int[] convertedPrices = computeTotalAmountArray(cableInfo.getMainProducts());
		int[] roundedPrices = computeTotalAmountArray(cableInfo.getMainAltProducts());
		int[] indexedPrices = computeTotalAmountArray(cableInfo.getRightProducts());
		int[] plusMinusOnePrices = computeTotalAmountArray(cableInfo.getLeftProducts());
		int[] plusMinusPrices = computeTotalAmountArray(cableInfo.getBottomProducts());
		int[] indexedPrices2 = computeTotalAmountArray(cableInfo.getBottomAltProducts());
		int[] plusMinusOnePrices2 = computeTotalAmountArray(cableInfo.getTopProducts());
		// The extra plans come back as a list, so they are turned into an array sized by
		// getExtraPlanCount before extraction.
		int[] plusMinusPrices2 = computeTotalAmountArray((Plan[]) cableInfo.getAddons().toArray(new Plan[cableInfo.countAddons()]));
		netPrices = convertedPrices;
		wifiPrices = roundedPrices;
		tvPrices = indexedPrices;
		settopPrices = plusMinusOnePrices;
		tellPrices = plusMinusPrices;
		tellWorkstationPrices = indexedPrices2;
		cctvPrices = plusMinusOnePrices2;
		cctvTerPrices = plusMinusPrices2;
		netFinalPrices = Arrays.copyOf(convertedPrices, convertedPrices.length);
		wifiFinalPrices = Arrays.copyOf(roundedPrices, roundedPrices.length);
		tvFinalPrices = Arrays.copyOf(indexedPrices, indexedPrices.length);
		settopFinalPrices = Arrays.copyOf(plusMinusOnePrices, plusMinusOnePrices.length);
		tellFinalPrices = Arrays.copyOf(plusMinusPrices, plusMinusPrices.length);
		tellWorkstationFinalPrices = Arrays.copyOf(indexedPrices2, indexedPrices2.length);
		cctvFinalPrices = Arrays.copyOf(plusMinusOnePrices2, plusMinusOnePrices2.length);
		cctvTerFinalPrices = Arrays.copyOf(plusMinusPrices2, plusMinusPrices2.length);
		ArrayList cables = cableInfo.getSubscriptions();
		ArrayList wifis = cableInfo.getServices();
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
				int value = values.isEnabled2() ? values.getFee() : values.getFee();
				int rent = value * values.getSortOrder();

				// IOT packages are checked first, so a discounted IOT package is stored with the
				// IOT totals, not the discounted ones.
				if (values.getNetwork() == ServiceType2.IOT_PACKAGE) {
					saleCountsA.add(Integer.valueOf(rent));
				} else if (values.isEnabled2()) {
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
				int cableCount = wifi.isEnabled2() ? wifi.getFee() : wifi.getFee();
				int rentTotal = cableCount * wifi.getSortOrder();

				if (wifi.isEnabled2()) {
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
		int[] packagePrices = toIntArray(saleCountsA);
		int[] basicPrices = toIntArray(rentCounts);
		int[] discountedPrices = toIntArray(saleCountsB);
		int[] servicePrices = toIntArray(countsB);
		int[] wifiDiscountedPrices = toIntArray(countsA);
		iotPackagePrices = packagePrices;
		iotFeePrices = basicPrices;
		iotBundledFeePrices = discountedPrices;
		iotTerPrices = servicePrices;
		iotBundledTerPrices = wifiDiscountedPrices;
		iotPackageFinalPrices = Arrays.copyOf(packagePrices, packagePrices.length);
		iotFeeFinalPrices = Arrays.copyOf(basicPrices, basicPrices.length);
		iotBundledFeeFinalPrices = Arrays.copyOf(discountedPrices, discountedPrices.length);
		iotTerFinalPrices = Arrays.copyOf(servicePrices, servicePrices.length);
		iotBundledTerFinalPrices = Arrays.copyOf(wifiDiscountedPrices, wifiDiscountedPrices.length);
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
			plan.applyPeriod(amount, amount.getAmount().equals("0") ? false : enabled);
		}
	}

	static void callRefreshGroup(ActCableDetail detail, ViewGroup group) {
		detail.bindGroup(group);
	}

	private static void showOpenDateResetToast() {
		ToastHelper.showCentered(activity, "개통일이 오늘날짜로 초기화 되었습니다.");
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
		View[] panels = {cctvResultTop, rootLayout};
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
			heights[panel.getId() == cctvResultTop.getId() ? 0 : 1] = Math.max(scrollView.getHeight(), contentHeight);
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
		detail.refreshAll();
	}

	private void handleDiscountResult(boolean showError, DiscountInfoCallback result) {
		if (result.isSuccess()) {
			List list = result.getList();
			if (list != null && list.size() != 0) {
				// The list is shown when history says these items have not been displayed yet.
				// showError forces it to show again.
				if (!CyvoVikDialog.Companion.allDisabled(result.getList()) || showError) {
					showCyvoVikDialog(list);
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
			ToastHelper.showCentered(getSelf().getApplicationContext(), result.getMessage());
		}
		iconHelp.setVisibility(View.GONE);
	}

	// Higher rank first
	private static int compareDescending(final DiscountComparator p1, final DiscountComparator p2) {
		return p1.getRank() > p2.getRank() ? -1 : (p1.getRank() < p2.getRank() ? 1 : 0);
	}

	CableResultView normalWifiRow;
	MobileCarrier otherCarrier;
	View contentView;
	boolean daepyoChecked;
	String memoText;
	CableData cableInfo;
	PrintFragment cableDocument;
	View cctvToggle;// CCTV 소호 추가 UI
	RelativeLayout cctvResultTop;
	RelativeLayout rootLayout;
	int[] otherPrices;

	/**
	 * For any carrier other than LG, the cart is forced back to NORMAL and all CCTV UI is hidden.
	 * Opening this screen can therefore change cableInfo.
	 */
	private void updateCctvVisibility() {
		// The toggle's selected state mirrors isSoho() before the listener is attached. A new
		// listener replaces the old one on each call.
		cctvToggle.setSelected(cableInfo.isSoho());
        cctvToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmModeSwitch(v);
			}
		});
		if (carrier == MobileCarrier.LG) {
			findViewById(R.id.btn_cable_set_cctv).setVisibility(
					cableInfo.isSoho() ? View.VISIBLE : View.GONE);
			cctvResultTop.findViewById(R.id.ll_cable_result_cctv)
					.setVisibility(
							cableInfo.isSoho() ? View.VISIBLE : View.GONE);
			rootLayout.findViewById(R.id.ll_cable_result_cctv).setVisibility(
					cableInfo.isSoho() ? View.VISIBLE : View.GONE);
			cctvToggle.setVisibility(View.VISIBLE);
		} else {
			cableInfo.setCartType(app.plan2.ServiceType.NORMAL);
			findViewById(R.id.btn_cable_set_cctv).setVisibility(View.GONE);
			cctvResultTop.findViewById(R.id.ll_cable_result_cctv)
					.setVisibility(View.GONE);
			rootLayout.findViewById(R.id.ll_cable_result_cctv).setVisibility(
					View.GONE);
            // INVISIBLE rather than GONE keeps the toggle's space in the layout.
            cctvToggle.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Static entry point that forwards to showItem on the given instance.
	 */
	static void showItemFor(final ActCableDetail that, final Plan item) {
        that.showCouponDialog(item);
    }

        /**
         * When priceMode is true, every service reads its *ModePrices arrays instead of the plain
         * price arrays. CCTV add-on rows are the exception.
         */
        private void bindClickListeners(CableResultView[] views, boolean priceMode) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int containerId = ((View) view.getParent()).getId();
                    Plan[] benefits = null;
                    ServiceType2 network = null;
                    Plan[] termBenefits = null;
                    int[] prices = null;
                    int[] termPrices = null;
                    ServiceType2 termNetType = null;

                    // The parent container's id, not the clicked view, decides which service's
                    // breakdown opens. Each row's name view must therefore sit directly inside one
                    // of these containers.
                    if (containerId == R.id.rl_cable_result_iot_package
                            || containerId == R.id.rl_cable_result_iot_halbu
                            || containerId == R.id.rl_cable_result_iot_direct
                            || containerId == R.id.rl_cable_result_iot_danmal_halbu
                            || containerId == R.id.rl_cable_result_iot_danmal_direct) {

                        // No dialog opens for IoT rows when the cart holds neither IoT plans nor
                        // IoT terminals.
                        if (!(cableInfo.countSubscriptions() > 0 || cableInfo.countServiceUnits() > 0)) {
                            return;
                        }

                        ArrayList<Plan> feeBenefits = new ArrayList<Plan>();
                        ArrayList<Plan> dailyBenefits = new ArrayList<Plan>();
                        ArrayList<Plan> feeTermBens = new ArrayList<Plan>();
                        ArrayList<Plan> dailyTermBens = new ArrayList<Plan>();
                        ArrayList allBenefits = cableInfo.getSubscriptions();
                        ArrayList allTermBens = cableInfo.getServices();
                        int feeIdx = 0;
                        int dailyIdx = 0;

                        // Package entries read iotPackagePrices by their position i in the whole
                        // list. Lump-sum and regular plans each read their own array through a
                        // separate counter (dailyIdx, feeIdx). Each counter only advances for its
                        // own kind, so each array is indexed by how many of that kind came before.
                        for (int i = 0; i < allBenefits.size(); i++) {
                            try {
                                Plan pd = new Plan2((Plan2) allBenefits.get(i));
                                if (pd.getNetwork() == ServiceType2.IOT_PACKAGE) {
                                    pd.setExtraAmount(iotPackagePrices[i]);
                                    feeBenefits.add(pd);
                                } else if (((SohoPlan) allBenefits.get(i)).isEnabled2()) {
                                    pd.setExtraAmount(iotBundledFeePrices[dailyIdx]);
                                    dailyBenefits.add(pd);
                                    dailyIdx++;
                                } else {
                                    pd.setAmount(iotFeePrices[feeIdx]);
                                    feeBenefits.add(pd);
                                    feeIdx++;
                                }
                            } catch (Exception e) {
                                // ignored
                            }
                        }

                        for (int i = 0; i < allTermBens.size(); i++) {
                            try {
                                Plan2 pd = new Plan2((Plan2) allTermBens.get(i));
                                if (((BorrowPlan) allTermBens.get(i)).isEnabled2()) {
                                    // The unit amount is multiplied by getSortOrder, which acts as
                                    // the quantity here. For example, 3000 with a sort order of 2
                                    // shows as 6000.
                                    pd.setExtraAmount(pd.getExtraAmount() * pd.getSortOrder());
                                    dailyTermBens.add(pd);
                                } else {
                                    pd.setAmount(pd.getFee() * pd.getSortOrder());
                                    feeTermBens.add(pd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        getServiceTypeName(carrier);
                        FeeDetailDialog.ItemListBaseTask itlb = new CartItemList.CartItemListBuilder();
                        boolean hasIotPackage = false;
                        // If any IoT plan is a package, the terminal titles gain the word " 추가 ".
                        for (Object b : cableInfo.getSubscriptions()) {
                            if (((Plan2) b).getNetwork() == ServiceType2.IOT_PACKAGE) {
                                hasIotPackage = true;
                                break;
                            }
                        }
                        String typeName = getServiceTypeName(carrier);
                        String title = typeName + (hasIotPackage ? " 추가 " : " ") + " 단말기 청구 금액 상세보기";
                        String lumpSumTitle = typeName + (hasIotPackage ? " 추가 " : " ") + " 단말기 일시납 금액 상세보기";
                        itlb.addFeeSections(ServiceType2.IOT_FEE,
                                typeName + " 청구 금액 상세보기",
                                feeBenefits.toArray(new Plan2[feeBenefits.size()]),
                                typeName + " 일시납 금액 상세보기",
                                dailyBenefits.toArray(new Plan2[dailyBenefits.size()]));
                        itlb.addTerminalSections(ServiceType2.IOT_TER, title, feeTermBens.toArray(new Plan2[feeTermBens.size()]),
                                lumpSumTitle,
                                (Plan[]) dailyTermBens.toArray(new Plan2[dailyTermBens.size()]));
                        FeeDetailDialog icb = itlb.build();
                        icb.show(getSupportFragmentManager(), FeeDetailDialog.class.getSimpleName());
                        return;
                    } else if (containerId == R.id.rl_cable_result_internet
                            || containerId == R.id.rl_cable_result_wifi) {
                        benefits = cableInfo.getMainProducts();
                        termBenefits = cableInfo.getMainAltProducts();
                        prices = priceMode ? netFinalPrices : netPrices;
                        termPrices = priceMode ? wifiFinalPrices : wifiPrices;
                        network = ServiceType2.NET;
                        termNetType = ServiceType2.WIFI;
                    } else if (containerId == R.id.rl_cable_result_televi
                            || containerId == R.id.rl_cable_result_settop) {
                        benefits = cableInfo.getRightProducts();
                        termBenefits = cableInfo.getLeftProducts();
                        prices = priceMode ? tvFinalPrices : tvPrices;
                        termPrices = priceMode ? settopFinalPrices : settopPrices;
                        network = ServiceType2.TV;
                        termNetType = ServiceType2.SETTOP;
                    } else if (containerId == R.id.rl_cable_result_phone
                            || containerId == R.id.rl_cable_result_danmal) {
                        benefits = cableInfo.getBottomProducts();
                        termBenefits = cableInfo.getBottomAltProducts();
                        prices = priceMode ? tellFinalPrices : tellPrices;
                        termPrices = priceMode ? tellWorkstationFinalPrices : tellWorkstationPrices;
                        network = ServiceType2.TELL;
                        termNetType = ServiceType2.TELL_WORKSTATION;
                    } else if (containerId == R.id.rl_cable_result_cctv
                            || containerId == R.id.rl_cable_result_cctv_danmal) {
                        // Slot 0 holds the main CCTV plan and the remaining slots hold add-ons, so
                        // there is one more slot than the add-on count.
                        int benefitCount = cableInfo.countAddons() + 1;
                        benefits = new Plan[benefitCount];
                        prices = new int[cableInfo.countAddons() + 1];
                        for (int j = 0; j < benefitCount; j++) {
                            if (j == 0) {
                                benefits[j] = new Plan(cableInfo.getTopProduct(0));
                                benefits[j].setName(
                                        benefits[j].getName() + (benefits[j].getSortOrder() > 1 ? "(" + StringUtils.formatPrice(benefits[j].getFee(true)) + "원) X " + benefits[j].getSortOrder() + "개" : ""));
                                prices[j] = priceMode ? cctvFinalPrices[j] : cctvPrices[j];
                            } else {
                                benefits[j] = new Plan(cableInfo.getAddon(cableInfo.countAddons() - 1));
                                benefits[j].setName("└ " + benefits[j].getName());
                                // Add-on rows take their amount from the plan itself rather than
                                // from the CCTV price arrays.
                                prices[j] = benefits[j].getFee();
                            }
                        }
                        int termBenCount = cableInfo.countAddons();
                        termBenefits = new Plan[termBenCount];
                        termPrices = new int[cableInfo.countAddons()];
                        for (int n = 0; n < termBenCount; n++) {
                            termBenefits[n] = new Plan(cableInfo.getAddon(n));
                            termBenefits[n].setName(
                                    termBenefits[n].getName() + (termBenefits[n].getSortOrder() > 1 ? "(" + StringUtils.formatPrice(termBenefits[n].getFee(true)) + "원) X " + termBenefits[n].getSortOrder() + "개" : ""));
                            // When a price array is shorter than the terminal count, the missing
                            // entries become -1.
                            termPrices[n] = priceMode ? (cctvTerFinalPrices.length > n ? cctvTerFinalPrices[n] : -1) : (cctvTerPrices.length > n ? cctvTerPrices[n] : -1);
                        }
                        network = ServiceType2.CCTV;
                        termNetType = ServiceType2.CCTV_TER;
                    }

                    // Null entries keep their slot, so each remaining plan still pairs with the
                    // price at the same index.
                    int len = benefits.length;
                    Plan[] remapped = new Plan[len];
                    Plan[] remappedTerms = new Plan[termBenefits.length];
                    int skipped = 0;
                    for (int i = 0; i < benefits.length; i++) {
                        if (benefits[i] == null) {
                            remapped[i] = null;
                            skipped++;
                            continue;
                        }
                        remapped[i] = new Plan(benefits[i]);
                        remapped[i].setAmount(prices[i]);
                    }
                    int skippedTerms = 0;
                    for (int i = 0; i < termBenefits.length; i++) {
                        // A terminal without a product code counts as absent, the same as a null
                        // one.
                        if (termBenefits[i] == null || StringUtils.isEmpty(termBenefits[i].getProductCode())) {
                            remappedTerms[i] = null;
                            skippedTerms++;
                            continue;
                        }
                        remappedTerms[i] = new Plan(termBenefits[i]);
                        remappedTerms[i].setAmount(termPrices[i]);
                    }
                    // If every plan slot is empty, no dialog is shown, even when terminals exist.
                    if (skipped == len) {
                        return;
                    }
                    FeeDetailDialog.ItemListBaseTask itlb = new FontItemFactory.Creator();
                    itlb.addSection(network,
                            network.getLabel() + " 청구 금액 상세 보기",
                            remapped);
                    // The terminal section is added only when at least one terminal survived the
                    // filter.
                    if (skippedTerms != remappedTerms.length) {
                        itlb.addTerminalSection(termNetType, termNetType.getLabel() + " 청구 금액 상세 보기",
                                remappedTerms);
                    }
                    FeeDetailDialog icb = itlb.build();
                    icb.show(getSupportFragmentManager(), FontItemFactory.class.getSimpleName());
                }
            };

            // Only rows for which hasKind() is true get a click handler. Other rows' names do
            // nothing when tapped.
            for (CableResultView button : views) {
                if (button.hasKind()) {
                    button.setOnNameClickListener(listener);
                }
            }

        }

	private void setSignatureBitmap(final Bitmap bitmap) {
		signImage.setImageBitmap(bitmap);
        // The tag records where the signature file is expected: sign.png under the storage
        // directory resolved from the static dialog.
        signImage.setTag(StorageUtils.getStorageDir(dialog)
                .getAbsolutePath() + "/sign.png");
	}

    /**
     * Static entry point that passes all arguments unchanged to showNetworkDialog on the given
     * instance.
     */
    static void applyResult(final ActCableDetail detail, final int resultId, String content1, final String content2, final ServiceType2 type1, final String content3, final ServiceType2 type2, final String content4, final String content5, final String content6,  final ServiceType2 type3, final String content7,  final ServiceType2 type4, final String content8) {
        detail.showNetworkDialog(resultId, content1, content2, type1, content3, type2, content4, content5, content6, type3, content7, type4, content8);
    }

	CableResultView basicPlanRow;
	CableResultView fifthPlanRow;
	CableResultView eighthPlanRow;
	CableResultView cctvTerminalRowBefore;
	CableResultView iotRowBefore;
	CableResultView iotRowAfter;
	CableResultView cctvTerminalRowAfter;
	CableResultView iotTerminalRowBefore;
	CableResultView normalDeviceRow;
	CableResultView extraFeeRow;
	CableResultView cctvPlanRow;
	CableResultView cableModelRow;
	View summaryButton;
	CableResultView detailModelRow;
	CableResultView extraCableRow;
	CableResultView[] itemRows;
	boolean internetSelected;
	boolean tvSelected;
	boolean additionalChecked;
	DetailNavigator cableView = new MobileDetailPresenter(this);
	View summaryView;
	int[] internetRowIds;
	int[] wifiRowIds;
	int[] tvRowIds;
	int[] settopRowIds;
	int[] phoneRowIds;
	int[] phoneDeviceRowIds;
	int[] iotRowIds;
	int[] iotDeviceRowIds;
	int[] cctvRowIds;
	int[] cctvDeviceRowIds;
	int[] cctvPlanRowIds;
	int[] cardRowIds;
	int[] bundleRowIds;
	int[] discountRowIds;
	int[] priceRowIds;
	int[] hintRowIds;
	ArrayList optionGroups;
	ArrayList extraGroups;

	private void bindClickListeners()
	{
		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View clicked)
			{
				if (clicked.getId() == R.id.btn_cable_dorrevel)
				{
					// An internet line whose subtitle is exactly "GiGA Wi 싱글" under the KT carrier
					// blocks the bundle flow entirely. The same subtitle also rejects position 0
					// in the filter and stops new internet lines from being added.
					if (cableInfo.hasMainProducts() && carrier == MobileCarrier.KT && cableInfo.getMainProduct(0).getSubtitle().equals("GiGA Wi 싱글"))
						ToastHelper.showAtOffset(getActivity(), "선택하신 인터넷은 유무선 결합이 불가능한 상품입니다", 17, 1);
					else
					{
						ProductListDialog dialog = new ProductListDialog(getActivity(), carrier, subCarrier, false);
						dialog.setListener(new ProductListDialog.ProductListener()
						{
							private void refreshAfterCancel(View v)
							{
								refreshButtons();
								refreshAll();
							}

							@Override
							public void onSelected(PlanSummary summary)
							{
								if (summary != null)
								{
									String amount = summary.getAmount();

									// `type` and `fff` differ only for names containing "Home"
									// without "2". Those names are forced to TYPE_NORMAL in
									// `type`, while `fff` always comes from the name lookup. The
									// branches below use one or the other on purpose, so swapping
									// them changes which builder "Home" names get.
									final PlanType type = amount.contains("Home") && !amount.contains("2") ? PlanType.TYPE_NORMAL : PlanType.findByName(amount);

									// 요금제가 선택된 회선 수
									int r = 0;
									for (int i = 0; i < discountItems.length; i++)
									{
										Plan3 bb = discountItems[i];
										if (bb != null && !StringUtils.isBlank(bb.getName()))
											r++;
									}

									if (MobileCarrier.isSkGroup(carrier))
									{
										updateFreeOffer(summary.getAmount());

										if (amount.contains("한") && amount.contains("가족"))
										{
											if (discountItems[0] != null && !countSlots(1, 46000, 62000, 44546))
											{
												ToastHelper.showCentered(getActivity(), "순액 월정액 50,600원 (5G 49,000원) 이상부터 결합 가능합니다.");
												return;
											}
											else if (cableInfo.hasMainProducts() && !cableInfo.getMainProduct(0).isAvailable(amount))
											{
												ToastHelper.showCentered(getActivity(), "한가족할인 결합은 100M 인터넷 상품만 결합 가능합니다.");
												return;
											}
											else if (r > 1)
											{
												for (int i = 1; i < discountItems.length; i++)
												{
													discountItems[i] = null;
												}
												ToastHelper.showCentered(getActivity(), "1회선을 제외한 회선의 요금제가 해제되었습니다.");
											}
										}
									}

									if (carrier == MobileCarrier.KT && amount.contains("인터넷") && amount.contains("묶올"))
									{
										PlanDetail2 p = discountItems[0];
										// The check rejects only when exactly one line is priced
										// and its base price is below 36000. With two or more
										// priced lines it proceeds.
										if (p != null && p.getBasePrice() < 36000 && r == 1)
										{
											ToastHelper.showCentered(getActivity(), "월정액 39,600원(순액) 이상부터 결합 가능합니다.");
											return;
										}
									}

									if (carrier == MobileCarrier.KT && amount.contains("프리미엄") && amount.contains("싱글결합"))
									{
										Plan3 p = discountItems[0];
										int price = (p == null) ? 0 : p.getPrice() - discountItems[0].getInstallment24();
										boolean flagX = false;

										if (discountItems[0] != null)
										{
											flagX = discountItems[0].getNetworkType() == DeviceType.PHONE4G && price >= 59900 && price < 70000;
										}

										// flagY and flagReset default to true when there is no
										// internet line or no line-0 plan, so a missing line never
										// blocks this bundle. If either check is false, the bottom
										// buttons are disabled and the method returns.
										boolean flagY, flagReset;
										if (cableInfo.hasMainProducts() && cableInfo.getMainProduct(0) != null)
											flagY = cableInfo.getMainProduct(0).isAvailable(amount);
										else
											flagY = true;

										if (discountItems[0] != null)
											flagReset = discountItems[0].isPromoEligible(carrier, amount);
										else
											flagReset = true;

										if (flagY && flagReset)
										{
											if (flagX)
											{
												showPremiumSingleDialog(true, true, null, v -> refreshAfterCancel(v));
											}

											if (r > 1)
											{
												for (int i = 1; i < discountItems.length; i++)
												{
													discountItems[i] = null;
												}
												ToastHelper.showCentered(getActivity(), "1회선을 제외한 회선의 요금제가 해제되었습니다.");
											}
										}
										else
										{
											showPremiumSingleDialog(false, false, null, null);
											return;
										}
									}

									PlanType fff = PlanType.findByName(amount);
									// Special types go through a multi-step bundle dialog. Every
									// other type just stores the summary and refreshes.
									if (PlanType.isSpecial(type))
									{
										// 기존 결합과 다른 결합을 새로 구성하는지 여부
										boolean flag = false;
										// flag is true when a new bundle must be built from the
										// current lines. It is false only when the stored bundle's
										// extra carrier matches this carrier (an SKB carrier with
										// an SKT extra counts as a match) and its code equals the
										// chosen name. In that case the stored plan is reopened
										// for editing.
										if (cableInfo.getCoupon() != null)
										{
											if (carrier != ((AddonPlan) cableInfo.getCoupon()).getExtraCarrier() && !(carrier == MobileCarrier.SKB && ((AddonPlan) cableInfo.getCoupon()).getExtraCarrier() == MobileCarrier.SKT))
												flag = true;
											else if (cableInfo.getCoupon().getCode().equals(amount))
												flag = false;
											else
												flag = true;
										}
										else
											flag = true;

										BundleStepDialog.BundleBuilder builder = null;
										if (flag)
										{
											MobileCarrier extraCarrier = carrier;
											PlanDetail2[] details = discountItems;
											if (fff == PlanType.TYPE_DUAL)
											{
												if (amount.contains("온가족") && amount.contains("플랜") || amount.equals("케이블 가족결합"))
													extraCarrier = MobileCarrier.SKT;
												else if (amount.contains("총액"))
													extraCarrier = MobileCarrier.KT;
												else if (amount.contains("쉬운") && amount.contains("가족"))
													extraCarrier = MobileCarrier.LG;
											}

											// If the stored bundle belongs to a different carrier,
											// a blank array of the same length is passed, so that
											// carrier's lines do not seed the new bundle. The
											// final DorrevelPlanFragment fallback still receives
											// discountItems.
											if (cableInfo.getCoupon() != null && extraCarrier != ((AddonPlan) cableInfo.getCoupon()).getCarrier())
												details = new PlanDetail2[discountItems.length];

											if (fff == PlanType.TYPE_PRICESUM)
											{
												TelevisionDorrevelFragment.Builder tvBuilder = new TelevisionDorrevelFragment.Builder(carrier == MobileCarrier.SKB ? MobileCarrier.SKT : carrier, amount, //
												                                                                            details, cableInfo.getMainProduct(0), cableInfo.getVersionProduct(0));
												builder = tvBuilder;
												if (carrier == MobileCarrier.SKB)
													builder.setTelecom(MobileCarrier.SKB);
												boolean dorrevelMode;
												if (MobileCarrier.isSkGroup(carrier))
													dorrevelMode = cableInfo.hasTopProducts() && !cableInfo.getRightProduct(0).getSubtitle().contains("케이블");
												else
													dorrevelMode = cableInfo.hasTopProducts();

												tvBuilder.setDorrevelMode(dorrevelMode);
												if (MobileCarrier.isSkGroup(carrier) && dorrevelMode)
												{
													// A bundle code of 0 or below, or exactly 1000,
													// marks the TV bundle as new.
													tvBuilder.setNewDorrevel(cableInfo.getSubscriptionCount() <= 0 || cableInfo.getSubscriptionCount() == 1000);
													tvBuilder.setTeleviPosition(0);
												}
											}
											else if (type == PlanType.TYPE_SIMPLE)
											{
												InternetDiscountDialog.DiscountBuilder b = new InternetDiscountDialog.DiscountBuilder(amount, details, cableInfo.getMainProduct(0), cableInfo.getVersionProduct(0));
												int discount = 0;

												// The net discount is the sum of the counts of
												// optional, unlocked items in the first service
												// group. It stays 0 when there are no groups.
												if (netItems.size() > 0)
												{
													for (ServiceItem item : (ArrayList<ServiceItem>) netItems.get(0))
													{
														if (item.isOptional() && !item.isLocked())
															discount += item.getCount();
													}
												}
												b.setNetDiscount(discount);

												builder = b;
											}
											else if (type == PlanType.TYPE_DUAL)
												builder = new ComboListFragment.ComboParams(extraCarrier, null, carrier, amount, details, cableInfo.getMainProduct(0), cableInfo.getVersionProduct(0));
											else if (fff == PlanType.TYPE_UTOGETHER)
												builder = new ShareDiscountFragment.ShareDiscountState(carrier, amount, details, cableInfo.getMainProduct(0), cableInfo.getVersionProduct(0));
											else if (fff == PlanType.TYPE_FRUGAL)
											{
												DorrevelFrugalFragment.Builder frugalBuilder = new DorrevelFrugalFragment.Builder(carrier, amount, details, cableInfo.getMainProduct(0), cableInfo.getVersionProduct(0));
												builder = frugalBuilder;
												frugalBuilder.setTvExist(cableInfo.hasTopProducts());
											}
											else
												builder = new DorrevelPlanFragment.Builder(amount, discountItems, cableInfo.getMainProducts(), cableInfo.getMainAltProducts());
										}
										else
										{
											if (fff == PlanType.TYPE_PRICESUM)
											{
												// A stored plan whose effective type without the
												// flag is PREMIUM, but with the flag is not, has its
												// discount type reset to ALL before it is reopened.
												if (((ServicePlan) cableInfo.getCoupon()).getEffectivePlanType(false) == SelectionMode.PREMIUM && ((ServicePlan) cableInfo.getCoupon()).getEffectivePlanType(true) != SelectionMode.PREMIUM)
													cableInfo.getCoupon().setDiscountType(SelectionMode.ALL);
												TelevisionDorrevelFragment.Builder tvBuilder = new TelevisionDorrevelFragment.Builder((ServicePlan) cableInfo.getCoupon());
												builder = tvBuilder;
												boolean dorrevel = false;
												if (MobileCarrier.isSkGroup(carrier))
												{
													if (amount.contains("요즘"))
														dorrevel = cableInfo.hasTopProducts() && !cableInfo.getRightProduct(0).getSubtitle().contains("케이블");
													else if (cableInfo.getSubscriptionCount() > 0)
														dorrevel = cableInfo.hasTopProducts() && !cableInfo.getRightProduct(0).getSubtitle().contains("케이블");
												}
												else
													dorrevel = cableInfo.hasTopProducts();

												tvBuilder.setDorrevelMode(dorrevel);
												tvBuilder.setTeleviPosition(dorrevel ? ((ServicePlan) cableInfo.getCoupon()).getSelectedIndex3() : -1);
											}
											else if (fff == PlanType.TYPE_LGEASY)
												builder = new DorrevelPlanFragment.Builder((LgPlan) cableInfo.getCoupon());
											else if (fff == PlanType.TYPE_SIMPLE)
												builder = new InternetDiscountDialog.DiscountBuilder((ChoicePlan) cableInfo.getCoupon());
											else if (fff == PlanType.TYPE_DUAL)
												builder = new ComboListFragment.ComboParams((CarrierPlan) cableInfo.getCoupon());
											else if (fff == PlanType.TYPE_FRUGAL)
											{
												DorrevelFrugalFragment.Builder frugalBuilder = new DorrevelFrugalFragment.Builder((InternetBundle) cableInfo.getCoupon());
												builder = frugalBuilder;
												frugalBuilder.setTvExist(cableInfo.hasTopProducts());
												frugalBuilder.setFrugalType(((InternetBundle) cableInfo.getCoupon()).getFrugalType());
											}
											else if (fff == PlanType.TYPE_UTOGETHER)
												builder = new ShareDiscountFragment.ShareDiscountState((PlanSelection) cableInfo.getCoupon());
										}

										builder.setInternetPlans(cableInfo.getMainProducts());
										builder.setWifiPlans(cableInfo.getMainAltProducts());

										// This runs after both branches and overrides the dorrevel
										// mode set there. When reopening (flag false), TV mode
										// also needs "요즘" in the name or a positive bundle code,
										// the same rule used above. The casts hold because both
										// PRICESUM branches create a
										// TelevisionDorrevelFragment.Builder.
										if (fff == PlanType.TYPE_PRICESUM)
										{
											if (MobileCarrier.isSkGroup(carrier))
											{
												boolean dorrevelMode = cableInfo.hasTopProducts() && !cableInfo.getRightProduct(0).getSubtitle().contains("케이블");
												if (!flag)
													dorrevelMode = dorrevelMode && (amount.contains("요즘") || cableInfo.getSubscriptionCount() > 0);
												TelevisionDorrevelFragment.Builder tvBuilder = (TelevisionDorrevelFragment.Builder) builder;
												tvBuilder.setDorrevelMode(dorrevelMode);
												if (dorrevelMode)
												{
													if (flag)
													{
														tvBuilder.setNewDorrevel(cableInfo.getSubscriptionCount() <= 0 || cableInfo.getSubscriptionCount() == 1000);
														tvBuilder.setTeleviPosition(0);
													}
													else
														tvBuilder.setTeleviPosition(dorrevelMode && cableInfo.getCoupon() != null ? ((ServicePlan) cableInfo.getCoupon()).getSelectedIndex3() : -1);
												}
											}
											else if (carrier == MobileCarrier.LG && amount.toUpperCase().contains("HOME") && amount.contains("2"))
											{
												boolean dorrevelMode = cableInfo.hasTopProducts() && LgYoDiscount.meetsMinimum(cableInfo.getRightProduct(0).getFee());
												TelevisionDorrevelFragment.Builder tvBuilder = (TelevisionDorrevelFragment.Builder) builder;
												tvBuilder.setDorrevelMode(dorrevelMode);
												tvBuilder.setTeleviPosition(dorrevelMode ? 0 : -1);
											}

											if (MobileCarrier.isSkGroup(carrier))
												((TelevisionDorrevelFragment.Builder) builder).setTeleviData(cableInfo.getRightProduct(0));
										}

										if (carrier == MobileCarrier.LG)
											builder.setSohoType(cableInfo.getCartType());

										// >> 선택가능 조건
										ItemPairFilter filter = new ItemPairFilter()
										{
											@Override
											public boolean test(DorrevelBaseFragment dlg, int position, Plan left, Plan right)
											{
												// The filter is asked for each candidate pair while
												// the bundle dialog runs. Returning false keeps that
												// pair from being chosen.
												boolean selectable = canSelectItem(position, left, right, amount);
												int discount = 0;

												if (carrier == MobileCarrier.KT && position == 0 && left.getSubtitle().equals("GiGA Wi 싱글"))
												{
													ToastHelper.showAtOffset(getActivity(), "선택하신 인터넷은 유무선 결합이 불가능한 상품입니다", 17, 1);
													selectable = false;
												}
												// For the simple type, the discount is the base
												// monthly fee minus the fee with the TV option that
												// matches the TVs on the account. Any TV label
												// containing "HD" and "U" wins as UHD over plain HD.
												// For example, a fee of 33000 that drops to 27500
												// with UHD gives a discount of 5500. With no TV, or
												// an empty left plan, the discount stays 0.
												if (selectable && type == PlanType.TYPE_SIMPLE)
												{
													if (left != null)
													{
														int price = left.getFee();
														if (cableInfo.hasTopProducts())
														{
															Plan[] tvs = cableInfo.getRightProducts();
															boolean uhd = false;
															boolean hd = false;
															for (Plan tv : tvs)
															{
																if (tv != null && tv.getNameFormatted(true).contains("HD"))
																{
																	if (tv.getNameFormatted(true).contains("U"))
																		uhd = true;
																	else
																		hd = true;
																}
															}

															if (uhd)
																price = left.getOptionPrice(Option.OPTION_TV_UHD);
															else if (hd)
																price = left.getOptionPrice(Option.OPTION_TV_HD);
															else
																price = left.getOptionPrice(Option.OPTION_TV);
														}
														discount = left.getFee() - price;
													}
													((InternetDiscountDialog) dlg).setNetDiscount(discount);
												}
												return selectable;
											}
										};

										builder.setPromotion(amount.contains("프로모션"));
										DorrevelBaseFragment.OnResultListener resultListener = new DorrevelBaseFragment.OnResultListener()
										{
											@Override
											public void onResult(PlanBase result)
											{
												// Occupied lines must be counted before Arrays.fill
												// clears them. The count decides whether the "알뜰한"
												// release notice and the home phone reset apply.
												int delCount = 0;
												for (PlanDetail2 tmp : discountItems)
												{
													if (tmp != null)
														delCount++;
												}

												// Every line is cleared whether or not a result
												// comes back. On cancel (null result), the bundle,
												// its summary and the home phone are reset too.
												Arrays.fill(discountItems, null);

												if (result != null)
												{
													if (MobileCarrier.isSkGroup(carrier) && amount.contains("알뜰한") && delCount > 0)
													{
														ToastHelper.showCentered(getActivity(), "요금제가 해제되었습니다.");
														cableInfo.clearBasePrice();
														cableInfo.clearBaseDiscount();
													}

													if (carrier == MobileCarrier.LG)
													{
														AddonPlan extra = (AddonPlan) result;
														extra.setSubtype(cableInfo.getCartType());
													}

													cableInfo.setDiscountInfo(summary);
													cableInfo.setCouponInfo(result);

													cableView.setPosition(result.getMaxSelect());
													// Addons are copied slot by slot. This relies on the
													// secondary addon array being at least as long as
													// the addon array.
													for (int i = 0; i < ((AddonPlan) result).getAddons().length; i++)
													{
														cableInfo.setMainProduct(i, ((AddonPlan) result).getAddons()[i], false);
														cableInfo.setMainAltProduct(i, ((AddonPlan) result).getSecondaryAddons()[i], false);
													}

													// Only as many lines as both arrays hold are copied
													// back. For example, with 5 slots and a 2-line
													// result, slots 0 and 1 are filled and slots 2 to 4
													// stay null from the fill above.
													PlanDetail2[] details = result.getItemsPrefix(Math.min(discountItems.length, result.countValid()));
													for (int i = 0; i < Math.min(discountItems.length, details.length); i++)
													{
														discountItems[i] = details[i];
													}
												}
												else
												{
													cableInfo.setDiscountInfo(new PlanSummary());
													cableInfo.setCouponInfo(null);
													cableInfo.clearBasePrice();
													cableInfo.clearBaseDiscount();
												}
												refreshAll();
											}
										};

										BundleStepDialog stepDialog = (BundleStepDialog) builder.build();
										stepDialog.setResultListener(resultListener);
										stepDialog.setFilter(filter);
										stepDialog.show(getSupportFragmentManager(), stepDialog.getClass().getSimpleName());
									}
									else
									{
										// The previous summary is kept in summary2 so the LG YO
										// dialog below can show it as the current choice.
										PlanSummary summary2 = cableInfo.getDiscountInfo();
										cableInfo.setCouponInfo(null);
										cableInfo.setDiscountInfo(summary);

										if (MobileCarrier.isSkGroup(carrier) && amount.contains("온가족할인"))
										{
											FamilyPlanDialog fpd = new FamilyPlanDialog(getActivity(), amount);
											fpd.setListener(new FamilyPlanDialog.OnSelectListener()
											{
												@Override
												public void onSelect(int price, String title)
												{
													cableInfo.getDiscountInfo().setAmount(title);
													cableInfo.getDiscountInfo().setPrice(price);
													cableInfo.getDiscountInfo().setProvider(summary.getProvider());

													// Panels are rebuilt only when there are at least
													// two internet lines and neither of the first two is
													// fixed.
													if (cableInfo.countMainProducts() > 1 && !cableInfo.isNetExcluded(0) && !cableInfo.isNetExcluded(1))
														refreshAll();

													if (cableInfo.hasTopProducts())
														refreshSummary(ActCableDetail.this);
													else
														refreshAll();
												}
											});
											fpd.show(getSupportFragmentManager(), FamilyPlanDialog.class.getSimpleName());
										}
										else if (MobileCarrier.isSkGroup(carrier) && cableInfo.hasMainProducts() && cableInfo.hasTopProducts() && !amount.contains("요즘") && !amount.contains("알뜰한") && !cableInfo.getRightProduct(0).getSubtitle().contains("케이블") && cableInfo.getSubscriptionCount() == 0)
											refreshSummary(ActCableDetail.this);
										else
										{
											// Under the LG carrier, a YO bundle temporarily
											// restores the previous summary. The new one, held in
											// summary1, is applied only when the user confirms in
											// the dialog, so closing the dialog without a choice
											// keeps the previous summary.
											if (carrier == MobileCarrier.LG && summary.getAmountFormatted(true).contains("YO"))
											{
												PlanSummary summary1 = cableInfo.getDiscountInfo();
												cableInfo.setDiscountInfo(summary2);

												DorrevelDialog.DorrevelBuilder dorrevelBuilder = new DorrevelDialog.DorrevelBuilder();
												if (carrier == MobileCarrier.LG && cableInfo.hasTopProducts())
													dorrevelBuilder.setEnableDiscount(!cableInfo.getRightProduct(0).getName().contains("보급"));
												// If the previous summary was also a YO bundle, its
												// name is preselected and the additional option
												// starts checked.
												if (summary2 != null && summary2.getAmountFormatted(true).contains("YO"))
												{
													dorrevelBuilder.setDorrevelName(summary2.getAmount());
													dorrevelBuilder.setCheckAdditional(true);
												}

												DorrevelDialog dorrevelDialog = dorrevelBuilder.create();
												dorrevelDialog.setSelectionListener(new DorrevelDialog.SelectionListener()
												{
													@Override
													public void onSelected(String data, int telephoneIndex, boolean flag1, boolean flag2)
													{
														internetSelected = data.contains("인터넷");
														tvSelected = data.contains("TV");

														daepyoChecked = flag1;
														additionalChecked = flag2;

														summary1.setAmount(data);
														cableInfo.setDiscountInfo(summary1);
														refreshAll();
													}
												});
												dorrevelDialog.show(getSupportFragmentManager(), DorrevelDialog.class.getSimpleName());
											}
											else if (MobileCarrier.isSkGroup(carrier))
											{
												// The SK group drops any home phone here once the
												// bundle changes to a non-special type.
												if (!StringUtils.isBlank(cableInfo.getCouponLabel()))
												{
													cableInfo.clearBasePrice();
													cableInfo.clearBaseDiscount();
												}

												if (cableInfo.hasTopProducts() || amount.contains("TV플러스"))
													refreshSummary(ActCableDetail.this);
												else
													refreshAll();
											}
											else
												refreshAll();
										}
									}
								}
								else
								{
									refreshButtons();
									refreshAll();
								}
								// Only paths that fall through reach this dismiss. The early
								// returns above (the price and speed checks, and the failed
								// premium-single check) leave the list open so the user can pick
								// another bundle.
								dialog.dismiss();
							}
						});
						dialog.show(getSupportFragmentManager(), ProductListDialog.class.getSimpleName());
					}
				}
				else if (clicked.getId() == R.id.btn_cable_card)
				{
					CardSelectFragment card = new CardSelectFragment(carrier, subCarrier, CardData.CardType.AFTERCARD_MOB);
					card.setSelectedCard(cableInfo.getCouponObject());
					card.setCardPickListener(new CardDetailSheet.OnCardPickListener()
					{
						@Override
						public void onPick(CardDiscountData data)
						{
							// A card discount applies only when at least one wired product is
							// selected. An empty selection shows a toast and changes nothing.
							if (!cableInfo.hasMainProducts() && //
								!cableInfo.hasExtraProducts() && //
								!cableInfo.hasTopProducts() && //
								!cableInfo.hasBottomProducts() && //
								!cableInfo.hasLeftProducts() && //
								!cableInfo.hasExtras() && //
								!cableInfo.hasSubscriptions() && //
								!cableInfo.hasServices() && //
								!cableInfo.hasAddons())
								ToastHelper.showCentered(getActivity(), "유선상품을 선택해주세요!");
							else
							{
								if (data == null)
									cableInfo.setCouponField(null);
								else
									cableInfo.setCouponField(data);

								refreshButtons();
								refreshAll();
							}
						}
					});
					card.show(getSupportFragmentManager(), CardSelectFragment.class.getSimpleName());
				}
				else
				{
					// count: 현재 회선 수, limit: 추가 가능한 최대 회선 수
					int count;
					int limit;
					// Internet lines cap at CableData.MAX_INTERNET_LINES. Under the KT carrier,
					// any "GiGA Wi 싱글" line caps them at the current count, so no new line is
					// offered.
					if (clicked.getId() == R.id.btn_cable_set_internet)
					{
						count = cableInfo.countMainProducts();
						if (carrier == MobileCarrier.KT && cableInfo.hasMainProducts())
						{
							boolean flagK = false;
							for (int i = 0; i < cableInfo.getMainProducts().length; i++)
							{
								if (cableInfo.getMainProduct(i) != null && cableInfo.getMainProduct(i).getSubtitle().equals("GiGA Wi 싱글"))
									flagK = true;
							}
							limit = flagK ? count : CableData.slotCount;
						}
						else
							limit = CableData.slotCount;
					}
					else if (clicked.getId() == R.id.btn_cable_set_televi)
					{
						count = cableInfo.countLeftSlots();
						limit = 5;
					}
					else if (clicked.getId() == R.id.btn_cable_set_iot || clicked.getId() == R.id.btn_cable_set_cctv)
					{
						// IoT and CCTV are treated as a single line. count is forced to 1, so the
						// menu shows one change entry and no add entry.
						count = 1;
						limit = 1;
					}
					else
					{
						// Every other id, not only the phone button, falls through to the phone
						// limits here.
						count = cableInfo.countBottomProducts();
						limit = 3;
					}

					String msg = "";
					if ((clicked.getId() == R.id.btn_cable_set_internet && cableInfo.hasMainProducts()) //
					   || (clicked.getId() == R.id.btn_cable_set_televi && cableInfo.hasTopProducts()) //
					   || (clicked.getId() == R.id.btn_cable_set_iot && cableInfo.hasSubscriptions()) //
					   || (clicked.getId() == R.id.btn_cable_set_phone && cableInfo.hasLeftProducts()) //
					   || (clicked.getId() == R.id.btn_cable_set_cctv && cableInfo.hasAddons()))
					{
						ArrayList<String> options = new ArrayList<>();

						for (int line = 0; line < count + 1; line++)
						{
							String type;

							// 타입정해주기
							if (clicked.getId() == R.id.btn_cable_set_internet)
								type = "인터넷";
							else if (clicked.getId() == R.id.btn_cable_set_televi)
								type = "TV";
							else if (clicked.getId() == R.id.btn_cable_set_iot)
								type = getServiceTypeName(carrier);
							else if (clicked.getId() == R.id.btn_cable_set_phone)
								type = "전화";
							else if (clicked.getId() == R.id.btn_cable_set_cctv)
								type = "CCTV";
							else
								type = "";

							if (line == count)
							{
								if (line < limit)
									options.add("새 " + type + " 회선 추가");
								options.add("미적용");
							}
							else if (count == 1)
								options.add("선택한 " + type + " 상품 변경");
							else
								options.add(line + 1 + "회선 " + type + " 상품 변경");
						}

						SpinnerDialog spinner = new SpinnerDialog.Builder(ProductItem.fromList(options)).build();
						final int lineCount = count;
						spinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId)
							{
								String message = "";
								if (options.get(position).equals("미적용"))
								{
									if (clicked.getId() == R.id.btn_cable_set_internet)
									{
										// >> 인터넷 연결 상품 처리
										for (int i = 0; i < cableInfo.getLeftProducts().length; i++)
										{
											if (MobileCarrier.isSkGroup(carrier))
											{
												if (cableInfo.getLeftProducts()[i] != null && cableInfo.getLeftProducts()[i].getName().toUpperCase().contains("AIR"))
												{
													ToastHelper.showAtOffset(getActivity(), "\"Btv Air\" 상품은 인터넷 동시청약 필수입니다.", 17, 1);
													return;
												}
											}
											else if (carrier == MobileCarrier.LG)
											{
												if (cableInfo.getLeftProducts()[i] != null && (cableInfo.getLeftProducts()[i].getName().contains("프리") || cableInfo.getLeftProducts()[i].getName().contains("크롬캐스트")))
												{
													ToastHelper.showAtOffset(getActivity(), "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 셋톱은 인터넷 1회선 필수입니다.", 17, 1);
													return;
												}
											}
										}

										// Hello 와이파이TV 이용 중에는 인터넷을 해지하지 않음
										if (carrier == MobileCarrier.Hello && cableInfo.hasExtraProducts() && cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV)
											return;

										// Clearing internet also clears wifi and nulls every addon
										// slot of the stored bundle in place.
										cableInfo.clearArray(cableInfo.getMainProducts());
										cableInfo.setFlagB(false);
										cableInfo.clearArray(cableInfo.getMainAltProducts());
										if (cableInfo.getCoupon() != null)
										{
											for (int i = 0; i < ((AddonPlan) cableInfo.getCoupon()).getAddons().length; i++)
											{
												((AddonPlan) cableInfo.getCoupon()).getAddons()[i] = null;
												((AddonPlan) cableInfo.getCoupon()).getSecondaryAddons()[i] = null;
											}
										}

										if (carrier == MobileCarrier.KT && cableInfo.hasTopProducts())
											refreshAll();
									}
									else if (clicked.getId() == R.id.btn_cable_set_televi)
									{
										// >> TV 연결 상품 처리
										if (carrier == MobileCarrier.Hello && cableInfo.hasExtraProducts() && cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV)
											cableInfo.clearArray(cableInfo.getMainAltProducts());

										cableInfo.clearArray(cableInfo.getRightProducts());
										cableInfo.clearArray(cableInfo.getLeftProducts());

										// Removing TV deactivates a ServicePlan bundle. If that
										// bundle has a home phone option, the option and the home
										// phone are cleared as well.
										if (cableInfo.getCoupon() != null && cableInfo.getCoupon() instanceof ServicePlan)
										{
											((ServicePlan) cableInfo.getCoupon()).setActive(false);

											if (!StringUtils.isBlank(cableInfo.getDiscountText()))
											{
												cableInfo.clearBaseDiscount();
												cableInfo.clearBasePrice();
											}
										}
										cableInfo.setFlagA(false);
									}
									else if (clicked.getId() == R.id.btn_cable_set_iot)
									{
										// >> IOT 연결 상품 처리
										cableInfo.clearList(cableInfo.getSubscriptions());
										cableInfo.clearList(cableInfo.getServices());
									}
									else if (clicked.getId() == R.id.btn_cable_set_cctv)
									{
										// >> CCTV 연결 상품 처리
										cableInfo.clearArray(cableInfo.getTopProducts());
										cableInfo.clearList(cableInfo.getAddons());
										cableInfo.clearArray(cableInfo.getExtraProducts());
									}
									else
									{
										// >> 전화 연결 상품 처리
										cableInfo.clearArray(cableInfo.getBottomProducts());
										cableInfo.clearArray(cableInfo.getBottomAltProducts());
										// message is still empty here, so the bundle name is set
										// blank when there is no summary.
										updateFreeOffer(cableInfo.hasDiscountInfo() ? cableInfo.getDiscountInfo().getAmount() : message);
									}

									refreshButtons();
									refreshAll();
									refreshAll();
								}
								else
								{
									// 새 회선 추가를 고른 경우 기존 회선 수가 곧 새 회선의 index
									int index2 = options.get(position).contains("추가") ? lineCount : position;

									if (clicked.getId() == R.id.btn_cable_set_internet)
									{
										String code;
										String category;
										// The current line's code and category are passed only
										// when isItemEligible is false for it. Otherwise nulls are
										// passed.
										if (!isPlanEmpty(cableInfo.getMainProduct(index2)))
										{
											code = cableInfo.getMainProduct(index2).getCode();
											category = cableInfo.getMainProduct(index2).getTitle();
										}
										else
										{
											category = null;
											code = null;
										}

										String wifiCode = !isPlanEmpty(cableInfo.getVersionProduct(index2)) ? cableInfo.getVersionProduct(index2).getCode() : null;
										applyResult(ActCableDetail.this, index2, category, code, ServiceType2.NET, wifiCode, ServiceType2.WIFI, null, null, null, null, null, null, null);
									}
									else if (clicked.getId() == R.id.btn_cable_set_televi)
									{
										String code;
										String category;
										if (!isPlanEmpty(cableInfo.getRightProduct(index2)))
										{
											code = cableInfo.getRightProduct(index2).getCode();
											category = cableInfo.getRightProduct(index2).getTitle();
										}
										else
										{
											category = null;
											code = null;
										}

										String settopCode = !isPlanEmpty(cableInfo.getLeftProduct(index2)) ? cableInfo.getLeftProduct(index2).getCode() : null;

										MobileCarrier telecom = carrier;
										if (telecom != MobileCarrier.Hello)
											message = "※ 셋톱박스는 대리점별로 재고가 상이할 수 있습니다. 재고 확인 후 상담바랍니다.";

										String notice;
										// Under the KT carrier, lines after the first also get the
										// warning that a TV-only line loses the multi-line
										// discounts.
										if (telecom == MobileCarrier.KT)
											notice = (index2 > 0 ? message + "\n※ TV only (TV 단독) 가입 시 다회선할인등 기타할인이 적용되지않으니 주의바랍니다." : message) + "\n※ \"키즈랜드\" 상품 설명은 \"자료실\"을 확인해주세요.";
										else if (telecom == MobileCarrier.LG)
											notice = message + "\n※ \"아이들나라\" 상품 설명은 \"자료실\"을 확인해주세요.(UHD 계열의 셋톱만 가능)";
										else
											notice = message;

										applyResult(ActCableDetail.this, index2, category, code, ServiceType2.TV, settopCode, ServiceType2.SETTOP, notice, null, null, null, null, null, null);
									}
									else if (clicked.getId() == R.id.btn_cable_set_iot)
									{
										showProductDiscountDialog(cableInfo.getSubscriptions(), cableInfo.getServices());
									}
									else if (clicked.getId() == R.id.btn_cable_set_cctv)
									{
										if (!isPlanEmpty(cableInfo.getTopProduct(index2)))
											cableInfo.getTopProduct(index2).getCode();
										if (!isPlanEmpty(cableInfo.getExtraProduct(index2)))
											cableInfo.getExtraProduct(index2).getCode();
										showDiscountDialog();
									}
									else
									{
										String code;
										String category;
										if (!isPlanEmpty(cableInfo.getBottomProduct(index2)))
										{
											code = cableInfo.getBottomProduct(index2).getCode();
											category = cableInfo.getBottomProduct(index2).getTitle();
										}
										else
										{
											code = null;
											category = null;
										}

										String deviceCode;
										if (!isPlanEmpty(cableInfo.getBottomAlt(index2)))
											deviceCode = cableInfo.getBottomAlt(index2).getNetwork() == ServiceType2.CPG ? code + "-1" : cableInfo.getBottomAlt(index2).getCode();
										else
											deviceCode = null;

										// Phone-only accounts pass just the network phone pair.
										// Otherwise a TELL pair is added, and only the LG carrier
										// also passes the device code and type with it.
										if (cableInfo.bottomHasNetwork(ServiceType2.NET_TELL))
											applyResult(ActCableDetail.this, index2, category, code, ServiceType2.NET_TELL, deviceCode, ServiceType2.TELL_WORKSTATION, null, null, null, null, null, null, null);
										else
											applyResult(ActCableDetail.this, index2, category, code, ServiceType2.NET_TELL, deviceCode, ServiceType2.TELL_WORKSTATION, null, category, code, ServiceType2.TELL, carrier == MobileCarrier.LG ? deviceCode : null, //
											            carrier == MobileCarrier.LG ? ServiceType2.TELL_WORKSTATION : null, //
											            null);
									}
								}
							}
						});
						spinner.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
					}
					else if (clicked.getId() == R.id.btn_cable_set_internet)
					{
						// >> 인터넷 연결 상품 처리
						applyResult(ActCableDetail.this, 0, null, null, ServiceType2.NET, null, ServiceType2.WIFI, null, null, null, null, null, null, null);
					}
					else if (clicked.getId() == R.id.btn_cable_set_televi)
					{
						if (carrier != MobileCarrier.Hello)
							msg = "※ 셋톱박스는 대리점별로 재고가 상이할 수 있습니다. 재고 확인 후 상담바랍니다.";

						if (carrier == MobileCarrier.KT)
							msg += "\n※ \"키즈랜드\" 상품 설명은 \"자료실\"을 확인해주세요.";
						else if (carrier == MobileCarrier.LG)
							msg += "\n※ \"아이들나라\" 상품 설명은 \"자료실\"을 확인해주세요.(UHD 계열의 셋톱만 가능)";

						// >> TV 연결 상품 처리
						applyResult(ActCableDetail.this, 0, null, null, ServiceType2.TV, null, ServiceType2.SETTOP, msg, null, null, null, null, null, null);
					}
					else if (clicked.getId() == R.id.btn_cable_set_iot)
					{
						// SKB and Hello IoT cannot be added here. A toast shows the customer
						// center instead.
						if (carrier == MobileCarrier.SKB)
							ToastHelper.showCentered(getActivity(), "고객센터(106)를 통해서만 가입가능합니다.");
						else if (carrier == MobileCarrier.Hello)
							ToastHelper.showCentered(getActivity(), "고객센터(1855-1000)를 통해서만 가입 가능합니다.");
						else
						{
							// >> IOT 연결 상품 처리
							showProductDiscountDialog(null, null);
						}
					}
					else if (clicked.getId() == R.id.btn_cable_set_phone)
					{
						// >> 전화 연결 상품 처리
						if (cableInfo.bottomHasNetwork(ServiceType2.NET_TELL))
							applyResult(ActCableDetail.this, 0, null, null, ServiceType2.NET_TELL, null, ServiceType2.TELL_WORKSTATION, null, null, null, null, null, null, null);
						else
							applyResult(ActCableDetail.this, 0, null, null, ServiceType2.NET_TELL, null, ServiceType2.TELL_WORKSTATION, null, null, null, ServiceType2.TELL, null, //
							            carrier == MobileCarrier.LG ? ServiceType2.TELL_WORKSTATION : null, null);
					}
					else if (clicked.getId() == R.id.btn_cable_set_cctv)
					{
						// >> CCTV 연결 상품 처리
						showDiscountDialog();
					}
				}
			}
		};

		// 버튼 클릭리스너 등록
		cardButton.setOnClickListener(clickListener);
		// All buttons share one listener and are told apart by view id.
		bottomBar.setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_internet).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_televi).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_iot).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_phone).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_cctv).setOnClickListener(clickListener);
	}

    CableResultView mainResultView;
    MobileCarrier subCarrier;
    CableResultView fifthPlanSlot;
    CableResultView subResultView;
    CableResultView[] resultViews;
    CableResultView[] extraResultViews;
    TextView headerTitle;
    boolean yoInternetChecked;
    LinearLayout noticeContainer;
    boolean yoTvChecked;
    boolean yoGigaChecked;
    HeaderBar headerBar;
    View sellerView;
    String memoKey;
    View emptyView;
    int[] viewIds;
    int[] titleIds;
    int[] nameIds;
    int[] priceIds;
    int[] countIds;
    int[] checkIds;
    int[] iconIds;
    int[] buttonIds;
    int[] layoutIds;
    int[] labelIds;
    int[] valueIds;

    static void accessApplyProductLists(ActCableDetail detail, ArrayList items, ArrayList otherItems) {
        detail.showProductDiscountDialog(items, otherItems);
    }

    private void loadSignImage(Booking sign) {
        try {
            // Picasso's get() loads synchronously and refuses to run on the main thread, so this
            // method must be called from a background thread. Both memory policies skip reading
            // and writing the memory cache, so the image is always fetched again.
            Bitmap bitmap = Picasso.get().load(sign.getExtraInfo()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get();
            StringUtils.saveBitmap(dialog, bitmap, "sign.png", 100);
            // The bitmap is saved before it is shown. Views may only be touched on the UI thread,
            // so the display step is posted there.
            runOnUiThread(() -> setSignatureBitmap(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initFromIntent() {
        // The carriers must be set first, because the restore below only proceeds when the saved
        // extras name the same carrier pair.
        setTelecom((MobileCarrier) getIntent().getSerializableExtra("telecom"), (MobileCarrier) getIntent().getSerializableExtra("subTelecom"));

        cableView.onBeforeOpen();

        Bundle data = cableView.getPhoneExtras();

        Intent intent = getIntent();
        boolean bConnect = intent.getBooleanExtra("bConnect", false);

        if (data != null) {
            // Enum constants are compared by identity. Saved state from a different carrier pair
            // is ignored entirely.
            if (carrier == data.getSerializable("telecom") && subCarrier == data.getSerializable("subTelecom")) {

                Parcelable[] planList = data.getParcelableArray("dcYogumList");
                if (planList != null) {

                    // The array keeps the parcelled length and its null slots, so an index still
                    // lines up with a line position such as bPosition.
                    discountItems = new PlanDetail2[planList.length];
                    for (int a = 0; a < planList.length; a++) {
                        if (planList[a] == null) {
                            discountItems[a] = null;
                        } else {
                            PlanDetail2 planInfo = (PlanDetail2) planList[a];
                            discountItems[a] = new PlanDetail2(planInfo);
                        }
                    }
                }

                CableData mainData = data.getParcelable("dcMainData");
                // A missing dcMainData falls back to an empty CableData, so the copy always has a
                // source.
                if (mainData == null) {
                    mainData = new CableData();
                }

                cableInfo = cartState = new CableData(mainData);      // dcMainData
                updateCctvVisibility();
                yoInternetChecked = data.getBoolean("dcLGYoInternet");
                yoTvChecked = data.getBoolean("dcLGYoTV");
                daepyoChecked = data.getBoolean("dcLGYoDaepyo");
                yoGigaChecked = data.getBoolean("dcLGYoGiga");

                memoEdit.setText(data.getString("dcMemo"));          // dcMemo
                restoreFromBundle(data.getBundle("bSeller"));   // bSeller
            }

        }


        // The connect path ends in a return, so the delayed refresh at the end of this method
        // never runs here. The refresh then comes only from saveAndRefresh, which is reached only
        // when the plan title is not empty.
        if (bConnect) {

            Bundle newDiscountExtra = cableView.getPhoneState();
            PhonePlan newPlan = newDiscountExtra.getParcelable("dpMainData");
            String planName;
            // An empty name rather than null lets the later contains() checks simply return false.
            if (newPlan == null) {
                planName = "";
            } else {
                planName = newPlan.getPlanName();
            }
            cableInfo.setCouponInfo(newPlan == null ? null : newPlan.getOptionPlan());

            // 새로운 자기 위치 입력
            if (cableInfo.getCoupon() != null)
                cableInfo.getCoupon().setMaxSelect(cableView.getPosition());

            if (carrier == MobileCarrier.SKB || carrier == MobileCarrier.SKT) {
                cableInfo.setBaseDiscount(newPlan.getBaseDiscount(false));
                cableInfo.setPriceText(newPlan.getTvCode());
                cableInfo.setDiscountText(newPlan.getTvLabel());
                cableInfo.setSubscriptionDiscount(newPlan.getBonusAmount());
            }

            if (carrier == MobileCarrier.LG) {
                // LG takes its service type from the intent when there is no option plan or its
                // first addon is empty, and from the addon plan's subtype otherwise. In both cases
                // a changed type first clears every product array, both lists and the coupon, so
                // products of the old type do not carry over.
                if (newPlan.getOptionPlan() == null || ((AddonPlan) newPlan.getOptionPlan()).getAddons()[0] == null) {
                    app.plan2.ServiceType modelType = (app.plan2.ServiceType) getIntent().getSerializableExtra("_P_SOHO_TYPE");
                    if (modelType != null) {

                        if (!cableInfo.getCartType().equals(modelType)) {// 기존 것과 다를 경우

                            cableInfo.clearArray(cableInfo.getMainProducts());
                            cableInfo.clearArray(cableInfo.getMainAltProducts());
                            cableInfo.clearArray(cableInfo.getRightProducts());
                            cableInfo.clearArray(cableInfo.getLeftProducts());
                            cableInfo.clearArray(cableInfo.getBottomProducts());
                            cableInfo.clearArray(cableInfo.getBottomAltProducts());
                            cableInfo.clearList(cableInfo.getSubscriptions());
                            cableInfo.clearList(cableInfo.getServices());
                            cableInfo.setCouponField(null);
                        }
                        cableInfo.setCartType(modelType);
                    }
                } else {
                    app.plan2.ServiceType altType = ((AddonPlan) newPlan.getOptionPlan()).getSubtype();
                    if (!cableInfo.getCartType().equals(altType)) {
                        // 변경이 필요함

                        cableInfo.clearArray(cableInfo.getMainProducts());
                        cableInfo.clearArray(cableInfo.getMainAltProducts());
                        cableInfo.clearArray(cableInfo.getRightProducts());
                        cableInfo.clearArray(cableInfo.getLeftProducts());
                        cableInfo.clearArray(cableInfo.getBottomProducts());
                        cableInfo.clearArray(cableInfo.getBottomAltProducts());
                        cableInfo.clearList(cableInfo.getSubscriptions());
                        cableInfo.clearList(cableInfo.getServices());
                        cableInfo.setCouponField(null);


                    }
                    cableInfo.setCartType(altType);
                }

                // The cart type may have changed just above, so visibility is recomputed.
                updateCctvVisibility();
            }

            String planTitle = newPlan.getTitle();
            if (!StringUtils.isEmpty(planTitle)) {

                AddonPlan altPlan1 = ((AddonPlan) cableInfo.getCoupon());
                if (altPlan1 != null) {

                    Plan p1 = altPlan1.getAddons()[0];
                    Plan p2 = altPlan1.getSecondaryAddons()[0];

                    // An SKT plan linked to an SKB cable starts a fresh NET product query through
                    // ProductLoader, and the local slot copy below is skipped.
                    if (p1 != null && !StringUtils.isEmpty(p1.getProductCode())
                            && newDiscountExtra.getSerializable("telecom") == MobileCarrier.SKT && carrier == MobileCarrier.SKB) {
                        // 신규 조회 및 동일화 프로세스가 필요함
                        final ServiceType2 serviceType = ServiceType2.NET;
                        BaseServerClient productLoader = new ProductLoader(this, dialog, DevicePlanLoader.ListMode.LIST, serviceType, p1, p2, altPlan1);

                        productLoader.setParameter("tk_idx", MobileCarrier.toCode(carrier));
                        productLoader.setParameter("cd_model_type", serviceType.name());
                        productLoader.setBusy(true, true);

                    } else {

                        // 변경 여부를 파악해야 함
                        if (cableInfo.getDiscountInfo() != null && !cableInfo.getDiscountInfo().getAmount().equals(altPlan1.getCode())
                                || altPlan1 instanceof LgPlan && altPlan1.getAddons().length != 5) {
                            // 일단 모두 다 덜어냄
                            cableInfo.clearArray(cableInfo.getMainProducts());
                            cableInfo.clearArray(cableInfo.getMainAltProducts());
                        }
                        // Only as many slots as cableInfo holds are filled. Extra addons are
                        // ignored, and slots past the addon count keep their values.
                        for (int a = 0; a < cableInfo.getMainProducts().length; a++) {
                            if (a < altPlan1.getAddons().length) {
                                cableInfo.setMainProduct(a, altPlan1.getAddons()[a], true);
                                cableInfo.setMainAltProduct(a, altPlan1.getSecondaryAddons()[a], true);

                                // This is checked per slot, so several matching secondary addons
                                // can open the dialog several times.
                                if (altPlan1.getSecondaryAddons()[a] != null
                                        && altPlan1.getSecondaryAddons()[a].getPeriodLabel() != null
                                        && altPlan1.getSecondaryAddons()[a].getPeriodLabel().contains("기가익선")
                                        && altPlan1.getSecondaryAddons()[a].getDiscountType() == null) {
                                    // 다이얼로그를 띄워야 함
                                    showCouponDialog(altPlan1.getSecondaryAddons()[a]);
                                }
                            }
                        }
                    }
                }

                // The parser runs for every non-empty plan title, including after a ProductLoader
                // was started above.
                new ProductListParser(ActCableDetail.dialog, carrier, false, ProductListParser.ListViewType.LIST) {
                    // 결과를 저장하고 화면을 갱신함
                    private void saveAndRefresh() {
                        ActCableDetail.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The work hops to the UI thread and then waits another 500 ms.
                                // The bundle is built inside the delayed task, so it reflects
                                // whatever onResult set.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = buildSaveBundle();
                                        // The same bundle is stored as the bCableData intent extra
                                        // and handed to cableView.
                                        ActCableDetail.this.getIntent().putExtra("bCableData", bundle);
                                        ActCableDetail.this.cableView.setCableData(bundle);
                                        ActCableDetail.this.memoEdit.clearFocus();
                                        ActCableDetail.this.findViewById(R.id.sv_cable).scrollTo(0, 0);
                                        ActCableDetail.this.refreshAll();
                                    }
                                }, 500L);
                            }
                        });
                    }

                    @Override
                    public void onResult(int reqCode, ServerResult result) {
                        // Only the status "Y" counts as success. Any other status shows a toast,
                        // and the screen is still refreshed.
                        if (result.getStatus().equals("Y")) {
                            ArrayList<PlanSummary> listPlan = result.getItems();
                            // 조회된 리스트를 토대로 현재 이정보와 동일한 정보가 있을시 갱신을 수행함
                            for (int a = 0; a < listPlan.size(); a++) {
                                // The first list entry that matches either way wins. An earlier
                                // entry whose amount appears in the name beats a later exact name
                                // match.
                                if (planTitle.equals(listPlan.get(a).getName())) {

                                    cableInfo.setDiscountInfo(listPlan.get(a));        // 동일한 정보로 처리함

                                    if (cableInfo.getDiscountInfo().getAmountFormatted(true).contains("YO")) {
                                        cableInfo.getDiscountInfo().setAmount(planName);
                                    }
                                    break;
                                } else if (((planName.contains("케이블") || carrier == MobileCarrier.SKB) && planName.contains(listPlan.get(a).getAmount())) == true) {
                                    cableInfo.setDiscountInfo(listPlan.get(a));
                                    break;
                                }

                            }

                            if (cableInfo.getCoupon() != null) {
                                // The prefix length equals the current array length, so line
                                // indexes stay valid.
                                discountItems = cableInfo.getCoupon().getItemsPrefix(discountItems.length);
                                cableInfo.getCoupon().setEnabled(false);
                                cableInfo.getCoupon().reset();
                            } else {
                                // A missing bPosition defaults to the first line.
                                int pos = getIntent().getIntExtra("bPosition", 0);
                                if (carrier == MobileCarrier.KT && planName.contains("프리미엄") && planName.contains("싱글결합")) {
                                    discountItems[0] = new PlanDetail2(newPlan.getPlanInfo());

                                    // 뒤에 삭제 처리를 수행함
                                    int remCount = 0; // 삭제된 항목
                                    for (int a = 1; a < discountItems.length; a++) {
                                        if (discountItems[a] != null) {
                                            discountItems[a] = null;
                                            remCount++;
                                        }
                                    }

                                    if (remCount > 0) ToastHelper.showCentered(ActCableDetail.getActivity(), "1회선을 제외한 회선의 요금제가 해제되었습니다.");
                                } else {
                                    discountItems[pos] = new PlanDetail2(newPlan.getPlanInfo());


                                    // The flags come from the name. "3천원" sets only daepyo, "4천원"
                                    // only giga, and "7천원" both. Each call also resets any flag
                                    // whose word is absent.
                                    if (carrier == MobileCarrier.LG && planName.toUpperCase().contains("YO")) {
                                        yoInternetChecked = planName.contains("인터넷");
                                        yoTvChecked = planName.contains("TV");
                                        daepyoChecked = planName.contains("3천원") || planName.contains("7천원");
                                        yoGigaChecked = planName.contains("4천원") || planName.contains("7천원");
                                    } else if ((carrier == MobileCarrier.SKT || carrier == MobileCarrier.SKB) && planName.contains("온가족할인")) {
                                        // 온가족할인의 금액을 변경함
                                        cableInfo.getDiscountInfo().setAmount(planName);
                                    }
                                }
                            }

                        } else {
                            ToastHelper.showCentered(ActCableDetail.getActivity(), "연동된 결합 상품 정보를 찾을 수 없습니다.");
                        }

                        // This runs on both success and failure.
                        saveAndRefresh();

                    }


                }.setBusy(true, true);
            }

            // The seller is restored right away, while the parser result is still pending.
            restoreFromBundle(newDiscountExtra.getBundle("bSeller"));
            return;
        }

        Looper mainLooper = Looper.getMainLooper();
        (new Handler(mainLooper)).postDelayed(new Runnable() {
            @Override
            public void run() {
                memoEdit.clearFocus();
                findViewById(R.id.sv_cable).scrollTo(0, 0);
                refreshAll();
            }
        }, 500L);
    }

    static void accessUpdateTotals(ActCableDetail detail) {
        detail.refreshAll();
    }

    private void onMacroSelected(androidx.fragment.app.DialogFragment fragment, String[] texts) {
        String memo = memoEdit.getText().toString();
        // A newline is added only when the memo already has text, and only the first macro text is
        // used. "x" plus ["a"] gives "x\na", and an empty memo gives "a".
        memoEdit.setText(new StringBuilder().append(memo).append(StringUtils.isEmpty(memo) ? "" : "\n").append(texts[0]).toString());
    }

    private void setTelecom(MobileCarrier _telecom, MobileCarrier _subTelecom) {
        carrier = _telecom;
        subCarrier = _subTelecom;
        headerBar.setCarrier(carrier);
        if (fifthPlanSlot != null) {
            fifthPlanSlot.setName(ActCableDetail.getServiceTypeName(carrier));
        }

        if (cctvLayout != null) {
            TextView titleView = cctvLayout.findViewById(R.id.tv_cable_button_title);
            titleView.setText(ActCableDetail.getServiceTypeName(carrier));
        }
        if (checkIcon != null) {
            // A resId of 0 means no icon, so carriers other than SKT, KT and LG hide it.
            int resId = 0;
            if (_telecom == MobileCarrier.SKT) resId = R.drawable.btn_open_electrdcmnt_sk;
            else if (_telecom == MobileCarrier.KT) resId = R.drawable.btn_open_electrdcmnt_kt;
            else if (_telecom == MobileCarrier.LG) resId = R.drawable.btn_open_electrdcmnt_lg;

            if (resId == 0)
                checkIcon.setVisibility(View.GONE);
            else
                checkIcon.setImageResource(resId);
        }
        updateCctvVisibility();
        loadNotices();
        checkDateChanged();
    }

    static void accessSetBottomButtons(ActCableDetail detail, boolean primaryEnabled, boolean secondaryEnabled,
            View.OnClickListener primaryListener, View.OnClickListener secondaryListener) {
        detail.showPremiumSingleDialog(primaryEnabled, secondaryEnabled, primaryListener, secondaryListener);
    }

    private void onMacroButtonClick(View view) {
        new MacroEditFragment((fragment, texts) -> onMacroSelected(fragment, texts))
                .show(getSupportFragmentManager(), MacroEditFragment.class.getSimpleName());
    }

    CableResultView normalCardRow;
    CableResultView basicPlanSlot;
    CableResultView normalSettopRow;
    CableResultView cctvPlanSlot;
    CableResultView saleTvRow;
    CableResultView saleSettopRow;
    CableResultView saleDanmalRow;
    CableResultView[] resultRows;
    ImageView resultImage;
    AbstractHelper detailHelper;

    // Fills one result panel; the sale panel shows the charges after the combination discount.
    private void bindGroup(ViewGroup group) {
        CardDiscountData cardDiscount = this.cableInfo.getCouponObject();
        TextView view = (TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_result);
        boolean isSale = group.getId() == app.core.monkeysphone.R.id.rl_cable_result_sale;
        int iotBundledFeeCount = 0;
        int iotFeeCount = 0;
        int iotPackageCount = 0;
        // Each item is counted inside its own try, so one item that throws is skipped while the
        // rest are still counted.
        for (int i = 0; i < this.cableInfo.getSubscriptions().size(); i++) {
            Plan2 item = (Plan2) this.cableInfo.getSubscriptions().get(i);
            try {
                if (item.getNetwork() == ServiceType2.IOT_PACKAGE) {
                    iotPackageCount += item.getSortOrder();
                } else if (item.isEnabled2()) {
                    iotBundledFeeCount += item.getSortOrder();
                } else {
                    iotFeeCount += item.getSortOrder();
                }
            } catch (Exception ignored) {
            }
        }
        int iotBundledTerCount = 0;
        int iotTerCount = 0;
        for (int i = 0; i < this.cableInfo.getServices().size(); i++) {
            Plan2 item = (Plan2) this.cableInfo.getServices().get(i);
            try {
                if (item.isEnabled2()) {
                    iotBundledTerCount += item.getSortOrder();
                } else {
                    iotTerCount += item.getSortOrder();
                }
            } catch (Exception ignored) {
            }
        }
        CableResultView netRow = isSale ? this.netRowAfter : this.netRowBefore;
        CableResultView wifiRow = isSale ? this.detailModel : this.normalWifiRow;
        CableResultView tvRow = isSale ? this.saleTvRow : this.basicPlanSlot;
        CableResultView settopRow = isSale ? this.saleSettopRow : this.normalSettopRow;
        CableResultView extraFeeRow = isSale ? this.extraFeeRowAfter : this.extraFeeRowBefore;
        // Settop rounding is skipped for the LG carrier only.
        settopRow.setSkipRounding(this.carrier == MobileCarrier.LG);
        // Each row is the one onCreate built on that panel's view of the same service (the IoT
        // instalment rows on *_halbu, the lump-sum rows on *_direct).
        CableResultView iotPackageRow = isSale ? this.fifthPlanSlot : this.iotPackageRowBefore;
        CableResultView iotFeeRow = isSale ? this.iotPackageRowAfter : this.iotTierRowBefore;
        CableResultView iotBundledFeeRow = isSale ? this.iotFeeRowAfter : this.iotTerTierRowBefore;
        CableResultView iotTerRow = isSale ? this.eighthPlanSlot : this.iotTerRowBefore;
        CableResultView iotBundledTerRow = isSale ? this.iotTerRowAfter : this.cctvTerTierRowBefore;
        CableResultView tellRow = isSale ? this.cctvTerRowAfter : this.customerRowPhone;
        CableResultView tellWorkstationRow = isSale ? this.saleDanmalRow : this.danmalRow;
        CableResultView cctvRow = isSale ? this.cctvRowAfter : this.cctvRowBefore;
        CableResultView cctvTerRow = isSale ? this.cctvPlanSlot : this.cctvTerRowBefore;
        CableResultView cardRow = isSale ? this.extraCable : this.normalCardRow;
        setServiceTitle(netRow, this.cableInfo.countMainProducts(), ServiceType2.NET);
        setServiceTitle(wifiRow, this.cableInfo.countRightProducts(), ServiceType2.WIFI);
        setServiceTitle(tvRow, this.cableInfo.countLeftSlots(), ServiceType2.TV);
        setServiceTitle(settopRow, this.cableInfo.countLeftProducts(), ServiceType2.SETTOP);
        setServiceTitle(tellRow, this.cableInfo.countBottomProducts(), ServiceType2.TELL);
        setServiceTitle(tellWorkstationRow, this.cableInfo.countTopProducts(), ServiceType2.TELL_WORKSTATION);
        // More than one CCTV terminal, or a CCTV bundle, sets the flag passed to both CCTV rows.
        boolean hasCctvTerminals = this.cableInfo.countAddons() > 1 || this.cableInfo.hasBasePrice();
        applyServiceTitle(cctvRow, this.cableInfo.getExtraCount(), ServiceType2.CCTV, false, hasCctvTerminals);
        applyServiceTitle(cctvTerRow, this.cableInfo.countAddons(), ServiceType2.CCTV_TER, false, hasCctvTerminals);
        boolean hasIot = this.cableInfo.countSubscriptions() > 0;
        applyServiceTitle(iotPackageRow, iotPackageCount, ServiceType2.IOT_PACKAGE, false, hasIot);
        ServiceType2 iotFeeType = ServiceType2.IOT_FEE;
        applyServiceTitle(iotFeeRow, iotFeeCount, iotFeeType, false, hasIot);
        applyServiceTitle(iotBundledFeeRow, iotBundledFeeCount, iotFeeType, true, hasIot);
        ServiceType2 iotTerType = ServiceType2.IOT_TER;
        applyServiceTitle(iotTerRow, iotTerCount, iotTerType, false, hasIot);
        applyServiceTitle(iotBundledTerRow, iotBundledTerCount, iotTerType, true, hasIot);
        // All rows drop their old messages before either branch fills them again.
        netRow.clearMessages();
        wifiRow.clearMessages();
        tvRow.clearMessages();
        settopRow.clearMessages();
        extraFeeRow.clearMessages();
        iotPackageRow.clearMessages();
        iotFeeRow.clearMessages();
        iotBundledFeeRow.clearMessages();
        iotTerRow.clearMessages();
        iotBundledTerRow.clearMessages();
        tellRow.clearMessages();
        tellWorkstationRow.clearMessages();
        cardRow.clearMessages();
        cctvRow.clearMessages();
        cctvTerRow.clearMessages();
        // Only the panel whose id matches rootLayout is zeroed when nothing is combined. Every
        // other case, including the sale panel, computes prices.
        if (!this.cableInfo.hasDiscountInfo() && group.getId() == this.rootLayout.getId()) {
            // Nothing combined yet: show every row empty
            netRow.setInfoIconEnabled(false);
            wifiRow.setInfoIconEnabled(false);
            tvRow.setInfoIconEnabled(false);
            settopRow.setInfoIconEnabled(false);
            extraFeeRow.setInfoIconEnabled(false);
            iotPackageRow.setInfoIconEnabled(false);
            iotFeeRow.setInfoIconEnabled(false);
            iotBundledFeeRow.setInfoIconEnabled(false);
            iotTerRow.setInfoIconEnabled(false);
            iotBundledTerRow.setInfoIconEnabled(false);
            tellRow.setInfoIconEnabled(false);
            tellWorkstationRow.setInfoIconEnabled(false);
            cardRow.setInfoIconEnabled(false);
            cctvRow.setInfoIconEnabled(false);
            cctvTerRow.setInfoIconEnabled(false);
            netRow.setPrice(0, false, false);
            wifiRow.setPrice(0, false, false);
            tvRow.setPrice(0, false, false);
            settopRow.setPrice(0, false, false);
            extraFeeRow.setPrice(0, false, false);
            iotPackageRow.setPrice(0, false, false);
            iotFeeRow.setPrice(0, false, false);
            iotBundledFeeRow.setPrice(0, false, false);
            iotTerRow.setPrice(0, false, false);
            iotBundledTerRow.setPrice(0, false, false);
            tellRow.setPrice(0, false, false);
            tellWorkstationRow.setPrice(0, false, false);
            cardRow.setPrice(0, false, false);
            cctvRow.setPrice(0, false, false);
            cctvTerRow.setPrice(0, false, false);
            netRow.setPromoPrice(0, false);
            wifiRow.setPromoPrice(0, false);
            tvRow.setPromoPrice(0, false);
            settopRow.setPromoPrice(0, false);
            extraFeeRow.setPromoPrice(0, false);
            iotPackageRow.setPromoPrice(0, false);
            iotFeeRow.setPromoPrice(0, false);
            iotBundledFeeRow.setPromoPrice(0, false);
            iotTerRow.setPromoPrice(0, false);
            iotBundledTerRow.setPromoPrice(0, false);
            tellRow.setPromoPrice(0, false);
            tellWorkstationRow.setPromoPrice(0, false);
            cardRow.setPromoPrice(0, false);
            cctvRow.setPromoPrice(0, false);
            cctvTerRow.setPromoPrice(0, false);
            view.setText("0\uc6d0");
            // 0 and 8 are View.VISIBLE and View.GONE.
            wifiRow.setRootVisibility(this.cableInfo.hasExtraProducts() ? 0 : 8);
            settopRow.setRootVisibility(this.cableInfo.hasBottomProducts() ? 0 : 8);
            extraFeeRow.setRootVisibility(this.cableInfo.isFlagA() ? 0 : 8);
            iotPackageRow.setRootVisibility(iotPackageCount > 0 ? 0 : 8);
            // Same visibility rule as the combined branch: the plain fee row doubles as the empty
            // IoT row.
            iotFeeRow.setRootVisibility(iotPackageCount == 0 && iotFeeCount == 0 && iotBundledFeeCount == 0 || iotFeeCount > 0 ? 0 : 8);
            iotBundledFeeRow.setRootVisibility(iotBundledFeeCount > 0 ? 0 : 8);
            iotTerRow.setRootVisibility(iotTerCount > 0 ? 0 : 8);
            iotBundledTerRow.setRootVisibility(iotBundledTerCount > 0 ? 0 : 8);
            tellWorkstationRow.setRootVisibility(this.cableInfo.hasExtras() ? 0 : 8);
            cardRow.setRootVisibility(this.cableInfo.hasCoupon() ? 0 : 8);
            cctvTerRow.setRootVisibility(this.cableInfo.hasFlagCount() ? 0 : 8);
        } else {
            // Every list here only grows through add(), so all of them are emptied first. Without
            // this, binding a panel again would list each discount twice.
            for (ArrayList list : (ArrayList<ArrayList>) this.lineDiscountLists) {
                list.clear();
            }
            this.netItems.clear();
            this.wifiItems.clear();
            this.tvItems.clear();
            this.settopItems.clear();
            this.iotPackageItems.clear();
            this.iotFeeItems.clear();
            this.cctvItems.clear();
            this.tellItems.clear();
            this.tellWorkstationItems.clear();
            this.iotTerItems.clear();
            this.cctvTerminalItems.clear();
            // Net and wifi have one slot per CableData.SLOT_COUNT, TV and settop have 5, tell has
            // 3, and CCTV has 1. The IoT arrays are sized to the counts above, so a count of zero
            // gives an empty array.
            int slotCount = CableData.slotCount;
            this.netPrices = new int[slotCount];
            this.wifiPrices = new int[slotCount];
            this.tvPrices = new int[5];
            this.settopPrices = new int[5];
            this.tellPrices = new int[3];
            this.tellWorkstationPrices = new int[3];
            this.iotPackagePrices = new int[iotPackageCount];
            this.iotFeePrices = new int[iotFeeCount];
            this.iotBundledFeePrices = new int[iotBundledFeeCount];
            this.iotTerPrices = new int[iotTerCount];
            this.iotBundledTerPrices = new int[iotBundledTerCount];
            this.cctvPrices = new int[1];
            this.netFinalPrices = new int[slotCount];
            this.wifiFinalPrices = new int[slotCount];
            this.tvFinalPrices = new int[5];
            this.settopFinalPrices = new int[5];
            this.tellFinalPrices = new int[3];
            this.tellWorkstationFinalPrices = new int[3];
            // The IoT final arrays are set to null rather than allocated. Anything that reads them
            // before they are reassigned, including sumArray and calculateTotal further down, must
            // accept null.
            this.iotPackageFinalPrices = null;
            this.iotFeeFinalPrices = null;
            this.iotBundledFeeFinalPrices = null;
            this.iotTerFinalPrices = null;
            this.iotBundledTerFinalPrices = null;
            this.cctvFinalPrices = new int[1];
            // getCombination() is dereferenced only for a combined bundle; otherwise an empty
            // title is passed.
            int lineCount = StringUtils.countLines(this.carrier, this.cableInfo.hasDiscountInfo() ? this.cableInfo.getDiscountInfo().getAmount() : "", this.discountItems, true);
            // The sale adjustments below read netPrices, netFinalPrices and tellFinalPrices after
            // this call. It therefore has to stay between the array reset above and those reads.
            loadCableData();
            if (isSale) {
                String comboName = this.cableInfo.getDiscountInfo().getAmountFormatted(false);
                PlanType.findByName(comboName);
                if (this.cableInfo.getCoupon() != null) {
                    if (comboName.contains("\uac00\uc871\ubb34\ud55c\uc0ac\ub791")) {
                        comboName = "\uac00\uc871\ubb34\ud55c\uc0ac\ub791";
                    } else if (comboName.contains("\ud504\ub85c\ubaa8\uc158") && comboName.contains("5G")) {
                        comboName = comboName.replace(" \ud504\ub85c\ubaa8\uc158", "");
                    }
                    // The name is cut at the first "(" unless it starts with one. For example,
                    // "Name(X)" becomes "Name".
                    if (comboName.contains("(") && comboName.indexOf("(") != 0 && comboName.contains("(")) {
                        comboName = comboName.substring(0, comboName.indexOf("("));
                    }
                    int[] lineDiscounts = this.cableInfo.getCoupon() instanceof ServicePlan ? ((ServicePlan) this.cableInfo.getCoupon()).getAdjustedArray(false) : this.cableInfo.getCoupon() instanceof PlanSelection ? ((PlanSelection) this.cableInfo.getCoupon()).getCounts() : this.cableInfo.getCoupon().getCountsPrefix(this.discountItems.length);
                    // This cast needs every combo plan to also be an AddonPlan; otherwise a
                    // ClassCastException is thrown here.
                    int[] addonPrices = ((AddonPlan) this.cableInfo.getCoupon()).getAddonPrices();
                    // Entry i of lineDiscounts goes to line list i, so lineDiscounts can be no
                    // longer than lineDiscountLists. Zero entries add no item.
                    for (int i = 0; i < lineDiscounts.length; i++) {
                        if (lineDiscounts[i] != 0) {
                            ((ArrayList) this.lineDiscountLists.get(i)).add(new ServiceItem(comboName, lineDiscounts[i], true, true));
                        }
                    }
                    for (int i = 0; i < addonPrices.length; i++) {
                        if (i < this.netFinalPrices.length) {
                            int[] prices = this.netFinalPrices;
                            // Each add-on price is taken from the matching net slot, floored at
                            // zero. For example, 20000 - 8000 leaves 12000 and records min(12000,
                            // 8000) = 8000. Add-on entries beyond the net slots are ignored.
                            prices[i] = Math.max(0, prices[i] - addonPrices[i]);
                            addDiscountItem(this.netItems, ServiceType2.NET, i, comboName, Math.min(this.netFinalPrices[i], addonPrices[i]), true, true);
                        }
                    }
                    if (this.cableInfo.getCoupon() instanceof ServicePlan && MobileCarrier.isSkGroup(this.carrier) && this.cableInfo.getDisplayName(0, false).contains("\uad11\ub79c") && !this.cableInfo.isNetExcluded(0) && lineCount > 3) {
                        Plan secondNet = this.cableInfo.getMainProduct(1);
                        if (secondNet != null && !StringUtils.isEmpty(secondNet.getProductCode()) && secondNet.getNameFormatted(true).contains("\uad11\ub79c")
                                && !secondNet.getSubtitle().contains("\ud328\ubc00\ub9ac")) {
                            int[] prices = this.netFinalPrices;
                            prices[1] = Math.max(0, prices[1] - 10000);
                            addDiscountItem(this.netItems, ServiceType2.NET, 1, comboName, Math.min(this.netFinalPrices[1], 10000), true, true);
                        }
                    }
                } else {
                    // Working copies of net slots 0 and 1 and tell slot 0, seeded from the final
                    // arrays. This needs netFinalPrices to have at least two slots. Each branch
                    // below adjusts the copies, and they are written back once at the end.
                    int[] prices = this.netFinalPrices;
                    int firstNetPrice = prices[0];
                    int secondNetPrice = prices[1];
                    int tellPrice = this.tellFinalPrices[0];
                    if (MobileCarrier.isSkGroup(this.carrier)) {
                        if (comboName.contains("\ud55c\uac00\uc871") && comboName.contains("\ud560\uc778")) {
                            if (this.cableInfo.hasMainProducts() && this.cableInfo.getMainProduct(0).getName().contains("\uad11\ub79c")) {
                                // The break limits the 8000 reduction to a single application,
                                // floored at zero.
                                for (int i = 0; i < lineCount; i++) {
                                    if (countSlots(1, 47000, 62000, 44546)) {
                                        firstNetPrice = Math.max(0, this.netFinalPrices[0] - 8000);
                                        break;
                                    }
                                }
                            }
                        } else if (comboName.contains("\uc628") && comboName.contains("\uac00\uc871") && comboName.contains("\ubb34\ub8cc")) {
                            // Tell slot 0 becomes free only for the matching tell plan on a
                            // combined bundle with net slot 0 not excluded. With net it needs at
                            // least 4 lines, the matching net name and a base other than INTERNET;
                            // without net, 2 lines are enough.
                            if (this.cableInfo.hasLeftProducts() && this.cableInfo.getBottomProduct(0).getName().contains("250") && !this.cableInfo.isNetExcluded(0) && this.cableInfo.hasDiscountInfo()
                                    && (this.cableInfo.hasMainProducts()
                                    ? lineCount >= 4 && this.cableInfo.getMainProduct(0).getName().contains("\uad11\ub79c")
                                    && this.cableInfo.getCheckState() != ServiceType.INTERNET : lineCount >= 2)) {
                                tellPrice = 0;
                            }
                            if (this.cableInfo.getDisplayName(0, false).contains("\uad11\ub79c") && !this.cableInfo.isNetExcluded(0)) {
                                if (lineCount >= 3) {
                                    // These subtractions are not floored, so a slot can go
                                    // negative. Only the summed totals are clamped at zero further
                                    // down.
                                    firstNetPrice -= 20000;
                                    if (lineCount >= 4 && this.cableInfo.getDisplayName(1, false).contains("\uad11\ub79c") && !this.cableInfo.isNetExcluded(1) && this.cableInfo.getCheckState() != ServiceType.PHONE) {
                                        secondNetPrice -= 10000;
                                    }
                                } else if (lineCount == 2) {
                                    if (countSlots(1, 59000, 75000, 62728)) {
                                        firstNetPrice -= 20000;
                                    } else {
                                        firstNetPrice -= 10000;
                                    }
                                }
                            } else if (!this.cableInfo.getDisplayName(0, true).contains("\uae30\uac00") && !this.cableInfo.getDisplayName(0, true).contains("GIGA") || !this.cableInfo.getDisplayName(0, false).contains("\ub77c\uc774\ud2b8")) {
                                if (this.cableInfo.getDisplayName(0, true).contains("\uae30\uac00") || this.cableInfo.getDisplayName(0, true).contains("GIGA")) {
                                    // The reduction grows with the line count: 15000 for 2 lines,
                                    // 25000 for 3, 30000 for 4 and 35000 for 5. Other counts leave
                                    // the price unchanged.
                                    if (lineCount == 5) {
                                        firstNetPrice -= 35000;
                                    } else if (lineCount == 4) {
                                        firstNetPrice -= 30000;
                                    } else if (lineCount == 3) {
                                        firstNetPrice -= 25000;
                                    } else if (lineCount == 2) {
                                        firstNetPrice -= 15000;
                                    }
                                }
                            } else if (lineCount >= 4) {
                                firstNetPrice -= 30000;
                            } else if (lineCount == 3) {
                                firstNetPrice -= 25000;
                            } else if (lineCount == 2) {
                                firstNetPrice -= 15000;
                            }
                        } else if (comboName.contains("\uc628") && comboName.contains("\uac00\uc871") && comboName.contains("\ud504\ub9ac")) {
                            if (lineCount > 0 && this.cableInfo.hasMainProducts()) {
                                // The discount starts at 3000 or 7000 and adds 1000 per extra
                                // line, with lines capped at discountItems.length. For example, 3
                                // lines give 3000 + 2000 = 5000, or 7000 + 2000 = 9000.
                                int discount = (this.cableInfo.getDisplayName(0, true).contains("\uad11\ub79c") ? 3000 : 7000)
                                        + (Math.min(lineCount, this.discountItems.length) - 1) * 1000;
                                firstNetPrice = Math.max(0, this.netFinalPrices[0] - discount);
                                if (!this.cableInfo.isNetExcluded(0)) {
                                    ((ArrayList) this.lineDiscountLists.get(indexOfProvider(comboName))).add(new ServiceItem(comboName, 3000, true, true));
                                }
                            }
                        } else if (comboName.contains("\uc628") && comboName.contains("\uac00\uc871") && comboName.contains("\ud560\uc778")) {
                            float rate;
                            if (this.cableInfo.getDiscountInfo().getAmount().contains("10\ub144")) {
                                rate = 0.1f;
                            } else if (this.cableInfo.getDiscountInfo().getAmount().contains("20\ub144")) {
                                rate = 0.2f;
                            } else if (this.cableInfo.getDiscountInfo().getAmount().contains("30\ub144") && this.cableInfo.getDiscountInfo().getAmount().contains("\ubbf8\ub9cc")) {
                                rate = 0.3f;
                            } else if (this.cableInfo.getDiscountInfo().getAmount().contains("30\ub144") && this.cableInfo.getDiscountInfo().getAmount().contains("\uc774\uc0c1")) {
                                rate = 0.5f;
                            } else {
                                rate = 0.0f;
                            }
                            float firstNet = firstNetPrice;
                            // Truncating after the float multiply drops any fraction. For example,
                            // 30000 at a rate of 0.2 becomes 24000.
                            firstNetPrice = (int) (firstNet - firstNet * rate);
                            // The second net slot is discounted only when a second net exists and
                            // neither slot 0 nor slot 1 is excluded.
                            if (this.cableInfo.countMainProducts() > 1 && !this.cableInfo.isNetExcluded(0) && !this.cableInfo.isNetExcluded(1)) {
                                float secondNet = secondNetPrice;
                                secondNetPrice = (int) (secondNet - secondNet * rate);
                            }
                            // lineDiscountLists.size() drives the index into discountItems, so
                            // discountItems must have at least as many entries. Null entries are
                            // skipped.
                            for (int i = 0; i < this.lineDiscountLists.size(); i++) {
                                PlanDetail2 memberPlan = this.discountItems[i];
                                if (memberPlan != null) {
                                    // Flagged lines get a lower rate: 0.1 and 0.2 become 0, 0.3
                                    // becomes 0.1, and 0.5 becomes 0.3. The float comparisons hold
                                    // because rate is only ever set from these same literals.
                                    float lineRate = memberPlan.isFlagged() ? rate < 0.3f ? 0.0f : rate == 0.3f ? 0.1f : rate == 0.5f ? 0.3f : rate : rate;
                                    if (lineRate > 0.0f) {
                                        ((ArrayList) this.lineDiscountLists.get(i)).add(new ServiceItem("\uc628\uac00\uc871\ud560\uc778", (int) (this.discountItems[i].getBasePrice() * lineRate), true, true));
                                    }
                                }
                            }
                            // From here on the name is the fixed value. It is used both for the
                            // availability check below and for the items recorded at the end.
                            comboName = "\uc628\uac00\uc871\ud560\uc778";
                        }
                        if (this.cableInfo.getMainProduct(0) == null || !this.cableInfo.getMainProduct(0).isAvailable(comboName)) {
                            // Any SK group net reduction made above is undone when net plan 0 is
                            // missing or not available for comboName. comboName may already have
                            // been replaced at the rate branch, so availability is checked against
                            // that fixed name.
                            firstNetPrice = this.netFinalPrices[0];
                        }
                        if (this.cableInfo.getSubscriptionCount() > 0 && this.cableInfo.hasTopProducts()) {
                            this.cableInfo.setBaseDiscount(this.cableInfo.getSubscriptionCount());
                            this.cableInfo.setPriceText(this.cableInfo.getCouponLabel());
                            this.cableInfo.setSubscriptionDiscount(this.cableInfo.getBaseDiscount());
                            this.cableInfo.setDiscountText(this.cableInfo.getDiscountText());
                        }
                    } else if (this.carrier == MobileCarrier.KT) {
                        if (comboName.contains("\uc778\ud130\ub137") && comboName.contains("\ubb49\uc62c") && !this.cableInfo.getDisplayName(0, false).contains("\ud328\ubc00\ub9ac")) {
                            // Every path below assigns discount before it is used at the end.
                            // Java's definite-assignment check rejects a new branch that leaves it
                            // unset.
                            int discount;
                            if (!this.cableInfo.getDisplayName(0, false).contains("100") && !this.cableInfo.getDisplayName(0, false).contains("\uc2ac\ub9bc")) {
                                if (!this.cableInfo.getDisplayName(0, false).contains("500M")
                                        && !this.cableInfo.getDisplayName(0, false).contains("\ubca0\uc774\uc9c1")) {
                                    if (lineCount == 5) {
                                        discount = 30000;
                                    } else if (lineCount != 4) {
                                        if (lineCount == 3) {
                                            discount = 20000;
                                        } else if (lineCount == 2) {
                                            if (this.cableInfo.getDisplayName(0, false).contains("\uc5d0\uc13c\uc2a4")) {
                                                if (!hasEnoughSlots(1, 59900, 79000)) {
                                                    if (hasEnoughSlots(2, 36000, 52000)) {
                                                        discount = 12500;
                                                    } else if (hasEnoughSlots(2, 20000, 20000)) {
                                                        discount = 7500;
                                                    } else {
                                                        discount = 0;
                                                    }
                                                } else {
                                                    discount = 20000;
                                                }
                                            } else if (!hasEnoughSlots(1, 59900, 79000) && !hasEnoughSlots(2, 49900, 67000)) {
                                                if (hasEnoughSlots(2, 36000, 52000)) {
                                                    discount = 12500;
                                                } else if (hasEnoughSlots(2, 20000, 20000)) {
                                                    discount = 7500;
                                                } else {
                                                    discount = 0;
                                                }
                                            } else {
                                                discount = 20000;
                                            }
                                            if (hasEnoughSlots(1, 59900, 79000)) {
                                                discount = 20000;
                                            } else if (hasEnoughSlots(2, 36000, 52000)) {
                                                discount = 12500;
                                            } else if (hasEnoughSlots(2, 20000, 20000)) {
                                                discount = 7500;
                                            }
                                        } else if (lineCount == 1) {
                                            if (hasEnoughSlots(1, 59900, 79000)) {
                                                discount = 10000;
                                            } else if (hasEnoughSlots(1, 49900, 67000)) {
                                                discount = 7500;
                                            } else if (hasEnoughSlots(1, 36000, 52000)) {
                                                discount = 2500;
                                            } else {
                                                hasEnoughSlots(1, 20000, 20000);
                                                discount = 0;
                                            }
                                        } else {
                                            discount = 0;
                                        }
                                    } else {
                                        discount = 25000;
                                    }
                                } else if (!this.cableInfo.getDisplayName(0, false).contains("500M")
                                        && !this.cableInfo.getDisplayName(0, false).contains("\ubca0\uc774\uc9c1")) {
                                    discount = 0;
                                } else if (lineCount < 4) {
                                    if (lineCount == 3) {
                                        discount = 20000;
                                    } else if (lineCount == 2) {
                                        if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
                                            discount = 20000;
                                        } else if (hasEnoughSlots(2, 36000, 52000)) {
                                            discount = 12500;
                                        } else if (hasEnoughSlots(2, 20000, 20000)) {
                                            discount = 7500;
                                        } else {
                                            discount = 0;
                                        }
                                    } else if (lineCount == 1) {
                                        if (hasEnoughSlots(1, 59900, 79000)) {
                                            discount = 10000;
                                        } else if (hasEnoughSlots(1, 49900, 67000)) {
                                            discount = 7500;
                                        } else if (hasEnoughSlots(1, 36000, 52000)) {
                                            discount = 2500;
                                        } else {
                                            hasEnoughSlots(1, 20000, 20000);
                                            discount = 0;
                                        }
                                    } else {
                                        discount = 0;
                                    }
                                } else {
                                    discount = 25000;
                                }
                            } else if (lineCount < 3) {
                                if (lineCount != 2) {
                                    if (lineCount == 1) {
                                        if (hasEnoughSlots(1, 59900, 79000)) {
                                            discount = 10000;
                                        } else if (hasEnoughSlots(1, 49900, 67000)) {
                                            discount = 7500;
                                        } else if (hasEnoughSlots(1, 36000, 52000)) {
                                            discount = 2500;
                                        } else {
                                            hasEnoughSlots(1, 20000, 20000);
                                            discount = 0;
                                        }
                                    } else {
                                        discount = 0;
                                    }
                                } else if (!hasEnoughSlots(1, 59900, 79000) && !hasEnoughSlots(2, 49900, 67000)) {
                                    if (hasEnoughSlots(2, 36000, 52000)) {
                                        discount = 12500;
                                    } else if (hasEnoughSlots(2, 20000, 20000)) {
                                        discount = 7500;
                                    } else {
                                        discount = 0;
                                    }
                                } else {
                                    discount = 20000;
                                }
                            } else {
                                discount = 20000;
                            }
                            // The chosen KT discount is taken from net slot 0, floored at zero.
                            firstNetPrice = Math.max(0, this.netFinalPrices[0] - discount);
                        } else if (comboName.contains("\ud504\ub9ac\ubbf8\uc5c4") && comboName.contains("\uc2f1\uae00\uacb0\ud569") && this.discountItems[0] != null && this.cableInfo.getMainProduct(0) != null && this.discountItems[0].isPromoEligible(this.carrier, comboName) && this.cableInfo.getMainProduct(0).isAvailable(comboName)) {
                            // A selected line uses its base price, otherwise the list price. A
                            // price ending in 900 is rounded up to the next thousand; for example,
                            // 69900 becomes 70000.
                            int basePrice = this.discountItems[0].isSelected() ? this.discountItems[0].getBasePrice() : this.discountItems[0].getPrice();
                            if (basePrice % 1000 == 900) {
                                basePrice += 100;
                            }
                            int installmentPrice = this.discountItems[0].installmentPrice(false, 24);
                            // Twenty-five percent of the price, less the 24-month installment when
                            // it is positive, truncated. For example, (70000 - 10000) * 0.25 =
                            // 15000.
                            int discount = (int) ((installmentPrice > 0 ? basePrice - installmentPrice : basePrice) * 0.25f);
                            ((ArrayList) this.lineDiscountLists.get(0)).add(new ServiceItem(comboName, discount, true, true));
                        }
                    } else if (comboName.contains("\ud55c\ubc29\uc5d0") && comboName.toUpperCase().contains("HOME")) {
                        int discount;
                        // With 1 line the discount is 10000 or 8000, depending on TV. With 2 lines
                        // it is 10000 unless the price range matches; otherwise it is 19000, plus
                        // 4000 for the faster net names. For example, 3 lines with a matching net
                        // give 23000. A line count of 0 gives nothing.
                        if (lineCount == 1) {
                            if (hasEnoughSlots(1, 44000, 62000)) {
                                discount = (this.cableInfo.hasTopProducts() && LgYoDiscount.meetsMinimum(this.cableInfo.getRightProduct(0).getFee())) ? 10000 : 8000;
                            } else {
                                discount = 0;
                            }
                        } else if (lineCount >= 2) {
                            discount = (lineCount == 2 && !hasEnoughSlots(1, 59900, 80000)) ? 10000 : 19000;
                            if (this.cableInfo.getDisplayName(0, true).contains("500M") || this.cableInfo.getDisplayName(0, true).contains("GIGA")
                                    || this.cableInfo.getDisplayName(0, false).contains("\uae30\uac00")) {
                                // The break limits the extra 4000 to a single addition.
                                for (int i = 0; i < lineCount; i++) {
                                    if (hasEnoughSlots(1, 59900, 80000)) {
                                        discount += 4000;
                                        break;
                                    }
                                }
                            }
                        } else {
                            discount = 0;
                        }
                        firstNetPrice = Math.max(0, this.netFinalPrices[0] - discount);
                    } else if (comboName.toUpperCase().contains("YO")) {
                        if (this.yoInternetChecked || this.yoTvChecked) {
                            for (int i = 0; i < this.discountItems.length; i++) {
                                if (this.discountItems[i] != null) {
                                    String code = i == 0 ? this.yoInternetChecked && this.yoTvChecked ? LgYoDiscount.LGYO_ALL_ID : this.yoInternetChecked && !this.yoTvChecked ? LgYoDiscount.LGYO_INTERNET_ID : !this.yoInternetChecked && this.yoTvChecked ? LgYoDiscount.LGYO_TV_ID : "" : this.yoInternetChecked ? LgYoDiscount.LGYO_INTERNET_ID : "";
                                    if (!StringUtils.isEmpty(code)) {
                                        int yoDiscount = LgYoDiscount.lgYoDiscount(code, this.discountItems[i].isFlagged() || this.discountItems[i].isSelected(), this.discountItems[i].isSelected() ? this.discountItems[i].getBasePrice() : this.discountItems[i].getPrice());
                                        if (i == 0) {
                                            if (this.daepyoChecked && !this.yoGigaChecked) {
                                                yoDiscount += 3000;
                                            } else if (this.yoGigaChecked && !this.daepyoChecked) {
                                                yoDiscount += 4000;
                                            } else if (this.daepyoChecked && this.yoGigaChecked) {
                                                yoDiscount += 7000;
                                            }
                                        }
                                        ((ArrayList) this.lineDiscountLists.get(i)).add(new ServiceItem("\ud55c\ubc29\uc5d0YO", yoDiscount, true, true));
                                    }
                                }
                            }
                        }
                    } else if (comboName.contains("\uc778\ud130\ub137") && comboName.toUpperCase().contains("\uac00\uc871\ub07c\ub9ac") && this.cableInfo.hasMainProducts()) {
                        // Net slots are recomputed from the base netPrices, replacing any earlier
                        // reduction. Slots 0 and 1 go through the working copies and are recorded
                        // at the end. Slots 2 and up are written and recorded here, so
                        // getNetCount() must not exceed the slot count.
                        for (int i = 0; i < this.cableInfo.countMainProducts(); i++) {
                            if (i == 0) {
                                firstNetPrice = this.netPrices[i] - this.cableInfo.getDiscountInfo().getPrice();
                            } else if (i == 1) {
                                secondNetPrice = this.netPrices[i] - this.cableInfo.getDiscountInfo().getPrice();
                            } else {
                                this.netFinalPrices[i] = this.netPrices[i] - this.cableInfo.getDiscountInfo().getPrice();
                                addDiscountItem(this.netItems, ServiceType2.NET, i, comboName, this.cableInfo.getDiscountInfo().getPrice(), true, true);
                            }
                        }
                    }
                    // The recorded discounts for net slots 0 and 1 and tell slot 0 are measured
                    // from the base arrays, not from the final value each working copy started
                    // with. Only these three slots are written back, so the branches above must
                    // change other slots directly.
                    int firstNetBase = this.netPrices[0];
                    if (firstNetPrice < firstNetBase) {
                        addDiscountItem(this.netItems, ServiceType2.NET, 0, comboName, firstNetBase - firstNetPrice, true, true);
                    }
                    int secondNetBase = this.netPrices[1];
                    if (secondNetPrice < secondNetBase) {
                        addDiscountItem(this.netItems, ServiceType2.NET, 1, comboName, secondNetBase - secondNetPrice, true, true);
                    }
                    int tellBase = this.tellPrices[0];
                    if (tellPrice < tellBase) {
                        addDiscountItem(this.tellItems, ServiceType2.TELL, 0, comboName, tellBase - tellPrice, true, true);
                    }
                    int[] finalPrices = this.netFinalPrices;
                    finalPrices[0] = firstNetPrice;
                    finalPrices[1] = secondNetPrice;
                    this.tellFinalPrices[0] = tellPrice;
                }
                // This block runs on the sale panel whether or not a combo plan exists.
                if (this.cableInfo.hasTopProducts()) {
                    if (this.cableInfo.getSubscriptionCount() > 0) {
                        int targetLine = (this.cableInfo.getCoupon() == null || !(this.cableInfo.getCoupon() instanceof ServicePlan) || !((ServicePlan) this.cableInfo.getCoupon()).isActive()) ? 0 : ((ServicePlan) this.cableInfo.getCoupon()).getSelectedIndex3();
                        if (targetLine != -1 && this.discountItems[targetLine] != null) {
                            ((ArrayList) this.lineDiscountLists.get(targetLine)).add(new ServiceItem(this.cableInfo.getCouponLabel(), this.cableInfo.getSubscriptionCount(), true, true));
                        }
                    }
                    if (this.cableInfo.getBaseDiscount() > 0 && (countMobilePlans() > 0 || (this.cableInfo.hasDiscountInfo() && this.cableInfo.getDiscountInfo().getAmount().contains("\uc54c\ub730\ud55c")))) {
                        addDiscountItem(this.tvItems, ServiceType2.TV, 0, this.cableInfo.getDiscountText(), this.cableInfo.getBaseDiscount(), true, true);
                        // The TV final slot is set from the TV base price, replacing any value
                        // already there.
                        this.tvFinalPrices[0] = this.tvPrices[0] - this.cableInfo.getBaseDiscount();
                    }
                }
            }
            // This runs for both panels and after the sale-only adjustments, so it sees their
            // results.
            applyBundleDiscounts(lineCount, this.cableInfo, isSale);
            int netTotal = sum(this.netFinalPrices);
            int wifiTotal = sum(this.wifiFinalPrices);
            int tvTotal = sum(this.tvFinalPrices);
            int settopTotal = sum(this.settopFinalPrices);
            int iotPackageTotal = sum(this.iotPackageFinalPrices);
            int iotFeeTotal = sum(this.iotFeeFinalPrices);
            int iotBundledFeeTotal = sum(this.iotBundledFeeFinalPrices);
            int iotTerTotal = sum(this.iotTerFinalPrices);
            int iotBundledTerTotal = sum(this.iotBundledTerFinalPrices);
            int tellTotal = sum(this.tellFinalPrices);
            int tellWorkstationTotal = sum(this.tellWorkstationFinalPrices);
            int cctvTotal = sum(this.cctvFinalPrices);
            int cctvWithAddons = this.cableInfo.sumAddonSlots() + cctvTotal;
            int cctvTerTotal = sum(this.cctvTerFinalPrices);
            if (isSale) {
                ((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_result_title)).setText("\uacb0\ud569 \ud6c4 \uccad\uad6c\uae08\uc561");
            } else {
                ((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_result_title)).setText("\uacb0\ud569 \uc804 \uccad\uad6c\uae08\uc561");
            }
            int netCharge = calculateTotal(isSale, true, true, this.netFinalPrices, ServiceType2.NET, this.cableInfo.getMainProducts());
            int wifiCharge = calculateTotal(isSale, true, true, this.wifiFinalPrices, ServiceType2.WIFI, this.cableInfo.getMainAltProducts());
            int tvCharge = calculateTotal(isSale, true, true, this.tvFinalPrices, ServiceType2.TV, this.cableInfo.getRightProducts());
            int settopCharge = calculateTotal(isSale, true, true, this.settopFinalPrices, ServiceType2.SETTOP, this.cableInfo.getLeftProducts());
            int tellCharge = calculateTotal(isSale, true, true, this.tellFinalPrices, ServiceType2.TELL, this.cableInfo.getBottomProducts());
            int tellWorkstationCharge = calculateTotal(isSale, true, true, this.tellWorkstationFinalPrices, ServiceType2.TELL_WORKSTATION, this.cableInfo.getBottomAltProducts());
            int cctvCharge = calculateTotal(isSale, true, true, this.cctvFinalPrices, ServiceType2.CCTV, this.cableInfo.getTopProducts());
            int cctvTerCharge = calculateTotal(isSale, true, true, this.cctvTerFinalPrices, ServiceType2.CCTV_TER, (Plan[]) this.cableInfo.getAddons().toArray(new Plan[this.cableInfo.countAddons()]));
            ArrayList iotPackageList = new ArrayList<>();
            ArrayList iotFeeList = new ArrayList<>();
            ArrayList iotBundledFeeList = new ArrayList<>();
            ArrayList iotTerList = new ArrayList<>();
            ArrayList iotBundledTerList = new ArrayList<>();
            // The lists are rebuilt on every bind. Here only a NullPointerException is swallowed.
            for (Plan2 item : (ArrayList<Plan2>) this.cableInfo.getSubscriptions()) {
                try {
                    if (item.getNetwork() == ServiceType2.IOT_PACKAGE) {
                        iotPackageList.add(item);
                    } else if (item.isEnabled2()) {
                        iotBundledFeeList.add(item);
                    } else {
                        iotFeeList.add(item);
                    }
                } catch (NullPointerException ignored) {
                }
            }
            for (Plan2 item : (ArrayList<Plan2>) this.cableInfo.getServices()) {
                try {
                    if (item.isEnabled2()) {
                        iotBundledTerList.add(item);
                    } else {
                        iotTerList.add(item);
                    }
                } catch (NullPointerException ignored) {
                }
            }
            int iotPackageCharge = calculateTotal(isSale, false, true, this.iotPackageFinalPrices, ServiceType2.IOT_PACKAGE, (Plan[]) iotPackageList.toArray(new Plan2[iotPackageList.size()]));
            CableData info = this.cableInfo;
            // Each panel adds its own surcharge, before or after combination.
            int iotPackageWithFee = iotPackageCharge + (isSale ? info.getSubscriptionDiscount() : info.getRowCount());
            // The charge plus surcharge gets 10% on top, capped at the IoT total. For example,
            // 10000 + 1000 gives 11000 + 1100 = 12100, and a total of 9000 shows 9000.
            int iotPackageShown = Math.min(iotPackageTotal, iotPackageWithFee + iotPackageWithFee / 10);
            ServiceType2 feeType = ServiceType2.IOT_FEE;
            int iotFeeCharge = calculateTotal(isSale, false, true, this.iotFeeFinalPrices, feeType, (Plan[]) iotFeeList.toArray(new Plan2[iotFeeList.size()]));
            int iotFeeWithFee = iotFeeCharge + (isSale ? info.getSubscriptionDiscount() : info.getRowCount());
            int iotFeeShown = Math.min(iotFeeTotal, iotFeeWithFee + iotFeeWithFee / 10);
            // The bundled IoT fee shows a tenth of its charge, capped at its total. For example,
            // 30000 shows 3000.
            int iotBundledFeeShown = Math.min(iotBundledFeeTotal,
                    calculateTotal(isSale, false, true, this.iotBundledFeeFinalPrices, feeType, (Plan[]) iotBundledFeeList.toArray(new Plan2[iotBundledFeeList.size()])) / 10);
            int iotTerCharge = calculateTotal(isSale, false, true, this.iotTerFinalPrices, feeType, (Plan[]) iotTerList.toArray(new Plan2[iotTerList.size()]));
            int iotTerWithFee = iotTerCharge + (isSale ? info.getTotalCount() : info.getExtraValue());
            int iotTerShown = Math.min(iotTerTotal, iotTerWithFee + iotTerWithFee / 10);
            int iotBundledTerCharge = calculateTotal(isSale, false, true, this.iotBundledTerFinalPrices, feeType, (Plan[]) iotBundledTerList.toArray(new Plan2[iotBundledTerList.size()]));
            // The bundled IoT terminal shows twice its charge, capped at its total.
            int iotBundledTerShown = Math.min(iotBundledTerTotal, iotBundledTerCharge + iotBundledTerCharge);
            int extraFee = this.cableInfo.isFlagA() ? 1500 : 0;
            int cardDiscountAmount = cardDiscount != null ? cardDiscount.getMonthPrice() : 0;
            netRow.setPromoPrice(netCharge, false);
            wifiRow.setPromoPrice(wifiCharge, false);
            tvRow.setPromoPrice(tvCharge, false);
            settopRow.setPromoPrice(settopCharge, false);
            tellRow.setPromoPrice(tellCharge, false);
            tellWorkstationRow.setPromoPrice(tellWorkstationCharge, false);
            iotPackageRow.setPromoPrice(iotPackageShown, false);
            iotFeeRow.setPromoPrice(iotFeeShown, false);
            iotBundledFeeRow.setPromoPrice(iotBundledFeeShown, false);
            iotTerRow.setPromoPrice(iotTerShown, false);
            iotBundledTerRow.setPromoPrice(iotBundledTerShown, false);
            int cctvFee;
            if (isPlanEmpty(this.cableInfo.getTopProduct(0))) {
                cctvFee = 0;
            } else {
                // The plan fee plus 10%, truncated. For example, 20000 becomes 22000. It appears
                // in the CCTV row only and is not part of chargeTotal.
                cctvFee = this.cableInfo.getTopProduct(0).getFee() + this.cableInfo.getTopProduct(0).getFee() / 10;
            }
            cctvRow.setPromoPrice(cctvCharge + cctvFee, false);
            cctvTerRow.setPromoPrice(cctvTerCharge, false);
            // The bundled IoT rows, the CCTV plan fee and extraFee are displayed but left out of
            // this sum.
            int chargeTotal = netCharge + wifiCharge + tvCharge + settopCharge + iotPackageShown + iotFeeShown + iotTerShown + tellCharge + tellWorkstationCharge + cctvCharge + cctvTerCharge;
            // Totals are clamped at zero after summing, so a negative slot offsets the others in
            // the same array.
            int netAmount = Math.max(0, netTotal);
            int wifiAmount = Math.max(0, wifiTotal);
            int tvAmount = Math.max(0, tvTotal);
            int settopAmount = Math.max(0, settopTotal);
            int iotPackageAmount = Math.max(0, iotPackageTotal);
            int iotFeeAmount = Math.max(0, iotFeeTotal);
            int iotBundledFeeAmount = Math.max(0, iotBundledFeeTotal);
            int iotTerAmount = Math.max(0, iotTerTotal);
            int iotBundledTerAmount = Math.max(0, iotBundledTerTotal);
            int tellAmount = Math.max(0, tellTotal);
            int tellWorkstationAmount = Math.max(0, tellWorkstationTotal);
            int cctvAmount = Math.max(0, cctvWithAddons);
            int cctvTerAmount = Math.max(0, cctvTerTotal);
            // VAT of 10% is added to the taxable part only
            int taxable = netAmount + wifiAmount + tvAmount + settopAmount + tellAmount + cctvAmount + cctvTerAmount + extraFee;
            // The phone workstation and the non-bundled IoT amounts are added without VAT, and the
            // bundled IoT amounts are not added. For example, a taxable 50000 plus 3000 untaxed
            // gives 58000.
            int grossTotal = taxable + taxable / 10 + tellWorkstationAmount + iotPackageAmount + iotFeeAmount + iotTerAmount;
            // The card discount is capped at the gross total, so the card row never shows more
            // than the bill.
            if (grossTotal - cardDiscountAmount < 0) {
                cardDiscountAmount = grossTotal;
            }
            int cardRowVisibility = 0;
            // The payable amount is floored at zero. For example, 58000 - 5000 - 60000 gives 0.
            int payable = Math.max(0, grossTotal - cardDiscountAmount - chargeTotal);
            netRow.showPrice(netAmount, true, false, this.cableInfo.hasMainProducts());
            wifiRow.showPrice(wifiAmount, true, false, this.cableInfo.hasExtraProducts());
            tvRow.showPrice(tvAmount, true, false, this.cableInfo.hasTopProducts());
            settopRow.showPrice(settopAmount, true, false, this.cableInfo.hasBottomProducts());
            extraFeeRow.showPrice(extraFee, true, false, this.cableInfo.isFlagA());
            tellRow.showPrice(tellAmount, true, false, this.cableInfo.hasLeftProducts());
            tellWorkstationRow.showPrice(tellWorkstationAmount, false, false, this.cableInfo.hasExtras());
            cctvRow.showPrice(cctvAmount, true, false, this.cableInfo.hasAddons());
            cctvTerRow.showPrice(cctvTerAmount, true, false, this.cableInfo.hasFlagCount());
            cardRow.showPrice(cardDiscountAmount, false, true, false);
            iotPackageRow.showPrice(iotPackageAmount, false, false, iotPackageCount > 0);
            iotFeeRow.showPrice(iotFeeAmount, false, false, iotFeeCount > 0);
            iotBundledFeeRow.showPrice(iotBundledFeeAmount, false, false, iotBundledFeeCount > 0);
            iotTerRow.showPrice(iotTerAmount, false, false, iotTerCount > 0);
            iotBundledTerRow.showPrice(iotBundledTerAmount, false, false, iotBundledTerCount > 0);
            wifiRow.setRootVisibility(this.cableInfo.hasExtraProducts() ? 0 : 8);
            settopRow.setRootVisibility(this.cableInfo.hasBottomProducts() ? 0 : 8);
            extraFeeRow.setRootVisibility(this.cableInfo.isFlagA() ? 0 : 8);
            tellWorkstationRow.setRootVisibility(this.cableInfo.hasExtras() ? 0 : 8);
            iotPackageRow.setRootVisibility(iotPackageCount > 0 ? 0 : 8);
            // The plain IoT fee row stays visible when it has items, and also when there are no
            // IoT package or fee items at all. For example, 0/0/0 shows it, while 2 packages and 0
            // fees hide it.
            iotFeeRow.setRootVisibility(iotPackageCount == 0 && iotFeeCount == 0 && iotBundledFeeCount == 0 || iotFeeCount > 0 ? 0 : 8);
            iotBundledFeeRow.setRootVisibility(iotBundledFeeCount > 0 ? 0 : 8);
            iotTerRow.setRootVisibility(iotTerCount > 0 ? 0 : 8);
            iotBundledTerRow.setRootVisibility(iotBundledTerCount > 0 ? 0 : 8);
            cctvTerRow.setRootVisibility(this.cableInfo.hasFlagCount() ? 0 : 8);
            cardRow.setRootVisibility(!this.cableInfo.hasCoupon() ? 8 : cardRowVisibility);
            // The total shows the same label only when every listed row shows it. The IoT package
            // and terminal rows are not part of this check.
            if (netRow.getPriceText().equals("\ubb34\ub8cc") && wifiRow.getPriceText().equals("\ubb34\ub8cc") && tvRow.getPriceText().equals("\ubb34\ub8cc")
                    && settopRow.getPriceText().equals("\ubb34\ub8cc") && iotFeeRow.getPriceText().equals("\ubb34\ub8cc")
                    && iotBundledFeeRow.getPriceText().equals("\ubb34\ub8cc") && tellRow.getPriceText().equals("\ubb34\ub8cc")
                    && tellWorkstationRow.getPriceText().equals("\ubb34\ub8cc") && cctvRow.getPriceText().equals("\ubb34\ub8cc")
                    && cctvTerRow.getPriceText().equals("\ubb34\ub8cc")) {
                view.setText("\ubb34\ub8cc");
            } else {
                // Rounded to tens unless LG free plans apply or the amount is already a multiple of 5
                view.setText(StringUtils.formatNumber("" + (this.carrier == MobileCarrier.LG && this.cableInfo.mainContains("\ud504\ub9ac") || payable % 5 == 0 ? payable
                        : (int) (Math.round(payable / 10.0) * 10L))) + "\uc6d0");
            }
        }
    }

    CableResultView resultModel;
    boolean flagExtra;
    SeekBar seekBar;
    View cctvIotSwitch;
    ImageView iconView2;
    UserFormController cablePresenter;
    ImageView iconView3;

    static void refreshView(ActCableDetail detail) {
        detail.refreshAll();
    }

    private void onDatePicked(DatePicker picker, int year, int month, int day) {
        updateDateLabel(year, month, day);
    }

    private void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            // Seller contact info from preference
            headerBar.setContactInfo(PrefStore.getPref(dialog, "mName"), bundle.getString("bSellerPhone"));

            sellerText.setText(bundle.getString("bSellerName"));

            cableNumberInput.setText(bundle.getString("bCustomerPhone"));
            cableNameInput.setText(bundle.getString("bCustomer"));

            // Date of contract
            Calendar selectedDate;
            try {
                // Reads the contract date from the navigator's extras, not from the bundle. Any
                // failure, such as a missing bundle or the wrong type, falls back to the current
                // time.
                selectedDate = (Calendar) cableView.getPhoneExtras().getBundle("bSeller").getSerializable("bDate");
            } catch (Exception e) {
                selectedDate = Calendar.getInstance();
            }
            cablePresenter.setDate(selectedDate);

            // Sign path restoration
            String signPath = bundle.getString("bSignPath");
            if (signPath != null) {
                // The tag holds the sign image path for code that reads it back later.
                signImage.setTag(signPath.trim());
                File file = new File(signPath);
                Picasso.get().load(file).into(signImage);
            }
        }
    }

    static void refreshSummary(ActCableDetail detail) {
        detail.refreshAll();
    }

    private void showNoticeDialog(View view) {
        ArrayList<String> notices = new ArrayList<>();
        // Each notice row is a RelativeLayout whose text is its second child. The install notice
        // is skipped when empty, but the rows in the notice container are always added.
        String notice = ((TextView) ((RelativeLayout) findViewById(R.id.rl_cable_notice_install))
                .getChildAt(1)).getText().toString();
        if (!notice.equals("")) {
            notices.add(notice);
        }
        ViewGroup noticeContainer = (LinearLayout) findViewById(R.id.ll_detail_notice);
        for (int i = 0; i < noticeContainer.getChildCount(); i++) {
            notice = ((TextView) ((RelativeLayout) noticeContainer.getChildAt(i)).getChildAt(1)).getText().toString();
            notices.add(notice);
        }
        NoticeDialog dialog = new NoticeDialog();
        dialog.setNotices(notices);
        dialog.show(getSupportFragmentManager(), NoticeDialog.class.getSimpleName());
    }

    private void setupLayout() {
        LinearLayout.LayoutParams params_pnl_cable_user_container =
                new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params_pnl_cable_user_container.rightMargin = getResources().getDimensionPixelSize(R.dimen.all07);
        findViewById(R.id.ll_cable_user_container).setLayoutParams(params_pnl_cable_user_container);

        for (int i = 0; i < userViews.length; i++) {
            userViews[i].setOnClickListener(new PurchaseClickListener(this, i));
        }

        ViewGroup vg0 = (LinearLayout) findViewById(R.id.ll_cable_discountinfo_mobile);

        //대표자와 가족 항목 제목 설정
        for (int i = 0; i < discountItems.length; i++) {
            // getChildAt returns null when there are fewer rows than discount items. The exception
            // is swallowed, so those titles are simply left unset.
            try {
                ((TextView) vg0.getChildAt(i).findViewById(R.id.tv_cable_discountinfo_item_title)).
                        setText((i == 0) ? "대표자" : "가족" + i);
            } catch (Exception e0) {
            }
        }
    }

    public static AppCompatActivity getActivity() {
        return dialog;
    }

    /**
     * 유선상담 소호전환버튼
     */
    private void toggleSohoMode(View bottomBar, View view) {
        // Logs the state before the switch, so "ON" means switching into SOHO.
        ContentSelectLogger.logSelectContent(dialog, "유선상담 소호전환 " +
                (cableInfo.isSoho() ? "OFF" : "ON"));

        // The view's selected state decides the new type: when it is selected the cart switches to
        // NORMAL, otherwise to SOHO. resetState then clears the consultation, as the confirmation
        // dialog warns.
        cableInfo.setCartType(!bottomBar.isSelected() ? app.plan2.ServiceType.SOHO : app.plan2.ServiceType.NORMAL);
        resetState();
    }

    private void setupMemoInput() {
        resizeCableContainers(false);
        findViewById(R.id.rl_detail_memo_container).setLayoutParams(createNoticeLayoutParams());

        findViewById(R.id.rl_detail_memo_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //inputPad 올라오게
                memoEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(memoEdit, 0);
            }
        });
        // Cleared after setup so the keyboard only opens when the memo area is tapped.
        memoEdit.clearFocus();
    }

    private void populateGroup(ViewGroup c, Plan[] itemPlans, int mode) {
        // Records the child count before anything is added. IoT hub items are inserted at this
        // position, so each new hub goes ahead of everything added in this call, including earlier
        // hubs.
        int iotCount = c.getChildCount();

        if (itemPlans != null && itemPlans.length != 0) {
            HashSet<String> smlist = new HashSet<>();
            for (Plan i0 : itemPlans) {
                if (i0 != null && !StringUtils.isEmpty(i0.getProductCode())) {

                    //Hello 요금 0원 셋탑 제외
                    if (carrier == MobileCarrier.Hello &&
                            i0.getNetwork() == ServiceType2.SETTOP &&
                            i0.getFee() == 0) {
                        continue;
                    }

                    // Items are de-duplicated by name, and the first plan with a given name wins.
                    if (!smlist.contains(i0.getName())) {
                        smlist.add(i0.getName());

                        int p2 = ((i0.getNetwork() != ServiceType2.IOT_HUB && i0.getNetwork() != ServiceType2.IOT_HUB_PACKAGE) ? c.getChildCount() : iotCount);
                        // The last argument is true whenever the container already holds a view,
                        // including views that existed before this call.
                        c.addView(createInfoItem(i0.getName(), i0.getSummary(), mode, c.getChildCount() > 0), p2);
                    }
                }
            }
        }
    }

    private void confirmModeSwitch(View view) {
        BasicDialog dialog1 = new BasicDialog(dialog);
        dialog1.setContent(cableInfo.isSoho() ? "일반 상담으로 전환하시겠습니까?" : "소호 상담으로 전환하시겠습니까?");
        dialog1.setWarning("전환 시 상담내용은 모두 초기화됩니다.");
        dialog1.setOkButton("예", view1 -> toggleSohoMode(view, view1));
        dialog1.setCancelButton("아니오", null);
        dialog1.show();
    }

    private void showDiscountDialog() {
        IotListFragment dialog2 = new IotListFragment(carrier);
        dialog2.setSelectedCctv(cableInfo.getTopProduct(0));
        dialog2.setSelectedHub(cableInfo.getExtraProduct(0));
        dialog2.setSelectedItems(cableInfo.getAddons());
        dialog2.setListener((mainPlan, addons2, internetPlan) -> applyDiscountSelection(mainPlan, addons2, internetPlan));
        dialog2.show(getSupportFragmentManager(), IotListDialog.class.getSimpleName());
        // Runs as soon as the dialog is shown, before any choice is made. The selection callback
        // refreshes again.
        refreshAll();
    }

    private PlanInfo[] toModelArray(final Plan[] inArr) {
        PlanInfo[] outArr = new PlanInfo[inArr.length];
        for (int i = 0; i < inArr.length; i++) {
            // Every slot gets a PlanInfo, so the result has no nulls. Null plans and blank plans
            // become empty PlanInfo objects.
            outArr[i] = new PlanInfo();

            Plan i0 = inArr[i];
            if (i0 != null && !StringUtils.isEmpty(i0.getProductCode())) {
                outArr[i] = new PlanInfo(i0);
            }
        }
        return outArr;
    }

    private void applyDiscountSelection(Plan mainPlan, ArrayList addons2, Plan internetPlan) {
        cableInfo.setTopProduct(0, mainPlan, false);
        cableInfo.setAddons(addons2);
        cableInfo.setExtraProduct(0, internetPlan, false);
        refreshAll();
    }

    private void showNetworkDialog(final int index, String firstCategory, String firstMainIdx, ServiceType2 firstMainType, String firstSubIdx, ServiceType2 firstSubType, String firstWarning, String secondCategory, String secondMainIdx, ServiceType2 secondMainType, String secondSubIdx, ServiceType2 secondSubType, String secondWarning) {
        CableChoiceDialog.Builder dialog2 = new CableChoiceDialog.Builder(carrier, firstMainType, firstSubType);

        dialog2.setSecondMainType(secondMainType);
        dialog2.setSecondSubType(secondSubType);
        dialog2.setFirstMainIdx(firstMainIdx);
        dialog2.setFirstSubIdx(firstSubIdx);
        dialog2.setFirstCategory(firstCategory);
        dialog2.setSecondMainIdx(secondMainIdx);
        dialog2.setSecondSubIdx(secondSubIdx);
        dialog2.setSecondCategory(secondCategory);
        dialog2.setFirstWarning(firstWarning);
        dialog2.setSecondWarning(secondWarning);
        dialog2.setSohoType(cableInfo.getCartType());
        // Categories are hidden for Hello unless the cart's coupon has an extra carrier other than
        // Hello.
        dialog2.setShowCategory(carrier != MobileCarrier.Hello || (cableInfo.getCoupon() != null && ((AddonPlan) cableInfo.getCoupon()).getExtraCarrier() != MobileCarrier.Hello));

        if (carrier == MobileCarrier.Hello && firstMainType == ServiceType2.TV) {
            if (!cableInfo.hasMainProducts()) {
                // Replaces any warnings passed in by the caller when no main product has been
                // chosen yet.
                dialog2.setFirstWarning("※ TV 단독 가입 시 WiFi 신청을 원하시는 경우 우측 '헬로 tv WiFi'를 선택해주세요.");
                dialog2.setSecondWarning("※ TV 단독 가입 시 WiFi 신청을 원하시는 경우 우측 '헬로 tv WiFi'를 선택해주세요.");
            }
            dialog2.setFirstCheck(
                    !cableInfo.hasMainProducts(),
                    cableInfo.getVersionProduct(0) != null &&
                            cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV);
            dialog2.setSecondCheck(
                    !cableInfo.hasMainProducts(),
                    cableInfo.getVersionProduct(0) != null &&
                            cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV);
        }

        CableChoiceDialog dialog = dialog2.create();
        dialog.setListener((f12, listItem, listItem2, produceRightNetworkAfterRightSelected) -> onSubscriptionResult(index, f12, listItem, listItem2, produceRightNetworkAfterRightSelected));
        dialog.show(getSupportFragmentManager(), CableChoiceDialog.class.getSimpleName());
    }

    private void updateDateLabel(final int y, final int m, final int d) {
        // The Korean text in the pattern is taken literally. Adding ASCII letters to the pattern
        // would turn them into pattern letters or make the pattern invalid.
        String format = "고객님의 유선상품 변경 가능일은 yyyy년 MM월 dd일부터 가능합니다.";
        DateFormat df = new SimpleDateFormat(format, Locale.KOREA);
        Calendar today = Calendar.getInstance();
        // Sets the day to 1, so any picked day in a month gives the same result. Calendar months
        // are 0-based.
        today.set(y, m, 1);

        // The change date is the first of the month 7 months later for Hello, and 10 months later
        // otherwise.
        int months = (carrier == MobileCarrier.Hello) ? 7 : 10;
        for (int i = 0; i < noticeContainer.getChildCount(); i++) {
            if (!(noticeContainer.getChildAt(i) instanceof RelativeLayout)) {
                continue;
            }
            TextView tv = (TextView) ((RelativeLayout) noticeContainer.getChildAt(i)).getChildAt(1);
            // A notice row is matched by two phrases that the formatted output also contains, so a
            // later pick rewrites the same row. Only the first matching row is changed.
            if (!tv.getText().toString().contains("고객님의 유선상품") || !tv.getText().toString().contains("부터 가능합니다.")) {
                continue;
            }
            today.add(Calendar.MONTH, months);
            tv.setText(df.format(today.getTime()));
            return;
        }
    }

    private void onSubscriptionResult(int index, androidx.fragment.app.DialogFragment fragment, Plan mainPlan, Plan planForOtherTab, boolean flagSelected) {
        // Records whether WIFI_TV was active before this selection is applied. The checks below
        // compare this against the new choice.
        boolean switchedA = (carrier == MobileCarrier.Hello && cableInfo.getVersionProduct(0) != null && cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV);
        if (!canSelectItem(index, mainPlan, planForOtherTab, cableInfo.hasDiscountInfo() ? cableInfo.getDiscountInfo().getAmount() : "")) {
            return;
        }
        if (isPlanEmpty(mainPlan)) {
            // Dismissing here does not stop processing, so the dialog can be dismissed again
            // further down.
            fragment.dismiss();
        }
        if (carrier == MobileCarrier.Hello) {
            if (mainPlan.getNetwork() == ServiceType2.TV && switchedA != flagSelected) {
                if (flagSelected) {
                    // Turning on WiFi for Hello TV loads the WiFi product list first. The fragment
                    // is handed to the loader, and this method returns without applying the
                    // selection or closing the dialog.
                    BaseServerClient loader = new ItemPickerDialog(this, dialog, DevicePlanLoader.ListMode.LIST, ServiceType2.WIFI, index, mainPlan, planForOtherTab, fragment);
                    loader.setParameter("tk_idx", MobileCarrier.toCode(carrier));
                    loader.setParameter("cd_model_type", ServiceType2.WIFI_TV.name());
                    loader.setBusy(true, true);
                    return;
                } else {
                    cableInfo.clearArray(cableInfo.getMainAltProducts());
                }
            } else if (mainPlan.getNetwork() == ServiceType2.NET) {
                // Clearing the internet product while TV WiFi is active closes the dialog and
                // leaves the cart unchanged.
                if (StringUtils.isEmpty(mainPlan.getProductCode()) && switchedA) {
                    fragment.dismiss();
                    return;
                } else if (!StringUtils.isEmpty(mainPlan.getProductCode()) && switchedA) {
                    ToastHelper.showCentered(dialog, "TV 단독 시 가입 가능한 '헬로 tv WiFi' 상품이 자동 해지되었습니다.");
                    cableInfo.clearArray(cableInfo.getMainAltProducts());
                }
            }
        }

        onProductSelected(index, mainPlan, planForOtherTab);
        fragment.dismiss();
    }

    private void confirmExit2() {
        new BasicDialog(dialog).setContent("이전 페이지로 돌아가시겠습니까?")
                .setOkButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCancelButton(null)
                .show();
    }

    private void checkDateChanged() {
        UserFormController cablePresenter = this.cablePresenter;
        if (cablePresenter == null) {
            return;
        }

        Calendar selected = cablePresenter.getSelectedDate();
        Calendar today = Calendar.getInstance();

        // Only the calendar day is compared, and the selected date is moved back to today. The
        // toast is posted 150 ms later on the main looper.
        if (selected.get(Calendar.YEAR) != today.get(Calendar.YEAR) ||
                selected.get(Calendar.MONTH) != today.get(Calendar.MONTH) ||
                selected.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)
        ) {
            this.cablePresenter.setDate(Calendar.getInstance());

            Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(() -> showOpenDateResetToast(), 150L);
        }
    }

    private void applyCouponChange(Plan product, DiscountType couponChange) {
        product.setDiscountType(couponChange);
        refreshAll();
    }

    private void showCouponDialog(final Plan product) {
        PromotionDialog2 dialog = new PromotionDialog2(product.getName());
        dialog.setOnAfterPromotion(couponChange -> applyCouponChange(product, couponChange));
        dialog.show(getSupportFragmentManager(), PromotionDialog2.class.getSimpleName());
    }

    private void addRowLayout(String title, ViewGroup row2, int columns, boolean lastItem) {
        int i;
        if (row2.getChildCount() > 0) {
            // Children alternate between a row and its divider, so the child at count - 2 is the
            // last row. i is how many cells that row holds, modulo the column count.
            i = ((ViewGroup) row2.getChildAt(row2.getChildCount() - 2)).getChildCount() % columns;
        } else {
            i = -1;
        }
        // Starts a new row when there is none yet, when the last row is full, or when this is the
        // last item and exactly one slot is left in the current row.
        if (row2.getChildCount() == 0 || i == 0 || (lastItem && columns - i == 1)) {
            int padding = getResources().getDimensionPixelSize(R.dimen.all10);
            LinearLayout row = new LinearLayout(dialog);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            if (row2.getChildCount() % columns > 0) {
                params.setMargins(0, padding / 3, 0, 0);
            }
            row.setLayoutParams(params);
            row.setPadding(padding, padding / 2, padding, getResources().getDimensionPixelSize(R.dimen.all07));
            row.setWeightSum(columns);
            // The row and its divider are added as a pair, which keeps the count - 2 lookup above
            // pointing at a row.
            row2.addView(row);

            ImageView divider = new ImageView(dialog);
            divider.setBackgroundColor(0xffeaeaea);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1,
                    getResources().getDimensionPixelSize(R.dimen.all03));
            params2.topMargin = padding / 3;
            params2.leftMargin = padding;
            params2.rightMargin = padding;
            divider.setLayoutParams(params2);
            row2.addView(divider);
        }
    }

    private void onApplyClick(View v) {
        cableInfo.setFlagB(true);
        refreshAll();
    }

    private void showProductDiscountDialog(ArrayList list, ArrayList list2) {
        IotListDialog.IotListDialogBuilder builder = new IotListDialog.IotListDialogBuilder(carrier, cableInfo.getCartType());
        builder.setLists(list, list2);
        IotListDialog listDialog = builder.build();
        listDialog.setSelectionListener(new IotListDialog.SelectionListener() {
            @Override
            public void onConfirm(ArrayList list3, ArrayList list4) {
                // A null list from the dialog means the selection was cleared.
                if (list3 == null) {
                    cableInfo.clearList(cableInfo.getSubscriptions());
                } else {
                    cableInfo.setSubscriptions(list3);
                }
                if (list4 == null) {
                    cableInfo.clearList(cableInfo.getServices());
                } else {
                    cableInfo.setServices(list4);
                }
                // Changing these lists resets all manually entered promotion values to zero and
                // tells the user to enter them again.
                if (cableInfo.getSubscriptionDiscount() > 0 || cableInfo.getTotalCount() > 0) {
                    ToastHelper.showCentered(ActCableDetail.getActivity(), "수동입력된 프로모션할인이 초기화되었습니다. 재설정해주세요.");
                    cableInfo.setRowCount(0);
                    cableInfo.setSubscriptionCount(0);
                    cableInfo.setExtraValue(0);
                    cableInfo.setTotalCount(0);
                }
                refreshAll();
            }
        });
        listDialog.show(getSupportFragmentManager(), IotListDialog.class.getSimpleName());
    }

    /**
     * @param bCalcMonth  true면 getMonths(), false면 getLumpSum() 값을 합산
     * @param addVAT      부가세(10%) 추가여부
     * @param useRemain   remain 값보다 큰 비용은 remain 값으로 제한
     * @param remain      항목별 상한 값
     * @param serviceType CCTV면 기간 정보가 있는 항목에서 합계에 getSortOrder()를 곱함
     */
    private int calculateTotal(boolean bCalcMonth, boolean addVAT, boolean useRemain, int[] remain, ServiceType2 serviceType, Plan... productInfos) {
        int total = 0; // 비용
        for (int i = 0; i < productInfos.length; i++) {
            // Null entries and entries with a blank product code add nothing and never trigger the
            // CCTV multiplier.
            if (productInfos[i] == null || StringUtils.isEmpty(productInfos[i].getProductCode())) {
                continue;
            }
            int cost = bCalcMonth ? productInfos[i].getMonths() : productInfos[i].getShownMonths();
            if (useRemain) {
                // Caps each cost at its own limit. A cost of 30000 with remain[i] of 25000 adds
                // 25000. remain is indexed by position in productInfos, so it must be at least as
                // long, and skipped entries still use up their index.
                cost = (remain[i] - cost < 0) ? remain[i] : cost;
            }
            total += cost;
            if (serviceType == ServiceType2.CCTV) {
                // Multiplies the running total, not just this item's cost, so earlier items are
                // scaled too. Costs 1000 then 2000, with the second item having period text and
                // sort order 3, give (1000 + 2000) * 3 = 9000.
                total *= !StringUtils.isEmpty(productInfos[i].getPeriodText()) ? productInfos[i].getSortOrder() : 1;
            }
        }
        if (addVAT) {
            // Adds 10% VAT using integer division, which truncates. A total of 12345 becomes 12345
            // + 1234 = 13579.
            total = total + total / 10;
        }
        return total;
    }

    private void onSkipClick(View view) {
        cableInfo.setFlagB(false);
        refreshAll();
    }

    private void showOnlineDiscountDialog() {
        BasicDialog basicDialog = new BasicDialog(this);
        // Cannot be cancelled, so the user must choose either to apply or to skip.
        basicDialog.setCancelable(false);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("온가족할인 2번째 인터넷 회선 할인은");
        sb.append("\n1회선 인터넷 명의자 외 결합 구성원 명의의 인터넷에 결합할인이 가능합니다.");
        sb.append("\n2회선 인터넷에 온가족 할인을 적용 하시겠습니까?");
        sb.append("\n(1회선 명의자와 동일한 경우 미적용 선택)");

        String colorVal = "결합 구성원 명의의 인터넷";
        // colorVal must stay a substring of the message. If it is not found, indexOf returns -1
        // and setSpan throws.
        int startIdx = sb.toString().indexOf(colorVal);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)),
                startIdx, startIdx + colorVal.length(), 0);

        basicDialog.setContent(sb);
        // Sets the dialog width to 70% of the screen width.
        basicDialog.setWindowWidth((int) (StringUtils.getScreenWidth(getWindowManager()) * 0.7));

        basicDialog.setOkButton("적용", view -> onApplyClick(view));
        basicDialog.setCancelButton("미적용", view -> onSkipClick(view));
        basicDialog.show();
    }

    /**
     * Static, so every instance shares it; getActivity() returns it and the dialogs and toasts in
     * this class use it as their context.
     */
    private static AppCompatActivity dialog;
    CableResultView eighthPlanSlot;
    boolean flagG2;
    LinearLayout discountContainer;
    boolean flagH2;
    boolean flagJ2;
    CableData cartState;
    ImageView headerIcon;
    PrintFragment printFragment;
    RelativeLayout headerLayout;
    int[] cablePricesCopyA;
    ArrayList cctvPlusPlans;
    ArrayList usimPlusPlans;
    ArrayList ctvPlusPlans2;
    ArrayList settopPlusPlans;
    ArrayList iotPlans;
    ArrayList iotPackagePlans;
    ArrayList iotTerminalPlans;

    /**
     * Builds the voice task once and reuses it on later calls; only request() runs every time.
     */
    private void setupVoiceInput() {
        if (permissionHelper == null) {
            (permissionHelper = new DetailTask(this)).setShowGuide(false);
            permissionHelper.setLauncher(permissionLauncher);
            permissionHelper.setListener(new DetailTask.VoiceInputListener() {
                @Override
                public void onGranted() {}

                @Override
                public void onRequestPermissions(String[] permissions, int[] grantResults) {
                    ActCableDetail.this.permissionHelper.onPermissionResult(permissions, grantResults);
                }

                @Override
                public void onDenied() {
                    // The tag lookup stops a second ConfirmFragment from stacking on one that is
                    // already showing.
                    if (ActCableDetail.this.getSupportFragmentManager()
                            .findFragmentByTag(ConfirmFragment.class.getSimpleName()) == null) {
                        new ConfirmFragment().show(ActCableDetail.this.getSupportFragmentManager(),
                                ConfirmFragment.class.getSimpleName());
                    }
                }
            });
            permissionHelper.setAutoFinish(false);
            permissionHelper.setPermission(PermissionType.RECORD_AUDIO);
        }
        permissionHelper.request();
    }

    private void applyIptvStandalone(View view) {
        cartState.setFlagA(true);
        refreshAll();
    }

    /**
     * An eligible customer gets an apply button, plus a decline button only when allowDecline is
     * set. Otherwise there is a single button with no listener, which only closes the dialog.
     */
    private void showPremiumSingleDialog(boolean eligible, boolean allowDecline, View.OnClickListener applyListener,
            View.OnClickListener declineListener) {
        BasicDialog basicDialog = new BasicDialog(dialog);
        StringBuilder builder = new StringBuilder();
        if (!eligible) {
            builder.append("\uc870\uac74\uc774 \ucda9\uc871\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\n");
        }
        basicDialog.setContent(builder.append("\u203b \ud504\ub9ac\ubbf8\uc5c4 \uc2f1\uae00\uacb0\ud569 \uc870\uac74 \u203b\n")
                .append("\uc778\ud130\ub137 500M \uc774\uc0c1 + \ubaa8\ubc14\uc77c \uc6d4\uc815\uc561 77,000\uc6d0 \uc774\uc0c1")
                .toString());
        if (eligible) {
            basicDialog.setSubContent("\u203b 22.12.01 \uc774\uc804 \uacb0\ud569\ud55c LTE 65,800\uc6d0 \uc774\uc0c1 \ud560\uc778 \uc720\uc9c0");
        }
        if (eligible) {
            basicDialog.setOkButton("\uc801\uc6a9", applyListener);
            if (allowDecline) {
                basicDialog.setCancelButton("\ubbf8\uc801\uc6a9", declineListener);
            }
        } else {
            basicDialog.setOkButton("\ud655\uc778", null);
        }
        // Not cancelable, so the dialog can only be left through one of its buttons.
        basicDialog.setCancelable(false);
        basicDialog.show();
    }

    /**
     * The selection changes only when the removed plan is null or has an empty id. In that case a
     * selection on the removed index is cleared to -1, and a selection after it shifts down by
     * one.
     */
    private void updateSelectionAfterRemoval(int removedIndex, Plan3 plan) {
        DetailNavigator navigator = this.cableView;
        // -1 means nothing is selected, so there is nothing to adjust.
        if (navigator != null && navigator.getPosition() != -1) {
            int selected = this.cableView.getPosition();
            if (selected == removedIndex) {
                if (plan == null || StringUtils.isEmpty(plan.getName())) {
                    this.cableView.setPosition(-1);
                }
            } else if (selected > removedIndex && (plan == null || StringUtils.isEmpty(plan.getName()))) {
                // the removed entry sat before the selection, so the selection moves up by one
                this.cableView.setPosition(selected - 1);
            }
        }
    }

    private void declineIptvStandalone(View view) {
        cartState.setFlagA(false);
        refreshAll();
    }

    /**
     * Both buttons set the standalone flag explicitly and the dialog cannot be dismissed, so the
     * flag always ends up decided after this dialog.
     */
    private void showIptvStandaloneDialog() {
        BasicDialog basicDialog = new BasicDialog(dialog);
        basicDialog.setContent("IPTV \ub2e8\ub3c5 \uc2e0\uaddc\uac00\uc785 \uc2dc \uc784\ub300\ub8cc 1,650\uc6d0\uc774 \ubc1c\uc0dd\ub429\ub2c8\ub2e4.");
        basicDialog.setSubContent("\u203b \ub2e8\ub3c5 \uae30\uc900 : \uae30\uc874 \uc778\ud130\ub137\uc774 \uc5c6\uac70\ub098 \uc778\ud130\ub137 \ub3d9\uc2dc\uac00\uc785\uc774 \uc544\ub2cc TV\ub9cc \ub2e8\ub3c5\uc73c\ub85c \uc124\uce58\ud558\ub294 \uacbd\uc6b0");
        basicDialog.setContent("IPTV \ub2e8\ub3c5 \uac00\uc785\uc73c\ub85c \uc801\uc6a9\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
        basicDialog.setOkButton("\uc801\uc6a9", view -> applyIptvStandalone(view));
        basicDialog.setCancelButton("\ubbf8\uc801\uc6a9", view -> declineIptvStandalone(view));
        basicDialog.setCancelable(false);
        basicDialog.show();
    }

    /**
     * With no bundle name, the TV plus dialog is offered only when net, TV and a mobile plan are
     * all present and none of the name checks match. With a bundle and a matching first TV
     * product, both discounts are cleared and a ServicePlan coupon is reset. Otherwise an
     * unselected ServicePlan coupon is activated at index 0, and it is premium only when the first
     * discount is exactly 1000.
     */
    private void checkTvPlusCombination() {
        boolean noBundle = StringUtils.isEmpty(cartState.getCouponLabel());
        if (noBundle) {
            // Assumes getTvProduct(0) is non-null whenever hasTv() is true.
            if (cartState.hasMainProducts() && cartState.hasTopProducts() && cartState.getCoupon() != null
                    && !cartState.getCoupon().getLabel().contains("\uc694\uc998")
                    && !cartState.getCoupon().getLabel().contains("\uc54c\ub730\ud55c")
                    && !cartState.getRightProduct(0).getSubtitle().contains("\ucf00\uc774\ube14")) {
                showTvPlusDialog();
            }
        } else if (cartState.hasTopProducts() && cartState.getRightProduct(0).getSubtitle().contains("\ucf00\uc774\ube14")) {
            cartState.clearBasePrice();
            cartState.clearBaseDiscount();
            if (cartState.getCoupon() != null && cartState.getCoupon() instanceof ServicePlan) {
                ((ServicePlan) cartState.getCoupon()).reset();
            }
            ToastHelper.showCentered(dialog,
                    "\ucf00\uc774\ube14 TV\ub294 TV\ud50c\ub7ec\uc2a4 \uacb0\ud569\uc774 \ubd88\uac00\ub2a5\ud558\uc5ec \ud574\uc81c\ub429\ub2c8\ub2e4.");
        } else if (cartState.getCoupon() != null && cartState.getCoupon() instanceof ServicePlan
                && ((ServicePlan) cartState.getCoupon()).getSelectedIndex() == -1) {
            ((ServicePlan) cartState.getCoupon()).setActive(true);
            ((ServicePlan) cartState.getCoupon()).setSelectedIndex(0);
            ((ServicePlan) cartState.getCoupon()).setLimited(cartState.getSubscriptionCount() == 1000);
            cartState.getCoupon().reset();
        }
    }

    /**
     * The carriers must be set before updateCarrierViews() reads them.
     */
    private void applyBooking(Booking booking) {
        carrier = booking.getCarrier();
        subCarrier = booking.getTargetCarrier();
        cartState.setDiscountInfo(booking.getPayment());
        setTelecom(carrier, subCarrier);
        Calendar instance = Calendar.getInstance();
        try {
            String dateText = booking.getPaymentDetail();
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateText);
            // A stored date earlier than now is replaced by now, so the presenter never gets a
            // past day.
            instance.setTime(date.before(instance.getTime()) ? instance.getTime() : date);
        } catch (Exception e) {
            // an unreadable stored date leaves today's date in place
        }
        cablePresenter.setDate(instance);
        // The sign image loads on its own thread. With no sign URL, any previous image is cleared
        // instead.
        if (StringUtils.isEmpty(booking.getExtraInfo())) {
            ((ImageView) findViewById(R.id.iv_userform_sign)).setImageBitmap(null);
        } else {
            new Thread(() -> loadSignImage(booking)).start();
        }
        flagG2 = booking.isFlagOne();
        flagH2 = booking.isFlagTwo();
        daepyoChecked = booking.isDaepyoChecked();
        flagJ2 = booking.isFlagFour();
        cartState.setFlagC(booking.isFlagFive());
        memoEdit.setText(booking.getNoticeText());
        // Started last, after the flags, preset state and memo are copied from the booking.
        new Thread(new DetailLoader(this, booking)).start();
    }

    private void showTvPlusDialog() {
        TvPlusDialog tvPlusDialog = new TvPlusDialog.TvPlusDialogBuilder(carrier).build();
        tvPlusDialog.setListener(new TvPlusDialog.TvPlusSelectedListener() {
            @Override
            public void onSelected(int firstDiscount, int secondDiscount) {
                PlanBase coupon = ActCableDetail.this.cartState.getCoupon();
                if (coupon != null && ActCableDetail.this.cartState.getCoupon() instanceof ServicePlan) {
                    ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).setActive(firstDiscount > 0 || secondDiscount > 0);
                    // Clearing deselects the coupon. Any other choice keeps the current selection,
                    // or falls back to index 0 when there was none.
                    if (firstDiscount == -1 && secondDiscount == -1) {
                        ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).setSelectedIndex(-1);
                    } else {
                        ((ServicePlan) ActCableDetail.this.cartState.getCoupon())
                                .setSelectedIndex(((ServicePlan) ActCableDetail.this.cartState.getCoupon()).getSelectedIndex() == -1 ? 0
                                : ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).getSelectedIndex());
                        ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).setLimited(firstDiscount == 1000);
                    }
                    ActCableDetail.this.cartState.getCoupon().reset();
                } else {
                    // For a non-ServicePlan coupon, -1 is stored as 0 and both discounts get the
                    // same name, which is empty when cleared.
                    boolean cleared = firstDiscount == -1 && secondDiscount == -1;
                    String discountName;
                    if (!cleared) {
                        if (MobileCarrier.isSkGroup(ActCableDetail.this.carrier)) {
                            discountName = "TV\ud50c\ub7ec\uc2a4";
                        } else {
                            discountName = "\uacb0\ud569\ucd94\uac00\ud560\uc778";
                        }
                    } else {
                        discountName = "";
                    }
                    ActCableDetail.this.cartState.setBaseDiscount(firstDiscount == -1 ? 0 : firstDiscount);
                    ActCableDetail.this.cartState.setPriceText(discountName);
                    ActCableDetail.this.cartState.setSubscriptionDiscount(secondDiscount == -1 ? 0 : secondDiscount);
                    ActCableDetail.this.cartState.setDiscountText(discountName);
                    // A clear with a matching mobile plan name goes to onTvPlusCleared. Every
                    // other change, including a clear without that plan, goes to
                    // onCombineDiscountChanged.
                    if (ActCableDetail.this.cartState.getCoupon() != null
                            && ActCableDetail.this.cartState.getCoupon().getLabel().contains("TV\ud50c\ub7ec\uc2a4") && cleared) {
                        refreshAll();
                    } else {
                        refreshAll();
                    }
                }
                // Runs after both the coupon path and the plain discount path.
                ActCableDetail.this.refreshAll();
            }
        });
        tvPlusDialog.show(getSupportFragmentManager(), TvPlusDialog.class.getSimpleName());
    }

    /**
     * Every element must be an Integer. A null element fails on unboxing and any other type fails
     * the cast. An empty list gives an empty array.
     */
    private int[] toIntArray(ArrayList list) {
        int[] values = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = (Integer) list.get(i);
        }
        return values;
    }

    /**
     * Does nothing when presetIdx is empty. getExtras() returns null when the intent carries no
     * extras, and the catch absorbs that along with any failure to build the request.
     */
    private void loadPresetData() {
        try {
            BaseBundle extras = getIntent().getExtras();
            if (!StringUtils.isEmpty(extras.getString("presetIdx"))) {
                BaseServerClient client = new PlanResponseParser2(this, false,
                        PlanResponseParser2.RequestType.PRESET_VIEW) {
                    @Override
                    public void onResult(int requestCode, ServerResult result) {
                        // Only status "Y" loads the first returned item as the booking. Any other
                        // status shows a toast and closes this screen.
                        if (result.getStatus().equals("Y")) {
                            applyBooking((Booking) result.getItems().get(0));
                        } else {
                            ToastHelper.showCentered(self,
                                    "\ud574\ub2f9 \uc800\uc7a5 \ub370\uc774\ud130\ub97c \ubd88\ub7ec\uc62c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                            ActCableDetail.this.finish();
                        }
                    }
                };
                client.setParameter("BMCC_idx", extras.getString("presetIdx"));
                client.request(true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCyvoVikDialog(List notices) {
        CyvoVikDialog noticeDialog = CyvoVikDialog.Companion.newInstanceWithTelecom(ConsultationType.CABLE, notices, carrier,
                subCarrier);
        noticeDialog.show(getSupportFragmentManager(), noticeDialog.getClass().getSimpleName());
    }

    void requestUrgentNotices(boolean userRequested) {
        // Without a carrier there is no code to request notices for.
        if (carrier == null) {
            return;
        }
        CyvoVikDialog.Companion.showNotices(this, MobileCarrier.pairKey(carrier, subCarrier),
                ConsultationType.CABLE.getLabel(), result -> handleDiscountResult(userRequested, result));
    }

    /**
     * Shorthand for a discount line that is not extra. A price of 0 or less adds nothing.
     */
    private void addDiscount(ArrayList list, ServiceType2 type, int index, String name, int price) {
        addDiscountItem(list, type, index, name, price, true, false);
    }

    private void addDiscountItem(ArrayList list, ServiceType2 type, int index, String name, int price, boolean isDiscount,
            boolean extra) {
        // A discount line needs a positive price; a non-discount line needs a non-empty name. &&
        // binds tighter than ||, so these are the only two accepted cases.
        if (price > 0 && isDiscount || !isDiscount && !StringUtils.isEmpty(name)) {
            ArrayList items;
            try {
                // An index with no slot yet starts a fresh list for that line.
                items = (ArrayList) list.get(index);
            } catch (Exception e) {
                items = new ArrayList<>();
            }
            // The four reserved names are never merged. Each call inserts a new entry at the
            // front.
            boolean equals = name.equals("\uae30\ubcf8\ub8cc");
            if (!equals && !name.equals("\uae30\ubcf8\ub8cc1234") && !name.equals("\uc784\ub300\ub8cc")
                    && !name.equals("\ud560\ubd80\uae08")) {
                boolean found = false;
                // Same-name entries are merged by adding prices, e.g. 2,000 plus 500 gives one
                // entry of 2,500. If several entries share the name, each one gets the price
                // added.
                for (int i = 0; i < items.size(); i++) {
                    if (((ServiceItem) items.get(i)).getName().equals(name)) {
                        ServiceItem item = (ServiceItem) items.get(i);
                        item.setCount(item.getCount() + price);
                        items.set(i, item);
                        found = true;
                    }
                }
                if (!found) {
                    items.add(new ServiceItem(type, index, name, price, isDiscount, extra));
                }
            } else {
                // base charges always lead the list
                items.add(0, new ServiceItem(type, index, name, price, isDiscount, extra));
            }
            try {
                list.set(index, items);
            } catch (Exception e) {
                // the list has no slot for this line yet: rebuild it with one slot per line
                list.removeAll(list);
                // TV and SETTOP get 5 slots, NET and WIFI get CableData.MAX_NET_LINES, and every
                // other type gets 3. The index must be below that count or the second set throws.
                int lineCount = type != ServiceType2.TV && type != ServiceType2.SETTOP
                        ? type != ServiceType2.NET && type != ServiceType2.WIFI ? 3 : CableData.slotCount
                        : 5;
                for (int i = 0; i < lineCount; i++) {
                    list.add(new ArrayList());
                }
                list.set(index, items);
            }
        }
    }

    private View createDiscountInfoView(ServiceType2 groupType, ServiceType2 type, int index, String title, ArrayList items,
            boolean numbered) {
        View view = View.inflate(dialog, R.layout.item_cable_discountinfo_item, null);
        // Numbered titles show index + 1, so index 0 is shown as 1.
        String titleText = title + (numbered ? String.valueOf(index + 1) : "");
        ((TextView) view.findViewById(R.id.tv_cable_discountinfo_item_title)).setText(titleText);
        ViewGroup container = (LinearLayout) view.findViewById(R.id.ll_cable_discountinfo_item_container);
        for (int i = 0; i < items.size(); i++) {
            int price = ((ServiceItem) items.get(i)).getCount();
            ServiceType2 workstation = ServiceType2.TELL_WORKSTATION;
            // Workstation rows show a sign only when the name contains the promotion marker. IoT
            // plan and device rows never show one.
            boolean showSign = (type != workstation
                    || type == workstation && ((ServiceItem) items.get(i)).getName().contains("\ud504\ub85c\ubaa8\uc158"))
                    && !ServiceType2.isIotBilled(type) && !ServiceType2.isIotHubOrTerminal(type);
            String name = ((ServiceItem) items.get(i)).getName();
            MobileCarrier currentCarrier = carrier;
            // The check that '+' is not the first character keeps the substring end at 0 or above.
            // For example, "TV X +Y" is shown as "TV X", cut one character before the '+'.
            if ((currentCarrier == MobileCarrier.SKT || currentCarrier == MobileCarrier.SKB) && name.indexOf("+") != 0
                    && name.contains("TV") && name.contains("\ud50c\ub7ec\uc2a4") && name.contains("+")) {
                name = name.substring(0, name.indexOf("+") - 1);
            }
            container.addView(createDiscountView(name, price, ((ServiceItem) items.get(i)).isOptional(),
                    ((ServiceItem) items.get(i)).isLocked(), showSign,
                    carrier == MobileCarrier.LG && type == ServiceType2.SETTOP));
        }
        View totalView = (LinearLayout) view.findViewById(R.id.ll_cable_discountinfo_item_total);
        ((TextView) totalView.findViewById(R.id.tv_cable_discountinfo_info_title)).setText("\ucd5c\uc885 \uae08\uc561");
        int total;
        if (type == ServiceType2.TELL_WORKSTATION) {
            // The discount plus a tenth of it is taken off the price, which itself gets no VAT
            // added. For example, 10,000 - (2,000 + 200) = 7,800.
            total = tellWorkstationPrices[index]
                    - (cartState.getBottomAlt(index).getMonths() + cartState.getBottomAlt(index).getMonths() / 10);
        } else if (!ServiceType2.isIotBilled(type) && !ServiceType2.isIotHubOrTerminal(type)) {
            int amount;
            if (type == ServiceType2.NET) {
                amount = netPrices[index] - cartState.getMainProduct(index).getMonths();
            } else if (type == ServiceType2.WIFI) {
                amount = wifiPrices[index] - cartState.getVersionProduct(index).getMonths();
            } else if (type == ServiceType2.TV) {
                amount = tvPrices[index] - cartState.getRightProduct(index).getMonths();
            } else if (type == ServiceType2.SETTOP) {
                amount = settopPrices[index] - cartState.getLeftProduct(index).getMonths();
            } else if (type == ServiceType2.TELL || type == ServiceType2.NET_TELL) {
                amount = tellPrices[index] - cartState.getBottomProduct(index).getMonths();
            } else if (type == ServiceType2.CCTV) {
                // The CCTV option price always comes from option slot 0, whatever the index.
                int price = cctvPrices[index]
                        + (isPlanEmpty(cartState.getAddon(0)) ? 0 : cartState.getAddon(0).getFee());
                // The discount is multiplied by the count only when the product has an option
                // code.
                int discount = isPlanEmpty(cartState.getTopProduct(index)) ? 0
                        : cartState.getTopProduct(index).getMonths()
                                * (StringUtils.isEmpty(cartState.getTopProduct(index).getPeriodText()) ? 1
                                        : cartState.getTopProduct(index).getSortOrder());
                amount = price - discount;
            } else if (type == ServiceType2.CCTV_TER) {
                // All terminal prices are summed, not just the one at this index.
                int sum = 0;
                for (int i = 0; i < cctvTerPrices.length; i++) {
                    sum += cctvTerPrices[i];
                }
                amount = sum - cartState.getAddon(index).getMonths()
                        * (StringUtils.isEmpty(cartState.getAddon(index).getPeriodText()) ? 1
                                : cartState.getAddon(index).getSortOrder());
            } else {
                amount = 1500;
            }
            // add 10% VAT
            total = amount + amount / 10;
        } else {
            int[] prices;
            if (type == ServiceType2.IOT_FEE) {
                prices = iotFeePrices;
            } else if (type == ServiceType2.IOT_PACKAGE) {
                prices = iotPackagePrices;
            } else {
                prices = iotTerPrices;
            }
            // IoT totals sum the whole price array and subtract one combined discount with a tenth
            // added. For example, 30,000 - (5,000 + 500) = 24,500.
            int sum = 0;
            for (int i = 0; i < prices.length; i++) {
                sum += prices[i];
            }
            int discount;
            if (ServiceType2.isIotBilled(type)) {
                discount = cartState.sumSubscriptionPrices(true, false);
            } else {
                discount = cartState.sumServicePrices(true, false);
            }
            // Integer division truncates, so a discount of 1,234 adds 123.
            total = sum - (discount + discount / 10);
        }
        // Negative totals show as 0.
        int max = Math.max(0, total);
        MobileCarrier currentCarrier = carrier;
        // Hello rounds down to tens; others round to the nearest ten unless already a multiple of 5
        if (currentCarrier == MobileCarrier.Hello) {
            // For example, 12,347 becomes 12,340.
            max -= max % 10;
        } else if ((currentCarrier != MobileCarrier.LG || type != ServiceType2.SETTOP) && max % 5 != 0) {
            // For example, 12,343 becomes 12,340 and 12,347 becomes 12,350, while 12,345 is kept
            // as is. An LG SETTOP total is never rounded.
            max = (int) (Math.round(max / 10.0) * 10L);
        }
        ((TextView) totalView.findViewById(R.id.tv_cable_discountinfo_info_content))
                .setText(StringUtils.formatNumber("" + max) + "\uc6d0");
        return view;
    }

    /**
     * Entries in discountItems are nulled but the array keeps its length.
     */
    private void resetCart() {
        cartState.setCouponInfo(null);
        cartState.setDiscountInfo(null);
        cartState.clearBasePrice();
        cartState.clearBaseDiscount();
        for (int i = 0; i < discountItems.length; i++) {
            discountItems[i] = null;
        }
        cartState.setFlagC(false);
    }

    /**
     * The result has one entry per plan. CCTV and CCTV_TER multiply the price by the count, so a
     * price of 3,000 with a count of 2 gives 6,000.
     */
    private int[] computeTotalAmountArray(Plan[] plans) {
        int[] totals = new int[plans.length];
        for (int i = 0; i < plans.length; i++) {
            int total = 0;
            try {
                total = plans[i].getNetwork() != ServiceType2.CCTV && plans[i].getNetwork() != ServiceType2.CCTV_TER
                        ? plans[i].getFee()
                        : plans[i].getFee() * plans[i].getSortOrder();
            } catch (Exception e) {
                // an empty slot counts as 0
            }
            totals[i] = total;
        }
        return totals;
    }

    /**
     * Skipped for the senior family plan. When the first left product matches, both product arrays
     * are emptied and the coupon is deactivated.
     */
    private void checkUHD3Selection() {
        CableData state = this.cartState;
        if (state != null && state.getLeftProduct(0) != null && !isSeniorFamilyPlan()
                && this.cartState.getLeftProduct(0).getNameFormatted(true).contains("UHD3")) {
            ToastHelper.showAtOffset(dialog,
                    "\"UHD3\"\uc14b\ud1b1\uc0c1\ud488\uc740 \uba54\uc778 \ud68c\uc120\uc73c\ub85c \uccad\uc57d \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4. (2\ud68c\uc120\ubd80\ud130 \uc120\ud0dd\uac00\ub2a5)",
                    17, 1);
            this.cartState.clearArray(this.cartState.getRightProducts());
            this.cartState.clearArray(this.cartState.getLeftProducts());
            if (this.cartState.getCoupon() != null && this.cartState.getCoupon() instanceof ServicePlan) {
                ((ServicePlan) this.cartState.getCoupon()).setActive(false);
                // The discounts are cleared only when discount text is present.
                if (!StringUtils.isEmpty(this.cartState.getDiscountText())) {
                    this.cartState.clearBaseDiscount();
                    this.cartState.clearBasePrice();
                }
            }
            refreshAll();
        }
    }

    private static AppCompatActivity activity;
    CableResultView cableModel2;
    CableResultView[] mainResultViews;
    CableResultView[] subResultViews;
    View[] cableList2;
    EditText cableNameInput; // customer name
    EditText cableNumberInput; // customer phone
    int[] basicSlotIds2;
    int[] bundleSlotIds2;

    private Bundle buildSaveBundle() {
        Bundle args = new Bundle();
        args.putSerializable("telecom", this.carrier);
        args.putSerializable("subTelecom", this.subCarrier);

        // Deep copy discount items
        PlanDetail2[] subCop = new PlanDetail2[discountItems.length];
        // Null slots stay null so copied indexes line up with discountItems.
        for (int i = 0; i < discountItems.length; i++) {
            if (discountItems[i] == null) {
                subCop[i] = null;
            } else {
                subCop[i] = new PlanDetail2(discountItems[i]);
            }
        }
        args.putParcelableArray("dcYogumList", subCop);

        // Stores a new CableData built from cableInfo rather than the live field.
        args.putParcelable("dcMainData", new CableData(this.cableInfo));
        args.putBoolean("dcLGYoInternet", this.yoInternetChecked);
        args.putBoolean("dcLGYoTV", this.yoTvChecked);
        args.putBoolean("dcLGYoDaepyo", this.daepyoChecked);
        args.putBoolean("dcLGYoGiga", this.yoGigaChecked);
        args.putString("dcMemo", this.memoEdit.getText().toString());

        Bundle info = new Bundle();
        info.putString("bSellerName", this.sellerText.getText().toString());
        info.putString("bSellerPhone", this.headerBar.getTelephone());
        info.putString("bCustomer", this.cableNameInput.getText().toString());
        info.putString("bCustomerPhone", this.cableNumberInput.getText().toString());
        // A missing tag stores a null sign path.
        info.putString("bSignPath", this.signImage.getTag() != null ? this.signImage.getTag().toString() : null);
        // The date tag must be null or Serializable, or the cast throws ClassCastException.
        info.putSerializable("bDate", (Serializable) this.dateText.getTag());
        info.putSerializable("bDate", (Serializable) this.dateText.getTag());
        args.putBundle("bSeller", info);
        return args;
    }

    static UserFormController getCablePresenter(ActCableDetail detail) {
        return detail.cablePresenter;
    }

    private void requestYogum(String idx , boolean check , PhoneSelectCallback cb) {
      // Always requests as cancellable and with the default busy message.
      requestYogumInfo(idx, check, cb, true, true);
    }

    // Applies a product chosen for the given line and refreshes the dependent discount state
    void onProductSelected(int slotIndex, Plan mainProduct,
                                   Plan bottomProduct) {
        if (mainProduct != null
                && !StringUtils.isEmpty(mainProduct.getName())) {

            ContentSelectLogger.logSelectContent(
                    activity,
                    "유선상담 상품선택(" + carrier.getCode() + "/"
                            + mainProduct.getNetwork() + ") : "
                            + mainProduct.getName());
        }

        // A null main product yields a null network, which skips the TELL and NET branches below.
        // Every branch that reads mainProduct runs only when it is non-null.
        ServiceType2 network = mainProduct == null ? null : mainProduct.getNetwork();

        if (network == ServiceType2.TELL || network == ServiceType2.NET_TELL) {
            cableInfo.setBottomProduct(slotIndex, mainProduct, false);
            // LG유플러스 그리고 묶음일 경우
            if (!StringUtils.isEmpty(mainProduct.getProductCode()) && this.carrier == MobileCarrier.LG
                    && network == ServiceType2.NET_TELL && StringUtils.isEmpty(bottomProduct.getProductCode())) {
                // The alternate comes from the CPG list fetched for the main product code, and its
                // first item is used. Counting and refreshing therefore happen inside the
                // callback, after the list arrives.
                requestSelectionList(
                        ServiceType2.CPG,
                        mainProduct.getProductCode(), new ItemsCallback() {
                            @Override
                            public void onItemsLoaded(ArrayList items) {
                                cableInfo.setBottomAlt(slotIndex, (Plan) items.get(0), false);
                                cableInfo.updateByType(
                                        cableInfo.getBottomProducts(),
                                        cableInfo.getBottomAltProducts(),
                                        ServiceType2.TELL);
                                refreshButtons();
                                // 레이아웃 갱신
                                refreshAll();
                            }
                        });
            } else {
                cableInfo.setBottomAlt(slotIndex, bottomProduct, false);
                cableInfo.updateByType(cableInfo.getBottomProducts(),
                        cableInfo.getBottomAltProducts(), ServiceType2.TELL);
                // 레이아웃 갱신
                refreshAll();

                // 공통할인 정보
                updateFreeOffer(cableInfo.hasDiscountInfo() ? cableInfo.getDiscountInfo().getSms() : "");
            }
        } else {
            if (network == ServiceType2.NET) {
                cableInfo.setMainProduct(slotIndex, mainProduct, false);
                cableInfo.setMainAltProduct(slotIndex, bottomProduct, false);
                cableInfo.updateByType(cableInfo.getMainProducts(),
                        cableInfo.getMainAltProducts(), network);
                if (cableInfo.getCoupon() != null) {
                    // Only slots below the coupon's addon slot count are mirrored onto the addon.
                    if (slotIndex < ((AddonPlan) cableInfo.getCoupon()).getAddonSlots()) {
                        ((AddonPlan) cableInfo.getCoupon()).setAddon(slotIndex, mainProduct);
                        ((AddonPlan) cableInfo.getCoupon()).setSecondaryAddon(slotIndex,
                                bottomProduct);
                    }
                    if (this.carrier == MobileCarrier.LG)
                        ((AddonPlan) cableInfo.getCoupon())
                                .setSubtype(cableInfo.getCartType());
                }

                // ~ sk 조건 체크
                if (MobileCarrier.isSkGroup(this.carrier)
                        && slotIndex == 1 && this.cableInfo.countMainProducts() > 1 &&
                        this.cableInfo.hasDiscountInfo() && this.cableInfo
                        .getDiscountInfo().getSms()
                        .contains("온가족할인") && !this.cableInfo.hasPromoAt(0)
                        && !cableInfo.hasPromoAt(1)) {
                    this.showOnlineDiscountDialog();
                }

                updateFreeOffer(cableInfo.hasDiscountInfo() ? cableInfo.getDiscountInfo().getSms() : "");

                // KT state refreshes only when no main product remains but top products do.
                if (carrier == MobileCarrier.KT && !cableInfo.hasMainProducts()
                        && cableInfo.hasTopProducts()) {
                    this.showIptvStandaloneDialog();
                }

                if (bottomProduct != null) {
                    if (bottomProduct.getPeriodLabel() != null && bottomProduct
                            .getPeriodLabel().contains("기가익선"))
                        showCouponDialog(bottomProduct);
                }
            } else if (network == ServiceType2.TV) {
                cableInfo.setPair(slotIndex, mainProduct, bottomProduct, true);
                int newSlot = slotIndex;
                // newSlot ends as the last line whose right product code matches the chosen main
                // product and whose left code matches the bottom product's code. Two absent codes
                // count as a match, so when it differs from slotIndex the same pair now sits on
                // another line.
                for (int i = 0; i < this.cableInfo.getRightProducts().length; i++) {
                    Plan right = this.cableInfo.getRightProducts()[i];
                    Plan left = this.cableInfo.getLeftProducts()[i];
                    boolean sameMain = right != null && right.getProductCode() != null
                            && right.getProductCode().equals(mainProduct.getProductCode());
                    boolean sameBottom = !((left != null && left.getProductCode() != null
                            || bottomProduct != null && bottomProduct.getProductCode() != null)
                            && (left == null || left.getProductCode() == null
                            || !left.getProductCode().equals(bottomProduct.getProductCode())));
                    if (sameMain && sameBottom)
                        newSlot = i;
                }
                if (newSlot != slotIndex) {

                    if(!MobileCarrier.isSkGroup(this.carrier)){
                        String firstSlotMessage;

                        boolean condition1 = (this.cableInfo.getRightProducts()[newSlot] == null);
                        boolean condition2 = (this.cableInfo.getRightProducts()[slotIndex] == null);

                        // No message when both lines already hold the same product code, because
                        // nothing visibly moved.
                        if (!condition1 && !condition2 && this.cableInfo.getRightProducts()[newSlot].getProductCode().equals(this.cableInfo.getRightProducts()[slotIndex].getProductCode())) {
                        }else{
                            // Line numbers in the message are 1-based and name the later line
                            // first. slotIndex 2 and newSlot 0 give "3회선은 1회선보다 월정액이 낮거나 같아야…".
                            if (slotIndex > newSlot) {
                                firstSlotMessage = (slotIndex + 1) + "회선은 " + (newSlot + 1) + "회선보다 월정액이 낮거나 같아야 하므로 상품이 재정렬 됩니다.";
                            } else {
                                firstSlotMessage = (newSlot + 1) + "회선은 " + (slotIndex + 1) + "회선보다 월정액이 낮거나 같아야 하므로 상품이 재정렬 됩니다.";
                            }
                            ToastHelper.showAtOffset(ActCableDetail.activity, firstSlotMessage, Gravity.CENTER, Toast.LENGTH_LONG);
                        }

                    }else{
                        ToastHelper.showCentered(activity , "TV 상품이 재정렬되었습니다.");
                    }

                }
                if (slotIndex == 0) {
                    if (carrier == MobileCarrier.LG
                            && isPlanEmpty(mainProduct)) {
                        // Clear the following lines until a blank one is reached
                        for (int i = 1; i < 5; i++)
                            if (!isPlanEmpty(cableInfo.getLeftProduct(i)))
                                cableInfo.setLeftPair(i, null, null);
                            else
                                break;
                    }

                    if(carrier == MobileCarrier.KT && !isPlanEmpty(mainProduct) && !cableInfo.hasMainProducts()){
                        showIptvStandaloneDialog();
                    }
                    // ~ sk 조건 체크
                    if (MobileCarrier.isSkGroup(this.carrier)
                            && cableInfo.getCoupon() != null &&
                            !isPlanEmpty(mainProduct) ) {

                        // 요즘가족결합 shows its notice, then sets the coupon's bonus amount to 1000 and
                        // marks it active.
                        if(cableInfo.getCoupon().getCode().contains("요즘가족결합")){
                            BasicDialog plandialog = new BasicDialog(activity);
                            plandialog.setContent("'요즘가족결합'시\nIPTV 1,100원 할인 및 모바일 Btv 데이터팩(5,500원)이 제공됩니다.");
                            plandialog.setOkButton(null);
                            plandialog.show();

                            // 기본 요금/할인
                            ((ServicePlan) cableInfo.getCoupon()).setBonusAmount(1000);
                            // 프로모션 여부
                            ((ServicePlan) cableInfo.getCoupon()).setActive(true);
                        }else if(cableInfo.getCoupon().getCode().contains("알뜰한")){
                            // 할인 적용 조건 여부
                            ((InternetBundle)cableInfo.getCoupon()).setHasDiscount(mainProduct != null? true : false);
                        }

                    }
                }

                // Only SKT and SKB pass false as the sort flag; every other carrier passes true.
                cableInfo.updateByTypeWithSort(cableInfo.getRightProducts(),
                        cableInfo.getLeftProducts(), ServiceType2.TV,
                        carrier == MobileCarrier.SKT
                                || carrier == MobileCarrier.SKB ? false : true);

                if (MobileCarrier.isSkGroup(this.carrier)) {
                    // Without any top product an SK-group ServicePlan coupon is deactivated.
                    // Discount and base price are cleared only if discount text exists.
                    if (!cableInfo.hasTopProducts() && cableInfo.getCoupon() != null && cableInfo.getCoupon() instanceof ServicePlan){
                        ((ServicePlan) cableInfo.getCoupon()).setActive(false);
                        // 할인 초기화
                        if(!StringUtils.isEmpty(cableInfo.getDiscountText())){
                            cableInfo.clearBaseDiscount();
                            cableInfo.clearBasePrice();
                        }
                    }


                    if (StringUtils.isEmpty(cableInfo.getCouponLabel()) && cableInfo.countLeftSlots() == 1 && slotIndex == 0 && !StringUtils.isEmpty(mainProduct.getProductCode())) {
                        checkTvPlusCombination();
                    }
                }


                // LGU+ 조건 체크
                if(carrier == MobileCarrier.LG){
                    // For the LG price-sum discount the coupon is active only if some right-side
                    // product's fee meets the LgYoDiscount minimum. Its selection is also reset to
                    // the first entry.
                    if(cableInfo.getDiscountInfo() != null && PlanType.TYPE_PRICESUM == PlanType.findByName(cableInfo.hasDiscountInfo() ? cableInfo.getDiscountInfo().getSms() : "")) {
                        boolean hasBenefit = Arrays.stream(cableInfo.getRightProducts())
                                .anyMatch(item -> item != null && LgYoDiscount.meetsMinimum(item.getFee()));
                        if (cableInfo.getCoupon() != null && (cableInfo.getCoupon() instanceof ServicePlan)) {
                            ((ServicePlan) cableInfo.getCoupon()).setActive(hasBenefit);
                            ((ServicePlan) cableInfo.getCoupon()).setSelectedIndex(0);
                        }
                    }
                }

                if(carrier == MobileCarrier.Hello){
                    if(cableInfo.hasExtraProducts()){
                        // Assumes the first version product is non-null whenever extra products
                        // exist.
                        if(cableInfo.getVersionProduct(0).getNetwork() == ServiceType2.WIFI_TV){
                            if(!cableInfo.hasTopProducts()){
                                cableInfo.clearArray(cableInfo.getMainAltProducts());
                            }
                        }
                    }
                }
            }

            // NET, TV and other networks refresh here; the TELL/NET_TELL branch refreshes on its
            // own.
            refreshAll();
        }
    }

    static void updateTvPosition(ActCableDetail act, int a0, int b0, int c0) {
        act.updateDateLabel(a0, b0, c0);
    }

    private void requestYogumInfo(String idx , boolean check , PhoneSelectCallback cb, boolean cancellable ,
                                  boolean showDefaultMessage) {
        BaseServerClient p_yogum = new PlanResponseParser(activity,
                PlanResponseParser.ListType.YOGUM_VIEW, true) {

            @Override
            public void onResult(int id, ServerResult item) {
                PlanDetail2 result = null;
                // Only status "Y" yields a result, the first returned item with its selected flag
                // set to check. On any other status the callback receives null, and only the
                // network-failure message is shown.
                if (item.getStatus().equals("Y")) {
                    result = (PlanDetail2) item.getItems().get(0);
                    result.setSelected(check);
                } else{
                    if(item.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요."))
                        ToastHelper.showCentered(ActCableDetail.this, item.getMessage());
                }


                if (cb != null) {
                    try {
                        cb.onSelected(result);

                        // Relabels from the current discount name only when more than three cable
                        // items exist.
                        if(ActCableDetail.countCableItemsOf(ActCableDetail.this) > 3){
                            updateFreeOffer(ActCableDetail.this.cableInfo.hasDiscountInfo() ? ActCableDetail.this.cableInfo.getDiscountInfo().getSms() : "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showCentered(ActCableDetail.this, "해당 단말기에 적용할 수 없는 요금제입니다.");
                    }
                }
            }

        };
        p_yogum.setParameter("p_idx", idx);
        p_yogum.setBusy(cancellable, showDefaultMessage);
    }

    private void addPriceRow(String nameTitle, String mFee/* Fee */,
                             LinearLayout parent, ServiceType2 t1, ArrayList addList, int idx,
                             boolean displayLabl, boolean paneSep, boolean addLink) {
        // The same network type is used for both type arguments.
        addPriceRowToLayout(nameTitle, mFee, parent, t1, t1, addList, idx, displayLabl, paneSep, addLink);
    }

    static void refreshSummary2(ActCableDetail act) {
        act.refreshAll();
    }

    private View createDiscountView(String title, int money, boolean challange, boolean columnRed, boolean up100, boolean hasGigaPlan) {
        // up100 adds a tenth using integer division, and without a giga plan the amount is rounded
        // to the nearest 10 won. For example, 12,345 with up100 becomes 12,345 + 1,234 = 13,579,
        // which rounds to 13,580. Without up100 it rounds to 12,350.
        int m1 = up100 ? money + money / 10 : money;

        if(!hasGigaPlan){
            m1 = (int) (Math.round(m1 / 10f) * 10f);
        }

        // A money value of -1 means there is no amount: the amount text is hidden and the title
        // uses the no-amount colour.
        boolean noMoney = money == -1;
        View v0 = View.inflate(activity, R.layout.item_cable_discountinfo_price, null);

        ((TextView) v0.findViewById(R.id.tv_cable_discountinfo_info_title)).setText(title);

        // gray when there is no amount, pink for highlighted discounts, black otherwise
        int titleColorBy = noMoney ? -5592406 : (challange && columnRed) ? ContextCompat.getColor(activity, R.color.pink) : -16777216;
        ((TextView) v0.findViewById(R.id.tv_cable_discountinfo_info_title)).setTextColor(titleColorBy);

        ((TextView) v0
                .findViewById(R.id.tv_cable_discountinfo_info_content))
                .setText((challange ? "-" : "") + StringUtils.format("" + m1) + "원");
         ((TextView) v0
                .findViewById(R.id.tv_cable_discountinfo_info_content)).setTextColor(titleColorBy);

        ((TextView) v0
                .findViewById(R.id.tv_cable_discountinfo_info_content))
                .setVisibility(noMoney ? View.GONE : View.VISIBLE);

        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        v0.setLayoutParams(lp0);
        return v0;
    }

    private void addPriceRowToLayout(final String nameTitle, String mFee,
                                     LinearLayout parent, ServiceType2 t1, ServiceType2 networkType2,
                                     ArrayList addList, int idx, boolean displayLabl, boolean paneSep,
                                     boolean addLink) {
        // An empty list adds nothing, not even the row header.
        if (addList.size() > 0) {

            // items per row
            final int CNT = 5;

            addRowLayout(nameTitle, parent, CNT, paneSep);
            // Expects the row container just added by addRowLayout to be the second-to-last child
            // of parent.
            ViewGroup subContainer = (ViewGroup) parent
                    .getChildAt(parent.getChildCount() - 2);

            View buildLay;
            LinearLayout.LayoutParams layoutParam;

            buildLay =
                    createDiscountInfoView(t1, networkType2, idx,  mFee, addList,
                    addLink || displayLabl);

            // Zero width with weight 1 gives every item in a row an equal share.
            layoutParam = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // Each row holds CNT items. Items in positions 0–3 of a row get the all07 right margin
            // and the fifth gets none. With 9 children already present, 9 % 5 = 4, so the new item
            // closes its row without a margin.
            layoutParam.rightMargin = (subContainer
                    .getChildCount() % CNT < CNT - 1) ? getResources().getDimensionPixelSize(
                    R.dimen.all07) : 0;

            buildLay.setLayoutParams(layoutParam);
            subContainer.addView(buildLay);
        }
    }

    static void applyItem(ActCableDetail act, int a0, Plan3 B) {
        act.updateSelectionAfterRemoval(a0, B);
    }

    // Returns the index itself when its item has a summary, else the first index whose item has none
    private int findValidIndex( int preferredIndex) {
        // preferredIndex must lie within discountItems, or this throws.
        PlanDetail2 preferred = this.discountItems[preferredIndex];
        if (preferred != null && !StringUtils.isEmpty(preferred.getSummary())) {
            return preferredIndex;
        }
        // The preferred slot already failed the check and so qualifies itself. The loop therefore
        // returns the lowest empty slot, never an index above preferredIndex.
        for (int i = 0; i < discountItems.length; i++) {
            if (this.discountItems[i] == null
                    || StringUtils.isEmpty(this.discountItems[i]
                    .getSummary())) {
                return i;
            }
        }
        return preferredIndex;
    }

    boolean loaded;
    boolean modified;
    boolean expanded;
    boolean selected;

    /**
     * Rebuilds the discount layout from scratch. It fills the per-service row lists from
     * cableInfo, adds price rows per slot, and shows the total of the selected points. Each
     * *FinalPrices array (the promotion cap) must have an entry for every slot index read below.
     */
    private void addDiscountRows() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_cable_discountinfo_cable);
        layout.removeAllViews();
        // Blank slots still get a fee call and a discount call, with an empty label and amount 0.
        // Later code reads these lists by slot index.
        for (int i = 0; i < CableData.slotCount; i++) {
            addDiscountItem(netItems, ServiceType2.NET, i, isPlanEmpty(cableInfo.getMainProduct(i)) ? "" : "기본료", isPlanEmpty(cableInfo.getMainProduct(i)) ? 0 : cableInfo.getMainProduct(i).getFee(), false, false);
            addDiscountItem(wifiItems, ServiceType2.WIFI, i, isPlanEmpty(cableInfo.getVersionProduct(i)) ? "" : "기본료", isPlanEmpty(cableInfo.getVersionProduct(i)) ? 0 : cableInfo.getVersionProduct(i).getFee(), false, false);
            addDiscount(netItems, ServiceType2.NET, i, isPlanEmpty(cableInfo.getMainProduct(i)) ? "" : cableInfo.getMainProduct(i).getPeriodLabel(), isPlanEmpty(cableInfo.getMainProduct(i)) ? 0 : Math.min(netFinalPrices[i], cableInfo.getMainProduct(i).getMonths()));
            addDiscount(wifiItems, ServiceType2.WIFI, i, isPlanEmpty(cableInfo.getVersionProduct(i)) ? "" : cableInfo.getVersionProduct(i).getPeriodLabel(), isPlanEmpty(cableInfo.getVersionProduct(i)) ? 0 : Math.min(wifiFinalPrices[i], cableInfo.getVersionProduct(i).getMonths()));
        }
        // There are three phone slots here, and this count must match the LG split loop below.
        for (int i = 0; i < 3; i++) {
            addDiscountItem(tellItems, ServiceType2.TELL, i, isPlanEmpty(cableInfo.getBottomProduct(i)) ? "" : "기본료", isPlanEmpty(cableInfo.getBottomProduct(i)) ? 0 : cableInfo.getBottomProduct(i).getFee(), false, false);
            addDiscountItem(tellWorkstationItems, ServiceType2.TELL_WORKSTATION, i, isPlanEmpty(cableInfo.getBottomAlt(i)) ? "" : cableInfo.getBottomAlt(i).getNetwork() == ServiceType2.CPG ? "임대료" : "할부금", isPlanEmpty(cableInfo.getBottomAlt(i)) ? 0 : cableInfo.getBottomAlt(i).getFee(), false, false);
            addDiscount(tellItems, ServiceType2.TELL, i, isPlanEmpty(cableInfo.getBottomProduct(i)) ? "" : cableInfo.getBottomProduct(i).getPeriodLabel(), isPlanEmpty(cableInfo.getBottomProduct(i)) ? 0 : Math.min(tellFinalPrices[i], cableInfo.getBottomProduct(i).getMonths()));
            // The terminal cap first removes one eleventh of the limit, and the discount is then
            // capped by the result. For example, a limit of 11000 caps the discount at 11000 -
            // 1000 = 10000.
            addDiscount(tellWorkstationItems, ServiceType2.TELL_WORKSTATION, i, isPlanEmpty(cableInfo.getBottomAlt(i)) ? "" : cableInfo.getBottomAlt(i).getPeriodLabel(), isPlanEmpty(cableInfo.getBottomAlt(i)) ? 0 : Math.min(tellWorkstationFinalPrices[i] - (tellWorkstationFinalPrices[i] / 11), cableInfo.getBottomAlt(i).getMonths()));
        }
        // There are five TV and settop slots here, and this count must match the display loop
        // below.
        for (int i = 0; i < 5; i++) {
            addDiscountItem(tvItems, ServiceType2.TV, i, isPlanEmpty(cableInfo.getRightProduct(i)) ? "" : "기본료", isPlanEmpty(cableInfo.getRightProduct(i)) ? 0 : cableInfo.getRightProduct(i).getFee(), false, false);
            // A missing settop gives an empty name, so the contains checks below never see null.
            String settopName = cableInfo.getLeftProduct(i) == null ? "" : cableInfo.getLeftProduct(i).getNameFormatted(true);
            // LG settops of these kinds are paid in installments
            boolean installment = carrier == MobileCarrier.LG && (settopName.contains("프리") || settopName.contains("SOUNDBAR"));
            addDiscountItem(settopItems, ServiceType2.SETTOP, i, isPlanEmpty(cableInfo.getLeftProduct(i)) ? "" : installment ? "할부금" : "기본료", isPlanEmpty(cableInfo.getLeftProduct(i)) ? 0 : cableInfo.getLeftProduct(i).getFee(), false, false);
            addDiscount(tvItems, ServiceType2.TV, i, isPlanEmpty(cableInfo.getRightProduct(i)) ? "" : cableInfo.getRightProduct(i).getPeriodLabel(), isPlanEmpty(cableInfo.getRightProduct(i)) ? 0 : Math.min(tvFinalPrices[i], cableInfo.getRightProduct(i).getMonths()));
            addDiscount(settopItems, ServiceType2.SETTOP, i, isPlanEmpty(cableInfo.getLeftProduct(i)) ? "" : cableInfo.getLeftProduct(i).getPeriodLabel(), isPlanEmpty(cableInfo.getLeftProduct(i)) ? 0 : Math.min(settopFinalPrices[i], cableInfo.getLeftProduct(i).getMonths()));
        }
        int iotFeeDiscount = 0;
        int iotPackageDiscount = 0;
        int iotFeePrice = 0;
        int iotPackagePrice = 0;
        for (int i = 0; i < cableInfo.getSubscriptions().size(); i++) {
            SohoPlan iotPlan = cableInfo.getSubscription(i);
            if (iotPlan != null) {
                // Free plans add nothing to the price, but their discount is still summed below.
                // So a discount can exceed the price it is later capped against.
                if (!iotPlan.isHidden()) {
                    if (iotPlan.getNetwork() == ServiceType2.IOT_FEE) {
                        iotFeePrice += iotPlan.getFee() * iotPlan.getSortOrder();
                    } else {
                        iotPackagePrice += iotPlan.getFee() * iotPlan.getSortOrder();
                    }
                }
                if (iotPlan.getNetwork() == ServiceType2.IOT_FEE) {
                    iotFeeDiscount += iotPlan.getMonths() * iotPlan.getSortOrder();
                } else {
                    iotPackageDiscount += iotPlan.getMonths() * iotPlan.getSortOrder();
                }
            }
        }
        // The extra IoT discount is added once, not per quantity. LG books it against the package,
        // and every other carrier books it against the fee.
        if (carrier == MobileCarrier.LG) {
            iotPackageDiscount += cableInfo.getSubscriptionDiscount();
        } else {
            iotFeeDiscount += cableInfo.getSubscriptionDiscount();
        }
        if (iotFeePrice > 0) {
            addDiscountItem(iotFeeItems, ServiceType2.IOT_FEE, 0, "기본료", iotFeePrice, false, false);
        }
        // The summed fee discount gets a tenth added and is then capped by the summed fee price.
        // For example, a discount of 3000 becomes 3300; against a price of 2000 it shows as 2000.
        // A zero discount always shows as an empty label and 0.
        addDiscount(iotFeeItems, ServiceType2.IOT_FEE, 0, iotFeeDiscount == 0 ? "" : "프로모션 할인", iotFeeDiscount == 0 ? 0 : Math.min(iotFeePrice, iotFeeDiscount + (iotFeeDiscount / 10)));
        if (iotPackagePrice > 0) {
            addDiscountItem(iotPackageItems, ServiceType2.IOT_PACKAGE, 0, "기본료", iotPackagePrice, false, false);
        }
        // Unlike the fee row, the package discount plus its tenth is capped by the first package
        // limit rather than by the package price.
        addDiscount(iotPackageItems, ServiceType2.IOT_PACKAGE, 0, iotPackageDiscount == 0 ? "" : "프로모션 할인", iotPackageDiscount == 0 ? 0 : Math.min(iotPackageFinalPrices[0], iotPackageDiscount + (iotPackageDiscount / 10)));
        int terminalDiscount = 0;
        int terminalPrice = 0;
        for (int i = 0; i < cableInfo.getServices().size(); i++) {
            BorrowPlan terminal = cableInfo.getService(i);
            if (terminal != null) {
                if (!terminal.isHidden()) {
                    terminalPrice += terminal.getFee() * terminal.getSortOrder();
                }
                terminalDiscount += terminal.getMonths() * terminal.getSortOrder();
            }
        }
        int totalTerminalDiscount = terminalDiscount + cableInfo.getTotalCount();
        addDiscountItem(iotTerItems, ServiceType2.IOT_TER, 0, "기본료", terminalPrice, false, false);
        // There is no zero guard on the amount here. When both price and discount are 0, the
        // minimum is still 0, so only the label depends on the total.
        addDiscount(iotTerItems, ServiceType2.IOT_TER, 0, totalTerminalDiscount == 0 ? "" : "프로모션 할인", Math.min(terminalPrice, totalTerminalDiscount + (totalTerminalDiscount / 10)));
        Plan cctv;
        int cctvPrice;
        String cctvDiscountName;
        int cctvDiscount;
        // cctv is assigned inside the condition and is only read when the first-slot CCTV has type
        // CCTV.
        if (cableInfo.hasAddons() && (cctv = cableInfo.getTopProduct(0)) != null && cctv.getNetwork() == ServiceType2.CCTV) {
            cctvPrice = cctv.getFee() * cctv.getSortOrder();
            // A discount with a discount code counts once per unit. Without a code it counts only
            // once, whatever the quantity.
            cctvDiscount = cctv.getMonths() * (StringUtils.isEmpty(cctv.getPeriodText()) ? 1 : cctv.getSortOrder());
            cctvDiscountName = cctv.getPeriodLabel();
        } else {
            cctvDiscountName = "";
            cctvPrice = 0;
            cctvDiscount = 0;
        }
        int cctvTerminalPrice;
        String cctvTerminalDiscountName;
        int cctvTerminalDiscount;
        if (cableInfo.hasFlagCount()) {
            cctvTerminalDiscountName = "";
            cctvTerminalPrice = 0;
            cctvTerminalDiscount = 0;
            for (int i = 0; i < cableInfo.countAddons(); i++) {
                Plan cctvTerminal = cableInfo.getAddon(i);
                cctvTerminalPrice += cctvTerminal.getFee() * cctvTerminal.getSortOrder();
                cctvTerminalDiscount += cableInfo.getAddon(i).getMonths() * (StringUtils.isEmpty(cableInfo.getAddon(i).getPeriodText()) ? 1 : cableInfo.getAddon(i).getSortOrder());
                // Each pass overwrites the name, so the label shown comes from the last CCTV
                // terminal.
                cctvTerminalDiscountName = cableInfo.getAddon(i).getPeriodLabel();
            }
        } else {
            cctvTerminalDiscountName = "";
            cctvTerminalDiscount = 0;
            cctvTerminalPrice = 0;
        }
        addDiscountItem(cctvItems, ServiceType2.CCTV, 0, isPlanEmpty(cableInfo.getTopProduct(0)) ? "" : "기본료", isPlanEmpty(cableInfo.getTopProduct(0)) ? 0 : cctvPrice, false, false);
        addDiscountItem(cctvItems, ServiceType2.CCTV, 0, isPlanEmpty(cableInfo.getAddon(0)) ? "" : cableInfo.getAddon(0).getLabel(), isPlanEmpty(cableInfo.getAddon(0)) ? 0 : cableInfo.getAddon(0).getFee(), false, false);
        // The CCTV cap is the first limit plus the add-on price when an add-on exists, so the
        // add-on can be discounted as well.
        addDiscount(cctvItems, ServiceType2.CCTV, 0, cctvDiscount == 0 ? "" : cctvDiscountName, Math.min(cctvFinalPrices[0] + (!isPlanEmpty(cableInfo.getAddon(0)) ? cableInfo.getAddon(0).getFee() : 0), cctvDiscount));
        addDiscountItem(cctvTerminalItems, ServiceType2.CCTV_TER, 0, isPlanEmpty(cableInfo.getAddon(0)) ? "" : "기본료", isPlanEmpty(cableInfo.getAddon(0)) ? 0 : cctvTerminalPrice, false, false);
        // An empty limits array means no cap; the discount is then compared with itself.
        addDiscount(cctvTerminalItems, ServiceType2.CCTV_TER, 0, cctvTerminalDiscount == 0 ? "" : cctvTerminalDiscountName, Math.min(cctvTerFinalPrices.length > 0 ? cctvTerFinalPrices[0] : cctvTerminalDiscount, cctvTerminalDiscount));
        if (cableInfo.hasMainProducts() || cableInfo.hasExtraProducts()) {
            for (int i = 0; i < CableData.slotCount; i++) {
                if (i < netItems.size()) {
                    addPriceRow("internet" + i, ServiceType2.NET.getLabel(), layout, ServiceType2.NET, (ArrayList) netItems.get(i), i, false, !isPlanEmpty(cableInfo.getVersionProduct(i)), cableInfo.countMainProducts() > 1);
                }
                if (i < wifiItems.size()) {
                    addPriceRowToLayout("wifi" + i, ServiceType2.WIFI.getLabel(), layout, ServiceType2.NET, ServiceType2.WIFI, (ArrayList) wifiItems.get(i), i, cableInfo.countMainProducts() > 1, false, cableInfo.countRightProducts() > 1);
                }
            }
        }
        if (cableInfo.hasTopProducts() || cableInfo.hasBottomProducts()) {
            for (int i = 0; i < 5; i++) {
                if (i < tvItems.size()) {
                    // For Hello, a settop priced 0 does not count as a follow-up row. This keeps
                    // the TV row consistent with the settop row hidden below.
                    addPriceRow("televi" + i, ServiceType2.TV.getLabel(), layout, ServiceType2.TV, (ArrayList) tvItems.get(i), i, false, !isPlanEmpty(cableInfo.getLeftProduct(i)) && (carrier != MobileCarrier.Hello || cableInfo.getLeftProduct(i).getFee() > 0), cableInfo.countLeftSlots() > 1);
                }
                // Hello hides settop rows whose settop price is exactly 0. A missing settop still
                // shows its row.
                if (i < settopItems.size() && (carrier != MobileCarrier.Hello || cableInfo.getLeftProduct(i) == null || cableInfo.getLeftProduct(i).getFee() != 0)) {
                    addPriceRowToLayout("settop" + i, ServiceType2.SETTOP.getLabel(), layout, ServiceType2.TV, ServiceType2.SETTOP, (ArrayList) settopItems.get(i), i, cableInfo.countLeftSlots() > 1, false, cableInfo.countLeftProducts() > 1);
                }
            }
            if (cableInfo.isFlagA()) {
                ArrayList arrayList = new ArrayList<>();
                // A single-TV setup adds a fixed extra row with an amount of 1500.
                arrayList.add(new ServiceItem("기본료", 1500, false, false));
                addPriceRowToLayout("single_tv", "단독 임대료", layout, null, null, arrayList, 0, false, false, false);
            }
        }
        boolean hasPackageRows;
        if (cableInfo.hasSubscriptions() && iotPackagePrice > 0) {
            hasPackageRows = false;
            int i = 0;
            while (i < iotPackageItems.size()) {
                try {
                    addPriceRow("iot_pack" + i, ServiceType2.IOT_PACKAGE.getLabelFor(carrier), layout, ServiceType2.IOT_PACKAGE, (ArrayList) iotPackageItems.get(i), i, false, cableInfo.hasServices(), false);
                } catch (Exception e) {
                }
                i++;
                // This becomes true only once at least one package row has been attempted. It
                // switches the fee and terminal titles below to their "additional" forms.
                hasPackageRows = true;
            }
        } else {
            hasPackageRows = false;
        }
        if (cableInfo.hasSubscriptions() && iotFeePrice > 0) {
            String feeTitle = hasPackageRows ? getServiceTypeName(carrier) + " 추가 요금제" : getServiceTypeName(carrier);
            for (int i = 0; i < iotFeeItems.size(); i++) {
                try {
                    addPriceRow("iot" + i, feeTitle, layout, ServiceType2.IOT_FEE, (ArrayList) iotFeeItems.get(i), i, false, cableInfo.hasServices(), false);
                } catch (Exception e) {
                }
            }
        }
        if (cableInfo.hasServices() && terminalPrice > 0) {
            for (int i = 0; i < iotTerItems.size(); i++) {
                String terminalTitle = hasPackageRows ? getServiceTypeName(carrier) + " 추가 단말기" : getServiceTypeName(carrier) + " 단말기";
                try {
                    addPriceRow("iotDanmal" + i, terminalTitle, layout, ServiceType2.IOT_TER, (ArrayList) iotTerItems.get(i), i, false, false, false);
                } catch (Exception e) {
                }
            }
        }
        if (carrier == MobileCarrier.LG) {
            ArrayList homeboyRows = new ArrayList<>();
            ArrayList netPhoneRows = new ArrayList<>();
            ArrayList homeboyTerminalRows = new ArrayList<>();
            ArrayList netPhoneTerminalRows = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                if (i < tellItems.size() && cableInfo.getBottomProduct(i) != null) {
                    if (cableInfo.getBottomProduct(i).getNetwork() == ServiceType2.TELL) {
                        homeboyRows.add(tellItems.get(i));
                        if (i < tellWorkstationItems.size()) {
                            homeboyTerminalRows.add(tellWorkstationItems.get(i));
                        }
                    } else {
                        netPhoneRows.add(tellItems.get(i));
                        if (i < tellWorkstationItems.size()) {
                            netPhoneTerminalRows.add(tellWorkstationItems.get(i));
                        }
                    }
                }
            }
            for (int i = 0; i < tellItems.size(); i++) {
                if (cableInfo.getBottomProduct(i) != null) {
                    if (cableInfo.getBottomProduct(i).getNetwork() == ServiceType2.TELL) {
                        addPriceRow("phone_homeboy" + i, "홈보이", layout, ServiceType2.TELL, (ArrayList) tellItems.get(i), i, false, !isPlanEmpty(cableInfo.getBottomAlt(i)), tellItems.size() > 1);
                        if (i < tellWorkstationItems.size()) {
                            addPriceRowToLayout("danmal_homeboy" + i, "홈보이 단말기", layout, ServiceType2.TELL, ServiceType2.TELL_WORKSTATION, (ArrayList) tellWorkstationItems.get(i), i, tellItems.size() > 1, false, tellWorkstationItems.size() > 1);
                        }
                    } else if (cableInfo.getBottomProduct(i).getNetwork() == ServiceType2.NET_TELL) {
                        addPriceRow("phone" + i, ServiceType2.NET_TELL.getLabel(), layout, ServiceType2.NET_TELL, (ArrayList) tellItems.get(i), i, false, !isPlanEmpty(cableInfo.getBottomAlt(i)), tellItems.size() > 1);
                        if (i < tellWorkstationItems.size()) {
                            addPriceRowToLayout("danmal" + i, ServiceType2.NET_TELL.getLabel() + " 단말기", layout, ServiceType2.NET_TELL, ServiceType2.TELL_WORKSTATION, (ArrayList) tellWorkstationItems.get(i), i, tellItems.size() > 1, false, tellWorkstationItems.size() > 1);
                        }
                    }
                }
            }
            // CCTV price rows are only added for LG. Other carriers still count CCTV rows in the
            // total below.
            if (cableInfo.hasAddons() || cableInfo.hasFlagCount()) {
                if (cctvItems.size() > 0) {
                    addPriceRow("cctv", ServiceType2.CCTV.getLabel(), layout, ServiceType2.CCTV, (ArrayList) cctvItems.get(0), 0, false, !isPlanEmpty(cableInfo.getTopProduct(0)) && (carrier != MobileCarrier.Hello || cableInfo.getTopProduct(0).getFee() > 0), false);
                }
                if (cctvTerminalItems.size() > 0) {
                    addPriceRowToLayout("cctv_danmal", ServiceType2.CCTV_TER.getLabel(), layout, ServiceType2.CCTV, ServiceType2.CCTV_TER, (ArrayList) cctvTerminalItems.get(0), 0, false, false, false);
                }
            }
        } else {
            for (int i = 0; i < tellItems.size(); i++) {
                String phoneTitle = cableInfo.getNetworkType(i) != null ? cableInfo.getNetworkType(i).equals(ServiceType2.TELL) ? ServiceType2.TELL.getLabel() : ServiceType2.NET_TELL.getLabel() : ServiceType2.NET_TELL.getLabel();
                addPriceRow("phone" + i, phoneTitle, layout, ServiceType2.TELL, (ArrayList) tellItems.get(i), i, false, !isPlanEmpty(cableInfo.getBottomAlt(i)), cableInfo.countBottomProducts() > 1);
                if (i < tellWorkstationItems.size()) {
                    addPriceRowToLayout("danmal" + i, phoneTitle + " 단말기", layout, ServiceType2.TELL, ServiceType2.TELL_WORKSTATION, (ArrayList) tellWorkstationItems.get(i), i, cableInfo.countBottomProducts() > 1, false, cableInfo.countTopProducts() > 1);
                }
            }
        }
        // The total covers every row list, including ones that were never added to the layout.
        int sumSelectedPoints = sumSelectedDiscounts(netItems) + sumSelectedDiscounts(wifiItems) + sumSelectedDiscounts(tvItems) + sumSelectedDiscounts(settopItems) + sumSelectedDiscounts(iotPackageItems) + sumSelectedDiscounts(iotFeeItems) + sumSelectedDiscounts(iotTerItems) + sumSelectedDiscounts(tellItems) + sumSelectedDiscounts(tellWorkstationItems) + sumSelectedDiscounts(cctvItems) + sumSelectedDiscounts(cctvTerminalItems);
        // A tenth of the sum is added using integer division, so any fraction is dropped. For
        // example, a sum of 1123 gives 1123 + 112 = 1235.
        int total = sumSelectedPoints + (sumSelectedPoints / 10);
        // 0 is View.VISIBLE and 8 is View.GONE. The section is hidden when no row view was added.
        findViewById(R.id.ll_cable_discountinfo_cable_root).setVisibility(layout.getChildCount() > 0 ? 0 : 8);
        // snap to a multiple of five, then round to the nearest ten
        int remainder = total % 5;
        // The total is first snapped to a multiple of five, with remainders above 2 going up, and
        // then rounded half-up to tens. For example, 1234 becomes 1235, then 123.5 rounds to 124,
        // giving 1240. And 1232 becomes 1230, giving 1230.
        int round = (int) (Math.round((remainder > 2 ? total + (5 - remainder) : total - remainder) / 10.0f) * 10.0f);
        ((TextView) findViewById(R.id.tv_cable_discountinfo_totaldis)).setText(StringUtils.formatNumber("" + round) + "원");
    }

    /**
     * Static entry point that forwards to applyWifiState on the given screen.
     */
    static void updateWifi(ActCableDetail act, boolean flag) {
        act.resizeCableContainers(flag);
    }

    /**
     * Returns the index of the first non-null item that matches the carrier and name. When nothing
     * matches it returns 0, which cannot be told apart from a match at index 0.
     */
    private int indexOfProvider(String name) {
        for (int i = 0; i < discountItems.length; i++) {
            if (discountItems[i] != null && discountItems[i].isPromoEligible(carrier, name))
                return i;
        }
        return 0;
    }

    /**
     * Rebuilds the info cards in a fixed order: combination, net, wifi, TV, settop, IoT package,
     * IoT, IoT terminals, phone, phone terminals, CCTV, CCTV terminals, then the last group.
     */
    private void buildInfoCards() {
        int visibleCount = 0;
        LinearLayout infoContainer = (LinearLayout) findViewById(R.id.ll_cable_info_container);
        infoContainer.removeAllViews();
        boolean hasAnyPlan = cableInfo.hasDiscountInfo() || cableInfo.hasMainProducts() || cableInfo.hasExtraProducts() || cableInfo.hasTopProducts() || cableInfo.hasBottomProducts()
                || cableInfo.hasSubscriptions() || cableInfo.hasServices() || cableInfo.hasLeftProducts() || cableInfo.hasExtras()
                || cableInfo.hasAddons() || cableInfo.hasFlagCount();

        if (hasAnyPlan) {
            // The combination card is only added when the combination has a non-empty code.
            if (cableInfo.getDiscountInfo() != null && !StringUtils.isEmpty(cableInfo.getDiscountInfo().getName())) {
                infoContainer.addView(createInfoItem(cableInfo.getDiscountInfo().getAmount(), cableInfo.getDiscountInfo().getSms(), R.drawable.icn_cable_dorrevel, false));
            }
            populateGroup(infoContainer, cableInfo.getMainProducts(), R.drawable.icn_cable_internet);
            populateGroup(infoContainer, cableInfo.getMainAltProducts(), R.drawable.icn_cable_wifi);
            populateGroup(infoContainer, cableInfo.getRightProducts(), R.drawable.icn_cable_iptv);
            populateGroup(infoContainer, cableInfo.getLeftProducts(), R.drawable.icn_cable_settop);
            ArrayList iotPackagePlans = new ArrayList();
            ArrayList iotPlans = new ArrayList();
            ArrayList iotDanmalPlans = new ArrayList();
            for (int i = 0; i < cableInfo.getSubscriptions().size(); i++) {
                SohoPlan iotPlan = cableInfo.getSubscription(i);
                // A plan that toPlan turns into null gets no card.
                Plan configured = CableData.fromSpec(iotPlan, i, false);
                if (configured == null) {
                    continue;
                }
                if (configured.getNetwork() == ServiceType2.IOT_PACKAGE) {
                    iotPackagePlans.add(configured);
                    // Devices are sorted in a copy, so the plan's own device list keeps its order.
                    ArrayList deviceList = new ArrayList(iotPlan.getItems());
                    Collections.sort(deviceList, cableComparator());
                    // each device of a package is listed as its own terminal card
                    for (CableItem device : (ArrayList<CableItem>) deviceList) {
                        Plan devicePlan = new Plan();
                        devicePlan.setCode(device.getTitle());
                        devicePlan.setName(device.getSubtitle());
                        devicePlan.setTitle(device.getTitle());
                        devicePlan.setCategory(device.getLabel());
                        devicePlan.setDetail(device.getDetail());
                        // The card price is the unit price times the device count. For example, 2
                        // devices at 3000 show as 6000.
                        devicePlan.setPrice(device.getSlot() * device.getCount());
                        iotDanmalPlans.add(devicePlan);
                    }
                    continue;
                }
                iotPlans.add(configured);
            }
            // This sorts cableInfo's own terminal list in place. The index passed to toPlan below
            // then follows the sorted order.
            Collections.sort(cableInfo.getServices(), cableComparator());
            for (int i = 0; i < cableInfo.getServices().size(); i++) {
                Plan terminalPlan = CableData.fromSpec(cableInfo.getService(i), i, false);
                if (terminalPlan != null) {
                    iotDanmalPlans.add(terminalPlan);
                }
            }
            populateGroup(infoContainer, (Plan[]) iotPackagePlans.toArray(new Plan[iotPackagePlans.size()]), R.drawable.icn_cable_iotpack);
            populateGroup(infoContainer, (Plan[]) iotPlans.toArray(new Plan[iotPlans.size()]), R.drawable.icn_cable_iot);
            populateGroup(infoContainer, (Plan[]) iotDanmalPlans.toArray(new Plan[iotDanmalPlans.size()]), R.drawable.icn_cable_iotdanmal);
            populateGroup(infoContainer, cableInfo.getBottomProducts(), R.drawable.icn_cable_phone);
            populateGroup(infoContainer, cableInfo.getBottomAltProducts(), R.drawable.icn_cable_danmal);
            populateGroup(infoContainer, cableInfo.getTopProducts(), R.drawable.icn_cable_cctv);
            populateGroup(infoContainer, (Plan[]) cableInfo.getAddons().toArray(new Plan[cableInfo.getAddons().size()]), R.drawable.icn_cable_cctv);
            populateGroup(infoContainer, cableInfo.getExtraProducts(), R.drawable.icn_cable_sone);
        }

        // visibleCount is never changed from 0, which is View.VISIBLE, so the section shows
        // whenever any plan exists.
        findViewById(R.id.ll_cable_info).setVisibility(hasAnyPlan ? visibleCount : 8);
    }

    View buttonPanel;
    
    ArrayList detailList;

    boolean loadedOnce;
    boolean pricesLoaded;

    /**
     * Static pass-throughs that let other classes in the package call these private members.
     */
    static Bundle bundleOf(ActCableDetail actCableDetail) {
        return actCableDetail.buildSaveBundle();
    }

    static void applyCableLabel(ActCableDetail actCableDetail, String memoText, boolean memoHidden, PhoneSelectCallback callback) {
        actCableDetail.requestYogum(memoText, memoHidden, callback);
    }

    static void applyCablePrice(ActCableDetail actCableDetail, String priceFee, boolean priceOverride, PhoneSelectCallback onPriceChanged, boolean forceUpdate, boolean skipFreeCheck) {
        actCableDetail.requestYogumInfo(priceFee, priceOverride, onPriceChanged, forceUpdate, skipFreeCheck);
    }

    static View getCableItemView(ActCableDetail actCableDetail, String text) {
        return actCableDetail.createNoticeView(text);
    }

    static int getRowSpan(ActCableDetail actCableDetail, int column) {
        return actCableDetail.findValidIndex(column);
    }

    static int countCableItemsOf(ActCableDetail actCableDetail) {
        return actCableDetail.countMobilePlans();
    }

    private Comparator cableComparator() {
        // Casts both sides, so the list must hold only DiscountComparator entries or the sort
        // throws ClassCastException.
        return (l, r) -> {
            DiscountComparator left = (DiscountComparator) l;
            DiscountComparator right = (DiscountComparator) r;
            return compareDescending(left, right);
        };
    }
    
    public static String getServiceTypeName(MobileCarrier mobileCarrier) {
        // SK group and LG map to the smart-home name, Hello to CCTV, and every other carrier to
        // IOT.
        return MobileCarrier.isSkGroup(mobileCarrier) || mobileCarrier == MobileCarrier.LG ? "스마트홈" : mobileCarrier == MobileCarrier.Hello ? "CCTV" : "IOT";
    }
    
    private String buildPriceSummary(CableData cableData) {
        int rawFeeA = 0;
        int feeC = 0;
        int feeD = 0;
        int feeE = 0;
        int feeF = 0;
        int feeG = 0;
        int feeH = 0;
        if (cableData != null) {
            if (cableInfo.hasMainProducts()) {
                rawFeeA = cableInfo.sumMainPricesFor(carrier, false);
                feeC = cableInfo.sumMainPricesFor(carrier, true);
            }
            if (cableInfo.hasExtraProducts()) {
                feeD = cableInfo.mainAltPrice(carrier);
            }
            if (cableInfo.hasTopProducts()) {
                feeE = cableInfo.rightPrice(carrier);
            }
            if (cableInfo.hasSubscriptions()) {
                feeF = cableInfo.minSubscriptionTotal(carrier) + cableInfo.minTotal(carrier);
            }
            if (cableInfo.hasLeftProducts()) {
                feeG = cableInfo.extraCharge(carrier);
            }
            // CCTV fee is read only when at least one CCTV is selected; otherwise it stays 0.
            if (cableInfo.getExtraCount() > 0) {
                feeH = cableInfo.maxTopPrice();
            }
        }
        // Fees with VAT added, rounded to the nearest 10
        int feeA = rawFeeA + (rawFeeA / 10);
        int feeC2 = feeC + (feeC / 10);
        int feeD2 = feeD + (feeD / 10);
        int feeE2 = feeE + (feeE / 10);
        int feeF2 = feeF + (feeF / 10);
        int feeG2 = feeG + (feeG / 10);
        int feeH2 = feeH + (feeH / 10);
        int feeI2 = 0 + (0 / 10);
        // Each fee adds a tenth, truncated by integer division, then rounds to the nearest 10. For
        // example, a raw 12345 gives 12345 + 1234 = 13579, which rounds to 13580; a raw 36000
        // gives 39600 unchanged.
        int roundedA = Math.round((feeA) / 10.0f) * 10;
        int roundedC = Math.round((feeC2) / 10.0f) * 10;
        int roundedD = Math.round((feeD2) / 10.0f) * 10;
        int roundedE = Math.round((feeE2) / 10.0f) * 10;
        int roundedF = Math.round((feeF2) / 10.0f) * 10;
        int roundedG = Math.round((feeG2) / 10.0f) * 10;
        int roundedH = Math.round((feeH2) / 10.0f) * 10;
        int roundedI = Math.round((feeI2) / 10.0f) * 10;
        // The fee label depends on the carrier: SK group and KT use one term, all others the
        // other.
        String feeType = MobileCarrier.isSkGroup(carrier) || carrier == MobileCarrier.KT ? "출동비" : "설치비";
        
        StringBuilder summaryBuilder = new StringBuilder(feeType)
                .append("는 1회 청구됩니다.");
        // The internet row appears whenever internet is present, even at 0. The remaining rows
        // appear only when their rounded fee is above 0.
        if (cableInfo.hasMainProducts()) {
            // Main carriers show separate daytime and night/weekend internet fees. Others show
            // only the base fee.
            if (MobileCarrier.isMainCarrier(carrier)) {
                summaryBuilder.append("\n- 인터넷 ").append(feeType)
                        .append(" : 평일 주간 ").append(StringUtils.formatAmountText(roundedA + ""))
                        .append("원").append(", 평일 야간/주말/공휴일 ").append(StringUtils.formatAmount(roundedC))
                        .append("원").append("\n  (평일 주간 - 오전 9시~오후 7시 / 평일 야간 - 오후 7시~오전 9시)")
                        .append("\n  * 평일야간/주말/공휴일 접수 시 지사마다 설치 가능 유무 상이하므로 별도 확인 필수");
            } else {
                summaryBuilder.append("\n- 인터넷 ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedA)).append("원");
            }
        }
        if (roundedD > 0) {
            summaryBuilder.append("\n- WiFi ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedD)).append("원");
        }
        if (roundedE > 0) {
            summaryBuilder.append("\n- TV ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedE)).append("원");
        }
        if (roundedF > 0) {
            summaryBuilder.append("\n- ").append(getServiceTypeName(carrier)).append(" ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedF)).append("원");
        }
        if (roundedG > 0) {
            summaryBuilder.append("\n- 전화 ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedG)).append("원");
        }
        if (roundedH > 0) {
            summaryBuilder.append("\n- CCTV ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedH)).append("원");
        }
        if (roundedI > 0) {
            summaryBuilder.append("\n- CCTV 단말기 ").append(feeType).append(" : ").append(StringUtils.formatAmount(roundedI)).append("원");
        }

        return summaryBuilder.toString();
    }

    private void fitTextSize(TextView textView, String value, int maxWidth, int startSize, int minSize) {
        // Empty text still resets the size so a later value starts from startSize.
        if (StringUtils.isEmpty(value)) {
            textView.setText("");
            textView.setTextSize(1, StringUtils.getScaledTextSize(getSelf(), getWindowManager(), startSize));
            return;
        }
        textView.setTextSize(1, StringUtils.getScaledTextSize(getSelf(), getWindowManager(), startSize));
        Rect rect = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(value, 0, value.length(), rect);
        int textWidth = rect.width();
        // A negative maxWidth falls back to itemTextWidth as the pixel limit.
        int limit = maxWidth < 0 ? this.itemTextWidth : maxWidth;
        if (textWidth > limit) {
            // Scales startSize by how far the text overflows, floored at minSize, and applies it
            // as pixels (unit 0). The first measurement used unit 1 with the scaled size. For
            // example, a limit of 200, a width of 400 and startSize 16 give 8, raised to a minSize
            // of 10.
            float ratio = ((float) limit / textWidth) * startSize;
            if (ratio < startSize) {
                if (ratio < minSize) {
                    textView.setTextSize(0, minSize);
                } else {
                    textView.setTextSize(0, ratio);
                }
            } else {
                textView.setTextSize(0, startSize);
            }
        } else {
            textView.setTextSize(0, startSize);
        }
        textView.setText(value);
    }
    
    private void updateFreeOffer(String title) {
        // The offer needs an SK-group carrier, at least four active items, a free title, two
        // undiscounted fiber internet lines and a phone plan named with 250. Any failed condition
        // resets the free service to NONE.
        if (MobileCarrier.isSkGroup(carrier) && countMobilePlans() >= 4 && title.contains("무료") && cableInfo.getDisplayName(0, false).contains("광랜")
                && cableInfo.getDisplayName(1, false).contains("광랜") && !cableInfo.isNetExcluded(0) && !cableInfo.isNetExcluded(1)
                && cableInfo.hasLeftProducts() && cableInfo.getBottomProduct(0).getName().contains("250")) {
            // The sheet appears only while no free service has been chosen. The choice is stored
            // and everything is refreshed, so the sheet is not shown again on that refresh.
            if (cableInfo.getCheckState() == ServiceType.NONE) {
                InternetDiscountSheet bottomSheetAddInternet = new InternetDiscountSheet();
                bottomSheetAddInternet.setListener(new InternetDiscountSheet.OnSelectListener() {
                    @Override
                    public void onSelected(boolean selectInternet) {
                        cableInfo.setCheckState(selectInternet ? ServiceType.INTERNET : ServiceType.PHONE);
                        refreshAll();
                    }
                });
                bottomSheetAddInternet.show(getSupportFragmentManager(), ActCableDetail.class.getSimpleName());
            }
        } else {
            cableInfo.setCheckState(ServiceType.NONE);
        }
    }
    
    /**
     * Shows the empty placeholder and hides the info block after blanking name and price.
     */
    private void clearYogumInfo(ViewGroup viewGroup) {
        ((TextView) viewGroup.findViewById(R.id.tv_cable_yogum_name)).setText("");
        ((TextView) viewGroup.findViewById(R.id.tv_cable_yogum_price)).setText("");
        viewGroup.findViewById(R.id.tv_cable_yogum_empty).setVisibility(View.VISIBLE);
        viewGroup.findViewById(R.id.ll_cable_yogum_info).setVisibility(View.GONE);
    }
    
    private View createInfoItem(String title, String text, int start, boolean defaultVal) {
        // Inflates with the static dialog activity as context, so it must be set before items are
        // created.
        ViewGroup viewGroup = (ViewGroup) View.inflate(dialog, R.layout.item_cable_info, null);
        ((ImageView) viewGroup.findViewById(R.id.iv_cable_info_icn)).setImageResource(start);
        ((TextView) viewGroup.findViewById(R.id.tv_cable_info_title)).setText(title);
        TextView textView = (TextView) viewGroup.findViewById(R.id.tv_cable_info_memo);
        String str = text;
        // A null memo is shown as empty text.
        if (text == null) {
            str = "";
        }
        textView.setText(str);
        // Width match_parent (-1), height wrap_content (-2). The 1px top margin is applied only
        // when defaultVal is true.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        if (defaultVal) {
            layoutParams.setMargins(0, 1, 0, 0);
        }
        viewGroup.setLayoutParams(layoutParams);
        return viewGroup;
    }
    
    private void refreshButtons() {
        // An LG combination whose name holds both "YO" and "TV" is cleared when the first TV
        // product is the basic type. This leaves z true below.
        if (carrier == MobileCarrier.LG && cableInfo.hasDiscountInfo() && cableInfo.getDiscountInfo().getAmountFormatted(true).contains("YO")
                && cableInfo.getDiscountInfo().getAmountFormatted(true).contains("TV") && cableInfo.hasTopProducts()) {
            if (cableInfo.getRightProduct(0).getNameFormatted(true).contains("보급")) {
                ToastHelper.showCentered(dialog, "해당 할인은 TV보급형은 해당되지 않습니다.");
                cableInfo.setDiscountInfo(null);
            }
        }
        // The extra discount is refreshed before its values are read below.
        if (cableInfo.getCoupon() != null) {
            cableInfo.getCoupon().reset();
        }
        PlanSummary planSummary = cableInfo.getDiscountInfo();
        CardDiscountData cardDiscountData = cableInfo.getCouponObject();
        Plan[] planArrO = cableInfo.getMainProducts();
        Plan[] planArrX0 = cableInfo.getMainAltProducts();
        Plan[] planArrO02 = cableInfo.getRightProducts();
        Plan[] planArrK02 = cableInfo.getLeftProducts();
        Plan2[] planArrK = (Plan2[]) cableInfo.getSubscriptions().toArray(new Plan2[cableInfo.getSubscriptions().size()]);
        Plan2[] planArrF = (Plan2[]) cableInfo.getServices().toArray(new Plan2[cableInfo.getServices().size()]);
        Plan[] planArrC0 = cableInfo.getBottomProducts();
        Plan[] planArrY = cableInfo.getBottomAltProducts();
        Plan[] planArrT = cableInfo.getTopProducts();
        ArrayList termNamesList = cableInfo.getAddons();
        // z is true when there is no plan summary or its amount is empty. It picks which of the
        // two result layouts is marked selected.
        boolean z = planSummary == null ? true : StringUtils.isEmpty(planSummary.getAmount());
        ((TextView) internetButton.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrO, cableInfo.countMainProducts()));
        ((TextView) contentView.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrX0, cableInfo.countRightProducts()));
        ((TextView) summaryView.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrO02, cableInfo.countLeftSlots()));
        ((TextView) customerRow.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrK02, cableInfo.countLeftProducts()));
        ((TextView) cctvLayout.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrK, cableInfo.countSubscriptions()));
        ArrayList arrayListFrom = new ArrayList();
        arrayListFrom.addAll(new ArrayList(Arrays.asList(planArrF)));
        int iIndexOf = -1;
        for (int i = 0; i < arrayListFrom.size(); i++) {
            if (((Plan) arrayListFrom.get(i)).getNetwork() == ServiceType2.IOT_HUB) {
                iIndexOf = i;
            }
        }
        // The hub is always listed first
        if (iIndexOf != -1) {
            Plan plan = (Plan) arrayListFrom.get(iIndexOf);
            arrayListFrom.add(0, plan);
            arrayListFrom.remove(arrayListFrom.lastIndexOf(plan));
        }
        // Only the first IOT_PACKAGE is expanded (see the break). Each item becomes a Plan whose
        // amount is slot times count, so 2 slots × 3 gives 6. Hub kinds go to the front and others
        // to the end. Items come from a HashSet, so their relative order is not fixed.
        for (int i2 = 0; i2 < planArrK.length; i2++) {
            Plan plan2 = planArrK[i2];
            if (plan2 != null && plan2.getNetwork() == ServiceType2.IOT_PACKAGE) {
                Iterator it2 = ((HashSet) planArrK[i2].getItems()).iterator();
                while (it2.hasNext()) {
                    CableItem cableItem = (CableItem) it2.next();
                    Plan plan3 = new Plan();
                    plan3.setCode(cableItem.getTitle());
                    plan3.setName(cableItem.getSubtitle());
                    plan3.setNetwork(cableItem.getKind());
                    plan3.setSummary(cableItem.getDetail());
                    plan3.setAmount(cableItem.getSlot() * cableItem.getCount());
                    if (cableItem.getKind() == ServiceType2.IOT_HUB || cableItem.getKind() == ServiceType2.IOT_HUB_PACKAGE) {
                        arrayListFrom.add(0, plan3);
                    } else {
                        arrayListFrom.add(plan3);
                    }
                }
                break;
            }
        }

        ((TextView) iotDanmalButton.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel((Plan[]) arrayListFrom.toArray(new Plan[arrayListFrom.size()]), arrayListFrom.size()));
        ((TextView) cctvButton.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrC0, cableInfo.countBottomProducts()));
        ((TextView) danmalButton.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrY, cableInfo.countTopProducts()));
        ((TextView) cctvButton2.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel(planArrT, cableInfo.getExtraCount()));
        if (cableInfo.countAddons() > 0) {
            ((TextView) cctvDanmalButton.findViewById(R.id.tv_cable_button_content)).setText(getPlanLabel((Plan[]) termNamesList.toArray(new Plan[termNamesList.size()]), cableInfo.getAddon(0).getSortOrder()));
            cctvDanmalButton.setVisibility(View.VISIBLE);
        } else {
            cctvDanmalButton.setVisibility(View.GONE);
        }

        TextView tvBottomSummary = (TextView) bottomBar.findViewById(R.id.tv_cable_button_content);
        String pcPrice = planSummary == null ? "" : planSummary.getAmount();

        if ((carrier == MobileCarrier.SKT || carrier == MobileCarrier.SKB) && pcPrice.contains("온가족할인")) {
            // Keeps the text up to "년" plus three more characters. If "년" is absent, indexOf is -1
            // and only the first three characters remain.
            pcPrice = pcPrice.substring(0, pcPrice.indexOf("년") + 4);
        }
        if (carrier == MobileCarrier.LG && pcPrice.toUpperCase().contains("YO")) {
            pcPrice = "한방에Yo";
        }
        // Drops everything from the first "(" unless the text starts with it, is the LG easy type,
        // or is a total-amount combination.
        if (pcPrice.contains("(") && pcPrice.indexOf("(") != 0 && PlanType.findByName(pcPrice) != PlanType.TYPE_LGEASY && !pcPrice.contains("총액결합") && pcPrice.contains("(")) {
            pcPrice = pcPrice.substring(0, pcPrice.indexOf("("));
        }
        if ((pcPrice.contains("총액결합") || pcPrice.contains("참 쉬운 가족결합")) && pcPrice.contains("프로모션")) {
            pcPrice = pcPrice.replace(" 5G", "\n5G");
        }
        tvBottomSummary.setText(pcPrice);

        ((TextView) cardButton.findViewById(R.id.tv_cable_button_content)).setText(cardDiscountData != null ? cardDiscountData.getName() : "");

        for (int i3 = 0; i3 < categoryButtons.length; i3++) {
            TextView cableButtonContent = (TextView) categoryButtons[i3].findViewById(R.id.tv_cable_button_content);
            if (!StringUtils.isEmpty(cableButtonContent.getText().toString())) {
                // The notice icon is shown only on buttons that have content; empty ones get no
                // drawable and no padding.
                cableButtonContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notice_img_on, 0, 0, 0);
                cableButtonContent.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.px03));

                // Cut the text where it stops fitting the button, then wrap it at the last space
                int compoundPadding = cableButtonContent.getCompoundPaddingLeft() + (getResources().getDimensionPixelSize(R.dimen.all03) * 2);
                String orgStr = cableButtonContent.getText().toString();
                // Grows the prefix one character at a time until it is wider than the internet
                // button minus the padding. Every category button is measured against that one
                // button's width. Before layout that width is 0, so the loop stops at once and the
                // text ends up unwrapped.
                for (int i4 = 0; i4 < orgStr.length(); i4++) {
                    cableButtonContent.setText(orgStr.substring(0, i4 + 1));
                    if (cableButtonContent.getPaint().measureText(orgStr.substring(0, i4 + 1)) > findViewById(R.id.btn_cable_internet).getWidth() - compoundPadding) {
                        // At the overflow, a trailing space is kept in the prefix; otherwise the
                        // overflowing character is dropped, so the last space found lies before
                        // the cut.
                        if (cableButtonContent.getText().toString().lastIndexOf(" ") + 1 == cableButtonContent.getText().length()) {
                            cableButtonContent.setText(orgStr.substring(0, i4 + 1));
                        } else {
                            cableButtonContent.setText(orgStr.substring(0, i4));
                        }
                        break;
                    }
                }

                // Only the last space inside the fitting prefix becomes a newline in the full
                // text. With no space there, the full text is set back without a break.
                if (orgStr.length() > cableButtonContent.getText().length()) {
                    StringBuilder stringBuilder = new StringBuilder(orgStr);
                    if (cableButtonContent.getText().toString().contains(" ")) {
                        stringBuilder.setCharAt(cableButtonContent.getText().toString().lastIndexOf(" "), '\n');
                    }
                    cableButtonContent.setText(stringBuilder.toString());
                }
            } else {
                cableButtonContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                cableButtonContent.setCompoundDrawablePadding(0);
            }
        }

        bindGroup(cctvResultTop);
        bindGroup(rootLayout);

        // Exactly one of the two layouts is selected at a time.
        cctvResultTop.setSelected(z);
        rootLayout.setSelected(z ? false : true);

        String summary = buildPriceSummary(cableInfo);
        if (StringUtils.isEmpty(summary)) {
            ((View) titleText.getParent()).setVisibility(View.GONE);
        } else {
            ((View) titleText.getParent()).setVisibility(View.VISIBLE);
        }
        titleText.setText(summary);

        // Applied after the text is set, using the current font index.
        applyTextScale(titleText, viewModel.getFontIndex().getValue());
    }

    private ViewGroup.LayoutParams createNoticeLayoutParams() {
        // Height is wrap_content (-2).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(computeButtonWidth(), -2);
        // Rules 8 and 6 align the bottom and top with the notice container, and 11 aligns to the
        // parent's right edge.
        layoutParams.addRule(8, R.id.ll_detail_notice_container);
        layoutParams.addRule(6, R.id.ll_detail_notice_container);
        layoutParams.addRule(11);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.detail_margin_10);
        return layoutParams;
    }

    private int computeButtonWidth() {
        // Half of the screen width less both outer margins and the gap. For example, (1080 − 2×30
        // − 20) × 0.5 = 500.
        return (int) ((StringUtils.getScreenWidth(getWindowManager()) - (getResources().getDimensionPixelSize(R.dimen.all10) * 2) - getResources().getDimensionPixelSize(R.dimen.detail_margin_10)) * 0.5d);
    }

    private void bindClickListeners2() {
        // One handler serves all nine views, so it must tell them apart itself.
        CableDetailClickHandler clickListener2 = new CableDetailClickHandler(this);

        floatMenuButton.setOnClickListener(clickListener2);
        calculatorButton.setOnClickListener(clickListener2);
        arrowIcon.setOnClickListener(clickListener2);
        historyButton.setOnClickListener(clickListener2);
        checkIcon.setOnClickListener(clickListener2);
        iconMail.setOnClickListener(clickListener2);
        checkIcon2.setOnClickListener(clickListener2);
        cctvToggle.setOnClickListener(clickListener2);
        iconHelp.setOnClickListener(clickListener2);
    }

    private static AppCompatActivity toastHost;

    // Applies the carrier's bundle discounts to each service line and records the discount rows.
    private void applyBundleDiscounts(int mobileLineCount, CableData cartState, boolean force) {
        // The fee and total arrays must be at least as long as the matching plan arrays, because
        // each loop writes them by the same index.
        Plan[] netPlans = cartState.getMainProducts();
        Plan[] wifiPlans = cartState.getMainAltProducts();
        Plan[] tellPlans = cartState.getBottomProducts();
        Plan[] workstationPlans = cartState.getBottomAltProducts();
        Plan[] tvPlans = cartState.getRightProducts();
        Plan[] settopPlans = cartState.getLeftProducts();
        Plan[] cctvPlans = cartState.getTopProducts();
        // The terminal list is copied into an array so it can be indexed like the other services.
        Plan[] cctvTerminalPlans = (Plan[]) cartState.getAddons()
                .toArray(new Plan[cartState.getAddons().size()]);
        cartState.getAddons();
        boolean hasMobile = cartState.hasDiscountInfo() || mobileLineCount > 0;
        // Eligibility needs a non-null mobile bundle with a non-null name that contains neither
        // "요즘" nor "온가족할인". When eligible, the TV, set-top and phone my-home discounts below are
        // skipped.
        boolean bundleEligible = (cartState.hasDiscountInfo() || mobileLineCount > 0)
                && cartState.getDiscountInfo() != null && cartState.getDiscountInfo().getAmount() != null
                && !cartState.getDiscountInfo().getAmount().contains("요즘")
                && !cartState.getDiscountInfo().getAmount().contains("온가족할인");
        // Each carrier branch checks its options in a fixed order. A later option usually applies
        // only if price still equals the base price, so the first option that matches wins.
        if (MobileCarrier.isSkGroup(carrier)) {
            // The flag is cleared before any line is checked, so it ends true only if some line
            // below applied the my-home price in this call.
            cartState.setFlagC(false);
            if (cartState.hasMainProducts()) {
                for (int index = 0; index < netPlans.length; index++) {
                    Plan plan = netPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        price = plan.getFee();
                        if (index == 0) {
                            if (cartState.hasTopProducts()) {
                                if (cartState.leftContains("ALL")) {
                                    // Net lines use hasMobile rather than bundleEligible. Any
                                    // mobile bundle or mobile line therefore blocks the net
                                    // my-home discount, including bundles whose names exclude them
                                    // from bundleEligible.
                                    if (hasMobile || price != plan.getFee()) {
                                        label = "";
                                    } else {
                                        price = plan.getOptionPrice(Option.OPTION_TV);
                                        label = Option.OPTION_MY_HOME.getLabel();
                                        cartState.setFlagC(true);
                                    }
                                } else if (hasMobile || price != plan.getFee()) {
                                    label = "";
                                } else {
                                    price = plan.getOptionPrice(Option.OPTION_TV);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setFlagC(true);
                                }
                            } else if (cartState.hasLeftProducts() && !hasMobile) {
                                if (cartState.bottomHasNetwork(ServiceType2.TELL)) {
                                    price = plan.getOptionPrice(Option.OPTION_TELL);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setFlagC(true);
                                } else {
                                    price = plan.getOptionPrice(Option.OPTION_NETTELL);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setFlagC(true);
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                        }
                    }
                    // This discount pattern repeats in every loop. The discount is the base price
                    // minus the chosen price, and it is 0 for a null plan or a zero-price plan.
                    // Example: base 22000 and option price 16500 give 5500, which is subtracted
                    // from both the fee and the total at this index. A row is appended for every
                    // index, even when the label is empty and the amount is 0.
                    int basePrice = plan == null ? 0 : plan.getFee();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    netFinalPrices[index] -= discount;
                    netPrices[index] -= discount;
                    addDiscount(netItems, ServiceType2.NET, index, label, discount);
                    if (plan != null) {
                        // The GIGA MORE discount is added as a separate row on top of the discount
                        // above, and only when it is positive.
                        int gigaMoreDiscount = plan.getFee() - plan.getOptionPrice(Option.OPTION_NET_TV_GIGA_MORE);
                        // Only a positive GIGA MORE difference adds a row. A zero or negative
                        // difference leaves the fee and total untouched.
                        if (gigaMoreDiscount > 0) {
                            netFinalPrices[index] -= gigaMoreDiscount;
                            netPrices[index] -= gigaMoreDiscount;
                            addDiscount(netItems, ServiceType2.NET, index,
                                    Option.OPTION_NET_TV_GIGA_MORE.getLabel(), gigaMoreDiscount);
                        }
                    }
                }
            }
            if (cartState.hasExtraProducts()) {
                for (int index = 0; index < wifiPlans.length; index++) {
                    Plan plan = wifiPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        price = plan.getFee();
                        if (index == 0 && cartState.hasMainProducts()) {
                            if (cartState.hasTopProducts()) {
                                String tvName;
                                if (cartState.getRightProduct(0) != null) {
                                    tvName = cartState.getRightProduct(0).getNameFormatted(true);
                                } else {
                                    tvName = "";
                                }
                                // The first TV's name decides the wifi discount, checked in this
                                // order: "베이직" or "이코노미" gives basic, then LITE, "라이트" or "스탠다드"
                                // gives lite, then a name containing ALL gives catch. LITE and ALL
                                // are matched case-insensitively. A null first TV plan reads as ""
                                // and gets no discount.
                                if (!tvName.contains("베이직") && !tvName.contains("이코노미")) {
                                    if (!tvName.toUpperCase().contains("LITE") && !tvName.contains("라이트")
                                            && !tvName.contains("스탠다드")) {
                                        if (tvName.toUpperCase().contains("ALL")) {
                                            price = plan.getOptionPrice(Option.OPTION_NET_TV_CATCH);
                                            label = Option.OPTION_NET_TV_CATCH.getLabel();
                                        } else {
                                            label = "";
                                        }
                                    } else {
                                        price = plan.getOptionPrice(Option.OPTION_NET_TV_LITE);
                                        label = Option.OPTION_NET_TV_LITE.getLabel();
                                    }
                                } else {
                                    price = plan.getOptionPrice(Option.OPTION_NET_TV_BASIC);
                                    label = Option.OPTION_NET_TV_BASIC.getLabel();
                                }
                            } else {
                                price = plan.getOptionPrice(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            }
                        } else {
                            label = "";
                        }
                    }
                    int basePrice = plan == null ? 0 : plan.getFee();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    wifiFinalPrices[index] -= discount;
                    wifiPrices[index] -= discount;
                    addDiscount(wifiItems, ServiceType2.WIFI, index, label, discount);
                }
            }
            if (cartState.hasTopProducts()) {
                for (int index = 0; index < tvPlans.length; index++) {
                    Plan plan = tvPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        price = plan.getFee();
                        if (index == 0) {
                            if (!cartState.hasMainProducts() || bundleEligible || price != plan.getFee()) {
                                label = "";
                            } else {
                                price = plan.getOptionPrice(Option.OPTION_NET);
                                label = Option.OPTION_MY_HOME.getLabel();
                                cartState.setFlagC(true);
                            }
                        } else {
                            // Multi-price is refused only for names containing "케이블" that lack the
                            // multi-price option. A null options map counts as lacking it.
                            boolean multiPriceAllowed = !(plan.getNameFormatted(true).contains("케이블")
                                    && (plan.getOptionPrices() == null
                                            || !plan.getOptionPrices().containsKey(Option.OPTION_MULTI_PRICE)));
                            if (!cartState.hasMainProducts() || !multiPriceAllowed) {
                                label = "";
                            } else {
                                price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE);
                                label = Option.OPTION_MULTI_PRICE.getLabel();
                            }
                        }
                    }
                    int basePrice = plan == null ? 0 : plan.getFee();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    tvFinalPrices[index] -= discount;
                    tvPrices[index] -= discount;
                    addDiscount(tvItems, ServiceType2.TV, index, label, discount);
                }
            }
            if (cartState.hasBottomProducts()) {
                for (int index = 0; index < settopPlans.length; index++) {
                    Plan plan = settopPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        plan.getName().toUpperCase().contains("AIR");
                        price = plan.getFee();
                        if (index == 0) {
                            if (!bundleEligible) {
                                // A GIGA or "기가" net with a net fee of 17000 or more gets the
                                // core-only price. Otherwise, if the price is still the base and a
                                // net line exists, the net my-home price is used.
                                if (cartState.hasMainProducts() && cartState.hasTopProducts() && cartState.mainContains("GIGA", "기가")
                                        && cartState.getMainProduct(0).getFee() >= 17000) {
                                    price = plan.getOptionPrice(Option.OPTION_CORE_ONLY);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setFlagC(true);
                                } else {
                                    label = "";
                                }
                                if (price == plan.getFee() && cartState.hasMainProducts()) {
                                    price = plan.getOptionPrice(Option.OPTION_NET);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setFlagC(true);
                                }
                            } else {
                                label = "";
                            }
                        } else if (cartState.hasMainProducts() || carrier == MobileCarrier.SKB && plan.getName().contains("애플")) {
                            price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE);
                            label = Option.OPTION_MULTI_PRICE.getLabel();
                        } else {
                            label = "";
                        }
                        // Apple set-tops first try the Apple TV price. If that leaves the price
                        // unchanged and the cart is not bundleEligible, they fall back to the TV
                        // my-home price.
                        if (plan.getName().contains("애플")) {
                            if (price == plan.getFee()) {
                                price = plan.getOptionPrice(Option.OPTION_APPLE_TV);
                                label = Option.OPTION_APPLE_TV.getLabel();
                            }
                            if (!bundleEligible && price == plan.getFee()) {
                                price = plan.getOptionPrice(Option.OPTION_TV);
                                label = Option.OPTION_MY_HOME.getLabel();
                                cartState.setFlagC(true);
                            }
                        }
                    }
                    int basePrice = plan == null ? 0 : plan.getFee();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    settopFinalPrices[index] -= discount;
                    settopPrices[index] -= discount;
                    addDiscount(settopItems, ServiceType2.SETTOP, index, label, discount);
                    // The 1G lite discount is applied once at most, from the first qualifying net
                    // line. The amount is appended as computed, even when it is 0.
                    if (index == 0 && plan != null) {
                        int netIndex = 0;
                        while (netIndex < cartState.countMainProducts()) {
                            String netName = cartState.getDisplayName(netIndex, true);
                            // By operator precedence this reads as (no giga marker at all) OR (net
                            // fee under 14000). Either case skips the line. Example: a "기가인터넷"
                            // line with a net fee of 13000 is skipped.
                            if (!netName.contains("GIGA") && !netName.contains("기가인터넷")
                                    && !netName.contains("기가프리미엄")
                                    && !netName.endsWith("기가") || cartState.getMainProduct(0).getFee() < 14000) {
                                netIndex++;
                                continue;
                            }
                            int liteDiscount = plan.getFee() - plan.getOptionPrice(Option.OPTION_NET_TV_LITE_1G);
                            settopFinalPrices[index] -= liteDiscount;
                            settopPrices[index] -= liteDiscount;
                            addDiscount(settopItems, ServiceType2.SETTOP, index, "1G+스탠다드 이상 결합 시", liteDiscount);
                            break;
                        }
                    }
                }
            }
            if (cartState.hasLeftProducts()) {
                for (int index = 0; index < tellPlans.length; index++) {
                    Plan plan = tellPlans[index];
                    int price;
                    String label;
                    if (plan != null) {
                        if (index == 0) {
                            price = plan.getFee();
                            if (cartState.hasMainProducts() && !bundleEligible) {
                                if (cartState.hasTopProducts()) {
                                    price = plan.getOptionPrice(Option.OPTION_NET_TV);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setFlagC(true);
                                } else {
                                    price = plan.getOptionPrice(Option.OPTION_NET);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setFlagC(true);
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            price = plan.getFee();
                            label = "";
                        }
                    } else {
                        label = "";
                        price = 0;
                    }
                    int basePrice = plan == null ? 0 : plan.getFee();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    tellFinalPrices[index] -= discount;
                    tellPrices[index] -= discount;
                    addDiscount(tellItems, ServiceType2.TELL, index, label, discount);
                }
            }
        } else {
            MobileCarrier currentCarrier = carrier;
            if (currentCarrier == MobileCarrier.KT) {
                if (cartState.hasMainProducts()) {
                    for (int index = 0; index < netPlans.length; index++) {
                        Plan plan = netPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getFee();
                            if (index == 0) {
                                if (cartState.hasTopProducts()) {
                                    price = plan.getOptionPrice(Option.OPTION_TV);
                                    label = Option.OPTION_TV.getLabel();
                                } else {
                                    label = "";
                                }
                                if (price == plan.getFee() && hasMobile) {
                                    if (cartState.hasTopProducts()) {
                                        price = plan.getOptionPrice(Option.OPTION_TV_MOBILE);
                                        label = Option.OPTION_TV_MOBILE.getLabel();
                                    } else {
                                        price = plan.getOptionPrice(Option.OPTION_MOBILE);
                                        label = Option.OPTION_MOBILE.getLabel();
                                    }
                                }
                                // The phone bundle applies only when neither the TV option nor the
                                // mobile option changed the price, and only without a mobile
                                // bundle. The tell service type selects OPTION_TELL, and anything
                                // else selects OPTION_NETTELL.
                                if (cartState.hasLeftProducts() && price == plan.getFee() && !hasMobile) {
                                    if (cartState.bottomHasNetwork(ServiceType2.TELL)) {
                                        price = plan.getOptionPrice(Option.OPTION_TELL);
                                        label = Option.OPTION_TELL.getLabel();
                                    } else {
                                        price = plan.getOptionPrice(Option.OPTION_NETTELL);
                                        label = Option.OPTION_NETTELL.getLabel();
                                    }
                                }
                            } else {
                                label = "";
                            }
                            // The flag is cleared before the toast, so the message appears once
                            // rather than once per net line.
                            if (cartState.isFlagA()) {
                                cartState.setFlagA(false);
                                ToastHelper.showCentered(toastHost, "인터넷과 동시가입 시 IPTV 임대료가 미적용 됩니다.");
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        netFinalPrices[index] -= discount;
                        netPrices[index] -= discount;
                        addDiscount(netItems, ServiceType2.NET, index, label, discount);
                    }
                }
                if (cartState.hasExtraProducts()) {
                    for (int index = 0; index < wifiPlans.length; index++) {
                        Plan plan = wifiPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getFee();
                            if (index == 0 && price == plan.getFee()) {
                                price = plan.getOptionPrice(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        wifiFinalPrices[index] -= discount;
                        wifiPrices[index] -= discount;
                        addDiscount(wifiItems, ServiceType2.WIFI, index, label, discount);
                    }
                }
                if (cartState.hasTopProducts()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        Plan plan = tvPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            price = plan.getFee();
                            if (index == 0) {
                                if (cartState.hasMainProducts()) {
                                    price = plan.getOptionPrice(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                } else {
                                    label = "";
                                }
                            } else if (cartState.hasMainProducts()) {
                                // This second-TV rule needs tvPlans[0] to be non-null. It fixes
                                // the price at 8000 rather than taking an option price. Example: a
                                // base of 13200 gives a 5200 discount.
                                if (plan.getName().contains("에센스") && !plan.getName().contains("플러스")
                                        && tvPlans[0].getFee() > 18000) {
                                    label = "에센스더블할인";
                                    price = 8000;
                                } else {
                                    price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE);
                                    label = Option.OPTION_MULTI_PRICE.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tvFinalPrices[index] -= discount;
                        tvPrices[index] -= discount;
                        addDiscount(tvItems, ServiceType2.TV, index, label, discount);
                    }
                } else {
                    // Without TV the IPTV rental waiver is always cleared.
                    cartState.setFlagA(false);
                }
                if (cartState.hasBottomProducts()) {
                    for (int index = 0; index < settopPlans.length; index++) {
                        Plan plan = settopPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            price = plan.getFee();
                            if (index == 0) {
                                if (cartState.hasMainProducts()) {
                                    boolean choiceEligible = false;
                                    // The choice discount applies if any net line's name has "에센스"
                                    // or "프리미엄" and its full name lacks "패밀리". A null net plan
                                    // reads as an empty full name.
                                    for (int netIndex = 0; netIndex < cartState.getMainProducts().length; netIndex++) {
                                        String netName = cartState.getDisplayName(netIndex, false);
                                        String netFullName = cartState.getMainProduct(netIndex) == null ? ""
                                                : cartState.getMainProduct(netIndex).getNameFormatted(true);
                                        if ((netName.contains("에센스") || netName.contains("프리미엄"))
                                                && !netFullName.contains("패밀리")) {
                                            choiceEligible = true;
                                        }
                                    }
                                    if (choiceEligible) {
                                        label = Option.OPTION_NET_TV_CHOICE_1G.getLabel();
                                        price = plan.getOptionPrice(Option.OPTION_NET_TV_CHOICE_1G);
                                    } else {
                                        label = "";
                                    }
                                } else {
                                    label = "";
                                }
                            } else if (price == plan.getFee() && price != 0 && cartState.hasMainProducts()) {
                                price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE);
                                label = Option.OPTION_MULTI_PRICE.getLabel();
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        settopFinalPrices[index] -= discount;
                        settopPrices[index] -= discount;
                        addDiscount(settopItems, ServiceType2.SETTOP, index, label, discount);
                    }
                }
                if (cartState.hasLeftProducts()) {
                    for (int index = 0; index < tellPlans.length; index++) {
                        Plan plan = tellPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getFee();
                            if (plan.getNetwork() == ServiceType2.TELL) {
                                // Only the first two phone lines can take a net discount. A TELL
                                // plan named "기본" in a cart with TV takes the net+TV price
                                // instead.
                                if (index < 2 && cartState.hasMainProducts()) {
                                    if (cartState.hasTopProducts() && plan.getName().contains("기본")) {
                                        price = plan.getOptionPrice(Option.OPTION_NET_TV);
                                        label = Option.OPTION_NET_TV.getLabel();
                                    } else {
                                        price = plan.getOptionPrice(Option.OPTION_NET);
                                        label = Option.OPTION_NET.getLabel();
                                    }
                                } else {
                                    label = "";
                                }
                            } else if (plan.getNetwork() == ServiceType2.NET_TELL && index < 2 && cartState.hasMainProducts()) {
                                price = plan.getOptionPrice(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tellFinalPrices[index] -= discount;
                        tellPrices[index] -= discount;
                        addDiscount(tellItems, ServiceType2.TELL, index, label, discount);
                    }
                }
                if (cartState.hasSubscriptions()) {
                    ArrayList<Integer> packageTotalValues = new ArrayList<>();
                    ArrayList<Integer> packageFeeValues = new ArrayList<>();
                    ArrayList<Integer> serviceTotalValues = new ArrayList<>();
                    ArrayList<Integer> serviceFeeValues = new ArrayList<>();
                    ArrayList<Integer> deviceTotalValues = new ArrayList<>();
                    ArrayList<Integer> deviceFeeValues = new ArrayList<>();
                    for (int index = 0; index < cartState.getSubscriptions().size(); index++) {
                        SohoPlan iotPlan = (SohoPlan) cartState.getSubscriptions().get(index);
                        int amount;
                        int negativeAmount;
                        if (iotPlan == null) {
                            amount = 0;
                            negativeAmount = 0;
                        } else {
                            // A negative price times quantity is kept as the discount amount. The
                            // fee and total are clamped at 0. Example: price -3300 with quantity 2
                            // gives amount -6600, a fee of 0 and a row of -6600.
                            amount = iotPlan.getFee() * iotPlan.getSortOrder();
                            if (amount < 0) {
                                negativeAmount = amount;
                            } else {
                                negativeAmount = 0;
                            }
                        }
                        int max = Math.max(0, amount);
                        if (iotPlan.getNetwork() == ServiceType2.IOT_PACKAGE) {
                            packageFeeValues.add(Integer.valueOf(max));
                            packageTotalValues.add(Integer.valueOf(max));
                        } else if (iotPlan.isEnabled2()) {
                            deviceFeeValues.add(Integer.valueOf(max));
                            deviceTotalValues.add(Integer.valueOf(max));
                        } else {
                            serviceFeeValues.add(Integer.valueOf(max));
                            serviceTotalValues.add(Integer.valueOf(max));
                        }
                        // The arrays are rewritten from index 0 on every pass. Package, service
                        // and device fees are therefore indexed by position within their own
                        // category, while discount rows use the cart index.
                        for (int valueIndex = 0; valueIndex < packageFeeValues.size(); valueIndex++) {
                            iotPackageFinalPrices[valueIndex] = packageFeeValues.get(valueIndex);
                            iotPackagePrices[valueIndex] = packageTotalValues.get(valueIndex);
                        }
                        for (int valueIndex = 0; valueIndex < serviceFeeValues.size(); valueIndex++) {
                            iotFeeFinalPrices[valueIndex] = serviceFeeValues.get(valueIndex);
                            iotFeePrices[valueIndex] = serviceTotalValues.get(valueIndex);
                        }
                        for (int valueIndex = 0; valueIndex < deviceFeeValues.size(); valueIndex++) {
                            iotBundledFeeFinalPrices[valueIndex] = deviceFeeValues.get(valueIndex);
                            iotBundledFeePrices[valueIndex] = deviceTotalValues.get(valueIndex);
                        }
                        // Only IOT_FEE plans go to iotFeeItems. Packages, devices and other
                        // services all record into iotPackageItems.
                        if (iotPlan.getNetwork() == ServiceType2.IOT_FEE) {
                            addDiscount(this.iotFeeItems, ServiceType2.IOT_FEE, index, "", negativeAmount);
                        } else {
                            addDiscount(iotPackageItems, ServiceType2.IOT_PACKAGE, index, "", negativeAmount);
                        }
                    }
                }
            } else if (currentCarrier == MobileCarrier.LG) {
                if (cartState.hasExtraProducts() && cartState.hasTopProducts()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        try {
                            if (tvPlans[index].getNameFormatted(true).contains("우퍼") || tvPlans[index].getFee() >= 16000) {
                                tvPlans[index].getFee();
                            }
                        } catch (Exception e) {}
                    }
                }
                // gigaNet is true for a net name with "기가" or "G", as netNameContains reports,
                // unless it also matches "2.5G", "5기가" or "10기가".
                boolean gigaNet = cartState.hasMainProducts() && cartState.mainContains("기가", "G")
                        && !cartState.mainContains("2.5G", "5기가", "10기가");
                if (cartState.hasMainProducts()) {
                    for (int index = 0; index < netPlans.length; index++) {
                        Plan plan = netPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getFee();
                            if (index == 0) {
                                if (plan.getName().contains("기가")
                                        || (plan.getNameFormatted(true).contains("GIGA") || plan.getNameFormatted(true).contains("500M"))) {
                                    if (cartState.hasTopProducts()) {
                                        price = plan.getOptionPrice(Option.OPTION_TV);
                                        label = Option.OPTION_TV.getLabel();
                                    } else {
                                        label = "";
                                    }
                                    if (cartState.hasAddons()) {
                                        // Each later combination replaces the current price only
                                        // when it is no higher, so the net line ends at the
                                        // cheapest applicable combination, and a later one wins on
                                        // ties. Example: TV gives 27500 and TV+CCTV gives 26400,
                                        // so TV+CCTV is used.
                                        if (price >= plan.getOptionPrice(Option.OPTION_SOHO_NET_CCTV)) {
                                            price = plan.getOptionPrice(Option.OPTION_SOHO_NET_CCTV);
                                            label = Option.OPTION_SOHO_NET_CCTV.getLabel();
                                        }
                                    }
                                    if (cartState.hasTopProducts() && cartState.hasLeftProducts() && cartState.bottomHasNetwork(ServiceType2.NET_TELL)) {
                                        if (price >= plan.getOptionPrice(Option.OPTION_TV_NETTELL)) {
                                            price = plan.getOptionPrice(Option.OPTION_TV_NETTELL);
                                            label = Option.OPTION_TV_NETTELL.getLabel();
                                        }
                                    }
                                    if (cartState.hasAddons() && cartState.hasLeftProducts() && cartState.bottomHasNetwork(ServiceType2.NET_TELL)) {
                                        if (price >= plan.getOptionPrice(Option.OPTION_SOHO_NET_TELL_CCTV)) {
                                            price = plan.getOptionPrice(Option.OPTION_SOHO_NET_TELL_CCTV);
                                            label = Option.OPTION_SOHO_NET_TELL_CCTV.getLabel();
                                        }
                                    }
                                    if (cartState.hasAddons() && cartState.hasTopProducts()) {
                                        if (price >= plan.getOptionPrice(Option.OPTION_SOHO_NET_TV_CCTV)) {
                                            price = plan.getOptionPrice(Option.OPTION_SOHO_NET_TV_CCTV);
                                            label = Option.OPTION_SOHO_NET_TV_CCTV.getLabel();
                                        }
                                    }
                                    // The IoT discount skips smart and premium plans and names
                                    // with "2.5", "10", or "5" (unless the "5" is part of 500M).
                                    // It is a fixed amount: with TV, 1000 for slim and 3000
                                    // otherwise; without TV, 3000 for slim and 5000 otherwise. It
                                    // is appended as its own row before the generic discount row.
                                    if (cartState.hasSubscriptions() && !plan.getNameFormatted(true).contains("스마트")
                                            && !plan.getNameFormatted(true).contains("프리미엄") && !plan.getName().contains("2.5")
                                            && (!plan.getName().contains("5") || plan.getName().contains("500M"))
                                            && !plan.getName().contains("10")) {
                                        boolean slim = plan.getNameFormatted(true).contains("SLIM") || plan.getName().contains("슬림")
                                                || plan.getName().contains("500M");
                                        int iotDiscount;
                                        if (cartState.hasTopProducts()) {
                                            iotDiscount = slim ? 1000 : 3000;
                                        } else {
                                            iotDiscount = slim ? 3000 : 5000;
                                        }
                                        netFinalPrices[index] -= iotDiscount;
                                        netPrices[index] -= iotDiscount;
                                        addDiscount(netItems, ServiceType2.NET, index,
                                                ServiceType2.IOT_FEE.getLabelFor(carrier) + " 결합시", iotDiscount);
                                    }
                                } else if (isSeniorFamilyPlan()) {
                                    // The fixed amount is applied directly. Price is then reset to
                                    // the base so the generic step adds a 0 row rather than a
                                    // second discount.
                                    netFinalPrices[index] -= 2818;
                                    netPrices[index] -= 2818;
                                    addDiscount(netItems, ServiceType2.NET, index, "시니어플러스 요금할인", 2818);
                                    price = plan.getFee();
                                    label = "";
                                } else if (cartState.hasTopProducts()) {
                                    price = plan.getOptionPrice(Option.OPTION_TV);
                                    label = Option.OPTION_TV.getLabel();
                                } else {
                                    label = "";
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        netFinalPrices[index] -= discount;
                        netPrices[index] -= discount;
                        addDiscount(netItems, ServiceType2.NET, index, label, discount);
                    }
                }
                if (cartState.hasExtraProducts()) {
                    for (int index = 0; index < wifiPlans.length; index++) {
                        Plan plan = wifiPlans[index];
                        // Price always equals the base here, so wifi lines only get 0 rows.
                        int price = plan != null ? plan.getFee() : 0;
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        wifiFinalPrices[index] -= discount;
                        wifiPrices[index] -= discount;
                        addDiscount(wifiItems, ServiceType2.WIFI, index, "", discount);
                    }
                }
                if (cartState.hasTopProducts()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        Plan plan = tvPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            // LG TV discounts are measured from getFee(false, false), not
                            // getPrice. The transfer discount below still uses getPrice.
                            price = plan.computeFee(false, false);
                            if (index == 0) {
                                if (cartState.hasMainProducts()) {
                                    price = plan.getOptionPrice(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                } else {
                                    label = "";
                                }
                            } else if (index < 3 && cartState.hasMainProducts()) {
                                String tvName = cartState.getRightProduct(0).getNameFormatted(false);
                                // This reads as (Disney without a soundbar first set-top) OR Tving
                                // OR Netflix HD/UHD, and the secondary TV must be "프리미엄 플러스". The
                                // first set-top plan must be non-null when the first TV name
                                // contains "디즈니".
                                if ((tvName.contains("디즈니")
                                        && !cartState.getLeftProduct(0).getName().contains("사운드바")
                                        || tvName.contains("티빙") || tvName.contains("넷플릭스 HD")
                                        || tvName.contains("넷플릭스 UHD"))
                                        && plan.getNameFormatted(false).contains("프리미엄 플러스")) {
                                    price = plan.getOptionPrice(Option.OPTION_TV_DUAL_PACK_2);
                                    label = Option.OPTION_TV_DUAL_PACK_2.getLabel();
                                } else {
                                    label = "";
                                }
                                // Multi-price applies to TV indexes 1 and 2 only when the
                                // dual-pack price did not apply.
                                if (price == plan.computeFee(false, false)) {
                                    price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE);
                                    label = Option.OPTION_MULTI_PRICE.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.computeFee(false, false);
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tvFinalPrices[index] -= discount;
                        tvPrices[index] -= discount;
                        addDiscount(tvItems, ServiceType2.TV, index, label, discount);
                        // The transfer discount needs "환승구독" on the first TV and a soundbar on the
                        // first set-top. It is added only when positive.
                        if (plan != null && index == 0 && plan.getName().contains("환승구독")) {
                            Plan settopPlan = settopPlans[0];
                            if (settopPlan != null && settopPlan.getName().contains("사운드바")) {
                                int transferDiscount = plan.getFee() - plan.getOptionPrice(Option.OPTION_TV_TRANSFER);
                                if (transferDiscount > 0) {
                                    tvFinalPrices[index] -= transferDiscount;
                                    tvPrices[index] -= transferDiscount;
                                    addDiscount(tvItems, ServiceType2.TV, index,
                                            Option.OPTION_TV_TRANSFER.getLabel(), transferDiscount);
                                }
                            }
                        }
                    }
                }
                if (cartState.hasBottomProducts()) {
                    // Each internet line can back the set-top discount only once.
                    boolean[] netUnused = {true, true, true, true, true};
                    for (int index = 0; index < settopPlans.length; index++) {
                        Plan plan = settopPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            price = plan.getFee();
                            // Index 0, and "프리" set-tops at indexes 1 and 2, take the net-line
                            // matching branch. Other set-tops at indexes 1 and 2 take the UHD3,
                            // Chromecast and multi-price rules. Index 3 and above get no discount.
                            if (index != 0 && (index >= 3 || !plan.getName().contains("프리"))) {
                                if (index < 3) {
                                    if (plan.getName().contains("UHD3")) {
                                        price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE_SETTOP);
                                        label = "UHD3 다셋톱할인";
                                    } else {
                                        label = "";
                                    }
                                    // The TV plan at the same index as this set-top must be
                                    // non-null. The 1G basic price applies only when some net line
                                    // reads as 1 gigabit, meaning it has "기가" or "G" but no "2.5",
                                    // "5" or "10", and is not SLIM or 500M.
                                    if (cartState.hasMainProducts() && cartState.getRightProduct(index).getFee() >= 13000
                                            && plan.getName().equals("크롬캐스트")) {
                                        for (int netIndex = 0; netIndex < cartState.countMainProducts(); netIndex++) {
                                            String netName;
                                            if (cartState.getMainProduct(netIndex) == null) {
                                                netName = "";
                                            } else {
                                                netName = cartState.getDisplayName(netIndex, true);
                                            }
                                            boolean gigaPlan = (netName.contains("기가") || netName.contains("G"))
                                                    && (!netName.contains("2.5") && !netName.contains("5") && !netName.contains("10"));
                                            boolean slimPlan = netName.contains("SLIM") || netName.contains("500M");
                                            if (gigaPlan && !slimPlan) {
                                                label = Option.OPTION_SETTOP_1G_BASIC.getLabel();
                                                price = plan.getOptionPrice(Option.OPTION_SETTOP_1G_BASIC);
                                                break;
                                            }
                                        }
                                    }
                                    // Multi-price is a fallback and applies only when no earlier
                                    // rule on this line changed the price.
                                    if (cartState.hasMainProducts() && price == plan.getFee()) {
                                        price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE);
                                        label = Option.OPTION_MULTI_PRICE.getLabel();
                                    }
                                } else {
                                    label = "";
                                }
                            } else if (cartState.hasMainProducts()) {
                                String settopName = plan.getName();
                                // The labeled block lets a matched net line skip the reset below.
                                // The first net line still marked unused is consumed, whatever its
                                // type and even when it is null, so each internet line backs at
                                // most one "프리" set-top. If no unused line is left, control falls
                                // through and the label is cleared.
                                matched: {
                                    if (settopName.contains("프리")) {
                                        boolean hasThree = plan.getName().contains("3");
                                        boolean hasFour = plan.getName().contains("4");
                                        for (int netIndex = 0; netIndex < cartState.countMainProducts(); netIndex++) {
                                            if (netUnused[netIndex]) {
                                                Plan netPlan = netPlans[netIndex];
                                                if (netPlan != null && (netPlan.getName().contains("기가")
                                                        || netPlans[netIndex].getName().contains("G")
                                                        || netPlans[netIndex].getNameFormatted(true).contains("500M"))) {
                                                    boolean slim = cartState.getMainProduct(netIndex) != null
                                                            && (cartState.getMainProduct(netIndex).getNameFormatted(true).contains("SLIM")
                                                                    || cartState.getMainProduct(netIndex).getNameFormatted(true).contains("500M"));
                                                    boolean speed25 = cartState.getMainProduct(netIndex) != null
                                                            && cartState.getMainProduct(netIndex).getNameFormatted(true).contains("2.5");
                                                    boolean speed5 = cartState.getMainProduct(netIndex) != null
                                                            && cartState.getMainProduct(netIndex).getNameFormatted(true).contains("5");
                                                    boolean speed10 = cartState.getMainProduct(netIndex) != null
                                                            && cartState.getMainProduct(netIndex).getNameFormatted(true).contains("10");
                                                    boolean oneGiga = !slim && !speed25 && !speed5 && !speed10;
                                                    if (hasThree || hasFour) {
                                                        // highTv means a TV price of 17000 or more. midTv
                                                        // covers 13000 to 16999, so the two never overlap.
                                                        boolean highTv = tvPlans[index].getFee() >= 17000;
                                                        boolean midTv = !highTv && tvPlans[index].getFee() >= 13000;
                                                        // This is the 500MB basic case, reached when (slim
                                                        // or oneGiga) and midTv hold. Otherwise the
                                                        // three-way split below applies: slim with a high TV
                                                        // gets 500MB premium, oneGiga with a high TV gets 1G
                                                        // premium, and anything else gets nothing. Example:
                                                        // a 1G line with a TV at 15000 gets 500MB basic, and
                                                        // the same line with a TV at 18000 gets 1G premium.
                                                        if (!slim && !oneGiga || !midTv) {
                                                            if (slim && highTv) {
                                                                price = plan.getOptionPrice(Option.OPTION_SETTOP_500MB_PREMIUM);
                                                                label = Option.OPTION_SETTOP_500MB_PREMIUM.getLabel();
                                                            } else if (!oneGiga || !highTv) {
                                                                label = "";
                                                            } else {
                                                                price = plan.getOptionPrice(Option.OPTION_SETTOP_1G_PREMIUM);
                                                                label = Option.OPTION_SETTOP_1G_PREMIUM.getLabel();
                                                            }
                                                        } else {
                                                            price = plan.getOptionPrice(Option.OPTION_SETTOP_500MB_BASIC);
                                                            label = Option.OPTION_SETTOP_500MB_BASIC.getLabel();
                                                        }
                                                    } else {
                                                        label = "";
                                                    }
                                                } else {
                                                    Plan otherNetPlan = netPlans[netIndex];
                                                    if (otherNetPlan != null && (otherNetPlan.getName().contains("100")
                                                            || netPlans[netIndex].getName().contains("광랜"))) {
                                                        // On a "100" or "광랜" line, a set-top without "3" or
                                                        // "4" gets OPTION_NET_NORMAL. With "3" or "4" and a
                                                        // TV at 13000 or more it gets the 100MB basic price,
                                                        // and with a cheaper TV it gets nothing.
                                                        if (!hasThree && !hasFour || tvPlans[index].getFee() < 13000) {
                                                            if (hasThree || hasFour) {
                                                                label = "";
                                                            } else {
                                                                price = plan.getOptionPrice(Option.OPTION_NET_NORMAL);
                                                                label = Option.OPTION_NET_NORMAL.getLabel();
                                                            }
                                                        } else {
                                                            price = plan.getOptionPrice(Option.OPTION_SETTOP_100MB_BASIC);
                                                            label = Option.OPTION_SETTOP_100MB_BASIC.getLabel();
                                                        }
                                                    } else {
                                                        label = "";
                                                    }
                                                }
                                                netUnused[netIndex] = false;
                                                break matched;
                                            }
                                        }
                                    }
                                    label = "";
                                }
                                // This runs after the matching above and overrides whatever it
                                // chose for UHD3 set-tops. The first net plan must be non-null
                                // here.
                                if (isSeniorFamilyPlan() && (cartState.getMainProduct(0).getName().contains("광랜")
                                        || cartState.getMainProduct(0).getNameFormatted(true).contains("100M"))
                                        && plan.getName().contains("UHD3")) {
                                    price = plan.getOptionPrice(Option.OPTION_SENIOR_SETTOP);
                                    label = Option.OPTION_SENIOR_SETTOP.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        settopFinalPrices[index] -= discount;
                        settopPrices[index] -= discount;
                        addDiscountItem(settopItems, ServiceType2.SETTOP, index, label, discount, true,
                                label.contains("투게더"));
                    }
                }
                if (cartState.hasSubscriptions()) {
                    for (int index = 0; index < cartState.getSubscriptions().size(); index++) {
                        SohoPlan iotPlan = (SohoPlan) cartState.getSubscriptions().get(index);
                        // Only the first IoT plan is considered for discounts.
                        if (iotPlan != null && index == 0) {
                            boolean homeGuard = iotPlan.getName().contains("우리집") && iotPlan.getName().contains("지킴이");
                            if (cartState.hasMainProducts()) {
                                // The senior discount takes priority over the giga discount. Like
                                // the other branch, it needs a non-null first net plan.
                                if (isSeniorFamilyPlan() && (cartState.getMainProduct(0).getName().contains("광랜")
                                        || cartState.getMainProduct(0).getNameFormatted(true).contains("100M"))
                                        && iotPlan.getName().contains("우리집")
                                        && iotPlan.getName().contains("지킴이")) {
                                    iotPackageFinalPrices[index] -= 2200;
                                    iotPackagePrices[index] -= 2200;
                                    addDiscount(iotPackageItems, ServiceType2.IOT_PACKAGE, index,
                                            "시니어플러스 요금할인", 2200);
                                } else if (gigaNet || cartState.mainContains("500M")) {
                                    // A package gets 1100, raised to 2200 when the first net full
                                    // name has "스마트" or "프리미엄 안심" and the IoT plan is a home guard
                                    // or "돌봄이". Non-package plans always get 1100, applied to the
                                    // device or service arrays and recorded as an IOT_FEE row.
                                    int iotDiscount = 1100;
                                    if (iotPlan.getNetwork() == ServiceType2.IOT_PACKAGE) {
                                        String netFullName = cartState.getMainProduct(0).getNameFormatted(true);
                                        if ((netFullName.contains("스마트") || netFullName.contains("프리미엄 안심"))
                                                && (homeGuard || iotPlan.getName().contains("돌봄이"))) {
                                            iotDiscount = 2200;
                                        }
                                        iotPackageFinalPrices[index] -= iotDiscount;
                                        iotPackagePrices[index] -= iotDiscount;
                                        addDiscount(iotPackageItems, ServiceType2.IOT_PACKAGE, index,
                                                ServiceType2.IOT_FEE.getLabelFor(carrier) + " 결합시", iotDiscount);
                                    } else {
                                        if (iotPlan.isEnabled2()) {
                                            iotBundledFeeFinalPrices[index] -= 1100;
                                            iotBundledFeePrices[index] -= 1100;
                                        } else {
                                            iotFeeFinalPrices[index] -= 1100;
                                            iotFeePrices[index] -= 1100;
                                        }
                                        addDiscount(this.iotFeeItems, ServiceType2.IOT_FEE, index,
                                                ServiceType2.IOT_FEE.getLabelFor(carrier) + " 결합시", 1100);
                                    }
                                }
                            } else if (mobileLineCount >= 1 && cartState.hasDiscountInfo()
                                    && cartState.getDiscountInfo().getAmount().contains("참 쉬운 가족")
                                    && (iotPlan.getName().contains("돌봄이") || homeGuard)) {
                                PlanDetail2[] details;
                                // When no mobile plan is set, the details fall back to this
                                // activity's own mobile lines (discountItems).
                                if (cartState.getCoupon() != null) {
                                    details = cartState.getCoupon().getItems();
                                } else {
                                    details = discountItems;
                                }
                                boolean highFee = false;
                                for (PlanDetail2 detail : details) {
                                    // One qualifying line is enough. Example: a monthly fee of
                                    // 69000 minus a 24-month discount of 13800 leaves 55200, which
                                    // is 55000 or more and triggers the 2200 discount.
                                    if (detail != null && detail.roundedPrice(true) - detail.installmentPrice(true, 24) >= 55000) {
                                        highFee = true;
                                    }
                                }
                                if (highFee) {
                                    iotPackageFinalPrices[index] -= 2200;
                                    iotPackagePrices[index] -= 2200;
                                    addDiscount(iotPackageItems, ServiceType2.IOT_PACKAGE, index,
                                            "모바일+참쉬운가족 결합시", 2200);
                                }
                            }
                        }
                    }
                }
                if (cartState.hasLeftProducts()) {
                    for (int index = 0; index < tellPlans.length; index++) {
                        Plan plan = tellPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getFee();
                            // By precedence this matches NET_TELL, TELL, or a name with "표준" plus
                            // "플러스" or "+". It applies only to the first phone line in a cart with
                            // net.
                            if (index == 0 && cartState.hasMainProducts() && (plan.getNetwork() == ServiceType2.NET_TELL
                                    || plan.getNetwork() == ServiceType2.TELL || plan.getName().contains("표준")
                                    && (plan.getName().contains("플러스") || plan.getName().contains("+")))) {
                                price = plan.getOptionPrice(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tellFinalPrices[index] -= discount;
                        tellPrices[index] -= discount;
                        addDiscount(tellItems, ServiceType2.TELL, index, label, discount);
                    }
                }
                if (cartState.hasExtras()) {
                    for (int index = 0; index < workstationPlans.length; index++) {
                        Plan plan = workstationPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getFee();
                            if (index == 0 && cartState.hasMainProducts() && (plan.getNetwork() == ServiceType2.TELL_WORKSTATION
                                    || plan.getNetwork() == ServiceType2.CPG)) {
                                // The giga price is tried first. If it leaves the price unchanged,
                                // OPTION_NET is used instead.
                                if (gigaNet) {
                                    price = plan.getOptionPrice(Option.OPTION_NET_GIGA);
                                    label = Option.OPTION_NET_GIGA.getLabel();
                                } else {
                                    label = "";
                                }
                                if (price == plan.getFee()) {
                                    price = plan.getOptionPrice(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tellWorkstationFinalPrices[index] -= discount;
                        this.tellWorkstationPrices[index] -= discount;
                        addDiscount(tellWorkstationItems, ServiceType2.TELL_WORKSTATION, index, label, discount);
                    }
                }
                if (cartState.hasAddons()) {
                    for (int index = 0; index < cctvPlans.length; index++) {
                        Plan plan = cctvPlans[index];
                        String label;
                        int price;
                        if (plan != null) {
                            // Base and price both cover the whole quantity, so the discount is for
                            // the line, not per unit. The options map must be non-null here.
                            int total = plan.getFee() * plan.getSortOrder();
                            int unitDiscount;
                            if (plan.getOptionPrices().containsKey(Option.OPTION_NEW)) {
                                boolean generalType = plan.getName().contains("일반형");
                                label = "가입 프로모션";
                                // For a new "일반형" plan, the total becomes 10000 per unit with no
                                // unit discount. Example: price 15000 with quantity 2 gives base
                                // 30000 and total 20000, a discount of 10000.
                                if (generalType) {
                                    total = plan.getSortOrder() * 10000;
                                    unitDiscount = 0;
                                } else {
                                    // Other new plans take 5000 off the total, then a per-unit
                                    // discount by quantity: 2 gives 8000, 3 gives 11000, 4 or more
                                    // gives 13000. Example: price 20000 with quantity 3 gives base
                                    // 60000 and total 55000, so price 22000 and discount 38000.
                                    total -= 5000;
                                    if (plan.getSortOrder() == 2) {
                                        unitDiscount = 8000;
                                    } else if (plan.getSortOrder() == 3) {
                                        unitDiscount = plan.getName().contains("일반형") ? 11091 : 11000;
                                    } else if (plan.getSortOrder() >= 4) {
                                        unitDiscount = 13000;
                                    } else {
                                        unitDiscount = 0;
                                    }
                                }
                            } else {
                                label = "";
                                unitDiscount = 0;
                            }
                            // Multi-price replaces the unit discount with the same quantity tiers.
                            // At quantity 1 it keeps the earlier unit discount but still relabels
                            // the row.
                            if (plan.getOptionPrices().containsKey(Option.OPTION_MULTI_PRICE)) {
                                if (plan.getSortOrder() == 2) {
                                    label = "다회선 할인";
                                    unitDiscount = 8000;
                                } else if (plan.getSortOrder() == 3) {
                                    if (plan.getName().contains("일반형")) {
                                        label = "다회선 할인";
                                        unitDiscount = 11091;
                                    } else {
                                        label = "다회선 할인";
                                        unitDiscount = 11000;
                                    }
                                } else if (plan.getSortOrder() >= 4) {
                                    label = "다회선 할인";
                                    unitDiscount = 13000;
                                } else {
                                    label = "다회선 할인";
                                }
                            }
                            price = total - unitDiscount * plan.getSortOrder();
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getSortOrder() * plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        cctvFinalPrices[index] -= discount;
                        cctvPrices[index] -= discount;
                        addDiscount(cctvItems, ServiceType2.CCTV, index, label, discount);
                    }
                }
                if (cartState.countAddons() > 0) {
                    for (int index = 0; index < cctvTerminalPlans.length; index++) {
                        Plan plan = cctvTerminalPlans[index];
                        // Price always equals the base, so terminal lines only get 0 rows.
                        int price = plan != null ? plan.getFee() * plan.getSortOrder() : 0;
                        int basePrice = plan == null ? 0 : plan.getSortOrder() * plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        cctvTerFinalPrices[index] -= discount;
                        cctvTerPrices[index] -= discount;
                        addDiscount(cctvTerminalItems, ServiceType2.CCTV_TER, index, "", discount);
                    }
                }
            } else if (currentCarrier == MobileCarrier.Hello) {
                if (cartState.hasMainProducts()) {
                    // For this carrier only the first net line is priced.
                    Plan plan = netPlans[0];
                    int price;
                    String label;
                    if (plan != null) {
                        price = plan.getFee();
                        if (cartState.hasTopProducts()) {
                            Plan[] currentTvPlans = cartState.getRightProducts();
                            boolean uhd = false;
                            boolean hd = false;
                            // Any TV whose display name has both "HD" and "U" marks the cart as
                            // UHD, and UHD takes precedence over HD. TVs without "HD" get the
                            // plain TV option.
                            for (Plan tvPlan : currentTvPlans) {
                                if (tvPlan != null && tvPlan.getNameFormatted(true).contains("HD")) {
                                    if (tvPlan.getNameFormatted(true).contains("U")) {
                                        uhd = true;
                                    } else {
                                        hd = true;
                                    }
                                }
                            }
                            // With a mobile bundle the combined UHD price is tried first. The
                            // plain UHD price is used only if that left the price unchanged.
                            if (uhd) {
                                if (cartState.hasDiscountInfo()) {
                                    price = plan.getOptionPrice(Option.OPTION_TV_UHD_DORREVEL);
                                    label = Option.OPTION_TV_UHD_DORREVEL.getLabel();
                                } else {
                                    label = "";
                                }
                                if (price == plan.getFee()) {
                                    price = plan.getOptionPrice(Option.OPTION_TV_UHD);
                                    label = Option.OPTION_TV_UHD.getLabel();
                                }
                            } else if (hd) {
                                price = plan.getOptionPrice(Option.OPTION_TV_HD);
                                label = Option.OPTION_TV_HD.getLabel();
                            } else {
                                price = plan.getOptionPrice(Option.OPTION_TV);
                                label = Option.OPTION_TV.getLabel();
                            }
                        } else {
                            label = "";
                        }
                        // The net bundle discount is passed to the choice plan before the row
                        // below is appended. Only adjustable items already in the first entry of
                        // netItems take the recalculated amount; this call's own row is added
                        // afterwards.
                        int bundleDiscount = plan.getFee() - price;
                        if (cartState.hasDiscountInfo() && cartState.getDiscountInfo().getAmount().contains("유무선")
                                && cartState.getCoupon() != null
                                && cartState.getCoupon() instanceof ChoicePlan) {
                            ((ChoicePlan) cartState.getCoupon()).setDiscount(bundleDiscount);
                            cartState.getCoupon().reset();
                            // The first entry of netItems is treated as a list of ServiceItem,
                            // and null items are skipped.
                            if (netItems.size() > 0) {
                                for (ServiceItem item : (ArrayList<ServiceItem>) netItems.get(0)) {
                                    if (item != null && item.isLocked()) {
                                        item.setCount(((ChoicePlan) cartState.getCoupon()).getAddonPrices()[0]);
                                    }
                                }
                            }
                        }
                    } else {
                        label = "";
                        price = 0;
                    }
                    int basePrice = plan == null ? 0 : plan.getFee();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    netFinalPrices[0] -= discount;
                    netPrices[0] -= discount;
                    addDiscount(netItems, ServiceType2.NET, 0, label, discount);
                }
                if (cartState.hasTopProducts()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        Plan plan = tvPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getFee();
                            if (index == 0) {
                                if (cartState.hasMainProducts()) {
                                    price = plan.getOptionPrice(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                } else {
                                    label = "";
                                }
                            } else {
                                // Second and later TVs get multi-price even without an internet
                                // line.
                                price = plan.getOptionPrice(Option.OPTION_MULTI_PRICE);
                                label = Option.OPTION_MULTI_PRICE.getLabel();
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getFee();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tvFinalPrices[index] -= discount;
                        tvPrices[index] -= discount;
                        addDiscount(tvItems, ServiceType2.TV, index, label, discount);
                    }
                }
            }
        }
    }

    CableResultView primaryHeader;
    CableResultView secondaryHeader;
    ImageView expandIcon;
    String detailTitle;
    String detailSubtitle;
    ImageView collapseIcon;
    int itemTextWidth;
        boolean initialized = false;
    int[] selectedIndexes;
    int[] defaultIndexes;
    /**
     * One list of Discount objects per mobile slot, indexed like discountItems.
     */
    ArrayList internetDiscounts;

    /**
     * Static forwarders such as this one let the anonymous listeners and other package classes
     * reach the private members without holding a direct reference.
     */
    static void accessSelectCategory(ActCableDetail detail, int index) {
        detail.showYogumList(index);
    }

    /**
     * If the first item has an id, its name is the label. Otherwise the last item with a non-empty
     * name is used, and "" is returned when there is none. An empty array gives "".
     */
    private String getPlanLabel(Plan[] items, int count) {
        if (items.length == 0) {
            return "";
        }
        Plan first = items[0];
        String label;
        if (first != null && !StringUtils.isEmpty(first.getCode())) {
            label = items[0].getName();
        } else {
            label = "";
            for (int i = 0; i < items.length; i++) {
                Plan item = items[i];
                if (item != null && !StringUtils.isEmpty(item.getName())) {
                    label = items[i].getName();
                }
            }
            if (StringUtils.isEmpty(label)) {
                return "";
            }
        }
        // For non-CCTV types the suffix counts the others, e.g. count 3 appends 2. The CCTV types
        // append the full count instead.
        if (count > 1) {
            if (items[0].getNetwork() != ServiceType2.CCTV && items[0].getNetwork() != ServiceType2.CCTV_TER) {
                label = label + "\uc678 " + (count - 1) + "\uac1c";
            } else {
                label = label + " " + count + "\ub300";
            }
        }
        // For CCTV_TER, units beyond count are added as a further suffix, e.g. cctv count 5 and
        // count 2 append 3.
        return items[0].getNetwork() == ServiceType2.CCTV_TER && cableInfo.getExtraCount() > count
                ? label + " \uc678 " + (cableInfo.getExtraCount() - count) + "\ub300" : label;
    }

    private void refreshSections() {
        buildInfoCards();
        updateCctvVisibility();
        refreshMobileDiscounts();
    }


    private void loadNotices() {
        new NoticeParser(activity, NoticeParser.NoticeKind.CABLE_NOTICE) {
            @Override
            public void onResult(int resultCode, ServerResult result) {
                // Old notices are cleared even when the status is not "Y", so a failed load leaves
                // the area empty.
                ActCableDetail.this.noticeContainer.removeAllViews();
                if (result.getStatus().equals("Y")) {
                    for (int i = 0; i < result.getItems().size(); i++) {
                        String notice = result.getItems().get(i).toString();
                        ActCableDetail detail = ActCableDetail.this;
                        View view = ActCableDetail.getCableItemView(detail,
                                StringUtils.replaceCarrierText(detail.carrier, notice));
                        // The tag keeps the raw notice while the view shows the
                        // carrier-substituted text.
                        view.setTag(notice);
                        ActCableDetail.this.noticeContainer.addView(view);
                    }
                    Calendar calendar = ActCableDetail.this.presenter.getSelectedDate();
                    // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH. The
                    // selected date is re-applied only after the new notice views exist.
                    updateDateLabel(calendar.get(1), calendar.get(2), calendar.get(5));
                }
            }
        }.execute(true, true);
    }

    // Re-wraps the memo text to the available width and resizes the memo and notice area.
    private void layoutMemo(boolean expand) {
        View parent = (View) memoEdit.getParent();
        View container = findViewById(app.core.monkeysphone.R.id.ll_detail_notice_container);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Rule 9 aligns to the parent's left and rule
        // 0 places the notice container left of the memo container.
        ViewGroup.MarginLayoutParams memoParams = new RelativeLayout.LayoutParams(-1, -1);
        memoParams.setMargins(0, getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.margin_memo), 0,
                getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.detail_margin_7));
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
        containerParams.addRule(9);
        containerParams.addRule(0, app.core.monkeysphone.R.id.rl_detail_memo_container);
        memoEdit.setLayoutParams(memoParams);
        parent.setLayoutParams(parentParams);
        container.setLayoutParams(containerParams);
        String memoText = memoEdit.getText().toString();
        StringBuilder builder = new StringBuilder();
        int margin = getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.detail_margin_7);
        try {
            int padding = margin * 2;
            int next;
            for (int index = 0; index < memoText.length(); index = next) {
                EditText line = new EditText(activity);
                TextView input = memoEdit;
                next = index + 1;
                input.setText(memoText.substring(0, next));
                // The prefix ends at index, so substring(index) is the single character at index.
                // A new line is started only at the beginning or at a newline character.
                if (index == 0 || memoEdit.getText().toString().substring(index).contains("\n")) {
                    line.setText(memoText.substring(index == 0 ? 0 : next, memoText.length()));
                    int newlineIndex;
                    int length;
                    if (index == 0 && memoEdit.getText().toString().substring(index).contains("\n")) {
                        if (!line.getText().toString().substring(next, line.getText().length()).contains("\n")) {
                            length = line.getText().toString().length();
                        } else {
                            newlineIndex = line.getText().toString().substring(next, line.getText().length() + 1).indexOf("\n");
                            length = newlineIndex + 1;
                        }
                    } else if (!line.getText().toString().contains("\n")) {
                        length = line.getText().toString().length();
                    } else {
                        newlineIndex = line.getText().toString().indexOf("\n");
                        length = newlineIndex + 1;
                    }
                    line.setText(line.getText().toString().substring(0, length));
                    Paint paint = memoEdit.getPaint();
                    String lineText = line.getText().toString();
                    length--;
                    // A line whose text before its last character fits in the width minus twice
                    // the margin is appended unchanged. Wider lines are split below.
                    if (!(paint.measureText(lineText.substring(0, length)) > parent.getWidth() - padding)) {
                        builder.append(line.getText());
                    }
                }
                if (memoEdit.getPaint().measureText(line.getText().toString()) > parent.getWidth()) {
                    // The line is cut just before the first character that pushes it past the
                    // width. The rest is scanned again from the start, because pos is reset to 0
                    // and then incremented to 1. A newline is added only when text remains.
                    for (int pos = 1; pos < line.getText().toString().length(); pos++) {
                        if (memoEdit.getPaint().measureText(line.getText().toString().substring(0, pos + 1))
                                > parent.getWidth() - padding) {
                            String head = line.getText().toString().substring(0, pos);
                            line.setText(line.getText().toString().substring(pos, line.length()));
                            builder.append(head + (StringUtils.isEmpty(line.getText().toString()) ? "" : "\n"));
                            pos = 0;
                        }
                    }
                    builder.append(line.getText());
                }
            }
        } catch (Exception e) {}
        memoEdit.setText(!StringUtils.isEmpty(builder.toString()) ? builder.toString() : memoText);
        if (expand) {
            memoEdit.measure(0, 0);
            parent.measure(0, 0);
            // Natural height plus a margin, scaled by 1.15. For example, (200 + 10) * 1.15 gives
            // 241. Heights only grow when the natural height exceeds the container's current
            // height.
            int expandedHeight = (int) ((parent.getMeasuredHeight()
                    + getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.all07)) * 1.15F);
            int height = container.getHeight();
            if (parent.getMeasuredHeight() > height) {
                memoEdit.getLayoutParams().height = expandedHeight;
                parent.getLayoutParams().height = expandedHeight;
                container.getLayoutParams().height = expandedHeight;
            }
            ((LinearLayout) container).setGravity(48);
        } else {
            memoEdit.getLayoutParams().height = -1;
            parent.getLayoutParams().height = -1;
            container.getLayoutParams().height = -2;
            ((LinearLayout) container).setGravity(17);
        }
        memoEdit.invalidate();
        parent.invalidate();
        container.invalidate();
    }


    private View createNoticeView(String notice) {
        View view = (ViewGroup) View.inflate(this, app.core.monkeysphone.R.layout.item_detail_notice, null);
        ((TextView) view.findViewById(app.core.monkeysphone.R.id.tv_notice_content)).setText(notice);
        applyTextAndIconScale((TextView) view.findViewById(app.core.monkeysphone.R.id.tv_notice_content),
                (ImageView) view.findViewById(app.core.monkeysphone.R.id.iv_notice_dot),
                viewModel.getFontIndex().getValue());
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return view;
    }

    private void initFontSizeControls() {
        View.OnClickListener stepListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActCableDetail detail = ActCableDetail.this;
                if (view == detail.cableIconC) {
                    ProgressBar bar = detail.cableSeekBarB;
                    // SeekBar clamps progress to its range, so the buttons stop at both ends.
                    // Every change, including these, reaches onProgressChanged.
                    bar.setProgress(bar.getProgress() - 1);
                } else {
                    ProgressBar bar = detail.cableSeekBarB;
                    bar.setProgress(bar.getProgress() + 1);
                }
            }
        };
        cableIconC.setOnClickListener(stepListener);
        cableIconD.setOnClickListener(stepListener);
        cableSeekBarB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The size is stored as a string and is also pushed to the view model, which
                // styles the notices.
                PrefStore.setPref(ActCableDetail.this, "mMemoFontSize", "" + progress);
                ActCableDetail.this.viewModel.setZoomLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
    }


    private String getServiceLabel(MobileCarrier carrier, ServiceType2 type) {
        try {
            // LG's phone service gets a fixed label. Any exception falls back to the type's own
            // label.
            return carrier == MobileCarrier.LG && type == ServiceType2.TELL ? "\ud648\ubcf4\uc774" : type.getLabel();
        } catch (Exception e) {
            return type.getLabel();
        }
    }

    private void refreshMobileDiscounts() {
        ViewGroup group = (LinearLayout) findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_mobile);
        // visible stays 0 (VISIBLE). The root is either VISIBLE or GONE (8), never INVISIBLE.
        int visible = 0;
        int index = 0;
        int totalDiscount = 0;
        int showRoot;
        while (true) {
            int length = discountItems.length;
            // showRoot is reset on every pass, so it is 1 when the loop ends. Only the checks
            // after the loop can clear it.
            showRoot = 1;
            if (index >= length) {
                break;
            }
            // Assumes the group has a child for every mobile slot and that lineDiscountLists has an
            // entry at each index.
            ViewGroup itemContainer = (LinearLayout) group.getChildAt(index)
                    .findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_item_container);
            itemContainer.removeAllViews();
            PlanDetail2 plan = discountItems[index];
            if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                int price = discountItems[index].roundedPrice(true);
                group.getChildAt(index).setVisibility(0);
                ArrayList discounts = (ArrayList) lineDiscountLists.get(index);
                discounts.size();
                itemContainer.addView(createDiscountView("\uae30\ubcf8\ub8cc", price, false, false, false, false));
                int discountSum;
                if (discounts.size() == 0) {
                    discountSum = 0;
                } else {
                    discountSum = 0;
                    // Every discount is listed, but only selected ones are summed. isEnabled
                    // affects the row only, unlike sumSelectedDiscounts.
                    for (int j = 0; j < discounts.size(); j++) {
                        ((ServiceItem) discounts.get(j)).getCount();
                        if (((ServiceItem) discounts.get(j)).isLocked()) {
                            discountSum += ((ServiceItem) discounts.get(j)).getCount();
                        }
                        String name = ((ServiceItem) discounts.get(j)).getName();
                        int amount = ((ServiceItem) discounts.get(j)).getCount();
                        MobileCarrier current = carrier;
                        // For SK carriers, a '+' not at the start cuts the name before the
                        // character preceding '+'. For example, "A + B" becomes "A".
                        if ((current == MobileCarrier.SKT || current == MobileCarrier.SKB) && name.indexOf("+") != 0
                                && name.contains("+")) {
                            name = name.substring(0, name.indexOf("+") - 1);
                        }
                        itemContainer.addView(createDiscountView(name, amount, ((ServiceItem) discounts.get(j)).isOptional(),
                                ((ServiceItem) discounts.get(j)).isLocked(), true, false));
                    }
                }
                // discount plus 10% tax, rounded to tens
                int discountWithTax = (int) (Math.round((discountSum + discountSum / 10) / 10.0F) * 10.0F);
                // With discountSum 12345: 12345 + 1234 = 13579, which rounds to 13580. The final
                // price is floored at 0.
                int remaining = price - discountWithTax;
                int finalPrice = remaining < 0 ? 0 : remaining;
                ((TextView) group.getChildAt(index)
                        .findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_item_total)
                        .findViewById(app.core.monkeysphone.R.id.tv_cable_discountinfo_info_title))
                        .setText("\ucd5c\uc885 \uae08\uc561");
                ((TextView) group.getChildAt(index)
                        .findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_item_total)
                        .findViewById(app.core.monkeysphone.R.id.tv_cable_discountinfo_info_content))
                        .setText(StringUtils.formatNumber("" + finalPrice) + "\uc6d0");
                totalDiscount += discountWithTax;
            } else {
                // 4 is INVISIBLE, so an empty slot still takes its space and the other slots keep
                // their positions.
                group.getChildAt(index).setVisibility(4);
            }
            ((TextView) findViewById(app.core.monkeysphone.R.id.tv_mobile_discountinfo_totaldis))
                    .setText(StringUtils.formatNumber("" + totalDiscount) + "\uc6d0");
            index++;
        }
        if (cableInfo.hasDiscountInfo()) {
            String combineName = cableInfo.getDiscountInfo().getAmountFormatted(true);
            // Combine names that match none of the carrier-specific keyword exclusions need a
            // positive mobile count and a positive fee on the first plan. Matching or empty names
            // only need one named plan.
            if (!StringUtils.isEmpty(combineName) && (!MobileCarrier.isSkGroup(carrier) || !combineName.contains("\ud504\ub9ac"))
                    && (!MobileCarrier.isSkGroup(carrier) || !combineName.contains("\uc628")
                    || !combineName.contains("\ud560\uc778")) && (carrier != MobileCarrier.KT
                    || !combineName.contains("\ud504\ub9ac\ubbf8\uc5c4") || !combineName.contains("\uc2f1\uae00\uacb0\ud569"))
                    && (carrier != MobileCarrier.LG || !combineName.toUpperCase().contains("YO"))) {
                PlanDetail2 first;
                // discountItems[0] is the first filled plan only after refreshMobilePlans has
                // compacted the array.
                if (countMobilePlans() <= 0 || (first = discountItems[0]) == null || first.getPrice() <= 0) {
                    showRoot = 0;
                }
            } else if (countMobilePlans() <= 0) {
                showRoot = 0;
            }
        } else {
            PlanDetail2 first;
            if (countMobilePlans() <= 0 || (first = discountItems[0]) == null || first.getPrice() <= 0) {
                showRoot = 0;
            }
        }
        findViewById(app.core.monkeysphone.R.id.ll_cable_discountinfo_mobile_root).setVisibility(showRoot == 0 ? 8 : visible);
    }

    private int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    // Moves the filled mobile plans to the front and shows them in the plan slots.
    private void refreshMobilePlans() {
        // Plans with a non-empty code are moved to the front in their original order, and the
        // remaining positions are set to null. The display below checks the name instead of the
        // code.
        ArrayList filled = new ArrayList<>();
        int index = 0;
        while (true) {
            PlanDetail2[] plans = discountItems;
            if (index >= plans.length) {
                break;
            }
            PlanDetail2 plan = plans[index];
            if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                filled.add(discountItems[index]);
            }
            discountItems[index] = null;
            index++;
        }
        for (int i = 0; i < filled.size(); i++) {
            discountItems[i] = (PlanDetail2) filled.get(i);
        }
        int slot = 0;
        while (true) {
            View[] views = userViews;
            if (slot >= views.length) {
                return;
            }
            ViewGroup group = (ViewGroup) views[slot];
            PlanDetail2 plan = discountItems[slot];
            if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                int minTextSize = getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.text07);
                String name = discountItems[slot].getSummary();
                fitTextSize((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_yogum_name), name, itemTextWidth,
                        getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.text_cable_item_title),
                        minTextSize);
                fitTextSize((TextView) group.findViewById(app.core.monkeysphone.R.id.tv_cable_yogum_price),
                        StringUtils.formatNumber("" + discountItems[slot].roundedPrice(true)) + "\uc6d0", itemTextWidth,
                        getResources().getDimensionPixelSize(app.core.monkeysphone.R.dimen.text_cable_item_title),
                        minTextSize);
                group.findViewById(app.core.monkeysphone.R.id.tv_cable_yogum_empty).setVisibility(8);
                group.findViewById(app.core.monkeysphone.R.id.ll_cable_yogum_info).setVisibility(0);
            } else {
                clearYogumInfo(group);
            }
            slot++;
        }
    }

    static void accessRefreshAll(ActCableDetail detail) {
        detail.refreshAll();
    }

    private void setServiceTitle(CableResultView header, int count, ServiceType2 type) {
        applyServiceTitle(header, count, type, false, count > 1);
    }

    static void accessRefreshDetail(ActCableDetail detail) {
        detail.refreshAll();
    }

    private int sumSelectedDiscounts(ArrayList groups) {
        Iterator iterator = groups.iterator();
        int total = 0;
        while (iterator.hasNext()) {
            for (ServiceItem discount : (ArrayList<ServiceItem>) iterator.next()) {
                if (discount.isOptional() && discount.isLocked()) {
                    total += discount.getCount();
                }
            }
        }
        return total;
    }

    private void applyServiceTitle(CableResultView header, int count, ServiceType2 type, boolean lumpSum, boolean multiple) {
        int i = 0;
        // Computed before count can be decremented, so the header stays multiple after the LG
        // adjustment.
        boolean isMultiple = multiple || count > 1;
        ServiceType2 tell = ServiceType2.TELL;
        String title;
        if (type == tell) {
            if (cableInfo.countBottomProducts() == 0) {
                title = tell.getLabel();
            } else {
                title = getServiceLabel(carrier, cableInfo.getNetworkType(0) == null ? type : cableInfo.getNetworkType(0));
            }
            // For LG with several phones of mixed type, a suffix is added and count drops by one.
            // For example, 3 phones show a count of 2.
            if (carrier == MobileCarrier.LG && cableInfo.countBottomProducts() > 1) {
                int others = 0;
                for (; i < cableInfo.countBottomProducts(); i++) {
                    if (cableInfo.getBottomProduct(i).getNetwork() != type) {
                        others++;
                    }
                }
                if (others > 0) {
                    title = title + " \uc678";
                    count--;
                }
            }
        } else if (type == ServiceType2.IOT_FEE) {
            if (cableInfo.hasSubscriptions()) {
                title = getServiceTypeName(carrier) + " \ucd94\uac00 \uc694\uae08\uc81c";
            } else {
                title = getServiceTypeName(carrier);
            }
        } else if (type == ServiceType2.IOT_TER) {
            if (cableInfo.hasSubscriptions()) {
                title = getServiceTypeName(carrier) + " \ucd94\uac00 \ub2e8\ub9d0\uae30";
            } else {
                title = getServiceTypeName(carrier) + " \ub2e8\ub9d0\uae30";
            }
        } else if (type == ServiceType2.TELL_WORKSTATION) {
            title = "\ub2e8\ub9d0\uae30";
        } else {
            title = type.getLabelFor(carrier);
        }
        String text = lumpSum ? title + "(\uc77c\uc2dc\ub0a9)" : title;
        // A count suffix is added only when count is still above 1.
        header.setName(new StringBuilder().append(text).append(count > 1 ? " " + count + "\ub300" : "").toString());
        header.setInfoIconEnabled(isMultiple);
    }


    private int countMobilePlans() {
        PlanDetail2[] plans = discountItems;
        int count = 0;
        for (PlanDetail2 plan : plans) {
            // Counts by name, while compaction and validation check the code.
            if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                count++;
            }
        }
        return count;
    }

    // Drops mobile plans that cannot be combined with the selected combination and reports them.
    private void validateMobilePlans() {
        // The selected discount is cleared before validation, whether or not any plan is removed.
        cableInfo.setCouponField(null);
        ArrayList removed = new ArrayList<>();
        // With no mobile combine, plans are checked against an empty code.
        String combineCode = cableInfo.hasDiscountInfo() ? cableInfo.getDiscountInfo().getAmount() : "";
        int index = 0;
        while (true) {
            PlanDetail2[] plans = discountItems;
            if (index >= plans.length) {
                break;
            }
            PlanDetail2 plan = plans[index];
            if (plan != null && !StringUtils.isEmpty(plan.getName()) && !discountItems[index].isPromoEligible(carrier, combineCode)) {
                removed.add(discountItems[index].getName());
                discountItems[index] = null;
            }
            index++;
        }
        if (removed.size() > 0) {
            // Removed names are joined as "[a, b]" ahead of the message text.
            String names = "[";
            for (int i = 0; i < removed.size(); i++) {
                if (i > 0) {
                    names = names + ", ";
                }
                names = names + (String) removed.get(i);
            }
            String message = names
                    + "] \uc694\uae08\uc81c\ub294 \ud574\ub2f9 \uacb0\ud569\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.";
            ToastHelper.showCentered(activity, message);
        }
        refreshMobilePlans();
        // Falls back to the first category when no named plan remains, except for the combine type
        // equal to this literal.
        if (countMobilePlans() == 0 && !cableInfo.getDiscountInfo().getVoice().equals("\uc720\uc720\uc120")) {
            showYogumList(0);
        }
    }

    static void accessRefreshTotals(ActCableDetail detail) {
        detail.refreshAll();
    }


	int[] cableLayoutIds;

	private void showYogumList(int index) {
		MobileCarrier listCarrier = carrier;
		MobileCarrier listSecondCarrier = subCarrier;
		// A selection's carriers take precedence over the activity's own.
		if (cableInfo.getCoupon() != null) {
			listCarrier = cableInfo.getCoupon().getCarrier();
			listSecondCarrier = cableInfo.getCoupon().getSecondaryCarrier();
		}
		// SKB는 SKT 요금제 목록으로 조회
		if (listCarrier == MobileCarrier.SKB) {
			listCarrier = MobileCarrier.SKT;
			listSecondCarrier = null;
		}
		YogumListFragment.YogumListBuilder builder = new YogumListFragment.YogumListBuilder(listCarrier, listSecondCarrier, ListType.LIST_YOGUM_SANGDAM);
		builder.setSelectable(true);
		// An empty slot opens the list with nothing preselected.
		Plan3 current = discountItems[index];
		if (current != null) {
			builder.setSelectedPlanCode(current.getName());
		}
		YogumListFragment fragment = (YogumListFragment) builder.create();
		// Single-select: a tapped plan (or none) goes to the slot's callback.
		fragment.setResultCallback(new ResultCallback(this, index));
		// A Hello cart without a selection gets no compare action.
		if (carrier != MobileCarrier.Hello || cableInfo.getCoupon() != null) {
			fragment.setIntentLauncher(new ListDialog.ResultListener() {
				@Override
				public void launch(Intent intent) {
					// Any open compare screen is finished first and CLEAR_TOP is set, so a fresh
					// one replaces it.
					if (ActCompareYogum.getCurrentActivity() != null) {
						ActCompareYogum.getCurrentActivity().finish();
					}
					ActCableDetail detail = ActCableDetail.this;
					MobileCarrier compareCarrier = detail.carrier;
					MobileCarrier compareSecondCarrier;
					// Without a selection, the carrier is passed as both first and second carrier.
					if (detail.cableInfo.getCoupon() != null) {
						compareCarrier = ActCableDetail.this.cableInfo.getCoupon().getCarrier();
						compareSecondCarrier = ActCableDetail.this.cableInfo.getCoupon().getSecondaryCarrier();
					} else {
						compareSecondCarrier = compareCarrier;
					}
					if (compareCarrier == MobileCarrier.SKB) {
						compareCarrier = MobileCarrier.SKT;
						compareSecondCarrier = null;
					}
					// The compare screen gets this slot's plan unselected.
					PlanDetail2 item = new PlanDetail2(ActCableDetail.this.discountItems[index]);
					item.setSelected(false);
					intent.putExtras(ActCompareYogum.createCompareArguments(compareCarrier, compareSecondCarrier, item, SubsidyType.GONGSI, 24, 0));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					ActCableDetail.this.startActivity(intent);
					fragment.dismiss();
				}
			});
		}
		fragment.show(getSupportFragmentManager(), YogumListFragment.class.getSimpleName());
	}

	private void setupArrowListener() {
		arrowImage.setOnClickListener(this::showNoticeDialog);
	}

	static void refreshDetails(ActCableDetail activity) {
		activity.refreshSections();
	}

	static void removeUnavailable(ActCableDetail activity) {
		activity.refreshAll();
	}

	static void applyTextScaleTo(ActCableDetail activity, TextView textView, int size) {
		activity.applyTextScale(textView, size);
	}

	static void refreshFreeOffer(ActCableDetail activity, String value) {
		activity.updateFreeOffer(value);
	}

	private void applyTextScale(TextView textView, int size) {
		applyTextAndIconScale(textView, null, size);
	}

	/**
	 * Counts non-null slots whose price meets a floor and reports whether at least `required` of
	 * them do. Primary items use primaryMin, or phone5gMin instead when it is positive and the
	 * item is a PHONE5G. Other items use secondaryMin. Example: countSlots(2, 40000, 15000, 60000)
	 * over a primary 5G item at 50000 and a secondary at 20000 counts only the secondary, so it
	 * returns false.
	 */
	private boolean countSlots(int required, int primaryMin, int secondaryMin, int phone5gMin) {
		PlanDetail2[] items = discountItems;
		int count = 0;
		for (PlanDetail2 item : items) {
			if (item != null && isPriceAtLeast(item, phone5gMin > 0 && item.getNetworkType() == DeviceType.PHONE5G ? phone5gMin : primaryMin, secondaryMin)) {
				count++;
			}
		}
		return count >= required;
	}

	private boolean hasEnoughSlots(int required, int primaryMin, int secondaryMin) {
		// Passing 0 as phone5gMin turns the 5G floor off, so every primary item is held to
		// primaryMin.
		return countSlots(required, primaryMin, secondaryMin, 0);
	}

	private boolean isPriceAtLeast(PlanDetail2 item, int primaryMin, int secondaryMin) {
		if (item.isFlagged()) {
			if (item.getPrice() >= primaryMin) {
				return true;
			}
		} else if (item.getPrice() >= secondaryMin) {
			return true;
		}
		return false;
	}

	private void applyTextAndIconScale(TextView textView, ImageView icon, int size) {
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimension is scaled directly by the
		// view model factor.
		textView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.text_longspinner) * viewModel.getScaleFactor(size));
		if (icon != null) {
			int height = (int) (textView.getLineHeight() + textView.getPaddingBottom() + textView.getPaddingTop() + textView.getLineSpacingExtra());
			// Layout params are made only once. The height given here is replaced just below by
			// the font-metric height.
			if (icon.getLayoutParams() == null) {
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
				parms.rightMargin = getResources().getDimensionPixelSize(R.dimen.all05);
				parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				icon.setLayoutParams(parms);
			}
			int rawHeight = (int) (textView.getPaint().getFontMetrics().bottom - textView.getPaint().getFontMetrics().top);
			icon.getLayoutParams().height = rawHeight;
		}

	}

	/**
	 * Checks a candidate choice for slot `index` before it is taken. Each rejection shows a toast
	 * and returns false. Most checks run on a new CableData built from cableInfo with the
	 * candidate applied, so their counts include the new choice.
	 */
	private boolean canSelectItem(int index, Plan plan, Plan typePlan, String planName) {
		if (MobileCarrier.isSkGroup(carrier)) {
			if (cableInfo.hasDiscountInfo()) {
				String gong = cableInfo.getDiscountInfo().getAmount();
				if (gong.contains("한가족") && gong.contains("할인") && plan.getNetwork() == ServiceType2.NET) {
					boolean canMove = false;
					// At least one slot is examined even when no internet is counted yet. The
					// candidate stands in for its own slot.
					int max = Math.max(1, cableInfo.countMainProducts());
					for (int idx=0 ; idx<max ; idx++) {
						Plan plan2 = idx == index ? plan : cableInfo.getMainProduct(idx);
						if (plan2.isAvailable(gong)) {
							canMove = true;
							break;
						}
					}
					CableData state = new CableData(cableInfo);
					state.setMainProduct(index, plan, true);
					Plan pp = state.getMainProduct(0);
					// Rejected unless the main internet after the change is empty or allows the
					// bundle, and at least one examined slot allows it.
					if (!(pp == null || pp.isAvailable(gong)) || !canMove) {
						ToastHelper.showCentered(dialog, "한가족할인 결합은 100M 인터넷 상품만 결합 가능합니다.");
						return false;
					}
				}
			}

			if (plan.getNetwork() == ServiceType2.NET || plan.getNetwork() == ServiceType2.TV) {
				CableData newState = new CableData(cableInfo);
				if (plan.getNetwork() == ServiceType2.TV)
					newState.setLeftPair(index, plan, typePlan);
				else {
					newState.setMainProduct(index, plan, true);
					newState.setMainAltProduct(index, typePlan, true);
				}
				int airCount = 0, iptvCount = 0;
				for (int j = 0; j < newState.getLeftProducts().length; j++) {
					if ((newState.getLeftProducts()[j] != null) && newState.getLeftProducts()[j].getName().toUpperCase().contains("AIR"))
						airCount++;
					// This runs inside the loop, so the choice fails as soon as a third Air
					// set-top is counted.
					if (airCount > 2) {
						ToastHelper.showAtOffset(dialog, "\"Btv Air\" 셋톱은 최대 2대까지 가입 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}
					if (plan.getNetwork().equals(ServiceType2.NET) && newState.countMainProducts() == 0 && airCount > 0) {
						ToastHelper.showAtOffset(dialog, "\"Btv Air\" 상품은 인터넷 동시청약 필수입니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}

					if (newState.countMainProducts() == 0 && plan.getNetwork() == ServiceType2.TV && typePlan.getName().toUpperCase().contains("AIR")) {
						ToastHelper.showAtOffset(dialog, "\"Btv Air\" 상품은 인터넷 1회선당 최대 2대까지 선택가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}

					if ((newState.getLeftProducts()[j] != null) && newState.getLeftProducts()[j].getName().toUpperCase().contains("애플TV"))
						iptvCount++;
					if (iptvCount > 2) {
						ToastHelper.showAtOffset(dialog, "\"애플TV\" 셋톱은 최대 2대까지 가입 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}
				}
			}
		} else {
			if (carrier == MobileCarrier.KT) {
				if (plan.getNetwork() == ServiceType2.NET) {
					CableData cableInfo2 = new CableData(cableInfo);
					cableInfo2.setMainProduct(index, plan, true);
					Plan pp1 = cableInfo2.getMainProduct(0);

					// With a mobile bundle, the main internet after the change must allow the
					// bundle named planName.
					if (cableInfo.hasDiscountInfo() && (pp1 != null && !pp1.isAvailable(planName))) {
						if (pp1.getTitle().equals("GiGA Wi 싱글")) {
							ToastHelper.showAtOffset(dialog, "선택하신 인터넷은 유무선 결합이 불가능한 상품입니다", Gravity.CENTER, Toast.LENGTH_LONG);
						} else if (planName.contains("프리미엄") && planName.contains("싱글")) {
							showPremiumSingleDialog(false, false, null, null);
						}
						return false;
					}
					for (int idx = 0; idx<cableInfo2.getMainProducts().length-1 ; idx++) {
						Plan pp = cableInfo2.getMainProduct(idx);
						if (pp != null && pp.getTitle().equals("GiGA Wi 싱글")) {
							if (cableInfo2.getMainProduct(idx+1) != null && !StringUtils.isBlank(cableInfo2.getMainProduct(idx+1).getCode())) {
								ToastHelper.showCentered(dialog, (idx+2) + "회선에 " + cableInfo.getMainProduct(idx+1).getName() + " 상품이 선택되어 GiGA Wi 인터넷 싱글 상품을 선택할 수 없습니다.");
								return false;
							}
						}
					}
				}
			} else if (carrier == MobileCarrier.LG) {
				if (plan.getNetwork() == ServiceType2.NET || plan.getNetwork() == ServiceType2.TV) {
					CableData cableInfo2 = new CableData(cableInfo);
					if (plan.getNetwork() == ServiceType2.TV)
						cableInfo2.setLeftPair(index, plan, typePlan);
					else {
						cableInfo2.setMainProduct(index, plan, true);
						cableInfo2.setMainAltProduct(index, typePlan, true);
					}
					if (plan.getNetwork() == ServiceType2.NET) {
						// With more than one TV, slot 0 may not take a 100M internet. With 100M
						// already on slot 0, TV choices beyond slot 0 are refused.
						if (carrier == MobileCarrier.LG && cableInfo.countLeftSlots() > 1 && plan.getNameFormatted(true).contains("100M") && index == 0) {
							ToastHelper.showCentered(dialog, "TV가 2회선 이상일 때는 메인 회선에 100M 인터넷 상품을 선택할 수 없습니다.");
							return false;
						}
					} else {
						if (carrier == MobileCarrier.LG && cableInfo.getMainProducts()[0] != null && cableInfo.getMainProducts()[0].getNameFormatted(true).contains("100M") && index > 0) {
							ToastHelper.showCentered(dialog, "인터넷 100M는 최대 1대까지만 적용 가능합니다.");
							return false;
						}
					}

					if (plan.getNetwork() == ServiceType2.TV) {
						int crossCastCount = 0;
						for (int j = 0; j < cableInfo2.getRightProducts().length; j++) {
							if (cableInfo2.getRightProducts()[j] != null) {
								if (j > 0) {
									String tvName = cableInfo2.getRightProducts()[j].getNameFormatted(true);
									if ((tvName.contains("프라임") && tvName.contains("라이트")) || tvName.contains("디즈니") || (tvName.contains("프리미엄") && tvName.contains("내맘대로")) || tvName.contains("티빙") || tvName.contains("넷플릭스") || tvName.contains("환승")) {
										ToastHelper.showAtOffset(dialog, "\"" + tvName + "\" TV상품은 메인 회선으로만 청약 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
										return false;
									}
								}
							}
							if (cableInfo2.getLeftProduct(j) != null && cableInfo2.getLeftProduct(j).getName().equals("크롬캐스트")) {
								crossCastCount++;
							}

						}
						// Slot 0 may carry a UHD3 set-top only under the senior family plan.
						if (!isSeniorFamilyPlan() && cableInfo2.getLeftProducts()[0] != null && cableInfo2.getLeftProducts()[0].getNameFormatted(true).contains("UHD3")) {
							ToastHelper.showAtOffset(dialog, "\"UHD3\" 셋톱상품은 추가 회선으로만 청약 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
							return false;
						}
						if (crossCastCount > 2) {
							ToastHelper.showAtOffset(dialog, "\"크롬캐스트\" 셋톱은 최대 2대까지 가입 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
							return false;
						}
					}

					// Each array takes the updated state only for the kind being changed, and the
					// current cart otherwise.
					Plan[] plans = plan.getNetwork().equals(ServiceType2.NET) ? cableInfo2.getMainProducts() : cableInfo.getMainProducts();
					Plan[] setTops = typePlan.getNetwork().equals(ServiceType2.SETTOP) ? cableInfo2.getLeftProducts() : cableInfo.getLeftProducts();

					// 메인 인터넷 속도에 따라 허용되는 셋톱 수
					int addIndex = 0;
					if (plans[0] != null) {
						if (plans[0].getName().contains("500M")||plans[0].getName().contains("G")||plans[0].getName().contains("기가"))
							addIndex = 2;
						else
							addIndex = 1;
					}


					int preCastCount = 0;
					for (int j=0 ; j<setTops.length ; j++) {
						if (setTops[j] != null) {
							if (setTops[j].getName().contains("프리") || setTops[j].getName().contains("크롬캐스트"))
								preCastCount++;
						}
					}

					// Example: a 100M main internet allows 1, so two 프리 or 크롬캐스트 set-tops are
					// refused. 500M or gigabit allows 2, and no main internet allows none.
					if (preCastCount > addIndex) {
						if (plan.getNetwork().equals(ServiceType2.NET)) {
							ToastHelper.showCentered(dialog, "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 상품은 인터넷 500M 이상 셋톱 2대, 인터넷 100M 셋톱 1대까지 청약 가능합니다.");
						} else if (cableInfo2.hasMainProducts()) {
							ToastHelper.showCentered(dialog, "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 상품은 인터넷 500M 이상 셋톱 2대 청약 가능합니다.");
						} else {
							ToastHelper.showCentered(dialog, "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 셋톱은 인터넷 1회선 필수입니다.");
						}
						return false;
					}

					if (plan.getNetwork() == ServiceType2.NET) {
						if (plan.getName().contains("광랜") || plan.getName().contains("100M")) {
							// This is only a notice, and the choice is still accepted.
							if (cableInfo2.getCoupon() != null && planName.contains("투게더") && cableInfo2.getCoupon() instanceof PlanSelection) {
								ToastHelper.showCentered(dialog, "인터넷 11,000원 할인은 500M이상 인터넷에만 적용됩니다.");
							}
						}
					}

					validateMobilePlans();
				}
			} else if (carrier == MobileCarrier.Hello) {
				if (plan.getNetwork() == ServiceType2.TV) {
					CableData cableInfo2 = new CableData(cableInfo);
					cableInfo2.setLeftPair(index, plan, typePlan);

					Plan mainTv = cableInfo2.getRightProduct(0);

					for (int j = 0; j < cableInfo2.getRightProducts().length; j++) {
						if (j > 0) {
							Plan tv = cableInfo2.getRightProduct(j);
							if (mainTv != null && cableInfo2.getRightProduct(j) != null)
							if (mainTv.getName().contains("이코노미") && tv.getName().contains("뉴베이직") && tv.getName().contains("HD") && !tv.getName().contains("UHD")) {
								ToastHelper.showForDuration(dialog, "\"HD 뉴베이직\" TV상품은 메인 회선이 \"UHD 뉴베이직\" 일 경우 청약 가능합니다.(2회선부터 선택 가능)", Toast.LENGTH_LONG);
								return false;
							}
						}
						if (cableInfo2.getRightProduct(j) != null) {
							if (j > 0 && cableInfo2.getRightProduct(j).getName().contains("디즈니")) {
								if (plan.getName().contains("디즈니")) {
									ToastHelper.showCentered(dialog, "\"디즈니+\" TV상품은 메인 회선으로만 청약 가능합니다.");
								} else {
									ToastHelper.showCentered(dialog, "\"디즈니+\" 이하 요금제만 선택가능합니다.");
								}

								return false;
							}
						}
					}

					// A main TV of these names in HD but not UHD is refused on slot 0, whatever
					// slot is being changed.
					if (mainTv != null && (mainTv.getName().contains("뉴베이직") || mainTv.getName().contains("이코노미")) && mainTv.getNameFormatted(true).contains("HD") && !mainTv.getNameFormatted(true).contains("UHD")) {
						ToastHelper.showForDuration(dialog, "\"" +mainTv.getName() + "\" TV상품은 메인 회선으로 청약 불가능합니다. (2회선부터 선택 가능)", Toast.LENGTH_LONG);
						return false;
					}
				}
			}
		}
		return true;
	}

	private void setupFontSizeControls() {
		View.OnClickListener stepListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActCableDetail detail = ActCableDetail.this;
				// iconView steps down and any other view steps up. SeekBar clamps progress to its
				// range, so steps past either end do nothing.
				if (view == detail.iconView) {
					ProgressBar bar = detail.cableSeekBarA;
					bar.setProgress(bar.getProgress() - 1);
				} else {
					ProgressBar bar = detail.cableSeekBarA;
					bar.setProgress(bar.getProgress() + 1);
				}
			}
		};
		iconView.setOnClickListener(stepListener);
		cableIconB.setOnClickListener(stepListener);
		cableSeekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				PrefStore.setPref(ActCableDetail.this, "mNoticeFontSize", "" + progress);
				ActCableDetail.this.viewModel.setFontIndex(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {}
		});
	}


   /**
    * Font index and zoom level are observed with this activity as lifecycle owner, so updates stop
    * after it is destroyed.
    */
   private void observeViewModel() {
      this.viewModel.getFontIndex().observe(this, new Observer() {
         @Override
         public void onChanged(Object value) {
            this.updateNotices((Integer)value);
         }

         public void updateNotices(Integer level) {
            // Every child of noticeContainer must contain tv_notice_content and iv_notice_dot,
            // because each row is restyled at the new level.
            for(int index = 0; index < ActCableDetail.this.noticeContainer.getChildCount(); ++index) {
               TextView contentView = (TextView)ActCableDetail.this.noticeContainer.getChildAt(index).findViewById(R.id.tv_notice_content);
               ImageView dotView = (ImageView)ActCableDetail.this.noticeContainer.getChildAt(index).findViewById(R.id.iv_notice_dot);
               applyTextAndIconScale(contentView, dotView, level);
            }

         }
      });
      this.viewModel.getZoomLevel().observe(this, new Observer() {
         @Override
         public void onChanged(Object value) {
            this.updateMemoText((Integer)value);
         }

         public void updateMemoText(Integer level) {
            ActCableDetail detail = ActCableDetail.this;
            applyTextScale(detail.memoEdit, level);
         }
      });
   }

   /**
    * When capturing is true, the editing controls are hidden and the focused fields are cleared so
    * only the result stays on screen. When it is false, the same views are restored. Visibility 8
    * is GONE and frees the space; 4 is INVISIBLE and keeps it, so the layout does not shift.
    */
   @Override
   public void setCaptureMode(boolean capturing) {
      // Counted once before any view changes, so both branches test the same value.
      int activeCount = this.countMobilePlans();
      this.arrowImage.setVisibility(capturing ? 8 : 0);
      // Only for LG is the toggle changed here. It stays visible in capture mode when the plan is
      // SOHO.
      if (this.carrier == MobileCarrier.LG) {
         if (capturing && !this.cableInfo.isSoho()) {
            this.cctvToggle.setVisibility(4);
         } else {
            this.cctvToggle.setVisibility(0);
         }
      }

      this.floatMenuButton.setVisibility(capturing ? 8 : 0);
      int index;
      CableResultView view;
      if (capturing) {
         this.cableNameInput.clearFocus();
         this.cableNumberInput.clearFocus();
         this.memoEdit.clearFocus();

         this.findViewById(R.id.ll_cable_button).setVisibility(8);
         this.buttonPanel.setVisibility(8);
         this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setVisibility(4);

         for(index = 0; index < this.cableButtons.length; ++index) {
            view = this.cableButtons[index];
            if (view.hasKind()) {
               view.setInfoIconEnabled(false);
            }

            CableResultView listView = this.cableList[index];
            if (listView.hasKind()) {
               listView.setInfoIconEnabled(false);
            }
         }

         if (activeCount == 0) {
            this.findViewById(R.id.ll_cable_user_container).setVisibility(8);
         }

         // A missing or failing discount entry counts as empty. For example, if discountItems is
         // shorter than userViews, the extra rows are made invisible rather than raising an error.
         for(index = 0; index < this.userViews.length; ++index) {
            try {
               if (StringUtils.isEmpty(this.discountItems[index].getName())) {
                  this.userViews[index].setVisibility(4);
               } else {
                  this.userViews[index].setVisibility(0);
               }
            } catch (Exception e) {
               this.userViews[index].setVisibility(4);
            }
         }

         this.memoContainer.setVisibility(4);
         this.resizeCableContainers(true);
         this.layoutMemo(true);
         this.findViewById(R.id.btn_cable_macro).setVisibility(8);
      } else {
         for(index = 0; index < this.userViews.length; ++index) {
            this.userViews[index].setVisibility(0);
         }

         this.findViewById(R.id.ll_cable_button).setVisibility(0);
         this.buttonPanel.setVisibility(0);

         boolean enabled;
         // The info icon is enabled only when more than one product exists for that kind, so there
         // is a real choice to show. A count of 0 or 1 disables it. Kinds not listed here are
         // always disabled.
         for(index = 0; index < this.cableButtons.length; ++index) {
            view = this.cableButtons[index];
            if (view.hasKind()) {
               if (view.getKind() == ServiceType2.NET) {
                  if (this.cableInfo.countMainProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.WIFI) {
                  if (this.cableInfo.countRightProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TV) {
                  if (this.cableInfo.countLeftSlots() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.SETTOP) {
                  if (this.cableInfo.countLeftProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL) {
                  if (this.cableInfo.countBottomProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL_WORKSTATION) {
                  if (this.cableInfo.countTopProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else {
                  enabled = false;
               }

               view.setInfoIconEnabled(enabled);
               view.setInfoIconEnabled(enabled);
            }
         }

         // Uses the same per-kind rule as cableButtons above, applied to the list rows.
         for(index = 0; index < this.cableList.length; ++index) {
            view = this.cableList[index];
            if (view.hasKind()) {
               if (view.getKind() == ServiceType2.NET) {
                  if (this.cableInfo.countMainProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.WIFI) {
                  if (this.cableInfo.countRightProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TV) {
                  if (this.cableInfo.countLeftSlots() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.SETTOP) {
                  if (this.cableInfo.countLeftProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL) {
                  if (this.cableInfo.countBottomProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL_WORKSTATION) {
                  if (this.cableInfo.countTopProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else {
                  enabled = false;
               }

               view.setInfoIconEnabled(enabled);
               view.setInfoIconEnabled(enabled);
            }
         }

         if (activeCount == 0) {
            this.findViewById(R.id.ll_cable_user_container).setVisibility(0);
         }

         this.memoContainer.setVisibility(0);
         this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setVisibility(0);
         this.resizeCableContainers(false);
         this.layoutMemo(false);
         this.findViewById(R.id.btn_cable_macro).setVisibility(0);
      }

   }

   /**
    * Leaves at once only when nothing is selected and no discount is applied to the selected plan.
    * Otherwise the user is asked to confirm. If any check throws, the screen closes without
    * asking.
    */
   @Override
   protected void onBackPressedHandled() {
      try {
         if (!this.cableInfo.hasMainProducts() && !this.cableInfo.hasTopProducts() && !this.cableInfo.hasExtraProducts() && !this.cableInfo.hasLeftProducts() && !this.cableInfo.hasBottomProducts() && !this.cableInfo.hasExtras() && !this.cableInfo.hasSubscriptions() && !this.cableInfo.hasServices() && !this.cableInfo.hasAddons() && !this.cableInfo.hasFlagCount()) {
            if (this.cableInfo.getDiscountInfo() != null) {
               if (StringUtils.countLines(this.carrier, this.cableInfo.getDiscountInfo().getAmount(), this.discountItems, false) > 0) {
                  this.confirmExit2();
                  return;
               }
            }

            this.finish();
         } else {
            this.confirmExit2();
         }
      } catch (Exception e) {
         this.finish();
      }

   }

   /**
    * Requests the product list for one service type. Status "Y" hands the items to callback, which
    * may be null. Any other status shows a toast naming the type's label for the current carrier.
    */
   protected void requestSelectionList(final ServiceType2 type, String highIdx, final ItemsCallback callback) {
      BaseServerClient client = new DevicePlanLoader(dialog, DevicePlanLoader.ListMode.LIST, type) {
         @Override
         public void onResult(int code, ServerResult result) {
            if (result.getStatus().equals("Y")) {
               if (callback != null) {
                  callback.onItemsLoaded(result.getItems());
               }
            } else {
               ToastHelper.showCentered(ActCableDetail.getActivity(), type.getLabelFor(ActCableDetail.this.carrier) + " 상품 데이터를 받아올 수 없습니다.");
            }

         }
      };
      // The carrier code, the type name, the parent index and the SOHO flag are all sent with each
      // request.
      client.setParameter("tk_idx", MobileCarrier.toCode(this.carrier));
      client.setParameter("cd_model_type", type.name());
      client.setParameter("cd_high_idx", highIdx);
      client.setParameter("cd_isSOHO", this.cableInfo.isSoho() ? "Y" : "N");
      client.setBusy(true, true);
   }

   /**
    * Returns the screen to an empty selection. Carriers are applied first, then state is cleared,
    * and the views are redrawn only after all fields are reset.
    */
   protected void resetState() {
      this.setTelecom(this.carrier, this.subCarrier);

      // Each slot gets a new PlanDetail2 rather than null, so later reads such as getDisplayText
      // do not meet null entries.
      for(int index = 0; index < this.discountItems.length; ++index) {
         this.discountItems[index] = new PlanDetail2();
      }

      this.cableInfo.clearAll();
      this.flagG2 = false;
      this.flagH2 = false;
      this.daepyoChecked = false;
      this.flagJ2 = false;
      this.cableDocument = null;
      this.refreshAll();
      this.resizeCableContainers(false);
   }

   /**
    * Rebuilds the list before the buttons, details and discounts are refreshed.
    */
   protected void refreshAll() {
      this.refreshMobilePlans();
      this.refreshButtons();
      this.refreshSections();
      this.addDiscountRows();
   }

   /**
    * Touches are inspected here before normal dispatch. The event is always passed on to super
    * afterwards.
    */
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      Rect memoRect = new Rect();
      int[] memoLocation = new int[2];
      this.memoEdit.getLocationInWindow(memoLocation);
      this.memoEdit.getGlobalVisibleRect(memoRect);
      InputMethodManager inputManager;
      // Action 2 is ACTION_MOVE. A drag over the focused memo drops its focus and hides the
      // keyboard.
      if (event.getAction() == 2) {
         if (memoRect.contains((int)event.getX(), (int)event.getY()) && this.memoEdit.hasFocus()) {
            this.memoEdit.clearFocus();
            inputManager = (InputMethodManager)this.getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(this.cableNameInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.cableNumberInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.memoEdit.getWindowToken(), 0);
            ((View)this.memoEdit.getParent()).requestFocus();
         }
      } else if (event.getAction() == 0) {
         Rect nameRect = new Rect();
         Rect numberRect = new Rect();
         int[] nameLocation = new int[2];
         int[] numberLocation = new int[2];
         this.cableNameInput.getLocationInWindow(nameLocation);
         this.cableNumberInput.getLocationInWindow(numberLocation);
         this.cableNameInput.getGlobalVisibleRect(nameRect);
         this.cableNumberInput.getGlobalVisibleRect(numberRect);
         int x = (int)event.getX();
         int y = (int)event.getY();
         if (nameRect.contains(x, y)) {
            this.cableNameInput.requestFocus();
         } else if (numberRect.contains(x, y)) {
            this.cableNumberInput.requestFocus();
         } else if (memoRect.contains(x, y)) {
            this.memoEdit.requestFocus();
         } else if (this.cableNameInput.hasFocus() || this.cableNumberInput.hasFocus() || this.memoEdit.hasFocus()) {
            this.cableNameInput.clearFocus();
            this.cableNumberInput.clearFocus();
            this.memoEdit.clearFocus();
            inputManager = (InputMethodManager)this.getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(this.cableNameInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.cableNumberInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.memoEdit.getWindowToken(), 0);
            ((View)this.memoEdit.getParent()).requestFocus();
         }
      }

      return super.dispatchTouchEvent(event);
   }

   /**
    * This is the view used as the page content for PlanPageHost, namely the capture container.
    */
   @Override
   public View getView() {
      return this.findViewById(R.id.ll_cable_capture);
   }

    private static AppCompatActivity self;
    CableResultView customerRowPhone;
    CableResultView danmalRow;
    CableResultView cctvTerTierRowBefore;
    boolean arrowState;
    TextView sellerText;
    String cableNameText;
    SaveConsultDialog cableController;
    UserFormController presenter;
    int[] basePrices1;
    int[] discountPrices;
    int[] tierChangePenalties;
    int[] cableIdsCopy;

    /**
     * 액티비티 기본 UI를 초기화한다.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_cable);
        self = activity = dialog = toastHost = this;
        this.viewModel = new ViewModelProvider(this).get(PageZoomViewModel.class);
        // Available width split into 7. For example, with width 1080, all10 = 20 and all07 = 14,
        // this gives (1080 - 40 - 28) / 7 = 144, with integer division dropping the remainder.
        this.itemTextWidth = (StringUtils.getScreenWidth(getWindowManager())
                - getResources().getDimensionPixelSize(R.dimen.all10) * 2
                - getResources().getDimensionPixelSize(R.dimen.all07) * 2) / 7;

        // The screen stays on only when the "mAlwaysOn" preference is exactly "Y".
        if (PrefStore.getPref(self, "mAlwaysOn").equals("Y")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The carrier must be read before the result rows are built, because several row titles
        // and the IoT button title come from it.
        this.carrier = StringUtils.getExtraValue(getIntent(),
                "telecom", MobileCarrier.class);
        this.subCarrier = StringUtils.getExtraValue(getIntent(),
                "subTelecom", MobileCarrier.class);

        // One discount slot per line row, so discountItems always has the same length as userViews
        // (5).
        this.discountItems = new PlanDetail2[(this.userViews = new View[]{findViewById(R.id.ll_cable_user1), findViewById(R.id.ll_cable_user2), findViewById(R.id.ll_cable_user3), findViewById(R.id.ll_cable_user4), findViewById(R.id.ll_cable_user5)}).length];

        this.headerBar = new HeaderBar(self, findViewById(R.id.header), false);
        this.headerBar.bind();
        this.headerBar.setResetAction(new Runnable() {
            @Override
            public void run() {
                // A reset returns the cart to NORMAL, clears state and the memo, resets the
                // customer form, and sets both font bars to 0.
                cableInfo.setCartType(app.plan2.ServiceType.NORMAL);
                resetState();
                memoEdit.setText("");
                memoEdit.clearFocus();
                presenter.reset();
                cableSeekBarA.setProgress(0);
                cableSeekBarB.setProgress(0);
            }
        });
        this.headerBar.setSelectListener(new TelecomChoiceFragment.OnChoiceListener() {
            /**
             * 선택된 통신사를 반영한다.
             *
             * @param carrier    선택 메인
             * @param subCarrier 선택 서브
             */
            private void applyChoice(MobileCarrier carrier, MobileCarrier subCarrier) {
                // Changing carrier deletes the saved signature file, whose path is kept in the
                // image view's tag.
                if (ActCableDetail.this.signImage.getTag() != null) {
                    File f = new File(ActCableDetail.this.signImage.getTag().toString());
                    if (f.exists()) {
                        f.delete();
                    }
                }
                ActCableDetail.this.carrier = carrier;
                ActCableDetail.this.subCarrier = subCarrier;
                // Uses the same slot-count rule as onCreate, so switching carrier gives the same
                // count as opening the screen with that carrier.
                ActCableDetail.this.cableInfo.setSlotCount((ActCableDetail.this.carrier == MobileCarrier.LG) ? 5 : 3);
                ActCableDetail.this.resetState();
                ActCableDetail.this.refreshAll();
            }

            /**
             * 선택된 통신사에 따라 화면 구성을 변경한다.
             *
             * @param crFragment 선택 프래그먼트
             * @param carrier    선택 메인
             * @param subCarrier 선택 서브
             */
            @Override
            public void onChoice(DialogFragment crFragment, MobileCarrier carrier, MobileCarrier subCarrier) {
                if (crFragment != null) {
                    crFragment.dismiss();
                }
                // The cart type is set back to NORMAL before applyChoice resets state for the new
                // carrier.
                ActCableDetail.this.cableInfo.setCartType(app.plan2.ServiceType.NORMAL);
                applyChoice(carrier, subCarrier);
                ContentSelectLogger.logSelectContent(ActCableDetail.getActivity(), "유선상담 통신사선택 : " + carrier);
                ActCableDetail.this.presenter.reset();
            }
        });

        cctvToggle = findViewById(R.id.btn_header_soho);
        buttonPanel = findViewById(R.id.ll_detail_float_menu);
        memoContainer = findViewById(R.id.btn_cable_real_macro);
        bottomBar = findViewById(R.id.btn_cable_dorrevel);
        internetButton = findViewById(R.id.btn_cable_internet);
        contentView = findViewById(R.id.btn_cable_wifi);
        summaryView = findViewById(R.id.btn_cable_televi);
        customerRow = findViewById(R.id.btn_cable_settop);
        cctvLayout = findViewById(R.id.btn_cable_iot);
        iotDanmalButton = findViewById(R.id.btn_cable_iotdanmal);
        cctvButton = findViewById(R.id.btn_cable_phone);
        danmalButton = findViewById(R.id.btn_cable_danmal);
        cctvButton2 = findViewById(R.id.btn_cable_cctv);
        cctvDanmalButton = findViewById(R.id.btn_cable_cctv_danmal);
        cardButton = findViewById(R.id.btn_cable_card);
        cableNameInput = findViewById(R.id.et_userform_customer);
        cableNumberInput = findViewById(R.id.et_userform_customer_phone);
        noticeContainer = findViewById(R.id.ll_detail_notice);
        memoEdit = findViewById(R.id.et_detail_customer_memo);
        dateText = findViewById(R.id.tv_userform_date);
        sellerText = findViewById(R.id.tv_userform_seller);
        titleText = findViewById(R.id.rl_cable_notice_install).findViewById(R.id.tv_notice_content);
        signImage = findViewById(R.id.iv_userform_sign);
        arrowImage = findViewById(R.id.btn_cable_expansion_notice);
        bottomView = findViewById(R.id.ll_detail_float_menu);
        floatMenuButton = findViewById(R.id.btn_detail_float_menu);
        calculatorButton = findViewById(R.id.btn_detail_float_calculator);
        arrowIcon = findViewById(R.id.btn_detail_float_sync);
        checkIcon = findViewById(R.id.btn_detail_float_electrdcmnt);
        historyButton = findViewById(R.id.btn_detail_float_gongsi_history);
        iconMail = findViewById(R.id.btn_detail_float_recorder);
        checkIcon2 = findViewById(R.id.btn_detail_float_contact);
        iconHelp = findViewById(R.id.btn_cable_float_urgent_notice);
        iconView = findViewById(R.id.btn_notice_font_minus);
        cableIconB = findViewById(R.id.btn_notice_font_plus);
        cableIconC = findViewById(R.id.btn_memo_font_minus);
        cableIconD = findViewById(R.id.btn_memo_font_plus);
        cableSeekBarA = findViewById(R.id.sb_notice_font);
        cableSeekBarB = findViewById(R.id.sb_memo_font);
        this.cctvResultTop = findViewById(R.id.rl_cable_result_normal);
        this.netRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_internet), ServiceType2.NET);
        this.normalWifiRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_wifi), ServiceType2.WIFI);
        this.basicPlanSlot = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_televi), ServiceType2.TV);
        this.normalSettopRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_settop), ServiceType2.SETTOP);
        this.extraFeeRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_single), "단독 임대료", null);
        this.iotPackageRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_package), ServiceType2.IOT_PACKAGE.getLabelFor(this.carrier), ServiceType2.IOT_PACKAGE);
        this.iotTierRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_halbu), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE);
        this.iotTerTierRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_direct), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE, true);
        this.iotTerRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_danmal_halbu), ServiceType2.IOT_TER.getLabelFor(this.carrier), ServiceType2.IOT_TER);
        this.cctvTerTierRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_iot_danmal_direct), ServiceType2.IOT_TER.getLabelFor(this.carrier), ServiceType2.IOT_TER, true);
        this.customerRowPhone = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_phone), "전화", ServiceType2.TELL);
        this.danmalRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_danmal), ServiceType2.TELL_WORKSTATION);
        this.cctvRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_cctv), ServiceType2.CCTV);
        this.cctvTerRowBefore = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_cctv_danmal), ServiceType2.CCTV_TER);
        this.normalCardRow = new CableResultView(this.cctvResultTop.findViewById(R.id.rl_cable_result_card), "카드 할인", null);
        this.cableButtons = new CableResultView[]{this.netRowBefore, this.normalWifiRow, this.basicPlanSlot, this.normalSettopRow, this.extraFeeRowBefore, this.iotPackageRowBefore, this.iotTierRowBefore, this.iotTerTierRowBefore, this.iotTerRowBefore, this.cctvTerTierRowBefore, this.customerRowPhone, this.danmalRow, this.normalCardRow, this.cctvRowBefore, this.cctvTerRowBefore};
        for (CableResultView cableResultView : this.cableButtons) {
            // Rounding to ten depends on the carrier at creation time and is set on every row of
            // both panels.
            cableResultView.setRoundToTen(this.carrier == MobileCarrier.Hello);
        }
        this.rootLayout = findViewById(R.id.rl_cable_result_sale);
        this.netRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_internet), ServiceType2.NET);
        this.detailModel = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_wifi), ServiceType2.WIFI);
        this.saleTvRow = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_televi), ServiceType2.TV);
        this.saleSettopRow = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_settop), ServiceType2.SETTOP);
        this.extraFeeRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_single), "단독 임대료", null);
        this.fifthPlanSlot = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_package), ServiceType2.IOT_PACKAGE.getLabelFor(this.carrier), ServiceType2.IOT_PACKAGE);
        this.iotPackageRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_halbu), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE);
        this.iotFeeRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_direct), getServiceTypeName(this.carrier), ServiceType2.IOT_FEE, true);
        this.eighthPlanSlot = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_danmal_halbu), ServiceType2.IOT_TER.getLabelFor(this.carrier), ServiceType2.IOT_TER);
        this.iotTerRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_iot_danmal_direct), ServiceType2.IOT_TER.getLabelFor(this.carrier), ServiceType2.IOT_TER, true);
        this.cctvTerRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_phone), "전화", ServiceType2.TELL);
        this.saleDanmalRow = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_danmal), ServiceType2.TELL_WORKSTATION);
        this.cctvRowAfter = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_cctv), ServiceType2.CCTV);
        this.cctvPlanSlot = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_cctv_danmal), ServiceType2.CCTV_TER);
        this.extraCable = new CableResultView(this.rootLayout.findViewById(R.id.rl_cable_result_card), "카드 할인", null);
        this.cableList = new CableResultView[]{this.netRowAfter, this.detailModel, this.saleTvRow, this.saleSettopRow, this.extraFeeRowAfter, this.fifthPlanSlot, this.iotPackageRowAfter, this.iotFeeRowAfter, this.eighthPlanSlot, this.iotTerRowAfter, this.cctvTerRowAfter, this.saleDanmalRow, this.extraCable, this.cctvRowAfter, this.cctvPlanSlot};
        for (CableResultView cableResultView : this.cableList) {
            cableResultView.setRoundToTen(this.carrier == MobileCarrier.Hello);
        }
        // Only the "before" panel shows the promo button. INVISIBLE, unlike GONE, keeps its space
        // in the layout.
        this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setVisibility(View.VISIBLE);
        this.rootLayout.findViewById(R.id.btn_cable_result_promo).setVisibility(View.INVISIBLE);

        ((ScrollView) findViewById(R.id.sv_cable)).requestDisallowInterceptTouchEvent(false);
        this.cctvResultTop.findViewById(R.id.sv_cable_result_scrollview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the inner content is taller than its scroll view, the outer ScrollView is
                // told not to intercept, so the inner list scrolls. Returning false leaves the
                // event to normal handling.
                int view_h = ((ViewGroup) v).getChildAt(0).getHeight();
                int parent_h = v.getHeight();
                ((ScrollView) ActCableDetail.this.findViewById(R.id.sv_cable)).requestDisallowInterceptTouchEvent(view_h > parent_h);

                return false;
            }
        });
        this.rootLayout.findViewById(R.id.sv_cable_result_scrollview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int view_h = ((ViewGroup) v).getChildAt(0).getHeight();
                int parent_h = v.getHeight();
                ((ScrollView) ActCableDetail.this.findViewById(R.id.sv_cable)).requestDisallowInterceptTouchEvent(view_h > parent_h);
                return false;
            }
        });

        for (int i = 0; i < this.discountItems.length; i++) {
            this.lineDiscountLists.add(new ArrayList());
        }
        bindClickListeners(this.cableButtons, false);
        bindClickListeners(this.cableList, true);

        this.categoryButtons = new View[]{this.bottomBar, this.internetButton, this.contentView, this.summaryView, this.customerRow, this.cctvLayout, this.iotDanmalButton, this.cctvButton, this.danmalButton, this.cctvButton2, this.cctvDanmalButton, this.cardButton};
        ((TextView) findViewById(R.id.tv_userform_date_title)).setText("청약일");
        // cableInfo exists only from this point on, so listeners that read it must not fire before
        // onCreate gets here.
        this.cableInfo = this.cartState = new CableData();
        this.cableInfo.setSlotCount(this.carrier != MobileCarrier.LG ? 3 : 5);
        observeViewModel();

        bindClickListeners();
        bindClickListeners2();
        // false here means the notice pops up only if it has not been shown before.
        requestUrgentNotices(false);

        View.OnClickListener onClickListener =
                new View.OnClickListener() {
                    /**
                     * 현재 상담 정보로 요약 데이터를 만든다.
                     *
                     * @return 상담 요약 데이터
                     */
                    private app.plan2.PlanSummary buildSummary() {
                        // cableNameText holds the phone number and memoText the customer name, as
                        // set in onSelected below. Without a customer phone, the stored
                        // "mTelephone" preference is used instead.
                        String phone = ActCableDetail.this.cableNameText;
                        if (StringUtils.isEmpty(phone)) {
                            phone = PrefStore.getPref(ActCableDetail.getActivity(), "mTelephone");
                        }

                        // PlanSummary takes its arguments by position, with each int array
                        // followed by its matching list. Reordering them would pair the wrong
                        // values.
                        app.plan2.PlanSummary visitSummary = new app.plan2.PlanSummary(
                                ActCableDetail.this.carrier,
                                ActCableDetail.this.subCarrier,
                                PrefStore.getPref(ActCableDetail.getActivity(), "mName"),
                                ActCableDetail.this.memoText,
                                phone,
                                ActCableDetail.this.dateText.getText().toString(),
                                ActCableDetail.this.cableInfo,
                                ActCableDetail.this.netFinalPrices,
                                ActCableDetail.this.netItems,
                                ActCableDetail.this.wifiFinalPrices,
                                ActCableDetail.this.wifiItems,
                                ActCableDetail.this.tvFinalPrices,
                                ActCableDetail.this.tvItems,
                                ActCableDetail.this.settopFinalPrices,
                                ActCableDetail.this.settopItems,
                                ActCableDetail.this.tellFinalPrices,
                                ActCableDetail.this.tellItems,
                                ActCableDetail.this.tellWorkstationFinalPrices,
                                ActCableDetail.this.tellWorkstationItems,
                                ActCableDetail.this.cctvFinalPrices,
                                ActCableDetail.this.cctvItems,
                                ActCableDetail.this.cctvTerFinalPrices,
                                ActCableDetail.this.cctvTerminalItems,
                                ActCableDetail.this.discountItems,
                                ActCableDetail.this.lineDiscountLists
                        );
                        return visitSummary;
                    }

                    /**
                     * 클릭 액션에 따라 다이얼로그를 연다.
                     *
                     * @param typeIndex 선택한 타입 인덱스
                     * @param view      클릭 뷰
                     */
                    private void openDialog(int typeIndex, View view) {
                        SaveConsultDialog.Builder builder;
                        // Index 0 saves, 1 opens the renewal list in cable mode, and anything else
                        // opens the load dialog. This matches the order of the titles in the
                        // save/load menu.
                        if (typeIndex == 0) {
                            builder = new SaveConsultDialog.Builder(ActCableDetail.this.buildDetailRecord());
                            ActCableDetail.this.cableController = builder.build();
                            ActCableDetail.this.cableController.show(ActCableDetail.this.getSupportFragmentManager(), SaveConsultDialog.class.getSimpleName());
                        } else if (typeIndex == 1) {
                            VelvaFenFragment dialog = VelvaFenFragment.Companion
                                    .newInstance(VelvaFenFragment.Mode.MODE_CABLE, buildDetailRecord());
                            dialog.show(ActCableDetail.this.getSupportFragmentManager(), VelvaFenFragment.class.getSimpleName());
                        } else {
                            new DataSelectDialog().show(ActCableDetail.this.getSupportFragmentManager(), DataSelectDialog.class.getSimpleName());
                        }
                    }

                    /**
                     * 클릭된 버튼에 따라 동작을 분기한다.
                     *
                     * @param v 클릭 대상 뷰
                     */
                    @Override
                    public void onClick(View v) {
                        SelectDialog selectDialog;
                        if (v.getId() == R.id.btn_cable_location) {
                            // Each carrier has its own lookup page. A carrier with none leaves the
                            // URL empty and gets a toast instead.
                            String url = "";
                            if (MobileCarrier.isSkGroup(ActCableDetail.this.carrier)) {
                                url = "https://cyber.skbroadband.com/product/join/address/search.do";
                            } else {
                                if (ActCableDetail.this.carrier == MobileCarrier.KT) {
                                    url = "http://help.kt.com/serviceinfo/SearchHomePhone.do";
                                } else if (ActCableDetail.this.carrier == MobileCarrier.LG) {
                                    url = "https://m.lguplus.com/support/online/coverage-check";
                                } else if (ActCableDetail.this.carrier == MobileCarrier.Hello) {
                                    url = "https://www.lghellovision.net/shop/shopMain.do";
                                }
                            }
                            if (StringUtils.isEmpty(url)) {
                                ToastHelper.showCentered(ActCableDetail.getActivity(), "해당 페이지를 열 수 없습니다.");
                            } else {
                                ActCableDetail.this.startActivity(StringUtils.toBrowserIntent(url));
                            }
                        } else if (v.getId() == R.id.btn_cable_preset) {
                            int[] resId = {R.drawable.img_preset_enrollment, R.drawable.icon_data_overwrite, R.drawable.img_preset_list};
                            String[] title = {"상담데이터 즐겨찾기로 등록", "덮어쓰기", "즐겨찾기 리스트"};
                            View.OnClickListener[] listeners = new View.OnClickListener[title.length];
                            for (int i = 0; i < listeners.length; i++) {
                                int index = i;
                                listeners[index] = new View.OnClickListener() {
                                    /**
                                     * 선택한 즐겨찾기 메뉴를 연다.
                                     *
                                     * @param v 클릭 대상 뷰
                                     */
                                    @Override
                                    public void onClick(View v) {
                                        // The index follows the title order: 0 registers a
                                        // favourite, 1 overwrites one, and 2 opens the favourites
                                        // list.
                                        if (index == 0) {
                                            SelectableOption OwnerSeq = new SelectableOption(1, true);
                                            OwnerSeq.setSubtitle("제목을 입력해주세요");
                                            OwnerSeq.setSelected(true);
                                            InputDialog.Builder builder = new InputDialog.Builder("선택사항", OwnerSeq);
                                            builder.setMainWarning("즐겨찾기 리스트에 표시될 제목을 입력해주세요.");
                                            builder.setSubWarning("미입력 시 제목없음으로 표시됩니다");
                                            builder.setCancelable(false);
                                            InputDialog dialog = builder.build();
                                            dialog.setCallback(new PermissionResultCallback() {

                                                /**
                                                 * 즐겨찾기 저장 결과를 수신한다.
                                                 *
                                                 * @param dialog 실행한 다이얼로그
                                                 * @param taskId 작업 ID
                                                 * @param result 서버 응답 결과
                                                 */
                                                private void onSaved(final InputDialog dialog, int taskId, ServerResult result) {
                                                    ToastHelper.showCentered(ActCableDetail.this.getSelf(), "저장되었습니다.");
                                                    dialog.dismiss();
                                                }

                                                /**
                                                 * 입력한 제목으로 상담 데이터를 즐겨찾기에 저장한다.
                                                 *
                                                 * @param fragment    호출 프래그먼트
                                                 * @param permissions 입력값 목록
                                                 */
                                                @Override
                                                public void onPermissionsResult(DialogFragment fragment, String[] permissions) {
                                                    // A blank title is stored as "제목없음", which is what
                                                    // the dialog warns the user about.
                                                    String productName = permissions[0];
                                                    if (StringUtils.isEmpty(permissions[0]))
                                                        productName = "제목없음";
                                                    RentalOrder AccountSeq = ActCableDetail.this.buildDetailRecord();
                                                    AccountSeq.setProductName(productName);

                                                    String Url = "";

                                                    // The signature path kept in the image tag is sent
                                                    // as a file URI. Without a signature, an empty
                                                    // string is sent.
                                                    if (ActCableDetail.this.signImage.getTag() != null) {
                                                        Url = "file://" + ActCableDetail.this.signImage.getTag().toString();
                                                    }

                                                    // 데이터 저장
                                                    ContractDataWriter.exportContract(
                                                            ActCableDetail.this.getSelf(),
                                                            false,
                                                            true,
                                                            AccountSeq,
                                                            "",
                                                            Url,
                                                            null,
                                                            (taskId, result) -> onSaved(dialog, taskId, result)
                                                    );
                                                }
                                            });
                                            dialog.show(ActCableDetail.this.getSupportFragmentManager(), InputDialog.class.getSimpleName());
                                        } else if (index == 1) {
                                            PresetOverwriteListDialogFragment dialog = PresetOverwriteListDialogFragment.Companion
                                                    .newInstance(PresetOverwriteListDialogFragment.MobileMode.MODE_CABLE, buildDetailRecord());
                                            dialog.show(ActCableDetail.this.getSupportFragmentManager(), PresetOverwriteListDialogFragment.class.getSimpleName());
                                        } else {
                                            new PresetFragment(ActCableDetail.this).show(ActCableDetail.this.getSupportFragmentManager(), PresetFragment.class.getSimpleName());
                                        }

                                    }
                                };
                            }
                            int resIds[] = resId;
                            String titles[] = title;
                            selectDialog = new SelectDialog.Builder(resIds, titles, listeners).create();
                            selectDialog.show(ActCableDetail.this.getSupportFragmentManager(), SelectDialog.class.getSimpleName());
                        } else if (v.getId() == R.id.btn_cable_save_load) {
                            int[] resId = {R.drawable.icon_data_save, R.drawable.icon_data_overwrite, R.drawable.img_load_cable};
                            String[] title = {"상담데이터 저장하기", "덮어쓰기", "불러오기"};
                            View.OnClickListener[] listeners = new View.OnClickListener[title.length];
                            for (int i = 0; i < listeners.length; i++) {
                                int index = i;
                                listeners[index] = new View.OnClickListener() {
                                    /**
                                     * 저장 옵션 클릭을 처리한다.
                                     *
                                     * @param v 클릭 대상 뷰
                                     */
                                    @Override
                                    public void onClick(View v) {
                                        openDialog(index, v);
                                    }
                                };
                            }
                            int resIds[] = resId;
                            String titles[] = title;

                            selectDialog = new SelectDialog.Builder(resIds, titles, listeners).create();
                            selectDialog.show(ActCableDetail.this.getSupportFragmentManager(), SelectDialog.class.getSimpleName());
                        } else {
                            if (v.getId() == R.id.btn_cable_print) {
                                Subscription discountInfo = null;
                                // A summary is built only when the cart holds at least one of
                                // these product kinds. Otherwise discountInfo stays null and
                                // setSubscription receives null.
                                if (ActCableDetail.this.cableInfo.hasMainProducts() || ActCableDetail.this.cableInfo.hasTopProducts() || ActCableDetail.this.cableInfo.hasLeftProducts() || ActCableDetail.this.cableInfo.hasSubscriptions() || ActCableDetail.this.cableInfo.hasAddons()) {
                                    discountInfo = buildSummary();
                                }
                                CardDiscountFragment cardInfo = null;
                                // A card fragment exists only when the coupon has a non-empty
                                // name. setSecondCard below runs whenever a coupon exists, so it
                                // can receive a null cardInfo.
                                if (ActCableDetail.this.cableInfo.getCouponObject() != null && !StringUtils.isEmpty(ActCableDetail.this.cableInfo.getCouponObject().getName())) {
                                    cardInfo = new CardDiscountFragment(ActCableDetail.this.carrier, ActCableDetail.this.subCarrier, ActCableDetail.this.cableInfo.getCouponObject().getIdx(), CardData.CardType.AFTERCARD_MOB);
                                    cardInfo.setSelectedOption(ActCableDetail.this.cableInfo.getCouponObject());
                                }
                                // The print fragment is built once and reused on later clicks, so
                                // its payment info (order) carries over between prints.
                                if (ActCableDetail.this.cableDocument == null) {
                                    PrintFragment.Factory builder = new PrintFragment.Factory(false);
                                    builder.setTelecom(ActCableDetail.this.carrier);
                                    ActCableDetail.this.cableDocument = (PrintFragment) builder.build();
                                }

                                boolean isFilled = false;

                                OrderForm order = ActCableDetail.this.cableDocument.getPaymentInfo();

                                if (discountInfo != null) {
                                    discountInfo.setInfo(order);
                                }

                                // Finds whether any discount slot has a non-empty name and stops
                                // at the first one. Null slots, nameless slots, or a zero-length
                                // array leave isFilled false.
                                for (int giftIndex = 0; giftIndex < ActCableDetail.this.discountItems.length; giftIndex++) {
                                    PlanDetail2 giftItem = ActCableDetail.this.discountItems[giftIndex];
                                    if (giftItem == null || StringUtils.isEmpty(giftItem.getName())) {
                                        isFilled = false;
                                    } else {
                                        isFilled = true;
                                        break;
                                    }
                                }
                                // This reduces to isFilled || !isEmptyCart(): the receipt is
                                // attached unless no discount slot has a name and the cart is
                                // empty.
                                if (!(!isFilled && ActCableDetail.this.cableInfo.isEmptyCart()) || isFilled) {
                                    ActCableDetail.this.cableDocument.setReceipt(ActCableDetail.this);
                                } else {
                                    ActCableDetail.this.cableDocument.setReceipt(null);
                                }
                                // TV editor names are passed only when top products exist, and
                                // null otherwise.
                                ActCableDetail.this.cableDocument.setTvEditorNames(ActCableDetail.this.cableInfo.hasTopProducts() ? ActCableDetail.this.cableInfo.getRightNames() : null);
                                ActCableDetail.this.cableDocument.setSubscription(discountInfo);
                                if (ActCableDetail.this.cableInfo.getCouponObject() != null) {
                                    ActCableDetail.this.cableDocument.setSecondCard(cardInfo, ActCableDetail.this.cableInfo.getCouponObject().getIdx());
                                }
                                ActCableDetail.this.cableDocument.show(ActCableDetail.this.getSupportFragmentManager(), PrintFragment.class.getSimpleName());
                            } else if (v.getId() == R.id.btn_cable_penalty_reference) {
                                new NetworkChoiceDialog(false).show(ActCableDetail.this.getSupportFragmentManager(), "dialog_halbupenalty");
                            } else if (v.getId() == R.id.btn_cable_penalty) {
                                // The penalty comparison accepts hasServices, whereas printing
                                // accepts hasAddons. With none of these product kinds it shows
                                // only a toast.
                                if (ActCableDetail.this.cableInfo.hasMainProducts() || ActCableDetail.this.cableInfo.hasTopProducts() || ActCableDetail.this.cableInfo.hasLeftProducts() || ActCableDetail.this.cableInfo.hasSubscriptions() || ActCableDetail.this.cableInfo.hasServices()) {
                                    int[] cablePrices1 = new int[ActCableDetail.this.netFinalPrices.length];
                                    int[] cablePrices2 = new int[ActCableDetail.this.tvFinalPrices.length];
                                    int[] cablePrices3 = new int[ActCableDetail.this.tellFinalPrices.length];

                                    // Each adjusted value is the base value plus the counts of
                                    // items in the matching row that are both locked and optional.
                                    // For example, base 2 with locked optional items of count 1
                                    // and 3 gives 6. A non-empty list must have at least as many
                                    // rows as the array, or get(priceIndex) throws; an empty list
                                    // leaves the base value unchanged.
                                    for (int priceIndex = 0; priceIndex < cablePrices1.length; priceIndex++) {

                                        int serviceCount = 0;
                                        if (ActCableDetail.this.netItems.size() > 0) {
                                            for (ServiceItem item : (ArrayList<ServiceItem>) ActCableDetail.this.netItems.get(priceIndex)) {
                                                if (item.isLocked() && item.isOptional()) {
                                                    serviceCount += item.getCount();
                                                }
                                            }
                                        }
                                        cablePrices1[priceIndex] = ActCableDetail.this.netFinalPrices[priceIndex] + serviceCount;
                                    }

                                    for (int priceIndex = 0; priceIndex < cablePrices2.length; priceIndex++) {

                                        int serviceCount = 0;
                                        if (ActCableDetail.this.tvItems.size() > 0) {
                                            for (ServiceItem item : (ArrayList<ServiceItem>) ActCableDetail.this.tvItems.get(priceIndex)) {
                                                if (item.isLocked() && item.isOptional()) {
                                                    serviceCount += item.getCount();
                                                }
                                            }
                                        }
                                        cablePrices2[priceIndex] = ActCableDetail.this.tvFinalPrices[priceIndex] + serviceCount;
                                    }

                                    for (int priceIndex = 0; priceIndex < cablePrices3.length; priceIndex++) {
                                        int serviceCount = 0;
                                        if (ActCableDetail.this.tellItems.size() > 0) {
                                            for (ServiceItem item : (ArrayList<ServiceItem>) ActCableDetail.this.tellItems.get(priceIndex)) {
                                                if (item.isLocked() && item.isOptional()) {
                                                    serviceCount += item.getCount();
                                                }
                                            }
                                        }
                                        cablePrices3[priceIndex] = ActCableDetail.this.tellFinalPrices[priceIndex] + serviceCount;
                                    }

                                    PenaltyDiscounts params = new PenaltyDiscounts(ActCableDetail.this.netItems, ActCableDetail.this.wifiItems, ActCableDetail.this.tvItems, ActCableDetail.this.settopItems, ActCableDetail.this.tellItems, ActCableDetail.this.tellWorkstationItems, ActCableDetail.this.iotPackageItems, ActCableDetail.this.iotFeeItems, ActCableDetail.this.iotTerItems, ActCableDetail.this.cctvItems, ActCableDetail.this.cctvTerminalItems);
                                    // The adjusted arrays are passed next to the unadjusted
                                    // wifiFinalPrices, settopFinalPrices and tellWorkstationFinalPrices, in a
                                    // fixed positional order.
                                    PenaltyCableCompareFragment crDialog = PenaltyCableCompareFragment.Companion.createInstance(ActCableDetail.this.carrier, ActCableDetail.this.cableInfo, cablePrices1, ActCableDetail.this.wifiFinalPrices, cablePrices2, ActCableDetail.this.settopFinalPrices, cablePrices3, ActCableDetail.this.tellWorkstationFinalPrices, params);
                                    crDialog.show(ActCableDetail.this.getSupportFragmentManager(), PenaltyCableCompareFragment.class.getName());
                                } else {
                                    ToastHelper.showCentered(ActCableDetail.getActivity(), "데이터가 입력되지 않았습니다.\n상품을 선택해주세요.");
                                }
                            } else if (v.getId() == R.id.btn_cable_more) {
                                ContentSelectLogger.logSelectContent(ActCableDetail.this.getSelf(), "유선상담 자료실 클릭");
                                ((TelecomGuideFragment) new TelecomGuideFragment.Args("자료실", ActCableDetail.this.carrier, ActCableDetail.this.subCarrier, false).create()).show(ActCableDetail.this.getSupportFragmentManager(), TelecomGuideFragment.class.getSimpleName());
                            }
                        }
                    }
                };
        findViewById(R.id.btn_cable_location).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_preset).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_save_load).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_print).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_penalty_reference).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_penalty).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_more).setOnClickListener(onClickListener);
        this.memoEdit.setOnTouchListener(new View.OnTouchListener() {
            // 상담 메모가 넘치면 메모 안에서 스크롤되도록 한다
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The memo overflows when line height times line count exceeds the view height,
                // for example 40px × 6 = 240 > 200. Releasing on ACTION_UP lets the page scroll
                // again after the gesture ends.
                if ((ActCableDetail.this.memoEdit.getLineHeight() * ActCableDetail.this.memoEdit.getLineCount()) > ActCableDetail.this.memoEdit.getHeight()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        View.OnClickListener onClickListener5 = new View.OnClickListener() {
            // 리얼메크로
            @Override
            public void onClick(View v) {
                ActCableDetail.this.onMacroButtonClick(v);
            }
        };
        this.memoContainer.setOnClickListener(onClickListener5);
        int i = 0;
        while (true) {
            View[] viewArr5 = this.userViews;
            if (i >= viewArr5.length) {
                break;
            }
            ((TextView) viewArr5[i].findViewById(R.id.tv_cable_yogum_idx)).setText((i + 1) + "회선");
            // -2 is WRAP_CONTENT. The negative top margin of all03 pulls the name and price up
            // toward the line label.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.all03) * -1;
            this.userViews[i].findViewById(R.id.tv_cable_yogum_name).setLayoutParams(params);
            this.userViews[i].findViewById(R.id.tv_cable_yogum_price).setLayoutParams(params);
            i++;
        }
        for (int i2 = 0; i2 < this.categoryButtons.length; i2++) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
            this.categoryButtons[i2].findViewById(R.id.tv_cable_button_content).setLayoutParams(params2);
        }

        ((TextView) this.bottomBar.findViewById(R.id.tv_cable_button_title)).setText("결합 상품");
        ((TextView) this.internetButton.findViewById(R.id.tv_cable_button_title)).setText("인터넷");
        ((TextView) this.contentView.findViewById(R.id.tv_cable_button_title)).setText("와이파이");
        ((TextView) this.summaryView.findViewById(R.id.tv_cable_button_title)).setText("TV");
        ((TextView) this.customerRow.findViewById(R.id.tv_cable_button_title)).setText("셋톱박스");
        ((TextView) this.cctvLayout.findViewById(R.id.tv_cable_button_title)).setText(getServiceTypeName(this.carrier));
        ((TextView) this.iotDanmalButton.findViewById(R.id.tv_cable_button_title)).setText("단말기");
        ((TextView) this.cctvButton.findViewById(R.id.tv_cable_button_title)).setText("전화");
        ((TextView) this.danmalButton.findViewById(R.id.tv_cable_button_title)).setText("단말기");
        ((TextView) this.cctvButton2.findViewById(R.id.tv_cable_button_title)).setText("지능형CCTV");
        ((TextView) this.cctvDanmalButton.findViewById(R.id.tv_cable_button_title)).setText("단말기");
        ((TextView) this.cardButton.findViewById(R.id.tv_cable_button_title)).setText("청구할인카드");
        ((TextView) this.cctvResultTop.findViewById(R.id.tv_cable_result_title)).setText("결합 전 청구금액");
        ((TextView) this.rootLayout.findViewById(R.id.tv_cable_result_title)).setText("결합 후 청구금액");
        ((View) this.titleText.getParent()).setVisibility(View.GONE);
        // The install notice starts hidden and empty.
        this.titleText.setText("");
        // The "before" result panel starts out selected.
        this.cctvResultTop.setSelected(true);
        // presenter is assigned before initFromIntent, whose restore of the seller form sets its date.
        setTelecom(this.carrier, this.subCarrier);
        setupLayout();
        this.presenter = this.cablePresenter = new UserFormController(this);
        this.presenter.bind(findViewById(R.id.ll_detail_userform));
        this.presenter.init();
        this.presenter.setDateSetListener((picker, year, monthOfYear, dayOfMonth) -> onDatePicked(picker, year, monthOfYear, dayOfMonth));
        initFromIntent();

        this.cableView = new MobileDetailPresenter(self);
        // The form is initialised a second time when the navigator has neither phone extras nor
        // phone state.
        if (this.cableView.getPhoneExtras() == null && this.cableView.getPhoneState() == null) {
            this.presenter.init();
        }

        headerBar.loadContactInfo();
        this.presenter.setListener(new UserFormController.SelectionListener() {
            /**
             * 입력된 고객 정보를 반영한다.
             *
             * @param name  고객 이름
             * @param phone 고객 전화
             */
            @Override
            public void onSelected(String name, String phone) {
                ActCableDetail.this.headerBar.setContactInfo(PrefStore.getPref(ActCableDetail.getActivity(), "mName"), phone);
                ActCableDetail.this.memoText = name;
                // The seller name in the header comes from preferences, while the customer phone
                // comes from the form.
                ActCableDetail.this.cableNameText = phone;
            }
        });

        try {
            // When a saved-consultation index (or a favourite's presetIdx) is present, that record is fetched from the server.
            // Any status other than "Y" shows a toast and closes the screen.
            final String lIdx = getIntent().getStringExtra("lIdx");
            if (!StringUtils.isEmpty(lIdx)) {

                PlanResponseParser2 kMetroTask = new PlanResponseParser2(self, false, PlanResponseParser2.RequestType.CONSULTING_VIEW) {

                    /**
                     * 서버 응답을 처리한다.
                     *
                     * @param taskId 작업 ID
                     * @param result 서버 응답 결과
                     */
                    @Override
                    public void onResult(int taskId, ServerResult result) {
                        if (result.getStatus().equals("Y")) {
                            // Only the first returned item is applied.
                            Booking kMetroData = (Booking) result.getItems().get(0);
                            applyBooking(kMetroData);
                        } else {
                            ToastHelper.showCentered(ActCableDetail.getActivity(), "해당 저장 데이터를 불러올 수 없습니다.");
                            ActCableDetail.this.finish();
                        }
                    }
                };
                kMetroTask.setParameter("cb_idx", lIdx);
                kMetroTask.setBusy(true, true);
            }
            loadPresetData();
        } catch (Exception e) {
        }

        this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CCTV subscriptions count as editable only when isCctvSelected is false, and
                // services only when isCctvTerSelected is false.
                boolean isHellCtv = ActCableDetail.this.carrier == MobileCarrier.Hello;
                boolean ter = ActCableDetail.this.carrier == MobileCarrier.Hello;
                if (ActCableDetail.this.cableInfo.hasMainProducts() || ActCableDetail.this.cableInfo.hasBottomProducts() || ActCableDetail.this.cableInfo.hasTopProducts() || ActCableDetail.this.cableInfo.hasExtraProducts() || ((ActCableDetail.this.cableInfo.hasSubscriptions() && !isHellCtv) || ((ActCableDetail.this.cableInfo.hasServices() && !ter) || ActCableDetail.this.cableInfo.hasLeftProducts() || ActCableDetail.this.cableInfo.hasAddons() || ActCableDetail.this.cableInfo.hasFlagCount()))) {
                    final EditPromoDialog editor = new EditPromoDialog.Builder(ActCableDetail.this.carrier, ActCableDetail.this.cableInfo).build();
                    editor.setOnPromoConfirmListener(new EditPromoDialog.OnPromoConfirmListener() {

                        /**
                         * 선택된 옵션을 장바구니에 반영한다.
                         *
                         * @param optionsMap 선택 옵션 맵
                         * @param reset      재설정 여부
                         */
                        @Override
                        public void onConfirm(HashMap optionsMap, boolean reset) {
                            for (String key : (Set<String>) optionsMap.keySet()) {
                                // Keys have the form "TYPE index", and the text before the first
                                // space must be a ServiceType2 constant name. A key with no space
                                // makes substring(0, -1) throw StringIndexOutOfBoundsException,
                                // and an unknown name makes valueOf throw
                                // IllegalArgumentException.
                                ServiceType2 type = ServiceType2.valueOf(key.substring(0, key.indexOf(" ")));
                                if (type == ServiceType2.NET && ActCableDetail.this.cableInfo.getMainProduct(0) != null) { // 인터넷
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getMainProducts().length; i++) {
                                        applyAmount(type, ActCableDetail.this.cableInfo.getMainProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.WIFI) { // 와이파이
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getMainAltProducts().length; i++) {
                                        applyAmount(type, ActCableDetail.this.cableInfo.getVersionProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.TV && ActCableDetail.this.cableInfo.getRightProduct(0) != null) { // TV
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getRightProducts().length; i++) {
                                        applyAmount(type, ActCableDetail.this.cableInfo.getRightProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.SETTOP && ActCableDetail.this.cableInfo.getLeftProduct(0) != null) { // 셋톱박스
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getLeftProducts().length; i++) {
                                        applyAmount(type, ActCableDetail.this.cableInfo.getLeftProduct(i), optionsMap, i, reset);
                                    }
                                } else if (ServiceType2.isIotBilled(type) || ServiceType2.isIotHubOrTerminal(type)) {
                                    // 사물인터넷(서비스 개수)
                                    AmountInfo value = (AmountInfo) optionsMap.get(type.toString() + " 1");
                                    int count;
                                    try {
                                        count = Integer.parseInt(value.getAmount());
                                    } catch (NumberFormatException e) {
                                        ToastHelper.showCentered(ActCableDetail.getActivity(), "유효하지 않은 입력값입니다.");
                                        return;
                                    }
                                    // With reset, the stored extra or row value is zero, but the
                                    // total or subscription count still takes the parsed amount.
                                    if (!ServiceType2.isIotBilled(type)) {
                                        CableData cartState = ActCableDetail.this.cableInfo;
                                        cartState.setExtraValue(reset ? 0 : count);
                                        ActCableDetail.this.cableInfo.setTotalCount(Integer.parseInt(value.getAmount()));
                                    } else {
                                        CableData cartState2 = ActCableDetail.this.cableInfo;
                                        cartState2.setRowCount(reset ? 0 : count);
                                        ActCableDetail.this.cableInfo.setSubscriptionCount(Integer.parseInt(value.getAmount()));
                                    }
                                } else if ((type == ServiceType2.TELL || type == ServiceType2.NET_TELL) && ActCableDetail.this.cableInfo.getBottomProduct(0) != null) { //전화
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getLeftProducts().length; i++) {
                                        applyAmount(type, ActCableDetail.this.cableInfo.getBottomProduct(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.TELL_WORKSTATION || type == ServiceType2.CPG) { // 단말기
                                    for (int i = 0; i < ActCableDetail.this.cableInfo.getBottomAltProducts().length; i++) {
                                        applyAmount(type, ActCableDetail.this.cableInfo.getBottomAlt(i), optionsMap, i, reset);
                                    }
                                } else if (type == ServiceType2.CCTV) { // CCTV
                                    applyAmount(type, ActCableDetail.this.cableInfo.getTopProduct(0), optionsMap, 0, reset);
                                } else if (type == ServiceType2.CCTV_AFFILIATE) { // CCTV(제휴)
                                    applyAmount(type, ActCableDetail.this.cableInfo.getExtraProduct(0), optionsMap, 0, reset);
                                } else if (type == ServiceType2.CCTV_TER) {
                                    applyAmount(type, ActCableDetail.this.cableInfo.getAddon(0), optionsMap, 0, reset);
                                }

                            }
                            // Both result panels are rebuilt before prices are recomputed from the
                            // updated cart.
                            bindGroup(ActCableDetail.this.cctvResultTop);
                            bindGroup(ActCableDetail.this.rootLayout);
                            refreshAll();
                        }
                    });
                    editor.show(ActCableDetail.this.getSupportFragmentManager(), EditPromoDialog.class.getSimpleName());
                } else if ((ActCableDetail.this.cableInfo.hasSubscriptions() && isHellCtv) || (ActCableDetail.this.cableInfo.hasServices() && ter)) {
                    ToastHelper.showCentered(ActCableDetail.getActivity(), "설정 가능한 상품이 없습니다.");
                } else {
                    ToastHelper.showCentered(ActCableDetail.getActivity(), "입력된 데이터가 없습니다.");
                }
            }
        });

        // The navigator takes the data the other sheet handed over only when the "activity" extra
        // equals DetailNavigator's class name.
        if (getIntent().getExtras().getString("activity") != null && getIntent().getExtras().getString("activity").equals(DetailNavigator.class.getName())) {
            cableView.setPhoneData(getIntent().getBundleExtra("bPhoneData"));
            cableView.setCableData(getIntent().getBundleExtra("bCableData"));
        }
        setupArrowListener();
        resizeCableContainers(false);

        initFontSizeControls();

        setupFontSizeControls();

        try {
            // Font sizes are stored as strings, defaulting to "0". A non-numeric value puts both
            // bars back at 0.
            String data = PrefStore.getPrefOrDefault(this, "mNoticeFontSize", "0");
            String data2 = PrefStore.getPrefOrDefault(this, "mMemoFontSize", "0");

            int nFontSize = Integer.parseInt(data);
            int nMemoFontSize = Integer.parseInt(data2);
            this.cableSeekBarA.setProgress(nFontSize);
            this.cableSeekBarB.setProgress(nMemoFontSize);
        } catch (Exception ex) {
            this.cableSeekBarA.setProgress(0);
            this.cableSeekBarB.setProgress(0);
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        floatMenuButton.setSelected(viewModel.getScaling());

        // Starts as the button's full shift: all40 plus twice detail_margin_3 plus
        // detail_margin_5. With sizes of 40, 3 and 5 px that is 51 px.
        float offset_battle = getResources().getDimensionPixelSize(R.dimen.all40)
                + getResources().getDimensionPixelSize(R.dimen.detail_margin_3) * 2
                + getResources().getDimensionPixelSize(R.dimen.detail_margin_5);

        float offset_group = 0;

        // While scaling, the button keeps that shift minus detail_margin_5 (46 px in the example)
        // and the bottom view stays in place. Otherwise the button returns to 0 and the bottom
        // view moves left by the full 51 px.
        if (viewModel.getScaling()) {
            offset_battle -= getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
            offset_group = 0;
        } else {
            offset_group = 0 - offset_battle;
            offset_battle = 0;
        }

        floatMenuButton.setTranslationX(offset_battle);
        bottomView.setTranslationX(offset_group);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The isChecked flag makes setupMemoInput run only on the first focus gain. Later focus
        // changes skip it.
        if (hasFocus && ! isChecked) {
            setupMemoInput();
            isChecked = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //모든 항목들을 취합
    protected Booking buildDetailRecord() {
        String payNo = cableNumberInput.getText().toString();
        // A sign image with no tag gives an empty agreement string.
        String agree = signImage.getTag() == null ? "" : signImage.getTag().toString();

        // Exactly five entries are built, so discountItems must hold at least five. A null entry
        // or a failing getter is caught per field and stored as "" or 0.
        Plan3[] savePlans = new Plan3[5];
        for (int i = 0; i < 5; i++) {
            PlanDetail2 detail = discountItems[i];
            Plan3 savePlan = new Plan3();
            try {
                savePlan.setName(detail.getName());
            } catch (Exception e) {
                savePlan.setName("");
            }

            try {
                savePlan.setSummary(detail.getSummary());
            } catch (Exception e) {
                savePlan.setSummary("");
            }

            try {
                savePlan.setPrice(detail.getPrice());
            } catch (Exception e) {
                savePlan.setPrice(0);
            }
            savePlans[i] = savePlan;
        }

        PlanInfo[] mainPlans   =  toModelArray(cableInfo.getMainProducts());
        PlanInfo[] topPlans    =  toModelArray(cableInfo.getMainAltProducts());
        PlanInfo[] rightPlans  =  toModelArray(cableInfo.getRightProducts());
        PlanInfo[] extra1Plans =  toModelArray(cableInfo.getLeftProducts());
        PlanInfo[] extra2Plans =  toModelArray(cableInfo.getBottomProducts());
        PlanInfo[] extra3Plans =  toModelArray(cableInfo.getBottomAltProducts());
        PlanInfo[] extra4Plans =  toModelArray(cableInfo.getTopProducts());
        // The array is sized by getAddonPlanCount, not by the list itself.
        PlanInfo[] addonPlans  =  toModelArray((Plan[]) cableInfo.getAddons().toArray(new Plan[cableInfo.countAddons()]));
        PlanInfo[] benefitPlans = toModelArray(cableInfo.getExtraProducts());

        ServiceType2[] types   = cableInfo.getBottomTypes();
        ServiceType2[] types2  = cableInfo.getBottomAltTypes();

        // Arguments are positional. extra2Plans, types, extra3Plans and types2 come before
        // rightPlans, so keep this order when editing.
        Booking booking = new Booking(
                PrefStore.getMemberIdx(dialog),
                "",
                "",
                "",
                carrier,
                subCarrier,
                cableNameInput.getText().toString(),
                payNo,
                dateText.getText().toString(),
                sellerText.getText().toString(),
                memoEdit.getText().toString(),
                agree,
                "",
                new PlanSummary(cableInfo.getDiscountInfo()),
                mainPlans,
                topPlans,
                extra2Plans,
                types,
                extra3Plans,
                types2,
                rightPlans,
                extra1Plans,
                extra4Plans,
                addonPlans,
                benefitPlans,
                cableInfo.getCartType(),
                cableInfo.getCouponObject(),
                savePlans,
                cableInfo.getSubscriptionCount(),
                cableInfo.getCouponLabel(),
                cableInfo.getBaseDiscount(),
                cableInfo.getDiscountText(),
                flagG2,
                flagH2,
                daepyoChecked,
                flagJ2,
                cableInfo.isFlagB(),
                cableInfo.getCheckState()
        );
        booking.setCombinedPlan(cableInfo.getCoupon());
        booking.setIotFeeList(cableInfo.getSubscriptions(), cableInfo.getRowCount(), cableInfo.getSubscriptionDiscount());
        booking.setIotTerminalList(cableInfo.getServices(), cableInfo.getExtraValue(), cableInfo.getTotalCount());

        // Only the first IOT_PACKAGE entry in the return list sets the seats. Entries that fail
        // the cast or the lookup are skipped silently.
        for (int i= 0; i < cableInfo.getSubscriptions().size(); i++) {
            try {
                if (((Plan2) cableInfo.getSubscriptions().get(i)).getNetwork() == ServiceType2.IOT_PACKAGE) {
                    booking.setIotPackageItems(((Plan2) cableInfo.getSubscriptions().get(i)).getItems());
                    break;
                }
            } catch (Exception e) {
            }

        }

        return booking;
    }


}
