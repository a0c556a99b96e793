/*
 * Retrofit endpoint definitions for SMS codes, user info and OAuth tokens; each returns a Single
 * of ApiResponse so that callers unwrap success and error the same way. The paths start with a
 * slash, so Retrofit resolves them against the root of the base URL's host.
 */
package com.galvirix.littlebee.service.apiservice

import com.galvirix.littlebee.model.OAuthToken
import com.galvirix.littlebee.model.UserInfo
import com.galvirix.littlebee.service.apiservice.requests.UserInfoRequestBody

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {

    @GET("/sms/{mobile}/code")
    fun smsCode(
        @Path("mobile") mobile: String
    ): Single<ApiResponse<EMPTY>>

    @POST("/rbac/user/info")
    fun userInfo(
        @Body requestBody: UserInfoRequestBody
    ): Single<ApiResponse<UserInfo>>

    /**
     * Both token calls post form fields to the same path and differ by grant_type: "sms" here,
     * with an empty scope by default, and "refresh_token" below.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    fun accessToken(
        @Field("mobile") mobile: String,
        @Field("code") smsCode: String,
        @Field("grant_type") grantType: String = "sms",
        @Field("scope") scope: String = ""
    ): Single<ApiResponse<OAuthToken>>

    @FormUrlEncoded
    @POST("/oauth/token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Single<ApiResponse<OAuthToken>>
}
