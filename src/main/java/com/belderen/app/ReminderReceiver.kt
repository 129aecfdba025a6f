/*
 * Schedules one exact-time broadcast alarm per note and handles it when it fires. A remind
 * broadcast loads the note and posts a notification with a snooze action. For a recurring note it
 * also advances reminderDate past now, saves it and re-arms the alarm. A snooze broadcast removes
 * the notification and re-arms the same remind alarm a configured number of minutes later. Alarms
 * and notifications are both keyed by noteId.hashCode(), so schedule, cancel, snooze and the
 * notification all address the same slot for a note.
 */
package com.belderen.app

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import java.util.Calendar

/**
 * Fires at a note's reminder time: shows the notification, offers snooze, and moves a recurring
 * reminder on to its next date.
 */
class ReminderReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_REMIND = "com.belderen.app.REMIND"
        const val ACTION_SNOOZE = "com.belderen.app.SNOOZE"
        const val EXTRA_NOTE_ID = "note_id"
        const val CHANNEL_ID = "reminders"
        const val KEY_SNOOZE_MINUTES = "snooze_minutes"
        const val KEY_NOTIF_IMAGE = "notif_image"

        /**
         * Cancels instead of scheduling when there is no reminder, the note is in the trash, or
         * the time is not later than now; a time equal to now counts as past.
         */
        fun schedule(context: Context, note: Note) {
            val time = note.reminderDate
            if (time == null || note.deletedAt != null || time <= System.currentTimeMillis()) cancel(context, note.id)
            else scheduleAt(context, note.id, time)
        }

        /**
         * AlarmManager replaces an earlier alarm that has an equal PendingIntent, so calling this
         * again for a note moves its alarm rather than adding a second one.
         */
        fun scheduleAt(context: Context, noteId: Long, time: Long) {
            val alarmManager = context.getSystemService(AlarmManager::class.java)!!
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent(context, ACTION_REMIND, noteId))
        }

        fun cancel(context: Context, noteId: Long) {
            context.getSystemService(AlarmManager::class.java)!!.cancel(pendingIntent(context, ACTION_REMIND, noteId))
        }

        /**
         * The request code is the Long hash of the id, so 42 gives 42. The action is part of the
         * intent's identity, so a note's remind and snooze intents stay distinct PendingIntents.
         */
        private fun pendingIntent(context: Context, action: String, noteId: Long): PendingIntent {
            val intent = Intent(context, ReminderReceiver::class.java).setAction(action).putExtra(EXTRA_NOTE_ID, noteId)
            return PendingIntent.getBroadcast(context, noteId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /**
         * Steps the time forward one unit at a time until it is strictly after now; a time already
         * in the future comes back unchanged. Example: a weekly reminder at 09:00 fifteen days ago
         * takes three steps, to 09:00 six days from now.
         */
        fun nextOccurrence(time: Long, recurrence: RecurrenceType, now: Long): Long {
            val field = when (recurrence) {
                RecurrenceType.NONE -> return time
                RecurrenceType.DAILY -> Calendar.DAY_OF_YEAR
                RecurrenceType.WEEKLY -> Calendar.WEEK_OF_YEAR
                RecurrenceType.MONTHLY -> Calendar.MONTH
                RecurrenceType.YEARLY -> Calendar.YEAR
            }
            val calendar = Calendar.getInstance().apply { timeInMillis = time }
            while (calendar.timeInMillis <= now) calendar.add(field, 1)
            return calendar.timeInMillis
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Yields -1 when the extra is missing; getNote then decides whether such an id exists.
        val noteId = intent.getLongExtra(EXTRA_NOTE_ID, -1)
        val settings = context.getSharedPreferences(SecurityManager.SETTINGS_PREFS, Context.MODE_PRIVATE)
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        // Snooze does not load the note. It clears the shown notification and re-arms the remind
        // alarm, by default 10 minutes (600000 ms) ahead; the Long factor keeps the product from
        // overflowing Int.
        if (intent.action == ACTION_SNOOZE) {
            notificationManager.cancel(noteId.hashCode())
            val minutes = settings.getInt(KEY_SNOOZE_MINUTES, 10)
            scheduleAt(context, noteId, System.currentTimeMillis() + minutes * 60_000L)
            return
        }
        // The SecurityManager is attached before reading, since it decides whether NotesManager
        // reads the encrypted store.
        val notesManager = NotesManager.getInstance(context).apply { setSecurityManager(SecurityManager(context)) }
        val note = notesManager.getNote(noteId) ?: return
        // Notes in the trash get no notification, matching schedule, which cancels their alarms.
        if (note.deletedAt != null) return
        // Channels exist only from Android O; re-creating an existing channel on each reminder
        // keeps the settings the user changed on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_channel_name),
                NotificationManager.IMPORTANCE_HIGH)
            channel.description = context.getString(R.string.reminder_channel_desc)
            notificationManager.createNotificationChannel(channel)
        }
        val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.notification_channel))
            .setContentTitle(note.title)
            .setContentText(note.content)
            .setAutoCancel(true)
            .setContentIntent(open)
            .addAction(R.drawable.ic_clock, context.getString(R.string.snooze_title),
                pendingIntent(context, ACTION_SNOOZE, noteId))
        // The picture is added only when the setting is on and the photo loads; otherwise the
        // notification is text only.
        if (settings.getBoolean(KEY_NOTIF_IMAGE, false)) {
            PhotoUtils.loadPhotoBitmap(note.photoPath, 600)?.let {
                builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
            }
        }
        // This is the same id that the snooze path cancels.
        notificationManager.notify(noteId.hashCode(), builder.build())
        // Runs after the notification is posted. The advanced date is saved before schedule reads
        // it, and the widgets are refreshed because their Today list may change.
        if (note.recurrence != RecurrenceType.NONE && note.reminderDate != null) {
            note.reminderDate = nextOccurrence(note.reminderDate!!, note.recurrence, System.currentTimeMillis())
            notesManager.updateNote(note)
            schedule(context, note)
            TodayWidgetProvider.refreshAll(context)
        }
    }
}
