package app.newprint;

import kotlin.jvm.functions.Function0;

/**
 * A page of the print preview (NewPrintFragment): it is told its number and the page count before
 * it is shown, and calls the screen callback once it has laid out, so that it can be captured.
 */
public interface PageHost {
    void setScreenCallback(Function0 callback);

    void setPageCount(int pageCount);

    void setCurrentPage(int currentPage);
}
