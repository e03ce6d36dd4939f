/*
 * Binds a dialog hierarchy whose ConstraintLayout root holds a LinearLayout and nine TextViews.
 * bind looks each one up by id in a fixed order. Only when all ten are found does it build an
 * instance whose public final fields callers read directly. No inflate method is offered, so
 * callers pass in a hierarchy created elsewhere; getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HistoryDialogTelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A LinearLayout child. The TextViews below are looked up from rootView, not from this
     * container, so bind does not require them to sit inside it.
     */
    @NonNull
    public final LinearLayout telContainer;

    @NonNull
    public final TextView tel7m;

    @NonNull
    public final TextView telAll;

    @NonNull
    public final TextView telHkt;

    @NonNull
    public final TextView telHlg;

    @NonNull
    public final TextView telKt;

    @NonNull
    public final TextView telLg;

    @NonNull
    public final TextView telMm;

    @NonNull
    public final TextView telSk;

    @NonNull
    public final TextView telUm;

    /**
     * Private; reached only from bind after every argument has passed its null check.
     */
    private HistoryDialogTelBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout telContainer, @NonNull TextView tel7m, @NonNull TextView telAll,
            @NonNull TextView telHkt, @NonNull TextView telHlg, @NonNull TextView telKt,
            @NonNull TextView telLg, @NonNull TextView telMm, @NonNull TextView telSk,
            @NonNull TextView telUm) {
        this.rootView = rootView;
        this.telContainer = telContainer;
        this.tel7m = tel7m;
        this.telAll = telAll;
        this.telHkt = telHkt;
        this.telHlg = telHlg;
        this.telKt = telKt;
        this.telLg = telLg;
        this.telMm = telMm;
        this.telSk = telSk;
        this.telUm = telUm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The container is looked up first, then the TextViews in alphabetical id order from tel_7m to
     * tel_um. A layout missing several of them reports only the earliest in that order.
     */
    @NonNull
    public static HistoryDialogTelBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A null result at any step breaks out with id left at that step's value. For instance, a
        // layout that lacks tv_history_dialog_tel_kt but has everything before it exits at that
        // check, and the four TextViews after it are never searched.
        missingId: {
            id = R.id.ll_history_dialog_tel_container;
            LinearLayout telContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (telContainer == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_7m;
            TextView tel7m = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tel7m == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_all;
            TextView telAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telAll == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_hkt;
            TextView telHkt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telHkt == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_hlg;
            TextView telHlg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telHlg == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_kt;
            TextView telKt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telKt == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_lg;
            TextView telLg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telLg == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_mm;
            TextView telMm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telMm == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_sk;
            TextView telSk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telSk == null) {
                break missingId;
            }

            id = R.id.tv_history_dialog_tel_um;
            TextView telUm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (telUm == null) {
                break missingId;
            }

            // The root cast comes after every lookup. A root that is not a ConstraintLayout, but
            // whose children are all present, therefore fails here with ClassCastException rather
            // than with the missing-view exception.
            return new HistoryDialogTelBinding((ConstraintLayout) rootView, telContainer, tel7m,
                    telAll, telHkt, telHlg, telKt, telLg, telMm, telSk, telUm);
        }
        // Resolves the id left by the failing break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
