/*
 * Passes the first item of a "Y" keyword response, or null for any other status, to the
 * TagCallback given at construction; unlike the loader step callbacks, it does not call
 * notifyStepDone.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.KeywordParser;
import app.api2.ServerResult;

import callback.TagCallback;

import app.plan2.TagItem;

class FetchResultCallback extends KeywordParser {
    final CardLoader loader;
    final TagCallback callback;

    FetchResultCallback(CardLoader loader, Context context, KeywordKind kind, TagCallback callback) {
        super(context, kind);
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, ServerResult result) {
        TagItem selected = null;
        if (result.getStatus().equals("Y")) {
            selected = (TagItem) result.getItems().get(0);
        }

        // The callback may be null, in which case the result is dropped.
        if (callback != null) {
            callback.onTag(selected);
        }
    }
}
