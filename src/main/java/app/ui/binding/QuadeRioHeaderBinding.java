/*
 * Inflates or wraps the quade_rio_header layout and exposes its header views, some under two
 * names. bind looks up eight children by id and takes the container from the root itself, so
 * rootView, clNewPrintHeaderContainer and background are one object. The constructor points title,
 * pageText and dateText at the same TextViews as the matching tvNewPrintHeader fields. Text
 * written under either name therefore shows on one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The header of the print pages: carrier logos, title, page, the join type / gongsi type / join
 * date rows and the print date. The root is the framed container; background, title, pageText
 * and dateText are its other names in DeviceSpecFragment.
 */
public final class QuadeRioHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root and clNewPrintHeaderContainer, so styling it styles the whole header.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * Never looked up by id; bind casts the root into it.
   */
  @NonNull
  public final ConstraintLayout clNewPrintHeaderContainer;

  @NonNull
  public final ConstraintLayout clNewPrintHeaderGongsiType;

  @NonNull
  public final ConstraintLayout clNewPrintHeaderJoinDate;

  @NonNull
  public final ConstraintLayout clNewPrintHeaderJoinType;

  /**
   * Copied from tvNewPrintHeaderDate in the constructor.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView ivNewPrintHeaderLogo;

  @NonNull
  public final ImageView ivNewPrintHeaderSubLogo;

  /**
   * Copied from tvNewPrintHeaderPage.
   */
  @NonNull
  public final TextView pageText;

  /**
   * Copied from tvNewPrintHeaderTitle.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNewPrintHeaderDate;

  @NonNull
  public final TextView tvNewPrintHeaderPage;

  @NonNull
  public final TextView tvNewPrintHeaderTitle;

  /**
   * rootView and clNewPrintHeaderContainer both receive the root. The remaining arguments are
   * positional and several share a type, so their order in the bind call must match this list or
   * fields end up on the wrong views without a compile error.
   */
  private QuadeRioHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNewPrintHeaderContainer,
      @NonNull ConstraintLayout clNewPrintHeaderGongsiType,
      @NonNull ConstraintLayout clNewPrintHeaderJoinDate,
      @NonNull ConstraintLayout clNewPrintHeaderJoinType, @NonNull ImageView ivNewPrintHeaderLogo,
      @NonNull ImageView ivNewPrintHeaderSubLogo, @NonNull TextView tvNewPrintHeaderDate,
      @NonNull TextView tvNewPrintHeaderPage, @NonNull TextView tvNewPrintHeaderTitle) {
    this.rootView = rootView;
    this.clNewPrintHeaderContainer = clNewPrintHeaderContainer;
    this.clNewPrintHeaderGongsiType = clNewPrintHeaderGongsiType;
    this.clNewPrintHeaderJoinDate = clNewPrintHeaderJoinDate;
    this.clNewPrintHeaderJoinType = clNewPrintHeaderJoinType;
    this.ivNewPrintHeaderLogo = ivNewPrintHeaderLogo;
    this.ivNewPrintHeaderSubLogo = ivNewPrintHeaderSubLogo;
    this.tvNewPrintHeaderDate = tvNewPrintHeaderDate;
    this.tvNewPrintHeaderPage = tvNewPrintHeaderPage;
    this.tvNewPrintHeaderTitle = tvNewPrintHeaderTitle;
    // The alias lines read the parameters directly, so their position after the plain assignments
    // is not what makes them correct.
    this.background = clNewPrintHeaderContainer;
    this.dateText = tvNewPrintHeaderDate;
    this.pageText = tvNewPrintHeaderPage;
    this.title = tvNewPrintHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadeRioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the header is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadeRioHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below, so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.quade_rio_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadeRioHeaderBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A break jumps past the block with id holding the last id tried. For example, with the three
    // row containers and the logo present but iv_new_print_header_sub_logo absent, the message
    // names that sub-logo id.
    missingId: {
      id = R.id.cl_new_print_header_gongsi_type;
      // The generic lookup is cast to ConstraintLayout at this assignment, so a row of another
      // view class throws ClassCastException here rather than the NullPointerException below.
      ConstraintLayout clNewPrintHeaderGongsiType = ViewBindings.findChildViewById(rootView, id);
      if (clNewPrintHeaderGongsiType == null) {
        break missingId;
      }

      id = R.id.cl_new_print_header_join_date;
      ConstraintLayout clNewPrintHeaderJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (clNewPrintHeaderJoinDate == null) {
        break missingId;
      }

      id = R.id.cl_new_print_header_join_type;
      ConstraintLayout clNewPrintHeaderJoinType = ViewBindings.findChildViewById(rootView, id);
      if (clNewPrintHeaderJoinType == null) {
        break missingId;
      }

      id = R.id.iv_new_print_header_logo;
      ImageView ivNewPrintHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPrintHeaderLogo == null) {
        break missingId;
      }

      id = R.id.iv_new_print_header_sub_logo;
      ImageView ivNewPrintHeaderSubLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPrintHeaderSubLogo == null) {
        break missingId;
      }

      id = R.id.tv_new_print_header_date;
      TextView tvNewPrintHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrintHeaderDate == null) {
        break missingId;
      }

      id = R.id.tv_new_print_header_page;
      TextView tvNewPrintHeaderPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrintHeaderPage == null) {
        break missingId;
      }

      id = R.id.tv_new_print_header_title;
      TextView tvNewPrintHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrintHeaderTitle == null) {
        break missingId;
      }

      // The container is the root view itself, so it is taken by a cast rather than by an id
      // lookup.
      ConstraintLayout clNewPrintHeaderContainer = (ConstraintLayout) rootView;

      // The first two arguments are the same object, and the cast requires the layout's root to be
      // a ConstraintLayout.
      return new QuadeRioHeaderBinding((ConstraintLayout) rootView, clNewPrintHeaderContainer,
          clNewPrintHeaderGongsiType, clNewPrintHeaderJoinDate, clNewPrintHeaderJoinType,
          ivNewPrintHeaderLogo, ivNewPrintHeaderSubLogo, tvNewPrintHeaderDate, tvNewPrintHeaderPage,
          tvNewPrintHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
