/*
 * Forwards a click to MainActivity.onOptionClick with the values captured at construction and the
 * clicked view. The Ref.IntRef is a mutable box, so the handler can read or change the shared
 * count it holds.
 */
package com.belderen.app

import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class MainActivityOptionClickListener(
    private val ref: Ref.IntRef,
    private val index: Int,
    private val layout: LinearLayout,
    private val activity: MainActivity,
    private val count: Int,
    private val anchor: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainActivity.onOptionClick(ref, index, layout, activity, count, anchor, view)
    }
}
