/*
 * Builds and shows a WarningDialog from stored texts and actions. The message, message list and OK
 * button are always set; the cancel button is added only when hasCancel is true, so cancelText and
 * cancelAction are ignored otherwise. The dismiss callback is attached and the dialog is marked
 * non-cancelable before it is shown on the cable detail screen's fragment manager, using the
 * class's simple name as the tag.
 */
package app.core.monkeysphone;

import app.dialog.WarningDialog;
import app.util.DismissCallback;

/**
 * 경고 창을 표시한다.
 */
class ShowCardDialogRunnable implements Runnable {

    final boolean hasCancel;
    final DetailLoader loader;
    final String message;
    final String[] messageList;
    final String okText;
    final Runnable okAction;
    final String cancelText;
    final Runnable cancelAction;
    final DismissCallback dismissListener;

    ShowCardDialogRunnable(DetailLoader loader, String message, String[] messageList, String okText, Runnable okAction, boolean hasCancel, String cancelText, Runnable cancelAction, DismissCallback dismissListener) {
        this.loader = loader;
        this.message = message;
        this.messageList = messageList;
        this.okText = okText;
        this.okAction = okAction;
        this.hasCancel = hasCancel;
        this.cancelText = cancelText;
        this.cancelAction = cancelAction;
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage(message);
        builder.setMessageList(messageList);
        builder.setOk(okText, okAction);

        if(hasCancel)
            builder.setCancel(cancelText, cancelAction);

        WarningDialog dlg = builder.build();

        dlg.setDismissListener(dismissListener);
        dlg.setCancelable(false);
        dlg.show(loader.cableDetail.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }
}
