package app.pdf;

import android.content.Context;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;

import java.io.File;
import java.io.IOException;

import app.plan2.Plan;
import app.plan2.PlanSummary;
import app.plan2.ThemeSettings;
import app.util.StringUtils;

/**
 * Fills a wired (internet/TV) contract form for one PlanSummary. A form that holds more products
 * than one page fits is printed once per page; pageIndex picks the products of that copy.
 */
public class ContractPdfPage extends PageEditor {
    private final PlanSummary summary;
    private int pageIndex;

    public ContractPdfPage(Context context, File outFile, PlanSummary summary, ThemeSettings style) {
        super(context, outFile, style);
        this.summary = summary;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** The subscriber on the first page of each copy, then this copy's main, right and bottom products. */
    @Override
    public void drawOverlay(String stamp, PdfContentByte cb, int pageIndex) throws DocumentException, IOException {
        if (summary == null || pageIndex != 0) return;
        writeSimpleText(cb, summary.getSubscriberName(), 130, 757, 8, PdfContentByte.ALIGN_CENTER);
        writeSimpleText(cb, summary.getContactNumber(), 310, 757, 8, PdfContentByte.ALIGN_CENTER);
        writeSimpleText(cb, summary.getFormattedPhoneNumber(), 503, 757, 8, PdfContentByte.ALIGN_CENTER);
        int y = 700;
        for (Plan product : new Plan[]{summary.getDeviceAt(this.pageIndex), summary.getRightProduct(this.pageIndex), summary.getBottomProduct(this.pageIndex)}) {
            if (product == null || StringUtils.isEmpty(product.getProductCode())) continue;
            writeSimpleText(cb, product.getName(), 60, y, 9, PdfContentByte.ALIGN_LEFT);
            y -= 16;
        }
        if (!StringUtils.isEmpty(summary.getYear())) {
            writeSimpleText(cb, summary.getYear() + "." + summary.getMonth() + "." + summary.getDay(), 460, 119, 8, PdfContentByte.ALIGN_RIGHT);
        }
    }
}
