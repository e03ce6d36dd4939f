package app.newprint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One page of NewPrintFragment's printout: it is told its number and the page count before it is
 * shown, and runs the screen callback once it is laid out, which captures it.
 */
public interface PageHost {
    void setScreenCallback(Function0<Unit> callback);

    void setPageCount(int pageCount);

    void setCurrentPage(int currentPage);
}
