/*
 * Shows a full-screen dialog with a column of category rows, a RecyclerView of DiscountComparator
 * items, sort buttons and an optional debounced search box. Subclasses supply the layout options,
 * the adapter and the server requests. onCreate reads the arguments that ListArgs wrote.
 * onViewCreated then calls setupViews, bindViews and applyViewOptions, restores the saved sort
 * order and starts a LoadThread. That thread can fetch favorites, and it always loads the
 * categories. When both are done, it runs the first search, whose results are stored in the
 * adapter and sorted on a background thread. Picks go back through Callback for one item or
 * ItemsCallback for several.
 */
package app.list2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

import app.api2.BaseServerClient;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.api2.ServiceRequest;
import app.api2.ServiceRequest.ServiceKind;
import app.api2.ServiceRequest.ServiceOp;
import app.benefit.MobileCarrier;
import app.dialog.BaseDialogFragment;
import app.plan2.ItemInfo;
import app.plan2.ListType;
import app.plan2.DiscountComparator;
import app.plan2.SortOrder;
import app.plan2.StringTransformer;
import app.core.monkeysphone.R;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

/**
 * onCreate reads every key from getArguments(), so an instance must be created with arguments, as
 * ListArgs.create does. Subclasses set the option flags and the title and content fields in
 * setupViews.
 */
abstract public class ListDialog extends BaseDialogFragment {	
	protected RecyclerView listView;
	protected AutoCompleteTextView searchInput;
	protected LinearLayout categoryLayout;
	protected ListAdapter adapter;
	protected ListType mode;
	protected ItemsCallback itemsCallback;
	protected Callback resultCallback;
	protected MobileCarrier telecom;
	protected MobileCarrier subTelecom;
	/**
	 * When true, loadCategories adds an all row after the optional none row. Picking a search
	 * suggestion or pressing search then selects that row.
	 */
	protected boolean hasAllOption = false;
	protected String listTypeKey = "pListType";
	
	View rootView;
	private TextView compareButton;
	private ResultListener intentLauncher;
	private ImageView searchButton;
	WaitDialog progressDialog;
	String defaultCategory;
	private TextView emptyView;
	
	/**
	 * Holds the checked items copied in setItems. bindViews hands this same list object to the
	 * adapter as its selected list, so later checks and unchecks change it.
	 */
	ArrayList items;
	
	TextView orderNoneView;
	TextView orderFavoriteView;
	TextView orderPriceAscView;
	TextView orderPriceDescView;
	TextView orderDateView;
	TextView orderNameView;
	
	/**
	 * Parallel to orderTypes: the button at index i applies the order at index i, and the enables
	 * array in bindOrderButtons follows the same order.
	 */
	TextView[] orderButtons;
	SortOrder[] orderTypes;
	
	/**
	 * createCategoryView shows an item's code as its text. The all row therefore matches both by
	 * its text in resetCategorySelection and by getCode() in the search code.
	 */
	final String allLabel = "전체";
	final String noneLabel = "미적용";
	
	/**
	 * Receives the checked items when OK is pressed, or null when Cancel is pressed.
	 */
	public static interface ItemsCallback {
		public void onItemsSelected(Object[] items);
	}
	/**
	 * Receives the single tapped item, or null when the none row is tapped.
	 */
	public static interface Callback {
		public void onSelected(Object item);
	}
	/**
	 * Receives the intent from buildCompareIntent when the compare button is tapped.
	 */
	public static interface ResultListener {
		public void launch(Intent intent);
	}
	
	final String sortByKey = "SORT_BY";
	final String sortKey = "SORT";
	String title;
	String content;

	/**
	 * When true, a none row is inserted before the other default rows. This shifts the default
	 * selection index by one.
	 */
	boolean resetOnLoad = false;

	boolean compareEnabled = true;
	/**
	 * True means one tap returns an item and closes the dialog. False means items are checked and
	 * returned with OK. setResultCallback and setItems switch it.
	 */
	boolean selectMode = true;
	
	boolean searchVisible = false;
	
	/**
	 * When true, LoadThread also fetches the favorites list and waits for it before the first
	 * search.
	 */
	boolean loadList = false;

	/**
	 * Each flag shows one sort button. The NONE button is shown only when at least one of these is
	 * true.
	 */
	boolean favoriteEnabled = false;
	boolean priceAscEnabled = false;
	boolean priceDescEnabled = false;
	boolean dateEnabled = false;
	boolean nameEnabled = false;

	String compareLabel = null;
	String extraText = null;
	/**
	 * Holds the text of the last search. The debounced runnable uses it to skip a repeat of the
	 * same query.
	 */
	String lastQuery;
	/**
	 * Delay in milliseconds between the last keystroke and the automatic search.
	 */
	final long debounceDelay = 400; 
	Handler handler;
	Runnable searchRunnable;
	
	/**
	 * Filled from the arguments in onCreate and shown in the info box. A null value hides that
	 * line, and three nulls hide the whole box.
	 */
	private String titleText = null;
	private String contentText = null;
	private String warningText = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dlg_list_new, null);
	}
	
	@Override
	protected int getDialogWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getDialogHeight() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Sends the selected category and the current search text to requestProducts. The query is
	 * captured here so the suggestion transform uses the text that was searched, even if the user
	 * keeps typing. suggest=true fills the autocomplete dropdown and leaves the list alone. With
	 * no selected category, a toast is shown and the dialog is dismissed.
	 */
	protected void search(final boolean suggest) {
		final String query = searchInput.getText().toString();
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(int requestCode, ServerResult result) {
				ArrayList items = result.getItems();
				
				if (items == null) {
					items = new ArrayList();
				}
				
				// Suggestion replies are read as StringTransformer items and full replies as
				// DiscountComparator items. A null item list is treated as empty.
				if (suggest) {
					showSearchSuggestions(query, items);
				} else {
					applyResults((DiscountComparator[]) items.toArray(new DiscountComparator[items.size()]));					
				}
			}

			// Each StringTransformer turns the query into one dropdown entry. Empty results are
			// dropped, and the dropdown opens only when at least one entry remains.
			private void showSearchSuggestions(String query, ArrayList items) {
				if (items != null && items.size() > 0) {
					ArrayList suggestions = new ArrayList();
					
					for (int i = 0; i < items.size(); i++) {
						StringTransformer t = (StringTransformer) items.get(i);
						String str = t.transform(query);
						
						if (!StringUtils.isEmpty(str)) {
							suggestions.add(str);
						}
					}

					if (suggestions.size() > 0) {
						searchInput.setAdapter(new ArrayAdapter(getContext(), R.layout.item_list_search, suggestions));
						searchInput.setDropDownBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
								android.R.drawable.editbox_dropdown_light_frame, null));
						
						searchInput.showDropDown();
					}
				}
			}
			
			// Stores and draws the unsorted array first. sortAndThen then sorts a copy off the
			// main thread and redraws when it is done. The empty check runs on the unsorted array,
			// which has the same length as the sorted one.
			private void applyResults(DiscountComparator[] data) {
				adapter.setData(data);
				adapter.notifyDataSetChanged();
				
				if (adapter.getSortOrder() == SortOrder.FAVORITE) {
					showEmpty(true, "데이터를 불러오는 중입니다.");
				}

				adapter.sortAndThen(adapter::notifyDataSetChanged);
				showEmpty(adapter.getItemCount() == 0, "가입 가능한 상품이 없습니다");
			}
		};
		
		if (getSelectedCategory() == null) {
			ToastHelper.showCentered(getContext(), "데이터를 받아올 수 없습니다.");
			dismiss();
		}
		else {
			BaseServerClient client = requestProducts(suggest, getSelectedCategory(), searchInput.getText().toString(), callback);
			client.setBusy(true, !suggest);
		}
	}

	/**
	 * Returns the tag of the last selected row, or null when no row is selected.
	 */
	protected ItemInfo getSelectedCategory() {
		ItemInfo category = null;
		
		for (int i = 0; i < categoryLayout.getChildCount(); i++) {
			if (categoryLayout.getChildAt(i).isSelected()) {
				category = (ItemInfo) categoryLayout.getChildAt(i).getTag();
			}
		}
		
		if (category == null && categoryLayout.getChildCount() > 0) {
			categoryLayout.getChildAt(0).getTag();			
		}
		
		return category;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Keeps the soft keyboard closed when the dialog appears, even though the search field can
		// take focus.
		requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		rootView = view;
		
		// setupViews must run before bindViews and applyViewOptions, which read the option flags it
		// sets.
		setupViews();

		bindViews();
		
		applyViewOptions();
		
		// Restores the order that saveOrder stored under getPrefKey(). A missing value makes
		// valueOf throw, and so does a name that is no longer an enum constant. Either case falls
		// back to NONE.
		SortOrder initOrder;
		
		try {
			initOrder = SortOrder.valueOf(PrefStore.getPref(getContext(), getPrefKey()));
		} catch (Exception e) {
			initOrder = SortOrder.NONE;
		}
		
		adapter.setOrder(initOrder);
		updateOrderButtons(initOrder);
		
		// The loading dialog stays up until LoadThread.tryFinish hides it.
		postLoading(true);
		
		new LoadThread(this).start();
		
		// Posted so the heights that updateListHeight reads are measured after the first layout.
		listView.post(this::updateListHeight);
	}
	
	/**
	 * Hides the keyboard through the dialog's decor view token, so it works whichever view holds
	 * focus.
	 */
	private void hideKeyboard() {
		if (getContext() != null) {
			if (requireDialog().getWindow() != null) {
				View currentFocusedView = requireDialog().getWindow().getDecorView();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				
				if (imm != null) {
					imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
				}
			}
		}
	}
	
	protected void onBeforeSearch() {
	}
	
	/**
	 * Posts to the main looper because LoadThread calls this from its own thread and from request
	 * callbacks.
	 */
	void postLoading(final boolean start) {
		new Handler(Looper.getMainLooper()).post(() -> showLoading(start));
	}
	
	@Override
	public int getTheme() {
		return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
	}
	
	protected ListDialog() {
		super();
	}
	
	/**
	 * Joins two async steps: the favorites fetch, done only when loadList is set, and the category
	 * load. Each step sets its own flag and calls tryFinish. ready starts true when no fetch is
	 * needed. For example, if favorites arrive first, tryFinish does nothing until the categories
	 * finish.
	 */
	static class LoadThread extends Thread {
		final ListDialog dialog;
		boolean ready;
		boolean finished;
		
		static class LoadListener extends ServiceRequest {
			final LoadThread loadThread;

			LoadListener(LoadThread loadThread, Context context, ServiceOp method, ServiceKind list) {
				super(context, method, list);
				this.loadThread = loadThread;
			}

			@Override
			public void onResult(int requestCode, ServerResult result) {
				// A null item list keeps the adapter's current favorites set.
				if (result.getItems() != null) {
					loadThread.dialog.adapter.favorites = new HashSet(result.getItems());
				}

				loadThread.ready = true;
				loadThread.tryFinish();
			}
		}

		LoadThread(ListDialog dialog) {
			this.dialog = dialog;
			ready = !dialog.loadList;
		}

		/**
		 * Runs the first full search exactly when the second of the two steps reports in.
		 */
		private void tryFinish() {
			if (ready && finished) {
				dialog.postLoading(false);
				dialog.search(false);
			}
		}

		private void onLoaded() {
			finished = true;
			dialog.scheduleInfoBox();
			tryFinish();
		}

		@Override
		public void run() {
			if (dialog.loadList) {
				// The listener is its own result handler, and its onResult marks ready.
				LoadListener listener = new LoadListener(this, dialog.getContext(), ServiceOp.LIST, dialog.getListType());

				listener.setBusy(false, false);					
			}

			// Runs on this background thread. loadCategories adds the extra views here and posts
			// or defers the rest, then calls onLoaded when the category request finishes or when
			// there is none.
			dialog.loadCategories(this::onLoaded);
		}
	}
	
	/**
	 * Preference key under which saveOrder persists the chosen sort order.
	 */
	abstract protected String getPrefKey();

	protected abstract ServiceKind getListType();
	
	// Called before the views are bound, so subclasses can set the list options.
	protected abstract void setupViews();
	
	/**
	 * Reads the flags and setters applied before the view was created. The OK and Cancel buttons
	 * are wired only when an ItemsCallback is set, and their row is hidden in select mode.
	 */
	private void applyViewOptions() {
		rootView.findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		rootView.findViewById(R.id.ll_list_button).setVisibility(selectMode ? View.GONE : View.VISIBLE);
		
		if (itemsCallback != null) {
			rootView.findViewById(R.id.btn_dlg_cancel).setOnClickListener(this::onCancelClicked);
			rootView.findViewById(R.id.btn_dlg_ok).setOnClickListener(this::onOkClicked);
		}

		// The compare button needs both the flag and a launcher. A null intent from
		// buildCompareIntent launches nothing.
		if (this.compareEnabled && intentLauncher != null) {
			compareButton.setVisibility(View.VISIBLE);
			compareButton.setText(compareLabel);
			compareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = buildCompareIntent();
					
					if (intent != null) {
						intentLauncher.launch(intent);					
					}
				}
			});
		} else {
			compareButton.setVisibility(View.GONE);
		}
		
		TextView titleTextView = rootView.findViewById(R.id.tv_list_title_category);
		TextView contentTextView = rootView.findViewById(R.id.tv_list_title_content);
		
		titleTextView.setText(title);
		contentTextView.setText(content);
		
		bindOrderButtons();
		
		rootView.findViewById(R.id.rl_list_search).setVisibility(searchVisible ? View.VISIBLE : View.GONE);
		
		if (searchVisible) {
			setupSearch();
		}
	}
	
	/**
	 * Sets the adapter order directly and stores the enum name, so the next onViewCreated restores
	 * it.
	 */
	protected void saveOrder(SortOrder order) {
		adapter.order = order;
		PrefStore.setPref(getContext(), getPrefKey(), order.name());
	}
	
	/**
	 * Each button's previous sibling in ll_list_order takes the button's visibility. For the first
	 * child, index 0 minus one is -1, and ViewGroup.getChildAt returns null. The resulting
	 * NullPointerException is swallowed by the empty catch.
	 */
	protected void bindOrderButtons() {
		boolean[] enables = { 
				true, 
				favoriteEnabled, 
				priceAscEnabled, 
				priceDescEnabled, 
				dateEnabled, 
				nameEnabled 
			};
		
		LinearLayout buttonLayout = rootView.findViewById(R.id.ll_list_order);
		
		for (int i = 0; i < orderButtons.length; i++) {
			int visibility = enables[i] ? View.VISIBLE : View.GONE;
			
			try {
				buttonLayout.getChildAt(buttonLayout.indexOfChild(orderButtons[i]) - 1).setVisibility(visibility);
			}
			catch (Exception e) {
				;
			}
			
			orderButtons[i].setVisibility(visibility);
		}
		
		// When only NONE would show, the whole order bar is hidden.
		if (hasOrderOptions()) {
			buttonLayout.setVisibility(View.VISIBLE);
			
			View.OnClickListener onClickListener = new View.OnClickListener() {
				// Maps a button to its order by position. For example, orderFavoriteView sits at
				// index 1, so it maps to SortOrder.FAVORITE.
				private SortOrder findOrder(View view) {
					for (int i = 0; i < orderButtons.length; i++) {
						if (orderButtons[i].equals(view)) {
							return orderTypes[i];
						}
					}
					
					return SortOrder.NONE;
				}
				
				@Override
				public void onClick(View v) {
					// Tapping the already-selected button does nothing. saveOrder sets the adapter
					// order before search, so the new results are sorted by it. setOrder
					// afterwards sets the same value.
					if (!v.isSelected()) {
						SortOrder order = findOrder(v);
						
						saveOrder(order);
						
						updateOrderButtons(order);
						
						search(false);
						
						adapter.setOrder(order);
					}
				}
			};
			
			for (TextView b : orderButtons) {
				b.setOnClickListener(onClickListener);
			}
		}
		else {
			buttonLayout.setVisibility(View.GONE);
		}
	}
	
	private boolean hasOrderOptions() {
		return favoriteEnabled || priceAscEnabled || priceDescEnabled || dateEnabled || nameEnabled;
	}
	
	/**
	 * Makes the list INVISIBLE rather than GONE, so it keeps its layout space while the message
	 * shows.
	 */
	protected void showEmpty(boolean b, String message) {
		emptyView.setText(message);
		emptyView.setVisibility(b ? View.VISIBLE: View.GONE);
		listView.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
	}
	
	/**
	 * Builds a dialog with its arguments. The subclass supplies the instance through
	 * createFragment, and create attaches the bundle.
	 */
	protected abstract static class ListArgs {
		MobileCarrier telecom;
		
		MobileCarrier subTelecom;
		
		ListType mode;
		
		boolean resetOnLoad = false;
		
		String defaultCategory;
		
		String title;
		String content;
		String warning;

		abstract protected ListDialog createFragment();

		public ListDialog create() {
			ListDialog dialog = createFragment();

			dialog.setArguments(buildArguments());

			return dialog;
		}

		/**
		 * Keys here must match the ones read back in onCreate.
		 */
		protected Bundle buildArguments() {
			Bundle b = new Bundle(); 

			b.putSerializable("telecom", telecom);
			b.putSerializable("subTelecom", subTelecom);
			b.putSerializable("_P_MODE", mode);
			b.putBoolean("_P_RESET", resetOnLoad);
			b.putString("_P_DEFAULT_CATEGORY", defaultCategory);
			b.putString("_P_TITLE", title);
			b.putString("_P_CONTENT", content);
			b.putString("_P_WARNING", warning);

			return b;
		}

		public ListArgs(MobileCarrier telecom, MobileCarrier subTelecom, ListType mode) {
			this.telecom = telecom;
			this.subTelecom = subTelecom;
			this.mode = mode;
		}

		public void setDefaultCategory(String cid) {
			this.defaultCategory = cid;
		}

		public void setResetOnLoad(boolean reset) {
			this.resetOnLoad = reset;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	/**
	 * The title and content keys feed the info box through titleText and contentText. The header
	 * texts come from the separate title and content fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getArguments();

		telecom = (MobileCarrier)b.getSerializable("telecom");
		subTelecom = (MobileCarrier)b.getSerializable("subTelecom");
		mode = (ListType)b.getSerializable("_P_MODE");
		resetOnLoad = b.getBoolean("_P_RESET");
		defaultCategory = b.getString("_P_DEFAULT_CATEGORY");
		titleText = b.getString("_P_TITLE");
		contentText = b.getString("_P_CONTENT");
		warningText = b.getString("_P_WARNING");
	}

	/**
	 * Rows are added in this order: extras, then the posted none and all rows, then the server
	 * categories once the request answers. done runs after the answer, or at once when
	 * requestCategories returns null, so LoadThread never waits forever.
	 */
	protected void loadCategories(final Runnable done) {
		final LayoutInflater inflater = LayoutInflater.from(getContext());

		View[] extras = getExtraCategories();

		if (extras != null) {
			for (View view : extras) {
				categoryLayout.addView(view);
			}
		}

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The none row delivers null to resultCallback and closes the dialog without
				// searching.
				if (resetOnLoad) {
					View view = createCategoryView(inflater, new ItemInfo("", noneLabel));

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							onBeforeSearch();

							if (resultCallback != null) {
								resultCallback.onSelected(null);
							}

							dismiss();
						}
					});

					categoryLayout.addView(view);
				}

				if (hasAllOption) {
					View view = createCategoryView(inflater, new ItemInfo("", allLabel));

					// The all row is always added but stays hidden unless canSelectAll is true.
					view.setVisibility(canSelectAll() ? View.VISIBLE : View.GONE);
					view.setOnClickListener(this::onItemTapped);

					categoryLayout.addView(view);
				}
			}

			private void onItemTapped(View view) {
				selectCategory(view);
			}
		});
		
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(int requestCode, ServerResult result) {
				// A status of "Y" with a non-null list counts as success. Each ItemInfo becomes a
				// tappable row that holds the item as its tag.
				if (result.getStatus().equals("Y") && result.getItems() != null) {
					ArrayList items = result.getItems();
					
					onCategoriesLoaded(items);
					
					for (int i = 0; i < items.size(); i++) {
						ItemInfo item = (ItemInfo)items.get(i);
						View view = createCategoryView(inflater, item);

						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								selectCategory(view);
							}
						});
						
						categoryLayout.addView(view);						
					}
										
					// defaultCategory may match a row's name or its code, and the last matching
					// row wins. With no match, row 0 is selected, or row 1 when a none row was
					// added first.
					if (StringUtils.isEmpty(defaultCategory)) {
						selectDefaultCategory();
					} else {
						int indexSelected = -1;
						
						for (int i = 0; i < categoryLayout.getChildCount(); i++) {
							ItemInfo category = (ItemInfo) categoryLayout.getChildAt(i).getTag();
							boolean nameMatch = category.getName().equals(defaultCategory);
							boolean codeMatch = category.getCode().equals(defaultCategory);
							
							if (nameMatch || codeMatch) {
								indexSelected = i;
							}
						}
						
						if (indexSelected == -1) {
							categoryLayout.getChildAt(resetOnLoad ? 1 : 0).setSelected(true);
						} else {
							categoryLayout.getChildAt(indexSelected).setSelected(true);
							
							final int scrollTo = indexSelected;
							
							// Posted so row positions exist. It scrolls only when the row's top
							// lies below the visible height. For example, a row at y=900 in a 600
							// px ScrollView scrolls to 900.
							categoryLayout.post(() -> {
								int childTop = (int)categoryLayout.getChildAt(scrollTo).getY();
								
								if (childTop > ((ScrollView) categoryLayout.getParent()).getHeight()) {
									((ScrollView) categoryLayout.getParent()).scrollTo(0, childTop);
								}
							});
						}
					}
				}
				
				// A toast with the server message is shown for a failed status or an empty list,
				// including a "Y" answer with no items.
				if (result.getItems() == null || result.getItems().size() == 0 || !result.getStatus().equals("Y")) {
					ToastHelper.showCentered(getContext(), result.getMessage());
				}
				
				if (done != null) {
					done.run();
				}
			}
		};

		BaseServerClient request = requestCategories(telecom, subTelecom, callback);

		if (request == null) {
			// No request: continue without loading categories.
			if (done != null) done.run();
		} else {
			request.setBusy(false, false);
		}
	}
	
	/**
	 * The default false hides the all row, and selectDefaultCategory skips over it.
	 */
	protected boolean canSelectAll() {
		return false;
	}

	/**
	 * An order that is not in orderTypes leaves orderIndex at -1, so no button is highlighted.
	 * Unselected buttons use opaque dark grey text.
	 */
	private void updateOrderButtons(SortOrder order) {
		int orderIndex = -1;
		
		for (int i = 0; i < orderTypes.length; i++) {
			if (orderTypes[i] == order) {
				orderIndex = i;
			}
		}
		
		for (int i = 0; i < orderButtons.length; i++) {
			int normal = ContextCompat.getColor(getContext(), R.color.blue);
			TextView button = orderButtons[i];
			
			button.setSelected(orderIndex == i);
			button.setTextColor(button.isSelected() ? normal : 0xFF333333);
			button.setTypeface(button.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}
	
	/**
	 * Binds the views and builds the adapter. The two order arrays are filled here, and
	 * bindOrderButtons and updateOrderButtons depend on them.
	 */
	private void bindViews() {
		categoryLayout = rootView.findViewById(R.id.ll_list_category);
		listView = rootView.findViewById(R.id.lv_list_content);
		searchInput = rootView.findViewById(R.id.et_list_search);
		searchButton = rootView.findViewById(R.id.btn_list_search);
		emptyView = rootView.findViewById(R.id.tv_list_empty);
		compareButton = rootView.findViewById(R.id.btn_dlg_list_compare);
		
		orderNoneView = rootView.findViewById(R.id.btn_list_order_none);
		orderFavoriteView = rootView.findViewById(R.id.btn_list_order_favorite);
		orderPriceAscView = rootView.findViewById(R.id.btn_list_order_price_asc);
		orderPriceDescView = rootView.findViewById(R.id.btn_list_order_price_desc);
		orderDateView = rootView.findViewById(R.id.btn_list_order_date);
		orderNameView = rootView.findViewById(R.id.btn_list_order_name);
		
		// An IndexOutOfBoundsException thrown while laying out children is caught and printed
		// instead of being passed on.
		listView.setLayoutManager(
			new LinearLayoutManager(getContext()) {
				@Override
				public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
					try {
						super.onLayoutChildren(recycler, state);
					}
					catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			}
		);
		listView.setItemAnimator(new NoOpItemAnimator());

		adapter = createAdapter();
		// Shares the list from setItems, so getSelectedItems returns whatever was checked in the
		// dialog.
		adapter.selected = items;
		listView.setAdapter(adapter);
		
		orderButtons = new TextView[] {
			orderNoneView, orderFavoriteView, orderPriceAscView, orderPriceDescView, orderDateView, orderNameView	
		};
		
		orderTypes = new SortOrder[] {
			SortOrder.NONE, SortOrder.FAVORITE, SortOrder.PRICE_ASC, SortOrder.PRICE_DESC, SortOrder.RELEASE, SortOrder.NAME
		};
	}

	/**
	 * An inner class, so it reads the dialog's selectMode and resultCallback directly. Selection
	 * and favorites are matched by getLabel() strings.
	 */
	abstract class ListAdapter extends RecyclerView.Adapter<ItemHolder> { 
		SortOrder order;
		
		DiscountComparator[] items = null;

		ArrayList selected = new ArrayList();
		
		HashSet favorites = new HashSet();
		
		Comparator comparator;
		
		ServiceKind kind;
		
		Context context;

		public ListAdapter(Context context, ServiceKind kind) {
			this.context = context;
			this.kind = kind;
		}

		/**
		 * Reads the position at click time, so a recycled holder maps to its current item. In
		 * multi mode a new check is refused at the limit. For example, with a limit of 3 and 3
		 * checked, the message toast is shown instead.
		 */
		private void handleItemClick(ItemHolder holder, View view) {
			DiscountComparator item = items[holder.getBindingAdapterPosition()];

			if (selectMode) {							
				if (resultCallback != null) {
					resultCallback.onSelected(item);
					ListDialog.this.dismiss();
				}
			} else {
				if (isChecked(item.getLabel())) {
					toggleItem(item, false);
					notifyItemChanged(holder.getBindingAdapterPosition());
				} else {
					if (selected.size() < getMaxSelectCount()) {
						toggleItem(item, true);
						notifyItemChanged(holder.getBindingAdapterPosition());
					} else {
						ToastHelper.showCentered(ListDialog.this.getContext(), getMaxSelectionMessage());
					}
				}
			}
		}

		/**
		 * Matches by label, so selecting a label that is already present adds nothing. Deselecting
		 * removes the last entry with that label.
		 */
		private void toggleItem(DiscountComparator item, boolean select) {
			int index = -1;

			for (int i = 0; i < selected.size(); i++) {
				if (((DiscountComparator)selected.get(i)).getLabel().equals(item.getLabel())) {
					index = i;
				}
			}

			if (select) {
				if (index == -1) {
					selected.add(item);
				}
			} else {
				if (index != -1) {
					selected.remove(index);
				}
			}
		}

		/**
		 * Built once and reused, but it reads order at each compare. Labels starting with "-" sort
		 * first, by rank in descending order: ranks 2 and 5 give (2-5)*-1=3, so rank 5 comes
		 * first. Other pairs compare equal except in FAVORITE order, where liked items come first.
		 * Arrays.sort on objects is stable, so equal items keep the server order.
		 */
		public Comparator getComparator() {
			if (comparator == null) {
				comparator = new Comparator() {
					public int compareItems(DiscountComparator item1, DiscountComparator item2) {
						if (!item1.getLabel().startsWith("-") 
								&& !item2.getLabel().startsWith("-")) {
							if (order == SortOrder.FAVORITE) {
								boolean favorite1 = isLiked(item1.getLabel());
								boolean favorite2 = isLiked(item2.getLabel());
								
								if (favorite1 && !favorite2) {
									return -1;
								} else if (!favorite1 && favorite2) {
									return 1;
								}
							} 
							
							return 0;
						} else if (item1.getLabel().startsWith("-") 
								&& !item2.getLabel().startsWith("-")) {
							return -1;
						} else if (!item1.getLabel().startsWith("-") 
								&& item2.getLabel().startsWith("-")) {
							return 1;
						} else {
							return (item1.getRank() - item2.getRank()) * - 1;
						}
					}
					
					@Override
					public int compare(Object o1, Object o2) {
						return compareItems((DiscountComparator) o1, (DiscountComparator) o2);
					}
				};
			}
			
			return comparator;
		}
		
		protected String getMaxSelectionMessage() {
			return "더 이상 선택할 수 없습니다.";
		}
		
		/**
		 * The default has no limit. Subclasses can lower it, which makes handleItemClick refuse
		 * further checks.
		 */
		protected int getMaxSelectCount() {
			return Integer.MAX_VALUE;
		}

		public SortOrder getSortOrder() {
			return order;
		}

		/**
		 * Returns a new array, so later changes to the selection do not affect what the callback
		 * received.
		 */
		public Object[] getSelectedItems() {
			return selected.toArray(new Object[selected.size()]);
		}

		@Override
		public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(ListDialog.this.getContext(), getItemLayoutId(), null);
			ItemHolder holder = createViewHolder(view, viewType);

			// The listener is attached once per holder, and handleItemClick resolves the position
			// when the click happens.
			view.setOnClickListener(v -> handleItemClick(holder, v));

			bindViewHolder(view, holder, viewType);

			return holder;
		}

		protected abstract ItemHolder createViewHolder(View view, int viewType);

		protected abstract int getItemLayoutId();

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.length;
		}

		/**
		 * Stores the array reference itself; sorting replaces it with a sorted copy.
		 */
		public void setData(DiscountComparator[] items) {
			if (items == null) {
				this.items = null;
			} else {
				this.items = items;
			}
		}

		/**
		 * Only stores the order. The items are re-sorted by the next sortAndThen.
		 */
		public void setOrder(SortOrder order) {
			this.order = order;
		}

		/**
		 * Hook called once when a holder is created, not on each bind.
		 */
		protected void bindViewHolder(View view, ItemHolder holder, int viewType) {

		}

		/**
		 * Sorts a copy of the data array on a new thread, then stores it and runs after on the main
		 * looper. When data is null, nothing is sorted and after is never run.
		 */
		public void sortAndThen(final Runnable after) {
			// The sort runs under the adapter lock, which toggleLike also takes when it changes
			// favorites. The sorted copy is kept only if items is still the array that was copied.
			// If setData replaced it meanwhile, the stale result is dropped, but after still runs.
			if (items == null) return;

			final DiscountComparator[] source = items;
			final DiscountComparator[] sorted = source.clone();

			new Thread() {
				@Override
				public void run() {
					synchronized (ListAdapter.this) {
						Arrays.sort(sorted, getComparator());
					}

					new Handler(Looper.getMainLooper()).post(() -> {
						if (items == source) {
							items = sorted;
						}

						if (after != null) {
							after.run();
						}
					});
				}
			}.start();
		}

		protected boolean isLiked(String idx) {
			return favorites.contains(idx);
		}

		/**
		 * Insert or delete is chosen from the membership at call time. The local set changes only
		 * on a "Y" status. In FAVORITE order the list is re-sorted, and otherwise only the given
		 * row is redrawn.
		 */
		protected void toggleLike(ServiceKind kind, final String idx, final int position) {
			final boolean insert = !isLiked(idx);
			BaseServerClient client = new ServiceRequest(context, insert ? ServiceOp.INSERT : ServiceOp.DELETE, kind) {
				@Override
				public void onResult(int requestCode, ServerResult result) {
					if (result.getStatus().equals("Y")) {
						if (insert) {
							ToastHelper.showCentered(ListAdapter.this.context, "즐겨찾기에 추가되었습니다.");
							synchronized (ListAdapter.this) {
								ListAdapter.this.favorites.add(idx);
							}
						} else {
							ToastHelper.showCentered(ListAdapter.this.context, "즐겨찾기에서 해제되었습니다.");
							synchronized (ListAdapter.this) {
								ListAdapter.this.favorites.remove(idx);
							}
						}
						
						if (ListAdapter.this.order == SortOrder.FAVORITE) {
							ListAdapter.this.sortAndThen(ListDialog.this.adapter::notifyDataSetChanged);
						} else {
							ListAdapter.this.notifyItemChanged(position);							
						}
					} else {
						ToastHelper.showCentered(ListAdapter.this.context, result.getMessage());
					}
				}
			};
			
			client.setParameter("productIdx", idx);
			client.setBusy(true, false);
		}

		/**
		 * A linear scan of the selection by label. It is called on clicks and is available to
		 * subclass binders.
		 */
		public boolean isChecked(String code) {
			for (DiscountComparator item : (ArrayList<DiscountComparator>)selected) {
				if (item.getLabel().equals(code)) {
					return true;
				}
			}
			
			return false;
		}
	}
	
	/**
	 * The row shows the item's code and keeps the item as its tag, which getSelectedCategory and
	 * loadCategories read back. Each row is height_list_item tall, which applyInfoBox multiplies
	 * by the row count.
	 */
	protected View createCategoryView(LayoutInflater inflater, ItemInfo item) {
		TextView view = (TextView) inflater.inflate(R.layout.item_category, null);
		
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.height_list_item)));
		view.setText(item.getCode());
		view.setTag(item);
		
		return view;
	}
	
	/**
	 * Views returned here are added before all other rows. loadCategories casts every row's tag to
	 * ItemInfo when it matches defaultCategory.
	 */
	protected View[] getExtraCategories() {
		return null;
	}

	protected void onCategoriesLoaded(ArrayList items) {
	}
	
	/**
	 * Tapping the selected row does nothing. Otherwise the selection becomes exclusive, the list
	 * scrolls to the top and a full search runs.
	 */
	protected void selectCategory(View view) {
		if (!view.isSelected()) {
			for (int i = 0; i < categoryLayout.getChildCount(); i++) {
				categoryLayout.getChildAt(i).setSelected(view.equals(categoryLayout.getChildAt(i)));
				listView.scrollToPosition(0);
			}
			
			search(false);				
		}
	}

	/**
	 * Skips the none row and a hidden all row. For example, with resetOnLoad, hasAllOption and no
	 * select-all, the index is 1+1=2. An index past the last row selects nothing.
	 */
	protected void selectDefaultCategory() {
		int indexToSelect = resetOnLoad ? 1 : 0;
		
		if (hasAllOption && !canSelectAll()) {
			indexToSelect++;
		}
		
		for (int i = 0; i < categoryLayout.getChildCount(); i++) {
			categoryLayout.getChildAt(i).setSelected(i == indexToSelect);
		}
	}
	
	protected abstract Intent buildCompareIntent();
	
	protected abstract BaseServerClient requestCategories(MobileCarrier telecom, MobileCarrier subTelecom, ResultCallback callback);
	
	protected abstract BaseServerClient requestProducts(boolean suggest, ItemInfo category, String query, ResultCallback callback);
	
	protected abstract ListAdapter createAdapter();
	
	/**
	 * The 150 ms delay gives the category rows time to lay out before heights are read.
	 */
	private void postInfoBox(ScrollView parent) {
		ViewGroup layoutParent = rootView.findViewById(R.id.cl_list_info);
		TextView text1 = rootView.findViewById(R.id.tv_list_info_warning);
		TextView text2 = rootView.findViewById(R.id.tv_list_info_title);
		TextView text3 = rootView.findViewById(R.id.tv_list_info_content);
		TextView text4 = rootView.findViewById(R.id.tv_list_info_warning);

		parent.postDelayed(() -> applyInfoBox(parent, layoutParent, text2, text3, text4), 150);
	}
	
	/**
	 * The ScrollView height is the smaller of its container's height and rows times row height.
	 * For example, 5 rows of 120 px inside a 1000 px container give 600 px. The first text view
	 * shows titleText, the second contentText and the third the warning.
	 */
	private void applyInfoBox(ScrollView parent, ViewGroup layoutParent, TextView text1, TextView text2, TextView text3) {
		int layoutHeight = Math.min(((View) parent.getParent()).getHeight(), 
				categoryLayout.getChildCount() * parent.getResources().getDimensionPixelSize(R.dimen.height_list_item));
		
		parent.setLayoutParams(new ConstraintLayout.LayoutParams(
			ConstraintLayout.LayoutParams.MATCH_PARENT, layoutHeight
		));

		layoutParent.setMinimumHeight(100);
		
		// Gone
		if (titleText == null && contentText == null && warningText == null) {
			layoutParent.setVisibility(View.GONE);
		} 
		// Exist
		else {
			layoutParent.setVisibility(View.VISIBLE);
			
			if (titleText == null) {
				text1.setVisibility(View.GONE);
			} else {
				text1.setVisibility(View.VISIBLE);
				text1.setText(titleText);
			}
			
			if (contentText == null) {
				text2.setVisibility(View.GONE);
			} else {
				text2.setVisibility(View.VISIBLE);
				text2.setText(contentText);
			}
			
			if (warningText == null) {
				text3.setVisibility(View.GONE);
			} else {
				// Only the first four characters of the fixed prefix are colored pink. The dash
				// and the warning text keep the default color.
				SpannableStringBuilder span = new SpannableStringBuilder("※ 주의 - " + warningText);
				
				span.setSpan(new ForegroundColorSpan(
					ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null)),
					0, 4,
					0);
				
				text3.setVisibility(View.VISIBLE);
				text3.setText(span);
			}
		}
	}
	
	/**
	 * Wired only when an ItemsCallback exists, so itemsCallback is set here.
	 */
	private void onOkClicked(View view) {
		itemsCallback.onItemsSelected(adapter.getSelectedItems());
		dismiss();
	}

	/**
	 * Null tells the ItemsCallback the dialog was cancelled rather than confirmed empty.
	 */
	private void onCancelClicked(View view) {
		onBeforeSearch();

		itemsCallback.onItemsSelected(null);
		dismiss();
	}
	
	/**
	 * The list height is the dialog height minus search, button, padding and one row. For example,
	 * 2000-(150+0+40+120)=1690 in select mode, where the button row is GONE and measures 0. The
	 * RelativeLayout parameters assume the list sits in a RelativeLayout.
	 */
	private void updateListHeight() {
		int buttonHeight = rootView.findViewById(R.id.ll_list_button).getHeight();
		int searchHeight = rootView.findViewById(R.id.ll_list_search).getHeight();
		int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.height_list_item);
		int padding = 2 * getContext().getResources().getDimensionPixelSize(R.dimen.all07);
		int dialogHeight = requireDialog().getWindow().getDecorView().getHeight();
		
		int listHeight = dialogHeight - (searchHeight + buttonHeight + padding + itemHeight);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight);
		
		layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_list_search);
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_list_button);
		
		listView.setLayoutParams(layoutParams);
	}

	/**
	 * Each change restarts a 400 ms timer. When the timer fires, a search runs only if the text
	 * differs from lastQuery: suggestions for non-empty text, a full search for empty text.
	 * Clearing a query while the all row is selected goes back to the default category first.
	 */
	private void setupSearch() {
		handler = new Handler(Looper.getMainLooper());
		
		searchRunnable = new Runnable() {
			@Override
			public void run() {
				String currentText = searchInput.getText().toString();
				
				if (!currentText.equals(lastQuery)) {
					if (!StringUtils.isEmpty(lastQuery) && StringUtils.isEmpty(currentText)
							&& getSelectedCategory().getCode().equals(allLabel)) {
						selectDefaultCategory();
					}
					
					search(!StringUtils.isEmpty(currentText));	
					lastQuery = currentText;
				}
			}
		};

		searchButton.setOnClickListener(this::onSearchClicked);
		
		rootView.findViewById(R.id.btn_list_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") triggers the watcher, which clears the suggestion adapter. A full
				// search then reloads the category.
				lastQuery = "";
				searchInput.setText("");
				
				if (getSelectedCategory().getCode().equals(allLabel)) {
					selectDefaultCategory();
				}
				
				search(false);
			}
		});

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action hides the keyboard, and the search action also presses the
				// search button. Returning false leaves the default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchButton.performClick();
				}

				hideKeyboard();
				
				return false;
			}
		});
		
		searchInput.setDropDownVerticalOffset(getContext().getResources().getDimensionPixelSize(R.dimen.all03));
		searchInput.setDropDownBackgroundResource(R.drawable.outline_pink);
		
		searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String selected = (String) ((ArrayAdapter) searchInput.getAdapter()).getItem(position);
				
				searchInput.setText(selected);
				
				// setText queued a debounced run through the watcher. Cancelling it leaves the
				// single full search below.
				handler.removeCallbacks(searchRunnable);
				
				if (hasAllOption) {
					resetCategorySelection();
				}
				
				search(false);
			}
		});
		
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text cancels the pending search without running one, resets lastQuery and
				// drops the stale suggestions.
				handler.removeCallbacks(searchRunnable);
				
				if (s.length() > 0) {
					handler.postDelayed(searchRunnable, debounceDelay);
				} else {
					lastQuery = "";
					
					if (searchInput.getAdapter() != null) {
						searchInput.setAdapter(null);
					}
				}
			}
		});
		
		// Typed text is forced to upper case before it reaches the watcher and any query.
		searchInput.setFilters(new InputFilter[] { 
				new InputFilter.AllCaps() 
			});
	}
	
	private void onSearchClicked(View view) {
		// Setting lastQuery first makes any later debounced run see unchanged text and skip.
		lastQuery = searchInput.getText().toString();
		
		handler.removeCallbacks(searchRunnable);
		
		if (hasAllOption) {
			resetCategorySelection();
		}
		
		search(false);
	}
	
	private void resetCategorySelection() {
		// Selects only the row whose text equals allLabel. Every row must be a TextView for the
		// cast to work.
		for (int i = 0; i < categoryLayout.getChildCount(); i++) {
			categoryLayout.getChildAt(i).setSelected(((TextView) categoryLayout.getChildAt(i)).getText().toString().equals(allLabel));
		}
	}
	
	/**
	 * Must be called before the view is created, because applyViewOptions reads selectMode and the
	 * callbacks only once.
	 */
	public void setResultCallback(Callback callback) {
		selectMode = true;
		resultCallback = callback;
	}
	
	public void setItems(ItemsCallback itemsCallback, ArrayList items) {
		selectMode = false;
		this.itemsCallback = itemsCallback;
		if (items == null) {
			this.items = new ArrayList();
		} else {
			// Copies the given list, so the caller's list is not changed by checks made in the
			// dialog.
			this.items = new ArrayList(items);
		}
		
	}
	
	public void setIntentLauncher(ResultListener intentLauncher) {
		this.intentLauncher = intentLauncher;
	}
	
	/**
	 * Creates the wait dialog on first use and reuses it for every later show or dismiss.
	 */
	private void showLoading(boolean visible) {
		if (progressDialog == null) {
			progressDialog = new WaitDialog(getContext());
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		if (visible) {
			progressDialog.show();
		} else {
			progressDialog.dismiss();
		}
	}
	
	abstract class ItemHolder extends RecyclerView.ViewHolder {
		public ItemHolder(View itemView) {
			super(itemView);
		}
		
		public abstract void bind(Object data);
	}
	
	/**
	 * Called from LoadThread.onLoaded, which may run off the main thread. It posts to the main
	 * looper, and postInfoBox adds the delayed sizing.
	 */
	private void scheduleInfoBox() {
		ScrollView listInfoCont = rootView.findViewById(R.id.sv_list);
		new Handler(Looper.getMainLooper()).post(() -> postInfoBox(listInfoCont));
	}
}
