/*
 * Shows the plan-selection screen with one row per chosen carrier, or per sub-carrier for Hello,
 * and a mode switch between automatic high or low pricing and manual choice. The selected mode and
 * the chosen plans live on the activity. Rows are tagged with a carrier code and read their plan
 * from the activity items by that tag. Switching to auto reloads settings through the activity and
 * can fall back to manual when no plan is set. Manual rows open the list dialog through
 * ItemClickListener.
 */
package app.printform;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.benefit.MobileCarrier;
import app.api2.SearchResponseParser.SearchPriority;
import app.plan2.PlanInfo3;
import app.core.monkeysphone.ActSearch;
import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.ToastHelper;

public class SearchYogumFragment extends TitledFragment {

	View rootView;
	ActSearch activity;
	/**
	 * Index 0 is the auto-high tab and index 1 the auto-low tab.
	 */
	View[] priceTabs = new View[2];
	View manualTab;
	View autoTab;
	LinearLayout container;

	/**
	 * Static bridge so SearchResultListener can reach the private SMS price lookup.
	 */
	static int parseSmsPriceFor(SearchYogumFragment fragment, MobileCarrier carrier, String str) {
		return fragment.parseSmsPrice(carrier, str);
	}

	private View findView(int resId){
		return rootView.findViewById(resId);
	}
	/**
	 * Clears the activity items, then loads settings. The true argument and the callback are
	 * passed to loadSettings, and the callback decides whether to redraw or to drop back to
	 * manual.
	 */
	private void applyAutoRequest() {
		this.activity.refreshItems();
		((ActSearch) getActivity()).loadSettings(activity, new Runnable() {
			public void run() {
				// The rows are simply redrawn in manual mode or while the items are not all
				// filled. Otherwise the user is told that no plan is designated and the screen is
				// switched to manual.
				if (activity.getPriceLevel() == SearchPriority.MANUAL || !activity.isAllFilled()) {
					refreshItems();
					return;
				}
				ToastHelper.showCentered(activity, "지정된 요금제가 없습니다.\n요금제를 직접 설정해주세요.");
				selectManual();
			}
		}, true);
	}
	/**
	 * Builds one carrier row. The tag is the carrier-pair code, which refreshItems uses as the key
	 * into the activity items, so it must match the key used when plans are merged.
	 */
	private View createItemView(MobileCarrier carrier, MobileCarrier subcarrier) {
		String key = MobileCarrier.toCodeForPair(carrier, subcarrier);
		View item = View.inflate(activity, R.layout.item_search03_yogum, null);
		((ImageView) item.findViewById(R.id.iv_search_03_item_telecom)).setImageResource(TelecomSearchFragment.getTelecomIcon(carrier));
		ImageView subTelecomIcon = (ImageView) item.findViewById(R.id.iv_search_03_item_subtelecom);
		subTelecomIcon.setVisibility(subcarrier == null ? View.GONE : View.VISIBLE);
		// Any sub-carrier other than SKT or KT falls back to the LG logo; the icon is hidden when
		// there is no sub-carrier.
		subTelecomIcon.setImageResource(subcarrier == MobileCarrier.SKT ? R.drawable.img_sublogo_skt : subcarrier == MobileCarrier.KT ? R.drawable.img_sublogo_kt : R.drawable.img_sublogo_lg);
		item.setOnClickListener(new ItemClickListener(this, carrier, subcarrier));
		item.setTag(key);

		return item;
	}
	/**
	 * Maps an SMS count text to a price taken from the match_lte_sms_price array. Unlimited, 0 and
	 * 50 return 0 at once. For SKT, 50 is subtracted from the parsed count first; for example, a
	 * parsed 150 becomes 100 and selects index 1. Counts outside 100, 200, 500, 700 or 1000 use
	 * index 0.
	 */
	private int parseSmsPrice(MobileCarrier carrier, String str) {
		int price = 0;
		int index = 0;
		if (str.equals("무제한") || str.equals("0 건") || str.equals("50 건")) {
			return price;
		}
		price = StringUtils.toInt(str);
		if (carrier == MobileCarrier.SKT) {
			price -= 50;
		}
		if (price == 0 || price == 50) {
			// index stays 0
		} else if (price == 100) {
			index = 1;
		} else if (price == 200) {
			index = 2;
		} else if (price == 500) {
			index = 3;
		} else if (price == 700) {
			index = 4;
		} else if (price == 1000) {
			index = 5;
		}
		// The array entry at the chosen index is parsed as an int, so each entry must be numeric
		// text.
		return Integer.parseInt((String) new ArrayList(Arrays.asList(getResources().getStringArray(R.array.match_lte_sms_price))).get(index));
	}
	/**
	 * Joins a plan name with an adjusted price in parentheses. A price of zero or less adds no
	 * parentheses, and an empty name yields no text at all.
	 */
	private String formatPlan(String str, int num) {
		StringBuilder builder = new StringBuilder();
		if (!StringUtils.isEmpty(str)) {
			builder.append(str);
			if (num > 0) {
				// adds 10% and truncates to a multiple of 10
				num += num / 10;
				int remainder = num % 10;
				if (remainder != 0) {
					num -= remainder;
				}
				builder.append(" (").append(StringUtils.formatNumber(num)).append("원)");
			}
		}
		if (builder.length() == 0) {
			// An empty result shows a dash in auto mode and nothing in manual mode, so the hint
			// text can show through.
			return this.activity.getPriceLevel() != SearchPriority.MANUAL ? "-" : "";
		}
		return builder.toString();
	}
	private void setupListeners() {
		View.OnClickListener tabHighListener = new View.OnClickListener() {
			public void onClick(View v) {
				if (!v.isSelected()) {
					// Only the auto-high tab sets HIGH; the low tab and the auto container itself
					// both set LOW. Clicks on an already selected tab do nothing.
					activity.setPriceLevel(v.getId() == R.id.btn_search_03_tab_auto_high ? SearchPriority.HIGH : SearchPriority.LOW);
					updateTabs();
					applyAutoRequest();
					updateHints(true);
				}
			}
		};
		for (View btn : priceTabs) {
			btn.setOnClickListener(tabHighListener);
		}
		this.autoTab.setOnClickListener(tabHighListener);
		this.manualTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				selectManual();
				updateHints(false);
			}
		});
		// For each carrier the activity holds, one row is added. Of the Hello family, only Hello
		// itself gets rows, one for its KT and one for its LG sub-carrier; the other Hello-family
		// carriers get none.
		for (int i = 0; i < TelecomSearchFragment.telecoms.length; i++) {
			if (this.activity.containsItemFor(TelecomSearchFragment.telecoms[i])) {
				if (MobileCarrier.isHello(TelecomSearchFragment.telecoms[i])) {
					if (TelecomSearchFragment.telecoms[i] == MobileCarrier.Hello) {
						this.container.addView(createItemView(TelecomSearchFragment.telecoms[i], MobileCarrier.KT));
						this.container.addView(createItemView(TelecomSearchFragment.telecoms[i], MobileCarrier.LG));
					}
				} else {
					this.container.addView(createItemView(TelecomSearchFragment.telecoms[i], null));
				}
			}
		}
		// Only the last row gets its background color changed, which sets it apart from the rows
		// above.
		this.container.getChildAt(this.container.getChildCount() - 1).setBackgroundColor( -1);
		// With no items filled, or in manual mode, the rows are only redrawn; otherwise an auto
		// request loads the plans.
		if (this.activity.isNoneFilled()) {
			refreshItems();
		} else if (this.activity.getPriceLevel() == SearchPriority.MANUAL) {
			refreshItems();
		} else {
			applyAutoRequest();
		}
		updateHints(this.activity.getPriceLevel() != SearchPriority.MANUAL);
	}
	private void updateHints(boolean autoMode) {
		for (int i = 0; i < this.container.getChildCount(); i++) {
			((TextView) this.container.getChildAt(i).findViewById(R.id.tv_search_03_item_yogum_4g)).setHint(autoMode ? "설정된 요금제가 없습니다" : "요금제를 선택해주세요");
		}
	}
	/**
	 * Shrinks the manual tab summary to 70 percent size from the first opening parenthesis to the
	 * end of the text.
	 */
	private void styleManualSummary() {
		TextView summaryView = (TextView) this.manualTab.findViewById(R.id.tv_search03_tab_manual_summary);
		String text = summaryView.getText().toString();
		int start = summaryView.getText().toString().indexOf("(");
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), 0);
		summaryView.setText(builder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_search03_yogum, container, false);

		activity = (ActSearch) getActivity();
		priceTabs[0] = findView(R.id.btn_search_03_tab_auto_high);
		priceTabs[1] = findView(R.id.btn_search_03_tab_auto_low);
		manualTab = findView(R.id.ll_search_03_tab_manual);
		autoTab = findView(R.id.ll_search_03_tab_auto);
		this.container = (LinearLayout) findView(R.id.ll_search_03_container);

		updateTabs();
		setupListeners();
		styleManualSummary();
		return rootView;
	}
	@Override
	public String getTitle() {
		return "요금제를 선택해주세요.";
	}

	/**
	 * Redraws every row from the activity items using the row tag as the key; a row with no stored
	 * plan shows a dash in both columns.
	 */
	protected void refreshItems() {
		for (int i = 0; i < this.container.getChildCount(); i++) {
			String quantity4g;
			String quantity5g;
			View item = this.container.getChildAt(i);
			PlanInfo3 planInfo = this.activity.getItems().get(item.getTag().toString());
			if (planInfo == null) {
				quantity4g = "-";
				quantity5g = "-";
			} else {
				quantity4g = formatPlan(planInfo.getPlanTitle(), planInfo.getRank());
				quantity5g = formatPlan(planInfo.getTitle(), planInfo.getLevel());
			}
			((TextView) item.findViewById(R.id.tv_search_03_item_yogum_4g)).setText(quantity4g);
			((TextView) item.findViewById(R.id.tv_search_03_item_yogum_5g)).setText(quantity5g);

			// The second plan column is shown only in auto mode.
			item.findViewById(R.id.tv_search_03_item_yogum_5g).setVisibility(this.activity.getPriceLevel() != SearchPriority.MANUAL ? View.VISIBLE : View.GONE);
		}
	}
	protected void updateTabs() {
		// isManual is true when the level is anything other than MANUAL, so it drives the auto
		// tab's selection and the second column's visibility.
		boolean isManual = this.activity.getPriceLevel() != SearchPriority.MANUAL;
		this.autoTab.setSelected(isManual);

		this.priceTabs[0].setSelected(this.activity.getPriceLevel() == SearchPriority.HIGH);
		this.priceTabs[1].setSelected(this.activity.getPriceLevel() == SearchPriority.LOW);

		this.manualTab.setSelected(!isManual);

		// Zero width with weight 3 lets the layout weight size the first plan column. Its left
		// margin is dropped in auto mode and added in manual mode.
		LinearLayout.LayoutParams _4g5gParam = new LinearLayout.LayoutParams(0, -2, 3.0f);
		_4g5gParam.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.all07);
		_4g5gParam.topMargin = getResources().getDimensionPixelOffset(R.dimen.all07);
		_4g5gParam.leftMargin = isManual ? 0 : getResources().getDimensionPixelOffset(R.dimen.all07);

		for (int i = 0; i < this.container.getChildCount(); i++) {
			this.container.getChildAt(i).findViewById(R.id.tv_search_03_item_yogum_4g).setLayoutParams(_4g5gParam);
			this.container.getChildAt(i).findViewById(R.id.tv_search_03_item_yogum_5g).setVisibility(isManual ? View.VISIBLE : View.GONE);
		}
	}
	/**
	 * The level must be set before the redraws, since refreshItems and updateTabs both read it
	 * from the activity.
	 */
	protected void selectManual() {
		this.activity.setPriceLevel(SearchPriority.MANUAL);
		this.activity.refreshItems();
		refreshItems();
		updateTabs();
	}
}
