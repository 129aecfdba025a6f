/*
 * Takes the end date picked in a date picker as UTC milliseconds, which must be non-null. It
 * converts the value to a local date, stores it in the shared tempDateEnd box and shows it on the
 * button.
 */
package com.belderen.app

import com.google.android.material.button.MaterialButton
import java.util.Date
import kotlin.jvm.internal.Ref

internal class MainActivityShowAdvancedSearchEndDateLambda(
    private val tempDateEnd: Ref.ObjectRef<Long?>,
    private val activity: MainActivity,
    private val button: MaterialButton
) : (Long?) -> Unit {
    override fun invoke(millis: Long?) {
        tempDateEnd.element = activity.utcMillisToLocalDate(millis!!)
        button.setText(activity.dateFormat.format(Date(tempDateEnd.element!!)))
    }
}
