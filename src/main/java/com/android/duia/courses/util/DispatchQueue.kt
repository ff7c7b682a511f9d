/*
 * Runs queued Runnables on the main thread, holding them while paused and letting all of them run
 * once finished. resume() and finish() both start a drain, while pause() only sets a flag.
 * canRun() reads that flag before each task, so a pause takes effect between tasks.
 */
package com.android.duia.courses.util

import androidx.annotation.MainThread
import java.util.ArrayDeque
import java.util.Queue

class DispatchQueue {

    private var queue: Queue<Runnable> = ArrayDeque()
    private var paused: Boolean = false
    private var finished: Boolean = false
    private var isDraining: Boolean = false

    @MainThread
    fun pause() {
        paused = true
    }

    @MainThread
    fun resume() {
        // Because this returns before the finished check, resume() after finish() throws only if
        // pause() came in between, which CoursesUtilTest relies on.
        if (!paused) {
            return
        }
        // After finish, resuming is rejected; pausing is still allowed.
        check(!finished) { "Cannot resume a finished dispatcher" }
        paused = false
        drainQueue()
    }

    @MainThread
    fun finish() {
        // finished makes canRun() true even while paused, so finish() drains a paused queue, and
        // nothing ever resets the flag.
        finished = true
        drainQueue()
    }

    @MainThread
    fun drainQueue() {
        // Re-entry guard: a task that calls drainQueue() does not start a nested drain.
        if (isDraining) {
            return
        }
        try {
            isDraining = true
            // Tasks run only while finished or not paused; pausing inside a task stops the loop
            // before the next one.
            while (queue.isNotEmpty() && canRun()) {
                queue.poll()?.run()
            }
        } finally {
            isDraining = false
        }
    }

    @MainThread
    private fun canRun(): Boolean = finished || !paused
}
