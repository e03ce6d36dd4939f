package app.dialog;

import app.api2.CategoryListRequest;

/**
 * Guide dialog whose category and item requests need no extra parameters.
 */
public class PenaltyDialog extends GuideDialogFragment {

    @Override
    protected void applyItemParams(CategoryListRequest request) {
        // 특별히 추가적인 파라미터가 필요하지 않음
    }

    @Override
    protected void applyCategoryParams(CategoryListRequest request) {
        // 특별히 추가적인 파라미터가 필요하지 않음
    }

    /**
     * Instances come from PenaltyDialogBuilder, or from the framework when it recreates the dialog.
     */
    public PenaltyDialog() {}

    public static class PenaltyDialogBuilder extends GuideBuilder {
        boolean isMobile;

        public PenaltyDialogBuilder(String title, boolean isMobile) {
            super(title);
            this.isMobile = isMobile;
        }

        @Override
        protected CategoryListRequest.ServiceType getPageType() {
            // Mobile selects PENALTY_MOBILE; otherwise PENALTY_CABLE is used.
            return isMobile ? CategoryListRequest.ServiceType.PENALTY_MOBILE
                    : CategoryListRequest.ServiceType.PENALTY_CABLE;
        }

        @Override
        protected GuideDialogFragment createFragment() {
            return new PenaltyDialog();
        }
    }
}
