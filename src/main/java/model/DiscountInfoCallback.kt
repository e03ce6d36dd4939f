package model

/**
 * What CyvoVikDialog's notice request hands its listener: the notices for the screen (none when
 * nothing matches), whether the request succeeded, and the server's message when it did not.
 */
data class DiscountInfoCallback(
    val list: List<UrgentNoticeModel> = emptyList(),
    val isSuccess: Boolean = false,
    val message: String = ""
)
