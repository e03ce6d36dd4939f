/*
 * Shows a dialog of carrier rows, each with a 4G and a 5G plan slot, where Hello appears twice,
 * paired with KT and with LG. On creation it binds every row, puts every slot at its placeholder
 * and requests the saved selections, which PlanListTask writes back into the matching slots.
 * Tapping a slot opens a plan list, and PlanDetailCallback writes the chosen plan into that slot
 * if its network type matches. Each slot keeps the value to send as the plan index in its tag and
 * the shown name in its text. Saving reads these on a worker thread and sends one request per row,
 * while PlanSaveTask instances share counters to decide when to close.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.api2.BaseServerClient
import app.api2.ServerResult
import app.api2.TelecomPlanRequest
import app.benefit.MobileCarrier
import app.list2.ListDialog
import app.list2.YogumListFragment
import app.plan2.DeviceType
import app.plan2.ListType
import app.plan2.Plan3
import app.plan2.YogumSet
import app.ui.binding.DlgStandardYogumBinding
import app.ui.binding.ItemStandardBinding
import app.util.PrefStore
import app.util.StringUtils
import app.util.ToastHelper
import app.util.WaitDialog

class PlanSelectDialog : BaseDialogFragment() {
    /**
     * Inflated on first access, which happens in onCreate before onCreateView hands out its root,
     * so both use the same view tree.
     */
    val binding: DlgStandardYogumBinding by lazy {
        DlgStandardYogumBinding.inflate(this.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each call tags the row with a carrier code and wires its click listeners; these tags
        // later become the MCDP_tk_idx value on save.
        bindPlanItem(binding.clStandardSkt, MobileCarrier.SKT, null)
        bindPlanItem(binding.clStandardKt, MobileCarrier.KT, null)
        bindPlanItem(binding.clStandardLg, MobileCarrier.LG, null)
        bindPlanItem(binding.clStandard7m, MobileCarrier.Telink, null)
        bindPlanItem(binding.clStandardMm, MobileCarrier.MMobile, null)
        bindPlanItem(binding.clStandardUm, MobileCarrier.UMobi, null)
        // The two Hello rows differ only in the second carrier, which findItemContainer uses to
        // route server items to the right row.
        bindPlanItem(binding.clStandardHelloKt, MobileCarrier.Hello, MobileCarrier.KT)
        bindPlanItem(binding.clStandardHelloLg, MobileCarrier.Hello, MobileCarrier.LG)
        bindPlanItem(binding.clStandardSkylife, MobileCarrier.Skylife, null)

        // Resetting first means every slot shows a placeholder until the list response arrives,
        // and rows the response doesn't name keep it.
        resetAllPlanViews()
        fetchPlanList()

        binding.btnDlgClose.setOnClickListener { onBackClicked(this) }
        binding.btnDlgReset.setOnClickListener { onResetClicked(this) }
        binding.btnDlgOk.setOnClickListener { onSaveClicked(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = this.binding.root

    override fun getDialogWidth(): Int {
        // The result is 80% of screen width, e.g. a 1080 px screen gives 864.
        val window: Window = this.dialog!!.window!!
        return (StringUtils.getScreenWidth(window.windowManager) * 0.8f).toInt()
    }

    override fun getDialogHeight(): Int {
        val window: Window = this.dialog!!.window!!
        // The result is 80% of screen height, e.g. a 2400 px screen gives 1920.
        return (StringUtils.getScreenHeight(window.windowManager) * 0.8f).toInt()
    }

    /* Click Handlers */
    private fun onBackClicked(pickTabActivity: PlanSelectDialog) {
        this.dismiss()
    }

    private fun onResetClicked(pickTabActivity: PlanSelectDialog) {
        // Only the on-screen slots change; nothing reaches the server until Save is pressed.
        pickTabActivity.resetAllPlanViews()
        ToastHelper.showCentered(this.context, "요금제가 초기화되었습니다.")
    }

    private fun onSaveClicked(pickTabActivity: PlanSelectDialog) {
        // Same rows as bound in onCreate, and each one produces one save request.
        val list = listOf(
            binding.clStandardSkt,
            binding.clStandardKt,
            binding.clStandardLg,
            binding.clStandard7m,
            binding.clStandardMm,
            binding.clStandardUm,
            binding.clStandardHelloKt,
            binding.clStandardHelloLg,
            binding.clStandardSkylife
        )
        val progress = WaitDialog(this.context)
        // The requests are built off the main thread; UI work inside savePlans is posted back to
        // the main looper.
        Thread { savePlans(list, pickTabActivity, progress) }.start()
    }

    private fun onPlanItemClicked(container: ItemStandardBinding, tel: MobileCarrier, this0: PlanSelectDialog, otherTel: MobileCarrier?, view: View) {
        // Non-main carriers only allow 4G, so a tap on their 5G slot stops here with a toast and
        // no list opens.
        if (view === container.yogum5GText && !MobileCarrier.isMainCarrier(tel)) {
            ToastHelper.showCentered(this0.context, "MVNO는 4G 요금제만 선택 가능합니다.")
            return
        }
        // otherTel is passed along so the Hello rows list plans for their own pairing; the default
        // category follows the tapped slot.
        val list = YogumListFragment.YogumListBuilder(tel, otherTel, ListType.LIST_YOGUM_SANGDAM)
        if (view === container.yogum5GText) {
            list.setDefaultCategory("5G 성인")
        } else {
            list.setDefaultCategory("LTE성인")
        }
        val dialog = list.create()
        // The callback keeps the tapped view, so the selection lands in the same slot.
        dialog.setResultCallback(PlanDetailCallback(view, tel, container))
        dialog.show(requireFragmentManager(), "dlgListYogum")
    }

    private fun onPriceResetClicked(this0: PlanSelectDialog, container: ItemStandardBinding, tel: MobileCarrier, view: View) {
        ToastHelper.showCentered(this0.context, "요금제가 초기화되었습니다.")
        // Clears both slots of this row only; their tags become null, which valueOrZero later
        // sends as "0".
        this0.setPlanText(container.yogum4GText, tel, null, null, false)
        this0.setPlanText(container.yogum5GText, tel, null, null, true)
    }

    /* Plan Handling Functions */
    private fun fetchPlanList() {
        // The response is handled in PlanListTask.onResult.
        val proc: BaseServerClient = PlanListTask(this.context, TelecomPlanRequest.PlanMode.LIST)
        proc.setParameter("MCDP_m_idx", PrefStore.getMemberIdx(this.context))
        proc.setBusy(true, true)
    }

    private fun savePlans(views: List<ItemStandardBinding>, this0: PlanSelectDialog, d: WaitDialog) {
        // One-element arrays act as mutable counters shared by every PlanSaveTask created in this
        // loop.
        val succeed = IntArray(1)
        val failed = IntArray(1)
        for (v in views) {
            // Posted to the main looper because this runs on the worker thread and WaitDialog is a
            // UI object.
            Handler(Looper.getMainLooper()).post { showProgress(d) }
            val proc: BaseServerClient = PlanSaveTask(succeed, views, d, failed, this0.context, TelecomPlanRequest.PlanMode.SAVE)
            proc.setParameter("MCDP_m_idx", PrefStore.getMemberIdx(this0.context))
            // The row tag is the carrier code set in bindPlanItem.
            proc.setParameter("MCDP_tk_idx", v.root.tag.toString())
            proc.setParameter("MCDP_p_idx_4G", valueOrZero(v.yogum4GText.tag))
            proc.setParameter("MCDP_p_idx_5G", valueOrZero(v.yogum5GText.tag))
            // Placeholder text is turned into an empty name before sending.
            proc.setParameter("MCDP_p_plan_name_4G", cleanPlanName(v.yogum4GText.text.toString()))
            proc.setParameter("MCDP_p_plan_name_5G", cleanPlanName(v.yogum5GText.text.toString()))
            proc.setBusy(false, false)
        }
    }

    private fun showProgress(d: WaitDialog) {
        d.show()
    }

    fun bindPlanItem(container: ItemStandardBinding, telecom: MobileCarrier, otherTel: MobileCarrier?) {
        // The code stands for the carrier alone, or for the carrier together with otherTel when
        // one is given.
        val tag = MobileCarrier.toCodeForPair(telecom, otherTel)
        container.root.tag = tag
        container.telecomImage.setImageResource(telecom.logoRes)
        // The second logo appears only on paired rows.
        if (otherTel == null) {
            container.subTelecomImage.visibility = View.GONE
        } else {
            container.subTelecomImage.visibility = View.VISIBLE
            container.subTelecomImage.setImageResource(otherTel.subLogo)
        }
        // Both slots share one listener; onPlanItemClicked tells them apart by comparing view
        // identity.
        val listener = View.OnClickListener { v -> onPlanItemClicked(container, telecom, this, otherTel, v) }
        container.yogum4GText.setOnClickListener(listener)
        container.yogum5GText.setOnClickListener(listener)
        container.resetButton.setOnClickListener { v -> onPriceResetClicked(this, container, telecom, v) }
    }

    private fun resetAllPlanViews() {
        setPlanText(binding.clStandardSkt.yogum4GText, MobileCarrier.SKT, null, null, false)
        setPlanText(binding.clStandardSkt.yogum5GText, MobileCarrier.SKT, null, null, true)
        setPlanText(binding.clStandardKt.yogum4GText, MobileCarrier.KT, null, null, false)
        setPlanText(binding.clStandardKt.yogum5GText, MobileCarrier.KT, null, null, true)
        setPlanText(binding.clStandardLg.yogum4GText, MobileCarrier.LG, null, null, false)
        setPlanText(binding.clStandardLg.yogum5GText, MobileCarrier.LG, null, null, true)
        setPlanText(binding.clStandard7m.yogum4GText, MobileCarrier.Telink, null, null, false)
        setPlanText(binding.clStandard7m.yogum5GText, MobileCarrier.Telink, null, null, true)
        setPlanText(binding.clStandardMm.yogum4GText, MobileCarrier.MMobile, null, null, false)
        setPlanText(binding.clStandardMm.yogum5GText, MobileCarrier.MMobile, null, null, true)
        setPlanText(binding.clStandardUm.yogum4GText, MobileCarrier.UMobi, null, null, false)
        setPlanText(binding.clStandardUm.yogum5GText, MobileCarrier.UMobi, null, null, true)
        setPlanText(binding.clStandardHelloKt.yogum4GText, MobileCarrier.Hello, null, null, false)
        setPlanText(binding.clStandardHelloKt.yogum5GText, MobileCarrier.Hello, null, null, true)
        setPlanText(binding.clStandardHelloLg.yogum4GText, MobileCarrier.Hello, null, null, false)
        setPlanText(binding.clStandardHelloLg.yogum5GText, MobileCarrier.Hello, null, null, true)
        setPlanText(binding.clStandardSkylife.yogum4GText, MobileCarrier.Skylife, null, null, false)
        setPlanText(binding.clStandardSkylife.yogum5GText, MobileCarrier.Skylife, null, null, true)
    }

    private fun setPlanText(view: TextView, tel: MobileCarrier?, idx: String?, name: String?, is5g: Boolean) {
        // Assigned even when null, so any earlier index is cleared.
        view.tag = idx
        // Fallback example: a Telink 5G slot with no name shows "-", while an SKT 5G slot shows
        // the default placeholder.
        if (!name.isNullOrEmpty()) {
            view.text = name
        } else if (!MobileCarrier.isMainCarrier(tel) && is5g) {
            view.text = "-"
        } else {
            view.text = "기본값"
        }
    }

    private fun valueOrZero(value: Any?): String {
        // A null tag gives "0", and a tag "123" gives "123".
        return if (value == null) "0" else value.toString()
    }

    private fun cleanPlanName(name: String): String {
        // Reverses setPlanText's two fallbacks, so a slot showing either placeholder saves an
        // empty name.
        return if (name == "기본값" || name == "-") "" else name
    }

    inner class PlanListTask(context: Context, mode: TelecomPlanRequest.PlanMode) : TelecomPlanRequest(context, mode) {
        override fun onResult(nResultId: Int, ret: ServerResult?) {
            // Only status "Y" counts as success; any other status, or no result at all, shows a
            // toast and closes the dialog.
            if (ret != null && ret.getStatus() == "Y") {
                // The items are expected to be YogumSet entries.
                val items = ret.getItems() as ArrayList<YogumSet>
                if (items.size == 0) {
                    resetAllPlanViews()
                } else {
                    for (it in items) {
                        // Each item overwrites both slots of its row, using the index and name the
                        // server returned.
                        val v = findItemContainer(it.getTelecom(), it.getOtherTelecom())!!
                        setPlanText(v.yogum4GText, it.getTelecom(), it.getYogumIdx4G(), it.getYogumName4G(), false)
                        setPlanText(v.yogum5GText, it.getTelecom(), it.getYogumIdx5G(), it.getYogumName5G(), true)
                    }
                }
            } else {
                ToastHelper.showCentered(this.context, "저장된 데이터를 불러올 수 없습니다.")
                this@PlanSelectDialog.dismiss()
            }
        }

        private fun findItemContainer(t: MobileCarrier?, s: MobileCarrier?): ItemStandardBinding? {
            // Carriers are compared by identity; a Hello item with any second carrier other than
            // KT or LG, or an unlisted carrier, yields null.
            return if (t === MobileCarrier.SKT) {
                this@PlanSelectDialog.binding.clStandardSkt
            } else if (t === MobileCarrier.KT) {
                this@PlanSelectDialog.binding.clStandardKt
            } else if (t === MobileCarrier.LG) {
                this@PlanSelectDialog.binding.clStandardLg
            } else if (t === MobileCarrier.Telink) {
                this@PlanSelectDialog.binding.clStandard7m
            } else if (t === MobileCarrier.MMobile) {
                this@PlanSelectDialog.binding.clStandardMm
            } else if (t === MobileCarrier.UMobi) {
                this@PlanSelectDialog.binding.clStandardUm
            } else if (t === MobileCarrier.Hello && s === MobileCarrier.KT) {
                this@PlanSelectDialog.binding.clStandardHelloKt
            } else if (t === MobileCarrier.Hello && s === MobileCarrier.LG) {
                this@PlanSelectDialog.binding.clStandardHelloLg
            } else if (t === MobileCarrier.Skylife) {
                this@PlanSelectDialog.binding.clStandardSkylife
            } else null
        }
    }

    inner class PlanSaveTask(private val succeed: IntArray, private val views: List<ItemStandardBinding>,private val d: WaitDialog,private val failed: IntArray, context: Context, mode: TelecomPlanRequest.PlanMode) : TelecomPlanRequest(context, mode) {
        override fun onResult(nResultId: Int, ret: ServerResult?) {
            // Any status other than "Y" is counted as a failure, but the response still counts
            // toward completion below.
            if (ret!!.getStatus() != "Y") {
                ++failed[0]
            }
            // The last response decides the final message
            if (succeed[0] == views.size - 1) {
                d.dismiss()
                if (failed[0] > 0) {
                    ToastHelper.showCentered(this.context, "저장 중 오류가 발생하였습니다. 다시 시도해주세요.")
                } else {
                    ToastHelper.showCentered(this.context, "성공적으로 저장하였습니다.")
                    this@PlanSelectDialog.dismiss()
                }
            }
            // Incremented after the check, so succeed counts responses rather than successes: with
            // 9 rows, the ninth response sees 8 == 9 - 1.
            ++succeed[0]
        }
    }

    inner class PlanDetailCallback(val view: View, val tel: MobileCarrier?, val container: ItemStandardBinding) : ListDialog.Callback {
        /**
         * A null selection puts the slot back to its placeholder and clears its tag.
         */
        override fun onSelected(result: Any?) {
            if (result == null) {
                setPlanText(view as TextView, tel, null, null, view === container.yogum5GText)
            } else {
                val plan = result as Plan3
                // A plan is accepted only when its network type matches the slot, PHONE5G for the
                // 5G slot and PHONE4G for the 4G slot; a mismatch leaves the slot unchanged.
                if (view === container.yogum5GText && plan.getNetworkType() != DeviceType.PHONE5G) {
                    ToastHelper.showCentered(context, "적용할 수 없는 요금제입니다.")
                } else if (view === container.yogum4GText && plan.getNetworkType() != DeviceType.PHONE4G) {
                    ToastHelper.showCentered(context, "적용할 수 없는 요금제입니다.")
                } else {
                    // The plan name goes into the tag and is sent as the index, while the summary
                    // becomes the shown text.
                    setPlanText(view as TextView, tel, plan.getName(), plan.getSummary(), view === container.yogum5GText)
                }
            }
        }
    }
}
