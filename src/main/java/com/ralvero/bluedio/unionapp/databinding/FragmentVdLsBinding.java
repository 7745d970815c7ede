/*
 * Binds the fragment_vd_ls layout, whose root is a SwipeRefreshLayout, to a RecyclerView field and
 * a field for the root itself. inflate builds the tree and hands it to bind, which looks up the
 * one child by ID and throws a NullPointerException naming that ID if it is absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentVdLsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rcyVdls;

  @NonNull
  public final SwipeRefreshLayout swrfVdLs;

  private FragmentVdLsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView rcyVdls,
      @NonNull SwipeRefreshLayout swrfVdLs) {
    this.rootView = rootView;
    this.rcyVdls = rcyVdls;
    this.swrfVdLs = swrfVdLs;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVdLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVdLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vd_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVdLsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rcy_vdls;
      RecyclerView rcyVdls = ViewBindings.findChildViewById(rootView, id);
      if (rcyVdls == null) {
        break missingId;
      }

      // The child lookup searches beneath the root, not the root itself, so swrfVdLs is taken by
      // casting the root and is the same object that getRoot returns.
      SwipeRefreshLayout swrfVdLs = (SwipeRefreshLayout) rootView;

      return new FragmentVdLsBinding((SwipeRefreshLayout) rootView, rcyVdls, swrfVdLs);
    }
    // Reached only when rcy_vdls is absent, because it is the one ID looked up; the message then
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
