/*
 * Converts UserInfo to and from a one-key JSON object for Moshi. fromJson scans the object, keeps
 * only username and skips all other keys, and toJson writes that single key.
 */
package com.galvirix.littlebee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * selectName yields 0 for username and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userName")

    /**
     * A username given as JSON null throws immediately, and an object without it, such as {},
     * throws after endObject. A repeated username keeps the last value.
     */
    override fun fromJson(reader: JsonReader): UserInfo {
        var userName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userName = stringAdapter.fromJson(reader)
                    if (userName == null) {
                        throw JsonDataException("Non-null value 'userName' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserInfo(
            userName
                ?: throw JsonDataException("Required property 'userName' missing at ${reader.path}")
        )
    }

    /**
     * Throws on a null UserInfo instead of writing JSON null, so callers that need null must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.userName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserInfo)"
    }
}
