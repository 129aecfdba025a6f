package com.belderen.app

import kotlin.comparisons.compareValues

class MainActivityRefreshCalendarSortedBy1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Ascending by reminderDate; notes without a reminder (null) sort before all dated ones.
        return compareValues((a as Note).reminderDate, (b as Note).reminderDate)
    }
}
