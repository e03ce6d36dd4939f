/*
 * Handles the reply to a guide request started from RegisterDialog. On status "Y" it opens an
 * ImageDialogFragment built with a fixed title and the server message, shown on the dialog's
 * parent fragment manager. Otherwise it shows a centered toast.
 */
package app.dialog;

import android.content.Context;

import app.api2.BaseRequest;
import app.api2.ServerResult;

import app.util.ToastHelper;

class GuideRequest extends BaseRequest {

    final RegisterDialog dialog;

    GuideRequest(RegisterDialog dialog, Context context, BaseRequest.Mode mode) {
        super(context, mode);

        this.dialog = dialog;
    }

    @Override
    public void onResult(int what, ServerResult result) {
        if (result.getStatus().equals("Y")) {

            new ImageDialogFragment.PhotoZoomBuilder("PC출력 이용가이드", result.getMessage()).build().show(dialog.getParentFragmentManager(),ImageDialogFragment.class.getSimpleName());

        } else {
            ToastHelper.showCentered(getContext(), "등록된 이미지가 없습니다.");
        }
    }
}
