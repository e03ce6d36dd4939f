package app.dialog;

import android.view.View;

import app.util.PlanPageHost;

/**
 * A dialog page that can be printed: it lays itself out for capture when selected and hands the
 * view to print.
 */
public abstract class DiscountType2 extends BaseDialogFragment implements PlanPageHost {

    public abstract View getPrintView();
}
