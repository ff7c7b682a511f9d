package com.android.duia.courses.util

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * The cancellation which is activated based on the [Lifecycle]
 */
@MainThread
class e {
    private lateinit var a: LifecycleEventObserver
    private lateinit var b: Lifecycle
    internal lateinit var c: Lifecycle.State
    internal lateinit var d: b_2

    @MainThread
    fun finish() {
        // The observer is removed first, so no later lifecycle event can reach the finished
        // dispatcher.
        b.removeObserver(a)
        d.finish()
    }
}
