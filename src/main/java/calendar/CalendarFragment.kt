/*
 * Shows one month as a seven-column grid of days and marks the dates returned by a server request.
 * Arguments built by createArgs are read in onCreate, which then builds the MonthGrid from the
 * given year, month and day. onViewCreated wires the RecyclerView only when the initialized flag
 * is set; otherwise ensureInitialized does it later, once the view exists. needsLoad arms a single
 * request: it is set by the argument or by ensureInitialized and cleared as soon as the request is
 * sent. Tapping a day updates the dialog's selected date and forwards the date to onDateClicked.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.api2.ProductListRequest
import app.api2.ServerResult
import app.history.HistoryBaseFragment
import app.ui.binding.FrgCalendarBinding
import app.util.ToastHelper
import java.util.Calendar

class CalendarFragment(
    val dlgCalendar   : CalendarDialogFragment,
    val onDateClicked : (Int, Int, Int, Boolean) -> Unit,
) : Fragment() {

    /**
     * Used by the framework when it recreates the page with its dialog, which then closes itself
     * (its opener's callback is gone), so this page is never tapped.
     */
    constructor() : this(CalendarDialogFragment(), { _, _, _, _ -> })

    private var _binding       : FrgCalendarBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView.
     */
    private val binding        : FrgCalendarBinding get() = _binding!!

    companion object {
        private const val KEY_CALENDAR_YEAR  = "KEY_CALENDAR_YEAR"
        private const val KEY_CALENDAR_MONTH = "KEY_CALENDAR_MONTH"
        private const val KEY_CALENDAR_DAY   = "KEY_CALENDAR_DAY"
        private const val KEY_PS_IDX         = "KEY_PS_IDX"
        private const val KEY_TELECOM_IDX    = "KEY_TELECOM_IDX"

        private const val KEY_IS_INITIALIZED = "KEY_IS_INITIALIZED"

	    /**
	     * ps and tIdx are left out when null, so readArgs keeps those fields null; the initialized
	     * flag later seeds both needsLoad and initialized.
	     */
	    fun createArgs(
		    year        : Int,
		    month       : Int,
		    day         : Int,
		    ps          : String?,
		    tIdx        : String?,
		    initialized : Boolean
	    ) : Bundle {
		    return Bundle().also {
			    it.putInt(KEY_CALENDAR_YEAR, year)
			    it.putInt(KEY_CALENDAR_MONTH, month)
			    it.putInt(KEY_CALENDAR_DAY, day)

			    if (ps != null) {
				    it.putString(
					    KEY_PS_IDX,
					    ps
				    )
			    }
			    if (tIdx != null) {
				    it.putString(
					    KEY_TELECOM_IDX,
					    tIdx
				    )
			    }

			    it.putBoolean(
				    KEY_IS_INITIALIZED,
				    initialized
			    )
		    }
	    }
    }

    /**
     * Set in onCreate; the lazy adapter reads it, so the adapter must not be touched before
     * onCreate.
     */
    private lateinit var baseCalendar: MonthGrid

    private val adapter: CalendarAdapter by lazy {
        // An existing selected Calendar is reused with only its year, month and day changed, so
        // its time fields stay; otherwise a new Calendar at midnight of the tapped day is stored
        // in the dialog.
        CalendarAdapter(this, baseCalendar) { year_, month_, day_ ->
	        val selectedDate = dlgCalendar.getSelectedDateOrNull()
	        if (selectedDate != null) {
		        selectedDate.set(year_, month_, day_)
	        } else {
		        val calendar_ = Calendar.getInstance()
			    calendar_[Calendar.HOUR_OF_DAY]  = 0
			    calendar_[Calendar.MINUTE]       = 0
			    calendar_[Calendar.SECOND]       = 0
			    calendar_[Calendar.MILLISECOND]  = 0

		        calendar_[Calendar.YEAR]         = year_
		        calendar_[Calendar.MONTH]        = month_
		        calendar_[Calendar.DAY_OF_MONTH] = day_

		        dlgCalendar.setSelectedDate(calendar_)
	        }

	        onDateClicked(
		        year_,
		        month_,
		        day_,
                true
            )
        }
    }


	var year       = 0
		private set
	var month      = 0
		private set
    var day        = 0
		private set
	private var psIdx      : String? = null
    private var tIdx       : String? = null

    private var needsLoad     = false
    private var initialized   = false

    /**
     * Requests the month's marked dates, but only while needsLoad is set, so repeated calls send
     * one request per arming.
     */
    private fun loadCalendarData() {
        if (!needsLoad) return
       
        val toCalendar = Calendar.getInstance()
        toCalendar[Calendar.HOUR_OF_DAY]  = 0
        toCalendar[Calendar.MINUTE]       = 0
        toCalendar[Calendar.SECOND]       = 0
        toCalendar[Calendar.MILLISECOND]  = 0

        // Month is passed to Calendar.set, so it is zero-based; e.g. month 1 in a leap year gives
        // an actual maximum of 29, and chGhDate becomes that last day.
        toCalendar.set(
			year,
			month,
			1
		)
        val chGhDate = HistoryBaseFragment.formatDate(
			year, 
			month, 
			toCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        )

		val reloadCalendar = object : ProductListRequest(requireContext(), null, ProductListRequest.ViewType.CALENDAR) {
            override fun onResult(resultCode: Int, resultData: ServerResult) {

                // Status "Y" hands the items to the adapter as the marked dates; any other status
                // shows the adapter's error state, plus a centered toast when the message equals
                // one fixed text.
                if (resultData.status == "Y") {
					adapter.setChangedDates(resultData.items as ArrayList<String>)
                } else {
					adapter.showError()

					if (resultData.message == "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.") {
                        ToastHelper.showCentered(requireContext(),"내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.")
                    }
				}
		    }
        }.apply {
            val ps = psIdx
            val t  = tIdx
            // The two ids are sent only as a pair; if either is null, neither is sent.
            if (ps != null && t != null) {
                setParameter("ps_idx", ps)
                setParameter("tk_idx", t)
            }

            setParameter("chGhDate", chGhDate)
            setBusy(true, false)
        }

        // Cleared right after sending rather than on the result, so a second call before the
        // response sends nothing.
        needsLoad = false
    }

    private fun ensureBaseCalendar() {
        // Built once per instance and reused by the adapter.
        if (!::baseCalendar.isInitialized) {
            baseCalendar = MonthGrid(year, month, day).apply {
                reload()
            }
        }
    }

    private fun readArgs() {
        arguments?.let {
            year          = it.getInt(KEY_CALENDAR_YEAR)
            month         = it.getInt(KEY_CALENDAR_MONTH)
            day           = it.getInt(KEY_CALENDAR_DAY)

            it.getString(KEY_PS_IDX)?.let   { ps -> psIdx = ps }
            it.getString(KEY_TELECOM_IDX)?.let { tk -> tIdx = tk }

            // Both flags come from the same key, so an initialized page also loads at once.
            needsLoad     = it.getBoolean(KEY_IS_INITIALIZED)
            initialized   = it.getBoolean(KEY_IS_INITIALIZED)
        }
    }

    private fun setupRecycler() {
        with(binding) {
            // Without the flag the grid stays without an adapter and nothing loads until
            // ensureInitialized runs.
            if (initialized) {
                rvCalendar.apply {
                    // Seven columns, one per weekday.
                    layoutManager = GridLayoutManager(requireActivity().applicationContext, 7)
                    adapter       = this@CalendarFragment.adapter
                    setHasFixedSize(true)
                    itemAnimator = null
                }
                loadCalendarData()
            }
        }
    }

    override fun onCreateView(
        inflater           : LayoutInflater,
        container          : ViewGroup?,
        savedInstanceState : Bundle?
    ): View {
        _binding = FrgCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        _binding = null
    }


    /**
     * Always clears the selection; a request is sent only if needsLoad is still set.
     */
    fun refresh() {
        adapter.clearSelection()
        loadCalendarData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
    }

    /**
     * Needs the view to exist, since setupRecycler reads binding; a second call does nothing.
     */
    fun ensureInitialized() {
        if (!initialized) {
            initialized = true
            needsLoad   = true

            setupRecycler()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // readArgs must come first, because MonthGrid is built from the year, month and day it
        // sets.
        readArgs()
        ensureBaseCalendar()
    }
}
