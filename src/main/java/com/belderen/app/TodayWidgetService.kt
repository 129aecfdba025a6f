/*
 * Serves the rows of a Today widget's list to the launcher. Each factory is bound to one widget id
 * taken from the service intent. onDataSetChanged loads that widget's notes, time setting and
 * category colours into fields, and getViewAt builds each row from those fields alone. Rows
 * therefore match the last refresh until the provider asks for another.
 */
package com.belderen.app

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Feeds the Today widget's list with widget_note_item rows.
 */
class TodayWidgetService : RemoteViewsService() {

    /**
     * Uses 0 when the intent carries no widget id.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        TodayFactory(applicationContext, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

    class TodayFactory(private val context: Context, private val widgetId: Int) : RemoteViewsFactory {
        private var notes: List<Note> = emptyList()
        private var showTime = true
        private var categoryColors: Map<String, Int> = emptyMap()
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        override fun onCreate() {}
        override fun onDestroy() {}

        /** Reads the notes, the widget's choices and the category colours once per refresh, not per row. */
        override fun onDataSetChanged() {
            notes = TodayWidgetProvider.todayNotes(context, widgetId)
            val prefs = context.getSharedPreferences(TodayWidgetProvider.PREFS, Context.MODE_PRIVATE)
            showTime = prefs.getBoolean("time_$widgetId", true)
            // With category display off the map is empty, so every row's dot is hidden; otherwise
            // it maps each category id to its colour.
            categoryColors = if (!prefs.getBoolean("category_$widgetId", true)) emptyMap()
            else CategoryManager.getInstance(context).apply { setSecurityManager(SecurityManager(context)) }
                .getAllCategories().associate { it.id to it.color }
        }
        override fun getCount() = notes.size
        override fun getViewAt(position: Int): RemoteViews {
            val note = notes[position]
            val views = RemoteViews(context.packageName, R.layout.widget_note_item)
            views.setTextViewText(R.id.widgetItemTitle, note.title)
            // The time is formatted even when it is hidden, and every listed note is expected to
            // have a reminderDate.
            views.setViewVisibility(R.id.widgetItemTime, if (showTime) View.VISIBLE else View.GONE)
            views.setTextViewText(R.id.widgetItemTime, timeFormat.format(Date(note.reminderDate!!)))
            val color = categoryColors[note.category]
            views.setViewVisibility(R.id.widgetItemDot, if (color != null) View.VISIBLE else View.GONE)
            // Calls setColorFilter on the dot by name, which tints it with the category colour.
            if (color != null) views.setInt(R.id.widgetItemDot, "setColorFilter", color)
            return views
        }
        override fun getLoadingView(): RemoteViews? = null
        override fun getViewTypeCount() = 1
        // Note ids stay the same across refreshes, so the list can keep the rows of notes that
        // remain.
        override fun getItemId(position: Int) = notes[position].id
        override fun hasStableIds() = true
    }
}
