/*
 * Binds a LinearLayout root that holds a list LinearLayout and two TextViews. bind finds the three
 * children by id and wraps them with the root, throwing a NullPointerException that names the
 * first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IotListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child LinearLayout found beneath the root; it is a separate view from rootView even though
     * both have the same class.
     */
    @NonNull
    public final LinearLayout list;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView typeTitle;

    private IotListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout list,
            @NonNull TextView emptyText, @NonNull TextView typeTitle) {
        this.rootView = rootView;
        this.list = list;
        this.emptyText = emptyText;
        this.typeTitle = typeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no inflate counterpart, so the view must already exist. The root must be a
     * LinearLayout, which is enforced only by the cast at the end, after the three lookups.
     */
    @NonNull
    public static IotListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // With list and emptyText found but typeTitle absent, the last check breaks with id equal
        // to R.id.tv_iotlist_type_title.
        missingId: {
            id = R.id.ll_iotlist_list;
            LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tv_iotlist_empty;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.tv_iotlist_type_title;
            TextView typeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (typeTitle == null) {
                break missingId;
            }

            return new IotListBinding((LinearLayout) rootView, list, emptyText, typeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
