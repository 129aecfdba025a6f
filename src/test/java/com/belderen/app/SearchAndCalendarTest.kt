/*
 * Tests the search field, the advanced filter dialog with its show options and date range, and the
 * calendar tab's month grid, swipes and day taps. The filter dialog's views are reached by child
 * index: findContent walks the view tree for a LinearLayout with four children whose first child
 * is a MaterialButton. Date pickers are confirmed through their dialog's confirm button after the
 * main looper has run, so the fragment is attached. The calendar is driven by raw touch events on
 * its content view.
 */
package com.belderen.app

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SearchAndCalendarTest : AppTestBase() {

    @Test
    fun searchWordNarrowsByTitleAndContent() {
        notes.saveNotes(listOf(Note(id = 1, title = "Comprar pan"), Note(id = 2, title = "Ana", content = "llevarle PAN"),
            Note(id = 3, title = "Gimnasio")))
        val activity = launch()
        select(activity, MainActivity.TAB_PENDING)
        // Matching covers content as well as title and ignores case: "PAN" in Ana's content
        // matches "pan".
        activity.binding.etSearch.setText("pan")
        assertEquals(setOf("Comprar pan", "Ana"), titles(activity).toSet())
        activity.binding.etSearch.setText("")
        assertEquals(3, titles(activity).size)
    }

    private fun confirmDatePicker(activity: MainActivity) {
        idle()
        // The picker is looked up by the "date_picker" tag, so the activity must show it under
        // that tag.
        val picker = activity.supportFragmentManager.findFragmentByTag("date_picker") as MaterialDatePicker<*>
        // Confirms without choosing a day, so the picker's initial selection is kept.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        idle()
    }

    @Test
    fun advancedSearchFiltersByChoiceAndDateRange() {
        notes.saveNotes(listOf(Note(id = 1, title = "Hoy", reminderDate = at(0, 23)),
            Note(id = 2, title = "Mañana", reminderDate = at(1, 9)), Note(id = 3, title = "Sin fecha")))
        val activity = launch()
        select(activity, MainActivity.TAB_PENDING)
        activity.binding.btnFilter.performClick()
        idle()
        var content = findContent(latestDialog().window!!.decorView)!!
        // Child 3 holds the show options and child 2 the label naming the current choice; option 1
        // keeps only notes with a reminder.
        val options = content.getChildAt(3) as LinearLayout
        options.getChildAt(1).performClick()
        assertEquals("Mostrar: Con recordatorio", (content.getChildAt(2) as TextView).text.toString())
        clickPositive(latestDialog())
        assertEquals(setOf("Hoy", "Mañana"), titles(activity).toSet())

        activity.binding.btnFilter.performClick()
        idle()
        val search = latestDialog()
        content = findContent(search.window!!.decorView)!!
        (content.getChildAt(0) as MaterialButton).performClick()
        confirmDatePicker(activity)
        (content.getChildAt(1) as MaterialButton).performClick()
        confirmDatePicker(activity)
        assertEquals(activity.dateFormat.format(today), (content.getChildAt(1) as MaterialButton).text.toString())
        clickPositive(search)
        assertEquals(listOf("Hoy"), titles(activity))

        activity.binding.btnFilter.performClick()
        idle()
        // The neutral button clears all filters, bringing back the three notes.
        latestDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals(3, titles(activity).size)
    }

    /**
     * Depth-first search that returns the first LinearLayout of the filter content's shape, or
     * null if there is none.
     */
    private fun findContent(view: View): LinearLayout? =
        if (view is LinearLayout && view.childCount == 4 && view.getChildAt(0) is MaterialButton) view
        else (view as? android.view.ViewGroup)?.children?.firstNotNullOfOrNull { findContent(it) }

    /**
     * Sends a down event and then an up event 50 ms later at y 10 and the given x values; equal x
     * values act as a tap, a wide gap as a horizontal swipe.
     */
    private fun touch(view: View, fromX: Float, toX: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, toX, 10f, 0))
        idle()
    }

    @Test
    fun calendarShowsTheMonthsRemindersAndMoves() {
        // First day of the current month; day() works on a clone so the offsets never move month
        // itself.
        val month = Calendar.getInstance().apply { timeInMillis = today; set(Calendar.DAY_OF_MONTH, 1) }
        fun day(monthOffset: Int, day: Int, hour: Int) = (month.clone() as Calendar).apply {
            add(Calendar.MONTH, monthOffset); set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour)
        }.timeInMillis
        notes.saveNotes(listOf(Note(id = 1, title = "Día 15", reminderDate = day(0, 15, 10)),
            Note(id = 2, title = "Día 3", reminderDate = day(0, 3, 9)), Note(id = 3, title = "Próximo", reminderDate = day(1, 5, 8)),
            Note(id = 4, title = "Sin fecha")))
        val activity = launch()
        select(activity, MainActivity.TAB_CALENDAR)
        val format = SimpleDateFormat("MMMM yyyy", Locale("es", "ES"))
        assertEquals(format.format(month.time).lowercase(), activity.binding.textMonthYear.text.toString().lowercase())
        val cells = activity.binding.calendarDaysGrid.children.map { (it as TextView).text.toString() }.toList()
        // Days with reminders show the number, a newline and a dot; day 14 has no reminder and
        // shows only its number.
        assertTrue(cells.contains("15\n•") && cells.contains("3\n•") && cells.contains("14"))
        // The month's notes are listed by ascending reminder time, and the undated note is left
        // out.
        assertEquals(listOf("Día 3", "Día 15"), titles(activity, activity.binding.monthNotesList))

        // A right-to-left swipe from 600 to 100 must advance one month; month is moved too so the
        // header check compares with the next month.
        touch(activity.binding.calendarContent, 600f, 100f)
        month.add(Calendar.MONTH, 1)
        assertEquals(format.format(month.time).lowercase(), activity.binding.textMonthYear.text.toString().lowercase())
        assertEquals(listOf("Próximo"), titles(activity, activity.binding.monthNotesList))

        // Swiping back returns to the current month; tapping day 4, which has no reminder, must
        // empty the list, and the label must no longer contain "mes".
        touch(activity.binding.calendarContent, 100f, 600f)
        val fourth = activity.binding.calendarDaysGrid.children.first { (it as TextView).text == "4" }
        touch(fourth, 10f, 10f)
        assertEquals(emptyList<String>(), titles(activity, activity.binding.monthNotesList))
        assertFalse(activity.binding.labelMonthNotes.text.contains("mes"))
    }
}
