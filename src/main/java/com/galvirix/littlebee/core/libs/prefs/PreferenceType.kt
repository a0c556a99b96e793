/*
 * Reads, writes, deletes and checks presence of one stored value of type T.
 */
package com.galvirix.littlebee.core.libs.prefs

interface PreferenceType<T> {

    fun get(): T
    fun set(value: T)
    fun delete()
    fun isSet(): Boolean
}
