package com.android.duia.courses.util

import androidx.annotation.MainThread
import java.util.ArrayDeque
import java.util.Queue

class b_2 {

    private var d: Queue<Runnable> = ArrayDeque()
    private var a: Boolean = false
    private var b: Boolean = false
    private var c: Boolean = false

    @MainThread
    fun a() {
        a = true
    }

    @MainThread
    fun b() {
        if (!a) {
            return
        }
        // After finish, resuming is rejected; pausing is still allowed.
        check(!b) { "Cannot resume a finished dispatcher" }
        a = false
        c()
    }

    @MainThread
    fun finish() {
        b = true
        c()
    }

    @MainThread
    fun c() {
        // Re-entry guard: a task that calls c() does not start a nested drain.
        if (c) {
            return
        }
        try {
            c = true
            // Tasks run only while finished or not paused; pausing inside a task stops the loop
            // before the next one.
            while (d.isNotEmpty() && d()) {
                d.poll()?.run()
            }
        } finally {
            c = false
        }
    }

    @MainThread
    private fun d(): Boolean = b || !a
}
