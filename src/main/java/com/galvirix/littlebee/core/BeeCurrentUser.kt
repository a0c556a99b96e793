/*
 * Keeps the signed-in user's OAuth token and profile, serialized as JSON in two preference keys
 * and cached in memory, and mirrors them into SharedPreferencesHelper storage. The constructor
 * loads whatever was saved, so a user survives restarts. Each setter updates memory, then storage,
 * and logout clears all of it.
 */
package com.galvirix.littlebee.core

import android.content.SharedPreferences

import com.galvirix.littlebee.core.libs.CurrentUser
import com.galvirix.littlebee.core.libs.json.JSON
import com.galvirix.littlebee.core.libs.prefs.StringPreference
import com.galvirix.littlebee.model.OAuthToken
import com.galvirix.littlebee.model.UserInfo
import com.galvirix.littlebee.service.Client
import com.galvirix.littlebee.util.SharedPreferencesHelper

class BeeCurrentUser(sharedPreferences: SharedPreferences,
                          private val json: JSON) : CurrentUser {
    private val authTokenPreferences: StringPreference = StringPreference(sharedPreferences, "oauth_token")
    private val userInfoPreferences: StringPreference = StringPreference(sharedPreferences, "user_info")
    private var authToken: OAuthToken? = null
    private var userInfo: UserInfo? = null

    init {
        val authToken = authTokenPreferences.get()
        // A missing key leaves the field null rather than failing.
        this.authToken = if (authToken != null) {
            json.fromJson(OAuthToken::class.java, authToken)
        } else null
        val userInfo = userInfoPreferences.get()
        this.userInfo = if (userInfo != null) {
            json.fromJson(UserInfo::class.java, userInfo)
        } else null
    }

    override fun authToken(authToken: OAuthToken) {
        this.authToken = authToken
        // The same JSON string is written to both stores.
        val json = json.toJson(OAuthToken::class.java, authToken)
        authTokenPreferences.set(json)
        // The same token is the main version's session (its UserTokenBean reads these keys).
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_USER_TOKEN_BEAN, json)
    }

    override fun authToken(): OAuthToken? {
        return authToken
    }

    override fun userInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
        val json = json.toJson(UserInfo::class.java, userInfo)
        userInfoPreferences.set(json)
        // The main version's user (its screens read its UserInfoBean), fetched on the joined token.
        SharedPreferencesHelper.saveUserInfoBean(Client.getInstance().apiService.userInfo.blockingFirst().data)
    }

    override fun userInfo(): UserInfo {
        // Throws when no user is stored, unlike authToken, which returns null.
        return userInfo ?: throw java.lang.IllegalArgumentException("userInfo == null")
    }

    /**
     * Clears both storage and the in-memory copies, and the main version's session with them.
     */
    override fun logout() {
        // Clears the shared helper's session first, then the two keys, then memory.
        SharedPreferencesHelper.clearUser()
        authTokenPreferences.delete()
        userInfoPreferences.delete()
        authToken = null
        userInfo = null
    }
}
