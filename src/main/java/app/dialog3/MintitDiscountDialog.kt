/*
 * Collects a trade-in discount entry in a near-full-screen dialog: customer name, phone number,
 * IMEI, who returns the device (the customer or a named seller) and a discount amount. Fields
 * start from mintitData, the user edits them through child dialogs, and submitting validates the
 * form and hands a newly built MintitData to onAfter before dismissing. When initialSeller is
 * given, a list request runs at startup. If that seller is in the reply, isSellerMatched is set,
 * serverMessage is stored, the agree button is shown and agreement becomes a submit requirement.
 * Help buttons fetch either an image to zoom or a setting whose value is opened as a URI.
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
import app.dialog.ImageDialogFragment
import app.dialog.InputDialog
import app.dialog.NumberInputDialog
import app.imageload.setVisibleOrGone
import app.plan2.Setting
import app.plan2.SelectableOption
import app.ui.binding.MintitDiscountBinding
import app.util.BasicDialog
import app.util.StringUtils
import app.util.ToastHelper

/**
 * onAfter receives either the submitted form or, from the no-agreement button, a default
 * MintitData; maxDiscount bounds only the amount picker, not the discount loaded from mintitData
 * or the value checked at submit.
 */
class MintitDiscountDialog(
    private val mintitData: MintitData,
    private val maxDiscount: Int,
    private val initialSeller: String?,
    private val onAfter: (MintitData) -> Unit
) : BaseDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws
     * IllegalStateException outside that window, so a late callback has to read binding nullably,
     * as the list result does.
     */
    private var binding: MintitDiscountBinding? = null
    private fun requireBinding(): MintitDiscountBinding = checkNotNull(binding)

    /**
     * Stays false unless the startup list request returns initialSeller among its items; when
     * true, submit also requires the agree button to be selected.
     */
    private var isSellerMatched = false
    /**
     * Message from a successful list reply, later shown in the consent dialog; empty until that
     * reply arrives.
     */
    private var serverMessage = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MintitDiscountBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list request is sent only when a seller name was supplied; otherwise this dialog
        // never changes the agree button's visibility.
        initialSeller?.let { fetchContent(mode = MediaRequest.MediaMode.DANMAL_LIST) }
        populateViews()
        setupClickListeners()
    }

    /**
     * Both sizes are 95% of the screen, e.g. a 1080 px width gives 1026; they dereference dialog
     * and its window, so they hold only once the dialog exists.
     */
    override fun getDialogWidth(): Int = (StringUtils.getScreenWidth(dialog!!.window!!.windowManager) * 0.95f).toInt()
    override fun getDialogHeight(): Int = (StringUtils.getScreenHeight(dialog!!.window!!.windowManager) * 0.95f).toInt()

    // --- View Setup ---

    private fun setupClickListeners() {
        // 도움말 버튼 그룹화
        val helpListener = View.OnClickListener { v -> handleInfoClick(v) }
        requireBinding().btnUsedPriceHelp.setOnClickListener(helpListener)
        requireBinding().btnAtmHelp.setOnClickListener(helpListener)
        requireBinding().btnInstallHelp.setOnClickListener(helpListener)

        // 주요 액션 버튼 그룹화
        val actionListener = View.OnClickListener { v -> handleButtonClick(v) }
        requireBinding().btnSubmit.setOnClickListener(actionListener)
        requireBinding().btnNoAgreement.setOnClickListener(actionListener)
        requireBinding().btnCancel.setOnClickListener(actionListener)
        requireBinding().btnMintitReturnCustomer.setOnClickListener(actionListener)
        requireBinding().btnMintitReturnSeller.setOnClickListener(actionListener)
        requireBinding().btnMintitAgree.setOnClickListener(actionListener)
        // The amount field is wired as a button: tapping it opens the number picker.
        requireBinding().etMintitDiscountAmount.setOnClickListener(actionListener)
        requireBinding().btnResetAmount.setOnClickListener(actionListener)
        requireBinding().btnImeiHelp.setOnClickListener(actionListener)
    }

    private fun handleInfoClick(v: View) {
        when (v) {
            requireBinding().btnUsedPriceHelp -> fetchContent(MediaRequest.MediaMode.URL, MediaRequest.MediaSource.USED_PRICE)
            requireBinding().btnAtmHelp -> fetchContent(MediaRequest.MediaMode.URL, MediaRequest.MediaSource.ATM)
            requireBinding().btnInstallHelp -> fetchContent(MediaRequest.MediaMode.IMAGE, MediaRequest.MediaSource.INSTALL, "민팃커넥터 설치하기")
        }
    }

    private fun handleButtonClick(v: View) {
        when (v) {
            requireBinding().btnCancel -> dismiss()
            requireBinding().btnSubmit -> submitData()
            requireBinding().btnNoAgreement -> {
                // Declining skips validation and reports a default-constructed MintitData rather
                // than the form contents.
                onAfter(MintitData())
                dismiss()
            }
            requireBinding().btnMintitReturnCustomer -> {
                // Choosing customer return deselects the seller button and clears its label, so a
                // stale seller name is not submitted.
                updateReturnSelection(v, "")
            }
            requireBinding().btnMintitReturnSeller -> {
                showChoiceDialog()
            }
            requireBinding().btnMintitAgree -> showReturnDialog(false)
            requireBinding().etMintitDiscountAmount -> showDiscountAmountPicker()
            // After a reset to 0, submit is blocked while the amount parses to zero.
            requireBinding().btnResetAmount -> requireBinding().etMintitDiscountAmount.setText("0")
            requireBinding().btnImeiHelp -> fetchContent(MediaRequest.MediaMode.IMAGE, MediaRequest.MediaSource.IMEI, "IMEI 확인방법")
        }
    }

    /**
     * The seller button is selected only when the stored data says seller return and carries a
     * returner name; with an empty name neither return button ends up selected, so submit asks for
     * the choice again. The agree button starts selected when a positive discount was saved.
     */
    private fun populateViews() {
        with(requireBinding()) {
            etMintitDiscountCustomerName.setText(mintitData.name)
            etMintitDiscountPhoneNumber.setText(mintitData.phoneNumber)
            etMintitDiscountCustomerImei.setText(mintitData.imeiNumber)
            btnMintitReturnCustomer.isSelected = !mintitData.isSellerReturn
            btnMintitReturnSeller.isSelected = mintitData.isSellerReturn && mintitData.returner.isNotEmpty()
            if (mintitData.isSellerReturn) btnMintitReturnSeller.text = mintitData.returner
            etMintitDiscountAmount.setText(StringUtils.formatNumber(mintitData.discount))
            btnMintitAgree.isSelected = mintitData.discount > 0
        }
    }

    // --- Actions & Dialogs ---

    private fun showNoAgreementDialog() {
        val dialog = BasicDialog(requireContext())
        dialog.setContent("미동의 시 중고보상 반납 시 고객 데이터 보안에 따라\n판매자 반납(대리반납)으로 상담이 불가능합니다.")
        // Confirming the notice clears the seller choice without selecting customer return,
        // leaving no return option selected until the user picks one.
        dialog.setOkButton {
            requireBinding().btnMintitReturnSeller.text = ""
            requireBinding().btnMintitReturnSeller.isSelected = false
        }
        dialog.show()
    }

    private fun showSellerNameInput() {
        // The input starts with the seller button's current label, so reopening it edits the
        // previous name.
        val input = SelectableOption(1, true).apply {
            title = requireBinding().btnMintitReturnSeller.text.toString()
            subtitle = "ATM기에 단말기를 반납하는 판매자명을 입력해주세요."
            isSelected = true
        }
        val dialog = InputDialog.Builder("단말기 반납자 입력", input).apply {
            setMainWarning("※ 안내사항 ※\n판매자가 단말기 반납 완료 시 고객에게 알림톡이 전송됩니다.")
        }.build()
        dialog.setCallback { d, ss ->
            val seller = ss[0]
            // An empty name keeps the input dialog open with a toast; only a non-empty name
            // selects seller return, stores the name as its label and closes the input.
            if (seller.isEmpty()) {
                ToastHelper.showCentered(requireContext(), "판매자명을 입력해주세요.")
            } else {
                updateReturnSelection(requireBinding().btnMintitReturnSeller, ss[0])
                d.dismiss()
            }
        }
        dialog.show(parentFragmentManager, InputDialog::class.java.simpleName)
    }

    private fun showDiscountAmountPicker() {
        val builder = NumberInputDialog.Builder().apply {
            // The picker enforces maxDiscount; the chosen value is written back formatted, and
            // submit parses it back into a number.
            setMaxValue(maxDiscount)
            setUnit("원")
            setInfoMessage("최대 적용 가능 금액은 ${StringUtils.formatNumber(maxDiscount)}원 입니다")
            setOverMessage("최대 ${StringUtils.formatNumber(maxDiscount)}원까지 입력이 가능합니다")
        }
        val dialog = builder.build()
        dialog.setListener { amount -> requireBinding().etMintitDiscountAmount.setText(StringUtils.formatNumber(amount)) }
        dialog.show(parentFragmentManager, NumberInputDialog::class.java.simpleName)
    }

    private fun showChoiceDialog() {
        // The first callback leads to the seller name input, the second to the no-agreement notice
        // that clears the seller choice.
        ConfirmDialog(
            { showSellerNameInput() },
            { showNoAgreementDialog() }
        ).show(parentFragmentManager, ConfirmDialog::class.simpleName)
    }

    // --- Utilities ---

    private fun submitData() {
        // Validation
        if (requireBinding().etMintitDiscountCustomerName.text.isEmpty() ||
            requireBinding().etMintitDiscountPhoneNumber.text.isEmpty() ||
            requireBinding().etMintitDiscountCustomerImei.text.isEmpty() ||
            (!requireBinding().btnMintitReturnSeller.isSelected && !requireBinding().btnMintitReturnCustomer.isSelected) ||
            StringUtils.parseNumber(requireBinding().etMintitDiscountAmount.text.toString()) == 0) {
            // Any empty text field, no selected return option or a zero amount stops here, before
            // the agreement check.
            ToastHelper.showCentered(requireContext(), "입력하지 않은 반납 정보가 있습니다.")
            return
        }

        // Agreement is required only when the startup list matched initialSeller; without a match,
        // submit works with the agree button unselected.
        if (isSellerMatched && !requireBinding().btnMintitAgree.isSelected) {
            ToastHelper.showCentered(requireContext(), "추가 보상 단말기 반납 시 주의사항을 확인 및 동의 해주세요.")
            return
        }

        // A fresh object is built from the views instead of editing mintitData, so the result
        // reflects only what the form currently shows.
        val data = MintitData().apply {
            name = requireBinding().etMintitDiscountCustomerName.text.toString()
            phoneNumber = requireBinding().etMintitDiscountPhoneNumber.text.toString()
            imeiNumber = requireBinding().etMintitDiscountCustomerImei.text.toString()
            discount = StringUtils.parseNumber(requireBinding().etMintitDiscountAmount.text.toString())
            isSellerReturn = requireBinding().btnMintitReturnSeller.isSelected
            // For customer return the returner is the customer button's own label text, not an
            // empty string.
            returner = if (isSellerReturn) requireBinding().btnMintitReturnSeller.text.toString()
            else requireBinding().btnMintitReturnCustomer.text.toString()
        }
        onAfter(data)
        dismiss()
    }

    /**
     * Exactly one of the two return buttons ends up selected, chosen by identity with view; the
     * seller label is always overwritten, so passing the customer button with empty text clears
     * any seller name.
     */
    private fun updateReturnSelection(view: View, text: String) {
        requireBinding().btnMintitReturnCustomer.isSelected = view == requireBinding().btnMintitReturnCustomer
        requireBinding().btnMintitReturnSeller.isSelected = view == requireBinding().btnMintitReturnSeller
        requireBinding().btnMintitReturnSeller.text = text
    }

    private fun showReturnDialog(enable: Boolean) {
        ConsentDialog(enable, serverMessage, {
            // With enable false, as the agree button calls it, confirming only marks the agree
            // button selected; with true it continues to the seller name input.
            if (enable) showSellerNameInput() else requireBinding().btnMintitAgree.isSelected = true
            Unit
        }).show(parentFragmentManager, ConsentDialog::class.simpleName)
    }

    /**
     * Each call creates and runs a new request; the branch taken on the reply depends on mode, and
     * title is used only by the image viewer.
     */
    private fun fetchContent(mode: MediaRequest.MediaMode, source: MediaRequest.MediaSource? = null, title: String = "") {
        object : MediaRequest(requireContext(), mode, source) {
            override fun onResult(requestId: Int, result: ServerResult?) {
                when (mode) {
                    MediaRequest.MediaMode.IMAGE -> {
                        // The first item is taken as the image reference for a zoomable viewer; on
                        // any other status nothing is shown.
                        if (result?.status == "Y") {
                            ImageDialogFragment.PhotoZoomBuilder(title, result.items?.get(0) as String)
                                .build().show(parentFragmentManager, ImageDialogFragment::class.java.simpleName)
                        }
                    }
                    MediaRequest.MediaMode.DANMAL_LIST -> {
                        if (result?.status == "Y") {
                            serverMessage = result.message
                            // return@forEach leaves only the current lambda call, so later items
                            // are still checked; the flag, once true, stays true.
                            result.items.forEach {
                                if (it == initialSeller) {
                                    isSellerMatched = true
                                    return@forEach
                                }
                            }
                        }
                        // Runs whatever the status, so a failed reply hides the agree button;
                        // binding is read nullably because the reply may arrive after the view is
                        // destroyed.
                        binding?.btnMintitAgree?.setVisibleOrGone(isSellerMatched)
                    }
                    else -> {
                        if (result?.status == "Y") {
                            // The first item's value is opened as a URI with ACTION_VIEW; any
                            // exception from starting the activity, such as no app to handle it,
                            // becomes a toast.
                            val document = result.items?.get(0) as Setting
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(document.value)))
                            } catch (e: Exception) {
                                ToastHelper.showCentered(requireContext(), "페이지를 찾을 수 없습니다.")
                            }
                        }
                    }
                }
            }
        }.execute(true, false)
    }
}
