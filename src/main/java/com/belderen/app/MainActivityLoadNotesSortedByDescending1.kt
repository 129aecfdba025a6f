package com.belderen.app

import kotlin.comparisons.compareValues

class MainActivityLoadNotesSortedByDescending1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Arguments swapped so most recently deleted notes come first; null deletedAt sorts last.
        return compareValues((b as Note).deletedAt, (a as Note).deletedAt)
    }
}
