/*
 * Handles the VIEW lookup started by ReceiptInputFragment. When the result status is "Y", it takes
 * the first item as a ContractForm, copies its submitId and code into the fragment's receiptData
 * and shows them in etCode and etMail. Any other status changes nothing.
 */
package app.dialog

import android.content.Context
import app.api2.ContactRequest
import app.api2.ServerResult
import app.payment.ContractForm

class ReceiptLookupRequest(private val fragment: ReceiptInputFragment, context: Context, editMode: ContactRequest.EditMode) : ContactRequest(context, editMode) {
    override fun onResult(taskCode: Int, result: ServerResult?) {
        when (result?.status) {
            "Y" -> {
                val receipt = result?.items?.get(0) as ContractForm
                fragment.receiptData.submitId = receipt.submitId
                fragment.receiptData.code = receipt.code
                fragment.binding.etCode.setText(fragment.receiptData.submitId)
                fragment.binding.etMail.setText(fragment.receiptData.code)
            }
            else -> Unit
        }
    }
}
