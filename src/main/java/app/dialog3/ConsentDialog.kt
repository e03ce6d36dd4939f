/*
 * Shows a non-cancelable consent notice whose text ends with the given date, and on the agree
 * button calls onAgree and then dismisses itself. When consent is not required, a second button
 * asks the server for a URL setting and opens it in an external activity. A failed request or
 * launch shows a centered toast instead.
 */
package app.dialog3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api2.MediaRequest
import app.api2.ServerResult
import app.dialog.BaseDialogFragment
import app.plan2.Setting
import app.ui.binding.ConsentDialogBinding
import app.util.StringUtils
import app.util.ToastHelper

class ConsentDialog(
    private val isRequired: Boolean,
    private val date: String,
    private val onAgree: () -> Unit
) : BaseDialogFragment() {

    private var binding: ConsentDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConsentDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps cannot close the dialog, so the agree button is its only
        // exit.
        isCancelable = false
        bindListeners()
        showDateText()
    }


    private fun bindListeners() {

        // When isRequired is true, btnDeviceList gets no listener, so tapping it does nothing.
        if (!isRequired) {
            binding!!.btnDeviceList.setOnClickListener { openAgreementList(it) }
        }
        binding!!.btnAgree.setOnClickListener { onConfirm(it) }
    }

    private fun showDateText() {
        // The date is appended directly after the leading text with no separator, so any spacing
        // must already be in date.
        binding!!.tvNotice.text = "현재 추가 보상기간$date" + "으로\n" +
                "본 개통 단말기는 추가 보상 대상입니다."

    }

    /**
     * The height is 60% of the screen height, truncated; for example, a 2000 px screen gives a
     * 1200 px dialog.
     */
    override fun getDialogHeight() = (StringUtils.getScreenHeight(dialog?.window?.windowManager) * 0.6f).toInt()

    private fun openAgreementList(v: View) {
        object : MediaRequest(requireContext(), MediaRequest.MediaMode.URL, MediaRequest.MediaSource.DANMAL_LIST) {

            override fun onResult(statusCode: Int, result: ServerResult?) {
                // Only status "Y" is treated as success, and the first item is then cast to
                // Setting, whose value is parsed as the URI to open.
                if (result?.status == "Y") {
                    val setting = result.items?.get(0) as Setting
                    try {
                        // If no activity can handle the URI, the exception is caught and a toast
                        // is shown instead of crashing.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.value)))
                    } catch (e: Exception) {
                        ToastHelper.showCentered(
                            requireContext(), "페이지를 찾을 수 없습니다.")
                    }
                } else {
                    ToastHelper.showCentered(
                        requireContext(),"페이지를 찾을 수 없습니다.")
                }
            }
        }.apply {
            // The request parameter is keyed by the URL mode's jsonKey, with the list name as its
            // value.
            setParameter(MediaRequest.MediaMode.URL.jsonKey, "DANMAL_LIST")
        }.setBusy(true, false)
    }

    private fun onConfirm(v: View) {
        // onAgree runs before dismiss, so the callback runs while the dialog is still attached.
        onAgree()
        dismiss()
    }
}
