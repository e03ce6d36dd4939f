/*
 * Shows HistoryData rows in a RecyclerView, each drawn by GongsiViewBinder. Tapping a row's detail
 * image first checks the network, then whether the model's service has ended, and only then asks
 * the hosting ActGongsiHistory to show the detail fragment. setItems replaces the whole list and
 * redraws it.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory;
import app.model.HistoryData;
import app.ui.binding.ItemGongsiHistoryDailyBinding;
import app.util.DebouncedClickListener;
import app.util.GongsiViewBinder;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter2 extends RecyclerView.Adapter {

    /**
     * Static, so every instance and every holder uses the context given to the most recently
     * constructed adapter; the static holder class can reach a context only this way.
     */
    private static Context appContext;

    private final List<HistoryData> items = new ArrayList<>();

    public HistoryAdapter2(Context context) {
        appContext = context;
    }

    public void bindItem(HistoryViewHolder h, int p) { h.bind(items.get(p)); }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final ItemGongsiHistoryDailyBinding binding;
        private HistoryData item;

        public HistoryViewHolder(ItemGongsiHistoryDailyBinding b) {
            super(b.getRoot());
            binding = b;
            // Attached once per holder, the listener reads item at click time, so after recycling
            // it acts on the row that bind set last. Opening the detail casts the view's context,
            // so the list must live inside ActGongsiHistory or the cast throws ClassCastException.
            binding.detailImage.setOnClickListener(new DebouncedClickListener() {
                @Override public void onSingleClick(View v) {
                    if ( HistoryBaseFragment.isNetworkConnected(appContext) ) {
                        if ( item.isServiceEnded() ) {
                            ToastHelper.showCentered(appContext, "해당 모델은 서비스 종료로 인해 상세보기 정보를 불러올 수 없습니다.");
                        }
                        else {
                            ActGongsiHistory activity = ((ActGongsiHistory) itemView.getContext());
                            activity.showDetailFragment(item);
                        }
                    }
                    else {
                        ToastHelper.showCentered(appContext, "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    }
                }
            });
        }

        private void bind(HistoryData item) {
            this.item = item;
            GongsiViewBinder.bindHistoryItem(itemView.getContext(), item, binding);
        }

        private static HistoryViewHolder inflateHolder(ViewGroup p) {
            ItemGongsiHistoryDailyBinding b = ItemGongsiHistoryDailyBinding.inflate(
                LayoutInflater.from(p.getContext()), p, false);
            return new HistoryViewHolder(b);
        }
    }

    @Override
    public @NonNull HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup p, int vt) {
        return HistoryViewHolder.inflateHolder(p);
    }
    /**
     * The list is replaced in full and every row is redrawn.
     */
    public void setItems(List<HistoryData> src) {
        items.clear(); items.addAll(src); notifyDataSetChanged();
    }
    @Override public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int p) {
        // The cast holds because onCreateViewHolder creates only HistoryViewHolder instances.
        bindItem((HistoryAdapter2.HistoryViewHolder) h, p);
    }
}
