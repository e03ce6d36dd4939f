/*
 * Loads a stored booking back into the cable detail screen and checks whether its stored products
 * still match current data. run sizes one SlotFlags set per product category, builds
 * selectedOptions from the booking's option plans, then creates request tasks for the package,
 * each plan array, each option slot and the billing card, and calls reviewChanges directly
 * whenever a query is blank. reviewChanges can be entered several times. Each pass marks the slots
 * that have no stored data. Only once every set reports its selection complete does it compare
 * paid and cancelled flags, record removed or changed categories and show dialogs. When both
 * noChange flags are set, finishIfReady posts showDetail to the UI thread, which writes the
 * selections back into cableInfo and fills the text fields.
 */
package app.core.monkeysphone;

import app.plan.PlanSummary;
import app.plan.AddonPlan;
import app.plan.ServicePlan;
import app.plan.SelectionMode;

import app.benefit.MobileCarrier;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import app.util.WaitDialog;
import app.util.DismissCallback;
import app.util.ToastHelper;
import app.util.StringUtils;

import app.plan2.PlanDetail2;
import app.plan2.BorrowPlan;
import app.plan2.SohoPlan;
import app.plan2.Booking;
import app.plan2.CableItem;
import app.plan2.PlanInfo;
import app.plan2.ServiceType2;
import app.plan2.AmountInfo;
import app.plan2.SlotFlags;
import app.plan2.Plan3;
import app.plan2.CableData;

import app.ui2.CardDiscountData;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ProductListParser;
import app.api2.CardParser;

class DetailLoader implements Runnable {
  /**
   * Set by reviewChanges when every set reports isAllPaid (noChangeBasic) or hasCancelled
   * (noChangeProfile). finishIfReady needs both before it shows the detail.
   */
  boolean noChangeBasic;
  boolean noChangeProfile;
  /**
   * One slot set per product category, all created in run. reviewChanges indexes the booking's
   * plan arrays by these sizes, so each array must be at least as long as its set.
   */
  SlotFlags wiredBundleItems, internetItems,
    wifiItems, tvItems,
    setTopItems, feeItems, feePackageItems,
    phoneItems, terminalFeeItems, terminalItems,
    cctvItems, cctvTerminalItems, cctvServiceItems,
    cardItems, optionItems;
  /**
   * The owning screen. It supplies discountItems, carrier, cableInfo and the text fields, and runs
   * UI work through runOnUiThread.
   */
  final ActCableDetail cableDetail;
  final Booking booking;
  /**
   * Labels gathered by recordRemoval and recordChange. They live for the whole loader, so labels
   * from earlier passes of reviewChanges stay, and the contains checks keep each label unique.
   */
  ArrayList removedNames, removedItems,
    changedNames, changedItems;
  /**
   * One entry per option slot, built in run from plans with a non-blank name. checkOption may null
   * entries out, and saveSelections stores the array on the combined plan.
   */
  PlanDetail2[] selectedOptions;
  /**
   * Sized in run to the booking's IoT terminal and fee plan counts, with every entry starting
   * null. syncSelections filters their items and hands the non-null entries to cableInfo.
   */
  BorrowPlan[] iotTerminalProducts;
  SohoPlan[] iotFeeProducts;
  /**
   * Created with the screen's activity. run makes it cancelable, and setLoading toggles it through
   * ProgressToggle.
   */
  final WaitDialog progressDialog;

  /**
   * ActCableDetail.getActivity must already be available at construction, because the wait dialog
   * is built here.
   */
  DetailLoader(ActCableDetail cableDetail, Booking booking) {
    this.cableDetail = cableDetail;
    this.booking = booking;
    removedNames = new ArrayList();
    removedItems = new ArrayList();
    changedNames = new ArrayList();
    changedItems = new ArrayList();
    progressDialog = new WaitDialog(ActCableDetail.getActivity());
  }

  /**
   * Adds the same label to both removal lists when the flag is false. reviewChanges passes
   * isAllPaid, so a category whose slots are not all paid gets its label added.
   */
  private void recordRemoval(boolean removed, String label) {
    if (!removed) {
      if (!removedNames.contains(label)) removedNames.add(label);
      if (!removedItems.contains(label)) removedItems.add(label);
    }
  }

  /**
   * Adds the name to changedNames and the notice to changedItems, using the name when the notice
   * is blank. Notices from buildChangeNotice are never blank, so changedItems gets the notice
   * text.
   */
  private void recordChange(boolean changedFlag, String notice, String name) {
    if (changedFlag) {
      if (!changedNames.contains(name)) changedNames.add(name);
      if (!changedItems.contains(StringUtils.isBlank(notice) ? name : notice)) changedItems.add(StringUtils.isBlank(notice) ? name : notice);
    }
  }

  /**
   * Wraps the name in brackets between marker characters. A fixed escaped suffix goes inside the
   * brackets only when size > 1, so a set of size 1 gives just the plain name, while size 5 adds
   * the suffix after it.
   */
  private String buildChangeNotice(int size, String name) {
    return "\u203b[" + name + (size > 1 ? "\uC911 \uC77C\uBD80" : "") + "]의 정보가 변경되었습니다.\u203b";
  }

  /**
   * Walks the option slots from index up to count - 1. An empty slot clears its discountItems entry
   * (only when that index is in range) and, when a combined plan exists, its selectedOptions entry. At
   * the last index it runs reviewChanges. A named slot is handed to applyCablePrice together with
   * its index and the bound.
   */
  static void callReview(DetailLoader loader) {
    // Package-level static entry points that forward to the private methods, so other classes in
    // the package can call back into this loader.
    loader.reviewChanges();
  }

  /**
   * Forwards index and count unchanged, so callers resume the option walk at any slot.
   */
  static void callCheckOption(DetailLoader loader, int index, int count) {
    loader.checkOption(index, count);
  }

  static void callFinish(DetailLoader loader) {
    loader.finishIfReady();
  }

  /**
   * Passes the dialog arguments through in the same order that showDialog expects.
   */
  static void callShowDialog(DetailLoader loader, boolean info, String title, String[] contents, String pos2, Runnable pos2Task, String touchTarget, Runnable negativeTask, DismissCallback dismissCallback) {
    loader.showDialog(info, title, contents, pos2, pos2Task, touchTarget, negativeTask, dismissCallback);
  }

  private void checkOption(int index, final int count) {
    final PlanDetail2[] planDetailArr = selectedOptions;
    // A null slot or a blank name counts as empty, and the walk moves on without a price request.
    if (planDetailArr[index] == null || StringUtils.isBlank(planDetailArr[index].getName())) {
      PlanDetail2[] planDetailArr2 = cableDetail.discountItems;
      // discountItems can be shorter than the option slot count when a combined plan's maximum is
      // larger, so the range check is needed here.
      if (index < planDetailArr2.length) {
        planDetailArr2[index] = null;
      }
      if (booking.getCombinedPlan() != null) {
        selectedOptions[index] = null;
      }
      // Each run of consecutive empty slots adds one recursion level. The walk ends in
      // reviewChanges at count - 1. A named slot instead continues through the callback.
      if (index == count - 1) {
        reviewChanges();
        return;
      } else {
        checkOption(index + 1, count);
        return;
      }
    }
    // The flag is true when the extra's summary contains "맞춤형" or "선택형". The extras array is
    // indexed here even when a combined plan exists.
    ActCableDetail.applyCablePrice(cableDetail, planDetailArr[index].getName(), booking.getExtras()[index].getSummary().contains("맞춤형") || booking.getExtras()[index].getSummary().contains("선택형"), new ProductResultCallback(this, index, count), true, false);
  }

  /**
   * Each call re-marks the slots that have no data, then checks whether every set is complete.
   * Until then, the comparison and dialogs further down are skipped, so early calls from partial
   * results do nothing visible.
   */
  private void reviewChanges() {
    final PlanSummary payment = booking.getPayment();
    final PlanInfo[] internetPlans = booking.getInternetPlans();
    final PlanInfo[] wifiPlans = booking.getWifiPlans();
    final PlanInfo[] tvPlans = booking.getTvPlans();
    final PlanInfo[] setTopPlans = booking.getSetTopPlans();
    final PlanInfo[] iotFeePlans = booking.getIotFeePlans();
    final PlanInfo[] iotTerminalPlans = booking.getIotTerminalPlans();
    final PlanInfo[] phonePlans = booking.getPhonePlans();
    final PlanInfo[] phoneTerminalPlans = booking.getPhoneTerminalPlans();
    final PlanInfo[] cctvPlans = booking.getCctvPlans();
    final PlanInfo[] cctvTerminalPlans = booking.getCctvTerminalPlans();
    final PlanInfo[] cctvAffiliatePlans = booking.getCctvAffiliatePlans();
    final CardDiscountData pricing = booking.getPricing();
    // removal checks
    int j = 0;
    // The wired bundle has no per-slot plans. When the payment is missing or its amount is blank,
    // every slot is marked.
    while (j < this.wiredBundleItems.getSize()) {
      if (payment == null || StringUtils.isBlank(payment.getAmount())) {
        this.wiredBundleItems.selectItem(j);
      }
      j++;
    }
    int internetSlot = 0;
    while (internetSlot < this.internetItems.getSize()) {
      // internetPlans is indexed by slot and must not be null. A null entry or a blank code marks
      // the slot, so stored-but-empty plans count as done.
      PlanInfo planInfo = internetPlans[internetSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.internetItems.selectItem(internetSlot);
      }
      internetSlot++;
    }
    int wifiSlot = 0;
    while (wifiSlot < this.wifiItems.getSize()) {
      PlanInfo planInfo = wifiPlans[wifiSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.wifiItems.selectItem(wifiSlot);
      }
      wifiSlot++;
    }
    int tvSlot = 0;
    while (tvSlot < this.tvItems.getSize()) {
      PlanInfo planInfo = tvPlans[tvSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.tvItems.selectItem(tvSlot);
      }
      tvSlot++;
    }
    int setTopSlot = 0;
    while (setTopSlot < this.setTopItems.getSize()) {
      PlanInfo planInfo = setTopPlans[setTopSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.setTopItems.selectItem(setTopSlot);
      }
      setTopSlot++;
    }
    int feeSlot = 0;
    while (feeSlot < this.feeItems.getSize()) {
      PlanInfo planInfo = iotFeePlans[feeSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        // An empty fee plan also marks feePackageItems slot 0, which is its only slot when there
        // are fee plans.
        this.feeItems.selectItem(feeSlot);
        this.feePackageItems.selectItem(0);
      }
      feeSlot++;
    }
    int terminalFeeSlot = 0;
    while (terminalFeeSlot < this.terminalFeeItems.getSize()) {
      PlanInfo planInfo = iotTerminalPlans[terminalFeeSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.terminalFeeItems.selectItem(terminalFeeSlot);
      }
      terminalFeeSlot++;
    }
    int phoneSlot = 0;
    while (phoneSlot < this.phoneItems.getSize()) {
      PlanInfo planInfo = phonePlans[phoneSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.phoneItems.selectItem(phoneSlot);
      }
      phoneSlot++;
    }
    int terminalSlot = 0;
    while (terminalSlot < this.terminalItems.getSize()) {
      PlanInfo planInfo = phoneTerminalPlans[terminalSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.terminalItems.selectItem(terminalSlot);
      }
      terminalSlot++;
    }
    int cctvSlot = 0;
    while (cctvSlot < this.cctvItems.getSize()) {
      PlanInfo planInfo = cctvPlans[cctvSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.cctvItems.selectItem(cctvSlot);
      }
      cctvSlot++;
    }
    int cctvTerminalSlot = 0;
    while (cctvTerminalSlot < this.cctvTerminalItems.getSize()) {
      PlanInfo planInfo = cctvTerminalPlans[cctvTerminalSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.cctvTerminalItems.selectItem(cctvTerminalSlot);
      }
      cctvTerminalSlot++;
    }
    int cctvServiceSlot = 0;
    while (cctvServiceSlot < this.cctvServiceItems.getSize()) {
      PlanInfo planInfo = cctvAffiliatePlans[cctvServiceSlot];
      if (planInfo == null || StringUtils.isBlank(planInfo.getCode())) {
        this.cctvServiceItems.selectItem(cctvServiceSlot);
      }
      cctvServiceSlot++;
    }
    int cardSlot = 0;
    while (cardSlot < this.cardItems.getSize()) {
      // The card is a single shared value. When it is missing or its idx is blank, every card slot
      // is marked.
      if (pricing == null || StringUtils.isBlank(pricing.getIdx())) {
        this.cardItems.selectItem(cardSlot);
      }
      cardSlot++;
    }
    // The option loop uses the length of items, not the size of optionItems. Slots past
    // items.length are not marked here.
    final Plan3[] items;
    if (booking.getCombinedPlan() == null) {
      items = booking.getExtras();
    } else {
      items = booking.getCombinedPlan().getItems();
    }
    int optionSlot = 0;
    while (optionSlot < items.length) {
      final Plan3 plan3 = items[optionSlot];
      if (plan3 == null || StringUtils.isBlank(plan3.getName())) {
        this.optionItems.selectItem(optionSlot);
      }
      optionSlot++;
    }
    // change checks
    if (feeItems.isSelectionComplete(true)) {
      boolean contains = false;
      for (int i = 0; i < iotFeeProducts.length; i++) {
        final SohoPlan plan = iotFeeProducts[i];
        if (plan != null && plan.getNetwork() == ServiceType2.IOT_PACKAGE) {
          contains = true;
        }
      }
      if (!contains) {
        for (int packageSlot = 0; packageSlot < feePackageItems.getSize(); packageSlot++) {
          feePackageItems.selectItem(packageSlot);
        }
      }
    }
    // The gate for the comparison. Every set must be complete. Three of them (feePackageItems,
    // cardItems, optionItems) are checked with false, and the rest with true.
    if (wiredBundleItems.isSelectionComplete(true) &&
      internetItems.isSelectionComplete(true) &&
      wifiItems.isSelectionComplete(true) &&
      tvItems.isSelectionComplete(true) &&
      setTopItems.isSelectionComplete(true) &&
      feeItems.isSelectionComplete(true) &&
      feePackageItems.isSelectionComplete(false) &&
      terminalFeeItems.isSelectionComplete(true) &&
      phoneItems.isSelectionComplete(true) &&
      terminalItems
      .isSelectionComplete(true) &&
      cctvItems.isSelectionComplete(true) &&
      cctvTerminalItems.isSelectionComplete(true) &&
      cctvServiceItems.isSelectionComplete(true) &&
      cardItems.isSelectionComplete(false) &&
      optionItems.isSelectionComplete(false)) {
      // This covers 14 sets, every one except optionItems. profileUnchanged covers 12, leaving out
      // feePackageItems, cardItems and optionItems as well.
      final boolean basicUnchanged = this.wiredBundleItems.isAllPaid() &&
        this.internetItems.isAllPaid() &&
        this.wifiItems.isAllPaid() &&
        this.tvItems.isAllPaid() &&
        this.setTopItems.isAllPaid() &&
        this.feeItems.isAllPaid() &&
        this.feePackageItems.isAllPaid() &&
        this.terminalFeeItems.isAllPaid() &&
        this.phoneItems.isAllPaid() &&
        this.terminalItems.isAllPaid() &&
        this.cctvItems.isAllPaid() &&
        this.cctvTerminalItems.isAllPaid() &&
        this.cctvServiceItems.isAllPaid() &&
        this.cardItems.isAllPaid();
      final boolean profileUnchanged = this.wiredBundleItems.hasCancelled() &&
        this.internetItems.hasCancelled() &&
        this.wifiItems.hasCancelled() &&
        this.tvItems.hasCancelled() &&
        this.setTopItems.hasCancelled() &&
        this.feeItems.hasCancelled() &&
        this.terminalFeeItems.hasCancelled() &&
        this.phoneItems.hasCancelled() &&
        this.terminalItems.hasCancelled() &&
        this.cctvItems.hasCancelled() &&
        this.cctvTerminalItems.hasCancelled() &&
        this.cctvServiceItems.hasCancelled();
      // finishIfReady runs here, but it only proceeds once noChangeProfile is also true below.
      if (basicUnchanged) {
        noChangeBasic = true;
        finishIfReady();
      } else {
        recordRemoval(this.wiredBundleItems.isAllPaid(), "유선 결합 상품");
        recordRemoval(this.internetItems.isAllPaid(), "인터넷 상품");
        recordRemoval(this.wifiItems.isAllPaid(), "WiFi 상품");
        recordRemoval(this.tvItems.isAllPaid(), "TV 상품 일부");
        recordRemoval(this.setTopItems.isAllPaid(), "셋톱박스 상품");
        recordRemoval(this.feeItems.isAllPaid(), ActCableDetail.getServiceTypeName(cableDetail.carrier) + " 요금제/패키지 상품 일부");
        recordRemoval(this.feePackageItems.isAllPaid(), ActCableDetail.getServiceTypeName(cableDetail.carrier) + " 패키지 상품 구성");
        recordRemoval(this.terminalFeeItems.isAllPaid(), ActCableDetail.getServiceTypeName(cableDetail.carrier) + " 단말기 상품");
        recordRemoval(this.phoneItems.isAllPaid(), "전화 상품");
        recordRemoval(this.terminalItems.isAllPaid(), "단말기 상품");
        recordRemoval(this.cctvItems.isAllPaid(), "CCTV 상품");
        recordRemoval(this.cctvTerminalItems.isAllPaid(), "CCTV 단말기 상품");
        recordRemoval(this.cctvServiceItems.isAllPaid(), "CCTV 제휴서비스 상품");
        recordRemoval(this.cardItems.isAllPaid(), "청구할인카드");
        // ArrayList.toString joins the labels in brackets. For example, two missing categories
        // give a title like "[a, b]" followed by a line break and the fixed text.
        if (removedNames.size() > 0) {
          showDialog(false, removedNames.toString() + "\n정보 변동 재컨설팅 요망", new String[]{"해당 상품은 더 이상 지원되지 않습니다."}, "확인", new SyncRefresher(this), "기존 저장 값 불러오기", null, new DismissHandler(this));
        }
      }
      // recordChange below uses the same 12 sets as profileUnchanged, so reaching the else branch
      // always adds at least one entry and the dialog is never empty.
      if (profileUnchanged) {
        noChangeProfile = true;
        finishIfReady();
      } else {
        recordChange(!this.wiredBundleItems.hasCancelled(), buildChangeNotice(this.wiredBundleItems.getSize(), "유선 결합 상품 프로모션"), "유선 결합 상품 프로모션");
        recordChange(!this.internetItems.hasCancelled(), buildChangeNotice(this.internetItems.getSize(), "인터넷 상품 프로모션"), "인터넷 상품 프로모션");
        recordChange(!this.wifiItems.hasCancelled(), buildChangeNotice(this.wifiItems.getSize(), "WiFi 상품 프로모션"), "WiFi 상품 프로모션");
        recordChange(!this.tvItems.hasCancelled(), buildChangeNotice(this.tvItems.getSize(), "TV상품 프로모션"), "TV 상품 프로모션");
        recordChange(!this.setTopItems.hasCancelled(), buildChangeNotice(this.setTopItems.getSize(), "셋톱박스 상품 프로모션"), "셋톱박스 상품 프로모션");
        recordChange(!this.feeItems.hasCancelled(), buildChangeNotice(this.feeItems.getSize(), ActCableDetail.getServiceTypeName(cableDetail.carrier) + " 요금제/패키지 상품 프로모션"), ActCableDetail.getServiceTypeName(cableDetail.carrier) + " 요금제/패키지 상품 프로모션");
        recordChange(!this.terminalFeeItems.hasCancelled(), buildChangeNotice(this.terminalFeeItems.getSize(), ActCableDetail.getServiceTypeName(cableDetail.carrier) + " 단말기 상품 프로모션"), ActCableDetail.getServiceTypeName(cableDetail.carrier) + " 단말기 상품 프로모션");
        recordChange(!this.phoneItems.hasCancelled(), buildChangeNotice(this.phoneItems.getSize(), "전화 상품 프로모션"), "전화 상품 프로모션");
        recordChange(!this.terminalItems.hasCancelled(), buildChangeNotice(this.terminalItems.getSize(), "단말기 상품 프로모션"), "단말기 상품 프로모션");
        recordChange(!this.cctvItems.hasCancelled(), buildChangeNotice(this.cctvItems.getSize(), "CCTV 상품 프로모션"), "CCTV 상품 프로모션");
        recordChange(!this.cctvTerminalItems.hasCancelled(), buildChangeNotice(this.cctvTerminalItems.getSize(), "CCTV 단말기 상품 프로모션"), "CCTV 단말기 상품 프로모션");
        recordChange(!this.cctvServiceItems.hasCancelled(), buildChangeNotice(this.cctvServiceItems.getSize(), "CCTV 제휴서비스 상품 프로모션"), "CCTV 제휴서비스 상품 프로모션");
        // The positive action has no task here. The negative action runs ApplyStateTask with the
        // plan arrays captured at the start of this pass.
        showDialog(true, "프로모션 정보 변동 재컨설팅 요망", (String[]) changedItems.toArray(new String[changedItems.size()]), "오늘 기준 값 불러오기", null, "기존 저장 값 불러오기", new ApplyStateTask(this, internetPlans, wifiPlans, tvPlans, setTopPlans, iotFeePlans, iotTerminalPlans,
          phonePlans, phoneTerminalPlans, cctvPlans, cctvTerminalPlans), new DismissHandler2(this));
      }
    }
  }

  private void requestDetail(final ServiceType2 networkType, final String query, final AmountInfo amountInfo, final int index) {
    // A blank query skips the request and calls reviewChanges directly, so the gate is still
    // re-checked for that slot.
    if (StringUtils.isBlank(query)) {
      reviewChanges();
      return;
    }
    final BaseServerClient searchTask = new CableProbeTask(this, ActCableDetail.getActivity(), DevicePlanLoader.ListMode.VIEW, networkType, networkType, index, amountInfo);
    // All three parameters are set before setBusy. The SOHO flag is sent as Y or N.
    searchTask.setParameter("tk_idx", MobileCarrier.toCode(cableDetail.carrier));
    searchTask.setParameter("cd_idx", query);
    searchTask.setParameter("cd_isSOHO", cableDetail.cableInfo.isSoho() ? "Y" : "N");
    searchTask.setBusy(false, false);
  }

  private void requestProducts(final ServiceType2 networkType, final PlanInfo[] array) {
    if (array != null) {
      // A null array sends nothing. Any exception is swallowed per index: a null array[i] or a
      // short type array throws here, that slot gets no request, and the loop goes on.
      for (int i = 0; i < array.length; ++i) {
        try {
          // TELL and NET_TELL take the per-index type from getPhoneTypes.
          // IOT billed types take the per-index type from getIotFeeTypes and IOT hub/terminal
          // types from getIotTerminalTypes. TELL_WORKSTATION and CPG take theirs from
          // getPhoneTerminalTypes. Any other type is used as given.
          requestDetail((networkType == ServiceType2.TELL || networkType == ServiceType2.NET_TELL) ? booking.getPhoneTypes()[i] : (networkType == ServiceType2.TELL_WORKSTATION || networkType == ServiceType2.CPG) ? booking.getPhoneTerminalTypes()[i] : ServiceType2.isIotBilled(networkType) ? booking.getIotFeeTypes()[i] : ServiceType2.isIotHubOrTerminal(networkType) ? booking.getIotTerminalTypes()[i] : networkType, array[i].getName(), array[i].toSpec(), i);
        } catch (Exception ex) {}
      }
    }
  }

  private void requestPackage(String query) {
    // With no package name, wired slot 0 is marked and reviewChanges runs in place of a request.
    if (StringUtils.isBlank(query)) {
      wiredBundleItems.selectItem(0);
      reviewChanges();
      return;
    }

    new ProductInfoCallback(this, ActCableDetail.getActivity(), cableDetail.carrier, false, ProductListParser.ListViewType.LIST, query).setBusy(false, false);
  }

  private void saveSelections() {
    // Requires the combined plan to be an AddonPlan whenever it is non-null.
    final AddonPlan addonPlan = (AddonPlan) booking.getCombinedPlan();
    // Main products are copied only when both the option and wired bundle sets are complete. The
    // copy covers the shorter of the two arrays. For example, 3 addons and 2 main products set
    // indices 0 and 1 and leave 2 unchanged.
    if (addonPlan != null && optionItems.isSelectionComplete(false) && this.wiredBundleItems.isSelectionComplete(false)) {
      for (int i = 0; i < addonPlan.getAddons().length; i++) {
        if (i < cableDetail.cableInfo.getMainProducts().length) {
          addonPlan.setAddon(i, cableDetail.cableInfo.getMainProducts()[i]);
        }
      }

      for (int i = 0; i < addonPlan.getSecondaryAddons().length; i++) {
        if (i < cableDetail.cableInfo.getMainAltProducts().length) {
          addonPlan.setSecondaryAddon(i, cableDetail.cableInfo.getMainAltProducts()[i]);
        }
      }

      addonPlan.setItems(selectedOptions);
      addonPlan.setSubtype(booking.getSohoType());
    }

    // Called even when addonPlan is null.
    cableDetail.cableInfo.setCouponInfo(addonPlan);

    // Only for KT with a ServicePlan. The cutoff is built from a fixed calendar date, and the
    // booking date is read from getPaymentDetail using the yyyy-MM-dd pattern.
    if (cableDetail.carrier == MobileCarrier.KT && addonPlan != null && addonPlan instanceof ServicePlan) {
      final Calendar cutoff = Calendar.getInstance();
      cutoff.set(Calendar.YEAR, 2022);
      cutoff.set(Calendar.MONTH, Calendar.DECEMBER);
      cutoff.set(Calendar.DAY_OF_MONTH, 1);
      cutoff.set(Calendar.HOUR, 0);
      cutoff.set(Calendar.MINUTE, 0);
      cutoff.set(Calendar.SECOND, 0);
      final Calendar nextDay = Calendar.getInstance();
      final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      try {
        // The booking date plus one day is compared with the cutoff. If parsing fails, nextDay
        // stays at the current time.
        nextDay.setTime(sdf.parse(booking.getPaymentDetail()));
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
      } catch (ParseException ex) {
      }
      // Marks an option as excluded when its slot is set, the day after booking falls before the
      // cutoff, and the plan reports it as isFourGPremium.
      for (int j = 0; j < selectedOptions.length; ++j) {
        if (selectedOptions[j] != null && nextDay.before(cutoff) && ((ServicePlan) addonPlan).isFourGPremium(selectedOptions[j])) {
          ((ServicePlan) addonPlan).addExcluded(j);
        }
      }
      final SelectionMode discountType = addonPlan.getDiscountType();
      final SelectionMode effectiveType = ((ServicePlan) addonPlan).getEffectivePlanType(true);
      // When a PREMIUM discount is stored but the effective type is not PREMIUM, a centered toast
      // explains the switch, and nothing else is changed here.
      if (discountType == SelectionMode.PREMIUM && effectiveType != SelectionMode.PREMIUM) {
        ToastHelper.showCentered(ActCableDetail.getActivity(), "요금제가 프리미엄 가족결합 조건에 충족되지 않아 균등할인으로 적용됩니다.");
      }
    }
  }

  /**
   * Filtering runs before the lists are built, so cableInfo receives products whose item sets have
   * already lost blank-subtitle items.
   */
  private void syncSelections() {
    int feeIndex;
    int terminalIndex;

    feeIndex = 0;
    while (feeIndex < this.iotFeeProducts.length) {
      final SohoPlan feeProduct = this.iotFeeProducts[feeIndex];
      if (feeProduct != null && !StringUtils.isBlank(feeProduct.getName())) {
        final HashSet keptItems = new HashSet();
        // getItems must return a HashSet, or this cast throws. Only non-null items with a
        // non-blank subtitle are kept, and the set is replaced rather than edited in place.
        for (final CableItem item : (HashSet<CableItem>) this.iotFeeProducts[feeIndex].getItems()) {
          if (item != null && !StringUtils.isBlank(item.getSubtitle())) {
            keptItems.add(item);
          }
        }
        this.iotFeeProducts[feeIndex].setItems(keptItems);
      }
      ++feeIndex;
    }

    terminalIndex = 0;
    while (terminalIndex < this.iotTerminalProducts.length) {
      final BorrowPlan terminalProduct = this.iotTerminalProducts[terminalIndex];
      if (terminalProduct != null && !StringUtils.isBlank(terminalProduct.getName())) {
        final HashSet keptItems = new HashSet();
        for (final CableItem item : (HashSet<CableItem>) this.iotTerminalProducts[terminalIndex].getItems()) {
          if (item != null && !StringUtils.isBlank(item.getSubtitle())) {
            keptItems.add(item);
          }
        }
        this.iotTerminalProducts[terminalIndex].setItems(keptItems);
      }
      ++terminalIndex;
    }

    ArrayList services = new ArrayList();
    ArrayList subscriptions = new ArrayList();

    int j = 0;
    // Every non-null product goes into the list, including those with a blank name whose items
    // were not filtered above.
    while (j < this.iotFeeProducts.length) {
      final SohoPlan feeProduct = this.iotFeeProducts[j];
      if (feeProduct != null) {
        subscriptions.add(feeProduct);
      }
      ++j;
    }

    cableDetail.cableInfo.setSubscriptions(subscriptions);

    int l = 0;
    while (l < this.iotTerminalProducts.length) {
      final BorrowPlan terminalProduct = this.iotTerminalProducts[l];
      if (terminalProduct != null) {
        services.add(terminalProduct);
      }
      ++l;
    }

    cableDetail.cableInfo.setServices(services);
  }

  /**
   * Runs on the UI thread. The selections are saved and synced before refreshAll, so the refresh
   * sees the updated cableInfo, and the loading dialog is hidden only after that.
   */
  private void showDetail(final Booking booking) {
    this.saveSelections();
    this.syncSelections();
    this.cableDetail.refreshAll();
    this.setLoading(false);
    // For KT, when cableInfo has top products but no main products, the view is refreshed an extra
    // time.
    if (this.cableDetail.carrier == MobileCarrier.KT && !this.cableDetail.cableInfo.hasMainProducts() && this.cableDetail.cableInfo.hasTopProducts()) {
      ActCableDetail.refreshView(this.cableDetail);
    }
    this.cableDetail.memoEdit.setText(booking.getNoticeText());
    this.cableDetail.cableNameInput.setText(booking.getStartDate());
    this.cableDetail.cableNumberInput.setText(booking.getEndDate());
    this.cableDetail.sellerText.setText(booking.getUsageInfo());
  }

  /**
   * Both flags come from reviewChanges. Until both are true, nothing is shown.
   */
  private void finishIfReady() {
    if (this.noChangeBasic && this.noChangeProfile) {
      cableDetail.runOnUiThread(() -> showDetail(booking));
    }
  }

  private void setLoading(final boolean proc) {
    this.cableDetail.runOnUiThread(new ProgressToggle(this, proc));
  }

  private void showDialog(final boolean info, final String title, final String[] contents, final String pos2, final Runnable pos2Task, final String touchTarget, final Runnable negativeTask, final DismissCallback dismissCallback) {
    this.cableDetail.runOnUiThread(new ShowCardDialogRunnable(this, title, contents, pos2, pos2Task, info, touchTarget, negativeTask, dismissCallback));
  }

  /**
   * Must run before any callback reaches reviewChanges, because every SlotFlags field is created
   * here.
   */
  @Override
  public void run() {
    this.progressDialog.setCancelable(true);
    this.wiredBundleItems = new SlotFlags();
    this.internetItems = new SlotFlags(CableData.slotCount);
    this.wifiItems = new SlotFlags(CableData.slotCount);
    // Fixed slot counts: 5 for TV and set-top, 3 for phone and terminal, and 1 for CCTV and CCTV
    // service. The other counts follow the booking's arrays or CableData.slotCount.
    this.tvItems = new SlotFlags(5);
    this.setTopItems = new SlotFlags(5);

    this.phoneItems = new SlotFlags(3);
    this.terminalItems = new SlotFlags(3);
    this.cctvItems = new SlotFlags(1);
    this.cctvTerminalItems = new SlotFlags((this.booking.getCctvTerminalPlans() == null) ? 0 : this.booking.getCctvTerminalPlans().length);
    this.cctvServiceItems = new SlotFlags(1);
    this.feeItems = new SlotFlags((this.booking.getIotFeePlans() == null) ? 0 : this.booking.getIotFeePlans().length);
    // There is one package slot when fee plans exist and none otherwise. A booking with 3 fee
    // plans gives 3 fee slots and 1 package slot.
    this.feePackageItems = new SlotFlags((this.feeItems.getSize() == 0) ? 0 : 1);
    this.terminalFeeItems = new SlotFlags((this.booking.getIotTerminalPlans() == null) ? 0 : this.booking.getIotTerminalPlans().length);
    this.iotFeeProducts = new SohoPlan[(this.booking.getIotFeePlans() == null) ? 0 : this.booking.getIotFeePlans().length];
    this.iotTerminalProducts = new BorrowPlan[(this.booking.getIotTerminalPlans() == null) ? 0 : this.booking.getIotTerminalPlans().length];

    this.cardItems = new SlotFlags();
    // Card slots are confirmed up front. The reviewChanges card loop then marks them when no card
    // is stored.
    for (int i = 0; i < this.cardItems.getSize(); ++i) {
      this.cardItems.confirmItem(i);
    }
    // With no combined plan, the slot count comes from discountItems, and getExtras() must be at least
    // that long for the loop below.
    if (this.booking.getCombinedPlan() == null) {
      this.optionItems = new SlotFlags(cableDetail.discountItems.length);
    } else {
      // With a combined plan, the larger of the discount count and the plan's maximum is used, so
      // neither side is cut off.
      this.optionItems = new SlotFlags(Math.max(cableDetail.discountItems.length, this.booking.getCombinedPlan().getMaxItems()));
    }
    // Every option slot is confirmed before the requests start.
    for (int i = 0; i < this.optionItems.getSize(); ++i) {
      this.optionItems.confirmItem(i);
    }
    this.selectedOptions = new PlanDetail2[this.optionItems.getSize()];

    for (int i = 0; i < this.optionItems.getSize(); ++i) {
      Plan3 plan3;
      if (this.booking.getCombinedPlan() == null) {
        plan3 = this.booking.getExtras()[i];
      } else {
        plan3 = this.booking.getCombinedPlan().getItem(i);
      }
      // Only plans with a non-blank name get a PlanDetail2. The other entries stay null, and
      // checkOption treats them as empty.
      if (plan3 != null && !StringUtils.isBlank(plan3.getName())) {
        this.selectedOptions[i] = new PlanDetail2(plan3);
      }
    }

    // Loading is shown before any request. The package request goes first, then one call per plan
    // array, then the option walk from slot 0.
    this.setLoading(true);
    this.requestPackage(this.booking.getPayment() == null ? null : this.booking.getPayment().getName());
    this.requestProducts(ServiceType2.NET, this.booking.getInternetPlans());
    this.requestProducts(ServiceType2.WIFI, this.booking.getWifiPlans());
    this.requestProducts(ServiceType2.TV, this.booking.getTvPlans());
    this.requestProducts(ServiceType2.SETTOP, this.booking.getSetTopPlans());
    this.requestProducts(ServiceType2.TELL, this.booking.getPhonePlans());
    this.requestProducts(ServiceType2.TELL_WORKSTATION, this.booking.getPhoneTerminalPlans());
    this.requestProducts(ServiceType2.IOT_FEE, this.booking.getIotFeePlans());
    this.requestProducts(ServiceType2.IOT_TER, this.booking.getIotTerminalPlans());
    this.requestProducts(ServiceType2.CCTV, this.booking.getCctvPlans());
    this.requestProducts(ServiceType2.CCTV_TER, this.booking.getCctvTerminalPlans());
    this.requestProducts(ServiceType2.CCTV_AFFILIATE, this.booking.getCctvAffiliatePlans());
    this.checkOption(0, this.optionItems.getSize());
    // With a stored card idx, the coupon field is set and a card check task is created. Otherwise
    // reviewChanges runs directly so the gate is evaluated at least once.
    if (this.booking.getPricing() != null && !StringUtils.isBlank(this.booking.getPricing().getIdx())) {
      this.cableDetail.cableInfo.setCouponField(this.booking.getPricing());
      final BaseServerClient task = new CardCheckCallback(this, ActCableDetail.getActivity(), CardParser.RequestMode.CARD_VIEW);
      task.setParameter("dcd_idx", this.booking.getPricing().getIdx());
      task.setBusy(true, true);
    } else {
      this.reviewChanges();
    }
  }
}
