package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.api2.FormListClient;
import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.payment.ContractForm;
import app.pdf.PdfExportTask;
import app.plan2.Offer;

/**
 * The used-phone (Mintit) print menu of the help screen: one row, the store's receipt request.
 * A tap opens the form chooser (tag "_TAG_MINTIT"); once a form is chosen, ResponseCallback asks
 * the server for the receipt form and the customer's details, and the row is selected. The
 * export buttons print that form filled with the details.
 */
public class PrintSubDialog extends ExportMenuDialog {

    private Offer selectedOffer;
    private ContractForm contractForm;

    public static class PrintSubBuilder extends ExportMenuBuilder {
        public PrintSubBuilder(boolean isMobileMode) {
            super(isMobileMode);
        }

        @Override
        protected ExportMenuDialog createDialog() {
            return new PrintSubDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnPrintTargetAuto.getRoot().setVisibility(View.GONE);
        binding.btnPrintTargetCapture.getRoot().setVisibility(View.GONE);
        binding.btnPrintTargetGuidebook.getRoot().setVisibility(View.GONE);
        binding.btnPrintTargetPreapp.getRoot().setVisibility(View.GONE);
        binding.btnDlgOk.setVisibility(View.GONE);
        binding.btnDlgCancel.setVisibility(View.GONE);
        setItemContent(binding.btnPrintTargetNormal.getRoot(), R.drawable.ic_print, "수납요청서");
        binding.btnPrintTargetNormal.getRoot().setOnClickListener(this::onReceiptClicked);
        setButtonEnabled(binding.btnPrintTargetNormal.getRoot(), selectedOffer != null);
    }

    private void onReceiptClicked(View row) {
        PrintFormDialog forms = new PrintFormFragment.PrintFormFactory(telecom, subTelecom, true).create();
        forms.setResultListener((receiptAge, list, orderForm, mc, subMc, selectedMc) -> {
            if (list == null) {
                setSelectedOffer(this, null);
                setContractForm(this, null);
                setButtonEnabled(row, false);
            } else {
                new ResponseCallback(this, getContext(), true, FormListClient.FormType.RECEIPT,
                        telecom, subTelecom, row, forms).setBusy(true, false);
            }
        });
        forms.show(getFragmentManager(), "_TAG_MINTIT");
    }

    /** The row counts as chosen, and the export buttons act, only while a filled form is ready. */
    void setButtonEnabled(View view, boolean enabled) {
        updateSelection(view, enabled && selectedOffer != null && contractForm != null);
    }

    @Override
    protected void onItemSelected(PdfExportTask.OutputMode mode) {
        ArrayList<Offer> receipts = new ArrayList<>();
        selectedOffer.setRank(1);
        receipts.add(selectedOffer);
        new PdfExportTask((AppCompatActivity) getActivity(), mode, null, null, null, contractForm,
                null, null, null, receipts, null, null, null, null).start();
        dismiss();
    }

    @Override
    protected String getTitle() {
        return "출력";
    }

    @Override
    protected String getDescription() {
        return selectedOffer == null || contractForm == null ? "" : selectedOffer.getBody();
    }

    static void setSelectedOffer(PrintSubDialog dialog, Offer offer) {
        dialog.selectedOffer = offer;
    }

    static void setContractForm(PrintSubDialog dialog, ContractForm form) {
        dialog.contractForm = form;
    }

    static MobileCarrier getTelecom(PrintSubDialog dialog) {
        return dialog.telecom;
    }

    static MobileCarrier getSubTelecom(PrintSubDialog dialog) {
        return dialog.subTelecom;
    }
}
