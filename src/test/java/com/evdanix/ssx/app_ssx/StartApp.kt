/*
 * Walks the app's screens from the launcher activity. An explicit intent is built into a running
 * activity and its view tree is printed. Every intent that activity started is then taken from the
 * application's started-activity queue, in order, until none is left. An intent without a
 * component is printed but not followed.
 */
package com.evdanix.ssx.app_ssx

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.providers.calendar.CalendarProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric (README): opens the manifest's MAIN/LAUNCHER activity, then
 * each activity that it starts, and prints each one's name and visible views. Not a test: surefire
 * runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The calendar provider and the WeChat package are registered first so that screens using
        // them can start.
        Robolectric.setupContentProvider(CalendarProvider::class.java, "com.android.calendar")
        installWeChat()
        val app = RuntimeEnvironment.getApplication()
        // -Dposter=URL stores the poster that the learning planner guide shows (PosterManager's stand-in)
        System.getProperty("poster")?.let { app.getSharedPreferences("posters", 0).edit().putString("0_4", it).commit() }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Takes the first activity answering MAIN/LAUNCHER in this package and makes the intent
        // explicit with it.
        var intent: Intent? = main.setClassName(app, app.packageManager.queryIntentActivities(main, 0)[0].activityInfo.name)
        while (intent != null) {
            val component = intent.component
            if (component == null) {
                println("== started $intent")
            } else {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<Activity>
                // setup() creates, starts, resumes and shows the activity, so whatever it starts
                // along the way is queued for this loop.
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                println("== ${type.name}")
                print(activity.window.decorView, "  ")
            }
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun print(view: View, indent: String) {
        // A view that isn't VISIBLE is skipped along with all its children; each level adds two
        // spaces to the indent before the class, #id and quoted text.
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) " #" + view.resources.getResourceEntryName(view.id) else ""
        val text = if (view is TextView) " \"${view.text}\"" else ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
        }
    }
}
