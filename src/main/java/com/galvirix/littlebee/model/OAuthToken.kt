/*
 * Holds an OAuth token response whose six non-null properties map to snake_case JSON keys, which
 * @JsonClass has Moshi convert through an adapter class.
 */
package com.galvirix.littlebee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthToken(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "expires_in") val expiresIn: Long,
    @Json(name = "grant_type") val grantType: String,
    val jti: String
)
