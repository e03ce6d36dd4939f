/*
 * Binds the views of the benefit_info layout to typed fields, so callers reach the calendar title,
 * the month pager and the four buttons without their own lookups. inflate builds the view tree and
 * passes its root to bind. bind finds every required child and otherwise throws a
 * NullPointerException, so any instance built here holds only non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The calendar dialog of the subsidy history (R.layout.benefit_info): the month title, the month pages and their buttons.
 */
public final class BenefitInfo implements ViewBinding {
  /**
   * This is the layout's top view, cast in bind. getRoot hands it to the caller to attach or to
   * use as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrev;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpCalendar;

  private BenefitInfo(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull ImageView btnNext, @NonNull ImageView btnPrev, @NonNull TextView tvTitle, @NonNull ViewPager2 vpCalendar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.tvTitle = tvTitle;
    this.vpCalendar = vpCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitInfo inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitInfo inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false still lets the inflater take layout params from it. The
    // view is added only on the next lines, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.benefit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitInfo bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Any break leaves id holding the lookup that failed, and control falls to the throw after the
    // block. If both btn_calendar_next and vp_calendar were missing, the message would name
    // btn_calendar_next, because it is checked first.
    missingId: {
      id = R.id.btn_calendar_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_calendar_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_calendar_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_calendar_prev;
      ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.tv_calendar_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_calendar;
      ViewPager2 vpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vpCalendar == null) {
        break missingId;
      }

      // Reached only when all six children were found. The cast requires the layout's top view to
      // be a ConstraintLayout.
      return new BenefitInfo((ConstraintLayout) rootView, btnCancel, btnConfirm, btnNext, btnPrev, tvTitle, vpCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
