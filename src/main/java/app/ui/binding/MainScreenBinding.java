/*
 * Wraps an already-inflated view tree, whose root must be a ConstraintLayout, in an object that
 * exposes each required child as a typed public final field. The static bind method is the only
 * way to build an instance. It looks up every child by resource id in a fixed order and passes
 * them, with the root, to the private constructor only when all of them were found. A lookup that
 * returns null aborts the sequence and turns the failing id into a resource name for a
 * NullPointerException, so callers never receive a partly filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.widget.MainButtonView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is
 * assigned once in the constructor and is final, so a binding stays tied to the one tree it was
 * built from.
 */
public final class MainScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the incoming View to
   * ConstraintLayout before storing it here, so a root of any other type fails with
   * ClassCastException and no instance is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMainAnalysis;

  @NonNull
  public final MainButtonView btnMainConsultingCable;

  @NonNull
  public final MainButtonView btnMainConsultingCompare;

  @NonNull
  public final MainButtonView btnMainConsultingGongsi;

  @NonNull
  public final MainButtonView btnMainConsultingMobile;

  @NonNull
  public final MainButtonView btnMainConsultingPreset;

  @NonNull
  public final MainButtonView btnMainConsultingSearch;

  /**
   * Unlike the neighbouring btnMainExmenu fields, this one is typed as a plain ConstraintLayout
   * rather than MainButtonView, so code that handles all of those buttons alike must treat this
   * one separately.
   */
  @NonNull
  public final ConstraintLayout btnMainExmenuCafe;

  @NonNull
  public final MainButtonView btnMainExmenuCalculator;

  @NonNull
  public final MainButtonView btnMainExmenuEletrdcmnt;

  @NonNull
  public final MainButtonView btnMainExmenuGuide;

  @NonNull
  public final MainButtonView btnMainExmenuGuidebook;

  @NonNull
  public final MainButtonView btnMainExmenuLoad;

  @NonNull
  public final MainButtonView btnMainExmenuPrint;

  @NonNull
  public final MainButtonView btnMainExmenuRecorder;

  /**
   * Typed as LinearLayout, although the other cl-prefixed fields are ConstraintLayout. bind casts
   * the found view to LinearLayout, so the matching layout entry must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout clMainBanner;

  @NonNull
  public final ConstraintLayout clMainConsulting;

  @NonNull
  public final ConstraintLayout clMainExmenu;

  @NonNull
  public final ConstraintLayout clMainInfo;

  /**
   * Bound from the platform id android.R.id.icon rather than an app-defined id, so the layout must
   * give this view that framework id.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageSwitcher isMainAnalysisRank;

  /**
   * One of four ImageSwitcher fields numbered 1 to 4, each bound from its own id. bind checks them
   * in ascending order, so a missing lower-numbered banner is the one reported.
   */
  @NonNull
  public final ImageSwitcher isMainBanner1;

  @NonNull
  public final ImageSwitcher isMainBanner2;

  @NonNull
  public final ImageSwitcher isMainBanner3;

  @NonNull
  public final ImageSwitcher isMainBanner4;

  @NonNull
  public final ImageView ivConsultingTitle;

  @NonNull
  public final ImageView ivExmenuTitle;

  @NonNull
  public final ImageView ivMainAnalysisGo;

  @NonNull
  public final ImageView ivMainAnalysisIcon;

  @NonNull
  public final ImageView ivMainNoticeTitle;

  @NonNull
  public final ImageView lineMainConsulting;

  @NonNull
  public final ImageView lineMainExmenu;

  @NonNull
  public final ImageView outlineMainNoticeTitle;

  @NonNull
  public final RecyclerView rcvMainNoticeNormal;

  @NonNull
  public final RecyclerView rcvMainNoticeSimple;

  /**
   * Like icon, bound from a platform id (android.R.id.text1) and not from the app's R class.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextSwitcher tsMainAnalysisList;

  @NonNull
  public final TextView tvConsultingTitle;

  @NonNull
  public final TextView tvExmenuTitle;

  @NonNull
  public final TextView tvMainAnalysisTitle;

  @NonNull
  public final TextView tvMainNoticeNormalEmpty;

  @NonNull
  public final TextView tvMainNoticeSimpleEmpty;

  @NonNull
  public final TextView tvMainNoticeTitle;

  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMainAnalysis,
      @NonNull MainButtonView btnMainConsultingCable,
      @NonNull MainButtonView btnMainConsultingCompare,
      @NonNull MainButtonView btnMainConsultingGongsi,
      @NonNull MainButtonView btnMainConsultingMobile,
      @NonNull MainButtonView btnMainConsultingPreset,
      @NonNull MainButtonView btnMainConsultingSearch,
      @NonNull ConstraintLayout btnMainExmenuCafe,
      @NonNull MainButtonView btnMainExmenuCalculator,
      @NonNull MainButtonView btnMainExmenuEletrdcmnt,
      @NonNull MainButtonView btnMainExmenuGuide,
      @NonNull MainButtonView btnMainExmenuGuidebook,
      @NonNull MainButtonView btnMainExmenuLoad,
      @NonNull MainButtonView btnMainExmenuPrint,
      @NonNull MainButtonView btnMainExmenuRecorder, @NonNull LinearLayout clMainBanner,
      @NonNull ConstraintLayout clMainConsulting,
      @NonNull ConstraintLayout clMainExmenu,
      @NonNull ConstraintLayout clMainInfo, @NonNull ImageView icon,
      @NonNull ImageSwitcher isMainAnalysisRank, @NonNull ImageSwitcher isMainBanner1,
      @NonNull ImageSwitcher isMainBanner2, @NonNull ImageSwitcher isMainBanner3,
      @NonNull ImageSwitcher isMainBanner4, @NonNull ImageView ivConsultingTitle,
      @NonNull ImageView ivExmenuTitle, @NonNull ImageView ivMainAnalysisGo,
      @NonNull ImageView ivMainAnalysisIcon, @NonNull ImageView ivMainNoticeTitle,
      @NonNull ImageView lineMainConsulting, @NonNull ImageView lineMainExmenu,
      @NonNull ImageView outlineMainNoticeTitle, @NonNull RecyclerView rcvMainNoticeNormal,
      @NonNull RecyclerView rcvMainNoticeSimple, @NonNull TextView text1,
      @NonNull TextSwitcher tsMainAnalysisList, @NonNull TextView tvConsultingTitle,
      @NonNull TextView tvExmenuTitle, @NonNull TextView tvMainAnalysisTitle,
      @NonNull TextView tvMainNoticeNormalEmpty, @NonNull TextView tvMainNoticeSimpleEmpty,
      @NonNull TextView tvMainNoticeTitle) {
    // Stores each argument as given, with no copying or re-querying. The fields therefore refer to
    // the same View objects that sit in the tree under rootView.
    this.rootView = rootView;
    this.btnMainAnalysis = btnMainAnalysis;
    this.btnMainConsultingCable = btnMainConsultingCable;
    this.btnMainConsultingCompare = btnMainConsultingCompare;
    this.btnMainConsultingGongsi = btnMainConsultingGongsi;
    this.btnMainConsultingMobile = btnMainConsultingMobile;
    this.btnMainConsultingPreset = btnMainConsultingPreset;
    this.btnMainConsultingSearch = btnMainConsultingSearch;
    this.btnMainExmenuCafe = btnMainExmenuCafe;
    this.btnMainExmenuCalculator = btnMainExmenuCalculator;
    this.btnMainExmenuEletrdcmnt = btnMainExmenuEletrdcmnt;
    this.btnMainExmenuGuide = btnMainExmenuGuide;
    this.btnMainExmenuGuidebook = btnMainExmenuGuidebook;
    this.btnMainExmenuLoad = btnMainExmenuLoad;
    this.btnMainExmenuPrint = btnMainExmenuPrint;
    this.btnMainExmenuRecorder = btnMainExmenuRecorder;
    this.clMainBanner = clMainBanner;
    this.clMainConsulting = clMainConsulting;
    this.clMainExmenu = clMainExmenu;
    this.clMainInfo = clMainInfo;
    this.icon = icon;
    this.isMainAnalysisRank = isMainAnalysisRank;
    this.isMainBanner1 = isMainBanner1;
    this.isMainBanner2 = isMainBanner2;
    this.isMainBanner3 = isMainBanner3;
    this.isMainBanner4 = isMainBanner4;
    this.ivConsultingTitle = ivConsultingTitle;
    this.ivExmenuTitle = ivExmenuTitle;
    this.ivMainAnalysisGo = ivMainAnalysisGo;
    this.ivMainAnalysisIcon = ivMainAnalysisIcon;
    this.ivMainNoticeTitle = ivMainNoticeTitle;
    this.lineMainConsulting = lineMainConsulting;
    this.lineMainExmenu = lineMainExmenu;
    this.outlineMainNoticeTitle = outlineMainNoticeTitle;
    this.rcvMainNoticeNormal = rcvMainNoticeNormal;
    this.rcvMainNoticeSimple = rcvMainNoticeSimple;
    this.text1 = text1;
    this.tsMainAnalysisList = tsMainAnalysisList;
    this.tvConsultingTitle = tvConsultingTitle;
    this.tvExmenuTitle = tvExmenuTitle;
    this.tvMainAnalysisTitle = tvMainAnalysisTitle;
    this.tvMainNoticeNormalEmpty = tvMainNoticeNormalEmpty;
    this.tvMainNoticeSimpleEmpty = tvMainNoticeSimpleEmpty;
    this.tvMainNoticeTitle = tvMainNoticeTitle;
  }

  /**
   * Returns the ConstraintLayout that bind received, which narrows the View return type of
   * ViewBinding.getRoot so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already hold the whole layout, because nothing is inflated here. Each
   * lookup writes its resource id into id before searching. When a search fails, id therefore
   * still holds the id that failed, and the code after the block can name it.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is named in the exception.
    int id;
    // Each break missingId leaves this block, skips the return and lands on the exception code
    // below. Because the block ends with a return, control reaches that code only through a break.
    missingId: {
      id = R.id.btn_main_analysis;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id. The cast
      // assumes the found view has the declared class, so a view with the right id but an
      // incompatible type throws ClassCastException here instead of the missing-view exception.
      ImageView btnMainAnalysis = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_main_consulting_cable;
      MainButtonView btnMainConsultingCable = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultingCable == null) {
        break missingId;
      }

      id = R.id.btn_main_consulting_compare;
      MainButtonView btnMainConsultingCompare = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultingCompare == null) {
        break missingId;
      }

      id = R.id.btn_main_consulting_gongsi;
      MainButtonView btnMainConsultingGongsi = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultingGongsi == null) {
        break missingId;
      }

      id = R.id.btn_main_consulting_mobile;
      MainButtonView btnMainConsultingMobile = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultingMobile == null) {
        break missingId;
      }

      id = R.id.btn_main_consulting_preset;
      MainButtonView btnMainConsultingPreset = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultingPreset == null) {
        break missingId;
      }

      id = R.id.btn_main_consulting_search;
      MainButtonView btnMainConsultingSearch = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultingSearch == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_cafe;
      ConstraintLayout btnMainExmenuCafe = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuCafe == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_calculator;
      MainButtonView btnMainExmenuCalculator = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuCalculator == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_eletrdcmnt;
      MainButtonView btnMainExmenuEletrdcmnt = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuEletrdcmnt == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_guide;
      MainButtonView btnMainExmenuGuide = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuGuide == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_guidebook;
      MainButtonView btnMainExmenuGuidebook = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuGuidebook == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_load;
      MainButtonView btnMainExmenuLoad = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuLoad == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_print;
      MainButtonView btnMainExmenuPrint = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuPrint == null) {
        break missingId;
      }

      id = R.id.btn_main_exmenu_recorder;
      MainButtonView btnMainExmenuRecorder = (MainButtonView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainExmenuRecorder == null) {
        break missingId;
      }

      id = R.id.cl_main_banner;
      LinearLayout clMainBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMainBanner == null) {
        break missingId;
      }

      id = R.id.cl_main_consulting;
      ConstraintLayout clMainConsulting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMainConsulting == null) {
        break missingId;
      }

      id = R.id.cl_main_exmenu;
      ConstraintLayout clMainExmenu = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMainExmenu == null) {
        break missingId;
      }

      id = R.id.cl_main_info;
      ConstraintLayout clMainInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMainInfo == null) {
        break missingId;
      }

      // android.R.id.icon is a framework id, not one of the app's R ids, but the search and the
      // null check work the same way as for the other views.
      id = android.R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.is_main_analysis_rank;
      ImageSwitcher isMainAnalysisRank = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (isMainAnalysisRank == null) {
        break missingId;
      }

      id = R.id.is_main_banner_1;
      ImageSwitcher isMainBanner1 = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (isMainBanner1 == null) {
        break missingId;
      }

      id = R.id.is_main_banner_2;
      ImageSwitcher isMainBanner2 = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (isMainBanner2 == null) {
        break missingId;
      }

      id = R.id.is_main_banner_3;
      ImageSwitcher isMainBanner3 = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (isMainBanner3 == null) {
        break missingId;
      }

      id = R.id.is_main_banner_4;
      ImageSwitcher isMainBanner4 = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (isMainBanner4 == null) {
        break missingId;
      }

      id = R.id.iv_consulting_title;
      ImageView ivConsultingTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConsultingTitle == null) {
        break missingId;
      }

      id = R.id.iv_exmenu_title;
      ImageView ivExmenuTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExmenuTitle == null) {
        break missingId;
      }

      id = R.id.iv_main_analysis_go;
      ImageView ivMainAnalysisGo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainAnalysisGo == null) {
        break missingId;
      }

      id = R.id.iv_main_analysis_icon;
      ImageView ivMainAnalysisIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainAnalysisIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_notice_title;
      ImageView ivMainNoticeTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMainNoticeTitle == null) {
        break missingId;
      }

      id = R.id.line_main_consulting;
      ImageView lineMainConsulting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lineMainConsulting == null) {
        break missingId;
      }

      id = R.id.line_main_exmenu;
      ImageView lineMainExmenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lineMainExmenu == null) {
        break missingId;
      }

      id = R.id.outline_main_notice_title;
      ImageView outlineMainNoticeTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (outlineMainNoticeTitle == null) {
        break missingId;
      }

      id = R.id.rcv_main_notice_normal;
      RecyclerView rcvMainNoticeNormal = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvMainNoticeNormal == null) {
        break missingId;
      }

      id = R.id.rcv_main_notice_simple;
      RecyclerView rcvMainNoticeSimple = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvMainNoticeSimple == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.ts_main_analysis_list;
      TextSwitcher tsMainAnalysisList = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (tsMainAnalysisList == null) {
        break missingId;
      }

      id = R.id.tv_consulting_title;
      TextView tvConsultingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsultingTitle == null) {
        break missingId;
      }

      id = R.id.tv_exmenu_title;
      TextView tvExmenuTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExmenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_main_analysis_title;
      TextView tvMainAnalysisTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainAnalysisTitle == null) {
        break missingId;
      }

      id = R.id.tv_main_notice_normal_empty;
      TextView tvMainNoticeNormalEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainNoticeNormalEmpty == null) {
        break missingId;
      }

      id = R.id.tv_main_notice_simple_empty;
      TextView tvMainNoticeSimpleEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainNoticeSimpleEmpty == null) {
        break missingId;
      }

      id = R.id.tv_main_notice_title;
      TextView tvMainNoticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainNoticeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to ConstraintLayout happens
      // here, after all child searches, so a root of the wrong type is detected only once every
      // child has been found.
      return new MainScreenBinding((ConstraintLayout) rootView, btnMainAnalysis,
          btnMainConsultingCable, btnMainConsultingCompare, btnMainConsultingGongsi,
          btnMainConsultingMobile, btnMainConsultingPreset, btnMainConsultingSearch,
          btnMainExmenuCafe, btnMainExmenuCalculator, btnMainExmenuEletrdcmnt, btnMainExmenuGuide,
          btnMainExmenuGuidebook, btnMainExmenuLoad, btnMainExmenuPrint, btnMainExmenuRecorder,
          clMainBanner, clMainConsulting, clMainExmenu, clMainInfo, icon, isMainAnalysisRank,
          isMainBanner1, isMainBanner2, isMainBanner3, isMainBanner4, ivConsultingTitle,
          ivExmenuTitle, ivMainAnalysisGo, ivMainAnalysisIcon, ivMainNoticeTitle,
          lineMainConsulting, lineMainExmenu, outlineMainNoticeTitle, rcvMainNoticeNormal,
          rcvMainNoticeSimple, text1, tsMainAnalysisList, tvConsultingTitle, tvExmenuTitle,
          tvMainAnalysisTitle, tvMainNoticeNormalEmpty, tvMainNoticeSimpleEmpty, tvMainNoticeTitle);
    }
    // getResourceName returns the qualified package:type/entry form, so a failure on the first
    // lookup reports a name ending in :id/btn_main_analysis rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first gap is reported. For example, if both cl_main_banner and tv_main_notice_title
    // are absent, cl_main_banner is checked first and triggers the break, so tv_main_notice_title
    // is never searched and is not mentioned in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
