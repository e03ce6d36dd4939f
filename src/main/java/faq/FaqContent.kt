package faq

import java.io.Serializable

/**
 * One row of the FAQ list: a question, or the answer row shown under an expanded question (same
 * id). Serializable, because ContactViewModel keeps the list in its SavedStateHandle.
 */
data class FaqContent(
    val id: Int,
    val question: String?,
    val answer: String?,
    val type: FaqContentType,
    val isExpanded: Boolean
) : Serializable
