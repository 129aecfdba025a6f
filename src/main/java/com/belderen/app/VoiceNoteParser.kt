package com.belderen.app

import java.util.Calendar
import java.util.Locale

/**
 * Parser de texto para extraer información de las notas por voz.
 * Analiza el texto transcrito y extrae título, contenido, fecha, hora,
 * recurrencia y categoría si está mencionada.
 */
object VoiceNoteParser {

    // Números en texto para conversiones
    private val numberWords = mapOf(
        "uno" to 1, "una" to 1, "dos" to 2, "tres" to 3, "cuatro" to 4,
        "cinco" to 5, "seis" to 6, "siete" to 7, "ocho" to 8, "nueve" to 9,
        "diez" to 10, "once" to 11, "doce" to 12, "trece" to 13, "catorce" to 14,
        "quince" to 15, "dieciseis" to 16, "dieciséis" to 16, "diecisiete" to 17,
        "dieciocho" to 18, "diecinueve" to 19, "veinte" to 20,
        "veintiuno" to 21, "veintiuna" to 21, "veintidos" to 22, "veintidós" to 22,
        "veintitres" to 23, "veintitrés" to 23, "veinticuatro" to 24
    )

    // Meses en español
    private val monthNames = mapOf(
        "enero" to 0, "febrero" to 1, "marzo" to 2, "abril" to 3,
        "mayo" to 4, "junio" to 5, "julio" to 6, "agosto" to 7,
        "septiembre" to 8, "octubre" to 9, "noviembre" to 10, "diciembre" to 11,
        "ener" to 0, "febr" to 1, "marz" to 2, "abr" to 3, "may" to 4,
        "jun" to 5, "jul" to 6, "ago" to 7, "sept" to 8, "oct" to 9,
        "nov" to 10, "dic" to 11
    )

    // Días de la semana en español
    private val dayNames = mapOf(
        "domingo" to 1, "dom" to 1,
        "lunes" to 2, "lun" to 2,
        "martes" to 3, "mar" to 3,
        "miercoles" to 4, "mie" to 4, "miércoles" to 4,
        "jueves" to 5, "jue" to 5,
        "viernes" to 6, "vie" to 6,
        "sabado" to 7, "sab" to 7, "sábado" to 7
    )

    /**
     * Analiza el texto transcrito y extrae información relevante.
     * @param text El texto transcrito por voz
     * @param availableCategories Lista de nombres de categorías disponibles
     */
    fun parse(text: String, availableCategories: List<String> = emptyList()): ParsedVoiceNote {
        val lowerText = text.lowercase().trim()
        val now = Calendar.getInstance()
        var reminderDate: Long? = null
        var remainingText = lowerText
        var categoryName: String? = null
        var recurrence = RecurrenceType.NONE

        // 0. Extraer categoría si se menciona (ej: "categoria personal", "en categoria trabajo")
        val categoryResult = extractCategory(lowerText, availableCategories)
        categoryResult?.let {
            categoryName = it.name
            // Both the phrase and remainingText are lowercase, so replace() finds it. Every
            // occurrence is removed.
            remainingText = remainingText.replace(it.phrase, "").trim()
        }

        // 0.5. Extraer recurrencia si se menciona (ej: "repetir diariamente", "todos los días")
        val recurrenceResult = extractRecurrence(lowerText)
        recurrenceResult?.let {
            recurrence = it.type
            remainingText = remainingText.replace(it.phrase, "").trim()
        }

        // 1. Buscar patrones de hora (ej: "a las 10", "a las 3 de la tarde")
        val timeResult = extractTime(lowerText)
        // The time phrase, including "de la mañana" when matched, is removed before the date
        // search. Otherwise "mañana" would be read as tomorrow. The match may end in the blank before a
        // missing period, which the trimmed remaining text no longer has, so the phrase is trimmed too.
        timeResult?.let {
            remainingText = remainingText.replace(it.phrase.trim(), "").trim()
        }

        // 2. Buscar patrones de fecha (ej: "el 15 de enero", "mañana", "proximo lunes")
        val dateResult = extractDate(remainingText, timeResult?.millis)
        dateResult?.let {
            remainingText = remainingText.replace(it.phrase, "").trim()
            reminderDate = it.millis
        }

        // 3. Si hay hora pero no fecha, usar hoy o mañana
        if (reminderDate == null && timeResult != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeResult.millis
            if (calendar.after(now)) {
                reminderDate = calendar.timeInMillis
            } else {
                // La hora ya pasó, usar mañana
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                reminderDate = calendar.timeInMillis
            }
        }

        // 4. El texto restante es el título/contenido
        val title = buildTitle(remainingText, text)
        // The content keeps the full spoken text, including the phrases removed from the title.
        val content = text.trim()

        return ParsedVoiceNote(title, content, reminderDate, categoryName, recurrence)
    }

    /**
     * Construye el título a partir del texto restante.
     */
    private fun buildTitle(remainingText: String, originalText: String): String {
        // remainingText is lowercase, so only the first letter of the title is capitalised. The
        // title keeps at most 8 words and 50 characters.
        val words = remainingText.split("\\s+".toRegex()).filter { it.isNotBlank() }
        val titleWords = words.take(8) // Máximo 8 palabras para el título

        // When every word was consumed as a category, recurrence, time or date phrase, the title
        // comes from the original text with its original casing.
        if (titleWords.isEmpty()) {
            // Si no queda texto, usar las primeras palabras del original
            val originalWords = originalText.trim().split("\\s+".toRegex()).filter { it.isNotBlank() }
            return originalWords.take(8).joinToString(" ").replaceFirstChar { it.uppercase() }.take(50)
        }

        return titleWords.joinToString(" ")
            .replaceFirstChar { it.uppercase() }
            .take(50)
    }

    private data class TimeInfo(val phrase: String, val millis: Long)
    private data class DateInfo(val phrase: String, val millis: Long)
    private data class CategoryInfo(val phrase: String, val name: String)
    private data class RecurrenceInfo(val phrase: String, val type: RecurrenceType)

    /**
     * Extrae recurrencia del texto (ej: "repetir diariamente", "todos los días", "cada semana").
     */
    private fun extractRecurrence(text: String): RecurrenceInfo? {
        // Patrones para recurrencia diaria
        val dailyPatterns = listOf(
            Regex("repetir\\s+diariamente", RegexOption.IGNORE_CASE) to RecurrenceType.DAILY,
            Regex("todos?\\s+los?\\s*d[ií]as", RegexOption.IGNORE_CASE) to RecurrenceType.DAILY,
            Regex("cada\\s+d[ií]a", RegexOption.IGNORE_CASE) to RecurrenceType.DAILY,
            Regex("diariamente", RegexOption.IGNORE_CASE) to RecurrenceType.DAILY
        )

        // Patrones para recurrencia semanal
        val weeklyPatterns = listOf(
            Regex("repetir\\s+semanalmente", RegexOption.IGNORE_CASE) to RecurrenceType.WEEKLY,
            Regex("todas?\\s+las?\\s*semanas", RegexOption.IGNORE_CASE) to RecurrenceType.WEEKLY,
            Regex("cada\\s+semana", RegexOption.IGNORE_CASE) to RecurrenceType.WEEKLY,
            Regex("semanalmente", RegexOption.IGNORE_CASE) to RecurrenceType.WEEKLY
        )

        // Patrones para recurrencia mensual
        val monthlyPatterns = listOf(
            Regex("repetir\\s+mensualmente", RegexOption.IGNORE_CASE) to RecurrenceType.MONTHLY,
            Regex("todos?\\s+los?\\s*meses", RegexOption.IGNORE_CASE) to RecurrenceType.MONTHLY,
            Regex("cada\\s+mes", RegexOption.IGNORE_CASE) to RecurrenceType.MONTHLY,
            Regex("mensualmente", RegexOption.IGNORE_CASE) to RecurrenceType.MONTHLY
        )

        // Patrones para recurrencia anual
        val yearlyPatterns = listOf(
            Regex("repetir\\s+anualmente", RegexOption.IGNORE_CASE) to RecurrenceType.YEARLY,
            Regex("todos?\\s+los?\\s*a[nñ]os", RegexOption.IGNORE_CASE) to RecurrenceType.YEARLY,
            Regex("cada\\s+a[nñ]o", RegexOption.IGNORE_CASE) to RecurrenceType.YEARLY,
            Regex("anualmente", RegexOption.IGNORE_CASE) to RecurrenceType.YEARLY
        )

        val allPatterns = dailyPatterns + weeklyPatterns + monthlyPatterns + yearlyPatterns

        /**
         * Daily patterns come first, then weekly, monthly and yearly. Within each group, "repetir
         * ..." comes before the bare adverb, so the removed phrase includes "repetir".
         */
        for ((pattern, type) in allPatterns) {
            val match = pattern.find(text)
            if (match != null) {
                return RecurrenceInfo(match.value, type)
            }
        }

        return null
    }

    /**
     * Extrae categoría del texto (ej: "categoria personal", "en categoria trabajo").
     */
    private fun extractCategory(text: String, availableCategories: List<String>): CategoryInfo? {
        // Patrón para detectar mención de categoría
        val categoryPattern = Regex(
            "categor(?:ia|ía)\\s*[:\\-]?\\s*([a-zA-ZáéíóúñÁÉÍÓÚÑ]+(?:\\s+[a-zA-ZáéíóúñÁÉÍÓÚÑ]+)*)",
            RegexOption.IGNORE_CASE
        )

        val match = categoryPattern.find(text)
        if (match != null) {
            // The capture takes every following run of letters, so the whole run must equal a
            // category name. For example, "categoría trabajo" matches "Trabajo", but "categoría
            // trabajo hoy" does not.
            val capturedName = match.groupValues[1].trim().lowercase()

            // Buscar coincidencia exacta (case insensitive) - usar el nombre completo de la categoría
            val matchingCategory = availableCategories.find {
                it.lowercase() == capturedName
            }

            // Solo devolver si encontramos una coincidencia exacta
            if (matchingCategory != null) {
                // The name is returned with the casing it has in availableCategories, not the
                // spoken casing.
                return CategoryInfo(match.value, matchingCategory)
            }
        }

        return null
    }

    /**
     * Extrae información de hora del texto.
     */
    private fun extractTime(text: String): TimeInfo? {
        // Patrones de hora
        val timePatterns = listOf(
            // "a las 10:30" o "a las 10"
            Regex("a las? (\\d{1,2})(?::(\\d{2}))?\\s*(de la manana|de la mañana|de la tarde|de la noche)?", RegexOption.IGNORE_CASE),
            // "a las 10 de la tarde"
            Regex("a las? (\\d{1,2})\\s*(de la manana|de la mañana|de la tarde|de la noche)?", RegexOption.IGNORE_CASE),
            // "10:30" o "10 de la noche"
            Regex("(?<! y )\\b(\\d{1,2})(?=:\\d{2}|\\s*de la (?:manana|mañana|tarde|noche))(?::(\\d{2}))?\\s*(de la manana|de la mañana|de la tarde|de la noche)?", RegexOption.IGNORE_CASE),
            // "a las diez"
            Regex("a las? (${numberWords.keys.joinToString("|")})(?! y \\d)\\s*(de la manana|de la mañana|de la tarde|de la noche)?", RegexOption.IGNORE_CASE),
            // "a las diez y 15"
            Regex("a las? (${numberWords.keys.joinToString("|")}) y (\\d{1,2})\\s*(de la manana|de la mañana|de la tarde|de la noche)?", RegexOption.IGNORE_CASE)
        )

        // Patterns are tried in list order and the first match wins. A number without "a las"
        // is an hour only with its minutes or its period, so quantities, days and the minutes of
        // "a las diez y 15" stay in the text.
        for (pattern in timePatterns) {
            val match = pattern.find(text) ?: continue

            // Digit patterns give the hour with toIntOrNull(). Word patterns fall back to
            // numberWords. A value in neither skips to the next pattern.
            var hour = match.groupValues[1].toIntOrNull()
                ?: numberWords[match.groupValues[1].lowercase()]
                ?: continue

            // Group 2 is the minutes in some patterns and the period in others. A period text
            // fails toIntOrNull() and leaves the minute at 0.
            val minute = match.groupValues.getOrNull(2)?.toIntOrNull() ?: 0

            // Determinar si es AM o PM (los grupos numéricos de minutos no son período)
            val period = match.groupValues.drop(2).firstOrNull { it.isNotEmpty() && it.toIntOrNull() == null }?.lowercase() ?: ""

            // 12-hour speech maps to 24 hours. For example, "3 de la tarde" gives 15 and "12 de la
            // mañana" gives 0. Both spellings of mañana are checked.
            if (period.contains("tarde") && hour < 12) {
                hour += 12
            } else if (period.contains("noche") && hour < 12) {
                hour += 12
            } else if (period.contains("mañana") && hour == 12) {
                hour = 0
            } else if (period.contains("manana") && hour == 12) {
                hour = 0
            }

            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            return TimeInfo(match.value, calendar.timeInMillis)
        }

        return null
    }

    /**
     * Extrae información de fecha del texto.
     */
    private fun extractDate(text: String, baseTime: Long?): DateInfo? {
        val calendar = Calendar.getInstance()
        val baseCalendar = Calendar.getInstance().apply {
            if (baseTime != null) {
                timeInMillis = baseTime
            }
        }

        // Guardar hora base si existe
        val baseHour = baseCalendar.get(Calendar.HOUR_OF_DAY)
        val baseMinute = baseCalendar.get(Calendar.MINUTE)

        // Buscar "hoy", "mañana", "pasado mañana"
        val relativePatterns = listOf(
            "pasado manana" to 2, "pasado mañana" to 2,
            "manana" to 1, "mañana" to 1,
            "hoy" to 0
        )

        // "pasado mañana" is checked before "mañana" because contains() would also find "mañana"
        // inside it and give one day instead of two. "hoy" comes last and only keeps the base day.
        for ((phrase, daysOffset) in relativePatterns) {
            if (text.contains(phrase, ignoreCase = true)) {
                calendar.timeInMillis = baseCalendar.timeInMillis
                calendar.add(Calendar.DAY_OF_YEAR, daysOffset)
                calendar.set(Calendar.HOUR_OF_DAY, baseHour)
                calendar.set(Calendar.MINUTE, baseMinute)
                return DateInfo(phrase, calendar.timeInMillis)
            }
        }

        // Buscar "el 15 de enero" o "15 de enero"
        val dayMonthPattern = Regex("(el\\s+)?(\\d{1,2})\\s*(de)?\\s*(${monthNames.keys.joinToString("|")})\\b", RegexOption.IGNORE_CASE)
        dayMonthPattern.find(text)?.let { match ->
            val day = match.groupValues[2].toIntOrNull() ?: return null
            val monthName = match.groupValues[4].lowercase()
            val month = monthNames[monthName] ?: return null

            calendar.timeInMillis = baseCalendar.timeInMillis
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.HOUR_OF_DAY, baseHour)
            calendar.set(Calendar.MINUTE, baseMinute)

            // Si la fecha ya pasó este año, usar el próximo año
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                calendar.add(Calendar.YEAR, 1)
            }

            return DateInfo(match.value, calendar.timeInMillis)
        }

        // Buscar "lunes próximo", "el martes", etc.
        val dayOfWeekPattern = Regex("(el\\s+)?\\b(${dayNames.keys.joinToString("|")})\\b\\s*(que viene|próximo|próxima|proximo|proxima)?", RegexOption.IGNORE_CASE)
        dayOfWeekPattern.find(text)?.let { match ->
            val dayName = match.groupValues[2].lowercase()
            val targetDay = dayNames[dayName] ?: return null

            calendar.timeInMillis = baseCalendar.timeInMillis
            val currentDay = calendar.get(Calendar.DAY_OF_WEEK)
            // The dayNames values follow Calendar.DAY_OF_WEEK, with Sunday as 1. The same weekday
            // means a week ahead. Example: on Wednesday (4), "el lunes" (2) gives -2 + 7 = 5 days.
            var daysToAdd = targetDay - currentDay
            if (daysToAdd <= 0) daysToAdd += 7  // Próxima ocurrencia

            calendar.add(Calendar.DAY_OF_YEAR, daysToAdd)
            calendar.set(Calendar.HOUR_OF_DAY, baseHour)
            calendar.set(Calendar.MINUTE, baseMinute)

            return DateInfo(match.value, calendar.timeInMillis)
        }

        return null
    }
}
