/*
 * Backs a history list inside a selection dialog, where each RentalOrder row can be picked,
 * toggled into a multi-selection keyed by getOrderNumber, or opened as an image. Outside selection
 * mode, a row tap opens a confirmation dialog whose OK hands the order and the holder's checked
 * flag to the PickListener. In that mode the action button passes the row's single key to the
 * SelectionSink. In selection mode, taps toggle keys in selectedUrls and redraw the row. The owner
 * must set the sink, refresh listener and fragment before the calls that use them. removeByUrls
 * and clearAll report through the RefreshListener whether the list became empty.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadPicDialog;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.velvafen.DataSelectDialog;

import app.benefit.MobileCarrier;

import app.util.BasicDialog;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;

import app.plan2.RentalOrder;

import app.ui.binding.ItemBinding;

/**
 * 이력선택에 다이얼로그에서 사용되는 히스토리 어댑터
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private final List<RentalOrder> items;
    private final boolean editable;
    /**
     * Keys (getOrderNumber values) of the rows checked in selection mode; because it is a set,
     * toggling the same key twice leaves it absent.
     */
    private final Set<String> selectedUrls = new HashSet<String>();
    private boolean selectionMode = false;
    /**
     * A decimal count held as text; updateCount parses it, so it must be set to a number before
     * that call.
     */
    private String countText;
    private boolean hideControls = false;

    // 작업 결과를 반환하기 위한 공유 리스너
    private DataSelectDialog.PickListener clickListener;
    // 팝업창을 위해 띄우기 위한 프래그먼트
    private Fragment fragment;
    // 항목 삭제 후 목록이 비었는지 알리는 리스너
    private DataSelectDialog.RefreshListener checkListener;

    // 선택한 항목을 쉼표로 이어 넘기는 핸들러
    private SelectionSink appender;

    // 선택한 항목을 쉼표로 이어 넘기는 핸들러
    public interface SelectionWriter {
        void accept(StringBuilder joinedString, String... selectedItems);
    }

    public interface SelectionSink {
        void accept(StringBuilder joinedString, String... selectedUrls);
    }



    /**
     * Subtracts from the stored count. Example: countText "5" with three selected keys gives "2"
     * when singleSelect is false and "4" when it is true. removeByUrls clears selectedUrls, so a
     * bulk update must run before that removal, or it subtracts zero.
     */
    public String updateCount(boolean singleSelect) {
        // 개수를 줄이고 새 값을 돌려준다
        if(singleSelect) {
            countText = Integer.toString(Integer.parseInt(countText) - 1);
        } else {
            countText = Integer.toString(Integer.parseInt(countText) - selectedUrls.size());
        }
        return countText;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearAll() {
        items.clear();
        selectedUrls.clear();
        countText = "0";
        notifyDataSetChanged();
        checkListener.onRefresh(getItemCount() == 0, editable);
    }

    /**
     * Uses the writer passed in, not the appender field. HashSet iteration order is unspecified,
     * so the joined order need not match the order of selection. Example: keys a, b, c give
     * "a,b,c"; keys "" and b give "b", because no comma is added while the builder is still empty.
     */
    public void joinSelected(SelectionWriter appender) {
        // 선택한 데이터를 쉼표로 이어 붙여 전달한다
        String[] selectedArray = selectedUrls.toArray(new String[selectedUrls.size()]);
        StringBuilder joinedString = new StringBuilder();
        for(int i = 0; i < selectedArray.length; i++) {
            // 첫 값 앞에는 쉼표를 붙이지 않음
            if(i <= 0 || joinedString.length() <= 0) {
                joinedString.append(selectedArray[i]);
            } else {
                // 1,2,3 의 형태로 생성(마지막에 ,가 붙으면 안됨)
                joinedString.append(",").append(selectedArray[i]);
            }
        }
        appender.accept(joinedString, selectedArray);
    }


    @Override
    public @NonNull HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the LayoutParams set in the holder constructor are what
        // size the row.
        HistoryViewHolder viewHolder = new HistoryViewHolder(ItemBinding.inflate(LayoutInflater.from(parent.getContext())));
        viewHolder.binding.title.setTextColor(0xff333333);
        viewHolder.binding.date.setTextColor(0xffaaaaaa);
        // The checked flag is fixed from editable when the holder is created and is later passed
        // to onPicked.
        viewHolder.setCheckedValue(editable);
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
        viewHolder.binding.actionButton.setOnClickListener(v -> onSelectClick(viewHolder, v));
        // Thumbnail taps go to image viewing, separately from the row click.
        viewHolder.binding.thumbnail.setOnClickListener(v -> onMoreClick(viewHolder, parent, v));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void onItemClick(HistoryViewHolder viewHolder, View v) {
        // In selection mode the row click is routed through the action button, so both paths share
        // the toggle in onSelectClick.
        if(selectionMode) {
            // 선택모드에서는 선택 버튼을 누른 것으로 처리
            viewHolder.binding.actionButton.performClick();
        } else {
            // 확인 다이얼로그 표시
            viewHolder.showDeleteDialog();
        }
    }

    private void onSelectClick(HistoryViewHolder viewHolder, View v) {
        // The position is read at click time because the holder is reused for different rows.
        String url = items.get(viewHolder.getBindingAdapterPosition()).getOrderNumber();
        if(selectionMode) {
            // 선택모드인경우
            // 1. 선택데이터에 url이 있다면 제거, 없다면 추가
            if(selectedUrls.contains(url)) {
                selectedUrls.remove(url);
            } else {
                selectedUrls.add(url);
            }
            // 2. 해당 항목을 다시 그림
            notifyItemChanged(viewHolder.getBindingAdapterPosition());
        } else {
            // Outside selection mode the single key goes straight to the appender as a one-element
            // selection.
            notifySelected(url);
        }
    }

    private static void onMoreClick(HistoryViewHolder viewHolder, ViewGroup parent, View v) {
        viewHolder.validateAndOpen(parent.getContext());
    }


    /**
     * Joins the same way as joinSelected, but sends the result to the appender field, which must
     * be set through setAppender first.
     */
    private void notifySelected(String... selected) {
        // 붙여넣기용 데이터를 설정한 인터페이스를 통해서 넘긴다.
        StringBuilder joinedString = new StringBuilder();
        for(int i = 0; i < selected.length; i++) {
            // 첫 값 앞에는 쉼표를 붙이지 않음
            if(i <= 0 || joinedString.length() <= 0) {
                joinedString.append(selected[i]);
            } else {
                // 1,2,3 의 형태로 생성(마지막에 ,가 붙으면 안됨)
                joinedString.append(",").append(selected[i]);
            }
        }
        appender.accept(joinedString, selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(HistoryViewHolder holder, int position) {
        // 컨트롤 숨김이면 버튼을 감추고, 아니면 모드에 맞는 버튼을 노출
        if(hideControls) {
            // With hideControls, both the button and its icon are removed, so the selection state
            // is not drawn at all.
            holder.binding.actionButton.setVisibility(View.GONE);
            holder.binding.actionIcon.setVisibility(View.GONE);
        } else {
            holder.binding.actionButton.setVisibility(View.VISIBLE);
            holder.binding.actionIcon.setVisibility(View.VISIBLE);
            if(selectionMode) {
                // The checkbox's selected state mirrors whether this row's key is in selectedUrls.
                // Background 0 removes the ripple that is used in delete mode.
                holder.binding.actionButton.setSelected(selectedUrls.contains(items.get(position).getOrderNumber()));
                holder.binding.actionButton.setImageResource(R.drawable.scheckbox_payment);
                holder.binding.actionButton.setBackgroundResource(0);
            } else {
                holder.binding.actionButton.setImageResource(R.drawable.btn_delete_off);
                holder.binding.actionButton.setBackgroundResource(R.drawable.ripple_grayf4);
            }
        }
        // Row content is bound after the mode-dependent button state.
        holder.bindData(items.get(position));
    }


    public HistoryAdapter(boolean editable) {
        this.items = new ArrayList();
        this.editable = editable;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeByUrls(String... urls) {
        List<RentalOrder> removedList = new ArrayList<>();
        // Every row whose key equals any given key is collected, then all are removed together;
        // keys with no matching row are ignored.
        for(int i = 0; i < items.size(); i++) {
            for(String url : urls) {
                if(items.get(i).getOrderNumber().equals(url)) {
                    removedList.add(items.get(i));
                }
            }
        }
        items.removeAll(removedList);
        // The whole selection is cleared, including keys that matched nothing. checkListener,
        // which must be set, then learns whether the list is now empty.
        selectedUrls.clear();
        notifyDataSetChanged();
        checkListener.onRefresh(items.size() == 0, editable);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(List<RentalOrder> items) {
        // Appends without removing duplicates, so an order added twice appears twice.
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * An inner class, so holders read the adapter's selectionMode, hideControls, clickListener and
     * fragment directly.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final ItemBinding binding;
        private RentalOrder item;
        private boolean checked;

        public HistoryViewHolder(ItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }

        private void bindData(RentalOrder dataItem) {
            this.item = dataItem;
            bindLogo();
            this.binding.title.setText(dataItem.getProductName() + " / " + dataItem.getProductCode());
            bindMemo();
            TextView dateView = this.binding.date;
            String regDate = dataItem.getMemo();
            // The date is the first 10 characters of getMemo; shorter values make substring throw.
            String dateText = regDate.substring(0, 10);
            dateView.setText(dateText);
            bindImage();
        }

        private void showDeleteDialog() {
            if(selectionMode) {
                binding.actionButton.performClick();
            } else {
                BasicDialog dialog = new BasicDialog(itemView.getContext());
                String title = item.getProductName() + " / " + item.getProductCode();
                // The question wording depends on hideControls; OK goes to onConfirm in either
                // case.
                dialog.setContent(title + (hideControls
                        ? "\n해당 데이터에 덮어쓰시겠습니까?"
                        : "\n해당 데이터를 불러오시겠습니까?"));
                dialog.setOkButton(v -> onConfirm(dialog, v));
                dialog.setCancelButton(null);
                dialog.show();
            }
        }

        private void openViewer(String fullPath) {
            // Requires setFragment to have been called; the viewer is shown through that
            // fragment's child fragment manager.
            new LoadPicDialog.Builder(fullPath)
                    .build()
                    .show(HistoryAdapter.this.fragment.getChildFragmentManager(), LoadPicDialog.class.getSimpleName());
        }

        private boolean isUriReadable(Context context, Uri uri) { // ContentResolver로 조회해 첫 행이 있으면 읽을 수 있다고 판단
            // Try-with-resources closes the cursor. Any exception from the query, including a
            // permission error, counts as unreadable.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                return cursor != null && cursor.moveToFirst();
            } catch (Exception e) {
                return false;
            }
        }

        private void onConfirm(BasicDialog dialog, View v) {
            // When no listener is set, OK still closes the dialog.
            if(HistoryAdapter.this.clickListener != null) {
                HistoryAdapter.this.clickListener.onPicked(item, checked);
            }
            dialog.dismiss();
        }

        private void bindMemo() {
            String memo = this.item.getProductOption();
            if(StringUtils.isEmpty(memo)) {
                this.binding.memo.setText("메모없음");
                int colorCode = -5592406;
                this.binding.memo.setTextColor(colorCode);
            } else {
                this.binding.memo.setText(memo);
                int colorCode = -16777216;
                this.binding.memo.setTextColor(colorCode);
            }
        }

        private void bindImage() {
            String imgUrl = this.item.getDiscountText();
            if(StringUtils.isEmpty(imgUrl)) {
                this.binding.thumbnail.setImageBitmap(null);
                this.binding.thumbnail.setVisibility(View.GONE);
            } else {
                Picasso.get()
                        .load(imgUrl)
                        .fit()
                        .centerCrop()
                        .error(R.drawable.img_broken_link_image)
                        .into(this.binding.thumbnail);
                this.binding.thumbnail.setVisibility(View.VISIBLE);
            }
        }

        private void setCheckedValue(boolean value) {
            this.checked = value;
        }

        private void bindLogo() {
            this.binding.logo.setImageResource(this.item.getCarrier()!= null ?
                    this.item.getCarrier().getSmallLogoRes() : R.drawable.img_broken_link_image);
            if(this.item.getTargetCarrier() == null) {
                this.binding.subLogo.setVisibility(View.GONE);
            } else {
                int logoRes;
                if (this.item.getTargetCarrier() == MobileCarrier.SKT) {
                    logoRes = R.drawable.img_sublogo_skt;
                } else if (this.item.getTargetCarrier() == MobileCarrier.KT) {
                    logoRes = R.drawable.img_sublogo_kt;
                } else {
                    // Only SKT and KT have distinct sub-logos; every other non-null target carrier
                    // shows the LG one.
                    logoRes = R.drawable.img_sublogo_lg;
                }

                int logoId = logoRes;
                this.binding.subLogo.setImageResource(logoId);
                this.binding.subLogo.setVisibility(View.VISIBLE);
            }
        }

        private void validateAndOpen(Context context) {
            String fullPath = item.getDiscountText();
            if (Build.VERSION.SDK_INT > 29) { // API 29 초과: content/http 경로는 바로 열고, file 경로는 존재 여부, 그 외에는 ContentResolver로 조회 가능한지 확인
                // A file address whose file is missing still falls through to the ContentResolver
                // check, so a provider can still serve it.
                if (fullPath.startsWith("content") || fullPath.startsWith("http")
                        || (fullPath.startsWith("file") && Uri.parse(fullPath).getPath() != null
                            && new File(Uri.parse(fullPath).getPath()).exists())
                        || isUriReadable(context, Uri.parse(fullPath))) {
                    openViewer(fullPath);
                } else {
                    ToastHelper.showCentered(context, "이미지를 찾을 수 없습니다");
                }
            } else { // API 29 이하: http 경로는 바로 열고, 그 외에는 파일 존재 여부 확인
                try {
                    // Example: a content: address reaches File(URI) here. File(URI) rejects
                    // schemes other than file with IllegalArgumentException, so the address ends
                    // at the catch toast.
                    if (!fullPath.startsWith("http")) {
                        File imgFile = new File(URI.create(fullPath)); // URI를 File로 변환해 존재 여부 확인
                        if (imgFile.exists()) {
                            openViewer(fullPath);
                            return;
                        }
                    } else {
                        openViewer(fullPath);
                        return;
                    }

                    ToastHelper.showCentered(context, "이미지를 찾을 수 없습니다");
                } catch (IllegalArgumentException e) { // 파일 URI로 변환할 수 없는 경로
                    ToastHelper.showCentered(context, "이미지를 찾을 수 없습니다");
                }
            }
        }
    }







    public void setDeleteListener(DataSelectDialog.RefreshListener listener) {
        this.checkListener = listener;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void notifyAt(boolean flag, int start, int end) {
        // flag이면 start부터, 아니면 end부터 목록 끝까지 갱신
        if(flag) {
            // Redraws from the chosen index to the end. With 10 items and start 3, it redraws
            // positions 3 to 9, a count of 7; the other index is ignored.
            notifyItemRangeChanged(start, items.size() - start);
        } else {
            notifyItemRangeChanged(end, items.size() - end);
        }
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public Set<String> getSelectedUrls() {
        // Returns the live set, so changes made by the caller change the selection the adapter
        // draws.
        return selectedUrls;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectionMode(boolean selectionMode) {
        // Entering selection mode starts from an empty selection. Leaving it keeps the keys but
        // redraws every row in delete mode.
        this.selectionMode = selectionMode;
        if(selectionMode) {
            selectedUrls.clear();
        }
        notifyDataSetChanged();
    }

    public void setAppender(SelectionSink appender) {
        this.appender = appender;
    }

    public void setHideControls(boolean hideControls) {
        // Nothing is redrawn here; the change takes effect on the next bind.
        this.hideControls = hideControls;
    }

    public void setClickListener(DataSelectDialog.PickListener dataListener) {
        this.clickListener = dataListener;
    }
}
