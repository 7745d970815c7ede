/*
 * Binds the fragment_gp_new_add layout, a FrameLayout root holding one EditText, to a holder
 * object. The inflate overloads create the view tree and delegate to bind. bind finds the EditText
 * by id, casts the root and constructs the object, or throws a NullPointerException with the
 * resource name when the view is missing.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentGpNewAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etGpAnnouc;

  /**
   * Only called from bind, after the EditText lookup has succeeded, so both fields are non-null.
   */
  private FragmentGpNewAddBinding(@NonNull FrameLayout rootView, @NonNull EditText etGpAnnouc) {
    this.rootView = rootView;
    this.etGpAnnouc = etGpAnnouc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpNewAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpNewAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_gp_new_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpNewAddBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // The same R.id.et_gp_annouc is used by the fragment_gp_annouc binding, but each lookup
      // searches only below its own rootView, so the two layouts do not clash.
      id = R.id.et_gp_annouc;
      EditText etGpAnnouc = ViewBindings.findChildViewById(rootView, id);
      if (etGpAnnouc == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentGpNewAddBinding((FrameLayout) rootView, etGpAnnouc);
    }
    // For example, "com.ralvero.bluedio.unionapp:id/et_gp_annouc" is reported when the EditText is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
