/*
 * Lists phone models grouped by maker in a ListDialog, in either normal mode or spec mode
 * (LIST_PHONE_SPEC). The factory writes showAllMakers and the slot's model into the argument
 * bundle, and onCreate reads them back before any request is built. The category request loads
 * makers, which onCategoriesLoaded then sorts by count, largest first. The product request builds
 * its parameters from the maker, the carrier pair (left out in spec mode), the keyword and the
 * adapter's sort order. The adapter opens a spec dialog on a thumbnail tap, toggles likes on the
 * heart icon, hides prices in spec mode and highlights the row whose model equals mobileModel.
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
import java.util.Collections;

import app.api2.BaseServerClient;
import app.api2.PhoneListLoader;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.api2.ServiceRequest;
import app.benefit.MobileCarrier;
import app.plan2.ItemInfo;
import app.plan2.ListType;
import app.plan2.PlanOption2;
import app.plan2.SortOrder;
import app.plan2.SubscriptionItem;
import app.core.monkeysphone.R;
import sjw.core.monkeysphone.comparesangdam.ActCompareSpec;
import spec.ui.SpecPrintFragment;
import app.util.StringUtils;

public class PhoneListFragment extends ListDialog {
  public static class PhoneListFactory extends ListArgs{
    boolean showAllMakers;
    String mobileModel;

    /**
     * Carrier-less variant; both constructors start with showAllMakers false until
     * setShowAllMakers is called.
     */
    public PhoneListFactory(ListType mode) {
      super(null, null, mode);
      showAllMakers = false;
    }

    public PhoneListFactory(MobileCarrier telecom, MobileCarrier subTelecom, ListType mode) {
      super(telecom, subTelecom, mode);
      showAllMakers = false;
    }

    @Override protected ListDialog createFragment() {
      return new PhoneListFragment();
    }

    /**
     * Adds the two phone-specific keys to the base arguments.
     */
    @Override protected Bundle buildArguments() {
      Bundle b = super.buildArguments();
      // This key must match the one read back in onCreate. Otherwise the flag silently reverts to false.
      b.putBoolean("_P_SHOW_ALL_DANMAL", showAllMakers);
      // mobileModel may be null when setMobileModel was never called; then bindData marks no row.
      b.putString("_P_MOBILE_MODEL", mobileModel);
      return b;
    }

    public void setShowAllMakers(boolean showAllMakers) {
      this.showAllMakers = showAllMakers;
    }

    /** The model of the slot the list opens for; its row is marked. */
    public void setMobileModel(String model) {
      this.mobileModel = model;
    }
  }

  boolean showAllMakers;
  String mobileModel;

  public PhoneListFragment() {
    showAllMakers = false;
  }

  @Override protected BaseServerClient requestCategories(MobileCarrier telecom, MobileCarrier subTelecom,
                                                    final ResultCallback callback) {
    // In spec mode no tk_idx is sent, so the maker list is not scoped to a carrier; showAllMaker
    // is always sent, as "Y" or "N".
    boolean specMode = mode == ListType.LIST_PHONE_SPEC;
    PhoneListLoader loader =
        new PhoneListLoader(getContext(), PhoneListLoader.RequestMode.MAKE_LIST, specMode) {
          @Override public void onResult(int loader, ServerResult result) {
            callback.onResult(loader, result);
          }
        };

    if (!specMode) {
      loader.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
    }

    loader.setParameter("showAllMaker", showAllMakers ? "Y" : "N");

    return loader;
  }

  @Override
  protected BaseServerClient requestProducts(boolean smooth, ItemInfo category, String keyword,
                                             final ResultCallback callback){
    boolean specMode = mode == ListType.LIST_PHONE_SPEC;
    PhoneListLoader loader =
        new PhoneListLoader(getContext(), PhoneListLoader.RequestMode.DANMAL_LIST, specMode) {
          @Override public void onResult(int loader, ServerResult result) {
            callback.onResult(loader, result);
          }
        };

    // mk_idx is set only for a real maker that is not "전体"-coded and not a smooth load, and it
    // carries the category's name rather than its code.
    if(category != null) {
      if (!category.getCode().equals("전체") && !smooth) {
        loader.setParameter("mk_idx", category.getName());
      }
    }

    if(!specMode) {
      loader.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
    }

    // 검색
    if(!StringUtils.isEmpty(keyword)) {
      loader.setParameter("FIND_KEYWORD", keyword);
    }

    // Sort mapping: RELEASE gives MD_release_date, or PS_release_date in spec mode, with DESC;
    // PRICE_ASC gives MD_release_price with ASC; PRICE_DESC gives the same column with DESC; any
    // other order gives PS_order with DESC.
    SortOrder orderMode = adapter.getSortOrder();
    String param = null;
    String value = "DESC";

    String model = (specMode) ? "PS_" : "MD_";
    if(orderMode == SortOrder.RELEASE) param = model + "release_date";
    else if(orderMode == SortOrder.PRICE_ASC || orderMode == SortOrder.PRICE_DESC) {
      if(orderMode == SortOrder.PRICE_ASC) value = "ASC";
      param = "MD_release_price";
    }
    else param = "PS_order";

    if(param != null) {
      loader.setParameter("SORT_BY", param);
      loader.setParameter("SORT", value);
    }

    return loader;
  }

  /**
   * Spec and normal lists keep separate stored settings through the "_SPEC" suffix.
   */
  @Override protected String getPrefKey() {
    return listTypeKey + "_Phone" + (mode == ListType.LIST_PHONE_SPEC ? "_SPEC" : "");
  }

  @Override protected ServiceRequest.ServiceKind getListType() {
    return mode == ListType.LIST_PHONE_SPEC ? ServiceRequest.ServiceKind.DANMAL_SPEC : ServiceRequest.ServiceKind.DANMAL;
  }

  /**
   * Relabels the base price buttons after the base class has bound them, so the labels name the
   * release price.
   */
  @Override protected void bindOrderButtons() {
    super.bindOrderButtons();
    orderPriceAscView.setText("출고가 낮은순");
    orderPriceDescView.setText("출고가 높은순");
  }

  /**
   * Negating the difference sorts largest first: counts 10 and 3 give (10 - 3) * -1 = -7, so the
   * item with 10 comes first.
   */
  private static int compareDescending(ItemInfo l, ItemInfo r) {
    return (l.getCount()- r.getCount()) * -1; // desc
  }

  /**
   * Sorts the loaded list in place; every element must be an ItemInfo, or the cast throws.
   */
  @Override protected void onCategoriesLoaded(ArrayList categories) {
    Collections.sort(categories, (l, r) -> compareDescending((ItemInfo) l, (ItemInfo) r));
  }

  /**
   * Arguments must be set before onCreate; a missing boolean key reads as false and a missing
   * string as null.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showAllMakers = getArguments().getBoolean("_P_SHOW_ALL_DANMAL");
    mobileModel = getArguments().getString("_P_MOBILE_MODEL");
  }

  /**
   * Price sorting is off in spec mode, matching the hidden price column; compareLabel and
   * extraText set up the spec comparison.
   */
  @Override protected void setupViews() {
    title = "제조사";
    content = "모델";
    searchVisible = true;
    loadList = true;
    favoriteEnabled = true;
    priceAscEnabled = mode != ListType.LIST_PHONE_SPEC;
    priceDescEnabled = mode != ListType.LIST_PHONE_SPEC;
    dateEnabled = true;
    nameEnabled = false;
    compareLabel = "스펙비교";
    extraText = ActCompareSpec.class.getSimpleName();
    hasAllOption = true;
  }

  /**
   * specOnly becomes the adapter's hidePrice, so spec lists show no price.
   */
  @Override protected ListAdapter createAdapter() {
    boolean specOnly = mode == ListType.LIST_PHONE_SPEC;
    ServiceRequest.ServiceKind kind = specOnly ? ServiceRequest.ServiceKind.DANMAL_SPEC : ServiceRequest.ServiceKind.DANMAL;
    return new PhoneListAdapter(getContext(), kind, specOnly);
  }

  @Override protected Intent buildCompareIntent() {
    return new Intent(getContext(), ActCompareSpec.class);
  }

  class PhoneListAdapter extends ListDialog.ListAdapter {
    LayoutInflater inflater;
    boolean hidePrice;

    public PhoneListAdapter(Context context, ServiceRequest.ServiceKind listType, boolean specOnly) {
      super(context, listType);
      hidePrice = specOnly;
      inflater = LayoutInflater.from(context);
    }

    @Override protected int getItemLayoutId() {
      return R.layout.item_dlg_list_spec;
    }

    @Override protected ItemHolder createViewHolder(View itemView, int viewType) {
      return new PhoneViewHolder(itemView);
    }

    /**
     * Both listeners read the position only when tapped, so recycled holders act on the row they
     * currently show.
     */
    @Override protected void bindViewHolder(View itemView, final ItemHolder holder, int viewType) {
      super.bindViewHolder(itemView, holder, viewType);
      PhoneViewHolder p = (PhoneViewHolder) holder;
      p.thumbnailView.setOnClickListener(view -> showDetailDialog(holder, view));
      p.likeView.setOnClickListener(view -> selectItem(holder, view));
    }

    /**
     * Opens the spec dialog as a child fragment, passing the carrier pair and the row's product
     * code and series name.
     */
    private void showDetailDialog(ItemHolder holder, View view) {
      SubscriptionItem item = (SubscriptionItem) items[holder.getBindingAdapterPosition()];
      SpecPrintFragment.Companion.newInstance(telecom, subTelecom, item.getProductCode(), item.getSeriesName(), false)
          .show(PhoneListFragment.this.getChildFragmentManager(), SpecPrintFragment.class.getSimpleName());
    }

    /**
     * Likes here are keyed by the item's label, not by its name as in the add-on list.
     */
    private void selectItem(ItemHolder holder, View view) {
      SubscriptionItem item = (SubscriptionItem) items[holder.getBindingAdapterPosition()];
      toggleLike(kind, item.getLabel(), holder.getBindingAdapterPosition());
    }

    public void bindItem(ItemHolder viewHolder, int position) {
      viewHolder.bind(items[position]);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
      bindItem(holder, position);
    }

    class PhoneViewHolder extends ItemHolder {
      ImageView thumbnailView, likeView;
      TextView nameView, modelView, priceView;

      PhoneViewHolder(View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.iv_list_item_spec);
        nameView = itemView.findViewById(R.id.tv_list_item_name);
        modelView = itemView.findViewById(R.id.tv_list_item_model);
        priceView = itemView.findViewById(R.id.tv_list_item_price);
        likeView = itemView.findViewById(R.id.iv_list_item_like);
        // Every row gets a fixed height from the all40 dimension.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemView.getResources().getDimensionPixelSize(R.dimen.all40)));
        // hidePrice is fixed for the adapter's lifetime, so visibility is set once per holder, not
        // on each bind.
        priceView.setVisibility(hidePrice ? View.GONE : View.VISIBLE);
      }

      @Override public void bind(Object item) {
        SubscriptionItem product = (SubscriptionItem) item;
        bindData(product);
      }

      public void bindData(SubscriptionItem product) {
        nameView.setText(product.getSeriesName());
        modelView.setText(product.getModelName());

        if(!hidePrice) {
          // In normal mode each product must also be a PlanOption2, or this cast throws.
          priceView.setText(StringUtils.formatNumber(((PlanOption2)product).getQuantity() + "") +"원");
        }
        likeView.setSelected(PhoneListAdapter.this.isLiked(product.getLabel()));
        // Marks the row only when its model name is non-null and equals mobileModel; a null
        // mobileModel matches no row.
        itemView.setSelected(product.getModelName() != null && product.getModelName().equals(mobileModel));
      }
    }
  }
}
