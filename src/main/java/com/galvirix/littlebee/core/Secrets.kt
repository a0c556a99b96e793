/*
 * Holds the client credentials and service address, and builds the Basic Authorization header from
 * them.
 */
package com.galvirix.littlebee.core

import android.util.Base64

object Secrets {
    /**
     * Client secret needed for Basic Auth requests
     */
    const val CLIENT_SECRET = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET"
    const val BASE_URL = "https://service.example/"

    fun basicAuthorization(): String {
        // NO_WRAP keeps the Base64 text on one line with no trailing newline, as a header value
        // needs.
        return "Basic " + Base64.encodeToString(CLIENT_SECRET.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

}
