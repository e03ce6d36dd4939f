/*
 * Binds an already inflated header row. bind takes a ConstraintLayout root, finds seven required
 * TextViews beneath it and stores them in a new instance, throwing if any one is missing. No
 * inflate method exists, so the caller must create the hierarchy elsewhere before calling bind.
 * The container field is filled from the root itself, not from a separate child view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GongsiHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView categoryChange;

    @NonNull
    public final TextView categoryChulgo;

    @NonNull
    public final TextView categoryDetail;

    @NonNull
    public final TextView categoryGongsiPrice;

    @NonNull
    public final TextView categoryModel;

    @NonNull
    public final TextView categoryTel;

    @NonNull
    public final TextView categoryYogum;

    /**
     * Same object as rootView: bind fills it by casting the root, not by a child lookup.
     */
    @NonNull
    public final ConstraintLayout container;

    private GongsiHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView categoryChange, @NonNull TextView categoryChulgo,
            @NonNull TextView categoryDetail, @NonNull TextView categoryGongsiPrice,
            @NonNull TextView categoryModel, @NonNull TextView categoryTel,
            @NonNull TextView categoryYogum, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.categoryChange = categoryChange;
        this.categoryChulgo = categoryChulgo;
        this.categoryDetail = categoryDetail;
        this.categoryGongsiPrice = categoryGongsiPrice;
        this.categoryModel = categoryModel;
        this.categoryTel = categoryTel;
        this.categoryYogum = categoryYogum;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Either returns a full binding or throws. A NullPointerException names the first absent id. A
     * ClassCastException is thrown when the root or a child has the wrong class.
     */
    @NonNull
    public static GongsiHeaderBinding bind(@NonNull View rootView) {
        // This cast runs ahead of the labeled block, so a root that is not a ConstraintLayout is
        // rejected before any child is searched.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Each failed check breaks out with id set to that lookup. For example, with everything
        // through the model view present but the tel view absent, id ends as
        // R.id.tv_gongsi_header_category_tel and the yogum view is never searched.
        missingId: {
            id = R.id.tv_gongsi_header_category_change;
            TextView categoryChange = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryChange == null) {
                break missingId;
            }

            id = R.id.tv_gongsi_header_category_chulgo;
            TextView categoryChulgo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryChulgo == null) {
                break missingId;
            }

            id = R.id.tv_gongsi_header_category_detail;
            TextView categoryDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryDetail == null) {
                break missingId;
            }

            id = R.id.tv_gongsi_header_category_gongsiprice;
            TextView categoryGongsiPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryGongsiPrice == null) {
                break missingId;
            }

            id = R.id.tv_gongsi_header_category_model;
            TextView categoryModel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryModel == null) {
                break missingId;
            }

            id = R.id.tv_gongsi_header_category_tel;
            TextView categoryTel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryTel == null) {
                break missingId;
            }

            id = R.id.tv_gongsi_header_category_yogum;
            TextView categoryYogum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (categoryYogum == null) {
                break missingId;
            }

            // The root is cast again here; it is the same object already held in container, so
            // rootView and container end up referring to one view.
            return new GongsiHeaderBinding((ConstraintLayout) rootView, categoryChange,
                    categoryChulgo, categoryDetail, categoryGongsiPrice, categoryModel,
                    categoryTel, categoryYogum, container);
        }
        // id is still set by the failing break, so this name identifies exactly the view that was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
