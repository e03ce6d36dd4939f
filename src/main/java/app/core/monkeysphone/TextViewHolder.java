/*
 * Minimal holder wrapping a single row view; NoticeTextAdapter passes it a TextView.
 */
package app.core.monkeysphone;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class TextViewHolder extends RecyclerView.ViewHolder {

    public TextViewHolder( @NonNull View itemView ) {
        super( itemView );
    }
}
