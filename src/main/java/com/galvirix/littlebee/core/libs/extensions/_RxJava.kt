/*
 * Extension functions that attach shared RxJava transformers and combinators to Observable,
 * Single, Maybe and Completable. The observeForUI, neverError and pipeErrorsTo overloads only
 * route each stream type through ObserveForUITransformer or NeverErrorTransformer via compose, so
 * their behaviour lives in those classes. The takeWhen and combineLatest families each build on
 * one general form, and the pair and value-only variants pass fixed lambdas to it. The retryWhen
 * overloads share one pattern and differ only in turning the retry trigger into a Flowable for the
 * non-Observable types.
 */
package com.galvirix.littlebee.core.libs.extensions

import com.galvirix.littlebee.core.libs.rx.transformers.NeverErrorTransformer
import com.galvirix.littlebee.core.libs.rx.transformers.ObserveForUITransformer

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

fun <T> Observable<T>.observeForUI(): Observable<T> {
    return this.compose(ObserveForUITransformer())
}

fun <T> Single<T>.observeForUI(): Single<T> {
    return this.compose(ObserveForUITransformer())
}

fun <T> Maybe<T>.observeForUI(): Maybe<T> {
    return this.compose(ObserveForUITransformer())
}

/**
 * Unit is given as the type argument because a Completable carries no element type for the
 * transformer to infer.
 */
fun Completable.observeForUI(): Completable {
    return this.compose(ObserveForUITransformer<Unit>())
}

fun <T> Observable<T>.pipeErrorsTo(errorAction: (Throwable) -> Unit): Observable<T> {
    return this.compose(NeverErrorTransformer(errorAction))
}

/**
 * Errors reach the subject through onNext rather than onError, so the subject stays open and can
 * collect errors from several streams.
 */
fun <T> Observable<T>.pipeErrorsTo(errorSubject: PublishSubject<Throwable>): Observable<T> {
    return this.pipeErrorsTo(errorSubject::onNext)
}

fun <T> Observable<T>.neverError(): Observable<T> {
    return this.compose(NeverErrorTransformer())
}

fun <T> Single<T>.pipeErrorsTo(errorAction: (Throwable) -> Unit): Single<T> {
    return this.compose(NeverErrorTransformer(errorAction))
}

fun <T> Single<T>.pipeErrorsTo(errorSubject: PublishSubject<Throwable>): Single<T> {
    return this.pipeErrorsTo(errorSubject::onNext)
}

fun <T> Single<T>.neverError(): Single<T> {
    return this.compose(NeverErrorTransformer<T>())
}

fun <T> Maybe<T>.pipeErrorsTo(errorAction: (Throwable) -> Unit): Maybe<T> {
    return this.compose(NeverErrorTransformer(errorAction))
}

fun <T> Maybe<T>.pipeErrorsTo(errorSubject: PublishSubject<Throwable>): Maybe<T> {
    return this.pipeErrorsTo(errorSubject::onNext)
}

fun <T> Maybe<T>.neverError(): Maybe<T> {
    return this.compose(NeverErrorTransformer<T>())
}

fun Completable.pipeErrorsTo(errorAction: (Throwable) -> Unit): Completable {
    return this.compose(NeverErrorTransformer<Unit>(errorAction))
}

fun Completable.pipeErrorsTo(errorSubject: PublishSubject<Throwable>): Completable {
    return this.pipeErrorsTo(errorSubject::onNext)
}

fun Completable.neverError(): Completable {
    return this.compose(NeverErrorTransformer<Unit>())
}

/**
 * Each time [other] emits, combines its value with the latest value of this observable.
 */
fun <S, U, R> Observable<S>.takeWhen(other: Observable<U>, action: (S, U) -> R): Observable<R> {
    // Emissions are driven by other: values from this alone produce nothing, and emissions of
    // other before this has emitted are dropped. The lambda receives (other, this), so the
    // arguments are swapped back into (S, U) order, and a null result from action throws at the
    // double-bang.
    return other.withLatestFrom(this, BiFunction { a, b -> action(b, a)!! })
}

/**
 * Emits the latest value of this each time other fires and ignores other's value; for example, if
 * this emits 1 then 2 and other then emits x, the result is 2.
 */
fun <S> Observable<S>.takeWhen(other: Observable<*>): Observable<S> {
    return this.takeWhen(other) { t, _ -> t }
}

fun <S, U> Observable<S>.takeWhenPair(other: Observable<U>): Observable<Pair<S, U>> {
    return this.takeWhen(other) { t1, t2 -> Pair(t1, t2) }
}

/**
 * Nothing is emitted until both streams have emitted once; after that, every emission from either
 * side is combined with the latest value of the other.
 */
fun <S, U, R> Observable<S>.combineLatest(other: Observable<U>, action: (S, U) -> R): Observable<R> {
    return Observable.combineLatest(this, other, BiFunction { a, b -> action(a, b)!! })
}

fun <S> Observable<S>.combineLatest(other: Observable<*>): Observable<S> {
    return this.combineLatest(other) { t, _ -> t }
}

fun <S, U> Observable<S>.combineLatestPair(other: Observable<U>): Observable<Pair<S, U>> {
    return this.combineLatest(other) { t1, t2 -> Pair(t1, t2) }
}

/**
 * Reports the first error to [doOnError] and resubscribes once [retry] emits.
 */
fun <S> Observable<S>.retryWhen(retry: Observable<*>, doOnError: (Throwable) -> Unit): Observable<S> {
    // doOnError sits upstream of retryWhen, so it also runs for errors raised after a
    // resubscription. Each emission of retry resubscribes this, and once an error has occurred,
    // completion of retry completes the result.
    return this
        .doOnError { doOnError(it) }
        .retryWhen { attempts ->
            attempts.take(1).flatMap {
                retry
            }
        }
}

fun <S> Single<S>.retryWhen(retry: Observable<*>, doOnError: (Throwable) -> Unit): Single<S> {
    return this
        .doOnError { doOnError(it) }
        .retryWhen { attempts ->
            attempts.take(1).flatMap {
                // The Flowable-based retry handler needs a Flowable here, and LATEST keeps only
                // the newest retry signal if the resubscription cannot accept it yet.
                retry.toFlowable(BackpressureStrategy.LATEST)
            }
        }
}

fun <S> Maybe<S>.retryWhen(retry: Observable<*>, doOnError: (Throwable) -> Unit): Maybe<S> {
    return this
        .doOnError { doOnError(it) }
        .retryWhen { attempts ->
            attempts.take(1).flatMap {
                retry.toFlowable(BackpressureStrategy.LATEST)
            }
        }
}

fun Completable.retryWhen(retry: Observable<*>, doOnError: (Throwable) -> Unit): Completable {
    return this
        .doOnError { doOnError(it) }
        .retryWhen { attempts ->
            attempts.take(1).flatMap {
                retry.toFlowable(BackpressureStrategy.LATEST)
            }
        }
}
