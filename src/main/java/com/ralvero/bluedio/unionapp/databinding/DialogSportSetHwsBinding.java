/*
 * Gives typed access to the dialog_sport_set_hws layout: a RulerValuePicker, the tv_val and
 * tv_title text views, and the tv_cancle and tv_sure buttons. Inflating creates the tree and hands
 * the root to bind. bind checks each child in order, and the first id not found stops the process
 * with a NullPointerException that names it. When all five are present, the private constructor
 * stores them together with the root, which is cast to ConstraintLayout.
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

import com.syrinia.rulerpicker.RulerValuePicker;
import com.ralvero.bluedio.unionapp.R;

public final class DialogSportSetHwsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RulerValuePicker rvWeight;

  @NonNull
  public final Button tvCancle;

  @NonNull
  public final Button tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVal;

  private DialogSportSetHwsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RulerValuePicker rvWeight, @NonNull Button tvCancle, @NonNull Button tvSure,
      @NonNull TextView tvTitle, @NonNull TextView tvVal) {
    this.rootView = rootView;
    this.rvWeight = rvWeight;
    this.tvCancle = tvCancle;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.tvVal = tvVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportSetHwsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with no parent and no attaching; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportSetHwsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater. attachToParent true with a null
    // parent fails in addView, while parent alone, without attaching, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_sport_set_hws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportSetHwsBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    // id tracks the lookup in progress. A break leaves it pointing at the missing view: for
    // example, if rv_weight and tv_cancle are found but tv_sure is not, tv_sure is the one
    // reported.
    missingId: {
      id = R.id.rv_weight;
      RulerValuePicker rvWeight = ViewBindings.findChildViewById(rootView, id);
      if (rvWeight == null) {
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

      id = R.id.tv_val;
      TextView tvVal = ViewBindings.findChildViewById(rootView, id);
      if (tvVal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is some other type than
      // ConstraintLayout.
      return new DialogSportSetHwsBinding((ConstraintLayout) rootView, rvWeight, tvCancle, tvSure,
          tvTitle, tvVal);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
