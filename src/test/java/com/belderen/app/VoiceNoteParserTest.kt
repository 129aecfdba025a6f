package com.belderen.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

class VoiceNoteParserTest {

    private fun hourOf(millis: Long?) = Calendar.getInstance().apply { timeInMillis = millis!! }.get(Calendar.HOUR_OF_DAY)

    @Test
    fun afternoonAndRelativeDaysAndRecurrence() {
        val parsed = VoiceNoteParser.parse("reunión pasado mañana a las 3 de la tarde cada semana", listOf("Trabajo"))
        assertEquals("Reunión", parsed.title)
        assertEquals(15, hourOf(parsed.reminderDate))
        val inTwoDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
        assertEquals(inTwoDays.get(Calendar.DAY_OF_YEAR), Calendar.getInstance().apply { timeInMillis = parsed.reminderDate!! }.get(Calendar.DAY_OF_YEAR))
        assertEquals(RecurrenceType.WEEKLY, parsed.recurrence)
        assertNull(parsed.categoryName)
    }

    @Test
    fun categoryMustBeNamedWhole() {
        assertEquals("Trabajo", VoiceNoteParser.parse("informe categoría trabajo", listOf("Personal", "Trabajo")).categoryName)
        assertNull(VoiceNoteParser.parse("informe categoría trabajo hoy", listOf("Trabajo")).categoryName)
        assertNull(VoiceNoteParser.parse("comprar pan").reminderDate)
    }
}
