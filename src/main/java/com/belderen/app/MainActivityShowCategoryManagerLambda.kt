/*
 * Runs after categories change in the manager dialog. It first rebuilds the manager's list, then
 * rebuilds the note editor's category chips, passing null as the second argument.
 */
package com.belderen.app

import com.belderen.app.databinding.DialogCategoryManagerBinding
import com.belderen.app.databinding.DialogNoteEditorBinding

internal class MainActivityShowCategoryManagerLambda(
    private val activity: MainActivity,
    private val managerBinding: DialogCategoryManagerBinding,
    private val dialogBinding: DialogNoteEditorBinding
) : () -> Unit {
    override fun invoke() {
        activity.refreshCategoryList(managerBinding)
        activity.populateCategoryChips(dialogBinding, null)
    }
}
