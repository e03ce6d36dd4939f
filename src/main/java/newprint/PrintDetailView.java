package newprint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.newprint.PageHost;

/**
 * A page of the new print screen: it learns its page number and the page count before its views
 * are built, and calls back once its content (such as an image) has loaded. It is a PageHost under
 * the names the device spec page uses, so NewPrintFragment drives it like its other pages.
 */
public interface PrintDetailView extends PageHost {

    void bindCallback(Function0<Unit> callback);

    void setTotalPages(int totalPages);

    void setCurrentPage(int currentPage);

    @Override
    default void setScreenCallback(Function0 callback) {
        bindCallback(callback);
    }

    @Override
    default void setPageCount(int pageCount) {
        setTotalPages(pageCount);
    }
}
