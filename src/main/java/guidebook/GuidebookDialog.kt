/*
 * Fetches which guidebook categories are available and shows a selection dialog listing only
 * those. showGuidebookDialog builds a GuidebookResultTask. Its onResult reduces each server item
 * to its flag and hands the list to buildTypeDialog, which keeps the categories flagged "Y" and
 * wires one click listener per row. A click maps the row's icon back to a category and routes
 * through openGuidebook, either to the caller's callback or to GuideFragment. Dismissing the
 * dialog reports null to the callback, and a failed result shows a centered toast.
 */
package guidebook

import app.push.ContentSelectLogger
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import app.api2.GuidebookParser
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.dialog.SelectDialog
import app.util.DismissCallback
import app.util.ToastHelper

class GuidebookDialog {

    /**
     * hasOptionListener decides what a choice does: true hands the category to callback, and false
     * opens GuideFragment instead.
     */
    fun showGuidebookDialog(
        hasOptionListener: Boolean,
        context: Context,
        fragmentManager: FragmentManager,
        mobileCarrier: MobileCarrier?,
        secondMobileCarrier: MobileCarrier?,
        callback: ((GuidebookCategory?) -> Unit)?
    ) {
        GuidebookResultTask(
            context, this, hasOptionListener, fragmentManager, mobileCarrier, secondMobileCarrier, callback,
            GuidebookParser.GuidebookMode.GUIDEBOOK_ICON
        ).setBusy(true, false)
    }


    /**
     * 서버 응답에 따라 선택 다이얼로그 팝업
     *
     * @param mobileCarrier : 이통사 타입
     */
    class GuidebookResultTask(
        private val context: Context,
        private val guidebookDialog: GuidebookDialog,
        private val hasOptionListener: Boolean,
        private val fragmentManager: FragmentManager,
        private val mobileCarrier: MobileCarrier?,
        private val secondMobileCarrier: MobileCarrier?,
        private val callback: ((GuidebookCategory?) -> Unit)?,
        mode: GuidebookParser.GuidebookMode?
    ) :
        GuidebookParser(context, mode) {
        /**
         * Only status "Y" counts as success; any other status shows the toast, and callback is not
         * called.
         */
        override fun onResult(resultCode: Int, result: ServerResult) {
            if (result.status == "Y") {
                // The cast checks only the list type, so a non-string element fails later, when
                // split reads it as a String.
                @Suppress("UNCHECKED_CAST")
                val item = (result.items as ArrayList<String>).map {
                    // Keeps the flag after the label, so "데이터 전송 가이드/Y" becomes "Y"; a value
                    // without a slash is kept whole, and last() never throws.
                    it.split("/").last()
                }

                // buildTypeDialog is private to GuidebookDialog but reachable from this nested
                // class, which is why the dialog instance is passed in.
                guidebookDialog.buildTypeDialog(
                    hasOptionListener,
                    context,
                    fragmentManager,
                    mobileCarrier,
                    secondMobileCarrier,
                    callback,
                    item
                )
            } else {
                ToastHelper.showCentered(
                    context,
                    "네트워크 환경이 좋지 않아 가이드북 선택팝업을 열 수 없습니다."
                )
            }
        }
    }

    /**
     * 가이드북 router
     *
     * @param mobileCarrier   : 이통사 타입
     */
    private fun openGuidebook(
        callback: ((GuidebookCategory?) -> Unit)?,
        hasOptionListener: Boolean,
        fragmentManager: FragmentManager,
        mobileCarrier: MobileCarrier?,
        secondMobileCarrier: MobileCarrier?,
        tag: String,
        category: GuidebookCategory?
    ) {
        // In option mode the category goes back to the caller and no fragment opens; a null
        // callback makes the choice do nothing.
        if (hasOptionListener) {
            if (callback != null) {
                callback(category)
            }
        } else {
            // Outside option mode only the tag identifies the chosen category, and callback is not
            // called.
            GuideFragment.show(
                fragmentManager,
                mobileCarrier,
                secondMobileCarrier,
                tag
            )
        }
    }

    private fun setDismissCallback(
        dlg: SelectDialog,
        callback: ((GuidebookCategory?) -> Unit)?
    ) {
        // Every dismissal of the dialog reports null to the callback through onDismissed.
        dlg.setDismissListener(
            DismissCallback { di ->
                onDismissed(
                    callback,
                    di
                )
            })
    }

    private fun buildTypeDialog(
        hasOptionListener: Boolean,
        context: Context,
        fragmentManager: FragmentManager,
        mobileCarrier: MobileCarrier?,
        secondMobileCarrier: MobileCarrier?,
        callback: ((GuidebookCategory?) -> Unit)?,
        items: List<String>
    ) {
        val icon: MutableList<Int> =
            ArrayList<Int>()
        val labels: MutableList<String?> =
            ArrayList<String?>()

        val optionList =
            GuidebookCategory.values()

        // Each category, in declaration order, is paired with the flag at the same index, so flags
        // ["Y","N","Y"] keep the first and third categories. items needs at least one entry per
        // category, or items[key] throws IndexOutOfBoundsException; extra entries are ignored.
        for ((key, option) in optionList.withIndex()) {
            if ((items[key] == "Y")) {
                // labels and icon stay parallel, so row i shows label i with icon i.
                labels.add(option.label)
                icon.add(option.iconRes)
            }
        }

        // When no flag is "Y", no dialog opens and callback is never called.
        if (labels.isEmpty()) {
            ToastHelper.showCentered(
                context,
                "네트워크 환경이 좋지 않아 가이드북 선택팝업을 열 수 없습니다."
            )
            return
        }

        val listeners: Array<View.OnClickListener?> = arrayOfNulls(labels.size)
        for (i in listeners.indices) {
            // The listener carries only the row index; onOptionClicked recovers the category by
            // comparing icon[i] against each category's iconRes.
            listeners[i] = View.OnClickListener { v: View? ->
                onOptionClicked(
                    icon,
                    i,
                    this,
                    callback,
                    hasOptionListener,
                    fragmentManager,
                    mobileCarrier,
                    secondMobileCarrier,
                    context,
                    v
                )
            }
        }

        val dlg = SelectDialog.Builder(
            icon.toIntArray(),
            labels.toTypedArray<String?>(),
            listeners
        ).apply { setTitle("타입을 선택하세요") }
            .create()

        setDismissCallback(dlg, callback)
        // The dialog is shown under the fragment tag "GuidebookDialog".
        dlg.show(fragmentManager, GuidebookDialog::class.java.getSimpleName())
    }

    companion object {
        /**
         * dismiss시 동작 처리
         */
        private fun onDismissed(callback: ((GuidebookCategory?) -> Unit)?, di: DialogInterface) {
            // Passing null lets an option-mode caller tell a dismissal apart from any chosen
            // category.
            if (callback != null) callback(null)
        }

        private fun onOptionClicked(
            itemsResIds: List<Int?>,
            index: Int,
            guidebookDialog: GuidebookDialog,
            callback: ((GuidebookCategory?) -> Unit)?,
            hasOptionListener: Boolean,
            fragmentManager: FragmentManager,
            mobileCarrier: MobileCarrier?,
            secondMobileCarrier: MobileCarrier?,
            context: Context,
            v: View?
        ) {
            // The index points into the list of shown icons, so index i matches row i of the
            // dialog.
            val clickedResId = itemsResIds[index]

            // The checks run in the order TRANSMISSION, BUGASERVICE, ETC, APPUSAGE; the first
            // iconRes match wins, and an icon that matches none of them does nothing.
            if ((clickedResId != null) && (clickedResId == GuidebookCategory.TRANSMISSION.iconRes)) {
                guidebookDialog.openGuidebook(
                    callback,
                    hasOptionListener,
                    fragmentManager,
                    mobileCarrier,
                    secondMobileCarrier,
                    "GUIDEBOOK_TYPE_TRANSMISSION",
                    GuidebookCategory.TRANSMISSION
                )
                // Each branch logs its own content label after routing, so the click is logged
                // even when callback is null.
                ContentSelectLogger.logSelectContent(context, "데이터전송가이드 클릭")
            } else if ((clickedResId != null) && (clickedResId == GuidebookCategory.BUGASERVICE.iconRes)) {
                guidebookDialog.openGuidebook(
                    callback,
                    hasOptionListener,
                    fragmentManager,
                    mobileCarrier,
                    secondMobileCarrier,
                    "GUIDEBOOK_TYPE_BUGA_SERVICE",
                    GuidebookCategory.BUGASERVICE
                )
                ContentSelectLogger.logSelectContent(context, "부가서비스 가입 가이드 클릭")
            } else if ((clickedResId != null) && (clickedResId == GuidebookCategory.ETC.iconRes)) {
                guidebookDialog.openGuidebook(
                    callback,
                    hasOptionListener,
                    fragmentManager,
                    mobileCarrier,
                    secondMobileCarrier,
                    "GUIDEBOOK_TYPE_ETC",
                    GuidebookCategory.ETC
                )
                ContentSelectLogger.logSelectContent(context, "기타 가이드 클릭")
            } else if ((clickedResId != null) && (clickedResId == GuidebookCategory.APPUSAGE.iconRes)) {
                guidebookDialog.openGuidebook(
                    callback,
                    hasOptionListener,
                    fragmentManager,
                    mobileCarrier,
                    secondMobileCarrier,
                    "GUIDEBOOK_TYPE_APP_USAGE",
                    GuidebookCategory.APPUSAGE
                )
                ContentSelectLogger.logSelectContent(context, "앱 이용 가이드 클릭")
            }
        }
    }
}
