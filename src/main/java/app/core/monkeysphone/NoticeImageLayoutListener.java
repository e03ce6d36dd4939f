/*
 * Starts a Picasso load for one notice image once its ImageView has been laid out. It unregisters
 * itself on the first layout callback, so each registration triggers one load, and passes the
 * result to an ImageTarget.
 */
package app.core.monkeysphone;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class NoticeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NoticeAdapter adapter;
    final ImageView     view;
    final String url;


    NoticeImageLayoutListener( NoticeAdapter adapter, ImageView view, String url ) {
        this.adapter = adapter;
        this.view    = view;
        this.url     = url;
    }


    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener( this );

        // Decodes at least 1000 px wide, and a height of 0 keeps the aspect ratio; a 720 px view
        // still gets a 1000 px wide bitmap.
        int targetWidth = Math.max( 1000, view.getWidth() );

        ImageTarget      target = new ImageTarget( this );
        // Picasso holds a Target only weakly, so the view's tag keeps this one alive until
        // onBitmapLoaded replaces the tag.
        view.setTag(     target );
        Picasso.get()
                .load(               url )
                .resize(             targetWidth, 0)
                .placeholder(        R.drawable.img_loading )
                .memoryPolicy(       MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE )
                .error(              R.drawable.img_error )
                .into(               ( Target ) view.getTag() );
    }
}
