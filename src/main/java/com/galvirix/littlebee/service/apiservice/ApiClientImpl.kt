/*
 * Implements ApiClient by calling ApiService and unwrapping each ApiResponse inside an
 * ApiOperators.operator lifted onto the Single. Every call follows one pattern: an
 * ApiSuccessResponse whose code is not 0, and any ApiErrorResponse, become an ApiException
 * carrying an ErrorEnvelope; otherwise the data is emitted. CurrentUser is shared state:
 * refreshToken reads the stored token from it, and refreshToken and login hand new tokens and user
 * info back to it.
 */
package com.galvirix.littlebee.service.apiservice

import com.galvirix.littlebee.core.libs.CurrentUser
import com.galvirix.littlebee.model.OAuthToken
import com.galvirix.littlebee.model.UserInfo
import com.galvirix.littlebee.service.apiservice.exceptions.ApiException
import com.galvirix.littlebee.service.apiservice.operators.ApiOperators
import com.galvirix.littlebee.service.apiservice.requests.UserInfoRequestBody

import io.reactivex.Completable
import io.reactivex.Single

class ApiClientImpl(
    private val apiService: ApiService,
    private val currentUser: CurrentUser
) : ApiClient {

    /**
     * Runs synchronously, because blockingGet holds the calling thread until the token call
     * finishes. An error thrown inside the operator comes out of blockingGet rather than as null.
     * Null is returned without any request when currentUser has no token or the token has no
     * refreshToken.
     */
    override fun refreshToken(): OAuthToken? {
        return currentUser.authToken()?.refreshToken?.let { token ->
            apiService.refreshToken(refreshToken = token)
                .lift(ApiOperators.operator { response: ApiResponse<OAuthToken> ->
                    when (response) {
                        is ApiSuccessResponse -> {
                            // Example: a body with code 1 yields an ApiException with
                            // ErrorEnvelope(1, message). A body that ApiResponse.create built for
                            // a null HTTP body has code -1 and fails here too.
                            if (!response.isSuccessful()) {
                                throw ApiException(ErrorEnvelope(code = response.code, message = response.message))
                            }
                            // a successful response without data falls back to the EMPTY placeholder
                            response.data ?: EMPTY.get() as OAuthToken
                        }
                        is ApiErrorResponse -> throw ApiException(
                            ErrorEnvelope(code = -1, message = response.errorMessage),
                            response.response
                        )
                    }
                })
                .doOnSuccess { currentUser.authToken(it) }
                .blockingGet()
        }
    }

    override fun smsCode(mobile: String): Completable {
        // ignoreElement drops the emitted value, so the Completable completes when the code is 0
        // and errors with ApiException otherwise.
        return apiService.smsCode(mobile)
            .lift(ApiOperators.operator { response: ApiResponse<EMPTY> ->
                when (response) {
                    is ApiSuccessResponse -> {
                        if (!response.isSuccessful()) {
                            throw ApiException(ErrorEnvelope(code = response.code, message = response.message))
                        }
                        response.data ?: EMPTY.get() as EMPTY
                    }
                    is ApiErrorResponse -> throw ApiException(
                        ErrorEnvelope(code = -1, message = response.errorMessage),
                        response.response
                    )
                }
            })
            .ignoreElement()
    }

    override fun login(mobile: String, smsCode: String): Single<UserInfo> {
        // The two calls run in sequence. doOnSuccess passes the token to currentUser before
        // flatMap subscribes to the user-info request, so the token is already stored when that
        // request starts. A failure in the first call skips the second call and both stores.
        return apiService.accessToken(mobile, smsCode)
            .lift(ApiOperators.operator { response: ApiResponse<OAuthToken> ->
                when (response) {
                    is ApiSuccessResponse -> {
                        if (!response.isSuccessful()) {
                            throw ApiException(ErrorEnvelope(code = response.code, message = response.message))
                        }
                        response.data ?: EMPTY.get() as OAuthToken
                    }
                    is ApiErrorResponse -> throw ApiException(
                        ErrorEnvelope(code = -1, message = response.errorMessage),
                        response.response
                    )
                }
            })
            .doOnSuccess { currentUser.authToken(it) }
            .flatMap {
                // The user-info request is built from the mobile number only; the token emitted by
                // the previous step is not used here.
                apiService.userInfo(UserInfoRequestBody(mobile))
                    .lift(ApiOperators.operator { response: ApiResponse<UserInfo> ->
                        when (response) {
                            is ApiSuccessResponse -> {
                                if (!response.isSuccessful()) {
                                    throw ApiException(ErrorEnvelope(code = response.code, message = response.message))
                                }
                                response.data ?: EMPTY.get() as UserInfo
                            }
                            is ApiErrorResponse -> throw ApiException(
                                ErrorEnvelope(code = -1, message = response.errorMessage),
                                response.response
                            )
                        }
                    })
            }
            .doOnSuccess { currentUser.userInfo(it) }
    }
}
