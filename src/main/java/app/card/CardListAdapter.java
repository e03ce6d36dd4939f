/*
 * RecyclerView adapter that shows a list of CardBase items, sorts that list in place by a section
 * mode, and toggles bookmarks through a server request. The list given to the constructor is the
 * one read, sorted and bound. Bookmarks live in an in-memory HashSet that both sorting and row
 * binding consult. Each view holder binds the image, names, bookmark state and a promotion and
 * discount summary. Tapping a row forwards the card's fields to the CardActionListener, which must
 * be set before any tap because its getter throws while it is unset.
 */
package app.card;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.BaseServerClient;
import app.api2.CardParser;
import app.api2.ServerResult;
import app.imageload.ViewExtensions;
import app.plan2.Discount;
import app.ui.binding.CardListItemBinding;
import app.ui2.CardBase;
import app.ui2.CardDiscountData;
import app.ui2.CardPromotionData;
import app.util.DebouncedClickListener;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

import app.core.monkeysphone.R;

public final class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    /**
     * Backing list, held by reference: sortBy reorders this same object in place, so the caller's
     * list sees the new order too. A null list is allowed and gives zero items.
     */
    private final ArrayList cardList;
    /**
     * Optional CardDiscountData entries; bind marks a row selected when its idx matches any of
     * them. While this is null, bind leaves the container's selected flag untouched.
     */
    private ArrayList pendingList;
    /**
     * Null until setOnCardListener is called; getOnCardListener throws in that state.
     */
    public CardActionListener onCardListener;
    /**
     * Recorded mode, checked after a bookmark toggle. sortBy does not update it, so callers that
     * sort must also call setSortMode for the two to agree.
     */
    private CardParser.CardSection sortMode;
    /**
     * Idx values of bookmarked cards. Starts empty and changes only after a successful server
     * toggle or through setBookmarks.
     */
    private HashSet bookmarks;

    /**
     * Static accessor used by the row click listener to reach the list.
     */
    public static final ArrayList getCardList(CardListAdapter adapter) {
        return adapter.cardList;
    }

    /**
     * Plain set membership test; an id that was never added gives false.
     */
    public final boolean isBookmarked(final String cardId) {
        return CollectionsKt.contains(this.bookmarks, cardId);
    }

    /**
     * Returns a negative value when card1 should come before card2. Each mode gives a primary
     * order, and any tie, including every BASIC comparison, falls back to price. For example,
     * under FAVOR with favor counts 5 and 3, compare(3, 5) is -1, so the card with 5 comes first.
     */
    private final int compareByMode(CardParser.CardSection mode, CardBase card1, CardBase card2) {
        int result = 0;
        switch(mode) {
            case BASIC:
                break;
            // Bookmarked cards go ahead of the rest; two bookmarked or two unbookmarked cards tie
            // and fall to price.
            case BOOKMARK: {
                boolean bookmarked1 = this.isBookmarked(card1.getIdx());
                boolean bookmarked2 = this.isBookmarked(card2.getIdx());
                if (bookmarked1 && !bookmarked2) {
                    return -1;
                }
                if (!bookmarked1 && bookmarked2) {
                    return 1;
                }
                break;
            }
            case FAVOR:
                // Arguments are swapped so that higher favor counts sort first.
                result = Intrinsics.compare(card2.getFavorCount(), card1.getFavorCount());
                break;
            case DISCOUNT:
                // Swapped as well, giving the highest discount value first.
                result = Double.compare(card2.getDiscountValue(), card1.getDiscountValue());
                break;
            // Cards with a non-empty promotions array sort ahead of cards whose array is null or
            // empty; two cards in the same group tie.
            case PROMOTION: {
                boolean hasPromotions1 = false;
                if (card1.getPromotions() != null) {
                    CardPromotionData[] promotions = card1.getPromotions();
                    Intrinsics.checkNotNull(promotions);
                    if (!(promotions.length == 0)) {
                        hasPromotions1 = true;
                    }
                }

                boolean hasPromotions2 = false;
                if (card2.getPromotions() != null) {
                    CardPromotionData[] promotions = card2.getPromotions();
                    Intrinsics.checkNotNull(promotions);
                    if (!(promotions.length == 0)) {
                        hasPromotions2 = true;
                    }
                }

                if (hasPromotions1 && !hasPromotions2) {
                    return -1;
                }
                if (!hasPromotions1 && hasPromotions2) {
                    return 1;
                }
                break;
            }
            // Ascending String.compareTo order. Both names must be non-null: a null name on either
            // card makes a checkNotNull throw, which aborts the whole sort.
            case CARD_NAME: {
                String name1 = card1.getName();
                Integer nameOrder;
                if (name1 != null) {
                    String name2 = card2.getName();
                    Intrinsics.checkNotNull(name2);
                    nameOrder = name1.compareTo(name2);
                } else {
                    nameOrder = null;
                }

                Intrinsics.checkNotNull(nameOrder);
                result = nameOrder;
                break;
            }
        }

        // Ties fall back to the price, highest first
        if (result == 0) {
            // For example, prices 10000 and 20000 give compare(20000, 10000) = 1, so the 20000
            // card is placed first.
            result = Intrinsics.compare(card2.getPrice(), card1.getPrice());
        }

        return result;
    }

    /**
     * Reads the card at position straight from cardList. The list is non-null whenever this runs,
     * because getItemCount reports zero rows for a null list.
     */
    public void bindItem(final CardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList list = this.cardList;
        Intrinsics.checkNotNull(list);
        Object item = list.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "cardList!![position]");
        holder.bind((CardBase)item);
    }

    /**
     * Uses the holder's current binding position at click time, so the toggle hits the right card
     * even after sortBy has reordered rows.
     */
    private static final void onBookmarkClick(CardListAdapter adapter, CardListAdapter.CardViewHolder holder, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullExpressionValue(v, "v");
        adapter.toggleBookmark(v, holder.getBindingAdapterPosition());
    }

    /**
     * Static bridge for sortBy's comparator. A null mode or a null list element fails the checks
     * and throws.
     */
    private static final int compareWith(CardListAdapter adapter, CardParser.CardSection mode, CardBase card1, CardBase card2) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNull(mode);
        Intrinsics.checkNotNull(card1);
        Intrinsics.checkNotNull(card2);
        return adapter.compareByMode(mode, card1, card2);
    }

    @Override
    public int getItemCount() {
        return this.cardList != null ? this.cardList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for a different position. onCreateViewHolder ignores the value.
        return position;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public final HashSet getBookmarks() {
        return this.bookmarks;
    }

    /**
     * Replaces the set reference without notifying, so visible buttons keep their old state until
     * their rows are rebound.
     */
    public final void setBookmarks(HashSet bookmarks) {
        Intrinsics.checkNotNullParameter(bookmarks, "<set-?>");
        this.bookmarks = bookmarks;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException while no listener is set; the return
     * after it is never reached.
     */
    public final CardActionListener getOnCardListener() {
        CardActionListener listener = this.onCardListener;
        if (listener != null) {
            return listener;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onCardList");
            return null;
        }
    }

    public final void setOnCardListener(CardActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onCardListener = listener;
    }

    public final ArrayList getPendingList() {
        return this.pendingList;
    }

    /**
     * Does not notify; rows pick up the new list only when they are rebound.
     */
    public final void setPendingList(ArrayList pendingList) {
        this.pendingList = pendingList;
    }

    public final CardParser.CardSection getSortMode() {
        return this.sortMode;
    }

    /**
     * Only records the mode; call sortBy to reorder the list.
     */
    public final void setSortMode(CardParser.CardSection sortMode) {
        Intrinsics.checkNotNullParameter(sortMode, "<set-?>");
        this.sortMode = sortMode;
    }

    /**
     * Collections.sort is stable, so cards that compare equal keep their relative order.
     * notifyDataSetChanged then rebinds every row. A null list does nothing. sortMode is not
     * changed here.
     */
    public final void sortBy(CardParser.CardSection mode) {
        Comparator<CardBase> comp = (card1, card2) -> CardListAdapter.compareWith(CardListAdapter.this, mode, card1, card2);
        if (this.cardList != null) {
            Collections.sort(this.cardList, comp);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Starts in BASIC mode with no bookmarks and no pending list.
     */
    public CardListAdapter(ArrayList cardList) {
        this.cardList = cardList;
        this.sortMode = CardParser.CardSection.BASIC;
        this.bookmarks = new HashSet();
    }

    /**
     * Sends an add or remove request for the card at position. The direction sent to the server
     * comes from the button's selected state, and local state changes only in onResult, after the
     * server answers with status "Y".
     */
    private final void toggleBookmark(final View v, final int position) {
        ArrayList list = this.cardList;
        Intrinsics.checkNotNull(list);
        final String cardId = ((CardBase)list.get(position)).getIdx();
        Context context = v.getContext();
        BaseServerClient cardParser = new CardParser(context, CardParser.RequestMode.CARD_BOOKMARK) {
            @Override
            public void onResult(int result_code, ServerResult resultData) {
                Intrinsics.checkNotNullParameter(resultData, "resultData");
                // The local direction is taken from the bookmark set at response time: a card not
                // yet in the set is being added.
                final boolean bookmarked = !CardListAdapter.this.isBookmarked(cardId);
                if (Intrinsics.areEqual(resultData.getStatus(), "Y")) {
                    // The button state flips only on success, so a failed request leaves the view
                    // unchanged.
                    v.setSelected(!v.isSelected());
                    if (bookmarked) {
                        ToastHelper.showCentered(v.getContext(), "즐겨찾기에 추가되었습니다.");
                        HashSet set = CardListAdapter.this.getBookmarks();
                        String id = cardId;
                        Intrinsics.checkNotNull(id);
                        set.add(id);
                    } else {
                        ToastHelper.showCentered(v.getContext(), "즐겨찾기에서 해제되었습니다.");
                        HashSet set = CardListAdapter.this.getBookmarks();
                        String id = cardId;
                        TypeIntrinsics.asMutableCollection(set).remove(id);
                        // sortBy leaves sortMode at BOOKMARK, so the BOOKMARK sort below still
                        // runs after this one.
                        if (CardListAdapter.this.getSortMode() == CardParser.CardSection.BOOKMARK) {
                            CardListAdapter.this.sortBy(CardParser.CardSection.BASIC);
                        }
                    }

                    // Runs after both adds and removals while the recorded mode is BOOKMARK, so
                    // the toggled card moves into or out of the bookmarked group at the top.
                    if (CardListAdapter.this.getSortMode() == CardParser.CardSection.BOOKMARK) {
                        CardListAdapter.this.sortBy(CardParser.CardSection.BOOKMARK);
                    }

                } else {
                    // On failure, only the server's message is shown; neither the set nor the
                    // button changes.
                    ToastHelper.showCentered(v.getContext(), resultData.getMessage());
                }
            }
        };
        cardParser.setParameter("m_idx", PrefStore.getMemberIdx(v.getContext()));
        cardParser.setParameter("dcd_idx", cardId);
        // "Y" asks the server to save when the button is not yet selected, and "N" asks it to
        // remove.
        cardParser.setParameter("isSave", !v.isSelected() ? "Y" : "N");
        cardParser.setBusy(true, false);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Listeners are attached once here, per holder. They look up the card when clicked, not
        // when bound.
        CardListItemBinding binding = CardListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        final CardViewHolder holder = new CardViewHolder(binding);
        CardListAdapter adapter = this;

        binding.favoriteButton.setOnClickListener((v) -> {
            onBookmarkClick(adapter, holder, v);
        });
        // Builds the callback arguments from the tapped card, replacing a null url or exclusive
        // text with "" and null payments with an empty array, so the listener never receives null
        // for these. The url is passed in the second argument slot.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                ArrayList list = getCardList(CardListAdapter.this);
                Intrinsics.checkNotNull(list);
                Object item = list.get(holder.getBindingAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(item, "cardList!![holder.bindingAdapterPosition]");
                CardBase data = (CardBase)item;
                String url;
                if (data.getUrl() == null) {
                    url = "";
                } else {
                    url = data.getUrl();
                    Intrinsics.checkNotNull(url);
                }
                String exclusiveText = "";
                if (data.getExclusiveText() != null) {
                    exclusiveText = data.getExclusiveText();
                    Intrinsics.checkNotNull(exclusiveText);
                }
                String[] payments;
                if (data.getPayments() == null) {
                    payments = new String[0];
                } else {
                    payments = data.getPayments();
                    Intrinsics.checkNotNull(payments);
                }
                CardActionListener listener = CardListAdapter.this.getOnCardListener();
                String cardId = data.getIdx();
                // A card without an idx fails this check and throws before the listener is called.
                Intrinsics.checkNotNull(cardId);
                listener.onAction(cardId, url, exclusiveText, payments);
            }
        });
        return holder;
    }

    /**
     * Inner class, so bind can read the adapter's pendingList and bookmarks.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {

        private final CardListItemBinding binding;

        public CardViewHolder(CardListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Builds two texts. conditionText gets one line per promotion option, then one line for
         * each card discount whose amount matches no promotion discount. promotionText gets the
         * distinct promotion names, one per line. It then sets line limits and auto-size ranges on
         * both views.
         */
        private final void formatPromotions(CardBase data) {

            final StringBuilder promotionListBuilder = new StringBuilder();
            final StringBuilder promotionNameBuilder = new StringBuilder();
            // LinkedHashSet keeps each promotion name once, in first-seen order.
            final AbstractCollection promotionNameSet = new LinkedHashSet();
            // Maps an option's detail text to its formatted discount string, in insertion order. A
            // repeated option keeps whichever rate is higher.
            final LinkedHashMap promotionOptionSet = new LinkedHashMap();
            if (data.getPromotions() != null) {
                CardPromotionData[] promotions = data.getPromotions();
                Intrinsics.checkNotNull(promotions);
                if (!(promotions.length == 0)) {
                    CardPromotionData[] promotions1 = data.getPromotions();
                    Intrinsics.checkNotNull(promotions1);
                    for (CardPromotionData promotion : promotions1) {
                        if (promotion.getDiscountList() != null) {
                            ArrayList discountList = promotion.getDiscountList();
                            Intrinsics.checkNotNull(discountList);
                            for (Discount discount : (ArrayList<Discount>) discountList) {
                                int rate = discount.getRate();
                                // A card discount of the same amount adds to the promotion's rate
                                if (data.getDiscounts() != null) {
                                    Discount[] cardDiscounts = data.getDiscounts();
                                    Intrinsics.checkNotNull(cardDiscounts);

                                    for (int index = 0; index < cardDiscounts.length; ++index) {
                                        Discount cardDiscount = cardDiscounts[index];
                                        if (cardDiscount.getAmount() == discount.getAmount()) {
                                            // Only the first card discount with an equal amount is
                                            // added. For example, a promotion rate of 3000 plus a
                                            // card rate of 2000 gives 5000.
                                            rate = discount.getRate() + cardDiscount.getRate();
                                            break;
                                        }
                                    }
                                }

                                // Keep only the highest rate per option
                                if (rate > StringUtils.parseAmount((String) promotionOptionSet.get(discount.getDetail()))) {
                                    String optionName = discount.getDetail();
                                    Intrinsics.checkNotNullExpressionValue(optionName, "listData.optionName");
                                    promotionOptionSet.put(optionName, StringUtils.formatAmount(rate) + "원 할인");
                                }
                            }
                        }

                        // The promotion's name is recorded even when its discount list is null.
                        promotionNameSet.add(promotion.getName());
                    }

                    if (promotionOptionSet.size() > 0) {
                        // Map.toString gives "{A=X, B=Y}"; the replacements below turn it into "A
                        // X" and "B Y" on separate lines. These characters are also changed if
                        // they appear inside option text.
                        String optionText = promotionOptionSet.toString();
                        Intrinsics.checkNotNullExpressionValue(optionText, "promotionOptionSet.toString()");
                        optionText = StringsKt.replace(optionText, "[", "", false);
                        optionText = StringsKt.replace(optionText, "]", "", false);
                        optionText = StringsKt.replace(optionText, ", ", "\n", false);
                        optionText = StringsKt.replace(optionText, "=", " ", false);
                        optionText = StringsKt.replace(optionText, "{", "", false);
                        optionText = StringsKt.replace(optionText, "}", "", false);
                        // Braces mark the parts that get highlighted
                        optionText = StringsKt.replace(optionText, "★", "{★}", false);
                        optionText = StringsKt.replace(optionText, "이상", "이상{", false);
                        optionText = StringsKt.replace(optionText, "할인", "}할인", false);
                        promotionListBuilder.append(optionText);
                    } else {
                        promotionListBuilder.append("");
                    }

                    if (promotionNameSet.size() > 0) {
                        // Set.toString gives "[A, B]", which becomes "A", then a newline, then "
                        // B"; only the comma is replaced, so the space stays.
                        String nameText = promotionNameSet.toString();
                        Intrinsics.checkNotNullExpressionValue(nameText, "promotionNameSet.toString()");
                        nameText = StringsKt.replace(nameText, "[", "", false);
                        nameText = StringsKt.replace(nameText, "]", "", false);
                        nameText = StringsKt.replace(nameText, ",", "\n", false);
                        promotionNameBuilder.append(nameText);
                    } else {
                        promotionNameBuilder.append("");
                    }
                }
            }

            // Counts the newlines added before card discount lines; it feeds the condition text's
            // line limit.
            int numListCount = 0;
            if (data.getDiscounts() != null) {
                Discount[] discounts = data.getDiscounts();
                Intrinsics.checkNotNull(discounts);
                if (!(discounts.length == 0)) {
                    Discount[] discounts2 = data.getDiscounts();
                    Intrinsics.checkNotNull(discounts2);
                    for (Discount discount : discounts2) {
                        // Skip card discounts already merged into a promotion
                        if (data.getPromotions() != null) {
                            CardPromotionData[] promotions2 = data.getPromotions();
                            Intrinsics.checkNotNull(promotions2);
                            if (!(promotions2.length == 0)) {
                                CardPromotionData[] promotions3 = data.getPromotions();
                                Intrinsics.checkNotNull(promotions3);
                                boolean coveredByPromotion = false;
                                for (CardPromotionData promotion : promotions3) {
                                    if (promotion.getDiscountList() != null) {
                                        ArrayList discountList = promotion.getDiscountList();
                                        Intrinsics.checkNotNull(discountList);
                                        Iterator iterator = discountList.iterator();
                                        while (iterator.hasNext()) {
                                            Discount promotionDiscount = (Discount) iterator.next();
                                            // Matching is by amount only, against every
                                            // promotion's discount list. The break leaves only the
                                            // inner loop, but the flag stays set.
                                            if (discount.getAmount() == promotionDiscount.getAmount()) {
                                                coveredByPromotion = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (coveredByPromotion) {
                                    continue;
                                }
                            }
                        }

                        // A newline is added only when text already exists, so the first line gets
                        // no leading break and is not counted. For example, with no promotions and
                        // three card discounts, numListCount ends at 2.
                        if (promotionListBuilder.length() > 0) {
                            ++numListCount;
                            promotionListBuilder.append("\n");
                        }

                        promotionListBuilder.append(
                            discount.getDetail() + " " + StringUtils.formatAmount(discount.getRate()) + "원 할인"
                        );
                    }
                }
            }

            AppCompatTextView conditionText = binding.conditionText;
            int optionLines;
            // With no options, one line is still reserved. For example, with no options and three
            // card discounts, the limit is 1 + 2 = 3; with two options and two extra discount
            // lines, it is 2 + 2 = 4.
            if (promotionOptionSet.size() > 0) {
                optionLines = promotionOptionSet.size();
            } else {
                optionLines = 1;
            }

            conditionText.setMaxLines(optionLines + numListCount);
            // Zero when the card has no promotions.
            binding.promotionText.setMaxLines(promotionNameSet.size());
            // Highlighted segments are drawn in the pink color resource.
            StringUtils.setHighlightedText(binding.conditionText, promotionListBuilder.toString(), ResourcesCompat.getColor(itemView.getResources(), R.color.pink, null));
            binding.promotionText.setText(promotionNameBuilder.toString());
            int defaultTitleSize = itemView.getResources().getDimensionPixelSize(R.dimen.detail_txt_title_small);
            // Condition text may shrink to 60% and promotion text to 80% of the title size, in
            // 1-pixel steps (unit 0 is pixels). For example, a title size of 40 px gives minimums
            // of 24 and 32 px.
            int minTextSize = (int)((double)defaultTitleSize * 0.6);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.conditionText, minTextSize, defaultTitleSize, 1, 0);
            minTextSize = (int)((double)defaultTitleSize * 0.8);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.promotionText, minTextSize, defaultTitleSize, 1, 0);
        }

        public final void bind(CardBase data) {
            Intrinsics.checkNotNullParameter(data, "data");
            CardListItemBinding binding = this.binding;
            CardListAdapter adapterInstance = CardListAdapter.this;
            boolean selected = false;
            // The memory cache stays enabled and disk caching is off, so images are fetched again
            // once they drop out of memory.
            RequestOptions options = RequestOptions.skipMemoryCacheOf(false).diskCacheStrategy(DiskCacheStrategy.NONE);
            Intrinsics.checkNotNullExpressionValue(options, "skipMemoryCacheOf(false)\u2026y(DiskCacheStrategy.NONE)");

            Glide.with(itemView.getContext()).load(data.getImageUrl()).apply(options).into(binding.cardImage);

            // The loop does not stop at a match; any matching idx leaves selected true.
            if (adapterInstance.getPendingList() != null) {
                ArrayList pendingList = adapterInstance.getPendingList();
                Intrinsics.checkNotNull(pendingList);
                for (CardDiscountData pending : (ArrayList<CardDiscountData>) pendingList) {
                    if (Intrinsics.areEqual(data.getIdx(), pending.getIdx())) {
                        selected = true;
                    }
                }

                ConstraintLayout container = binding.container;
                Intrinsics.checkNotNullExpressionValue(container, "clCardListItemContainer");
                ViewExtensions.setSelectedFlag(container, selected);
            }

            // Button state comes from the in-memory bookmark set, not from the card data.
            binding.favoriteButton.setSelected(adapterInstance.isBookmarked(data.getIdx()));
            binding.nameText.setText(data.getName());
            binding.brandText.setText(data.getBrand());
            // SRC_IN replaces the background drawable's colors with the filter color while keeping
            // its alpha.
            binding.brandText.getBackground().setColorFilter(-13421773, PorterDuff.Mode.SRC_IN);
            binding.exclusiveText.setText((CharSequence)data.getExclusiveText());
            // Runs last, after the simple text fields, and fills the condition and promotion
            // views.
            formatPromotions(data);
        }
    }
}
