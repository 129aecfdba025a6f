package com.belderen.app

import kotlin.comparisons.compareValues

class MainActivityFilterTodaySortedByDescending1(private val todayStart: Long) : Comparator<Note> {
    // Reminders dated before the start of today are ordered first
    override fun compare(a: Note, b: Note): Int {
        // false sorts before true, so swapping a and b puts overdue reminders first; null
        // reminderDate throws.
        return compareValues(
            b.reminderDate!! < todayStart,
            a.reminderDate!! < todayStart
        )
    }
}
