/*
 * Wraps a failed API result as an unchecked exception whose message comes from the ErrorEnvelope,
 * and can keep the Retrofit Response it came from.
 */
package com.galvirix.littlebee.service.apiservice.exceptions

import com.galvirix.littlebee.service.apiservice.ErrorEnvelope
import kotlin.jvm.JvmStatic
import retrofit2.Response

class ApiException(
    val errorMessage: ErrorEnvelope,
    val response: Response<*>? = null
) : RuntimeException(errorMessage.message) {
  companion object {
    /**
     * Lets Java callers write ApiException.fromResponse(response) without naming Companion.
     */
    @JvmStatic
    fun fromResponse(response: Response<*>): ApiException {
      return ApiException(errorMessage = ErrorEnvelope.fromResponse(response), response = response)
    }
  }
}
