/*
 * Draws each Today widget instance from the notes that MainActivity.filterToday picks, trimmed per
 * widget to a stored maximum. updateWidget sets the count and the empty view, binds the list to
 * TodayWidgetService for that widget id, and asks it to reload. refreshAll runs updateWidget for
 * every placed instance. Per-widget settings live in PREFS under keys suffixed with the widget id,
 * and onDeleted removes them.
 */
package com.belderen.app

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

/**
 * The Today widget: the count of today's reminders and their list, trimmed to the configured
 * maximum (see WidgetConfigActivity).
 */
class TodayWidgetProvider : AppWidgetProvider() {

    companion object {
        const val PREFS = "widget_prefs"

        /**
         * Defaults to 5 when the widget has never been configured.
         */
        fun maxItems(context: Context, widgetId: Int) =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("max_$widgetId", 5)

        fun todayNotes(context: Context, widgetId: Int): List<Note> {
            val notesManager = NotesManager.getInstance(context).apply { setSecurityManager(SecurityManager(context)) }
            val notes = MainActivity.filterToday(notesManager.getAllNotes())
            val max = maxItems(context, widgetId)
            // A value of 0 (the All choice) or less keeps every note; 5 with eight notes keeps the
            // first five.
            return if (max > 0) notes.take(max) else notes
        }

        fun updateWidget(context: Context, manager: AppWidgetManager, widgetId: Int) {
            // The count shown is taken after trimming, so it never exceeds the maximum.
            val count = todayNotes(context, widgetId).size
            val views = RemoteViews(context.packageName, R.layout.widget_today_info)
            views.setTextViewText(R.id.widgetItemCount, count.toString())
            views.setViewVisibility(R.id.widgetEmptyView, if (count == 0) View.VISIBLE else View.GONE)
            val service = Intent(context, TodayWidgetService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // Intents that differ only in extras count as equal, so the widget id is folded into
            // the data Uri to give each widget its own list factory.
            service.data = Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.widgetNoteList, service)
            views.setEmptyView(R.id.widgetNoteList, R.id.widgetEmptyView)
            manager.updateAppWidget(widgetId, views)
            // Makes the factory run onDataSetChanged and reload its rows.
            manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widgetNoteList)
        }

        fun refreshAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context) ?: return
            manager.getAppWidgetIds(ComponentName(context, TodayWidgetProvider::class.java))
                .forEach { updateWidget(context, manager, it) }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateWidget(context, appWidgetManager, it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        // Drops the max, time and category settings of each removed widget; apply writes them in
        // the background.
        appWidgetIds.forEach { editor.remove("max_$it").remove("time_$it").remove("category_$it") }
        editor.apply()
    }
}
