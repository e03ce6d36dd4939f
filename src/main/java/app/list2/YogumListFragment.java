/*
 * Shows a dialog list of mobile plans grouped by category, on top of the inherited ListDialog
 * flow. YogumListBuilder packs its options into the argument Bundle, and onCreate reads them back
 * before any request is built. requestCategories loads the groups, dropping 5G ones when asked.
 * requestProducts sends the carrier pair, model, page, keyword and sort order for the chosen
 * group. The adapter puts up to two synthetic recommend rows ahead of the server rows. Tapping a
 * recommend row opens a CustomPlanDialog, whose pick is passed to resultCallback before the list
 * closes.
 */
package app.list2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.comparesangdam.ActCompareYogum;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.api2.ServiceRequest;
import app.benefit.MobileCarrier;
import app.plan2.ItemInfo;
import app.plan2.ListType;
import app.plan2.Plan3;
import app.plan2.DiscountComparator;
import app.plan2.SortOrder;
import app.util.StringUtils;

public class YogumListFragment extends ListDialog {
	/**
	 * Set from the _P_WITHOUT_5G argument in onCreate; when true, requestCategories removes groups
	 * whose code contains "5G".
	 */
	boolean withoutFiveG;
	String mobileModel;
	/**
	 * Plan name compared in bindPlan to mark the row of the plan already chosen; null marks no
	 * row.
	 */
	String selectedPlanCode;

	@Override
	protected BaseServerClient requestCategories(MobileCarrier mainTelecom, MobileCarrier subTelecom, ResultCallback callback) {
		// Wraps the caller's callback so the group list can be filtered before the caller sees it.
		PlanResponseParser client = new PlanResponseParser(getContext(), PlanResponseParser.ListType.GROUP_LIST, true) {
			@Override
			public void onResult(int tag, ServerResult result) {
				// A null item list is passed on as is; otherwise only codes without "5G" are kept,
				// e.g. codes "LTE" and "5G Max" leave just "LTE".
				if(withoutFiveG && result.getItems() != null) {
					ArrayList<ItemInfo> items = new ArrayList<>();
					for(ItemInfo item : (ArrayList<ItemInfo>)result.getItems()) {
						if(!item.getCode().contains("5G")) {
							items.add(item);
						}
					}
					result.setItems(items);
				}
				callback.onResult(tag, result);
			}
		};

		// The server gets the main and sub carrier merged into one code by toCodeForPair.
		client.setParameter("tk_idx", MobileCarrier.toCodeForPair(mainTelecom, subTelecom));

		return client;
	}

	@Override
	protected Intent buildCompareIntent() {
		return new Intent(getContext(), ActCompareYogum.class);
	}

	@Override
	protected BaseServerClient requestProducts(boolean ignorePageIndex, ItemInfo category, String keyword, ResultCallback callback) {
		PlanResponseParser client = new PlanResponseParser(getContext(), PlanResponseParser.ListType.YOGUM_LIST, isSangdamMode()) {
			@Override
			public void onResult(int tag, ServerResult result) {
				callback.onResult(tag, result);
			}
		};

		client.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
		// A null or empty model is sent as an empty string, so md_model is always present.
		client.setParameter("md_model", (StringUtils.isEmpty(mobileModel))? "" : mobileModel);

		// pg_idx is sent only with a named category and when the caller does not ask to ignore it,
		// so a request without it covers no single group.
		if(category != null && !StringUtils.isEmpty(category.getName()) && ignorePageIndex == false) {
			client.setParameter("pg_idx", category.getName());
		}
		if(!StringUtils.isEmpty(keyword)) client.setParameter("FIND_KEYWORD", keyword);

		String sortBy, sortType;

		// Maps the adapter's sort order to server column and direction: NAME gives P_plan_name
		// asc, PRICE_ASC and PRICE_DESC give P_plan_price asc or desc, and any other order falls
		// back to P_order desc.
		SortOrder sortOrder = adapter.getSortOrder();
		if(sortOrder == SortOrder.NAME) {
			sortBy = "P_plan_name";;
			sortType = "asc";
		} else if(sortOrder == SortOrder.PRICE_ASC) {
			sortBy = "P_plan_price";
			sortType = "asc";
		} else if(sortOrder == SortOrder.PRICE_DESC) {
			sortBy = "P_plan_price";
			sortType = "desc";
		} else {
			sortBy = "P_order";
			sortType = "desc";
		}

		client.setParameter("SORT_BY", sortBy);
		client.setParameter("SORT", sortType);

		return client;
	}

	@Override
	protected ListAdapter createAdapter() {
		return new YogumItemAdapter(getContext(), ServiceRequest.ServiceKind.YOGUM, isSangdamMode());
	}

	@Override
	protected String getPrefKey() {
		// Suffix keeps this list's saved preferences apart from other lists that share
		// listTypeKey.
		return listTypeKey + "_Yogum";
	}

	@Override
	protected ServiceRequest.ServiceKind getListType() {
		return ServiceRequest.ServiceKind.YOGUM;
	}

	@Override
	protected void bindOrderButtons() {
		super.bindOrderButtons();
		// Price sorting here means the monthly fee, so the inherited button labels are replaced
		// after super sets them up.
		orderPriceAscView.setText("월정액 낮은순");
		orderPriceDescView.setText("월정액 높은순");
	}

	@Override
	protected void setupViews() {
		// Sets the inherited display and feature flags; the date sort is the only option turned
		// off.
		title = "요금제 그룹";
		content = "요금제";
		searchVisible = true;
		loadList = true;

		favoriteEnabled = true;
		priceAscEnabled = true;
		priceDescEnabled = true;
		dateEnabled = false;
		nameEnabled = true;
		compareLabel = "요금제 비교";
		extraText = ActCompareYogum.class.getSimpleName();
		hasAllOption = true;
	}

	public boolean isSangdamMode() {
		// Consultation mode is decided by the list type passed in through the builder, and is also
		// handed to the parser and the adapter.
		return mode == ListType.LIST_YOGUM_SANGDAM;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() must not be null here; the builder's buildArguments supplies these keys.
		mobileModel = getArguments().getString("_P_MOBILE_MODEL");
		withoutFiveG = getArguments().getBoolean("_P_WITHOUT_5G");
		// If the builder never called setSelectable the key is absent, so selectMode keeps the
		// value it had before this call.
		selectMode = getArguments().getBoolean("_P_SELECTABLE", selectMode);
		selectedPlanCode = getArguments().getString("_P_SELECTED_PLAN");
	}

	//==============================================================================================
	class YogumItemAdapter extends ListAdapter
	{
		boolean sangdamMode;
		LayoutInflater inflater;

		public YogumItemAdapter(Context context, ServiceRequest.ServiceKind kind, boolean mode) {
			super(context, kind);

			this.sangdamMode = mode;
			inflater = LayoutInflater.from(context);
		}

		@Override
		protected int getItemLayoutId() {
			return R.layout.item_dlg_list_yogum;
		}

		@Override
		protected ItemHolder createViewHolder(View v, int viewType) {
			return new YogumViewHolder(v, viewType == 0);
		}

		@Override
		public void setData(DiscountComparator[] items) {
			// The selected category's code decides which recommend rows appear, so a category must
			// already be selected.
			String packName = YogumListFragment.this.getSelectedCategory().getCode();

			ArrayList<Plan3> recommends = new ArrayList<>();
			// Recommend rows are added only for a main carrier and a non-empty server list.
			if(MobileCarrier.isMainCarrier(telecom) && items.length > 0) {
				String title = "LTE " + ((telecom == MobileCarrier.SKT)? "맞춤" : "순 선택") + "형 요금제";
				Plan3 moreLteRecommendPlan = new Plan3();
				moreLteRecommendPlan.setRank(Integer.MAX_VALUE);
				moreLteRecommendPlan.setName("-1");
				moreLteRecommendPlan.setSummary(title);

				Plan3 lteRecommendPlan = new Plan3();
				lteRecommendPlan.setName("-2");
				lteRecommendPlan.setRank(Integer.MAX_VALUE - 1);

				lteRecommendPlan.setSummary("LTE " + (MobileCarrier.isSkGroup(telecom) ? "NEW T끼리 맞춤형 요금제" : "순 망내무한 선택형 요금제"));

				// && binds tighter than ||, so this reads as: non-SKT with a pack containing LTE
				// and 성인, or SKT with a pack containing 가입 and 불가.
				if(telecom != MobileCarrier.SKT && packName.contains("LTE") && packName.contains("성인")
						|| telecom == MobileCarrier.SKT && packName.contains("가입") && packName.contains("불가")) {
					// Both rows go in at index 0, so when both apply the -2 row ends up first and
					// the -1 row second.
					recommends.add(0, moreLteRecommendPlan);
				}

				if(packName.contains("LTE") && packName.contains("성인")) {
					recommends.add(0, lteRecommendPlan);
				}
			}

			// Recommend rows take the front slots, e.g. 2 recommends and 10 server items give 12
			// slots, with server items at 2 through 11.
			DiscountComparator[] newItems = new DiscountComparator[items.length + recommends.size()];

			for(int i=0; i<recommends.size(); i++) {
				newItems[i] = recommends.get(i);
			}

			for(int i=0; i<items.length; i++) {
				newItems[recommends.size() + i] = items[i];
			}

			super.setData(newItems);
		}

		private void openDetailDialog(ItemHolder holder, View v) {
			ItemInfo selectedCategory = YogumListFragment.this.getSelectedCategory();
			CustomPlanDialog.PlanDialogBuilder builder = new CustomPlanDialog.PlanDialogBuilder(telecom);
			builder.setGroup(selectedCategory.getName(), selectedCategory.getCode());
			// The position is read at click time rather than at bind time, so it follows later
			// changes to the list; the -2 row opens the dialog in internal mode.
			builder.setInternalMode(items[holder.getBindingAdapterPosition()].getLabel().equals("-2"));

			CustomPlanDialog dialog = builder.build();
			dialog.setListener(new ItemDialogCallback());
			dialog.show(YogumListFragment.this.getChildFragmentManager(), CustomPlanDialog.class.getSimpleName());
		}

		private class ItemDialogCallback implements Callback
		{
			@Override
			public void onSelected(Object data) {
				// A null result is ignored and nothing further happens. A non-null result is
				// forwarded only if a resultCallback is set, but dismiss() runs either way.
				if(data != null) {
					if(YogumListFragment.this.resultCallback != null) {
						Plan3 plan = (Plan3) data;
						YogumListFragment.this.resultCallback.onSelected(data);
					}

					YogumListFragment.this.dismiss();
				}
			}
		}

		@Override
		protected void bindViewHolder(View v, ItemHolder holder, int index) {
			super.bindViewHolder(v, holder, index);
			// Index 0 gets a whole-row click that opens the detail dialog; other rows only wire
			// the like icon.
			if(index == 0) {
				v.setOnClickListener(v2 -> openDetailDialog(holder, v2));
			} else {
				((YogumViewHolder)holder).likeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// kind and the row's label identify the favourite, and the position is
						// read at click time so the toggled row stays correct after the list
						// changes.
						toggleLike(kind, items[holder.getBindingAdapterPosition()].getLabel(), holder.getBindingAdapterPosition());
					}
				});
			}
		}

		public void bindItem(ItemHolder holder, int index) {
			holder.bind((Plan3) items[index]);
		}

		@Override
		public int getItemViewType(int position) {
			// Rows labelled -1 or -2, the synthetic recommend rows, get view type 0, and all
			// server rows get 1; createViewHolder uses this to build the reduced layout.
			return !items[position].getLabel().equals("-1") && !items[position].getLabel().equals("-2")? 1 : 0;
		}

		@Override
		public void onBindViewHolder(ItemHolder holder, int position) {
			// Binding goes straight to bindItem, which casts every entry to Plan3, so setData must
			// only receive Plan3 items.
			bindItem(holder, position);
		}

		//==========================================================================================
		class YogumViewHolder extends ItemHolder
		{
			TextView titleView;
			TextView voiceView;
			TextView smsView;
			TextView dataView;
			TextView priceView;
			ImageView likeView;

			YogumViewHolder(View itemView, boolean firstRecommendPlan) {
				super(itemView);
				titleView = itemView.findViewById(R.id.tv_list_item_title);
				voiceView = itemView.findViewById(R.id.tv_list_item_voice);
				smsView = itemView.findViewById(R.id.tv_list_item_sms);
				dataView = itemView.findViewById(R.id.tv_list_item_data);
				priceView = itemView.findViewById(R.id.iv_list_item_price);
				likeView = itemView.findViewById(R.id.iv_list_item_like);

				// Recommend rows show only the title, so the voice, SMS, data and price fields and
				// the like icon are hidden for them.
				voiceView.setVisibility((firstRecommendPlan)? View.GONE : View.VISIBLE);
				smsView.setVisibility((firstRecommendPlan)? View.GONE : View.VISIBLE);
				dataView.setVisibility((firstRecommendPlan)? View.GONE : View.VISIBLE);
				priceView.setVisibility((firstRecommendPlan)? View.GONE : View.VISIBLE);
				likeView.setVisibility((!firstRecommendPlan)? View.VISIBLE : View.GONE);

				// Each row gets a fixed height from height_list_item whatever the layout file
				// requests.
				ViewGroup.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemView.getResources().getDimensionPixelSize(R.dimen.height_list_item));
				itemView.setLayoutParams(lps);
			}

			@Override
			public void bind(Object obj) {
				bindPlan((Plan3)obj);
			}

			public void bindPlan(Plan3 item) {
				titleView.setText(item.getSummary());
				voiceView.setText(item.getFormattedMinutes());
				smsView.setText(item.getFormattedCount());
				dataView.setText(item.getFormattedData());

				// 10% 가산 후 10원 단위로 내림
				int monthFee = (int)(Math.floor((item.getPrice() + (item.getPrice() / 10)) / 10) * 10.0);
				priceView.setText(StringUtils.formatNumber(monthFee + "")  + "원");

				// Favourites are looked up by plan name.
				likeView.setSelected(YogumItemAdapter.this.isLiked(item.getName()));
				// The slot's current plan is marked.
				itemView.setSelected(selectedPlanCode != null && selectedPlanCode.equals(item.getName()));
			}
		}
	}

	//==============================================================================================
	public static class YogumListBuilder extends ListArgs
	{
		boolean withoutFiveG;
		String mobileModel;
		Boolean selectable;
		String selectedPlanCode;

		public YogumListBuilder(MobileCarrier mainTelecom, MobileCarrier subTelecom, ListType type) {
			super(mainTelecom, subTelecom, type);
		}

		@Override
		protected ListDialog createFragment() {
			return new YogumListFragment();
		}

		@Override
		protected Bundle buildArguments() {
			// Starts from the parent's Bundle so the base list settings travel with these extra
			// keys.
			Bundle b = super.buildArguments();

			b.putString("_P_MOBILE_MODEL", mobileModel);
			b.putBoolean("_P_WITHOUT_5G", withoutFiveG);
			// selectable stays null until setSelectable is called, and then no key is written,
			// which lets onCreate keep its default.
			if (selectable != null) {
				b.putBoolean("_P_SELECTABLE", selectable);
			}
			b.putString("_P_SELECTED_PLAN", selectedPlanCode);

			return b;
		}

		public void setMobileModel(String model) {
			this.mobileModel = model;
		}

		public void setWithoutFiveG(boolean withoutFiveG) {
			this.withoutFiveG = withoutFiveG;
		}

		/** true: one tap picks a plan and closes the list (single-select); false: the OK/cancel bar. */
		public void setSelectable(boolean selectable) {
			this.selectable = selectable;
		}

		public void setSelectedPlanCode(String planCode) {
			this.selectedPlanCode = planCode;
		}
	}
}
