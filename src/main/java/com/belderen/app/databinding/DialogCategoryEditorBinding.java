/*
 * Holds typed references to the views of the category editor dialog layout: a LinearLayout root, a
 * LinearLayout named colorSwatches, and a TextInputEditText with a TextInputLayout. Either inflate
 * overload builds the view tree and passes its root to bind. bind finds each required child by id
 * and throws on the first one that is absent. Only after every lookup succeeds does it call the
 * private constructor, so a returned binding never has a null field.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belderen.app.R;

public final class DialogCategoryEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorSwatches;

  @NonNull
  public final TextInputEditText etCategoryName;

  @NonNull
  public final TextInputLayout tilCategoryName;

  private DialogCategoryEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorSwatches, @NonNull TextInputEditText etCategoryName,
      @NonNull TextInputLayout tilCategoryName) {
    this.rootView = rootView;
    this.colorSwatches = colorSwatches;
    this.etCategoryName = etCategoryName;
    this.tilCategoryName = tilCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflater returns the layout's own root rather than
    // parent, which is what bind must receive; parent still supplies layout params. The later
    // addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_category_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.colorSwatches;
      LinearLayout colorSwatches = ViewBindings.findChildViewById(rootView, id);
      if (colorSwatches == null) {
        break missingId;
      }

      id = R.id.etCategoryName;
      TextInputEditText etCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (etCategoryName == null) {
        break missingId;
      }

      id = R.id.tilCategoryName;
      TextInputLayout tilCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tilCategoryName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when every
      // id was found.
      return new DialogCategoryEditorBinding((LinearLayout) rootView, colorSwatches, etCategoryName,
          tilCategoryName);
    }
    // For example, with etCategoryName absent the break leaves id at R.id.etCategoryName, and the
    // message ends with its package:id/etCategoryName resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
