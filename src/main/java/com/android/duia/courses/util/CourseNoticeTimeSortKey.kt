/*
 * Selector returning a notice's time, usable as a sort key, for example with sortedBy.
 */
package com.android.duia.courses.util

import com.android.duia.courses.model.CourseNoticeBean

object CourseNoticeTimeSortKey : (CourseNoticeBean)->Long{
    override fun invoke(p1: CourseNoticeBean): Long {
        return p1.time
    }
}
