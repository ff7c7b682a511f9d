package com.android.duia.courses.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

internal class LifecycleCancellationObserver(
    private val cancellation: e,
    private val job: Job,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On DESTROYED the job is cancelled before the dispatcher is finished.
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel()
            cancellation.finish()
        } else if (source.lifecycle.currentState < cancellation.c) {
            // Below state c the dispatcher pauses; at or above it, it resumes.
            cancellation.d.a()
        } else {
            cancellation.d.b()
        }
    }
}
