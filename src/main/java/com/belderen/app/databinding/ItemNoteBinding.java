/*
 * Binds the note list item layout to typed fields. Its root is a MaterialCardView holding buttons,
 * a Chip, text views, an ImageView, two LinearLayouts and two plain Views. inflate creates the
 * card from R.layout.item_note and hands it to bind, which resolves all 16 child ids in turn. bind
 * either constructs the binding or throws on the first missing id. The private constructor sets
 * the fields once, and they refer to views inside the card returned by getRoot.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.belderen.app.R;

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final ImageButton btnExpand;

  @NonNull
  public final ImageButton btnMarkComplete;

  @NonNull
  public final MaterialButton btnPermanentDelete;

  @NonNull
  public final MaterialButton btnRestore;

  /**
   * Typed only as View, like photoScrim, so any view class with this id satisfies the lookup and
   * no narrower cast can fail.
   */
  @NonNull
  public final View categoryDot;

  @NonNull
  public final Chip chipRecurrence;

  @NonNull
  public final LinearLayout detailsSection;

  @NonNull
  public final ImageView ivPhotoBlur;

  @NonNull
  public final View photoScrim;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textReminder;

  @NonNull
  public final TextView textTitle;

  /**
   * Argument order must match the call in bind. Four MaterialButtons, two ImageButtons, two
   * LinearLayouts, two plain Views and four TextViews share types, so a swapped pair would compile
   * yet bind the wrong view.
   */
  private ItemNoteBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout actionsRow,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnEdit,
      @NonNull ImageButton btnExpand, @NonNull ImageButton btnMarkComplete,
      @NonNull MaterialButton btnPermanentDelete, @NonNull MaterialButton btnRestore,
      @NonNull View categoryDot, @NonNull Chip chipRecurrence, @NonNull LinearLayout detailsSection,
      @NonNull ImageView ivPhotoBlur, @NonNull View photoScrim, @NonNull TextView textContent,
      @NonNull TextView textDate, @NonNull TextView textReminder, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionsRow = actionsRow;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnExpand = btnExpand;
    this.btnMarkComplete = btnMarkComplete;
    this.btnPermanentDelete = btnPermanentDelete;
    this.btnRestore = btnRestore;
    this.categoryDot = categoryDot;
    this.chipRecurrence = chipRecurrence;
    this.detailsSection = detailsSection;
    this.ivPhotoBlur = ivPhotoBlur;
    this.photoScrim = photoScrim;
    this.textContent = textContent;
    this.textDate = textDate;
    this.textReminder = textReminder;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the MaterialCardView that bind cast; this is the view to place in a parent, since
    // every field lies beneath it.
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the card its layout params while attach stays false, so the inflater
    // returns the card itself for bind. Pass attachToParent true only with a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in field-name order and stop at the first null. If actionsRow is absent, no
      // later lookup happens and its name is the one reported.
      id = R.id.actionsRow;
      LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnExpand;
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnMarkComplete;
      ImageButton btnMarkComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkComplete == null) {
        break missingId;
      }

      id = R.id.btnPermanentDelete;
      MaterialButton btnPermanentDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnPermanentDelete == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      MaterialButton btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.categoryDot;
      View categoryDot = ViewBindings.findChildViewById(rootView, id);
      if (categoryDot == null) {
        break missingId;
      }

      id = R.id.chipRecurrence;
      // The generic lookup casts to Chip on assignment, so a view with this id but another class
      // throws ClassCastException rather than the missing-view error.
      Chip chipRecurrence = ViewBindings.findChildViewById(rootView, id);
      if (chipRecurrence == null) {
        break missingId;
      }

      id = R.id.detailsSection;
      LinearLayout detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }

      id = R.id.ivPhotoBlur;
      ImageView ivPhotoBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoBlur == null) {
        break missingId;
      }

      id = R.id.photoScrim;
      View photoScrim = ViewBindings.findChildViewById(rootView, id);
      if (photoScrim == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textReminder;
      TextView textReminder = ViewBindings.findChildViewById(rootView, id);
      if (textReminder == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; a plain CardView or any other
      // root throws ClassCastException here.
      return new ItemNoteBinding((MaterialCardView) rootView, actionsRow, btnDelete, btnEdit,
          btnExpand, btnMarkComplete, btnPermanentDelete, btnRestore, categoryDot, chipRecurrence,
          detailsSection, ivPhotoBlur, photoScrim, textContent, textDate, textReminder, textTitle);
    }
    // Example: with textReminder missing, the fourteen earlier lookups succeed and id stays
    // R.id.textReminder. textTitle is never looked up, and the message ends with its
    // package:id/textReminder name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
