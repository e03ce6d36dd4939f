/*
 * Provides a base bottom sheet whose subclasses supply a view-binding inflater, a width ratio and
 * their content. The binding is created in onCreateView and cleared in onDestroyView. onCreate
 * applies the theme, and onViewCreated runs the init hooks and then setupContent. onStart expands
 * the sheet, sizes it from the screen dimensions and makes a collapse dismiss it.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import base.Injectable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.core.monkeysphone.R
import app.util.StringUtils

/**
 * bindingInflater is called with attachToParent false, so the fragment framework, not the
 * inflater, attaches the root view.
 */
abstract class BaseBottomSheetFragment(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : BottomSheetDialogFragment(), Injectable {

    private var _binding: ViewBinding? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView; reading it outside that
     * window throws NullPointerException.
     */
    protected val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    protected open fun getStyle(): Int = 0
    protected open fun getThemeResId(): Int = R.style.BottomSheetDialogTheme

    protected abstract fun getWidthRatio(): Float
    protected open fun getHeightRatio(): Float = DEFAULT_HEIGHT_RATIO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObservers()
        // setStyle has to run here, before the dialog is created, or the theme would not reach the
        // dialog.
        setupTheme()
    }

    private fun setupTheme() {
        setStyle(getStyle(), getThemeResId())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view until the
        // fragment itself goes away.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens here because by onStart the dialog exists, so dialog is non-null for a
        // shown sheet.
        configureBottomSheet()
    }

    private fun configureBottomSheet() {
        val binding = this.binding
        dialog?.let { dialog ->
            (dialog as BottomSheetDialog).behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With a zero peek height the collapsed state shows nothing, which is why the
                // callback below treats a collapse as closing.
                peekHeight = 0

                // width 기준 너비 설정
                val screenWidth = StringUtils.getScreenWidth(dialog.window?.windowManager).toFloat()
                // For example, a 1080 px screen and a width ratio of 0.9 give a maxWidth of 972.
                val widthPx = (screenWidth * getWidthRatio()).toInt()
                maxWidth = widthPx

                // 높이 퍼센트 설정
                val displayHeight = StringUtils.getScreenHeight(dialog.window?.windowManager)
                // The value becomes the root's fixed height; with the default 0.45 ratio, a 2400
                // px display gives 1080 px.
                val minHeight = (displayHeight.toFloat() * getHeightRatio()).toInt()
                val layoutParams = binding.root.layoutParams
                layoutParams.height = minHeight
                binding.root.layoutParams = layoutParams

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // 접힌 상태가 되면 닫음
                        if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                            dismiss()
                        }
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initListeners()
        setupContent()
    }

    /**
     * This is called from onViewCreated after the binding exists, so subclasses can read binding
     * here.
     */
    abstract fun setupContent()

    companion object {
        private const val DEFAULT_HEIGHT_RATIO = 0.45f
    }
}
