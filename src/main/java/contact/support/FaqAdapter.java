/*
 * Shows FAQ questions and, for each expanded question, an answer row built by copying that
 * question. The click listener is set once per holder in onCreateViewHolder and handled by
 * toggleAnswer. toggleAnswer edits a mutable copy of the current list and submits it, so DiffUtil
 * works out which rows to insert, remove or rebind. bind chooses the text and color from the
 * item's type and expanded flag. Items are replaced with copies rather than changed, so the list
 * that was already submitted stays as it was.
 */
package contact.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import binding.FaqItemBinding;
import faq.FaqContent;
import faq.FaqContentType;
import app.core.monkeysphone.R;
import app.util.StringUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * FAQ list in which an expanded question's answer is its own item, placed directly after the
 * question. Every change submits a whole new list through submitList.
 */
public final class FaqAdapter extends ListAdapter<FaqContent, FaqAdapter.FaqViewHolder> {

    public static final Companion companion = new Companion(null);
    /**
     * areContentsTheSame compares whole items and areItemsTheSame compares only ids. A question and
     * its answer share an id, so only areContentsTheSame tells them apart.
     */
    private static final DiffUtil.ItemCallback<FaqContent> diffCallback = new DiffUtil.ItemCallback<FaqContent>() {
        @Override
        public boolean areContentsTheSame(FaqContent oldItem, FaqContent newItem) {
            return isSameItem(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(FaqContent oldItem, FaqContent newItem) {
            return hasSameId(oldItem, newItem);
        }

        public boolean isSameItem(FaqContent oldItem, FaqContent newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean hasSameId(FaqContent oldItem, FaqContent newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getId() == newItem.getId();
        }
    };

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker){
            this();
        }

        private Companion(){
            super();
        }
    }

    /**
     * Holds the inflated item binding. The same single text view shows either a question or an
     * answer.
     */
    public static final class FaqViewHolder extends RecyclerView.ViewHolder {

        private final FaqItemBinding binding;

        public FaqViewHolder (FaqItemBinding binding){
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(FaqContent faqContent){
            Intrinsics.checkNotNullParameter(faqContent, "faqContent");
            FaqItemBinding binding = this.binding;
            // An expanded question is shown in pink and a collapsed one in black. Any type other
            // than QUESTION is treated as an answer.
            if (faqContent.getType() == FaqContentType.QUESTION){
                binding.tvFaqText.setText(faqContent.getQuestion());
                if (faqContent.isExpanded()){
                    TextView appCompatTextView = binding.tvFaqText;
                    Context context = itemView.getContext();
                    int color = R.color.pink;
                    appCompatTextView.setTextColor(ContextCompat.getColor(context, color));
                } else {
                    TextView appCompatTextView = binding.tvFaqText;
                    Context context = itemView.getContext();
                    int color = R.color.black;
                    appCompatTextView.setTextColor(ContextCompat.getColor(context, color));
                }
            } else {
                TextView appCompatTextView = binding.tvFaqText;
                String c = faqContent.getAnswer();
                // The answer string is rendered as HTML through StringUtils.fromHtml. A null
                // answer passes null to setText instead of failing.
                appCompatTextView.setText(c != null ? StringUtils.fromHtml(c) : null);
                TextView appCompatTextView2 = binding.tvFaqText;
                Context context = itemView.getContext();
                int color = R.color.black;
                // The color is reset to black explicitly because a recycled holder may still be
                // pink from showing an expanded question.
                appCompatTextView2.setTextColor(ContextCompat.getColor(context, color));
            }
        }
    }

    public FaqAdapter() {
        super(diffCallback);
    }

    /**
     * The returned list cannot be edited, which is why toggleAnswer copies it before changing
     * rows.
     */
    public final List<FaqContent> getCurrentList() {
        List<FaqContent> list = super.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list, "currentList");
        return list;
    }

    /**
     * Called from onBindViewHolder. It looks up the item at position and lets the holder choose
     * the text and color.
     */
    public void bindItem(FaqViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.bind((FaqContent) item);
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        final FaqItemBinding binding = FaqItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
        final FaqViewHolder holder = new FaqViewHolder(binding);
        final FaqAdapter adapter = this;
        // The listener is set once per holder and reads the adapter position at click time,
        // because the holder is later reused for other rows.
        binding.getRoot().setOnClickListener(view -> toggleAnswer(holder, adapter, view));
        return holder;
    }


    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        bindItem(holder, position);
    }

    // Tapping a question inserts or removes its answer row right below it and flips its expanded state.
    private static final void toggleAnswer(FaqViewHolder holder, FaqAdapter adapter, View it){
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Returns -1 (NO_POSITION) while the item is being removed or its layout is pending. Such
        // clicks are ignored.
        Integer integer = holder.getBindingAdapterPosition();
        if (integer.intValue() == -1){
            integer = null;
        }
        if (integer != null){
            int position = integer.intValue();
            FaqContent item = adapter.getItem(position);
            FaqContentType type = item.getType();
            FaqContentType answerType = FaqContentType.ANSWER;
            // Tapping an answer row does nothing.
            if (type == answerType) {
                return;
            }
            // The copy is needed because the current list cannot be edited, and submitting the
            // same list object again would not be diffed.
            List list = adapter.getCurrentList();
            Intrinsics.checkNotNullExpressionValue(list, "currentList");
            List currentList = CollectionsKt.toMutableList(list);
            // An expanded question always has its answer at position + 1, where it was inserted.
            // Example: with A at 0 and B at 1, expanding B puts its answer at 2. Expanding A then
            // inserts at 1, which shifts B to 2 and its answer to 3, still directly below B.
            if (item.isExpanded()){
                currentList.remove(position + 1);
            } else {
                Intrinsics.checkNotNullExpressionValue(item, "faqContent");
                // Copy of the question with only its type changed to ANSWER; every other value comes
                // from item, so the id is shared.
                currentList.add(position + 1, item.copy(item.getId(), item.getQuestion(), item.getAnswer(), answerType, item.isExpanded()));
            }
            Intrinsics.checkNotNullExpressionValue(item, "faqContent");
            // Keeps id, text and type and takes only the new flag. This runs after the insert or
            // remove, so position still points at the question.
            currentList.set(position, item.copy(item.getId(), item.getQuestion(), item.getAnswer(), item.getType(), !item.isExpanded()));
            // The diff is computed asynchronously, so the new rows appear after this handler
            // returns.
            adapter.submitList(currentList);
        }
    }
}
