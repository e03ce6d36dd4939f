/*
 * Captures a view as a JPEG in the app's storage directory and passes it on as an image or as a
 * single-page PDF. captureTo posts captureView to the main thread, which renders the view onto a
 * bitmap and writes it under an unused name. Then, by saveMode, it either gives the file to the
 * callback (or to a share intent when no callback is set) or converts it through saveAsPdf and
 * ShareOpener. The progress dialog is shown and hidden through posts to the main looper. A failed
 * write shows a toast and calls the callback with a one-element array holding null.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import app.core.monkeysphone.R;
import app.pdf.PageEditor;
import app.plan2.ThemeSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ScreenshotSaver {
    private SaveCallback callback;
    Context context;
    String fileName;
    WaitDialog progressDialog;
    SaveMode saveMode;
    File saveDirectory;
    private String title = "";
    private String pdfTitle = "";
    private boolean footerDisabled = false;

    public interface SaveCallback {
        void onImagesSaved(File... files);
    }

    public enum SaveMode {
        MODE_IMAGE,
        MODE_PDF
    }

    public ScreenshotSaver(Context context) {
        this.context = context;
        File storageDir = StorageUtils.getStorageDir(context);
        this.saveDirectory = storageDir;
        StringBuilder sb = new StringBuilder();
        sb.append("screenShot");
        // title still holds its initial value here and fileName is never rebuilt, so a title
        // passed to captureTo never reaches the file name; only the counter in captureView changes
        // it later.
        sb.append((StringUtils.isNullOrEmpty(this.title) ? "" : "_" + this.title) + "_");
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");
        this.fileName = sb.toString();
    }

    private void writeFooter(PdfContentByte pdfContentByte, String footerTitle, boolean rotated) {
        // Any failure inside is swallowed, so a footer problem leaves the PDF saved without a
        // footer.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            // The date pattern comes from a string resource and uses the default locale; a
            // non-empty footerTitle is appended after " / ".
            String footerText = new SimpleDateFormat(this.context.getString(R.string.format_text_date_year_to_second), Locale.getDefault()).format(date) + (((footerTitle == null || footerTitle.length() <= 0) ? "" : " / " + footerTitle));
            // Identity-H encoding with embedding enabled lets the copied Gothic font render the
            // Korean label in the PDF.
            BaseFont font = BaseFont.createFont(PageEditor.copyFontAsset(this.context, ThemeSettings.FontType.GOTHIC), "Identity-H", true);
            pdfContentByte.saveState();
            pdfContentByte.beginText();
            pdfContentByte.setFontAndSize(font, 7.0f);
            // Rotated pages get the 7-point text at x 580, y 40, turned 90 degrees to run along
            // the right edge; upright pages get it at the bottom-left point (20, 20).
            if (rotated) {
                pdfContentByte.showTextAligned(0, "출력시간 : " + footerText, 580.0f, 40.0f, 90.0f);
            } else {
                pdfContentByte.showTextAligned(0, "출력시간 : " + footerText, 20.0f, 20.0f, 0.0f);
            }
            pdfContentByte.endText();
            pdfContentByte.restoreState();
        } catch (Exception unused) {
        }
    }

    private void saveAsPdf(String imagePath, int width, int height, boolean flag, PdfSavedListener pdfSavedListener) {
        try {
            setProgressVisible(true);
            // For example, "screenShot_123.jpg" gives "screenShot_123_pdf.pdf", and a counted
            // "screenShot_123.jpg(1)" gives "screenShot_123(1)_pdf.pdf".
            String pdfPath = imagePath.replace(".jpg", "") + "_pdf.pdf";
            // A default Document uses iText's A4 page of 595 by 842 points.
            Document document = new Document();
            PdfWriter pdfWriterInstance = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            document.open();
            Image image = Image.getInstance(imagePath);
            // Landscape captures are rotated to fit the portrait page
            boolean rotated = width > height;
            if (rotated) {
                image.setRotationDegrees(90.0f);
            }
            // scaleAbsolute stretches the image to exactly 92% of the page and ignores the
            // bitmap's aspect ratio; on A4 that is about 547 by 775 points. Rotated images get the
            // two sizes swapped so that, turned 90 degrees, they fill the same area.
            float pageWidth = document.getPageSize().getWidth() * 0.92f;
            float pageHeight = document.getPageSize().getHeight() * 0.92f;
            if (rotated) {
                image.scaleAbsolute(pageHeight, pageWidth);
            } else {
                image.scaleAbsolute(pageWidth, pageHeight);
            }
            // Centres the scaled image; in the upright A4 case the left offset is (595 - 547.4) /
            // 2 = 23.8 points.
            image.setAbsolutePosition((document.getPageSize().getWidth() - image.getScaledWidth()) / 2.0f, (document.getPageSize().getHeight() - image.getScaledHeight()) / 2.0f);
            document.add(image);
            if (!this.footerDisabled) {
                writeFooter(pdfWriterInstance.getDirectContent(), this.pdfTitle, rotated);
            }
            document.newPage();
            document.close();
            setProgressVisible(false);
            // The listener runs on the calling thread, right after the progress hide has been
            // posted.
            if (pdfSavedListener != null) {
                pdfSavedListener.onSaved(pdfPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setProgressVisible(false);
            // The callback gets the failure signal, as when the JPEG cannot be written.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyCaptureFailed();
                }
            });
        }
    }

    private void notifyCaptureFailed() {
        ToastHelper.showCentered(this.context, "스크린샷 촬영 중 문제가 발생하였습니다.");
        SaveCallback saveCallback = this.callback;
        if (saveCallback != null) {
            // Callers receive files[0] == null on failure, not an empty array.
            saveCallback.onImagesSaved(new File[]{null});
        }
    }

    private void captureView(String title, View view, boolean flag, Runnable runnable) {
        this.title = title;
        // captureView itself runs inside a main-thread post, so this show and the hide at the end
        // both queue behind it and run only after it returns.
        setProgressVisible(true);
        int width = view.getWidth();
        int height = view.getHeight();
        view.setDrawingCacheEnabled(true);
        view.getDrawingCache(true);
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // JPEG has no alpha, so this fills the area a missing background would leave
            // transparent.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        boolean written = false;
        try {
            if (!this.saveDirectory.exists()) {
                this.saveDirectory.mkdirs();
            }
            File file = new File(this.saveDirectory, this.fileName);
            // Append a "(n)" counter until an unused file name is found
            int i = 1;
            // If "a.jpg" exists it becomes "a.jpg(1)"; if that exists too, "(1)" is removed and
            // "(2)" appended, giving "a.jpg(2)". At most 99 renames are tried, and the renamed
            // fileName stays in the field for later captures.
            for (; i < 100 && file.exists(); file = new File(this.saveDirectory, this.fileName), i++) {
                String currentName = this.fileName;
                int previous = i - 1;
                if (currentName.contains("(" + previous + ")")) {
                    this.fileName = this.fileName.replace("(" + previous + ")", "");
                }
                this.fileName = this.fileName + "(" + i + ")";
            }
            // When all 99 counted names are taken, the last name tried is opened and its content
            // replaced.
            file.createNewFile();
            OutputStream stream = new FileOutputStream(file);
            // JPEG quality is 80 on a 0–100 scale.
            // compress returns false when writing fails (a full storage); that fails like an IOException.
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
            if (!written) {
                throw new IOException("JPEG not written");
            }
        } catch (IOException e) {
            written = false;
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyCaptureFailed();
                }
            });
        }
        // Rebuilds the path from the storage directory as resolved now, under the possibly renamed
        // fileName.
        File file = new File(StorageUtils.getStorageDir(this.context), this.fileName);
        // A failed write takes neither path: notifyCaptureFailed alone reports it.
        SaveMode mode = written ? this.saveMode : null;
        if (mode == SaveMode.MODE_PDF) {
            // ShareOpener hands the PDF path to the callback once the file is confirmed to exist.
            saveAsPdf(file.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight(), flag, new ShareOpener(this));
        } else if (mode == SaveMode.MODE_IMAGE) {
            SaveCallback saveCallback = this.callback;
            if (saveCallback != null) {
                saveCallback.onImagesSaved(file);
            } else {
                // With no callback set, the image is offered through a share intent instead.
                ArrayList list = new ArrayList<>();
                list.add(file);
                Context context = this.context;
                StringUtils.startShareIntent(context, StringUtils.createShareIntent(context, list));
            }
        }
        view.setDrawingCacheEnabled(false);
        // The caller's runnable is posted, so it runs on the main thread after captureView
        // returns.
        if (runnable != null) {
            runOnUiThread(runnable);
        }
        setProgressVisible(false);
    }

    private void showProgress(boolean show) {
        // The dialog is created on first use and then reused for every later show and dismiss.
        if (this.progressDialog == null) {
            this.progressDialog = new WaitDialog(this.context);
        }
        if (show) {
            this.progressDialog.show();
        } else {
            this.progressDialog.dismiss();
        }
    }

    private void runOnUiThread(final Runnable runnable) {
        // Always posts, even from the main thread, so the runnable never runs inline; each call
        // makes a new Handler on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                runnable.run();
            }
        });
    }

    private void setProgressVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                showProgress(visible);
            }
        });
    }

    public void capture(View view, boolean flag, Runnable runnable) {
        // Uses the title stored by the last captureTo call, or the initial value if there has been
        // none.
        captureTo(this.title, view, flag, runnable);
    }

    /**
     * Can be called from a background thread, because the capture itself is posted to the main
     * looper.
     */
    public void captureTo(final String title, final View view, final boolean flag, final Runnable runnable) {
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                captureView(title, view, flag, runnable);
            }
        });
    }

    public void setFooterDisabled(boolean footerDisabled) {
        this.footerDisabled = footerDisabled;
    }

    /**
     * Returns this for chaining; until a mode is set, a capture writes only the JPEG and takes
     * neither delivery branch.
     */
    public ScreenshotSaver setSaveMode(SaveMode saveMode) {
        this.saveMode = saveMode;
        return this;
    }

    public ScreenshotSaver setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
        return this;
    }

    public void setCallback(SaveCallback saveCallback) {
        this.callback = saveCallback;
    }

    interface PdfSavedListener {
        void onSaved(String path);
    }

    static class ShareOpener implements PdfSavedListener {
        final ScreenshotSaver screenshotSaver;

        ShareOpener(ScreenshotSaver screenshotSaver) {
            this.screenshotSaver = screenshotSaver;
        }

        @Override // app.util.ScreenshotSaver.PdfSavedListener
        public void onSaved(final String path) {
            // A missing or empty path shows a toast instead of calling back; when no callback is
            // set, a found PDF is left as it is.
            if (StringUtils.isNullOrEmpty(path) || !new File(path).exists()) {
                this.screenshotSaver.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ToastHelper.showCentered(ShareOpener.this.screenshotSaver.context, "파일을 찾을 수 없습니다.");
                    }
                });
            } else if (ScreenshotSaver.getCallback(this.screenshotSaver) != null) {
                this.screenshotSaver.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        notifyFile(path);
                    }
                });
            }
        }

        /**
         * Reads the callback again when the post runs, not when the post was made.
         */
        private void notifyFile(String path) {
            ScreenshotSaver.getCallback(this.screenshotSaver).onImagesSaved(new File(path));
        }
    }

    /**
     * Static accessor that ShareOpener uses to reach the private callback field.
     */
    static SaveCallback getCallback(ScreenshotSaver screenshotSaver) {
        return screenshotSaver.callback;
    }
}
