package com.galvirix.littlebee.service.apiservice

import com.galvirix.littlebee.service.apiservice.exceptions.ApiException
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

/**
 * What a failure tells the user: a title, a message and, when there is more, a detail text.
 * [code] is the server's code, the HTTP status for non-2xx replies, or -1.
 */
data class ErrorEnvelope(
    val code: Int,
    val message: String?,
    val title: String = "提示",
    val detailMessage: String? = null
) {
    companion object {
        /**
         * A non-2xx reply: its status and status message, with the error body as the detail.
         */
        @JvmStatic
        fun fromResponse(response: Response<*>): ErrorEnvelope {
            return ErrorEnvelope(
                code = response.code(),
                message = response.message(),
                detailMessage = response.errorBody()?.string()
            )
        }

        @JvmStatic
        fun fromThrowable(throwable: Throwable): ErrorEnvelope {
            return when (throwable) {
                is ApiException -> throwable.errorMessage
                is HttpException -> throwable.response()?.let { fromResponse(it) }
                    ?: ErrorEnvelope(code = throwable.code(), message = throwable.message())
                is IOException -> ErrorEnvelope(code = -1, message = "网络已断开，请检查网络设置")
                else -> ErrorEnvelope(
                    code = -1,
                    message = throwable.message ?: "unknown error",
                    detailMessage = throwable.toString()
                )
            }
        }
    }
}
