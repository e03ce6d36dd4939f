package app.dialog;

import android.os.Bundle;

import app.api2.CategoryListRequest;
import app.api2.CategoryListRequest.ServiceType;
import app.benefit.MobileCarrier;
import app.util.StringUtils;

/**
 * E_SIM guide for one mobile carrier. The builder stores the carrier under "telecom" beside the
 * base arguments. onCreate reads it back, which happens before onViewCreated starts loading. Both
 * the category and the item requests then carry PDN_tk_idx set to MobileCarrier.toCode(telecom).
 * Item requests also get PDN_pdnc_idx with the item name from the base class.
 */
public class TelecomGuideDialog extends GuideDialogFragment {
    MobileCarrier telecom;

    @Override
    protected void applyCategoryParams(CategoryListRequest request) {
        // Categories are filtered by the carrier code.
        request.setParameter("PDN_tk_idx", MobileCarrier.toCode(telecom));
    }

    @Override
    protected void applyItemParams(CategoryListRequest request) {
        // Item requests carry the same carrier code, added before the base class sets
        // PDN_pdnc_idx.
        request.setParameter("PDN_tk_idx", MobileCarrier.toCode(telecom));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, where loadCategories already calls applyCategoryParams
        // with this field.
        this.telecom= StringUtils.getSerializable(this.getArguments(), "telecom", MobileCarrier.class);
    }

    public static class Builder extends GuideDialogFragment.GuideBuilder {
        MobileCarrier telecom;

        public Builder(String title, MobileCarrier telecom) {
            super(title);

            this.telecom= telecom;
        }

        @Override
        protected GuideDialogFragment createFragment() {
            return new TelecomGuideDialog();
        }

        @Override
        public Bundle buildArguments() {
            Bundle args= super.buildArguments();
            // The key must match the one read back in onCreate.
            args.putSerializable("telecom", this.telecom);
            return args;
        }

        @Override
        protected ServiceType getPageType() {
            // E_SIM makes the base loadItems send the item name under PDN_pdnc_idx.
            return ServiceType.E_SIM;
        }
    }
}
