/*
 * Holds the search conditions for a plan search and moves the user through five tab pages. The
 * conditions are the carrier items keyed by code, the maker set, five boolean flags, a price level
 * and a sort type. onCreate builds the default state with resetState, creates the pages in a fixed
 * order and shows page 0. Tab clicks and the OK button check the state before calling showTab. The
 * last page is the result page, which hides the OK button. loadSettings sends the item keys and
 * price level to the server and merges the returned plans into the matching items, recording each
 * one in changedItems.
 */
package app.core.monkeysphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.WarningDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.benefit.MobileCarrier;

import app.util.PrefStore;
import app.util.ToastHelper;
import app.util.LoginHelper;
import app.util.StringUtils;

import app.plan2.PlanInfo3;
import app.plan2.PriceType;

import app.printform.SearchResultFragment;
import app.printform.TitledFragment;
import app.printform.TelecomSearchFragment;
import app.printform.MakerSearchFragment;
import app.printform.SearchYogumFragment;
import app.printform.SearchOrderFragment;

import app.api2.BaseServerClient;
import app.api2.ServerResult;
import app.api2.SearchResponseParser;
import app.api2.SearchResponseParser.SearchPriority;

public class ActSearch extends AuthActivity {
    private boolean ready;
    private FrameLayout container;

    private LinearLayout tabLayout;
    /**
     * Keyed by MobileCarrier.toCode, or by toCodeForPair for each carrier covered by Hello. It is
     * rebuilt by resetState and its values are updated in place by mergeItem.
     */
    private HashMap<String, PlanInfo3> items = new HashMap<>();
    /**
     * Maker names. If the set is empty, leaving page 1 is refused and the OK button goes back to
     * page 1.
     */
    private HashSet supportTypes = new HashSet();
    private boolean flagA = true;
    private boolean flagB = true;
    /**
     * If flagC and flagD are both false, leaving page 3 is refused and the OK button goes back to
     * page 3.
     */
    private boolean flagC = true;
    private boolean flagD = true;
    private boolean flagE = false;
    /**
     * Stays null until resetState sets TOTALPRICE, which happens in onCreate.
     */
    private PriceType priceSort;
    /**
     * Sent to the server by its enum name as the PART parameter.
     */
    SearchPriority priceLevel;
    /**
     * The order set in onCreate fixes the indexes the validation code uses: 0 telecom, 1 maker, 2
     * yogum, 3 order, 4 result.
     */
    private ArrayList tabFragments = new ArrayList();
    private final int tabIndexOne = 1, tabIndexThree = 3;
    /**
     * Written by showTab. The tab listeners read it to validate the page being left.
     */
    int currentTab = 0;
    private Activity activity;
    View okButton;
    /**
     * Holds the items changed by mergeItem, under the same code, so it shares PlanInfo3 objects
     * with the items map when the source is this activity.
     */
    HashMap changedItems = new HashMap();

    public ActSearch() {
        // resetState sets the same value again when onCreate runs.
        priceLevel = SearchPriority.LOW;
    }

    // Rebuilds the carrier items and maker set and restores every search option to its default.
    private void resetState() {
        items.clear();
        for (MobileCarrier carrier : TelecomSearchFragment.telecoms) {
            // A Hello carrier becomes one item per covered carrier. For example, Hello covering
            // two carriers plus two other carriers gives four items.
            if (carrier == MobileCarrier.Hello) {
                for (MobileCarrier network : carrier.getCoveredCarriers()) {
                    items.put(MobileCarrier.toCodeForPair(carrier, network), new PlanInfo3(carrier, network));
                }
            } else {
                items.put(MobileCarrier.toCode(carrier), new PlanInfo3(carrier, null));
            }
        }
        // The old set is replaced rather than cleared, so a set taken earlier from getSupportTypes
        // keeps its old contents.
        supportTypes = new HashSet();
        for (String maker : MakerSearchFragment.makerNames) {
            supportTypes.add(maker);
        }

        priceLevel = SearchPriority.LOW;
        flagA = true;
        flagB = true;
        flagC = true;
        flagD = true;
        flagE = false;
        priceSort = PriceType.TOTALPRICE;
        ready = true;
        changedItems.clear();
    }

    @Override
    protected void onBackPressedHandled() {
        // Back closes the whole search screen, whichever page is showing.
        finish();
    }

    public HashMap getChangedItems() {
        return changedItems;
    }

    public HashMap<String, PlanInfo3> getItems() {
        return items;
    }

    public HashSet getSupportTypes() {
        return supportTypes;
    }

    public PriceType getPriceSort() {
        return priceSort;
    }

    /**
     * The response handler is set up first, and setBusy is called only after both parameters are
     * set.
     */
    public void loadSettings(final ActSearch search, final Runnable callback, boolean waitDialog) {
        BaseServerClient client = new SearchResponseParser(search, SearchResponseParser.SearchRequestType.SEARCH_SETTING_YOGUM) {
            @Override
            public void onResult(int id, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    for (int i = 0; i < result.getItems().size(); i++) {
                        // Each returned plan is looked up in the items of search but stored in
                        // this activity's maps.
                        ActSearch.this.mergeItem(search, (PlanInfo3) result.getItems().get(i));
                    }
                }
                // The callback runs whether or not the status is "Y", so callers cannot use it to
                // tell success from failure.
                if (callback != null) {
                    callback.run();
                }
            }
        };
        // The key set prints as "[A, B]". Trimming the brackets and removing spaces gives "A,B",
        // and an empty map gives an empty string.
        String key = getItems().keySet().toString();
        client.setParameter("TK_IDX_ARR", key.substring(1, key.length() - 1).replace(" ", ""));
        client.setParameter("PART", search.getPriceLevel().name());
        client.setBusy(true, waitDialog);
    }

    /**
     * Counts the items whose plan title is non-empty. With no items the result is 0.
     */
    public int countFilled() {
        int filled = 0;
        for (String key : items.keySet()) {
            if (StringUtils.isNotEmpty(items.get(key).getPlanTitle())) {
                filled++;
            }
        }
        return filled;
    }

    public SearchPriority getPriceLevel() {
        return priceLevel;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public boolean isFlagE() {
        return flagE;
    }

    /**
     * With no items, this and isNoneFilled both return true. The search tabs read this one as "no
     * plan set yet" and isNoneFilled as "every plan set".
     */
    public boolean isAllFilled() {
        return countFilled() == 0;
    }

    public boolean isNoneFilled() {
        return countFilled() == getItems().size();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFlagD() {
        return flagD;
    }

    // Hello items are keyed per covered carrier, all others by the carrier's own code.
    public boolean containsItemFor(MobileCarrier carrier) {
        // An empty map returns false at once. For a Hello carrier, each key is compared against
        // the pair code of every covered carrier.
        Iterator it = items.keySet().iterator();
        while (true) {
            if (it.hasNext()) {
                String key = (String) it.next();
                if (MobileCarrier.isHello(carrier)) {
                    for (MobileCarrier sub : carrier.getCoveredCarriers()) {
                        if (MobileCarrier.toCodeForPair(carrier, sub).equals(key)) {
                            return true;
                        }
                    }
                } else {
                    if (key.equals(MobileCarrier.toCode(carrier))) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }
    }

    public boolean isFlagC() {
        return flagC;
    }

    /**
     * Clears the extras and the core of every item and of every changed item. Both maps keep their
     * keys.
     */
    public void refreshItems() {
        for (String key : items.keySet()) {
            items.get(key).clearExtras();
            items.get(key).clearCore();
        }
        for (String key : (Set<String>) changedItems.keySet()) {
            ((PlanInfo3) changedItems.get(key)).clearExtras();
            ((PlanInfo3) changedItems.get(key)).clearCore();
        }
    }

    /**
     * The index must be in range for tabFragments, and the page there must implement
     * TitledFragment for the title cast.
     */
    public void showTab(int index) {
        Fragment fragment = (Fragment) tabFragments.get(index);
        String title = ((TitledFragment) fragment).getTitle();
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);


        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // Only the button at the current index is selected. On the last (result) page no
            // button is highlighted.
            tabLayout.getChildAt(i).setSelected(i == index && index != tabFragments.size() - 1);
        }

        FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
        // Replaces whatever page is in the container, and commit schedules the change rather than
        // running it at once.
        FT.replace(container.getId(), fragment);
        FT.commit();
        currentTab = index;
        if (index == tabFragments.size() - 1) {
            // INVISIBLE hides the button but keeps its space in the layout.
            okButton.setVisibility(View.INVISIBLE);
        } else {
            okButton.setVisibility(View.VISIBLE);
        }
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setFlagD(boolean flagD) {
        this.flagD = flagD;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        activity = this;
        okButton = findViewById(R.id.btn_search_ok);
        // The state must exist before the pages are created and shown.
        resetState();
        tabFragments.add(new TelecomSearchFragment());
        tabFragments.add(new MakerSearchFragment());
        tabFragments.add(new SearchYogumFragment());
        tabFragments.add(new SearchOrderFragment());
        tabFragments.add(new SearchResultFragment());
        container = findViewById(R.id.fl_search_container);
        tabLayout = findViewById(R.id.ll_search_tab);
        // showTab uses container, tabLayout and okButton, so this call must come after all three
        // lookups.
        showTab(0);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // The last tab button gets no listener, so the result page opens only through the OK
            // button.
            if (i != tabLayout.getChildCount() - 1) {
                final int finalI = i;
                tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These checks look at the page being left, not the target. For example,
                        // on page 1 with no makers, every tab click shows the toast and stays.
                        // Leaving page 2 is never checked.
                        if (currentTab == 0 && ActSearch.this.getItems().size() == 0) {
                            ToastHelper.showCentered(activity,"통신사가 선택되지 않았습니다.");
                            return;
                        }
                        if (currentTab == 1 && ActSearch.this.getSupportTypes().size() == 0) {
                            ToastHelper.showCentered(activity,"제조사가 선택되지 않았습니다.");
                            return;
                        }
                        if(currentTab == 3 && !flagC && !flagD){
                            ToastHelper.showCentered(activity,"지원금 유형이 선택되지 않았습니다.");
                            return;
                        }
                        showTab(finalI);
                    }
                });
            }
        }

        findViewById(R.id.btn_header_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WarningDialog.Builder builder = new WarningDialog.Builder();
                builder.setMessage("입력했던 내용을 초기화하시겠습니까?");
                builder.setOk("확인", new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showCentered(activity, "검색조건이 초기화되었습니다.");
                        resetState();
                        // Gets the page currently shown in the container.
                        Fragment current = getSupportFragmentManager().findFragmentById(container.getId());
                        // When the telecom page is already showing, its selection is refreshed in
                        // place rather than the page being replaced.
                        if (!(current instanceof TelecomSearchFragment)) {
                            showTab(0);
                        } else {
                            ((TelecomSearchFragment) current).refreshSelection();
                        }
                    }
                });
                builder.setCancel("취소", null);
                builder.build().show(getSupportFragmentManager(), WarningDialog.class.getSimpleName());
            }
        });


        // The checks run in order: carriers, then makers, then support flags. The first failure
        // opens its page. For example, an empty maker set with both flags false opens only page 1.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getItems().size() == 0) {
                    ToastHelper.showCentered(activity,"통신사가 선택되지 않았습니다.");
                    showTab(0);
                } else if (getSupportTypes().size() == 0) {
                    ToastHelper.showCentered(activity,"제조사가 선택되지 않았습니다.");
                    showTab(1);
                } else if (isFlagC() == false && isFlagD() == false) {
                    ToastHelper.showCentered(activity,"지원금 유형이 선택되지 않았습니다.");
                    showTab(3);
                } else {
                    showTab(tabFragments.size() - 1);
                }
            }
        });

        RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Replaces the title's layout params with match-parent ones plus a left margin taken from
        // the all40 dimension.
        rlps.leftMargin = getResources().getDimensionPixelSize(R.dimen.all40);
        findViewById(R.id.tv_header_title).setLayoutParams(rlps);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. An empty stored member index shows the login confirmation dialog.
        if (StringUtils.isEmpty(PrefStore.getMemberIdx(this))) {
            LoginHelper.showConfirmDialog(ActSearch.this, "다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.");
        }
    }

    public void setPriceSort(PriceType priceSort) {
        this.priceSort = priceSort;
    }

    public void mergeItem(ActSearch source, PlanInfo3 item) {
        // The code is built from the returned plan's carrier and network pair.
        String code = MobileCarrier.toCodeForPair(item.getCarrier(), item.getNetwork());
        PlanInfo3 orig = source.getItems().get(code);
        // Codes not found in the source's items are dropped. Found items keep their object
        // identity, and only their contents are copied over.
        if (orig != null) {
            orig.copyExtras(item);
            orig.copyCore(item);

            items.put(code, orig);
            changedItems.put(code, orig);
        }
    }

    public void setPriceLevel(SearchPriority priceLevel) {
        this.priceLevel = priceLevel;
    }

    /**
     * Shows a long centered toast, then opens page 2, the yogum page.
     */
    public void showPriceWarning() {
        ToastHelper.showAtOffset(activity, "요금제를 하나 이상 설정해주세요", Gravity.CENTER, Toast.LENGTH_LONG);
        // Called while the result page is being created: the plan page returns once that page's
        // transaction has ended (committed inside it, both pages stayed added).
        container.post(() -> showTab(2));
    }

}
