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
 * The receipt-request menu of the data-room print menu (PrintInfoFragment) and of the used-phone
 * help screen: its one row asks the server for the store's receipt request form (ResponseCallback),
 * which opens the customer's details for it. Once they are confirmed, the form and the details go
 * to the result listener, or are printed when no listener waits for them. The main screen's menu
 * knows no carrier: its row is the blank forms (PrintFormFragment, whose list picks the carrier).
 */
public class PrintSubDialog extends ExportMenuDialog {

    /** specs and devices stay empty here; offer and contract are the receipt form and its details. */
    public interface SubResultListener {
        void onResult(ArrayList specs, ArrayList devices, Offer offer, ContractForm contract);
    }

    private Offer selectedOffer;
    private ContractForm contractForm;
    private SubResultListener subResultListener;
    private final ArrayList<Offer> blankForms = new ArrayList<>();

    public static class PrintSubBuilder extends ExportMenuBuilder {
        public PrintSubBuilder(boolean isMobileMode) {
            super(isMobileMode);
        }

        @Override
        protected ExportMenuDialog createDialog() {
            return new PrintSubDialog();
        }
    }

    /** The main screen's name for the same builder. */
    public static class Builder extends PrintSubBuilder {
        public Builder(boolean isMobileMode) {
            super(isMobileMode);
        }
    }

    public void setResultListener(SubResultListener listener) {
        this.subResultListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnPrintTargetAuto.getRoot().setVisibility(View.GONE);
        binding.btnPrintTargetCapture.getRoot().setVisibility(View.GONE);
        binding.btnPrintTargetGuidebook.getRoot().setVisibility(View.GONE);
        binding.btnPrintTargetPreapp.getRoot().setVisibility(View.GONE);
        if (telecom == null) {
            setItemContent(binding.btnPrintTargetNormal.getRoot(), R.drawable.ic_print, "빈 서식지");
            binding.btnPrintTargetNormal.getRoot().setOnClickListener(this::openBlankForms);
            return;
        }
        setItemContent(binding.btnPrintTargetNormal.getRoot(), R.drawable.ic_print, "수납요청서");
        binding.btnPrintTargetNormal.getRoot().setOnClickListener(row ->
                new ResponseCallback(this, getContext(), true, FormListClient.FormType.RECEIPT,
                        telecom, subTelecom, row, this).setBusy(true, false));
    }

    private void openBlankForms(View row) {
        PrintFormDialog.DialogBuilder builder = new PrintFormFragment.PrintFormFactory(telecom, subTelecom, isMobileMode);
        builder.setSelectedList(blankForms);
        PrintFormDialog dialog = builder.create();
        dialog.setResultListener((age, list, form, mainTelecom, sub, selected) -> {
            if (list == null) return;
            blankForms.clear();
            blankForms.addAll(list);
            updateSelection(row, !list.isEmpty());
        });
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** Called once the receipt details are confirmed; enabled when both carriers are known. */
    void setButtonEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (selectedOffer == null || contractForm == null) {
            return;
        }
        if (subResultListener != null) {
            subResultListener.onResult(null, null, selectedOffer, contractForm);
        } else {
            onItemSelected(PdfExportTask.OutputMode.PREVIEW);
        }
    }

    @Override
    protected void onItemSelected(PdfExportTask.OutputMode mode) {
        ArrayList<Offer> receipts = new ArrayList<>(blankForms);
        if (selectedOffer != null) {
            if (selectedOffer.getRank() < 1) selectedOffer.setRank(1);
            receipts.add(selectedOffer);
        }
        new PdfExportTask((AppCompatActivity) context, mode, null, null, null, contractForm,
                null, null, null, receipts, null, null, null, null).start();
        dismiss();
    }

    @Override
    protected String getTitle() {
        return "출력";
    }

    @Override
    protected String getDescription() {
        return selectedOffer != null ? selectedOffer.getBody() : blankForms.isEmpty() ? "" : "<b>빈 서식지</b> " + buildSummary(blankForms, false);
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
