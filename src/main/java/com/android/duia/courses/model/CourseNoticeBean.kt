/*
 * Holds a notice's time and type, the two values that the notice sort keys order by in
 * CoursesUtilTest.
 */
package com.android.duia.courses.model

class CourseNoticeBean(val time: Long, val type: Int)
