/*
 * Selector returning a notice's time field, the same as CourseNoticeTimeSortKey.
 */
package com.android.duia.courses.util

import com.android.duia.courses.model.CourseNoticeBean

object CourseNoticeTimeSortKey2 : (CourseNoticeBean)->Long{
    override fun invoke(p1: CourseNoticeBean): Long {
        return p1.time
    }
}
