/*
 * Abstract base that copies a bundled font asset into private storage, then rewrites an existing
 * PDF onto A4 pages, drawing each original page and then calling a subclass's drawOverlay with the
 * stamp text and page index. The protected helpers let subclasses draw text and a V mark in that
 * font, each adjusting size and position from the ThemeSettings font and size type. fontPath is
 * set once in the constructor and read by every drawing helper. offsetX, offsetY and fontSizeBonus
 * are fields that writeSimpleText adds to each position and size.
 */
package app.pdf;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.util.StorageUtils;

import app.plan2.ThemeSettings;
import app.plan2.ThemeSettings.FontType;
import app.plan2.ThemeSettings.SizeType;

public abstract class PageEditor {

    /**
     * Read only by writeSimpleText; they start at zero and are set there from the style, so their
     * values persist across calls on the same editor.
     */
    int offsetX, offsetY, fontSizeBonus;
    Context context;
    ThemeSettings style;
    File file;
    // フォントパス
    String fontPath;

    public PageEditor(Context context, File pdf, ThemeSettings style) {
        this.context = context;
        this.style = style;
        this.file = pdf;
        // A null style falls back to the gothic font here, but drawVMark and the write helpers
        // call style.getFont() directly, so they need a non-null style.
        this.fontPath = copyFontAsset(context, style == null ? FontType.GOTHIC : style.getFont());
    }

    /**
     * フォントアセットをアプリの専用領域にコピーし、そのパスを返す
     */
    public static String copyFontAsset(Context context, FontType fontType) {
        if (fontType == null) {
            fontType = FontType.GOTHIC;
        }
        final String fontFile = fontType.getFileName();
        // The copy sits in the app's private "dex" directory under the asset's own file name, so
        // each font type has one file, rewritten on every call.
        File localFontFile = new File(context.getDir("dex", Context.MODE_PRIVATE), fontFile);
        try {
            // createNewFile only creates an empty file if none exists; a failure is just logged,
            // and the copy below still tries to open the file.
            localFontFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 入出力ストリーム
        BufferedInputStream inputStream;
        OutputStream outputStream;
        try {
            inputStream = new BufferedInputStream(context.getAssets().open(fontFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(localFontFile));
            int readBytes;
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((readBytes = inputStream.read(buffer, 0, 8192)) > 0) {
                outputStream.write(buffer, 0, readBytes);
            }
            // ストリームクローズ
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even if the copy failed, since exceptions are only logged, so a
        // caller can get a path to an empty or partial file.
        return localFontFile.getAbsolutePath();
    }

    /**
     * 元のPDFの各ページに追加の書き込みを行い、「_edit.pdf」として書き出す
     */
    public File stampPdf(String stamp, boolean deleteOriginal) {
        // String.replace swaps every ".pdf" in the name, e.g. report.pdf becomes report_edit.pdf
        // in the storage directory.
        File output = new File(StorageUtils.getStorageDir(context), file.getName().replace(".pdf", "_edit.pdf"));
        Document document = new Document(PageSize.A4);
        OutputStream outputStream = null;
        boolean stamped = false;
        try {
            PdfReader reader = new PdfReader(new FileInputStream(file));
            outputStream = new FileOutputStream(output);
            PdfWriter writer = PdfWriter.getInstance(document, outputStream);
            document.open();
            // それぞれのページのダイレクトコンテンツを格納
            ArrayList<PdfContentByte> pages = new ArrayList<>();
            ArrayList<PdfTemplate> importedPages = new ArrayList<>();
            // Reader pages are numbered from 1, so index i imports page i + 1 as a template that
            // can be drawn onto a later page.
            for (int i = 0; i < reader.getNumberOfPages(); i++) {
                pages.add(writer.getDirectContent());
                importedPages.add(writer.getImportedPage(reader, i + 1));
            }
            // 各ページに書き込みを行う
            for (int i = 0; i < pages.size(); i++) {
                // ページを更新
                document.newPage();
                // 元のページを書き込み
                PdfContentByte cb = pages.get(i);
                // Drawn at the origin without scaling, so the original page keeps its own size
                // with its lower-left corner on the new page's lower-left corner.
                cb.addTemplate(importedPages.get(i), 0, 0);
                // 追加で書き込みを行う
                drawOverlay(stamp, cb, i);
            }
            // Closing the document writes the rest of the PDF structure to the stream; stamped
            // becomes true only after every step succeeds, and it decides below whether the output
            // is kept.
            outputStream.flush();
            document.close();
            outputStream.close();
            stamped = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } finally {
            // After an exception the document may still be open, so it is closed here; on success
            // it is already closed and this is skipped.
            if (document.isOpen()) {
                document.close();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // ファイルを削除
        // A failed stamp keeps the original and leaves no partial output: the returned file does
        // not exist, as with mergePdfs.
        if (!stamped) {
            output.delete();
        } else if (this.file.exists() && deleteOriginal) {
            // The original is deleted only after a successful stamp, and only when the caller
            // asked for it.
            this.file.delete();
        }
        return output;
    }

    /**
     * Called once per page after the original page is drawn, with pageIndex counting from 0, so
     * anything drawn on cb lands on top of the original content.
     */
    public abstract void drawOverlay(String stamp, PdfContentByte cb, int pageIndex) throws DocumentException, IOException;

    /**
     * Draws a V at (x, y) plus a style offset, at a base of 15 points plus size; e.g. FREE with
     * BIG draws at 25 points, 4 points lower. A font other than GOTHIC or FREE draws at 15 points
     * with no shift.
     */
    protected void drawVMark(PdfContentByte cb, int x, int y) throws DocumentException, IOException {
        int sx = 0, sy = 0, size = 0;
        if (style.getFont() == FontType.GOTHIC) {
            if (style.getSize() == SizeType.SMALL) {
                size = 0;
                sx = 0;
                sy = 0;
            } else if (style.getSize() == SizeType.BIG) {
                size = 2;
                sx = 0;
                sy = 0;
            } else {
                size = 0;
                sx = 0;
                sy = 0;
            }
        } else if (style.getFont() == FontType.FREE) {
            if (style.getSize() == SizeType.SMALL) {
                size = 5;
                sx = 1;
                sy = -3;
            } else if (style.getSize() == SizeType.BIG) {
                size = 10;
                sx = 0;
                sy = -4;
            } else {
                size = 5;
                sx = 0;
                sy = 0;
            }
        } else {
            size = 0;
        }
        BaseFont font = BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true);
        // saveState and restoreState keep the font change from carrying over into later drawing on
        // the same content.
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font, 15 + size);
        cb.showTextAligned(0, "V", x + sx, y + sy, 0);
        cb.endText();
        cb.restoreState();
    }

    protected void writeText(PdfContentByte cb, String text, int left, int right, int top, int bottom, float fontSize, int alignment) throws
            DocumentException, IOException {
        // Calls writeColumnText with vertical alignment 4, black and no extra leading; the other
        // write wrappers differ only in which of these the caller may choose.
        writeColumnText(cb, text, left, right, top, bottom, fontSize, alignment, 4, BaseColor.BLACK, 0);
    }

    protected void writeTextAligned(PdfContentByte cb, String text, int left, int right, int top, int bottom, float fontSize, int alignment,
                                    int verticalAlignment) throws DocumentException, IOException {
        writeColumnText(cb, text, left, right, top, bottom, fontSize, alignment, verticalAlignment, BaseColor.BLACK, 0);
    }

    protected void writeTextColored(PdfContentByte cb, String text, int left, int right, int top, int bottom, float fontSize, int alignment, int verticalAlignment, BaseColor color) throws DocumentException, IOException {
        writeColumnText(cb, text, left, right, top, bottom, fontSize, alignment, verticalAlignment, color, 0);
    }

    /**
     * Fits text into the box from (left, bottom) to (right, top) through a one-cell, full-width
     * table with no border or padding, whose fixed height is top - bottom. The style adds to
     * fontSize and, for vertical alignment 4, lowers bottom, which makes the box taller. E.g. FREE
     * with SMALL, fontSize 10, top 100 and bottom 80 gives 13-point text in a 27-point-high box.
     */
    protected void writeColumnText(PdfContentByte cb, String text, int left, int right, int top, int bottom, float fontSize, int alignment, int verticalAlignment, BaseColor color, float extraLeading) throws DocumentException, IOException {
        // フォントを追加した場合はここでサイズ調整を行う
        int size = 0;
        if (style.getFont() == FontType.GOTHIC) {
            if (style.getSize() == SizeType.SMALL) {
                size = 0;
            } else if (style.getSize() == SizeType.BIG) {
                size += 2;
                if (verticalAlignment == 4) {
                    bottom -= 10;
                }
            } else {
                size = 0;
            }
        } else if (style.getFont() == FontType.FREE) {
            if (style.getSize() == SizeType.SMALL) {
                size = 3;
                if (verticalAlignment == 4) {
                    bottom -= 7;
                }
            } else if (style.getSize() == SizeType.BIG) {
                size = 5;
                if (verticalAlignment == 4) {
                    bottom -= 10;
                }
            } else {
                size = 3;
            }
        }
        // The font is reloaded from fontPath on every call; IDENTITY_H with embedding lets the
        // text use any character the font file contains.
        BaseFont font = BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true);
        Font f = new Font(font, fontSize + size);
        f.setColor(color);
        Phrase p = new Phrase(new Chunk(text, f));
        // とりあえずセルを作ってそこに流し込む
        ColumnText ct = new ColumnText(cb);
        PdfPTable pdfPTable = new PdfPTable(1);
        pdfPTable.setWidths(new int[]{1});
        pdfPTable.setWidthPercentage(100);
        PdfPCell c = new PdfPCell(p);
        c.setBorder(0);
        c.setPadding(0);
        c.setHorizontalAlignment(alignment);
        c.setVerticalAlignment(verticalAlignment);
        c.setFixedHeight(top - bottom);
        // 行間の倍率はフォントごとに異なる
        float multiplier = (style.getFont() == FontType.GOTHIC) ? 1.1f : 0.7f;
        // Leading is a multiple of the font size: 1.1 for GOTHIC and 0.7 for other fonts, plus any
        // positive extraLeading, e.g. 0.7 + 0.3 = 1.0 for a non-gothic font.
        c.setLeading(0, (extraLeading > 0) ? multiplier + extraLeading : multiplier);
        pdfPTable.addCell(c);
        pdfPTable.completeRow();
        // The column uses the adjusted bottom, so the column height matches the cell's fixed
        // height.
        ct.setSimpleColumn(left, bottom, right, top);
        ct.addElement(pdfPTable);
        ct.go();
    }

    protected void writeColumnTextColored(PdfContentByte cb, String text, int left, int right, int top, int bottom, float fontSize, int alignment, BaseColor color) throws DocumentException, IOException {
        writeColumnText(cb, text, left, right, top, bottom, fontSize, alignment, 4, color, 0);
    }

    protected void writeLine(PdfContentByte cb, String text, int x, int y) throws DocumentException, IOException {
        // Draws one line at 10 points plus the style bonus, with alignment 0.
        writeSimpleText(cb, text, x, y, 10, 0);
    }

    /**
     * Places text at a single point, with no wrapping or box. For FREE the bonus is reset to 3 on
     * each call, becomes 5 for BIG, and offsetY is set to -1 for SMALL or BIG; for GOTHIC only BIG
     * sets the bonus, to 2, and other sizes keep whatever the fields already hold. E.g. FREE BIG
     * with fontSize 10 at (50, 200) draws 15-point text at (50, 199) when offsetX is 0.
     */
    protected void writeSimpleText(PdfContentByte cb, String text, int x, int y, float fontSize, int alignment) throws
            DocumentException, IOException {
        if (style.getFont() == FontType.GOTHIC) {
            if (style.getSize() == SizeType.BIG) {
                fontSizeBonus = 2;
            }
        } else if (style.getFont() == FontType.FREE) {
            fontSizeBonus = 3;
            if (style.getSize() == SizeType.SMALL) {
                offsetY = -1;
            } else if (style.getSize() == SizeType.BIG) {
                fontSizeBonus += 2;
                offsetY = -1;
            }
        }
        BaseFont font = BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, true);
        cb.saveState();
        cb.beginText();
        cb.setFontAndSize(font, fontSize + fontSizeBonus);
        cb.showTextAligned(alignment, text, x + offsetX, y + offsetY, 0);
        cb.endText();
        cb.restoreState();
    }
}
