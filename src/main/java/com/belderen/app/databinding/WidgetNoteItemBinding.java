/*
 * Inflates the widget_note_item layout and keeps references to its root LinearLayout, one
 * ImageView and two TextViews. Inflation and binding are split: inflate creates the view tree and
 * then calls bind. bind resolves the three children by id, in a fixed order, before the private
 * constructor stores them in final fields. A holder is produced only when every child exists and
 * the root is a LinearLayout; otherwise an exception is thrown.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderen.app.R;

public final class WidgetNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetItemDot;

  @NonNull
  public final TextView widgetItemTime;

  @NonNull
  public final TextView widgetItemTitle;

  private WidgetNoteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView widgetItemDot,
      @NonNull TextView widgetItemTime, @NonNull TextView widgetItemTitle) {
    this.rootView = rootView;
    this.widgetItemDot = widgetItemDot;
    this.widgetItemTime = widgetItemTime;
    this.widgetItemTitle = widgetItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout params
    // here, and the explicit addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoteItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    // Children are checked in the order dot, time, title. If several are missing, only the first
    // is named: with both time and title absent, the message reports widgetItemTime.
    missingId: {
      id = R.id.widgetItemDot;
      ImageView widgetItemDot = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemDot == null) {
        break missingId;
      }

      id = R.id.widgetItemTime;
      TextView widgetItemTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemTime == null) {
        break missingId;
      }

      id = R.id.widgetItemTitle;
      TextView widgetItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemTitle == null) {
        break missingId;
      }

      return new WidgetNoteItemBinding((LinearLayout) rootView, widgetItemDot, widgetItemTime,
          widgetItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
