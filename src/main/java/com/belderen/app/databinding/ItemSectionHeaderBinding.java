/*
 * Inflates the item_section_header layout and keeps direct references to its root LinearLayout and
 * its two TextViews, so callers can skip repeated id lookups. Both inflate overloads end in bind,
 * which finds each child by id once and builds the immutable holder. bind can also wrap a view
 * that was inflated elsewhere. If the root has another type, or a child is absent, bind throws
 * instead of returning a partly filled holder.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderen.app.R;

public final class ItemSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSectionDate;

  @NonNull
  public final TextView textSectionTitle;

  private ItemSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textSectionDate, @NonNull TextView textSectionTitle) {
    this.rootView = rootView;
    this.textSectionDate = textSectionDate;
    this.textSectionTitle = textSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take the root's layout params from
    // parent without adding the view. Adding happens below only when asked, so a null parent needs
    // attachToParent false, or addView throws.
    View root = inflater.inflate(R.layout.item_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.textSectionDate;
      TextView textSectionDate = ViewBindings.findChildViewById(rootView, id);
      if (textSectionDate == null) {
        break missingId;
      }

      id = R.id.textSectionTitle;
      TextView textSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSectionTitle == null) {
        break missingId;
      }

      return new ItemSectionHeaderBinding((LinearLayout) rootView, textSectionDate,
          textSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
