/*
 * Binds the views of the dlg_preview layout to typed fields: a zoomable PhotoView, a RecyclerView,
 * a ScrollView, buttons and texts. inflate with only an inflater delegates with no parent. The
 * full inflate creates the layout, optionally adds it to a parent, and passes it to bind. bind
 * checks nine child ids, each throwing NullPointerException with the resource name on failure, and
 * builds the binding with the root used both as rootView and as mainLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import app.core.monkeysphone.R;

public final class PreviewDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPreviewClose;

  @NonNull
  public final ConstraintLayout btnPreviewPayment;

  @NonNull
  public final ConstraintLayout clPreviewHeader;

  /**
   * The child with this id must be a PhotoView or a subclass of it, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final PhotoView ivPreviewContent;

  @NonNull
  public final ImageView ivPreviewPayment;

  /**
   * Not looked up by id: bind fills it with the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView lvPreviewCategory;

  @NonNull
  public final ScrollView svPreviewContent;

  @NonNull
  public final TextView tvPreviewEmpty;

  @NonNull
  public final TextView tvPreviewPayment;


  private PreviewDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPreviewClose,
      @NonNull ConstraintLayout btnPreviewPayment,
      @NonNull ConstraintLayout clPreviewHeader,
      @NonNull PhotoView ivPreviewContent,
      @NonNull ImageView ivPreviewPayment,
      @NonNull ConstraintLayout mainLayout,
      @NonNull RecyclerView lvPreviewCategory,
      @NonNull ScrollView svPreviewContent,
      @NonNull TextView tvPreviewEmpty,
      @NonNull TextView tvPreviewPayment) {

    this.rootView = rootView;
    this.btnPreviewClose = btnPreviewClose;
    this.btnPreviewPayment = btnPreviewPayment;
    this.clPreviewHeader = clPreviewHeader;
    this.ivPreviewContent = ivPreviewContent;
    this.ivPreviewPayment = ivPreviewPayment;
    this.mainLayout = mainLayout;
    this.lvPreviewCategory = lvPreviewCategory;
    this.svPreviewContent = svPreviewContent;
    this.tvPreviewEmpty = tvPreviewEmpty;
    this.tvPreviewPayment = tvPreviewPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewDialogBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToRoot) {

    // attach is false so LayoutInflater returns the preview view itself. Attaching, if asked for,
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_preview, parent, false);

    if (attachToRoot) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static PreviewDialogBinding bind(@NonNull View view) {
    // Set only inside a failure branch just before the throw, so it carries no value on the
    // success path.
    int mallocId;

    // Lookups search the root's children and their descendants, not the root itself, and return
    // the first match in child order.
    ImageView btnClose = ViewBindings.findChildViewById(view, R.id.btn_preview_close);
    if (btnClose == null) {
      mallocId = R.id.btn_preview_close;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    ConstraintLayout btnPayment = ViewBindings.findChildViewById(view, R.id.btn_preview_payment);
    if (btnPayment == null) {
      mallocId = R.id.btn_preview_payment;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    ConstraintLayout header = ViewBindings.findChildViewById(view, R.id.cl_preview_header);
    if (header == null) {
      mallocId = R.id.cl_preview_header;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    PhotoView imgContent = ViewBindings.findChildViewById(view, R.id.iv_preview_content);
    if (imgContent == null) {
      mallocId = R.id.iv_preview_content;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    ImageView imgPayment = ViewBindings.findChildViewById(view, R.id.iv_preview_payment);
    if (imgPayment == null) {
      mallocId = R.id.iv_preview_payment;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    // The root cast sits between lookups, so a root of another class surfaces as
    // ClassCastException only if the five checks above pass.
    ConstraintLayout root = (ConstraintLayout) view;

    RecyclerView lvCategory = ViewBindings.findChildViewById(view, R.id.lv_preview_category);
    if (lvCategory == null) {
      mallocId = R.id.lv_preview_category;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.sv_preview_content);
    if (scrollView == null) {
      mallocId = R.id.sv_preview_content;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    TextView txtEmpty = ViewBindings.findChildViewById(view, R.id.tv_preview_empty);
    if (txtEmpty == null) {
      mallocId = R.id.tv_preview_empty;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    TextView txtPayment = ViewBindings.findChildViewById(view, R.id.tv_preview_payment);
    if (txtPayment == null) {
      mallocId = R.id.tv_preview_payment;
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(mallocId));
    }

    // root appears twice: first as rootView for getRoot and again in the mainLayout slot.
    return new PreviewDialogBinding(
        root,
        btnClose,
        btnPayment,
        header,
        imgContent,
        imgPayment,
        root, // main_layout
        lvCategory,
        scrollView,
        txtEmpty,
        txtPayment
    );
  }
}
