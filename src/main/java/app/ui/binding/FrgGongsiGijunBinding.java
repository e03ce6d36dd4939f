/*
 * Gives typed access to the views of the frg_gongsi_gijun layout, a ConstraintLayout with a
 * full-screen view, an included header, an image, a history list and four texts. inflate creates
 * the layout and passes its root to bind, and bind can also wrap an existing view. bind checks
 * eight ids in a fixed order and wraps the included header in a GongsiHeaderBinding. The first
 * missing id ends bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class FrgGongsiGijunBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under this id is accepted by bind.
   */
  @NonNull
  public final View fullScreen;

  /**
   * Nested binding over the included header; the header's own views are reached through it.
   */
  @NonNull
  public final GongsiHeaderBinding headerColumns;

  @NonNull
  public final ImageView effect;

  @NonNull
  public final RecyclerView history;

  @NonNull
  public final TextView nothing;

  /**
   * Declared as AppCompatTextView rather than TextView, so bind rejects a plain TextView under
   * this id with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView settingNotice;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView simple;

  /**
   * Private so that instances come only from bind, once all eight views have been found.
   */
  private FrgGongsiGijunBinding(@NonNull ConstraintLayout rootView, @NonNull View fullScreen,
      @NonNull GongsiHeaderBinding headerColumns, @NonNull ImageView effect,
      @NonNull RecyclerView history, @NonNull TextView nothing,
      @NonNull AppCompatTextView settingNotice, @NonNull TextView detail,
      @NonNull TextView simple) {
    this.rootView = rootView;
    this.fullScreen = fullScreen;
    this.headerColumns = headerColumns;
    this.effect = effect;
    this.history = history;
    this.nothing = nothing;
    this.settingNotice = settingNotice;
    this.detail = detail;
    this.simple = simple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgGongsiGijunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; the addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frg_gongsi_gijun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgGongsiGijunBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.full_screen;
      View fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.in_gijun_header_columns;
      // Looked up as a plain View because the id names the root of an included layout.
      View headerColumns = ViewBindings.findChildViewById(rootView, id);
      if (headerColumns == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before the remaining ids are checked.
      GongsiHeaderBinding headerColumns1 = GongsiHeaderBinding.bind(headerColumns);

      id = R.id.iv_gongsi_effect;
      ImageView effect = ViewBindings.findChildViewById(rootView, id);
      if (effect == null) {
        break missingId;
      }

      id = R.id.rv_history_gijun;
      RecyclerView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.tv_gijun_gongsi_nothing;
      TextView nothing = ViewBindings.findChildViewById(rootView, id);
      if (nothing == null) {
        break missingId;
      }

      id = R.id.tv_gijun_setting_notice;
      AppCompatTextView settingNotice = ViewBindings.findChildViewById(rootView, id);
      if (settingNotice == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_gijun_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_gijun_simple;
      TextView simple = ViewBindings.findChildViewById(rootView, id);
      if (simple == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout.
      return new FrgGongsiGijunBinding((ConstraintLayout) rootView, fullScreen, headerColumns1,
          effect, history, nothing, settingNotice, detail, simple);
    }
    // Example: if tv_gijun_setting_notice is absent, id holds that id when the block breaks, and
    // the message names it as a package:id/tv_gijun_setting_notice style resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
