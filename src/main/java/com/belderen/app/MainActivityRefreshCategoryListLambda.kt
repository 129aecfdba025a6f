/*
 * A no-argument callback that rebuilds the category list in the given manager dialog binding by
 * calling MainActivity.refreshCategoryList.
 */
package com.belderen.app

import com.belderen.app.databinding.DialogCategoryManagerBinding

internal class MainActivityRefreshCategoryListLambda(
    private val activity: MainActivity,
    private val managerBinding: DialogCategoryManagerBinding
) : () -> Unit {
    override fun invoke() {
        activity.refreshCategoryList(managerBinding)
    }
}
