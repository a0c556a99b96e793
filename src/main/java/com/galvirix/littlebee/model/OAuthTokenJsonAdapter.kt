/*
 * Converts OAuthToken to and from a JSON object for Moshi. fromJson walks the object key by key,
 * matches each name against a fixed option list, and reads its value through either a shared
 * String adapter or a long adapter. It builds the token once the object closes. toJson writes all
 * six keys in one fixed order, using the same JSON names as the data class annotations.
 */
package com.galvirix.littlebee.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OAuthTokenJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthToken>() {
    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this order: 0 is access_token and 5 is jti.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "refresh_token",
            "token_type",
            "expires_in",
            "grant_type",
            "jti")

    /**
     * One String adapter, with no qualifier annotations, serves all five string properties on both
     * read and write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")

    /**
     * The primitive long type matches the non-null expiresIn.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "expiresIn")

    /**
     * Each local stays null until its key is read. A key whose value is JSON null fails at once,
     * while a key that never appears fails only at construction. A repeated key keeps its later
     * value.
     */
    override fun fromJson(reader: JsonReader): OAuthToken {
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var expiresIn: Long? = null
        var grantType: String? = null
        var jti: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any name not in options gives -1 and is consumed with skipName and skipValue, so a
            // key such as "extra": 1 is ignored.
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    if (accessToken == null) {
                        throw JsonDataException("Non-null value 'accessToken' was null at ${reader.path}")
                    }
                }
                1 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw JsonDataException("Non-null value 'refreshToken' was null at ${reader.path}")
                    }
                }
                2 -> {
                    tokenType = stringAdapter.fromJson(reader)
                    if (tokenType == null) {
                        throw JsonDataException("Non-null value 'tokenType' was null at ${reader.path}")
                    }
                }
                // The number is checked in a local first, so expiresIn only ever receives a
                // non-null value; "expires_in": 3600 gives 3600L.
                3 -> {
                    val temp = longAdapter.fromJson(reader)
                    if (temp == null) {
                        throw JsonDataException("Non-null value 'expiresIn' was null at ${reader.path}")
                    } else {
                        expiresIn = temp
                    }
                }
                4 -> {
                    grantType = stringAdapter.fromJson(reader)
                    if (grantType == null) {
                        throw JsonDataException("Non-null value 'grantType' was null at ${reader.path}")
                    }
                }
                5 -> {
                    jti = stringAdapter.fromJson(reader)
                    if (jti == null) {
                        throw JsonDataException("Non-null value 'jti' was null at ${reader.path}")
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
        // Arguments follow constructor order, and each elvis throws for the first absent property,
        // checked from accessToken down to jti.
        return OAuthToken(
                accessToken
                        ?: throw JsonDataException("Required property 'accessToken' missing at ${reader.path}"),
                refreshToken
                        ?: throw JsonDataException("Required property 'refreshToken' missing at ${reader.path}"),
                tokenType
                        ?: throw JsonDataException("Required property 'tokenType' missing at ${reader.path}"),
                expiresIn
                        ?: throw JsonDataException("Required property 'expiresIn' missing at ${reader.path}"),
                grantType
                        ?: throw JsonDataException("Required property 'grantType' missing at ${reader.path}"),
                jti
                        ?: throw JsonDataException("Required property 'jti' missing at ${reader.path}")
        )
    }

    /**
     * A null token is rejected instead of being written as JSON null, and writing JSON null needs
     * nullSafe(). Keys are written in option-list order.
     */
    override fun toJson(writer: JsonWriter, value: OAuthToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("token_type")
        stringAdapter.toJson(writer, value.tokenType)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresIn)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("jti")
        stringAdapter.toJson(writer, value.jti)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming OAuthToken.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(OAuthToken)"
    }
}
