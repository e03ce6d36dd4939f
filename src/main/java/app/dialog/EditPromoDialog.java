/*
 * Lets the user pick products from a CableData and type a promotion discount amount for each, then
 * hands the entries back through a listener. Builder packs the carrier and data into the fragment
 * arguments; onViewCreated reads them back and calls addPromoItems, which adds a row for each
 * present product via createPromoItem. Each row keeps its type and 1-based index in its tag and
 * its chosen state in isSelected, and the OK handler reads both from the container's children to
 * build a map keyed by tag. A separate toggle button's selected state is passed alongside the map.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.benefit.MobileCarrier;
import app.plan2.AmountInfo;
import app.plan2.CableData;
import app.plan2.ServiceType2;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.core.monkeysphone.R;

public class EditPromoDialog extends BaseDialogFragment {

    /**
     * Holds the promo rows; the OK handler walks its direct children, so every child must be a row
     * built by createPromoItem with a String tag.
     */
    LinearLayout container;

    /**
     * Toggle whose selected state becomes the boolean passed to onConfirm; it is enabled only when
     * the data has discount info.
     */
    View onlyDorrevelButton;

    /**
     * Called only from the OK path with a non-empty map; it may stay null, in which case OK just
     * dismisses.
     */
    EditPromoDialog.OnPromoConfirmListener listener;

    public interface OnPromoConfirmListener {
        /**
         * The map holds AmountInfo values keyed by row tag, such as "NET 1"; the amount is the
         * typed text, or "0" for rows that are not selected or are left blank.
         */
        void onConfirm(HashMap data, boolean isOnlyDorrevel);
    }

    public void setOnPromoConfirmListener(EditPromoDialog.OnPromoConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Both are set from the arguments in onViewCreated and are null before then; addPromoItems and
     * the discount-info check read them.
     */
    MobileCarrier telecom;
    CableData data;

    /**
     * Builds one row. index is zero-based and shown 1-based: with addNumber true, type NET at
     * index 1 gets its label followed by 2. A positive price preselects the row and fills the
     * field with it; zero or less leaves the row unselected and its field in the layout's default
     * state.
     */
    private View createPromoItem(ServiceType2 type, int price, int index, boolean addNumber) {

        View item3 = View.inflate(getContext(), R.layout.item_dlg_editpromo, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the row inside the
        // container.
        item3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        String title = type.getLabelFor(telecom) + (addNumber ? (index + 1) : "");
        ((TextView)item3.findViewById(R.id.tv_item_editpromo_name)).setText(title);

        if (price > 0) {
            item3.setSelected(true);
            item3.findViewById(R.id.et_item_editpromo_price).setEnabled(true);
            ((EditText)item3.findViewById(R.id.et_item_editpromo_price)).setText("" + price);
        }

        // Toggling acts on the name view's direct parent, so the name view must sit directly under
        // the row root for the selection to land on the view the OK handler checks. Each toggle
        // empties the field, so switching a row off and on again discards the earlier amount.
        item3.findViewById(R.id.tv_item_editpromo_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View parent = (View)view.getParent();
                boolean currentState = parent.isSelected();
                parent.setSelected(!currentState);

                parent.findViewById(R.id.et_item_editpromo_price).setEnabled(!currentState);
                ((EditText)parent.findViewById(R.id.et_item_editpromo_price)).requestFocus();
                ((EditText)parent.findViewById(R.id.et_item_editpromo_price)).setText("");
            }
        });

        // The tag is the type, a space, and the 1-based index; the OK handler splits it at the
        // first space and passes the first part to ServiceType2.valueOf, which matches constant
        // names, so toString must yield the name.
        item3.setTag(type.toString() + " " + (index + 1));
        return item3;
    }

    /**
     * Adds rows in a fixed order: NET, WIFI, TV, SETTOP, IOT_FEE, IOT_TER, TELL, TELL_WORKSTATION,
     * CCTV, CCTV_TER. Product slots that are null or have an empty product code are skipped. For
     * product rows the starting amount is the product's months when its period text is empty, else
     * 0; e.g. a slot with no period text and 12 months opens selected with 12.
     */
    private void addPromoItems() {
        if (data.hasMainProducts()) {
            for (int i = 0; i < data.getMainProducts().length; i++) {
                if (data.getMainProduct(i) != null && !StringUtils.isEmpty(data.getMainProduct(i).getProductCode())) {
                    container.addView(createPromoItem(ServiceType2.NET,
                            StringUtils.isEmpty(data.getMainProduct(i).getPeriodText()) ? data.getMainProduct(i).getMonths() : 0,
                            i,
                            data.countMainProducts() > 1));
                }
            }
        }
        if (data.hasExtraProducts()) {
            for (int i = 0; i < data.getMainAltProducts().length; i++) {
                if (data.getVersionProduct(i) != null && !StringUtils.isEmpty(data.getVersionProduct(i).getProductCode())) {
                    container.addView(createPromoItem(ServiceType2.WIFI,
                            StringUtils.isEmpty(data.getVersionProduct(i).getPeriodText()) ? data.getVersionProduct(i).getMonths() : 0,
                            i,
                            data.countRightProducts() > 1));
                }
            }
        }
        if (data.hasTopProducts()) {
            for (int i = 0; i < data.getRightProducts().length; i++) {
                if (data.getRightProduct(i) != null && !StringUtils.isEmpty(data.getRightProduct(i).getProductCode())) {
                    container.addView(createPromoItem(ServiceType2.TV,
                            StringUtils.isEmpty(data.getRightProduct(i).getPeriodText()) ? data.getRightProduct(i).getMonths() : 0,
                            i,
                            data.countLeftSlots() > 1));
                }
            }
        }
        if (data.hasBottomProducts()) {
            for (int i = 0; i < data.getLeftProducts().length; i++) {
                if (data.getLeftProduct(i) != null && !StringUtils.isEmpty(data.getLeftProduct(i).getProductCode())) {
                    container.addView(createPromoItem(ServiceType2.SETTOP,
                            StringUtils.isEmpty(data.getLeftProduct(i).getPeriodText()) ? data.getLeftProduct(i).getMonths() : 0,
                            i,
                            data.countLeftProducts() > 1));
                }
            }
        }
        // The two IOT rows are left out for the Hello carrier, and they take getRowCount and
        // getExtraValue as their starting amounts.
        if (data.hasSubscriptions() && telecom != MobileCarrier.Hello) {
            container.addView(createPromoItem(ServiceType2.IOT_FEE,
                    data.getRowCount(),
                    0,
                    false));
        }
        if (data.hasServices() && telecom != MobileCarrier.Hello) {
            container.addView(createPromoItem(ServiceType2.IOT_TER,
                    data.getExtraValue(),
                    0,
                    false));
        }
        if (data.hasLeftProducts()) {
            for (int i = 0; i < data.getBottomProducts().length; i++) {
                if (data.getBottomProduct(i) != null && !StringUtils.isEmpty(data.getBottomProduct(i).getProductCode())) {
                    container.addView(createPromoItem(ServiceType2.TELL,
                            (data.getBottomProduct(i) != null && StringUtils.isEmpty(data.getBottomProduct(i).getPeriodText())) ? data.getBottomProduct(i).getMonths() : 0,
                            i,
                            data.countBottomProducts() > 1));
                }
            }
        }
        if (data.hasExtras()) {
            for (int i = 0; i < data.getBottomAltProducts().length; i++) {
                if (data.getBottomAlt(i) != null && !StringUtils.isEmpty(data.getBottomAlt(i).getProductCode())) {
                    container.addView(createPromoItem(ServiceType2.TELL_WORKSTATION,
                            StringUtils.isEmpty(data.getBottomAlt(i).getPeriodText()) ? data.getBottomAlt(i).getMonths() : 0,
                            i,
                            data.countTopProducts() > 1));
                }
            }
        }
        // The CCTV rows look only at slot 0 and never carry a number.
        if (data.hasAddons() && data.getTopProduct(0) != null && !StringUtils.isEmpty(data.getTopProduct(0).getProductCode())) {
            container.addView(createPromoItem(ServiceType2.CCTV,
                    StringUtils.isEmpty(data.getTopProduct(0).getPeriodText()) ? data.getTopProduct(0).getMonths() : 0,
                    0,
                    false));
        }
        if (data.hasFlagCount() && data.getAddon(0) != null && !StringUtils.isEmpty(data.getAddon(0).getProductCode())) {
            container.addView(createPromoItem(ServiceType2.CCTV_TER,
                    StringUtils.isEmpty(data.getAddon(0).getPeriodText()) ? data.getAddon(0).getMonths() : 0,
                    0,
                    false));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_cable_editpromo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must be read before addPromoItems, which calls into data and compares
        // telecom; they sit under the keys Builder writes.
        telecom = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        data = StringUtils.getParcelable(getArguments(), "data", CableData.class);

        container = requireView().findViewById(R.id.ll_editpromo_container);
        onlyDorrevelButton = requireView().findViewById(R.id.btn_editpromo_onlygulhab);

        addPromoItems();

        onlyDorrevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean currentState = view.isSelected();
                view.setSelected(!currentState);
            }
        });

        // One listener serves close, cancel and OK. Only OK builds the result, and every button
        // ends at dismiss() except an OK with an empty map, which returns first.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map gets one entry for each row, with "0" for unselected rows and blank
                // fields. So it can only be empty when the container has no rows, and then a
                // centered toast is shown and the dialog stays open.
                if (view.getId() == R.id.btn_dlg_ok) {
                    HashMap<String, AmountInfo> infoMap = new HashMap<>();
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View item = container.getChildAt(i);
                        ServiceType2 serviceType2 = ServiceType2.valueOf(((String) item.getTag()).substring(0, ((String) item.getTag()).indexOf(" ")));
                        String price = item.isSelected() ? ((EditText) item.findViewById(R.id.et_item_editpromo_price)).getText().toString() : "0";
                        if (StringUtils.isEmpty(price)) {
                            price = "0";
                        }
                        if (!StringUtils.isEmpty(price)) {
                            // Every value has an empty first argument and the same fixed label;
                            // only the amount string differs.
                            AmountInfo amountInfo = new AmountInfo("", "프로모션 할인", price);
                            infoMap.put((String) item.getTag(), amountInfo);
                        }
                    }
                    if (infoMap.isEmpty()) {
                        ToastHelper.showCentered(getContext(), "프로모션 값이 입력되지 않았습니다. 상품을 선택하고 프로모션 할인액을 입력해주세요.");
                        return;
                    }
                    if (EditPromoDialog.this.listener != null) {
                        // The second argument is the toggle's state at the moment OK is pressed.
                        EditPromoDialog.this.listener.onConfirm(infoMap, onlyDorrevelButton.isSelected());
                    }
                }

                dismiss();
            }
        };

        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(listener);
        requireView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(listener);
        requireView().findViewById(R.id.btn_dlg_ok).setOnClickListener(listener);

        // The all-products button is only usable when data.hasDiscountInfo() is true. 0.3 alpha marks it as
        // unavailable.
        onlyDorrevelButton.setEnabled(data.hasDiscountInfo());
        onlyDorrevelButton.setAlpha(data.hasDiscountInfo() ? 1.f : 0.3f);
    }

    @Override
    protected int getDialogWidth() {
        Context context = getContext();
        Resources resources = context.getResources();

        // Width is the screen width minus the larger of the all24 dimension and twice the status
        // bar height; e.g. a 1080 px screen, a 48 px dimension and a 63 px status bar give 1080 -
        // 126 = 954.
        int pixel = resources.getDimensionPixelSize(R.dimen.all24);
        int marginValue = StringUtils.getStatusBarHeight(getContext());
        int margin = Math.max(pixel, marginValue * 2);

        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - margin;
    }

    @Override
    protected int getDialogHeight() {

        // Height is two thirds of the screen height, truncated; e.g. 2400 px gives 1600.
        float scale = 1.5f;
        return (int) (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) / scale);
    }

    /**
     * The intended way to create this dialog. It stores telecom as
     * Serializable and data as Parcelable under the keys read in onViewCreated.
     */
    public static class Builder {

        MobileCarrier telecom;
        CableData data;

        public Builder(MobileCarrier telecom, CableData data) {
            this.telecom = telecom;
            this.data = data;
        }

        /**
         * Each call returns a new dialog with its own argument Bundle.
         */
        public EditPromoDialog build() {
            Bundle extras = new Bundle();
            extras.putSerializable("telecom", telecom);
            extras.putParcelable("data", data);

            EditPromoDialog d = new EditPromoDialog();
            d.setArguments(extras);
            return d;
        }
    }

    /**
     * The framework needs this to recreate the fragment; it then gets its state back from the
     * arguments.
     */
    public EditPromoDialog() {}
}
