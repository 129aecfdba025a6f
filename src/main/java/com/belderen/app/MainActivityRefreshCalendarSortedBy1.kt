/*
 * Orders notes by reminderDate, earliest first, and notes with a null reminder go first.
 */
package com.belderen.app

import kotlin.comparisons.compareValues

class MainActivityRefreshCalendarSortedBy1 : Comparator<Note> {
    override fun compare(a: Note, b: Note): Int {
        return compareValues(a.reminderDate, b.reminderDate)
    }
}
