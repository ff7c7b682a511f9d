/*
 * Reads the app's label resource through its own package info, and returns null when the context
 * is null or when the lookup or the resource read throws.
 */
package com.android.duia.courses.util

import android.content.Context

class AppNameUtils {
    companion object {
        fun getAppName(context: Context?): String? {
            if (context == null) {
                return null
            }
            try {
                val applicationInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).applicationInfo
                return context.resources.getString(applicationInfo.labelRes)
            } catch (e: Exception) {
            }
            return null
        }
    }
}
