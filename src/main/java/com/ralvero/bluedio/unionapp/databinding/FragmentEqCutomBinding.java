/*
 * Wraps the fragment_eq_cutom layout, a FrameLayout holding a single RecyclerView, exposing that
 * list as rcyCustom and the frame through getRoot.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentEqCutomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyCustom;

  private FragmentEqCutomBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcyCustom) {
    this.rootView = rootView;
    this.rcyCustom = rcyCustom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqCutomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqCutomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. Attaching is done by
    // the addView call, so the returned view is always the frame, not the parent.
    View root = inflater.inflate(R.layout.fragment_eq_cutom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqCutomBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child the labeled block has one exit: if rcy_custom is not found
    // under rootView, control falls to the throw with id still holding that id.
    missingId: {
      id = R.id.rcy_custom;
      RecyclerView rcyCustom = ViewBindings.findChildViewById(rootView, id);
      if (rcyCustom == null) {
        break missingId;
      }

      return new FragmentEqCutomBinding((FrameLayout) rootView, rcyCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
