/*
 * Handles the reply to one cable-TV schedule request sent by CableTvPlanTask. On status "Y" it
 * wraps the returned message in a one-page Offer and passes it to the export task's image
 * download. Otherwise it posts a toast to the main thread and counts the consulting unit as
 * finished.
 */
package app.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.api2.BaseRequest;
import app.api2.ServerResult;
import app.plan2.Offer;
import app.util.ToastHelper;

class CableTvPlanCallback extends BaseRequest {
    final CableTvPlanTask task;
    final String type;
    final int i;
    CableTvPlanCallback(CableTvPlanTask task, Context context, Mode mode, String type, int i) { super(context, mode); this.task = task; this.type = type; this.i = i; }

    private void showNoTvImageError() {
        ToastHelper.showCentered(getContext(), "등록된 TV 편성표 이미지가 없습니다.");
    }

    @Override
    public void onResult(int code, ServerResult serverResult) {
        if (serverResult.getStatus().equals("Y")) {
            // The name is the form item's body, plus "_" and the type when a type was given.
            Offer copy = new Offer("", ((Offer) task.outer.formItems.get(task.index)).getBody() + (type.isEmpty() ? "" : "_" + type), serverResult.getMessage(), true);
            copy.setRank(1);
            // The key joins the item index and the tag position, e.g. index 2 and i 1 give 2.1.
            task.outer.downloadImage(Float.parseFloat(task.index + "." + i), PdfExportTask.DocType.CONSULTING, copy);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNoTvImageError();
                }
            });
            // A missing schedule still counts as a finished unit, so the export can complete.
            task.outer.formDone += 1;
            task.outer.onAllDone();
        }
    }
}
