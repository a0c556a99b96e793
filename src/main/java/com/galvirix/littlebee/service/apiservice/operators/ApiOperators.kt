/*
 * Provides RxJava SingleOperators that unwrap API results into their payload or turn them into
 * ApiException errors. Both apiError and bodyError are built on operator(). It wraps a mapping
 * function so that a value goes downstream transformed, and any exception thrown while mapping
 * reaches the downstream onError.
 */
package com.galvirix.littlebee.service.apiservice.operators

import com.galvirix.littlebee.service.apiservice.ApiErrorResponse
import com.galvirix.littlebee.service.apiservice.ApiResponse
import com.galvirix.littlebee.service.apiservice.ApiSuccessResponse
import com.galvirix.littlebee.service.apiservice.EMPTY
import com.galvirix.littlebee.service.apiservice.ErrorEnvelope
import com.galvirix.littlebee.service.apiservice.exceptions.ApiException
import io.reactivex.SingleObserver
import io.reactivex.SingleOperator
import io.reactivex.disposables.Disposable
import retrofit2.Response

object ApiOperators {
  /**
   * Succeeds only for a 2xx response with a non-null body. Otherwise the error envelope is parsed
   * from the response itself.
   */
  fun <T : Any> apiError(): SingleOperator<T, Response<T>> = operator { response ->
    if (response.isSuccessful && response.body() != null) response.body()!!
    else throw ApiException.fromResponse(response)
  }

  inline fun <reified T : Any> bodyError(): SingleOperator<T, ApiResponse<T>> = operator { response ->
    when (response) {
      is ApiSuccessResponse -> {
        if (!response.isSuccessful()) throw ApiException(
            ErrorEnvelope(
                code = response.code,
                message = response.message
            )
        ) else {
          // A successful response with null data emits EMPTY.get() cast to T instead of failing.
          response.data ?: EMPTY.get() as T
        }
      }
      is ApiErrorResponse -> {
        // Uses the fixed code -1 and keeps response.response on the exception.
        throw ApiException(
            ErrorEnvelope(
                code = -1,
                message = response.errorMessage
            ),
            response.response
        )
      }
    }
  }

  fun <Input : Any, Output : Any> operator(transform: (Input) -> Output): SingleOperator<Output, Input> {
    return object : SingleOperator<Output, Input> {
      override fun apply(observer: SingleObserver<in Output>): SingleObserver<in Input> {
        return object : SingleObserver<Input> {
          override fun onSuccess(response: Input) {
            // Exceptions thrown inside the try, including the ApiExceptions above, go out through
            // onError instead of escaping onSuccess.
            try {
              observer.onSuccess(transform(response))
            } catch (e: Throwable) {
              onError(e)
            }
          }

          override fun onSubscribe(d: Disposable) {
            observer.onSubscribe(d)
          }

          override fun onError(e: Throwable) {
            observer.onError(e)
          }
        }
      }
    }
  }

}
