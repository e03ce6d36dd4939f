package model

import faq.FaqContent

/**
 * The FAQ list of the contact screen; title is the server's result flag.
 */
data class ContactList(val title: String, val items: List<FaqContent>)
