/*
 * Delivers each source's results on the Android main thread, skipping the extra hop when a value
 * already arrives there. Single, Observable and Maybe wrap every value in a one-item source inside
 * flatMap, so the thread check runs per value. Completable has no values, so it always switches.
 */
package com.galvirix.littlebee.core.libs.rx.transformers

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Transformer for observing a source on the UI thread. Values already emitted on the main thread stay on it,
 * other values are observed on AndroidSchedulers.mainThread().
 */
class ObserveForUITransformer<T> :
        ObservableTransformer<T, T>, SingleTransformer<T, T>, CompletableTransformer, MaybeTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
                .flatMap {
                    // The flatMap lambda runs on the thread that emitted the value, so this
                    // compares that thread with the main looper's; trampoline keeps delivery
                    // synchronous on it.
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        Single.just(it)
                                .observeOn(Schedulers.trampoline())
                    } else {
                        // From any other thread the value is posted to the main thread; an
                        // upstream error skips the lambda and reaches downstream on the thread
                        // that raised it.
                        Single.just(it)
                                .observeOn(AndroidSchedulers.mainThread())
                    }
                }

    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
                .flatMap {
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        Observable.just(it)
                                .observeOn(Schedulers.trampoline())
                    } else {
                        Observable.just(it)
                                .observeOn(AndroidSchedulers.mainThread())
                    }
                }
    }

    /**
     * Completion and errors are always posted to the main thread, even when already on it.
     */
    override fun apply(upstream: Completable): CompletableSource {
        return upstream
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream
                .flatMap {
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        // On the main thread the value is re-emitted directly, with no scheduler.
                        Maybe.just(it)
                    } else {
                        Maybe.just(it)
                                .observeOn(AndroidSchedulers.mainThread())
                    }
                }
    }
}
