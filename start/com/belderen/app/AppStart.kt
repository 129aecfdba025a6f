package com.belderen.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belderen.app.stubs.AndroidKeyStoreStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host: Robolectric launches MainActivity through its real onCreate, a PNG of
 * the window is saved as target/screenshot.png, and the texts on screen are printed. The window is a
 * phone's: 1080 x 1920 pixels at xxhdpi (360 x 640 dp).
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        // This must run before the activity is built, so an "AndroidKeyStore" lookup during setup
        // reaches the in-memory provider.
        AndroidKeyStoreStandIn.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Exact 1080 x 1920 matches the qualifier: 360 dp x 3 = 1080 and 640 dp x 3 = 1920 at
        // xxhdpi.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path depends on the working directory, and target must already exist. PNG
        // is lossless, so the quality argument is ignored.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // This skips hidden views with their subtrees, so an INVISIBLE locked root prints nothing.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text.toString().replace("\n", " "))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
