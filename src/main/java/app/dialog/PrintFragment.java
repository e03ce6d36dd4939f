/*
 * Assembles one print job from several independent sources and hands it to PdfExportTask. The
 * caller fills the fragment through its setters before showing it, because onViewCreated reads
 * that state to decide which of the five rows are visible and which start selected. After that,
 * each row's click opens its own chooser, and the chooser's result listener replaces that row's
 * list and refreshes its selection. getDescription and onItemSelected read the same flags and
 * lists, and count only rows that are both selected and visible. So the summary describes what
 * actually gets exported.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.guidebook.GuidebookBugaServiceData;
import app.guidebook.GuidebookEtcData;
import app.guidebook.GuidebookSelectedData;
import app.guidebook.GuidebookTransmissionData;
import app.pdf.PdfExportTask;
import app.ui.binding.ItemPrintTargetBinding;
import app.plan2.Offer;
import app.plan2.OrderForm;
import app.plan2.PlanDetail3;
import app.plan2.RequestParams;
import app.plan2.Subscription;
import app.plan2.ThemeSettings;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.StringUtils;
import guidebook.GuidebookCategory;
import guidebook.GuidebookDialogFragment;

/**
 * The print menu that every screen opens: the consultation's captures (the screen, its card
 * guides, the TV schedule, a spec sheet), the guidebook and data-room items it is handed, shown as
 * rows of dlg_print. A row's items are printed while the row is selected; a tap toggles it. The
 * export buttons hand the selected items to PdfExportTask.
 */
public class PrintFragment extends ExportMenuDialog {

    /** Guidebook chooser callbacks: apply with the chosen items, reset, close. */
    public interface ItemsCallback {
        /**
         * Delivers the guides picked in the chooser together with the three lists it loaded.
         */
        void accept(Offer[] items, List<GuidebookTransmissionData> transmissionList,
                    List<GuidebookBugaServiceData> bugaServiceList, List<GuidebookEtcData> etcList);
    }

    /**
     * One instance of this serves both close and reset in showGuidebookChooser, so the loaded
     * lists are kept however the chooser ends.
     */
    public interface ListsCallback {
        void accept(List<GuidebookTransmissionData> transmissionList,
                    List<GuidebookBugaServiceData> bugaServiceList, List<GuidebookEtcData> etcList);
    }

    /**
     * Same shape as ListsCallback but a separate type, so a value of one cannot be passed where
     * the other is expected.
     */
    public interface ListsCallbackAlt {
        void accept(List<GuidebookTransmissionData> transmissionList,
                    List<GuidebookBugaServiceData> bugaServiceList, List<GuidebookEtcData> etcList);
    }

    /** Card guides by slot: 0 carrier card, 1 billing discount card, 2 payment card; the add-on service cards follow. */
    private final CaptureDialog[] cards = new CaptureDialog[3];
    /**
     * Slot i holds the index for cards[i]; buildCaptures turns a null entry into "".
     */
    private final String[] cardIndices = new String[3];
    /**
     * Appended after the three slots in buildCaptures; setCardSubItems replaces both lists with
     * copies.
     */
    private ArrayList<CaptureDialog> serviceCards = new ArrayList<>();
    private ArrayList<String> serviceCardIndices = new ArrayList<>();

    private PlanPageHost receipt;
    /**
     * The capture's label; setFeeDetailReceipt and setGuideTitleAndReceipt overwrite it.
     */
    private String receiptName = "상담내역서";
    /**
     * Shared by setGuideTitleAndReceipt and setConsultingNote; whichever is called last wins.
     */
    private String subject;
    private String[] tvEditorNames;
    private CaptureDialog paymentHandler;
    /**
     * When true, the guidebook row is hidden and the card and TV pages are left out of the
     * captures.
     */
    private boolean joinOnly;

    /**
     * Created on demand by getPaymentInfo, and replaced by the seller form's result.
     */
    private OrderForm paymentInfo;
    private final ArrayList<Offer> guideItems = new ArrayList<>();
    private String guidebookName;
    private final ArrayList<Offer> dataItems = new ArrayList<>();
    private String dataName;

    private boolean captureSelected = true;
    /**
     * Recomputed in onViewCreated from the items handed in before the view exists.
     */
    private boolean guidebookSelected = true;
    /** The guide lists the chooser loaded, handed back to it when it is opened again. */
    private List<GuidebookTransmissionData> transmissionList;
    private List<GuidebookBugaServiceData> bugaServiceList;
    private List<GuidebookEtcData> etcList;
    /**
     * One list per form row; formsOf maps a row to its list.
     */
    private final ArrayList<Offer> blankForms = new ArrayList<>();
    private final ArrayList<Offer> sellerForms = new ArrayList<>();
    private final ArrayList<Offer> preappForms = new ArrayList<>();
    /** The consultation's pages and consulting guides last picked; null until then. */
    private ArrayList<Offer> consultingForms;
    /** The member's print settings as the seller form loaded them: the filled forms' type. */
    private ThemeSettings printSetting;

    /**
     * ExportMenuBuilder calls createDialog to obtain the instance; Builder adds nothing beyond
     * this class.
     */
    public static class Factory extends ExportMenuBuilder {
        public Factory(boolean isMobileMode) {
            super(isMobileMode);
        }

        @Override
        protected ExportMenuDialog createDialog() {
            return new PrintFragment();
        }
    }

    public static class Builder extends Factory {
        public Builder(boolean isMobileMode) {
            super(isMobileMode);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setItemContent(binding.btnPrintTargetCapture.getRoot(), R.drawable.simg_print_consulting, "상담내역");
        setItemContent(binding.btnPrintTargetGuidebook.getRoot(), R.drawable.ic_guide_data, "가이드북/자료");
        setItemContent(binding.btnPrintTargetNormal.getRoot(), R.drawable.ic_print, "빈 서식지");
        setItemContent(binding.btnPrintTargetAuto.getRoot(), R.drawable.ic_print, "서식지");
        setItemContent(binding.btnPrintTargetPreapp.getRoot(), R.drawable.ic_print, "사전 양식지");
        // Without dataSource, the filled-form and pre-application rows are hidden; openForms reads
        // dataSource.getContract() for the filled-form row.
        binding.btnPrintTargetAuto.getRoot().setVisibility(dataSource == null ? View.GONE : View.VISIBLE);
        binding.btnPrintTargetPreapp.getRoot().setVisibility(dataSource == null ? View.GONE : View.VISIBLE);
        binding.btnPrintTargetNormal.getRoot().setOnClickListener(this::openForms);
        binding.btnPrintTargetAuto.getRoot().setOnClickListener(this::openForms);
        binding.btnPrintTargetPreapp.getRoot().setOnClickListener(this::openPreapp);
        // The captures are built here only to decide visibility; the list that is printed is
        // rebuilt at export time.
        binding.btnPrintTargetCapture.getRoot().setVisibility(buildCaptures().isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnPrintTargetGuidebook.getRoot().setVisibility(joinOnly ? View.GONE : View.VISIBLE);
        // The guidebook row starts selected only when guides or data items were handed in.
        guidebookSelected = !guideItems.isEmpty() || !dataItems.isEmpty();
        // Printing starts from the export buttons through onItemSelected, so OK and Cancel are
        // hidden.
        binding.btnDlgOk.setVisibility(View.GONE);
        binding.btnDlgCancel.setVisibility(View.GONE);

        binding.btnPrintTargetCapture.getRoot().setOnClickListener(v -> {
            // With a carrier set, a tap opens the page and guide picker instead of toggling the
            // row.
            if (telecom != null) {
                openConsultingForms(v);
                return;
            }
            captureSelected = !captureSelected;
            updateSelection(v, captureSelected);
        });
        binding.btnPrintTargetGuidebook.getRoot().setOnClickListener(v -> showGuidebookChooser(v));
        updateSelection(binding.btnPrintTargetCapture.getRoot(), captureSelected);
        updateSelection(binding.btnPrintTargetGuidebook.getRoot(), guidebookSelected);
        for (View row : new View[]{binding.btnPrintTargetNormal.getRoot(), binding.btnPrintTargetAuto.getRoot(), binding.btnPrintTargetPreapp.getRoot()}) {
            // A form row starts selected only if it already holds forms.
            updateSelection(row, !formsOf(row).isEmpty());
        }
    }

    private ArrayList<Offer> formsOf(View row) {
        // Any row other than the blank and filled-form rows maps to the pre-application list.
        return row == binding.btnPrintTargetNormal.getRoot() ? blankForms : row == binding.btnPrintTargetAuto.getRoot() ? sellerForms : preappForms;
    }

    /** Blank forms (PrintFormFragment) or the seller's forms filled from the consultation (SellerFormFragment). */
    private void openForms(View row) {
        boolean blank = row == binding.btnPrintTargetNormal.getRoot();
        PrintFormDialog.DialogBuilder builder;
        if (blank) {
            builder = new PrintFormFragment.PrintFormFactory(telecom, subTelecom, isMobileMode);
        } else {
            SellerFormFragment.Args args = new SellerFormFragment.Args(telecom, subTelecom, isMobileMode);
            args.setPrintData(dataSource);
            args.setFormGroup(dataSource.getContract());
            builder = args;
        }
        builder.setSelectedList(formsOf(row));
        PrintFormDialog dialog = builder.create();
        dialog.setResultListener((age, list, form, mainTelecom, sub, selected) -> {
            // A null list leaves everything unchanged, including the seller data below.
            if (list == null) return;
            if (!blank) {
                // The seller form's choices are written back into dataSource, kept as paymentInfo,
                // and its print setting is stored for PdfExportTask.
                dataSource.setContract(age);
                paymentInfo = form;
                dataSource.setInfo(form);
                printSetting = ((SellerFormFragment) dialog).printSetting;
            }
            // The row's own list was handed in through setSelectedList, so copying first keeps
            // clear() from emptying the result when both are the same object.
            ArrayList<Offer> picked = new ArrayList<>(list);
            formsOf(row).clear();
            formsOf(row).addAll(picked);
            updateSelection(row, !list.isEmpty());
        });
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * The consultation's pages with the carrier's consulting guides (ConsultingFormDialog), in the
     * list (통합/분할) last confirmed; the picked ones are printed as the consultation, a skip leaves
     * it out.
     */
    private void openConsultingForms(View row) {
        // Option ids are passed only for a PlanDetail3 with extra info; otherwise the picker gets
        // null.
        int[] options = dataSource instanceof PlanDetail3 && ((PlanDetail3) dataSource).getInfo3().getExtraInfo() != null
                ? ((PlanDetail3) dataSource).getInfo3().getExtraInfo().getOptionIds() : null;
        ConsultingFormDialog dialog = ConsultingFormDialog.Companion.newInstance(telecom, subTelecom, consultingForms, buildCaptures(),
                options, isMobileMode, PrefStore.getPrefOrDefault(getContext(), "_SETTING_CONSULTING", "Y").equals("Y"));
        dialog.setOnAfterPick((forms, isTonghabMode) -> {
            consultingForms = forms;
            // A null pick deselects the row; consulting() then falls back to all captures, but
            // nothing is printed because the row is off.
            captureSelected = forms != null;
            updateSelection(row, captureSelected);
        });
        dialog.show(getChildFragmentManager(), ConsultingFormDialog.class.getSimpleName());
    }

    /**
     * The consultation as printed: its pages, or the pages and guides picked in ConsultingFormDialog,
     * each picked page taken from this call's buildCaptures() by its label with the pick's rank (one no
     * longer made drops out); the carrier's guides stay as picked.
     */
    private ArrayList<Offer> consulting() {
        if (consultingForms == null) return buildCaptures();
        ArrayList<Offer> forms = new ArrayList<>(), captures = buildCaptures();
        for (Offer form : consultingForms) {
            // Entries with no kind are the carrier's guides and stay as picked; the rest are
            // matched by label against fresh captures. For example, a pick labelled "카드" with rank
            // 3 gives this call's card page rank 3.
            if (form.getKind() == null) forms.add(form);
            else for (Offer page : captures) if (page.getLabel().equals(form.getLabel())) {
                page.setRank(form.getRank());
                forms.add(page);
            }
        }
        return forms;
    }

    /** The carrier's pre-application form, with or without the card discount written in. */
    private void openPreapp(View row) {
        PrintPreappDialog.Builder builder = new PrintPreappDialog.Builder(telecom, dataSource);
        builder.setSubTelecom(subTelecom);
        builder.setMobileMode(isMobileMode);
        builder.setSelectedList(preappForms);
        // The card-apply box opens with the value last agreed in the payment info.
        builder.setCardApply(getPaymentInfo().isAgreedTerms());
        if (dataSource instanceof PlanDetail3) builder.setDiscountAmount(((PlanDetail3) dataSource).getInfo3().calcCardAmount());
        PrintPreappDialog dialog = builder.build();
        dialog.setResultListener((cardApply, list) -> {
            // The card choice is stored before the null check, so it is kept even when no list
            // comes back.
            getPaymentInfo().setAgreedTerms(cardApply);
            if (list == null) return;
            ArrayList<Offer> picked = new ArrayList<>(list);
            preappForms.clear();
            preappForms.addAll(picked);
            updateSelection(row, !list.isEmpty());
        });
        dialog.show(getChildFragmentManager(), PrintPreappDialog.class.getSimpleName());
    }

    @Override
    protected String getTitle() {
        return "출력";
    }

    @Override
    protected String getDescription() {
        StringBuilder text = new StringBuilder();
        // A row counts only when it is both selected and visible, the same test onItemSelected
        // uses.
        if (captureSelected && binding.btnPrintTargetCapture.getRoot().getVisibility() == View.VISIBLE) {
            text.append("<b>상담내역</b> ").append(buildSummary(consulting(), false));
        }
        if (guidebookSelected && binding.btnPrintTargetGuidebook.getRoot().getVisibility() == View.VISIBLE) {
            if (text.length() > 0) text.append("<br>");
            // Guides are grouped, and the data-room items are summarized after a space.
            text.append("<b>가이드북/자료</b> ").append(buildGroupedText(new ArrayList(guideItems)));
            if (!dataItems.isEmpty()) text.append(" ").append(buildSummary(new ArrayList(dataItems), false));
        }
        for (View row : new View[]{binding.btnPrintTargetNormal.getRoot(), binding.btnPrintTargetAuto.getRoot(), binding.btnPrintTargetPreapp.getRoot()}) {
            // Empty or hidden form rows are skipped; for example, the filled-form row is hidden
            // when there is no dataSource.
            if (formsOf(row).isEmpty() || row.getVisibility() != View.VISIBLE) continue;
            if (text.length() > 0) text.append("<br>");
            // The bold label is the row's own name text, so it matches what the user sees.
            text.append("<b>").append(ItemPrintTargetBinding.bind(row).nameText.getText()).append("</b> ").append(buildSummary(formsOf(row), false));
        }
        return text.toString();
    }

    /**
     * The consultation's pages as PdfExportTask reads them: the screen capture, the card guides
     * (tags hold each slot's card index), the TV schedule (tags hold the channel packs) and the
     * printed spec sheet.
     */
    private ArrayList<Offer> buildCaptures() {
        ArrayList<Offer> captures = new ArrayList<>();
        if (receipt != null) {
            RequestParams kind = new RequestParams();
            kind.setRequest(receipt);
            // The page carries the screen to capture under receiptName.
            captures.add(rankOne(new Offer(receiptName, receiptName, kind)));
        }
        if (paymentHandler != null) {
            RequestParams kind = new RequestParams();
            kind.setItems(new CaptureDialog[]{paymentHandler});
            captures.add(rankOne(new Offer("스펙", "스펙 안내서", kind)));
        }
        if (!joinOnly) {
            ArrayList<CaptureDialog> items = new ArrayList<>();
            ArrayList<String> tags = new ArrayList<>();
            // All three slots are added even when null, with "" tags, so position i keeps meaning
            // slot i for PdfExportTask.
            for (int i = 0; i < cards.length; i++) {
                items.add(cards[i]);
                tags.add(cardIndices[i] == null ? "" : cardIndices[i]);
            }
            items.addAll(serviceCards);
            tags.addAll(serviceCardIndices);
            boolean hasCard = false;
            for (CaptureDialog card : items) hasCard |= card != null;
            // The card page is added only if at least one slot or add-on card is non-null.
            if (hasCard) {
                RequestParams kind = new RequestParams();
                kind.setItems(items.toArray(new CaptureDialog[0]));
                kind.setTags(tags.toArray(new String[0]));
                captures.add(rankOne(new Offer("카드", "카드 안내서", kind)));
            }
            if (tvEditorNames != null && tvEditorNames.length > 0) {
                RequestParams kind = new RequestParams();
                kind.setTags(tvEditorNames);
                captures.add(rankOne(new Offer("TV", "TV 편성표", kind)));
            }
        }
        return captures;
    }

    /**
     * The guidebook row opens the guide chooser with the guides already picked; its choice
     * replaces them, a reset clears them, and the loaded lists are kept for the next opening.
     */
    private void showGuidebookChooser(View row) {
        ArrayList<GuidebookSelectedData> picked = new ArrayList<>();
        // Each picked guide is converted back so the chooser opens with it already checked.
        for (Offer item : guideItems) picked.add(new GuidebookSelectedData(item.getLabel(), item.getCaption(), item.getBody(), item.getRank()));
        GuidebookDialogFragment chooser = GuidebookDialogFragment.Companion.newInstance(transmissionList, bugaServiceList, etcList, picked,
                "GUIDEBOOK_TYPE_TRANSMISSION", telecom == null ? null : MobileCarrier.toCode(telecom), new ArrayList<>(Arrays.asList(
                        GuidebookCategory.TRANSMISSION.getLabel(), GuidebookCategory.BUGASERVICE.getLabel(), GuidebookCategory.ETC.getLabel())));
        ListsCallback keep = (transmission, bugaService, etc) -> {
            transmissionList = transmission;
            bugaServiceList = bugaService;
            etcList = etc;
        };
        chooser.setOnGuidebookClose(keep);
        chooser.setOnGuidebookReset((transmission, bugaService, etc) -> {
            keep.accept(transmission, bugaService, etc);
            guideItems.clear();
            // After a reset, the row stays selected only if data-room items remain.
            guidebookSelected = !dataItems.isEmpty();
            updateSelection(row, guidebookSelected);
        });
        chooser.setOnGuidebookApply((items, transmission, bugaService, etc) -> {
            keep.accept(transmission, bugaService, etc);
            guideItems.clear();
            guideItems.addAll(Arrays.asList(items));
            guidebookSelected = true;
            updateSelection(row, true);
        });
        chooser.show(getChildFragmentManager(), GuidebookDialogFragment.class.getSimpleName());
    }

    private static Offer rankOne(Offer offer) {
        // Every page built here starts at rank 1; consulting() may overwrite the rank with the
        // pick's rank.
        offer.setRank(1);
        return offer;
    }

    @Override
    protected void onItemSelected(PdfExportTask.OutputMode mode) {
        boolean captures = captureSelected && binding.btnPrintTargetCapture.getRoot().getVisibility() == View.VISIBLE;
        boolean guides = guidebookSelected && binding.btnPrintTargetGuidebook.getRoot().getVisibility() == View.VISIBLE;
        // Blank forms are always included; filled forms only while their row is visible;
        // pre-application forms are passed as they are.
        ArrayList<Offer> forms = new ArrayList<>(blankForms);
        if (binding.btnPrintTargetAuto.getRoot().getVisibility() == View.VISIBLE) forms.addAll(sellerForms);
        new PdfExportTask((AppCompatActivity) getActivity(), mode, dataSource, printSetting, subject, null,
                captures ? consulting() : null, getPaymentInfo(), preappForms, forms,
                guidebookName, guides ? new ArrayList(guideItems) : null,
                dataName, guides ? new ArrayList(dataItems) : null).start();
        dismiss();
    }

    public OrderForm getPaymentInfo() {
        if (paymentInfo == null) {
            // Created on first use, so openPreapp and the export always get a non-null form.
            paymentInfo = new OrderForm();
        }
        return paymentInfo;
    }

    public void setSubscription(Subscription subscription) {
        setDataSource(subscription);
    }

    /** The screen whose view is captured as the consultation sheet; null leaves it out. */
    public void setReceipt(PlanPageHost receipt) {
        this.receipt = receipt;
    }

    public void setFeeDetailReceipt(PlanPageHost receipt) {
        this.receipt = receipt;
        this.receiptName = "요금 상세";
    }

    /** A ranking sheet: the capture is listed under the title, which becomes the subject. */
    public void setGuideTitleAndReceipt(String title, Activity receipt) {
        this.subject = title;
        this.receiptName = "랭킹";
        // The activity must implement PlanPageHost, or this cast throws ClassCastException.
        this.receipt = (PlanPageHost) receipt;
    }

    public void setConsultingNote(String note) {
        this.subject = note;
    }

    public void setTvEditorNames(String[] tvEditorNames) {
        this.tvEditorNames = tvEditorNames;
    }

    public void setJoinOnly(boolean joinOnly) {
        this.joinOnly = joinOnly;
    }

    public void setPaymentHandler(CaptureDialog paymentHandler) {
        this.paymentHandler = paymentHandler;
    }

    public void setFirstCard(CaptureDialog card, String cardIdx) {
        cards[0] = card;
        cardIndices[0] = cardIdx;
    }

    public void setSecondCard(CaptureDialog card, String cardIdx) {
        cards[1] = card;
        cardIndices[1] = cardIdx;
    }

    public void setThirdCard(CaptureDialog card, String cardIdx) {
        cards[2] = card;
        cardIndices[2] = cardIdx;
    }

    public void setCardSubItems(ArrayList<? extends CaptureDialog> cards, ArrayList<String> cardIndices) {
        // Both lists are copied, so later changes to the caller's lists have no effect here.
        this.serviceCards = new ArrayList<>(cards);
        this.serviceCardIndices = new ArrayList<>(cardIndices);
    }

    public void addGuidebookItem(Offer item) {
        // Call this before the view is created, because onViewCreated uses guideItems to decide
        // the row's initial selection.
        guideItems.add(item);
    }

    public void setGuidebookName(String guidebookName) {
        this.guidebookName = guidebookName;
    }

    /** A data-room image printed as one page. */
    public void setCashReceiptNote(String imageUrl) {
        addDataItem("현금영수증", imageUrl);
    }

    public void setAllCardNote(String pdfUrl) {
        addDataItem("카드 안내", pdfUrl);
    }

    private void addDataItem(String name, String link) {
        // Only one data item is held at a time: the last call replaces any earlier one. An empty
        // link still sets dataName but leaves no item.
        dataItems.clear();
        dataName = name;
        if (!StringUtils.isEmpty(link)) {
            dataItems.add(rankOne(new Offer(name, name, link, true)));
        }
    }
}
