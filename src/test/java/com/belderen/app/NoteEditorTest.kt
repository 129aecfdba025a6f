/*
 * Exercises the note editor dialog end to end: filling every field of a new note, editing an
 * existing one and refusing an empty title. Results are checked in three places: the stored notes,
 * the shadow AlarmManager's next alarm and the pending tab's list. The date step calls the
 * date-selection callback directly with a UTC midnight value instead of driving a picker, while
 * the time step goes through the real TimePickerDialog.
 */
package com.belderen.app

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class NoteEditorTest : AppTestBase() {

    @Test
    fun createsNoteWithReminderRecurrenceCategoryAndPhoto() {
        val activity = launch()
        val dialog = openNewNote(activity)
        val editor = editorOf(dialog)
        editor.etTitle.setText("Dentista")
        editor.etContent.setText("Revisión anual")
        editor.switchReminder.performClick()
        assertTrue(editor.reminderFields.isShown)
        // Takes tomorrow's calendar day in the local zone and rebuilds that day at UTC midnight,
        // the form a Material date picker selection uses.
        val tomorrow = java.util.Calendar.getInstance().apply { timeInMillis = at(1, 0) }
        val utcMillis = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH))
        }.timeInMillis
        // The saved reminder must become tomorrow at 10:30 local once the time below is set.
        MainActivityShowNoteEditorDateLambda(activity, editor).invoke(utcMillis)
        editor.etTime.performClick()
        val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
        timePicker.updateTime(10, 30)
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("10:30", editor.etTime.text.toString())
        editor.radioWeekly.performClick()
        editor.chipGroupCategory.findViewWithTag<Chip>(categories.getAllCategories().first { it.name == "Trabajo" }.id).performClick()
        editor.btnAddPhoto.performClick()
        // Answers the pending photo pick with an image URI; the saved photoPath must then point at
        // a non-empty file.
        answer(activity, Intent().setData(imageUri("muela")))
        assertTrue(editor.imgPhotoPreview.isShown)
        clickPositive(dialog)

        val saved = notes.getAllNotes().single()
        assertEquals("Dentista", saved.title)
        assertEquals("Revisión anual", saved.content)
        assertEquals(at(1, 10, 30), saved.reminderDate)
        assertEquals(RecurrenceType.WEEKLY, saved.recurrence)
        assertEquals("Trabajo", categories.getCategory(saved.category)!!.name)
        assertTrue(File(saved.photoPath).length() > 0)
        // The alarm must fire at the reminder time, so saving a note with a reminder schedules it.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertEquals(at(1, 10, 30), alarm!!.triggerAtTime)
        select(activity, MainActivity.TAB_PENDING)
        assertEquals(listOf("Dentista"), titles(activity))
    }

    @Test
    fun editingChangesTheStoredNote() {
        // A reminder at 22:00 today puts the note in the Today list, so row 0 exists at launch.
        notes.addNote(Note(id = 7, title = "Comprar", content = "pan", reminderDate = at(0, 22)))
        val activity = launch()
        row(activity, 0).btnExpand.performClick()
        row(activity, 0).btnEdit.performClick()
        idle()
        val dialog = latestDialog()
        val editor = editorOf(dialog)
        assertEquals("Comprar", editor.etTitle.text.toString())
        assertTrue(editor.switchReminder.isChecked)
        editor.etTitle.setText("Comprar leche")
        // Clicking the checked switch turns the reminder off; after saving, reminderDate is null
        // and the note leaves Today.
        editor.switchReminder.performClick()
        clickPositive(dialog)
        val saved = notes.getAllNotes().single()
        assertEquals("Comprar leche", saved.title)
        assertNull(saved.reminderDate)
        assertEquals(emptyList<String>(), titles(activity))
    }

    @Test
    fun emptyTitleIsRefused() {
        val activity = launch()
        val dialog = openNewNote(activity)
        editorOf(dialog).etContent.setText("sin título")
        // The dialog must stay open with an error on the title field, and nothing may be stored.
        clickPositive(dialog)
        assertNotNull(editorOf(dialog).tilTitle.error)
        assertTrue(dialog.isShowing)
        assertTrue(notes.getAllNotes().isEmpty())
    }
}
