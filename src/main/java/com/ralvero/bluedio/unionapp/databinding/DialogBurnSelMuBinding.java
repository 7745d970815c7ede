/*
 * Gives typed access to the seven child views of the dialog_burn_sel_mu layout, whose root is a
 * LinearLayoutCompat. Either inflate overload creates the view tree and calls bind. bind looks up
 * each child by id, stops at the first that is missing, and otherwise passes them all to the
 * private constructor.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogBurnSelMuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvMu;

  @NonNull
  public final TextView tvMuSay;

  /**
   * tvMuSel is a Button, unlike the TextView fields around it; bind's lookup for tv_mu_sel fails
   * with ClassCastException if the layout puts a plain TextView or any other non-Button class
   * there.
   */
  @NonNull
  public final Button tvMuSel;

  @NonNull
  public final TextView tvPink;

  @NonNull
  public final TextView tvPinkSay;

  @NonNull
  public final TextView tvWhite;

  @NonNull
  public final TextView tvWhiteSay;

  private DialogBurnSelMuBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvMu,
      @NonNull TextView tvMuSay, @NonNull Button tvMuSel, @NonNull TextView tvPink,
      @NonNull TextView tvPinkSay, @NonNull TextView tvWhite, @NonNull TextView tvWhiteSay) {
    this.rootView = rootView;
    this.tvMu = tvMu;
    this.tvMuSay = tvMuSay;
    this.tvMuSel = tvMuSel;
    this.tvPink = tvPink;
    this.tvPinkSay = tvPinkSay;
    this.tvWhite = tvWhite;
    this.tvWhiteSay = tvWhiteSay;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBurnSelMuBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBurnSelMuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater make layout params for the root from it, while false keeps
    // the return value the layout root instead of parent.
    View root = inflater.inflate(R.layout.dialog_burn_sel_mu, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBurnSelMuBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Example: a layout lacking tv_pink_say passes tv_mu, tv_mu_say, tv_mu_sel and tv_pink, breaks
    // with id set to R.id.tv_pink_say, and the thrown message names that id.
    missingId: {
      id = R.id.tv_mu;
      TextView tvMu = ViewBindings.findChildViewById(rootView, id);
      if (tvMu == null) {
        break missingId;
      }

      id = R.id.tv_mu_say;
      TextView tvMuSay = ViewBindings.findChildViewById(rootView, id);
      if (tvMuSay == null) {
        break missingId;
      }

      id = R.id.tv_mu_sel;
      Button tvMuSel = ViewBindings.findChildViewById(rootView, id);
      if (tvMuSel == null) {
        break missingId;
      }

      id = R.id.tv_pink;
      TextView tvPink = ViewBindings.findChildViewById(rootView, id);
      if (tvPink == null) {
        break missingId;
      }

      id = R.id.tv_pink_say;
      TextView tvPinkSay = ViewBindings.findChildViewById(rootView, id);
      if (tvPinkSay == null) {
        break missingId;
      }

      id = R.id.tv_white;
      TextView tvWhite = ViewBindings.findChildViewById(rootView, id);
      if (tvWhite == null) {
        break missingId;
      }

      id = R.id.tv_white_say;
      TextView tvWhiteSay = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteSay == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat fails with ClassCastException when the layout root
      // is another class.
      return new DialogBurnSelMuBinding((LinearLayoutCompat) rootView, tvMu, tvMuSay, tvMuSel,
          tvPink, tvPinkSay, tvWhite, tvWhiteSay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
