/*
 * Drives the category manager and category editor dialogs through Robolectric. It checks that
 * adding, renaming, recoloring and deleting a category updates the stored categories, the
 * manager's row list, the open note editor's chips and the main filter chips without reopening
 * anything. Dialog bindings are recovered by finding a known child view and binding from its
 * parent, so these helpers depend on how the layouts are nested. The assertions expect six
 * categories before any are added, and the filter test seeds notes with and without a category
 * before launch.
 */
package com.belderen.app

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.belderen.app.databinding.DialogCategoryEditorBinding
import com.belderen.app.databinding.DialogCategoryManagerBinding
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesTest : AppTestBase() {

    /**
     * Binds the manager layout from the parent of the add button, so the button must stay a direct
     * child of the layout's root view.
     */
    private fun managerOf(dialog: Dialog) =
        DialogCategoryManagerBinding.bind(dialog.findViewById<View>(R.id.btnAddCategory)!!.parent as View)

    /**
     * The swatch container sits two levels below the editor root, hence parent.parent; moving it
     * elsewhere in the layout breaks this lookup.
     */
    private fun categoryEditorOf(dialog: Dialog) =
        DialogCategoryEditorBinding.bind(dialog.findViewById<View>(R.id.colorSwatches)!!.parent.parent as View)

    /**
     * Reads chip labels in view order; any child that is not a Chip throws a ClassCastException.
     */
    private fun chipNames(group: ViewGroup) = group.children.map { (it as Chip).text.toString() }.toList()

    /**
     * Rows are expected to hold the name TextView at index 1, with the clicks below using index 2
     * for edit and index 3 for delete; first throws NoSuchElementException if no row has that
     * name.
     */
    private fun rowOf(manager: DialogCategoryManagerBinding, name: String) = manager.categoryList.children
        .map { it as ViewGroup }.first { (it.getChildAt(1) as TextView).text == name }

    @Test
    fun categoriesAreAddedEditedAndDeletedInTheDialogs() {
        val activity = launch()
        val noteEditor = editorOf(openNewNote(activity))
        noteEditor.btnManageCategories.performClick()
        idle()
        val manager = managerOf(latestDialog())
        // Six rows before adding; the count must reach seven after the add and drop back to six
        // after the delete.
        assertEquals(6, manager.categoryList.childCount)

        manager.btnAddCategory.performClick()
        idle()
        var dialog = latestDialog()
        categoryEditorOf(dialog).etCategoryName.setText("Viajes")
        // Swatch index 2 must map to DEFAULT_COLORS[2], as the check after saving expects.
        categoryEditorOf(dialog).colorSwatches.getChildAt(2).performClick()
        clickPositive(dialog)
        val viajes = categories.getAllCategories().single { it.name == "Viajes" }
        assertEquals(Category.DEFAULT_COLORS[2], viajes.color)
        assertEquals(7, manager.categoryList.childCount)
        // The new category must appear in both chip groups that are already on screen.
        assert("Viajes" in chipNames(noteEditor.chipGroupCategory))
        assert("Viajes" in chipNames(activity.binding.chipGroupFilter))

        // Child 2 of the row opens the editor prefilled for this category; the same id must keep
        // the new name and swatch 5's color.
        rowOf(manager, "Viajes").getChildAt(2).performClick()
        idle()
        dialog = latestDialog()
        categoryEditorOf(dialog).etCategoryName.setText("Vacaciones")
        categoryEditorOf(dialog).colorSwatches.getChildAt(5).performClick()
        clickPositive(dialog)
        assertEquals("Vacaciones", categories.getCategory(viajes.id)!!.name)
        assertEquals(Category.DEFAULT_COLORS[5], categories.getCategory(viajes.id)!!.color)
        assert("Vacaciones" in chipNames(activity.binding.chipGroupFilter))

        // Child 3 asks for confirmation, and only its positive button deletes the category.
        rowOf(manager, "Vacaciones").getChildAt(3).performClick()
        idle()
        clickPositive(latestDialog())
        assertEquals(null, categories.getCategory(viajes.id))
        assertEquals(6, manager.categoryList.childCount)
        assertFalse("Vacaciones" in chipNames(activity.binding.chipGroupFilter))
    }

    @Test
    fun emptyCategoryNameIsRefused() {
        val activity = launch()
        editorOf(openNewNote(activity)).btnManageCategories.performClick()
        idle()
        managerOf(latestDialog()).btnAddCategory.performClick()
        idle()
        val dialog = latestDialog()
        // With no name typed, the positive button must leave an error on the name field and store
        // nothing.
        clickPositive(dialog)
        assertNotNull(categoryEditorOf(dialog).tilCategoryName.error)
        assertEquals(6, categories.getAllCategories().size)
    }

    @Test
    fun filterChipsShowOnlyThatCategory() {
        // One note is left without a category, so choosing the "all" chip must bring it back along
        // with the two filtered ones.
        val trabajo = categories.getAllCategories().first { it.name == "Trabajo" }.id
        val salud = categories.getAllCategories().first { it.name == "Salud" }.id
        notes.saveNotes(listOf(Note(id = 1, title = "Informe", category = trabajo),
            Note(id = 2, title = "Médico", category = salud), Note(id = 3, title = "Suelta")))
        val activity = launch()
        select(activity, MainActivity.TAB_PENDING)
        val chips = activity.binding.chipGroupFilter.children.map { it as Chip }.toList()
        chips.first { it.text == "Trabajo" }.performClick()
        assertEquals(listOf("Informe"), titles(activity))
        chips.first { it.text == context.getString(R.string.category_all) }.performClick()
        assertEquals(setOf("Informe", "Médico", "Suelta"), titles(activity).toSet())
    }
}
