/*
 * Base for Robolectric tests of the app. Before each test it installs AndroidKeyStoreStandIn and
 * clears the NotesManager and CategoryManager singletons; after each test it tears down every
 * MainActivity it launched. Helpers build times relative to today, drive tabs, the add button,
 * dialogs and activity results, read what NotesAdapter holds, and lay out the list so rows can be
 * inspected. select, clickPositive, openNewNote and answer idle the main looper afterwards, so
 * posted work finishes before the test checks state.
 */
package com.belderen.app

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.belderen.app.databinding.DialogNoteEditorBinding
import com.belderen.app.databinding.ItemNoteBinding
import com.belderen.app.stubs.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Calendar

/** Shared set-up: fresh manager singletons, the key store stand-in, and helpers to drive MainActivity. */
abstract class AppTestBase {
    /**
     * These are getters rather than stored values, so each access sees the current application and
     * the singleton created after the reset.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()
    val notes: NotesManager get() = NotesManager.getInstance(context)
    val categories: CategoryManager get() = CategoryManager.getInstance(context)
    /**
     * Start of the current day, computed again on each read.
     */
    val today: Long get() = MainActivity.startOfDay(System.currentTimeMillis())

    @Before
    fun resetApp() {
        AndroidKeyStoreStandIn.install()
        for (type in listOf(NotesManager::class.java, CategoryManager::class.java)) {
            // Sets the static instance field to null by reflection, so the next getInstance builds
            // a new manager and no manager state carries over from an earlier test.
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Controllers of every activity that launch started, kept for closeActivities.
     */
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched.add(it) }.get()

    /** Ends the activities, so that no later test's theme change reaches them. */
    @After
    fun closeActivities() {
        // runCatching keeps one failing teardown from stopping the rest.
        launched.forEach { runCatching { it.pause().stop().destroy() } }
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Local time of day on the day that is `days` after today. */
    fun at(days: Int, hour: Int, minute: Int = 0): Long = Calendar.getInstance().apply {
        timeInMillis = today
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }.timeInMillis

    fun select(activity: MainActivity, tab: Int) {
        activity.binding.tabLayout.getTabAt(tab)!!.select()
        idle()
    }

    fun items(activity: MainActivity, list: RecyclerView = activity.binding.recyclerView) = (list.adapter as NotesAdapter).items

    fun titles(activity: MainActivity, list: RecyclerView = activity.binding.recyclerView) =
        items(activity, list).filterIsInstance<Note>().map { it.title }

    fun row(activity: MainActivity, position: Int): ItemNoteBinding {
        val list = activity.binding.recyclerView
        // A fixed 1080 by 4000 pixel layout makes the RecyclerView create holders for the rows
        // that fit; a position outside them has no holder, and the !! then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return ItemNoteBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    fun clickPositive(dialog: Dialog) {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Presses btnAdd and returns the note editor dialog it opens. */
    fun openNewNote(activity: MainActivity): AlertDialog {
        activity.binding.btnAdd.performClick()
        idle()
        return latestDialog()
    }

    /**
     * Goes up two levels from voiceNoteRow to reach the root that DialogNoteEditorBinding.bind
     * expects, so it depends on that nesting in the layout.
     */
    fun editorOf(dialog: Dialog) =
        DialogNoteEditorBinding.bind(dialog.findViewById<View>(R.id.voiceNoteRow)!!.parent.parent as View)

    /** Answers the activity's last request to another app (picker, recognizer) with data. */
    fun answer(activity: Activity, data: Intent) {
        // Takes the next recorded start-for-result request and answers it with RESULT_OK.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        idle()
    }

    /** A content Uri whose stream is a small PNG, as the photo picker hands back. */
    fun imageUri(name: String): Uri {
        val png = ByteArrayOutputStream()
        // A 40 by 30 bitmap is compressed to PNG bytes, which are registered as the Uri's input
        // stream.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val uri = Uri.parse("content://media/picker/$name")
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        return uri
    }
}
