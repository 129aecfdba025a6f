/*
 * A serializable note record. The id and createdAt fields default to the current time in
 * milliseconds, and reminderDate and deletedAt default to null.
 */
package com.belderen.app

import java.io.Serializable

data class Note(
    val id: Long = System.currentTimeMillis(),
    var title: String = "",
    var content: String = "",
    var createdAt: Long = System.currentTimeMillis(),
    var reminderDate: Long? = null,
    var recurrence: RecurrenceType = RecurrenceType.NONE,
    var isCompleted: Boolean = false,
    var deletedAt: Long? = null,
    var category: String = "",
    var photoPath: String = ""
) : Serializable
