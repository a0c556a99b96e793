package com.galvirix.littlebee.service.apiservice

/**
 * The data type of a reply that carries no data, and the value that stands in for it.
 */
object EMPTY {
    fun get(): Any = this
}
