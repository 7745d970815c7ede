/*
 * Ties the fragment_my_group_ls layout to typed view references. inflate builds the view tree and
 * hands its root to bind. bind looks up the RecyclerView and the SwipeRefreshLayout by id, then
 * the private constructor stores them with the FrameLayout root. A binding exists only when both
 * lookups succeed, so its public fields are never null.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentMyGroupLsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyGroupLs;

  @NonNull
  public final SwipeRefreshLayout swrf;

  private FragmentMyGroupLsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcyGroupLs, @NonNull SwipeRefreshLayout swrf) {
    this.rootView = rootView;
    this.rcyGroupLs = rcyGroupLs;
    this.swrf = swrf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGroupLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGroupLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, but a non-null parent still supplies layout
    // params for the root. Attaching happens only in the branch below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_group_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyGroupLsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The RecyclerView is checked before the SwipeRefreshLayout. If both are missing, the
    // exception names rcy_group_ls and swrf is never looked up.
    missingId: {
      id = R.id.rcy_group_ls;
      RecyclerView rcyGroupLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyGroupLs == null) {
        break missingId;
      }

      id = R.id.swrf;
      SwipeRefreshLayout swrf = ViewBindings.findChildViewById(rootView, id);
      if (swrf == null) {
        break missingId;
      }

      // The layout's top element must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMyGroupLsBinding((FrameLayout) rootView, rcyGroupLs, swrf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
