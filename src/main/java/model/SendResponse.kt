package model

/**
 * Reply to a sent inquiry; msgg is the server's message, shown to the user.
 */
data class SendResponse(val msgg: String)
