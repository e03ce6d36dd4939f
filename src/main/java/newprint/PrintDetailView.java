package newprint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A page of the new print screen: it learns its page number and the page count before its views
 * are built, and calls back once its content (such as an image) has loaded.
 */
public interface PrintDetailView {

    void bindCallback(Function0<Unit> callback);

    void setTotalPages(int totalPages);

    void setCurrentPage(int currentPage);
}
