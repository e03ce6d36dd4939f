/*
 * Shows the search-order screen and keeps three tab groups in step with the search state held on
 * the activity. The groups are network type (all, 5G, 4G), discount type (all, public subsidy,
 * additional, choice) and price sort. Each click handler writes flags or the sort setting onto the
 * activity and then calls refreshTabs. refreshTabs rebuilds every tab's selected state from those
 * values, so the activity stays the single source of truth. onCreateView must find every view
 * before setupListeners runs, because the first refresh happens there.
 */
package app.printform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.plan2.PriceType;
import app.core.monkeysphone.ActSearch;
import app.core.monkeysphone.R;
import app.util.ToastHelper;

public class SearchOrderFragment extends TitledFragment {

	View rootView;
	ActSearch activity;

	View danmalAllTab;
	View danmal5gTab;
	View danmal4gTab;

	View typeAllTab;
	View typeGongsiTab;
	View typeAdditionalTab;
	View typeChoiceTab;

	/**
	 * Holds the eight sort tabs, one high and one low tab per price kind; filled in onCreateView
	 * and used both for styling and for listener wiring.
	 */
	View[] priceTabs;

	View factoryHighTab;
	View factoryLowTab;

	View discountHighTab;
	View discountLowTab;

	View halbuHighTab;
	View halbuLowTab;

	View totalHighTab;
	View totalLowTab;

	/**
	 * Static entry point used by the anonymous click handlers to trigger a full redraw of the tab
	 * states.
	 */
	static void refreshTabs(SearchOrderFragment fragment) {
		fragment.updateTabSelection();
	}

	/**
	 * Clears every tab first and then selects only what the activity flags imply, so a stale
	 * selection can never survive a state change.
	 */
	private void updateTabSelection() {
		this.danmal4gTab.setSelected(false);
		this.danmal5gTab.setSelected(false);
		this.danmalAllTab.setSelected(false);

		this.typeAllTab.setSelected(false);
		this.typeGongsiTab.setSelected(false);
		this.typeAdditionalTab.setSelected(false);
		this.typeChoiceTab.setSelected(false);

		// The container two levels above each sort tab is reset to the plain background; only the
		// chosen tab's container gets the highlighted one below.
		for (View btn : priceTabs) {
			btn.setSelected(false);
			((View) btn.getParent().getParent())
					.setBackgroundResource(R.drawable.bg_search_tab_container);
		}

		// When both network flags are set, only the All tab lights up instead of both 5G and 4G.
		// If neither flag is set, no network tab is selected.
		if (activity.isFlagB() && activity.isFlagA()) {
			this.danmalAllTab.setSelected(true);
		} else {
			if (activity.isFlagB()) {
				this.danmal5gTab.setSelected(true);
			}
			if (activity.isFlagA()) {
				this.danmal4gTab.setSelected(true);
			}
		}

		// The same rule applies to discount types: All replaces the three single tabs only when
		// all three flags are on.
		if (activity.isFlagC() && activity.isFlagE() && activity.isFlagD()) {
			this.typeAllTab.setSelected(true);
		} else {
			if (activity.isFlagC()) {
				this.typeGongsiTab.setSelected(true);
			}
			if (activity.isFlagE()) {
				this.typeAdditionalTab.setSelected(true);
			}
			if (activity.isFlagD()) {
				this.typeChoiceTab.setSelected(true);
			}
		}

		// The sort kind picks a tab pair and isReady picks the low tab of that pair. An unknown
		// sort kind leaves every sort tab unselected.
		View selectedPriceBtn = null;
		if (activity.getPriceSort() == PriceType.FACTORYPRICE) {
			selectedPriceBtn = activity.isReady() ? factoryLowTab : factoryHighTab;
		} else if (activity
				.getPriceSort() == PriceType.DISCOUNT) {
			selectedPriceBtn = activity.isReady() ? discountLowTab : discountHighTab;
		} else if (activity
				.getPriceSort() == PriceType.HALBUPRICE) {
			selectedPriceBtn = activity.isReady() ? halbuLowTab : halbuHighTab;
		} else if (activity
				.getPriceSort() == PriceType.TOTALPRICE) {
			selectedPriceBtn = activity.isReady() ? totalLowTab : totalHighTab;
		}

		// The highlight goes on the container two parents up, which matches the reset done in the
		// loop above.
		if (selectedPriceBtn != null) {
			((View) selectedPriceBtn.getParent().getParent())
					.setBackgroundResource(R.drawable.bg_search_tab_container_on);
			selectedPriceBtn.setSelected(true);;
		}

	}

	private View findView(int viewId) {
		return rootView.findViewById(viewId);
	}

	/**
	 * Shows the current state once before wiring the handlers; it needs every view field assigned
	 * by onCreateView.
	 */
	private void setupListeners() {
		updateTabSelection();

		View.OnClickListener danmalListener = new View.OnClickListener() {
			public void onClick(View view) {
				view.setSelected(!view.isSelected());

				// After these three lines only the clicked tab stays selected, whatever the toggle
				// above did.
				danmalAllTab.setSelected(view.equals(danmalAllTab));
				danmal4gTab.setSelected(view.equals(danmal4gTab));
				danmal5gTab.setSelected(view.equals(danmal5gTab));

				// All or 5G turns flag B on and All or 4G turns flag A on. So tapping All sets
				// both flags, and the refresh then shows All again.
				activity.setFlagB(danmalAllTab.isSelected() || danmal5gTab.isSelected());
				activity.setFlagA(danmalAllTab.isSelected() || danmal4gTab.isSelected());

				refreshTabs(SearchOrderFragment.this);
			}
		};
		danmalAllTab.setOnClickListener(danmalListener);
		danmal5gTab.setOnClickListener(danmalListener);
		danmal4gTab.setOnClickListener(danmalListener);

		View.OnClickListener typeListener = new View.OnClickListener() {
			public void onClick(View view) {
				// Captured before any change so each branch can tell a switch away from the All
				// state apart from a toggle.
				boolean isAllSelected = activity.isFlagC() && activity.isFlagE() && activity.isFlagD();
				if (view.getId() == typeAllTab.getId()) {
					if (!isAllSelected) {
						activity.setFlagC(true);
						activity.setFlagE(true);
						activity.setFlagD(true);
					}
				} else if (view.getId() == typeGongsiTab.getId()) {
					// Public subsidy is switched on alone (additional cleared, and choice also
					// cleared when leaving All). When it is already on and choice is on, it is
					// switched off together with additional. With choice off it stays on, so at
					// least one type remains.
					if (!activity.isFlagC() || isAllSelected) {
						activity.setFlagC(true);
						activity.setFlagE(false);
						if (isAllSelected) {
							activity.setFlagD(false);
						}
					} else if (activity.isFlagD()) {
						activity.setFlagC(false);
						activity.setFlagE(false);
					}
				} else if (view.getId() == typeChoiceTab.getId()) {
					// Leaving All through choice clears the other two, leaving only choice.
					// Otherwise choice is added to what is set. It is switched off only while
					// public subsidy is on.
					if (!activity.isFlagD() || isAllSelected) {
						if (isAllSelected) {
							activity.setFlagC(false);
							activity.setFlagE(false);
						}
						activity.setFlagD(true);
					} else if (activity.isFlagC()) {
						activity.setFlagD(false);
					}
				} else if (!activity.isFlagE() || isAllSelected) {
					if (!activity.isFlagC() || isAllSelected) {
						ToastHelper.showCentered(activity, "공시지원을 선택해주세요.");
					} else {
						activity.setFlagE(true);
					}
				} else {
					activity.setFlagE(false);
				}
				refreshTabs(SearchOrderFragment.this);
			}
		};
		typeAllTab.setOnClickListener(typeListener);
		typeGongsiTab.setOnClickListener(typeListener);
		typeAdditionalTab.setOnClickListener(typeListener);
		typeChoiceTab.setOnClickListener(typeListener);

		View.OnClickListener priceListener = new View.OnClickListener() {
			public void onClick(View view) {
				// A tap on the already selected sort tab is ignored, so the same sort cannot be
				// toggled off.
				if (!view.isSelected()) {
					boolean ready;
					if (view.getId() == factoryHighTab.getId() || view.getId() == factoryLowTab.getId()) {
						activity.setPriceSort(PriceType.FACTORYPRICE);
						// The low tab of each pair sets ready to true and the high tab sets it to
						// false; updateTabSelection reads it back the same way.
						ready = view.getId() == factoryLowTab.getId();
						activity.setReady(ready);
					} else if (view.getId() == discountHighTab.getId() || view.getId() == discountLowTab.getId()) {
						activity.setPriceSort(PriceType.DISCOUNT);
						ready = view.getId() == discountLowTab.getId();
						activity.setReady(ready);
					} else if (view.getId() == halbuHighTab.getId() || view.getId() == halbuLowTab.getId()) {
						activity.setPriceSort(PriceType.HALBUPRICE);
						ready = view.getId() == halbuLowTab.getId();
						activity.setReady(ready);
					} else if (view.getId() == totalHighTab.getId() || view.getId() == totalLowTab.getId()) {
						activity.setPriceSort(PriceType.TOTALPRICE);
						ready = view.getId() == totalLowTab.getId();
						activity.setReady(ready);
					}
					refreshTabs(SearchOrderFragment.this);
				}
			}
		};
		for (View btn : priceTabs) {
			btn.setOnClickListener(priceListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity is cast to ActSearch because all search state lives there; this fragment
		// only works inside that activity.
		rootView = inflater.inflate(R.layout.frg_search04_order, container, false);
		activity = (ActSearch) getActivity();

		danmalAllTab = findView(R.id.btn_search_04_tab_danmal_all);
		danmal5gTab = findView(R.id.btn_search_04_tab_danmal_5g);
		danmal4gTab = findView(R.id.btn_search_04_tab_danmal_4g);

		typeAllTab = findView(R.id.btn_search_04_tab_type_all);
		typeGongsiTab = findView(R.id.btn_search_04_tab_type_gongsi);
		typeAdditionalTab = findView(R.id.btn_search_04_tab_type_additional);
		typeChoiceTab = findView(R.id.btn_search_04_tab_type_choice);

		factoryHighTab = findView(R.id.btn_search_04_tab_order_factoryprice_high);
		factoryLowTab = findView(R.id.btn_search_04_tab_order_factoryprice_low);

		discountHighTab = findView(R.id.btn_search_04_tab_order_discount_high);
		discountLowTab = findView(R.id.btn_search_04_tab_order_discount_low);

		halbuHighTab = findView(R.id.btn_search_04_tab_order_halbuprice_high);
		halbuLowTab = findView(R.id.btn_search_04_tab_order_halbuprice_low);

		totalHighTab = findView(R.id.btn_search_04_tab_order_totalprice_high);
		totalLowTab = findView(R.id.btn_search_04_tab_order_totalprice_low);

		priceTabs = new View[] {
				factoryHighTab,
				factoryLowTab,
				discountHighTab,
				discountLowTab,
				halbuHighTab,
				halbuLowTab,
				totalHighTab,
				totalLowTab
		};

		// Must run last, after every view and priceTabs exist, since it refreshes and wires all of
		// them.
		setupListeners();
		return rootView;
	}

	@Override
	public String getTitle() {
		return "맞춤검색 기준을 선택해주세요.";
	}
}
