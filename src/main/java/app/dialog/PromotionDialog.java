/*
 * Shows a promotion in a dialog. bindContent fills in the title, the HTML description and sub
 * info, a confirmation sentence, and one radio-style TextView for each non-blank condition, then
 * picks an initial option and shows its price. onChoiceClick changes selectedDiscount and
 * selectedType and recomputes the price. Apply or Cancel reports through OnDiscountListener and
 * dismisses. setSelectedDiscount only affects the preselection if it is called before the view is
 * created. onStart posts a size check that limits the scroll area and the window height when the
 * content would not fit on screen.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.plan2.DiscountUnit;

import app.ui.binding.PromotionBinding;

import item.PromotionItem;

import app.util.StringUtils;

import java.util.Objects;

import app.imageload.ViewExtensions;

import app.core.monkeysphone.R;

public final class PromotionDialog extends BaseDialogFragment {
  private PromotionBinding binding;
  /**
   * Discount value of the chosen option. 0 means none was preset, so bindContent selects the first
   * option.
   */
  private int selectedDiscount;
  /**
   * When true, the confirmation message is shown and the close button is hidden; when false, the
   * reverse.
   */
  private final boolean showMessage;
  private OnDiscountListener listener;
  private final PromotionItem data;
  /**
   * The amount that percent discounts are taken from in updateDiscountPrice.
   */
  private final int price;
  /** The unit of the chosen option (a DiscountUnit name). */
  private String selectedType;

  /**
   * Receives the chosen discount on Apply, or 0 on Cancel, together with the current unit.
   */
  public interface OnDiscountListener {
    void onDiscountSelected(int discount, String discountType);
  }

  public PromotionDialog(PromotionItem data, int price, boolean showMessage) {
    super();
    this.data = data;
    this.price = price;
    this.showMessage = showMessage;
  }

  /**
   * Builds one option row. Its selected state marks the chosen option, and clicks go to
   * onChoiceClick.
   */
  private TextView createChoiceView(String text) {
    TextView tv = new TextView(requireContext());
    tv.setText(text);
    tv.setTextColor(Color.parseColor("#333333"));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.detail_txt_title));
    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sradio, 0, 0, 0);
    tv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.detail_margin_10));
    tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    tv.setOnClickListener(this::onChoiceClick);
    return tv;
  }

  private void onChoiceClick(View v) {
    // Marks only the tapped child as selected, then loads that option's value and unit through its
    // tag and refreshes the price.
    final int len = binding.llPromotionChoice.getChildCount();
    for (int i = 0; i < len; i++) {
      binding.llPromotionChoice.getChildAt(i).setSelected(v == binding.llPromotionChoice.getChildAt(i));

      if (binding.llPromotionChoice.getChildAt(i).isSelected()) {
        // parseInt throws NumberFormatException if a discount entry is not an integer.
        selectedDiscount = Integer.parseInt(data.getDiscountList().get(discountIndex(i)));
        selectedType = (data.getDiscountTypeList().get(discountIndex(i)));
        updateDiscountPrice();
      }
    }
  }

  /**
   * Each child is tagged with its position in the conditions list, and that position also indexes
   * the discount and type lists. Blank conditions get no child, so conditions [a, "", c] give
   * children tagged 0 and 2.
   */
  private int discountIndex(int child) {
    return (Integer) binding.llPromotionChoice.getChildAt(child).getTag();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    binding = PromotionBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

    bindContent();

    setCancelOnOutsideTouch(false);
    View.OnClickListener listener = this::onButtonClick;
    binding.btnDlgClose.setOnClickListener(listener);
    binding.btnCancel.setOnClickListener(listener);
    binding.btnApply.setOnClickListener(listener);
  }

  /**
   * Uses the first discount entry whose value equals selectedDiscount. If no entry matches, the
   * price text keeps its previous value.
   */
  private void updateDiscountPrice() {
    // 가격 변경
    final int len = data.getDiscountList().size();
    for (int i = 0; i < len; i++) {
      if (selectedDiscount == Integer.parseInt(data.getDiscountList().get(i))) {
        if (Objects.equals(data.getDiscountTypeList().get(i), DiscountUnit.PERCENT.toString())) {
          // For example, a discount of 20 on a price of 50000 gives 20 * 500.0 = 10000. A negative
          // result is shown as 0.
          final int value = (int) (Integer.parseInt(data.getDiscountList().get(i)) * ((float) price / 100));
          binding.tvPrice.setText(StringUtils.formatNumber(Math.max(0, value), false));
        } else {
          binding.tvPrice.setText(StringUtils.formatNumber(Integer.parseInt(data.getDiscountList().get(i)) + (int) (Float.parseFloat(data.getDiscountList().get(i)) / 10), false));
        }
        break;
      }
    }
  }

  private void bindContent() {
    ViewExtensions.show(binding.btnDlgClose, !showMessage);
    ViewExtensions.show(binding.tvPromotionMessage, showMessage);

    // 마지막 글자의 받침 유무에 따라 조사 선택
    final char endChar = data.getTitle().charAt(data.getTitle().length() - 1);
    final boolean batchimExist = (char) (endChar - 0xAC00) % 28 > 0;
    final String josa = batchimExist ? "을" : "를";
    binding.tvPromotionMessage.setText("변경 시 요금제에 \"" + data.getTitle() + "\"" + josa + " 적용하시겠습니까?");

    // 제목
    binding.tvTitle.setText(data.getTitle());

    // Braces in the data stand for angle brackets, so a tag written as {b} becomes <b> before HTML
    // parsing.
    String sPromotionInfo = data.getDescription().replace("{", "<");
    sPromotionInfo = sPromotionInfo.replace("}", ">");
    String sSubInfo = data.getInfo().replace("{", "<");
    sSubInfo = sSubInfo.replace("}", ">");

    // The overload of Html.fromHtml that takes flags exists from API 24 onward. Older versions use
    // the one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      binding.tvPromotionInfo.setText(Html.fromHtml(sPromotionInfo, 0));
      binding.tvSubInfo.setText(Html.fromHtml(sSubInfo, 0));
    } else {
      binding.tvPromotionInfo.setText(Html.fromHtml(sPromotionInfo));
      binding.tvSubInfo.setText(Html.fromHtml(sSubInfo));
    }

    // Copies the parsed text so spans can be added; the copy replaces the view's text after the
    // loop.
    SpannableStringBuilder str = new SpannableStringBuilder(binding.tvPromotionInfo.getText());

    // The offset of the "*" before each piece; the first piece has none, so it starts at -1.
    int initSpanSize = -1;
    if (binding.tvPromotionInfo.getText().toString().contains("*")) {
      // The limit of -1 keeps trailing empty pieces, so the offsets stay aligned. An item of the
      // form '*label : text' that spans more lines gets a leading margin on the lines after its
      // first newline, equal to the width of '*label : '. For '*A : x\ny', the padding measures
      // '*A : ' and the span covers 'y', from offset 7 to 8.
      String[] word = binding.tvPromotionInfo.getText().toString().split("\\*", -1);
      for (String values : word) {
        if (values.length() > 0) {
          String pre;
          // A trailing newline is dropped so that the span ends before it.
          if (values.startsWith("\n", values.length() - 1)) {
            pre = "*" + values.substring(0, values.length() - 1);
          } else {
            pre = "*" + values;
          }
          if (pre.contains("\n") && pre.contains(" : ")) {
            // values.indexOf(": ") plus 3 is the index just past ': ' in pre, because pre has an
            // extra leading '*'.
            int padding = (int) binding.tvPromotionInfo.getPaint().measureText(pre.substring(0, values.indexOf(": ") + 3));
            str.setSpan(new LeadingMarginSpan.Standard(padding), pre.indexOf("\n") + 1 + initSpanSize, initSpanSize + pre.length(), 0);
          }
        }
        // Moves past this piece and the '*' separator that follows it.
        initSpanSize += values.length() + 1;
      }
    }

    binding.tvPromotionInfo.setText(str);

    // 요금제 선택
    if (data.getConditions().size() > 0) {
      // index counts every condition, blank ones included, so the tags keep the list positions.
      int index = -1;
      for (String condition : data.getConditions()) {
        index++;
        if (StringUtils.isBlankText(condition)) continue;

        TextView choice = createChoiceView(condition);
        choice.setTag(index);
        binding.llPromotionChoice.addView(choice);
      }

      // Hidden when every condition was blank.
      ViewExtensions.show(binding.llPromotionChoice, !(binding.llPromotionChoice.getChildCount() == 0));

    }

    if (!StringUtils.isBlankText(data.getInfo())) {
      binding.tvSubInfo.setVisibility(View.VISIBLE);
    }

    if (!StringUtils.isBlankText(data.getNote())) {
      binding.tvNote.setVisibility(View.VISIBLE);
      binding.tvNote.setText(data.getNote());
    }

    // 선택된 옵션 표시
    if (selectedDiscount == 0) {
      if (binding.llPromotionChoice.getChildCount() > 0) {
        binding.llPromotionChoice.getChildAt(0).setSelected(true);
      }
      // Without a preset, the first visible option is used, or list entry 0 when there are no
      // option views.
      final int first = binding.llPromotionChoice.getChildCount() > 0 ? discountIndex(0) : 0;
      selectedDiscount = Integer.parseInt(data.getDiscountList().get(first));
      selectedType = (data.getDiscountTypeList().get(first));
    } else {
      // With a preset, each child whose value equals it is marked selected and its unit is taken.
      final int len = binding.llPromotionChoice.getChildCount();
      for (int i = 0; i < len; i++) {
        binding.llPromotionChoice.getChildAt(i).setSelected(selectedDiscount == Integer.parseInt(data.getDiscountList().get(discountIndex(i))));

        if (binding.llPromotionChoice.getChildAt(i).isSelected()) {
          selectedDiscount = Integer.parseInt(data.getDiscountList().get(discountIndex(i)));
          selectedType = (data.getDiscountTypeList().get(discountIndex(i)));
        }
      }
    }

    updateDiscountPrice();
  }

  private void onButtonClick(View v) {
    // Apply reports selectedDiscount and Cancel reports 0. The close button only dismisses and
    // does not call the listener.
    if (v == binding.btnApply || v == binding.btnCancel) {
      if (listener != null) {
        listener.onDiscountSelected(v == binding.btnApply ? selectedDiscount : 0, selectedType);
      }
      dismiss();
    } else {
      dismiss();
    }
  }

  public void setListener(OnDiscountListener listener) {
    this.listener = listener;
  }

  public void setSelectedDiscount(int selectedDiscount) {
    this.selectedDiscount = selectedDiscount;
  }

  @Override
  public void onStart() {
    super.onStart();
    View decorView = getDialog().getWindow().getDecorView();
    // Posting defers the check until after layout, when the decor view's height is known.
    decorView.post(() -> adjustDialogSize(this, decorView));
  }

  static private void adjustDialogSize(PromotionDialog dialog, View decorView) {
    Resources res = dialog.getResources();

    int bottomMargin = res.getDimensionPixelSize(R.dimen.all15);
    // With a context, the margin is the larger of all15 and the navigation bar height, doubled.
    // For example, a 120 px bar against a 45 px all15 gives 240, so a 2000 px screen allows 1760.
    if (dialog.getContext() != null) {
      bottomMargin = Math.max(bottomMargin, StringUtils.getNavigationBarHeight(dialog.getContext()));
      bottomMargin *= 2;
    }

    final int dialogHeight = StringUtils.getScreenHeight(dialog.getDialog().getWindow().getWindowManager()) - bottomMargin;

    if (decorView.getHeight() > dialogHeight) {
      // The scroll area gets the height that remains after the action-bar height, the apply button
      // and two detail_margin_10 margins.
      final int visibleHeight = dialogHeight - (res.getDimensionPixelSize(R.dimen.actbar_height) + (dialog.binding.btnApply.getHeight() + res.getDimensionPixelSize(R.dimen.detail_margin_10) * 2));
      dialog.binding.scrollView.getLayoutParams().height = visibleHeight;
      dialog.binding.scrollView.requestLayout();

      // getDialogHeight returns 90% of the screen width, and it is used here as the window width.
      dialog.getDialog().getWindow().setLayout(dialog.getDialogHeight(), dialogHeight);
    }
  }

  @Override
  protected int getDialogHeight() {
    return (int) (StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager()) * 0.9f);
  }

}
