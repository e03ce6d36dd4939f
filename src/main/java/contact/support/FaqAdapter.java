package contact.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h_2;
import androidx.recyclerview.widget.q_2;

import binding.FaqItemBinding;
import faq.FaqContent;
import faq.FaqContentType;
import app.core.monkeysphone.R;
import app.imageload.HtmlText;

import b7.r_2;

import java.util.List;

/**
 * FAQ list in which an expanded question's answer is its own item, placed directly after the
 * question. Every change submits a whole new list through K.
 */
public final class FaqAdapter extends q_2 {

    public static final Companion companion = new Companion(null);
    /**
     * a() compares whole items and b() compares only ids. A question and its answer share an id,
     * so only a() tells them apart.
     */
    private static final h_2.f_2 diffCallback = new h_2.f_2() {
        @Override
        public boolean a(Object oldItem, Object newItem) {
            return isSameItem((FaqContent) oldItem, (FaqContent) newItem);
        }

        @Override
        public boolean b(Object oldItem, Object newItem) {
            return hasSameId((FaqContent) oldItem, (FaqContent) newItem);
        }

        public boolean isSameItem(FaqContent oldItem, FaqContent newItem) {
            r_2.f(oldItem, "oldItem");
            r_2.f(newItem, "newItem");
            return r_2.a(oldItem, newItem);
        }

        public boolean hasSameId(FaqContent oldItem, FaqContent newItem) {
            r_2.f(oldItem, "oldItem");
            r_2.f(newItem, "newItem");
            // Answer rows copy their question's id, so this is true for a question and its own
            // answer.
            return oldItem.getId() == newItem.getId();
        }
    };

    public static final class Companion {
        public Companion(b7.j_2 $constructor_marker){
            this();
        }

        private Companion(){
            super();
        }
    }

    public static final class FaqViewHolder extends RecyclerView.f0_2 {

        private final FaqItemBinding binding;

        public FaqViewHolder (FaqItemBinding binding){
            super(binding.getRoot());
            r_2.f(binding, "binding");
            this.binding = binding;
        }

        public final void bind(FaqContent faqContent){
            r_2.f(faqContent, "faqContent");
            FaqItemBinding binding = this.binding;
            // Question rows are pink while expanded and black otherwise. Every other type is
            // rendered as an HTML answer in black.
            if (faqContent.getType() == FaqContentType.QUESTION){
                binding.tvFaqText.setText(faqContent.getQuestion());
                if (faqContent.isExpanded()){
                    TextView appCompatTextView = binding.tvFaqText;
                    Context context = a.getContext();
                    int color = R.color.pink;
                    appCompatTextView.setTextColor(a_2.c(context, color));
                } else {
                    TextView appCompatTextView = binding.tvFaqText;
                    Context context = a.getContext();
                    int color = R.color.black;
                    appCompatTextView.setTextColor(a_2.c(context, color));
                }
            } else {
                TextView appCompatTextView = binding.tvFaqText;
                String c = faqContent.getAnswer();
                // A null answer clears the text instead of being parsed.
                appCompatTextView.setText(c != null ? HtmlText.fromHtmlCompat(c) : null);
                TextView appCompatTextView2 = binding.tvFaqText;
                Context context = a.getContext();
                int color = R.color.black;
                appCompatTextView2.setTextColor(a_2.c(context, color));
            }
        }
    }

    public FaqAdapter() {
        super(diffCallback);
    }

    public final List getCurrentList() {
        List list = this.H();
        r_2.e(list, "currentList");
        return list;
    }

    public void bindItem(FaqViewHolder holder, int position) {
        r_2.f(holder, "holder");
        Object item = this.I(position);
        r_2.e(item, "getItem(position)");
        holder.bind((FaqContent) item);
    }

    @Override
    public FaqViewHolder y(ViewGroup parent, int viewType) {
        r_2.f(parent, "parent");
        final FaqItemBinding binding = FaqItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        r_2.e(binding, "inflate(inflater, parent, false)");
        final FaqViewHolder holder = new FaqViewHolder(binding);
        final FaqAdapter adapter = this;
        // The listener is set once per holder. toggleAnswer looks up the position at tap time, so
        // recycled holders act on their current row.
        binding.getRoot().setOnClickListener(view -> toggleAnswer(holder, adapter, view));
        return holder;
    }


    @Override
    public void w(RecyclerView.f0_2 holder, int position) {
        bindItem((FaqViewHolder) holder, position);
    }

    // Tapping a question inserts or removes its answer row right below it and flips its expanded state.
    private static final void toggleAnswer(FaqViewHolder holder, FaqAdapter adapter, View it){
        r_2.f(holder, "$this_apply");
        r_2.f(adapter, "this$0");
        Integer integer = holder.l();
        // A position of -1 is treated as absent, and the tap is then ignored.
        if (integer.intValue() == -1){
            integer = null;
        }
        if (integer != null){
            int position = integer.intValue();
            FaqContent item = (FaqContent) adapter.I(position);
            FaqContentType type = item.getType();
            FaqContentType answerType = FaqContentType.ANSWER;
            // Taps on answer rows do nothing; only questions toggle.
            if (type == answerType) {
                return;
            }
            List list = adapter.H();
            r_2.e(list, "currentList");
            List currentList = p6.m_2.g0(list);
            if (item.isExpanded()){
                // Relies on an expanded question's answer sitting at position + 1. If that order
                // breaks, another row is removed, or the index is out of range.
                currentList.remove(position + 1);
            } else {
                r_2.e(item, "faqContent");
                // Copy of the question with only its type changed to ANSWER. Mask 23 (0b10111)
                // takes every other argument from item, so the id is shared.
                currentList.add(position + 1, FaqContent.copy$default(item, 0, null, null, answerType, false, 23, null));
            }
            r_2.e(item, "faqContent");
            // Mask 15 (0b01111) keeps id, text and type and takes only the new flag. This runs
            // after the insert or remove, so position still points at the question.
            currentList.set(position, FaqContent.copy$default(item, 0, null, null, null, !item.isExpanded(), 15, null));
            adapter.K(currentList);
        }
    }
}
