/*
 * Selector returning a notice's type, usable as a sort key, for example with sortedBy.
 */
package com.android.duia.courses.util

import com.android.duia.courses.model.CourseNoticeBean

object CourseNoticeTypeSortKey : (CourseNoticeBean) -> Int{
    override fun invoke(p1: CourseNoticeBean): Int {
        return p1.type
    }
}
