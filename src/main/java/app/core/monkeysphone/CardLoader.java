/*
 * Reloads a saved device and plan selection by starting many independent server lookups at once
 * and waiting until all of them have answered. run starts each step: the device, then the main and
 * sub plans, insurance, add-on subscriptions and their tags, the light, after and storage cards,
 * each service card, the group promotion and the rental detail. A step whose index is empty is
 * marked finished at once. Every result sets its completion flag or raises the add-on counters,
 * then calls checkCompletion. When every flag is set, both counters equal the add-on count and
 * every service slot is done, checkCompletion posts CardChangeTask on the UI thread and hides the
 * progress dialog.
 */
package app.core.monkeysphone;

import app.api2.BaseServerClient;
import app.api2.CardParser;
import app.api2.KeywordParser;
import app.api2.PhoneListLoader;
import app.api2.ProductListParser;
import app.api2.ProductListParser2;
import app.api2.ProductResponseParser;
import app.api2.PromotionListParser;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.api2.SubsidyParser;
import app.benefit.MobileCarrier;
import billing.ExtraPriceItem;
import callback.TagCallback;
import app.ui2.CardData;
import app.ui2.CardDiscountData;
import app.dialog.WarningDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import payment.Plan;
import app.plan2.Bundle2;
import app.plan2.PlanDetail2;
import app.plan2.PlanInfo2;
import app.plan2.Subscription2;
import app.plan2.TagItem;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

class CardLoader implements Runnable{

    boolean[] mainPromoSelection;
    boolean[] subPromoSelection;
    boolean mainPromoRestored;
    boolean subPromoRestored;
    /** The rental programme as the server has it today (DETAIL_DATA), compared with the saved one. */
    Plan resultHolder;
    final ActMobileDetail detail;
    final String[] serviceCodes;
    final String afterCard;
    final String lightCard;
    final PlanInfo2 planInfo;
    final String storageCard;
    final String[] primaryCodes;
    final String[] secondaryCodes;
    final String[] primaryValues;
    final String[] secondaryValues;
    final String[] primaryIndices;
    final String[] secondaryIndices;
    final String[] openingPlanCodes;
    final String[] changePlanCodes;
    /**
     * checkCompletion waits for every flag from here to extraReady and for all of serviceDone; run
     * sets the flags of empty inputs directly.
     */
    boolean detailsLoaded;
    boolean priceReady;
    boolean promoReady;
    boolean promoAltReady;
    boolean bohumLoaded;
    boolean mobileDone;
    boolean lightCardDone;
    boolean afterCardDone;
    boolean serviceBlockDone;
    boolean userDone;
    boolean storageCardDone;
    boolean tkReady;
    boolean extraReady;
    final boolean[] serviceDone;
    /**
     * pendingCount rises in storeAndLoadSlot and doneCount in applyCardResult, and an empty add-on
     * slot raises both at once; checkCompletion needs each of them to equal the add-on count.
     */
    int pendingCount;
    int doneCount;
    boolean dataChanged;
    boolean mainPlanChanged;
    boolean subPlanChanged;
    /**
     * Whether each incoming index was blank; run sets these to true again for each step it skips.
     */
    boolean afterCardEmpty;
    boolean lightCardEmpty;
    boolean countryEmpty;
    boolean ownerEmpty;
    boolean storageCardEmpty;
    final boolean[] serviceEmpty;
    boolean searchPending;
    boolean searchFinished;
    /**
     * Sized to primaryCodes and secondaryCodes; handlePromoResult fills one of them with true when
     * the plan's tag (main) or footer (sub) is empty.
     */
    final boolean[] firstBlank;
    final boolean[] secondBlank;
    final boolean[] firstDone;
    final boolean[] secondDone;
    /**
     * Starts true, so the unsupported add-on toast appears at most once per loader.
     */
    boolean firstBugaWarn;
    boolean mainPromoApplied;
    boolean subPromoApplied;
    boolean lightCardPresent;
    boolean afterCardPresent;
    /**
     * Per service slot: true while the slot has a code; finishCardList clears it when it drops
     * that slot's add-on.
     */
    final boolean[] serviceFilled;
    /**
     * Only touched through setLoading, which showProgress runs on the UI thread.
     */
    final WaitDialog progressDialog;
    /** The saved card whose conditions changed since (CardUpdateCallback). */
    boolean lightCardInvalid;
    boolean afterCardInvalid;
    /** The device price, conversion support and rental guarantee differ from the saved ones. */
    boolean quantityChanged;
    boolean idChanged;
    boolean feeChanged;
    /** Opening-plan and changed-to-plan promotions that have to be chosen again. */
    boolean[] primaryUnmatched;
    boolean[] secondaryUnmatched;
    /** Set as CardChangeTask's dialogs close; both lead to the refresh. */
    boolean discountsConfirmed;
    boolean pricesConfirmed;

    /**
     * apgIdx, primaryCodes, secondaryCodes and planInfo are dereferenced here, so they must be
     * non-null. The per-service arrays take apgIdx's length, and the first/second arrays take the
     * two code arrays' lengths.
     */
    CardLoader(ActMobileDetail detail, String[] apgIdx, String afterCardIdx, String lightCardIdx, PlanInfo2 planInfo, String storageCardIdx, String[] primaryCodes, String[] secondaryCodes, String[] primaryValues, String[] secondaryValues, String[] primaryIndices, String[] secondaryIndices, String[] openingPlanCodes, String[] changePlanCodes) {
        this.detail = detail;
        this.serviceCodes = apgIdx;
        this.afterCard = afterCardIdx;
        this.lightCard = lightCardIdx;
        this.planInfo = planInfo;
        this.storageCard = storageCardIdx;
        this.primaryCodes = primaryCodes;
        this.secondaryCodes = secondaryCodes;
        this.primaryValues = primaryValues;
        this.secondaryValues = secondaryValues;
        this.primaryIndices = primaryIndices;
        this.secondaryIndices = secondaryIndices;
        this.openingPlanCodes = openingPlanCodes;
        this.changePlanCodes = changePlanCodes;
        detailsLoaded = false;
        priceReady = false;
        promoReady = false;
        promoAltReady = false;
        bohumLoaded = false;
        mobileDone = false;
        lightCardDone = false;
        afterCardDone = false;
        serviceBlockDone = false;
        userDone = false;
        storageCardDone = false;
        tkReady = false;
        extraReady = false;
        serviceDone = new boolean[apgIdx.length];
        pendingCount = 0;
        doneCount = 0;
        dataChanged = false;
        mainPlanChanged = false;
        subPlanChanged = false;
        afterCardEmpty = StringUtils.isEmpty(afterCardIdx);
        lightCardEmpty = StringUtils.isEmpty(lightCardIdx);
        // countryEmpty and ownerEmpty start from the same tests that run uses to skip the group
        // promotion and the rental detail.
        countryEmpty = StringUtils.isEmpty(planInfo.getPriceTextOrEmpty());
        ownerEmpty = planInfo.getGift() == null || StringUtils.isEmpty(planInfo.getGift().getPlanCode());
        storageCardEmpty = StringUtils.isEmpty(storageCardIdx);
        serviceEmpty = new boolean[apgIdx.length];
        searchPending = false;
        searchFinished = false;
        firstBlank = new boolean[primaryCodes.length];
        secondBlank = new boolean[secondaryCodes.length];
        firstDone = new boolean[primaryCodes.length];
        secondDone = new boolean[secondaryCodes.length];
        firstBugaWarn = true;
        mainPromoApplied = false;
        subPromoApplied = false;
        lightCardPresent = !lightCardEmpty;
        afterCardPresent = !afterCardEmpty;
        serviceFilled = new boolean[apgIdx.length];
        progressDialog = new WaitDialog(ActMobileDetail.getContext());
    }

    /**
     * Handles the sub-plan lookup. A null plan, or one with no name, still finishes the sub side
     * through handlePromoResult(false) with an empty plan. Otherwise the selected state and
     * summary are restored when the sub plan was selected, and gifts are copied to the rental
     * info. A tag lookup built from the free flag, tip and max items then continues in
     * handleMessageResult.
     */
    private void handleDetailResult(PlanInfo2 planInfo, PlanDetail2 result) {
        if (result == null || StringUtils.isEmpty(result.getName())) {
            mobileDone = true;
            handlePromoResult(false, null);
            return;
        }
        if (planInfo.isSubSelected()) {
            result.setSelected(true);
            result.setSummary(planInfo.getDetail());
        }
        if (ActMobileDetail.getModel(detail).getRentalInfo() != null && planInfo.getGift() != null) {
            ActMobileDetail.getModel(detail).getRentalInfo().setGifts(planInfo.getGift().getGifts());
        }
        fetchCardInfo(planInfo.isFree(), planInfo.getTip(), planInfo.getMaxItems(), tagitem -> handleMessageResult(planInfo, result, tagitem));
    }

    /**
     * Turns a product response into a subscription for the callback. Only a status of Y with a
     * named first item yields one. Any other result, including the null result that
     * fetchPaymentCards passes for an empty index, hands null on.
     */
    private void handleCardResponse( ProductListParser2.ProductKind productKind, SubscriptionCallback callback, int idx, ServerResult result) {
        Subscription2 subscription = null;

        if ( result != null && result.getStatus().equals("Y")) {
            subscription = (Subscription2) result.getItems().get(0);

            if (StringUtils.isEmpty(subscription.getName())) {
                subscription = null;
                // warn only once about an unsupported add-on being reset
                if (firstBugaWarn && productKind == ProductListParser2.ProductKind.BUGA_VIEW) {
                    ToastHelper.showCentered(detail, "\uc9c0\uc6d0\ub418\uc9c0\uc54a\ub294 \ubd80\uac00\uc11c\ube44\uc2a4\uac00 \ucd08\uae30\ud654\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                    firstBugaWarn = false;
                }
            }

        }
        if (callback != null) {
            callback.onSubscription(subscription);
        }
    }

    /**
     * A null insurance subscription ends that step at once. Otherwise the subscription becomes the
     * model's price plan. The old plan's bundle is read first and set on the new object, so the
     * bundle carries over to it. The step then goes on in ContractTagCallback after a tag lookup
     * built from the paid flag, help text and minimum age.
     */
    private void handleContract( PlanInfo2 planInfo,  Subscription2 subscription) {
        if (subscription == null) {
            bohumLoaded = true;
            checkCompletion();
        } else {

            Bundle2 bundle = (ActMobileDetail.getModel(detail).getPricePlan() == null
                  ||ActMobileDetail.getModel(detail).getPricePlan().getBundle() == null)?null:ActMobileDetail.getModel(detail).getPricePlan().getBundle();
            // The BOHUM_VIEW result must be an ExtraPriceItem, or this cast throws.
            ActMobileDetail.getModel(detail).setPricePlan((ExtraPriceItem)subscription);
            ActMobileDetail.getModel(detail).getPricePlan().setBundle( bundle);
            ActMobileDetail.getModel(detail).getPricePlan().setCategoryName(planInfo.getExtraNote());

            fetchCardInfo(planInfo.isPaid(), planInfo.getHelp(), planInfo.getMinAge(), new ContractTagCallback(this, planInfo));
        }
    }

    private void loadInsurance( PlanInfo2 planInfo) {
        fetchPaymentCards(ProductListParser2.ProductKind.BOHUM_VIEW, planInfo.getInsuranceIdx(), subscription -> handleContract(planInfo, subscription) );

    }

    /**
     * Last step for one add-on slot. It attaches a tag carrying the slot's memo to the stored
     * subscription, then counts the slot as done. The memo is blank when the memo array is
     * missing, too short or holds an empty entry, because any exception here is swallowed. For
     * example, with slots "A", "" and "B", the empty slot counts 1 at once, A and B add one each,
     * and whichever reaches 3 runs finishCardList.
     */
    private void applyCardResult( PlanInfo2 planInfo,  int idx,  Subscription2[] subscriptions,  TagItem tagItem) {
        String text ="";
        try {
            String[] aText =planInfo.getAddonMemos();
            text =(StringUtils.isEmpty(aText[idx]))?"":aText[idx];
        }catch (Exception e)
        {

        }
        // A tag is created only to carry a non-empty memo; a null tag with no memo stays null.
        if ((tagItem == null) && (!StringUtils.isEmpty(text))) tagItem = new TagItem();
        if(tagItem != null) tagItem.setMemo(text);
        // An index past the array is skipped, and a slot whose subscription was rejected keeps its
        // null entry, so its tag is dropped.
        if (subscriptions.length > idx)
        {

            Subscription2 s = subscriptions[idx];
            if(s!=null)subscriptions[idx].setPlan(tagItem);
        }
        doneCount++;
        if (doneCount == subscriptions.length) finishCardList(subscriptions);
    }

    /**
     * Stores a slot's subscription and starts its tag lookup with that slot's keyword flag, index
     * and type. pendingCount rises even for a null subscription, so a rejected add-on still counts
     * toward completion while its slot stays null.
     */
    private void storeAndLoadSlot( Subscription2[] subscriptions,  int idx,  boolean[] keywordRequired,  String[] keywordIdxs,  int[] keywordTypes,  PlanInfo2 planInfo,  Subscription2 subscription) {
        if(subscription!=null) subscriptions[idx] = subscription;
        pendingCount++;
        fetchCardInfo(keywordRequired[idx], keywordIdxs[idx], keywordTypes[idx], tagitem -> applyCardResult(planInfo, idx, subscriptions, tagitem) );

    }

    /**
     * Must run on the UI thread; showProgress arranges that.
     */
    private void setLoading(boolean visible) {
        if (visible) progressDialog.show();
        else progressDialog.dismiss();
    }

    /**
     * Runs when the not-found warning is confirmed: restores both panels and hides the progress
     * dialog without changing any completion flag.
     */
    private void onDetailDismissed() {
        ActMobileDetail.applyPanelVisibility(detail, true, true);
        showProgress(false);
    }

    /**
     * Produces a TagItem for onResult. When the policy flag is set and no key is given, the tag is
     * built here and delivered synchronously: empty name, date -1, months from listType, and a
     * code text built from it and the screen's calendar. Every other case, including an empty key
     * with the flag false, asks the server using kp_idx and leaves delivery to
     * FetchResultCallback.
     */
    private void fetchCardInfo( boolean cardUsePolicy,  String key,  int listType,  TagCallback onResult) {
        if (StringUtils.isEmpty(key) && cardUsePolicy) {
            TagItem tagitem = new TagItem();
            tagitem.setName("");
            tagitem.setDate(-1);
            tagitem.setMonths(listType);
            tagitem.setCode(StringUtils.buildTagText(tagitem, ActMobileDetail.getCalendar(detail)));
            if (onResult != null) onResult.onTag(tagitem);
        } else {
            BaseServerClient worker = new FetchResultCallback(this, ActMobileDetail.getContext(), KeywordParser.KeywordKind.VIEW, onResult);
            worker.addParam("kp_idx", key);
            worker.execute(true, false);
        }
    }

    /**
     * Starts the main-plan and sub-plan lookups together. Their results run handleMainResult and
     * handleDetailResult independently, and each of these ends in handlePromoResult for its own
     * side.
     */
    private void loadMainDetails() {
        ActMobileDetail.applyParams(detail, planInfo.getMainPlanIdx(), true, ActMobileDetail.hasPendingChange(detail)
              , planInfo.isMainSelected(), false, false, detail -> handleMainResult(planInfo, detail));
        ActMobileDetail.applyParams(detail, planInfo.getSubPlanIdx(), false, ActMobileDetail.hasPendingChange(detail)
                , planInfo.isSubSelected(), false, true, detail -> handleDetailResult(planInfo, detail) );
    }

    /**
     * Looks up one product and feeds the result to handleCardResponse. An empty index skips the
     * request and passes a null result, so the callback receives null synchronously. Insurance
     * sends ins_idx and every other kind sends es_idx; all of them send the carrier pair code as
     * tk_idx.
     */
    private void fetchPaymentCards( ProductListParser2.ProductKind kind,  String cardIdx,  SubscriptionCallback worker) {
        ResultCallback onCardResult = (code, result) -> handleCardResponse( kind, worker, code, result);
        if (StringUtils.isEmpty(cardIdx)) {
            onCardResult.onResult(0, null);
        } else {
            ForwardingCallback request = new ForwardingCallback(this,  ActMobileDetail.getContext(), kind, onCardResult);
            if ((kind == ProductListParser2.ProductKind.BOHUM_VIEW)) request.addParam("ins_idx", cardIdx);
            else request.addParam("es_idx", cardIdx);
            request.addParam("tk_idx", MobileCarrier.toCodeForPair(ActMobileDetail.getTelecom(detail), ActMobileDetail.getSubTelecom(detail)));
            request.execute(false, false);
        }
    }

    /**
     * Posts the dialog change to the UI thread, so loader steps can call it from server callbacks.
     */
    private void showProgress(boolean visible) {
        detail.runOnUiThread(()-> setLoading(visible) );
    }

    /**
     * The warning cannot be cancelled, so its single button, which calls onDetailDismissed, is the
     * only way to close it.
     */
    private void showDetailNotFound() {
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage("저장한 단말기 정보를 찾을 수 없습니다.");
        builder.setOk("확인",()-> onDetailDismissed() );
        WarningDialog warningDialog = builder.build();
        warningDialog.setCancelable(false);
        warningDialog.show(detail.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }

    /**
     * The static forwarders let other classes in the package drive private steps: continuing an
     * add-on slot, rechecking completion, testing a flag array, starting the plan lookups or
     * reporting a missing device.
     */
    public static void dispatchSlot(CardLoader loader, Subscription2[] subscriptions, int idx, boolean[] keywordRequired, String[] keywordIdxs, int[] keywordTypes, PlanInfo2 planInfo, Subscription2 subscription) {
        loader.storeAndLoadSlot(subscriptions, idx, keywordRequired, keywordIdxs, keywordTypes, planInfo, subscription);
    }

    static void notifyStepDone(CardLoader loader) {
        loader.checkCompletion();
    }

    static boolean hasFlag(CardLoader loader, boolean[] booleans, boolean value) {
        return loader.containsValue(booleans, value);
    }

    static void startMainDetails(CardLoader loader) {
        loader.loadMainDetails();
    }

    static void reportMissingDetail(CardLoader loader) {
        loader.showDetailNotFound();
    }

    /**
     * Publishes the non-null add-on subscriptions as the model's selected items, then prunes
     * discounts. The walk goes from the end of the addon list, so removing index i never shifts an
     * entry still to be visited. Because i also indexes serviceEmpty and serviceFilled, that list
     * must be no longer than serviceCodes. An entry is kept when any selected add-on code equals
     * its idx; an unmatched entry is removed only in a slot marked serviceEmpty. One toast reports
     * any removal, and checkCompletion runs in every case.
     */
    private void finishCardList( Subscription2[] subscriptions) {
        ArrayList addons = new ArrayList();
        for ( Subscription2 s : subscriptions) {
            if (s != null) addons.add(s);
        }

        ActMobileDetail.getModel(detail).setSelectedItems(addons);
        // Skipped when either list is null or empty, so with no selected add-ons nothing is
        // removed.
        if ((ActMobileDetail.getModel(detail).getAddons() != null)&&(ActMobileDetail.getModel(detail).getAddons().size() > 0)&&(ActMobileDetail.getModel(detail).getSelectedItems() != null)&&(ActMobileDetail.getModel(detail).getSelectedItems().size() > 0)) {
            String s = "";
            // drop service card discounts whose add-on is no longer present
            for (int i = ActMobileDetail.getModel(detail).getAddons().size() - 1; i >= 0; i--) {
                boolean removeItem = true;
                for (Subscription2 addon : ActMobileDetail.getModel(detail).getSelectedItems()) {
                    if (Objects.equals(addon.getCode(), ActMobileDetail.getModel(detail).getAddons().get(i).getIdx())) {
                        removeItem = false;
                    }
                }
                if ((removeItem) && (serviceEmpty[i])) {
                    serviceFilled[i] = false;
                    ActMobileDetail.getModel(detail).getAddons().remove(i);
                    s = "카드 정보가 변경되어 초기화됩니다.";
                }
            }
            if (!StringUtils.isEmpty(s)) ToastHelper.showCentered(ActMobileDetail.getContext(), s);
        }

        checkCompletion();
    }

    /**
     * Asks for one discount card by dcd_idx. CardUpdateCallback receives the card type and the
     * service slot, which is 0 for the light, after and storage cards.
     */
    private void requestCard( CardData.CardType cardType,  String idx,  int serviceIndex) {
        BaseServerClient worker = new CardUpdateCallback(this, ActMobileDetail.getContext(), CardParser.RequestMode.CARD_VIEW, cardType, serviceIndex);
        worker.addParam("dcd_idx", idx);
        worker.execute(true, false);
    }

    /**
     * primary is true for the main plan and false for the sub plan. Unlike the other requests
     * here, tk_idx carries the main telecom code alone, not the pair.
     */
    private void requestConversion( boolean primary, String idx) {
        BaseServerClient worker = new ChangeCardCallback(this, ActMobileDetail.getContext(), SubsidyParser.Mode.CONVERSION, primary);
        worker.addParam("tk_idx", MobileCarrier.toCode(ActMobileDetail.getTelecom(detail)));
        worker.addParam("p_idx", idx);
        worker.addParam("md_model", ActMobileDetail.getModel(detail).getDeviceModel());
        worker.execute(true, true);
    }

    /**
     * The gate for the hand-over. With three add-on indices, both counters must be 3. With none, 0
     * equals 0, so the add-on condition holds from the start, and allTrue on an empty serviceDone
     * is also true.
     */
    private void checkCompletion() {
        if ((detailsLoaded)
            &&(priceReady)
            &&(mobileDone)
            &&(promoReady)
            &&(promoAltReady)
            &&(bohumLoaded)
            &&(tkReady)
            &&(extraReady)
            &&(pendingCount == planInfo.getAddonIdxs().length)
            &&(doneCount == planInfo.getAddonIdxs().length)
            &&(lightCardDone)
            &&(afterCardDone)
            &&(storageCardDone)
            &&(serviceBlockDone)
            &&(userDone)
            &&(allTrue(serviceDone))) {
            detail.runOnUiThread(new CardChangeTask(this) );

            showProgress(false);
        }
    }

    /**
     * Stores the group and price indices on the model, then fetches the group's options by gp_idx.
     * With no group index the block finishes at once and countryEmpty is set, even after a price
     * index has been stored.
     */
    private void requestGroupPromo(String groupIdx, String priceIdx) {
        if (StringUtils.isEmpty(groupIdx) && StringUtils.isEmpty(priceIdx)) {
            serviceBlockDone = true;
            countryEmpty = true;
            checkCompletion();
            return;
        }
        ActMobileDetail.getModel(detail).setTvCode(groupIdx);
        ActMobileDetail.getModel(detail).setDescription(priceIdx);
        if (StringUtils.isEmpty(groupIdx)) {
            countryEmpty = true;
            serviceBlockDone = true;
            checkCompletion();
            return;
        }
        BaseServerClient worker = new OptionCallback(this, ActMobileDetail.getContext(), ActMobileDetail.getTelecom(detail),  true, ProductListParser.ListViewType.VIEW);
        worker.addParam("gp_idx", groupIdx);
        worker.execute(true, false);
    }

    /**
     * requery tells DiscountListCallback whether the list belongs to the main plan (true) or the
     * sub plan (false).
     */
    private void requestPromoList(PlanDetail2 planDetail2, boolean requery) {
        
        BaseServerClient worker = new DiscountListCallback(this, ActMobileDetail.getContext(), PromotionListParser.Mode.MOB_PROMOTION_LIST, requery);
        worker.addParam("tk_idx",  MobileCarrier.toCodeForPair(ActMobileDetail.getTelecom(detail),  ActMobileDetail.getSubTelecom(detail)));
        worker.addParam("p_idx", planDetail2.getName());
        worker.execute(true, false);
    }

    /**
     * Marks a rental-detail search as pending and requests it by rd_idx, giving DiscountCallback
     * both the main and sub telecom.
     */
    private void requestDetailData(String detailIdx) {
        searchPending = true;
        BaseServerClient worker = new DiscountCallback(this, ActMobileDetail.getContext(), ProductResponseParser.ProductRequestType.DETAIL_DATA, ActMobileDetail.getTelecom(detail),  ActMobileDetail.getSubTelecom(detail));
        worker.addParam("rd_idx", detailIdx);
        worker.execute(true, false);
    }

    /**
     * Common tail of both plan lookups, with requery true for the main plan and false for the sub
     * plan. A null plan becomes an empty PlanDetail2, so a promotion list is still requested. The
     * main side stores the plan and title on the model and sets priceReady. The sub side applies
     * the plan selection, sets mobileDone and titles the selected plan. When the quantity is
     * positive, a conversion request follows; otherwise the matching promo flag is set here.
     */
    private void handlePromoResult(boolean requery, PlanDetail2 planDetail2) {
        if (planDetail2 == null) planDetail2 = new PlanDetail2();
        if (requery) {
            if (StringUtils.isEmpty(planInfo.getTag())) Arrays.fill(firstBlank, true);
            requestPromoList(planDetail2, true);
            ActMobileDetail.getModel(detail).setPlanInfo(planDetail2);
            ActMobileDetail.getModel(detail).setPlanTitle(planInfo.getTitle());
            priceReady = true;
            checkCompletion();
        } else {
            if (StringUtils.isEmpty(planInfo.getFooter())) Arrays.fill(secondBlank, true);
            requestPromoList(planDetail2, false);
            ActMobileDetail.applyPlanSelection(detail, planDetail2);
            mobileDone = true;
            if (ActMobileDetail.getSelectedPlan(detail) != null) ActMobileDetail.getSelectedPlan(detail).setPlanTitle(planInfo.getDetail());
            checkCompletion();
        }

        if (planInfo.getQuantity()>0)
        {
            requestConversion(requery, planDetail2.getName());
        } else {
            if (requery)
            {
                promoReady = true;
            }else
            {
                promoAltReady = true;
            }
            checkCompletion();
        }
    }

    /**
     * Returns true for an empty array, so checkCompletion passes this test when there are no
     * service codes.
     */
    private boolean allTrue(boolean[] booleans) {
        for (boolean value : booleans) if (!value) return false;
        return true;
    }

    /**
     * Returns false for an empty array.
     */
    private boolean containsValue(boolean[] booleans, boolean value) {
        for (boolean item : booleans) if (item == value) return true;
        return false;
    }

    /**
     * Handles the main-plan result. With no device index, the card and direct prices are zeroed
     * before the comparison. dataChanged then reports a difference whenever price checking is on
     * and the expected price is not 0; for example, an expected 10000 against a zeroed 0 sets it.
     * A null or nameless plan skips all of this and finishes the main side with an empty plan.
     */
    private void handleMainResult(PlanInfo2 planInfo, PlanDetail2 detail) {
        if (detail == null || StringUtils.isEmpty(detail.getName())) {
            priceReady = true;
            handlePromoResult(true, null);
            return;
        }

        if (StringUtils.isEmpty( planInfo.getDeviceIdx())) {
            detail.setCardPrice(0);
            detail.setDirectPrice(0);
        }

        dataChanged = (planInfo.isPriceChecked()) && (detail.getCardPrice() != planInfo.getExpectedPrice());
        if (planInfo.isMainSelected()) detail.setSelected(true);
        if(ActMobileDetail.getModel(this.detail).getRentalInfo()!=null && planInfo.getGift()!=null)ActMobileDetail.getModel(this.detail).getRentalInfo().setGifts(planInfo.getGift().getGifts());
        handlePromoResult(true, detail);
    }

    /**
     * Ends the sub-plan path. The extra label, or blank if it is missing, becomes the tag memo. A
     * tag is created only when a non-empty label needs one, and the tag is put on the cashback
     * view before handlePromoResult(false) runs.
     */
    private void handleMessageResult(PlanInfo2 planInfo, PlanDetail2 detail, TagItem tagitem) {
            PlanDetail2 planResult = detail;
        String text = "";
        try
        {
            text =(StringUtils.isEmpty(planInfo.getExtraLabel()))?"":planInfo.getExtraLabel();
        }catch (Exception e)
        {

        }

        if ((tagitem==null)&&(!StringUtils.isEmpty(text))) tagitem = new TagItem();


        if(tagitem != null) tagitem.setMemo( text);
        this.detail.cashbackText.setTag(tagitem);
        mobileDone = true;
        handlePromoResult(false, planResult);
    }


    /**
     * Entry point. pendingCount, doneCount and most flags are not reset here, so a second run
     * would start from the first run's counts.
     */
    @Override
    public void run() {
        for (int i = 0; i < serviceCodes.length; i++) {
            serviceDone[i] = false;
            serviceEmpty[i] = StringUtils.isEmpty(serviceCodes[i]);
            serviceFilled[i] = !serviceEmpty[i];
        }
        // Shown before any request goes out so it covers all of them; only checkCompletion or the
        // not-found dialog hides it.
        showProgress(true);
        // A custom or unspecified device skips the device lookup and counts as loaded, going
        // straight to the plan lookups.
        if (planInfo.isCustomDevice() ||StringUtils.isEmpty(planInfo.getDeviceIdx())) {
            detailsLoaded = true;
            loadMainDetails();
        } else {
            BaseServerClient worker = new DetailLoadCallback(this,
                                        ActMobileDetail.getContext(),
                                        PhoneListLoader.RequestMode.DANMAL_VIEW, false);
            // a numeric value is a device index, anything else a model name
            try{
                // For example, "0123" is sent as md_idx "123" because the parsed number is printed
                // again, while any non-integer text goes as md_model together with the carrier
                // pair.
                int deviceIdx = Integer.parseInt(planInfo.getDeviceIdx());
                worker.addParam("md_idx", deviceIdx+"");
            }catch(Exception e){
                worker.addParam("tk_idx", MobileCarrier.toCodeForPair(planInfo.getTelecom(), planInfo.getSubTelecom()));
                worker.addParam("md_model", planInfo.getDeviceIdx());
            }
            worker.execute(false, false);

        }



        // Insurance waits on the extra product only when both indices are set; with no insurance
        // index the extra index is never requested.
        if (StringUtils.isEmpty(planInfo.getInsuranceIdx())) {
            bohumLoaded = true;
            checkCompletion();
        } else {
            Runnable loadTask = () -> loadInsurance(planInfo);

            if (StringUtils.isEmpty(planInfo.getExtraIdx())) {
                loadTask.run();
            } else {
                BaseServerClient worker = new ThreadStartCallback(this, ActMobileDetail.getContext(), ProductListParser2.ProductKind.EXTRA_VIEW, loadTask);
                worker.addParam("extra_idx", planInfo.getExtraIdx());
                worker.execute(false, false);
            }

        }
        // One slot per add-on index, filled by storeAndLoadSlot; an empty index leaves its slot
        // null.
        Subscription2[] cardInfoArray = new Subscription2[planInfo.getAddonIdxs().length];

        String[] planNames=planInfo.getAddonKeywordIdxs();
        boolean[] booleans= planInfo.getAddonKeywordRequired();
        int[] ints = planInfo.getAddonKeywordTypes();
        for (int i = 0; i < planInfo.getAddonIdxs().length; i++) {
            if ((planInfo.getAddonIdxs()[i] != null) && (!StringUtils.isEmpty(planInfo.getAddonIdxs()[i]))) {
                fetchPaymentCards(ProductListParser2.ProductKind.BUGA_VIEW, planInfo.getAddonIdxs()[i], new DetailActionCallback(this, cardInfoArray, i,  booleans,  planNames, ints, planInfo) );
            }
            else{

                // An empty slot counts as both answered and done. When it is the last index,
                // finishCardList runs now with the slots filled so far; with indices "" and "",
                // for example, it runs on two nulls and sets an empty selection.
                pendingCount++;
                doneCount++;
                if (i == planInfo.getAddonIdxs().length - 1) finishCardList(cardInfoArray);
            }
        }

        // Each card kind either finishes at once when its index is empty or is requested through
        // requestCard.
        if (StringUtils.isEmpty(lightCard)) {
            lightCardEmpty = true;
            lightCardDone = true;
            checkCompletion();
        } else {
            requestCard(CardData.CardType.LIGHTCARD, lightCard, 0);
        }
        if (StringUtils.isEmpty(afterCard)) {
            afterCardEmpty = true;
            afterCardDone = true;
            checkCompletion();
        } else {
            requestCard(CardData.CardType.AFTERCARD, afterCard, 0);
        }
        if (StringUtils.isEmpty(storageCard)) {
            storageCardEmpty = true;
            storageCardDone = true;
            checkCompletion();
        } else {
            requestCard(CardData.CardType.STORAGECARD, storageCard, 0);
        }
        // Walks the service slots from the last one down. An empty code finishes its slot; any
        // other is requested with its slot index so CardUpdateCallback can tell the slots apart.
        for (int j = serviceCodes.length-1; j >= 0; j--) {
            if (StringUtils.isEmpty(serviceCodes[j])) {
                serviceEmpty[j] = true;
                serviceDone[j] = true;
                checkCompletion();
            } else {
                requestCard(CardData.CardType.SERVICECARD, serviceCodes[j], j);
            }
        }
        // The group promotion is loaded only when a price text exists; the group index itself may
        // still be empty.
        if (StringUtils.isEmpty(planInfo.getPriceTextOrEmpty())) {
            countryEmpty = true;
            serviceBlockDone = true;
            checkCompletion();
        } else {
            requestGroupPromo(planInfo.getGroupIdx(), planInfo.getPriceTextOrEmpty());
        }
        // With no gift plan code there is no rental detail to look up, so both search flags are
        // cleared and the user step finishes.
        if ((planInfo.getGift() == null) || StringUtils.isEmpty(planInfo.getGift().getPlanCode())) {
            ownerEmpty = true;
            userDone = true;
            searchPending = false;
            searchFinished = false;
            checkCompletion();
        } else {
            requestDetailData( planInfo.getGift().getPlanCode());
        }

    }
}
