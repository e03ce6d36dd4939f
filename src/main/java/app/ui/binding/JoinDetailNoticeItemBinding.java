/*
 * Binds the notice item layout. inflate creates R.layout.item_join_detail_notice and passes its
 * root to bind, which finds an ImageView and two TextViews beneath it and returns them with the
 * root in a new instance. All three must be present with those classes, or bind throws before any
 * instance is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JoinDetailNoticeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView noticeDot;

    @NonNull
    public final TextView noticeContent;

    /**
     * Typed as TextView, so whatever view carries this id is cast to TextView in bind, and a view
     * that is not a TextView fails there.
     */
    @NonNull
    public final TextView noticeEmpty;

    private JoinDetailNoticeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView noticeDot, @NonNull TextView noticeContent,
            @NonNull TextView noticeEmpty) {
        this.rootView = rootView;
        this.noticeDot = noticeDot;
        this.noticeContent = noticeContent;
        this.noticeEmpty = noticeEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater always receives attachToRoot false, so it returns the item's own root. If
     * attachToParent is true, parent must be non-null because addView is then called on it; bind
     * runs afterwards on the same root.
     */
    @NonNull
    public static JoinDetailNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_join_detail_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never returns null: it returns a full binding, or it throws a NullPointerException for a
     * missing id or a ClassCastException for a view of the wrong class.
     */
    @NonNull
    public static JoinDetailNoticeItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // The checks run dot, content, then empty, and a break leaves id at the failing one. So if
        // viewItemJoinDetailNoticeEmpty is missing but the other two are present, the message
        // names viewItemJoinDetailNoticeEmpty.
        missingId: {
            id = R.id.ivItemJoinDetailNoticeDot;
            ImageView noticeDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (noticeDot == null) {
                break missingId;
            }

            id = R.id.tvItemJoinNoticeContent;
            TextView noticeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noticeContent == null) {
                break missingId;
            }

            id = R.id.viewItemJoinDetailNoticeEmpty;
            TextView noticeEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noticeEmpty == null) {
                break missingId;
            }

            return new JoinDetailNoticeItemBinding((ConstraintLayout) rootView, noticeDot,
                    noticeContent, noticeEmpty);
        }
        // id holds the last lookup attempted, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
