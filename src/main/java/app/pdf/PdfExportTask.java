/*
 * Gathers up to five kinds of printable output for a plan: consulting sheets, pre-application
 * forms, receipt/subscription forms, guides and data-room files. Each piece is built on worker
 * threads as a PDF or image. Every finished download, screen capture or server reply stores its
 * file under an "index.sub" key in its section's map, bumps that section's counter and calls
 * onAllDone. Once isAllDone holds, the files are gathered in key order and passed to deliverOutput
 * on the main thread. That step previews, prints, sends to PC or shares according to outputMode,
 * or shares plain JPEGs when imageMode is set.
 */
package app.pdf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.api2.BaseServerClient;
import app.api2.CardParser;
import app.api2.FormListClient;
import app.api2.ServerResult;
import app.api2.TelecomAppRequest;
import app.benefit.MobileCarrier;
import app.dialog.CaptureDialog;
import app.dialog.CashReceiptDialog;
import app.dialog.InputDialog;
import app.newprint.NewPrintFragment;
import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.CableData;
import app.plan2.ThemeSettings;
import app.plan2.OrderForm;
import app.plan2.PhonePlan;
import app.plan2.Plan;
import app.plan2.PlanDetail3;
import app.plan2.PlanSummary;
import app.plan2.SelectableOption;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.plan2.Subscription;
import app.plan2.Offer;
import app.print.PdfPrintAdapter;
import app.payment.ContractForm;
import app.ui2.CardData;
import app.util.BasicDialog;
import app.util.FileDownloadTask;
import app.util.PcPrintFlow;
import app.util.PermissionResultCallback;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.ScreenshotSaver;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.util.ToastHelper;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.core.monkeysphone.R;

public class PdfExportTask extends Thread{

    /**
     * Chooses what deliverOutput does with the merged PDF: open a viewer, print through the
     * framework print service, send to PC after a title prompt, or share.
     */
    public enum OutputMode {
        PREVIEW,
        FRAMEWORK,
        PC,
        SHARE
    }
    /**
     * The doc type picks the download file prefix and the fill-in font, and which counter and map
     * receive a finished file. It also sets whether page images are watermarked, which only GUIDE
     * and JAHRYOSHIL are.
     */
    enum DocType { FORM, PREAPP, GUIDE, CONSULTING, RECEIPT, JAHRYOSHIL }

    AppCompatActivity activity;
    OutputMode outputMode;
    Subscription application;
    ThemeSettings fontStyle;
    String subject;
    ContractForm receipt;
    ArrayList formItems;
    /**
     * -1 marks an absent section, and the constructor sets 0 when formItems is non-empty. Its
     * target is countTotalItems() rather than formItems.size(), because one item can yield several
     * captured pages or card sheets.
     */
    int formDone = -1;
    /**
     * Keys are "index.sub" strings such as "2.1", which collectSortedFiles sorts numerically.
     */
    HashMap consultingFiles;
    /**
     * True only for SHARE output with no pre-app or receipt items and no hidden consulting item.
     * Captures then save JPEGs and deliverOutput shares the images instead of merging a PDF.
     */
    final boolean imageMode;

    /**
     * generatePdf applies this option to a copy of the application when filling pre-app forms;
     * without it run skips the pre-app section.
     */
    OrderForm preAppOption;
    ArrayList preAppItems;
    private int preAppDone = -1;
    private HashMap preAppFiles;

    /**
     * Receipt and form items are counted by receiptDone, and their files are stored in formFiles.
     */
    ArrayList receiptItems;
    private int receiptDone  = -1;
    private HashMap formFiles;

    /**
     * The text is used only in the PC detail lines, while the items are downloaded as images.
     */
    String guideText;
    ArrayList guideItems;
    int guideDone  = -1;
    HashMap guideFiles;

    String dataText;
    ArrayList dataItems;
    int dataDone  = -1;
    HashMap dataFiles;

    /**
     * mergePdfs sets this to a label for the kind of failure it met.
     */
    private String errorCode = "";

    /**
     * Created lazily on the main thread by updateProgressDialog and reused for every status
     * refresh.
     */
    BasicDialog progressDialog;

    /**
     * Each section is filtered to items with rank > 0, so a null or all-zero input leaves an empty
     * list and a counter of -1. Only sections with items get a file map and a counter of 0.
     */
    public PdfExportTask(AppCompatActivity activity, OutputMode outputMode, Subscription application, ThemeSettings fontStyle, String subject, ContractForm receipt,
                         ArrayList formItems, OrderForm preAppOption, ArrayList preAppItems, ArrayList receiptItems,
                         String guideText, ArrayList guideItems, String dataText, ArrayList dataItems){
        this.activity = activity;
        this.outputMode = outputMode;
        this.application = application;

        // A null style falls back to a default ThemeSettings, so fill-ins never see null.
        this.fontStyle = (fontStyle == null) ? new ThemeSettings() : fontStyle;
        this.subject = subject;
        this.receipt = receipt;

        this.formItems = new ArrayList();
        // Stays true while no kept consulting item is hidden; one hidden item rules out imageMode.
        boolean onlyServer = true;
        if(formItems != null){
            for(Offer item : (ArrayList<Offer>) formItems){
                if(item.getRank() > 0){
                    this.formItems.add(item);
                    if(item.isHidden()){
                        onlyServer = false;
                    }
                }
            }
        }
        if(!this.formItems.isEmpty()){
            this.consultingFiles = new HashMap();
            formDone = 0;
        }
        this.preAppOption = preAppOption;
        this.preAppItems = new ArrayList();
        if(preAppItems != null){
            for(Offer item : (ArrayList<Offer>) preAppItems){
                if(item.getRank() > 0){
                    this.preAppItems.add(item);
                }
            }
        }
        if(!this.preAppItems.isEmpty()){
            this.preAppFiles = new HashMap();
            preAppDone = 0;
        }

        this.receiptItems = new ArrayList();
        if(receiptItems != null){
            for(Offer item : (ArrayList<Offer>) receiptItems){
                if(item.getRank() > 0) {
                    // 수납 아닌거 hidden일 경우 있음
                    if (item.isHidden()) {
                        // Hidden items get their page count recomputed: one page for bodies
                        // containing 수납, otherwise getPageCount for the current carrier. Items
                        // that are not hidden keep their rank.
                        if(item.getBody().contains("수납")){
                            item.setRank(1);
                        }else{
                            item.setRank(getPageCount(application.getCurrentCarrier(), item));
                        }
                    }
                    this.receiptItems.add(item);
                }
            }
        }
        if(!this.receiptItems.isEmpty()){
            this.formFiles = new HashMap();
            receiptDone = 0;
        }
        this.guideText = guideText;
        this.guideItems = new ArrayList();
        if(guideItems != null){
            for(Offer item : (ArrayList<Offer>) guideItems){
                if(item.getRank() > 0){
                    this.guideItems.add(item);
                }
            }
        }
        if(!this.guideItems.isEmpty()){
            this.guideFiles = new HashMap();
            guideDone = 0;
        }
        this.dataText = dataText;
        this.dataItems = new ArrayList();
        if(dataItems != null){
            for(Offer item : (ArrayList<Offer>) dataItems){
                if(item.getRank() > 0){
                    this.dataItems.add(item);
                }
            }
        }
        if(!this.dataItems.isEmpty()){
            this.dataFiles = new HashMap();
            dataDone = 0;
        }
        // For example, SHARE with only guide items gives true, while adding one receipt item or a
        // hidden consulting item gives false.
        this.imageMode = outputMode == OutputMode.SHARE && this.preAppItems.isEmpty() && this.receiptItems.isEmpty() &&
                (this.formItems.isEmpty() || onlyServer) ? true : false;
    }

    /**
     * Returns at once with a toast when every section is absent, since all counters are -1 and
     * isAllDone is already true. Consulting items are dispatched on this thread, and each other
     * section starts its own worker thread. Sections therefore finish in any order, and onAllDone,
     * not run, decides when output happens.
     */
    @Override
    public void run() {
        if (isAllDone()) {
            ToastHelper.showCentered(activity, "출력할 대상이 존재하지 않습니다.");
            return;
        }
        // Shows the progress dialog with starting counts, e.g. "상담내역서 : 진행중(1/3)".
        updateStatusText(true);
        if (!formItems.isEmpty()) {
            processFormItems();
        }
        // generatePdf needs preAppOption for pre-app forms, so items without it are not processed.
        if (preAppOption != null && !preAppItems.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processPreAppItems();
                }
            }).start();
        }
        if (!receiptItems.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processReceiptItems();
                }
            }).start();
        }
        if (!guideItems.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processGuideItems();
                }
            }).start();
        }
        if (!dataItems.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processDataItems();
                }
            }).start();
        }
    }

    /**
     * Dispatches each consulting item by the shape of its kind. A request is a live page to
     * capture, items are capture dialogs, and tags mean a server lookup. A query is a PDF
     * template, and anything else is a plain download. Items without a kind are image links. Every
     * path ends by storing files keyed by the item's position and bumping formDone.
     */
    private void processFormItems() {
        for (int i = 0; i < formItems.size(); i++) {
            // Copied to a final local because the callbacks below run later, on other threads.
            final int index = i;
            final Offer item = (Offer) formItems.get(i);
            if (item.getKind() != null) {
                // 동적 상담내역서 , 화면에서 가져온다.
                if (item.getKind().getRequest() != null) {
                    // The page capture runs on the main thread, and its first file is stored at
                    // key "index.0".
                    showLoadingThenBuild(item.getKind().getRequest(), new ScreenshotSaver.SaveCallback() {
                        @Override
                        public void onImagesSaved(File[] files) {
                            storeSingleFile(index, files);
                        }
                    });
                } else if (item.getKind().getItems() != null) {
                    // Only the first dialog decides the mode. A NewPrintFragment is captured as
                    // getFragmentTypeCount() pages, stored under index.0, index.1 and so on.
                    CaptureDialog cd = item.getKind().getItems()[0];
                    if (cd instanceof NewPrintFragment) {
                        final NewPrintFragment printFragment = (NewPrintFragment) cd;
                        final int fragmentPage = printFragment.getFragmentTypeCount();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                fetchPagesForIndex(printFragment, fragmentPage, index);
                            }
                        }).start();
                    } else {
                        // Null dialogs and fragments are left out; a dialog's position in this
                        // list becomes its sub-key.
                        final ArrayList<CaptureDialog> cardDialogs = new ArrayList();
                        for(int i3=0; i3<item.getKind().getItems().length; i3++){
                            final CaptureDialog captureDialog = item.getKind().getItems()[i3];
                            if(captureDialog != null && !(captureDialog instanceof NewPrintFragment)){
                                cardDialogs.add(captureDialog);
                            }
                        }
                        // With no application every dialog is captured in parallel without a card
                        // check. Otherwise the server is asked which cards are registered, but
                        // only when tag 0, 1 or 2 (or 3, if present) is non-empty; tags 0 to 2 are
                        // read directly, so the array must hold at least three entries. When all
                        // those tags are empty, nothing is captured for the item.
                        if(application == null){
                            for (int i2 = 0; i2 < cardDialogs.size(); i2++) {
                                final int dialogIndex = i2;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchItemPage(cardDialogs, dialogIndex, index);
                                    }
                                }).start();
                            }
                        }else if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[0])
                                || !StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[1])
                                || !StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[2])
                                || (((Offer) formItems.get(index)).getKind().getTags().length > 3 && !StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[3]))){
                            // 등록되지 않은 카드의 안내서는 출력에서 제외
                            BaseServerClient client = new CardParser(activity, CardParser.RequestMode.CARD_EXIST) {
                                @Override
                                public void onResult(int arg0, ServerResult result) {
                                    final StringBuilder errorCard = new StringBuilder();
                                    StringBuilder cardType = new StringBuilder();
                                    boolean isRegisted = result.getStatus().equals("Y") ? true : false;
                                    if(isRegisted){
                                        ArrayList cardDatas = result.getItems();
                                        for(int i3=0; i3<cardDatas.size(); i3++){
                                            cardType.append(((CardData) cardDatas.get(i3)).getCardType().getLabel());
                                        }
                                        for(int i=0; i<((Offer) formItems.get(index)).getKind().getTags().length; i++){
                                            if(i == 0){
                                                // Example: tags {"a", "", "b"} with only a LIGHTCARD
                                                // registered keeps dialog 0 and drops dialog 2,
                                                // leaving errorCard as "수납카드".
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[0]) && !cardType.toString().contains(CardData.CardType.LIGHTCARD.getLabel())){
                                                    errorCard.append(CardData.CardDataCompanion.getTelecomLabel(application.getCurrentCarrier()));
                                                    errorCard.append("카드");
                                                    // Removes by object, so later dialogs shift down one
                                                    // position in cardDialogs.
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[0]);
                                                    formDone+=1;
                                                }
                                            }else if(i == 1){ //청구할인카드
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[1]) && !cardType.toString().contains(CardData.CardType.AFTERCARD.getLabel())){
                                                    if(errorCard.toString().length() > 0){
                                                        errorCard.append(", ");
                                                    }
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[1]);
                                                    errorCard.append("청구할인카드");
                                                    formDone+=1;
                                                }
                                            }else if(i == 2){ //수납 => 수납카드
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[2]) && !cardType.toString().contains(CardData.CardType.STORAGECARD.getLabel())){
                                                    if(errorCard.toString().length() > 0){
                                                        errorCard.append(", ");
                                                    }
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[2]);
                                                    errorCard.append("수납카드");
                                                    formDone+=1;
                                                }
                                            }else{
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[i]) && !cardType.toString().contains(CardData.CardType.SERVICECARD.getLabel())){
                                                    if(errorCard.toString().length() > 0){
                                                        errorCard.append(", ");
                                                    }
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[i]);
                                                    errorCard.append("부가서비스카드");
                                                    formDone+=1;
                                                }
                                            }
                                        }

                                    }else{ // 저장한 카드 전부 제거
                                        for(int i=0; i<((Offer) formItems.get(index)).getKind().getTags().length; i++){
                                            if(i == 0){
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[0])){
                                                    errorCard.append(CardData.CardDataCompanion.getTelecomLabel(application.getCurrentCarrier()));
                                                    errorCard.append("카드");
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[0]);
                                                    formDone+=1;
                                                }
                                            }else if(i == 1){ //청구할인카드
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[1])){
                                                    if(errorCard.toString().length() > 0){
                                                        errorCard.append(", ");
                                                    }
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[1]);
                                                    errorCard.append("청구할인카드");
                                                    formDone+=1;
                                                }
                                            } else if(i == 2){ //수납 => 수납카드
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[2])){
                                                    if(errorCard.toString().length() > 0){
                                                        errorCard.append(", ");
                                                    }
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[2]);
                                                    errorCard.append("수납카드");
                                                    formDone+=1;
                                                }
                                            }else{
                                                if(!StringUtils.isEmpty(((Offer) formItems.get(index)).getKind().getTags()[i])){
                                                    if(errorCard.toString().length() > 0){
                                                        errorCard.append(", ");
                                                    }
                                                    cardDialogs.remove(((Offer) formItems.get(index)).getKind().getItems()[i]);
                                                    errorCard.append("부가서비스카드");
                                                    formDone+=1;
                                                }
                                            }
                                        }
                                    }
                                    // One toast names every missing card type, separated by
                                    // commas.
                                    if (errorCard.toString().length() > 0) {
                                        ToastHelper.showCentered(getContext(), "등록된 " + errorCard.toString() +" 안내서가 없습니다");
                                    }
                                    // The surviving dialogs are captured in parallel, and each
                                    // one's position in the reduced list becomes its sub-key.
                                    for(int i=0; i<cardDialogs.size(); i++){
                                        final int _i = i;
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                fetchNext(cardDialogs, _i, index);
                                            }
                                        }).start();
                                    }
                                }
                                private void fetchNext(ArrayList<CaptureDialog> cardDialogs, final int _i, final int index){
                                    fetchPagesWithCallback(cardDialogs.get(_i), new ScreenshotSaver.SaveCallback() {
                                        @Override
                                        public void onImagesSaved(File[] files) {
                                            // Only the first saved file of each card capture is
                                            // kept.
                                            consultingFiles.put(index + "." + _i, files[0]);
                                            formDone++;
                                            onAllDone();
                                        }
                                    });
                                }
                            };
                            // Tags are joined with commas and empty ones keep their slot, e.g.
                            // {"11", "", "12"} gives "11,,12".
                            StringBuilder packCheck = new StringBuilder();
                            for (String str: ((Offer) formItems.get(index)).getKind().getTags()){
                                if(packCheck.length() > 0){
                                    packCheck.append(",");
                                }
                                packCheck.append(str);
                            }
                            client.setParameter("dcd_idx_arr", packCheck.toString());
                            client.setParameter("tk_idx", MobileCarrier.toCodeForPair(application.getCurrentCarrier(), application.getPreviousCarrier()));
                            client.setBusy(true, false);
                        }
                    }
                } else if (item.getKind().getTags() != null) {
                    // TV items fetch schedule images through CableTvPlanTask, which stores each
                    // under index.tagPosition.
                    if (((Offer) formItems.get(index)).getBody().contains("TV")) {
                        new Thread(new CableTvPlanTask(this, item, index)).start();
                    }else if (item.getBody().contains("교원") || item.getBody().contains("보람") || item.getBody().contains("대명")) {
                        final Offer _item = item;
                        BaseServerClient client = new FormListClient(activity, true, FormListClient.FormType.LIFE_SERVICE) {
                            @Override
                            public void onResult(int code, ServerResult result) {
                                ArrayList<String> fileLink =  result.getItems();
                                if(fileLink != null && fileLink.size() > 0) {
                                    for (int i = 0; i < fileLink.size(); i++) {
                                        Offer item = new Offer("", _item.getBody(), fileLink.get(i), true);
                                        item.setRank(1);
                                        downloadImage(Float.parseFloat(index + "." + i), DocType.CONSULTING, item);
                                    }
                                }else{
                                    ToastHelper.showCentered(getContext(), "등록된 "+ ((Offer) formItems.get(index)).getBody() + "가 없습니다.");
                                    formDone++;
                                }
                            }
                        };
                        client.setParameter("tk_idx", MobileCarrier.toCodeForPair(application.getCurrentCarrier(), application.getPreviousCarrier()));
                        client.setParameter("dl_name", item.getKind().getTags()[0]);
                        client.setBusy(true, false);
                    }
                } else if (item.getKind().getQuery() != null) {
                    // A query kind fills a PDF template through generatePdf as CONSULTING.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            generateConsultingPdf(index);
                        }
                    }).start();
                } else {
                    // Any other kind is downloaded and handled as an image.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadConsultingImage(index);
                        }
                    }).start();
                }
            } else {
                //이미지 형태
                if (!StringUtils.isEmpty(item.getLink())) {
                    // Kind-less items are plain images; with an empty link no download starts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadImageItem(index);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Unlike the card path, every page file of a fragment capture is stored.
     */
    private void fetchPagesForIndex(final CaptureDialog cd, final int fragmentPage, final int index) {
       fetchPagesAt(cd, fragmentPage, new ScreenshotSaver.SaveCallback() {
            @Override
            public void onImagesSaved(File[] files) {
                storeFiles(index, files);
            }
        });
   }

   /**
    * Keeps only the first saved file, under "index.subIndex".
    */
   private void storeFileAt(int index, int subIndex, File[] files) {
       consultingFiles.put(index + "." + subIndex, files[0]);
       formDone++;
       onAllDone();
   }

   private void fetchItemPage(ArrayList<CaptureDialog> cardDialogs, final int subIndex, final int index) {
       fetchPagesWithCallback(cardDialogs.get(subIndex), new ScreenshotSaver.SaveCallback() {
           @Override
           public void onImagesSaved(File[] files) {
               storeFileAt(index, subIndex, files);
           }
       });
   }

   /**
    * The int index widens to the float key that downloadImage and generatePdf use.
    */
   private void generateConsultingPdf(int i) {
       generatePdf(i, DocType.CONSULTING, (Offer) formItems.get(i));
   }

   /**
    * downloadImage receives 3 as 3.0, so the file is "consulting_3.0.jpg" and the stored key
    * "3.0".
    */
   private void downloadConsultingImage(int i) {
       downloadImage(i, DocType.CONSULTING, (Offer) formItems.get(i));
   }

   private void downloadImageItem(int i) {
       downloadImage(i, DocType.CONSULTING, (Offer) formItems.get(i));
   }

    /**
     * Each call only starts an async download, so this loop returns before any pre-app form is
     * ready.
     */
    private void processPreAppItems() {
        for (int i = 0; i < preAppItems.size(); i++) {
            generatePdf(i, DocType.PREAPP, (Offer) preAppItems.get(i));
        }
    }

    private void processReceiptItems() {
        for (int i = 0; i < receiptItems.size(); i++) {
            // Bodies containing "수납" are receipts, printed in large type. All
            // others are forms.
            DocType type = ((Offer) receiptItems.get(i)).getBody().contains("수납") ? DocType.RECEIPT : DocType.FORM;
            // i is the position among receipt items, so FORM and RECEIPT files share the key space
            // of formFiles.
            generatePdf(i, type, (Offer) receiptItems.get(i));
        }
    }

    /**
     * Must run on the main thread; updateStatusText reaches it through postToMainThread.
     */
    private void updateProgressDialog(boolean visible, StringBuilder sb) {
        if (progressDialog == null) {
            progressDialog = new BasicDialog(activity);
            progressDialog.setCancelable(false);
        }
        if (visible) {
            progressDialog.setContent(sb.toString());
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the cash-receipt dialog with the current and previous carrier.
     */
    private void onCashReceiptClick(View v) {
        CashReceiptDialog.ReceiptArgsBuilder builder = new CashReceiptDialog.ReceiptArgsBuilder();
        builder.setTelecom(application.getCurrentCarrier());
        builder.setSubTelecom(application.getPreviousCarrier());
        builder.build().show(activity.getSupportFragmentManager(), CashReceiptDialog.class.getSimpleName());
    }

    /**
     * The prompt is dismissed only when the telecom app reports that it launched.
     */
    private void runElectronicApply(String arg, BasicDialog dialog, View view) {
        TelecomAppRequest.startTelecomFlow(activity, arg, new DialogDismissCallback(this, dialog));
    }

    private static void dismissDialog(BasicDialog dlg, View v) {
        dlg.dismiss();
    }

    private void showPdfOpenError() {
        ToastHelper.showCentered(activity, "PDF파일을 열 수 없습니다. 뷰어를 설치해 주세요.");
    }

    /**
     * Capture mode is switched off before the files are handed on; a null callback is allowed.
     */
    private static void hideLoadingAndDeliver(PlanPageHost page, ScreenshotSaver.SaveCallback cb, File[] files) {
        page.setCaptureMode(false);
        if (cb != null) cb.onImagesSaved(files);
    }

    /**
     * Captures the page view as a PDF or as images, depending on imageMode. For PlanDetail3 plans
     * whose prices differ from the reference values, the PDF gets a title naming the hand-entered
     * fields.
     */
    private void buildAndSaveFile(PlanPageHost page, final ScreenshotSaver.SaveCallback cb) {
        ScreenshotSaver ss = new ScreenshotSaver(activity);
        if (imageMode) ss.setSaveMode(ScreenshotSaver.SaveMode.MODE_IMAGE);
        else ss.setSaveMode(ScreenshotSaver.SaveMode.MODE_PDF);

        if (application != null && application instanceof PlanDetail3) {
            PhonePlan p = ((PlanDetail3) application).getInfo3();
            boolean isNotSame1 = p.getDeviceAmount() != p.getDevicePrice();
            boolean isNotSame2 = p.isGongsi() && p.getPlainTotal() != p.calcActivePrice();
            boolean isNotSame3 = p.getPlainTotal() == 18 && p.getTotalBenefit() == 18;
            boolean isNotSame4 = p.isGongsi() && p.getSelectedTotal() != p.calcBenefitValue();
            // Example: a device amount differing from the device price, plus a gongsi plan whose
            // selected total differs from calcBenefitValue, gives "출고가, 전환지원금 수기 입력". isNotSame3
            // only stops isNotSame2 from triggering the title; once the title is built for another
            // reason, isNotSame2 still adds its label.
            if (isNotSame1 || (isNotSame2 && !isNotSame3) || isNotSame4) {
                // The third flag is fixed at false, so "프로모션" never appears in the title.
                boolean[] conditions = { isNotSame1, isNotSame2, false, isNotSame4 };
                String[] labels = { "출고가", "공시지원금", "프로모션", "전환지원금" };
                StringBuilder titleBuilder = new StringBuilder();
                for (int i = 0; i < conditions.length; i++) {
                    if (conditions[i]) {
                        if (titleBuilder.length() > 0) titleBuilder.append(", ");
                        titleBuilder.append(labels[i]);
                    }
                }
                titleBuilder.append(" 수기 입력");
                ss.setPdfTitle(titleBuilder.toString());
            }
        }
        ss.setCallback(new ScreenshotSaver.SaveCallback() {
            @Override
            public void onImagesSaved(File[] files) {
                hideLoadingAndDeliver(page, cb, files);
            }
        });
        ss.capture(page.getView(), true, null);
    }

    /**
     * The view is captured 750 ms after setCaptureMode(true). setCaptureMode(false) is applied only
     * once the files are saved.
     */
    private void startBuildAfterDelay(PlanPageHost page, final ScreenshotSaver.SaveCallback cb) {
        page.setCaptureMode(true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                buildAndSaveFile(page, cb);
            }
        }, 750);
    }

    /**
     * texts[0] becomes the default title and texts[1] the detail text. An empty input keeps the
     * default title. After the print ID request, the cash-receipt and electronic-apply prompts are
     * shown here, because deliverOutput skips them for PC output.
     */
    private void promptAndSaveToPc(final File file) {
        final String[] texts = buildSummaryTexts();
        SelectableOption option = new SelectableOption(1, true);
        option.setSubtitle(texts[0]);
        option.setSelected(true);
        InputDialog.Builder builder = new InputDialog.Builder("선택사항", option);
        builder.setMainWarning("PC출력 페이지에 표시될 제목을 입력해주세요.");
        builder.setSubWarning("미입력 시 기본 문구로 표시됩니다.");
        builder.setShowKeyboard(false);
        InputDialog dialog = builder.build();
        dialog.setCallback(new PermissionResultCallback() {
            @Override
            public void onPermissionsResult(androidx.fragment.app.DialogFragment df, String[] inputs) {
                df.dismiss();
                String title = StringUtils.isEmpty(inputs[0]) ? texts[0] : inputs[0];
                PcPrintFlow flow = new PcPrintFlow(activity);
                flow.setPrintData(title, texts[1], file);
                flow.requestPrintId();
                showCashReceiptDialog();
                showElectronicApplyDialog();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), InputDialog.class.getSimpleName());
    }

    /**
     * Every UI call made from a worker thread goes through here.
     */
    void postToMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Items with a kind count getPageIndex() units and plain images count one. For example, kinds
     * with 2 and 3 plus one image give 6.
     */
    private int countTotalItems() {
        int count = 0;
        for (Offer item : (ArrayList<Offer>) formItems) {
            if (item.getKind() != null) {
                count += item.getKind().getPageIndex();
            } else {
                count++;
            }
        }

        return count;
    }

    /**
     * Shows "완료" once a counter reaches its target, otherwise the count plus one over the target.
     * For example, formDone 1 of 3 shows "진행중(2/3)". The text is built on the caller's thread, and
     * the dialog is updated on the main thread.
     */
    private void updateStatusText(final boolean visible) {
        StringBuilder sb = new StringBuilder();
        if (!formItems.isEmpty()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append("상담내역서 : ").append(formDone == countTotalItems() ? "완료" : "진행중(" + (formDone + 1) + "/" + countTotalItems() + ")");
        }
        if (!preAppItems.isEmpty()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getProviderName() + " : ").append(preAppDone == preAppItems.size() ? "완료" : "진행중(" + (preAppDone + 1) + "/" + preAppItems.size() + ")");
        }
        if (!receiptItems.isEmpty()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append("서식지 : ").append(receiptDone == receiptItems.size() ? "완료" : "진행중(" + (receiptDone + 1) + "/" + receiptItems.size() + ")");
        }
        if (!guideItems.isEmpty()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append("가이드 : ").append(guideDone == guideItems.size() ? "완료" : "진행중(" + (guideDone + 1) + "/" + guideItems.size() + ")");
        }
        if (!dataItems.isEmpty()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append("자료실 : ").append(dataDone == dataItems.size() ? "완료" : "진행중(" + (dataDone + 1) + "/" + dataItems.size() + ")");
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateProgressDialog(visible, sb);
            }
        });
    }

    private void showCashReceiptDialog() {
        // Offered when a receipt section whose first item is hidden, or a pre-app section,
        // produced at least one file. receiptDone is -1 when there are no receipts, so
        // receiptItems.get(0) is never reached on an empty list. The plan must also be a
        // PlanDetail3 with a cash amount of at least 100000.
        if ((receiptDone > 0 && ((Offer) receiptItems.get(0)).isHidden()) || preAppDone > 0) {
            if (application instanceof PlanDetail3) {
                if (((PlanDetail3) application).getInfo3() != null && ((PlanDetail3) application).getInfo3().getCashAmount() >= 100000) {
                    BasicDialog dlg = new BasicDialog(activity);
                    dlg.setContent("현금영수증 발급이 필요한 상담내역이 존재합니다.\n현금영수증을 발급하시겠습니까?");
                    dlg.setCancelButton("발급하지 않음", null);
                    dlg.setOkButton("발급", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCashReceiptClick(v);
                        }
                    });
                    dlg.show();
                }
            }
        }
    }

    private void showElectronicApplyDialog() {
        // Requires at least one pre-app file, an application, and a main carrier.
        if (preAppFiles == null || preAppFiles.size() == 0 || application == null) return;
        if (!MobileCarrier.isMainCarrier(application.getCurrentCarrier())) return;
        final MobileCarrier mc = application.getCurrentCarrier();
        String arg = MobileCarrier.toCode(mc);
        // The preference key is "electrdcmnt_" plus the carrier code plus "_M" for PlanDetail3, or
        // "_C" otherwise.
        final String key = "electrdcmnt_" + arg + "_" + (application instanceof PlanDetail3 ? "M" : "C");
        // A stored "N" suppresses the prompt; setTodayCheck below uses the same key.
        if ("N".equals(PrefStore.getPopupShown(activity, key))) return;
        final BasicDialog dialog = new BasicDialog(activity);
        String name = (mc == MobileCarrier.SKT) ? "T Form을" :
                (mc == MobileCarrier.KT) ? "스마트 신청서를" :
                (mc == MobileCarrier.LG) ? "U+전자신청서를" :
                "전자청약 앱을";
        dialog.setContent(name + " 실행하시겠습니까?");
        dialog.setOkButton("실행", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runElectronicApply(arg, dialog, v);
            }
        });
        dialog.setCancelButton("닫기", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog, v);
            }
        });
        dialog.setCancelable(false);
        // The buttons dismiss the dialog themselves: OK only after the app launches, and Close
        // directly.
        dialog.setDismissOnClick(false);
        dialog.setTodayCheck(true, key);
        dialog.show();
    }

    /**
     * Opens the PDF in an external viewer; any failure is logged and a toast asks the user to
     * install a viewer.
     */
    private void openPdfPreview(final File outputFile) {
        try {
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(StringUtils.getFileUri(activity, outputFile), "application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(target);
        } catch (Exception e) {
            e.printStackTrace();
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    showPdfOpenError();
                }
            });
        }
    }

    /**
     * Hops to the main thread because capture mode and the view capture touch the UI.
     */
    private void showLoadingThenBuild(final PlanPageHost page, final ScreenshotSaver.SaveCallback cb) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                startBuildAfterDelay(page, cb);
            }
        });
    }

    /**
     * The capture info, including page count and save mode, is set before the dialog is shown. The
     * dialog is shown on the main thread, tagged with the save mode's name.
     */
    private void fetchPagesAt(final CaptureDialog cd, final int page, final ScreenshotSaver.SaveCallback cb) {
        cd.setRepeatCaptureInfo(imageMode ? ScreenshotSaver.SaveMode.MODE_IMAGE : ScreenshotSaver.SaveMode.MODE_PDF, true, page, cb);
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                showImageShareDialog(cd);
            }
        });
    }

    /**
     * Single-shot version of fetchPagesAt, with no page count.
     */
    private void fetchPagesWithCallback(final CaptureDialog cd, final ScreenshotSaver.SaveCallback cb) {
        cd.setCaptureInfo(imageMode ? ScreenshotSaver.SaveMode.MODE_IMAGE : ScreenshotSaver.SaveMode.MODE_PDF, cb);
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                showPdfShareDialog(cd);
            }
        });
    }

    /**
     * Called after every finished unit, from download, capture and server threads. It always
     * refreshes the status. When all sections are done, it collects files in the order consulting,
     * pre-app, form, guide, data. Pre-app and form files are first merged into one PDF per
     * section.
     */
    void onAllDone() {
        updateStatusText(true);
        if (isAllDone() == true) {
            final ArrayList files = new ArrayList();
            if (consultingFiles != null) {
                files.addAll(collectSortedFiles(consultingFiles, true));
            }
            if (preAppFiles != null) {
                files.addAll(collectSortedFiles(preAppFiles, false));
            }
            if (formFiles != null) {
                files.addAll(collectSortedFiles(formFiles, false));
            }
            if (guideFiles != null) {
                files.addAll(collectSortedFiles(guideFiles, true));
            }
            if (dataFiles != null) {
                files.addAll(collectSortedFiles(dataFiles, true));
            }
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    deliverOutput(files);
                }
            });
        }
    }

    private void showImageShareDialog(CaptureDialog cd) {
        cd.show(activity.getSupportFragmentManager(), (imageMode ? ScreenshotSaver.SaveMode.MODE_IMAGE : ScreenshotSaver.SaveMode.MODE_PDF).name());
    }

    private void showPdfShareDialog(CaptureDialog _cd) {
        _cd.show(activity.getSupportFragmentManager(), (imageMode ? ScreenshotSaver.SaveMode.MODE_IMAGE : ScreenshotSaver.SaveMode.MODE_PDF).name());
    }

    private void showInvalidModeError() {
        ToastHelper.showCentered(activity, "출력 모드가 올바르지 않습니다 > " + outputMode);
    }

    /**
     * Runs on the main thread. Outside imageMode, downloaded images were already bound into PDFs
     * by ImageSaveCallback and captures ran in MODE_PDF, so the list is merged page by page into
     * "monkey_<millis>.pdf".
     */
    private void deliverOutput(ArrayList files) {
        updateStatusText(false);
        if (imageMode) {
            StringUtils.startShare(activity, StringUtils.buildImagesShare(activity, files));
        } else {
            File file = mergePdfs(files, "monkey_" + System.currentTimeMillis() + ".pdf");
            switch (outputMode) {
                case PREVIEW:
                    openPdfPreview(file);
                    break;
                case FRAMEWORK:
                    printPdf(file.getAbsolutePath());
                    break;
                case PC:
                    promptAndSaveToPc(file);
                    break;
                case SHARE:
                    StringUtils.startShare(activity, StringUtils.buildFileShare(activity, file));
                    break;
                default:
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showInvalidModeError();
                        }
                    });
            }
        }
        // PC output shows these prompts after the title dialog, and PREVIEW never shows them.
        if (outputMode != OutputMode.PC && outputMode != OutputMode.PREVIEW) {
            showCashReceiptDialog();
            showElectronicApplyDialog();
        }
    }

    private void showFileCreateError() {
        ToastHelper.showCentered(activity, "파일 생성 중 문제가 발생하였습니다.");
    }

    private void showPdfCreateError() {
        ToastHelper.showCentered(activity, "PDF 파일 생성 중 문제가 발생하였습니다.");
    }

    /**
     * Keeps only the first file, at key "index.0".
     */
    private void storeSingleFile(final int index, final File[] files) {
        consultingFiles.put(index + "." + "0", files[0]);
        formDone++;
        onAllDone();
    }

    /**
     * Every file is stored, with its array position as the sub-key.
     */
    private void storeFiles(final int index, final File[] files) {
        for (int i = 0; i < files.length; i++) {
            consultingFiles.put(index + "." + i, files[i]);
        }
        formDone++;
        onAllDone();
    }

    /**
     * Runs on its own worker thread; each call starts an async download, with the result handled
     * by ImageSaveCallback.
     */
    private void processGuideItems() {
        for (int i = 0; i < guideItems.size(); i++) {
            downloadImage(i, DocType.GUIDE, (Offer) guideItems.get(i));
        }
    }

    private void processDataItems() {
        for (int i = 0; i < dataItems.size(); i++) {
            downloadImage(i, DocType.JAHRYOSHIL, (Offer) dataItems.get(i));
        }
    }

    /**
     * The job name is the date as yyyyMMdd, then "_" and the app name. Printing uses A4 in colour.
     */
    void printPdf(String outPath) {
        String certificationName = buildFileName();
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
        printManager.print(certificationName, new PdfPrintAdapter(activity, outPath, certificationName), builder.build());
    }

    /**
     * Page counts for hidden receipt forms. PlanDetail3 keeps the item's rank. For PlanSummary,
     * the body keywords and the carrier choose a rule based on product counts. Any case that
     * matches no rule falls back to the rank.
     */
    protected int getPageCount(MobileCarrier mc, Offer item) {
        if (application instanceof PlanDetail3) {
            return item.getRank();
        } else if (application instanceof PlanSummary) {
            PlanSummary plan = (PlanSummary) application;
            String key = item.getBody();
            if (MobileCarrier.isSkGroup(mc)) {
                if (key.contains("사전") && key.contains("양식")) {
                    int pageCount = plan.getBottomProductCount();
                    // Three bottom products fit on a page, rounded up, e.g. 7 gives 2 + 1 = 3; the
                    // result is then raised to at least the main product count.
                    boolean plusRank = pageCount % 3 == 0 ? false : true;
                    pageCount /= 3; // 한 페이지에 3개씩
                    pageCount = plusRank ? pageCount + 1 : pageCount;
                    return Math.max(plan.getMainProductCount(),  pageCount);
                } else if (key.contains("재") && key.contains("판매")) {
                    return Math.max(plan.getMainProductCount(), plan.getLeftSlotCount());
                } else if ((key.contains("유선") && key.contains("가입")) || (key.contains("BTV") && key.contains("통합"))) {
                    // Right-hand products with a product code are counted separately for cable and
                    // other products, and the larger count drives the page count.
                    Plan[] right = ((PlanSummary) application).getInfo2().getRightProducts();
                    int rightCable = 0;
                    int size =  0;
                    for (Plan product : right) {
                        if (product != null && !StringUtils.isEmpty(product.getProductCode())) {
                            if (product.getSubtitle().contains("케이블")) {
                                rightCable++;
                            } else {
                                size++;
                            }
                        }
                    }
                    int divider = Math.max(rightCable, size);
                    if ((key.contains("BTV") && key.contains("통합"))) {
                        // Three per page for the combined form, e.g. divider 4 gives 1 + 1 = 2.
                        boolean plusRank = divider % 3 == 0 ? false : true;
                        return divider / 3 + (plusRank ? 1 : 0);
                    }
                    // Two per page, e.g. divider 3 gives 2, then the largest of main count, left
                    // slots and that value, but never less than 1.
                    boolean plusRank = divider % 2 == 0 ? false : true;
                    divider = divider / 2 + (plusRank ? 1 : 0);
                    return Math.max(Math.max(Math.max(plan.getMainProductCount(), plan.getLeftSlotCount()), divider), 1);
                }
            } else if (mc == MobileCarrier.KT) {
                if (key.contains("사전") && key.contains("양식")) {
                    // Two bottom products per page, e.g. 5 gives 2 + 1 = 3, but at least the main
                    // count.
                    int pageCount = plan.getBottomProductCount();
                    boolean plusRank = pageCount % 2 == 0 ? false : true;
                    pageCount /= 2; // 한 페이지에 2개씩
                    pageCount = plusRank ? pageCount + 1 : pageCount;
                    return Math.max(plan.getMainProductCount(),  pageCount);
                } else if (key.contains("유선") && key.contains("신청")) {
                    int mainCount = plan.getMainProductCount();
                    int bottomCount = plan.getBottomProductCount();
                    int leftSlotCount = plan.getLeftSlotCount();
                    int max = Math.max(Math.max(mainCount, bottomCount), leftSlotCount);
                    // Gives one page when no counted products exist but hasAnyOther() holds.
                    if (max == 0 && plan.hasAnyOther()) max = 1;
                    return max;
                } else if (key.contains("전화") && key.contains("신청")) {
                    return plan.getLeftSlotCount();
                }
            } else if (mc == MobileCarrier.LG) {
                if (key.contains("홈") && key.contains("서비스")) {
                    int a = plan.getMainProductCount();
                    int b = plan.getLeftSlotCount();
                    // Bottom products are three per page, e.g. 4 gives 2, and the result is the
                    // largest of main, left and that value, at least 1.
                    boolean plusRank = plan.getBottomProductCount() % 3 == 0 ? false : true;
                    int p = plan.getBottomProductCount() / 3;
                    p = plusRank ? p + 1 : p;
                    return Math.max(Math.max(Math.max(a, b), p), 1);
                } else if (key.contains("전화") && key.contains("이동")) {
                    return plan.getLeftSlotCount();
                } else if (key.contains("우리가게")) {
                    return Math.max(1, plan.getMainProductCount());
                }
            } else if (mc == MobileCarrier.Hello) {
                if (key.contains("유선") && key.contains("가입")) {
                    int a = Math.max(plan.getMainProductCount(), plan.getBottomProductCount());
                    int b = Math.max(a, plan.getLeftSlotCount());
                    // Halves the largest count, rounding up, e.g. main 2, bottom 5 and left 1 give
                    // 3.
                    return b % 2 == 0 ? b / 2 : b / 2 + 1;
                }
            }
        }
        return item.getRank();
    }

    /**
     * Appends every page of each input PDF, in list order, onto A4 pages of a new file in the
     * storage directory. The output path is returned even when merging failed.
     */
    public File mergePdfs(ArrayList files, String outName) {
        File out = new File(StorageUtils.getStorageDir(activity), outName);
        List<InputStream> pdfs;
        OutputStream outputStream;
        Document document;
        try {
            pdfs = new ArrayList<InputStream>();
            for (int i = 0; i < files.size(); i++) {
                pdfs.add(new FileInputStream((File) files.get(i)));
            }
            outputStream = new FileOutputStream(out);
            document = new Document(com.itextpdf.text.PageSize.A4);
        } catch (IOException e) {
            e.printStackTrace();
            // If any input cannot be opened, returns before anything is written.
            return out;
        }
        try {
            List<PdfReader> readers = new ArrayList<PdfReader>();
            for (int i = 0; i < pdfs.size(); i++) {
                PdfReader pdfReader = new PdfReader(pdfs.get(i));
                readers.add(pdfReader);
                pdfReader.getNumberOfPages();
            }

            PdfWriter writer = PdfWriter.getInstance(document, outputStream);
            document.open();
            PdfContentByte cb = writer.getDirectContent();

            for (int i = 0; i < readers.size(); i++) {
                PdfReader pdfReader = readers.get(i);
                // iText numbers pages from 1, so j is incremented before the page is imported; a
                // 3-page file imports pages 1, 2 and 3.
                for (int j = 0; j < pdfReader.getNumberOfPages(); ) {
                    document.newPage();
                    j++;

                    // Each page is placed unscaled at the origin of a fresh A4 page.
                    cb.addTemplate(writer.getImportedPage(pdfReader, j), 0, 0);
                }
                ((File) files.get(i)).exists();
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = "AUTO_INPUT_OUTPUT_ERROR";
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    showFileCreateError();
                }
            });
        } catch (DocumentException e) {
            e.printStackTrace();
            errorCode = "DOCUMENT_ERROR";
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    showPdfCreateError();
                }
            });
        } finally {
            try {
                // The document is closed before its stream; errors while closing are only logged.
                if (document.isOpen()) document.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * A section counts as done when absent (-1) or when its counter equals its target. Consulting
     * uses countTotalItems(), and every other section uses its item count.
     */
    private boolean isAllDone() {
        return (formDone == -1 || formDone == countTotalItems()) && (preAppDone == -1 || preAppDone == preAppItems.size())
                && (receiptDone == -1 || receiptDone == receiptItems.size())
                && (guideDone == -1 || guideDone == guideItems.size())
                && (dataDone == -1 || dataDone == dataItems.size());
    }

    /**
     * Downloads a PDF template and writes one copy per page, by rank, filling hidden forms with
     * plan or receipt data. The copies are stored as one file and the section counter is bumped; a
     * failed download only bumps the counter.
     */
    private void generatePdf(final int i, final DocType docType, final Offer item) {
        FileDownloadTask task = new FileDownloadTask(activity);
        // GUIDE and JAHRYOSHIL never come here; FORM uses "form", e.g. a receipt at index 2
        // downloads as "receipt_2.pdf".
        String prefix = (docType == DocType.PREAPP) ? "preApp" :
                (docType == DocType.RECEIPT) ? "receipt" :
                        (docType == DocType.CONSULTING) ? "consulting" : "form";
        task.setFileName(prefix + "_" + i + ".pdf");
        // An empty link is replaced by the text "NULL", so setUrl never receives an empty string.
        String link = (StringUtils.isEmpty(item.getLink())) ? "NULL" : item.getLink();
        task.setUrl(link);
        task.setShowProgress(false);
        task.setListener(new FileDownloadTask.DownloadListener() {
            private void showMissingSource(Offer item) {
                ToastHelper.showCentered(activity, item.getBody() + " 서식지의 원본 파일을 찾을 수 없습니다.");
            }
            @Override
            public void onDownloaded(File file) {
                if (file == null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showMissingSource(item);
                        }
                    });
                    if (docType == DocType.FORM || docType == DocType.RECEIPT) {
                        receiptDone++;
                    } else if (docType == DocType.PREAPP) {
                        preAppDone++;
                    } else if (docType == DocType.CONSULTING) {
                        formDone++;
                    }
                    onAllDone();
                    return;
                }
                Subscription info = null;
                ThemeSettings fontStyle;
                // Pre-app forms fill a copy of the application with preAppOption applied, using
                // small gothic type. Receipts use big gothic type, and the rest use the task's
                // style.
                if (docType == DocType.PREAPP) {
                    info = application.copy();
                    info.setInfo(preAppOption);

                    fontStyle = new ThemeSettings();
                    fontStyle.setFont(ThemeSettings.FontType.GOTHIC);
                    fontStyle.setSize(ThemeSettings.SizeType.SMALL);
                } else if (docType == DocType.RECEIPT) {
                    info = application;
                    fontStyle = new ThemeSettings();
                    fontStyle.setFont(ThemeSettings.FontType.GOTHIC);
                    fontStyle.setSize(ThemeSettings.SizeType.BIG);
                } else {
                    info = application;
                    fontStyle = PdfExportTask.this.fontStyle;
                }
                // 페이지마다 원본을 복사해 내용을 기입하고, 여러 장이면 하나로 합친다
                ArrayList<File> files = new ArrayList<File>();
                for (int p = 0; p < item.getRank(); p++) {
                    // The copy name is cut at the first dot, e.g. "receipt_2.pdf" gives
                    // "receipt_2_p0.pdf".
                    File newFile = copyFileToDir(file, file.getName().substring(0, file.getName().indexOf(".")) + "_p" + p + ".pdf");
                    // Only hidden forms are filled in. Event forms and items that are not hidden
                    // are copied unchanged, and PlanSummary pages learn their page index so each
                    // copy shows its own products.
                    if ((item.isHidden() && !item.getBody().contains("이벤트") && !item.getBody().contains("수납"))) {
                        PageEditor pdfEditor = null;
                        if (info instanceof PlanDetail3) {
                            pdfEditor = new ContractDocument(activity, newFile, (PlanDetail3) info, fontStyle);
                        } else if (info instanceof PlanSummary) {
                            pdfEditor = new ContractPdfPage(activity, newFile, (PlanSummary) info, fontStyle);
                            ((ContractPdfPage) pdfEditor).setPageIndex(p);
                        }
                        newFile = pdfEditor.stampPdf(item.getBody(), false);
                    } else if (item.isHidden() && item.getBody().contains("수납")) {
                        // Hidden receipts carry only the receipt form, with no plan data.
                        PageEditor pdfEditor = new ContractDocument(activity, newFile, null, fontStyle);
                        ((ContractDocument) pdfEditor).setReceipt(receipt);
                        newFile = pdfEditor.stampPdf(item.getBody(), false);
                    }
                    files.add(newFile);
                }
                // One page is stored as is, under "i.0" in the doc type's map. Several pages are
                // merged into "m_<millis>_<name>" and stored under "i.0" in formFiles.
                if(files.size() == 1){
                    if (docType == DocType.FORM || docType == DocType.RECEIPT) {
                        formFiles.put(i + "." + "0", files.get(0));
                    } else if(docType == DocType.CONSULTING){
                        consultingFiles.put(i + "." + "0", files.get(0));
                    }else {
                        preAppFiles.put(i + "." + "0", files.get(0));
                    }
                }else{
                    formFiles.put(i + "." + "0", mergePdfs(files, "m_" + System.currentTimeMillis() + "_" + file.getName()));
                }
                if (docType == DocType.FORM || docType == DocType.RECEIPT) {
                    receiptDone++;
                } else if (docType == DocType.CONSULTING) {
                    formDone++;
                } else {
                    preAppDone++;
                }
                onAllDone();
            }
        });
        // The thread pool lets several templates download at once.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts an async image download whose result goes to ImageSaveCallback. The float index
     * appears in the file name, e.g. 1.0 gives "guide_1.0.jpg", and "jahryoshil" has no
     * underscore, giving "jahryoshil1.0.jpg".
     */
    void downloadImage(final float i, final DocType docType, final Offer item) {
        FileDownloadTask task = new FileDownloadTask(activity);
        String prefix;
        if (docType == DocType.GUIDE) {
            prefix = "guide_";
        } else if (docType == DocType.CONSULTING) {
            prefix = "consulting_";
        } else if (docType == DocType.JAHRYOSHIL) {
            prefix = "jahryoshil";
        } else {
            prefix = "image_";
        }
        task.setFileName(prefix + i + ".jpg");
        // The current time is appended as a query, so each request URL differs.
        task.setUrl(item.getLink() + "?" + System.currentTimeMillis());
        task.setShowProgress(false);
        task.setListener(new ImageSaveCallback(this, item, docType, i));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies in 1 KB chunks into the storage directory. Returns null when the source is null or
     * missing, or when copying throws.
     */
    private File copyFileToDir(File originalFile, String newFileName){
        byte[] buffer = new byte[1024];
        File newFile = new File(StorageUtils.getStorageDir(activity), newFileName);
        int read;
        if (originalFile != null && originalFile.exists()) {
            try {
                FileInputStream inStream = new FileInputStream(originalFile);
                FileOutputStream output = new FileOutputStream(newFile);
                while((read = inStream.read(buffer, 0, 1024)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.close();
                inStream.close();
                return newFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies the image, optionally stamping the watermark near the lower right. Without a
     * watermark, or when decoding runs out of memory, it falls back to a plain copy.
     */
    File createWatermarkedImage(File targetFile, String newFileName, boolean isWatermark) {
        if (isWatermark) {
            try {
                Bitmap resizedBitmap = BitmapFactory.decodeFile(targetFile.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
                Bitmap watermark = loadWatermarkBitmap();
                int _width, _height;
                float left, top;
                // For landscape images the stamp height is the image height divided by 2.5, and
                // its width keeps the watermark's aspect ratio, 70 px from the right edge. For
                // example, a 1000x600 image with a 200x100 watermark gives a 480x240 stamp at left
                // 450, top about 333.
                if (resizedBitmap.getWidth() > resizedBitmap.getHeight()) {
                    _height = (int) (resizedBitmap.getHeight() / 2.5f);
                    _width = _height * watermark.getWidth() / watermark.getHeight();
                    left = resizedBitmap.getWidth() - _width - 70;
                    top = resizedBitmap.getHeight() / 1.8f;
                } else {
                    // Portrait images get a stamp of each dimension divided by 2.5, placed at
                    // width/1.8 and height/1.8.
                    _width = (int) (resizedBitmap.getWidth() / 2.5f);
                    _height = (int) (resizedBitmap.getHeight() / 2.5f);
                    left = resizedBitmap.getWidth() / 1.8f;
                    top = resizedBitmap.getHeight() / 1.8f;
                }
                Bitmap stampBitmap = Bitmap.createScaledBitmap(watermark, _width, _height, true);
                Canvas canvas = new Canvas(resizedBitmap);
                canvas.drawBitmap(resizedBitmap, 0, 0, new Paint());
                canvas.drawBitmap(stampBitmap, left, top, new Paint());
                File newImage = new File(StorageUtils.getStorageDir(activity), newFileName);
                FileOutputStream fos = null;
                try {
                    newImage.createNewFile();
                    fos = new FileOutputStream(newImage);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Saved as JPEG at quality 80.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return newImage;
            }catch (OutOfMemoryError e){
                return copyFileToDir(targetFile, newFileName);
            }
        }
        return copyFileToDir(targetFile, newFileName);
    }


    /**
     * Label for the pre-app section in the status text and the PC detail; it falls back to "전자청약"
     * for other carriers or no application.
     */
    private String getProviderName() {
        if (application != null) {
            if (application.getCurrentCarrier() == MobileCarrier.SKT) {
                return "T폼";
            } else if (application.getCurrentCarrier() == MobileCarrier.KT) {
                return "스마트 신청서";
            } else if (application.getCurrentCarrier() == MobileCarrier.LG) {
                return "U+ 전자신청서";
            } else {
                return "전자청약";
            }
        } else {
            return "전자청약";
        }
    }

    /**
     * Keys are parsed as floats and sorted, so "0.0", "0.1" and "1.0" come out in that order
     * whatever the map order. With doAll the files are returned one by one; otherwise they are
     * merged into one PDF named after the section.
     */
    private ArrayList collectSortedFiles(HashMap map, boolean doAll) {
        ArrayList files = new ArrayList();
        ArrayList<Float> keys = new ArrayList<Float>();
        Set<String> items = map.keySet();
        for(String item : items){
            keys.add(Float.parseFloat(item));
        }
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            files.add((File) map.get(String.valueOf("" + keys.get(i))));
        }
        if(doAll){
            return files;
        }else{
            ArrayList mergeFiles = new ArrayList();
            mergeFiles.add(mergePdfs(files, (map == preAppFiles ? "preApp" : "form") + "_merge_" + System.currentTimeMillis() + ".pdf"));
            return mergeFiles;
        }
    }

    private String buildFileName() {
        SimpleDateFormat fmtName = new SimpleDateFormat("yyyyMMdd");
        long t = System.currentTimeMillis();
        String timestamp = fmtName.format(new Date(t));
        String appName = "_" + activity.getString(R.string.app_name);
        return timestamp + appName;
    }

    private Bitmap loadWatermarkBitmap() {
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark);
    }

    /**
     * Builds the PC print title and detail text. The title joins a wired or wireless plan summary
     * and the section names with " / ". The detail has one "label | items" line per section.
     */
    private String[] buildSummaryTexts() {
        // 제목
        StringBuilder sbTitle = new StringBuilder();
        // 내용
        StringBuilder sbSubTitle = new StringBuilder();

        ArrayList addForm = new ArrayList();
        ArrayList shopForm = new ArrayList();
        // Hidden receipt items whose body contains "수납 요청서" and every item that is not hidden
        // count as shop forms; other hidden items count as subscription forms.
        if(receiptItems != null && receiptItems.size() > 0){
            for (Offer item : (ArrayList<Offer>) receiptItems) {
                if (item.isHidden()) {
                    if(item.getBody().contains("수납 요청서")){
                        shopForm.add(item);
                    }else{
                        addForm.add(item);
                    }
                } else {
                    shopForm.add(item);
                }
            }
        }
        boolean productEmpty = formItems == null || formItems.size() == 0;
        boolean preAppEmpty = preAppItems == null || preAppItems.size() == 0;
        boolean addEmpty = addForm.size() <= 0;
        ArrayList<String> outsources = new ArrayList();
        // The plan segment is added only when consulting, pre-app or subscription-form items
        // exist. Any application that is not a PlanDetail3 is read as a PlanSummary.
        if (application != null && (productEmpty == false || preAppEmpty == false || addEmpty == false)){
            if (application instanceof PlanDetail3) {
                PhonePlan plan = (((PlanDetail3) application).getInfo3()) ;
                if (plan != null) {
                    // Wireless segment: "무선", then the carrier code, device colour and price text.
                    String prepareText = "무선 / " + application.getCurrentCarrier().getCode() + " / " + plan.getDeviceColor() + " / " + plan.getPriceText(true);
                    outsources.add(prepareText);
                }
            } else {
                CableData plan = ((PlanSummary) application).getInfo2();
                outsources.add("유선" + " / " + application.getCurrentCarrier().getCode());

                // The arrays are read in pairs: main with main alt, right with left, subscriptions
                // with services, and bottom with bottom alt. The first array of a pair gives the
                // headline and the second the bracketed sub-item.
                Plan[][] allItem = {
                        plan.getMainProducts(),
                        plan.getMainAltProducts(),
                        plan.getRightProducts(),
                        plan.getLeftProducts(),
                        (SohoPlan[]) plan.getSubscriptions().toArray(new SohoPlan[plan.getSubscriptions().size()]),
                        (BorrowPlan[]) plan.getServices().toArray(new BorrowPlan[plan.getServices().size()]),
                        plan.getBottomProducts(),
                        plan.getBottomAltProducts()
                };
                final StringBuilder category = new StringBuilder();
                for (int i = 0; i < allItem.length; i = i + 2) {
                    Plan[] products = allItem[i];
                    Plan[] services = allItem[i + 1];
                    String mainText = null;
                    String subText = null;
                    int mainCount = 0;
                    int count = 0;
                    if (products != null) {
                        for (int h = 0; h < products.length; h++) {
                            if (products[h] == null || StringUtils.isEmpty(products[h].getProductCode())) continue;
                            // Slot 0 names the headline, and other filled slots raise mainCount.
                            // An IOT package instead takes its sub-text from its last
                            // IOT_HUB_PACKAGE item, or "" if it has none, and counts its remaining
                            // items.
                            if (h == 0) {
                                mainText = products[0].getName();
                                if(products[0].getNetwork() == ServiceType2.IOT_PACKAGE && ((SohoPlan) products[0]).getItems() != null){
                                    subText = "";
                                    for(CableItem item : ((SohoPlan) products[0]).getItems()){
                                        if(item.getKind() == ServiceType2.IOT_HUB_PACKAGE){
                                            subText = item.getSubtitle();
                                        }
                                    }
                                    count = ((SohoPlan) products[0]).getItems().size() - 1;
                                }
                            } else {
                                mainCount++;
                            }
                        }
                    }
                    if (services != null) {
                        for (int h = 0; h < services.length; h++) {
                            if (services[h] == null || StringUtils.isEmpty(services[h].getProductCode())) continue;
                            // Slot 0 of the second array supplies the sub-text unless the headline
                            // is an IOT package, in which case every filled slot only adds to the
                            // count.
                            if (h == 0 && (products == null || products[0] == null || products[0].getNetwork() != ServiceType2.IOT_PACKAGE)) {
                                if(services[0].getNetwork() == ServiceType2.CPG){
                                    subText = ServiceType2.CPG.getLabel();
                                }else{
                                    subText = services[0].getName();
                                }
                            } else {
                                count++;
                            }
                        }
                    }
                    // Example: headline "A" with two more filled slots and sub-item "B" with one
                    // more gives "A 외 2개(B 외 1개)"; without a headline it would be "B 외 1개".
                    if (mainText != null) {
                        if(category.length() > 0 && category.charAt(category.length()-1) != ' '){
                            // 마지막 글자가 공백이 아니면 구분자 추가
                            category.append(" / ");
                        }
                        category.append(mainText);
                        if (mainCount > 0) {
                            category.append(" 외 ");
                            category.append(mainCount);
                            category.append("개");
                        }
                    }
                    if (subText != null) {
                        if(mainText == null){
                            if(category.length() > 0 && category.charAt(category.length()-1) != ' '){
                                category.append(" / ");
                            }
                        }else{
                            category.append("(");
                        }
                        category.append(subText);
                        if (count > 0) {
                            category.append(" 외 ");
                            category.append(count);
                            category.append("개");
                        }
                        if(mainText != null) {
                            category.append(")");
                        }
                    }
                }
                if (category.length() > 0) {
                    outsources.add(category.toString());
                }
            }
        }

        // A consulting map exists whenever consulting items were kept, so this label depends on
        // items, not on files produced.
        if (consultingFiles != null) {
            outsources.add("상담 내역서");
        }
        if (receiptItems != null) {
            if (shopForm.size() > 0) {
                outsources.add("서식지");
            }
        }
        if ((guideFiles != null) && (guideFiles.size() > 0)) {
            outsources.add("가이드북");
        }
        if ((dataItems != null) && (dataItems.size() > 0)) {
            outsources.add("자료실");
        }
        for(String val : outsources){
            if(sbTitle.length() > 0){
                sbTitle.append(" / ");
            }
            sbTitle.append(val);
        }
        // 내용
        StringBuilder a = new StringBuilder();
        StringBuilder b = new StringBuilder();
        StringBuilder c = new StringBuilder();
        StringBuilder d = new StringBuilder();
        ArrayList s = new ArrayList();
        // Items whose body contains "랭킹" are listed under the task's subject instead.
        for (Offer item : (ArrayList<Offer>)formItems) {
            if(item.getBody().contains("랭킹")){
                s.add(subject);
            }else{
                s.add(item.getBody());
            }
        }
        for(Object val : s){
            if(a.length() > 0){
                a.append(", ");
            }
            a.append((String) val);
        }

        if(!preAppEmpty) {
            b.append(((Offer)preAppItems.get(0)).getBody());
            // The first pre-app form is annotated with the carrier card label and whether terms
            // were agreed, only when a primary card name is set and the card amount is positive.
            if(application instanceof PlanDetail3 && !StringUtils.isEmpty(((PlanDetail3) application).getInfo3().getPrimaryCardName())){
                    if (((PlanDetail3) application).getInfo3().calcCardAmount() > 0) {
                        b.append("(");
                        b.append(CardData.CardDataCompanion.getTelecomLabel(application.getCurrentCarrier()));
                        b.append(preAppOption.isAgreedTerms() ? " 기입" : " 미기입");
                        b.append(")");
                    }
            }
            if (preAppItems.size() > 1) {
                for (int i = 1; i < preAppItems.size(); i++) {
                    b.append(", ");
                    b.append(((Offer)preAppItems.get(i)).getBody());
                }
            }
        }

        for(Offer item : (ArrayList<Offer>)addForm){
            if(c.length() > 0){
                c.append(", ");
            }
            c.append(item.getBody());
        }
        for(Offer item : (ArrayList<Offer>)shopForm){
            if(d.length() > 0){
                d.append(", ");
            }
            d.append(item.getBody());
        }

        // The consulting line comes first with no leading newline; the pre-app, subscription-form
        // and shop-form lines each start on a new line.
        if(a.length() > 0){
            sbSubTitle.append("상담 내역서 | ");
            sbSubTitle.append(a);
        }
        if(b.length() > 0){
            sbSubTitle.append("\n");
            sbSubTitle.append(getProviderName() + " | ");
            sbSubTitle.append(b);
        }
        if(c.length() > 0){
            sbSubTitle.append("\n");
            sbSubTitle.append("가입 서식지 | ");
            sbSubTitle.append(c);
        }
        if(d.length() > 0){
            sbSubTitle.append("\n");
            sbSubTitle.append("서식지 | ");
            sbSubTitle.append(d);
        }

        if(guideText != null && guideText.length() > 0){
            if(sbSubTitle.length() > 0){
                sbSubTitle.append("\n");
            }
            sbSubTitle.append("가이드북 | ");
            sbSubTitle.append(guideText);
        }
        if(dataText != null && dataText.length() > 0){
            if(sbSubTitle.length() > 0){
                sbSubTitle.append("\n");
            }
            sbSubTitle.append("자료실 | ");
            sbSubTitle.append(dataText);
        }
        return new String[]{ sbTitle.toString(), sbSubTitle.toString() };
    }

    /**
     * Writes each image to its own page of a new PDF at saveFilePath, then reports the file
     * through callback. If anything throws, the trace is printed and callback is not invoked.
     */
    void imagesToPdf(Context context, ArrayList<File> imagList, String saveFilePath, final FileDownloadTask.DownloadListener callback) {
        try {
            // 여기서 파일을 만들어 준다.
            Document document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(saveFilePath));
            document.open();
            for (int i = 0; i < imagList.size(); i++) {
                com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(imagList.get(i).getAbsolutePath());
                    /* 이미지 회전 및 영역조정  */
                boolean isVertical = image.getWidth() > image.getHeight() ? true : false;
                float width = document.getPageSize().getWidth() * 0.92f;
                float height = document.getPageSize().getHeight() * 0.92f;
                if (isVertical) {
                    image.setRotationDegrees(90);
                    image.scaleToFit(height, width);
                } else {
                    image.scaleToFit(width, height);
                }
                // Centres the scaled image on the page.
                image.setAbsolutePosition((document.getPageSize().getWidth() - image.getScaledWidth()) / 2, (document.getPageSize().getHeight() - image.getScaledHeight()) / 2);

                document.add(image);
                document.newPage();
            }
            document.close();
            if(callback != null) {
                callback.onDownloaded(new File(saveFilePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
