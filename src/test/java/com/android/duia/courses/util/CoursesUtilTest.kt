/*
 * Robolectric checks of small course utilities: the app name lookup, parsing of hh:mm into
 * milliseconds, click throttling, the notice sort keys, and lifecycle-driven cancellation of a Job
 * and a DispatchQueue.
 */
package com.android.duia.courses.util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.duia.courses.model.CourseNoticeBean
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoursesUtilTest {
    @After
    fun tearDown() {
        // The throttle test swaps RxJava's computation scheduler; resetting here keeps that hook
        // from reaching later tests.
        RxJavaPlugins.reset()
    }

    @Test
    fun appNameIsTheManifestLabel() {
        assertEquals("SSX", AppNameUtils.getAppName(RuntimeEnvironment.getApplication()))
        assertNull(AppNameUtils.getAppName(null))
    }

    @Test
    fun toMillisReadsHoursAndMinutes() {
        // 8 h × 3,600,000 + 30 min × 60,000 = 30,600,000 ms; input without the colon, with a
        // non-digit, or null gives 0.
        assertEquals(30_600_000L, TimeUtils.toMillis("08:30"))
        assertEquals(0L, TimeUtils.toMillis("0830"))
        assertEquals(0L, TimeUtils.toMillis("8h:30"))
        assertEquals(0L, TimeUtils.toMillis(null))
    }

    @Test
    fun clicksWithinASecondOfADeliveredOneAreDropped() {
        val scheduler = TestScheduler()
        // The throttle's timing is taken to run on the computation scheduler, so time moves only
        // when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        ClickThrottle.setThrottledClick(view, View.OnClickListener { clicks++ })

        view.performClick()
        view.performClick()
        // The second click at 0 ms is dropped, and the third at 999 ms is dropped too; at 1000 ms
        // after the delivered click, the next click passes.
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS)
        view.performClick()
        assertEquals(1, clicks)
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun noticesSortByTimeAndByType() {
        val notices = listOf(CourseNoticeBean(300L, 1), CourseNoticeBean(100L, 3), CourseNoticeBean(200L, 2))
        for (key in listOf(CourseNoticeTimeSortKey, CourseNoticeTimeSortKey2)) {
            // Both time keys order (300, 100, 200) as 100, 200, 300; the type keys below order
            // types 1, 3, 2 as 1, 2, 3.
            assertEquals(listOf(100L, 200L, 300L), notices.sortedBy(key).map { it.time })
        }
        for (key in listOf(CourseNoticeTypeSortKey, CourseNoticeTypeSortKey2)) {
            assertEquals(listOf(1, 2, 3), notices.sortedBy(key).map { it.type })
        }
    }

    @Test
    fun destroyedLifecycleCancelsTheJobAndFinishesTheDispatcher() {
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val job = Job()
        val dispatcher = DispatchQueue()
        LifecycleCancellation(owner.lifecycle, Lifecycle.State.STARTED, dispatcher, job)

        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        // Moving a LifecycleRegistry straight to RESUMED and then to DESTROYED dispatches every
        // event in between to the observer.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        assertTrue(job.isCancelled)
        // resume() returns early unless paused, so pausing first is needed to reach the finished
        // check that throws.
        dispatcher.pause()
        assertThrows(IllegalStateException::class.java) { dispatcher.resume() }
    }
}
