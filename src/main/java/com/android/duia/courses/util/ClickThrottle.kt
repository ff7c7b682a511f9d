/*
 * Forwards clicks on the target to the listener, and drops any further clicks within one second
 * after each forwarded click.
 */
package com.android.duia.courses.util

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

object ClickThrottle {
    fun setThrottledClick(target: View, listener: View.OnClickListener) {
        RxView.clicks(target)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe { listener.onClick(target) }
            .isDisposed
    }
}
