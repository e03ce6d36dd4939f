/*
 * Runs the family bundle step for a plan that can carry a TV product, a TV plus (or TV bundle)
 * discount and, for KT, the premium family options of youth discount, mobile discount and kept
 * existing discount. The Builder writes the initial choices into the argument Bundle, and onCreate
 * copies them back onto the ServicePlan that createPlan makes. After that the ServicePlan is the
 * only store of choices. Click handlers on each row change it and then call refresh, which
 * repaints buttons, totals and the TV plus price box from the plan. Which columns and rules apply
 * depends on getTelecom(): KT, the SK group, LG or another carrier.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.benefit.MobileCarrier;
import app.dialog.TvPlusDialog;
import app.plan.AddonPlan;
import app.plan.PlanBase;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan2.DeviceType;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.core.monkeysphone.R;
import app.util.BasicDialog;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.HashSet;

public class TelevisionDorrevelFragment extends BundleStepDialog {

    /**
     * Collects the TV plus and premium option state before the fragment exists; toBundle writes it
     * under the _P_ keys that onCreate reads back.
     */
    public static class Builder extends BundleStepDialog.BundleBuilder {
        boolean isDorrevelMode = false;
        boolean isNewDorrevel = false;
        boolean isMobileDisMode = false;
        int[] youthPositions;
        int[] existingDiscounts;
        Plan televiData;
        /**
         * -1 means no row carries the TV plus discount, the same sentinel that applyDorrevelChoice
         * and the getSelectedIndex3 checks use.
         */
        int televiPosition = -1;

        public Builder(MobileCarrier telecom, String planName, int soho, PlanDetail2 gongsiData) {
            super(telecom, null, planName, soho, gongsiData);
        }

        /**
         * The single phone and wifi plans are wrapped in one-element arrays for the base builder,
         * and the sub-carrier is always null.
         */
        public Builder(MobileCarrier telecom, String planName, PlanDetail2[] gongsiData, Plan phonePlan, Plan wifiPlan) {
            super(telecom, null, planName, gongsiData, new Plan[]{phonePlan}, new Plan[]{wifiPlan});
        }

        /**
         * Seeds the builder from an existing plan so the step can be reopened with its TV plus
         * row, youth set, excluded set and mobile discount flag intact.
         */
        public Builder(ServicePlan plan) {
            super(plan);
            isDorrevelMode = plan.isActive();
            isNewDorrevel = plan.isLimited();
            televiPosition = plan.getSelectedIndex3();

            isMobileDisMode = plan.isInstalled();
            // The arrays are sized to the set sizes, so the index walk fills them exactly; their
            // order follows HashSet iteration and does not matter because onCreate rebuilds sets
            // from them.
            youthPositions = new int[plan.getSelectedSet().size()];
            int i = 0;
            for(int v : (HashSet<Integer>) plan.getSelectedSet()) {
                youthPositions[i++] = v;
            }
            existingDiscounts = new int[plan.getExcludedSet().size()];
            i = 0;
            for (int v : (HashSet<Integer>) plan.getExcludedSet()) {
                existingDiscounts[i++] = v;
            }
        }

        @Override
        public DorrevelBaseFragment createFragment() {
            return new TelevisionDorrevelFragment();
        }

        @Override
        protected Bundle toBundle() {
            Bundle bundle = super.toBundle();
            // televiData may be null here; the fragment treats a null TV product as having nothing
            // to combine.
            bundle.putParcelable("_P_DATA_TELEVI", televiData);
            bundle.putBoolean("_P_IS_TELEVI_DORREVEL_MODE", isDorrevelMode);
            bundle.putBoolean("_P_IS_TELEVI_DORREVEL_NEW", isNewDorrevel);
            bundle.putBoolean("_P_IS_MOBILE_DIS_MODE", isMobileDisMode);
            bundle.putIntArray("_P_YOUTH_POSITIONS", youthPositions);
            bundle.putIntArray("_P_EXISTING_DISCOUNT", existingDiscounts);
            bundle.putInt("_P_TELEVI_DORREVEL_POSITION", televiPosition);
            return bundle;
        }

        /**
         * A plan with a blank product code is stored as null, so the fragment handles it like no
         * TV product at all; a null plan also stays null.
         */
        public void setTeleviData(Plan plan) {
            if (plan != null && StringUtils.isBlank(plan.getProductCode())) {
                televiData = null;
            } else
                televiData = plan;
        }

        public void setDorrevelMode(boolean v) {
            isDorrevelMode = v;
        }

        public void setNewDorrevel(boolean v) {
            isNewDorrevel = v;
        }

        public void setTeleviPosition(int position) {
            this.televiPosition = position;
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    TextView televiPriceText, mobilePriceText2, totalPriceText2, televiDisText;
    View premiumButton;
    private LinearLayout tvPlusLayout;
    private LinearLayout televiLayout;
    /**
     * Restored from the arguments in onCreate; null means no TV product, which makes the TV plus
     * checks in onTvPlusClicked and checkJoinCondition pass or refuse accordingly.
     */
    Plan televiData = null;

    public TelevisionDorrevelFragment() {
    }

    /**
     * Result of the keep-existing-discount sheet: mode -1 takes the row out of the excluded set,
     * any other mode adds it; the third argument is not used.
     */
    private void applyKeepChoice(int mode, int pos, int extra) {
        if (mode == -1) {
            ((ServicePlan) plan).removeExcluded(pos);
        } else {
            ((ServicePlan) plan).addExcluded(pos);
        }
        // Each change ends with refresh, because the buttons only show what the plan holds after
        // refreshCells runs.
        refresh();
    }

    private void onKeepClicked(int pos, View v) {
        // pos is captured when the cell is bound, so the sheet result goes to that row.
        showDiscountSheet(pos, (mode, index) -> applyKeepChoice(mode, pos, index));
    }

    /**
     * Youth discount toggle for a KT premium row. Removal is immediate, but adding needs a chosen
     * plan and more than one 5G qualified line, and it must leave at least one qualified line as
     * the parent. Example: 3 qualified lines with 2 already selected gives 3 - 2 = 1, so the third
     * is refused; with 1 selected, 3 - 1 = 2 and the row is added.
     */
    private void onYouthClicked(int pos, View self) {
        if (self.isSelected()) {
            // 해제
            ((ServicePlan) plan).removeSelected(pos);
            self.setSelected(!self.isSelected());
            refresh();
        } else {
            // 체크
            int fiveGQualifiedCount = 0;
            // Counts 5G qualified items over every slot of the plan, not just the rows shown.
            for (int i = 0; i < plan.getItems().length; i++) {
                if (((ServicePlan) plan).isFiveGQualified(plan.getItems()[i])) ++fiveGQualifiedCount;
            }
            if (plan.isSlotEmpty(pos)) {
                ToastHelper.showCentered(getContext(), "요금제가 선택되지 않았습니다");
            } else if (!((ServicePlan) plan).hasMultipleFiveG()) {
                ToastHelper.showCentered(getContext(), "부모와 자녀 모두 5G 80요금제 이상 가입 필수");
            } else if (((ServicePlan) plan).hasMultipleFiveG() && fiveGQualifiedCount > 1
                    && (fiveGQualifiedCount - ((ServicePlan) plan).getSelectedSet().size()) == 1) {
                ToastHelper.showCentered(getContext(), "부모(5G 80 요금제) 회선은 청소년 할인 선택 불가");
            } else {
                ((ServicePlan) plan).addSelected(pos);
                refresh();
            }
        }
    }

    /**
     * Mobile discount toggle, shown only on the base row. Turning it off always succeeds. Turning
     * it on needs a chosen plan and at least one internet add-on. A 4G or 5G plan whose rounded
     * price is below getThreshold for its network type is refused; other network types skip the
     * price test.
     */
    private void onInternetClicked(int pos, View self) {
        if (self.isSelected()) {
            self.setSelected(!self.isSelected());
            ((ServicePlan) plan).setInstalled(self.isSelected());
            refresh();
        } else {
            if (plan.isSlotEmpty(pos)) {
                ToastHelper.showCentered(getContext(), "요금제가 선택되지 않았습니다");
            } else if (((AddonPlan) plan).countAddons() == 0) {
                ToastHelper.showCentered(getContext(), "인터넷 상품을 선택해주세요.");
            } else {
                // refreshCells applies the same threshold rule to row 0 and clears the flag there
                // too, so a later price change cannot keep a refused discount.
                if (plan.getItem(pos).roundedPrice(false) < ((ServicePlan) plan).getThreshold(plan.getItem(pos).getNetworkType(), pos)) {
                    if (plan.getItem(pos).getNetworkType() == DeviceType.PHONE5G
                            || plan.getItem(pos).getNetworkType() == DeviceType.PHONE4G) {
                        ToastHelper.showCentered(getContext(), "할인을 적용할 수 없는 요금제입니다.");
                        return;
                    }
                }
                self.setSelected(!self.isSelected());
                ((ServicePlan) plan).setInstalled(self.isSelected());
                refresh();
            }
        }
    }

    /**
     * Result of the TV plus type dialog. The discount is active only when neither value is -1, and
     * markIndex 1000 marks the limited type. Example: markIndex 2000 and index 0 give active, not
     * limited, and the selected index set to pos; markIndex -1 clears the index to -1.
     */
    private void applyDorrevelChoice(int pos, int markIndex, int index) {
        boolean active = markIndex != -1 && index != -1;
        ((ServicePlan) plan).setActive(active);
        ((ServicePlan) plan).setLimited(active && markIndex == 1000);
        ((ServicePlan) plan).setSelectedIndex(active ? pos : -1);

        // Every row's TV plus button is reset so that at most one row, pos, shows as selected.
        for (int i = 0; i < userFormLayout.getChildCount(); i++) {
            View child = userFormLayout.getChildAt(i);
            View tvPlusButton = child.findViewById(R.id.btn_dorrevel_cell_tvplus);
            tvPlusButton.setSelected(active && i == pos);
        }
        refresh();
    }

    /**
     * TV plus toggle for carriers other than KT. The row is found from the cell's current index in
     * its parent at click time, so it stays right after rows are moved.
     */
    private void onTvPlusClicked(View self, View tvPlusButton) {
        ViewGroup viewGroup = (ViewGroup) self.getParent();
        int pos = viewGroup.indexOfChild(self);

        if (tvPlusButton.isSelected()) {
            // 해제
            ((ServicePlan) plan).resetFlags();
            tvPlusButton.setSelected(!tvPlusButton.isSelected());
            refresh();
        } else {
            // 체크
            if (pos != 0 && getTelecom() == MobileCarrier.LG) {
                // LG는 첫번째 자리만 허용
                return;
            }
            // The checks run in order: a chosen plan, then a TV product when the plan is not
            // enabled, then a TV product that is not cable.
            if (plan.isSlotEmpty(pos)) {
                ToastHelper.showCentered(getContext(), "요금제가 선택되지 않았습니다");
            } else if (!plan.isEnabled() && televiData == null) {
                ToastHelper.showCentered(getContext(), "TV 상품이 선택되지 않았습니다");
            } else if (!plan.isEnabled() && televiData != null && televiData.getSubtitle().contains("케이블")) {
                ToastHelper.showCentered(getContext(), "케이블 TV는 TV플러스 결합이 불가능합니다");
            } else {
                if (MobileCarrier.isSkGroup(getTelecom())) {
                    // When the discount is already on another row, it moves to pos with the same
                    // limited flag: 1000 is derived from isLimited and turns straight back into
                    // true. refreshCells then deselects the old row.
                    if (((ServicePlan) plan).isActive()) {
                        int markIndex = ((ServicePlan) plan).isLimited() ? 1000 : 2000;
                        ((ServicePlan) plan).setActive(true);
                        ((ServicePlan) plan).setLimited(markIndex == 1000);
                        ((ServicePlan) plan).setSelectedIndex(pos);
                        tvPlusButton.setSelected(true);
                        refresh();
                    } else {
                        // No TV plus yet: ask for the type, and applyDorrevelChoice stores the
                        // result.
                        TvPlusDialog tvPlusDialog = new TvPlusDialog.TvPlusDialogBuilder(getTelecom()).build();
                        tvPlusDialog.setListener((mode, index) -> applyDorrevelChoice(pos, mode, index));
                        tvPlusDialog.show(getFragmentManager(), TvPlusDialog.class.getSimpleName());
                    }
                } else {
                    ((ServicePlan) plan).setActive(true);
                    ((ServicePlan) plan).setLimited(false);
                    ((ServicePlan) plan).setSelectedIndex(pos);
                    tvPlusButton.setSelected(!tvPlusButton.isSelected());
                    refresh();
                }
            }
        }
    }

    /**
     * Result of the discount sheet opened from selectCell; same rule as the keep choice: -1
     * removes the row from the excluded set, anything else adds it.
     */
    private void applyItemChoice(int pos, int mode, int extra) {
        if (mode == -1) {
            ((ServicePlan) plan).removeExcluded(pos);
        } else {
            ((ServicePlan) plan).addExcluded(pos);
        }
        refresh();
    }

    /**
     * Scrolls only when the TV plus box changed visibility during the refresh that captured
     * visibilityBefore.
     */
    private void updateTvPlusLayout(int visibilityBefore) {
        if (visibilityBefore != tvPlusLayout.getVisibility()) scrollToSelected();
    }

    private void showDiscountSheet(int pos, TvPlusDialog.TvPlusSelectedListener listener) {
        TvPlusDialog.TvPlusDialogBuilder builder = new TvPlusDialog.TvPlusDialogBuilder(getTelecom());
        // The sheet is told whether the row is the base row, row 0.
        builder.setBasicIndex(pos == 0);
        TvPlusDialog dialog = builder.build();
        dialog.setListener(listener);
        dialog.show(getFragmentManager(), TvPlusDialog.class.getSimpleName());
    }

    @Override
    protected PlanBase createPlan(MobileCarrier telecom, MobileCarrier subTelecom,
                                  String planName, PlanDetail2[] planDetails) {
        // Every plan made for this step is a ServicePlan; the ServicePlan casts throughout the
        // fragment rely on it.
        return new ServicePlan(telecom, planName, planDetails, null, null);
    }

    @Override
    protected void openYogumDialog(int pos) {
        // The rate dialog stays closed until at least one internet add-on is chosen.
        if (((AddonPlan) plan).countAddons() == 0) {
            ToastHelper.showCentered(getContext(), "인터넷 상품을 선택해주세요.");
        } else {
            super.openYogumDialog(pos);
        }
    }

    /**
     * Returns true to let the join proceed. Every problem is computed first, but only the first
     * one in this order is reported: missing internet add-on, too few lines, missing TV plus,
     * unmet KT premium condition, LG home plan price.
     */
    @Override
    protected boolean checkJoinCondition() {
        boolean planIssue = (!plan.isSatisfied());
        boolean addonIssue = (((AddonPlan) plan).countAddons() == 0);
        // A TV product is available but no TV plus discount has been chosen
        boolean tvPlusIssue = !((((ServicePlan) plan).isActive() && ((ServicePlan) plan).getSelectedIndex3() != -1)
                || televiData == null
                || plan.getCode().contains("요즘")
                || televiData.getSubtitle().contains("케이블"));
        boolean kt = getTelecom() == MobileCarrier.KT;
        boolean premiumIssue = (kt) && (plan.getDiscountType() == SelectionMode.PREMIUM) && !((ServicePlan)plan).isPremiumQualified();
        boolean homePlan = plan.getCode().toUpperCase().contains("HOME") || plan.getCode().contains("홈");
        boolean compatHome = homePlan && plan.getCode().contains("2");
        // LG home plans whose code also contains "2" need more than one valid line or a base line
        // with a rounded price of at least 44000.
        boolean lgHomeIssue = getTelecom() == MobileCarrier.LG && compatHome &&
                plan.countValid() == 1 && plan.getItem(0).roundedPrice(false) < 44000;
        boolean cancel = false;
        if (addonIssue) {
            ToastHelper.showCentered(getContext(), "인터넷 상품을 선택해주세요.");
            cancel = true;
        } else if (planIssue) {
            ToastHelper.showCentered(getContext(), plan.getCode() + "은 " + plan.getMinRequired()
                    + "인 이상부터 결합이 가능합니다.");
            cancel = true;
        } else if (tvPlusIssue) {
            ToastHelper.showCentered(getContext(), "TV플러스 할인이 적용되지 않았습니다.");
            cancel = true;
        } else if (premiumIssue) {
            BasicDialog basicDialog = new BasicDialog(getContext());
            basicDialog.setContent("프리미엄 가족결합 조건이 충족되지 않았습니다. 요금제를 확인해주세요.\n" +
                    "※  LTE/5G 77,000원 이상 요금제가 베이스회선 포함 최소 2회선 선택 필수");
            // A null OK handler is passed, so the dialog only shows the message.
            basicDialog.setOkButton(null);
            basicDialog.show();
            cancel = true;
        } else if (lgHomeIssue) {
            ToastHelper.showCentered(getContext(), "월정액 48,400원(순액) 이상부터 결합가능합니다.");
            cancel = true;
        }
        return !cancel;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initViews runs before the handlers and refresh use these views; the super call must come
        // first so that getView() returns the inflated layout.
        televiLayout = getView().findViewById(R.id.ll_dorrevel_dis_tv);
        televiDisText = getView().findViewById(R.id.tv_dorrevel_dis_tv);
        tvPlusLayout = getView().findViewById(R.id.ll_dorrevel_dis_tvplus);
        televiPriceText = getView().findViewById(R.id.tv_dorrevel_dis_tvplus_televi);
        mobilePriceText2 = getView().findViewById(R.id.tv_dorrevel_dis_tvplus_mobile);
        totalPriceText2 = getView().findViewById(R.id.tv_dorrevel_dis_tvplus_total);
        premiumButton = getView().findViewById(R.id.btn_dorrevel_distype_premium);
        // The tag carries the PREMIUM mode on the button that setupButtons wires to the shared
        // cell click listener.
        premiumButton.setTag(SelectionMode.PREMIUM);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        premiumButton.setVisibility(getTelecom() == MobileCarrier.KT ? View.VISIBLE : View.GONE);
        if (getTelecom() == MobileCarrier.KT) {
            premiumButton.setVisibility(View.VISIBLE);
            // A flagged KT plan is forced into premium mode in onCreate, so the other discount
            // type buttons are hidden.
            if (((ServicePlan)plan).isFlagged()) {
                distypeChoiceButton.setVisibility(View.GONE);
                distypeAllButton.setVisibility(View.GONE);
            }
        } else {
            premiumButton.setVisibility(View.GONE);
        }
        // The note is built once here; refresh only decides whether messageText is shown.
        StringBuilder sbuilder = new StringBuilder();
        if (getTelecom() == MobileCarrier.SKT) {
            sbuilder.append("※ IPTV 가입 시 'TV 1,100원 할인' 및 '모바일 Btv 데이터팩 (5,500원)' 제공");
        } else {
            sbuilder.append("※ LTE/5G 77 이상 요금제가 베이스회선 포함 최소 2회선 선택 시 베이스회선 제외 25% 할인제공 (22.12.01 이전 가입한 LTE 65.8 이상 회선 포함)");
            sbuilder.append("\n※ 부모(법정대리인)와 자녀(만 18세 이하)가 5G 80 이상 결합 시 자녀 회선 월 5,500원 추가 할인 제공");
            if (((ServicePlan)plan).isFlagged()) {
                sbuilder.append("\n※ 부모(법정대리인)와 자녀(만 18세 이하)가 5G 80 이상 결합 시 자녀 회선 월 5,500원 추가 할인 제공");
            }
        }
        messageText.setText(sbuilder.toString());
    }

    @Override
    protected void setupHeader(View header) {
        // The header's TV plus column is reused: KT labels it as a contribution share and relabels
        // the three option columns, the SK group calls it TV plus, and the others call it TV
        // bundle.
        super.setupHeader(header);
        TextView tpButton = header.findViewById(R.id.btn_dorrevel_cell_tvplus);
        if (getTelecom() == MobileCarrier.KT) {
            tpButton.setText("기여도");
            ((TextView) header.findViewById(R.id.btn_dorrevel_cell_keep)).setText("기존\n할인유지");
            ((TextView) header.findViewById(R.id.btn_dorrevel_cell_youth)).setText("청소년할인");
            ((TextView) header.findViewById(R.id.btn_dorrevel_cell_internet)).setText("모바일할인");
        } else if (MobileCarrier.isSkGroup(getTelecom()))
            tpButton.setText("TV플러스");
        else tpButton.setText("TV결합");
        // Plan codes containing "가족무한사랑" or "요즘가족결합" hide the column in the header.
        tpButton.setVisibility(plan.getCode().contains("가족무한사랑") ? View.GONE :
                plan.getCode().contains("요즘가족결합") ? View.GONE : View.VISIBLE);
        View visibleTpButton = tpButton;
        visibleTpButton.setBackgroundColor(0xFFFFFFFF);
        // The price column is shown only for KT, matching bindCell.
        if (getTelecom() != MobileCarrier.KT) {
            View pricetext = header.findViewById(R.id.tv_dorrevel_cell_price);
            pricetext.setVisibility(View.GONE);
        }
    }

    /**
     * Wires each row according to carrier. KT rows get the keep, youth and mobile discount
     * handlers, and their TV plus cell only displays a share. Other carriers hide the price and
     * get a TV plus click handler only when the plan is enabled or the carrier is in the SK group.
     */
    @Override
    protected void bindCell(View view, int pos) {
        if (getTelecom() == MobileCarrier.KT) {
            View pricetext = view.findViewById(R.id.tv_dorrevel_cell_price);
            pricetext.setVisibility(View.VISIBLE);
            View visibleTpButton1 = view.findViewById(R.id.btn_dorrevel_cell_tvplus);
            visibleTpButton1.setBackgroundResource(R.drawable.sbtn_dorrevel_check);

            View keepButton = view.findViewById(R.id.btn_dorrevel_cell_keep);
            keepButton.setOnClickListener(v -> onKeepClicked(pos, v));
            View youthButton = view.findViewById(R.id.btn_dorrevel_cell_youth);
            youthButton.setOnClickListener(v -> onYouthClicked(pos, v));
            View internetButton = view.findViewById(R.id.btn_dorrevel_cell_internet);
            internetButton.setOnClickListener(v -> onInternetClicked(pos, v));

        } else {
            View pricetext = view.findViewById(R.id.tv_dorrevel_cell_price);
            pricetext.setVisibility(View.GONE);

            if (getTelecom() == MobileCarrier.LG && plan.getCode().contains("가족무한사랑")) {
                view.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
            }
            if (MobileCarrier.isSkGroup(getTelecom())) {
                if (plan.getCode().contains("요즘가족결합")) {
                    view.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.btn_dorrevel_cell_tvplus).setBackgroundResource(R.drawable.sbtn_dorrevel_check_checkable);
                }
            } else {
                // LG styles only row 0 as checkable and greys the rest, matching onTvPlusClicked,
                // which ignores other rows for LG.
                if (getTelecom() == MobileCarrier.LG) {
                    if (pos == 0) {
                        view.findViewById(R.id.btn_dorrevel_cell_tvplus).setBackgroundResource(R.drawable.sbtn_dorrevel_check);
                    } else {
                        view.findViewById(R.id.btn_dorrevel_cell_tvplus).setBackgroundColor(0xFFF4F4F4);
                    }
                }
            }
            if (plan.isEnabled() || MobileCarrier.isSkGroup(getTelecom())) {
                View tpButton = view.findViewById(R.id.btn_dorrevel_cell_tvplus);
                // The whole cell view is passed so onTvPlusClicked can work out the row from its
                // current position.
                tpButton.setOnClickListener(v -> onTvPlusClicked(view, v));
            }
        }
    }

    @Override
    protected void setupButtons() {
        super.setupButtons();
        premiumButton.setOnClickListener(createCellClickListener());
    }

    /**
     * Brings the row buttons in line with the plan and prunes selections that no longer qualify
     * after a plan change. For KT, each row's TV plus cell shows its percent share. In premium
     * mode, youth, mobile and keep states are rechecked before they are written to the buttons.
     * For other carriers, only the TV plus selection is mirrored.
     */
    @Override
    protected void refreshCells() {
        super.refreshCells();
        if (getTelecom() == MobileCarrier.KT) {
            for (int i = 0; i < userFormLayout.getChildCount(); i++) {
                double PercentShare = ((ServicePlan)plan).getPercentShare(i);
                ((TextView)userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_tvplus)).setText(PercentShare + "%");

                // Grey text marks a filled row with a zero share while the premium condition
                // holds; every other row uses black.
                int PremiumPercentShare = plan.getDiscountType() == SelectionMode.PREMIUM && ((ServicePlan)plan).isPremiumQualified()
                        && !plan.isSlotEmpty(i) && PercentShare == 0 ? 0xFFAAAAAA : 0xFF000000;
                ((TextView)userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_tvplus)).setTextColor(PremiumPercentShare);

                if (plan.getDiscountType() == SelectionMode.PREMIUM) {
                    if (((ServicePlan)plan).countAddons() == 0) {
                        ((ServicePlan)plan).setInstalled(false);
                    }

                    // A youth mark survives only on a filled row whose item is 5G qualified while
                    // the plan has more than one 5G line.
                    if (!plan.isSlotEmpty(i) && ((ServicePlan)plan).hasMultipleFiveG()) {
                        if (!((ServicePlan)plan).isFiveGQualified(plan.getItem(i))) {
                            ((ServicePlan)plan).removeSelected(i);
                        }
                    } else ((ServicePlan)plan).removeSelected(i);

                    // The base line loses the mobile discount when its 4G/5G plan is below the threshold
                    if (i == 0) {
                        if (!plan.isSlotEmpty(i)
                                && plan.getItem(i).roundedPrice(false) < ((ServicePlan)plan).getThreshold(plan.getItem(i).getNetworkType(), i)
                                && (plan.getItem(i).getNetworkType() == DeviceType.PHONE5G
                                || plan.getItem(i).getNetworkType() == DeviceType.PHONE4G)) {
                            ((ServicePlan)plan).setInstalled(false);
                        }
                    }
                    userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_youth).setSelected(((ServicePlan)plan).isSelected(i));
                    // The mobile discount lives on row 0 only, so row 0's button follows
                    // isInstalled on every pass.
                    userFormLayout.getChildAt(0).findViewById(R.id.btn_dorrevel_cell_internet).setSelected(((ServicePlan)plan).isInstalled());
                    // Rows whose item is not a 4G premium item lose their keep-existing-discount
                    // mark.
                    if (!plan.isSlotEmpty(i) && ((ServicePlan)plan).isFourGPremium(plan.getItem(i))) {

                    } else ((ServicePlan)plan).removeExcluded(i);
                    userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_keep).setSelected(((ServicePlan)plan).isExcluded(i));
                }
            }
            int fiveGQualifiedCount = 0;

            for (int i = 0; i < plan.getItems().length; i++) {
                if (((ServicePlan)plan).isFiveGQualified(plan.getItems()[i])) ++fiveGQualifiedCount;
            }
            // If every qualified 5G line was marked youth, no parent line is left: with 2
            // qualified lines both selected, the set is cleared and the screen refreshed.
            if (((ServicePlan)plan).hasMultipleFiveG() && fiveGQualifiedCount > 1) {
                if (fiveGQualifiedCount == ((ServicePlan)plan).getSelectedSet().size()) {
                    ToastHelper.showCentered(getContext(), "부모(5G 80 요금제) 회선은 청소년 할인 선택 불가");
                    ((ServicePlan)plan).getSelectedSet().clear();
                    refresh();
                }
            }
        } else {
            if (((ServicePlan)plan).isActive()) {
                if (MobileCarrier.isSkGroup(getTelecom())) {
                    for (int i = 0; i < userFormLayout.getChildCount(); i++) {
                        userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_tvplus).setSelected(
                            i == ((ServicePlan)plan).getSelectedIndex3());
                    }
                } else {
                    // Outside the SK group the discount sits on row 0, so only that button is set.
                    userFormLayout.getChildAt(0).findViewById(R.id.btn_dorrevel_cell_tvplus).setSelected(true);
                }
            }
        }
    }

    @Override
    protected void selectCell(int pos, PlanDetail2 item) {
        super.selectCell(pos, item);
        // Choosing a 4G premium item for a row opens the discount sheet for it right away.
        if (((ServicePlan)plan).isFourGPremium(item)) {
            showDiscountSheet(pos, (mode, index) -> applyItemChoice(pos, mode, index));
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Read before any change so updateTvPlusLayout can tell whether the box appeared or
        // vanished.
        int visibilityBefore = tvPlusLayout.getVisibility();
        premiumButton.setSelected(plan.getDiscountType() == SelectionMode.PREMIUM);
        messageText.setVisibility(plan.getDiscountType() == SelectionMode.PREMIUM ||
                plan.getCode().contains("요즘") ? View.VISIBLE : View.GONE);

        // KT names row 0 as the base line in premium mode. Option columns appear only in premium
        // mode, and keep and youth appear only when some line can use them.
        if(getTelecom() == MobileCarrier.KT) {
            ((TextView)userFormLayout.getChildAt(0).findViewById(R.id.btn_dorrevel_cell_member))
                    .setText(plan.getDiscountType() == SelectionMode.PREMIUM ? "베이스" : "대표");

            getView().findViewById(R.id.ll_dorrevel_userform_header)
                    .findViewById(R.id.btn_dorrevel_cell_keep)
                    .setVisibility(plan.getDiscountType() == SelectionMode.PREMIUM &&
                            ((ServicePlan)plan).hasFourGPremium() ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.ll_dorrevel_userform_header)
                    .findViewById(R.id.btn_dorrevel_cell_youth)
                    .setVisibility(plan.getDiscountType() == SelectionMode.PREMIUM &&
                            ((ServicePlan)plan).hasFiveG() ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.ll_dorrevel_userform_header)
                    .findViewById(R.id.btn_dorrevel_cell_internet)
                    .setVisibility(plan.getDiscountType() == SelectionMode.PREMIUM ? View.VISIBLE : View.GONE);

            for (int i = 0; i < userFormLayout.getChildCount(); i++) {
                View keepButton = userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_keep);

                // INVISIBLE keeps the button's space on rows that cannot use the option, so
                // columns stay aligned with the header; GONE drops the column outside premium
                // mode.
                keepButton.setVisibility(plan.getDiscountType() == SelectionMode.PREMIUM &&
                                ((ServicePlan)plan).hasFourGPremium()
                        ? (((ServicePlan)plan).isFourGPremium(plan.getItem(i)) ? View.VISIBLE : View.INVISIBLE)
                        : View.GONE);

                View youthButton = userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_youth);
                youthButton.setVisibility(plan.getDiscountType() == SelectionMode.PREMIUM &&
                                ((ServicePlan)plan).hasFiveG()
                        ? (((ServicePlan)plan).isFiveGQualified(plan.getItem(i)) ? View.VISIBLE : View.INVISIBLE)
                        : View.GONE);

                View internetButton = userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_internet);
                internetButton.setVisibility(plan.getDiscountType() == SelectionMode.PREMIUM ? i == 0 ? View.VISIBLE : View.INVISIBLE : View.GONE);

                userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_keep).setBackgroundResource(R.drawable.sbtn_dorrevel_check_checkable);
                userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_youth).setBackgroundResource(R.drawable.sbtn_dorrevel_check_checkable);
                userFormLayout.getChildAt(i).findViewById(R.id.btn_dorrevel_cell_internet).setBackgroundResource(R.drawable.sbtn_dorrevel_check_checkable);
            }
        }

        // Totals and the TV plus box are shown only while the TV plus discount is active;
        // otherwise both boxes are hidden.
        if (((ServicePlan)plan).isActive()) {
            int price = ((ServicePlan)plan).getExtraAmount();
            int televiPrice = ((ServicePlan)plan).getBonusAmount();
            int mobilePrice = (televiPrice + price);
            int sum = ((ServicePlan)plan).baseValueWithBonus(getTelecom() == MobileCarrier.LG);
            int extrasTotal = ((ServicePlan)plan).getTotalWithExtras(getTelecom() == MobileCarrier.LG);
            // LG shows only the extras total, the others add the TV plus amounts on top
            int displayTotal = (getTelecom() != MobileCarrier.LG
                    ? ((ServicePlan)plan).getExtraAmount() + ((ServicePlan)plan).getBonusAmount() : 0) + extrasTotal;
            // Example: extra 3000, bonus 1100 and extras total 20000 give 24100 for non-LG
            // carriers and 20000 for LG.
            updateDiscountText(displayTotal);
            // With a chosen row and a code without "요즘", the box shows the mobile part, the TV
            // part and their sum. If no row is chosen and the code has no "요즘", both boxes keep
            // their previous visibility.
            if (((ServicePlan)plan).getSelectedIndex3() != -1 && !plan.getCode().contains("요즘")) {
                mobilePriceText2.setText(StringUtils.format(DorrevelBaseFragment.roundPrice(price)) + "원");
                televiPriceText.setText(StringUtils.format(DorrevelBaseFragment.roundPrice(televiPrice)) + "원");
                totalPriceText2.setText(StringUtils.format(DorrevelBaseFragment.roundPrice(mobilePrice)) + "원");
                tvPlusLayout.setVisibility(getTelecom() == MobileCarrier.LG ? View.GONE : View.VISIBLE);
                televiLayout.setVisibility(View.GONE);
            } else if (plan.getCode().contains("요즘")) {
                televiDisText.setText(StringUtils.format(DorrevelBaseFragment.roundPrice(televiPrice)) + "원");
                televiLayout.setVisibility(View.VISIBLE);
                tvPlusLayout.setVisibility(View.GONE);
                // For "요즘" codes the price summary uses the display total, so its TV amounts are
                // included even for LG.
                extrasTotal = displayTotal;
            }
            showPriceSums(sum, ((ServicePlan)plan).sumAddonPrices(), extrasTotal);
        } else {
            tvPlusLayout.setVisibility(View.GONE);
            televiLayout.setVisibility(View.GONE);
        }
        // Posted so the visibility check and scroll run after the current layout work finishes.
        tvPlusLayout.post(() -> updateTvPlusLayout(visibilityBefore));
    }

    /**
     * Swaps the dragged row's item with the item at getMaxSelect, carrying the youth and excluded
     * marks along. When only one of the two positions is marked, the mark moves to the other; when
     * both or neither are marked, the set stays as it is. Example: youth set {0}, drag 0 onto 2
     * gives {2}.
     */
    @Override
    protected void moveCell(int dragPosition) {
        int hoverPosition = plan.getMaxSelect();
        HashSet<Integer> selectedSet = ((ServicePlan)plan).getSelectedSet();
        if (!((ServicePlan)plan).getSelectedSet().isEmpty()) {
            boolean present1 = (selectedSet.toString().contains("" + dragPosition));
            boolean present2 = (selectedSet.toString().contains("" + hoverPosition));
            if (present1 && !present2) {
                ((ServicePlan)plan).removeSelected(dragPosition);
                ((ServicePlan)plan).addSelected(hoverPosition);
            } else if(!present1 && present2) {
                ((ServicePlan)plan).removeSelected(hoverPosition);
                ((ServicePlan)plan).addSelected(dragPosition);
            }
        }
        HashSet<Integer> selectedSet2 = ((ServicePlan)plan).getExcludedSet();
        if (!((ServicePlan)plan).getExcludedSet().isEmpty()) {
            boolean present1 = (selectedSet2.toString().contains("" + dragPosition));
            boolean present2 = (selectedSet2.toString().contains("" + hoverPosition));
            if (present1 && !present2) {
                ((ServicePlan)plan).removeExcluded(dragPosition);
                ((ServicePlan)plan).addExcluded(hoverPosition);
            } else if(!present1 && present2) {
                ((ServicePlan)plan).removeExcluded(hoverPosition);
                ((ServicePlan)plan).addExcluded(dragPosition);
            }
        }
        // The marks are moved before the items so that both follow the same swap.
        PlanDetail2 tempPlan = plan.getItem(dragPosition);
        plan.setItem(dragPosition, plan.getItem(hoverPosition));
        plan.setItem(hoverPosition, tempPlan);
        // Records dragPosition as the new max select value before refresh repaints the rows.
        plan.setMaxSelect(dragPosition);
        refresh();
    }

    /**
     * Restores the state that Builder.toBundle wrote; it needs super.onCreate to have created the
     * plan first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        televiData = StringUtils.getParcelable(getArguments(), "_P_DATA_TELEVI", Plan.class);
        ((ServicePlan)plan).setActive(getArguments().getBoolean("_P_IS_TELEVI_DORREVEL_MODE"));
        ((ServicePlan)plan).setLimited(getArguments().getBoolean("_P_IS_TELEVI_DORREVEL_NEW"));
        ((ServicePlan)plan).setSelectedIndex(getArguments().getInt("_P_TELEVI_DORREVEL_POSITION"));

        // A flagged KT plan always starts in premium mode, before the premium check below reads
        // the discount type.
        if (getTelecom() == MobileCarrier.KT && ((ServicePlan)plan).isFlagged()) plan.setDiscountType(SelectionMode.PREMIUM);
        if (plan.getDiscountType() == SelectionMode.PREMIUM) {
            int youthPositions[] = getArguments().getIntArray("_P_YOUTH_POSITIONS");
            // A missing array leaves the plan's current set as it is rather than clearing it.
            if (youthPositions != null) {
                HashSet<Integer> youthPositions_set = new HashSet<>();
                for (int v : youthPositions) {
                    youthPositions_set.add(v);
                }
                ((ServicePlan)plan).setSelectedSet(youthPositions_set);
            }
            ((ServicePlan)plan).setInstalled(getArguments().getBoolean("_P_IS_MOBILE_DIS_MODE"));
            int existingDiscounts[] = getArguments().getIntArray("_P_EXISTING_DISCOUNT");
            if (existingDiscounts != null) {
                HashSet<Integer> existingDiscounts_set = new HashSet<>();
                for (int v : existingDiscounts) {
                    existingDiscounts_set.add(v);
                }
                ((ServicePlan)plan).setExcludedSet(existingDiscounts_set);
            }
        } else {
            ((ServicePlan)plan).getSelectedSet().clear();
            ((ServicePlan)plan).getExcludedSet().clear();
            ((ServicePlan)plan).setInstalled(false);
        }
    }
}
