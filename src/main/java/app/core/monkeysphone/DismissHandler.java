/*
 * On dialog dismissal, sets the loader's noChangeBasic flag first and then asks DetailLoader to
 * finish that loader.
 */
package app.core.monkeysphone;

import android.content.DialogInterface;

import app.util.DismissCallback;

class DismissHandler implements DismissCallback {
    final DetailLoader loader;

    DismissHandler(DetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loader.noChangeBasic = true;
        DetailLoader.callFinish(loader);
    }
}
