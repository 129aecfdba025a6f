package com.belderen.app

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.belderen.app.stubs.AndroidKeyStoreStandIn
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Shared set-up: fresh manager singletons, the key store stand-in, and a started MainActivity. */
abstract class AppTestBase {
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetApp() {
        AndroidKeyStoreStandIn.install()
        for (type in listOf(NotesManager::class.java, CategoryManager::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    val notes: NotesManager get() = NotesManager.getInstance(context)

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun idle() = ShadowLooper.idleMainLooper()
}
