/*
 * A dialog lets the user pick a year and a month with two NumberPickers limited to the current and
 * previous year, and hands the pick to onPickerClicked on confirm. Year and zero-based month
 * arrive through createArgs and are read in onCreate; onViewCreated then sets the window
 * background, the buttons and listeners, and the picker ranges, in that order. The month picker
 * holds 1-based values, so the given month is shown as month + 1 and returned in that 1-based
 * form. Changing the year calls onValueChange, which resets the month range; below API 29
 * reflection recolors each picker's divider and text.
 */
package calendar

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.res.ResourcesCompat
import app.core.monkeysphone.R
import app.dialog.BaseDialogFragment
import app.ui.binding.DialogMonthYearPickerBinding
import app.util.DebouncedClickListener
import java.util.Calendar

class MonthYearPickerDialog(
	private val onPickerClicked: (Int, Int) -> Unit
) : BaseDialogFragment(),
    NumberPicker.OnValueChangeListener {

	/**
	 * Used when the system re-creates the fragment; picks made then are not passed back.
	 */
	constructor() : this({ _, _ -> })

    companion object {
        private const val KEY_CALENDAR_YEAR  = "KEY_CALENDAR_YEAR"
        private const val KEY_CALENDAR_MONTH = "KEY_CALENDAR_MONTH"

	    fun createArgs(year: Int, month: Int): Bundle {
		    return Bundle().also {
			    it.putInt(KEY_CALENDAR_YEAR, year)
			    it.putInt(KEY_CALENDAR_MONTH, month)
		    }
	    }
    }

	/**
	 * Stay 0 when the dialog has no arguments.
	 */
	private var year      = 0
	private var month     = 0
	private var _binding  : DialogMonthYearPickerBinding? = null
	private val binding   : DialogMonthYearPickerBinding get() = _binding!!

	private fun readArgs() {
		arguments?.let {
			year         = it.getInt(KEY_CALENDAR_YEAR)
			month        = it.getInt(KEY_CALENDAR_MONTH)
		}
	}

	
	//	윈도우 배경
	private fun setWindowBackground() {
		dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_calendar_round)
	}

	
	//	피커-버튼 클릭 리스너
	class PickerButtonListener internal constructor(
		private val binding : DialogMonthYearPickerBinding,
		private val dialog  : MonthYearPickerDialog
	) : DebouncedClickListener() {
		/**
		 * Confirm passes the picked year and 1-based month, then dismisses; cancel only dismisses,
		 * and any other view is ignored.
		 */
		override fun onSingleClick(view: View) {
			when (view) {
				binding.confirmButton -> {
					dialog.onPickerClicked(
						binding.npPickerYear.value,
						binding.npPickerMonth.value
					)
					dialog.dismiss()
				}

				binding.cancelButton -> {
					dialog.dismiss()
				}
			}
		}
	}
	private fun setupButtons() {
        val pickerButtonListener  = PickerButtonListener(binding, this)

		binding.cancelButton.setOnClickListener(pickerButtonListener)
		binding.confirmButton.setOnClickListener(pickerButtonListener)
		// Only the year picker gets the listener, so month changes never reach onValueChange.
		binding.npPickerYear.setOnValueChangedListener(this)
	}


	//	피커 설정
	private fun setupPickers() {
		val selectorColor = ResourcesCompat.getColor(resources, R.color.black, null)

		// Private NumberPicker fields are changed through reflection only below API 29.
		if (Build.VERSION.SDK_INT < 29) {
            // 아래부터 피커애 대한 대응
            // 선택한 곳의 넘버링, 디바이더 라인 색상 변경
			setDividerColor(binding.npPickerYear,  selectorColor)
            setSelectorColor(binding.npPickerYear, selectorColor)
			setDividerColor(binding.npPickerMonth,  selectorColor)
            setSelectorColor(binding.npPickerMonth, selectorColor)
        }

		//	피커는 이번 달까지 보여준다, 시간은 안보여줌
		val calendar = Calendar.getInstance()

		// In the current year months run from 1 to the current month; e.g. with Calendar.MONTH at
		// 4 the maximum is 5. In any other year they run from the current month + 1 to 12, here 5
		// to 12.
		if (year == calendar[Calendar.YEAR]) {
			binding.npPickerMonth.maxValue = calendar[Calendar.MONTH] + 1
			binding.npPickerMonth.minValue = 1
		}
		else {
			binding.npPickerMonth.maxValue = 12
			binding.npPickerMonth.minValue = calendar[Calendar.MONTH] + 1
		}
		binding.npPickerMonth.value    = month + 1

		val calendar2 = Calendar.getInstance()
		// Only the current year and the one before it can be chosen.
		binding.npPickerYear.maxValue  = calendar2[Calendar.YEAR]
		calendar2.add(Calendar.YEAR, -1)
		binding.npPickerYear.minValue  = calendar2[Calendar.YEAR]
		binding.npPickerYear.value     = year
	}
	
	/**
	 * Scans the declared fields for the private divider and swaps in a flat color drawable;
	 * failures are printed and otherwise ignored.
	 */
	private fun setDividerColor(picker: NumberPicker, color: Int) {
		NumberPicker::class.java.declaredFields.forEach {
			if (it.name == "mSelectionDivider") {
				it.isAccessible = true
				try {
					it[picker] = ColorDrawable(color)
				} catch (e: IllegalArgumentException) {
					e.printStackTrace()
				} catch (e: Resources.NotFoundException) {
					e.printStackTrace()
				} catch (e: IllegalAccessException) {
					e.printStackTrace()
				}
			}
		}
	}

	private fun setSelectorColor(picker: NumberPicker, color: Int) {
		try {
			// Looked up on the runtime class, so the field must be declared there; failures are
			// printed and the text color loop still runs.
			val selectorWheelPaintField = picker.javaClass.getDeclaredField("mSelectorWheelPaint")
			selectorWheelPaintField.isAccessible = true
			(selectorWheelPaintField.get(picker) as Paint).color = color
		} catch (e: NoSuchFieldException) {
			e.printStackTrace()
		} catch (e: IllegalAccessException) {
			e.printStackTrace()
		} catch (e: IllegalArgumentException) {
			e.printStackTrace()
		}

		// The number shown inside the picker lives in an EditText child, which gets the same
		// color.
		for (i in 0 until  picker.childCount) {
			val child = picker.getChildAt(i)
			if (child is EditText) {
				child.setTextColor(color)
			}
			picker.invalidate()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding     = DialogMonthYearPickerBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setWindowBackground()
        setupButtons()
        setupPickers()
    }

	//	피커 값 변경 됐을 때 -> 달 Range 변경
	override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
		val calendar = Calendar.getInstance()

        //	년도가 바뀌었을 때만 들어옴
        when (newVal) {
            // Same ranges as setupPickers; adding -1 year leaves Calendar.MONTH unchanged, so the
            // minimum is still the current month + 1.
            calendar[Calendar.YEAR] -> {
                binding.npPickerMonth.maxValue = calendar[Calendar.MONTH] + 1
                binding.npPickerMonth.minValue = 1
            }
			else                    -> {
				calendar.add(Calendar.YEAR, -1)
                binding.npPickerMonth.maxValue = 12
				binding.npPickerMonth.minValue = calendar[Calendar.MONTH] + 1
			}
		}
	}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here so year and month are set before setupPickers runs in onViewCreated.
        readArgs()
    }
}
