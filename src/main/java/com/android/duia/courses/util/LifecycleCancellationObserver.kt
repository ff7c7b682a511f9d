/*
 * Ties a Job and a dispatch queue to an owner's lifecycle. On each lifecycle event, a DESTROYED
 * state cancels the job and then calls finish. Otherwise the observer pauses the queue below
 * cancellation.minState and resumes it at or above that state.
 */
package com.android.duia.courses.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

internal class LifecycleCancellationObserver(
    private val cancellation: LifecycleCancellation,
    private val job: Job,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel()
            cancellation.finish()
        } else if (source.lifecycle.currentState < cancellation.minState) {
            // Below minState the dispatcher pauses; at or above it, it resumes.
            cancellation.dispatchQueue.pause()
        } else {
            cancellation.dispatchQueue.resume()
        }
    }
}
