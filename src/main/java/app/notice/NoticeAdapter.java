/*
 * Holds the selected DeviceOrder items for a RecyclerView. They are kept sorted so items sharing a
 * telecom pair sit together, ordered by period inside each group, and only the first row of each
 * group shows the telecom label. Every change (addNotice, removeNotice, setNotices, reset, clear
 * and a row's remove button) empties the two group-head caches and notifies RecyclerView. bindItem
 * then rebuilds those caches from the current list and hands the label to NoticeViewHolder through
 * setTelecomIdx before bind. Removing a row from its own button zeroes the item's installment and
 * calls the OnDeSelectedListener.
 */
package app.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.benefit.MobileCarrier;
import app.imageload.ViewExtensions;
import app.plan2.DeviceOrder;
import app.ui.binding.ItemPrintFormSelectedBinding;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public final class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for the rows; a row position indexes straight into it, so any change must be
     * followed by the matching notify call.
     */
    private final ArrayList selectedDataList = new ArrayList();
    /**
     * Sorts by getOrder() ascending. It runs first, and Collections.sort
     * is stable, so this order survives as the tie-break inside each telecom group.
     */
    private final Comparator orderComparator = (Comparator<DeviceOrder>) (a, b) -> compareOrder(a, b);
    /**
     * Sorts by numeric telecom index. Because it runs second, it decides the final grouping.
     */
    private final Comparator telecomComparator = (Comparator<DeviceOrder>) (a, b) -> compareTelecom(a, b);
    /**
     * Must be set through setOnDeSelectedListener before any row's remove button is clicked.
     */
    private OnDeSelectedListener onDeSelectedListener;
    /**
     * Telecom codes already seen while bindItem scans the list; emptied on every change so the
     * next bind rescans.
     */
    private HashSet selectedTelecomKeys = new HashSet();
    /**
     * Positions where a telecom code first appears, that is, the group heads; only these rows get
     * a label.
     */
    private HashSet addedPositions = new HashSet();

    /**
     * Click handler for a row's remove button. It reads the holder's current binding position,
     * because rows shift after inserts and removals. A position of -1 means the row has no
     * position and is being detached, so the click is ignored.
     */
    private static final void onRemoveClick(NoticeViewHolder noticeViewHolder, NoticeAdapter noticeAdapter, View view) {
        Intrinsics.checkNotNullParameter(noticeViewHolder, "$viewHolder");
        Intrinsics.checkNotNullParameter(noticeAdapter, "this$0");

        if (noticeViewHolder.getBindingAdapterPosition() != -1) {

            final Object data = noticeAdapter.selectedDataList.get(noticeViewHolder.getBindingAdapterPosition());
            Intrinsics.checkNotNullExpressionValue(data, "selectedDataList[viewHol\u2026r.bindingAdapterPosition]");
            final DeviceOrder dataToBeRemoved = (DeviceOrder) data;
            noticeAdapter.selectedTelecomKeys.clear();
            noticeAdapter.addedPositions.clear();
            noticeAdapter.selectedDataList.remove(dataToBeRemoved);
            // The installment is zeroed before the listener runs, so the listener sees the item
            // already deselected.
            dataToBeRemoved.setInstallment(0);

            OnDeSelectedListener onDeselectedListener = noticeAdapter.onDeSelectedListener;
            if (onDeselectedListener == null) {
                // Throws when setOnDeSelectedListener was never called; the null assignment after
                // it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("onDeSelectedListener");
                onDeselectedListener = null;
            }
            onDeselectedListener.onDeselected();
            // The holder still reports its old position here because RecyclerView has not yet been
            // told of the removal.
            final int removedPosition = noticeViewHolder.getBindingAdapterPosition();
            noticeAdapter.notifyItemRemoved(removedPosition);
            // Rebinds every row from the removed position to the end, so a row that became a group
            // head gets its label. For example, removing position 1 from five items leaves four
            // and rebinds positions 1 to 3.
            noticeAdapter.notifyItemRangeChanged(removedPosition,
                    noticeAdapter.selectedDataList.size() - removedPosition);

        }
    }

    /**
     * Returns a's period minus b's period, so the smaller period sorts first; periods 3 and 12
     * give -9.
     */
    private static final int compareOrder(DeviceOrder a, DeviceOrder b) {
        int aOrder = a.getPeriod();
        int bOrder = b.getPeriod();
        return aOrder - bOrder;
    }

    /**
     * MobileCarrier indexes are parsed as integers, so "10" sorts after "9". getTelecom() must hold at
     * least two entries, and a non-numeric index makes parseInt throw NumberFormatException.
     */
    private static final int compareTelecom(DeviceOrder a,
                                     DeviceOrder b) {
        // The first two options are turned into a code string, which is compared as a number.
        final String aIdx = MobileCarrier.toCodeForPair(a.getOptions()[0], a.getOptions()[1]);
        Intrinsics.checkNotNullExpressionValue(aIdx, "getTelecomIdx(first.telecom[0], first.telecom[1])");
        int a1 = Integer.parseInt(aIdx);
        final String bIdx = MobileCarrier.toCodeForPair(b.getOptions()[0], b.getOptions()[1]);
        Intrinsics.checkNotNullExpressionValue(bIdx, "getTelecomIdx(second.tel\u2026om[0], second.telecom[1])");
        int b1 = Integer.parseInt(bIdx);
        return Intrinsics.compare(a1, b1);
    }

    /**
     * Appends the item and re-sorts the whole list, first by period and then by telecom code, so
     * the item lands inside its telecom group.
     */
    public final void addNotice(DeviceOrder deviceOrder) {
        Intrinsics.checkNotNullParameter(deviceOrder, "noticeData");
        selectedTelecomKeys.clear();
        addedPositions.clear();
        selectedDataList.add(deviceOrder);
        Collections.sort(selectedDataList, orderComparator);
        Collections.sort(selectedDataList, telecomComparator);
        // indexOf matches by equals, so if an equal item is already present, the first match's
        // position is used. The range change runs to the end: with four items and the new one at
        // 1, positions 1 to 3 are rebound so labels move to the new group heads.
        final int insertedPosition = selectedDataList.indexOf(deviceOrder);
        notifyItemInserted(insertedPosition);
        notifyItemRangeChanged(insertedPosition, selectedDataList.size() - insertedPosition);
    }

    public final void refreshNotice(DeviceOrder noticeData) {
        Intrinsics.checkNotNullParameter(noticeData, "noticeData");
        notifyDataSetChanged();
    }

    public final boolean isEmpty() {
        return selectedDataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return selectedDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((NoticeViewHolder) viewHolder, i);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final NoticeViewHolder noticeViewHolder = NoticeViewHolder.FACTORY.create(viewGroup);
        noticeViewHolder.getBinding().btnPrintFormRemove.setOnClickListener(view -> onRemoveClick(noticeViewHolder, this, view));

        return noticeViewHolder;
    }

    public void bindItem(NoticeViewHolder noticeViewHolder, int i) {
        Intrinsics.checkNotNullParameter(noticeViewHolder, "holder");
        if (selectedDataList.size() > 0) {
            // Remember the first position of each telecom group so only it shows the telecom label
            for (int j = 0, n = selectedDataList.size(); j < n; j++) {
                // Since the list is sorted by telecom, the first j with an unseen code is that
                // group's head. After the first bind following a change, every code is already in
                // the set and the loop adds nothing. With codes A, A, B at positions 0 to 2,
                // addedPositions becomes {0, 2}.
                if (!selectedTelecomKeys.contains(
                        MobileCarrier.toCodeForPair(((DeviceOrder) selectedDataList.get(j)).getOptions()[0],
                                ((DeviceOrder) selectedDataList.get(j)).getOptions()[1]))) {
                        selectedTelecomKeys.add(MobileCarrier.toCodeForPair(((DeviceOrder) selectedDataList.get(j)).getOptions()[0],
                                ((DeviceOrder) selectedDataList.get(j)).getOptions()[1]));
                        addedPositions.add(j);
                }
            }

            // Only group heads pass a code to the holder. Other rows keep the empty code that bind
            // left behind, so their label is hidden.
            if (addedPositions.contains(i)) {
                final String telecomIdx = MobileCarrier.toCodeForPair(((DeviceOrder) selectedDataList.get(i)).getOptions()[0],
                        ((DeviceOrder) selectedDataList.get(i)).getOptions()[1]);
                Intrinsics.checkNotNullExpressionValue(telecomIdx, "telecomIdx");
                noticeViewHolder.setTelecomIdx(telecomIdx);
            }

            final Object tempSelectedData = selectedDataList.get(i);
            Intrinsics.checkNotNullExpressionValue(tempSelectedData, "selectedDataList[position]");
            noticeViewHolder.bind((DeviceOrder) tempSelectedData);
        }
    }

    /**
     * The index is taken before remove, so it still names the row that disappears; the range
     * change then rebinds the remaining rows so group heads are recomputed.
     */
    public final void removeNotice(DeviceOrder noticeData) {
        Intrinsics.checkNotNullParameter(noticeData, "noticeData");
        int i = selectedDataList.indexOf(noticeData);
        selectedTelecomKeys.clear();
        addedPositions.clear();
        selectedDataList.remove(noticeData);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i,selectedDataList.size() - i);
    }

    /**
     * Zeroes every item's installment, empties the list and redraws, then calls addonItem.onReset
     * once the adapter is already empty.
     */
    public final void reset(AddonItem addonItem) {
        Intrinsics.checkNotNullParameter(addonItem, "onResetListener");
        selectedTelecomKeys.clear();
        addedPositions.clear();
        for (DeviceOrder deviceOrder : (ArrayList<DeviceOrder>) selectedDataList) {
            deviceOrder.setInstallment(0);
        }
        selectedDataList.clear();
        notifyDataSetChanged();
        addonItem.onReset();
    }

    /** Empties the selected list without touching the items' counts. */
    public final void clear() {
        selectedTelecomKeys.clear();
        addedPositions.clear();
        selectedDataList.clear();
        notifyDataSetChanged();
    }

    public final void setOnDeSelectedListener(OnDeSelectedListener onDeSelectedListener) {
        Intrinsics.checkNotNullParameter(onDeSelectedListener, "onDeSelectedListener");
        this.onDeSelectedListener = onDeSelectedListener;
    }

    /**
     * Replaces the adapter's contents with the given items and sorts them the same two-pass way as
     * addNotice.
     */
    public final void setNotices(ArrayList dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        selectedTelecomKeys.clear();
        addedPositions.clear();
        selectedDataList.clear();
        selectedDataList.addAll(dataList);
        Collections.sort(selectedDataList, orderComparator);
        Collections.sort(selectedDataList, telecomComparator);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's binding plus a pending telecom code, which bindItem sets only on group
     * heads.
     */
    public static final class NoticeViewHolder extends RecyclerView.ViewHolder {

        public static final Companion FACTORY = new Companion(null);
        private final ItemPrintFormSelectedBinding binding;
        /**
         * Pending telecom code for the next bind; an empty or blank code hides the label.
         */
        private String telecomIdx;

        public NoticeViewHolder(ItemPrintFormSelectedBinding itemPrintFormSelectedBinding) {
            super(itemPrintFormSelectedBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemPrintFormSelectedBinding, "binding");
            this.binding = itemPrintFormSelectedBinding;
            this.telecomIdx = "";
        }

        /**
         * The title is the product id, or the device name when the product id is empty or blank. A
         * space and the installment are appended unless it is exactly 1, so device name X shows as
         * X 2 for installment 2 and as X 0 for installment 0.
         */
        public final void bind(DeviceOrder data) {
            Intrinsics.checkNotNullParameter(data, "data");
            final int quantity = data.getInstallment();
            final ItemPrintFormSelectedBinding printFormSelectedBinding = binding;
            String titleText;

            final CharSequence title = data.getProductId();
            Intrinsics.checkNotNullExpressionValue(title, "data.title");
            if (title.length() == 0 || StringUtils.isBlank(data.getProductId())) {
                titleText = data.getDeviceName();
                titleText += (quantity == 1) ?
                        "" : " " + quantity;
                printFormSelectedBinding.tvPrintFormName.setText(titleText);
            } else {
                titleText = data.getProductId();
                titleText += (quantity == 1) ?
                        "" : " " + quantity;
                printFormSelectedBinding.tvPrintFormName.setText(titleText);
            }
            if (telecomIdx.length() == 0 || StringUtils.isBlank(telecomIdx)) {
                TextView textView = printFormSelectedBinding.tvPrintFormTelecom;
                Intrinsics.checkNotNullExpressionValue(textView, "tvPrintFormTelecom");
                ViewExtensions.hide(textView, true);
            } else {
                // parseCarriers splits the code back into carriers. When the second entry is null,
                // only the first carrier's code is shown; otherwise both codes are shown, joined
                // by a space.
                final String carrier1 = MobileCarrier.parseCarriers(telecomIdx)[0].getCode();
                final MobileCarrier secondTelecom = MobileCarrier.parseCarriers(telecomIdx)[1];
                String carrier2 = "";
                if (secondTelecom != null) {
                    Intrinsics.checkNotNullExpressionValue(secondTelecom, "MobileCarrier.parseCarriers(telecomIdx)[1]");
                    carrier2 = " " + secondTelecom.getCode();
                }
                printFormSelectedBinding.tvPrintFormTelecom.setText(carrier1 + carrier2);
                // The code is cleared after use, so a recycled holder that is next bound to a
                // non-head row hides the label instead of showing a stale one.
                this.telecomIdx = "";

                TextView textView2 = printFormSelectedBinding.tvPrintFormTelecom;
                Intrinsics.checkNotNullExpressionValue(textView2, "tvPrintFormTelecom");
                ViewExtensions.show(textView2, true);
            }
        }

        public final ItemPrintFormSelectedBinding getBinding() {
            return binding;
        }

        public final void setTelecomIdx(String telecomIdx) {
            Intrinsics.checkNotNullParameter(telecomIdx, "telecomIdx");
            this.telecomIdx = telecomIdx;
        }

        public static final class Companion {

            private Companion() {

            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            /**
             * Inflates the row without attaching it to parent, because RecyclerView attaches rows
             * itself.
             */
            public final NoticeViewHolder create(ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                final ItemPrintFormSelectedBinding inflate = ItemPrintFormSelectedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               \u2026lse\n                    )");
                return new NoticeViewHolder(inflate);
            }

        }

    }
}
