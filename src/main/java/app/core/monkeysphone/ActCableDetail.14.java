package app.core.monkeysphone;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import dialog.SellerData;
import java.util.ArrayList;
import plan2.CableData;
import app.plan2.CableResultView;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType2;
import app.util.PlanPageHost;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * Detail screen for a cable plan. It edits a selection held in cableInfo and switches between an
 * editing layout and a capture layout through setSelected3.
 */
public class ActCableDetail extends AuthActivity implements PlanPageHost {
   RelativeLayout cctvResultTop;
   CableResultView cctvRowBefore;
   CableResultView cctvRowAfter;
   LinearLayout noticeContainer;
   View cctvToggle;
   View memoContainer;
   ImageView arrowImage;
   ImageView iconView;
   private static androidx.appcompat.app.c_2 dialog = null;
   View buttonPanel;
   EditText cableNameInput;
   EditText cableNumberInput;
   AutoCompleteTextView memoEdit;
   ImageView floatMenuButton;
   View[] userViews;
   MobileCarrier carrier;
   MobileCarrier pendingCarrier;
   int[] cablePriceIds;
   CableResultView[] cableButtons;
   CableResultView[] cableList;
   int[] cableCountsA;
   int[] basePrices2;
   PlanDetail2[] discountItems;
   ArrayList wifiItems;
   ArrayList detailListE;
   SellerData cableDocument;
   CableData cableInfo;
   boolean daepyoChecked;
   boolean flagG2;
   boolean flagH2;
   boolean flagJ2;
   private PageZoomViewModel viewModel;

   /**
    * Font index and zoom level are observed with this activity as lifecycle owner, so updates stop
    * after it is destroyed.
    */
   private void observeViewModel() {
      this.viewModel.getFontIndex().observe(this, new Observer() {
         @Override
         public void onChanged(Object value) {
            this.updateNotices((Integer)value);
         }

         public void updateNotices(Integer level) {
            // Every child of noticeContainer must contain tv_notice_content and iv_notice_dot,
            // because each row is restyled at the new level.
            for(int index = 0; index < ActCableDetail.this.noticeContainer.getChildCount(); ++index) {
               TextView contentView = (TextView)ActCableDetail.this.noticeContainer.getChildAt(index).findViewById(R.id.tv_notice_content);
               ImageView dotView = (ImageView)ActCableDetail.this.noticeContainer.getChildAt(index).findViewById(R.id.iv_notice_dot);
               ActCableDetail.updateCableView(ActCableDetail.this, contentView, dotView, level);
            }

         }
      });
      this.viewModel.getZoomLevel().observe(this, new Observer() {
         @Override
         public void onChanged(Object value) {
            this.updateMemoText((Integer)value);
         }

         public void updateMemoText(Integer level) {
            ActCableDetail detail = ActCableDetail.this;
            ActCableDetail.updateCableStatus(detail, detail.memoEdit, level);
         }
      });
   }

   /**
    * When capturing is true, the editing controls are hidden and the focused fields are cleared so
    * only the result stays on screen. When it is false, the same views are restored. Visibility 8
    * is GONE and frees the space; 4 is INVISIBLE and keeps it, so the layout does not shift.
    */
   @Override
   public void setSelected3(boolean capturing) {
      // Counted once before any view changes, so both branches test the same value.
      int activeCount = this.countActiveYogum();
      this.arrowImage.setVisibility(capturing ? 8 : 0);
      // Only for LG is the toggle changed here. It stays visible in capture mode when the plan is
      // SOHO.
      if (this.carrier == MobileCarrier.LG) {
         if (capturing && !this.cableInfo.isSoho()) {
            this.cctvToggle.setVisibility(4);
         } else {
            this.cctvToggle.setVisibility(0);
         }
      }

      this.floatMenuButton.setVisibility(capturing ? 8 : 0);
      int index;
      CableResultView view;
      if (capturing) {
         this.cableNameInput.clearFocus();
         this.cableNumberInput.clearFocus();
         this.memoEdit.clearFocus();

         this.findViewById(R.id.ll_cable_button).setVisibility(8);
         this.buttonPanel.setVisibility(8);
         this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setVisibility(4);

         for(index = 0; index < this.cableButtons.length; ++index) {
            view = this.cableButtons[index];
            if (view.hasKind()) {
               view.setInfoIconEnabled(false);
            }

            CableResultView listView = this.cableList[index];
            if (listView.hasKind()) {
               listView.setInfoIconEnabled(false);
            }
         }

         if (activeCount == 0) {
            this.findViewById(R.id.ll_cable_user_container).setVisibility(8);
         }

         // A missing or failing discount entry counts as empty. For example, if discountItems is
         // shorter than userViews, the extra rows are made invisible rather than raising an error.
         for(index = 0; index < this.userViews.length; ++index) {
            try {
               if (StringUtils.isEmpty(this.discountItems[index].getDisplayText())) {
                  this.userViews[index].setVisibility(4);
               } else {
                  this.userViews[index].setVisibility(0);
               }
            } catch (Exception e) {
               this.userViews[index].setVisibility(4);
            }
         }

         this.memoContainer.setVisibility(4);
         this.resizeCableContainers(true);
         this.applyMemoLayout(true);
         this.findViewById(R.id.btn_cable_macro).setVisibility(8);
      } else {
         for(index = 0; index < this.userViews.length; ++index) {
            this.userViews[index].setVisibility(0);
         }

         this.findViewById(R.id.ll_cable_button).setVisibility(0);
         this.buttonPanel.setVisibility(0);

         boolean enabled;
         // The info icon is enabled only when more than one product exists for that kind, so there
         // is a real choice to show. A count of 0 or 1 disables it. Kinds not listed here are
         // always disabled.
         for(index = 0; index < this.cableButtons.length; ++index) {
            view = this.cableButtons[index];
            if (view.hasKind()) {
               if (view.getKind() == ServiceType2.NET) {
                  if (this.cableInfo.countMainProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.WIFI) {
                  if (this.cableInfo.countRightProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TV) {
                  if (this.cableInfo.countLeftSlots() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.SETTOP) {
                  if (this.cableInfo.countLeftProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL) {
                  if (this.cableInfo.countBottomProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL_WORKSTATION) {
                  if (this.cableInfo.countTopProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else {
                  enabled = false;
               }

               view.setInfoIconEnabled(enabled);
               view.setInfoIconEnabled(enabled);
            }
         }

         // Uses the same per-kind rule as cableButtons above, applied to the list rows.
         for(index = 0; index < this.cableList.length; ++index) {
            view = this.cableList[index];
            if (view.hasKind()) {
               if (view.getKind() == ServiceType2.NET) {
                  if (this.cableInfo.countMainProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.WIFI) {
                  if (this.cableInfo.countRightProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TV) {
                  if (this.cableInfo.countLeftSlots() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.SETTOP) {
                  if (this.cableInfo.countLeftProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL) {
                  if (this.cableInfo.countBottomProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else if (view.getKind() == ServiceType2.TELL_WORKSTATION) {
                  if (this.cableInfo.countTopProducts() > 1) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }
               } else {
                  enabled = false;
               }

               view.setInfoIconEnabled(enabled);
               view.setInfoIconEnabled(enabled);
            }
         }

         if (activeCount == 0) {
            this.findViewById(R.id.ll_cable_user_container).setVisibility(0);
         }

         this.memoContainer.setVisibility(0);
         this.cctvResultTop.findViewById(R.id.btn_cable_result_promo).setVisibility(0);
         this.resizeCableContainers(false);
         this.applyMemoLayout(false);
         this.findViewById(R.id.btn_cable_macro).setVisibility(0);
      }

   }

   /**
    * Leaves at once only when nothing is selected and no discount is applied to the selected plan.
    * Otherwise the user is asked to confirm. If any check throws, the screen closes without
    * asking.
    */
   @Override
   protected void onBackPressedHandled() {
      try {
         if (!this.cableInfo.hasNetSelection() && !this.cableInfo.hasTvSelection() && !this.cableInfo.hasWifiSelection() && !this.cableInfo.hasTellSelection() && !this.cableInfo.hasSettopSelection() && !this.cableInfo.hasTellWorkstationSelection() && !this.cableInfo.hasInstallSelection() && !this.cableInfo.hasOptionSelection() && !this.cableInfo.hasDiscountSelection() && !this.cableInfo.hasGiftSelection()) {
            if (this.cableInfo.getSelectedPlan() != null) {
               if (StringUtils.countApplied(this.carrier, this.cableInfo.getSelectedPlan().getCode(), this.discountItems, false) > 0) {
                  this.confirmExit2();
                  return;
               }
            }

            this.finish();
         } else {
            this.confirmExit2();
         }
      } catch (Exception e) {
         this.finish();
      }

   }

   /**
    * Requests the product list for one service type. Status "Y" hands the items to callback, which
    * may be null. Any other status shows a toast naming the type's label for the current carrier.
    */
   protected void requestSelectionList(final ServiceType2 type, String highIdx, final ItemsCallback callback) {
      BaseServerClient client = new DevicePlanLoader(dialog, DevicePlanLoader.ListMode.LIST, type) {
         @Override
         public void onResult(int code, ServerResult result) {
            if (result.getStatus().equals("Y")) {
               if (callback != null) {
                  callback.onItemsLoaded(result.getItems());
               }
            } else {
               ToastHelper.showCentered(ActCableDetail.getActivity(), type.getLabelFor(ActCableDetail.this.carrier) + " 상품 데이터를 받아올 수 없습니다.");
            }

         }
      };
      // The carrier code, the type name, the parent index and the SOHO flag are all sent with each
      // request.
      client.setParameter("tk_idx", MobileCarrier.toCode(this.carrier));
      client.setParameter("cd_model_type", type.name());
      client.setParameter("cd_high_idx", highIdx);
      client.setParameter("cd_isSOHO", this.cableInfo.isSoho() ? "Y" : "N");
      client.setBusy(true, true);
   }

   /**
    * Returns the screen to an empty selection. Carriers are applied first, then state is cleared,
    * and the views are redrawn only after all fields are reset.
    */
   protected void resetState() {
      this.setTelecom(this.carrier, this.pendingCarrier);

      // Each slot gets a new PlanDetail2 rather than null, so later reads such as getDisplayText
      // do not meet null entries.
      for(int index = 0; index < this.discountItems.length; ++index) {
         this.discountItems[index] = new PlanDetail2();
      }

      this.cableInfo.clearAll();
      this.flagG2 = false;
      this.flagH2 = false;
      this.daepyoChecked = false;
      this.flagJ2 = false;
      this.cableDocument = null;
      this.refreshAll();
      this.refreshWifi(false);
   }

   /**
    * Rebuilds the list before the buttons, details and discounts are refreshed.
    */
   protected void refreshAll() {
      this.rebuildYogumList();
      this.refreshButtons();
      this.refreshDetailViews();
      this.refreshDiscounts();
   }

   /**
    * Touches are inspected here before normal dispatch. The event is always passed on to super
    * afterwards.
    */
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      Rect memoRect = new Rect();
      int[] memoLocation = new int[2];
      this.memoEdit.getLocationInWindow(memoLocation);
      this.memoEdit.getGlobalVisibleRect(memoRect);
      InputMethodManager inputManager;
      // Action 2 is ACTION_MOVE. A drag over the focused memo drops its focus and hides the
      // keyboard.
      if (event.getAction() == 2) {
         if (memoRect.contains((int)event.getX(), (int)event.getY()) && this.memoEdit.hasFocus()) {
            this.memoEdit.clearFocus();
            inputManager = (InputMethodManager)this.getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(this.cableNameInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.cableNumberInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.memoEdit.getWindowToken(), 0);
            ((View)this.memoEdit.getParent()).requestFocus();
         }
      } else if (event.getAction() == 0) {
         Rect nameRect = new Rect();
         Rect numberRect = new Rect();
         int[] nameLocation = new int[2];
         int[] numberLocation = new int[2];
         this.cableNameInput.getLocationInWindow(nameLocation);
         this.cableNumberInput.getLocationInWindow(numberLocation);
         this.cableNameInput.getGlobalVisibleRect(nameRect);
         this.cableNumberInput.getGlobalVisibleRect(numberRect);
         int x = (int)event.getX();
         int y = (int)event.getY();
         if (nameRect.contains(x, y)) {
            this.cableNameInput.requestFocus();
         } else if (numberRect.contains(x, y)) {
            this.cableNumberInput.requestFocus();
         } else if (memoRect.contains(x, y)) {
            this.memoEdit.requestFocus();
         } else if (this.cableNameInput.hasFocus() || this.cableNumberInput.hasFocus() || this.memoEdit.hasFocus()) {
            this.cableNameInput.clearFocus();
            this.cableNumberInput.clearFocus();
            this.memoEdit.clearFocus();
            inputManager = (InputMethodManager)this.getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(this.cableNameInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.cableNumberInput.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(this.memoEdit.getWindowToken(), 0);
            ((View)this.memoEdit.getParent()).requestFocus();
         }
      }

      return super.dispatchTouchEvent(event);
   }

   /**
    * This is the view used as the page content for PlanPageHost, namely the capture container.
    */
   @Override
   public View getView() {
      return this.findViewById(R.id.ll_cable_capture);
   }
}
