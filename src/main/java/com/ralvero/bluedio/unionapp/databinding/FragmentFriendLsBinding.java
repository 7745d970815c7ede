/*
 * Wraps the fragment_friend_ls layout so callers reach its FrameLayout root, a RecyclerView and a
 * SwipeRefreshLayout through typed fields. Either inflate overload turns the layout resource into
 * views and hands the root to bind. bind can also be called directly on a tree inflated elsewhere.
 * It looks up each required child by id, casts the root and builds the object through the private
 * constructor. A child that cannot be found stops construction with a NullPointerException naming
 * its id, so an instance exists only when every field refers to a view.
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

public final class FragmentFriendLsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot; the children are reached through the
   * public fields instead.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyFridLs;

  @NonNull
  public final SwipeRefreshLayout swrf;

  private FragmentFriendLsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcyFridLs,
      @NonNull SwipeRefreshLayout swrf) {
    this.rootView = rootView;
    this.rcyFridLs = rcyFridLs;
    this.swrf = swrf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentFriendLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached; attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_friend_ls, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendLsBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rcy_frid_ls;
      RecyclerView rcyFridLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyFridLs == null) {
        break missingId;
      }

      id = R.id.swrf;
      SwipeRefreshLayout swrf = ViewBindings.findChildViewById(rootView, id);
      if (swrf == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFriendLsBinding((FrameLayout) rootView, rcyFridLs, swrf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
