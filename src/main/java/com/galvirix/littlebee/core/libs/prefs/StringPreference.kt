package com.galvirix.littlebee.core.libs.prefs

import android.content.SharedPreferences

/**
 * A String value stored under [key]; reads null (or [defaultValue]) while nothing is stored.
 */
class StringPreference(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String? = null
) : PreferenceType<String?> {

    override fun get(): String? = sharedPreferences.getString(key, defaultValue)

    override fun set(value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun delete() {
        sharedPreferences.edit().remove(key).apply()
    }

    override fun isSet(): Boolean = sharedPreferences.contains(key)
}
