/*
 * Specializes the bundle price dialog for a fixed Hello/KT pairing whose plan is a ChoicePlan. The
 * plan is built from a subsidy mode and an internet discount passed as arguments. Header and row
 * price, discount and extra buttons are hidden, and a two-line notice is shown. Opening the rate
 * dialog and joining both stop with a toast until an internet product has been chosen.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.View;

import app.plan.AddonPlan;
import app.plan.ChoicePlan;
import app.plan.PlanBase;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.SubsidyType;

public class InternetDiscountDialog extends BundleStepDialog {

    /**
     * Only affects a plan that already exists; before creation the discount goes through
     * DiscountBuilder.setNetDiscount instead.
     */
    public void setNetDiscount(int discount){
        if(plan != null)
            ((ChoicePlan)plan).setDiscount(discount);
    }
    @Override
    protected PlanBase createPlan(MobileCarrier ta, MobileCarrier tb, String mobilePrice, PlanDetail2[] planDetails) {
        // Mode and discount come from arguments written by DiscountBuilder; unless changed they
        // are GONGSI and 0.
        SubsidyType mode = StringUtils.getSerializable(getArguments(),"_P_DISCOUNT_MODE",SubsidyType.class);
        ChoicePlan plan = new ChoicePlan(mode, planDetails, null, null);
        plan.setDiscount(getArguments().getInt("_P_NET_DISCOUNT", 0));
        return plan;
    }

    @Override
    protected void openYogumDialog(final int idx){
        // With no addon selected a toast is shown instead of opening the rate dialog.
        if(((AddonPlan)plan).countAddons() == 0){
            ToastHelper.showCentered(getContext(), "인터넷 상품을 선택해주세요.");
        }else
            super.openYogumDialog(idx);
    }

    @Override
    protected boolean checkJoinCondition(){
        // A missing first addon gets the product toast, and otherwise a count of zero gets the
        // minimum-members toast. Any other unsatisfied state returns false without a message.
        if(!plan.isSatisfied()){

            if(((AddonPlan)plan).getAddons()[0] == null || StringUtils.isEmpty(((AddonPlan)plan).getAddons()[0].getProductCode())){
                ToastHelper.showCentered(getContext(),"인터넷 상품을 선택해주세요.");
            }else if(plan.countValid() == 0) {
                ToastHelper.showCentered(getContext(), plan.getCode() + " 결합은 " + plan.getMinRequired()+"인 이상부터 결합이 가능합니다.");
            }
            return false;
        }
        return true;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageText.setText("※ 헬로 모바일 KT망과 결합가능 (주의-인터넷 명의자의 모바일 회선을 대표로 지정해주세요.)\n" +
                "※ 대표 요금제가 LTE인 경우 인터넷 50% 할인, 모바일 10% 할인 / 3G인 경우 인터넷 30% 할인, 모바일 1,100원 할인");
        messageText.setMaxLines(2);
        messageText.setVisibility(View.VISIBLE);
        ((View)distypeAllButton.getParent()).setVisibility(View.GONE);
    }
    @Override
    protected void setupHeader(View header){
        super.setupHeader(header);
        header.findViewById(R.id.btn_dorrevel_cell_me).setVisibility(View.GONE);
        header.findViewById(R.id.btn_dorrevel_cell_dis).setVisibility(View.GONE);
        header.findViewById(R.id.tv_dorrevel_cell_price).setVisibility(View.GONE);
        header.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
    }
    @Override
    protected void bindCell(View row, int idx){
        row.findViewById(R.id.btn_dorrevel_cell_me).setVisibility(View.GONE);
        row.findViewById(R.id.btn_dorrevel_cell_dis).setVisibility(View.GONE);
        row.findViewById(R.id.tv_dorrevel_cell_price).setVisibility(View.GONE);
        row.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
    }
    public static class DiscountBuilder extends BundleBuilder{
        int netDiscount = 0;
        SubsidyType discountMode = SubsidyType.GONGSI;
        public DiscountBuilder(String title, int count, PlanDetail2 data){
            // The carrier pair is fixed to Hello and KT whatever the caller passes.
            super(MobileCarrier.Hello, MobileCarrier.KT, title, count, data);
        }
        @Override
        public DorrevelBaseFragment createFragment() {
            return new InternetDiscountDialog();
        }

        @Override
        protected Bundle toBundle() {
            Bundle bundle = super.toBundle();
            bundle.putInt("_P_NET_DISCOUNT", netDiscount);
            bundle.putSerializable("_P_DISCOUNT_MODE", discountMode);

            return bundle;
        }

        public void setNetDiscount(int netDiscount) {
            this.netDiscount = netDiscount;
        }
        public DiscountBuilder(String title, PlanDetail2[] data, Plan internet, Plan wifi){
            // The single internet and Wi-Fi plans become one-element arrays, so they land in slot
            // 0.
            super(MobileCarrier.Hello, MobileCarrier.KT, title, data, new Plan[]{ internet}, new Plan[]{wifi});

        }
        /**
         * Copies slots and flags from an existing plan; netDiscount and discountMode keep their
         * defaults unless set.
         */
        public DiscountBuilder(ChoicePlan plan){
            super(plan);
        }
    }
}
