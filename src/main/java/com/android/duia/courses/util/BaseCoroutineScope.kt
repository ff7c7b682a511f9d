/*
 * Abstract CoroutineScope base, so subclasses must supply coroutineContext themselves.
 */
package com.android.duia.courses.util

import kotlinx.coroutines.CoroutineScope

abstract class BaseCoroutineScope : CoroutineScope
