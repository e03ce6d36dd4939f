/*
 * Looks up a notice row's views once and toggles the row between collapsed and expanded. The
 * content section's parent starts hidden. setExpanded shows it along with the content container
 * and marks the arrow selected, while collapsing hides only the parent and clears the arrow.
 */
package app.core.monkeysphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import app.plan2.DeviceOrder;

import java.util.ArrayList;

class NoticeViewHolder extends RecyclerView.ViewHolder {

    TextView     titleView;
    TextView     contentView;
    TextView     subContentView;
    PhotoView    photoView;
    TextView     dateView;
    ImageView    arrowView;
    LinearLayout contentContainer;


    public NoticeViewHolder( View view, ArrayList< DeviceOrder > notices ) {
        super( view );

        titleView        = view.findViewById( R.id.tv_notice_title );
        contentView      = view.findViewById( R.id.tv_notice_content );
        subContentView   = view.findViewById( R.id.tv_notice_content2 );
        photoView        = view.findViewById( R.id.iv_notice_content );
        dateView         = view.findViewById( R.id.tv_notice_date );
        arrowView        = view.findViewById( R.id.iv_notice_arr );
        contentContainer = view.findViewById( R.id.ll_notice_content );

        titleView.requestFocus();
        // FIT_XY stretches the bitmap to the view's bounds, so the height that NoticeAdapter and
        // ImageTarget compute is what preserves the aspect ratio.
        photoView.setScaleType( ImageView.ScaleType.FIT_XY );

        ( (View)  titleView.getParent()).setClickable( false );
        ( (View)  titleView.getParent()).setFocusable( false );
        ( (View)  titleView.getParent()).setFocusableInTouchMode( false );
        ( ( View ) contentContainer.getParent() ).setVisibility( View.GONE );

    }


    public void setExpanded( boolean expended ) {
        // On collapse, contentContainer's own visibility is left unchanged; hiding its parent is
        // enough to hide it.
        if( expended ) {
            ( ( View ) contentContainer.getParent() ).setVisibility( View.VISIBLE );
            contentContainer.setVisibility( View.VISIBLE );
            arrowView.setSelected( true );

        } else {
            ( ( View ) contentContainer.getParent() ).setVisibility( View.GONE );
            arrowView.setSelected( false );
        }
    }
}
