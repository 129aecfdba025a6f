package com.belderen.app

import kotlin.comparisons.compareValues

class MainActivityFilterTodaySortedByDescending1<T>(private val todayStart: Long) : Comparator<T> {
    // Reminders dated before the start of today are ordered first
    override fun compare(a: T, b: T): Int {
        // false sorts before true, so swapping a and b puts overdue reminders first; null
        // reminderDate throws.
        return compareValues(
            (b as Note).reminderDate!! < todayStart,
            (a as Note).reminderDate!! < todayStart
        )
    }
}
