/*
 * Binds the views of the dlg_cablechoice_iot_new dialog layout to typed fields, so callers reach
 * each button, list, scroll view and text view without repeated lookups. A caller either calls
 * inflate, which inflates the layout and passes its root on, or calls bind on a root it already
 * holds. bind looks up every required child by id, wraps the included lists and info rows in their
 * own binding classes, and builds the object through the private constructor. If any id is absent,
 * bind throws instead of returning a partly filled binding, so every looked-up field of an
 * existing instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DialogCableChoiceIotBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot; it must be a
   * RelativeLayout or the cast in bind fails.
   */
  private final RelativeLayout rootView;

  public final TextView btnDlgCancel;

  public final ImageView btnDlgClose;

  public final TextView btnDlgOk;

  public final TextView btnIotlistModeNormal;

  public final TextView btnIotlistModePackage;

  public final LinearLayout llDlgButton;

  /**
   * Holds the nested binding built from the included view, not the raw view; every IotListBinding
   * field follows this pattern, so the included list's children are reached as fields of the
   * nested binding.
   */
  public final IotListBinding llIotlistDanmal;

  public final IotListBinding llIotlistDefault;

  public final IotListBinding llIotlistHub;

  public final LinearLayout llIotlistMode;

  public final IotListBinding llIotlistPackage;

  public final IotListBinding llIotlistYogum;

  public final RelativeLayout rlIotlistInfo;

  /**
   * The five IotListInfoRowBinding fields share one type, so which info row a caller changes
   * depends only on the field chosen.
   */
  public final IotListInfoRowBinding rlIotlistInfoDanmalDirect;

  public final IotListInfoRowBinding rlIotlistInfoDanmalHalbu;

  public final IotListInfoRowBinding rlIotlistInfoPackage;

  public final IotListInfoRowBinding rlIotlistInfoYogumDirect;

  public final IotListInfoRowBinding rlIotlistInfoYogumHalbu;

  public final ScrollView svIotlistDanmal;

  public final ScrollView svIotlistYogum;

  public final TextView tvIotlistInfoEmpty;

  public final TextView tvIotlistInfoTitle;

  public final TextView tvIotlistTitle;

  public final TextView tvIotlistWarning;

  /**
   * Only bind calls this, after every lookup has succeeded, so the arguments arrive non-null and
   * are stored once in final fields.
   */
  private DialogCableChoiceIotBinding(RelativeLayout rootView, TextView btnDlgCancel,
      ImageView btnDlgClose, TextView btnDlgOk, TextView btnIotlistModeNormal,
      TextView btnIotlistModePackage, LinearLayout llDlgButton, IotListBinding llIotlistDanmal,
      IotListBinding llIotlistDefault, IotListBinding llIotlistHub, LinearLayout llIotlistMode,
      IotListBinding llIotlistPackage, IotListBinding llIotlistYogum,
      RelativeLayout rlIotlistInfo, IotListInfoRowBinding rlIotlistInfoDanmalDirect,
      IotListInfoRowBinding rlIotlistInfoDanmalHalbu, IotListInfoRowBinding rlIotlistInfoPackage,
      IotListInfoRowBinding rlIotlistInfoYogumDirect, IotListInfoRowBinding rlIotlistInfoYogumHalbu,
      ScrollView svIotlistDanmal, ScrollView svIotlistYogum, TextView tvIotlistInfoEmpty,
      TextView tvIotlistInfoTitle, TextView tvIotlistTitle, TextView tvIotlistWarning) {
    this.rootView = rootView;
    this.btnDlgCancel = btnDlgCancel;
    this.btnDlgClose = btnDlgClose;
    this.btnDlgOk = btnDlgOk;
    this.btnIotlistModeNormal = btnIotlistModeNormal;
    this.btnIotlistModePackage = btnIotlistModePackage;
    this.llDlgButton = llDlgButton;
    this.llIotlistDanmal = llIotlistDanmal;
    this.llIotlistDefault = llIotlistDefault;
    this.llIotlistHub = llIotlistHub;
    this.llIotlistMode = llIotlistMode;
    this.llIotlistPackage = llIotlistPackage;
    this.llIotlistYogum = llIotlistYogum;
    this.rlIotlistInfo = rlIotlistInfo;
    this.rlIotlistInfoDanmalDirect = rlIotlistInfoDanmalDirect;
    this.rlIotlistInfoDanmalHalbu = rlIotlistInfoDanmalHalbu;
    this.rlIotlistInfoPackage = rlIotlistInfoPackage;
    this.rlIotlistInfoYogumDirect = rlIotlistInfoYogumDirect;
    this.rlIotlistInfoYogumHalbu = rlIotlistInfoYogumHalbu;
    this.svIotlistDanmal = svIotlistDanmal;
    this.svIotlistYogum = svIotlistYogum;
    this.tvIotlistInfoEmpty = tvIotlistInfoEmpty;
    this.tvIotlistInfoTitle = tvIotlistInfoTitle;
    this.tvIotlistTitle = tvIotlistTitle;
    this.tvIotlistWarning = tvIotlistWarning;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child under rootView in a fixed order and stops at the first one that
   * is missing; the order decides which id is reported when several are absent.
   */
  public static DialogCableChoiceIotBinding bind(View rootView) {
    // Updated before every lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break from this labeled block skips the return and lands on the throw below; the block can
    // only be left normally through its return.
    missingId: {
      id = R.id.btn_dlg_cancel;
      TextView btnDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgCancel == null) {
        // For example, if the layout lacks btn_dlg_cancel, control leaves here with id equal to
        // R.id.btn_dlg_cancel and no later lookup runs.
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

      id = R.id.btn_iotlist_mode_normal;
      TextView btnIotlistModeNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnIotlistModeNormal == null) {
        break missingId;
      }

      id = R.id.btn_iotlist_mode_package;
      TextView btnIotlistModePackage = ViewBindings.findChildViewById(rootView, id);
      if (btnIotlistModePackage == null) {
        break missingId;
      }

      id = R.id.ll_dlg_button;
      LinearLayout llDlgButton = ViewBindings.findChildViewById(rootView, id);
      if (llDlgButton == null) {
        break missingId;
      }

      id = R.id.ll_iotlist_danmal;
      // Fetched as a plain View because only the nested binding is stored; the view is
      // null-checked before the nested bind call receives it.
      View llIotlistDanmal = ViewBindings.findChildViewById(rootView, id);
      if (llIotlistDanmal == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before the next lookup
      // starts.
      IotListBinding binding_llIotlistDanmal = IotListBinding.bind(llIotlistDanmal);

      id = R.id.ll_iotlist_default;
      View llIotlistDefault = ViewBindings.findChildViewById(rootView, id);
      if (llIotlistDefault == null) {
        break missingId;
      }
      IotListBinding binding_llIotlistDefault = IotListBinding.bind(llIotlistDefault);

      id = R.id.ll_iotlist_hub;
      View llIotlistHub = ViewBindings.findChildViewById(rootView, id);
      if (llIotlistHub == null) {
        break missingId;
      }
      IotListBinding binding_llIotlistHub = IotListBinding.bind(llIotlistHub);

      id = R.id.ll_iotlist_mode;
      LinearLayout llIotlistMode = ViewBindings.findChildViewById(rootView, id);
      if (llIotlistMode == null) {
        break missingId;
      }

      id = R.id.ll_iotlist_package;
      View llIotlistPackage = ViewBindings.findChildViewById(rootView, id);
      if (llIotlistPackage == null) {
        break missingId;
      }
      IotListBinding binding_llIotlistPackage = IotListBinding.bind(llIotlistPackage);

      id = R.id.ll_iotlist_yogum;
      View llIotlistYogum = ViewBindings.findChildViewById(rootView, id);
      if (llIotlistYogum == null) {
        break missingId;
      }
      IotListBinding binding_llIotlistYogum = IotListBinding.bind(llIotlistYogum);

      id = R.id.rl_iotlist_info;
      RelativeLayout rlIotlistInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlIotlistInfo == null) {
        break missingId;
      }

      id = R.id.rl_iotlist_info_danmal_direct;
      View rlIotlistInfoDanmalDirect = ViewBindings.findChildViewById(rootView, id);
      if (rlIotlistInfoDanmalDirect == null) {
        break missingId;
      }
      IotListInfoRowBinding binding_rlIotlistInfoDanmalDirect = IotListInfoRowBinding.bind(rlIotlistInfoDanmalDirect);

      id = R.id.rl_iotlist_info_danmal_halbu;
      View rlIotlistInfoDanmalHalbu = ViewBindings.findChildViewById(rootView, id);
      if (rlIotlistInfoDanmalHalbu == null) {
        break missingId;
      }
      IotListInfoRowBinding binding_rlIotlistInfoDanmalHalbu = IotListInfoRowBinding.bind(rlIotlistInfoDanmalHalbu);

      id = R.id.rl_iotlist_info_package;
      View rlIotlistInfoPackage = ViewBindings.findChildViewById(rootView, id);
      if (rlIotlistInfoPackage == null) {
        break missingId;
      }
      IotListInfoRowBinding binding_rlIotlistInfoPackage = IotListInfoRowBinding.bind(rlIotlistInfoPackage);

      id = R.id.rl_iotlist_info_yogum_direct;
      View rlIotlistInfoYogumDirect = ViewBindings.findChildViewById(rootView, id);
      if (rlIotlistInfoYogumDirect == null) {
        break missingId;
      }
      IotListInfoRowBinding binding_rlIotlistInfoYogumDirect = IotListInfoRowBinding.bind(rlIotlistInfoYogumDirect);

      id = R.id.rl_iotlist_info_yogum_halbu;
      View rlIotlistInfoYogumHalbu = ViewBindings.findChildViewById(rootView, id);
      if (rlIotlistInfoYogumHalbu == null) {
        break missingId;
      }
      IotListInfoRowBinding binding_rlIotlistInfoYogumHalbu = IotListInfoRowBinding.bind(rlIotlistInfoYogumHalbu);

      id = R.id.sv_iotlist_danmal;
      ScrollView svIotlistDanmal = ViewBindings.findChildViewById(rootView, id);
      if (svIotlistDanmal == null) {
        break missingId;
      }

      id = R.id.sv_iotlist_yogum;
      ScrollView svIotlistYogum = ViewBindings.findChildViewById(rootView, id);
      if (svIotlistYogum == null) {
        break missingId;
      }

      id = R.id.tv_iotlist_info_empty;
      TextView tvIotlistInfoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvIotlistInfoEmpty == null) {
        break missingId;
      }

      id = R.id.tv_iotlist_info_title;
      TextView tvIotlistInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIotlistInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_iotlist_title;
      TextView tvIotlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIotlistTitle == null) {
        break missingId;
      }

      id = R.id.tv_iotlist_warning;
      TextView tvIotlistWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvIotlistWarning == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup has passed; a root of another
      // class throws ClassCastException here rather than the missing-view error.
      return new DialogCableChoiceIotBinding((RelativeLayout) rootView, btnDlgCancel, btnDlgClose,
          btnDlgOk, btnIotlistModeNormal, btnIotlistModePackage, llDlgButton, binding_llIotlistDanmal,
          binding_llIotlistDefault, binding_llIotlistHub, llIotlistMode, binding_llIotlistPackage,
          binding_llIotlistYogum, rlIotlistInfo, binding_rlIotlistInfoDanmalDirect,
          binding_rlIotlistInfoDanmalHalbu, binding_rlIotlistInfoPackage,
          binding_rlIotlistInfoYogumDirect, binding_rlIotlistInfoYogumHalbu, svIotlistDanmal,
          svIotlistYogum, tvIotlistInfoEmpty, tvIotlistInfoTitle, tvIotlistTitle, tvIotlistWarning);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing btn_dlg_ok is
    // reported with a name ending in id/btn_dlg_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name appended, so the
    // name in the message points straight at the layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates dlg_cablechoice_iot_new and binds it; parent must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  public static DialogCableChoiceIotBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.dlg_cablechoice_iot_new, parent, false);
    if (attachToParent) {
      // Attachment is done by hand here, after the root is already known.
      parent.addView(root);
    }
    // bind resolves every child of the freshly inflated root, so a layout missing an id throws
    // from here.
    return bind(root);
  }
}
