/*
 * Dialog dismiss callback that marks the loader's profile as unchanged and then finishes the
 * loader through DetailLoader.callFinish.
 */
package app.core.monkeysphone;

import android.content.DialogInterface;

import app.util.DismissCallback;

class DismissHandler2 implements DismissCallback {
    final DetailLoader loader;

    DismissHandler2(DetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        loader.noChangeProfile = true;
        DetailLoader.callFinish(loader);
    }
}
