/*
 * Binds the fragment_gp_edit layout, whose root is a ScrollView, to an object holding an
 * AppCompatImageButton and a LinearLayoutCompat. The inflate overloads turn the resource into
 * views and delegate to bind. bind looks up both children by id, casts the root and constructs the
 * object, or throws a NullPointerException naming the first id it could not find.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentGpEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton imbAddGp;

  @NonNull
  public final LinearLayoutCompat ln;

  private FragmentGpEditBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton imbAddGp, @NonNull LinearLayoutCompat ln) {
    this.rootView = rootView;
    this.imbAddGp = imbAddGp;
    this.ln = ln;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; attaching is done here, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gp_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpEditBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // If imb_add_gp is missing, id still holds R.id.imb_add_gp at the break, so that name is
      // reported and ln_ is never looked up.
      id = R.id.imb_add_gp;
      AppCompatImageButton imbAddGp = ViewBindings.findChildViewById(rootView, id);
      if (imbAddGp == null) {
        break missingId;
      }

      // The field is named ln while the resource id is ln_, so renaming either side must keep this
      // lookup matched to the layout.
      id = R.id.ln_;
      LinearLayoutCompat ln = ViewBindings.findChildViewById(rootView, id);
      if (ln == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException.
      return new FragmentGpEditBinding((ScrollView) rootView, imbAddGp, ln);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
