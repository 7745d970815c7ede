/*
 * Binds the fragment_gp_file_add layout, rooted at a LinearLayoutCompat, to an object exposing a
 * button, three AutoCompleteTextView inputs, an image view and a TextView. The inflate overloads
 * create the view tree and pass its root to bind. bind resolves the six children one at a time in
 * field order, keeping the id of the current lookup. It casts the root and calls the private
 * constructor only after all six are found. Otherwise it throws a NullPointerException naming the
 * first absent id, so callers may use each field without a null check.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentGpFileAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSure;

  /**
   * The three inputs are AutoCompleteTextView, so besides typed text they can offer suggestions
   * from an adapter the caller sets.
   */
  @NonNull
  public final AutoCompleteTextView etAuthor;

  @NonNull
  public final AutoCompleteTextView etFileName;

  @NonNull
  public final AutoCompleteTextView etTitle;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final TextView tvUpload;

  /**
   * Parameters follow field order; three of them share a type, so swapped arguments would still
   * compile but bind the wrong views.
   */
  private FragmentGpFileAddBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSure, @NonNull AutoCompleteTextView etAuthor,
      @NonNull AutoCompleteTextView etFileName, @NonNull AutoCompleteTextView etTitle,
      @NonNull AppCompatImageView ivAdd, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etAuthor = etAuthor;
    this.etFileName = etFileName;
    this.etTitle = etTitle;
    this.ivAdd = ivAdd;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpFileAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpFileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the inflater does not attach; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_gp_file_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpFileAddBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order; for example, if et_author and iv_add are both absent, the break
      // happens while id is R.id.et_author, so only et_author is reported.
      id = R.id.btn_sure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_author;
      AutoCompleteTextView etAuthor = ViewBindings.findChildViewById(rootView, id);
      if (etAuthor == null) {
        break missingId;
      }

      id = R.id.et_file_name;
      AutoCompleteTextView etFileName = ViewBindings.findChildViewById(rootView, id);
      if (etFileName == null) {
        break missingId;
      }

      id = R.id.et_title;
      AutoCompleteTextView etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a LinearLayoutCompat or the
      // cast throws ClassCastException.
      return new FragmentGpFileAddBinding((LinearLayoutCompat) rootView, btnSure, etAuthor,
          etFileName, etTitle, ivAdd, tvUpload);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
