/*
 * Result of parsing a voice note: text, optional reminder, category and recurrence.
 */
package com.belderen.app

data class ParsedVoiceNote(
    val title: String,
    val content: String,
    val reminderDate: Long?,
    val categoryName: String? = null,
    val recurrence: RecurrenceType = RecurrenceType.NONE
)
