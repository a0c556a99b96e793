/*
 * Failed response carrying an error message and optionally the raw Retrofit response.
 */
package com.galvirix.littlebee.service.apiservice

import retrofit2.Response

data class ApiErrorResponse<T>(
    val errorMessage: String,
    val response: Response<*>? = null
) : ApiResponse<T>()
