/*
 * Checks that the main screen builds five tabs in a fixed order, each with a custom label view. It
 * also checks that the list is shown on the first tab before any selection, and that selecting the
 * calendar and settings tabs shows their containers.
 */
package com.belderen.app

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {

    @Test
    fun startsWithFiveTabs() {
        val activity = launch()
        val tabs = activity.binding.tabLayout
        assertEquals(5, tabs.tabCount)
        // Labels are read from each tab's custom view, so a tab without R.id.tabLabel fails with a
        // NullPointerException.
        val labels = (0 until 5).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabLabel)!!.text.toString() }
        assertEquals(listOf("Hoy", "Pendientes", "Calendario", "Papelera", "Ajustes"), labels)
        assertTrue(activity.binding.recyclerView.isShown)
        tabs.getTabAt(MainActivity.TAB_CALENDAR)!!.select()
        assertTrue(activity.binding.calendarContainer.isShown)
        tabs.getTabAt(MainActivity.TAB_SETTINGS)!!.select()
        assertTrue(activity.binding.settingsContainer.isShown)
    }
}
