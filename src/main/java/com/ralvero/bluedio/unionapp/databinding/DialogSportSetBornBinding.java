/*
 * Gives typed access to the dialog_sport_set_born layout: two NumberPickerView children (np_m,
 * np_y), the tv_cancle and tv_sure buttons, and a title TextView. Either inflate overload passes
 * the inflated root to bind. bind fetches the five children in a fixed order and stops at the
 * first one that is absent, throwing with its resource name. Only a complete set gives a binding,
 * and its fields are fixed from then on.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.NumberPickerView;

public final class DialogSportSetBornBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPickerView npM;

  @NonNull
  public final NumberPickerView npY;

  @NonNull
  public final Button tvCancle;

  @NonNull
  public final Button tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogSportSetBornBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPickerView npM,
      @NonNull NumberPickerView npY, @NonNull Button tvCancle, @NonNull Button tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.npM = npM;
    this.npY = npY;
    this.tvCancle = tvCancle;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportSetBornBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): the root is detached and has no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportSetBornBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, the root is added with
    // addView after inflation, and a null parent then raises NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sport_set_born, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportSetBornBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    // The lookups run in this order: np_m, np_y, tv_cancle, tv_sure, tv_title. The first null
    // leaves the block with id still holding that entry.
    missingId: {
      id = R.id.np_m;
      NumberPickerView npM = ViewBindings.findChildViewById(rootView, id);
      if (npM == null) {
        break missingId;
      }

      id = R.id.np_y;
      NumberPickerView npY = ViewBindings.findChildViewById(rootView, id);
      if (npY == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      Button tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      Button tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast works only if the layout's root element is a ConstraintLayout; otherwise it
      // throws ClassCastException instead of returning a binding.
      return new DialogSportSetBornBinding((ConstraintLayout) rootView, npM, npY, tvCancle, tvSure,
          tvTitle);
    }
    // The failure is reported as a NullPointerException whose message ends with the resource name.
    // For example, a missing np_y gives a name ending in id/np_y.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
