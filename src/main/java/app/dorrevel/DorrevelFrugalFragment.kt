/*
 * Runs a bundle-step dialog for an internet bundle where the user picks internet products and one
 * budget-carrier plan type from a radio group. The Builder writes the TV flag and the carrier type
 * into the arguments Bundle, and onCreate copies both onto the InternetBundle plan, so onCreate
 * must run before onViewCreated checks the matching radio button. The radio listener then writes
 * each new choice back onto that shared plan object. refresh redraws the product slots, the
 * discount and the sums from the plan, and checkJoinCondition gates joining on at least one addon
 * and a carrier type other than NONE.
 */
package app.dorrevel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.benefit.MobileCarrier
import app.imageload.hide
import app.imageload.show
import app.plan.AddonPlan
import app.plan.InternetBundle
import app.plan.MvnoType
import app.plan.PlanBase
import app.plan2.Plan
import app.plan2.PlanDetail2
import app.util.StringUtils
import app.util.ToastHelper
import app.core.monkeysphone.R

class DorrevelFrugalFragment : BundleStepDialog() {
    override fun createPlan(
        telecom: MobileCarrier,
        subTelecom: MobileCarrier?,
        dorrevelName: String,
        filteredMobilePlans: Array<PlanDetail2?>?,
    ) : PlanBase {
        // The plan is always an InternetBundle, which is why the rest of the class can cast plan
        // to both InternetBundle and AddonPlan.
        return InternetBundle(filteredMobilePlans, null, null)
    }
    /**
     * Only one toast is shown even when both checks fail: with zero addons and frugalType NONE,
     * the addon prompt wins and the result is still false.
     */
    override fun checkJoinCondition() : Boolean {
        val addonCount = (plan as AddonPlan).countAddons()
        val noAddonError = addonCount == 0
        val noFrugalError = (plan as InternetBundle).frugalType == MvnoType.NONE

        if (noAddonError) {
            ToastHelper.showCentered(context, "인터넷 상품을 선택해주세요.")
        } else if (noFrugalError) {
            ToastHelper.showCentered(context, "요금제 사업자를 선택해주세요.")
        }

        return !noAddonError && !noFrugalError
    }

    override fun initViews() {
        // The superclass builds the views first, so these visibility changes override its defaults
        // for this dialog.
        super.initViews()
        (view?.findViewById<View>(R.id.in_dorrevel_userform_container) as View).hide()
        (view?.findViewById<View>(R.id.in_dorrevel_userform_frugal_container) as View).show()
        (view?.findViewById<View>(R.id.tv_dorrevel_frugal_warning) as View).show()
        (view?.findViewById<View>(R.id.ll_dorrevel_dis_mobile) as View).hide()
        (view?.findViewById<View>(R.id.ll_dorrevel_dis_tv) as View).show()
        // Replaces the total-year container's layout params entirely, giving full width, wrapped
        // height and a top margin from the all05 dimension.
        val totalYear = view?.findViewById<View>(R.id.in_dorrevel_total_year_container) as View
        val totalYearLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        totalYearLp.topMargin = resources.getDimensionPixelSize(R.dimen.all05)
        totalYear.layoutParams = totalYearLp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Selecting runs before the listener is bound, so checking the initial button does not
        // pass through the listener.
        selectFrugalPlan()
        bindFrugalListener()
    }
    private fun selectFrugalPlan() {
        val frugalContainer = view?.findViewById<View>(R.id.in_dorrevel_userform_frugal_container) as View
        // NONE, and any other value without a matching button, falls to the empty branch and
        // leaves every button unchecked.
        when ((plan as InternetBundle).frugalType) {
            MvnoType.SEVEN_MOBILE -> {
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_7m).setChecked(true)
            }
            MvnoType.TOSS_MOBILE -> {
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_toss).setChecked(true)
            }
            MvnoType.LIIV_MOBILE -> {
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_liiv).setChecked(true)
            }
            MvnoType.EYAGI_MOBILE -> {
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_eyagi).setChecked(true)
            }
            MvnoType.EYES_MOBILE -> {
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_eyes).setChecked(true)
            }
            MvnoType.MOBING_MOBILE -> {
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_mobing).setChecked(true)
            }
            else -> {}
        }
    }
    private fun bindFrugalListener() {
        val frugalContainer = view?.findViewById<View>(R.id.in_dorrevel_userform_frugal_container) as View
        val radioGroup = frugalContainer.findViewById<RadioGroup>(R.id.rg_dorrevel_frugal_plan)
        // checkedId is matched against the id of each button looked up in the container. An id
        // that matches none of them leaves frugalType unchanged.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_7m).id -> {
                    (plan as InternetBundle).frugalType = MvnoType.SEVEN_MOBILE
                }
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_toss).id -> {
                    (plan as InternetBundle).frugalType = MvnoType.TOSS_MOBILE
                }
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_liiv).id -> {
                    (plan as InternetBundle).frugalType = MvnoType.LIIV_MOBILE
                }
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_eyagi).id -> {
                    (plan as InternetBundle).frugalType = MvnoType.EYAGI_MOBILE
                }
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_eyes).id -> {
                    (plan as InternetBundle).frugalType = MvnoType.EYES_MOBILE
                }
                frugalContainer.findViewById<RadioButton>(R.id.rb_dorrevel_frugal_plan_mobing).id -> {
                    (plan as InternetBundle).frugalType = MvnoType.MOBING_MOBILE
                }
            }
        }
    }
    override fun setupHeader(header: View) {
        // The price, discount and per-service columns are hidden, and the plan column is
        // relabelled to "요금제 사업자", so the header lines up with bindCell's rows.
        super.setupHeader(header)
        (header.findViewById<View>(R.id.btn_dorrevel_cell_yogum) as TextView).text = "요금제 사업자"

        header.findViewById<View>(R.id.tv_dorrevel_cell_price).hide()
        header.findViewById<View>(R.id.tv_dorrevel_cell_discount).hide()
        header.findViewById<View>(R.id.btn_dorrevel_cell_tvplus).hide()
        header.findViewById<View>(R.id.btn_dorrevel_cell_youth).hide()
        header.findViewById<View>(R.id.btn_dorrevel_cell_internet).hide()
    }

    /**
     * position is not used: every row gets the same columns hidden, whatever data it holds.
     */
    override fun bindCell(view: View, position: Int) {
        view.findViewById<View>(R.id.tv_dorrevel_cell_price).hide()
        view.findViewById<View>(R.id.tv_dorrevel_cell_price).hide()
        view.findViewById<View>(R.id.tv_dorrevel_cell_discount).hide()
        view.findViewById<View>(R.id.btn_dorrevel_cell_tvplus).hide()
        view.findViewById<View>(R.id.btn_dorrevel_cell_youth).hide()
        view.findViewById<View>(R.id.btn_dorrevel_cell_internet).hide()
    }

    /**
     * Empty override, so no automatic scrolling to the selected row takes place in this dialog.
     */
    override fun scrollToSelected() {}

    override fun refresh() {
        // The superclass refresh runs first, and the values set below overwrite what it wrote.
        super.refresh()

        val inPlan = (plan as AddonPlan).addons
        val inSubPlan = (plan as AddonPlan).secondaryAddons

        // The addons and secondaryAddons arrays are indexed by the same slot number as the
        // container's children. Slot 0 stays visible even when empty. A slot at i=2 with a null
        // addon, or an addon with an empty productCode, becomes GONE.
        for (i in 0 until internetContainer.childCount - 1) {
            // The first slot is always shown; others only when they hold a product
            internetContainer.getChildAt(i).setVisibility(if (i == 0 || inPlan[i] != null && !StringUtils.isEmpty(inPlan[i]!!.productCode)) View.VISIBLE else View.GONE)
            val internetView = internetContainer.getChildAt(i).findViewById<View>(R.id.btn_dorrevel_internet) as TextView
            // The label for each slot is built from the primary and secondary addon at the same
            // index.
            internetView.text = buildSlotLabel(inPlan[i], inSubPlan[i])
        }

        (view?.findViewById<TextView>(R.id.tv_dorrevel_dis_tv) as TextView).text = StringUtils.formatNumber(DorrevelBaseFragment.roundPrice((plan as InternetBundle).getDiscountAmount())) + "원"
        // The mobile sum here is the sum of addon prices. Zero is passed as the first argument to
        // showPriceSums.
        val sumMobile = (plan as AddonPlan).sumAddonPrices()
        showPriceSums(0, sumMobile, (plan as InternetBundle).getTotalCount())
    }

    /**
     * WRAP_CONTENT lets the dialog size itself to its content instead of using a fixed width.
     */
    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws if arguments is null. The Builder's toBundle writes both keys, so the
        // fragment is meant to be started through the Builder.
        super.onCreate(savedInstanceState)
        (plan as InternetBundle).hasDiscount = arguments?.getBoolean(tvExistKey)!!
        (plan as InternetBundle).frugalType = StringUtils.getSerializableCompat(arguments, frugalTypeKey, MvnoType::class.java)!! as MvnoType
    }

    /**
     * tvExist defaults to false and frugalType defaults to TOSS_MOBILE when the setters are not
     * called.
     */
    class Builder : BundleStepDialog.BundleBuilder {
        private var tvExist = false
        private var frugalType: MvnoType = MvnoType.TOSS_MOBILE
        /**
         * The telecom is taken from the existing plan data's extraCarrier.
         */
        constructor(dorrevelData: AddonPlan) : super(dorrevelData) {
            setTelecom(dorrevelData.extraCarrier)
        }
        /**
         * A single addon and a single secondary addon are wrapped as one-element arrays, which
         * gives the dialog one product slot to start with.
         */
        constructor(carrier: MobileCarrier?, dorrevelName: String?, plans: Array<PlanDetail2>?, addon: Plan?, secondaryAddon: Plan?) : super(
            carrier,
            null,
            dorrevelName,
            plans,
            arrayOf(addon),
            arrayOf(secondaryAddon)
        ) {
            setTelecom(telecom)
        }

        fun setFrugalType(frugalType: MvnoType) {
            this.frugalType = frugalType
        }
        fun setTvExist(tvExist: Boolean) {
            this.tvExist = tvExist
        }
        override fun createFragment(): DorrevelBaseFragment {
            return DorrevelFrugalFragment()
        }
        /**
         * The two extra entries are added on top of the base bundle under the companion keys that
         * onCreate reads back.
         */
        override fun toBundle(): Bundle {
            super.toBundle()
            val bundle = super.toBundle()
            bundle.putBoolean(getTvExistKey(), tvExist)
            bundle.putSerializable(getFrugalTypeKey(), frugalType)

            return bundle
        }
    }

    companion object {
        /**
         * These keys are shared between the Builder and onCreate. Changing one side without the
         * other breaks the hand-off of the TV flag and the carrier type.
         */
        private val tvExistKey = "_P_IS_TV_EXIST"
        private val frugalTypeKey = "_P_FRUGAL_TYPE"
        @JvmStatic
        fun getFrugalTypeKey(): String {
            return frugalTypeKey
        }
        @JvmStatic
        fun getTvExistKey(): String {
            return tvExistKey
        }
    }

}
