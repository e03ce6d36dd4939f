/*
 * Shows a collapsible history list in a RecyclerView. Header rows (view type 0) carry a date.
 * Tapping a header either removes the rows under it, or asks the server for that date's entries
 * and inserts them directly below it. A single items list holds headers and children together, and
 * each header's childCount records how many rows follow it, which is what collapsing removes.
 * Child rows (view type 1) bind a HistoryData and open a detail screen when their image is tapped.
 * setListener must be called before any header is expanded, because loadChildren reads it for the
 * request parameters.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.api2.BaseServerClient;
import app.api2.ProductListRequest;
import app.api2.ServerResult;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory;

import app.ui.binding.GongsiHistoryGijunItemBinding;
import app.ui.binding.ItemGongsiHistoryDailyBinding;

import app.util.DebouncedClickListener;
import app.util.GongsiViewBinder;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.model.DateItem;
import app.model.GongsiGijunVo;
import app.model.HistoryData;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DateItem> items = new ArrayList<>();

    /**
     * It is static so that the static HistoryDetailViewHolder can reach it. Each new adapter
     * overwrites it for all instances. It is only passed to the network check.
     */
    private static Context appContext;

    /**
     * Supplies the values sent as tk_idx and ps_idx and as the four price-filter parameters of the
     * child request.
     */
    private GongsiGijunVo listener;

    public HistoryAdapter(Context context) {
        appContext = context;
    }

    /**
     * The given rows are copied into the adapter's own list, so later expanding and collapsing
     * change only that copy and not the caller's list.
     */
    public void replaceItems(List<DateItem> newItmes) {
        items.clear();
        items.addAll(newItmes);

        notifyDataSetChanged();
    }

    public void setListener(GongsiGijunVo listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // A child row with a detail uses the detail's id. Headers, and children without a detail,
        // use their position, so a header at row 3 gets id 3. An empty list or a null row gives
        // -1.
        long itemId = 0;
        if (items.size() == 0 || items.get(position) == null) {
            itemId = -1;
        } else {
            if (1 == items.get(position).getViewType()) {
                HistoryData detail = items.get(position).getDetail();

                if (detail != null) {
                    itemId = detail.getId();
                } else {
                    itemId = position;
                }
            } else {
                itemId = position;
            }
        }

        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder is chosen by class, not by view type, so every holder that is not a header is
        // cast to the detail holder.
        if (holder instanceof HistoryGroupViewHolder) {
            ((HistoryGroupViewHolder) holder).bindHeader(items.get(position));
        } else {
            HistoryDetailViewHolder.bindDetail((HistoryDetailViewHolder) holder, items.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // Type 0 makes a header. Every other type, 1 included, makes a detail row.
        if (viewType == 0) {
            GongsiHistoryGijunItemBinding binding = GongsiHistoryGijunItemBinding.inflate(inflater, parent, false);
            holder = new HistoryGroupViewHolder(binding);
        } else {
            ItemGongsiHistoryDailyBinding binding = ItemGongsiHistoryDailyBinding.inflate(inflater, parent, false);
            holder = new HistoryDetailViewHolder(binding);
        }

        return holder;
    }

    class HistoryGroupViewHolder extends RecyclerView.ViewHolder {
        GongsiHistoryGijunItemBinding binding;
        /**
         * The date of the header last tapped, in yyyy-MM-dd form. updateDateKey sets it before
         * loadChildren sends it, and every child loaded is stamped with it.
         */
        private String dateKey;

        public HistoryGroupViewHolder(GongsiHistoryGijunItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            this.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The key is rebuilt before toggling, because loadChildren sends it as
                    // chGhDate.
                    if (HistoryBaseFragment.isNetworkConnected(appContext)) {
                        updateDateKey();
                        toggleExpansion();
                    } else {
                        ToastHelper.showCentered(itemView.getContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                }
            });
        }

        private void bindHeader(DateItem item) {
            binding.date.setText(item.getDate());
            binding.dropIcon.setSelected(item.isExpanded());
        }

        private void toggleExpansion() {
            // When the holder is no longer bound, it falls back to row 0.
            int positionInList = getBindingAdapterPosition() != RecyclerView.NO_POSITION ? getBindingAdapterPosition() : 0;
            boolean isExpanded = items.get(positionInList).isExpanded();

            if (isExpanded) {
                items.get(positionInList).setExpanded(false);
                binding.dropIcon.setSelected(false);

                // 1. 현재 리스트에 펼쳐진 리스트 아이템 개수 만큼 리스트에서 삭제한다.
                for (int k = 1; k <= items.get(positionInList).getChildCount(); k++) {
                    // Each removal at p+1 pulls the next row into that index, so a count of 3
                    // deletes rows p+1 to p+3. This relies on a header's children sitting directly
                    // after it.
                    items.remove(positionInList + 1);
                }

                // Reset so that the next expand counts up from zero again, one per inserted child.
                items.get(positionInList).setChildCount(0);

                // 2. 삭제한 리스트 아이템 만큼 화면에서도 삭제한다.
                notifyDataSetChanged();
            } else {
                items.get(positionInList).setExpanded(true);
                binding.dropIcon.setSelected(true);

                // The flag and the icon change before any reply arrives. If the reply is not "Y"
                // or holds no rows, the header stays marked expanded with no children under it.
                loadChildren(items.get(positionInList));
            }
        }

        private void loadChildren(DateItem header) {
            // Built inside the reply: a copy of items with the new children spliced in after the
            // header.
            ArrayList<DateItem> detailList = new ArrayList<DateItem>();
            BaseServerClient pipeline = new ProductListRequest(itemView.getContext(), null, ProductListRequest.ViewType.GIJUN_HISTORY){
                @Override
                public void onResult(int tag, ServerResult reponed) {
                    // Only status "Y" is applied. The current items are copied first so children
                    // can be inserted after the header at position + k: three children land at
                    // position+1 to position+3. The header is found again in items, as this holder
                    // may have been recycled or rebound to another row before the reply came; a
                    // header no longer listed (a new search) takes no children.
                    int position = items.indexOf(header);
                    if (position == -1)
                        return;
                    if (reponed.getStatus().equals("Y")) {
                        detailList.addAll(items);
                        ArrayList<HistoryData> children = reponed.getItems();

                        // An empty reply leaves items untouched.
                        if (children.size() != 0) {
                            // 1. List에 펼쳐진 리스트 아이템 개수 만큼 추가한다.
                            int k;
                            for (k = 1; k <= children.size(); k++) {
                                // dateKey is read when the reply arrives, so children take
                                // whatever key this holder holds at that moment.
                                children.get(k - 1).setDate(dateKey);
                                detailList.add(position + k, new DateItem(children.get(k - 1), dateKey, 1, false));
                                // The count rises by one per row inserted, so it always equals the
                                // number of rows the next collapse removes.
                                items.get(position).setChildCount(items.get(position).getChildCount() + 1);
                            }

                            // items is final, so its contents are swapped for the merged list
                            // instead of replacing the reference.
                            items.clear();
                            items.addAll(detailList);
                            // 2. 추가한 리스트 아이템을 화면에 반영한다.
                            notifyItemRangeInserted(position + 1, children.size());
                        }
                    }
                }
            };

            pipeline.setParameter("chGhDate", dateKey);
            pipeline.setParameter("tk_idx", listener.getTelCompany());
            // ps_idx falls back to an empty string when there is no terminal or its product code
            // is empty.
            pipeline.setParameter("ps_idx", (listener.getTerminal() != null && !StringUtils.isEmpty(listener.getTerminal().getProductCode())) ? listener.getTerminal().getProductCode() : "");
            // getPriceFilters must hold at least four values. Indexes 0 to 3 map to md_new,
            // chulgo, gongsiDown and gongsiUp.
            pipeline.setParameter("md_new", listener.getPriceFilters()[0]);
            pipeline.setParameter("chulgo", listener.getPriceFilters()[1]);
            pipeline.setParameter("gongsiDown", listener.getPriceFilters()[2]);
            pipeline.setParameter("gongsiUp", listener.getPriceFilters()[3]);

            pipeline.setBusy(true, true);
        }

        // "yyyy. MM. dd" 형식의 날짜를 "yyyy-MM-dd" 형식으로 바꾼다.
        private void updateDateKey() {
            // It only acts while the holder is bound. Otherwise dateKey keeps its previous value.
            int itemPosition = getBindingAdapterPosition();

            if (itemPosition != RecyclerView.NO_POSITION) {
                String formattedDate = items.get(itemPosition).getDate();
                // The text is split on dot followed by space, and the three parts are joined with
                // hyphens. Text with fewer than two such separators throws
                // ArrayIndexOutOfBoundsException.
                String[] dateArray = formattedDate.split("\\. ");
                dateKey = dateArray[0] + "-" + dateArray[1] + "-" + dateArray[2];

            }
        }

    }

    static class HistoryDetailViewHolder extends RecyclerView.ViewHolder {
        ItemGongsiHistoryDailyBinding binding;
        private HistoryData detail;

        public HistoryDetailViewHolder(ItemGongsiHistoryDailyBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            // The grayf4 background is set once at creation, not at bind time, so every detail row
            // shares it.
            this.itemView.setBackgroundColor(this.itemView.getContext().getResources().getColor(R.color.grayf4));

            binding.detailImage.setOnClickListener(new DebouncedClickListener(){
                @Override
                public void onSingleClick(View view) {
                    if (HistoryBaseFragment.isNetworkConnected(appContext)) {
                        // detail is the row bound most recently in loadDetail. A model whose
                        // service has ended only shows a toast. Any other model opens the detail
                        // screen, which needs the hosting context to be an ActGongsiHistory.
                        if (detail.isServiceEnded()) {
                            ToastHelper.showCentered(itemView.getContext(), "해당 모델은 서비스 종료로 인해 상세보기 정보를 불러올 수 없습니다.");
                        } else {
                            ((ActGongsiHistory) itemView.getContext()).showDetailFragment(detail);
                        }
                    } else {
                        ToastHelper.showCentered(itemView.getContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                }
            });
        }

        private void loadDetail(DateItem item) {
            detail = item.getDetail();

            GongsiViewBinder.bindHistoryItem(itemView.getContext(), detail, binding);
        }

        /**
         * Static entry point for onBindViewHolder. It stores the row's detail for the click
         * handler and fills the views through GongsiViewBinder.
         */
        static void bindDetail(HistoryDetailViewHolder holder, DateItem item) {
            holder.loadDetail(item);
        }
    }

}
