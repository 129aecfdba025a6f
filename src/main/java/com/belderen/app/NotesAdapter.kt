/*
 * Binds a flat list that mixes Section headers and Note rows into a RecyclerView, choosing the
 * layout for each position from the item's class. The owner calls submit with the whole list and a
 * trash flag. Because holders are recycled, every bind resets each row's visibility and listeners.
 * Button taps go back through Actions with the row's note. The categoryColor lookup supplies the
 * dot colour, and the trash flag decides whether a row offers complete, edit and delete, or
 * restore and permanent delete.
 */
package com.belderen.app

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belderen.app.databinding.ItemNoteBinding
import com.belderen.app.databinding.ItemSectionHeaderBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the note lists: item_note for a Note, item_section_header for a Section.
 */
class NotesAdapter(
    private val categoryColor: (String) -> Int?,
    private val actions: Actions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for a row's buttons; each one receives the Note that was bound to that row when it
     * was last bound.
     */
    interface Actions {
        fun onComplete(note: Note)
        fun onEdit(note: Note)
        fun onDelete(note: Note)
        fun onRestore(note: Note)
        fun onPermanentDelete(note: Note)
    }

    data class Section(val title: String, val date: String)

    private class NoteHolder(val binding: ItemNoteBinding) : RecyclerView.ViewHolder(binding.root)
    private class SectionHolder(val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
    /**
     * Must hold only Section and Note values, as onBindViewHolder casts every non-Section element
     * to Note; it can be read from outside but is replaced only through submit.
     */
    var items: List<Any> = emptyList()
        private set
    private var trash = false

    /**
     * Replaces the list and the mode together and then rebinds everything, so rows drawn
     * afterwards show the buttons for the new trash state.
     */
    fun submit(items: List<Any>, trash: Boolean) {
        this.items = items
        this.trash = trash
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * 1 selects the section header layout in onCreateViewHolder and 0 selects the note layout.
     */
    override fun getItemViewType(position: Int) = if (items[position] is Section) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) SectionHolder(ItemSectionHeaderBinding.inflate(inflater, parent, false))
        else NoteHolder(ItemNoteBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both checks hold together, since getItemViewType and onCreateViewHolder always pair a
        // Section with a SectionHolder.
        if (holder is SectionHolder && item is Section) {
            holder.binding.textSectionTitle.text = item.title
            holder.binding.textSectionDate.text = item.date
            return
        }
        val b = (holder as NoteHolder).binding
        val note = item as Note
        val context = b.root.context
        b.textTitle.text = note.title
        b.textDate.text = dateFormat.format(Date(note.createdAt))
        // With no reminder the view is hidden, so text left over from a recycled row is never
        // shown.
        b.textReminder.isVisible = note.reminderDate != null
        note.reminderDate?.let { b.textReminder.text = dateTimeFormat.format(Date(it)) }
        b.chipRecurrence.isVisible = note.recurrence != RecurrenceType.NONE
        b.chipRecurrence.setText(
            when (note.recurrence) {
                RecurrenceType.NONE -> R.string.recurrence_none
                RecurrenceType.DAILY -> R.string.recurrence_daily
                RecurrenceType.WEEKLY -> R.string.recurrence_weekly
                RecurrenceType.MONTHLY -> R.string.recurrence_monthly
                RecurrenceType.YEARLY -> R.string.recurrence_yearly
            }
        )
        // A null colour from the lookup hides the dot instead of tinting it.
        val color = categoryColor(note.category)
        b.categoryDot.isVisible = color != null
        color?.let { b.categoryDot.backgroundTintList = ColorStateList.valueOf(it) }
        // The bitmap is set even when it is null, which clears a recycled row's old image; the
        // scrim is shown or hidden along with the photo.
        val photo = PhotoUtils.loadBlurredBitmap(context, note.photoPath)
        b.ivPhotoBlur.setImageBitmap(photo)
        b.ivPhotoBlur.isVisible = photo != null
        b.photoScrim.isVisible = photo != null
        b.textContent.text = note.content
        // Every bind starts collapsed, so a recycled row that was expanded does not carry that
        // state over to another note.
        b.detailsSection.isVisible = false
        b.actionsRow.isVisible = false
        b.btnExpand.setOnClickListener {
            val expand = !b.detailsSection.isVisible
            b.detailsSection.isVisible = expand
            b.actionsRow.isVisible = expand
        }
        // Trash mode shows only restore and permanent delete; otherwise only complete, edit and
        // delete are shown.
        b.btnMarkComplete.isVisible = !trash
        b.btnEdit.isVisible = !trash
        b.btnDelete.isVisible = !trash
        b.btnRestore.isVisible = trash
        b.btnPermanentDelete.isVisible = trash
        b.btnMarkComplete.setOnClickListener { actions.onComplete(note) }
        b.btnEdit.setOnClickListener { actions.onEdit(note) }
        b.btnDelete.setOnClickListener { actions.onDelete(note) }
        b.btnRestore.setOnClickListener { actions.onRestore(note) }
        b.btnPermanentDelete.setOnClickListener { actions.onPermanentDelete(note) }
    }
}
