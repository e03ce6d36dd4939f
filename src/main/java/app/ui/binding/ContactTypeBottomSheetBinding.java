/*
 * Binds the views of the dlg_contact_type_bottom_sheet layout to typed fields. inflate builds the
 * layout, optionally adds it to a parent, and hands the result to bind; bind can also be called on
 * a tree built elsewhere. bind casts the root first, then looks up five children in order, and
 * throws NullPointerException with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * Instances come only from bind, through the private constructor, so each public field is set once
 * and never changes.
 */
public final class ContactTypeBottomSheetBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  /**
   * root and container refer to the same ConstraintLayout, because bind passes the root view for
   * both.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so whatever class the bottomSheetTopView id has in the layout is
   * accepted.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView askText;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView paymentText;

  @NonNull
  public final AppCompatTextView suggestText;

  private ContactTypeBottomSheetBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull View topView, @NonNull AppCompatTextView askText, @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView paymentText, @NonNull AppCompatTextView suggestText) {
    this.root = root;
    this.container = container;
    this.topView = topView;
    this.askText = askText;
    this.errorText = errorText;
    this.paymentText = paymentText;
    this.suggestText = suggestText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContactTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the sheet itself, not the parent.
    // Attaching happens below when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.dlg_contact_type_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTypeBottomSheetBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another class fails with ClassCastException
    // before any missing child is reported.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // 상단 View (bottomSheetTopView)
    View bottomSheetTopView = ViewBindings.findChildViewById(rootView, R.id.bottomSheetTopView);
    if (bottomSheetTopView == null) {
      // The message is built only on failure; concat joins the fixed prefix with the full resource
      // name of the absent id.
      String resourceName = rootView.getResources().getResourceName(R.id.bottomSheetTopView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // TextViews
    AppCompatTextView tv_contact_type_ask = ViewBindings.findChildViewById(rootView, R.id.tv_contact_type_ask);
    if (tv_contact_type_ask == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.tv_contact_type_ask);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    AppCompatTextView tv_contact_type_error = ViewBindings.findChildViewById(rootView, R.id.tv_contact_type_error);
    if (tv_contact_type_error == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.tv_contact_type_error);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    AppCompatTextView tv_contact_type_payment = ViewBindings.findChildViewById(rootView, R.id.tv_contact_type_payment);
    if (tv_contact_type_payment == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.tv_contact_type_payment);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    AppCompatTextView tv_contact_type_suggest = ViewBindings.findChildViewById(rootView, R.id.tv_contact_type_suggest);
    if (tv_contact_type_suggest == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.tv_contact_type_suggest);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root is passed twice, once as the value getRoot returns and once as container.
    return new ContactTypeBottomSheetBinding(
        container,                // root
        container,                // container
        bottomSheetTopView,       // topView
        tv_contact_type_ask,
        tv_contact_type_error,
        tv_contact_type_payment,
        tv_contact_type_suggest
    );
  }
}
