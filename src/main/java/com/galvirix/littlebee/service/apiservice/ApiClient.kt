/*
 * Declares the login API: login and the SMS code request are asynchronous, while token refresh
 * returns directly and may be null.
 */
package com.galvirix.littlebee.service.apiservice

import com.galvirix.littlebee.model.OAuthToken
import com.galvirix.littlebee.model.UserInfo
import io.reactivex.Completable
import io.reactivex.Single

interface ApiClient {
    fun login(mobile: String, smsCode: String): Single<UserInfo>
    fun refreshToken(): OAuthToken?
    fun smsCode(mobile: String): Completable
}
