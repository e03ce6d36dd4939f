/*
 * Runs the step where the customer spreads a combined mobile discount across lines and marks lines
 * for the youth discount. The shared PlanSelection holds both: a set of youth-selected slot
 * indexes, and a per-slot discount array in which -1 means no amount has been entered. bindCell
 * wires each row, showDiscountDialog works out the allowed range, and onDiscountEntered stores
 * amounts. refresh re-checks the total against the bonus, checkJoinCondition gates moving on, and
 * ShareDiscountState carries the state into the arguments for onCreate.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.benefit.MobileCarrier;
import app.dialog.NumberInputDialog;
import app.plan.AddonPlan;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.SelectionMode;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.util.BasicDialog;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import app.core.monkeysphone.R;

/**
 * 나눔할인 입력
 */
public class ShareDiscountFragment extends BundleStepDialog {
    /**
     * Button for SHARE mode. refresh keeps its selected state equal to whether the plan is in
     * SHARE mode, and canDiscount refuses while it is selected.
     */
    View shareButton;

    /**
     * index is the row's place among its parent's children, and select, deselect and isSlotEmpty
     * use it. The amount check reads the discount array at position instead. Turning the toggle
     * off always succeeds. Turning it on must pass three checks in order: the slot has a plan, at
     * least two lines are valid, and in SHARE mode the line has an amount. The first check that
     * fails shows its toast and changes nothing.
     */
    private void onShareOptionToggled(
            View view,
            int position,
            View shareBtn) {
        int index =
                ((ViewGroup) view.getParent())
                        .indexOfChild(view);
        if (shareBtn.isSelected()) {

                ((PlanSelection) plan).deselect(index);
                shareBtn
                        .setSelected(!shareBtn.isSelected());
                refresh();

        } else if (plan.isSlotEmpty(index)) {
            ToastHelper.showCentered(
                    getContext(),
                    "요금제가 선택되지 않았습니다");
        } else if (plan.countValid() < 2) {
            ToastHelper.showCentered(
                    getContext(),
                    "청소년 할인 프로모션은 2인 이상 결합 시 적용 가능합니다.");
        } else if (plan.getDiscountType() ==
                SelectionMode.SHARE
                && ((PlanSelection) plan)
                .getDiscounts()[position] == -1) {
            ToastHelper.showCentered(
                    getContext(),
                    "월 할인액을 적용해주세요.");
        } else {

                ((PlanSelection) plan)
                        .select(index);
                // The button is flipped locally, but refreshCells sets it again from
                // plan.isSelected, so both stay in step.
                shareBtn.setSelected(
                        !shareBtn.isSelected());
                refresh();

        }
    }

    /**
     * Does nothing unless the plan is in SHARE mode and this slot holds an item. With fewer than
     * two valid lines, it shows a toast instead of the dialog.
     */
    private void showDiscountDialog(
            int position, View view) {
        if (plan.getDiscountType() ==
                SelectionMode.SHARE
                && plan.getItems()[position] != null) {
            if (plan.countValid() > 1) {
                boolean notDiscount = true;
                int emptyCount = 0;
                int sumDiscountCount = 0;
                // For every other valid line, sumDiscountCount adds the rounded getCounts value
                // minus the rounded getItemValues value. emptyCount counts lines still at -1.
                // notDiscount turns false once any other line has a positive amount.
                for (int k = 0; k < plan.countValid(); k++) {
                    if (k != position) {
                        sumDiscountCount +=
                                roundPrice(plan.getCounts()[k])
                                        - roundPrice(((PlanSelection) plan).getItemValues()[k]);
                        if (((PlanSelection) plan).getDiscounts()[k] == -1) {
                            emptyCount++;
                        }

                        if (((PlanSelection) plan).getDiscounts()[k] > 0) {
                            notDiscount = false;
                        }
                    }
                }

                // 입력 가능한 최소/최대 할인 금액
                int minPrice;
                // The 1000 floor applies with exactly two lines, or when no other line has a
                // positive amount and at most one other line is empty. Example: with three lines
                // and both others at -1, emptyCount is 2, so minPrice is 0.
                if (plan.countValid() == 2 ||
                        notDiscount && emptyCount < 2) {
                    minPrice = 1000;
                } else {
                    minPrice = 0;
                }
                // 1000 is held back from the maximum unless sumDiscountCount is non-zero and
                // either there are more than two lines or another line has a positive amount.
                // Example: two lines, a bonus rounding to 20000 and a sum of 0 give reserved 1000,
                // maxPrice 19000 and minPrice 1000.
                int reserved = (plan.countValid() != 2 || !notDiscount)
                        && sumDiscountCount != 0 ? 0 : 1000;
                int maxPrice = roundPrice(((PlanSelection) plan).getBonus(plan.countValid()))
                        - sumDiscountCount - reserved;

                // No floor and no room means there is nothing left to hand out, so the dialog is
                // not opened.
                if (minPrice == 0 && maxPrice == 0) {
                    ToastHelper.showCentered(
                            getContext(),
                            "적용가능한 할인액이 없습니다.\n다른 회선의 할인액을 조정해주세요.");
                    return;
                }

                NumberInputDialog.Builder builder = new NumberInputDialog.Builder();
                builder.setMaxValue(maxPrice);
                builder.setOverMessage(
                        "최대 " + StringUtils.formatNumber(
                                maxPrice)
                                + "원까지 입력이 가능합니다");
                builder.setMinValue(minPrice);
                if (minPrice > 0) {
                    builder.setUnderMessage(
                            "최소 " + StringUtils.formatNumber(
                                    minPrice)
                                    + "원 이상 입력해주세요.");
                }
                builder.setInfoMessage(
                        "할인 가능 금액 " + StringUtils.formatNumber(
                                minPrice)
                                + "원 ~ " + StringUtils.formatNumber(
                                maxPrice)
                                + "원");

                builder.setUnit("원");
                // The dialog cannot be dismissed by the user. It closes only through dismiss() in
                // onDiscountEntered after a valid amount.
                builder.setDismissable(false);

                NumberInputDialog dialog =
                        builder.build();
                // sumDiscountCount is changed inside the loop, so the lambda cannot capture it.
                // This effectively final copy can be captured.
                int otherDiscount = sumDiscountCount;
                dialog.setListener(i -> {
                    ShareDiscountFragment.this.onDiscountEntered(position, maxPrice, otherDiscount, dialog, i);
                });

                dialog.show(
                        getChildFragmentManager(),
                        ShareDiscountFragment.class
                                .getSimpleName());

            } else {
                ToastHelper.showCentered(requireContext(),
                        "나눔할인은 모바일 2회선 이상 결합 시 할인 가능합니다.");
            }
        }
    }

    /**
     * maxCount and totalDiscount are the maxPrice and the other-line sum from when the dialog
     * opened. An amount that is not a whole number of thousands gets a toast, and the dialog stays
     * open. refresh runs in both cases.
     */
    private void onDiscountEntered(int position, int maxCount, int totalDiscount, NumberInputDialog dialog, int amount) {
        int i;
        // The stored amount is scaled by 0.9091 and truncated, so 11000 becomes (int) 10000.1 =
        // 10000.
        if (amount % 1000 == 0) {

            ((PlanSelection) plan).setDiscount(
                    position,
                    (int) (amount * 0.9091));
            if (amount == maxCount && totalDiscount == 0) {
                boolean set = false;

                for (i = 0; i < plan.countValid(); i++) {
                    if (((PlanSelection) plan).getDiscounts()[i] == -1) {
                        amount = set ? 0 : 909;
                        ((PlanSelection) plan).setDiscount(i, amount);
                        set = true;
                    }
                }
            }
            // From here, amount is reused to count the lines that already have an amount.
            amount = 0;

            int fstSum = 0;
            for (int j = 0; j < plan.countValid(); j++) {
                if (((PlanSelection) plan).getDiscounts()[j] != -1) {
                    amount++;
                    fstSum += ((PlanSelection) plan).getDiscounts()[j];
                }
            }
            // Example: 5000 per line with three lines gives 15000.
            int lastSum = PlanSelection.getBonusByCount(plan.countValid()) * plan.countValid();
            if (amount == plan.countValid() - 1 || lastSum <= fstSum) {
                boolean set = false;

                for (int index = 0; index < plan.countValid(); index++) {
                    if (((PlanSelection) plan).getDiscounts()[index] == -1) {

                        amount = set ? 0 : Math.max(0, lastSum - fstSum);
                        ((PlanSelection) plan).setDiscount(index, amount);
                        set = true;
                    }
                }
            }
            dialog.dismiss();
        } else {
            ToastHelper.showCentered(requireContext(),
                    "할인 금액을 1천원 단위로 입력해주세요.");
        }
        refresh();
    }

    @Override
    protected PlanBase createPlan(MobileCarrier carrier, MobileCarrier subCarrier, String dorrevel, PlanDetail2[] plans) {
        return new PlanSelection(carrier, dorrevel, plans, null, null);
    }

    /**
     * While SHARE mode is on, a toast explains the refusal and the base check is skipped.
     * Otherwise the base class decides.
     */
    @Override
    protected boolean canDiscount(int position) {
        if (shareButton.isSelected()) {
            ToastHelper.showCentered(
                    getContext(),
                    "모바일 할인액 분배 방식이 나눔으로 설정되어 있습니다.");
            return false;
        }
        return super.canDiscount(position);
    }

    /**
     * Checks stop at the first failure. First, in SHARE mode, a filled line without an amount
     * fails. Next, in SHARE mode, a rounded bonus above the rounded sum of amounts fails, for
     * example a bonus of 20000 against amounts of 18000. Last, an unmet join condition shows a
     * dialog and returns false.
     */
    @Override
    protected boolean checkJoinCondition() {
        boolean result = plan.isSatisfied();

        boolean notSatisfy = !result;



        int discountSum = 0;
        for (int i = 0;
             i < userFormLayout.getChildCount(); i++) {
            if (plan.getDiscountType() ==
                    SelectionMode.SHARE) {
                discountSum += ((PlanSelection) plan).getDiscounts()[i];

                if (!plan.isSlotEmpty(i)) {
                    if (((PlanSelection) plan).getDiscounts()[i] == -1) {
                        ToastHelper.showAtOffset(
                                requireContext(),
                                "할인금액이 입력되지 않은 회선이 있습니다.\n할인금액을 입력해주세요.",
                                Gravity.CENTER,
                                1);
                        return false;
                    }
                }
            }
        }

        if (plan.getDiscountType() ==
                SelectionMode.SHARE) {
            if (roundPrice(((PlanSelection) plan).getBonus(plan.countValid())) >
                    roundPrice(discountSum)) {


                ToastHelper.showAtOffset(
                        requireContext(),
                        "적용할 수 있는 모바일 할인액이 남아있습니다.\n월 할인액을 재설정해주세요.",
                        Gravity.CENTER,
                        1);
                return false;
            }
        }
        if (notSatisfy) {
            BasicDialog dialog = new BasicDialog(
                    getContext());

            dialog.setContent(
                    "결합 조건이 충족되지 않았습니다.\n※500M 이상 인터넷 1회선+모바일 1회선 또는 모바일 2회선 선택 필수");

            dialog.setOkButton(null);

            dialog.show();
        }
        return result;
    }

    /**
     * requireView() throws unless the view exists, so this must run after the view is created.
     * setupButtons later gives this button the listener from createCellClickListener.
     */
    @Override
    protected void initViews() {
        super.initViews();

        shareButton = requireView().findViewById(R.id.btn_dorrevel_distype_share);
        shareButton.setTag(SelectionMode.SHARE);
    }

    /**
     * Instances are created through ShareDiscountState.createFragment(), or by the system when it
     * recreates the fragment.
     */
    public ShareDiscountFragment() {
    }

    /**
     * Hides the premium mode button and shows the share button. setMaxLines(2) fits the two notes
     * joined by the newline.
     */
    @Override
    public void onViewCreated(
            View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireView().findViewById(
                        R.id.btn_dorrevel_distype_premium)
                .setVisibility(View.GONE);

        String info =
                "※ 인터넷 11,000원 할인은 500M이상 인터넷에만 적용됩니다."
                        + "\n" +
                        "※ 청소년할인이란? 만18세 이하 고객 결합 시 10,000원 추가 할인 제공 (2인 이상 결합필수)";
        messageText.setMaxLines(2);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(info);

        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * The header's tvplus column becomes the youth discount heading and its price column is
     * hidden, matching what bindCell does on each row.
     */
    @Override
    protected void setupHeader(View view) {
        super.setupHeader(view);

        TextView discountButton =
                view.findViewById(
                        R.id.btn_dorrevel_cell_tvplus);
        discountButton.setVisibility(View.VISIBLE);
        discountButton.setText("청소년할인");

        view.findViewById(
                        R.id.tv_dorrevel_cell_price)
                .setVisibility(View.GONE);
    }

    /**
     * On every row, the tvplus view becomes a checkable youth toggle routed to
     * onShareOptionToggled, and the discount text opens showDiscountDialog. The lambdas capture
     * position, while onShareOptionToggled also works out the row index from the view's parent.
     */
    @Override
    protected void bindCell(
            View view, int position) {
        view.findViewById(
                        R.id.tv_dorrevel_cell_price)
                .setVisibility(View.GONE);

        view.findViewById(
                        R.id.btn_dorrevel_cell_tvplus)
                .setVisibility(View.VISIBLE);
        view.findViewById(
                        R.id.btn_dorrevel_cell_tvplus)
                .setBackgroundResource(
                        R.drawable.sbtn_dorrevel_check_checkable);
        view.findViewById(
                        R.id.btn_dorrevel_cell_tvplus)
                .setOnClickListener((shareBtn) -> {
                    ShareDiscountFragment.this.onShareOptionToggled(view, position, shareBtn);
                });

        view.findViewById(
                        R.id.tv_dorrevel_cell_discount)
                .setOnClickListener((v) -> {
                    ShareDiscountFragment.this.showDiscountDialog(position, v);
                });
    }

    /**
     * shareButton must already be assigned by initViews, or this call throws a
     * NullPointerException.
     */
    @Override
    protected void setupButtons() {
        super.setupButtons();

        shareButton.setOnClickListener(
                createCellClickListener());
    }

    /**
     * In SHARE mode, a row that holds a plan, has no amount and is not youth-selected shows the
     * prompt in gray. Every other row is colored pink. Each toggle's state is then taken from the
     * plan, overriding any local flip.
     */
    @Override
    protected void refreshCells() {
        super.refreshCells();
        for (int i = 0;
             i < userFormLayout.getChildCount(); i++) {
            View view =
                    userFormLayout.getChildAt(i);

            TextView discountText =
                    view.findViewById(
                            R.id.tv_dorrevel_cell_discount);
            if (plan.getDiscountType() == SelectionMode.SHARE) {
                PlanSelection plans = (PlanSelection) plan;
                if (!plans.isSlotEmpty(i) && plans.getDiscounts()[i] == -1 && !plans.isSelected(i)) {
                    discountText.setText("할인 금액을 입력해주세요.");
                    discountText
                            .setTextColor(ResourcesCompat.getColor(getResources(), R.color.grayAAA, null));
                } else {
                    discountText
                            .setTextColor(ResourcesCompat.getColor(getResources(), R.color.pink, null));
                }
            } else {
                discountText
                        .setTextColor(ResourcesCompat.getColor(getResources(), R.color.pink, null));
            }

            view.findViewById(
                            R.id.btn_dorrevel_cell_tvplus)
                    .setSelected(
                            ((PlanSelection) plan).isSelected(i));
        }
    }

    @Override
    public void selectCell(
            int position, PlanDetail2 item) {
        super.selectCell(position, item);
    }

    /**
     * The corrections run before super.refresh(). A filled line without an amount loses its youth
     * selection, matching the rule in onShareOptionToggled. If the rounded amounts exceed the
     * rounded bonus, every amount resets to -1 and all youth selections clear. Example: a bonus of
     * 20000 against 12000 + 9000 = 21000 clears everything.
     */
    @Override
    protected void refresh() {
        int i;
        shareButton.setSelected(
                plan.getDiscountType() ==
                        SelectionMode.SHARE);
        int lastSum = 0;
        for (i = 0;
             i < userFormLayout.getChildCount();
             i++) {
            if (plan.getDiscountType() ==
                    SelectionMode.SHARE) {
                lastSum += ((PlanSelection) plan).getDiscounts()[i];

                if (
                        !(plan.isSlotEmpty(i)) && ((PlanSelection) plan).getDiscounts()[i] == -1) {
                    ((PlanSelection) plan).deselect(i);
                }
            }
        }

        if (roundPrice(((PlanSelection) plan).getBonus(plan.countValid())) <
                roundPrice(lastSum)) {
            int[] discounts =
                    new int[plan.getItems().length];
            Arrays.fill(discounts, -1);
            ((PlanSelection) plan)
                    .setDiscounts(discounts);
            ((PlanSelection) plan)
                    .getSelected()
                    .clear();

            ToastHelper.showAtOffset(
                    requireContext(),
                    "적용된 할인금액이 모바일 결합 할인액을 초과하였습니다.\n월 할인액을 재설정해주세요.",
                    Gravity.CENTER,
                    1);
        }

        super.refresh();

        showPriceSums(
                ((PlanSelection) plan).calcBonus(plan.countValid(), true),
                ((AddonPlan) plan).sumAddonPrices(),
                plan.getTotalCount());
    }

    /**
     * Swaps the row at position with the row at the plan's max-select index, then makes position
     * the new max-select. When exactly one of the two indexes is youth-selected, that selection
     * moves to the other index. Membership is tested by looking for each index in the set's string
     * form. Stored amounts are swapped as well.
     */
    @Override
    protected void moveCell(int position) {
        PlanDetail2 item;
        HashSet selected;
        int firstPos = plan.getMaxSelect();
        if (!((PlanSelection) plan)
                .getSelected()
                .isEmpty()) {
            selected =
                    ((PlanSelection) plan)
                            .getSelected();

            if (selected.toString().contains(
                    position + "") &&
                    !selected.toString().contains(
                            firstPos + "")) {
                ((PlanSelection) plan)
                        .deselect(position);
                ((PlanSelection) plan)
                        .select(firstPos);
            } else if (!selected.toString().contains(
                    position + "") &&
                    selected.toString().contains(
                            firstPos + "")) {
                ((PlanSelection) plan)
                        .deselect(firstPos);
                ((PlanSelection) plan)
                        .select(position);
            }
        }
        item = plan.getItem(position);
        plan.setItem(
                position,
                plan.getItem(firstPos));
        plan.setItem(firstPos, item);
        plan.setMaxSelect(position);

        int lastSum =
                ((PlanSelection) plan)
                        .getDiscounts()[position];
        ((PlanSelection) plan)
                .setDiscount(
                        position,
                        ((PlanSelection) plan)
                                .getDiscounts()[firstPos]);

        ((PlanSelection) plan)
                .setDiscount(firstPos, lastSum);
        refresh();
    }

    /**
     * Reads back the arguments that ShareDiscountState wrote. Youth positions return as a set.
     * Discounts are restored only in SHARE mode and only when present. Outside SHARE mode, every
     * slot is reset to -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] youthPositions =
                getArguments().getIntArray(
                        "_P_YOUTH_POSITIONS");
        if (youthPositions != null) {
            HashSet<Integer> selected = new HashSet<>();
            for (int it : youthPositions) {
                selected.add(it);
            }
            ((PlanSelection) plan)
                    .setSelectedIndexes(selected);
        }

        if (plan.getDiscountType() ==
                SelectionMode.SHARE) {
            int[] shareDiscounts =
                    getArguments().getIntArray(
                            "_P_SHARE_DISCOUNTS");
            if (shareDiscounts != null) {
                ((PlanSelection) plan)
                        .setDiscounts(shareDiscounts);
            }
        } else {
            int[] emptyDiscounts =
                    new int[plan.getItems().length];
            Arrays.fill(emptyDiscounts, -1);
            ((PlanSelection) plan)
                    .setDiscounts(emptyDiscounts);
        }
    }

    /**
     * 나눔할인 요금제 Bundle State
     */
    public static class ShareDiscountState
            extends BundleBuilder {
        /**
         * Both arrays stay null when built by the first two constructors. Bundle stores the null,
         * and onCreate then skips restoring.
         */
        int[] youthPositions;
        int[] shareDiscounts;

        /**
         * Passes null as the base's second argument, as the five-argument constructor also does.
         */
        public ShareDiscountState(
                MobileCarrier carrier,
                String packageJson,
                int mainPosition,
                PlanDetail2 mainPlan) {
            super(
                carrier,
                null,
                packageJson,
                mainPosition,
                mainPlan);
        }

        @Override
        public DorrevelBaseFragment createFragment() {
            return new ShareDiscountFragment();
        }

        /**
         * These keys are the same strings onCreate reads back.
         */
        @Override
        protected Bundle toBundle() {
            Bundle b = super.toBundle();
            b.putIntArray(
                    "_P_YOUTH_POSITIONS",
                    this.youthPositions);
            b.putIntArray(
                    "_P_SHARE_DISCOUNTS",
                    this.shareDiscounts);
            return b;
        }

        /**
         * source and mainPlan are each wrapped in a one-element array for the base constructor.
         */
        public ShareDiscountState(
                MobileCarrier mainCarrier,
                String dorrevel,
                PlanDetail2[] mainPlans,
                Plan source,
                Plan mainPlan) {
            super(mainCarrier, null, dorrevel, mainPlans,
                    new Plan[]{source},
                    new Plan[]{mainPlan});
        }

        public ShareDiscountState(
                PlanSelection source) {
            // Copies the selection and the discounts, so later edits to source do not change the
            // saved state. Position order follows the HashSet's iteration order, which does not
            // matter because onCreate reads them back into a HashSet.
            super(source);

            this.youthPositions =
                    new int[source.getSelected()
                            .size()];
            this.shareDiscounts =
                    new int[source.getDiscounts()
                            .length];

            int i = 0;
            Iterator it =
                    source.getSelected().iterator();
            while (it.hasNext()) {
                // The raw Iterator yields Object and the cast unboxes it, so the set must hold
                // Integer values.
                this.youthPositions[i++] =
                        (int) it.next();
            }
            int j = 0;
            for (int discount :
                    source.getDiscounts()) {
                this.shareDiscounts[j++] = discount;
            }
        }
    }
}
