/*
 * Drives MainActivity under Robolectric to check two features end to end. The first is dictation:
 * a faked speech recognizer's result becomes a saved note with a title, a reminder and a category.
 * The second is the biometric lock, which moves stored notes and categories between plain and
 * encrypted shared preferences. Lock tests flip the settings switch and then settle the pending
 * prompt through Robolectric's shadow, with either a success or an error. Stores and faked system
 * services are prepared before each launch.
 */
package com.belderen.app

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.speech.RecognizerIntent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class VoiceAndLockTest : AppTestBase() {

    @Test
    fun spokenPhraseBecomesAStoredNote() {
        // Registering an activity for the speech intent makes a recognizer resolvable. Without it,
        // the editor reports voice as unavailable, as the second test checks.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "speech.app"; name = "Recognizer" } })
        val activity = launch()
        activity.binding.btnVoiceAdd.performClick()
        idle()
        val dialog = latestDialog()
        // While the dialog waits for the recognizer's answer, its status line shows the recording
        // text.
        assertEquals(context.getString(R.string.voice_recording), editorOf(dialog).textVoiceStatus.text.toString())
        // The phrase carries a title, a relative day, an hour and a trailing category name, all in
        // one string.
        answer(activity, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
            arrayListOf("llamar a Juan mañana a las 10 categoría trabajo")))
        clickPositive(dialog)
        val note = notes.getAllNotes().single()
        // The expected title capitalizes only its first letter, so the spoken "Juan" comes out
        // lower-case.
        assertEquals("Llamar a juan", note.title)
        assertEquals(at(1, 10), note.reminderDate)
        assertEquals("Trabajo", categories.getCategory(note.category)!!.name)
    }

    @Test
    fun withoutRecognizerTheEditorSaysSo() {
        val activity = launch()
        val editor = editorOf(openNewNote(activity))
        editor.btnVoiceRecord.performClick()
        assertEquals(context.getString(R.string.voice_unavailable), editor.textVoiceStatus.text.toString())
    }

    /**
     * Flipping the switch only starts the biometric prompt. Callers must resolve that prompt
     * before the lock's state is settled.
     */
    private fun turnLockOn(activity: MainActivity) {
        select(activity, MainActivity.TAB_SETTINGS)
        activity.binding.switchBiometric.performClick()
        idle()
    }

    @Test
    fun lockMovesDataToEncryptedStoreAndIsAskedAtStart() {
        // Faked before launch, so the shadow BiometricManager reports that authentication is
        // available.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        notes.addNote(Note(id = 1, title = "Secreta"))
        categories.addCategory(Category(name = "Privada", color = Category.DEFAULT_COLORS[0]))
        var activity = launch()
        turnLockOn(activity)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(activity.biometricEnabled && activity.binding.switchBiometric.isChecked)
        // Once the lock is on, the plain preferences file no longer holds the notes key, while the
        // encrypted preferences contain the note.
        assertNull(context.getSharedPreferences("recordatorios_prefs", Context.MODE_PRIVATE).getString("notes", null))
        assertTrue(SecurityManager(context).getEncryptedPrefs()!!.getString("notes", "")!!.contains("Secreta"))

        // Simulates a restart. The root stays invisible until the prompt shown at start succeeds.
        resetApp()
        activity = launch()
        assertEquals(View.INVISIBLE, activity.binding.root.visibility)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(View.VISIBLE, activity.binding.root.visibility)
        select(activity, MainActivity.TAB_PENDING)
        assertEquals(listOf("Secreta"), titles(activity))
        assert(categories.getAllCategories().any { it.name == "Privada" })

        // Turning the lock off needs no prompt here. The encrypted preferences become unavailable
        // and the notes return, intact, to the plain file.
        activity.binding.switchBiometric.performClick()
        assertNull(SecurityManager(context).getEncryptedPrefs())
        assertTrue(context.getSharedPreferences("recordatorios_prefs", Context.MODE_PRIVATE).getString("notes", "")!!.contains("Secreta"))
        assertEquals(listOf("Secreta"), notes.getAllNotes().map { it.title })
    }

    @Test
    fun failedFingerprintLeavesTheLockOff() {
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        notes.addNote(Note(id = 1, title = "Visible"))
        val activity = launch()
        turnLockOn(activity)
        // A user cancellation, not a failed match, is enough to abort enabling the lock.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelado")
        idle()
        // Both the activity flag and the switch must be off, and the note stays readable from the
        // plain store.
        assertFalse(activity.biometricEnabled || activity.binding.switchBiometric.isChecked)
        assertNull(SecurityManager(context).getEncryptedPrefs())
        assertEquals("Visible", notes.getNote(1)!!.title)
    }
}
