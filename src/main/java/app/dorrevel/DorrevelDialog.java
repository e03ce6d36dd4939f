/*
 * Lets the user pick internet, TV or both plus two optional surcharges, shows the resulting price
 * and hands the choice to a SelectionListener. DorrevelBuilder packs its settings into the
 * arguments Bundle under the KEY_ constants. onViewCreated reads them back, finds the views, wires
 * one shared click listener and preselects options from an earlier title. The static buildTitle
 * and computePrice turn a selection into text and a price, and onViewCreated parses the words
 * buildTitle writes. setSelectionListener must be called before OK, or pressing OK does nothing
 * and the dialog stays open.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.benefit.LgYoDiscount;
import app.dialog.BaseDialogFragment;
import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.ToastHelper;

public class DorrevelDialog extends BaseDialogFragment {
    public interface SelectionListener {
        public void onSelected(String productNames, int price, boolean sale1Selected, boolean sale2Selected);
    }

    /**
     * Argument keys shared by DorrevelBuilder.create, which writes every one of them, and
     * onViewCreated, which reads them back.
     */
    public static String KEY_YOGUM_PRICE = "_P_YOGUM_PRICE";
    public static String KEY_IS_SOONYOGUM = "_P_IS_SOONYOGUM";
    public static String KEY_ENABLE_DISCOUNT_TV = "_P_ENABLE_DISCOUNT_TV";
    public static String KEY_DORREVEL_NAME = "_P_DORREVEL_NAME";
    public static String KEY_CHECK_ADDITIONAL = "_P_CHECK_ADDITIONAL";

    public static class DorrevelBuilder {
        /**
         * Defaults used when a setter is not called: no fee, discount allowed, no surcharge
         * restore, and a null name, which makes the dialog start on internet only.
         */
        int yogumPrice = 0;
        boolean isSoonYogum = false;
        boolean enableDiscount = true;
        boolean checkAdditional = false;
        String dorrevelName;
        public DorrevelDialog create(){
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_YOGUM_PRICE, yogumPrice);
            bundle.putBoolean(KEY_IS_SOONYOGUM, isSoonYogum);
            bundle.putBoolean(KEY_ENABLE_DISCOUNT_TV, enableDiscount);
            bundle.putString(KEY_DORREVEL_NAME, dorrevelName);
            bundle.putBoolean(KEY_CHECK_ADDITIONAL, checkAdditional);
            DorrevelDialog dialog = new DorrevelDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        public void setDorrevelName(String name){ dorrevelName = name; }
        public void setEnableDiscount(boolean bool){ enableDiscount = bool; }
        public void setCheckAdditional(boolean bool) { checkAdditional = bool; }
        public void setSoonYogum(boolean bool) { isSoonYogum = bool; }
        public void setYogumPrice(int price) { yogumPrice = price; }
    }

    /**
     * Called from the OK button; while it is null, OK neither reports nor dismisses.
     */
    SelectionListener selectionListener;
    int yogumPrice;
    boolean isSoonYogum;
    /**
     * Set from yogumPrice in onViewCreated; a zero price hides the price row and its divider line.
     */
    boolean hasDiscountLine;
    boolean enableDiscount = true;
    String dorrevelName;

    /**
     * Instances come from DorrevelBuilder.create, or from the framework when it recreates the dialog.
     */
    public DorrevelDialog(){

    }

    TextView priceView;
    TextView internetView;
    TextView tvView;
    TextView allView;
    TextView sale1View;
    TextView sale2View;
    View okButton;

    /**
     * The three mutually exclusive options; the click listener keeps exactly one of them selected.
     */
    TextView optionViews[];

    public void setSelectionListener(SelectionListener listener){
        selectionListener = listener;
    }

    /**
     * Internet only with sale 1 gives "한방에Yo (인터넷+WiFi/3천원 추가)". Both sales add 7. "-대표" is
     * appended unless it is internet only, so nothing selected gives "한방에Yo (-대표)". onViewCreated
     * looks for these same words in dorrevelName, so changing them changes how a saved title is
     * restored.
     */
    public static String buildTitle(boolean isInternet, boolean isTv, boolean extraSale1, boolean extraSale2){
        StringBuilder builder = new StringBuilder("한방에Yo (");
        if(isInternet && isTv){
            builder.append("인터넷+WiFi+TV결합");
        } else if(isInternet){
            builder.append("인터넷+WiFi");
        } else if(isTv){
            builder.append("TV결합");
        }
        int extraSalePrice = (extraSale1 ? 3 : 0) + (extraSale2 ? 4 : 0);
        if(extraSalePrice > 0){
            builder.append("/").append(extraSalePrice).append("천원 추가");
        }
        if (!isInternet || isTv)
            builder.append("-대표");
        builder.append(")");

        return builder.toString();
    }

    public static int computePrice(boolean isInternet, boolean isTv, boolean extraSale1, boolean extraSale2, boolean isSoonYogum, int yogumPrice){
        // With neither internet nor TV the base stays 0, so only the surcharges count.
        int price = 0;
        if(isInternet && !isTv){
            price = LgYoDiscount.lgYoDiscount(LgYoDiscount.LGYO_INTERNET_ID, isSoonYogum, yogumPrice);
        } else if(!isInternet && isTv){
            price = LgYoDiscount.lgYoDiscount(LgYoDiscount.LGYO_TV_ID, isSoonYogum, yogumPrice);
        } else if(isInternet && isTv){
            price = LgYoDiscount.lgYoDiscount(LgYoDiscount.LGYO_ALL_ID, isSoonYogum, yogumPrice);
        }
        // base price plus 10 percent
        int total = price + (price / 10);
        // 3300 and 4400 are 3000 and 4000 with the same 10 percent added. Example: a base of 10000
        // with both surcharges gives 11000 + 7700 = 18700.
        if(extraSale1) total += 3300;
        if(extraSale2) total += 4400;
        return total;
    }

    protected void updatePrice(){
        // The all option counts as both internet and TV, and the surcharges are included, unlike
        // the price sent from the OK button.
        priceView.setText(StringUtils.formatNumber(computePrice(internetView.isSelected() || allView.isSelected(), tvView.isSelected() || allView.isSelected(), sale1View.isSelected(), sale2View.isSelected(), isSoonYogum, yogumPrice)+"") + "원");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_dorrevel_lgyo, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // getBoolean and getInt give false and 0 for a missing key, so the builder's defaults
        // apply only when the dialog was made through create.
        isSoonYogum = args.getBoolean(KEY_IS_SOONYOGUM);
        yogumPrice = args.getInt(KEY_YOGUM_PRICE);
        enableDiscount = args.getBoolean(KEY_ENABLE_DISCOUNT_TV);
        hasDiscountLine = (yogumPrice != 0);
        dorrevelName = args.getString(KEY_DORREVEL_NAME);

        okButton = requireView().findViewById(R.id.btn_dlg_ok);
        priceView = requireView().findViewById(R.id.tv_dorrevel_price);
        internetView = requireView().findViewById(R.id.tv_dorrevel_internet);
        tvView = requireView().findViewById(R.id.tv_dorrevel_tv);
        allView = requireView().findViewById(R.id.tv_dorrevel_all);
        sale1View = requireView().findViewById(R.id.tv_dorrevel_sale1);
        sale2View = requireView().findViewById(R.id.tv_dorrevel_sale2);

        // Must be filled before any click, since the click listener loops over it.
        optionViews = new TextView[]{internetView, tvView, allView};

        ((View)priceView.getParent()).setVisibility(hasDiscountLine ? View.VISIBLE : View.GONE);
        requireView().findViewById(R.id.iv_dorrevel_line).setVisibility(hasDiscountLine ? View.VISIBLE : View.GONE);

        View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Option clicks select the clicked view and clear the other two, while surcharge
                // clicks toggle; the price is recomputed after either.
                if(view.getId() == R.id.tv_dorrevel_internet || view.getId() == R.id.tv_dorrevel_tv || view.getId() == R.id.tv_dorrevel_all){
                    for(TextView optionView:optionViews){
                        optionView.setSelected(view.getId() == optionView.getId());
                    }
                } else {
                    view.setSelected(!view.isSelected());
                }
                updatePrice();
            }
        };

        internetView.setOnClickListener(clickListener);
        tvView.setOnClickListener(clickListener);
        allView.setOnClickListener(clickListener);
        sale1View.setOnClickListener(clickListener);
        sale2View.setOnClickListener(clickListener);
        // The close button is shown only when the dialog is cancelable, and it dismisses without
        // calling the listener.
        requireView().findViewById(R.id.btn_dlg_close).setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the discount disabled, TV and all are refused with a toast and the dialog
                // stays open; internet only still passes.
                if(!enableDiscount && (tvView.isSelected() || allView.isSelected())){
                    ToastHelper.showCentered(getContext(), "해당 할인은 TV보급형은 해당되지 않습니다.");
                } else if(selectionListener != null){
                    boolean isInternet = internetView.isSelected() || allView.isSelected();
                    boolean isTv = tvView.isSelected() || allView.isSelected();
                    String name = buildTitle(isInternet, isTv, sale1View.isSelected(), sale2View.isSelected());
                    // The surcharges are passed as false here, so the reported price is the base
                    // plus 10 percent only; the two surcharge choices travel as the boolean
                    // arguments and inside the title.
                    int price = computePrice(isInternet, isTv, false, false, isSoonYogum, yogumPrice);
                    selectionListener.onSelected(name, price, sale1View.isSelected(), sale2View.isSelected());
                    dismiss();
                }
            }
        });

        boolean judgeInternet = false;
        boolean judgeTv = false;

        // Restores the previous choice from the title text. Example: "한방에Yo (인터넷+WiFi+TV결합/7천원
        // 추가-대표)" contains both words, so all is selected, and with KEY_CHECK_ADDITIONAL set, "7천"
        // turns on both surcharges.
        if(dorrevelName != null){
            judgeInternet = dorrevelName.contains("인터넷");
            judgeTv = dorrevelName.contains("TV");
            // Without this flag both surcharges start unselected, even if the title names them.
            if(getArguments().getBoolean(KEY_CHECK_ADDITIONAL)){
                sale1View.setSelected(dorrevelName.contains("3천") || dorrevelName.contains("7천"));
                sale2View.setSelected(dorrevelName.contains("4천") || dorrevelName.contains("7천"));
            }
        }

        // Any other case, including a null name or a title with neither word, falls back to
        // internet only, so one option is always selected before the first price update.
        if(judgeInternet && judgeTv){
            allView.setSelected(true);
        } else if(judgeTv){
            tvView.setSelected(true);
        } else {
            internetView.setSelected(true);
        }

        updatePrice();
    }

    @Override
    protected int getDialogHeight() {
        // Takes the screen width from StringUtils, subtracts the all150 dimension in pixels and
        // truncates the result to int.
        int maxHeight = StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager());
        float margin = getContext().getResources().getDimension(R.dimen.all150);
        return (int)(maxHeight - margin);
    }
}
