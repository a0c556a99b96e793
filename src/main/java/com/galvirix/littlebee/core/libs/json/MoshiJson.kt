package com.galvirix.littlebee.core.libs.json

import com.squareup.moshi.Moshi

/**
 * An implementation of the [JSON] interface, using Square's Moshi under the hood.
 */
class MoshiJson(private val moshi: Moshi) : JSON {

    /**
     * Moshi's adapter returns a nullable result; the unchecked cast only restores the generic
     * return type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> fromJson(clazz: Class<T>, json: String): T =
            moshi.adapter(clazz).fromJson(json) as T

    override fun <T> toJson(clazz: Class<T>, value: T): String =
            moshi.adapter(clazz).toJson(value)
}
