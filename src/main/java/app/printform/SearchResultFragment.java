/*
 * Runs a phone-plan search for the parent ActSearch screen and shows the results as one scrolling
 * block per carrier pair, each block holding a RecyclerView of priced products. onCreateView wires
 * the month picker and calls startSearch. startSearch checks the activity's form state, joins the
 * selected plans into comma-separated request parameters and hands them to a SearchResponseParser.
 * Its onResult links each returned PlanGroup to the local PlanInfo3, orders the plans with
 * sortPlans and passes them to renderResults. The month button's tag holds the chosen instalment
 * month as text; applyMonth pushes a new month into every block's ResultAdapter, which re-sorts
 * and rebinds. ResultViewHolder draws a left and a right price panel per product and records which
 * side it emphasised, and a tap on the price passes that side to the detail screen.
 */
package app.printform;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.BaseServerClient;
import app.api2.SearchResponseParser;
import app.api2.SearchResponseParser.SearchPriority;
import app.api2.SearchResponseParser.SearchRequestType;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.dialog.SpinnerDialog;
import app.plan2.DeviceType;
import app.plan2.PlanGroup;
import app.plan2.PlanInfo3;
import app.plan2.PriceCalculator;
import app.plan2.PriceType;
import app.plan2.ProductItem;
import app.plan2.SubsidyType;
import app.ui.binding.ResultItemBinding;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.ActSearch;
import app.core.monkeysphone.R;

public class SearchResultFragment extends TitledFragment {

    /**
     * Layout inflated in onCreateView; findView looks up child views only inside it.
     */
    View rootView;
    /**
     * Host activity cast once in onCreateView; the form state, flags, sort type and plan map all
     * come from it.
     */
    ActSearch activity;
    /**
     * Its tag holds the selected month as digits (default "24"), and getMonth parses that tag, so
     * the tag must stay an integer string.
     */
    TextView monthButton;
    /**
     * Holds one inflated result block per PlanGroup; its parent is cast to ScrollView for touch
     * handling, so that parent must be a ScrollView.
     */
    LinearLayout resultContainer;

    // ── 이벤트 핸들러 ────────────────────────────────────────────────────────

    private void applyMonth(final String month) {
        // The month arrives without its unit, e.g. "12", and the unit is appended only for
        // display; the tag keeps the bare number for getMonth.
        monthButton.setText(month + "개월");
        monthButton.setTag(month);

        // 각 통신사 블록의 RecyclerView 어댑터에 월 변경 전달
        for (int i = 0; i < resultContainer.getChildCount(); i++) {
            View item = resultContainer.getChildAt(i);
            // Each child is a block built by renderResults, so each holds a RecyclerView with a
            // ResultAdapter. Before results arrive the container is empty and the loop does
            // nothing.
            ResultAdapter adapter = (ResultAdapter) findResultList(item).getAdapter();
            // setMonth updates every product's period, re-sorts and refreshes the block; a
            // non-numeric month would throw NumberFormatException here.
            adapter.setMonth(Integer.parseInt(month));
        }
    }

    private View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    // ── 월 설정 ──────────────────────────────────────────────────────────────
    private int getMonth() {
        // Throws if the tag is not an integer string; onCreateView sets "24" before any other call
        // can read it.
        return Integer.parseInt(monthButton.getTag().toString());
    }

    /**
     * Gate first, then build the request. In MANUAL mode, isAllFilled() returning true shows the
     * price warning and stops. In other modes, isNoneFilled() returning false triggers
     * loadSettings and a return; its callback re-checks and either warns and opens tab 2, or calls
     * startSearch again, which then passes the gate because isNoneFilled() is true. Otherwise the
     * plan map is turned into four request parameters.
     */
    private void startSearch() {
        // In manual mode, a form with no plan set stops the search with a warning. Any other state
        // searches with what is there.
        if (activity.getPriceLevel() == SearchPriority.MANUAL) {
            if (activity.isAllFilled()) {
                activity.showPriceWarning();
                return;
            }
            // isAllFilled() == false : 그대로 아래 실행 로직으로 진행
        } else {
            if (!activity.isNoneFilled()) {
                ((ActSearch) getActivity()).loadSettings(activity, new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isNoneFilled()) {
                            // 불러온 뒤에도 요금제 정보가 없으면 경고
                            ToastHelper.showCentered(activity, "검색 대상 요금제 정보를 확인할 수 없습니다.");
                            activity.showTab(2);
                        } else {
                            startSearch(); // 요금제 정보가 있으므로 다시 검색 진행
                        }
                    }
                }, true);
                // Without this return the search would also run with the state from before loading
                // finished.
                return; // 불러오기 완료 후 콜백에서 검색을 진행
            }
            // 요금제 정보가 있으므로 아래 실행 로직으로 진행
        }

        HashMap<String, PlanInfo3> plans = activity.getItems();

        HashMap<String, PlanInfo3> query = activity.getItems();

        // Counts non-null entries, including ones whose title is empty, so the comma checks below
        // follow the position among non-null entries rather than among titled plans.
        int count = 0;
        // Keys of the titled plans joined by commas with no trailing comma, e.g. "k1,k2".
        StringBuilder re_params = new StringBuilder();    // ,로 구분된 키값들
        StringBuilder plan4g_params = new StringBuilder("");   // 요금제 ,로 구분
        StringBuilder plan5g_params = new StringBuilder("");

        for (String key : plans.keySet()) {
            PlanInfo3 plan = plans.get(key);

            // A null entry is skipped before count++, so it does not advance the comma position.
            if(plan == null) continue;

            // Only plans with a title add entries to the three parameters.
            if (!StringUtils.isEmpty(plan.getPlanTitle())) {

                // 1. PLAN_ARR 데이터 조립
                if (activity.isFlagA() && (plan.getRateType() == DeviceType.PHONE4G || plan.getRateType() == DeviceType.TABLET)) {
                    // With flag A set, 4G phone and tablet plans send their identifier; other
                    // device types fall through to the MANUAL or default branch below.
                    plan4g_params.append(plan.getIdentifier());
                }
                // 수동설정(MANUAL) 모드일 때는 단말 종류별로 추가
                else if (activity.getPriceLevel() == SearchPriority.MANUAL) {
                    if ((plan.getRateType() == DeviceType.PHONE4G || plan.getRateType() == DeviceType.TABLET) && activity.isFlagA()) {
                        plan4g_params.append(plan.getIdentifier());
                    }
                    if ((plan.getRateType() == DeviceType.PHONE5G || plan.getRateType() == DeviceType.TABLET_5G) && activity.isFlagB()) {
                        plan4g_params.append(plan.getIdentifier());
                    }
                    // With both flags, plans of any other device type also send their identifier.
                    if (activity.isFlagB() && activity.isFlagA()) {
                        if (plan.getRateType() != DeviceType.PHONE5G && plan.getRateType() != DeviceType.PHONE4G
                                && plan.getRateType() != DeviceType.TABLET && plan.getRateType() != DeviceType.TABLET_5G) {
                            plan4g_params.append(plan.getIdentifier());
                        }
                    }
                }
                else {
                    // Outside flag A and MANUAL, no identifier is sent; a non-empty category adds
                    // a single space, otherwise the entry stays empty.
                    if (!StringUtils.isEmpty(plan.getCategory())) {
                        plan4g_params.append(" ");
                    }
                }

                // Adds a separator unless this is the last index of plans, so three titled plans
                // give "a,b,c" and empty entries still keep their slot, as in "a,,c".
                if (count < plans.size() - 1) plan4g_params.append(",");

                // 2. PLAN_5G_ARR 데이터 조립
                if (activity.isFlagB() && (plan.getTier() == DeviceType.PHONE5G || plan.getTier() == DeviceType.TABLET_5G))
                    plan5g_params.append(plan.getCategory());
                else plan5g_params.append(" ");

                if (count < query.size() - 1) plan5g_params.append(",");

                // 3. 키값 추가
                if (re_params.length() > 0) {
                    re_params.append(",");
                }
                re_params.append(key);
            }
            count++;
        }

        // 목록 문자열에서 대괄호와 공백 제거
        String rawMakers = activity.getSupportTypes().toString();
        // Drops the first and last characters and every space of the collection text, so "[A, B]"
        // becomes "A,B" and "[]" becomes an empty string.
        String sanitizedMakers = rawMakers.substring(1, rawMakers.length()-1).replace(" ", "");

        BaseServerClient searchRequest = new SearchResponseParser(activity, SearchRequestType.SEARCH) {
            @Override
            public void onResult(int code, ServerResult result) {
                ArrayList<PlanGroup> data = result.getItems();
                // A null item list or groups with no plans at all end in the no-result toast below
                // and a switch back to tab 0.
                if (data != null) {
                    int totalPlans = 0;
                    for (int idx = 0; idx < data.size(); idx++)
                        if (data.get(idx).getPlans() != null)
                            totalPlans += data.get(idx).getPlans().size();

                    if (totalPlans != 0) {
                        // 서버 결과에 로컬 요금제 정보를 연결하고 정렬
                        ArrayList<PlanGroup> withPlans = new ArrayList<>();
                        for (PlanGroup planGroup : data) {
                            // Groups without a plan list are dropped and never reach
                            // renderResults.
                            if (planGroup.getPlans() == null) continue;
                            String planKey = MobileCarrier.toCodeForPair(planGroup.getCarrier(), planGroup.getNetwork());
                            // The key is built from the group's carrier and network pair; a pair
                            // with no local entry yields null, which is then passed to both copy
                            // calls.
                            PlanInfo3 planAcceptable = activity.getItems().get(planKey);

                            planGroup.copyExtras(planAcceptable);
                            planGroup.copyCore(planAcceptable);

                            // Sorting happens before rendering, so each adapter receives its list
                            // already ordered for the current sort type and month.
                            sortPlans(planGroup.getCarrier(), planGroup.getNetwork(), planGroup.getPlans());
                            withPlans.add(planGroup);
                        }
                        renderResults(withPlans);
                        return;
                    }
                }

                // Reached when data is null or every group has zero plans.
                ToastHelper.showCentered(SearchResultFragment.this.getActivity(), "조건에 충족되는 검색 결과가 없습니다.\n조건을 다시 설정해주세요.");
                ((ActSearch) SearchResultFragment.this.getActivity()).showTab(0);
            }
        };
        // Each value is a comma-joined list built above.
        searchRequest.setParameter("TK_IDX_ARR", re_params.toString());
        searchRequest.setParameter("MAKER_ARR", sanitizedMakers);
        searchRequest.setParameter("PLAN_ARR", plan4g_params.toString());
        searchRequest.setParameter("PLAN_5G_ARR", plan5g_params.toString());
        // Called last, after all four parameters are in place.
        searchRequest.setBusy(true, true);
    }

    // ── 결과 렌더링 (검색 결과 수신 시 호출) ─────────────────────────────────────────────────────────
    private void renderResults(ArrayList<PlanGroup> items) {
        // Rebuilds the result area from scratch: old blocks are removed, then each group gets a
        // block with carrier logos, a summary line, header colours, a RecyclerView and a height
        // that depends on how many groups actually have plans.
        if (resultContainer.getChildCount() > 0)
            resultContainer.removeAllViews();

        // 실제 항목이 있는 그룹 수 계산 (높이 분배 판단용)
        int n = 0;
        // n counts groups with at least one plan; it decides below whether each block takes most
        // of the screen or a fixed height.
        for (int k = 0; k < items.size(); k++)
            n += items.get(k).getPlans().size() > 0 ? 1 : 0;

        for (int index = 0; index < items.size(); index++) {

            PlanGroup item = items.get(index);
            View view = View.inflate(activity, R.layout.item_search05_result, null);

            // A fresh view per group, so the layout manager check and the divider added below
            // apply to this block only.
            RecyclerView planList = findResultList(view);

            // 1. 메인 통신사 로고 적용
            ImageView telecomImg = (ImageView) view.findViewById(R.id.iv_search_05_item_telecom);
            telecomImg.setImageResource(MobileCarrier.getAlignBottomLogo(item.getCarrier()));

            // 2. 하위 통신사(Sub Telecom) 로고 처리
            ImageView subTelecomImg = (ImageView) view.findViewById(R.id.iv_search_05_item_subtelecom);

            // Only carriers for which isHello is true show a second logo; it is picked by the
            // network, with anything other than SKT or KT getting the third image.
            if (MobileCarrier.isHello(item.getCarrier())) {
                if(item.getNetwork()==MobileCarrier.SKT) {
                    subTelecomImg.setImageResource(R.drawable.img_sublogo_skt);
                }else if(item.getNetwork()==MobileCarrier.KT) {
                    subTelecomImg.setImageResource(R.drawable.img_sublogo_kt);
                }else {
                    subTelecomImg.setImageResource(R.drawable.img_sublogo_lg);
                }
                subTelecomImg.setVisibility(View.VISIBLE);
            } else {
                subTelecomImg.setVisibility(View.GONE);
            }

            // 3. 요금제 요약 텍스트
            String telcoMix = "";
            String yogumText = "";
            String addtionText = "";

            // Builds the summary from flags: flag B in MANUAL puts the long summary in yogumText;
            // flag B otherwise puts the short summary in telcoMix.
            if(activity.isFlagB()){
                if(activity.getPriceLevel()== SearchPriority.MANUAL)
                {
                    yogumText = StringUtils.isEmpty(item.getLongSummary()) ? "" : item.getLongSummary();
                }
                else
                {
                    telcoMix = StringUtils.isEmpty(item.getShortSummary()) ? "" : item.getShortSummary();
                }
            }

            if(activity.isFlagA()) {

                addtionText = StringUtils.isEmpty(item.getLongSummary()) ? "" : item.getLongSummary();
                // With flag A the long summary replaces yogumText and is prefixed with ", " when
                // telcoMix is set, e.g. short "A", long "B" gives "A, B".
                yogumText = StringUtils.isEmpty(telcoMix) ? addtionText : ", " + addtionText;
            }

            TextView tvYogum = (TextView) view.findViewById(R.id.tv_search_05_item_yogum);
            tvYogum.setText(telcoMix + yogumText);

            // 정렬 기준에 따라 텍스트 색상 변경
            if (item.getPlans().size() > 0) {
                // The header column that matches the current sort type turns pink and the others
                // stay black; groups without plans skip this because their header is hidden.
                int highlightColor = ContextCompat.getColor(activity, R.color.pink);
                ((TextView) view.findViewById(R.id.tv_search_05_item_list_header_factoryprice))
                        .setTextColor(activity.getPriceSort() == PriceType.FACTORYPRICE ? highlightColor : Color.BLACK);
                ((TextView) view.findViewById(R.id.tv_search_05_item_list_header_discount))
                        .setTextColor(activity.getPriceSort() == PriceType.DISCOUNT ? highlightColor : Color.BLACK);
                ((TextView) view.findViewById(R.id.tv_search_05_item_list_header_halbuprice))
                        .setTextColor(activity.getPriceSort() == PriceType.HALBUPRICE ? highlightColor : Color.BLACK);
                ((TextView) view.findViewById(R.id.tv_search_05_item_list_header_total))
                        .setTextColor(activity.getPriceSort() == PriceType.TOTALPRICE ? highlightColor: Color.BLACK);
            }

            // 리스트 비어있음 여부에 따라 UI 표시 분기
            planList.setVisibility(item.getPlans().size() > 0 ? View.VISIBLE : View.GONE);
            // An empty group shows only its empty-text view, with the list and its header
            // container hidden.
            view.findViewById(R.id.tv_search_05_item_list_empty).setVisibility(item.getPlans().size() > 0 ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.rl_search_05_item_container).setVisibility(item.getPlans().size() > 0 ? View.VISIBLE : View.GONE);

            if (planList.getLayoutManager() == null) {
                planList.setLayoutManager(new LinearLayoutManager(activity));
            }

            int dividerColor = 0xFFD7D7D7; // 연회색 구분선 색상
            int dividerHeight = getResources().getDimensionPixelSize(R.dimen.px01);
            planList.addItemDecoration(new ItemDividerDecoration(dividerColor, dividerHeight));

            // 4. 항목 리스트 적용 (어댑터 생성 및 연결)
            ResultAdapter adapter = new ResultAdapter();
            adapter.setData(item.getCarrier(), item.getNetwork(), item.getPlans());
            planList.setAdapter(adapter);


            // 5. 블록 높이 계산 (항목이 있는 그룹이 2개 이상이면 고정 높이, 아니면 가용 높이의 90%)
            int availableHeight = StringUtils.getScreenHeight(activity.getWindowManager())
                    - activity.getResources().getDimensionPixelSize(R.dimen.actbar_height) * 2
                    - activity.getResources().getDimensionPixelSize(R.dimen.all07) * 2
                    - activity.getResources().getDimensionPixelSize(R.dimen.all30);
            // Example with a 1920px screen, 112px bars, 14px all07 and 60px all30: available is
            // 1920-224-28-60 = 1608, so one group gets 1447px; with two or more groups each block
            // is 60*5.5 = 330px.
            int panelHeight = n < 2 ? (int)(availableHeight*0.9) : (int)(activity.getResources().getDimensionPixelSize(R.dimen.all30)*5.5f);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight);
            // Every block after the first gets a top gap.
            if (index > 0) {
                rowParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.all10);
            }
            view.setLayoutParams(rowParams);

            // 6. RecyclerView 스크롤 터치 충돌 방지
            planList.setOnTouchListener(new View.OnTouchListener() {
                // Stops the outer ScrollView from taking the gesture while a block's list is
                // touched; returning false leaves the event to the RecyclerView.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((ScrollView) resultContainer.getParent()).requestDisallowInterceptTouchEvent(true); // 부모 ScrollView가 터치를 가로채지 않도록 함
                    return false; // 이벤트 전파 유지 (RecyclerView의 자체 스크롤은 동작하도록)
                }
            });

            resultContainer.addView(view);
        }
    }

    /**
     * Sorts in place. The comparator picks one value per product from the sort type and subsidy
     * flags, breaks ties by total price, and the final reverse turns ascending order into
     * descending when isReady() is false. Elements must be PriceCalculator or the comparator
     * throws ClassCastException.
     */
    private void sortPlans(MobileCarrier subject, MobileCarrier target, final ArrayList query) {

        Collections.sort(query, new Comparator<PriceCalculator>() {

            @Override
            public int compare(PriceCalculator s1, PriceCalculator s2) {

                // For TOTALPRICE no branch fills rates, so both stay 0 and every pair falls
                // through to the total-price comparison below; FACTORYPRICE leaves types null for
                // the same step.
                int rate1,rate2;
                int total1,total2;

                int[] rates = new int[2];
                // Records per product which subsidy side supplied its value; null means both sides
                // were equal or no side applies, and the tie-break then takes min or max itself.
                SubsidyType[] types = new SubsidyType[2];

                if (activity.getPriceSort() == PriceType.FACTORYPRICE) {
                    rates[0] = s1.getBasePrice();
                    rates[1] = s2.getBasePrice();
                }
                else if (activity.getPriceSort() == PriceType.DISCOUNT) {
                    // The discounted value is capped at the base price.
                    int s1Disc = Math.min(s1.getBasePrice(), s1.calculateDiscountedRate(activity.isFlagE(), false));
                    int s2Disc = Math.min(s2.getBasePrice(), s2.calculateDiscountedRate(activity.isFlagE(), false));

                    // 18 값은 -1로 취급
                    if(s1Disc == 18) {
                        s1Disc = -1;
                    }
                    if(s2Disc == 18) {
                        s2Disc = -1;
                    }

                    int s1Anno = s1.calculateAnnualFee();
                    int s2Anno = s2.calculateAnnualFee();

                    // With flags C and D, isReady() takes the smaller of discount and annual fee,
                    // otherwise the larger, and the type names the side used: the annual fee is
                    // CHOICE, the discount GONGSI. Example with isReady(): s1 300 vs 250 gives 250
                    // CHOICE, s2 200 vs 400 gives 200 GONGSI, so s2 sorts first.
                    if (activity.isFlagC() && activity.isFlagD()) {

                        int[] discNums = {s1Disc, s2Disc};
                        int[] annoNums = {s1Anno, s2Anno};

                        for (int numIndex = 0; numIndex < 2; numIndex++) {

                            // 각 상품의 할인 금액과 연간 금액 중 정렬 방향에 맞는 값을 비교값으로 사용
                            rates[numIndex] = activity.isReady() ? Math.min(discNums[numIndex], annoNums[numIndex]) : Math.max(discNums[numIndex], annoNums[numIndex]);

                            // 두 금액이 같으면 타입을 정하지 않는다.
                            types[numIndex] = (rates[numIndex] == (activity.isReady() ? Math.max(discNums[numIndex], annoNums[numIndex]) : Math.min(discNums[numIndex], annoNums[numIndex]) )) ? null :

                                    activity.isReady() ? (discNums[numIndex] > annoNums[numIndex] ? SubsidyType.CHOICE : discNums[numIndex] < annoNums[numIndex] ? SubsidyType.GONGSI : null) : (
                                            discNums[numIndex] > annoNums[numIndex] ? SubsidyType.GONGSI : discNums[numIndex] < annoNums[numIndex] ? SubsidyType.CHOICE : null
                                    );
                        }
                    } else if (activity.isFlagD()) {
                        // With only flag D, rates stay 0, so ordering comes entirely from the
                        // tie-break using the CHOICE total.
                        types[0] = types[1] = SubsidyType.CHOICE;
                    } else if (activity.isFlagC()) {
                        rates[0] = s1Disc;
                        rates[1] = s2Disc;
                        types[0] = types[1] = SubsidyType.GONGSI;
                    }
                }
                // 반값
                else if (activity.getPriceSort() == PriceType.HALBUPRICE) {
                    // Only flag D without isReady() uses the plain discount marked CHOICE; every
                    // other case uses GONGSI, passing flag E only when flag C is set.
                    if(activity.isFlagD() && !activity.isReady()){
                        rates[0] = s1.calculateDiscount(false, false);
                        rates[1] = s2.calculateDiscount(false, false);
                        types[0] = types[1] = SubsidyType.CHOICE;
                    }
                    else {
                        rates[0] = s1.calculateDiscount(activity.isFlagC(), activity.isFlagC() ? activity.isFlagE() : false);
                        rates[1] = s2.calculateDiscount(activity.isFlagC(), activity.isFlagC() ? activity.isFlagE() : false);
                        types[0] = types[1] = SubsidyType.GONGSI;
                    }
                }

                // 비교
                rate1 = rates[0];
                rate2 = rates[1];

                // 금액이 같은 경우는 총 비용으로 비교
                if(rate1==rate2) {

                    // Row per product: column 0 is the total with the GONGSI arguments and flag E,
                    // column 1 the total with the CHOICE arguments.
                    int[][] TP = {
                            {s1.calculateTotalPrice(subject, true, activity.isFlagE(), true), s1.calculateTotalPrice(subject, false, false, true)},
                            {s2.calculateTotalPrice(subject, true, activity.isFlagE(), true), s2.calculateTotalPrice(subject, false, false, true)}
                    };
                    int[] pp = new int[2];

                    for (int o = 0; o < 2; o++) {
                        // pp is the secondary key: for GONGSI the CHOICE total, for CHOICE the
                        // GONGSI total, and for null the max when isReady() is true or the min
                        // otherwise.
                        pp[o] = types[o] == null ? (activity.isReady() ? Math.max(TP[o][0], TP[o][1]) : Math.min(TP[o][0], TP[o][1])) : (types[o] == SubsidyType.GONGSI ? TP[o][1] : TP[o][0]);
                        // rates becomes the primary key: the total of the product's own side, or
                        // for null the min when isReady() is true and the max otherwise; e.g.
                        // totals 500 and 450 with null and isReady() give 450 here and 500 in pp.
                        rates[o] = types[o] == null ? (activity.isReady() ? Math.min(TP[o][0], TP[o][1]) : Math.max(TP[o][0], TP[o][1])) : (types[o] == SubsidyType.GONGSI ? TP[o][0] : TP[o][1]);
                    }

                    rate1 = rates[0];
                    rate2 = rates[1];
                    total1 = pp[0];
                    total2 = pp[1];

                    if(rate1==rate2) {
                        // Only when both totals also tie does the other side's total decide.
                        return Integer.compare(total1, total2);
                    }
                }

                // 오름차순 비교 (isReady가 아니면 정렬 후 뒤집음)
                return Integer.compare(rate1,rate2);
            }
        });

        // Reversing after sorting flips ties too, so equal products also swap relative order.
        if(!activity.isReady()) Collections.reverse(query);
    }

    /**
     * Sets the default month before anything reads it, wires the month picker, then starts the
     * search; this runs each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_search05_result, container, false);
        activity = (ActSearch) getActivity();

        monthButton = (TextView) findView(R.id.btn_search_05_month);
        monthButton.setTag("24");   // 기본값 24개월

        resultContainer = (LinearLayout) findView(R.id.ll_search_05_container);

        ((ScrollView)resultContainer.getParent()).requestDisallowInterceptTouchEvent(false);

        // 개월수 선택.
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries carry the month unit, which is stripped before applyMonth so the tag and
                // setMonth get a plain number.
                final String[] months = getResources().getStringArray(R.array.month_halbu_mvno);
                final SpinnerDialog spinnerDialog = new SpinnerDialog.Builder(ProductItem.fromStrings(months)).build();
                spinnerDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        applyMonth(months[position].replace("개월", ""));
                    }
                });
                spinnerDialog.show(getParentFragmentManager(), SpinnerDialog.class.getSimpleName());
            }
        });

        startSearch();  // 검색 실행

        return rootView;
    }

    // ════════════════════════════════════════════════════════════════════════
    // 통신사 1블록의 RecyclerView 조회
    // ════════════════════════════════════════════════════════════════════════
    public RecyclerView findResultList(View rootView) {
        // Relies on each block layout containing this list id; applyMonth and renderResults both
        // reach the list through here.
        return (RecyclerView) rootView.findViewById(R.id.lv_search_05_item_list);
    }

    @Override
    public String getTitle() {
        return "검색 결과";
    }


    // ─────────────────────────────────────────────────────────────────────────
    // RecyclerView Adapter
    // ─────────────────────────────────────────────────────────────────────────
    private class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {

        /**
         * carrierA and carrierB are the block's carrier pair, used for panel prices and to look up
         * the plan for the detail screen.
         */
        MobileCarrier carrierA, carrierB;
        /**
         * setData stores the caller's list itself, so sorting here also reorders the PlanGroup's
         * plan list.
         */
        ArrayList data = new ArrayList();
        int month = 0;

        public PriceCalculator getItem(int position) {
            return (PriceCalculator) data.get(position);
        }

        /**
         * Binds left and right panels in that order; bindPanel may update the holder's selected
         * type on each call, so the right panel's result is written last.
         */
        public void bindItem(ResultViewHolder holder, int position) {
            PriceCalculator item = getItem(position);

            // 좌측 패널 (공시지원)
            holder.bindPanel(carrierA, carrierB, getMonth(), item, holder.leftPanel, item.getDiscountRate(false), month, true);

            // 우측 패널 (선택약정)
            holder.bindPanel(carrierA, carrierB, getMonth(), item, holder.rightPanel, item.calculateMonthlyFee(true), month, true);

            // 헤더 (이름/가격)
            holder.bindPhone(item.getRateType());
            holder.bindHeader(item.getRegion(), item.getGroupName(), item.getBasePrice());

        }

        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search05_result_yogum, parent, false)
                    .setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));

            // The bound view comes from this binding, inflated with the fragment's inflater, and
            // that binding's root becomes the holder's item view.
            ResultItemBinding b = ResultItemBinding.inflate(getLayoutInflater());
            b.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final ResultViewHolder h = new ResultViewHolder(b.getRoot(), b);

            // 클릭 시 상세 화면으로 이동
            h.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The side recorded during the last bind of this holder decides the discount
                    // mode sent to the detail screen.
                    SubsidyType discountModeType = h.getType();
                    PlanInfo3 item = activity.getItems()
                            .get(MobileCarrier.toCodeForPair(
                                    carrierA, carrierB
                            ));
                    // The position is read at click time, so the product matches the current order
                    // after a month change re-sorts the list.
                    final PriceCalculator product = getItem(h.getBindingAdapterPosition());
                    ActMobileDetail.IntentBuilder ib = new ActMobileDetail.IntentBuilder(carrierA, carrierB);
                    ib.setPhoneModelIdx(product.getPlanCode());
                    ib.setYogumIdx(product.getSummary());
                    ib.setDiscountModeType(discountModeType);

                    if(discountModeType==SubsidyType.GONGSI)
                    {
                        // A GONGSI rate of 18 sends 0; any other rate sends 15 percent truncated,
                        // e.g. 100000 gives 15000.
                        if(product.getDiscountRate(false)==18){
                            ib.setAdditionalDiscount(0);
                        }else
                        {
                            ib.setAdditionalDiscount((int) (product.getDiscountRate(false) * 0.15));
                        }
                    }

                    // 결과 화면에서 선택한 할부 개월수 반영
                    ib.setHalbuMonth(getMonth());
                    ib.setYakjungMonth(24);
                    // Extra settings are sent only when the local plan exists and isTruncated() is
                    // true.
                    if(item!=null && item.isTruncated()) {
                        ib.setCustomizeYogum(true);
                        ib.setFreeSms(item.getExtraMessages());
                    }
                    ib.setActivity(ActSearch.class.getSimpleName());
                    Intent i = ib.toIntent(activity);

                    startActivity(i);
                }
            });

            return h;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        /**
         * Changes every product's period, re-sorts with the current sort rules and rebinds; the
         * month field is left untouched here.
         */
        public void setMonth(int newMonth) {
            for (PriceCalculator item : (ArrayList<PriceCalculator>)data) {
                item.setPeriodMonths(newMonth);
            }
            sortPlans(carrierA, carrierB, data);
            notifyDataSetChanged();
        }

        /**
         * The caller's list is kept by reference, and a full refresh follows.
         */
        public void setData(MobileCarrier subject, MobileCarrier target, ArrayList itemList) {
            this.carrierA = subject;
            this.carrierB = target;
            this.data = itemList;
            notifyDataSetChanged();
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // ViewHolder
    // ════════════════════════════════════════════════════════════════════════

    private class ResultViewHolder extends RecyclerView.ViewHolder {

        ResultItemBinding b;
        LinearLayout leftPanel, rightPanel;
        /**
         * Defaults to GONGSI; the constructor and bindPanel may change it, and the click handler
         * reads it through getType.
         */
        SubsidyType selectedType = SubsidyType.GONGSI;
        TextView priceText;

        public ResultViewHolder(View itemView, ResultItemBinding binding) {
            super(itemView);

            b = binding;
            priceText = b.priceText;
            leftPanel = b.leftPanel;
            rightPanel = b.rightPanel;

            // 출고가 정렬일 때 출고가를 강조한다.
            b.factoryPriceText.setTextColor(activity.getPriceSort()== PriceType.FACTORYPRICE ? ContextCompat.getColor(activity, R.color.pink) : Color.BLACK);

            // Flag C shows the left panel and flag D the right one, so with both flags a row shows
            // two panels.
            leftPanel.setVisibility(activity.isFlagC() ? View.VISIBLE : View.GONE);
            rightPanel.setVisibility(activity.isFlagD() ? View.VISIBLE : View.GONE);

            // 단일 타입 활성 시 selectedType 초기값 설정
            if (activity.isFlagC() && !activity.isFlagD()) selectedType = SubsidyType.GONGSI;
            else if (!activity.isFlagC() && activity.isFlagD()) selectedType = SubsidyType.CHOICE;
        }

        public SubsidyType getType(){
            return selectedType;
        }

        /**
         * Fills the title, optional bracketed subtitle and formatted base price; title must not be
         * null because its length is read.
         */
        public void bindHeader(String title, String subtitle, int baseRate) {

            // 이름
            b.titleText.setText(title);

            if(StringUtils.isEmpty(subtitle)){
                b.subtitleText.setText("");
                b.subtitleText.setVisibility(View.GONE);
            }else{
                b.subtitleText.setText("("+subtitle+")");
                b.subtitleText.setVisibility(View.VISIBLE);
            }

            // 긴 이름은 2줄 표시
            b.titleText.setMaxLines(title.length() > 12 ? 2 : 1);

            // 기기 출고가
            b.factoryPriceText.setText(StringUtils.formatPrice(baseRate));
        }

        /**
         * Only 3G, 4G and 5G phones get a network label; other device types hide it and widen the
         * name area.
         */
        public void bindPhone(DeviceType phoneType) {

            // 3G/4G/5G 단말일 때만 라벨을 표시
            String label = null;

            if (phoneType == DeviceType.PHONE3G) {
                label = phoneType.getCode();
            } else if (phoneType == DeviceType.PHONE4G) {
                label = phoneType.getCode();
            } else if (phoneType == DeviceType.PHONE5G) {
                label = phoneType.getCode();
            }

            if (label == null) {
                // 라벨이 없으면 숨기고 이름 영역을 넓힌다
                b.networkText.setVisibility(View.GONE);

                // Weight 2.4 when the label is hidden against 2.0 when shown, so the name area
                // takes the label's space.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        2.4f
                );
                b.nameContainer.setLayoutParams(lp);

            } else {
                // 라벨 표시
                b.networkText.setText(label);
                b.networkText.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        2.0f
                );
                b.nameContainer.setLayoutParams(lp);
            }
        }

        /**
         * Fills one price panel. showDiscount is true for the left panel. With flags C and D, one
         * value is made bold where this side wins for the current sort, and the side that wins is
         * stored in selectedType. Then the discount, instalment, monthly and total texts are set,
         * with monthly and total rounded up to 10.
         */
        public void bindPanel(MobileCarrier subject, MobileCarrier target, int month, PriceCalculator product, LinearLayout panel, int discountByMigrate, int month2, boolean isHalbu) {

            // Panels are told apart by view id, so the left and right panels must have different
            // ids.
            boolean showDiscount = panel.getId() == leftPanel.getId();   // leftPanel = true, rightPanel = false;

            TextView tvDiscount = (TextView) panel.findViewById(R.id.tv_search_05_item_list_discount);
            TextView tvHalbu = (TextView) panel.findViewById(R.id.tv_search_05_item_list_halbuprice);
            TextView tvMonth = (TextView) panel.findViewById(R.id.tv_search_05_item_list_month);
            TextView tvYogum = (TextView) panel.findViewById(R.id.tv_search_05_item_list_yogum);
            TextView tvTotal = (TextView) panel.findViewById(R.id.tv_search_05_item_list_total);

            // 공시/선약 둘다 사용시에는 폰트사이즈 하향
            int txtBase = activity.isFlagC() && activity.isFlagD() ? R.dimen.text_pay_payinfo : R.dimen.text_search_item_title;
            float textSize = activity.getResources().getDimensionPixelSize(txtBase);

            ((TextView)panel.findViewById(R.id.tv_search_05_item_list_discount_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            tvDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvHalbu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvYogum.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            Typeface dt = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface df = Typeface.defaultFromStyle(Typeface.NORMAL);

            // 두개의 탭이 있을때 좌,우 중 유리한 쪽을 굵게 표시한다.
            // 한개의 탭시는 강조처리 하지 않는다.
            if(activity.isFlagC() && activity.isFlagD())
            {
                // For DISCOUNT and TOTALPRICE the left side wins ties: with isReady() the smaller
                // value wins (<= for left, < for right), otherwise the larger one.
                if(activity.getPriceSort()==PriceType.DISCOUNT){
                    int discount = product.calculateDiscountedRate(activity.isFlagE(), true);
                    int choice = product.calculateAnnualFee();

                    if(activity.isReady()){
                        // 작을 수록 좋음
                        tvDiscount.setTypeface(showDiscount && discount <= choice || !showDiscount && choice < discount ? dt : df);
                    }else{
                        // 클수록 좋음
                        tvDiscount.setTypeface(showDiscount && discount >= choice || !showDiscount && choice > discount ? dt : df);
                    }
                }
                else if(activity.getPriceSort()==PriceType.HALBUPRICE){
                    // For HALBUPRICE no values are compared: isReady() emphasises the left side,
                    // otherwise the right.
                    if(activity.isReady()){
                        tvHalbu.setTypeface(showDiscount ? dt : df);
                    }else{
                        tvHalbu.setTypeface(showDiscount ? df : dt);
                    }
                }
                else if(activity.getPriceSort()==PriceType.TOTALPRICE){
                    int discount = product.calculateTotalPrice(subject, true, activity.isFlagE(), true);
                    int choice = product.calculateTotalPrice(subject, false, false, true);
                    if(activity.isReady()){
                        tvTotal.setTypeface(showDiscount && discount <= choice || !showDiscount && choice < discount ? dt : df);
                    }else{
                        tvTotal.setTypeface(showDiscount && discount >= choice || !showDiscount && choice > discount ? dt : df);
                    }
                }
            }

            // 강조된 쪽은 검정, 나머지는 회색으로 표시하고 강조된 쪽의 타입을 기억한다.
            int fcolor = activity.isFlagC() && activity.isFlagD() ? Color.parseColor("#999999") : Color.BLACK;
            // A panel stays black and records its type when one of its values is bold, or when it
            // is the left panel under FACTORYPRICE; otherwise it stays grey.
            if(activity.isFlagC() && activity.isFlagD())
            {
                if(tvDiscount.getTypeface()==dt
                        || tvHalbu.getTypeface()==dt
                        || tvTotal.getTypeface()==dt
                        || (showDiscount && activity.getPriceSort()== PriceType.FACTORYPRICE)){

                    selectedType = showDiscount ? SubsidyType.GONGSI : SubsidyType.CHOICE;
                    fcolor = Color.BLACK;
                }
            }

            ((TextView)panel.findViewById(R.id.tv_search_05_item_list_discount_title)).setTextColor( fcolor );
            // The column matching the sort type is pink whatever the panel colour.
            tvDiscount.setTextColor(activity.getPriceSort()==PriceType.DISCOUNT ? ContextCompat.getColor(activity, R.color.pink) : fcolor);
            tvHalbu.setTextColor(activity.getPriceSort()==PriceType.HALBUPRICE ? ContextCompat.getColor(activity, R.color.pink) : fcolor);
            tvTotal.setTextColor(activity.getPriceSort()==PriceType.TOTALPRICE ? ContextCompat.getColor(activity, R.color.pink) : fcolor);
            tvMonth.setTextColor(fcolor);
            tvYogum.setTextColor(fcolor);

            // Left: a rate of 18 shows a fixed text; otherwise with flag E the value gains 15
            // percent, e.g. 100000 becomes 115000, then is capped at the base price. Right: the
            // value times 24, plus a tenth except for the Hello and LG pair, e.g. 10000 becomes
            // 11000 * 24 = 264000.
            tvDiscount.setText(showDiscount ? (discountByMigrate == 18 ? "확인불가" : StringUtils.formatPrice(Math.min(product.getBasePrice(), activity.isFlagE() ? (int) (discountByMigrate + 0.15 * discountByMigrate) : discountByMigrate))) :
                    StringUtils.formatPrice(((subject == MobileCarrier.Hello && target == MobileCarrier.LG) ? discountByMigrate : discountByMigrate / 10 + discountByMigrate) * 24));
            tvHalbu.setText(StringUtils.formatNumber("" + product.calculateDiscount(showDiscount, activity.isFlagE())));
            // Contract price for this side, shown as the monthly instalment and reused for the
            // total.
            int halbu = product.calculateContractPrice(subject, showDiscount, activity.isFlagE());	// halbu
            tvMonth.setText(StringUtils.formatNumber("" + halbu));
            // The carrier pair is set on the product after the contract price and before
            // calculateRemainder.
            product.setCarrierAndVendor(subject, target);
            // month2 is added to the remainder before rounding.
            int yakjung = product.calculateRemainder(showDiscount, true) + month2;	// yakjung
            // 10원 단위 올림
            tvYogum.setText(StringUtils.formatNumber("" + (Math.ceil(yakjung / 10.0) * 10.0)));
            // Rounds up to the next 10, e.g. 30000 + 45003 = 75003 becomes 75010; Math.ceil
            // returns a double, so the text passed on is "75010.0".
            tvTotal.setText(StringUtils.formatNumber("" + (Math.ceil((halbu + yakjung) / 10.0) * 10.0)));
        }
    }
}
