/*
 * Forwards each OkHttp logging line to Timber at debug level, tagged OkHttp.
 */
package com.galvirix.littlebee.core.dagger

import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

object OkHttpLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Timber.tag("OkHttp").d(message)
    }
}
