/*
 * Receives the PDF that ImageSaveCallback built from a downloaded image's pages. It stores the PDF
 * in the export task's map for that doc type and bumps the matching counter, then calls onAllDone
 * to check completion.
 */
package app.pdf;

import java.io.File;

import app.util.FileDownloadTask;

class PdfMergeCallback implements FileDownloadTask.DownloadListener {
    final ImageSaveCallback callback;
    PdfMergeCallback(ImageSaveCallback callback) { this.callback = callback; }

    @Override
    public void onDownloaded(File file) {
        if (callback.docType == PdfExportTask.DocType.GUIDE) {
            // The key is the index normalised through a float, e.g. 2.1 is stored as "2.1".
            callback.outer.guideFiles.put("" + Float.parseFloat("" + callback.index), file);
            callback.outer.guideDone++;
        } else if (callback.docType == PdfExportTask.DocType.CONSULTING) {
            callback.outer.consultingFiles.put("" + Float.parseFloat("" + callback.index), file);
            callback.outer.formDone++;
        } else if (callback.docType == PdfExportTask.DocType.JAHRYOSHIL) {
            callback.outer.dataFiles.put("" + Float.parseFloat("" + callback.index), file);
            callback.outer.dataDone++;
        }
        callback.outer.onAllDone();
    }
}
