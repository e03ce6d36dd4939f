/*
 * Receives one downloaded image for a guide, data-room or consulting item and turns it into output
 * files for the export task. Each page, counted by the item's rank, gets its own copy, watermarked
 * for GUIDE and JAHRYOSHIL. In imageMode the copies go straight into the task's map for the doc
 * type and its counter is bumped. Otherwise they are bound into one PDF, and PdfMergeCallback
 * stores it. A failed download still bumps the counter, so onAllDone can finish.
 */
package app.pdf;

import java.io.File;
import java.util.ArrayList;

import app.plan2.Offer;
import app.util.FileDownloadTask;
import app.util.ToastHelper;

class ImageSaveCallback implements FileDownloadTask.DownloadListener {
    final PdfExportTask outer;
    final Offer item;
    final PdfExportTask.DocType docType;
    final float index;
    ImageSaveCallback(PdfExportTask outer, Offer item, PdfExportTask.DocType docType, float index) { this.outer = outer; this.item = item; this.docType = docType; this.index = index; }

    private void showFileNotFound(Offer item, PdfExportTask.DocType docType) {
        String body;
        // The toast appears only for items whose kind carries capture dialogs; the body gets a
        // guide or data-room suffix by doc type.
        if(item.getKind().getItems() != null) {
            if (docType == PdfExportTask.DocType.GUIDE) {
                body = item.getBody();
                body = body + " 가이드";
            } else if (docType == PdfExportTask.DocType.JAHRYOSHIL) {
                body = item.getBody();
                body = body + " 자료실";
            } else {
                body = item.getBody();
            }
            ToastHelper.showCentered(outer.activity, body + " 파일을 찾을 수 없습니다.");
        }
    }

    @Override
    public void onDownloaded(File file) {
        // A null file means the download failed, and the unit is counted as done anyway.
        if (file == null) {
            outer.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    showFileNotFound(item, docType);
                }
            });
            if (docType == PdfExportTask.DocType.GUIDE) {
                outer.guideDone += 1;
            } else if (docType == PdfExportTask.DocType.CONSULTING) {
                outer.formDone += 1;
            }else if(docType == PdfExportTask.DocType.JAHRYOSHIL){
                outer.dataDone += 1;
            }
            outer.onAllDone();
            return;
        }
        ArrayList files = new ArrayList();
        for (int p = 0; p < item.getRank(); p++) {
            // Page copies are named after the download without its extension, e.g. "guide_1.0.jpg"
            // gives "guide_1.0_p0.jpg".
            File newFile = outer.createWatermarkedImage(file, file.getName().substring(0, file.getName().lastIndexOf(".")) + "_p" + p + ".jpg",
                    (docType == PdfExportTask.DocType.GUIDE || docType == PdfExportTask.DocType.JAHRYOSHIL) ? true : false);

            if(outer.imageMode) {
                if (docType == PdfExportTask.DocType.GUIDE) {
                    // The key is the index text followed by the page digit, normalised through a
                    // float: index 1.0 with p 0 gives "1.00", stored as "1.0"; p 1 gives "1.01".
                    outer.guideFiles.put("" + Float.parseFloat("" + index + p), newFile);
                } else if (docType == PdfExportTask.DocType.CONSULTING) {
                    outer.consultingFiles.put("" + Float.parseFloat("" + index + p), newFile);
                }else if(docType == PdfExportTask.DocType.JAHRYOSHIL){
                    outer.dataFiles.put("" + Float.parseFloat("" + index + p), newFile);
                }
            }else{
                files.add(newFile);
            }
        }
        // In imageMode a single counter bump covers all of this item's pages.
        if(outer.imageMode) {
            if (docType == PdfExportTask.DocType.GUIDE) {
                outer.guideDone += 1;
            } else if (docType == PdfExportTask.DocType.CONSULTING) {
                outer.formDone += 1;
            } else if (docType == PdfExportTask.DocType.JAHRYOSHIL) {
                outer.dataDone += 1;
            }
            outer.onAllDone();
        }else{
            // The PDF sits beside the download, e.g. "guide_1.0.jpg" becomes "guide_1.0.pdf".
            String fileName = file.getParentFile().getAbsolutePath() + "/" + file.getName().substring(0, file.getName().lastIndexOf(".")) +  ".pdf";
            outer.imagesToPdf(outer.activity, files, fileName, new PdfMergeCallback(this));
        }
    }

}
