/*
 * Marks a FAQ row as either a question or the answer shown under it.
 */
package faq

enum class FaqContentType { QUESTION, ANSWER }
