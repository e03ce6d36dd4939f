/*
 * Shows a popup with four choice buttons and a close button, and reports the pressed choice as a
 * position from 0 to 3 to the function given to the constructor. onCreateView inflates the
 * binding, and onViewCreated attaches one shared listener to all five buttons. The handler maps
 * the clicked view to its position and then dismisses. The binding is released in onDestroyView. A
 * copy that the framework rebuilds without a callback closes itself in onCreate.
 */
package app.dialog3;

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
import app.ui.binding.OptionPickerBinding;
import kotlin.jvm.functions.Function1;

/** 네 가지 선택지 중 눌린 위치(0~3)를 콜백으로 넘기는 선택 팝업. */
public final class OptionPickerDialog extends BaseDialogFragment {
   private final Function1 onSelected;
   /**
    * Holds a value only between onCreateView and onDestroyView, and getBinding throws outside that
    * span.
    */
   private OptionPickerBinding binding;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = OptionPickerBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }


      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
         Intrinsics.checkNotNullParameter(view, "view");
         super.onViewCreated(view, savedInstanceState);
         this.bindListeners();
      }

      private final void bindListeners() {
         OptionPickerDialog dialog = this;
         // One listener serves all five buttons, and the handler tells them apart by comparing the
         // clicked view with each binding field.
         View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public final void onClick(View p0){
               OptionPickerDialog.onOptionClick(dialog, p0);
            }
         };

         this.getBinding().btnFirst.setOnClickListener(listener);
         this.getBinding().btnSecond.setOnClickListener(listener);
         this.getBinding().btnThird.setOnClickListener(listener);
         this.getBinding().btnFourth.setOnClickListener(listener);
         this.getBinding().btnClose.setOnClickListener(listener);

      }

      private static final void onOptionClick(OptionPickerDialog this$0, View view) {
         Intrinsics.checkNotNullParameter(this$0, "this$0");
         // The clicked view is matched against the four choice buttons in turn; the close button
         // matches none of them, so pressing it skips the callback.
         if(Intrinsics.areEqual(view, this$0.getBinding().btnFirst)) {
            // The callback receives a boxed Integer, so for example the third button yields 2.
            this$0.onSelected.invoke(0);
         } else if(Intrinsics.areEqual(view, this$0.getBinding().btnSecond)) {
            this$0.onSelected.invoke(1);
         } else if(Intrinsics.areEqual(view, this$0.getBinding().btnThird)) {
            this$0.onSelected.invoke(2);
         } else if(Intrinsics.areEqual(view, this$0.getBinding().btnFourth)) {
            this$0.onSelected.invoke(3);
         }

         // Dismisses after every click, whether or not a position was reported.
         this$0.dismiss();
      }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared so the destroyed view hierarchy is not held by the fragment; getBinding throws
      // until onCreateView runs again.
      this.binding = null;
   }
   /**
    * The given function is called with the chosen position on each click of a choice button.
    */
   public OptionPickerDialog(Function1 onAfter) {

      super();
      Intrinsics.checkNotNullParameter(onAfter, "onAfter");
      this.onSelected = onAfter;
   }

   /**
    * Used by the framework when it recreates the dialog; without the opener's callback the dialog
    * closes itself in onCreate.
    */
   public OptionPickerDialog() {
      this.onSelected = null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Recreated after rotation or process restore: the callback is gone, so close.
      if (savedInstanceState != null && this.onSelected == null) this.dismiss();
   }

   private final OptionPickerBinding getBinding() {
      OptionPickerBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

         @Override
         protected int getDialogWidth() {
            Dialog dialog = this.requireDialog();
            // Throws if there is no dialog or no window, so measuring never goes ahead with a null
            // manager.
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            WindowManager windowManager = window.getWindowManager();

            // Half the screen width, truncated: a 1080-pixel-wide screen gives 540.
            float width = StringUtils.getScreenWidth(windowManager) * 0.5F;

            return (int)width;
         }

         @Override
         protected int getDialogHeight() {
            Dialog dialog = this.requireDialog();
            Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            WindowManager windowManager = window.getWindowManager();

            // Height is 70 percent of the screen height, truncated: a 2400-pixel-tall screen gives
            // 1680.
            float height = StringUtils.getScreenHeight(windowManager) * 0.7F;

            return (int)height;
         }
}
