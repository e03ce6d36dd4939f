/*
 * Runs a dialog where the user fills a fixed number of rows with plans for a bundle, picks the
 * main row and the discount split, and sees per-row and cumulative discounts. onCreate builds the
 * working plan from the Builder's arguments and keeps a copy, then onViewCreated inflates one row
 * per slot and wires the buttons. Edits change the plan and then call refresh(), which redraws
 * rows and totals. A row tap opens a list dialog whose pick comes back through
 * DialogResultCallback and ResultDialog into selectCell. OK, or a confirmed cancel, hands a plan
 * or null to the OnResultListener and dismisses.
 */
package app.dorrevel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialog.BaseDialogFragment;

import app.benefit.MobileCarrier;

import app.plan.AddonPlan;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan.SharedDataPlan;

import app.plan2.ListType;
import app.plan2.PlanDetail2;

import app.list2.YogumListFragment;

import app.util.BasicDialog;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import app.core.monkeysphone.R;

/**
 * Subclasses supply the plan through createPlan, the layout through getLayoutId, and per-row setup
 * through initViews and bindCell; the dialog flow itself lives here.
 */
public abstract class DorrevelBaseFragment extends BaseDialogFragment {
  public interface OnResultListener {
    void onResult(PlanBase result);
  }

  /**
   * Working plan that every row button edits; onCreate sets it from the "data" argument or from
   * createPlan.
   */
  PlanBase plan;
  /**
   * Copy taken in onCreate before setEnabled and setLabel run; applyPlanData copies its state back
   * onto the returned plan in some cases.
   */
  PlanBase originalPlan;
  OnResultListener resultListener;
  /**
   * When true, confirm() skips the join-condition check.
   */
  boolean isPreview = false;
  /**
   * When true, applyPlanData returns the edited plan without restoring originalPlan's state.
   */
  boolean isSangdam = false;
  TextView discountYearText;
  TextView discountThreeYearText;
  View distypeChoiceButton;
  View distypeAllButton;
  View addYogumButton;
  private ScrollView scrollView;
  LinearLayout userFormLayout;
  /**
   * Latch so only the first window-focus gain triggers the row sizing; later focus changes do
   * nothing.
   */
  boolean isScrollPending;

  protected DorrevelBaseFragment() {
    this.isScrollPending = false;
  }

  protected abstract PlanBase createPlan(MobileCarrier telecom, MobileCarrier subTelecom, String dorrevelName, PlanDetail2[] yogumList);

  protected abstract int getLayoutId();

  /**
   * Both totals start from the rounded monthly amount: a totalDiscount of 10000 rounds to 11000,
   * giving 132000 for one year and 396000 for three.
   */
  protected void updateDiscountText(int totalDiscount) {
    int monthlyDiscount = roundPrice(totalDiscount);
    String yearText = StringUtils.formatNumber(monthlyDiscount * 12);
    String threeYearText = StringUtils.formatNumber(monthlyDiscount * 36);
    this.discountYearText.setText("1년 누적 할인 금액 : " + yearText + "원");
    this.discountThreeYearText.setText("3년 누적 할인 금액 : " + threeYearText + "원");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (this.requireDialog() != null) {
      this.requireDialog().setCanceledOnTouchOutside(false);
    }

    this.discountYearText = (TextView)this.requireView().findViewById(R.id.tv_dorrevel_dis_year);
    this.discountThreeYearText = (TextView)this.requireView().findViewById(R.id.tv_dorrevel_dis_threeyear);
    this.distypeAllButton = this.requireView().findViewById(R.id.btn_dorrevel_distype_all);
    this.distypeChoiceButton = this.requireView().findViewById(R.id.btn_dorrevel_distype_choice);
    this.addYogumButton = this.requireView().findViewById(R.id.btn_dorrevel_add_yogum);
    this.scrollView = (ScrollView)this.requireView().findViewById(R.id.sv_dorrevel_userform);
    this.userFormLayout = (LinearLayout)this.requireView().findViewById(R.id.ll_dorrevel_userform);
    // The tags hold the SelectionMode that the shared listener from createCellClickListener writes
    // into the plan.
    this.distypeAllButton.setTag(SelectionMode.ALL);
    this.distypeChoiceButton.setTag(SelectionMode.CHOICE);
    View headerView = this.requireView().findViewById(R.id.ll_dorrevel_userform_header);
    this.setupHeader(headerView);
    // 8 is View.GONE, so the title block is hidden.
    this.requireView().findViewById(R.id.fl_dorrevel_title).setVisibility(8);

    // Rows are added only here, one per slot; inflateCell passes the current child count to
    // bindCell, so rows are bound as positions 0, 1, 2 and so on.
    for(int i = 0; i < this.plan.getMaxItems(); ++i) {
      this.userFormLayout.addView(this.inflateCell());
    }

    // initViews runs after every row exists, then refresh() fills the rows and
    // updateMoreVisibility() sets the add button.
    this.initViews();
    this.setupButtons();
    this.refresh();
    this.updateMoreVisibility();
  }

  protected abstract void initViews();

  /**
   * The header labels the same columns as each row, and its main-row column shows only when the
   * plan is enabled, as in inflateCell.
   */
  protected void setupHeader(View header) {
    ((TextView)header.findViewById(R.id.btn_dorrevel_cell_me)).setText("본인선택");
    header.findViewById(R.id.btn_dorrevel_cell_me).setVisibility(this.plan.isEnabled() ? View.VISIBLE : View.GONE);
    ((TextView)header.findViewById(R.id.btn_dorrevel_cell_dis)).setText("할인지정");
    ((TextView)header.findViewById(R.id.btn_dorrevel_cell_member)).setText("구성원");
    ((TextView)header.findViewById(R.id.btn_dorrevel_cell_yogum)).setText("요금제 선택");
    ((TextView)header.findViewById(R.id.tv_dorrevel_cell_price)).setText("월정액");
    TextView discountHeader = (TextView)header.findViewById(R.id.tv_dorrevel_cell_discount);
    discountHeader.setText("월 할인액");
    discountHeader.setTextColor(Color.BLACK);
  }

  /**
   * Both discount-type buttons share one listener that reads their tag. The add button targets the
   * last slot, which findSelectableIndex moves back to the first empty one. Cancel and OK do
   * nothing until setResultListener has been called.
   */
  protected void setupButtons() {
    View.OnClickListener cellClickListener = this.createCellClickListener();
    this.distypeAllButton.setOnClickListener(cellClickListener);
    this.distypeChoiceButton.setOnClickListener(cellClickListener);
    this.addYogumButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DorrevelBaseFragment.this.openYogumDialog(DorrevelBaseFragment.getSelectableIndex(DorrevelBaseFragment.this, DorrevelBaseFragment.this.plan.getMaxItems() - 1));
      }
    });
    View.OnClickListener finishButtonListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (DorrevelBaseFragment.this.resultListener != null) {
          if (v.getId() == R.id.btn_dlg_cancel) {
            DorrevelBaseFragment.this.showCancelDialog();
          } else {
            DorrevelBaseFragment.this.confirm();
          }

        }
      }
    };
    this.requireView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(finishButtonListener);
    this.requireView().findViewById(R.id.btn_dlg_ok).setOnClickListener(finishButtonListener);
  }

  public void setResultListener(OnResultListener listener) {
    this.resultListener = listener;
  }

  /**
   * Clicking the button that is already selected only redraws; switching type also resets the
   * discount target to row 0.
   */
  protected View.OnClickListener createCellClickListener() {
    return (v) -> {
      if (!v.isSelected()) {
        this.plan.setDiscountType((SelectionMode)v.getTag());
        this.plan.setSelectedIndex(0);
      }

      this.refresh();
    };
  }

  /**
   * Returns index when that slot is filled; otherwise it returns the first empty slot before it,
   * or index itself. Example with slots [A, empty, B, empty, empty] and index 4: slot 4 is empty,
   * the scan reaches slot 1 and returns 1.
   */
  private int findSelectableIndex(int index) {
    if (!this.plan.isSlotEmpty(index)) {
      return index;
    } else {
      for(int i = 0; i < index; ++i) {
        if (this.plan.isSlotEmpty(i)) {
          return i;
        }
      }

      return index;
    }
  }

  /**
   * A row counts as the main line only when the plan is enabled, the row is the maxSelect row and
   * a model label is set. That row gets LIST_YOGUM filtered by the model; every other row gets
   * LIST_YOGUM_SANGDAM with setWithoutFiveG(true).
   */
  protected void openYogumDialog(int index) {
    index = findSelectableIndex(index);
    boolean isMainLine = this.plan.isEnabled() && index == this.plan.getMaxSelect() && !StringUtils.isEmpty(this.plan.getLabel());
    this.plan.getCode().contains("투게더");
    MobileCarrier carrier = this.plan.getCarrier();
    MobileCarrier subCarrier = this.plan.getSecondaryCarrier();
    YogumListFragment.YogumListBuilder builder = new YogumListFragment.YogumListBuilder(carrier, subCarrier, isMainLine ? ListType.LIST_YOGUM : ListType.LIST_YOGUM_SANGDAM);
    if (isMainLine) {
      builder.setMobileModel(this.plan.getLabel());
    }

    builder.setWithoutFiveG(!isMainLine);
    // The main-line title comes from the item already in the maxSelect row. Other rows get one of
    // two fixed titles, chosen by whether the plan code equals "유무선결합".
    String title = isMainLine ? this.plan.getItem(this.plan.getMaxSelect()).getTitle() : (this.plan.getCode().equals("유무선결합") ? "LTE성인" : "5G 성인");
    builder.setTitle(title);
    YogumListFragment dialog = (YogumListFragment) builder.create();
    // The callback keeps the resolved index, so the pick lands in the slot findSelectableIndex
    // chose, which may differ from the row tapped.
    dialog.setResultCallback(new DialogResultCallback(this, index));
    dialog.show(this.getChildFragmentManager(), YogumListFragment.class.getSimpleName());
  }

  /**
   * Guards the per-row discount button, refusing with a toast while the ALL button is selected or
   * while the row has no plan.
   */
  protected boolean canDiscount(int position) {
    if (this.distypeAllButton.isSelected()) {
      ToastHelper.showCentered(this.getContext(), "모바일 할인액 분배 방식이 균등으로 설정되어 있습니다.");
      return false;
    } else if (this.plan.isSlotEmpty(position)) {
      ToastHelper.showCentered(this.getContext(), "요금제가 선택되지 않았습니다.");
      return false;
    } else {
      return true;
    }
  }

  /**
   * A null data clears the slot. Non-null data that fails isPromoEligible is refused with a toast,
   * with its own message for LG on a PlanSelection, and the slot keeps its old item.
   * updateMoreVisibility runs in every case.
   */
  protected void selectCell(int index, PlanDetail2 data) {
    if (data != null && !data.isPromoEligible(this.plan.getCarrier(), this.plan.getCode())) {
      if (this.getTelecom() == MobileCarrier.LG && this.plan instanceof PlanSelection) {
        ToastHelper.showCentered(this.getContext(), "월정액 85,000원(프리미어 에센셜)이상 요금제부터 결합 가능합니다.");
      } else {
        ToastHelper.showCentered(this.getContext(), "결합 할인을 적용할 수 없는 요금제입니다.");
      }
    } else {
      this.plan.setItem(index, data);
      // When the filled slot is the last one countValid() reports, a bottom scroll is posted 500
      // ms ahead, so it runs after the refresh() below has redrawn the rows.
      if (index == this.plan.countValid() - 1) {
        (new Handler(Looper.getMainLooper())).postDelayed(this::scrollToBottom, 500L);
      }

      this.refresh();
    }

    this.updateMoreVisibility();
  }

  protected MobileCarrier getTelecom() {
    return this.plan.getCarrier();
  }

  /**
   * Row count used for layout and visibility; here it equals getMaxItems(), and subclasses may
   * override it.
   */
  protected int getPlanCount() {
    return this.plan.getMaxItems();
  }

  /**
   * plan.reset() runs before the rows and the total read the plan, and both discount-type buttons
   * are re-selected from the plan's stored type.
   */
  protected void refresh() {
    this.plan.reset();
    this.refreshCells();
    this.distypeChoiceButton.setSelected(this.plan.getDiscountType() == SelectionMode.CHOICE);
    this.distypeAllButton.setSelected(this.plan.getDiscountType() == SelectionMode.ALL);
    this.updateDiscountText(this.plan.getTotalCount());
  }

  protected void refreshCells() {
    // compactItems() runs before any row reads its item, so row i shows whatever the plan holds at
    // i after compaction.
    this.plan.compactItems();

    for(int i = 0; i < this.userFormLayout.getChildCount(); ++i) {
      View cell = this.userFormLayout.getChildAt(i);
      PlanDetail2 item;
      int discount;
      // Rows past getMaxItems() show blank; the rows created in onViewCreated number exactly
      // getMaxItems().
      if (i < this.plan.getMaxItems()) {
        item = this.plan.getItem(i);
        // -1 marks a plan that cannot take the bundle discount
        if (item != null && !StringUtils.isEmpty(item.getDescription()) && !item.isPromoEligible(this.getTelecom(), this.plan.getCode())) {
          discount = -1;
        } else {
          discount = 0;
        }
      } else {
        item = null;
        discount = 0;
      }

      String value;
      int price;
      // Eligible rows take their discount from getCounts()[i]. The -1 marker is kept, so that row
      // shows the no-bundle text instead.
      if (item != null) {
        value = item.getSummary();
        price = item.roundedPrice(this.plan.isKtCarrier());
        if (discount != -1) {
          discount = this.plan.getCounts()[i];
        }
      } else {
        value = "";
        price = 0;
      }

      // Empty rows at or past getPlanCount() are hidden (8 is GONE) and filled rows are shown (0
      // is VISIBLE). Empty rows inside the count keep their current visibility.
      if (this.plan.isSlotEmpty(i)) {
        if (i >= this.getPlanCount()) {
          cell.setVisibility(8);
        }
      } else {
        cell.setVisibility(0);
      }

      cell.findViewById(R.id.btn_dorrevel_cell_me).setSelected(i == this.plan.getMaxSelect());
      // In CHOICE mode the discount column appears in the header and in every row, and only the
      // selectedIndex row is marked. Otherwise the column is hidden and deselected.
      if (this.plan.getDiscountType() == SelectionMode.CHOICE) {
        cell.findViewById(R.id.btn_dorrevel_cell_dis).setVisibility(View.VISIBLE);
        this.requireView().findViewById(R.id.ll_dorrevel_userform_header).findViewById(R.id.btn_dorrevel_cell_dis).setVisibility(View.VISIBLE);
        cell.findViewById(R.id.btn_dorrevel_cell_dis).setSelected(i == this.plan.getSelectedIndex());
      } else {
        this.requireView().findViewById(R.id.ll_dorrevel_userform_header).findViewById(R.id.btn_dorrevel_cell_dis).setVisibility(View.GONE);
        cell.findViewById(R.id.btn_dorrevel_cell_dis).setVisibility(View.GONE);
        cell.findViewById(R.id.btn_dorrevel_cell_dis).setSelected(false);
      }

      ((TextView)cell.findViewById(R.id.btn_dorrevel_cell_member)).setText(i == 0 ? "대표" : "가족" + i);
      ((TextView)cell.findViewById(R.id.btn_dorrevel_cell_yogum)).setText(value);
      // Row 0 is labelled "대표" and later rows "가족" plus the row number, e.g. "가족2". The price goes
      // through roundPrice, so 12341 becomes 13580 before formatting.
      String priceStr = StringUtils.formatNumber(roundPrice(price));
      ((TextView)cell.findViewById(R.id.tv_dorrevel_cell_price)).setText(priceStr + "원");
      String discountStr;
      // KT rows marked -1 show "0%" and other carriers a fixed no-bundle label; other rows show
      // their count passed through roundPriceByDiscount.
      if (discount == -1) {
        discountStr = this.plan.getCarrier() == MobileCarrier.KT ? "0%" : "결합불가";
      } else {
        discountStr = StringUtils.formatNumber(roundPriceByDiscount(discount, 1));
      }

      ((TextView)cell.findViewById(R.id.tv_dorrevel_cell_discount)).setText(StringUtils.formatDiscount(discountStr) + "원");
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Overrides focus handling so the row sizing in scrollToSelected runs the first time the shown
    // window gains focus.
    Dialog dialog = new Dialog(this.getContext(), this.getTheme()) {
      @Override
      public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !DorrevelBaseFragment.this.isScrollPending) {
          DorrevelBaseFragment.this.isScrollPending = true;
          DorrevelBaseFragment.this.scrollToSelected();
        }

      }
    };
    dialog.setOnKeyListener((d, keyCode, event) -> {
      return this.onDialogKey(d, keyCode, event);
    });
    return dialog;
  }

  /**
   * Returns true for every key, so the dialog's own key handling, back included, never runs. A
   * back key (4) on release (action 1) opens the cancel prompt instead.
   */
  private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == 4 && event.getAction() == 1) {
      this.showCancelDialog();
    }

    return true;
  }

  /**
   * Posts layoutHeader to the scroll view's queue so it runs later rather than inside the focus
   * callback; it sizes the rows and does not scroll.
   */
  protected void scrollToSelected() {
    ScrollView scrollView = (ScrollView)this.requireView().findViewById(R.id.sv_dorrevel_userform);
    scrollView.post(() -> {
      this.layoutHeader(scrollView);
    });
  }

  /**
   * Each listener finds its row by indexOfChild on the button's parent, so the button must sit
   * directly inside the row view added to userFormLayout. bindCell gets the child count before the
   * row is added, which equals the row's future index.
   */
  private View inflateCell() {
    View cellView = View.inflate(this.getContext(), R.layout.item_dorrevel_userform, null);
    cellView.findViewById(R.id.btn_dorrevel_cell_me).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View parent = (View)v.getParent();
        int index = DorrevelBaseFragment.this.userFormLayout.indexOfChild(parent);
        // The main-row button refuses empty rows and rows whose plan fails isPromoEligible;
        // otherwise moveCell swaps this row with the current main row.
        if (DorrevelBaseFragment.this.plan.isSlotEmpty(index)) {
          ToastHelper.showCentered(DorrevelBaseFragment.this.getContext(), "요금제가 선택되지 않았습니다.");
        } else if (!DorrevelBaseFragment.this.plan.getItems()[index].isPromoEligible(DorrevelBaseFragment.this.plan.getCarrier(), DorrevelBaseFragment.this.plan.getCode())) {
          ToastHelper.showCentered(DorrevelBaseFragment.this.getContext(), "결합을 적용할 수 없는 요금제는 대표로 설정할 수 없습니다.");
        } else {
          DorrevelBaseFragment.this.moveCell(index);
        }

      }
    });
    cellView.findViewById(R.id.btn_dorrevel_cell_dis).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View parent = (View)v.getParent();
        int index = DorrevelBaseFragment.this.userFormLayout.indexOfChild(parent);
        if (DorrevelBaseFragment.this.canDiscount(index)) {
          DorrevelBaseFragment.this.plan.setSelectedIndex(index);
          DorrevelBaseFragment.this.refresh();
        }

      }
    });
    cellView.findViewById(R.id.btn_dorrevel_cell_yogum).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View parent = (View)v.getParent();
        int index = DorrevelBaseFragment.this.userFormLayout.indexOfChild(parent);
        DorrevelBaseFragment.this.openYogumDialog(index);
      }
    });
    cellView.findViewById(R.id.btn_dorrevel_cell_me).setVisibility(this.plan.isEnabled() ? View.VISIBLE : View.GONE);
    this.bindCell(cellView, this.userFormLayout.getChildCount());
    return cellView;
  }

  protected abstract void bindCell(View cellView, int position);

  /**
   * Gives every row cellHeight plus a 1-pixel top margin (-1 is MATCH_PARENT), then grows the
   * header by whatever the rows leave over. Example: with a 1003-pixel scroll view and 5 rows,
   * cellHeight is (1003 - 5) / 5 = 199 and the rows use 995 pixels plus 5 margin pixels, so the
   * header gains 1003 - 995 - 5 = 3 pixels.
   */
  private void layoutHeader(ScrollView scrollView) {
    int cellHeight = this.getCellHeight();
    LinearLayout userformLayout = (LinearLayout)this.requireView().findViewById(R.id.ll_dorrevel_userform);

    for(int i = 0; i < userformLayout.getChildCount(); ++i) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, cellHeight);
      params.setMargins(0, 1, 0, 0);
      userformLayout.getChildAt(i).setLayoutParams(params);
    }

    View header = this.requireView().findViewById(R.id.ll_dorrevel_userform_header);
    int headerHeight = header.getHeight() + (scrollView.getHeight() - cellHeight * this.getPlanCount()) - this.getPlanCount();
    header.setLayoutParams(new LinearLayout.LayoutParams(-1, headerHeight, 0.0F));
  }

  /**
   * Subtracts one pixel per row for the margins layoutHeader sets before dividing; integer
   * division drops the remainder, which layoutHeader gives to the header.
   */
  protected int getCellHeight() {
    int totalHeight = this.requireView().findViewById(R.id.sv_dorrevel_userform).getHeight();
    int planCount = this.getPlanCount();
    return (totalHeight - planCount) / planCount;
  }

  /**
   * 130 is View.FOCUS_DOWN, so this scrolls to the end of the row list.
   */
  private void scrollToBottom() {
    this.scrollView.fullScroll(130);
  }

  /**
   * Subclasses may override to add checks; here only plan.isSatisfied() is asked.
   */
  protected boolean checkJoinCondition() {
    if (!this.plan.isSatisfied()) {
      ToastHelper.showCentered(this.getContext(), "결합 조건이 충족되지 않았습니다.");
      return false;
    } else {
      return true;
    }
  }

  /**
   * Final, so subclasses cannot change the order of checks; in preview mode an unsatisfied plan is
   * still returned.
   */
  protected final void confirm() {
    if (this.resultListener != null) {
      if (this.isPreview || this.checkJoinCondition()) {
        this.applyPlanData(this.plan);
      }
    }
  }

  /**
   * For a non-null, enabled plan with no model label, outside sangdam mode, the returned plan gets
   * back originalPlan's items, discount settings, main row and type-specific fields, so edits made
   * in the dialog are dropped. The casts expect the plan's class to match its PlanType. A null
   * plan, as sent by cancel, skips this and is passed on unchanged.
   */
  private void applyPlanData(PlanBase newPlan) {
    if (newPlan != null && newPlan.isEnabled() && !this.isSangdam && StringUtils.isEmpty(newPlan.getLabel())) {
      newPlan.setItems(this.originalPlan.getItems());
      newPlan.setDiscountType(this.originalPlan.getDiscountType());
      newPlan.setSelectedIndex(this.originalPlan.getSelectedIndex());
      newPlan.setMaxSelect(this.originalPlan.getMaxSelect());
      // PlanType comes from the plan code. Special types copy addon lists and prices, and
      // PRICESUM, GAMUSA_MOBILE and UTOGETHER copy their own extra fields, with KT and other
      // carriers differing for PRICESUM.
      PlanType type = PlanType.findByName(newPlan.getCode());
      if (PlanType.isSpecial(type)) {
        ((AddonPlan)newPlan).setAddons(((AddonPlan)this.originalPlan).getAddons());
        ((AddonPlan)newPlan).setSecondaryAddons(((AddonPlan)this.originalPlan).getSecondaryAddons());
        ((AddonPlan)newPlan).setAddonPrices(((AddonPlan)this.originalPlan).getAddonPrices());
      }

      if (type == PlanType.TYPE_PRICESUM) {
        if (this.getTelecom() == MobileCarrier.KT) {
          ((ServicePlan)newPlan).setSelectedSet(((ServicePlan)this.originalPlan).getSelectedSet());
          ((ServicePlan)newPlan).setInstalled(((ServicePlan)this.originalPlan).isInstalled());
        } else {
          ((ServicePlan)newPlan).setSelectedIndex3(((ServicePlan)this.originalPlan).getSelectedIndex3());
          ((ServicePlan)newPlan).setBonusAmount(((ServicePlan)this.originalPlan).getBonusAmount());
          ((ServicePlan)newPlan).setActive(((ServicePlan)this.originalPlan).isActive());
          ((ServicePlan)newPlan).setLimited(((ServicePlan)this.originalPlan).isLimited());
        }
      } else if (type == PlanType.TYPE_GAMUSA_MOBILE) {
        ((SharedDataPlan)newPlan).setTier(((SharedDataPlan)this.originalPlan).getTier());
        ((SharedDataPlan)newPlan).setChecked(((SharedDataPlan)this.originalPlan).isChecked());
      } else if (type == PlanType.TYPE_UTOGETHER) {
        ((PlanSelection)newPlan).setSelectedIndexes(((PlanSelection)this.originalPlan).getSelected());
        ((PlanSelection)newPlan).setDiscounts(((PlanSelection)this.originalPlan).getDiscounts());
      }
    }

    // The fragment's dismiss() is called only after a listener got the result.
    if (this.resultListener != null) {
      this.resultListener.onResult(newPlan);
      this.dismiss();
    }

  }

  /**
   * Confirming the prompt sends null through applyPlanData, so the listener receives null and the
   * fragment is dismissed; without a listener, confirming does nothing.
   */
  protected void showCancelDialog() {
    BasicDialog dialog = new BasicDialog(this.getContext());
    dialog.setContent("결합상품 적용을 취소하시겠습니까?");
    dialog.setOkButton(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (DorrevelBaseFragment.this.resultListener != null) {
          DorrevelBaseFragment.applyPlan(DorrevelBaseFragment.this, null);
        }

      }
    });
    dialog.setCancelButton((View.OnClickListener)null);
    dialog.show();
  }

  /**
   * Swaps this row's item with the main row's and makes this row the main one. Example: with
   * maxSelect 0, tapping row 2 swaps items 0 and 2 and sets maxSelect to 2; refresh() then
   * compacts and redraws.
   */
  protected void moveCell(int index) {
    int selectIndex = this.plan.getMaxSelect();
    PlanDetail2 temp = this.plan.getItem(index);
    this.plan.setItem(index, this.plan.getItem(selectIndex));
    this.plan.setItem(selectIndex, temp);
    this.plan.setMaxSelect(index);
    this.refresh();
  }

  /**
   * Takes the smaller of 90% of the screen width and the width minus padding on both sides, where
   * the padding is the larger of the status bar height and the all24 dimension. Example: width
   * 1080 and padding 72 give min(972, 936) = 936.
   */
  @Override
  protected int getDialogWidth() {
    int width = StringUtils.getScreenWidth(this.requireDialog().getWindow().getWindowManager());
    int padding = Math.max(StringUtils.getStatusBarHeight(this.getContext()), this.getResources().getDimensionPixelSize(R.dimen.all24));
    return (int)Math.min((double)width * 0.9, (double)(width - padding * 2));
  }

  @Override
  protected int getDialogHeight() {
    // 90% of the screen height, truncated to an int.
    return (int)((float)StringUtils.getScreenHeight(this.requireDialog().getWindow().getWindowManager()) * 0.9F);
  }

  /**
   * Reads the Builder's arguments. A "data" plan is used as it is; otherwise a plan is built from
   * the carriers, name and list, skipping null entries and entries with an empty summary, such as
   * the unused slots of the five-slot array from the index Builder constructor.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.isPreview = this.getArguments().getBoolean("_P_IS_PREVIEW");
    this.isSangdam = this.getArguments().getBoolean("_P_IS_SANGDAM");
    this.plan = StringUtils.getParcelable(this.getArguments(), "data", PlanBase.class);
    if (this.plan == null) {
      MobileCarrier telecom = StringUtils.getSerializable(this.getArguments(), "telecom", MobileCarrier.class);
      MobileCarrier subTelecom = StringUtils.getSerializable(this.getArguments(), "subTelecom", MobileCarrier.class);
      String name = this.getArguments().getString("_P_DORREVEL_NAME");
      Parcelable[] rawArray = StringUtils.getParcelableArray(this.getArguments(), "_P_YOGUM_LIST", PlanDetail2.class);
      List<String> exceptions = new ArrayList<>();
      List<PlanDetail2> result = new ArrayList<>();
      int length = rawArray.length;

      for(int i = 0; i < length; ++i) {
        PlanDetail2 detail = (PlanDetail2)rawArray[i];
        if (detail != null && !StringUtils.isEmpty(detail.getSummary())) {
          if (detail.isPromoEligible(telecom, name)) {
            result.add(detail);
          } else {
            exceptions.add(detail.getSummary());
          }
        }
      }

      // Ineligible plans are left out and named together in one toast, the list printed in
      // List.toString form such as "[A, B]".
      if (exceptions.size() > 0) {
        ToastHelper.showCentered(this.getContext(), exceptions + " 요금제는 적용할 수 없는 결합입니다.");
      }

      this.plan = this.createPlan(telecom, subTelecom, name, result.toArray(new PlanDetail2[result.size()]));
    }

    // The snapshot is taken before setEnabled and setLabel apply the caller's flags.
    this.originalPlan = this.plan.copy();
    this.plan.setEnabled(this.getArguments().getBoolean("_P_IS_MOBILE"));
    this.plan.setLabel(this.getArguments().getString("_P_MY_MODEL_NAME"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(this.getLayoutId(), container, false);
  }

  /**
   * Static helpers let the anonymous listeners reach the private findSelectableIndex and
   * applyPlanData.
   */
  static int getSelectableIndex(DorrevelBaseFragment fragment, int index) {
    return fragment.findSelectableIndex(index);
  }

  static void applyPlan(DorrevelBaseFragment fragment, PlanBase plan) {
    fragment.applyPlanData(plan);
  }

  // Adds 10% VAT, rounds to the nearest 5, then to the nearest 10
  public static int roundPriceByDiscount(int basePrice, int discountRate) {
    // Example: 12341 gives 12341 + 1234 = 13575, remainder 0 leaves it, then 1357.5 rounds to
    // 1358, returning 13580. For 12345: 13579, remainder 4 is above 2 so 1 is added, giving 13580,
    // which stays 13580.
    int priceWithVat = basePrice + basePrice / 10;
    int remainder = priceWithVat % 5;
    if (remainder > 2) {
      priceWithVat += 5 - remainder;
    } else {
      priceWithVat -= remainder;
    }

    float rounded = (float)Math.round((float)priceWithVat / 10.0F);
    return (int)(rounded * 10.0F);
  }

  public static int roundPrice(int basePrice) {
    return roundPriceByDiscount(basePrice, 0);
  }

  /**
   * Counts filled slots. Because the base getPlanCount() returns getMaxItems(), displayCount is
   * never below getMaxItems() here, so the add button stays hidden unless a subclass overrides
   * getPlanCount().
   */
  private void updateMoreVisibility() {
    int count = 0;

    for(int i = 0; i < this.plan.getItems().length; ++i) {
      if (!this.plan.isSlotEmpty(i)) {
        ++count;
      }
    }

    int displayCount = Math.max(count, this.getPlanCount());
    this.addYogumButton.setVisibility(displayCount < this.plan.getMaxItems() ? View.VISIBLE : View.GONE);
  }

  /**
   * Collects the arguments onCreate reads. build() makes the subclass fragment through
   * createFragment and attaches toBundle() as its arguments. The PlanBase constructor sets only
   * data, which onCreate then uses directly.
   */
  public abstract static class Builder {
    private boolean isMobile;
    private String myModelName = "";
    protected MobileCarrier telecom;
    private MobileCarrier subTelecom;
    private String dorrevelName;
    private PlanDetail2[] yogumList;
    private boolean isPreview;
    private boolean isSangdam;
    protected PlanBase data;

    public Builder(PlanBase data) {
      this.data = data;
    }

    public Builder(MobileCarrier telecom, MobileCarrier subTelecom, String dorrevelName, PlanDetail2[] yogumList) {
      this.init(telecom, subTelecom, dorrevelName, yogumList, -1, (PlanDetail2)null);
    }

    /**
     * Places detail at slot index of a new five-slot array, so index must be 0 to 4; the other
     * slots stay null and onCreate skips them.
     */
    public Builder(MobileCarrier telecom, MobileCarrier subTelecom, String dorrevelName, int index, PlanDetail2 detail) {
      this.init(telecom, subTelecom, dorrevelName, new PlanDetail2[5], index, detail);
      this.myModelName = this.myModelName;
    }

    /**
     * An index of -1 means there is no single detail to place; any other index writes detail into
     * yogumList.
     */
    protected void init(MobileCarrier telecom, MobileCarrier subTelecom, String dorrevelName, PlanDetail2[] yogumList, int index, PlanDetail2 detail) {
      this.telecom = telecom;
      this.subTelecom = subTelecom;
      this.dorrevelName = dorrevelName;
      this.yogumList = yogumList;
      if (index != -1) {
        yogumList[index] = detail;
      }

    }

    public void setMobile(boolean isMobile) {
      this.isMobile = isMobile;
    }

    public void setMyModelName(String modelName) {
      this.myModelName = modelName;
    }

    public void setPreview(boolean isPreview) {
      this.isPreview = isPreview;
    }

    public void setSangdam(boolean isSangdam) {
      this.isSangdam = isSangdam;
    }

    public DorrevelBaseFragment build() {
      DorrevelBaseFragment fragment = this.createFragment();
      fragment.setArguments(this.toBundle());
      return fragment;
    }

    public abstract DorrevelBaseFragment createFragment();

    /**
     * Keys here must match the ones onCreate reads.
     */
    protected Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putParcelable("data", this.data);
      bundle.putSerializable("telecom", this.telecom);
      bundle.putSerializable("subTelecom", this.subTelecom);
      bundle.putString("_P_DORREVEL_NAME", this.dorrevelName);
      bundle.putParcelableArray("_P_YOGUM_LIST", this.yogumList);
      bundle.putBoolean("_P_IS_PREVIEW", this.isPreview);
      bundle.putBoolean("_P_IS_MOBILE", this.isMobile);
      bundle.putBoolean("_P_IS_SANGDAM", this.isSangdam);
      bundle.putString("_P_MY_MODEL_NAME", this.myModelName);
      return bundle;
    }
  }
}
