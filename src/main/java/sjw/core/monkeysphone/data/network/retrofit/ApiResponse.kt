/*
 * Wraps an API result as Success with data or as an HTTP, network or unknown Failure. getOrThrow
 * returns the data, and toException turns a Failure into a Throwable, checking connectivity to
 * tell a bad URL from a lost connection.
 */
package sjw.core.monkeysphone.data.network.retrofit

import app.core.monkeysphone.MonkeyApplication
import sjw.core.monkeysphone.data.exception.NetworkBadConnectionException
import sjw.core.monkeysphone.data.exception.NetworkBadUrlException
import sjw.core.monkeysphone.data.exception.NetworkSocketTimeoutException
import app.util.StringUtils
import java.net.SocketTimeoutException

sealed interface ApiResponse<T> {
    fun getOrThrow(): T {
        ApiResponseKt.throwIfError(this)

        // The cast holds only for Success, so a Failure that got past throwIfError would throw
        // ClassCastException here.
        return (this as Success<T>).data
    }

    data class Success<T>(val data: T) : ApiResponse<T>

    sealed interface Failure : ApiResponse<Nothing> {
        /**
         * Returning Nothing means this call can never complete normally, since a Failure carries
         * no data.
         */
        override fun getOrThrow(): Nothing {
            return super.getOrThrow()
        }

        fun toException(): Throwable {
            return when (this) {
                is HttpError -> {
                    // HttpError(404, "Not Found", "") gives error code : 404, message : Not Found
                    // and an empty body on three lines.
                    IllegalStateException("error code : $statusCode\nmessage : $message\nbody : $body")
                }

                is NetworkError -> {
                    when (throwable) {
                        is SocketTimeoutException -> NetworkSocketTimeoutException()
                        else -> {
                            // With a working connection the failure is blamed on the URL
                            when (StringUtils.isNetworkConnected(MonkeyApplication.getInstance())) {
                                true -> NetworkBadUrlException()
                                false -> NetworkBadConnectionException()
                            }
                        }
                    }
                }

                is UnknownApiError -> {
                    // The cause is returned unchanged rather than wrapped.
                    this.throwable
                }
            }
        }

        data class HttpError(
            val statusCode: Int, val message: String, val body: String
        ) : Failure

        data class NetworkError(val throwable: Throwable) : Failure

        data class UnknownApiError(val throwable: Throwable) : Failure
    }

    companion object Factory {
        /**
         * Always builds a Success, and failures come from their own constructors.
         */
        fun <T> create(payload: T): ApiResponse<T> = Success(payload)
    }
}
