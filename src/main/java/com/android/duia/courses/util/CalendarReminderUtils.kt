/*
 * Writes events into the device calendar under an app-specific local calendar, and removes them by
 * exact match. addEvent first checks the WRITE_CALENDAR permission. It then calls
 * checkAndAddCalendarAccount, which finds the app's calendar by account name and type, or inserts
 * one as a sync adapter and queries again for its id. The event row and a one-minute alert
 * reminder are then inserted through the calendar content provider. deleteEvent removes events
 * whose start time, title and description all equal its arguments. Both public methods return
 * false, without throwing, when the context is null or the permission is missing.
 */
package com.android.duia.courses.util

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.BaseColumns
import android.provider.CalendarContract
import android.util.Log
import androidx.core.app.ActivityCompat
import com.evdanix.config.AppInfo
import com.evdanix.library.util.StringUtils
import java.util.Calendar
import java.util.TimeZone

class CalendarReminderUtils {
    companion object{
        /**
         * The calendar name, account name and account type all embed the app id, so each app id
         * gets its own calendar. checkCalendarAccount matches a calendar on the account name and
         * account type only.
         */
        private val calendarName = "calendars_name_acme_" + AppInfo.getAppId()
        private val accountName = "calendars_account_name_acme_" + AppInfo.getAppId() + "@.acme.example"
        private val accountType = "calendars_account_type_acme_" + AppInfo.getAppId()
        private val displayName = calendarName


        /**
         * Returns true only when both the event row and its reminder row are inserted with
         * non-zero ids. If the reminder insert fails, the method returns false but the event row
         * stays in the calendar.
         */
        @JvmStatic
        fun addEvent(
            context: Context?,
            title: String?,
            description: String?,
            startMills: Long,
            endMills: Long
        ): Boolean {
            if(context ==null){
                return false
            }
            //检查是否有日历权限
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_CALENDAR
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
            //检查是否有日历账户，没有的话创建
            val calId = checkAndAddCalendarAccount(context)
            // A negative id means that neither the lookup nor the creation produced a calendar, so
            // nothing is inserted.
            if (calId < 0) {
                return false
            }
            //添加日历事件
            val mCalendar = Calendar.getInstance()
            mCalendar.timeInMillis = startMills
            val start = mCalendar.time.time
            mCalendar.timeInMillis = endMills
            val end = mCalendar.time.time
            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            // 插入账户的id
            event.put(CalendarContract.Events.CALENDAR_ID, calId)
            event.put(
                CalendarContract.Events.DTSTART,
                start
            )
            event.put(
                CalendarContract.Events.DTEND,
                end
            )
            // HAS_ALARM flags the event as having reminders, which matches the reminder row that
            // is inserted after the event.
            event.put(CalendarContract.Events.HAS_ALARM, 1)
            //这里添加事件的时区
            val tz: TimeZone = TimeZone.getDefault() // 获取默认时区
            // The provider needs EVENT_TIMEZONE to accept an event that is not all-day.
            event.put(
                CalendarContract.Events.EVENT_TIMEZONE,
                tz.id
            )
            // The insert returns the new row's URI, and the id parsed from its last segment
            // becomes the reminder's EVENT_ID.
            val newEvent =
                context.contentResolver.insert(
                    Uri.parse("content://com.android.calendar/events"),
                    event
                )
            return if (newEvent == null) {
                false
            } else {
                val id = ContentUris.parseId(newEvent)
                // An id of 0 is treated as a failed insert, so no reminder is attached to the
                // event.
                if (id == 0L) {
                    return false
                }
                //添加事件提醒
                val values = ContentValues()
                // The reminder row is linked to the event through EVENT_ID, and with MINUTES set
                // to 1 the alert fires one minute before DTSTART.
                values.put(CalendarContract.Reminders.EVENT_ID, id)
                //提前N分钟有提醒
                values.put(CalendarContract.Reminders.MINUTES, 1)
                values.put(
                    CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT
                )
                val uri = context.contentResolver.insert(
                    Uri.parse("content://com.android.calendar/reminders"),
                    values
                )
                // The reminder counts as added only if the insert returned a URI whose parsed id
                // is non-zero.
                uri != null && ContentUris.parseId(uri) != 0L
            }
        }

        /**
         * Matches on the exact DTSTART, TITLE and DESCRIPTION in any calendar, so every event with
         * that triple is deleted, duplicates included. Returns true when at least one row was
         * removed. Unlike in addEvent, the title and description here must be non-null.
         */
        @JvmStatic
        fun deleteEvent(
            context: Context?,
            startMills: Long,
            title: String,
            description: String
        ): Boolean {
            if (context == null){
                return false
            }
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_CALENDAR
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }

            // The three placeholders are bound in order by the argument array below: the start
            // millis as a string, then the title, then the description.
            val eventSelection: String = StringUtils.concat(
                    CalendarContract.Events.DTSTART, "=? AND ",
                    CalendarContract.Events.TITLE, "=? AND ",
                    CalendarContract.Events.DESCRIPTION, "=?"
            )

            var  eventCount = 0
            // Any exception from the provider is logged and leaves eventCount at 0, so the method
            // then reports false.
            try {
                eventCount = context.contentResolver.delete(
                        Uri.parse("content://com.android.calendar/events"),
                        eventSelection,
                        arrayOf(startMills.toString(), title, description)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("CalendarReminderUtils", Log.getStackTraceString(e))
            }

            return eventCount > 0
        }

        /**
         * Returns the id of an existing calendar, or creates the calendar and looks it up again.
         * The id always comes from a query, never from the insert result. Returns -1 if the
         * creation fails, and the second query can also yield -1 if the new row does not match.
         */
        private fun checkAndAddCalendarAccount(context: Context): Int {
            val oldId = checkCalendarAccount(context)
            return if (oldId >= 0) {
                oldId
            } else {
                val addId = addCalendarAccount(context)
                if (addId >= 0) {
                    checkCalendarAccount(context)
                } else {
                    -1
                }
            }
        }

        /**
         * 检查是否已经添加了日历账户
         * @param context
         * @return 获取查询结果，如果没有为-1
         */
        @JvmStatic
        private fun checkCalendarAccount(context: Context): Int {
            // Only the app's own account counts, and the first matching row's _ID is returned.
            val cursor = context.contentResolver.query(
                Uri.parse(
                    "content://com.android.calendar/calendars"
                ),
                null,
                "${CalendarContract.Calendars.ACCOUNT_NAME}=? AND ${CalendarContract.Calendars.ACCOUNT_TYPE}=?",
                arrayOf(accountName, accountType),
                null
            )
            // use closes the cursor in every case; a null cursor and a query with no matching rows
            // both yield -1.
            return cursor?.use { c ->
                if (c.count > 0) {
                    c.moveToFirst()
                    return@use c.getInt(c.getColumnIndex(BaseColumns._ID))
                }
                return@use -1
            }?:-1
        }

        /**
         * 添加日历账户，账户创建了才能添加日历事件
         * @param context
         * @return  如果创建账户成功就返回这个账户id，否则返回-1
         */
        @JvmStatic
        private fun addCalendarAccount(context: Context): Long {
            // The new calendar takes the device's default time zone at the moment it is created.
            val timeZone: TimeZone = TimeZone.getDefault()
            val value = ContentValues()
            value.put(CalendarContract.Calendars.NAME, calendarName)
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName)
            value.put(CalendarContract.Calendars.VISIBLE, 1)
            // Blue
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, -0xffff01)
            value.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

            var calendarUri = Uri.parse("content://com.android.calendar/calendars")
            // Inserting into the calendars table requires CALLER_IS_SYNCADAPTER=true, with
            // ACCOUNT_NAME and ACCOUNT_TYPE in the URI matching the values in the row.
            calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_TYPE,
                    accountType
                )
                .build()
            val calendarUriTemp = context.contentResolver.insert(calendarUri, value)
            // Returns the new row id parsed from the URI, or -1 when the provider returned null.
            return if (calendarUriTemp == null) -1 else ContentUris.parseId(calendarUriTemp)
        }

    }


}
