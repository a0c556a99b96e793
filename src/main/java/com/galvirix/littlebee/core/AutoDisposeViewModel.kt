/*
 * Turns a ViewModel into an AutoDispose scope. Its lifecycle is a BehaviorSubject that starts at
 * CREATED and moves to CLEARED in onCleared, so streams bound while CREATED are disposed when the
 * ViewModel is cleared. Subclasses push loading flags and errors into two PublishSubjects.
 * Observers read them through the read-only streams from progress() and error().
 */
package com.galvirix.littlebee.core

import androidx.lifecycle.ViewModel
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Base ViewModel that acts as an AutoDispose lifecycle scope and exposes progress and error streams.
 */
abstract class AutoDisposeViewModel : ViewModel(), LifecycleScopeProvider<AutoDisposeViewModel.ViewModelEvent> {
    /**
     * A PublishSubject keeps no last value, so an error emitted before anyone subscribes is lost.
     */
    protected val error: PublishSubject<Throwable> = PublishSubject.create()
    protected val progress: PublishSubject<Boolean> = PublishSubject.create()

    protected fun showProgress() = progress(true)

    protected fun dismissProgress() = progress(false)

    protected fun progress(showIn: Boolean) {
        progress.onNext(showIn)
    }

    /**
     * hide() conceals the subject, so observers cannot cast it back and emit into it.
     */
    fun progress() : Observable<Boolean> {
        return progress.hide()
    }

    fun error() : Observable<Throwable> {
        return error.hide()
    }

    fun error(throwable: Throwable) {
        error.onNext(throwable)
    }

    /**
     * Seeded with CREATED, so peekLifecycle returns a value from construction onward.
     */
    private val lifecycleEvents: BehaviorSubject<ViewModelEvent> = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    /**
     * Events representing the lifecycle of a [ViewModel].
     */
    enum class ViewModelEvent {
        CREATED,
        CLEARED,
    }

    override fun lifecycle(): Observable<ViewModelEvent> {
        return lifecycleEvents.hide()
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.value
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    /**
     * CLEARED is emitted before super.onCleared, so streams bound to this scope are disposed
     * first.
     */
    override fun onCleared() {
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
    }

    companion object {
        /**
         * Binding while the last event is CREATED ends at CLEARED. Binding after CLEARED throws
         * LifecycleEndedException instead.
         */
        private val CORRESPONDING_EVENTS =
                CorrespondingEventsFunction<ViewModelEvent> { lastEvent ->
                    when (lastEvent) {
                        ViewModelEvent.CREATED ->
                            ViewModelEvent.CLEARED
                        else ->
                            throw LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.")
                    }
                }
    }
}
