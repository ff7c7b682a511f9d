/*
 * Resumes a suspended continuation once the lifecycle emits the event that moves it up to
 * targetState; for example, RESUMED waits for ON_RESUME. At that point it removes itself, then
 * runs block, and any exception from block resumes the continuation with that failure. If
 * ON_DESTROY comes first, it detaches and fails the continuation with LifecycleDestroyedException.
 */
package com.android.duia.courses.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

private class WhenStateObserver<T>(
    private val continuation: CancellableContinuation<T>,
    private val lifecycle: Lifecycle,
    private val targetState: Lifecycle.State,
    private val block: () -> T,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.upTo(targetState)) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(runCatching { block() })
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            continuation.resumeWithException(LifecycleDestroyedException())
        }
    }
}
