/*
 * Shows one or more images full-screen or in a scaled popup, with swiping between them, optional
 * zoom, an optional banner and optional print and "hide for today" controls. Callers fill a
 * PhotoZoomBuilder, whose build() packs every setting into the arguments bundle; onCreate unpacks
 * them into fields, and onViewCreated sizes the window, wires the title, print and close controls
 * and attaches a looping ViewPager. Each page is a ScrollView whose bitmap loads through
 * BitmapLoadTask after the view is attached. When a bitmap arrives, layoutImage sizes a PhotoView
 * from popupSizeMode, verticalFit, imageScale and popupScale and, in wrap mode, resizes the root
 * view as well. Static helpers at the end let the inner and anonymous classes reach private
 * members through the fragment passed to them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import sjw.core.monkeysphone.common.PhotoZoomViewPager;
import app.util.BitmapLoadTask;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

public class ImageDialogFragment extends BaseDialogFragment {
    String title;
    String[] images = null;
    boolean verticalFit = false;
    boolean checkMode = false;
    boolean printMode = false;
    /**
     * Multiplier applied to each bitmap's width and height before display; any value other than 1
     * also switches the PhotoView to CENTER scaling.
     */
    float imageScale = 1;
    int popupSizeMode = 0; //0 : fullscreen 1 : wrap_contents
    /**
     * Fraction of the screen the popup covers; any value other than 1 also gives a
     * half-transparent black window background and closes the dialog on a tap outside the root
     * view.
     */
    float popupScale = 1;
    /**
     * Position of the first image shown, within images; also used for the first title.
     */
    int index = 0;
    int backgroundColor = Color.WHITE;
    /**
     * Key under which the "hide for today" choice is stored in PrefStore.
     */
    private String popupTag;
    /**
     * Created on the first print click and reused on later clicks.
     */
    private PrintFragment printFragment;
    /**
     * 0 passes the first image to the print fragment as a cash receipt note, 1 passes cardPdf as
     * the card note, and any other value, including the default -1, passes nothing.
     */
    private int printModeType = -1;

    private String cardPdf = null; 

    String bannerContent;

    MobileCarrier telecom;

    MobileCarrier subTelecom;

    /**
     * Public so that the system can re-create the fragment; create instances through
     * PhotoZoomBuilder.build() so that they always carry an arguments bundle.
     */
    public ImageDialogFragment() {
    }


    /**
     * Ignores its argument and returns a fixed value, used as the bitmap's maxHeight when
     * verticalFit is off.
     */
    public int getDefaultImageHeight(boolean verticalFit) {
        return 3379;
    }


    /**
     * Holds the same defaults as the fragment's fields; fields without a setter keep those
     * defaults unless code in this package assigns them directly.
     */
    public static class PhotoZoomBuilder {
        String title;
        String[] images;
        boolean verticalFit = false;
        float imageScale = 1;
        int popupSizeMode = 0; //0 : fullscreen 1 : wrap_contents
        float popupScale = 1;
        int index = 0;
        int backgroundColor = Color.WHITE;
        String popupTag;
        boolean checkMode = false;
        String bannerContent;
        boolean printMode = false;
        MobileCarrier telecom;
        MobileCarrier subTelecom;
        int printModeType = -1;

        String cardPdf = null;

        /**
         * Wraps the single image in a one-element array, so the pager shows one page and the title
         * gets no counter.
         */
        public PhotoZoomBuilder(String title, String image) {
            this(title, new String[]{image});
        }

        public PhotoZoomBuilder(String title, String[] images) {
            this.title = title;
            this.images = images;
        }

        /**
         * Copies the list into an array, so later changes to the list do not reach the dialog.
         */
        public PhotoZoomBuilder(String title, ArrayList<String> images) {
            this.title = title;
            this.images = images.toArray(new String[images.size()]);
        }

        public void setCardPdf(String pdf){
            this.cardPdf = pdf;
        }

        public void setImageScale(float imageScale) {
            this.imageScale = imageScale;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Every key written here must match a key read in onCreate. getTheme also reads
         * "_P_POPUP_SIZE_MODE" straight from the bundle.
         */
        public ImageDialogFragment build() {
            Bundle argument = new Bundle();

            argument.putString("_P_TITLE", title);
            argument.putStringArray("_P_IMG", images);
            argument.putBoolean("_P_IS_VERTICAL_FIT", verticalFit);
            argument.putFloat("_P_SCALE_MULTIPLIER_IMAGE", imageScale);
            argument.putInt("_P_POPUP_SIZE_MODE", popupSizeMode);
            argument.putFloat("_P_SCALE_MULTIPLIER_POPUP", popupScale);
            argument.putInt("_P_INDEX", index);
            argument.putInt("_P_BACKGROUND", backgroundColor);
            argument.putString("_P_POPUP_TAG", popupTag);
            argument.putBoolean("_P_CHECK_MODE", checkMode);
            argument.putString("_P_BANNER_CONTENT", bannerContent);
            argument.putBoolean("_P_IS_PRINT_MODE", printMode);
            argument.putSerializable("telecom", telecom);
            argument.putSerializable("subTelecom", subTelecom);
            argument.putInt("_P_PRINT_MODE_TYPE", printModeType);

            argument.putString("_P_CARD_PDF", cardPdf);

            // Attaching the settings as arguments means a fragment the system re-creates through
            // the empty constructor gets the same bundle back and onCreate rebuilds the same
            // state.
            ImageDialogFragment f = new ImageDialogFragment();
            f.setArguments(argument);

            return f;
        }

        public void setVerticalFit(boolean verticalFit) {
            this.verticalFit = verticalFit;
        }

        public void setPopupSizeMode(int popupSizeMode) { this.popupSizeMode = popupSizeMode; }

        public void setPopupScale(float popupScale) {
            this.popupScale = popupScale;
        }

        public void setPrintMode(boolean printMode) {
            this.printMode = printMode;
        }

        public void setTelecom(MobileCarrier telecom) {
            this.telecom = telecom;
        }

        public void setSubTelecom(MobileCarrier subTelecom) {
            this.subTelecom = subTelecom;
        }

        public void setPrintModeType(int type) {
            this.printModeType = type;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_photozoom, container, false);
    }

    View loadingView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // popupWidth and popupHeight must be set before layoutDialogWindow, which sizes the root
        // view from them; on a 1080x1920 screen with popupScale 0.8 they are 864x1536.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_photozoom;
        popupWidth = (int) (StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager()) * popupScale);

        popupHeight = (int) (StringUtils.getScreenHeight(getDialog().getWindow().getWindowManager()) * popupScale);
        layoutDialogWindow();

        final TextView titleView = getView().findViewById(R.id.tv_dlg_zoom_title);

        // In check mode the title becomes a checkbox-like control with fixed text instead of the
        // image title and counter.
        if (checkMode) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scheckbox, 0, 0, 0);
            titleView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.all10));
            titleView.setText("오늘 하루 보지 않기");
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());

                    // Stores "N" when the title is selected and "Y" otherwise under the popup tag,
                    // then closes the dialog at once.
                    PrefStore.setPopupShown(getContext(), getPopupTag(ImageDialogFragment.this), (v.isSelected() ? "N" : "Y"));

                    dismiss();
                }
            });
        } else {
            // Math.max keeps a negative index from producing a counter of 0 or less.
            setTitleText(titleView, Math.max(index, 0));
        }


        FrameLayout buttonPrint = getView().findViewById(R.id.btn_compare_print);
        if(this.printMode){
            buttonPrint.setVisibility(View.VISIBLE);
            buttonPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The print fragment is built once, with the carriers from the arguments, and
                    // reused on every later click.
                    if (getPrintFragment(ImageDialogFragment.this) == null) {
                        ExportMenuDialog.ExportMenuBuilder builder = new PrintFragment.Factory(true);
                        builder.setTelecom(telecom);
                        builder.setSubTelecom(subTelecom);
                        setPrintFragment(ImageDialogFragment.this, (PrintFragment) builder.build());
                    }
                    if (getPrintModeType(ImageDialogFragment.this) == 0) {
                        getPrintFragment(ImageDialogFragment.this).setCashReceiptNote(images[0]);
                    } else if (getPrintModeType(ImageDialogFragment.this) == 1) {
                        getPrintFragment(ImageDialogFragment.this).setAllCardNote(getCardPdf(ImageDialogFragment.this));
                    }
                    getPrintFragment(ImageDialogFragment.this).show(getFragmentManager(), PrintFragment.class.getSimpleName());
                }
            });
        } else {
            buttonPrint.setVisibility(View.GONE);
        }


        getView().findViewById(R.id.btn_dlg_close).setOnClickListener(v -> onCloseClick(v));

        loadingView = getView().findViewById(R.id.tv_zoom_loading);
        PhotoZoomViewPager pager = getView().findViewById(R.id.vp_photozoom);
        // Only the page container takes backgroundColor here; the window background is chosen in
        // layoutDialogWindow.
        pager.setBackgroundColor(backgroundColor);
        pager.setVerticalFitMode(verticalFit);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(images);

        pager.setAdapter(adapter);

        // Starting far from position 0 lets the user swipe backwards through the looping pager;
        // with 3 images and index 1 the pager opens at 3001, and 3001 % 3 = 1. With one image
        // getCount is 1, so ViewPager clamps 1000 down to 0.
        pager.setCurrentItem(images.length * 1000 + index);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {

                // Reduces the virtual position to an image index, since positions run far past
                // images.length; check mode keeps its fixed title text.
                if (!checkMode) {
                    updatePageTitle(ImageDialogFragment.this, titleView, position % images.length);
                }
            }
        });

        // Hides the banner view when bannerContent is null or empty.
        if (StringUtils.isEmpty(bannerContent)) {
            getView().findViewById(R.id.tv_photozoom_content).setVisibility(View.GONE);
        } else {
            TextView t = getView().findViewById(R.id.tv_photozoom_content);
            t.setText(bannerContent);
            t.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a one-based counter only when there is more than one image: title "Menu" with 3
     * images and index 1 gives "Menu (2/3)".
     */
    private void setTitleText(final TextView titleView, int index) {
        StringBuilder builder = new StringBuilder(title);

        if (images.length > 1) {
            builder.append(" (");
            builder.append(index + 1);
            builder.append("/");
            builder.append(images.length);
            builder.append(")");
        }

        titleView.setText(builder.toString());
    }

    /**
     * Pages are endless when there are several images: each position maps to images[position %
     * images.length].
     */
    class PhotoPagerAdapter extends PagerAdapter {
        String[] images;

        public PhotoPagerAdapter(String[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE makes the pager loop in practice; a single image gets exactly one
            // page so it cannot be swiped.
            return images.length == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page's ScrollView is both the view added to the container and the key returned,
            // which is why isViewFromObject compares the two directly.
            final ScrollView scrollView = createScrollView(ImageDialogFragment.this);
            // Loading is posted so it runs once the ScrollView has been added to the container,
            // since verticalFit reads scrollView.getHeight() as the bitmap's maximum height.
            scrollView.post(() -> loadImage(position, scrollView));


            container.addView(scrollView);

            return scrollView;
        }

        /**
         * Any failed load shows the error text, shows a toast and closes the whole dialog, not
         * just the page.
         */
        class ErrorRunnable implements Runnable {
            public void run() {
                showLoadError();
                ToastHelper.showCentered(getContext(), "이미지를 불러올 수 없습니다");
                dismiss();
            }
        }
        class BitmapCallback implements BitmapLoadTask.BitmapLoadCallback {
            private final ScrollView scrollView;
            BitmapCallback(ScrollView scrollView) {
                this.scrollView = scrollView;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // With verticalFit the panel takes the ScrollView's full height so the image fits
                // one screen; otherwise it wraps the image and tall images scroll.
                FrameLayout panel = new FrameLayout(scrollView.getContext());

                if (verticalFit) {
                    panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollView.getHeight()));
                } else {
                    panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                ImageView image = createImageView(ImageDialogFragment.this, scrollView, bitmap);
                image.setBackgroundResource(0);
                panel.addView(image);

                scrollView.addView(panel);

                // The loading view is shared by all pages, so the first page to finish hides it.
                ImageDialogFragment.this.loadingView.setVisibility(View.GONE);
            }
        }

        /**
         * index here is the pager position, reduced modulo images.length.
         */
        private void loadImage(int index, ScrollView scrollView) {
            String url = null;

            // Any failure reading the URL leaves it null, which shows the error text without
            // starting a load.
            try {
                url = images[index % images.length];
            } catch (Exception e) { }

            if (url == null) {
                showLoadError();
            } else {
                // verticalFit caps the bitmap at the page height; otherwise the fixed height from
                // getDefaultImageHeight is used.
                int maxHeight = verticalFit ? scrollView.getHeight() : getDefaultImageHeight(verticalFit);

                BitmapLoadTask task = new BitmapLoadTask(getContext(), (WindowManager) scrollView.getContext().getSystemService(Context.WINDOW_SERVICE), images[index % images.length], maxHeight, verticalFit, false);
                task.setFitToScreen(true);
                task.setOnError(new ErrorRunnable());
                task.setOnLoaded(new PhotoPagerAdapter.BitmapCallback(scrollView));
                task.start();
            }
        }

        private void showLoadError() {
            ((TextView) loadingView).setText("이미지를 불러올 수 없습니다.");
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * fillViewport stretches a short image panel to fill the page, and OVER_SCROLL_NEVER removes
     * the edge glow while scrolling.
     */
    private ScrollView inflateScrollView() {
        ScrollView scrollView = (ScrollView) View.inflate(getContext(), R.layout.item_dlg_photozoom, null);
        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        scrollView.setLayoutParams(params);
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        return scrollView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, which holds for instances made by
        // PhotoZoomBuilder.build().
        Bundle args = getArguments();

        title = args.getString("_P_TITLE");
        images = args.getStringArray("_P_IMG");
        verticalFit = args.getBoolean("_P_IS_VERTICAL_FIT");
        imageScale = args.getFloat("_P_SCALE_MULTIPLIER_IMAGE");
        popupSizeMode = args.getInt("_P_POPUP_SIZE_MODE");
        popupScale = args.getFloat("_P_SCALE_MULTIPLIER_POPUP");
        index = args.getInt("_P_INDEX");
        backgroundColor = args.getInt("_P_BACKGROUND");
        popupTag = args.getString("_P_POPUP_TAG");
        checkMode = args.getBoolean("_P_CHECK_MODE");
        printMode = args.getBoolean("_P_IS_PRINT_MODE");
        printModeType = args.getInt("_P_PRINT_MODE_TYPE");
        cardPdf = args.getString("_P_CARD_PDF");
        bannerContent = args.getString("_P_BANNER_CONTENT");
        // The carriers are passed on to the print fragment when it is first built.
        telecom = StringUtils.getSerializable(args, "telecom", MobileCarrier.class);
        subTelecom = StringUtils.getSerializable(args, "subTelecom", MobileCarrier.class);
    }


    private View findRootView() {
        return getView().findViewById(R.id.root);
    }


    /**
     * On an Exception or OutOfMemoryError while scaling or laying out, it shows a toast and
     * dismisses the dialog, but still returns the unfilled PhotoView so the caller can add it.
     */
    private ImageView createPhotoView(ViewGroup parent, Bitmap bitmap) {
        PhotoView imageView = new PhotoView(parent.getContext());

        try {
            layoutImage(parent, bitmap, imageScale, imageView);
        }catch(Exception e) {
            e.printStackTrace();
            ToastHelper.showCentered(getContext(), "이미지를 표시할 수 없습니다");
            this.dismiss();
        }
        catch(OutOfMemoryError e) {
            e.printStackTrace();
            ToastHelper.showCentered(getContext(), "이미지를 불러올 수 없습니다");
            this.dismiss();
        }

        return imageView;
    }

    /**
     * Screen size times popupScale, computed in onViewCreated; layoutImage uses popupHeight in
     * full-screen mode.
     */
    int popupWidth = 0;
    int popupHeight = 0;

    @Override
    protected int getDialogWidth() {
        // Mode 0 fills the screen and any other mode wraps the content; getDialogHeight follows
        // the same rule.
        return this.popupSizeMode == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return this.popupSizeMode == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only scaled popups close on a tap outside: an ACTION_UP outside the root view's hit rect
        // dismisses the dialog.
        final Dialog dialog = new Dialog(getContext(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (popupScale != 1) {
                        Rect rc = new Rect();
                        getPopupRootView(ImageDialogFragment.this).getHitRect(rc);
                        if (!rc.contains((int) ev.getX(), (int) ev.getY())) {
                            dismiss();
                        }
                    }
                }

                // The event is still passed on after a dismiss, so views get the same touch
                // sequence either way.
                return super.dispatchTouchEvent(ev);
            }
        };

        // Back is handled by onDialogKey rather than by the dialog's default cancel.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> onDialogKey(dialog, dialog1, keyCode, event));

        return dialog;
    }

    /**
     * Dismisses only on the back key's ACTION_UP and then invalidates the decor view so the window
     * redraws.
     */
    private boolean onDialogKey(Dialog dialog, DialogInterface dialog1, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.dismiss();

                dialog.getWindow().getDecorView().invalidate();
            }
        }

        // Returns true for every key, so the dialog's own key handling never runs, including for
        // back's ACTION_DOWN and for keys other than back.
        return true;
    }

    /**
     * Closes through Dialog.onBackPressed, which cancels the dialog when it is cancelable.
     */
    private void onCloseClick(View v) {
        this.getDialog().onBackPressed();
    }

    @Override
    public int getTheme() {
        // Reads the bundle directly instead of the popupSizeMode field; mode 0 gets a translucent
        // full-screen theme without a title bar.
        return getArguments().getInt("_P_POPUP_SIZE_MODE") == 0 ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : super.getTheme();
    }

    /**
     * Scales the bitmap by scale, then sizes the PhotoView for the current mode; in wrap mode it
     * also resizes the root view to the image plus the action bar height.
     */
    private ImageView layoutImage(ViewGroup parent, Bitmap bitmap, float scale, PhotoView view) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);

        int width, height;

        if (popupSizeMode == 0) {
            if (verticalFit) {
                width = getView().findViewById(R.id.rl_dlg_zoom_header).getWidth();
                height = popupHeight - getContext().getResources().getDimensionPixelSize(R.dimen.actbar_height);
            } else {
                width = getView().findViewById(R.id.rl_dlg_zoom_header).getWidth();
                // Fits the header width and takes the taller of the scaled image and the space
                // below the action bar: a 1000x3000 bitmap in a 1080-wide header gives 3240, which
                // beats 1920 - 150 = 1770, so the page scrolls.
                height = Math.max(scaledBitmap.getHeight() * width / scaledBitmap.getWidth(),
                        popupHeight - getContext().getResources().getDimensionPixelSize(R.dimen.actbar_height));
            }
        } else {
            int screenWidth = StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager());
            int screenHeight = StringUtils.getScreenHeight(getDialog().getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.actbar_height);
            int imageWidth = scaledBitmap.getWidth();
            int imageHeight = scaledBitmap.getHeight();

            // fit the image into the screen while keeping its aspect ratio
            if (((float) screenWidth / (float) screenHeight) > ((float) imageWidth / (float) imageHeight)) {
                imageWidth = imageWidth * screenHeight / imageHeight;
                imageHeight = screenHeight;
            } else {
                // With a 1080x1770 usable screen (ratio 0.61) and an 800x600 image (ratio 1.33),
                // this branch gives 1080x810; a popupScale of 0.8 then gives 864x648.
                imageHeight = imageHeight * screenWidth / imageWidth;
                imageWidth = screenWidth;
            }

            width = (int) (imageWidth * popupScale);
            height = (int) (imageHeight * popupScale);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);

        view.setImageBitmap(scaledBitmap);

        // The root view starts at 0x0 in wrap mode and only here takes the image size, with room
        // added for the action bar.
        if (popupSizeMode == 1) {
            ((FrameLayout.LayoutParams) findRootView().getLayoutParams()).width = width;
            ((FrameLayout.LayoutParams) findRootView().getLayoutParams()).height = height + getContext().getResources().getDimensionPixelSize(R.dimen.actbar_height);
        }

        // With a custom image scale, CENTER shows the scaled bitmap at its own size instead of
        // fitting it to the view.
        if (scale != 1) {
            view.setScaleType(ImageView.ScaleType.CENTER);
        }

        // Stops the user from zooming out below the laid-out size.
        view.setMinimumScale(1f);

        return view;
    }

    /**
     * The window always fills the screen; the visible popup is the root view centred inside it.
     */
    private void layoutDialogWindow() {
        final View root = findRootView();

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params;

        if (this.popupSizeMode == 0) {
            params = new FrameLayout.LayoutParams(popupWidth, popupHeight);
        } else {
            // In wrap mode the root stays empty until the first bitmap is laid out by layoutImage.
            params = new FrameLayout.LayoutParams(0, 0);
        }

        params.gravity = Gravity.CENTER;
        root.setLayoutParams(params);

        // A full-size popup paints the window in backgroundColor; a scaled one dims the area
        // around it with half-transparent black.
        if (popupScale == 1) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        } else {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        }
    }

    /**
     * These static helpers give the inner and anonymous classes access to the fragment's private
     * fields and methods.
     */
    static String getPopupTag(ImageDialogFragment f) {
        return f.popupTag;
    }

    static ScrollView createScrollView(ImageDialogFragment fragment) {
        return fragment.inflateScrollView();
    }

    static ImageView createImageView(ImageDialogFragment fragment, ViewGroup parent, Bitmap bitmap) {
        return fragment.createPhotoView(parent, bitmap);
    }

    static View getPopupRootView(ImageDialogFragment fragment) {
        return fragment.findRootView();
    }

    static void updatePageTitle(ImageDialogFragment fragment, TextView titleView, int index) {
        fragment.setTitleText(titleView, index);
    }


    static void setPrintFragment(ImageDialogFragment f, PrintFragment fragment) {
        f.printFragment = fragment;
    }

    static PrintFragment getPrintFragment(ImageDialogFragment f) {
        return f.printFragment;
    }

    static int getPrintModeType(ImageDialogFragment f) {
        return f.printModeType;
    }


    static String getCardPdf(ImageDialogFragment f) {
        return f.cardPdf;
    }
}
