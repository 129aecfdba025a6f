/*
 * Inflates the widget_today_info layout and keeps references to its root FrameLayout, two
 * TextViews and a ListView. Each inflate overload produces the view tree and passes it to bind.
 * bind looks up the three children by id, in the order the fields are declared, and stores them
 * through the private constructor. Any missing child stops binding with an exception that names
 * the absent id.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderen.app.R;

public final class WidgetTodayInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView widgetEmptyView;

  @NonNull
  public final TextView widgetItemCount;

  @NonNull
  public final ListView widgetNoteList;

  private WidgetTodayInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView widgetEmptyView, @NonNull TextView widgetItemCount,
      @NonNull ListView widgetNoteList) {
    this.rootView = rootView;
    this.widgetEmptyView = widgetEmptyView;
    this.widgetItemCount = widgetItemCount;
    this.widgetNoteList = widgetNoteList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTodayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTodayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_today_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTodayInfoBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.widgetEmptyView;
      TextView widgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyView == null) {
        break missingId;
      }

      id = R.id.widgetItemCount;
      TextView widgetItemCount = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemCount == null) {
        break missingId;
      }

      id = R.id.widgetNoteList;
      ListView widgetNoteList = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoteList == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout. A root of any other type throws
      // ClassCastException at this point.
      return new WidgetTodayInfoBinding((FrameLayout) rootView, widgetEmptyView, widgetItemCount,
          widgetNoteList);
    }
    // getResourceName turns the numeric id into its qualified package:type/entry name, so the
    // message shows which view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
