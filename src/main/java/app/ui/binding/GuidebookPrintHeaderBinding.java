/*
 * Binds the guidebook print list header: three AppCompatImageViews for the logos and one
 * AppCompatTextView for the section title, under a ConstraintLayout root. bind looks up the four
 * views in turn and builds the instance only when each is found; a missing one ends binding with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The header row of the guidebook print list: the carrier logos and the section title.
 */
public final class GuidebookPrintHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGuidebookPrintHeader;

  /**
   * A separate view from ivGuidebookPrintTelHeader with its own id, so each can be set or hidden
   * on its own.
   */
  @NonNull
  public final AppCompatImageView ivGuidebookPrintSubTelHeader;

  @NonNull
  public final AppCompatImageView ivGuidebookPrintTelHeader;

  @NonNull
  public final AppCompatTextView tvGuidebookPrintHeader;

  private GuidebookPrintHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGuidebookPrintHeader,
      @NonNull AppCompatImageView ivGuidebookPrintSubTelHeader,
      @NonNull AppCompatImageView ivGuidebookPrintTelHeader,
      @NonNull AppCompatTextView tvGuidebookPrintHeader) {
    this.rootView = rootView;
    this.ivGuidebookPrintHeader = ivGuidebookPrintHeader;
    this.ivGuidebookPrintSubTelHeader = ivGuidebookPrintSubTelHeader;
    this.ivGuidebookPrintTelHeader = ivGuidebookPrintTelHeader;
    this.tvGuidebookPrintHeader = tvGuidebookPrintHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidebookPrintHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the header is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidebookPrintHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the header root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.guidebook_print_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidebookPrintHeaderBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_guidebook_print_header;
      // findChildViewById is generic, so its result is cast to AppCompatImageView on assignment; a
      // view of another class under this id would fail that cast instead of reaching the null
      // check.
      AppCompatImageView ivGuidebookPrintHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidebookPrintHeader == null) {
        break missingId;
      }

      // Looked up before the tel header, so if both are missing the error names
      // iv_guidebook_print_sub_tel_header.
      id = R.id.iv_guidebook_print_sub_tel_header;
      AppCompatImageView ivGuidebookPrintSubTelHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidebookPrintSubTelHeader == null) {
        break missingId;
      }

      id = R.id.iv_guidebook_print_tel_header;
      AppCompatImageView ivGuidebookPrintTelHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidebookPrintTelHeader == null) {
        break missingId;
      }

      id = R.id.tv_guidebook_print_header;
      AppCompatTextView tvGuidebookPrintHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidebookPrintHeader == null) {
        break missingId;
      }

      // Reached only after all four checks pass; the root cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new GuidebookPrintHeaderBinding((ConstraintLayout) rootView, ivGuidebookPrintHeader,
          ivGuidebookPrintSubTelHeader, ivGuidebookPrintTelHeader, tvGuidebookPrintHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
