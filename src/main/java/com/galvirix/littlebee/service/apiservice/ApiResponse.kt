/*
 * Sealed result type whose companion builds an ApiSuccessResponse or an ApiErrorResponse from a
 * Retrofit response or a thrown error.
 */
package com.galvirix.littlebee.service.apiservice

import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        const val ERROR = -1

        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            // Falls back to "unknown error" when the throwable has no message.
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<ApiSuccessResponse<T>>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply with no body becomes a success object with code -1, which fails
                // isSuccessful, so callers still treat it as an error.
                if (body == null) {
                    ApiSuccessResponse<T>(
                        ERROR,
                        "responseBody is null"
                    )
                } else {
                    if (body.data == null) {
                        ApiSuccessResponse<T>(code = body.code, message = body.message)
                    } else {
                        ApiSuccessResponse(code = body.code, message = body.message, data = body.data)
                    }
                }
            } else {
                ApiErrorResponse(response.message(), response)
            }
        }
    }
}
