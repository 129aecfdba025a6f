/*
 * Lets the user set, per widget id, how many notes the Today widget lists and whether rows show
 * the time and category, storing these in TodayWidgetProvider.PREFS. Save writes the choices,
 * redraws the widget and returns RESULT_OK with the id; leaving any other way returns
 * RESULT_CANCELED.
 */
package com.belderen.app

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belderen.app.databinding.ActivityWidgetConfigBinding

/**
 * Configuration screen of the Today widget: how many reminders it lists and what each row shows.
 */
class WidgetConfigActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWidgetConfigBinding
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so that backing out or an invalid id cancels the widget placement.
        setResult(RESULT_CANCELED)
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        binding = ActivityWidgetConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prefs = getSharedPreferences(TodayWidgetProvider.PREFS, Context.MODE_PRIVATE)
        // 0 stands for All, which todayNotes treats as no limit.
        val choices = mapOf(binding.configMax5 to 5, binding.configMax10 to 10, binding.configMax15 to 15, binding.configMaxAll to 0)
        val max = TodayWidgetProvider.maxItems(this, widgetId)
        // A stored maximum that matches none of these values leaves every chip unchecked.
        choices.forEach { (chip, value) -> chip.isChecked = value == max }
        binding.configShowTime.isChecked = prefs.getBoolean("time_$widgetId", true)
        binding.configShowCategory.isChecked = prefs.getBoolean("category_$widgetId", true)
        binding.btnConfigSave.setOnClickListener {
            // With no chip checked, the maximum falls back to 5.
            prefs.edit()
                .putInt("max_$widgetId", choices.entries.firstOrNull { it.key.isChecked }?.value ?: 5)
                .putBoolean("time_$widgetId", binding.configShowTime.isChecked)
                .putBoolean("category_$widgetId", binding.configShowCategory.isChecked)
                .apply()
            // The launcher does not call onUpdate after configuration, so the widget is drawn
            // here; apply has already updated the in-memory preferences that updateWidget reads.
            TodayWidgetProvider.updateWidget(this, AppWidgetManager.getInstance(this), widgetId)
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
            finish()
        }
    }
}
