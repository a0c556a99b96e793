package com.galvirix.littlebee.core.libs.json

/**
 * A general interface to represent a json parser.
 */
interface JSON {

    /**
     * Converts a JSON string into an instance of [T].
     *
     * @param clazz the class of [T].
     * @param json the JSON string.
     *
     * @return the deserialized object.
     */
    fun <T> fromJson(clazz: Class<T>, json: String): T

    /**
     * Converts an object instance of [T] into a JSON string.
     *
     * @param clazz the class of [T].
     * @param value the object instance of [T].
     *
     * @return the JSON string.
     */
    fun <T> toJson(clazz: Class<T>, value: T): String
}

/**
 * Inline function for converting a JSON string into an instance of [T].
 *
 * @param json the JSON string.
 *
 * @return the deserialized object.
 */
inline fun <reified T : Any> JSON.fromJson(json: String): T {
    // T::class.java drops generic arguments, so a List<String> resolves to List, and a Kotlin Int
    // resolves to the primitive int class.
    return fromJson(T::class.java, json)
}

/**
 * Inline function for converting an object instance of [T] into a JSON string.
 *
 * @param value the object instance of [T].
 *
 * @return the JSON string.
 */
inline fun <reified T : Any> JSON.toJson(value: T): String {
    return toJson(T::class.java, value)
}
