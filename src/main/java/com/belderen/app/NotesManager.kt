/*
 * Stores every note as one Gson JSON array under a single preferences key and hands out one shared
 * instance through getInstance. Each change reads the whole list, edits it in memory and writes
 * the whole list back, and nothing is cached between calls. Storage is the security manager's
 * encrypted preferences once setSecurityManager has been called, and the plain private preferences
 * before that, so reads and writes made before that call go to the plain store. Trashing sets
 * deletedAt to a timestamp, restoring clears it, and importing merges notes by id.
 */
package com.belderen.app

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class NotesManager private constructor(context: Context) {

    companion object {
        private const val PREFS_NAME = "recordatorios_prefs"
        private const val KEY_NOTES = "notes"

        @Volatile
        private var instance: NotesManager? = null

        fun getInstance(context: Context): NotesManager {
            // Double-checked locking with the volatile field creates at most one instance; keeping
            // the application context stops the singleton from holding an Activity.
            return instance ?: synchronized(this) {
                instance ?: NotesManager(context.applicationContext).also { instance = it }
            }
        }
    }

    private var prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var securityManager: SecurityManager? = null
    private val gson = Gson()

    fun setSecurityManager(securityManager: SecurityManager) {
        this.securityManager = securityManager
    }

    /**
     * Chosen again on every call, so setting a security manager redirects all later reads and
     * writes at once.
     */
    private fun getPrefs(): SharedPreferences = securityManager?.getEncryptedPrefs() ?: prefs

    fun getAllNotes(): MutableList<Note> {
        // A missing key means nothing has been saved yet and gives an empty, mutable list.
        val json = getPrefs().getString(KEY_NOTES, null) ?: return mutableListOf()
        val type = object : TypeToken<MutableList<Note>>() {}.type
        // Gson returns null for blank input, which is turned into an empty list here as well.
        return gson.fromJson(json, type) ?: mutableListOf()
    }

    fun saveNotes(notes: List<Note>) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a following getAllNotes sees the change.
        getPrefs().edit().putString(KEY_NOTES, gson.toJson(notes)).apply()
    }

    fun addNote(note: Note) {
        val notes = getAllNotes()
        // Index 0 puts the newest note at the front.
        notes.add(0, note)
        saveNotes(notes)
    }

    fun updateNote(note: Note) {
        val notes = getAllNotes()
        val index = notes.indexOfFirst { it.id == note.id }
        // An unknown id changes nothing and writes nothing.
        if (index != -1) {
            notes[index] = note
            saveNotes(notes)
        }
    }

    fun softDeleteNote(noteId: Long) {
        val notes = getAllNotes()
        val note = notes.firstOrNull { it.id == noteId } ?: return
        // Changes the object inside the list just read, so saving that same list keeps the
        // timestamp.
        note.deletedAt = System.currentTimeMillis()
        saveNotes(notes)
    }

    fun restoreNote(noteId: Long) {
        val notes = getAllNotes()
        val note = notes.firstOrNull { it.id == noteId } ?: return
        note.deletedAt = null
        note.isCompleted = false
        saveNotes(notes)
    }

    fun permanentlyDeleteNote(noteId: Long) {
        val notes = getAllNotes()
        // Every entry with this id is removed, including duplicates, and the list is saved even
        // when no entry matched.
        notes.removeAll { it.id == noteId }
        saveNotes(notes)
    }

    fun getNote(noteId: Long): Note? {
        return getAllNotes().firstOrNull { it.id == noteId }
    }

    // Completing a note also moves it to the trash
    fun toggleComplete(noteId: Long) {
        val notes = getAllNotes()
        val note = notes.firstOrNull { it.id == noteId } ?: return
        note.isCompleted = true
        note.deletedAt = System.currentTimeMillis()
        saveNotes(notes)
    }

    fun exportToJson(): String {
        return gson.toJson(getAllNotes())
    }

    fun importFromJson(json: String) {
        val type = object : TypeToken<List<Note>>() {}.type
        // Input that Gson reads as null leaves the stored notes unchanged.
        val imported: List<Note> = gson.fromJson(json, type) ?: return
        val existing = getAllNotes()
        // Taken once before the loop, so an id that appears twice in the import and is new is
        // appended both times.
        val existingIds = existing.map { it.id }.toSet()
        // New ids go to the end and known ids are replaced in place; for example, stored [1, 2]
        // plus imported [2', 3] gives [1, 2', 3].
        imported.forEach { note ->
            if (note.id !in existingIds) {
                existing.add(note)
            } else {
                val idx = existing.indexOfFirst { it.id == note.id }
                if (idx != -1) existing[idx] = note
            }
        }
        saveNotes(existing)
    }
}
