/*
 * Guide dialog for the PRINT service type. Its builder creates a PrintDialog and reports PRINT as
 * the page type.
 */
package app.dialog;

import app.api2.CategoryListRequest;

public class PrintDialog extends GuideDialogFragment {
    public static class PrintOption extends GuideBuilder {
        public PrintOption(String telecom) {
            super(telecom);
        }

        @Override
        protected GuideDialogFragment createFragment() {
            return new PrintDialog();
        }

        @Override
        protected CategoryListRequest.ServiceType getPageType() {
            return CategoryListRequest.ServiceType.PRINT;
        }
    }

    /**
     * Both hooks leave the request unchanged, so no extra parameters are added.
     */
    @Override
    protected void applyItemParams(CategoryListRequest request) {

    }

    @Override
    protected void applyCategoryParams(CategoryListRequest request) {

    }

    public PrintDialog() {}
}
