/*
 * Keeps an amount field's text equal to its comma-stripped form passed through formatWithComma,
 * and refreshes the fragment's total after every edit. onTextChanged rewrites the field only when
 * the two differ. afterTextChanged then sums all five amount fields through the fragment's
 * parseAmount and shows the sum with a fixed suffix.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.formatNumber
import app.util.formatWithComma
import app.util.isBlankString

class AmountFormatWatcher(private val target: EditText, private val fragment: ReceiptInputFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!s.toString().isBlankString()) {
            if (s != null && s.toString() != s.toString().replace(",", "").formatWithComma()) {
                if (s != null) {
                    if (s.toString() != "") {
                        // Detaching first stops the setText below from calling this watcher again
                        // while the text is rewritten.
                        target.removeTextChangedListener(this@AmountFormatWatcher)
                        val formatted = s.toString().replace(",", "").formatWithComma()
                        target.setText(formatted)
                        // setText moves the cursor, so it is put back at the end of the new text.
                        target.setSelection(formatted.length)
                        target.addTextChangedListener(this@AmountFormatWatcher)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Reads every amount field, not just target, so each field's watcher produces the same
        // total; blank fields count as 0.
        val amount1 = fragment.parseAmount(fragment.binding.etReceiptCurrentMonth.text.toString())
        val amount2 = fragment.parseAmount(fragment.binding.etReceiptNonPayment.text.toString())
        val amount3 = fragment.parseAmount(fragment.binding.etReceiptHalbu.text.toString())
        val amount4 = fragment.parseAmount(fragment.binding.etReceiptPenalty.text.toString())
        val amount5 = fragment.parseAmount(fragment.binding.etReceiptPrePayment.text.toString())
        val totalAmount = (amount1 + amount2 + amount3 + amount4 + amount5)
        fragment.binding.tvTotalAmount.text = totalAmount.formatNumber() + "원"
    }
}
