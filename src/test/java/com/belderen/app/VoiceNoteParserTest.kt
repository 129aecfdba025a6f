/*
 * Unit tests for VoiceNoteParser.parse, which turns a Spanish phrase into a capitalized title, an
 * optional reminder in millis, a recurrence and a category name chosen from a given list.
 * Reminders are read back through Calendar in the default time zone. Only fields such as hour, day
 * or weekday are compared, never exact millis.
 */
package com.belderen.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

class VoiceNoteParserTest {

    /**
     * The millis are unwrapped with !!, so a null reminder fails with an exception rather than an
     * assertion. Fields come back in the order asked.
     */
    private fun fieldsOf(millis: Long?, vararg fields: Int) = Calendar.getInstance().apply { timeInMillis = millis!! }.let { c -> fields.map { c.get(it) } }
    private fun hourOf(millis: Long?) = fieldsOf(millis, Calendar.HOUR_OF_DAY).single()

    @Test
    fun afternoonAndRelativeDaysAndRecurrence() {
        val parsed = VoiceNoteParser.parse("reunión pasado mañana a las 3 de la tarde cada semana", listOf("Trabajo"))
        assertEquals("Reunión", parsed.title)
        // "3 de la tarde" is expected to give hour 15.
        assertEquals(15, hourOf(parsed.reminderDate))
        val inTwoDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
        assertEquals(inTwoDays.get(Calendar.DAY_OF_YEAR), Calendar.getInstance().apply { timeInMillis = parsed.reminderDate!! }.get(Calendar.DAY_OF_YEAR))
        assertEquals(RecurrenceType.WEEKLY, parsed.recurrence)
        assertNull(parsed.categoryName)
    }

    @Test
    fun categoryMustBeNamedWhole() {
        assertEquals("Trabajo", VoiceNoteParser.parse("informe categoría trabajo", listOf("Personal", "Trabajo")).categoryName)
        // A word after the category name breaks the match, so no category is set.
        assertNull(VoiceNoteParser.parse("informe categoría trabajo hoy", listOf("Trabajo")).categoryName)
        assertNull(VoiceNoteParser.parse("comprar pan").reminderDate)
    }

    @Test
    fun spokenDatesAndHours() {
        val dentist = VoiceNoteParser.parse("dentista a las 10 el 15 de enero")
        assertEquals("Dentista", dentist.title)
        assertEquals(listOf(Calendar.JANUARY, 15, 10), fieldsOf(dentist.reminderDate, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY))
        assertEquals(listOf(Calendar.MARCH, 2), fieldsOf(VoiceNoteParser.parse("pagar luz el 2 de marzo").reminderDate, Calendar.MONTH, Calendar.DAY_OF_MONTH))
        val pill = VoiceNoteParser.parse("tomar pastilla a las diez y 15 de la noche")
        assertEquals("Tomar pastilla", pill.title)
        // "diez y 15 de la noche" mixes a word and a digit and must yield 22:15.
        assertEquals(listOf(22, 15), fieldsOf(pill.reminderDate, Calendar.HOUR_OF_DAY, Calendar.MINUTE))
        assertEquals(listOf(Calendar.WEDNESDAY), fieldsOf(VoiceNoteParser.parse("reunión el miércoles").reminderDate, Calendar.DAY_OF_WEEK))
    }

    @Test
    fun numbersAndWordsInsideTheTextSetNoReminder() {
        // A bare number with no time or date words around it sets no reminder.
        assertNull(VoiceNoteParser.parse("comprar 3 abrigos").reminderDate)
        assertNull(VoiceNoteParser.parse("llamar a mamá").reminderDate)
    }
}
