/*
 * Selector returning a notice's type field, the same as CourseNoticeTypeSortKey.
 */
package com.android.duia.courses.util

import com.android.duia.courses.model.CourseNoticeBean

object CourseNoticeTypeSortKey2 : (CourseNoticeBean) -> Int{
    override fun invoke(p1: CourseNoticeBean): Int {
        return p1.type
    }
}
