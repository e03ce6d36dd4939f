/*
 * Handles the server reply for one product slot of one service type. It turns that reply into
 * selected, paid and cancelled flags on the loader's SlotFlags lists, and into the matching
 * product shown on the detail screen. onResult first sets device from the reply. It then either
 * confirms the slot and calls applyCableType, or hands off to a promotion-view request when the
 * product carries a nonzero period text. applyCableType recomputes the flags through
 * updateCheckState, stores or clears the product for that index and may trigger
 * DetailLoader.callReview. For IoT package replies, runSyncTask checks the bundled items against
 * the booked ones before loading their details on a new thread.
 */
package app.core.monkeysphone;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.plan2.AmountInfo;
import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.PlanInfo;
import app.plan2.ServiceType2;
import app.plan2.SlotFlags;
import app.plan2.SohoPlan;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ProductParser;
import app.api2.ServerResult;

class CableProbeTask extends DevicePlanLoader {
	final DetailLoader loader;

	/**
	 * Set only in onResult and read by applyCableType and checkSlotConflicts, so those must run
	 * after onResult has assigned it.
	 */
	Plan device;
	final ServiceType2 type;
	/**
	 * Slot position used both in every SlotFlags list and in every booking plan array, so it must
	 * be in range for the array of this task's type.
	 */
	final int index;
	final AmountInfo amountInfo;
	/**
	 * Passed as the promotion to every updateCheckState call; it starts as a fresh AmountInfo and
	 * is not reassigned in this class.
	 */
	AmountInfo promoState = new AmountInfo();

	/**
	 * network goes to DevicePlanLoader while type is kept here and drives all slot handling; the
	 * two are separate parameters.
	 */
	CableProbeTask(DetailLoader loader, Context context, ListMode mode, ServiceType2 network, ServiceType2 type, int index, AmountInfo original) {
		super(context, mode, network);
		this.loader = loader;
		this.type = type;
		this.index = index;
		this.amountInfo = original;
	}

	// 상품에 포함된 IoT 상품과 선택된 IoT 상품을 비교해, 짝이 없는 상품이 있으면 첫 슬롯의 결제 상태를 해제한다.
	private void checkSlotConflicts() {
		// Package slot 0 starts paid and stays paid unless a mismatch below clears it. Names
		// holding the first marker together with Family, or together with Pet, skip the check.
		loader.feePackageItems.setPaid(0, true);

		if(!(device.getName().contains("돌봄이") && device.getName().contains("Family")) && !(device.getName().contains("돌봄이") && device.getName().contains("Pet"))) {
			final HashSet<CableItem> sold = ((Plan2) device).getItems();
			final CableItem[] selected = loader.booking.getIotPackageItems();

			// Which list receives the sold items depends on raw sizes that still count hubs: with
			// more sold than selected entries, sold goes to largeSet and selected to smallSet,
			// otherwise the reverse.
			final ArrayList<CableItem> largeSet = new ArrayList<>();
			final ArrayList<CableItem> smallSet = new ArrayList<>();
			for(CableItem product : sold) {
				// 허브 상품은 비교 대상에서 제외
				if(product.getKind() == ServiceType2.IOT_HUB || product.getKind() == ServiceType2.IOT_HUB_PACKAGE)
					continue;

				if(sold.size() > selected.length) largeSet.add(product);
				else smallSet.add(product);
			}

			for(CableItem product : selected) {
				if(product.getKind() == ServiceType2.IOT_HUB || product.getKind() == ServiceType2.IOT_HUB_PACKAGE)
					continue;

				if(sold.size() > selected.length) smallSet.add(product);
				else largeSet.add(product);
			}

			// flags has one entry per item of the longer list, but only the first largeSet.size()
			// entries can become true, so a size gap by itself also clears the slot.
			int minChecked = Math.max(largeSet.size(), smallSet.size());
			boolean[] flags = new boolean[minChecked];

			int i = 0;
			for(CableItem product : largeSet) {
				for (int j = 0; j < smallSet.size(); j++) {
					// Items match by title only, and a break stops at the first match.
					if (product.getTitle().equals(smallSet.get(j).getTitle())) {
						flags[i] = true;
						break;
					}
				}

				i++;
			}

			// Example: 3 sold and 2 selected, no hubs, two titles matching gives flags [true,
			// true, false], so slot 0 is set unpaid.
			for(i = 0; i < minChecked; i++) {
				if(!flags[i]) {
					loader.feePackageItems.setPaid(0, false);
				}
			}
		}
	}

	/**
	 * With no package items, package slot 0 is selected and a review is requested at once.
	 * Otherwise the slot check runs on this thread before ProductDetailLoader starts on a new one,
	 * so the paid flag is settled first.
	 */
	private void runSyncTask(CableItem[] items) {
		if(items == null || items.length == 0) {
			loader.feePackageItems.selectItem(0);
			DetailLoader.callReview(loader);
			return;
		}

		checkSlotConflicts();

		new Thread(new ProductDetailLoader(this, items)).start();
	}

	/**
	 * Each branch recomputes one SlotFlags list at index via updateCheckState. It then puts device
	 * into the matching cableInfo slot when that index is paid, or clears the slot otherwise. The
	 * IoT branches instead fill per-index product arrays with new plan objects built from device,
	 * sorted by the booked plan's tier.
	 */
	private void applyCableType(ServiceType2 item) {
		if(item == ServiceType2.NET) {
			loader.internetItems = updateCheckState(loader.booking.getInternetPlans()[index], loader.internetItems, index, device, promoState);
			if(loader.internetItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setMainProduct(index, device, false);
			}
			else {
				loader.cableDetail.cableInfo.setMainProduct(index, null, false);
			}
		}
		else if(item == ServiceType2.WIFI) {
			loader.wifiItems = updateCheckState(loader.booking.getWifiPlans()[index], loader.wifiItems, index, device, promoState);
			if(loader.wifiItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setMainAltProduct(index, device, false);
			}
			else {
				loader.cableDetail.cableInfo.setMainAltProduct(index, null, false);
			}
		}
		else if(item == ServiceType2.TV) {
			loader.tvItems = updateCheckState(loader.booking.getTvPlans()[index], loader.tvItems, index, device, promoState);
			if(loader.tvItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setRightProduct(index, device);
			}
			else {
				loader.cableDetail.cableInfo.setRightProduct(index, null);
			}
		}
		else if(item == ServiceType2.SETTOP) {
			loader.setTopItems = updateCheckState(loader.booking.getSetTopPlans()[index], loader.setTopItems, index, device, promoState);
			if(loader.setTopItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setLeftProduct(index, device);
			}
			else {
				loader.cableDetail.cableInfo.setLeftProduct(index, null);
			}
		}
		else if(item == ServiceType2.TELL || item == ServiceType2.NET_TELL) {
			loader.phoneItems = updateCheckState(loader.booking.getPhonePlans()[index], loader.phoneItems, index, device, promoState);
			if(loader.phoneItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setBottomProduct(index, device, false);
			}
			else {
				loader.cableDetail.cableInfo.setBottomProduct(index, null, false);
			}
		}
		else if(item == ServiceType2.CPG || item == ServiceType2.TELL_WORKSTATION) {
			loader.terminalItems = updateCheckState(loader.booking.getPhoneTerminalPlans()[index], loader.terminalItems, index, device, promoState);
			if(loader.terminalItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setBottomAlt(index, device, false);
			}
			else {
				loader.cableDetail.cableInfo.setBottomAlt(index, null, false);
			}
		}
		else if(ServiceType2.isIotBilled(item)) {
			loader.feeItems = updateCheckState(loader.booking.getIotFeePlans()[index], loader.feeItems, index, device, promoState);
			if(loader.feeItems.isPaid(index)) {
				loader.iotFeeProducts[index] = new SohoPlan((SohoPlan) device);
				loader.iotFeeProducts[index].setSortOrder(loader.booking.getIotFeePlans()[index].getTier());

				// IoT package products take the booked package items as their item set.
				if(loader.iotFeeProducts[index].getNetwork() == ServiceType2.IOT_PACKAGE)
					loader.iotFeeProducts[index].setItems(new HashSet<>(Arrays.asList(loader.booking.getIotPackageItems())));
			}
			else loader.iotFeeProducts[index] = null;
		}
		else if(ServiceType2.isIotHubOrTerminal(item)) {
			loader.terminalFeeItems = updateCheckState(loader.booking.getIotTerminalPlans()[index], loader.terminalFeeItems, index, device, promoState);
			if(loader.terminalFeeItems.isPaid(index)) {
				loader.iotTerminalProducts[index] = new BorrowPlan((BorrowPlan) device);
				loader.iotTerminalProducts[index].setSortOrder(loader.booking.getIotTerminalPlans()[index].getTier());
			}
			else loader.iotTerminalProducts[index] = null;
		}
		else if(item == ServiceType2.CCTV) {
			loader.cctvItems = updateCheckState(loader.booking.getCctvPlans()[index], loader.cctvItems, index, device, promoState);
			if(loader.cctvItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setTopProduct(index, device, false);
			}
			else {
				loader.cableDetail.cableInfo.setTopProduct(index, null, false);
			}
		}
		else if(item == ServiceType2.CCTV_TER) {
			loader.cctvTerminalItems = updateCheckState(loader.booking.getCctvTerminalPlans()[index], loader.cctvTerminalItems, index, device, promoState);
			if(loader.cctvTerminalItems.isPaid(index)) {
				// Math.min caps the insert position at the current add-on count, e.g. index 3 with
				// one add-on inserts at 1. An unpaid terminal leaves add-ons untouched.
				loader.cableDetail.cableInfo.addAddon(Math.min(index, loader.cableDetail.cableInfo.countAddons()), device, false);
			}
			else {
			}
		}
		else if(item == ServiceType2.CCTV_AFFILIATE) {
			loader.cctvServiceItems = updateCheckState(loader.booking.getCctvAffiliatePlans()[index], loader.cctvServiceItems, index, device, promoState);
			if(loader.cctvServiceItems.isPaid(index)) {
				loader.cableDetail.cableInfo.setExtraProduct(index, device, false);
			}
			else {
				loader.cableDetail.cableInfo.setExtraProduct(index, null, false);
			}
		}

		// Review runs at once for non-IoT types, but for IoT types only when
		// isSelectionComplete(true) holds on the fee or terminal list.
		if((!ServiceType2.isIotBilled(item) && !ServiceType2.isIotHubOrTerminal(item))
				|| (ServiceType2.isIotBilled(item) && loader.feeItems.isSelectionComplete(true))
				|| (ServiceType2.isIotHubOrTerminal(item) && loader.terminalFeeItems.isSelectionComplete(true))) {
			DetailLoader.callReview(loader);
		}
	}

	/**
	 * Package-level entry point for the private applyCableType.
	 */
	static void callApplyCableType(CableProbeTask task, ServiceType2 item) {
		task.applyCableType(item);
	}

	/**
	 * Always marks index selected. Paid is true when there is no booked command or its label is
	 * empty, and otherwise only when product has a product code. Returns the same target, which
	 * callers assign back to the loader field.
	 */
	private SlotFlags updateCheckState(PlanInfo command, SlotFlags target, int index, Plan product, AmountInfo promo) {
		target.setSelected(index, true);

		if(command == null || StringUtils.isEmpty(command.getLabel()) == true) {
			target.setPaid(index, true);
		}
		else {
			if (product == null || StringUtils.isEmpty(product.getProductCode())) target.setPaid(index, false);
			else target.setPaid(index, true);
		}

		final boolean unchanged;
		// With a real promo label (neither empty nor "0"), the slot counts as unchanged only if
		// the booked number equals that label and the booked count equals the promo amount parsed
		// as an int. A non-numeric amount throws NumberFormatException.
		if (StringUtils.isEmpty(promo.getLabel()) == false && !promo.getLabel().equals("0")) {
			unchanged = command != null && command.getNumber().equals(promo.getLabel()) && command.getCount() == Integer.parseInt(promo.getAmount());
		}
		else {
			// Without a promo label, the slot is unchanged only when this type has no positive IoT
			// promotion and the command is null or has an empty number, or number "0" with count
			// 0. For example, number "0" with count 2 marks the slot cancelled.
			unchanged = (!ServiceType2.isIotBilled(type) || loader.booking.getIotFeePromotion() <= 0)
					&& (!ServiceType2.isIotHubOrTerminal(type) || loader.booking.getIotTerminalPromotion() <= 0)
					&& (command == null || !command.getNumber().equals("0") || command.getCount() == 0)
					&& (command == null || StringUtils.isEmpty(command.getNumber()) || command.getNumber().equals("0"));
		}
		target.setCancelled(index, unchanged ? false : true);
		return target;
	}

	/**
	 * status is not read; success means result.getStatus() equals "Y". On success device is the
	 * first returned item, so a "Y" reply needs at least one item. On failure device stays a fresh
	 * placeholder of the class that matches type.
	 */
	@Override
	public void onResult(int status, ServerResult result) {
		String error = result.getStatus();
		ArrayList<Plan> items = result.getItems();

		if(ServiceType2.isIotBilled(type)) {
			device = new SohoPlan();

			if(error.equals("Y")) {
				device = (SohoPlan) items.get(0);
				((Plan2) device).setEnabled2(loader.booking.getIotFeeFlags()[index]);
			}
			else {
				// On failure the fee slot is marked selected, and for an IoT package so is every
				// package slot.
				loader.feeItems.selectItem(index);
				if(type == ServiceType2.IOT_PACKAGE) {
					for(int i = 0; i < loader.feePackageItems.getSize(); i++) {
						loader.feePackageItems.selectItem(i);
					}
				}
			}
		}
		else if(ServiceType2.isIotHubOrTerminal(type)) {
			device = new BorrowPlan();

			if(error.equals("Y")) {
				device = (BorrowPlan) items.get(0);
				((Plan2) device).setEnabled2(loader.booking.getIotTerminalFlags()[index]);
			}
			else {
				loader.terminalFeeItems.selectItem(index);
			}
		}
		else {
			device = new Plan();

			if(error.equals("Y")) {
				device = items.get(0);

				// CCTV always takes the tier of booked CCTV plan 0 whatever the index, CCTV
				// terminals the tier at index, and Wi-Fi takes the booked model as its discount
				// type.
				if(device.getNetwork() == ServiceType2.CCTV && loader.booking.getCctvPlans()[0] != null) device.setSortOrder(loader.booking.getCctvPlans()[0].getTier());
				else if(device.getNetwork() == ServiceType2.CCTV_TER && loader.booking.getCctvTerminalPlans() != null && loader.booking.getCctvTerminalPlans()[index] != null) device.setSortOrder(loader.booking.getCctvTerminalPlans()[index].getTier());
				else if(device.getNetwork() == ServiceType2.WIFI && loader.booking.getWifiPlans()[index] != null) device.setDiscountType(loader.booking.getWifiPlans()[index].getModel());
			}
		}

		// The toast appears only for a failed reply whose message equals this exact text; other
		// failure messages are not shown here.
		if(error.equals("Y") == false && result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
			ToastHelper.showCentered(ActCableDetail.getActivity(), result.getMessage());
		}

		// Package item sync starts before the slot flags below are set.
		if(device.getNetwork() == ServiceType2.IOT_PACKAGE && error.equals("Y")) {
			runSyncTask(loader.booking.getIotPackageItems());
		}

		// For IoT fee or hub/terminal types this is whether the booking has a positive promotion
		// count. Otherwise it needs an empty amountInfo label and an amount other than "0", e.g.
		// label "" with amount "5" gives true.
		final boolean canBeCancelled = ServiceType2.isIotBilled(type) ? (loader.booking.getIotFeePromotion() > 0) : ((ServiceType2.isIotHubOrTerminal(type)) ? (loader.booking.getIotTerminalPromotion() > 0) : (StringUtils.isEmpty(amountInfo.getLabel()) && !amountInfo.getAmount().equals("0")));
		if(device != null && StringUtils.isEmpty(device.getProductCode()) == false) {
			final String code = device.getPeriodText();
			// An empty or "0" period text means no promotion lookup, so the slot is confirmed and
			// applied right away.
			if(StringUtils.isEmpty(code) != false || code.equals("0")) {
				if(type == ServiceType2.NET) {
					loader.internetItems.confirmItem(index);
					// Cancelled is also set when amountInfo has a real label (neither empty nor
					// "0"); the same rule repeats for each type below.
					loader.internetItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.WIFI) {
					loader.wifiItems.confirmItem(index);
					loader.wifiItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.TV) {
					loader.tvItems.confirmItem(index);
					loader.tvItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.SETTOP) {
					loader.setTopItems.confirmItem(index);
					loader.setTopItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(ServiceType2.isIotBilled(type)) {
					loader.feeItems.confirmItem(index);
					loader.feeItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(ServiceType2.isIotHubOrTerminal(type)) {
					loader.terminalFeeItems.confirmItem(index);
					loader.terminalFeeItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.TELL || type == ServiceType2.NET_TELL) {
					loader.phoneItems.confirmItem(index);
					loader.phoneItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.CPG || type == ServiceType2.TELL_WORKSTATION) {
					loader.terminalItems.confirmItem(index);
					loader.terminalItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.CCTV) {
					loader.cctvItems.confirmItem(index);
					loader.cctvItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.CCTV_TER) {
					loader.cctvTerminalItems.confirmItem(index);
					loader.cctvTerminalItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}
				else if(type == ServiceType2.CCTV_AFFILIATE) {
					loader.cctvServiceItems.confirmItem(index);
					loader.cctvServiceItems.setCancelled(index, canBeCancelled || StringUtils.isEmpty(amountInfo.getLabel()) == false && !amountInfo.getLabel().equals("0"));
				}

				applyCableType(type);
			}
			else {
				// A nonzero period text defers the slot: a promotion-view request keyed by pc_idx
				// is built and setBusy(true, false) is called, and applyCableType is not called on
				// this path.
				BaseServerClient command = new ServiceInfoCallback(this, ActCableDetail.getActivity(), ProductParser.Mode.CAB_PROMOTION_VIEW);
				command.setParameter("pc_idx", code);
				command.setBusy(true, false);
			}
		}
		else {
			// Without a product code the slot is only selected, not confirmed, before
			// applyCableType. Here the IoT lists match only IOT_FEE and IOT_TER exactly.
			if(type == ServiceType2.NET) {
				loader.internetItems.selectItem(index);
			}
			else if(type == ServiceType2.WIFI) {
				loader.wifiItems.selectItem(index);
			}
			else if(type == ServiceType2.TV) {
				loader.tvItems.selectItem(index);
			}
			else if(type == ServiceType2.SETTOP) {
				loader.setTopItems.selectItem(index);
			}
			else if(type == ServiceType2.IOT_FEE) {
				loader.feeItems.selectItem(index);
			}
			else if(type == ServiceType2.IOT_TER) {
				loader.terminalFeeItems.selectItem(index);
			}
			else if(type == ServiceType2.TELL || type == ServiceType2.NET_TELL) {
				loader.phoneItems.selectItem(index);
			}
			else if(type == ServiceType2.CPG || type == ServiceType2.TELL_WORKSTATION) {
				loader.terminalItems.selectItem(index);
			}
			else if(type == ServiceType2.CCTV) {
				loader.cctvItems.selectItem(index);
			}
			else if(type == ServiceType2.CCTV_TER) {
				loader.cctvTerminalItems.selectItem(index);
			}
			else if(type == ServiceType2.CCTV_AFFILIATE) {
				loader.cctvServiceItems.selectItem(index);
			}

			applyCableType(type);
		}
	}
}
