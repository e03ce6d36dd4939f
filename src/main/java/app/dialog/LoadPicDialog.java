/*
 * Shows one image, given by a path passed through Builder, in a zoomable PhotoView sized to nearly
 * the whole screen, with a blinking pinch hint that disappears on the first touch on the image.
 * onCreate reads the path. onViewCreated records the dialog bounds and starts a worker thread that
 * loads the bitmap with Picasso and shrinks it to those bounds or enlarges it to 40% of them. The
 * worker then posts the bitmap and a centering matrix back to the main looper. A failed load
 * instead posts a toast and a dismiss. The Dialog from onCreateDialog watches touches to hide the
 * hint.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;

public class LoadPicDialog extends BaseDialogFragment {

    private String imagePath;
    /**
     * Written on the main thread before the worker starts and only read by it afterwards;
     * Thread.start makes these writes visible to the worker.
     */
    int maxHeight, maxWidth, targetHeight, targetWidth;
    PhotoView photoView;
    TextView pinchHint;
    /**
     * Makes the hint hide only once; the touch handler clears it.
     */
    private boolean hintVisible = true;

    /**
     * Public and empty so the framework can re-create the dialog. Builder stores the path under the
     * "data" key that onCreate reads back.
     */
    public LoadPicDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_loadpic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        photoView = view.findViewById(R.id.iv_loadpic_img);
        pinchHint = view.findViewById(R.id.tv_loadpic_pinch);

        // Blinks the hint between full and 20% opacity, 700 ms each way, reversing forever until
        // the first touch on the image stops it.
        Animation anim = new AlphaAnimation(1.0f, 0.2f);
        anim.setDuration(700);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        pinchHint.setAnimation(anim);
        pinchHint.startAnimation(anim);

        // The dialog's width bounds the image width, its height the image height, set before the
        // worker thread below reads them
        maxWidth = getDialogWidth();
        maxHeight = getDialogHeight();

        // 40% of the bounds is the size small images are enlarged to, e.g. a 1078-pixel-wide
        // dialog gives 431.
        targetWidth = (int) (maxWidth * 0.4);
        targetHeight = (int) (maxHeight * 0.4);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap src;
                    int width, height;
                    int[] size;

                    final Bitmap result;

                    // Picasso's get() loads synchronously, which is why this runs on its own
                    // thread; any failure lands in the catch below.
                    src = Picasso.get().load(imagePath).placeholder(R.drawable.img_pickphoto).get();

                    // Shrink images larger than the dialog, enlarge smaller ones to 40% of it
                    if (src.getHeight() > maxHeight || src.getWidth() > maxWidth) {
                        width = src.getWidth();
                        height = src.getHeight();

                        // Landscape images are fitted to the width first, portrait and square ones
                        // to the height first; the second check catches a side that is still too
                        // large after the first fit.
                        if (width > height) {
                            if (width > maxWidth) {
                                size = StringUtils.fitSize(getContext(), width, height, maxWidth);
                                width = size[0];
                                height = size[1];
                            }

                            if (height > maxHeight) {
                                // The sides are passed swapped here, so fitSize's first returned
                                // value is the height and its second the width.
                                size = StringUtils.fitSize(getContext(), height, width, maxHeight);
                                width = size[1];
                                height = size[0];
                            }
                        }
                        else {
                            if (height > maxHeight) {
                                size = StringUtils.fitSize(getContext(), height, width, maxHeight);
                                width = size[1];
                                height = size[0];
                            }

                            if (width > maxWidth) {
                                size = StringUtils.fitSize(getContext(), width, height, maxWidth);
                                width = size[0];
                                height = size[1];
                            }
                        }

                        src = Bitmap.createScaledBitmap(src, width, height, true);
                    }
                    else if (src.getHeight() < maxHeight && src.getWidth() < maxWidth) {
                        if (src.getHeight() > src.getWidth()) {
                            // The longer side is fitted to its 40% target, e.g. a 200×300 image in
                            // a 1078×2000 dialog is fitted by its height to 800.
                            size = StringUtils.fitSize(getContext(), src.getHeight(), src.getWidth(), targetHeight);
                            height = size[0];
                            width = size[1];
                        }
                        else {
                            size = StringUtils.fitSize(getContext(), src.getWidth(), src.getHeight(), targetWidth);
                            width = size[0];
                            height = size[1];
                        }

                        src = Bitmap.createScaledBitmap(src, width, height, true);
                    }

                    final Matrix matrix = new Matrix();
                    // Moves the bitmap by half the free space on each side, e.g. a 400-pixel-wide
                    // bitmap in a 1078-pixel dialog moves 539 − 200 = 339 pixels right; integer
                    // division drops odd halves.
                    matrix.postTranslate((maxWidth / 2) - (src.getWidth() / 2), (maxHeight / 2) - (src.getHeight() / 2));
                    result = src;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Views may only be changed on the main thread, so the worker hands
                            // the bitmap and matrix over through this post.
                            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            photoView.setImageBitmap(result);
                            photoView.setImageMatrix(matrix);
                        }
                    });
                }
                catch (final Exception e) {
                    // Any exception during loading or scaling ends here, and the toast and dismiss are
                    // posted to the main looper.
                    e.printStackTrace();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showCentered(getContext(), "이미지를 불러올 수 없습니다.");
                            dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected int getDialogWidth() {
        // Screen width less two pixels; requireDialog throws if no dialog exists yet, so these
        // bounds are only read from onViewCreated.
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - 2;
    }

    @Override
    protected int getDialogHeight() {
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - 2;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Hide the pinch hint on the first touch inside the image
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect photoViewRect = new Rect();
                    if (photoView != null) {
                        photoView.getHitRect(photoViewRect);

                        // photoView and pinchHint are null until onViewCreated, so earlier touches
                        // skip the check; the hit test compares the event position with the view's
                        // rectangle in its parent.
                        if (photoViewRect.contains((int) event.getX(), (int) event.getY()) && pinchHint != null && hintVisible) {
                            pinchHint.setAnimation(null);
                            pinchHint.setVisibility(View.GONE);
                            hintVisible = false;
                        }
                    }
                }

                // The event always continues to normal dispatch, so the first touch also reaches
                // the PhotoView.
                return super.dispatchTouchEvent(event);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Arguments are dereferenced directly, so they must be set before onCreate, as
        // Builder.build does; an instance made with the bare constructor has none.
        imagePath = arguments.getString("data");
    }

    public static class Builder {
        String data;

        public Builder(String data) {
            this.data = data;
        }

        /**
         * Each call returns a new instance whose only argument is the path.
         */
        public LoadPicDialog build() {
            Bundle args = new Bundle();
            args.putString("data", data);

            LoadPicDialog dialog = new LoadPicDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
