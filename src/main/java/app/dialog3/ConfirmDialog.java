/*
 * Shows a confirmation popup and reports the user's choice through one of two callbacks given at
 * construction. The title and body come from the layout and are re-rendered as HTML. onCreateView
 * inflates the binding that every later step reads through getBinding, so onViewCreated must run
 * after it. onViewCreated parses the texts and wires both buttons to static handlers, each of
 * which runs its callback and then dismisses. The window is sized to fixed fractions of the screen
 * through the base class's width and height hooks.
 */
package app.dialog3;

import kotlin.jvm.functions.Function0;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;

import app.dialog.BaseDialogFragment;
import app.imageload.HtmlText;
import app.ui.binding.ConfirmDialogBinding;

/** 확인 및 취소 결과를 콜백으로 넘기는 기본 확인 팝업. */
public final class ConfirmDialog extends BaseDialogFragment {
   /**
    * Exactly one of these callbacks runs per button press, and it runs before dismiss().
    */
   private final Function0 onAgree;
   private final Function0 onCancel;
   /**
    * Set in onCreateView and read only through getBinding, which throws while it is still null.
    */
   private ConfirmDialogBinding binding;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = ConfirmDialogBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The existing title text is wrapped in big tags before parsing, so a layout title of Notice
      // becomes <big>Notice</big> and is drawn larger, and any markup already in the title is
      // kept.
      StringBuilder title = new StringBuilder().append("<big>");
      title = title.append(this.getBinding().tvTitle.getText()).append("</big>");

      this.getBinding().tvTitle.setText(HtmlText.fromHtmlCompat(title.toString()));
      // The content text is parsed as HTML too, so tags written in the layout string render as
      // formatting instead of showing literally.
      this.getBinding().tvContent.setText(HtmlText.fromHtmlCompat(this.getBinding().tvContent.getText().toString()));
      // Captured so the anonymous listeners can pass the dialog to the static handlers.
      ConfirmDialog confirm = this;
      this.getBinding().btnAgree.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View p0) {
            ConfirmDialog.onAgreeClick(confirm, p0);
         }
      });
      this.getBinding().btnCancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View p0) {
            ConfirmDialog.onCancelClick(confirm, p0);
         }
      });

   }

   private static final void onAgreeClick(ConfirmDialog dialog, View it) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.onAgree.invoke();
      // The callback has already run when dismiss() is reached, on both buttons.
      dialog.dismiss();
   }

   private static final void onCancelClick(ConfirmDialog dialog, View it) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.onCancel.invoke();
      dialog.dismiss();
   }

   /**
    * Both callbacks are required, so a null for either fails here and not later on a button press.
    */
   public ConfirmDialog(Function0 onAgree, Function0 onCancel) {
      super();
      Intrinsics.checkNotNullParameter(onAgree, "onAgree");
      Intrinsics.checkNotNullParameter(onCancel, "onCancel");
      this.onAgree = onAgree;
      this.onCancel = onCancel;
   }

   /**
    * Throws if called before onCreateView has set the binding.
    */
   private final ConfirmDialogBinding getBinding() {
      ConfirmDialogBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   @Override
   protected int getDialogWidth() {
      // When the dialog has no window, a null WindowManager is handed on to StringUtils unchanged.
      Dialog dialog = this.requireDialog();
      WindowManager windowManager;
      if(dialog == null) {
         windowManager = null;
      } else {
         Window window = dialog.getWindow();
         if(window == null) {
            windowManager = null;
         } else {
            windowManager = window.getWindowManager();
         }
      }


      // Width is 70 percent of the screen width, truncated: a 1080-pixel-wide screen gives 756.0,
      // cast down to 756.
      return (int)(StringUtils.getScreenWidth(windowManager) * 0.7F);
   }

   @Override
   protected int getDialogHeight() {
      Dialog dialog = this.requireDialog();
      WindowManager windowManager;
      if(dialog == null) {
         windowManager = null;
      } else {
         Window window = dialog.getWindow();
         if(window == null) {
            windowManager = null;
         } else {
            windowManager = window.getWindowManager();
         }
      }


      // Height is 60 percent of the screen height: a 2400-pixel-tall screen gives 1440.
      return (int)(StringUtils.getScreenHeight(windowManager) * 0.6F);
   }
}
