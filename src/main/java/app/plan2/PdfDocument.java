/*
 * Immutable pairing of an image list with a PDF URL, both of which must be non-null.
 */
package app.plan2;

import kotlin.jvm.internal.Intrinsics;

public final class PdfDocument {
    private final String[] imgList;
    private final String pdfURL;

    public PdfDocument(String[] imgList, String pdfURL) {
        // These Kotlin runtime checks throw during construction if either argument is null.
        Intrinsics.checkNotNullParameter(imgList, "imgList");
        Intrinsics.checkNotNullParameter(pdfURL, "pdfURL");
        this.imgList = imgList;
        this.pdfURL = pdfURL;
    }

    public final String[] getImgList() {
        return this.imgList;
    }

    public final String getPdfURL() {
        return this.pdfURL;
    }
}
