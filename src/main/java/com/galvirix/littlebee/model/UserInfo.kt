/*
 * Holds a user's name, carried under the JSON key username.
 */
package com.galvirix.littlebee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "username") val userName: String
)
