package com.galvirix.littlebee.core.libs.rx.transformers

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer

/**
 * Transformer that makes errors silent and passes them through `doOnError` instead.
 * The transformer sends the error to `doOnError` and in its place returns a new source that completes
 * without items for an [Observable], or never resolves for a [Single], [Maybe] or [Completable].
 *
 * Note: For an [Observable] it will return [Observable.empty()], for a [Single] it will return [Single.never()], etc.
 *
 * @constructor
 *
 * @param errorAction Action taken when new errors happen.
 */
open class NeverErrorTransformer<T>(private val errorAction: (Throwable) -> Unit = DEFAULT_ERROR_ACTION) :
        ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    /**
     * doOnError must come before onErrorResumeNext, otherwise the error is replaced before
     * errorAction can see it.
     */
    override fun apply(upstream: Observable<T>): Observable<T> {
        return upstream
                .doOnError(errorAction)
                .onErrorResumeNext(Observable.empty())
    }

    /**
     * After an error the Single never emits or terminates, so downstream gets neither success nor
     * error.
     */
    override fun apply(upstream: Single<T>): Single<T> {
        return upstream
                .doOnError(errorAction)
                .onErrorResumeNext(Single.never())
    }

    override fun apply(upstream: Maybe<T>): Maybe<T> {
        return upstream
                .doOnError(errorAction)
                .onErrorResumeNext(Maybe.never())
    }

    /**
     * Completable.never() is supplied per error through the lambda, and it never completes.
     */
    override fun apply(upstream: Completable): Completable {
        return upstream
                .doOnError(errorAction)
                .onErrorResumeNext { Completable.never() }
    }

    companion object {
        /**
         * The default swallows errors with no trace at all.
         */
        private val DEFAULT_ERROR_ACTION: (throwable: Throwable) -> Unit = { _ ->
        }
    }
}
