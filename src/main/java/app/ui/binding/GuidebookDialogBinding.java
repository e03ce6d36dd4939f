/*
 * Binds the dlg_guidebook layout: a ConstraintLayout root whose children include a PhotoView, a
 * ScrollView, a RecyclerView, a header ConstraintLayout, a LinearLayout, image and frame controls,
 * and two TextViews. inflate creates the tree and calls bind. bind looks up ten children by ID in
 * a fixed order and throws on the first one it cannot find. One field, container, is not looked up
 * at all; it is the root itself, so container and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import app.core.monkeysphone.R;

public final class GuidebookDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView changeToggle;

  @NonNull
  public final FrameLayout printButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final PhotoView content;

  /**
   * Holds the root view, the same object as rootView, rather than a child found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final RecyclerView transmissionList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView transmissionTitle;

  private GuidebookDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView changeToggle, @NonNull FrameLayout printButton,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout header, @NonNull PhotoView content,
      @NonNull ConstraintLayout container, @NonNull LinearLayout titleContainer,
      @NonNull RecyclerView transmissionList, @NonNull ScrollView scrollView,
      @NonNull TextView emptyText, @NonNull TextView transmissionTitle) {
    this.rootView = rootView;
    this.changeToggle = changeToggle;
    this.printButton = printButton;
    this.closeButton = closeButton;
    this.header = header;
    this.content = content;
    this.container = container;
    this.titleContainer = titleContainer;
    this.transmissionList = transmissionList;
    this.scrollView = scrollView;
    this.emptyText = emptyText;
    this.transmissionTitle = transmissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidebookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the returned view is the layout root even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.dlg_guidebook, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidebookDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.btn_guide_change_toggle;
      AppCompatImageView changeToggle = ViewBindings.findChildViewById(rootView, id);
      if (changeToggle == null) {
        break missingId;
      }

      id = R.id.btn_guide_print;
      FrameLayout printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.btn_guidebook_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cl_guidebook_header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_guide_content;
      PhotoView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This step casts the root instead of searching, and it leaves id unchanged. If the root is
      // not a ConstraintLayout, ClassCastException is thrown here, after only five children have
      // been checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ll_guide_title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.lv_transmission_category;
      RecyclerView transmissionList = ViewBindings.findChildViewById(rootView, id);
      if (transmissionList == null) {
        break missingId;
      }

      id = R.id.sv_guide_content;
      // findChildViewById is generic, so the assignment casts to ScrollView and throws
      // ClassCastException if the view with this ID is another type.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_guide_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_transmission_title;
      TextView transmissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (transmissionTitle == null) {
        break missingId;
      }

      // rootView is passed again as the root, so the root object fills two fields.
      return new GuidebookDialogBinding((ConstraintLayout) rootView, changeToggle, printButton,
          closeButton, header, content, container, titleContainer, transmissionList, scrollView,
          emptyText, transmissionTitle);
    }
    // id names the lookup that returned null. For example, if the RecyclerView is absent, it is
    // R.id.lv_transmission_category. The container step never changes id, so it is never named
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
