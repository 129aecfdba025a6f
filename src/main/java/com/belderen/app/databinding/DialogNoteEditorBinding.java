/*
 * Gives typed access to the note editor dialog layout, whose root is a ScrollView. Beneath it sit
 * four TextInputEditText fields with four TextInputLayout wrappers, a ChipGroup, a RadioGroup and
 * five RadioButtons, a MaterialSwitch, image buttons, text views and row containers. inflate
 * builds the tree from R.layout.dialog_note_editor and passes its root to bind. bind resolves all
 * 27 child ids one after another and constructs the binding only when every lookup succeeded;
 * otherwise it throws with the first missing id. The public fields are final and point into the
 * tree returned by getRoot.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belderen.app.R;

public final class DialogNoteEditorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnAddPhoto;

  @NonNull
  public final MaterialButton btnManageCategories;

  @NonNull
  public final ImageButton btnRemovePhoto;

  @NonNull
  public final ImageButton btnVoiceRecord;

  @NonNull
  public final ChipGroup chipGroupCategory;

  @NonNull
  public final TextInputEditText etContent;

  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final TextInputEditText etTime;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final ImageView imgPhotoPreview;

  @NonNull
  public final TextView labelRecurrence;

  @NonNull
  public final LinearLayout photoRow;

  @NonNull
  public final RadioButton radioDaily;

  @NonNull
  public final RadioButton radioMonthly;

  @NonNull
  public final RadioButton radioNone;

  @NonNull
  public final RadioGroup radioRecurrence;

  @NonNull
  public final RadioButton radioWeekly;

  @NonNull
  public final RadioButton radioYearly;

  @NonNull
  public final LinearLayout reminderFields;

  @NonNull
  public final MaterialSwitch switchReminder;

  @NonNull
  public final TextView textPhotoStatus;

  @NonNull
  public final TextView textVoiceStatus;

  @NonNull
  public final TextInputLayout tilContent;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final TextInputLayout tilTime;

  @NonNull
  public final TextInputLayout tilTitle;

  @NonNull
  public final LinearLayout voiceNoteRow;

  /**
   * Parameters follow the same order as the argument list in bind. Many share a type (three
   * ImageButton, four TextInputEditText, five RadioButton, four TextInputLayout), so swapping two
   * of them would still compile but wire a field to the wrong view.
   */
  private DialogNoteEditorBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnAddPhoto, @NonNull MaterialButton btnManageCategories,
      @NonNull ImageButton btnRemovePhoto, @NonNull ImageButton btnVoiceRecord,
      @NonNull ChipGroup chipGroupCategory, @NonNull TextInputEditText etContent,
      @NonNull TextInputEditText etDate, @NonNull TextInputEditText etTime,
      @NonNull TextInputEditText etTitle, @NonNull ImageView imgPhotoPreview,
      @NonNull TextView labelRecurrence, @NonNull LinearLayout photoRow,
      @NonNull RadioButton radioDaily, @NonNull RadioButton radioMonthly,
      @NonNull RadioButton radioNone, @NonNull RadioGroup radioRecurrence,
      @NonNull RadioButton radioWeekly, @NonNull RadioButton radioYearly,
      @NonNull LinearLayout reminderFields, @NonNull MaterialSwitch switchReminder,
      @NonNull TextView textPhotoStatus, @NonNull TextView textVoiceStatus,
      @NonNull TextInputLayout tilContent, @NonNull TextInputLayout tilDate,
      @NonNull TextInputLayout tilTime, @NonNull TextInputLayout tilTitle,
      @NonNull LinearLayout voiceNoteRow) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnManageCategories = btnManageCategories;
    this.btnRemovePhoto = btnRemovePhoto;
    this.btnVoiceRecord = btnVoiceRecord;
    this.chipGroupCategory = chipGroupCategory;
    this.etContent = etContent;
    this.etDate = etDate;
    this.etTime = etTime;
    this.etTitle = etTitle;
    this.imgPhotoPreview = imgPhotoPreview;
    this.labelRecurrence = labelRecurrence;
    this.photoRow = photoRow;
    this.radioDaily = radioDaily;
    this.radioMonthly = radioMonthly;
    this.radioNone = radioNone;
    this.radioRecurrence = radioRecurrence;
    this.radioWeekly = radioWeekly;
    this.radioYearly = radioYearly;
    this.reminderFields = reminderFields;
    this.switchReminder = switchReminder;
    this.textPhotoStatus = textPhotoStatus;
    this.textVoiceStatus = textVoiceStatus;
    this.tilContent = tilContent;
    this.tilDate = tilDate;
    this.tilTime = tilTime;
    this.tilTitle = tilTitle;
    this.voiceNoteRow = voiceNoteRow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind cast and stored; every other field refers to a view
    // somewhere beneath it.
    return rootView;
  }

  @NonNull
  public static DialogNoteEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached anywhere; the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflater returns the layout's own ScrollView rather
    // than parent, which is what bind needs. parent only supplies layout params, and
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_note_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree already inflated from this layout elsewhere. rootView must be the
   * ScrollView root itself, because findChildViewById searches only its children and their
   * descendants, never the root view.
   */
  @NonNull
  public static DialogNoteEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field-name order and stop at the first null. When several views are
      // missing, only the earliest in this order is reported, and later ids are never queried.
      id = R.id.btnAddPhoto;
      ImageButton btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnManageCategories;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but a different class throws ClassCastException instead of the
      // missing-view error.
      MaterialButton btnManageCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnManageCategories == null) {
        break missingId;
      }

      id = R.id.btnRemovePhoto;
      ImageButton btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      id = R.id.btnVoiceRecord;
      ImageButton btnVoiceRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceRecord == null) {
        break missingId;
      }

      id = R.id.chipGroupCategory;
      ChipGroup chipGroupCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCategory == null) {
        break missingId;
      }

      id = R.id.etContent;
      TextInputEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etTime;
      TextInputEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.imgPhotoPreview;
      ImageView imgPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoPreview == null) {
        break missingId;
      }

      id = R.id.labelRecurrence;
      TextView labelRecurrence = ViewBindings.findChildViewById(rootView, id);
      if (labelRecurrence == null) {
        break missingId;
      }

      id = R.id.photoRow;
      LinearLayout photoRow = ViewBindings.findChildViewById(rootView, id);
      if (photoRow == null) {
        break missingId;
      }

      id = R.id.radioDaily;
      RadioButton radioDaily = ViewBindings.findChildViewById(rootView, id);
      if (radioDaily == null) {
        break missingId;
      }

      id = R.id.radioMonthly;
      RadioButton radioMonthly = ViewBindings.findChildViewById(rootView, id);
      if (radioMonthly == null) {
        break missingId;
      }

      id = R.id.radioNone;
      RadioButton radioNone = ViewBindings.findChildViewById(rootView, id);
      if (radioNone == null) {
        break missingId;
      }

      // The RadioGroup is resolved by its own id, just like the RadioButtons around it; bind does
      // not check which buttons sit inside the group.
      id = R.id.radioRecurrence;
      RadioGroup radioRecurrence = ViewBindings.findChildViewById(rootView, id);
      if (radioRecurrence == null) {
        break missingId;
      }

      id = R.id.radioWeekly;
      RadioButton radioWeekly = ViewBindings.findChildViewById(rootView, id);
      if (radioWeekly == null) {
        break missingId;
      }

      id = R.id.radioYearly;
      RadioButton radioYearly = ViewBindings.findChildViewById(rootView, id);
      if (radioYearly == null) {
        break missingId;
      }

      id = R.id.reminderFields;
      LinearLayout reminderFields = ViewBindings.findChildViewById(rootView, id);
      if (reminderFields == null) {
        break missingId;
      }

      id = R.id.switchReminder;
      MaterialSwitch switchReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchReminder == null) {
        break missingId;
      }

      id = R.id.textPhotoStatus;
      TextView textPhotoStatus = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoStatus == null) {
        break missingId;
      }

      id = R.id.textVoiceStatus;
      TextView textVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (textVoiceStatus == null) {
        break missingId;
      }

      // Wrappers and their inner fields are looked up independently, so each TextInputLayout and
      // each TextInputEditText needs its own id in the layout.
      id = R.id.tilContent;
      TextInputLayout tilContent = ViewBindings.findChildViewById(rootView, id);
      if (tilContent == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.tilTime;
      TextInputLayout tilTime = ViewBindings.findChildViewById(rootView, id);
      if (tilTime == null) {
        break missingId;
      }

      id = R.id.tilTitle;
      TextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilTitle == null) {
        break missingId;
      }

      // Passing this last check is the only way to reach the constructor call; every break above
      // jumps past it to the throw.
      id = R.id.voiceNoteRow;
      LinearLayout voiceNoteRow = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteRow == null) {
        break missingId;
      }

      // A root other than a ScrollView fails this cast with ClassCastException, even after all 27
      // children were found.
      return new DialogNoteEditorBinding((ScrollView) rootView, btnAddPhoto, btnManageCategories,
          btnRemovePhoto, btnVoiceRecord, chipGroupCategory, etContent, etDate, etTime, etTitle,
          imgPhotoPreview, labelRecurrence, photoRow, radioDaily, radioMonthly, radioNone,
          radioRecurrence, radioWeekly, radioYearly, reminderFields, switchReminder,
          textPhotoStatus, textVoiceStatus, tilContent, tilDate, tilTime, tilTitle, voiceNoteRow);
    }
    // Example: if etDate is absent, the checks through etContent succeed and the break leaves id
    // equal to R.id.etDate. etTime and every later lookup are skipped, and the message ends with
    // the package:id/etDate resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
