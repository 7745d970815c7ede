/*
 * Binds the personal_item layout, a LinearLayout root with two TextViews, itemData and itemTitle.
 * Callers can either inflate the layout, optionally attaching it to a parent, or bind an existing
 * view. In both cases bind looks up the two children in order and returns a binding only when both
 * are found.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code personal_item}.
 */
public final class PersonalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemData;

  @NonNull
  public final TextView itemTitle;

  private PersonalItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemData,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemData = itemData;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attachToParent set to true requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.personal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemData is looked up before itemTitle, so when both are missing, the exception names
      // itemData.
      id = R.id.itemData;
      TextView itemData = ViewBindings.findChildViewById(rootView, id);
      if (itemData == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for a root of any other type.
      return new PersonalItemBinding((LinearLayout) rootView, itemData, itemTitle);
    }
    // Converts id to its package:type/entry name so the message identifies the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
