/*
 * Orders notes by deletedAt from newest to oldest, and notes with a null deletedAt go last.
 */
package com.belderen.app

import kotlin.comparisons.compareValues

class MainActivityLoadNotesSortedByDescending1 : Comparator<Note> {
    override fun compare(a: Note, b: Note): Int {
        return compareValues(b.deletedAt, a.deletedAt)
    }
}
