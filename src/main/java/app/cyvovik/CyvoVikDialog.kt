/*
 * Shows a full-screen dialog of urgent notices, and lets the user confirm or go back only once no
 * listed item is still flagged new. The companion fetches notices through NoticeClient, keeps
 * those matching the carrier query for mobile or cable, sets each one's read flag from PrefStore
 * and hands the result to a ResultListener. The caller then builds the dialog with newInstance or
 * newInstanceWithTelecom, whose bundle keys readArguments reads back. readArguments runs in
 * onCreateView, before setupRecycler in onViewCreated, because it fills cyvoVikList. On exit two
 * stores are written: the global read-id string from the adapter's expanded ids, and a
 * per-location, per-carrier list of the ids shown.
 */
package app.cyvovik

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.imageload.FlagChecks.isYes
import app.benefit.MobileCarrier
import app.dialog.BaseDialogFragment
import app.ui.binding.CyvoVikBinding
import model.DiscountInfoCallback
import model.NoticeContent
import model.UrgentNoticeModel
import app.api2.NoticeClient
import app.api2.ServerResult
import app.util.PrefStore
import app.util.ToastHelper

class CyvoVikDialog : BaseDialogFragment() {

    private var binding: CyvoVikBinding? = null
    private var telecom: MobileCarrier? = null
    private var subTelecom: MobileCarrier? = null
    private var location: ConsultationType? = null
    /**
     * Assigned only in readArguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cyvoVikList: List<UrgentNoticeModel>

    private val adapter by lazy { CyvoVikAdapter().also { it.setUrgentMode(true) } }

    /**
     * Forms part of the per-location cache key; with no carrier argument every such dialog shares
     * the "compare" slot.
     */
    private val telecomLabel: String
        get() = telecom?.let { MobileCarrier.toCodeForPair(it, subTelecom) } ?: "compare"

    /**
     * Checks the adapter's items at call time, not cyvoVikList, so it reflects whatever isNew
     * values the adapter holds when a button or key is pressed.
     */
    private val hasEnabledNotice: Boolean
        get() = adapter.getItems().any { it.isNew }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read before inflation so cyvoVikList is ready when onViewCreated hands it
        // to the adapter.
        readArguments()
        binding = CyvoVikBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding!! access throws, so no listener may reach the view once it is
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupListeners()
    }

    private fun readArguments() {
        telecom = arguments?.let {
            // API 33 and later use the typed getter; older releases cast with as?, which yields
            // null when the stored value has another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable("URGENT_NOTICE_TELECOM_KEY", MobileCarrier::class.java)
            else @Suppress("DEPRECATION")
            it.getSerializable("URGENT_NOTICE_TELECOM_KEY") as? MobileCarrier
        }
        subTelecom = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable("URGENT_NOTICE_SUB_TELECOM_KEY", MobileCarrier::class.java)
            else @Suppress("DEPRECATION")
            it.getSerializable("URGENT_NOTICE_SUB_TELECOM_KEY") as? MobileCarrier
        }
        location = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable("URGENT_NOTICE_LOCATION_KEY", ConsultationType::class.java)
            else @Suppress("DEPRECATION")
            it.getSerializable("URGENT_NOTICE_LOCATION_KEY") as? ConsultationType
        }
        // The !! throws if the model list argument is missing; toMutableList gives a list the
        // content row can be inserted into.
        val base = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayList("URGENT_NOTICE_MODEL_LIST", UrgentNoticeModel::class.java)
            else @Suppress("DEPRECATION")
            it.getParcelableArrayList<UrgentNoticeModel>("URGENT_NOTICE_MODEL_LIST")
        }!!.toMutableList()

        // Notices whose ids are stored as already read
        val raw = PrefStore.getCyvoVik(requireContext())
        // Ids are compared as strings; a stored "12/34/" splits into "12", "34" and an empty entry
        // that matches no id.
        val readIds = raw.split("/").toHashSet()
        val onlyRead = base.filter { readIds.contains("${it.content.id}") }

        if (onlyRead.isEmpty()) {
            // None read yet: expand the first notice and insert its content row
            val first = base.first()
            first.isNew = false
            first.isExpanded = true
            // The copy keeps the same content and id and sits directly below its header row.
            base.add(1, first.copy(type = ItemType.CONTENT))
            cyvoVikList = base
        } else if (onlyRead.size == base.size) {
            // All read: show as they are
            cyvoVikList = base
        } else {
            // Unread notices first, each group sorted descending; the first unread one is expanded
            var selected = base
                .filter { it.isNew }
                .sortedWith { second, first -> compareValues(first.content.order, second.content.order) }
                .toMutableList()
            val nonSelected = base
                .filter { !it.isNew }
                .sortedWith { second, first -> compareValues(first.content.order, second.content.order) }

            // This branch depends on at least one item still having isNew set.
            val first = selected.first()
            first.isNew = false
            first.isExpanded = true
            selected.add(1, first.copy(type = ItemType.CONTENT))

            // Unread notices come before read ones, whatever their order.
            cyvoVikList = selected + nonSelected
        }
    }

    private fun setupRecycler() {
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CyvoVikDialog.adapter
            // With no animator, inserting or changing rows plays no animation.
            itemAnimator = null
            setItemViewCacheSize(10)
        }
        // The stored read ids seed the expanded set, each id mapped to itself.
        val existingExpanded = parseNoticeIds(PrefStore.getCyvoVik(requireContext()))
        adapter.setExpandedIds(existingExpanded)
        adapter.setItems(cyvoVikList)
    }

    private fun setupListeners() {
        binding!!.confirmButton.setOnClickListener {
            // Confirm stays blocked while any item is still new.
            if (hasEnabledNotice) {
                ToastHelper.showCentered(
                    requireContext().applicationContext,
                    "\ud655\uc778\ud558\uc9c0 \uc54a\uc740 \uacf5\uc9c0\uac00 \uc788\uc2b5\ub2c8\ub2e4.\n\uacf5\uc9c0\uc0ac\ud56d\uc744 \ubaa8\ub450 \ud655\uc778\ud574\uc8fc\uc138\uc694."
                )
                return@setOnClickListener
            }
            // markNoticesRead runs first because it reads the per-location cache that
            // saveNoticeCache then overwrites, so leftovers are judged against the list stored on
            // the previous visit.
            markNoticesRead()
            saveNoticeCache()
            dismiss()
        }

        dialog?.setOnKeyListener { di, code, event ->
            if (code == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (hasEnabledNotice) {
                    ToastHelper.showCentered(
                        requireContext().applicationContext,
                        "\ud655\uc778\ud558\uc9c0 \uc54a\uc740 \uacf5\uc9c0\uac00 \uc788\uc2b5\ub2c8\ub2e4.\n\uacf5\uc9c0\uc0ac\ud56d\uc744 \ubaa8\ub450 \ud655\uc778\ud574\uc8fc\uc138\uc694."
                    )
                    // Returning false after the toast leaves the back release unconsumed by this
                    // listener.
                    return@setOnKeyListener false
                }
                markNoticesRead()
                saveNoticeCache()
                di.dismiss()
                return@setOnKeyListener false
            }
            // Every other key event, including the back press-down, is reported as handled.
            return@setOnKeyListener true
        }
    }

    private fun saveNoticeCache() {
        // Uses the argument list rather than cyvoVikList, so the inserted content row adds no
        // duplicate id.
        val itemList = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayList("URGENT_NOTICE_MODEL_LIST", UrgentNoticeModel::class.java)
            else @Suppress("DEPRECATION")
            it.getParcelableArrayList<UrgentNoticeModel>("URGENT_NOTICE_MODEL_LIST")
        }!!
        val builder = buildString {
            // Each id is followed by a slash, so ids 7 and 9 give "7/9/".
            itemList.forEach { item -> append("${item.content.id}/") }
        }.toString()
        // location?.name is null when no location argument was given.
        PrefStore.setCyvoVikFor(requireContext(), location?.name, telecomLabel, builder)
    }

    private fun markNoticesRead() {
        val remaining = buildRemainingNotices(adapter.getExpandedIds())
        PrefStore.setCyvoVik(requireContext(), remaining)
    }

    /**
     * Builds an identity map, e.g. "3/5/" gives {3=3, 5=5}; the trailing empty piece is skipped,
     * and an empty string returns an empty map.
     */
    private fun parseNoticeIds(s: String): MutableMap<String, String> {
        val map = hashMapOf<String, String>()
        if (s.isEmpty()) return map
        val parts = s.split("/")
        for (part in parts) {
            if (part.isNotEmpty()) map[part] = part
        }
        return map
    }

    // Drops the read ids of cached notices that are no longer in the current list
    private fun buildRemainingNotices(map: MutableMap<String, String>): String {
        val builder = StringBuilder()
        // This is the id list saved by the previous saveNoticeCache for the same location and
        // carrier label.
        val stored = PrefStore.getCyvoVikFor(requireContext(), location?.name, telecomLabel)
        val storedParts = stored.split("/")
        if (storedParts.isEmpty()) {
            map.forEach { builder.append("${it.key}/") }
            return builder.toString()
        }
        val itemList = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayList("URGENT_NOTICE_MODEL_LIST", UrgentNoticeModel::class.java)
            else @Suppress("DEPRECATION")
            it.getParcelableArrayList<UrgentNoticeModel>("URGENT_NOTICE_MODEL_LIST")
        }!!
        val idSet = itemList.map { "${it.content.id}" }.toHashSet()
        // Example: stored "1/2/3/" with current ids {2, 3, 4} gives leftover ["1"]; a map of {1,
        // 2, 4} then becomes "2/4/" or "4/2/", since HashMap order is not fixed.
        val leftover = storedParts.filter { !idSet.contains(it) && it.isNotEmpty() }
        for (key in leftover) {
            if (key.isNotEmpty()) map.remove(key)
        }
        map.forEach { builder.append("${it.key}/") }
        return builder.toString()
    }

    /**
     * Translucent, title-less full-screen theme, with the dialog filling both dimensions.
     */
    override fun getTheme(): Int = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Receives exactly one callback per showNotices request, on success or failure.
     */
    interface ResultListener {
        fun onNoticeResult(result: DiscountInfoCallback)
    }

    companion object {
        fun showNotices(context: Context, query: String?, loc: String, listener: ResultListener) {
            val client = object : NoticeClient(context) {
                override fun onResult(ctx: Int, result: ServerResult) {
                    val callback: DiscountInfoCallback
                    // The success branch is taken only when isYes accepts the result; otherwise
                    // the server message is passed on with isSuccess false.
                    if (isYes(result)) {
                        var filtered = result.getItems() as List<NoticeContent>
                        if (loc == ConsultationType.MOBILE.label) {
                            filtered = filtered.filter {
                                // A notice is kept when the query appears as a whole entry in its
                                // comma list: "A,B" with query "B" passes, "AB" does not, and a
                                // null query matches nothing.
                                it.telecoms?.split(",")?.contains(query) == true
                            }
                        } else if (loc == ConsultationType.CABLE.label) {
                            filtered = filtered.filter {
                                it.cableTelecoms?.split(",")?.contains(query) == true
                            }
                        }
                        // When no notice survives the filter, the callback still reports success,
                        // just without models.
                        callback = if (filtered.isNotEmpty()) {
                            DiscountInfoCallback(prepareModels(context, filtered), true)
                        } else {
                            DiscountInfoCallback(isSuccess = true)
                        }
                    } else {
                        callback = DiscountInfoCallback(
                            isSuccess = false,
                            message = result.getMessage()
                        )
                    }
                    listener.onNoticeResult(callback)
                }
            }
            // The carrier parameter name depends on loc, and for other locations only the item
            // type is sent.
            client.setParameter("NE_item_type", loc)
            if (loc == ConsultationType.MOBILE.label) {
                client.setParameter("NE_tk_etong", query)
            } else if (loc == ConsultationType.CABLE.label) {
                client.setParameter("NE_tk_etong_cable", query)
            }
            client.setBusy(true, true)
        }

        fun showNoticesForLocation(context: Context, loc: String, listener: ResultListener) {
            showNotices(context, null, loc, listener)
        }

        /**
         * Converts contents to models and, when a read-id string exists, sets isNew to true
         * exactly for ids absent from it.
         */
        fun prepareModels(context: Context, contents: List<NoticeContent>): List<UrgentNoticeModel> {
            val models = contents.map { it.toModel() }.toMutableList()
            val readNoticesStr = PrefStore.getCyvoVik(context)
            // With nothing stored, models keep whatever isNew value toModel gave them.
            if (readNoticesStr.isEmpty()) return models
            val raw2 = PrefStore.getCyvoVik(context)
            val readIds = raw2.split("/").toHashSet()
            models.forEach { model ->
                model.isNew = !readIds.contains("${model.content.id}")
            }
            return models
        }

        /**
         * True for an empty list as well, since none holds vacuously.
         */
        fun allDisabled(models: List<UrgentNoticeModel>): Boolean =
            models.none { it.isNew }

        fun newInstance(loc: ConsultationType, models: List<UrgentNoticeModel>): CyvoVikDialog =
            newInstanceWithTelecom(loc, models, null, null)

        /**
         * Bundle keys must match those readArguments, saveNoticeCache and buildRemainingNotices
         * read; null carriers make telecomLabel fall back to "compare".
         */
        fun newInstanceWithTelecom(
            loc: ConsultationType,
            models: List<UrgentNoticeModel>,
            telecom: MobileCarrier?,
            subTelecom: MobileCarrier?
        ): CyvoVikDialog {
            return CyvoVikDialog().apply {
                arguments = bundleOf(
                    "URGENT_NOTICE_LOCATION_KEY" to loc,
                    "URGENT_NOTICE_MODEL_LIST" to models,
                    "URGENT_NOTICE_TELECOM_KEY" to telecom,
                    "URGENT_NOTICE_SUB_TELECOM_KEY" to subTelecom
                )
            }
        }
    }
}
