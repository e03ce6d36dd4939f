/*
 * Prices one internet add-on by words in its name and serializes itself through Parcel.
 * recalculate runs the parent's calculation, then overwrites addonPrices[0] when the first add-on
 * is available. getTotalCount adds that price to the optional discount from getDiscountAmount.
 * hasDiscount and frugalType are written after the parent's Parcel data, so the Parcel constructor
 * reads them back in that order.
 */
package app.plan

import android.os.Parcel
import android.os.Parcelable
import app.benefit.MobileCarrier
import app.plan2.Plan
import app.plan2.PlanDetail2
import app.util.StringUtils
import java.util.Arrays

class InternetBundle : AddonPlan {
    /**
     * Passes SKB as both carrier arguments and wraps each plan in a one-element array.
     */
    constructor(yogums: Array<PlanDetail2?>?, plan: Plan?, secondaryPlan: Plan?): super(MobileCarrier.SKB, null, MobileCarrier.SKB, "알뜰한 결합", yogums, arrayOf(plan), arrayOf(secondaryPlan))

    var hasDiscount = false

    var frugalType = MvnoType.TOSS_MOBILE


    override fun isSatisfied(): Boolean {
        return true
    }

    public override fun getAddonSlots(): Int {
        return 1
    }

    protected override fun matchesFilter(yogum: PlanDetail2): Boolean {
        return yogum.isPromoEligible(carrier, code)
    }

    override fun recalculate() {
        super.recalculate()
        //recalculate addon discount:
        if (isAvailable(addons[0])) {
            // Checks run in order: a name with "광랜" gets 4000 even if it also has "기가"; a 기가 name
            // gets 10000 with 라이트, 12000 without; other names keep the price from
            // super.recalculate().
            if (addons[0].name.contains("광랜")) {
                addonPrices[0] = 4000
            } else if (addons[0].name.contains("기가") && addons[0].name.contains("라이트")) {
                addonPrices[0] = 10000
            } else if (addons[0].name.contains("기가") && !addons[0].name.contains("라이트")) {
                addonPrices[0] = 12000
            }
        }
    }

    override fun getMinRequired(): Int {
        return 0
    }

    override fun getMaxItems(): Int {
        return 0
    }

    override fun getItems(): Array<PlanDetail2> {
        // Nulls the parent's item array in place, so callers see no items.
        Arrays.fill(super.getItems(), null)
        return super.getItems()
    }

    fun getDiscountAmount(): Int {
        return if (isAvailable(addons[0]) && hasDiscount) 1000 else 0
    }

    fun isAvailable(plan: Plan?): Boolean {
        // The product code is read from addons[0], not from the passed plan.
        return plan != null && !StringUtils.isNullOrEmpty(addons[0].getProductCode()) && plan.isAvailable(
            code
        )
    }

    override fun getTotalCount(): Int {
        // For a 기가 라이트 add-on with hasDiscount set, this gives 10000 + 1000 = 11000.
        var counter = addonPrices[0] + getDiscountAmount()
        return counter
    }

    override fun copy(): PlanBase {
        return InternetBundle(this)
    }

    constructor(other: InternetBundle?) : super(other) {
        this.hasDiscount = other?.hasDiscount!!
        frugalType = other!!.frugalType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Encodes true as 0, matching the == 0 check on read.
        parcel.writeInt(if (hasDiscount) 0 else 1)
        parcel.writeSerializable(this.frugalType)
    }

    constructor(parcel: Parcel?) : super(parcel) {
        hasDiscount = parcel != null && parcel.readInt() == 0
        this.frugalType = parcel?.readSerializable() as MvnoType
    }

    companion object CREATOR : Parcelable.Creator<InternetBundle> {
        override fun createFromParcel(parcel: Parcel): InternetBundle {
            return InternetBundle(parcel)
        }

        override fun newArray(count: Int): Array<InternetBundle?> {
            return arrayOfNulls<InternetBundle>(count)
        }
    }
}
