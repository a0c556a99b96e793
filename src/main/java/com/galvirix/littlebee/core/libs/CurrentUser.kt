package com.galvirix.littlebee.core.libs

import com.galvirix.littlebee.model.OAuthToken
import com.galvirix.littlebee.model.UserInfo

/**
 * The signed-in user of the other version: its OAuth token and its user info, kept across starts.
 */
interface CurrentUser {
    fun authToken(authToken: OAuthToken)
    fun authToken(): OAuthToken?
    fun userInfo(userInfo: UserInfo)
    fun userInfo(): UserInfo
    fun logout()
}
