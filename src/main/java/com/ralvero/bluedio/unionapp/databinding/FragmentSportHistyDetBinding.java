/*
 * Binds the fragment_sport_histy_det layout, whose FrameLayout root holds one required
 * RecyclerView. The inflate overloads build the tree, and bind looks up rcy_h_detail. bind returns
 * the binding or throws a NullPointerException naming that id when it is absent.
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

public final class FragmentSportHistyDetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyHDetail;

  private FragmentSportHistyDetBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcyHDetail) {
    this.rootView = rootView;
    this.rcyHDetail = rcyHDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportHistyDetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportHistyDetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation; the addView below adds the root only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sport_histy_det, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportHistyDetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcy_h_detail;
      RecyclerView rcyHDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcyHDetail == null) {
        break missingId;
      }

      // With a single lookup, any missing-view error can only name rcy_h_detail. A root that is
      // not a FrameLayout throws ClassCastException here.
      return new FragmentSportHistyDetBinding((FrameLayout) rootView, rcyHDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
