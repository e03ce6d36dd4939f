/*
 * Receives a Picasso load that NoticeImageLayoutListener starts for one notice photo. It shows a
 * wait dialog while loading. On success it sizes the ImageView to the bitmap, shows the bitmap,
 * stores it in the adapter's bitmapCache under the url, and dismisses the dialog; on failure it
 * only dismisses the dialog.
 */
package app.core.monkeysphone;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.util.StringUtils;
import app.util.WaitDialog;

class ImageTarget implements Target {

    /**
     * Null until onPrepareLoad creates it, hence the null checks before dismissing.
     */
    WaitDialog       progressDialog;
    final NoticeImageLayoutListener listener;


    ImageTarget(  NoticeImageLayoutListener listener ) {
        this.listener       = listener;
    }


    @Override
    public void onBitmapFailed( Exception e, Drawable error ) {
        e.printStackTrace();

        if( progressDialog != null ) { progressDialog.dismiss(); }
    }


    @Override
    public void onBitmapLoaded( Bitmap bitmap, Picasso.LoadedFrom from ) {

        // The width is always MATCH_PARENT, and only index 1, the height, is used below; a bitmap
        // no wider than the view keeps a WRAP_CONTENT height.
        int[] resizedSize = { ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT };

        if( bitmap != null && bitmap.getWidth() > listener.view.getWidth() ) {

            if( bitmap.getWidth() > listener.view.getWidth() ) { resizedSize = StringUtils.getScaleSizeByWidth( listener.adapter.context, bitmap.getWidth(), bitmap.getHeight(), listener.view.getWidth() ); }
            // Caps the height at 4000: the size is recomputed with height and width swapped and
            // 4000 as the target, and the swap restores width-then-height order.
            if ( resizedSize[1] > 4000 ) {
                // scale by height instead, then swap back to width/height order
                resizedSize = StringUtils.getScaleSizeByWidth( listener.adapter.context, bitmap.getHeight(), bitmap.getWidth(), 4000 );
                int swap = resizedSize[0];
                resizedSize[0] = resizedSize[1];
                resizedSize[1] = swap;
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, resizedSize[1] );
        layoutParams.gravity = Gravity.CENTER;

        listener.view.setLayoutParams( layoutParams );
        // The tag now holds these params in place of the ImageTarget that
        // NoticeImageLayoutListener stored there; NoticeAdapter.bindNotice reuses them on later
        // binds for the same url.
        listener.view.setTag( layoutParams );
        listener.view.setImageBitmap( bitmap );

        // A null bitmap is cached as well; bindNotice treats a cached null as having no image and
        // keeps the photo hidden.
        listener.adapter.bitmapCache.put( listener.url, bitmap );

        if ( progressDialog != null ) { progressDialog.dismiss(); }

    }


    @Override
    public void onPrepareLoad( Drawable placeHolderDrawable ) {
        progressDialog = new WaitDialog( listener.adapter.context );
        progressDialog.show();

    }
}
