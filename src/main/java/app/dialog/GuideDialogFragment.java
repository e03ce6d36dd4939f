/*
 * Full-screen guide dialog with a category column and a content area that shows either a notice
 * list or one zoomable-on-tap image. onViewCreated reads the title and page type from the
 * arguments, binds the views and calls loadCategories. That turns each returned ItemInfo into a
 * clickable row and clicks one row at once. A row click calls loadItems, which requests that
 * category's content with a parameter chosen by page type. An "IMG" result goes through showImage,
 * which downloads on a worker thread and posts the bitmap back to the main looper. Subclasses
 * provide a builder with the page type and add their own request parameters.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.CategoryListRequest;
import app.api2.CategoryListRequest.ServiceType;
import app.api2.ServerResult;
import app.plan2.DeviceOrder;
import app.plan2.ItemInfo;
import app.push.ContentSelectLogger;
import app.core.monkeysphone.NoticeAdapter;
import app.core.monkeysphone.R;
import app.util.NoOpItemAnimator;
import app.util.StringUtils;
import app.util.ToastHelper;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public abstract class GuideDialogFragment extends BaseDialogFragment {

    /**
     * create() asks the subclass for a fresh fragment, then attaches buildArguments(). A subclass
     * that needs more keys overrides buildArguments and starts from super's bundle.
     */
    protected static abstract class GuideBuilder {
        String title;
        /**
         * Written under FULLSIZE_KEY. It stays false unless a subclass changes it.
         */
        boolean fullSize = false;

        public GuideBuilder(String title) {
            this.title= title;
        }

        public GuideDialogFragment create() {
            GuideDialogFragment dialog = createFragment();
            dialog.setArguments(this.buildArguments());
            return dialog;
        }
        protected abstract CategoryListRequest.ServiceType getPageType();
        protected abstract GuideDialogFragment createFragment();
        public Bundle buildArguments() {
            Bundle arguments = new Bundle();
            arguments.putString(GuideDialogFragment.TITLE_KEY, this.title);
            arguments.putBoolean(GuideDialogFragment.FULLSIZE_KEY, fullSize);
            arguments.putSerializable(GuideDialogFragment.PAGE_TYPE_KEY, this.getPageType());

            return arguments;
        }
    }

    /**
     * Keys shared by the builder, which writes them, and the fragment, which reads the title and
     * page type back in onViewCreated.
     */
    protected static String TITLE_KEY = "_P_TITLE";
    protected static String FULLSIZE_KEY = "_P_IS_FULLSIZE";
    protected static String PAGE_TYPE_KEY = "_P_PAGE_TYPE";

    /**
     * View fields are null until onViewCreated binds them, so nothing may touch them earlier.
     */
    LinearLayout categoryLayout;

    RecyclerView listView;
    NoticeAdapter adapter;
    PhotoView photoView;

    CategoryListRequest.ServiceType pageType;
    TextView emptyText;
    TextView progressText;

    /**
     * Static forwarders let the anonymous request callbacks reach the private methods of the outer
     * fragment.
     */
    static View inflateCategory(GuideDialogFragment _this, ItemInfo item){
        return _this.createCategoryView(item);
    }

    static void openItem(GuideDialogFragment _this, String title, String imgUrl){
        _this.showImage(title, imgUrl);
    }

    /**
     * Builds one category row. Its text is the item code and its tag is the ItemInfo, which the
     * click handler reads back. Text auto-sizes in 1 px steps between half and full
     * detail_txt_title, e.g. 15 to 30 px for a 30 px title, and wraps to at most 2 lines.
     */
    private View createCategoryView(ItemInfo item){
        final TextView view = (TextView) View.inflate(this.getContext(), R.layout.item_category, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setMinHeight(this.getResources().getDimensionPixelSize(R.dimen.all40));
        view.setText(item.getCode());
        int defaultFontSize = this.getResources().getDimensionPixelSize(R.dimen.detail_txt_title);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, defaultFontSize / 2,
                defaultFontSize,
                1,0);
        view.setMaxLines(2);
        view.setPadding(this.getResources().getDimensionPixelSize(R.dimen.all15), 0, this.getResources().getDimensionPixelSize(R.dimen.all30), 0);
        view.setTag(item);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only the clicked row as selected and clears the rest, so exactly one row
                // is highlighted after a click.
                for (int i = 0; i < categoryLayout.getChildCount(); i++)
                    categoryLayout.getChildAt(i).setSelected(categoryLayout.getChildAt(i).equals(view));

                loadItems((ItemInfo) v.getTag());

                // Click logging happens only when a subclass turns on compact mode; the base
                // returns false.
                if (isCompactMode()) {
                    ContentSelectLogger.logSelectContent(getContext(), getArguments().getString(TITLE_KEY) + " 클릭 : " + item.getCode());
                }
            }
        });

        return view;
    }

    /**
     * Starts from getDialogWidth() when there is no window, from the screen height when the window
     * height is MATCH_PARENT, and otherwise from the window height. The action bar and a small
     * padding are then subtracted, e.g. 2000 − 150 − 20 = 1830.
     */
    private int computeImageHeight() {
        int height;
        if (getDialog() == null || getDialog().getWindow() == null) height = getDialogWidth();
        else if ((height = getDialog().getWindow().getAttributes().height) == ViewGroup.LayoutParams.MATCH_PARENT) height = StringUtils.getScreenHeight(getDialog().getWindow().getWindowManager());

        int padding = this.getResources().getDimensionPixelSize(R.dimen.all07);
        int actionbarHeight = this.getResources().getDimensionPixelSize(R.dimen.actbar_height);

        return height - actionbarHeight - padding;
    }

    /**
     * When the flag is true the height is pinned to max and the width scales; otherwise the width
     * is pinned and the height scales. Integer division truncates, e.g. 4000×2000 with the flag
     * true gives 6758×3379.
     */
    private int[] computeScaledSize(boolean fitWidth, int max, int origWidth, int origHeight) {
        int[] size = new int[2];

        if (fitWidth) {
            size[0] = origWidth * max / origHeight;
            size[1] = max;
        } else {
            size[0] = max;
            size[1] = max * origHeight / origWidth;
        }
        return size;
    }

    /**
     * Runs on the main thread. Width is capped at min(parent width, max), and the height comes
     * from StringUtils.getScaledSize at that width. The height is raised to at least
     * computeImageHeight() so the image fills the content area. Zoom is off here; a tap opens the
     * separate zoom dialog through ImageTouchListener.
     */
    private void showBitmap(Bitmap bitmap, int measuredWidth, int max, String title, String imgUrl) {
        int imgAreaWidth = Math.min(measuredWidth, max);

        int imgHeight = StringUtils.getScaledSize(getContext(), bitmap.getWidth(), bitmap.getHeight(), imgAreaWidth)[1];
        int parentHeight = computeImageHeight();

        if (imgHeight < parentHeight)
            imgHeight = parentHeight;

        photoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imgHeight));
        photoView.setImageBitmap(bitmap);
        photoView.setZoomable(false);
        photoView.setOnTouchListener(new ImageTouchListener(this, title, imgUrl));
    }

    private void showLoadError() {
        // Empty state: hides the list, the photo and its scroll view, and shows only the empty
        // text.
        this.updateVisibility(true, false);
    }

    /**
     * Runs on a worker thread, since Picasso's synchronous get() blocks on the download. Any
     * failure, including decoding, is reported through the empty text.
     */
    private void loadBitmap(String imgUrl, int max, String title) {
        try {
            int measuredWidth = ((View) photoView.getParent()).getWidth();

            // Target width is at least 2000 px. A height of 0 keeps the aspect ratio.
            Bitmap responseImg = Picasso.get().load(imgUrl)
                    .resize(Math.max(measuredWidth, 2000), 0)
                    .placeholder(R.drawable.img_loading)
                    .get();

            ImageView.ScaleType scaleType;
            // Caps both sides at 3379. Tracing 4000×2000: the first pass gives 6758×3379; the
            // width is still over the cap, so the second pass pins the width and gives 3379×1689.
            if (responseImg.getWidth() > 3379 || responseImg.getHeight() > 3379) {
                int[] newScale = computeScaledSize(responseImg.getWidth() > 3379, 3379, responseImg.getWidth(), responseImg.getHeight());
                if (newScale[0] > 3379 || newScale[1] > 3379)
                    newScale = computeScaledSize(newScale[1] > 3379, 3379, newScale[0], newScale[1]);

                responseImg = Bitmap.createScaledBitmap(responseImg, newScale[0], newScale[1], true);
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else {
                scaleType = ImageView.ScaleType.CENTER_INSIDE;
            }

            final Bitmap bitmap = responseImg;
            // The bitmap and the measured width are captured, and showBitmap runs later on the
            // main looper.
            new Handler(Looper.getMainLooper()).post(() -> showBitmap(bitmap, measuredWidth, max, title, imgUrl));

        } catch (Exception e) {
            e.printStackTrace();

            // views may only be touched on the main thread
            new Handler(Looper.getMainLooper()).post(() -> {
                // Closed while the image downloaded: there is no view left to show the error in.
                if (getView() == null) return;
                emptyText.setText("이미지를 불러오는 중 문제가 발생하였습니다");
                showLoadError();
            });
        }
    }

    private void loadImageAsync(String imgUrl, int max, String title) {
        // Each call starts its own thread, and nothing cancels an earlier download still in
        // flight.
        new Thread(() -> loadBitmap(imgUrl, max, title)).start();
    }


    private void showImage(String title, String imgUrl) {
        // Blanks the image at once so the previous category's picture is not shown while the new
        // one loads.
        photoView.setImageDrawable(new ColorDrawable(Color.WHITE));
        int max = 1000;
        // Without a window the width stays 1000. With the MATCH_PARENT height this class reports,
        // it is the screen width. Otherwise it is the window width minus all10 on each side.
        if (getDialog() == null || getDialog().getWindow() == null)
            max = 1000;
        else {
            if (getDialogHeight() == ViewGroup.LayoutParams.MATCH_PARENT)
                max = StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager());
            else
                max = getDialog().getWindow().getAttributes().width
                        - this.getContext().getResources().getDimensionPixelSize(R.dimen.all10) * 2;
        }

        final int width = max;
        // Posting to photoView defers the download until its queued turn on the UI thread, after
        // which loadBitmap reads the parent's width.
        photoView.post(() -> loadImageAsync(imgUrl, width, title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_guide, container, false);
    }

    protected void updateVisibility(boolean isEmpty, boolean isCategory) {
        // Only one area is visible at a time: the empty text when isEmpty, otherwise the list for
        // categories or the photo with its scroll view for an image.
        listView.setVisibility(!isEmpty && isCategory ? View.VISIBLE : View.GONE);
        photoView.setVisibility(!isEmpty && !isCategory ? View.VISIBLE : View.GONE);
        requireView().findViewById(R.id.sv_guide_img).setVisibility(!isEmpty && !isCategory ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getTheme() {
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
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
     * Drives both the click logging in category rows and the adapter's logging flag.
     */
    protected boolean isCompactMode(){
        return false;
    }

    protected abstract void applyItemParams(CategoryListRequest request);

    /**
     * Scrolls the image back to the top and clears the message before each request. On status "Y",
     * the message "IMG" means element 0 is a DeviceOrder whose getContact() is the image URL; any
     * other message fills the list. On failure, the exact network-failure text is kept and any
     * other message becomes a generic one.
     */
    protected void loadItems(ItemInfo item){
        ((ScrollView) requireView().findViewById(R.id.sv_guide_img)).fullScroll(View.FOCUS_UP);
        emptyText.setText("");
        CategoryListRequest request = new CategoryListRequest(getContext(), CategoryListRequest.ListScope.ALL, pageType) {
            @Override
            public void onResult(int resultCode, ServerResult result) {
                ArrayList contents = result.getItems();

                if (result.getStatus().equals("Y")) {
                    if (result.getMessage().equals("IMG")) {
                        openItem(GuideDialogFragment.this, item.getCode(), ((DeviceOrder) contents.get(0)).getContact());
                    } else {
                        adapter.setNotices(contents);
                        adapter.notifyDataSetChanged();
                    }
                } else
                    emptyText.setText(result.getMessage().equals("서버와의 연결에 실패하였습니다.\n" +
                            "네트워크 연결 상태를 확인해주세요.") ? "서버와의 연결에 실패하였습니다.\n" +
                            "네트워크 연결 상태를 확인해주세요." : "리스트를 불러올 수 없습니다.");

                // Empty when the status is "N" or the content is null or empty. List mode unless
                // the message is "IMG".
                GuideDialogFragment.this.updateVisibility(
                        (result.getStatus().equals("N") || contents == null || contents.size() == 0),
                        !result.getMessage().equals("IMG"));
            }
        };

        // Subclass parameters go in first, then the page-type parameter below.
        this.applyItemParams(request);

        // Default is pmc_idx with the item name. PRINT, MINTIT_GUIDE and both PENALTY types send
        // the item code under their own keys. LIFE_SERVICE sends dg_idx with the name. E_SIM keeps
        // the name but renames the key to PDN_pdnc_idx.
        String paramName = "pmc_idx";
        String paramValue = item.getName();
        if (pageType == ServiceType.PRINT) {
            paramName = "ui_category";
            paramValue = item.getCode();
        } else if (pageType == ServiceType.MINTIT_GUIDE) {
            paramName = "PMG_category";
            paramValue = item.getCode();
        } else if (pageType == ServiceType.PENALTY_MOBILE || pageType == ServiceType.PENALTY_CABLE) {
            paramName = "PIPD_category";
            paramValue = item.getCode();
        } else if (pageType == ServiceType.LIFE_SERVICE) {
            paramName = "dg_idx";
            paramValue = item.getName();
        } else if (pageType == ServiceType.E_SIM) {
            paramName = "PDN_pdnc_idx";
        }

        request.setParameter(paramName, paramValue);
        // Called last, after every parameter has been set, in the same order loadCategories uses.
        request.setBusy(true, true);
    }

    protected abstract void applyCategoryParams(CategoryListRequest request);

    protected void loadCategories(){
        // Removes the previous rows so a reload does not stack duplicates.
        categoryLayout.removeAllViews();

        progressText.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the content area's layout space while the loading text
        // shows.
        requireView().findViewById(R.id.sv_guide_img).setVisibility(View.INVISIBLE);
        requireView().findViewById(R.id.lv_guide).setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText("로딩중입니다");

        CategoryListRequest categoryRequest = new CategoryListRequest(getContext(), CategoryListRequest.ListScope.CATEGORY, pageType) {
            @Override
            public void onResult(int resultCode, final ServerResult result) {

                // The progress text is hidden whatever the status. On a failed status the rows
                // stay empty and a toast appears.
                progressText.setVisibility(View.GONE);

                if (result.getStatus().equals("Y")) {
                    for (int i = 0; i < result.getItems().size(); i++) {
                        final ItemInfo item = (ItemInfo) result.getItems().get(i);
                        categoryLayout.addView(inflateCategory(GuideDialogFragment.this, item));
                    }


                    // Opens a category straight away so the content area is not left on the
                    // loading text. PENALTY_CABLE starts at its second category.
                    // With a single category it opens that one.
                    if (categoryLayout.getChildCount() > 0)
                        categoryLayout.getChildAt(GuideDialogFragment.this.pageType == ServiceType.PENALTY_CABLE ? Math.min(1, categoryLayout.getChildCount() - 1) : 0).performClick();


                } else
                    ToastHelper.showCentered(getContext(), "등록된 내용이 없습니다.");
            }
        };

        applyCategoryParams(categoryRequest);
        categoryRequest.setBusy(true, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read first because loadCategories and loadItems choose their parameters from pageType.
        pageType = StringUtils.getSerializable(getArguments(), PAGE_TYPE_KEY, CategoryListRequest.ServiceType.class);
        final String title = getArguments().getString(TITLE_KEY);
        TextView titleView = requireView().findViewById(R.id.tv_guide_title);
        titleView.setText(title);
        categoryLayout = requireView().findViewById(R.id.ll_guide_category);

        listView = requireView().findViewById(R.id.lv_guide);
        emptyText = requireView().findViewById(R.id.tv_guide_empty);
        emptyText.setText("왼쪽에서 보실 항목을 선택하세요");
        progressText = requireView().findViewById(R.id.tv_guide_progress_category);

        photoView = requireView().findViewById(R.id.iv_guide_content);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        listView.setItemAnimator(new NoOpItemAnimator());
        listView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);

        adapter = new NoticeAdapter(getContext());
        adapter.setLogging(isCompactMode(), title);
        adapter.setClickableImage(true);
        adapter.setShowDate(false);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The category request runs asynchronously, so the lines below still run before any row
        // exists.
        this.loadCategories();

        // Gives the photo an initial height before any image arrives, using the same rule as
        // showBitmap's minimum.
        photoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, computeImageHeight()));
        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
