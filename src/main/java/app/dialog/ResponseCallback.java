/*
 * Handles a form-list response for a PrintSubDialog. A successful, non-empty result opens a
 * ReceiptInputFragment and closes the given fragment, and the form confirmed there is written back
 * to the dialog with the first result item as its offer. Any other result clears the dialog's
 * offer and form and shows a toast.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.api2.FormListClient;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.Offer;
import app.util.ToastHelper;
import app.payment.ContractForm;

class ResponseCallback extends FormListClient {

    final PrintSubDialog dialog;
    final MobileCarrier telecom;
    final MobileCarrier subTelecom;
    final View view;
    final DialogFragment fragment;

    ResponseCallback(PrintSubDialog dlg,
                     Context context, boolean busy, FormListClient.FormType formType,
                     MobileCarrier telecom, MobileCarrier subTelecom, View view,
                     DialogFragment fragment) {
        super(context, busy, formType);
        this.dialog = dlg;
        this.telecom = telecom;
        this.subTelecom = subTelecom;
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * A null contractForm clears the offer, and in either case the form is stored. The button is
     * enabled only when the dialog's own telecom and sub telecom are both set, not the carriers
     * held here.
     */
    private void applyResult(MobileCarrier telecom,
                             MobileCarrier subTelecom,
                             ServerResult result,
                             View view,
                             ContractForm contractForm) {
        if (contractForm != null) {
            contractForm.setTelecom(telecom);
            contractForm.setSubTelecom(subTelecom);
            PrintSubDialog.setSelectedOffer(dialog, (Offer) result.getItems().get(0));
        } else {
            PrintSubDialog.setSelectedOffer(dialog, null);
        }
        PrintSubDialog.setContractForm(dialog, contractForm);
        dialog.setButtonEnabled(view, PrintSubDialog.getTelecom(dialog) != null && PrintSubDialog.getSubTelecom(dialog) != null);
    }

    @Override
    public void onResult(int id, ServerResult result) {
        // Items must be non-null and non-empty because applyResult later reads item 0.
        if (result.getStatus().equals("Y") && result.getItems() != null && !result.getItems().isEmpty()) {
            ReceiptInputFragment fragment = new ReceiptInputFragment(telecom, new ContractForm());

            fragment.setOnReceiptConfirmedListener(contractForm -> applyResult(telecom, subTelecom, result, view, contractForm));
            fragment.show(dialog.getFragmentManager(), PrintSubDialog.class.getSimpleName());
            // The passed-in fragment closes right after the input fragment is shown; the confirmed
            // form arrives later through the listener.
            this.fragment.dismiss();

        } else {
            PrintSubDialog.setSelectedOffer(dialog, null);
            PrintSubDialog.setContractForm(dialog, null);
            ToastHelper.showCentered(dialog.context, "등록된 수납요청서가 없습니다.");
        }
    }
}
