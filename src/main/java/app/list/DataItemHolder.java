/*
 * Displays one RentalOrder as a row in a RecyclerView and asks for confirmation before reporting
 * that order to an ItemAction listener. Factory.create inflates an ItemBinding against the parent
 * and wraps it in a holder. bind then stores the order and fills the logo, sub-logo, title, memo,
 * date and thumbnail from it. showDeleteDialog reads the same stored order, so bind must have run
 * first. The dialog's OK button calls the listener, if one is set, with that order and the flag
 * given to showDeleteDialog, then dismisses the dialog.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.velvafen.ItemAction;

import app.benefit.MobileCarrier;

import app.util.BasicDialog;
import app.util.StringUtils;

import app.core.monkeysphone.R;

import app.plan2.RentalOrder;

import app.ui.binding.ItemBinding;

/**
 * 리스트의 아이템 뷰를 표시하는 ViewHolder
 */
public final class DataItemHolder extends RecyclerView.ViewHolder {

    /**
     * Shared instance; because the Factory constructor is private, this is the only Factory
     * available.
     */
    public static final Factory FACTORY = new Factory();

    private ItemBinding binding;
    private RentalOrder data;
    private ItemAction selectListener;


    // 부모 ViewGroup에 맞춰 ViewBinding을 inflate하여 ViewHolder를 생성하는 Factory
    public static final class Factory {

        private Factory() {
        }

        public final DataItemHolder create(ViewGroup parent) {
            // Inflating against the parent with attachToRoot false lets the layout use the
            // parent's LayoutParams while RecyclerView does the attaching itself.
            return new DataItemHolder(
                    ItemBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    )
            );
        }
    }


    public DataItemHolder(ItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the list width and wraps
        // its content height.
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    }


    /**
     * Runs from the dialog's OK button. When no listener is set, the dialog is still dismissed, so
     * OK always closes it.
     */
    private static void confirmDelete(DataItemHolder holder, boolean isSelectMode, BasicDialog dialog, View v) {
        ItemAction listener = holder.selectListener;
        if (listener != null) {
            listener.onItemAction(holder.data, isSelectMode);
        }
        dialog.dismiss();
    }


    private final void bindMemo() {
        String memo = this.data.getProductOption();
        // Any non-empty getProductOption value is shown as the memo; an empty value falls back to
        // a placeholder in a different text color.
        if(!StringUtils.isEmpty(memo)) {
            this.binding.memo.setText(memo);
            int colorCode = -16777216;
            this.binding.memo.setTextColor(colorCode);
        } else {
            this.binding.memo.setText("메모없음");
            int colorCode = -5592406;
            this.binding.memo.setTextColor(colorCode);
        }
    }

    private final void bindImage() {
        // 이미지 주소가 없으면 썸네일을 숨긴다.
        String imgUrl = this.data.getDiscountText();
        if(StringUtils.isEmpty(imgUrl)) {
            this.binding.thumbnail.setImageBitmap(null);
            this.binding.thumbnail.setVisibility(View.GONE);
        } else {
            // Picasso scales the image to the view, crops the center and shows the broken-link
            // drawable if the load fails. The view is made visible at once, while the load runs
            // asynchronously.
            Picasso.get()
                    .load(imgUrl)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.img_broken_link_image)
                    .into(this.binding.thumbnail);
            this.binding.thumbnail.setVisibility(View.VISIBLE);
        }
    }

    private final void bindLogo() {
        int logoId;
        this.binding.logo.setImageResource(this.data.getCarrier() != null ?
                this.data.getCarrier().getSmallLogoRes() : R.drawable.img_broken_link_image);
        if(this.data.getTargetCarrier() == null) {
            this.binding.subLogo.setVisibility(View.GONE);
        } else {
            // Only SKT and KT have their own sub-logos; any other non-null target carrier gets the
            // LG sub-logo.
            if (this.data.getTargetCarrier() == MobileCarrier.SKT) {
                logoId = R.drawable.img_sublogo_skt;
            } else if (this.data.getTargetCarrier() == MobileCarrier.KT) {
                logoId = R.drawable.img_sublogo_kt;
            } else {
                logoId = R.drawable.img_sublogo_lg;
            }
            this.binding.subLogo.setImageResource(logoId);
            this.binding.subLogo.setVisibility(View.VISIBLE);
        }
    }

    public final void bind(RentalOrder data) {
        // Stored first because bindLogo, bindMemo and bindImage read this.data rather than taking
        // the argument.
        this.data = data;
        bindLogo();
        this.binding.title.setText(data.getProductName() + " / " + data.getProductCode());
        bindMemo();
        TextView textView = this.binding.date;
        String regDate = data.getMemo();
        // The date is the first 10 characters of getMemo; a value shorter than 10 characters makes
        // substring throw, so that length is a precondition.
        String dateText = regDate.substring(0, 10);
        textView.setText(dateText);
        bindImage();
    }

    public final void showDeleteDialog(final boolean isSelectMode) {
        BasicDialog dialog = new BasicDialog(this.itemView.getContext());
        dialog.setContent(this.data.getProductName() + " / " + this.data.getProductCode() + "\n해당 데이터에 덮어쓰시겠습니까?");
        // isSelectMode is captured here and forwarded to onItemAction only when OK is pressed.
        dialog.setOkButton(v -> confirmDelete(this, isSelectMode, dialog, v));
        dialog.setCancelButton(null);
        dialog.show();
    }


    public final ItemBinding getBinding() {
        return this.binding;
    }

    public final void setSelectListener(ItemAction listener) {
        this.selectListener = listener;
    }
}
