/*
 * Collects a one-to-one inquiry or error report and sends it through ContactViewModel, while
 * showing an FAQ list loaded into a RecyclerView. Taps on the type field and the OK button call
 * the view model, and the view model answers through flows. eventFlow either opens the type bottom
 * sheet or carries a validated inquiry back to sendContact. submitStateFlow and loadStateFlow
 * drive one shared wait dialog, and contactTypeFlow sets the type label and decides whether the
 * device-info block is visible. The phone number is kept in the view model as digits only and
 * shown with hyphens when the field loses focus.
 */
package sjw.core.monkeysphone.screen.contact

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.imageload.collectWhenStarted
import extension.formatPhoneNumber
import app.imageload.gone
import app.imageload.launchCollectFlow
import app.imageload.setOnSingleClick
import app.imageload.visible
import kotlinx.coroutines.delay
import app.core.monkeysphone.R
import app.ui.binding.ActContactBinding
import app.plan2.Result
import model.ContactList
import model.SendResponse
import contact.support.ContactType
import contact.support.ContactTypeBottomSheetFragment
import contact.support.DividerDecoration
import contact.support.FaqAdapter
import app.util.BasicDialog
import app.util.PrefStore
import app.util.StringUtils
import app.util.ToastHelper
import app.util.WaitDialog

/**
 * 1:1 문의, 오류신고 페이지
 */
class ContactActivity : ContactActivityBase<ActContactBinding>(ActContactBinding::inflate) {
    /**
     * Obtained through viewModels(), so it outlives configuration changes while the activity's
     * views are rebuilt.
     */
    val viewModel: ContactViewModel by viewModels()

    /**
     * Serves as the FAQ list's adapter, and onSaveInstanceState reads its currentList back.
     */
    private val adapter by lazy {
        FaqAdapter()
    }
    /**
     * Shared by the submit and load flows, so Idle, Success or Error from either flow dismisses
     * it, even while the other is still loading.
     */
    private val loadingDialog by lazy {
        WaitDialog(this)
    }
    /**
     * Shown by handleBack when either text field holds text; OK closes the activity.
     */
    private val exitDialog: BasicDialog by lazy {
        BasicDialog(this)
            .setContent("작성중인 내용이 있습니다. 창을 닫으시겠습니까?")
            .setOkButton { finish() }
            .setCancelButton(null)
    }
    /**
     * A single lazily created instance, reused each time the bottom sheet is requested.
     */
    private val dialogFragment by lazy {
        ContactTypeBottomSheetFragment()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ContactActivity::class.java))
        }
    }

    /**
     * Device info is built once here, before any inquiry type is chosen; its visibility is toggled
     * later by contactTypeFlow.
     */
    override fun initViews() {
        bindDeviceInfo()

        val faqList = binding.faqList
        faqList.adapter = adapter
        faqList.layoutManager = LinearLayoutManager(this@ContactActivity)
        // No item animator, so submitList changes are applied without change animations.
        faqList.itemAnimator = null
        faqList.addItemDecoration(DividerDecoration(this@ContactActivity))
    }

    override fun initContent() {
        with(binding) {
            typeText.setOnSingleClick {
                viewModel.requestLoad()
            }
            // Checks run in order (type, phone, content), and only the first missing field is
            // reported. phoneInfo drops the first 7 characters of the device text, which are the
            // 6-character heading plus its newline, and is empty while the block is hidden. The
            // phone is sent exactly as displayed, hyphens included if the field was formatted.
            okButton.setOnSingleClick {
                when {
                    typeText.length() == 0 -> ToastHelper.showCentered(this@ContactActivity, "문의 유형을 선택해주세요.")
                    phoneEdit.text.toString().isEmpty() -> ToastHelper.showCentered(this@ContactActivity, "답변 받으실 연락처를 입력해주세요.")
                    contentEdit.text.toString().isEmpty() -> ToastHelper.showCentered(this@ContactActivity, "내용을 입력해주세요.")
                    else -> viewModel.requestSendContact(
                        mIdx = PrefStore.getMemberIdx(applicationContext),
                        phoneNumber = phoneEdit.text.toString(),
                        content = contentEdit.text.toString(),
                        kind = typeText.text.toString(),
                        phoneInfo = if (danmalInfoText.isVisible)
                            danmalInfoText.text.toString().substring(7, danmalInfoText.length())
                        else
                            ""
                    )
                }
            }

            phoneEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Stores the number without hyphens, e.g. "010-1234-5678" becomes
                    // "01012345678".
                    viewModel.phoneNumber = s.toString().replace("-", "")
                }
            })
            // setText below fires afterTextChanged again, which strips hyphens, so
            // viewModel.phoneNumber stays digits-only whichever form is displayed. With an empty
            // number nothing is rewritten.
            phoneEdit.setOnFocusChangeListener { v, hasFocus ->
                if (viewModel.phoneNumber.isEmpty()) {
                    return@setOnFocusChangeListener
                }
                // Gaining focus shows raw digits for editing; losing focus shows the formatted
                // form.
                if (hasFocus) {
                    phoneEdit.setText(viewModel.phoneNumber)
                } else {
                    val formatted = viewModel.phoneNumber.formatPhoneNumber()
                    phoneEdit.setText(formatted)
                }
            }
        }
    }

    override fun initObservers() {
        launchCollectFlow(viewModel.submitStateFlow) { state ->
            when (state) {
                is Result.Idle -> loadingDialog.dismiss()
                is Result.Loading -> loadingDialog.show()
                is Result.Success -> {
                    loadingDialog.dismiss()
                    // Assumes the success payload is a SendResponse and shows its msgg. The
                    // application context keeps the toast independent of the activity that is
                    // about to finish.
                    ToastHelper.showCentered(applicationContext, (state.data as SendResponse).msgg)
                    // Suspends the collector briefly, so the activity finishes 100 ms after the
                    // toast is requested.
                    delay(100)
                    finish()
                }
                is Result.Error -> {
                    loadingDialog.dismiss()
                    ToastHelper.showCentered(applicationContext, state.error.toString())
                }
            }
        }

        launchCollectFlow(viewModel.loadStateFlow) { state ->
            when (state) {
                is Result.Idle -> loadingDialog.dismiss()
                is Result.Loading -> loadingDialog.show()
                is Result.Success -> {
                    // Assumes the payload is a ContactList and replaces the adapter's items with
                    // its items.
                    adapter.submitList((state.data as ContactList).items)
                    loadingDialog.dismiss()
                }
                is Result.Error -> {
                    ToastHelper.showCentered(this@ContactActivity, "자주하는 질문을 불러올 수 없습니다.")
                    loadingDialog.dismiss()
                }
            }
        }

        // The when covers all five ContactType constants. Only PAYMENT and ERROR show the device
        // block, which in turn makes the OK button send phoneInfo.
        launchCollectFlow(viewModel.contactTypeFlow) { contactType ->
            binding.typeText.text = contactType.label
            when (contactType) {
                ContactType.PAYMENT, ContactType.ERROR -> showDanmalInfo()
                ContactType.ASK, ContactType.SUGGEST, ContactType.NOTHING -> hideDanmalInfo()
            }
        }

        // EmptyInquiryEvent opens the type picker, tagged with its class name. SaveInquiryEvent
        // forwards its fields to sendContact, mapping index to mIdx.
        collectWhenStarted(viewModel.eventFlow) {
            when (it) {
                is InquiryEvent.EmptyInquiryEvent -> {
                    dialogFragment.show(
                        supportFragmentManager,
                        ContactTypeBottomSheetFragment::class.java.name
                    )
                }

                is InquiryEvent.SaveInquiryEvent -> viewModel.sendContact(
                    phoneNumber = it.phoneNumber,
                    content = it.content,
                    kind = it.kind,
                    phoneInfo = it.phoneInfo,
                    mIdx = it.index
                )
            }
        }
    }

    /**
     * A chosen type alone does not count as unsaved input; only the phone and content fields are
     * checked.
     */
    override fun handleBack() {
        binding.apply {
            if (StringUtils.isEmpty(phoneEdit.text.toString()) && StringUtils.isEmpty(contentEdit.text.toString()))
                finish()
            else
                exitDialog.show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current FAQ items in the view model before the superclass saves state.
        viewModel.setContacts(adapter.currentList)
        super.onSaveInstanceState(outState)
    }

    /**
     * 단말기 정보 표시
     */
    @SuppressLint("SetTextI18n")
    private fun bindDeviceInfo() {
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val webVersion = getBrowserInfo()
        val version = StringUtils.getAppVersion(applicationContext)
        val widthPixels = StringUtils.getScreenWidth(windowManager)
        val heightPixels = StringUtils.getScreenHeight(windowManager)
        // On API 30 and above, density comes from the configuration; older versions read it from
        // the default display's metrics.
        val density = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            resources.configuration.densityDpi
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            displayMetrics.densityDpi
        }

        // The heading occupies indices 0–5 and the newline sits at index 6; the spans below depend
        // on these positions.
        val infoText =
            "단말기 정보\n모델명 : $model\nOS 버전 : $osVersion\n웹 OS 버전 : $webVersion\n앱 버전 : $version\n해상도 : $widthPixels x $heightPixels ${density}DPI"
        val builder = SpannableStringBuilder(infoText)

        // Colours and bolds only the 6-character heading.
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)),
            0,
            6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Scales everything after the heading's newline to 0.86 of the normal size.
        builder.setSpan(
            RelativeSizeSpan(0.86f),
            7,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.danmalInfoText.text = builder
    }

    /**
     * Resolves the default activity for an http VIEW intent and returns "label | versionName" for
     * its package. It returns "알 수 없음" when nothing resolves or the package is not found.
     */
    private fun getBrowserInfo(): String {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://"))
            // On API 33 and above, the flag-object overloads are used; older versions use the
            // deprecated int-flag calls.
            val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.resolveActivity(
                    browserIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            } ?: return "알 수 없음"

            // Every later lookup (label and version) uses this package name.
            val currentDefaultBrowser = resolveInfo.activityInfo.packageName
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(
                    currentDefaultBrowser,
                    PackageManager.ApplicationInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getApplicationInfo(currentDefaultBrowser, 0)
            }
            val appName = packageManager.getApplicationLabel(applicationInfo)

            // The same version-split applies to getPackageInfo; both branches build the same
            // string.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packageInfo = packageManager.getPackageInfo(
                    currentDefaultBrowser,
                    PackageManager.PackageInfoFlags.of(0)
                )
                "$appName | ${packageInfo.versionName}"
            } else {
                @Suppress("DEPRECATION")
                val packageInfo = packageManager.getPackageInfo(currentDefaultBrowser, 0)
                "$appName | ${packageInfo.versionName}"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return "알 수 없음"
        }
    }

    /**
     * Hides the notice and the info text together; danmalInfoText's visibility is what the OK
     * button checks for phoneInfo.
     */
    private fun hideDanmalInfo() {
        with(binding) {
            danmalInfoNoticeText.gone()
            danmalInfoText.gone()
        }
    }

    /**
     * Shows both views together, the counterpart of hideDanmalInfo.
     */
    private fun showDanmalInfo() {
        with(binding) {
            danmalInfoNoticeText.visible()
            danmalInfoText.visible()
        }
    }
}
