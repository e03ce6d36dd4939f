/*
 * Guide dialog for the life-service category list: LifeServiceBuilder takes a plan and stores its
 * carrier and display title in the arguments, and the fragment turns them into the category
 * request's tk_idx and DG_type parameters.
 */
package app.dialog;

import android.os.Bundle;

import app.api2.CategoryListRequest;
import app.benefit.MobileCarrier;
import app.plan2.RentalPlan;
import app.util.StringUtils;

public class LifeServiceDialog2 extends GuideDialogFragment {

    @Override
    protected void applyCategoryParams(CategoryListRequest request) {
        // The carrier is stored under telecom by buildArguments and is sent as its code.
        String telecomId = MobileCarrier.toCode(StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class));
        String life_type = getArguments().getString("life_type");

        request.setParameter("tk_idx", telecomId);
        request.setParameter("DG_type", life_type);
    }

    /**
     * No item parameters are added for this page.
     */
    @Override
    protected void applyItemParams(CategoryListRequest request) {

    }

    public static class LifeServiceBuilder extends GuideBuilder {
        MobileCarrier telecom;
        String life_type;

        /**
         * The plan's display title serves both as the guide title given to the parent builder and
         * as the life_type argument.
         */
        public LifeServiceBuilder(RentalPlan plan) {
            super(plan.getDisplayTitle(true));
            this.telecom = plan.getCarrier();
            this.life_type = plan.getDisplayTitle(true);
        }

        @Override
        protected GuideDialogFragment createFragment() {
            return new LifeServiceDialog2();
        }

        @Override
        public Bundle buildArguments() {
            // Extends the parent's arguments so that the keys applyCategoryParams reads sit beside
            // the parent's own.
            Bundle args = super.buildArguments();
            args.putSerializable("telecom", telecom);
            args.putString("life_type", life_type);
            return args;
        }

        @Override
        protected CategoryListRequest.ServiceType getPageType() {
            return CategoryListRequest.ServiceType.LIFE_SERVICE;
        }
    }

    /**
     * Apart from the framework's own recreation, instances come only from createFragment.
     */
    public LifeServiceDialog2() {}
}
