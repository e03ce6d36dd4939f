/*
 * Shows the bundle products returned by ProductListParser in a scrolling list and reports the
 * tapped one to a ProductListener. The constructor stores the activity, carrier, contract and
 * includeAll values. onCreateView inflates the binding, sets up the RecyclerView and buttons and
 * starts the request, whose result either installs a ProductAdapter over the returned summaries or
 * shows a toast and closes the dialog. A row tap sends its PlanSummary, cancel sends null and
 * close sends nothing, so setListener must be called before the user can tap.
 */
package app.dorrevel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.ProductListParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.ui.binding.DlgDorrevelListBinding;
import app.ui.binding.ItemDorrevelListBinding;
import app.dialog.BaseDialogFragment;
import app.plan.PlanSummary;
import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;

public class ProductListDialog extends BaseDialogFragment {

    public interface ProductListener {
        public void onSelected(PlanSummary selected);
    }

    Activity activity;
    MobileCarrier carrier;
    MobileCarrier contract;
    MobileCarrier category;
    boolean includeAll;
    ProductListener listener;

    DlgDorrevelListBinding binding;

    public ProductListDialog(Activity activity, MobileCarrier carrier, MobileCarrier contract, boolean includeAll){
        this.activity = activity;
        this.carrier = carrier;
        this.contract = contract;
        this.includeAll = includeAll;
    }

    /**
     * Both buttons dismiss, but only cancel reports, with null as the selection, so the listener
     * can tell a cancel from a pick.
     */
    private void onButtonClick(View view){
        if(view.getId() == R.id.btn_dlg_cancel){
            listener.onSelected(null);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DlgDorrevelListBinding.inflate(inflater);

        binding.list.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        binding.list.setLayoutManager(new LinearLayoutManager(activity));

        View.OnClickListener buttonOnClick = view -> onButtonClick(view);
        binding.btnDlgCancel.setOnClickListener(buttonOnClick);
        binding.btnDlgClose.setOnClickListener(buttonOnClick);

        // A new request starts each time the view is created. Items are read from res before the
        // status check but used only when the status is "Y"; any other status closes the dialog
        // after the toast.
        ProductListParser parser = new ProductListParser(activity, carrier, contract, includeAll,
                ProductListParser.ListViewType.LIST){
            @Override
            public void onResult(int code, ServerResult res) {
                ArrayList<PlanSummary> list = res.getItems();

                if(res.getStatus().equals("Y")){
                    ProductAdapter adapter = new ProductAdapter(carrier, contract, category, list);
                    binding.list.setAdapter(adapter);
                } else {
                    ToastHelper.showCentered(activity, "등록된 결합 상품이 없습니다.");
                    ProductListDialog.this.dismiss();
                }
            }
        };
        parser.request(true, true);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is the screen width minus all150 and height is the screen height minus all40, both
        // in pixels. The attributes object is edited in place and then passed back through
        // setAttributes so the window applies it, and running this in onResume reapplies the size
        // each time the dialog resumes.
        requireDialog().getWindow().getAttributes().width = StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - activity.getResources().getDimensionPixelSize(R.dimen.all150);
        requireDialog().getWindow().getAttributes().height = StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - activity.getResources().getDimensionPixelSize(R.dimen.all40);
        requireDialog().getWindow().setAttributes(requireDialog().getWindow().getAttributes());
        // The transparent background leaves only the inflated layout visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(ProductListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so it reads the dialog's listener and activity directly.
     */
    class ProductAdapter extends RecyclerView.Adapter {

    MobileCarrier carrier;
    MobileCarrier contract;
    MobileCarrier category;
    private PlanSummary[] products;

    public ProductAdapter(MobileCarrier carrier, MobileCarrier contract, MobileCarrier category, ArrayList<PlanSummary> products){
        this.carrier = carrier;
        this.contract = contract;
        this.category = category;
        // toArray makes a fixed copy, so later changes to the list never reach the adapter or its
        // item count.
        this.products = products.toArray(new PlanSummary[products.size()]);
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDorrevelListBinding view = ItemDorrevelListBinding.inflate(LayoutInflater.from(parent.getContext()));
        ProductHolder holder = new ProductHolder(view);

        view.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at click time, so a recycled holder reports
                // the row it currently shows.
                int position = holder.getAdapterPosition();
                listener.onSelected(products[position]);
            }
        });

        // Set explicitly because the binding is inflated without a parent, so the root's layout
        // params from XML are not applied.
        RecyclerView.LayoutParams  params = new RecyclerView.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getRoot().setLayoutParams(params);

        return holder;
    }

    public void bindItem(ProductHolder holder, int position) {
        PlanSummary plan = products[position];
        // Spaces become line breaks so a multi-word category stacks inside the badge; for example,
        // "A B" becomes "A\nB".
        String category = plan.getCategory().replace(" ", "\n");

        if(plan.isAvailable())
            holder.checkView.setVisibility(View.VISIBLE);
        else
            holder.checkView.setVisibility(View.GONE);

        // getCategoryColor is used as a color resource id and resolved to a color int; the null
        // theme means no theme attributes are applied.
        int colorDorrevel = androidx.core.content.res.ResourcesCompat.getColor(
                activity.getResources(),
                plan.getCategoryColor(),
                null);

        holder.nameView.setText(plan.getVoice());
        holder.descView.setText(plan.getSms());
        holder.badgeView.setText(category);
        // SRC_ATOP tints the badge's background drawable with the category color, and the text
        // gets the same color.
        holder.badgeView.getBackground().setColorFilter(colorDorrevel, PorterDuff.Mode.SRC_ATOP);
        holder.badgeView.setTextColor(colorDorrevel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return products.length;
    }

    class ProductHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descView;
        TextView checkView;
        TextView badgeView;

        /**
         * Maps the binding's views onto named fields once per holder, so bindItem does no view
         * lookups.
         */
        public ProductHolder(ItemDorrevelListBinding binding){
            super(binding.getRoot());

            nameView = binding.tvDorrevelName;
            descView = binding.tvDorrevelInfo01;
            checkView = binding.tvDorrevelPossibility;
            badgeView = binding.tvDorrevelIcon;
        }
    }
}

    }
