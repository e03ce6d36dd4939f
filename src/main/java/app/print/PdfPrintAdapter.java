/*
 * Lets the system print framework print a PDF that already exists on disk. onLayout names the
 * document after the job and leaves the page count to the print service. onWrite streams the
 * file's bytes unchanged into the destination the framework opens. The framework calls onLayout
 * before onWrite and may call them again when settings change. Neither step reads the print
 * attributes or the requested page ranges, so each request yields the same whole file.
 */
package app.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a finished PDF file to the system print service (PdfExportTask.printPdf) under the job's
 * name; the file is copied as it is, every page.
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {
    /**
     * The PDF is reopened on each write, so it must still exist and be readable whenever onWrite
     * runs.
     */
    final String path;
    final String name;

    public PdfPrintAdapter(Context context, String path, String name) {
        this.path = path;
        this.name = name;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // No page count is set, so the print service works it out from the PDF itself. Passing
        // true reports the layout as changed.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(name + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int read;
            // Cancellation is checked between 8 KB chunks, so a cancel stops the copy after at
            // most one more chunk is written.
            while ((read = in.read(buffer)) > 0 && !cancellationSignal.isCanceled()) {
                out.write(buffer, 0, read);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // ALL_PAGES is reported whatever range was asked for, because the whole file was
                // copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
