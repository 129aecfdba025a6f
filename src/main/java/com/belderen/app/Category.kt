package com.belderen.app

import java.util.UUID

/**
 * Data class para representar una categoría.
 */
data class Category(
    val id: String = UUID.randomUUID().toString(),
    var name: String,
    var color: Int // Color en formato Int (ColorInt)
) {
    /**
     * The hex literals exceed Int.MAX_VALUE and so are Long; toInt() keeps the ARGB bits. A full
     * alpha byte makes each value a negative Int, as ColorInt expects.
     */
    companion object {
        // Colores predefinidos para categorías
        val DEFAULT_COLORS = listOf(
            0xFFF44336.toInt(), // Red
            0xFFE91E63.toInt(), // Pink
            0xFF9C27B0.toInt(), // Purple
            0xFF673AB7.toInt(), // Deep Purple
            0xFF3F51B5.toInt(), // Indigo
            0xFF2196F3.toInt(), // Blue
            0xFF03A9F4.toInt(), // Light Blue
            0xFF00BCD4.toInt(), // Cyan
            0xFF009688.toInt(), // Teal
            0xFF4CAF50.toInt(), // Green
            0xFF8BC34A.toInt(), // Light Green
            0xFFFFEB3B.toInt(), // Yellow
            0xFFFF9800.toInt(), // Orange
            0xFFFF5722.toInt(), // Deep Orange
            0xFF795548.toInt(), // Brown
            0xFF607D8B.toInt(), // Blue Grey
            0xFF9E9E9E.toInt(), // Grey
            0xFF000000.toInt()  // Black
        )
    }
}
