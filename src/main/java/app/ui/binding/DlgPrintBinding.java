/*
 * Gives typed access to the views of the dlg_print layout: a ConstraintLayout holding dialog
 * buttons, five print target entries and their texts. inflate creates the layout and hands its
 * root to bind, which can also be called on a view inflated elsewhere. bind makes nineteen lookups
 * in the order written, which is alphabetical by id name. Each of the five target entries is an
 * included layout, wrapped in its own ItemPrintTargetBinding. If any id is not found, bind stops
 * at that id and throws, so a returned binding never holds a null field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DlgPrintBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDlgCancel;

  @NonNull
  public final ImageView btnDlgClose;

  @NonNull
  public final TextView btnDlgOk;

  @NonNull
  public final ImageView btnPrintHelp;

  @NonNull
  public final TextView btnPrintPc;

  @NonNull
  public final TextView btnPrintPreview;

  @NonNull
  public final TextView btnPrintPrint;

  @NonNull
  public final TextView btnPrintShare;

  /**
   * Nested binding over an included print target entry, as are the four fields below. The entry's
   * inner views are reached through these nested bindings, not as fields of this class.
   */
  @NonNull
  public final ItemPrintTargetBinding btnPrintTargetAuto;

  @NonNull
  public final ItemPrintTargetBinding btnPrintTargetCapture;

  @NonNull
  public final ItemPrintTargetBinding btnPrintTargetGuidebook;

  @NonNull
  public final ItemPrintTargetBinding btnPrintTargetNormal;

  @NonNull
  public final ItemPrintTargetBinding btnPrintTargetPreapp;

  @NonNull
  public final ConstraintLayout clPrintSelectDocument;

  /**
   * A ConstraintLayout Guideline draws nothing; it only serves as an anchor that sibling views are
   * constrained to.
   */
  @NonNull
  public final Guideline guidePrint;

  @NonNull
  public final LinearLayout llPrintTarget;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPrintComment;

  @NonNull
  public final TextView tvPrintSelectList;

  /**
   * Private so that instances come only from bind, where each argument has already been checked
   * non-null.
   */
  private DlgPrintBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDlgCancel,
      @NonNull ImageView btnDlgClose, @NonNull TextView btnDlgOk, @NonNull ImageView btnPrintHelp,
      @NonNull TextView btnPrintPc, @NonNull TextView btnPrintPreview,
      @NonNull TextView btnPrintPrint, @NonNull TextView btnPrintShare,
      @NonNull ItemPrintTargetBinding btnPrintTargetAuto,
      @NonNull ItemPrintTargetBinding btnPrintTargetCapture,
      @NonNull ItemPrintTargetBinding btnPrintTargetGuidebook,
      @NonNull ItemPrintTargetBinding btnPrintTargetNormal,
      @NonNull ItemPrintTargetBinding btnPrintTargetPreapp,
      @NonNull ConstraintLayout clPrintSelectDocument, @NonNull Guideline guidePrint,
      @NonNull LinearLayout llPrintTarget, @NonNull TextView title,
      @NonNull TextView tvPrintComment, @NonNull TextView tvPrintSelectList) {
    this.rootView = rootView;
    this.btnDlgCancel = btnDlgCancel;
    this.btnDlgClose = btnDlgClose;
    this.btnDlgOk = btnDlgOk;
    this.btnPrintHelp = btnPrintHelp;
    this.btnPrintPc = btnPrintPc;
    this.btnPrintPreview = btnPrintPreview;
    this.btnPrintPrint = btnPrintPrint;
    this.btnPrintShare = btnPrintShare;
    this.btnPrintTargetAuto = btnPrintTargetAuto;
    this.btnPrintTargetCapture = btnPrintTargetCapture;
    this.btnPrintTargetGuidebook = btnPrintTargetGuidebook;
    this.btnPrintTargetNormal = btnPrintTargetNormal;
    this.btnPrintTargetPreapp = btnPrintTargetPreapp;
    this.clPrintSelectDocument = clPrintSelectDocument;
    this.guidePrint = guidePrint;
    this.llPrintTarget = llPrintTarget;
    this.title = title;
    this.tvPrintComment = tvPrintComment;
    this.tvPrintSelectList = tvPrintSelectList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params; attaching is done separately
    // below so that bind always receives the bare root.
    View root = inflater.inflate(R.layout.dlg_print, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPrintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: only the first
      // absent one reaches the exception, and later ids are never checked.
      id = R.id.btn_dlg_cancel;
      // findChildViewById is generic, so the target variable's type sets the expected class. A
      // view of a different class under this id throws ClassCastException here rather than
      // returning null.
      TextView btnDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgCancel == null) {
        break missingId;
      }

      id = R.id.btn_dlg_close;
      ImageView btnDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      id = R.id.btn_dlg_ok;
      TextView btnDlgOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgOk == null) {
        break missingId;
      }

      id = R.id.btn_print_help;
      ImageView btnPrintHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintHelp == null) {
        break missingId;
      }

      id = R.id.btn_print_pc;
      TextView btnPrintPc = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintPc == null) {
        break missingId;
      }

      id = R.id.btn_print_preview;
      TextView btnPrintPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintPreview == null) {
        break missingId;
      }

      id = R.id.btn_print_print;
      TextView btnPrintPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintPrint == null) {
        break missingId;
      }

      id = R.id.btn_print_share;
      TextView btnPrintShare = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintShare == null) {
        break missingId;
      }

      id = R.id.btn_print_target_auto;
      // Typed as a plain View because the id names the root of an included layout; interpreting
      // its contents is left to ItemPrintTargetBinding.
      View btnPrintTargetAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTargetAuto == null) {
        break missingId;
      }
      // The included entry is wrapped right after it is found. The same find, null check and wrap
      // sequence repeats for the capture, guidebook, normal and preapp entries below.
      ItemPrintTargetBinding btnPrintTargetAuto1 = ItemPrintTargetBinding.bind(btnPrintTargetAuto);

      id = R.id.btn_print_target_capture;
      View btnPrintTargetCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTargetCapture == null) {
        break missingId;
      }
      ItemPrintTargetBinding btnPrintTargetCapture1 = ItemPrintTargetBinding.bind(btnPrintTargetCapture);

      id = R.id.btn_print_target_guidebook;
      View btnPrintTargetGuidebook = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTargetGuidebook == null) {
        break missingId;
      }
      ItemPrintTargetBinding btnPrintTargetGuidebook1 = ItemPrintTargetBinding.bind(btnPrintTargetGuidebook);

      id = R.id.btn_print_target_normal;
      View btnPrintTargetNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTargetNormal == null) {
        break missingId;
      }
      ItemPrintTargetBinding btnPrintTargetNormal1 = ItemPrintTargetBinding.bind(btnPrintTargetNormal);

      id = R.id.btn_print_target_preapp;
      View btnPrintTargetPreapp = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTargetPreapp == null) {
        break missingId;
      }
      ItemPrintTargetBinding btnPrintTargetPreapp1 = ItemPrintTargetBinding.bind(btnPrintTargetPreapp);

      id = R.id.cl_print_select_document;
      ConstraintLayout clPrintSelectDocument = ViewBindings.findChildViewById(rootView, id);
      if (clPrintSelectDocument == null) {
        break missingId;
      }

      id = R.id.guide_print;
      Guideline guidePrint = ViewBindings.findChildViewById(rootView, id);
      if (guidePrint == null) {
        break missingId;
      }

      id = R.id.ll_print_target;
      LinearLayout llPrintTarget = ViewBindings.findChildViewById(rootView, id);
      if (llPrintTarget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_print_comment;
      TextView tvPrintComment = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintComment == null) {
        break missingId;
      }

      id = R.id.tv_print_select_list;
      TextView tvPrintSelectList = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintSelectList == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast requires the passed root to be
      // a ConstraintLayout.
      return new DlgPrintBinding((ConstraintLayout) rootView, btnDlgCancel, btnDlgClose, btnDlgOk,
          btnPrintHelp, btnPrintPc, btnPrintPreview, btnPrintPrint, btnPrintShare,
          btnPrintTargetAuto1, btnPrintTargetCapture1, btnPrintTargetGuidebook1,
          btnPrintTargetNormal1, btnPrintTargetPreapp1, clPrintSelectDocument, guidePrint,
          llPrintTarget, title, tvPrintComment, tvPrintSelectList);
    }
    // Example: if btn_print_pc is absent, the block breaks after the fifth lookup with id still
    // holding R.id.btn_print_pc. getResourceName then turns that id into a package:id/btn_print_pc
    // style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
