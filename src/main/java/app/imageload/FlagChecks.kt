package app.imageload

import app.api2.ServerResult

/** The server's answer flags: "Y" is yes, anything else no. */
object FlagChecks {
    @JvmStatic
    fun isYes(result: ServerResult): Boolean = result.status == "Y"
}
