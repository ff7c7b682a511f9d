/*
 * Checks CalendarReminderUtils against a calendar content provider run by Robolectric. Adding
 * events creates the utility's own calendar once and reuses it, and gives each event a one-minute
 * alert reminder. Deleting matches on start time, title and description. Without the
 * WRITE_CALENDAR grant, or with a null context, both calls return false and no calendar is made.
 */
package com.android.duia.courses.util

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import com.android.providers.calendar.CalendarProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarReminderUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Registers the provider under the calendar authority before each test so that the
        // utility's content URIs resolve.
        Robolectric.setupContentProvider(CalendarProvider::class.java, "com.android.calendar")
    }

    /**
     * Reads every column of a table into one column-to-string map per row, in cursor order;
     * getString returns numbers as text, so ids and times are compared as strings such as
     * "2000000".
     */
    private fun rows(table: String): List<Map<String, String?>> =
        app.contentResolver.query(Uri.parse("content://com.android.calendar/$table"), null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndex(it)) } else null }.toList()
        }

    @Test
    fun addsEventWithAlertOnItsOwnCalendarAndDeletesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR)

        assertTrue(CalendarReminderUtils.addEvent(app, "Live class", "Chapter 1", 1_000_000L, 2_000_000L))
        assertTrue(CalendarReminderUtils.addEvent(app, "Live class", "Chapter 2", 1_000_000L, 2_000_000L))

        // single() fails if the second add made another calendar, so this shows the first calendar
        // is reused.
        val calendar = rows("calendars").single()
        assertEquals("calendars_account_name_acme_2@.acme.example", calendar[CalendarContract.Calendars.ACCOUNT_NAME])
        val events = rows("events")
        assertEquals(listOf("Chapter 1", "Chapter 2"), events.map { it[CalendarContract.Events.DESCRIPTION] })
        assertTrue(events.all { it[CalendarContract.Events.CALENDAR_ID] == calendar["_id"] && it[CalendarContract.Events.DTEND] == "2000000" })
        val reminders = rows("reminders")
        assertEquals(events.map { it["_id"] }, reminders.map { it[CalendarContract.Reminders.EVENT_ID] })
        // MINUTES 1 fires the reminder one minute before the start, and METHOD 1 is
        // Reminders.METHOD_ALERT.
        assertTrue(reminders.all { it[CalendarContract.Reminders.MINUTES] == "1" && it[CalendarContract.Reminders.METHOD] == "1" })

        assertTrue(CalendarReminderUtils.deleteEvent(app, 1_000_000L, "Live class", "Chapter 1"))
        assertEquals(listOf("Chapter 2"), rows("events").map { it[CalendarContract.Events.DESCRIPTION] })
        // Chapter 1 is already gone, so the same delete matches nothing and returns false.
        assertFalse(CalendarReminderUtils.deleteEvent(app, 1_000_000L, "Live class", "Chapter 1"))
    }

    @Test
    fun addsItsOwnCalendarBesideAnotherAccountsCalendar() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        val holidays = ContentValues().apply { put(CalendarContract.Calendars.ACCOUNT_NAME, "holidays@example.com") }
        // Another account's calendar exists first, so the event must go to the utility's own
        // calendar rather than to the first row.
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), holidays)

        assertTrue(CalendarReminderUtils.addEvent(app, "Live class", "Chapter 1", 1_000_000L, 2_000_000L))
        val own = rows("calendars").single { it[CalendarContract.Calendars.ACCOUNT_NAME] == "calendars_account_name_acme_2@.acme.example" }
        assertEquals(own["_id"], rows("events").single()[CalendarContract.Events.CALENDAR_ID])
    }

    @Test
    fun refusesWithoutPermissionOrContext() {
        assertFalse(CalendarReminderUtils.addEvent(app, "Live class", "Chapter 1", 1_000_000L, 2_000_000L))
        assertFalse(CalendarReminderUtils.deleteEvent(app, 1_000_000L, "Live class", "Chapter 1"))
        assertFalse(CalendarReminderUtils.addEvent(null, "Live class", "Chapter 1", 1_000_000L, 2_000_000L))
        // No permission was granted in this test, and the empty table shows that the refusal comes
        // before any calendar is created.
        assertTrue(rows("calendars").isEmpty())
    }
}
