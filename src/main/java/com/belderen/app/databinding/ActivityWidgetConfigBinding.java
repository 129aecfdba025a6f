/*
 * Binds the activity_widget_config layout, whose root must be a ScrollView, and exposes a save
 * button, a ChipGroup, four chips and two checkboxes as final fields. Either inflate overload
 * feeds bind, which looks up each id in order. It throws a NullPointerException naming the first
 * absent id before the private constructor runs.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.belderen.app.R;

/**
 * Built only by bind through the private constructor, so every field refers to a view found in the
 * bound hierarchy.
 */
public final class ActivityWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConfigSave;

  @NonNull
  public final ChipGroup configChipGroupMax;

  /**
   * The four chip fields are found by their own ids, independent of configChipGroupMax; no checked
   * state is read or set here.
   */
  @NonNull
  public final Chip configMax10;

  @NonNull
  public final Chip configMax15;

  @NonNull
  public final Chip configMax5;

  @NonNull
  public final Chip configMaxAll;

  @NonNull
  public final CheckBox configShowCategory;

  @NonNull
  public final CheckBox configShowTime;

  private ActivityWidgetConfigBinding(@NonNull ScrollView rootView, @NonNull Button btnConfigSave,
      @NonNull ChipGroup configChipGroupMax, @NonNull Chip configMax10, @NonNull Chip configMax15,
      @NonNull Chip configMax5, @NonNull Chip configMaxAll, @NonNull CheckBox configShowCategory,
      @NonNull CheckBox configShowTime) {
    this.rootView = rootView;
    this.btnConfigSave = btnConfigSave;
    this.configChipGroupMax = configChipGroupMax;
    this.configMax10 = configMax10;
    this.configMax15 = configMax15;
    this.configMax5 = configMax5;
    this.configMaxAll = configMaxAll;
    this.configShowCategory = configShowCategory;
    this.configShowTime = configShowTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the inflated root rather than parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    // A true flag with a null parent throws NullPointerException from addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView holding all eight ids; otherwise either the missing-id exception
   * or a ClassCastException from the final cast results.
   */
  @NonNull
  public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    // Any break jumps past the return to the lines that build the error, with id set to the lookup
    // that failed.
    missingId: {
      // First lookup: if btnConfigSave is absent, the message names its id and none of the other
      // seven is searched.
      id = R.id.btnConfigSave;
      Button btnConfigSave = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigSave == null) {
        break missingId;
      }

      id = R.id.configChipGroupMax;
      ChipGroup configChipGroupMax = ViewBindings.findChildViewById(rootView, id);
      if (configChipGroupMax == null) {
        break missingId;
      }

      id = R.id.configMax10;
      Chip configMax10 = ViewBindings.findChildViewById(rootView, id);
      if (configMax10 == null) {
        break missingId;
      }

      id = R.id.configMax15;
      Chip configMax15 = ViewBindings.findChildViewById(rootView, id);
      if (configMax15 == null) {
        break missingId;
      }

      id = R.id.configMax5;
      Chip configMax5 = ViewBindings.findChildViewById(rootView, id);
      if (configMax5 == null) {
        break missingId;
      }

      id = R.id.configMaxAll;
      Chip configMaxAll = ViewBindings.findChildViewById(rootView, id);
      if (configMaxAll == null) {
        break missingId;
      }

      id = R.id.configShowCategory;
      CheckBox configShowCategory = ViewBindings.findChildViewById(rootView, id);
      if (configShowCategory == null) {
        break missingId;
      }

      id = R.id.configShowTime;
      CheckBox configShowTime = ViewBindings.findChildViewById(rootView, id);
      if (configShowTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the ScrollView cast is applied
      // here.
      return new ActivityWidgetConfigBinding((ScrollView) rootView, btnConfigSave,
          configChipGroupMax, configMax10, configMax15, configMax5, configMaxAll, configShowCategory,
          configShowTime);
    }
    // getResourceName gives the id in package:id/name form; a missing configShowTime yields
    // "Missing required view with ID: " followed by package:id/configShowTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
