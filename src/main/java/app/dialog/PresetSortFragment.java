/*
 * Lets the user reorder a server-provided list of RentalOrder entries by dragging, then sends the
 * new order back. onCreateView starts the PRESET_LIST request, and its callback builds
 * PresetAdapter and attaches an ItemTouchHelper whose moves swap entries in the adapter's list.
 * Pressing OK joins the reordered order numbers and the original order's plan summaries into two
 * comma-separated parameters and sends PRESET_SORT. It then dismisses at once and calls
 * SortListener.onSorted when the result arrives. setBmcMode must be called before the view is
 * created, and setSortListener before OK is pressed.
 */
package app.dialog;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.benefit.MobileCarrier;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.core.monkeysphone.R;
import app.plan2.RentalOrder;
import app.ui.binding.DlgPresetSortBinding;
import app.ui.binding.PresetItemBinding;
import app.api2.BaseServerClient;
import app.api2.PlanResponseParser2;
import app.api2.ServerResult;

public class PresetSortFragment extends BaseDialogFragment {

    /**
     * Nulled in onDestroyView; the PRESET_LIST callback and the OK listener both use it.
     */
    private DlgPresetSortBinding binding;

    /**
     * Read when the request is built and handed to the adapter, where it picks the view-holder
     * type and the parameter name BMC_idx_arr or BMCC_idx_arr.
     */
    private boolean bmcMode;
    /**
     * Called without a null check from the PRESET_SORT callback, so it must be set before OK is
     * pressed.
     */
    private SortListener sortListener;

    /**
     * Created in setupList; each drag handle uses it to start a drag on its own holder.
     */
    private androidx.recyclerview.widget.ItemTouchHelper touchHelper;

    public void setBmcMode(boolean bmcMode) {
        this.bmcMode = bmcMode;
    }

    public void setSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    private void onCloseClicked(View view) {

        dismiss();
    }

    private void loadPresets() {

        // Filled only in the callback and then handed to the adapter, which reorders this same
        // list in place.
        ArrayList<RentalOrder> items = new ArrayList<>();

        new PlanResponseParser2(requireContext(), bmcMode, PlanResponseParser2.RequestType.PRESET_LIST) {

            @Override
            public void onResult(int resultCode, ServerResult result) {

                ArrayList<RentalOrder> presetItems = result.getItems();
                items.addAll(presetItems);

                setupList(PresetSortFragment.this.bmcMode, items);
                // Decided by the server's list size: an empty result hides the list and shows the
                // empty view.
                toggleEmptyView(presetItems.size() == 0);
            }
        }.setBusy(true, true);
    }

    private void setupList(boolean bmcMode, ArrayList<RentalOrder> items) {

        RecyclerView listView = binding.rcvPresetList;

        // Only a SimpleItemAnimator has the change-animation switch, so other animators are left
        // as they are.
        if (listView.getItemAnimator() != null) {

            if (listView.getItemAnimator() instanceof androidx.recyclerview.widget.SimpleItemAnimator) {

                ((androidx.recyclerview.widget.SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        listView.addItemDecoration(new ItemDividerDecoration(0xFFD7D7D7, getResources().getDimensionPixelSize(R.dimen.px01)));

        PresetAdapter adapter = new PresetAdapter(bmcMode, items);
        // ItemMoveCallback passes drag moves to the adapter's onItemMoved, which reorders the
        // shared list.
        touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(new ItemMoveCallback(adapter));
        touchHelper.attachToRecyclerView(listView);

        listView.setAdapter(adapter);

        // The OK listener is set as holders are created; an empty list creates none on its own.
        if (items.isEmpty()) {

            adapter.onCreateViewHolder(listView, 0);
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the hidden view's space in the layout.
     */
    private void toggleEmptyView(boolean empty) {

        binding.rcvPresetList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        binding.empty.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DlgPresetSortBinding.inflate(inflater);

        loadPresets();
        binding.btnDlgClose.setOnClickListener(view -> onCloseClicked(view));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        binding = null;
    }

    class PresetAdapter extends RecyclerView.Adapter implements ItemMoveCallback.ItemMoveListener {

        /**
         * The list shown and reordered by dragging; it is the same list loadPresets filled.
         */
        ArrayList<RentalOrder> items;
        /**
         * Copied at construction, so it keeps the server's order while items is reordered; OK
         * reads the plan summaries from it.
         */
        ArrayList<RentalOrder> sortedItems = new ArrayList<>();

        boolean bmcMode;

        public PresetAdapter(boolean bmcMode, ArrayList<RentalOrder> items) {

            this.bmcMode = bmcMode;
            this.items = items;

            sortedItems.addAll(items);
        }

        public void bindItem(ItemViewHolder holder, int position) {

            holder.bindData(items.get(position));
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ItemViewHolder holder;

            if (bmcMode) {

                holder = new BmcViewHolder(PresetItemBinding.inflate(LayoutInflater.from(PresetSortFragment.this.requireContext())));
            } else {

                holder = new SortViewHolder(PresetItemBinding.inflate(LayoutInflater.from(PresetSortFragment.this.requireContext())));
            }

            ItemViewHolder finalHolder = holder;

            holder.binding.btnDrag.getBackground().setColorFilter(0xFFAAAAAA, PorterDuff.Mode.SRC_IN);
            // A touch on the handle starts a drag at once, with no long press; returning false
            // lets the event go on to other handlers.
            holder.binding.btnDrag.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {

                        touchHelper.startDrag(finalHolder);
                    }

                    return false;
                }
            });

            // Every new holder sets this listener again; each one closes over the same items and
            // sortedItems, so the last one set behaves like the rest.
            PresetSortFragment.this.binding.btnDlgOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    StringBuilder bmc_idx_arr = new StringBuilder();
                    StringBuilder sort_arr = new StringBuilder();

                    // E.g. entries A (order 7, summary 1) and B (order 9, summary 2) dragged into
                    // B, A give bmc_idx_arr "9,7" and sort_arr "1,2": the new order of ids paired
                    // with the old sequence of summaries.
                    for (int i = 0; i < items.size(); i++) {

                        if (bmc_idx_arr.length() > 0) {

                            bmc_idx_arr.append(",");
                        }

                        bmc_idx_arr.append(items.get(i).getOrderNumber());
                    }

                    for (int i = 0; i < sortedItems.size(); i++) {

                        if (sort_arr.length() > 0) {

                            sort_arr.append(",");
                        }

                        sort_arr.append(sortedItems.get(i).getPlanSummary());
                    }

                    BaseServerClient client = new PlanResponseParser2(PresetSortFragment.this.requireContext(), bmcMode, PlanResponseParser2.RequestType.PRESET_SORT) {

                        @Override
                        public void onResult(int resultCode, ServerResult result) {

                            sortListener.onSorted();
                        }
                    };

                    // The same id list is sent under a different parameter name in each mode.
                    if (bmcMode) {

                        client.setParameter("BMC_idx_arr", bmc_idx_arr.toString());
                    } else {

                        client.setParameter("BMCC_idx_arr", bmc_idx_arr.toString());
                    }

                    client.setParameter("sort_arr", sort_arr.toString());
                    client.setBusy(true, false);

                    // The dialog closes right after setBusy, without waiting for the result;
                    // onSorted is the only signal that the server answered.
                    PresetSortFragment.this.dismiss();
                }
            });

            return holder;
        }

        @Override
        public boolean onItemMoved(int fromPosition, int toPosition) {

            // Only items is swapped; sortedItems keeps the original order for sort_arr.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItem((ItemViewHolder) holder, position);
        }
    }

    /**
     * Both subclasses bind the same way; onCreateViewHolder picks one by bmcMode.
     */
    static abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        private final PresetItemBinding binding;

        public ItemViewHolder(PresetItemBinding binding) {

            super(binding.getRoot());
            this.binding = binding;

            // Rows inflated without a parent have no layout params, so each one is set to full
            // width and content height here.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }

        protected int logoResOf(MobileCarrier carrier) {

            return carrier.getSmallLogoRes();
        }

        /**
         * A missing target carrier hides the sub logo; SKT and KT get their own sub logo, and any
         * other carrier gets the LG one. An empty product name shows 제목없음.
         */
        private void bindData(RentalOrder order) {

            binding.ivLogo.setImageResource(logoResOf(order.getCarrier()));

            if (order.getTargetCarrier() == null) {

                binding.ivSubLogo.setVisibility(View.GONE);
            } else {

                binding.ivSubLogo.setVisibility(View.VISIBLE);

                int resId;

                if (order.getTargetCarrier() == MobileCarrier.SKT) {

                    resId = R.drawable.img_sublogo_skt;
                } else if (order.getTargetCarrier() == MobileCarrier.KT) {

                    resId = R.drawable.img_sublogo_kt;
                } else {

                    resId = R.drawable.img_sublogo_lg;
                }

                binding.ivSubLogo.setImageResource(resId);
            }

            binding.tvTitle.setText(StringUtils.isEmpty(order.getProductName()) ? "제목없음" : order.getProductName());
        }
    }

    static class SortViewHolder extends ItemViewHolder {

        public SortViewHolder(PresetItemBinding binding) {

            super(binding);
        }
    }

    static class BmcViewHolder extends ItemViewHolder {

        public BmcViewHolder(PresetItemBinding binding) {

            super(binding);
        }
    }

    public interface SortListener {

        void onSorted();
    }

    @Override
    protected int getDialogWidth() {

        // E.g. a 1080 px screen with all24 at 72 px and a side margin of 48 px gives a margin of
        // max(72, 96) = 96 and a width of 984 px.
        int margin = Math.max(requireContext().getResources().getDimensionPixelSize(R.dimen.all24), StringUtils.getSideMargin(requireContext()) * 2);
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - margin;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;   // the title, the list and 저장, as tall as they are
    }
}
