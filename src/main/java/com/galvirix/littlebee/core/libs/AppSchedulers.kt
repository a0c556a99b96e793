package com.galvirix.littlebee.core.libs

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the app's streams run on.
 */
object AppSchedulers {
    /**
     * Network calls block, so they run on the IO pool.
     */
    fun network(): Scheduler = Schedulers.io()
}
