/*
 * Lets the customer sign by finger and turns the signature into a PNG file. Confirm draws the
 * pad's path black on white at the pad's current size, writes it to a timestamped cache file,
 * passes the file to the listener and dismisses. An empty pad just dismisses, with no file and no
 * listener call. Clear resets the path first and then runs the clear callback. Both the listener
 * and the callback are optional fields, set before the buttons are used.
 */
package app.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.BaseDialogFragment;

/**
 * The customer's signature for the consultation form: drawn with a finger, saved as a PNG in the
 * app's cache and handed to the listener; "지우기" clears the pad and tells the clear callback.
 */
public class SignDialog extends BaseDialogFragment {

    public interface OnSignedListener {
        void onSigned(File file);
    }

    /**
     * Called only after a successful write. If it is never set, the file is still written but
     * nobody is told.
     */
    private OnSignedListener listener;
    private Runnable clearCallback;
    private SignPad pad;

    public static SignDialog newInstance() {
        return new SignDialog();
    }

    public void setListener(OnSignedListener listener) {
        this.listener = listener;
    }

    public void setClearCallback(Runnable clearCallback) {
        this.clearCallback = clearCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A new pad is created with each view, so a recreated view starts blank.
        pad = new SignPad(context);
        // Zero height with weight 1 gives the pad all the space left above the buttons.
        root.addView(pad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        Button clear = new Button(context);
        clear.setText("지우기");
        clear.setOnClickListener(v -> {
            pad.clear();
            if (clearCallback != null) clearCallback.run();
        });
        Button ok = new Button(context);
        ok.setText("확인");
        ok.setOnClickListener(v -> save());
        // Zero width with weight 1 splits the row evenly between the two buttons. -2 is
        // WRAP_CONTENT height.
        buttons.addView(clear, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void save() {
        if (pad.isEmpty()) {
            dismiss();
            return;
        }
        // The millisecond timestamp gives each signing its own file name, so later signatures do
        // not replace earlier ones.
        File file = new File(requireContext().getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            pad.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) listener.onSigned(file);
        dismiss();
    }

    /** Collects the finger's strokes as one path. */
    static class SignPad extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignPad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
        }

        boolean isEmpty() {
            return path.isEmpty();
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap toBitmap() {
            // Uses the pad's laid-out size, but at least 1 by 1 pixel, because createBitmap
            // rejects a zero size. The white fill makes the PNG opaque.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws only the path. The white seen on screen comes from the dialog's root
            // background.
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN starts a new stroke with moveTo, so separate strokes are not joined. MOVE
            // extends the current stroke. Other actions, such as UP, only trigger a redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the following MOVE events keep coming to this
            // view.
            return true;
        }
    }
}
