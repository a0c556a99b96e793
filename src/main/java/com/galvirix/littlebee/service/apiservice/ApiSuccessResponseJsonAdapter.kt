/*
 * Reads and writes the code/message/data reply envelope with Moshi, handing each field to an
 * adapter looked up once at construction. Reading walks the object by name through options, so key
 * order does not matter, unknown keys are skipped, and a repeated key keeps its last value. code
 * and message must both be present and non-null or a JsonDataException names the path. Writing
 * emits the three names in a fixed order through the same adapters.
 */
package com.galvirix.littlebee.service.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ApiSuccessResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiSuccessResponse<T>>() {
    /**
     * selectName returns positions in this list, so the order must match the 0 to 2 branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    /**
     * The third argument only names the field for Moshi's lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    /**
     * The adapter of the type argument, which Moshi hands over as types[0].
     */
    private val nullableTAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

    /**
     * code and message are required and non-null; data may be missing or null, and then keeps its
     * default.
     */
    override fun fromJson(reader: JsonReader): ApiSuccessResponse<T> {
        var code: Int? = null
        var message: String? = null
        var data: T? = null
        // Separates an absent data key from an explicit null. {"code":0,"message":"ok"} leaves
        // dataSet false, while {"code":0,"message":"ok","data":null} sets it true with data null.
        var dataSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName does not consume an unknown name and returns -1 for it, which is why that
            // branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    val temp = intAdapter.fromJson(reader)
                    if (temp == null) {
                        // reader.path points at the field just read, so the message locates the
                        // bad value.
                        throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                    } else {
                        code = temp
                    }
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
                    }
                }
                2 -> {
                    data = nullableTAdapter.fromJson(reader)
                    dataSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throws happen while the arguments are evaluated, so no object is built unless
        // both required fields were read.
        val result = ApiSuccessResponse<T>(
                code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
                message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}"))
        // When data never appeared, the constructor's own data value is kept instead of being
        // overwritten with null.
        return result.copy(data = if (dataSet) data else result.data)
    }

    override fun toJson(writer: JsonWriter, value: ApiSuccessResponse<T>?) {
        if (value == null) {
            // Null values are left to Moshi's nullSafe wrapper, the usual convention for these
            // adapters.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        nullableTAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiSuccessResponse)"
    }
}
