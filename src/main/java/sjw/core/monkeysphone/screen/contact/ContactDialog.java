/*
 * Dialog fragment offering three contact options: a call button that opens the dialer with a fixed
 * number, a message button that launches `ContactActivity`, and a close button. `onCreateView`
 * inflates the layout and stores the binding. `onViewCreated` then attaches the three click
 * listeners, so the binding is always set before those `getBinding` calls. The size derives from
 * the screen: half its width and three tenths of its height.
 */
package sjw.core.monkeysphone.screen.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ContactBinding;

import app.dialog.BaseDialogFragment;

import app.imageload.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;
import app.util.ToastHelper;

public final class ContactDialog extends BaseDialogFragment {

    /**
     * Set in `onCreateView`; reading it through `getBinding` before then throws.
     */
    public ContactBinding binding;

    /**
     * `throwUninitializedPropertyAccessException` throws, so the trailing `return null` is never
     * reached.
     */
    public final ContactBinding getBinding() {
        ContactBinding contactBinding = this.binding;
        if (null != contactBinding) {
            return contactBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    protected int getDialogWidth() {
        // Walks from dialog to window to window manager, leaving null at any missing link, and
        // passes the result to `getScreenWidth`. Example: a width of 1080 gives (int)(1080 × 0.5)
        // = 540.
        int width = 0;
        Dialog dialog = this.getDialog();
        Window window = null;
        if (null != dialog) {
            window = dialog.getWindow();
        }

        WindowManager windowManager = null;
        if (null != window) {
            windowManager = window.getWindowManager();
        }
        return width = (int) (StringUtils.getScreenWidth(windowManager) * 0.5f);
    }

    @Override
    protected int getDialogHeight() {
        // Same chain as the width, scaled by 0.3. Example: a height of 2000 gives 600; the cast
        // drops any fraction.
        int height = 0;
        Dialog dialog = this.getDialog();
        Window window = null;
        if (null != dialog) {
            window = dialog.getWindow();
        }

        WindowManager windowManager = null;
        if (null != window) {
            windowManager = window.getWindowManager();
        }
        return height = (int) (StringUtils.getScreenHeight(windowManager) * 0.3f);
    }

    public final void setBinding(ContactBinding contactBinding) {
        // Rejects null, so `getBinding` can only return a value set through here or through the
        // public field.
        Intrinsics.checkNotNullParameter(contactBinding, "<set-?>");
        this.binding = contactBinding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each listener passes this fragment into a static handler.
        this.getBinding().btnCall.setOnClickListener((v) ->
                this.onCallClick(this, v)
        );
        this.getBinding().btnMessage.setOnClickListener((v) ->
                this.onContactClick(this, v)
        );

        ImageView btnDrawerContactClose = this.getBinding().btnClose;
        Intrinsics.checkNotNullExpressionValue(btnDrawerContactClose, "binding.btnClose");
        // show with its default argument: visible
        ViewExtensions.show(btnDrawerContactClose, true);
        this.getBinding().btnClose.setOnClickListener((v) ->
                this.onCloseClick(this, v)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Uses the fragment's own layout inflater rather than the `inflater` argument, and
        // inflates with no parent.
        ContactBinding contactBinding = ContactBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(contactBinding, "inflate(layoutInflater)");
        this.setBinding(contactBinding);
        ConstraintLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * ACTION_DIAL opens the dialer without placing the call. dismiss runs only if startActivity
     * returns. On an exception the dialog stays open and a toast is shown.
     */
    private static final void onCallClick(ContactDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            this$0.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:07000000000")));
            this$0.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            // The toast reports that this device cannot place the call.
            ToastHelper.showCentered(this$0.requireContext().getApplicationContext(), "해당 단말기로는 전화 연결을 할 수 없습니다.");
        }
    }

    /**
     * Launches the contact screen through the companion's `launch`, then closes the dialog.
     */
    private static final void onContactClick(ContactDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ContactActivity.Companion companion = ContactActivity.Companion;
        // requireContext throws if the fragment is detached, so it is read before dismiss.
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        companion.launch(requireContext);
        this$0.dismiss();
    }

    /**
     * Closes the dialog and does nothing else.
     */
    private static final void onCloseClick(ContactDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }
}
