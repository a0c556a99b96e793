/*
 * Moshi-decoded envelope of code, message and optional data; only code 0 counts as success.
 */
package com.galvirix.littlebee.service.apiservice

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSuccessResponse<T>(
    val code: Int,
    val message: String,
    val data: T? = null
) : ApiResponse<T>() {

    fun isSuccessful() = code == 0
}
