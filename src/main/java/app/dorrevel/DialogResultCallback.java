/*
 * Connects the list dialog's pick to one fragment row: a null pick clears the row at once, and any
 * other pick starts a busy server request whose reply ResultDialog writes into that row.
 */
package app.dorrevel;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser;

import app.list2.ListDialog;

import app.plan2.Plan3;
import app.plan2.PlanDetail2;

class DialogResultCallback implements ListDialog.Callback {
  final DorrevelBaseFragment fragment;
  final int index;

  DialogResultCallback(DorrevelBaseFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  @Override
  public void onSelected(Object result) {
    if (result == null) {
      this.fragment.selectCell(this.index, (PlanDetail2)null);
    } else {
      // The reply finds its row through the fragment and index kept on this callback.
      BaseServerClient client = new ResultDialog(this, this.fragment.getContext(), PlanResponseParser.ListType.YOGUM_VIEW, true);
      client.setParameter("p_idx", ((Plan3)result).getName());
      client.setBusy(true, true);
    }

  }
}
