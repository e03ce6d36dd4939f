/*
 * Lists DeviceOrder entries as expandable rows, with at most one row, selectedPosition, expanded
 * at a time. Tapping a row toggles it and rebinds both the old and the new row. Only the expanded
 * row shows its image: bindNotice shows a cached bitmap, or calls loadImage, which waits for
 * layout through NoticeImageLayoutListener before Picasso loads into an ImageTarget that fills
 * bitmapCache. A row bound while collapsed recycles its cached bitmap and drops it.
 */
package app.core.monkeysphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageDialogFragment;
import app.plan2.DeviceOrder;
import app.push.ContentSelectLogger;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList< DeviceOrder > notices = new ArrayList<>();

    /**
     * -1 means no row is expanded.
     */
    int selectedPosition = -1;
    /**
     * Keyed by image url; a null value records a load that produced no bitmap.
     */
    HashMap< String, Bitmap > bitmapCache = new HashMap<>();
    HashMap<Integer , Integer > loadedHeights = new HashMap<>();
    /**
     * The url each photo view last started loading, which is the image its tag was computed for.
     */
    HashMap< ImageView, String > loadedUrls = new HashMap<>();

    /**
     * showDate becomes true in the constructor. clickableImage is read only in onCreateViewHolder,
     * so changing it affects only holders created afterwards.
     */
    boolean showDate, clickableImage = false;
    boolean logEnabled = false;
    String logPrefix = null;

    public NoticeAdapter( Context context ) {
        this.context = context;
        showDate = true;
    }

    private boolean isSelected( int position ) {
        return selectedPosition == position;
    }

    /**
     * Posted from bindNotice so that it runs after layout, when getWidth is real. If the view
     * width equals the bitmap width, the height stays WRAP_CONTENT; otherwise the scaled height is
     * set and the image is centred.
     */
    private void applyBitmapSize( NoticeViewHolder holder, Bitmap bitmap) {
        int width = holder.photoView.getWidth();
        int oldW = bitmap.getWidth();
        int oldH = bitmap.getHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

        if ( width != oldW ) {
            int[] resizedSize = StringUtils.getScaleSizeByWidth( context, oldW, oldH, width );
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resizedSize[1]
            );
            layoutParams.gravity = Gravity.CENTER;
        }

        holder.photoView.setLayoutParams( layoutParams );
    }


    /**
     * Reached only for the expanded row with a non-empty url. A cached bitmap just rebinds the row
     * so bindNotice shows it. Otherwise the view is made visible so it gets laid out, and the load
     * starts on the next global layout, once its width is known.
     */
    private void loadImage( String url, ImageView photoView, int i ) {
        photoView.setVisibility( View.GONE );

        if ( StringUtils.isEmpty( url ) ) {
            notifyItemChanged( i );

        } else {
            if ( bitmapCache.containsKey( url ) ) {
                notifyItemChanged( i );
            }
            else {
                photoView.setVisibility( View.VISIBLE );
                // Records which url this view is loading, so bindNotice can tell whether the
                // view's tag belongs to that url.
                loadedUrls.put( photoView, url );

                ViewTreeObserver vto = photoView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener( new NoticeImageLayoutListener( this, photoView, url ) );
            }
        }
    }


    /**
     * Holders are recycled, so the photo is reset to no bitmap, hidden and zero height before the
     * code decides what to show.
     */
    public void bindNotice( NoticeViewHolder holder, int i ) {
        DeviceOrder notice = notices.get( i );

        holder.titleView.setText( notice.getProductId() );
        holder.dateView.setText( notice.getBirthDate() );
        holder.contentView.setText( notice.getCarrier() );
        holder.subContentView.setText( notice.getSerial() );
        holder.contentView.setVisibility( StringUtils.isEmpty( notice.getCarrier() ) ? View.GONE : View.VISIBLE );
        holder.subContentView.setVisibility( StringUtils.isEmpty( notice.getSerial() ) ? View.GONE : View.VISIBLE );
        holder.dateView.setVisibility( showDate ? View.VISIBLE : View.GONE );
        holder.setExpanded( isSelected( i ) );

        String url = notice.getContact();

        holder.photoView.setImageBitmap( null );
        holder.photoView.setVisibility( View.GONE );
        holder.photoView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0 ) );

        // Three cases keep the photo hidden: the row is collapsed, it has no url, or its load
        // produced null. A collapsed row with a real cached bitmap recycles it and removes it, so
        // expanding the row again reloads the image.
        if( !isSelected( i ) || StringUtils.isEmpty( url ) || ( bitmapCache.containsKey( url ) && bitmapCache.get( url ) == null ) ) {
            if( !StringUtils.isEmpty( url ) && bitmapCache.containsKey( url ) && bitmapCache.get( url ) != null ) {
                bitmapCache.get( url ).recycle();
                bitmapCache.remove( url );
            }
        }
        else {
            if( bitmapCache.containsKey( url ) ) {
                Bitmap bitmap = bitmapCache.get( url );
                holder.photoView.setVisibility( View.VISIBLE );
                holder.photoView.setImageBitmap( bitmap );

                // After a load, the tag holds the layout params ImageTarget computed; they are
                // reused here when that load was for this url. Otherwise, the size is computed
                // after layout.
                if ( holder.photoView.getTag() == null || !url.equals( loadedUrls.get( holder.photoView ) ) ) {
                    holder.photoView.post( () -> applyBitmapSize( holder, bitmap) );
                } else {
                    holder.photoView.setLayoutParams( ( LinearLayout.LayoutParams ) holder.photoView.getTag() );
                }
            }
            else {
                loadImage( url, holder.photoView, i );
            }
        }
    }


    @Override
    public NoticeViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        // Inflated with a null parent, so the XML root's layout params are not applied; they are
        // set explicitly below.
        NoticeViewHolder holder = new NoticeViewHolder( View.inflate( context, R.layout.item_notice, null ), notices );

        if( clickableImage ) {
            holder.photoView.setZoomable( false );
            // Zoom is off and the listener consumes every event, so touches on the photo never
            // reach the row's click listener; lifting the finger opens the photo dialog with the
            // notice's title and url. The context must be a FragmentActivity for this.
            holder.photoView.setOnTouchListener( new View.OnTouchListener() {
                @Override
                @SuppressLint( "ClickableViewAccessibility" )
                public boolean onTouch( View v, MotionEvent event ) {
                    if ( event.getAction() == MotionEvent.ACTION_UP ) {
                        DeviceOrder notice = notices.get( holder.getBindingAdapterPosition() );

                        ImageDialogFragment.PhotoZoomBuilder builder = new ImageDialogFragment.PhotoZoomBuilder( notice.getProductId(), notice.getContact() );
                        builder.build().show( ( ( FragmentActivity ) context ).getSupportFragmentManager(), ImageDialogFragment.class.getSimpleName() );
                    }
                    return true;
                }
            } );
        }

        holder.photoView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        holder.itemView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );

        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Example: with row 2 expanded, tapping row 5 sets selectedPosition to 5 and
                // rebinds rows 5 and 2; tapping row 5 again sets it to -1 and rebinds row 5.
                int previous = selectedPosition;
                int clicked  = holder.getBindingAdapterPosition();
                boolean wasSelected = isSelected( clicked );

                if( !wasSelected ) selectedPosition = clicked;
                else		       selectedPosition = -1;

                notifyItemChanged( clicked );

                // Logs only when a row is newly expanded, logging is enabled and the prefix is
                // non-empty.
                if( !wasSelected && logEnabled && !StringUtils.isEmpty( logPrefix ) ) {
                    ContentSelectLogger.logSelectContent( context, logPrefix + " 클릭 : " + notices.get( clicked ).getProductId() );
                }

                notifyItemChanged( previous );
            }
        } );

        // Switches the RecyclerView to software rendering when the first holder is created; later
        // holders find it already set.
        if( parent.getLayerType() != View.LAYER_TYPE_SOFTWARE ) parent.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
        return holder;

    }


    /**
     * Keeps the given list reference and resets the selection and caches, but does not notify the
     * adapter itself.
     */
    public void setNotices( ArrayList< DeviceOrder > notices ) {
        this. notices      = notices;
        this. selectedPosition = -1;

        this. bitmapCache.clear();
        this. loadedHeights.clear();
    }


    public void setLogging( boolean logEnabled, String logPrefix ) {
        this. logEnabled = logEnabled;
        this. logPrefix  = logPrefix;
    }


    public void setShowDate( boolean show ) {
        showDate = show;
    }


    public void setClickableImage( boolean show ) {
        clickableImage = show;
    }


    @Override
    public int getItemCount() {
        return notices.size();
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position ) {
        bindNotice( ( NoticeViewHolder )viewHolder, position );
    }
}
