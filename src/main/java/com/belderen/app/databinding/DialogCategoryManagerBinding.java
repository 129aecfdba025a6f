/*
 * Binds the category manager dialog layout, a LinearLayout root holding a MaterialButton and a
 * LinearLayout container, to typed fields. inflate creates the view tree from
 * R.layout.dialog_category_manager and hands the root to bind. bind must find both children before
 * the private constructor runs; an absent id ends in a NullPointerException that names it.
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

import com.google.android.material.button.MaterialButton;
import com.belderen.app.R;

public final class DialogCategoryManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddCategory;

  @NonNull
  public final LinearLayout categoryList;

  private DialogCategoryManagerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddCategory, @NonNull LinearLayout categoryList) {
    this.rootView = rootView;
    this.btnAddCategory = btnAddCategory;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached the view itself, it would return parent instead of the inflated
    // LinearLayout and bind would cast the wrong view. Attaching is therefore done separately and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_category_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btnAddCategory is checked first, so when both ids are missing the error names
      // btnAddCategory and categoryList is never queried.
      id = R.id.btnAddCategory;
      MaterialButton btnAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCategory == null) {
        break missingId;
      }

      id = R.id.categoryList;
      LinearLayout categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // The root must be the LinearLayout itself; categoryList is a separate child found by id,
      // not the root.
      return new DialogCategoryManagerBinding((LinearLayout) rootView, btnAddCategory, categoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
