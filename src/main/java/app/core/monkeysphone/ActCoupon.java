/*
 * Shows the member's coupon list. On create it turns a header row built from the list-item layout
 * into column titles, builds a RecyclerView whose adapter holds the loaded cards and a selection
 * map, loads notices into a text block, and connects the action buttons to CouponButtonListener.
 * loadCoupons fetches cards for the stored member index, regroups them by state and replaces the
 * adapter items, which also clears the selection, then updates the available count and the empty
 * message. Row taps and the header select-all toggle both write selectedMap, and the button
 * listener reads it through getSelectedCoupons. After each server action the list is reloaded
 * through loadCoupons.
 */
package app.core.monkeysphone;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.api2.BaseServerClient;
import app.api2.CouponResponseParser;
import app.api2.NoticeParser;
import app.api2.ServerResult;
import app.plan2.CardInfo;
import app.plan2.ProductState;
import app.util.ItemDividerDecoration;
import app.util.PrefStore;
import app.util.ToastHelper;

public class ActCoupon extends AppCompatActivity {

	TextView emptyView;
	RecyclerView listView;
	/**
	 * The select button inside the header row, relabelled in setupHeader and used as the
	 * select-all toggle; its selected state shows whether all rows were selected.
	 */
	private View selectAllButton;
	/**
	 * Set to this at the start of onCreate, before setupList runs; the adapter, parsers and
	 * listeners all use it as their Context.
	 */
	Activity activity;
	CouponAdapter adapter;

	/**
	 * Called after each load, once the adapter holds the new items, so an empty or failed load
	 * shows the empty message.
	 */
	private void refreshEmptyView() {
		emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
	}

	private void loadNotice() {
		LinearLayout noticeLayout = (LinearLayout) findViewById(R.id.ll_coupon_notice);
		NoticeParser noticeParser = new NoticeParser(activity, NoticeParser.NoticeKind.COUPON_NOTICE) {

			@Override
			public void onResult(int code, ServerResult res) {

				ArrayList noticeItems = res.getItems();

				// Each notice becomes a numbered line; for example, the second item is shown as
				// "2. " followed by its text. The block's parent is hidden when the server returns
				// null or no items.
				if (noticeItems != null && noticeItems.size() != 0) {

					for (int i = 0; i < noticeItems.size(); i++) {

						TextView noticeView = new TextView(activity);
						noticeView.setText((i + 1) + ". " + noticeItems.get(i).toString());
						noticeView.setTextColor(Color.BLACK);
						noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								getResources().getDimensionPixelSize(R.dimen.text12));

						noticeLayout.addView(noticeView);
					}

					((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);

				} else {
					((View) noticeLayout.getParent()).setVisibility(View.GONE);
				}
			}

		};
		noticeParser.setBusy(true, true);
	}

	private void setCouponCount(int availableCount) {
		TextView couponCount = (TextView) findViewById(R.id.tv_coupon_count);

		couponCount.setText(availableCount + "개");
	}

	private void setupHeader() {

		// The header is built from the item layout, so it looks up the same view ids as
		// CouponViewHolder and relabels them as column titles.
		View header = findViewById(R.id.cl_coupon_header);

		((TextView) selectAllButton).setText("쿠폰번호");

		((TextView) selectAllButton)
				.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.all05));

		TextView headerNumber = (TextView) header.findViewById(R.id.tv_coupon_item_number);

		headerNumber.setText("쿠폰번호");

		TextView headerEndDate = (TextView) header.findViewById(R.id.tv_coupon_item_enddate);

		headerEndDate.setText("유효기간");
		headerEndDate.setTextColor(0xFF333333);

		// The guide views and the type label are hidden in the header only; rows keep them.
		header.findViewById(R.id.guide_coupon_first).setVisibility(View.GONE);
		header.findViewById(R.id.guide_coupon_second).setVisibility(View.GONE);

		header.findViewById(R.id.tv_coupon_item_type).setVisibility(View.GONE);

		ConstraintLayout.LayoutParams headerLayoutParams = (ConstraintLayout.LayoutParams) header.getLayoutParams();
		// Makes the header 20% taller than the layout height; for example, 100 px becomes 120.
		headerLayoutParams.height = (int) (headerLayoutParams.height * 1.2f);
	}

	private void setupList() {

		adapter = new CouponAdapter();

		listView = (RecyclerView) findViewById(R.id.lv_coupon_list);
		listView.setLayoutManager(new LinearLayoutManager(activity));
		listView.addItemDecoration(new ItemDividerDecoration(0xFFD7D7D7, 1));
		listView.setAdapter(adapter);
		// With no item animator, the notifyItemChanged calls from row taps rebind the row in place
		// without a change animation.
		listView.setItemAnimator(null);

		// Loading starts only after the adapter is set, because the result callback of loadCoupons
		// writes to it.
		loadCoupons();
	}

	private void setupButtons() {

		View btnUse = findViewById(R.id.btn_coupon_use);
		View btnShare = findViewById(R.id.btn_coupon_share);
		View btnDelete = findViewById(R.id.btn_coupon_delete);

		// One listener serves all three buttons and chooses the action from the clicked view id.
		View.OnClickListener listener = new CouponButtonListener(this);

		btnUse.setOnClickListener(listener);
		btnShare.setOnClickListener(listener);
		btnDelete.setOnClickListener(listener);

		selectAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the header state and selects or clears every row to match; each list
				// reload resets the toggle to unselected.
				v.setSelected(!v.isSelected());
				adapter.selectAll(v.isSelected());
			}
		});
	}

	// order: usable, shared, expired, used
	private ArrayList groupByState(ArrayList items) {

		// Cards are sorted into four buckets in one pass and keep their server order within each
		// bucket. A card whose state matches none of the four is left out of the result.
		ArrayList sortedItems = new ArrayList<CardInfo>(items.size());

		ArrayList availables = new ArrayList<CardInfo>();
		ArrayList shares = new ArrayList<CardInfo>();
		ArrayList useds = new ArrayList<CardInfo>();
		ArrayList olds = new ArrayList<CardInfo>();

		CardInfo cardInfo;
		for (int i = 0; i < items.size(); i++) {

			cardInfo = (CardInfo) items.get(i);

			if (cardInfo.getState() == ProductState.STATE_NORMAL) {
				availables.add(cardInfo);
			} else if (cardInfo.getState() == ProductState.STATE_SHARE) {
				shares.add(cardInfo);
			} else if (cardInfo.getState() == ProductState.STATE_OVER) {
				olds.add(cardInfo);
			} else if (cardInfo.getState() == ProductState.STATE_USED) {
				useds.add(cardInfo);
			}
		}

		sortedItems.addAll(availables);
		sortedItems.addAll(shares);
		sortedItems.addAll(olds);
		sortedItems.addAll(useds);

		return sortedItems;
	}

	protected void loadCoupons() {

		// The toggle is cleared up front because setItems below also empties the selection map.
		selectAllButton.setSelected(false);

		BaseServerClient loadCouponListParser = new CouponResponseParser(activity,
				CouponResponseParser.CouponRequestType.COUPON_LIST) {

			@Override
			public void onResult(int code, ServerResult res) {

				ArrayList couponItems = res.getItems();
				ArrayList sortedCouponItems = new ArrayList<>();

				// Only a "Y" status counts as success. Any other status leaves the list empty, so
				// the count shows 0 and the empty message appears.
				if (res.getStatus().equals("Y")) {

					sortedCouponItems = groupByState(couponItems);
				}

				adapter.setItems(sortedCouponItems);
				adapter.notifyDataSetChanged();

				setCouponCount(adapter.countAvailable());
				refreshEmptyView();
			}
		};

		// Parameters are set before setBusy, which is the last call made on each parser in these
		// files.
		loadCouponListParser.setParameter("m_idx", PrefStore.getMemberIdx(activity));
		loadCouponListParser.setBusy(true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		activity = this;

		setContentView(R.layout.act_coupon);

		emptyView = (TextView) findViewById(R.id.tv_coupon_empty);

		// Looked up before setupHeader and setupList because both depend on it: the header
		// relabels it and loadCoupons resets its selected state.
		selectAllButton = findViewById(R.id.cl_coupon_header).findViewById(
				R.id.btn_coupon_item_select);

		setupHeader();

		setupList();

		loadNotice();

		setupButtons();
	}

	/**
	 * Caches the four row views looked up by id in the item layout, so bindItem does not search
	 * for them on every bind.
	 */
	private class CouponViewHolder extends RecyclerView.ViewHolder {

		public CouponViewHolder(View itemView) {

			super(itemView);

			numberView = (TextView) itemView.findViewById(R.id.tv_coupon_item_number);
			endDateView = (TextView) itemView.findViewById(R.id.tv_coupon_item_enddate);
			selectView = itemView.findViewById(R.id.btn_coupon_item_select);
			typeView = (TextView) itemView.findViewById(R.id.tv_coupon_item_type);
		}

		TextView numberView;
		TextView endDateView;
		View selectView;
		TextView typeView;
	}

	/**
	 * Holds the grouped cards and a selection map keyed by each card's getExpiryDate value. Cards
	 * that share that value also share one map entry.
	 */
	class CouponAdapter extends RecyclerView.Adapter {

		ArrayList<CardInfo> items = new ArrayList<>();
		HashMap<String, CardInfo> selectedMap = new HashMap<String, CardInfo>();

		private boolean isAvailable(CardInfo card) {
			return card.getState() == ProductState.STATE_NORMAL;
		}

		/**
		 * Counts only STATE_NORMAL cards. Shared cards are excluded here, while getSelectedCoupons
		 * treats both normal and shared cards as available.
		 */
		public int countAvailable() {

			int c = 0;
			for (CardInfo card : items) {
				if (isAvailable(card))
					c++;
			}

			return c;
		}

		/**
		 * With availableOnly false, every selected card is returned; with true, only normal or
		 * shared ones. The order follows HashMap iteration, not list order.
		 */
		public ArrayList getSelectedCoupons(boolean availableOnly) {

			ArrayList<CardInfo> selectedCards = new ArrayList<CardInfo>();

			for (String selectedKey : selectedMap.keySet()) {

				if (availableOnly == false
						|| (selectedMap.get(selectedKey).getState() == ProductState.STATE_NORMAL || selectedMap
								.get(selectedKey).getState() == ProductState.STATE_SHARE)) {
					selectedCards.add(selectedMap.get(selectedKey));
				}
			}

			return selectedCards;
		}

		public void bindItem(CouponViewHolder holder, int position) {

			CardInfo cardInfo = items.get(position);

			String couponNumber = cardInfo.getCardNumber();

			int daysCount = 0;

			// Used and expired rows are greyed and show no type label; shared rows are blue, and
			// normal rows are black with a pink date.
			if (cardInfo.getState() == ProductState.STATE_USED
					|| cardInfo.getState() == ProductState.STATE_OVER) {
				holder.numberView.setTextColor(0xFFAAAAAA);
				holder.endDateView.setTextColor(0xFFAAAAAA);

				holder.typeView.setVisibility(View.GONE);
			} else {

				if (cardInfo.getState() == ProductState.STATE_SHARE) {
					holder.numberView
							.setTextColor(ContextCompat.getColor(
									activity, R.color.blue));
					holder.endDateView.setTextColor(ContextCompat.getColor(
							activity, R.color.blue));
				} else {
					holder.numberView.setTextColor(0xFF000000);
					holder.endDateView.setTextColor(ContextCompat.getColor(
							activity, R.color.pink));
				}

				// validity period in days, derived from the coupon number length
				switch (couponNumber.length()) {
					case 7 :
						daysCount = 1;
						break;
					case 8 :
						daysCount = 365;
						break;
					case 9 :
						daysCount = 3;
						break;
					case 10 :
						daysCount = 7;
						break;
					case 12 :
						daysCount = 30;
						break;
					case 13 :
						daysCount = 90;
						break;
					case 14 :
						daysCount = 180;
						break;
					default :
						daysCount = 0;
						break;
				}

				// Lengths not listed, such as 11, give 0 and hide the type label; a 12-character
				// number shows 30 followed by the day suffix.
				if (daysCount == 0) {
					holder.typeView.setVisibility(View.GONE);
				} else {
					holder.typeView.setVisibility(View.VISIBLE);
					holder.typeView.setText(daysCount + "일");
				}
			}

			// The row highlight follows the selection map, so select-all and tap toggles appear
			// once the row is rebound.
			holder.itemView.setSelected(selectedMap.containsKey(cardInfo.getExpiryDate()));

			// split the coupon number into blocks of four
			StringBuilder stringBuilder = new StringBuilder("");

			for (int i = 0; i < cardInfo.getCardNumber().length(); i++) {
				// A dash goes before every fourth index except the last character. For example,
				// 12345678 becomes 1234-5678, and 123456789 becomes 1234-56789 because index 8 is
				// the last character.
				if (i != 0 && i % 4 == 0 && i != cardInfo.getCardNumber().length() - 1) {
					stringBuilder.append("-");
				}
				stringBuilder.append(cardInfo.getCardNumber().charAt(i));

			}

			holder.numberView.setText(stringBuilder.toString());

			// Normal cards show the first ten characters of getIssuerName, which must be at least
			// that long; cards in other states show their state label.
			holder.endDateView.setText(cardInfo.getState() == ProductState.STATE_NORMAL ? cardInfo
					.getIssuerName().substring(0, 10) : cardInfo.getState().getLabel());
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// The row is inflated without a parent, so it gets explicit params: full width, with
			// the all30 dimension as its height.
			View insideView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_list_coupon, null);

			insideView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					getResources().getDimensionPixelSize(R.dimen.all30)));

			final CouponViewHolder holder = new CouponViewHolder(insideView);

			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap toggles the card's key in selectedMap and rebinds only that row.
					CardInfo item = items.get(holder.getAdapterPosition());

					if (selectedMap.containsKey(item.getExpiryDate()))
						selectedMap.remove(item.getExpiryDate());
					else
						selectedMap.put(item.getExpiryDate(), item);

					notifyItemChanged(holder.getAdapterPosition());
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// A long press copies the raw card number, without dashes, to the clipboard
					// and shows a toast.
					ToastHelper.showCentered(activity, "쿠폰 번호가 복사되었습니다.");

					ClipboardManager cbMgr = (ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);

					cbMgr.setPrimaryClip(ClipData.newPlainText("coupon", items.get(holder.getAdapterPosition())
							.getCardNumber()));

					return true;
				}
			});

			return holder;
		}

		public void selectAll(boolean selected) {

			// Clearing first makes false a full deselect. True refills the map from every item,
			// with later cards overwriting earlier ones that have the same key.
			selectedMap.clear();
			if (selected) {
				for (CardInfo card : items) {
					selectedMap.put(card.getExpiryDate(), card);
				}
			}

			notifyDataSetChanged();
		}

		public void setItems(ArrayList<CardInfo> arrayList) {
			// Replaces the list reference and drops any selection, since the old keys may not
			// match the new items.
			items = arrayList;
			selectedMap.clear();
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			bindItem((CouponViewHolder) holder, position);
		}
	}
}
