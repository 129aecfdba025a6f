/*
 * Converts a picked non-null UTC date to local time, stores it as selectedDate, then redraws the
 * editor's date and time fields.
 */
package com.belderen.app

import com.belderen.app.databinding.DialogNoteEditorBinding

internal class MainActivityShowNoteEditorDateLambda(
    private val activity: MainActivity,
    private val dialogBinding: DialogNoteEditorBinding
) : (Long?) -> Unit {
    override fun invoke(millis: Long?) {
        activity.selectedDate = activity.utcMillisToLocalDate(millis!!)
        activity.updateDateTimeFields(dialogBinding)
    }
}
