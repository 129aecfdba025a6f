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

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        TodayFactory(applicationContext, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

    class TodayFactory(private val context: Context, private val widgetId: Int) : RemoteViewsFactory {
        private var notes: List<Note> = emptyList()
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        override fun onCreate() {}
        override fun onDestroy() {}
        override fun onDataSetChanged() {
            notes = TodayWidgetProvider.todayNotes(context, widgetId)
        }
        override fun getCount() = notes.size
        override fun getViewAt(position: Int): RemoteViews {
            val note = notes[position]
            val prefs = context.getSharedPreferences(TodayWidgetProvider.PREFS, Context.MODE_PRIVATE)
            val views = RemoteViews(context.packageName, R.layout.widget_note_item)
            views.setTextViewText(R.id.widgetItemTitle, note.title)
            val showTime = prefs.getBoolean("time_$widgetId", true)
            views.setViewVisibility(R.id.widgetItemTime, if (showTime) View.VISIBLE else View.GONE)
            views.setTextViewText(R.id.widgetItemTime, timeFormat.format(Date(note.reminderDate!!)))
            val categories = CategoryManager.getInstance(context).apply { setSecurityManager(SecurityManager(context)) }
            val category = categories.getCategory(note.category)
            val showCategory = prefs.getBoolean("category_$widgetId", true) && category != null
            views.setViewVisibility(R.id.widgetItemDot, if (showCategory) View.VISIBLE else View.GONE)
            if (category != null) views.setInt(R.id.widgetItemDot, "setColorFilter", category.color)
            return views
        }
        override fun getLoadingView(): RemoteViews? = null
        override fun getViewTypeCount() = 1
        override fun getItemId(position: Int) = notes[position].id
        override fun hasStableIds() = true
    }
}
