package app.data

import android.content.Context
import app.api2.PlanResponseParser2
import app.api2.PlanResponseParser2.RequestType
import app.api2.ServerResult
import app.velvafen.ListCallback

/**
 * Saved consultations (mobile "ds", cable "cb") and presets of the member, read and deleted through
 * PlanResponseParser2: pages of PAGE_SIZE rows from an offset, filtered by the customer-name keyword.
 */
class RenewalRepository {

    /** Receives "Y" on success, else the server's message. */
    fun interface ResultListener {
        fun onResult(value: String)
    }

    /** One page from the list's offset; the first page shows the loading dialog, later pages don't. */
    fun loadList(context: Context, isMobile: Boolean, keyword: String?, mobileOffset: Int, cableOffset: Int, firstPage: Boolean, callback: ListCallback) {
        val req = listRequest(context, isMobile, keyword, callback)
        req.setParameter("offset", (if (isMobile) mobileOffset else cableOffset).toString())
        req.setParameter("limit", PAGE_SIZE.toString())
        req.setBusy(true, firstPage)
    }

    /**
     * Every matching record at once (no paging). forPick lists the records saved under exactly this
     * customer name, the ones a save may overwrite; otherwise those whose name contains it.
     */
    fun loadPickList(context: Context, isMobile: Boolean, keyword: String?, forPick: Boolean, callback: ListCallback) {
        listRequest(context, isMobile, keyword, callback, if (forPick) RequestType.CONSULTING_OVERWRITE else RequestType.CONSULTING_LIST).setBusy(true, true)
    }

    fun requestPresetList(context: Context, isMobile: Boolean, callback: ListCallback) {
        object : PlanResponseParser2(context, isMobile, RequestType.PRESET_LIST) {
            override fun onResult(code: Int, result: ServerResult?) {
                val items = result?.items ?: ArrayList<Any>()
                callback.onListResult(items, items.size.toString())
            }
        }.setBusy(true, true)
    }

    /** idxList: the records' indexes joined by commas. */
    fun deleteItems(context: Context, isMobile: Boolean, idxList: CharSequence, listener: ResultListener) {
        val req = statusRequest(context, isMobile, RequestType.CONSULTING_DELETE, listener)
        req.setParameter((if (isMobile) "ds" else "cb") + "_idx_arr", idxList.toString())
        req.setBusy(true, true)
    }

    fun deleteAll(context: Context, isMobile: Boolean, listener: ResultListener) {
        statusRequest(context, isMobile, RequestType.CONSULTING_DELETE_ALL, listener).setBusy(true, true)
    }

    private fun listRequest(context: Context, isMobile: Boolean, keyword: String?, callback: ListCallback, type: RequestType = RequestType.CONSULTING_LIST): PlanResponseParser2 {
        val req = object : PlanResponseParser2(context, isMobile, type) {
            override fun onResult(code: Int, result: ServerResult?) {
                // The count text is the server's total of matching records (the rows' number where
                // it sends none, "0" when none could be read).
                val items = result?.items ?: ArrayList<Any>()
                callback.onListResult(items, result?.note ?: items.size.toString())
            }
        }
        if (type == RequestType.CONSULTING_OVERWRITE) req.setParameter((if (isMobile) "ds" else "cb") + "_data_1", keyword ?: "")
        else req.setParameter("keyword", keyword ?: "")
        return req
    }

    private fun statusRequest(context: Context, isMobile: Boolean, type: RequestType, listener: ResultListener) =
        object : PlanResponseParser2(context, isMobile, type) {
            override fun onResult(code: Int, result: ServerResult?) {
                listener.onResult(if (result != null && result.status == "Y") "Y" else result?.message ?: "")
            }
        }

    companion object {
        const val PAGE_SIZE = 10

        private val shared by lazy { RenewalRepository() }

        @JvmStatic
        fun getInstance(): RenewalRepository = shared
    }
}
