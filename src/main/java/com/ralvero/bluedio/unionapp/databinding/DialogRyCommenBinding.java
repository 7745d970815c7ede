/*
 * Inflates or binds the dialog_ry_commen layout and exposes its ConstraintLayout root, a TextView,
 * an AppCompatEditText and a Material TextInputLayout. Both inflate overloads hand the root to
 * bind. bind checks the three ids in turn and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvero.bluedio.unionapp.R;

public final class DialogRyCommenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDgRyComme;

  @NonNull
  public final AppCompatEditText etDgRy;

  @NonNull
  public final TextInputLayout etDgRys;

  private DialogRyCommenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDgRyComme,
      @NonNull AppCompatEditText etDgRy, @NonNull TextInputLayout etDgRys) {
    this.rootView = rootView;
    this.btnDgRyComme = btnDgRyComme;
    this.etDgRy = etDgRy;
    this.etDgRys = etDgRys;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRyCommenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRyCommenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose. A non-null parent only contributes layout params, and
    // attaching happens on the next lines when requested.
    View root = inflater.inflate(R.layout.dialog_ry_commen, parent, false);
    // Needs a non-null parent whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRyCommenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for error reporting: with btn_dg_ry_comme and et_dg_rys both absent, the
      // message names btn_dg_ry_comme only.
      id = R.id.btn_dg_ry_comme;
      TextView btnDgRyComme = ViewBindings.findChildViewById(rootView, id);
      if (btnDgRyComme == null) {
        break missingId;
      }

      id = R.id.et_dg_ry;
      AppCompatEditText etDgRy = ViewBindings.findChildViewById(rootView, id);
      if (etDgRy == null) {
        break missingId;
      }

      id = R.id.et_dg_rys;
      TextInputLayout etDgRys = ViewBindings.findChildViewById(rootView, id);
      if (etDgRys == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogRyCommenBinding((ConstraintLayout) rootView, btnDgRyComme, etDgRy, etDgRys);
    }
    // id holds whichever lookup failed last, so the message names that view in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
