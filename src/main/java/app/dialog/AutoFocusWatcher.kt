/*
 * Moves focus to the next entry in fields once the text is long enough: 4 characters at indexes 0
 * to 3 and 2 above that. Focus never moves past the last field, and never while target is not
 * VISIBLE.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class AutoFocusWatcher(private val index: Int, private val fields: List<EditText>, private val target: EditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val shouldSwitch = (s!!.length >= (if (index > 3) 2 else 4))
        if (shouldSwitch && (index < fields.size - 1) && target.visibility == View.VISIBLE) fields[index + 1].requestFocus()
    }
}
