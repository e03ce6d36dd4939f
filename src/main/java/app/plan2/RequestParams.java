/*
 * Mutable holder for a paged request: a PlanPageHost, CaptureDialog items, tags and a query
 * string. pageIndex starts at 1, so the first page is 1, not 0. The arrays are stored and returned
 * by reference, without copying.
 */
package app.plan2;

import app.dialog.CaptureDialog;
import app.util.PlanPageHost;

public class RequestParams {
    int pageIndex = 1;
    PlanPageHost request;
    CaptureDialog[] items;
    String[] tags;
    String query;

    public PlanPageHost getRequest() {
        return request;
    }

    public CaptureDialog[] getItems() {
        return items;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String[] getTags() {
        return tags;
    }

    public String getQuery() {
        return query;
    }

    public void setRequest(PlanPageHost request) {
        this.request = request;
    }

    public void setItems(CaptureDialog[] items) {
        this.items = items;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
