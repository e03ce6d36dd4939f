/*
 * Shows one DeviceOrder in a dialog that fills the window: the product id as the header, carrier
 * and serial as two text lines, and an image loaded with Picasso from the string returned by
 * getContact(). Builder puts the order into the arguments, onCreate reads it back into notice, and
 * onViewCreated binds every view from it. The Picasso Target shares photoView with
 * setContentBitmap. It scales the loaded bitmap on a worker thread and then posts the result back
 * to the main looper. The close icon dismisses the dialog.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.plan2.DeviceOrder;
import app.core.monkeysphone.R;
import app.util.StringUtils;

/**
 * 공지
 */
public class NoticeDialog2 extends BaseDialogFragment {
    /**
     * Packs the order under the key "data", the same key onCreate reads it back from.
     */
    public static class Builder {
        /**
         * Stored exactly as given. create writes it to the Bundle as a Parcelable without checking
         * it.
         */
        DeviceOrder data;

        public Builder(DeviceOrder item){
            data = item;
        }

        /**
         * The arguments are set before the fragment is returned. A copy the framework recreates
         * therefore gets the same order back.
         */
        public NoticeDialog2 create(){
            Bundle args = new Bundle();
            args.putParcelable("data", data);
            NoticeDialog2 dialog = new NoticeDialog2();
            dialog.setArguments(args);
            return dialog;
        }
    }

    /**
     * Set in onCreate from the arguments. onViewCreated uses it without a null check, so the dialog has
     * to be built through Builder.
     */
    DeviceOrder notice;

    /**
     * Assigned in onViewCreated. The Target callbacks and setContentBitmap read it, so they may
     * only run after that point.
     */
    PhotoView photoView;

    /**
     * The view parameter is ignored. Any click simply dismisses the dialog.
     */
    private void closeNotice(View v){
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The iv_notice_arr view is reused as the close button by giving it the btn_close
        // drawable.
        ImageView arr = requireView().findViewById(R.id.iv_notice_arr);
        arr.setImageResource(R.drawable.btn_close);
        arr.setOnClickListener(v -> closeNotice(v));

        TextView tvDate = requireView().findViewById(R.id.tv_notice_date);

        // INVISIBLE rather than GONE keeps the date view's space, so it still works as the anchor
        // for the title's LEFT_OF rule below.
        tvDate.setVisibility(View.INVISIBLE);
        ((View)tvDate.getParent()).setBackgroundResource(R.drawable.bg_list);

        TextView title = requireView().findViewById(R.id.tv_notice_title);
        title.setText(notice.getProductId());

        photoView = requireView().findViewById(R.id.iv_notice_content);

        // 타이틀 바 위치 조정
        RelativeLayout.LayoutParams titLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The new params replace the title's XML params. The title spans the width up to the date
        // view, is centred vertically, and has an all10 left margin.
        titLP.addRule(RelativeLayout.CENTER_VERTICAL);
        titLP.addRule(RelativeLayout.LEFT_OF, R.id.tv_notice_date);
        titLP.leftMargin = getResources().getDimensionPixelSize(R.dimen.all10);
        title.setLayoutParams(titLP);
        // The close icon is pinned to the right edge and centred vertically, with the same all10
        // margin mirrored on the right.
        RelativeLayout.LayoutParams arrLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrLP.addRule(RelativeLayout.CENTER_VERTICAL);
        arrLP.rightMargin = getResources().getDimensionPixelSize(R.dimen.all10);
        arr.setLayoutParams(arrLP);

        TextView TVContent = requireView().findViewById(R.id.tv_notice_content);
        TextView TVContent2 = requireView().findViewById(R.id.tv_notice_content2);

        // The carrier and the serial fill two separate text lines.
        TVContent.setText(notice.getCarrier());
        TVContent2.setText(notice.getSerial());
        // Each line is set to GONE when StringUtils.isEmpty reports its text empty, so a blank
        // line takes no space.
        TVContent.setVisibility(StringUtils.isEmpty(notice.getCarrier()) ? View.GONE : View.VISIBLE);
        TVContent2.setVisibility(!StringUtils.isEmpty(notice.getSerial()) ? View.VISIBLE : View.GONE);

        // The image is requested only when the address is present. Otherwise the else branch
        // collapses photoView through setContentBitmap(null).
        if(!StringUtils.isEmpty(notice.getContact())) {
            // maxWidth is the value from StringUtils.getScreenHeight minus two all15 and two all10
            // margins. For example, 1920 - 2*45 - 2*30 = 1770 px.
            int w = StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager());
            int maxWidth =  w
                    - getResources().getDimensionPixelSize(R.dimen.all15) * 2
                    - getResources().getDimensionPixelSize(R.dimen.all10) * 2;

            Target target = new Target() {
                // Gives photoView the full width and the computed height in pixels, then shows the
                // bitmap. It must run on the main thread.
                private void applyBitmap(final int[] size, Bitmap resizedBitmap) {
                    photoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size[1]));
                    photoView.setImageBitmap(resizedBitmap);
                }

                // Runs on the worker thread. createScaledBitmap with filtering produces the final
                // bitmap, and only the view update is posted to the main looper.
                private void scaleAndApply(final Bitmap sizeTo, final int[] size) {
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(sizeTo, size[0], size[1], true);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        applyBitmap(size, resizedBitmap);
                    });
                }
                @Override
                public void onBitmapLoaded(final Bitmap sizeTo, Picasso.LoadedFrom from) {
                    // The bitmap's own size is used unless one of the two limits below applies.
                    int[] size = {sizeTo.getWidth(), sizeTo.getHeight()};
                    // Wider than maxWidth: getScaleSizeByWidth is asked for a size that fits that
                    // width.
                    if (sizeTo.getWidth() > maxWidth) {
                        size = StringUtils.getScaleSizeByWidth(getContext(), sizeTo.getWidth(), sizeTo.getHeight(), maxWidth);
                    }

                    // This tests the loaded bitmap's height, not the size from the step above, and
                    // it overrides that size. Height and width go in swapped with 3379 as the
                    // limit, and the result is swapped back so the height is the limited side.
                    if (sizeTo.getHeight() > 4000){
                        size = StringUtils.getScaleSizeByWidth(getContext(), sizeTo.getHeight(), sizeTo.getWidth(), 3379);
                        int tmp = size[0];
                        size[0] = size[1];
                        size[1] = tmp;
                    }

                    // The lambda needs an effectively final copy, because size may be reassigned
                    // above.
                    int[] finalSize = size;
                    // Picasso calls onBitmapLoaded on the main thread. Scaling on a new thread
                    // keeps createScaledBitmap off it.
                    new Thread(() -> {
                        scaleAndApply(sizeTo, finalSize);
                    }).start();
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // A failure is logged, then the error drawable is shown, or photoView is hidden
                    // when there is none.
                    e.printStackTrace();
                    if (errorDrawable != null)
                        photoView.setImageDrawable(errorDrawable);
                    else
                        setContentBitmap(null);
                }

                // The placeholder is passed here but is not applied, so photoView shows nothing
                // until the load succeeds or fails.
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            photoView.setTag(target);
            // resize(maxWidth, 0) makes Picasso scale to that width and keep the aspect ratio. The
            // error drawable reaches the target through onBitmapFailed.
            Picasso.get()
                    .load(notice.getContact())
                    .resize(maxWidth, 0)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_error)
                    .into((Target) photoView.getTag());
        }
        else
            setContentBitmap(null);
    }

    @Override
    protected int getDialogWidth() {
        // MATCH_PARENT in both directions makes the dialog fill the window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView and onViewCreated, so notice is set before any view is
        // bound.
        notice = StringUtils.getParcelable(getArguments(), "data", DeviceOrder.class);
    }

    /**
     * In this file it is called only with null. A non-null bitmap would set the height to the
     * bitmap's height at full width.
     */
    protected void setContentBitmap(Bitmap b){
        LinearLayout.LayoutParams imgLP;
        // Null gives a 0x0 size and GONE, so the image slot takes no room.
        if(b == null) {
            imgLP = new LinearLayout.LayoutParams(0, 0);
        }
        else {
            imgLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b.getHeight());
        }
        // Both branches get the all03 top and bottom margins before the params are applied.
        imgLP.topMargin = imgLP.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all03);
        photoView.setLayoutParams(imgLP);
        photoView.setVisibility(b == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Instances should come from Builder.create. The framework also uses this constructor on restore.
     */
    public NoticeDialog2() {}
}
