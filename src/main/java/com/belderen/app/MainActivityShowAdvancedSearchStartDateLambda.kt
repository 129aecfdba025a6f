/*
 * Takes the start date picked in a date picker as UTC milliseconds, which must be non-null. It
 * converts the value to a local date, stores it in the shared tempDateStart box and shows it on
 * the button.
 */
package com.belderen.app

import com.google.android.material.button.MaterialButton
import java.util.Date
import kotlin.jvm.internal.Ref

internal class MainActivityShowAdvancedSearchStartDateLambda(
    private val tempDateStart: Ref.ObjectRef<Long?>,
    private val activity: MainActivity,
    private val button: MaterialButton
) : (Long?) -> Unit {
    override fun invoke(millis: Long?) {
        tempDateStart.element = activity.utcMillisToLocalDate(millis!!)
        button.setText(activity.dateFormat.format(Date(tempDateStart.element!!)))
    }
}
