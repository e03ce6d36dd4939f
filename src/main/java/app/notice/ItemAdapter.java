/*
 * Editable list of device order rows, grouped by a string key and by stage. dataMap maps each key
 * to a CableGroup whose items are one list per stage, and items holds the stage currently on
 * screen. putItems fills a stage slot, loadItems copies that stage into items, and clear and
 * setDataMap reset or replace the map. Each row's installment value serves as its count: tapping
 * the name toggles it between 0 and 1, the up and down buttons or typing change it, and the
 * matching listeners are told. Because items holds the same DeviceOrder objects as dataMap,
 * emitResult sees these edits when it passes the whole map on.
 */
package app.notice;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import cablegroup.CableGroup;

import app.ui.binding.PrintFormItemBinding;

import app.imageload.ViewExtensions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.plan2.DeviceOrder;

import cable.penalty.data.PenaltyCableUtils;

import app.core.monkeysphone.R;

import app.benefit.MobileCarrier;

import app.util.StringUtils;
import app.util.ToastHelper;

public final class ItemAdapter extends RecyclerView.Adapter {

    /**
     * Entries of the stage on screen. loadItems refills it and clear empties it, while the objects
     * themselves also stay in dataMap.
     */
    private final List items;

    /**
     * Maps each key to its CableGroup. It starts insertion-ordered, but setDataMap can swap in
     * whatever map the caller supplies.
     */
    private Map dataMap;

    /**
     * The click and text paths below read these three listeners when they fire. Each throws if it
     * was never set.
     */
    private OnItemDeleteListener onItemDeleteListener;

    private OnItemAddListener onItemAddListener;

    private OnCountChangeListener onChangeCountListener;

    public ItemAdapter() {
        LinkedHashMap dataMapInstance = new LinkedHashMap();
        this.items = new ArrayList<>();
        this.dataMap = dataMapInstance;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public static final Companion Companion = new Companion();

        private final PrintFormItemBinding binding;

        public ItemViewHolder(PrintFormItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * When the count is above 0, the row shows a checked box and the count controls. At 0 or
         * below it shows an unchecked box with the controls hidden.
         */
        private final void updateCheckboxState(DeviceOrder data) {
            PrintFormItemBinding localBinding = this.binding;

            if (data.getInstallment() > 0) {
                localBinding.formNameText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.img_checkbox_white_on, 0, 0, 0);

                ImageView upButton = localBinding.upButton;
                Intrinsics.checkNotNullExpressionValue(upButton, "btnPrintFormUp");
                ViewExtensions.show(upButton, true);

                EditText countEdit = localBinding.countEdit;
                Intrinsics.checkNotNullExpressionValue(countEdit, "etPrintFormCount");
                ViewExtensions.show(countEdit, true);

                ImageView downButton = localBinding.downButton;
                Intrinsics.checkNotNullExpressionValue(downButton, "btnPrintFormDown");
                ViewExtensions.show(downButton, true);
            } else {
                localBinding.formNameText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.img_checkbox_white, 0, 0, 0);

                ImageView upButton = localBinding.upButton;
                Intrinsics.checkNotNullExpressionValue(upButton, "btnPrintFormUp");
                ViewExtensions.hide(upButton, true);

                EditText countEdit = localBinding.countEdit;
                Intrinsics.checkNotNullExpressionValue(countEdit, "etPrintFormCount");
                ViewExtensions.hide(countEdit, true);

                ImageView downButton = localBinding.downButton;
                Intrinsics.checkNotNullExpressionValue(downButton, "btnPrintFormDown");
                ViewExtensions.hide(downButton, true);
            }
        }

        public final void bind(DeviceOrder data) {
            Intrinsics.checkNotNullParameter(data, "data");
            PrintFormItemBinding localBinding = this.binding;

            // The product id is shown as the title unless it is empty or blank, in which case the
            // device name is shown instead.
            CharSequence title = data.getProductId();
            Intrinsics.checkNotNullExpressionValue(title, "data.title");
            boolean isEmpty = title.length() == 0;

            if (isEmpty || StringUtils.isBlank(data.getProductId())) {
                localBinding.formNameText.setText(data.getDeviceName());
            } else {
                localBinding.formNameText.setText(data.getProductId());
            }

            // Setting the text also runs the TextWatcher added in bindCountWatchers, which parses
            // the text back into installment.
            localBinding.countEdit.setText(
                    new SpannableStringBuilder(String.valueOf(data.getInstallment())));

            // Runs last so the checkbox and the controls match the count just written.
            updateCheckboxState(data);
        }

        public final PrintFormItemBinding getBinding() {
            return this.binding;
        }

        public static final class Companion {

            public final ItemAdapter.ItemViewHolder create(ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");

                PrintFormItemBinding binding = PrintFormItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …lse\n                    )");

                return new ItemAdapter.ItemViewHolder(binding);
            }

            private Companion() {
            }
        }
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        ItemAdapter.ItemViewHolder holder = ItemAdapter.ItemViewHolder.Companion.create(parent);

        PrintFormItemBinding binding = holder.getBinding();
        int horizontalPadding = parent.getContext().getResources()
                .getDimensionPixelSize(R.dimen.detail_margin_7);
        // Padding on both sides of the name text, applied once per created holder.
        binding.formNameText.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");

        // Click and text handlers are attached once here rather than in bind. Each looks up its
        // DeviceOrder by the holder's current position when it fires, so a recycled holder edits
        // the row it now shows.
        bindCountWatchers(holder, context);

        return holder;
    }

    public void bindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        if (this.items.size() > 0) {
            holder.bind((DeviceOrder) this.items.get(position));
        }
    }

    /**
     * Shows stage groupIndex of key's group. An unknown key leaves the list empty, and groupIndex
     * must be a valid stage index of that group.
     */
    public final void loadItems(int groupIndex, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.items.clear();

        CableGroup cableGroup = (CableGroup) this.dataMap.get(key);
        if (cableGroup != null) {
            List groupedItems = cableGroup.getItems();
            if (groupedItems != null) {
                // addAll copies references, not DeviceOrder objects, so edits made through the
                // list change the entries stored in dataMap.
                this.items.addAll((Collection) groupedItems.get(groupIndex));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Numbers every DeviceOrder under key in one run across all stages through setPeriod. Example:
     * a stage 0 with two items and a stage 1 with three get periods 0 and 1, then 2, 3 and 4. An
     * unknown key changes nothing.
     */
    public final void resetIndices(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        int index = 0;

        CableGroup cableGroup = (CableGroup) this.dataMap.get(key);
        if (cableGroup != null) {
            List groupedItems = cableGroup.getItems();
            Iterator iterator = groupedItems.iterator();

            while (iterator.hasNext()) {
                Iterator itemIterator = ((List) iterator.next()).iterator();

                while (itemIterator.hasNext()) {
                    Object item = itemIterator.next();
                    ((DeviceOrder) item).setPeriod(index);
                    index++;
                }
            }
        }
    }

    /**
     * Stores dataList as stage index of key's group, creating the group with stageCount empty
     * stages on first use. For a key that already exists, stageCount is ignored and only that one
     * slot is replaced.
     */
    public final void putItems(List dataList, int index, String key, int stageCount) {
        Intrinsics.checkNotNullParameter(dataList, "newDataList");
        Intrinsics.checkNotNullParameter(key, "key");

        CableGroup cableGroup = (CableGroup) this.dataMap.get(key);
        if (cableGroup == null) {
            Map map = this.dataMap;
            List newGroup = new ArrayList(stageCount);

            for (int i = 0; i < stageCount; i++) {
                newGroup.add(new ArrayList());
            }

            map.put(key, new CableGroup(newGroup));
        }

        CableGroup targetGroup = (CableGroup) this.dataMap.get(key);
        if (targetGroup != null) {
            List groupedItems = targetGroup.getItems();
            if (groupedItems != null) {
                List previousValue = (List) groupedItems.set(index, dataList);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemAdapter.ItemViewHolder itemHolder = (ItemAdapter.ItemViewHolder) holder;
        this.bindViewHolder(itemHolder, position);
    }

    public final void setOnChangeCountListener(OnCountChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onChangeCountListener");
        this.onChangeCountListener = listener;
    }

    public final void setOnItemAddListener(OnItemAddListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onItemAddListener");
        this.onItemAddListener = listener;
    }

    public final void setOnItemDeleteListener(OnItemDeleteListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onItemDeleteListener");
        this.onItemDeleteListener = listener;
    }

    /**
     * Empties the current map before adopting the given one, so every other reference to the old
     * map also sees it emptied. The new map is kept as given.
     */
    public final void setDataMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "telecomMap");
        this.dataMap.clear();
        this.dataMap = map;
    }

    private final void bindCountWatchers(ItemAdapter.ItemViewHolder holder, Context context) {
        PrintFormItemBinding binding = holder.getBinding();

        // Tapping the name toggles the row between checked and unchecked; see onItemButtonClick.
        binding.formNameText.setOnClickListener((View.OnClickListener) (view) -> {
            ItemAdapter.onItemButtonClick(this, holder, view);
        });

        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    DeviceOrder item = (DeviceOrder) ItemAdapter.this.items.get(holder.getBindingAdapterPosition());

                    // An empty field counts as 1; anything else must parse as a number.
                    Object normalizedValue = (s == null || s.length() != 0) ? s : 1;
                    // Example: "3" stores 3, while "abc" throws NumberFormatException, which is
                    // caught below.
                    item.setInstallment(Integer.parseInt(String.valueOf(normalizedValue)));

                    // Only counts above 0 are reported, so typing 0 stores 0 with no callback.
                    if (item.getInstallment() > 0) {
                        OnCountChangeListener listener = ItemAdapter.this.onChangeCountListener;
                        if (listener == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("onChangeCountListener");
                            listener = null;
                        }
                        listener.onCountChange(item);
                    }
                } catch (NumberFormatException e) {
                    // On a parse failure the item keeps its previous count and the field keeps the
                    // text as typed.
                    ToastHelper.showCentered(context, "다시입력해주세요.");
                }
            }
        };

        binding.countEdit.removeTextChangedListener(textWatcher);
        binding.countEdit.addTextChangedListener(textWatcher);

        // One listener serves both buttons; onCountButtonClick tells them apart by the clicked
        // view.
        View.OnClickListener listener = (View.OnClickListener) (view) -> {
            ItemAdapter.onCountButtonClick(this, holder, binding, view);
        };

        binding.upButton.setOnClickListener(listener);
        binding.downButton.setOnClickListener(listener);
    }

    /**
     * Returns false when the given stage of key's group already holds an entry whose first two
     * options are exactly mainTelecom and subTelecom, compared by identity. Returns true when the
     * key, the stage list or that stage is missing.
     */
    public final boolean canAddItem(
            String key,
            int category,
            MobileCarrier mainTelecom,
            MobileCarrier subTelecom
    ) {
        Intrinsics.checkNotNullParameter(key, "key");

        CableGroup cableGroup = (CableGroup) this.dataMap.get(key);
        if (cableGroup == null) return true;

        List groupedItems = cableGroup.getItems();
        if (groupedItems == null) return true;

        List categoryItems = (List) groupedItems.get(category);
        if (categoryItems == null) return true;

        for (Object item : categoryItems) {
            DeviceOrder data = (DeviceOrder) item;

            // Order matters. Example: a stage holding an entry with options [A, B] rejects (A, B)
            // but accepts (B, A).
            if (data.getOptions()[0] == mainTelecom && data.getOptions()[1] == subTelecom) {
                return false;
            }
        }

        return true;
    }

    /** Forgets every loaded stage and empties the shown list. */
    public final void clear() {
        this.dataMap.clear();
        this.items.clear();
        notifyDataSetChanged();
    }

    public final boolean isKeyAbsent(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return !this.dataMap.containsKey(key);
    }

    /**
     * Returns the live map rather than a copy, so changes the caller makes affect this adapter.
     */
    public final Map getDataMap() {
        return this.dataMap;
    }

    private static final void onItemButtonClick(
        ItemAdapter adapter,
        ItemAdapter.ItemViewHolder viewHolder,
        View v
    ) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");

        // Toggle rule: a count above 0 becomes 0 and the delete listener is told. A count of 0 or
        // below becomes 1 and the add listener is told.
        DeviceOrder item = (DeviceOrder) adapter.items.get(viewHolder.getBindingAdapterPosition());

        if (item.getInstallment() > 0) {
            item.setInstallment(0);
            OnItemDeleteListener listener = adapter.onItemDeleteListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onItemDeleteListener");
                listener = null;
            }
            listener.onItemDelete(item);
        } else {
            item.setInstallment(1);
            OnItemAddListener listener = adapter.onItemAddListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onItemAddListener");
                listener = null;
            }
            listener.onItemAdd(item);
        }

        // Rebinding redraws the checkbox and shows or hides the count controls for the new count.
        // It also writes the count into the field, which runs the watcher.
        adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
    }

    public final void emitResult(OnCompleteListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onCompleteListener");

        // Nothing is emitted while the shown stage is empty, even if other stages hold entries.
        // Otherwise the whole map, across every key, goes to
        // PenaltyCableUtils.collectPositiveItems.
        if (!this.items.isEmpty()) {
            listener.onComplete(PenaltyCableUtils.collectPositiveItems(this.dataMap));
        }
    }

    private static final void onCountButtonClick(
        ItemAdapter adapter,
        ItemAdapter.ItemViewHolder viewHolder,
        PrintFormItemBinding localBinding,
        View v
    ) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        Intrinsics.checkNotNullParameter(localBinding, "$this_with");

        DeviceOrder item = (DeviceOrder) adapter.items.get(viewHolder.getBindingAdapterPosition());

        // Up adds 1 with no upper limit, and down subtracts 1 but never goes below 1. Example: 1
        // pressed down stays 1, and 3 pressed down becomes 2.
        if (Intrinsics.areEqual(v, localBinding.upButton)) {
            item.setInstallment(item.getInstallment() + 1);
            // Writing the field also fires the TextWatcher, which parses the same value back and
            // sends the count-change callback.
            localBinding.countEdit.setText(
                    new SpannableStringBuilder(String.valueOf(item.getInstallment())));
        } else {
            item.setInstallment(Math.max(item.getInstallment() - 1, 1));
            localBinding.countEdit.setText(
                    new SpannableStringBuilder(String.valueOf(item.getInstallment())));
        }
    }
}
