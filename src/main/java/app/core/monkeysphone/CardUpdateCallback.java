/*
 * Handles the card lookup response for one card slot, updates the shared CardLoader flags and the
 * model's bonus data, then reports the step as finished. The cardType given at construction picks
 * the branch: light card (primary bonus), storage card (tertiary bonus), service card (the slot at
 * index), or, for any other type, the after card (secondary bonus). Each branch records whether
 * the status was "Y" and marks its step done. It then checks the saved option and promotion
 * against the returned discounts, and a card whose terms no longer match is flagged or removed.
 * The light and after branches finish with showCardSelectionWarning, which checks the primary and
 * secondary auto-transfer values together.
 */
package app.core.monkeysphone;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

import app.benefit.MobileCarrier;

import app.util.BasicDialog;
import app.util.ToastHelper;
import app.util.StringUtils;

import app.plan2.Discount;

import app.ui2.CardData;
import app.ui2.CardDiscountData;
import app.ui2.CardPromotionData;

import app.api2.CardParser;
import app.api2.ServerResult;

class CardUpdateCallback extends CardParser {
    /**
     * Shared per-load state: completion flags, the saved plan info and the detail screen that the
     * model is read from.
     */
    final CardLoader loader;
    /**
     * Chooses which branch of onResult runs; any type other than LIGHTCARD, STORAGECARD or
     * SERVICECARD is handled as the after card.
     */
    final CardData.CardType cardType;
    /**
     * Used only by the service-card branch, as the position in serviceEmpty, serviceDone,
     * serviceFilled, serviceCodes and the planInfo service-card list.
     */
    final int index;

    CardUpdateCallback(CardLoader loader, Context context, RequestMode mode, CardData.CardType cardType, int index) {
        super(context, mode);
        this.loader = loader;
        this.cardType = cardType;
        this.index = index;
    }

    /**
     * Compares only the promotion discount, name and term; month price is not checked. The name
     * uses equals on the original, so the original's promotion name must not be null. A candidate
     * whose fields were never set keeps CardDiscountData's defaults, so a saved promotion with no
     * match in the response counts as a change unless those defaults happen to equal it.
     */
    private boolean isCardChanged(CardDiscountData original, CardDiscountData candidate) {
        boolean discountChanged = original.getPromotionDiscount() != candidate.getPromotionDiscount();
        boolean nameChanged = !original.getPromotionName().equals(candidate.getPromotionName());
        boolean termChanged = original.getPromotionTerm() != candidate.getPromotionTerm();
        return discountChanged || nameChanged || termChanged;
    }

    /**
     * Does nothing when either bonus has no auto-transfer value or the carrier is KT. When both
     * values are "필수", both bonuses are reset and both present flags are cleared before the
     * warning is shown. When one value is not "미필수" and the other contains "조건부", only an advisory
     * is shown. If neither case applies, the message stays empty and no dialog appears.
     */
    private void showCardSelectionWarning() {
        String primary = ActMobileDetail.getModel(loader.detail).getPrimaryBonus().getAutoTransfer();
        String secondary = ActMobileDetail.getModel(loader.detail).getSecondaryBonus().getAutoTransfer();
        if (StringUtils.isEmpty(primary) || StringUtils.isEmpty(secondary)) {
            return;
        }
        if (ActMobileDetail.getTelecom(loader.detail) == MobileCarrier.KT) {
            return;
        }

        String message = "";
        if (primary.equals("필수") && secondary.equals("필수")) {
            ActMobileDetail.getModel(loader.detail).resetPrimaryBonus();
            ActMobileDetail.getModel(loader.detail).resetSecondaryBonus();
            loader.lightCardPresent = false;
            loader.afterCardPresent = false;
            message = "자동이체 필수카드는 중복선택 할 수 없습니다.";
        } else if ((!primary.equals("미필수") && secondary.contains("조건부"))
                || (!secondary.equals("미필수") && primary.contains("조건부"))) {
            message = "선택하신 카드는 자동이체 조건부 카드로 상담 전 반드시 자동이체 필수/미필수 여부를 확인해주세요.";
        }

        if (!StringUtils.isEmpty(message)) {
            BasicDialog dialog = new BasicDialog(getContext());
            dialog.setContent(message);
            dialog.setOkButton(null);
            dialog.show();
        }
    }

    @Override
    public void onResult(int resultCode, ServerResult result) {
        // A new empty CardData is used when the status is not "Y", so the branches below still
        // have an object to read; only the first returned item is ever used.
        CardData card = new CardData();
        if (result.getStatus().equals("Y")) {
            card = (CardData) result.getItems().get(0);
        }

        if (cardType == CardData.CardType.LIGHTCARD) {
            loader.lightCardEmpty = result.getStatus().equals("Y");
            loader.lightCardDone = true;

            // The first enabled month that equals the saved installment month clears
            // lightCardPresent; if no month matches, the flag keeps its earlier value.
            for (int month : card.getEnableMonthList()) {
                if (month == loader.planInfo.getLightCardData().getHalbuMonth()) {
                    loader.lightCardPresent = false;
                    break;
                }
            }

            // The card details are copied only on a "Y" response. requireNonNull throws when
            // directDebit is null, which ends onResult before notifyStepDone is called.
            if (loader.lightCardEmpty) {
                ActMobileDetail.getModel(loader.detail).getPrimaryBonus().setAutoTransfer(Objects.requireNonNull(card.getDirectDebit()));
                ActMobileDetail.getModel(loader.detail).getPrimaryBonus().setExclusiveDanmalArr(card.getPsListName());
                ActMobileDetail.getModel(loader.detail).getPrimaryBonus().setName(card.getName());
                ActMobileDetail.getModel(loader.detail).getPrimaryBonus().setMinPrice(card.getMinPrice());

                CardDiscountData updated = new CardDiscountData();
                // Starts as matched when no option name was saved, so only a named option has to
                // be found in the response.
                boolean isMatched = StringUtils.isEmpty(loader.planInfo.getLightCardData().getOptionName());
                if (card.getDiscounts() != null) {
                    for (Discount discount : card.getDiscounts()) {
                        // The key joins detail and rate and is compared with option name plus
                        // month price; for example, detail "A" with rate 5000 gives "A5000", which
                        // matches option "A" with month price 5000.
                        if ((discount.getDetail() + discount.getRate()).equals(loader.planInfo.getLightCardData().getOptionName() + loader.planInfo.getLightCardData().getMonthPrice())) {
                            updated.setMonthPrice(discount.getRate());
                            isMatched = true;
                            break;
                        }
                    }
                }

                if (card.getPromotions() != null) {
                    // There is no break out of the promotion loop, so a match in a later promotion
                    // overwrites the fields set by an earlier one.
                    for (CardPromotionData promo : card.getPromotions()) {
                        if (promo.getDiscountList() == null) {
                            continue;
                        }
                        // Only the first discount matching the selected option (text after its first space) is applied per promotion
                        for (Discount discount : (ArrayList<Discount>) promo.getDiscountList()) {
                            // If the key has no space, indexOf returns -1, the substring starts at
                            // 0 and the whole key is compared. For example, "Plus Basic" with
                            // price 10000 gives "Plus Basic10000", and "Basic10000" is compared.
                            String selectedKey = loader.planInfo.getLightCardData().getOptionName() + loader.planInfo.getLightCardData().getMonthPrice();
                            if ((discount.getDetail() + discount.getRate()).equals(selectedKey.substring(selectedKey.indexOf(" ") + 1))) {
                                ActMobileDetail.getModel(loader.detail).getPrimaryBonus().setPromotionExclusiveDanmalArr(promo.getExclusiveDanmalArr());
                                updated.setMonthPrice(discount.getRate());
                                updated.setPromotionName(promo.getName());
                                updated.setPromotionTerm(promo.getTerm());
                                updated.setPromotionDiscount(discount.getTerm());
                                isMatched = true;
                                break;
                            }
                        }
                    }
                }

                CardDiscountData validated = updated;
                // The card is flagged invalid if its promotion changed or nothing matched.
                // Otherwise it is still flagged when the model's card amount falls below the
                // minimum price that was just copied from the response.
                if (isCardChanged(loader.planInfo.getLightCardData(), validated) || !isMatched) {
                    loader.lightCardInvalid = true;
                } else if (ActMobileDetail.getModel(loader.detail).calcCardAmount() < ActMobileDetail.getModel(loader.detail).getPrimaryBonus().getMinPrice()) {
                    loader.lightCardInvalid = true;
                }
            }

            // Runs whether or not the response status was "Y".
            showCardSelectionWarning();
        } else if (cardType == CardData.CardType.STORAGECARD) {
            loader.storageCardEmpty = result.getStatus().equals("Y");
            loader.storageCardDone = true;
            // When the status is not "Y", this compares against the empty card's minimum price.
            if (ActMobileDetail.getModel(loader.detail).getTertiaryCardAmount() < card.getMinPrice()) {
                ActMobileDetail.getModel(loader.detail).resetTertiaryBonus();
                ToastHelper.showCentered(ActMobileDetail.getContext(), "카드 정보가 변경되어 초기화됩니다.");
            }
        } else if (cardType == CardData.CardType.SERVICECARD) {
            // The per-slot arrays must be at least index + 1 long, or this throws.
            loader.serviceEmpty[index] = result.getStatus().equals("Y");
            loader.serviceDone[index] = true;

            for (int month : card.getEnableMonthList()) {
                if (month == loader.planInfo.getServiceCards().get(index).getHalbuMonth()) {
                    loader.serviceFilled[index] = false;
                    break;
                }
            }

            if (loader.serviceEmpty[index]) {
                loader.planInfo.getServiceCards().get(index).setAutoTransfer(Objects.requireNonNull(card.getDirectDebit()));
                loader.planInfo.getServiceCards().get(index).setExclusiveDanmalArr(card.getPsListName());

                // Only the promotion fields are filled here, because isCardChanged does not
                // compare month price.
                CardDiscountData updated = new CardDiscountData();
                boolean matchedMonth = StringUtils.isEmpty(loader.planInfo.getServiceCards().get(index).getOptionName());
                if (card.getDiscounts() != null) {
                    for (Discount discount : card.getDiscounts()) {
                        if ((discount.getDetail() + discount.getRate()).equals(loader.planInfo.getServiceCards().get(index).getOptionName() + loader.planInfo.getServiceCards().get(index).getMonthPrice())) {
                            matchedMonth = true;
                            break;
                        }
                    }
                }

                if (card.getPromotions() != null) {
                    for (CardPromotionData promo : card.getPromotions()) {
                        if (promo.getDiscountList() == null) {
                            continue;
                        }
                        for (Discount discount : (ArrayList<Discount>) promo.getDiscountList()) {
                            String selectedKey = loader.planInfo.getServiceCards().get(index).getOptionName() + loader.planInfo.getServiceCards().get(index).getMonthPrice();
                            if ((discount.getDetail() + discount.getRate()).equals(selectedKey.substring(selectedKey.indexOf(" ") + 1))) {
                                loader.planInfo.getServiceCards().get(index).setPromotionExclusiveDanmalArr(promo.getExclusiveDanmalArr());
                                updated.setPromotionName(promo.getName());
                                updated.setPromotionTerm(promo.getTerm());
                                updated.setPromotionDiscount(discount.getTerm());
                                matchedMonth = true;
                                break;
                            }
                        }
                    }
                }

                CardDiscountData validated = updated;
                // Any change, missing match or unavailable card drops this slot's card from the
                // model, and the user is told the card was reset.
                if (isCardChanged(loader.planInfo.getServiceCards().get(index), validated) || !matchedMonth || ActMobileDetail.isCardInvalid(loader.detail, loader.planInfo.getServiceCards().get(index))) {
                    // Found by its idx: an earlier removal for another slot may have shifted the list.
                    ArrayList<CardDiscountData> addons = ActMobileDetail.getModel(loader.detail).getAddons();
                    // Stops after the first addon whose idx equals this slot's service code;
                    // Objects.equals also treats two nulls as equal.
                    for (int i = 0; i < addons.size(); i++) {
                        if (Objects.equals(addons.get(i).getIdx(), loader.serviceCodes[index])) {
                            addons.remove(i);
                            break;
                        }
                    }
                    // The slot is marked unfilled even when no addon with a matching idx was
                    // found.
                    loader.serviceFilled[index] = false;
                    ToastHelper.showCentered(ActMobileDetail.getContext(), "카드 정보가 변경되어 초기화됩니다.");
                }
            }
        } else {
            loader.afterCardEmpty = result.getStatus().equals("Y");
            loader.afterCardDone = true;

            // There is no break here, but every match sets the same false value, so the result
            // equals the light-card loop.
            for (int month : card.getEnableMonthList()) {
                if (month == loader.planInfo.getAfterCardData().getHalbuMonth()) {
                    loader.afterCardPresent = false;
                }
            }

            if (loader.afterCardEmpty) {
                ActMobileDetail.getModel(loader.detail).getSecondaryBonus().setAutoTransfer(Objects.requireNonNull(card.getDirectDebit()));
                ActMobileDetail.getModel(loader.detail).getSecondaryBonus().setExclusiveDanmalArr(card.getPsListName());

                CardDiscountData updated = new CardDiscountData();
                boolean isMatched = StringUtils.isEmpty(loader.planInfo.getAfterCardData().getOptionName());
                if (card.getDiscounts() != null) {
                    for (Discount discount : card.getDiscounts()) {
                        if ((discount.getDetail() + discount.getRate()).equals(loader.planInfo.getAfterCardData().getOptionName() + loader.planInfo.getAfterCardData().getMonthPrice())) {
                            isMatched = true;
                            break;
                        }
                    }
                }

                if (card.getPromotions() != null) {
                    for (CardPromotionData promo : card.getPromotions()) {
                        if (promo.getDiscountList() == null) {
                            continue;
                        }
                        for (Discount discount : (ArrayList<Discount>) promo.getDiscountList()) {
                            String selectedKey = loader.planInfo.getAfterCardData().getOptionName() + loader.planInfo.getAfterCardData().getMonthPrice();
                            if ((discount.getDetail() + discount.getRate()).equals(selectedKey.substring(selectedKey.indexOf(" ") + 1))) {
                                ActMobileDetail.getModel(loader.detail).getSecondaryBonus().setPromotionExclusiveDanmalArr(promo.getExclusiveDanmalArr());
                                updated.setPromotionName(promo.getName());
                                updated.setPromotionTerm(promo.getTerm());
                                updated.setPromotionDiscount(discount.getTerm());
                                isMatched = true;
                                break;
                            }
                        }
                    }
                }

                CardDiscountData validated = updated;
                // Unlike the light-card branch, this has no minimum-price check.
                if (isCardChanged(loader.planInfo.getAfterCardData(), validated) || !isMatched) {
                    loader.afterCardInvalid = true;
                }
            }

            showCardSelectionWarning();
        }

        // Reached on every path that does not throw, so each response counts as one finished step.
        CardLoader.notifyStepDone(loader);
    }
}
