/*
 * Checks that any broadcast addressed to TeacherLoginReceiver starts a VIEW activity on the login
 * route's scheme URI, with task "finish" and the new-task flag.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver

import android.content.Intent
import com.garvador.app.Tiiku.Duia.KJZ.constants.RouteConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TeacherLoginReceiverTest {
    @Test
    fun broadcastFinishesTheLoginPageThroughItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent().setClass(app, TeacherLoginReceiver::class.java))
        // Delivers the queued broadcast on the main looper; before this the receiver has not run,
        // so no activity would be recorded.
        ShadowLooper.idleMainLooper()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("${RouteConstants.ROUTE}://login/scheme", intent.dataString)
        assertEquals("finish", intent.getStringExtra("task"))
        // Masking tests only the new-task bit, so other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
