package sjw.core.monkeysphone.data.sangyonggu

/**
 * A member's saved phrase (상용구): t_idx, t_m_idx, t_macro, regdate and its place in the member's
 * order (t_sort); isChecked marks the phrases picked to insert.
 */
data class MacroData @JvmOverloads constructor(
    val idx: String,
    val mIdx: String,
    var macroText: String,
    val regdate: String = "",
    val sort: String? = null,
    var isChecked: Boolean = false
) {
    fun updateText(text: String) {
        macroText = text
    }
}
