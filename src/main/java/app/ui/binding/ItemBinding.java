/*
 * Binds the item layout's eleven child views to fields and adds alias fields that point at the
 * same objects. bind looks each id up once, and the constructor takes only those eleven views,
 * then fills every alias from them. Aliases share identity with the view they copy: hiding logo
 * also hides ivLogo and f, because all three hold one ImageView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One saved consultation or favourite row: check / delete button, carrier logos, title, details,
 * date, memo and photo. The row's views go by different names in its adapters: actionButton is
 * btnCheck, logo and f are ivLogo, subLogo and e are ivSubLogo, title and k are tvTitle, j is
 * tvDetail.
 */
public final class ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never looked up by its own id; the constructor sets it to the btn_check view, so it equals
   * btnCheck.
   */
  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView btnCheck;

  @NonNull
  public final TextView date;

  /** The preset overwrite list (DataAdapter) hides these three: check, action icon, extra row. */
  @NonNull
  public final View b, i, l;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSubLogo;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  /**
   * Also reachable as l, whose declared type is only View.
   */
  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView memo;

  @NonNull
  public final ImageView subLogo;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewExtra;

  /**
   * Takes one argument per looked-up view. The eleven alias fields are not parameters, so a new
   * alias must be assigned from these arguments in the body, as Java requires every final field to
   * be set exactly once.
   */
  private ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon,
      @NonNull ImageView btnCheck, @NonNull TextView date, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSubLogo, @NonNull LinearLayout layoutExtra, @NonNull TextView memo,
      @NonNull ImageView thumbnail, @NonNull TextView tvDetail, @NonNull TextView tvTitle,
      @NonNull View viewExtra) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.btnCheck = btnCheck;
    this.date = date;
    this.ivLogo = ivLogo;
    this.ivSubLogo = ivSubLogo;
    this.layoutExtra = layoutExtra;
    this.memo = memo;
    this.thumbnail = thumbnail;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
    this.viewExtra = viewExtra;
    // Aliases are assigned after the primary fields. Each copies a reference and never creates a
    // new view, so the pairs stay identical for the binding's life.
    this.actionButton = btnCheck;
    this.b = btnCheck;
    this.i = actionIcon;
    this.l = layoutExtra;
    this.e = ivSubLogo;
    this.f = ivLogo;
    this.j = tvDetail;
    this.k = tvTitle;
    this.logo = ivLogo;
    this.subLogo = ivSubLogo;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater drops the layout_ attributes on the item's root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only; addView runs when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Eleven lookups run in id order, from action_icon to view_extra. Only these ids are required,
    // so the alias fields add no lookups.
    missingId: {
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.btn_check;
      ImageView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_sub_logo;
      ImageView ivSubLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubLogo == null) {
        break missingId;
      }

      id = R.id.layout_extra;
      LinearLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_extra;
      // Looked up as a plain View, so any widget type with this id passes.
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the constructor then derives all alias fields from
      // these eleven arguments.
      return new ItemBinding((ConstraintLayout) rootView, actionIcon, btnCheck, date, ivLogo,
          ivSubLogo, layoutExtra, memo, thumbnail, tvDetail, tvTitle, viewExtra);
    }
    // Example: an item layout lacking memo passes the first six lookups and reports memo here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
