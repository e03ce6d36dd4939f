/*
 * Gives typed access to the act_contact layout: a ConstraintLayout root holding a confirm button,
 * two edit fields, a RecyclerView and several text views. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only after every lookup has succeeded. Only bind can construct an instance, because the
 * constructor is private, so every public field holds a found view and is never reassigned. A
 * missing child stops binding with a NullPointerException that names the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class ActContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView danmalInfoText;

  @NonNull
  public final TextView danmalInfoNoticeText;

  @NonNull
  public final AppCompatTextView typeText;

  @NonNull
  public final TextView faqTitleText;

  private ActContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView okButton,
      @NonNull AppCompatEditText contentEdit, @NonNull AppCompatEditText phoneEdit,
      @NonNull RecyclerView faqList, @NonNull TextView titleText,
      @NonNull TextView danmalInfoText, @NonNull TextView danmalInfoNoticeText,
      @NonNull AppCompatTextView typeText, @NonNull TextView faqTitleText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.contentEdit = contentEdit;
    this.phoneEdit = phoneEdit;
    this.faqList = faqList;
    this.titleText = titleText;
    this.danmalInfoText = danmalInfoText;
    this.danmalInfoNoticeText = danmalInfoNoticeText;
    this.typeText = typeText;
    this.faqTitleText = faqTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater so the parent only supplies layout parameters, then adds the root
   * itself when attachToParent is set. parent must therefore be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static ActContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. Reaching
    // the end of the block means every view was found, and the method returns from inside it.
    missingId: {
      id = R.id.btn_dlg_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.et_contact_content;
      AppCompatEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.et_contact_phone;
      AppCompatEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.rv_faq;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_contact_danmal_info;
      TextView danmalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (danmalInfoText == null) {
        break missingId;
      }

      id = R.id.tv_contact_danmal_info_notice;
      TextView danmalInfoNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (danmalInfoNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_contact_type;
      AppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.tv_faq_title;
      TextView faqTitleText = ViewBindings.findChildViewById(rootView, id);
      if (faqTitleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all nine children have been found.
      return new ActContactBinding((ConstraintLayout) rootView, okButton, contentEdit, phoneEdit,
          faqList, titleText, danmalInfoText, danmalInfoNoticeText, typeText, faqTitleText);
    }
    // Example: if btn_dlg_ok and et_contact_content are found but et_contact_phone is not, id
    // holds R.id.et_contact_phone when control lands here, and the message ends with that id's
    // full resource name. rv_faq and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
