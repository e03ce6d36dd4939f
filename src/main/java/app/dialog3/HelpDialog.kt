/*
 * Presents a help menu whose buttons all go through one shared click handler. Each button either
 * opens another dialog (guide, print options, partner picker) or calls openDocument. openDocument
 * requests media from the server, then shows the returned images in a zoom dialog, or opens the
 * returned URL, or launches an installed app. The two carriers travel in the fragment arguments,
 * are read back in onCreate, and are used only by the print sub-dialog. The view binding is valid
 * from onCreateView until onDestroyView.
 */
package app.dialog3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.api2.MediaRequest
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.dialog.BaseDialogFragment
import app.dialog.GuideDialog
import app.dialog.ImageDialogFragment
import app.dialog.PrintSubDialog
import app.plan2.Setting
import app.ui.binding.HelpDialogBinding
import app.util.StringUtils
import app.util.ToastHelper

class HelpDialog() : BaseDialogFragment() {

    private lateinit var printInfo: MobileCarrier
    private lateinit var printKey: MobileCarrier

    /**
     * The carriers go into the arguments, which also reach a dialog the framework recreates
     * through the no-argument constructor.
     */
    constructor(printInfo: MobileCarrier, printKey: MobileCarrier) : this() {
        arguments = Bundle().apply {
            putSerializable("_P_PRINT_INFO", printInfo)
            putSerializable("_P_PRINT_KEY", printKey)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so the dialog must be created through
        // the two-carrier constructor.
        printInfo = StringUtils.getSerializable(requireArguments(), "_P_PRINT_INFO", MobileCarrier::class.java)
        printKey = StringUtils.getSerializable(requireArguments(), "_P_PRINT_KEY", MobileCarrier::class.java)
    }

    private var binding: HelpDialogBinding? = null

    /**
     * The mode decides how the result is handled: IMAGE shows a zoomable image list, and every
     * other mode treats the first item as a Setting holding a URL or package key.
     */
    private fun openDocument(
        mode: MediaRequest.MediaMode,
        subType: MediaRequest.MediaSource,
        title: String = ""
    ) {
        object : MediaRequest(requireContext(), mode, subType) {
            override fun onResult(statusCode: Int, result: ServerResult?) {
                if (mode == MediaRequest.MediaMode.IMAGE) {
                    // A non-"Y" status returns silently in both branches, so the user sees no
                    // feedback.
                    if (result?.status != "Y") return
                    val images = result.items as ArrayList<String>
                    val builder = ImageDialogFragment.PhotoZoomBuilder(title, images)
                    // Only the PARTNER_QR images are fitted vertically and shown at half scale.
                    if (subType==MediaRequest.MediaSource.PARTNER_QR) {
                        builder.setVerticalFit(true)
                        builder.setImageScale(0.5f)
                    }
                    builder.build().show(parentFragmentManager, ImageDialogFragment::class.simpleName)
                } else {
                    if (result?.status != "Y") return
                    val setting = result.items?.get(0) as Setting
                    // When subType is INSTALL and the package named by setting.key is installed,
                    // that app is launched. Otherwise setting.value is opened as a URL. btnInstall
                    // uses IMAGE mode, so only picker option 3 reaches this branch.
                    if (subType==MediaRequest.MediaSource.INSTALL && isPackageInstalled(requireContext(), setting.key)) {
                        try {
                            val req = requireContext().packageManager
                            val intent = req.getLaunchIntentForPackage(setting.key)
                            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(context, "파트너스 앱을 열 수 없습니다.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.value)))
                        } catch (e: Exception) {
                            ToastHelper.showCentered( requireContext(),"페이지를 찾을 수 없습니다.")
                        }

                    }
                }
            }
        }.apply {
            // The parameter key comes from the mode and the value is the enum name; for example,
            // URL mode with ATM sends the name "ATM".
            setParameter(mode.jsonKey, subType.name)
        }.setBusy(true, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HelpDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        // One listener serves every button, and handleClick tells the buttons apart by comparing
        // view identity.
        val click = View.OnClickListener { handleClick(it) }

        binding!!.btnGuide.setOnClickListener(click)
        binding!!.btnUsedPrice.setOnClickListener(click)
        binding!!.btnInspection.setOnClickListener(click)
        binding!!.btnAtm.setOnClickListener(click)
        binding!!.btnPartners.setOnClickListener(click) //파트너스
        binding!!.btnInstall.setOnClickListener(click) //설치하기
        binding!!.btnConfirm.setOnClickListener(click) //확인버튼
        binding!!.btnPrint.setOnClickListener(click)
    }

    private fun handleClick(v: View) {
        // A view that matches none of the buttons falls through and nothing happens.
        when (v) {
            binding!!.btnGuide -> showGuideDialog()
            binding!!.btnUsedPrice -> openDocument(MediaRequest.MediaMode.URL, MediaRequest.MediaSource.USED_PRICE)
            binding!!.btnInspection -> openDocument(MediaRequest.MediaMode.IMAGE, MediaRequest.MediaSource.INSPECTION, "단말기 검수 가이드")
            binding!!.btnAtm -> openDocument(MediaRequest.MediaMode.URL, MediaRequest.MediaSource.ATM)
            binding!!.btnPartners -> showPartnerDialog()
            binding!!.btnInstall -> openDocument(MediaRequest.MediaMode.IMAGE, MediaRequest.MediaSource.INSTALL, "커넥터 설치하기")
            binding!!.btnConfirm -> dismiss()
            binding!!.btnPrint -> showPrintSubDialog()
        }
    }

    private fun showPrintSubDialog() {
        // printInfo is passed as the telecom and printKey as the sub-telecom; both must have been
        // loaded in onCreate first.
        val dialog = PrintSubDialog.PrintSubBuilder(true).apply {
            setTelecom(printInfo)
            setSubTelecom(printKey)
        }.build() as PrintSubDialog
        dialog.show(parentFragmentManager, "_TAG_MINTIT")
    } // showPrintSubDialog

    private fun showPartnerDialog() {
        // The picker's index selects the document. Indices 0 to 2 show partner images in IMAGE
        // mode, and any index outside 0..3 is ignored.
        OptionPickerDialog { i ->
            when (i) {
                0 ->{ openDocument(MediaRequest.MediaMode.IMAGE, MediaRequest.MediaSource.PARTNER_INSTALL, "파트너스 설치방법")
                } 1 ->  { openDocument(MediaRequest.MediaMode.IMAGE, MediaRequest.MediaSource.PARTNER_SETTING, "파트너스 설정방법")
                }
                2 -> { openDocument(MediaRequest.MediaMode.IMAGE, MediaRequest.MediaSource.PARTNER_QR, "설치 QR 코드 보기")
                }
                // Option 3 uses URL mode with INSTALL, which launches the partner app if it is
                // installed and otherwise opens its URL.
                3 -> openDocument(MediaRequest.MediaMode.URL, MediaRequest.MediaSource.INSTALL)
            }
        }.show(parentFragmentManager, OptionPickerDialog::class.simpleName)
    }

    private fun showGuideDialog() {
        val dialog = GuideDialog.GuideDialogFactory("민팃 활용 가이드").create() as GuideDialog
        dialog.show(parentFragmentManager, GuideDialog::class.java.simpleName)
    }

    /**
     * Both dimensions are 95% of the screen, truncated; for example, a 1080 px width gives 1026
     * px. The dialog and its window must already exist when these are called.
     */
    override fun getDialogWidth() = (StringUtils.getScreenWidth(dialog!!.window!!.windowManager) * 0.95f).toInt()
    override fun getDialogHeight() = (StringUtils.getScreenHeight(dialog!!.window!!.windowManager) * 0.95f).toInt()

    companion object

    /**
     * Returns true exactly when getPackageInfo succeeds. NameNotFoundException is swallowed,
     * leaving packageInfo null, which yields false.
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
        return if (packageInfo == null) false else true
    }

} //class
