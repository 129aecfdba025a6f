/*
 * Covers the path from a scheduled alarm to a notification and its snooze action, the rescheduling
 * of a daily recurring reminder, and the home-screen widget's configuration screen and list
 * factory. The shadow AlarmManager only records alarms, so fireNextAlarm takes the next one,
 * cancels it and sends its PendingIntent itself. Snooze length and the image option are written to
 * the SETTINGS_PREFS file before scheduling, and the test expects the notification and snooze to
 * follow them.
 */
package com.belderen.app

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersAndWidgetTest : AppTestBase() {

    /**
     * Getters, so each use wraps the current system service in its Robolectric shadow.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    /** Lets the next scheduled alarm go off and delivers its broadcast. */
    private fun fireNextAlarm(): Long {
        val alarm = alarms.peekNextScheduledAlarm()!!
        // Cancelling first removes the alarm from the shadow's schedule; otherwise
        // peekNextScheduledAlarm would keep returning it and a rescheduled alarm could not be
        // read.
        context.getSystemService(AlarmManager::class.java)!!.cancel(alarm.operation!!)
        alarm.operation!!.send()
        idle()
        // The trigger time is returned so callers can compare it with the note's reminder date.
        return alarm.triggerAtMs
    }

    @Test
    fun reminderNotifiesAndSnoozeSchedulesItAgain() {
        context.getSharedPreferences(SecurityManager.SETTINGS_PREFS, Context.MODE_PRIVATE).edit()
            .putInt(ReminderReceiver.KEY_SNOOZE_MINUTES, 30).putBoolean(ReminderReceiver.KEY_NOTIF_IMAGE, true).commit()
        val photo = java.io.File(context.filesDir, "pastilla.png")
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The reminder is one hour ahead; the alarm is sent by hand rather than by waiting.
        val note = Note(id = 42, title = "Tomar pastilla", content = "Con agua", reminderDate = System.currentTimeMillis() + 3_600_000,
            photoPath = photo.path)
        notes.addNote(note)
        ReminderReceiver.schedule(context, note)
        assertEquals(note.reminderDate, fireNextAlarm())

        val shown = notifications.allNotifications.single()
        assertEquals("Tomar pastilla", shown.extras.getString("android.title"))
        assertEquals(ReminderReceiver.CHANNEL_ID, shown.channelId)
        // With the image setting on and a real PNG as the photo, the big-picture extra must be
        // present.
        assertTrue(shown.extras.containsKey("android.picture"))
        assertEquals(context.getString(R.string.reminder_channel_name),
            context.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(ReminderReceiver.CHANNEL_ID).name)
        val before = System.currentTimeMillis()
        // The notification carries exactly one action; sending it must clear the notification and
        // schedule an alarm 30 minutes later. That time is bounded by clock readings taken before
        // the click and after it.
        shown.actions.single().actionIntent.send()
        idle()
        assertTrue(notifications.allNotifications.isEmpty())
        val snoozed = alarms.peekNextScheduledAlarm()!!.triggerAtMs
        assertTrue(snoozed in before + 30 * 60_000L..System.currentTimeMillis() + 30 * 60_000L)
    }

    @Test
    fun recurringReminderMovesToItsNextDate() {
        val note = Note(id = 7, title = "Regar", reminderDate = System.currentTimeMillis() + 300, recurrence = RecurrenceType.DAILY)
        notes.addNote(note)
        ReminderReceiver.schedule(context, note)
        // Sleeping 400 ms puts the 300 ms reminder time in the past before the alarm is fired.
        Thread.sleep(400)
        val first = fireNextAlarm()
        val next = notes.getNote(7)!!.reminderDate!!
        // Daily recurrence moves the stored date by one calendar day from the fired time, computed
        // with Calendar.DAY_OF_YEAR, and the new alarm must be set for that date.
        assertEquals(java.util.Calendar.getInstance().apply { timeInMillis = first; add(java.util.Calendar.DAY_OF_YEAR, 1) }.timeInMillis, next)
        assertEquals(next, alarms.peekNextScheduledAlarm()!!.triggerAtMs)
        fireNextAlarm() // as a snoozed reminder does, before the next date
        // Firing before the stored next date must leave it unchanged, so the date advances only
        // from a reminder that is due.
        assertEquals(next, notes.getNote(7)!!.reminderDate)
    }

    @Test
    fun widgetConfiguredForFiveWithoutTimeShowsFiveRowsWithoutTimes() {
        // Seven notes due today from 9:00 to 15:00, two more than the five-row limit chosen below.
        notes.saveNotes((1..7).map { Note(id = it.toLong(), title = "Tarea $it", reminderDate = at(0, 8 + it)) })
        val manager = AppWidgetManager.getInstance(context)
        val widgetId = shadowOf(manager).createWidget(TodayWidgetProvider::class.java, R.layout.widget_today_info)
        val config = Robolectric.buildActivity(WidgetConfigActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        // Selects the five-item limit, clicks the show-time option expecting it to turn times off,
        // then saves; the activity must finish with RESULT_OK and the widget's count label must
        // read 5.
        config.findViewById<View>(R.id.configMax5)!!.performClick()
        config.findViewById<View>(R.id.configShowTime)!!.performClick()
        config.findViewById<View>(R.id.btnConfigSave)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        assertEquals("5", shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.widgetItemCount)!!.text.toString())

        // The factory is built for the same widget id, and onDataSetChanged runs before count and
        // getViewAt so the data is loaded.
        val factory = Robolectric.setupService(TodayWidgetService::class.java)
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        factory.onDataSetChanged()
        assertEquals(5, factory.count)
        // The RemoteViews are applied into a throwaway FrameLayout to read the first row, whose
        // time view must be GONE.
        val row = factory.getViewAt(0).apply(context, FrameLayout(context))
        assertEquals("Tarea 1", row.findViewById<TextView>(R.id.widgetItemTitle)!!.text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.widgetItemTime)!!.visibility)
    }
}
