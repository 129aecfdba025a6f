/*
 * Copies picked images into app-private storage and loads them as downsampled, optionally blurred
 * bitmaps for display. loadBlurredBitmap builds on loadPhotoBitmap, and both share one LRU cache
 * whose keys combine path, width and radius. The blur is done with a RenderScript intrinsic on a
 * copy of the downsampled bitmap. Errors become a null result, and in deletePhoto they are
 * ignored, so callers never see an exception from these methods.
 */
package com.belderen.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.LruCache
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

object PhotoUtils {

    private const val MAX_WIDTH = 300
    private const val BLUR_RADIUS = 8f
    /**
     * LruCache counts each entry as one unless sizeOf is overridden, so this holds 40 bitmaps
     * whatever their size.
     */
    private val bitmapCache = LruCache<String, Bitmap>(40)

    fun copyToInternalStorage(context: Context, uri: Uri): String? {
        return try {
            val dir = File(context.filesDir, "photos")
            dir.mkdirs()
            // Photos live under filesDir/photos and are named by the copy time in milliseconds.
            val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
            // A null stream from the resolver returns null before any file is written.
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            } ?: return null
            file.absolutePath
        } catch (_: Exception) { null }
    }

    fun loadPhotoBitmap(path: String, maxWidth: Int = MAX_WIDTH): Bitmap? {
        if (path.isBlank()) return null
        val cacheKey = "${path}_${maxWidth}_$BLUR_RADIUS"
        bitmapCache.get(cacheKey)?.let { return it }
        return try {
            // This first pass reads only the dimensions and allocates no pixels.
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, opts)
            // Integer division: 1200 px wide with maxWidth 300 gives 4, about 300 px decoded; 500
            // px gives 1, full size; an unreadable file reports -1, which also gives 1.
            val scale = max(opts.outWidth / maxWidth, 1)
            val decodeOpts = BitmapFactory.Options().apply { inSampleSize = scale }
            val bitmap = BitmapFactory.decodeFile(path, decodeOpts) ?: return null
            bitmapCache.put(cacheKey, bitmap)
            bitmap
        } catch (_: Exception) { null }
    }

    fun loadBlurredBitmap(context: Context, path: String, maxWidth: Int = MAX_WIDTH, radius: Float = BLUR_RADIUS): Bitmap? {
        if (path.isBlank()) return null
        // The different key lets the blurred and plain versions of one photo sit in the cache
        // together.
        val cacheKey = "${path}_${maxWidth}_${radius}_blurred"
        bitmapCache.get(cacheKey)?.let { return it }
        // The blur writes into a new bitmap, so the unblurred cache entry keeps its own pixels.
        val original = loadPhotoBitmap(path, maxWidth) ?: return null
        return applyBlur(context, original, radius)?.also { bitmapCache.put(cacheKey, it) }
    }

    private fun applyBlur(context: Context, bitmap: Bitmap, radius: Float): Bitmap? {
        return try {
            val rs = RenderScript.create(context)
            val input = Allocation.createFromBitmap(rs, bitmap)
            val output = Allocation.createTyped(rs, input.type)
            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                // ScriptIntrinsicBlur allows radii only up to 25, so larger values are clamped.
                setRadius(radius.coerceIn(0f, 25f))
                setInput(input)
                forEach(output)
            }
            // ARGB_8888 matches the four-byte U8_4 element the blur uses.
            val blurred = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            output.copyTo(blurred)
            rs.destroy()
            blurred
        } catch (_: Exception) { null }
    }

    fun deletePhoto(path: String) {
        if (path.isBlank()) return
        // Whether the delete worked is not checked.
        try { File(path).delete() } catch (_: Exception) {}
    }
}
