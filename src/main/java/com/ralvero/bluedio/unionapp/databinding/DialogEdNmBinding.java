/*
 * Builds a typed holder over the dialog_ed_nm layout, whose ConstraintLayout root carries two
 * Buttons, a LinearLayoutCompat, an AutoCompleteTextView and a TextInputLayout. Callers either
 * inflate a fresh tree or hand an existing root to bind. Every path ends in bind, which resolves
 * the five children in a fixed order and fails on the first one that is absent. The holder keeps
 * no state beyond these final references.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvero.bluedio.unionapp.R;

public final class DialogEdNmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final LinearLayoutCompat button;

  @NonNull
  public final AutoCompleteTextView etNm;

  @NonNull
  public final TextInputLayout txinp;

  private DialogEdNmBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnSure, @NonNull LinearLayoutCompat button,
      @NonNull AutoCompleteTextView etNm, @NonNull TextInputLayout txinp) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSure = btnSure;
    this.button = button;
    this.etNm = etNm;
    this.txinp = txinp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdNmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdNmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed to the inflater, so bind always
    // receives the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.dialog_ed_nm, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdNmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_cancle, btn_sure, button, et_nm, txinp. id keeps the last one tried, so the
    // exception names the first missing view, and a later missing view is not reported until the
    // earlier ones exist.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayoutCompat button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.et_nm;
      AutoCompleteTextView etNm = ViewBindings.findChildViewById(rootView, id);
      if (etNm == null) {
        break missingId;
      }

      id = R.id.txinp;
      TextInputLayout txinp = ViewBindings.findChildViewById(rootView, id);
      if (txinp == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new DialogEdNmBinding((ConstraintLayout) rootView, btnCancle, btnSure, button, etNm,
          txinp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
