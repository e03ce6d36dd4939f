/*
 * Shows a list of discount options fetched from the server and reports the picked option to a
 * SelectListener. onCreateView builds the list and wires the close and cancel buttons. It then
 * issues a ProductListRequest2 whose onResult either fills the RecyclerView through ItemAdapter or
 * shows a toast and closes the dialog. The adapter copies the dialog's listener when it is
 * created, so setListener has to come before the reply arrives. onStart then resizes the window
 * relative to the screen.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.api2.BaseServerClient;
import app.api2.ProductListRequest2;
import app.api2.ServerResult;

import app.plan2.DiscountInfo;
import app.plan2.DiscountUnit;

import app.ui.binding.DlgDorrevelListBinding;
import app.ui.binding.ItemBokjiListBinding;

import app.core.monkeysphone.R;

import app.util.StringUtils;
import app.util.ToastHelper;

public class DiscountDialog extends BaseDialogFragment {

    /**
     * Creates a dialog with no arguments; everything else is configured through setListener.
     */
    public static class Factory {

        public DiscountDialog create() {
            return new DiscountDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DlgDorrevelListBinding binding = DlgDorrevelListBinding.inflate(inflater);

        binding.title.setText("복지할인 선택");

        // The divider decoration takes its orientation from the same layout manager, so the
        // dividers follow the rows of this vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.list.addItemDecoration(
                new androidx.recyclerview.widget.DividerItemDecoration(
                        getContext(),
                        layoutManager.getOrientation()
                )
        );
        binding.list.setLayoutManager(layoutManager);

        // Both buttons share this listener. Only the cancel button reports a selection, passing a
        // null name, a null type and a zero amount so the caller can tell a cancel apart. The
        // close button just dismisses.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if(id == R.id.btn_dlg_cancel){
                    DiscountDialog.this.listener.onSelect(null, null, 0);
                }
                dismiss();
            }
        };

        binding.btnDlgClose.setOnClickListener(listener);
        binding.btnDlgCancel.setOnClickListener(listener);

        // This anonymous subclass of the product list request receives the server reply in
        // onResult, where getItems is read before the status is checked.
        BaseServerClient client = new ProductListRequest2(getContext()) {

            @Override
            public void onResult(int what, ServerResult result) {
                ArrayList list = result.getItems();
                // Status "Y" means items were returned; the raw list is copied into a typed
                // DiscountInfo array for the adapter.
                if(result.getStatus().equals("Y")) {
                    DiscountInfo[] items = (DiscountInfo[]) list.toArray(new DiscountInfo[list.size()]);
                    ItemAdapter adapter = new ItemAdapter(getContext(), items);
                    // The adapter keeps its own reference, so a listener set on the dialog after
                    // this point never reaches it.
                    adapter.setListener(DiscountDialog.this.listener);
                    binding.list.setAdapter(adapter);
                } else {
                    ToastHelper.showCentered(getContext(), "등록된 복지할인이 없습니다.");
                    DiscountDialog.this.dismiss();
                }
            }
        };
        // The list stays without an adapter until onResult runs.
        client.setBusy(true, true);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Width is the screen width minus all150 and height is the screen height minus all40. For
        // example, a 1080 px wide screen with all150 at 150 px gives a 930 px wide dialog.
        requireDialog().getWindow().getAttributes().width = StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all150);
        requireDialog().getWindow().getAttributes().height = StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all40);
        // Writing the modified attributes back through setAttributes is what makes the window
        // manager apply the new size.
        requireDialog().getWindow().setAttributes(requireDialog().getWindow().getAttributes());

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Callback for a chosen discount, given the category name, discount type and amount, or null,
     * null and 0 when the user cancels.
     */
    public interface SelectListener {
        void onSelect(String name, DiscountUnit type, int amount);
    }

    SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * This is an inner (non-static) adapter, so item clicks can call the enclosing dialog's
     * dismiss.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

        private Context context;
        private DiscountInfo[] items;

        SelectListener listener;

        public ItemAdapter(Context context, DiscountInfo[] items) {
            this.context = context;
            this.items = items;
        }

        public void setListener(SelectListener listener) {
            this.listener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView subtitleView;
            TextView detailView;

            public ViewHolder(ItemBokjiListBinding binding) {
                super(binding.getRoot());

                titleView = binding.tvBokjiName;
                subtitleView = binding.tvBokjiDiscountInfo;
                detailView = binding.tvBokjiInfo;

                // Inflated without a parent, the row root would lack layout params; matching the
                // parent width makes each row span the list.
                binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemBokjiListBinding binding = ItemBokjiListBinding.inflate(LayoutInflater.from(parent.getContext()));
            ViewHolder holder = new ViewHolder(binding);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is looked up at click time through getBindingAdapterPosition,
                    // so the holder's current item is reported even after it has been rebound.
                    DiscountInfo item = items[holder.getBindingAdapterPosition()];

                    // When no listener is set, the click still closes the dialog.
                    if(listener != null)
                        listener.onSelect(item.getCategory(), item.getDiscountType(), item.getDiscountAmount());

                    dismiss();
                }
            });

            return holder;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(ViewHolder holder, int position) {
            DiscountInfo item = items[position];

            holder.titleView.setText(item.getCategory());
            holder.subtitleView.setText(item.getLabel());
            holder.detailView.setText(item.getDetail());

            // An empty label or detail collapses its view with GONE so the row shows no blank
            // line. VISIBLE is set again explicitly because holders are recycled between items.
            if(item.getLabel().isEmpty())
                holder.subtitleView.setVisibility(View.GONE);
            else
                holder.subtitleView.setVisibility(View.VISIBLE);

            if(item.getDetail().isEmpty())
                holder.detailView.setVisibility(View.GONE);
            else
                holder.detailView.setVisibility(View.VISIBLE);
        }
    }
}
