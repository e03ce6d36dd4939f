/*
 * Binds the dlg_standard_yogum layout. It exposes three buttons, a ConstraintLayout list, a
 * Guideline, four TextViews, three plain header Views, and nine ItemStandardBinding objects that
 * each wrap a child view. inflate produces the tree, and bind resolves twenty-one required
 * children in a fixed order, wrapping each of the nine as soon as its view is found. A single
 * absent id aborts the whole bind with a NullPointerException naming it, so callers get either a
 * complete binding or none.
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
import androidx.constraintlayout.widget.Guideline;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// [Java 바인딩] R.layout.dlg_standard_yogum에 대한 viewBinding입니다.
public final class DlgStandardYogumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDlgClose;

  @NonNull
  public final TextView btnDlgOk;

  @NonNull
  public final TextView btnDlgReset;

  /**
   * Nine fields of this type each wrap a different child of the root. Each ItemStandardBinding is
   * created in bind right after its view is found and null-checked.
   */
  @NonNull
  public final ItemStandardBinding clStandard7m;

  @NonNull
  public final ItemStandardBinding clStandardHelloKt;

  @NonNull
  public final ItemStandardBinding clStandardHelloLg;

  @NonNull
  public final ItemStandardBinding clStandardKt;

  @NonNull
  public final ItemStandardBinding clStandardLg;

  /**
   * The only cl_standard_* child kept as a raw layout rather than wrapped in ItemStandardBinding.
   */
  @NonNull
  public final ConstraintLayout clStandardList;

  @NonNull
  public final ItemStandardBinding clStandardMm;

  @NonNull
  public final ItemStandardBinding clStandardSkt;

  @NonNull
  public final ItemStandardBinding clStandardSkylife;

  @NonNull
  public final ItemStandardBinding clStandardUm;

  /**
   * Guideline is a View subclass from ConstraintLayout, which is why findChildViewById can return
   * it like any other child.
   */
  @NonNull
  public final Guideline glStandardHeader;

  /**
   * Named title with no prefix, so its id is R.id.title. Any other layout in the app that declares
   * the same id name shares that R constant.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvStandardHeader4G;

  @NonNull
  public final TextView tvStandardHeader5G;

  @NonNull
  public final TextView tvStandardWarning;

  /**
   * The three header Views are held as plain View, so bind checks only that they exist, not their
   * class.
   */
  @NonNull
  public final View vStandardHeaderBackground;

  @NonNull
  public final View vStandardHeaderLine;

  @NonNull
  public final View vStandardHeaderReset;

  /**
   * Takes the root plus twenty-one children in the order bind collects them. Many arguments share
   * a type, so swapping two ItemStandardBinding or View arguments would compile but expose the
   * wrong views.
   */
  private DlgStandardYogumBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView btnDlgClose, @NonNull TextView btnDlgOk,
                                  @NonNull TextView btnDlgReset,
                                  @NonNull ItemStandardBinding clStandard7m,
                                  @NonNull ItemStandardBinding clStandardHelloKt,
                                  @NonNull ItemStandardBinding clStandardHelloLg,
                                  @NonNull ItemStandardBinding clStandardKt,
                                  @NonNull ItemStandardBinding clStandardLg,
                                  @NonNull ConstraintLayout clStandardList,
                                  @NonNull ItemStandardBinding clStandardMm,
                                  @NonNull ItemStandardBinding clStandardSkt,
                                  @NonNull ItemStandardBinding clStandardSkylife,
                                  @NonNull ItemStandardBinding clStandardUm,
                                  @NonNull Guideline glStandardHeader, @NonNull TextView title,
                                  @NonNull TextView tvStandardHeader4G,
                                  @NonNull TextView tvStandardHeader5G,
                                  @NonNull TextView tvStandardWarning,
                                  @NonNull View vStandardHeaderBackground,
                                  @NonNull View vStandardHeaderLine,
                                  @NonNull View vStandardHeaderReset) {
    this.rootView = rootView;
    this.btnDlgClose = btnDlgClose;
    this.btnDlgOk = btnDlgOk;
    this.btnDlgReset = btnDlgReset;
    this.clStandard7m = clStandard7m;
    this.clStandardHelloKt = clStandardHelloKt;
    this.clStandardHelloLg = clStandardHelloLg;
    this.clStandardKt = clStandardKt;
    this.clStandardLg = clStandardLg;
    this.clStandardList = clStandardList;
    this.clStandardMm = clStandardMm;
    this.clStandardSkt = clStandardSkt;
    this.clStandardSkylife = clStandardSkylife;
    this.clStandardUm = clStandardUm;
    this.glStandardHeader = glStandardHeader;
    this.title = title;
    this.tvStandardHeader4G = tvStandardHeader4G;
    this.tvStandardHeader5G = tvStandardHeader5G;
    this.tvStandardWarning = tvStandardWarning;
    this.vStandardHeaderBackground = vStandardHeaderBackground;
    this.vStandardHeaderLine = vStandardHeaderLine;
    this.vStandardHeaderReset = vStandardHeaderReset;
  }

  /**
   * Returns the view that bind received, which is the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgStandardYogumBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no parent layout params, and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgStandardYogumBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching waits for the flag
    // check below.
    View root = inflater.inflate(R.layout.dlg_standard_yogum, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgStandardYogumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.btn_dlg_reset;
      TextView btnDlgReset = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgReset == null) {
        break missingId;
      }

      id = R.id.cl_standard_7m;
      View clStandard7m = ViewBindings.findChildViewById(rootView, id);
      if (clStandard7m == null) {
        break missingId;
      }
      // For each item, lookup and wrap go together: the raw view is null-checked first, then
      // handed to ItemStandardBinding.bind, whose exceptions propagate out of this method.
      ItemStandardBinding binding_clStandard7m = ItemStandardBinding.bind(clStandard7m);

      id = R.id.cl_standard_hello_kt;
      View clStandardHelloKt = ViewBindings.findChildViewById(rootView, id);
      if (clStandardHelloKt == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardHelloKt = ItemStandardBinding.bind(clStandardHelloKt);

      id = R.id.cl_standard_hello_lg;
      View clStandardHelloLg = ViewBindings.findChildViewById(rootView, id);
      if (clStandardHelloLg == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardHelloLg = ItemStandardBinding.bind(clStandardHelloLg);

      id = R.id.cl_standard_kt;
      View clStandardKt = ViewBindings.findChildViewById(rootView, id);
      if (clStandardKt == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardKt = ItemStandardBinding.bind(clStandardKt);

      id = R.id.cl_standard_lg;
      View clStandardLg = ViewBindings.findChildViewById(rootView, id);
      if (clStandardLg == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardLg = ItemStandardBinding.bind(clStandardLg);

      // Lookups run in id name order, so this raw layout is checked between cl_standard_lg and
      // cl_standard_mm. Its absence is reported only if every earlier id exists.
      id = R.id.cl_standard_list;
      ConstraintLayout clStandardList = ViewBindings.findChildViewById(rootView, id);
      if (clStandardList == null) {
        break missingId;
      }

      id = R.id.cl_standard_mm;
      View clStandardMm = ViewBindings.findChildViewById(rootView, id);
      if (clStandardMm == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardMm = ItemStandardBinding.bind(clStandardMm);

      id = R.id.cl_standard_skt;
      View clStandardSkt = ViewBindings.findChildViewById(rootView, id);
      if (clStandardSkt == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardSkt = ItemStandardBinding.bind(clStandardSkt);

      id = R.id.cl_standard_skylife;
      View clStandardSkylife = ViewBindings.findChildViewById(rootView, id);
      if (clStandardSkylife == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardSkylife = ItemStandardBinding.bind(clStandardSkylife);

      id = R.id.cl_standard_um;
      View clStandardUm = ViewBindings.findChildViewById(rootView, id);
      if (clStandardUm == null) {
        break missingId;
      }
      ItemStandardBinding binding_clStandardUm = ItemStandardBinding.bind(clStandardUm);

      id = R.id.gl_standard_header;
      Guideline glStandardHeader = ViewBindings.findChildViewById(rootView, id);
      if (glStandardHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_standard_header_4G;
      TextView tvStandardHeader4G = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardHeader4G == null) {
        break missingId;
      }

      id = R.id.tv_standard_header_5G;
      TextView tvStandardHeader5G = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardHeader5G == null) {
        break missingId;
      }

      id = R.id.tv_standard_warning;
      TextView tvStandardWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardWarning == null) {
        break missingId;
      }

      id = R.id.v_standard_header_background;
      View vStandardHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (vStandardHeaderBackground == null) {
        break missingId;
      }

      id = R.id.v_standard_header_line;
      View vStandardHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (vStandardHeaderLine == null) {
        break missingId;
      }

      // Last check. Getting past it means all twenty-one children were found and all nine nested
      // bindings were built.
      id = R.id.v_standard_header_reset;
      View vStandardHeaderReset = ViewBindings.findChildViewById(rootView, id);
      if (vStandardHeaderReset == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. Nested items go in as binding_* objects,
      // not raw views, and the root is cast to ConstraintLayout and must be one.
      return new DlgStandardYogumBinding((ConstraintLayout) rootView, btnDlgClose, btnDlgOk,
          btnDlgReset, binding_clStandard7m, binding_clStandardHelloKt, binding_clStandardHelloLg,
          binding_clStandardKt, binding_clStandardLg, clStandardList, binding_clStandardMm,
          binding_clStandardSkt, binding_clStandardSkylife, binding_clStandardUm, glStandardHeader,
          title, tvStandardHeader4G, tvStandardHeader5G, tvStandardWarning,
          vStandardHeaderBackground, vStandardHeaderLine, vStandardHeaderReset);
    }
    // If cl_standard_hello_kt is absent, the already built cl_standard_7m wrapper is dropped, and
    // the message names cl_standard_hello_kt in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
