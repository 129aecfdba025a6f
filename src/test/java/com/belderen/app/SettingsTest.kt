/*
 * Checks three things: settings chips, switches and the background image take effect and keep
 * their values across a relaunch; each launch purges trash entries older than the chosen number of
 * days, together with their photos; and an export followed by an import into cleared storage
 * restores notes and categories. Tests write the SETTINGS_PREFS file directly before launch to set
 * conditions. The import test first feeds JSON of the wrong shape and expects nothing to be
 * imported.
 */
package com.belderen.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestBase() {

    @Test
    fun choicesTakeEffectAndSurviveARestart() {
        var activity = launch()
        select(activity, MainActivity.TAB_SETTINGS)
        activity.binding.chipSnooze30Min.performClick()
        activity.binding.chipTrash7Days.performClick()
        activity.binding.switchNotifImage.performClick()
        activity.binding.btnPickBackground.performClick()
        // Answers the image pick; both the background image and its scrim must then be shown.
        answer(activity, Intent().setData(imageUri("fondo")))
        assertTrue(activity.binding.ivBackground.isShown && activity.binding.backgroundScrim.isShown)
        activity.binding.chipThemeDark.performClick()
        idle()
        // Choosing the dark chip must set the process-wide default night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A second launch must show the saved choices checked; removing the background hides it at
        // once.
        activity = launch()
        with(activity.binding) {
            assertTrue(chipSnooze30Min.isChecked && chipTrash7Days.isChecked && switchNotifImage.isChecked && chipThemeDark.isChecked)
            assertTrue(ivBackground.isShown)
            btnRemoveBackground.performClick()
            assertFalse(ivBackground.isShown)
        }
        val prefs = context.getSharedPreferences(SecurityManager.SETTINGS_PREFS, Context.MODE_PRIVATE)
        assertEquals(30, prefs.getInt(ReminderReceiver.KEY_SNOOZE_MINUTES, 0))
        assertEquals(7, prefs.getInt(MainActivity.KEY_TRASH_DAYS, 0))
    }

    @Test
    fun startEmptiesTrashOlderThanTheChosenDays() {
        val photo = File(context.filesDir, "old.jpg").apply { writeText("x") }
        val now = System.currentTimeMillis()
        // With trash days set to 1, the note deleted two days ago is purged at launch along with
        // its photo, while the one deleted an hour ago stays.
        notes.saveNotes(listOf(Note(id = 1, title = "Vieja", deletedAt = now - 2 * 86_400_000L, photoPath = photo.path),
            Note(id = 2, title = "Reciente", deletedAt = now - 3_600_000L)))
        context.getSharedPreferences(SecurityManager.SETTINGS_PREFS, Context.MODE_PRIVATE).edit()
            .putInt(MainActivity.KEY_TRASH_DAYS, 1).commit()
        launch()
        assertNull(notes.getNote(1))
        assertFalse(photo.exists())
        assertEquals("Reciente", notes.getNote(2)!!.title)
    }

    @Test
    fun exportThenImportIntoAnEmptyAppBringsNotesAndCategoriesBack() {
        notes.saveNotes(listOf(Note(id = 1, title = "Una", reminderDate = at(3, 9), recurrence = RecurrenceType.MONTHLY),
            Note(id = 2, title = "Dos", content = "texto")))
        categories.addCategory(Category(name = "Viajes", color = Category.DEFAULT_COLORS[3]))
        val expectedNotes = notes.getAllNotes()
        val expectedCategories = categories.getAllCategories()
        var activity = launch()
        // The export target is a file in the cache directory, handed back as the document pick
        // result.
        val document = Uri.fromFile(File(context.cacheDir, "copia.json"))
        activity.binding.btnExport.performClick()
        answer(activity, Intent().setData(document))

        // Clears the notes and categories preference files and calls resetApp, so the next launch
        // starts with no notes.
        context.getSharedPreferences("recordatorios_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        context.getSharedPreferences("categories_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        resetApp()
        activity = launch()
        assertTrue(notes.getAllNotes().isEmpty())
        // JSON whose "notes" is a number rather than a list; importing it must leave storage
        // empty.
        val notJson = Uri.fromFile(File(context.cacheDir, "otra.json").apply { writeText("{\"notes\": 3}") })
        activity.binding.btnImport.performClick()
        answer(activity, Intent().setData(notJson))
        assertTrue(notes.getAllNotes().isEmpty())

        activity.binding.btnImport.performClick()
        answer(activity, Intent().setData(document))
        // Notes must come back equal to those stored before export; categories are compared by
        // name and color only, so their ids may differ.
        assertEquals(expectedNotes, notes.getAllNotes())
        assertEquals(expectedCategories.map { it.name to it.color }, categories.getAllCategories().map { it.name to it.color })
    }
}
