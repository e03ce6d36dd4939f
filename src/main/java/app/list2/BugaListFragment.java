/*
 * Shows a selectable list of add-on services on top of the ListDialog base, which owns the item
 * array, the like and check state and the request flow. The category request drops entries coded
 * "전체" from successful results before handing them on, and the product request narrows the list by
 * the chosen category code and passes the search keyword. The nested adapter draws each
 * Subscription2 row with its keyword, description, amount, like icon and check state, and caps
 * selection at five. setupViews sets the base dialog's flags, turning on search and favourites and
 * turning off every sort button and comparison.
 */
package app.list2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import app.api2.BaseServerClient;
import app.api2.ProductListParser2;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.api2.ServiceRequest;
import app.benefit.MobileCarrier;
import app.plan2.ItemInfo;
import app.plan2.ListType;
import app.plan2.Subscription2;
import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.ToastHelper;

public class BugaListFragment extends ListDialog {

  /**
   * Passes the carrier pair and list mode to ListArgs; createFragment is the hook that decides
   * which dialog type the arguments open.
   */
  public static class BugaListFactory extends ListArgs{

    public BugaListFactory(MobileCarrier telecom, MobileCarrier subTelecom, ListType mode) {
      super(telecom, subTelecom, mode);
    }

    @Override protected ListDialog createFragment() {
      return new BugaListFragment();
    }
  }

  public BugaListFragment() {}

  @Override protected BaseServerClient requestCategories(MobileCarrier telecom, MobileCarrier subTelecom,
                                                    final ResultCallback callback) {
    ProductListParser2 api =
        new ProductListParser2(getContext(), ProductListParser2.ProductKind.BUGA_CATEGORY) {
          @Override public void onResult(int id, ServerResult result) {
            // Only results with status "Y" are filtered; any other status reaches the callback
            // with its items untouched.
            if(result.getStatus().equals("Y")) {
              // remove '전체' entries
              Iterator<ItemInfo> iter = result.getItems().iterator();
              // Removing through the iterator avoids the ConcurrentModificationException that
              // removing from the list inside a for-each loop would throw.
              while (iter.hasNext()) {
                ItemInfo item = iter.next();
                if (item.getCode().equals("전체")) {
                  iter.remove();
                }
              }
            }
            // The caller's callback runs exactly once per response, whether or not filtering
            // happened.
            callback.onResult(id, result);
          }
        };

    api.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
    return api;
  }

  @Override
  protected BaseServerClient requestProducts(boolean smooth, ItemInfo category, String keyword,
                                             final ResultCallback callback){
    // With no category there is no code to filter by, so a centered toast is shown and no client
    // is returned; the callback then never fires for this request.
    if(category == null) {
      ToastHelper.showCentered(getContext(), "데이터를 받아올 수 없습니다.");
      return null;
    }
    String code = category.getCode();

    ProductListParser2 loader = new ProductListParser2(getContext(), ProductListParser2.ProductKind.BUGA_LIST) {
      @Override public void onResult(int loader, ServerResult result) {
        callback.onResult(loader, result);
      }
    };

    // Uses the dialog's telecom and subTelecom fields, not the parameters of requestCategories.
    loader.setTrackingCode(telecom, subTelecom);

    loader.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));

    // The "전체" category sends no ec_name, so the server list is not narrowed; any other code, for
    // example a group code, is sent as ec_name.
    if(!code.equals("전체"))
      loader.setParameter("ec_name", code);

    // The keyword is sent even when empty or null, unlike the phone list, which sends it only when
    // non-empty.
    loader.setParameter("FIND_KEYWORD", keyword);
    return loader;
  }

  /**
   * Plain flags the base dialog reads when building its views.
   */
  @Override protected void setupViews() {
    resetOnLoad = false;
    compareEnabled = false;

    title = "부가서비스 그룹";
    content = "부가서비스";
    searchVisible = true;
    loadList = true;
    favoriteEnabled = true;
    priceAscEnabled = false;
    priceDescEnabled = false;
    dateEnabled = false;
    nameEnabled = false;
    hasAllOption = true;
  }

  @Override protected boolean canSelectAll() {
    return true;
  }

  @Override protected ListAdapter createAdapter() {
    return new BugaListAdapter(getContext(), ServiceRequest.ServiceKind.SERVICE);
  }

  /**
   * Adapter for add-on rows; the limit of five in getMaxSelectCount and the text in
   * getMaxSelectionMessage must be kept in step.
   */
  class BugaListAdapter extends ListDialog.ListAdapter {
    public BugaListAdapter(Context context, ServiceRequest.ServiceKind serviceType) {
      super(context, serviceType);
    }

    @Override protected int getItemLayoutId() {
      return R.layout.item_buga_list;
    }

    @Override protected String getMaxSelectionMessage() {
      return "부가서비스는 최대 5개까지 선택할 수 있습니다.";
    }

    @Override protected int getMaxSelectCount() {
      return 5;
    }

    @Override protected ItemHolder createViewHolder(View itemView, int viewType) {
      return new BugaViewHolder(itemView);
    }

    /**
     * The base binding runs first, then the like listener is added. The position is read when the
     * click happens, so a recycled holder toggles the row it currently shows, and likes are keyed
     * by the item's name.
     */
    @Override protected void bindViewHolder(View itemView, final ItemHolder holder, int viewType) {
      super.bindViewHolder(itemView, holder, viewType);

      BugaViewHolder buga = (BugaViewHolder) holder;

      // like button
      buga.likeView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Subscription2 item = (Subscription2) items[holder.getBindingAdapterPosition()];
          toggleLike(kind, item.getName(), holder.getBindingAdapterPosition());
        }
      });
    }

    class BugaViewHolder extends ItemHolder{
      TextView titleView, infoView, priceView;
      ImageView likeView, checkView;

      BugaViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_buga_list_title);
        infoView = itemView.findViewById(R.id.tv_buga_list_info);
        priceView = itemView.findViewById(R.id.tv_buga_list_price);
        likeView = itemView.findViewById(R.id.iv_buga_like);
        checkView = itemView.findViewById(R.id.iv_buga_check);
        // Rows take at least the list-item height and the full width, and grow with their text.
        itemView.setMinimumHeight(BugaListFragment.this.getContext().getResources().getDimensionPixelSize(R.dimen.height_list_item));
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      @Override public void bind(Object item) {
        Subscription2 product = (Subscription2) item;
        bindData(product);
      }

      public void bindData(Subscription2 product) {
        titleView.setText(product.getKeyword());
        infoView.setText(product.getDescription());
        infoView.setText(StringUtils.toDisplayText(product.getDescription()));

        // The count is turned into a string before formatting, e.g. 3000 goes in as "3000" and is
        // followed by "원".
        int count = product.getCount();
        priceView.setText(StringUtils.formatNumber("" + count) + "원");

        // Like and check state are looked up by name, the same key toggleLike uses. INVISIBLE
        // keeps the check icon's space, so rows do not shift when checked, and the background
        // follows the same flag.
        likeView.setSelected(BugaListAdapter.this.isLiked(product.getName()));
        boolean checked = BugaListAdapter.this.isChecked(product.getName());
        checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        itemView.setBackgroundResource(checked ? R.drawable.bg_list_on : R.drawable.bg_list);
      }
    }

    /**
     * Binds straight from the base adapter's items array, so position must be within it.
     */
    public void bindItem(ItemHolder viewHolder, int position) {
      viewHolder.bind(items[position]);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
      bindItem(holder, position);
    }
  }

  /**
   * The "_Buga" suffix keeps this list's stored settings apart from other lists that share
   * listTypeKey.
   */
  @Override protected String getPrefKey() {
    return listTypeKey + "_Buga";
  }

  /**
   * No comparison screen exists for add-on services; setupViews also turns comparison off.
   */
  @Override protected Intent buildCompareIntent() {
    return null;
  }

  @Override protected ServiceRequest.ServiceKind getListType() {
    return ServiceRequest.ServiceKind.SERVICE;
  }
}
