package com.android.duia.courses.util

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.Job

/**
 * The cancellation which is activated based on the [Lifecycle]
 */
@MainThread
class e(
    private val b: Lifecycle,
    internal val c: Lifecycle.State,
    internal val d: b_2,
    job: Job,
) {
    private val a: LifecycleEventObserver = LifecycleCancellationObserver(this, job)

    init {
        b.addObserver(a)
    }

    @MainThread
    fun finish() {
        // The observer is removed first, so no later lifecycle event can reach the finished
        // dispatcher.
        b.removeObserver(a)
        d.finish()
    }
}
