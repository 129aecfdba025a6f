/*
 * Checks how notes are split across the Today, Pending and Trash tabs, their order and section
 * headers, and each tab's empty-state text. It also covers the row buttons that move notes between
 * tabs and the blurred photo in a row. Notes are saved before launch so the activity shows them
 * from the start. filterToday is called directly with a fixed reference of today at noon.
 */
package com.belderen.app

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NoteListsTest : AppTestBase() {

    @Test
    fun eachTabShowsItsNotesInItsOrder() {
        // Trash order is by deletedAt, newest first: the note deleted one second ago comes before
        // the one deleted two seconds ago.
        val now = System.currentTimeMillis()
        notes.saveNotes(listOf(
            Note(id = 1, title = "Hoy tarde", reminderDate = at(0, 23)),
            Note(id = 2, title = "Vencida", reminderDate = at(-1, 9)),
            Note(id = 3, title = "Mañana", reminderDate = at(1, 10)),
            Note(id = 4, title = "Sin fecha"),
            Note(id = 5, title = "Borrada antes", deletedAt = now - 2000),
            Note(id = 6, title = "Borrada después", deletedAt = now - 1000)
        ))
        val activity = launch()
        // Today shows the overdue note before tonight's; the note for tomorrow, the undated note
        // and the deleted notes stay out.
        assertEquals(listOf("Vencida", "Hoy tarde"), titles(activity))

        select(activity, MainActivity.TAB_PENDING)
        // Pending mixes Section headers with notes, each header before its group: overdue, today,
        // tomorrow, then no reminder.
        val pending = items(activity).map { if (it is Note) it.title else (it as NotesAdapter.Section).title }
        assertEquals(listOf("Vencidos", "Vencida", "Hoy", "Hoy tarde", "Mañana", "Mañana", "Sin recordatorio", "Sin fecha"), pending)

        select(activity, MainActivity.TAB_DELETED)
        assertEquals(listOf("Borrada después", "Borrada antes"), titles(activity))
    }

    @Test
    fun emptyTabsSayWhy() {
        val activity = launch()
        // Each tab with no notes must show its own empty text.
        val expected = mapOf(MainActivity.TAB_TODAY to R.string.no_notes_today,
            MainActivity.TAB_PENDING to R.string.no_reminders_pending, MainActivity.TAB_DELETED to R.string.no_notes)
        expected.forEach { (tab, text) ->
            select(activity, tab)
            assertTrue(activity.binding.emptyView.isShown)
            assertEquals(context.getString(text), activity.binding.emptyView.text.toString())
        }
    }

    @Test
    fun rowActionsMoveNotesBetweenTabs() {
        val photo = File(context.filesDir, "photo.jpg").apply { writeText("x") }
        notes.saveNotes(listOf(
            Note(id = 1, title = "Pagar", reminderDate = at(0, 12)),
            Note(id = 2, title = "Llamar", reminderDate = at(0, 13), photoPath = photo.path)
        ))
        val activity = launch()
        // Marking Pagar complete stores isCompleted and drops it from Today, which leaves Llamar
        // at row 0.
        row(activity, 0).btnMarkComplete.performClick()
        assertEquals(listOf("Llamar"), titles(activity))
        assertTrue(notes.getNote(1)!!.isCompleted)

        val llamar = row(activity, 0)
        llamar.btnExpand.performClick()
        assertTrue(llamar.detailsSection.isShown && llamar.actionsRow.isShown)
        // Delete asks for confirmation first.
        llamar.btnDelete.performClick()
        clickPositive(latestDialog())
        assertEquals(emptyList<String>(), titles(activity))

        select(activity, MainActivity.TAB_DELETED)
        // Completed Pagar is listed in this tab together with deleted Llamar, and edit is hidden
        // here; restoring Pagar clears isCompleted and returns it to Today.
        assertEquals(listOf("Llamar", "Pagar"), titles(activity))
        assertFalse(row(activity, 0).btnEdit.isShown)
        row(activity, 1).btnRestore.performClick()
        assertFalse(notes.getNote(1)!!.isCompleted)
        // Llamar is row 0; permanent delete removes both the stored note and its photo file.
        row(activity, 0).btnPermanentDelete.performClick()
        clickPositive(latestDialog())
        assertNull(notes.getNote(2))
        assertFalse(photo.exists())
        select(activity, MainActivity.TAB_TODAY)
        assertEquals(listOf("Pagar"), titles(activity))
    }

    @Test
    fun todayKeepsOnlyActiveRemindersDueByTonightOverdueFirst() {
        val list = listOf(
            Note(id = 1, title = "tarde", reminderDate = at(0, 20)),
            Note(id = 2, title = "mañana", reminderDate = at(1, 8)),
            Note(id = 3, title = "antier", reminderDate = at(-2, 9)),
            Note(id = 4, title = "temprano", reminderDate = at(0, 7)),
            Note(id = 5, title = "ayer", reminderDate = at(-1, 9)),
            Note(id = 6, title = "hecha", reminderDate = at(0, 9), isCompleted = true),
            Note(id = 7, title = "borrada", reminderDate = at(0, 9), deletedAt = 1),
            Note(id = 8, title = "sin fecha")
        )
        // With today at 12:00 as the reference, reminders from past days and all of today's are
        // kept, including 20:00, which is after noon. Tomorrow's, completed, deleted and undated
        // notes are dropped, and the result is ascending by time.
        val shown = MainActivity.filterToday(list, at(0, 12)).map { it.title }
        assertEquals(listOf("antier", "ayer", "temprano", "tarde"), shown)
    }

    @Test
    fun rowBlursACopyOfThePlainPhoto() {
        val photo = File(context.filesDir, "fila.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        notes.saveNotes(listOf(Note(id = 1, title = "Foto", reminderDate = at(0, 23), photoPath = photo.path)))
        // The row's blurred bitmap must not be the same instance as the one loadPhotoBitmap
        // returns for the file.
        val blurred = (row(launch(), 0).ivPhotoBlur.drawable as BitmapDrawable).bitmap
        assertNotSame(blurred, PhotoUtils.loadPhotoBitmap(photo.path))
    }
}
