/*
 * Handles the reply to the request DialogResultCallback started: the first parsed item goes to
 * selectCell for the row kept on that callback, which checks eligibility, stores the item and
 * refreshes.
 */
package app.dorrevel;

import android.content.Context;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;

import app.plan2.PlanDetail2;

class ResultDialog extends PlanResponseParser {
  final DialogResultCallback callback;

  ResultDialog(DialogResultCallback callback, Context context, PlanResponseParser.ListType type, boolean showProgress) {
    super(context, type, showProgress);
    this.callback = callback;
  }

  @Override
  public void onResult(int index, ServerResult result) {
    PlanDetail2 detail = (PlanDetail2)result.getItems().get(0);
    this.callback.fragment.selectCell(this.callback.index, detail);
  }
}
