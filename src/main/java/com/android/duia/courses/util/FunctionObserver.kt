/*
 * A LiveData Observer that passes each changed value to the given lambda.
 */
package com.android.duia.courses.util

import androidx.lifecycle.Observer

private class FunctionObserver<T>(
    private val block: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        block(value)
    }
}
