/*
 * Wraps one inflated list_calender_item view tree in a holder of typed references. Both inflate
 * overloads inflate the layout and pass its root to bind, which finds the CardView and TextView by
 * ID and builds the binding whose references never change.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListCalenderItemBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dayWeek;

  private ListCalenderItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView dayWeek) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dayWeek = dayWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCalenderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, any layout parameters declared on the XML root are dropped, and false
    // leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCalenderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true, the explicit addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.list_calender_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCalenderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out with id still set to that view's ID, so the message names
    // it; if card_view is missing, dayWeek is never looked up.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dayWeek;
      TextView dayWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayWeek == null) {
        break missingId;
      }

      return new ListCalenderItemBinding((LinearLayout) rootView, cardView, dayWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
