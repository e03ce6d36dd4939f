/*
 * A guide dialog whose category and item requests both ask for images under the MINTIT_GUIDE
 * service name; the nested factory supplies this class as the fragment and MINTIT_GUIDE as its
 * page type.
 */
package app.dialog;

import app.api2.CategoryListRequest;
import app.api2.MediaRequest;

public class GuideDialog extends GuideDialogFragment {

    /**
     * GuideDialogFactory creates instances, and the framework does when it recreates the dialog.
     */
    public GuideDialog() {
    }

    @Override
    protected void applyCategoryParams(CategoryListRequest request) {
        // Both request kinds get the same parameter: the image media key mapped to the service
        // type's enum name.
        request.setParameter(MediaRequest.MediaMode.IMAGE.getJsonKey(), CategoryListRequest.ServiceType.MINTIT_GUIDE.name());
    }

    @Override
    protected void applyItemParams(CategoryListRequest request) {
        request.setParameter(MediaRequest.MediaMode.IMAGE.getJsonKey(), CategoryListRequest.ServiceType.MINTIT_GUIDE.name());
    }

    public static class GuideDialogFactory extends GuideDialogFragment.GuideBuilder {
        public GuideDialogFactory(String title) {
            super(title);
        }

        @Override
        protected GuideDialogFragment createFragment() {
            return new GuideDialog();
        }

        @Override
        protected CategoryListRequest.ServiceType getPageType() {
            return CategoryListRequest.ServiceType.MINTIT_GUIDE;
        }
    }
}
