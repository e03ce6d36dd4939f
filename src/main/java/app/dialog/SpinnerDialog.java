/*
 * Shows a picker of ProductItem rows and reports clicks to an AdapterView.OnItemClickListener. The
 * rows appear either as one flat list, optionally laid out as a grid, or as several titled groups
 * stacked in a scroll view. Builder packs the options into arguments, onCreate restores them into
 * fields, onViewCreated builds the lists and adapters, and onStart sizes the window from the
 * content through computeWidth and computeHeight. In grouped mode the items array supplies one
 * header per group and click positions are flattened across groups, so the two collections must
 * line up index by index.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.core.monkeysphone.R;

import app.plan2.ProductItem;

import app.util.StringUtils;

public class SpinnerDialog extends BaseDialogFragment{

    /**
     * Rows in flat mode, or group headers when groups is set; they may also come from setItems
     * before onCreate.
     */
    ProductItem[] items = null;
    /**
     * Raw list of raw ArrayLists of ProductItem; a non-null value switches every method into
     * grouped mode.
     */
    ArrayList groups;

    ScrollView scrollView;
    RecyclerView listView;
    LinearLayout groupContainer;

    String title;

    AdapterView.OnItemClickListener itemClickListener;
    SpinnerAdapter adapter;

    /**
     * Number of columns for the flat list; 1 gives a linear list and more gives a grid.
     */
    private int spanCount = 1;
    boolean isWide = false;
    float subFontSize = 0.8f;
    boolean isTelHomepage = false;
    /**
     * Whether a forwarded click also closes the dialog.
     */
    boolean isDismiss = true;
    /**
     * Builds a group header row with MATCH_PARENT width (-1), all24 height and an all10 top
     * margin.
     */
    private View createItemView(String name, String detail){
        View view = View.inflate(getContext(), R.layout.item_spinner, null);
        TextView tv1 = view.findViewById(android.R.id.text1);
        TextView tv2 = view.findViewById(android.R.id.text2);
        tv1.setText(name);
        tv2.setText(detail);
        view.setPadding(0,0,0,0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.all24));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.all10);
        view.setLayoutParams(params);

        return view;
    }

    private RecyclerView createRecyclerView(int length){
        // A nested list for one group, themed through a ContextThemeWrapper and given the popup
        // background.
        RecyclerView listView = new RecyclerView(new ContextThemeWrapper(requireContext(), R.style.basicScrollView), null, 0);
        listView.setBackgroundResource(R.drawable.bg_pop);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Draws a grey line, px01 wide, along the bottom of each visible row as a separator.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                for (int a = 0; a < parent.getChildCount(); a++) {
                    View child = parent.getChildAt(a);
                    Paint p = new Paint();
                    p.setColor(0xffd7d7d7);
                    p.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.px01));
                    p.setStyle(Paint.Style.STROKE);
                    c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), p);
                }
            }
        });
        // Height is fixed at all50 per row, the same row height that computeHeight assumes.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.all50) * length);
        listView.setLayoutParams(lParams);
        return listView;
    }

    private int getVerticalPadding() {
        // Two pixels plus an all10 gap above and below the list.
        return 2 + getContext().getResources().getDimensionPixelSize(R.dimen.all10) * 2;
    }

    /**
     * Estimates the window height from rows of all50 plus padding, adding a header per group in
     * grouped mode and a title line when there is a title. The result is capped at the screen
     * height minus all50.
     */
    private int computeHeight(){
        int contentHeight = 0;
        int itemLength = 0;
        if(groups != null) {
            for (int a = 0; a < groups.size(); a++) {
                for (int b = 0; b < ((ArrayList) groups.get(a)).size(); b++) {
                    itemLength++;
                }
                // Each group adds its header height, and every group after the first also adds the
                // all10 gap. For example, groups of 3 and 2 rows give 5 rows, 2 × all24 and one
                // all10.
                contentHeight += getResources().getDimensionPixelSize(R.dimen.all24) + (a == 0? 0 : getResources().getDimensionPixelSize(R.dimen.all10));
            }
        } else {
            // Flat mode counts through the adapter, so onViewCreated must already have created it
            // when onStart calls this.
            itemLength = adapter.getItemCount();
        }

        int length = itemLength;

        // Grid rows are the item count divided by the columns, rounded up. For example, 7 items
        // over 3 columns give 2 full rows plus 1 partial row, so 3 rows.
        if(spanCount != 1) {
            int over = itemLength % spanCount;
            length = itemLength / spanCount;
            if (over != 0)
                length++;
        }

        contentHeight += (getContext().getResources().getDimensionPixelSize(R.dimen.all50) * length) + getVerticalPadding();

        if(!StringUtils.isEmpty(title))
            contentHeight += getResources().getDimensionPixelSize(R.dimen.all20) + getResources().getDimensionPixelSize(R.dimen.all05);

        int maxHeight = StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all50);
        if(contentHeight > maxHeight)
            contentHeight = maxHeight;

        return contentHeight;
    }

    /**
     * Measures the longest name+detail text at the text14 size, widens it by 1.3 in wide mode and
     * adds six all10 units of padding. The result is kept between 40 % of the usable width (50 %
     * when wide) and the full usable width.
     */
    private int computeWidth(){
        // Usable width is the screen width minus all24.
        int width = StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all24);

        int minWidth = (int)(width * (isWide? 0.5f : 0.4f));

        float maxWidth = 0f;

        int fontSize = getResources().getDimensionPixelSize(R.dimen.text14);
        Paint paint = new Paint();
        paint.setTextSize(fontSize);

        if(groups != null){
            for(int a = 0 ; a < groups.size(); a++){
                for(int b = 0 ; b < ((ArrayList)groups.get(a)).size(); b++){
                    // Name and detail are joined for measuring, as if shown on one line.
                    float measureWidth = paint.measureText(((ProductItem)((ArrayList)groups.get(a)).get(b)).name + ((ProductItem)((ArrayList)groups.get(a)).get(b)).detail);
                    if(maxWidth < measureWidth)
                        maxWidth = measureWidth;
                }
            }
        } else {
            for (int a = 0; a < items.length; a++) {
                float measureWidth = paint.measureText(items[a].name + items[a].detail);
                if (maxWidth < measureWidth)
                    maxWidth = measureWidth;
            }
        }

        int padding = getResources().getDimensionPixelSize(R.dimen.all10) * 6;

        if(isWide)
            maxWidth = maxWidth * 1.3f;

        maxWidth += padding;

        // For example, with a usable width of 1000 px, all10 at 10 px and a longest text of 250
        // px, 250 + 60 = 310 is raised to the 400 px minimum. A 1200 px text would be cut to 1000.
        if(maxWidth < minWidth)
            maxWidth = minWidth;

        if(maxWidth > width)
            maxWidth = width;

        return (int)maxWidth;
    }

    /**
     * Collects options, and build() packs them into the fragment arguments under the keys that
     * onCreate reads back, so the settings survive the fragment being recreated.
     */
    public static class Builder {
        ProductItem[] items = null;
        ArrayList dataList;
        String title;

        private int spanCount = 1;
        boolean isWide = false;
        private float subFontSize = 0.8f;
        boolean isTelHomepage = false;
        boolean isDismiss = true;

        public Builder(ProductItem[] items){
            this.items = items;
        }
        public Builder(ArrayList dataList){
            // Copies the raw list into a typed array; every element must be a ProductItem, or
            // toArray throws ArrayStoreException.
            this((ProductItem[]) dataList.toArray(new ProductItem[dataList.size()]));
        }
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Also turns on the tel-homepage look: a black, centered title and selectable rows.
         */
        public void setTitleAndTelHomepage(String title, Boolean isTelHomepage){
            this.title = title;
            this.isTelHomepage = isTelHomepage;
        }

        public void setWide(boolean isWide){
            this.isWide = isWide;
        }

        public void setSubFontSize(float subFontSize) {
            this.subFontSize = subFontSize;
        }

        public void setDataList(ArrayList groups) {
            this.dataList = groups;
        }

        public void setDismiss(boolean isDismiss) {
            this.isDismiss = isDismiss;
        }

        /**
         * dataList is stored as a Serializable, so its contents must be serializable for the
         * arguments to be saved.
         */
        public SpinnerDialog build(){
            Bundle args = new Bundle();
            args.putString("_P_TITLE", title);
            args.putParcelableArray("data", items);
            args.putSerializable("_P_DATA_LIST", dataList);
            args.putInt("_P_SPAN_COUNT", spanCount);
            args.putBoolean("_P_IS_WIDE", isWide);
            args.putFloat("_P_SUB_FONT_SIZE", subFontSize);
            args.putBoolean("_P_IS_TEL_HOMEPAGE", isTelHomepage);
            args.putBoolean("_P_IS_DISMISS", isDismiss);

            SpinnerDialog dialog = new SpinnerDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    /**
     * The framework uses this public no-argument constructor to recreate the fragment; all options
     * come from the arguments.
     */
    public SpinnerDialog(){

    }

    /**
     * Items set here before onCreate take precedence over the "data" argument.
     */
    public void setItems(ProductItem[] items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_spinner, container, false);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs in onStart because the calculations need the dialog window and, in flat
        // mode, the adapter built in onViewCreated.
        requireDialog().getWindow().setLayout(computeWidth(), computeHeight());
        requireDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textTitle = getView().findViewById(R.id.tv_dlg_title);
        textTitle.setText(title);
        // An empty title hides the title view; onCreate turns a missing title into an empty
        // string.
        textTitle.setVisibility(StringUtils.isEmpty(title) == true ? View.GONE : View.VISIBLE);

        if(isTelHomepage) {
            textTitle.setTextColor(requireContext().getResources().getColor(R.color.black));
            textTitle.setGravity(Gravity.CENTER);
        }

        scrollView = getView().findViewById(R.id.sv_container);

        // In grouped mode the outer container loses its padding and the scroll view is shown. Each
        // group then gets a header and its own single-column list.
        if(groups != null){
            View root = getView().findViewById(R.id.ll_container);
            root.setPadding(0,0,0,0);
            groupContainer = getView().findViewById(R.id.ll_scroll_container);
            scrollView.setVisibility(View.VISIBLE);
            for(int a = 0; a < groups.size(); a++){
                ProductItem[] items = (ProductItem[])((ArrayList)groups.get(a)).toArray(new ProductItem[((ArrayList)groups.get(a)).size()]);
                SpinnerAdapter filterAdapter = new SpinnerAdapter(getContext(), items, 1);
                filterAdapter.setTextScale(subFontSize);
                filterAdapter.setSelectable(isTelHomepage);
                // A copy of the loop index, because the anonymous listener can only capture an
                // effectively final variable.
                int idx = a;

                filterAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(itemClickListener != null) {
                            // Translates a position inside group idx into a position across all
                            // groups. For example, with group sizes 3, 2 and 4, clicking row 1 in
                            // the third group gives offset 5 and reports position 6.
                            int offset = 0;
                            for (int b = idx - 1; b >= 0; b--)
                                offset += ((ArrayList) groups.get(b)).size(); // 앞선 그룹들의 크기를 offset에 더한다.
                            itemClickListener.onItemClick(parent, view, position + offset, id);
                            // The dialog is dismissed only when a click listener is set and
                            // isDismiss is true.
                            if(isDismiss)
                                dismiss();
                        }

                    }
                });

                RecyclerView listView = createRecyclerView(((ArrayList)groups.get(a)).size());
                listView.setAdapter(filterAdapter);
                // the dialog's own items serve as the group headers
                groupContainer.addView(createItemView(this.items[a].name, this.items[a].detail));
                groupContainer.addView(listView);
            }

        } else {
            // Flat mode hides the group scroll view and uses the layout's own RecyclerView.
            scrollView.setVisibility(View.GONE);
            listView = getView().findViewById(R.id.lv_spinner);
            if(spanCount == 1){
                listView.setLayoutManager(new LinearLayoutManager(getContext()));
                // In a linear list, a grey separator is drawn along the bottom edge of each row.
                listView.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                        for (int a = 0; a < parent.getChildCount(); a++) {
                            View child = parent.getChildAt(a);
                            Paint p = new Paint();
                            p.setColor(0xffd7d7d7);
                            p.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.px01));
                            p.setStyle(Paint.Style.STROKE);
                            c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), p);
                        }
                    }
                });
            } else {
                listView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                getResources().getDimensionPixelSize(R.dimen.px01);
                // In a grid, each cell gets a grey outline that is one pixel narrower on the
                // right.
                listView.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                        for (int a = 0; a < parent.getChildCount(); a++) {
                            View child = parent.getChildAt(a);
                            Paint p = new Paint();
                            p.setColor(0xffd7d7d7);
                            p.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.px01));
                            p.setStyle(Paint.Style.STROKE);
                            c.drawRect(child.getLeft(), child.getTop(), child.getRight() - 1, child.getBottom(), p);
                        }
                    }
                });
            }

            // computeHeight counts its rows from the adapter kept in this field.
            adapter = new SpinnerAdapter(getContext(), items, spanCount);
            adapter.setTextScale(subFontSize);
            adapter.setSelectable(isTelHomepage);
            adapter.setItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id);
                        if(isDismiss)
                            dismiss();
                    }
                }
            });
            listView.setAdapter(adapter);
            // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2); the window height from
            // computeHeight bounds the list.
            listView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getString returns the default for a missing or null title, so title is never null
        // after this line.
        title = getArguments().getString("_P_TITLE", "");

        // Items already given through setItems are kept. Otherwise they are rebuilt from the
        // parcelable array element by element, since a Parcelable[] cannot be cast to
        // ProductItem[].
        if(items == null) {
            Parcelable[] parcels = StringUtils.getParcelableArray(getArguments(), "data", ProductItem.class);
            if (parcels != null) {
                items = new ProductItem[parcels.length];
                for (int a = 0; a < parcels.length; a++)
                    items[a] = (ProductItem) parcels[a];
            }
        }
        // This is null when no data list was given, which selects flat mode everywhere.
        groups = StringUtils.getSerializable(getArguments(), "_P_DATA_LIST", ArrayList.class);

        // These overwrite the field defaults with the Builder values; a missing key would read as
        // 0, 0f or false.
        spanCount = getArguments().getInt("_P_SPAN_COUNT");
        isWide = getArguments().getBoolean("_P_IS_WIDE");
        subFontSize = getArguments().getFloat("_P_SUB_FONT_SIZE");
        isTelHomepage = getArguments().getBoolean("_P_IS_TEL_HOMEPAGE");
        isDismiss = getArguments().getBoolean("_P_IS_DISMISS");
    }
}
