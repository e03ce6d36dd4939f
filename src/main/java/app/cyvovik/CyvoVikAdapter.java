/*
 * Shows notices as collapsible rows: tapping a title row inserts a content row with the notice's
 * text and image right below it, and a second tap removes that row. The items list is the one
 * backing store for both row kinds; getItemViewType maps each entry's ItemType to a holder class,
 * and TitleViewHolder edits the list directly, notifies the adapter of the insert or removal, then
 * notifies its own change so it rebinds. Binding an expanded title records its notice id in
 * expandedIds, and in urgent mode a notice not yet opened shows a NEW badge.
 */
package app.cyvovik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.binding.CyvoVikContentBinding;
import app.ui.binding.CyvoVikTitleBinding;
import app.imageload.ImageViewExtensionsKt;
import app.imageload.ViewExtensions;
import model.NoticeContent;
import model.UrgentNoticeModel;

public final class CyvoVikAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Title and content rows in display order; a content row inserted by a title sits directly
     * after it, and removeContentRow depends on that placement.
     */
    private final ArrayList<UrgentNoticeModel> items = new ArrayList<>();
    /**
     * Key and value are both the notice id as text; TitleViewHolder.bind adds an entry each time
     * it binds an expanded title, and no code in this class removes one.
     */
    private HashMap<String, String> expandedIds = new HashMap<>();
    /**
     * In urgent mode (the urgent-notice popup) a notice not opened yet shows the NEW badge.
     */
    private boolean urgentMode;

    public final HashMap<String, String> getExpandedIds() {
        return this.expandedIds;
    }

    public final ArrayList<UrgentNoticeModel> getItems() {
        return this.items;
    }

    public final void setUrgentMode(boolean urgentMode) {
        this.urgentMode = urgentMode;
    }

    public final void setExpandedIds(Map<String, String> newIdxMap) {
        Intrinsics.checkNotNullParameter(newIdxMap, "newIdxMap");
        // The cast requires a HashMap; the given instance replaces the adapter's map, so later
        // puts from bind also land in the caller's map.
        this.expandedIds = (HashMap<String, String>) newIdxMap;
    }

    public final void setItems(List<UrgentNoticeModel> newList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        // Copies into the adapter's own list instead of keeping newList, then redraws every row
        // because individual changes aren't tracked.
        this.items.clear();
        this.items.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // A content row shares its title's NoticeContent, so both rows report the same id.
        return this.items.get(position).getContent().getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ItemType ordinal (TITLE 0, CONTENT 1), and onCreateViewHolder matches on this same
        // value.
        return this.items.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Dispatches by holder class; each holder gets the model at its own position, so a content
        // row is bound with its title's NoticeContent.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            Object item = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "cyvoVikList[position]");
            titleViewHolder.bind((UrgentNoticeModel) item);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            Object item = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "cyvoVikList[position]");
            contentViewHolder.bind((UrgentNoticeModel) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than TITLE's ordinal falls through to a content row.
        if (viewType == ItemType.TITLE.ordinal()) {
            CyvoVikTitleBinding binding = CyvoVikTitleBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
            viewHolder = new TitleViewHolder(binding);
        } else {
            CyvoVikContentBinding binding = CyvoVikContentBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
            viewHolder = new ContentViewHolder(binding);
        }

        return viewHolder;
    }

    /**
     * Static and reads no adapter state; it only shows or hides the text and the image of the
     * row's NoticeContent.
     */
    public static final class ContentViewHolder extends RecyclerView.ViewHolder {

        private final CyvoVikContentBinding binding;

        public ContentViewHolder(CyvoVikContentBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(UrgentNoticeModel cyvoVikModel) {
            Intrinsics.checkNotNullParameter(cyvoVikModel, "cyvoVikModel");

            CyvoVikContentBinding binding = this.binding;

            NoticeContent content = cyvoVikModel.getContent();

            TextView contentText = binding.text;
            CharSequence text = content.getText();
            // Null or empty text hides the view; the text is set only when shown, so a recycled
            // view hidden here keeps its old text.
            if (text == null || text.length() == 0) {
                Intrinsics.checkNotNullExpressionValue(contentText, "bind$lambda$2$lambda$0");
                ViewExtensions.show(contentText, false);
            } else {
                contentText.setText(cyvoVikModel.getContent().getText());
                Intrinsics.checkNotNullExpressionValue(contentText, "bind$lambda$2$lambda$0");
                ViewExtensions.show(contentText, true);
            }

            PhotoView contentImage = binding.image;
            CharSequence imageUrl = content.getImageUrl();
            // Same rule for the image: no URL hides the zoomable PhotoView, otherwise the URL is
            // loaded before the view is shown.
            if (imageUrl == null || imageUrl.length() == 0) {
                Intrinsics.checkNotNullExpressionValue(contentImage, "bind$lambda$2$lambda$1");
                ViewExtensions.show(contentImage, false);
            } else {
                Intrinsics.checkNotNullExpressionValue(contentImage, "bind$lambda$2$lambda$1");
                ImageViewExtensionsKt.loadUrl(contentImage, content.getImageUrl());
                ViewExtensions.show(contentImage, true);
            }
        }
    }

    /**
     * Inner rather than static, so it can reach the adapter's items, urgentMode and expandedIds
     * and post change notices for its own position.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind; before the first bind it is null, and a click then throws an
         * uninitialized-property error.
         */
        private UrgentNoticeModel model;
        private final CyvoVikTitleBinding binding;

        public TitleViewHolder(CyvoVikTitleBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;

            final TitleViewHolder titleViewholder = this;

            // One listener per holder, set at creation; it reads whichever model the holder was
            // last bound to, so recycling needs no new listener.
            itemView.setOnClickListener(view -> onToggleClick(titleViewholder, CyvoVikAdapter.this, view));
        }

        // Collapsing removes the content row below the title, expanding inserts it.
        private static final void onToggleClick(TitleViewHolder holder, CyvoVikAdapter adapter, View it) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(adapter, "this$1");
            UrgentNoticeModel model = holder.model;
            UrgentNoticeModel current = null;
            // A null model means bind has not run yet; the Kotlin helper throws here, so the
            // assignment after it is never reached.
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCyvoVikModel");
                model = null;
            }

            // Inserting or removing at the next position leaves the title's own position
            // unchanged, so the same position still points at the title afterwards.
            if (model.isExpanded()) {

                // The content row is removed before the flag changes, so the rebind that follows
                // sees a collapsed model with no content row beneath it.
                holder.removeContentRow();

                UrgentNoticeModel expandedModel = holder.model;

                if (expandedModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCyvoVikModel");
                } else {
                    current = expandedModel;
                }

                current.setExpanded(false);
                // Rebinding the title clears the toggle icon's selected state.
                adapter.notifyItemChanged(holder.getBindingAdapterPosition());
            } else {
                // Example: a title at position 2 gets its content row at 3, and every later row
                // moves down one while the title stays at 2.
                holder.insertContentRow();

                UrgentNoticeModel collapsedModel = holder.model;

                if (collapsedModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCyvoVikModel");
                    collapsedModel = null;
                }

                // Opening a notice clears its new flag, so the rebind below hides the NEW badge in
                // urgent mode.
                collapsedModel.setNew(false);
                UrgentNoticeModel toggledModel = holder.model;

                if (toggledModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCyvoVikModel");
                } else {
                    current = toggledModel;
                }

                current.setExpanded(true);
                // The rebind marks the toggle icon selected and adds the notice id to expandedIds.
                adapter.notifyItemChanged(holder.getBindingAdapterPosition());
            }

        }

        private void insertContentRow() {
            CyvoVikAdapter adapter = CyvoVikAdapter.this;
            ArrayList<UrgentNoticeModel> list = adapter.getItems();
            int position = this.getBindingAdapterPosition() + 1;
            UrgentNoticeModel model = this.model;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCyvoVikModel");
                model = null;
            }
            // The new row reuses the title's NoticeContent and carries ItemType.CONTENT, so
            // getItemViewType routes it to ContentViewHolder.
            list.add(position, new UrgentNoticeModel(model.getContent(), false, true, ItemType.CONTENT));
            // The position is read again for the notice; inserting after the title does not move
            // the title, so both reads give the same value.
            adapter.notifyItemInserted(this.getBindingAdapterPosition() + 1);
        }

        private void removeContentRow() {
            CyvoVikAdapter adapter = CyvoVikAdapter.this;
            // Removes the row right after this title, where insertContentRow put the content row,
            // and reports that same index to the adapter.
            adapter.getItems().remove(this.getBindingAdapterPosition() + 1);
            adapter.notifyItemRemoved(this.getBindingAdapterPosition() + 1);
        }

        public final void bind(UrgentNoticeModel cyvoVikModel) {
            Intrinsics.checkNotNullParameter(cyvoVikModel, "cyvoVikModel");

            CyvoVikTitleBinding binding = this.binding;
            CyvoVikAdapter adapter = CyvoVikAdapter.this;

            // Stored first, because the click handler and the insert and remove helpers read this
            // field rather than the list.
            this.model = cyvoVikModel;

            NoticeContent content = cyvoVikModel.getContent();
            binding.titleText.setText(content.getTitle());
            AppCompatTextView newView;
            // INVISIBLE rather than GONE keeps the badge's space, so the title text does not shift
            // once a notice is opened.
            if (adapter.urgentMode && cyvoVikModel.isNew()) {
                newView = binding.newBadge;
                Intrinsics.checkNotNullExpressionValue(newView, "tvCyvoVikItemNew");
                newView.setVisibility(View.VISIBLE);
            } else {
                newView = binding.newBadge;
                Intrinsics.checkNotNullExpressionValue(newView, "tvCyvoVikItemNew");
                newView.setVisibility(View.INVISIBLE);
            }

            if (cyvoVikModel.isExpanded()) {
                AppCompatImageView toggleView = this.binding.toggleIcon;
                Intrinsics.checkNotNullExpressionValue(toggleView, "binding.ivCyvoVikToggle");
                toggleView.setSelected(true);
                UrgentNoticeModel model = this.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCyvoVikModel");
                    model = null;
                }

                // A title rebound while still expanded puts the same key again, which leaves the
                // map unchanged.
                String key = String.valueOf(model.getContent().getId());
                adapter.getExpandedIds().put(key, key);
            } else {
                AppCompatImageView toggleView = this.binding.toggleIcon;
                Intrinsics.checkNotNullExpressionValue(toggleView, "binding.ivCyvoVikToggle");
                toggleView.setSelected(false);
            }
        }
    }
}
