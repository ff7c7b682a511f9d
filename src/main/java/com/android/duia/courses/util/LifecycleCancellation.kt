/*
 * Ties a coroutine Job and a DispatchQueue to a Lifecycle: constructing it registers a
 * LifecycleCancellationObserver built from this object and the job. finish() detaches the observer
 * and finishes the queue. CoursesUtilTest shows that reaching DESTROYED cancels the job and leaves
 * the queue finished.
 */
package com.android.duia.courses.util

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.Job

/**
 * The cancellation which is activated based on the [Lifecycle]
 */
@MainThread
class LifecycleCancellation(
    private val lifecycle: Lifecycle,
    internal val minState: Lifecycle.State,
    internal val dispatchQueue: DispatchQueue,
    job: Job,
) {
    private val observer: LifecycleEventObserver = LifecycleCancellationObserver(this, job)

    init {
        lifecycle.addObserver(observer)
    }

    @MainThread
    fun finish() {
        // The observer is removed first, so no later lifecycle event can reach the finished
        // dispatcher.
        lifecycle.removeObserver(observer)
        dispatchQueue.finish()
    }
}
