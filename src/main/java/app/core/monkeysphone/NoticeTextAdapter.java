/*
 * Shows DeviceOrder items as single-line bold text rows built in code, each showing the product id
 * after an icon; tapping a row opens NoticeDialog2 for that item. Items are held in an array
 * copied from the list passed to setItems.
 */
package app.core.monkeysphone;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.NoticeDialog2;
import app.plan2.DeviceOrder;

import java.util.ArrayList;

public class NoticeTextAdapter extends RecyclerView.Adapter<TextViewHolder> {

    @NonNull AppCompatActivity activity;
    /**
     * Null until setItems runs, and getItemCount reads its length, so setItems must come before
     * the RecyclerView queries the adapter.
     */
    DeviceOrder[]                                       items;

    public NoticeTextAdapter( @NonNull AppCompatActivity activity ) {
        this.activity = activity;
    }

    public void bindText( TextViewHolder holder, int position ) {
        DeviceOrder notice = items[position];
        ( ( TextView ) holder.itemView ).setText( notice.getProductId() );
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        // The row is a bare TextView with a fixed height, which lets bindText cast itemView
        // straight to TextView.
        TextView textView = new TextView( activity );
        textView.setTextColor( 0xFF000000 );
        textView.setTextSize( TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize( R.dimen.text_main_medium ) );
        textView.setTypeface( null , Typeface.BOLD );
        textView.setBackgroundResource( R.drawable.sbg_list );
        textView.setAutoLinkMask( Linkify.WEB_URLS );
        textView.setSingleLine();
        textView.setEllipsize( TextUtils.TruncateAt.END );
        textView.setGravity( Gravity.CENTER_VERTICAL );
        textView.setPadding( activity.getResources().getDimensionPixelSize( R.dimen.detail_margin_3 ) , 0, 0, 0  );
        textView.setCompoundDrawablesWithIntrinsicBounds( R.drawable.notice_main_img, 0 ,0 ,0 );
        textView.setCompoundDrawablePadding( activity.getResources().getDimensionPixelSize( R.dimen.all05 ) );
        textView.setLayoutParams(new RecyclerView.LayoutParams( RecyclerView.LayoutParams.MATCH_PARENT , activity.getResources().getDimensionPixelSize( R.dimen.height_main_notice ) ) );

        TextViewHolder holder = new TextViewHolder( textView );
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // NO_POSITION means the holder is no longer bound to an item, so the click is
                // ignored.
                if ( holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION ) return;
                new NoticeDialog2.Builder( items[holder.getBindingAdapterPosition()] )
                        .create()
                        .show( activity.getSupportFragmentManager(), NoticeDialog2.class.getSimpleName() );
            }
        } );
        return holder;
    }

    public void setItems( ArrayList< DeviceOrder > items ) {
        // Copies the list into a new array, so later changes to the list do not reach the adapter;
        // the adapter is not notified here.
        this.items = items.toArray( new DeviceOrder[items.size()] );
    }

    @Override
    public void onBindViewHolder( @NonNull TextViewHolder holder, int position ) {
        bindText( holder, position );
    }


    @Override
    public int getItemCount() {
        return items.length;
    }
}
