/*
 * Gives typed access to the fragment_manul layout, a FrameLayout root containing a RecyclerView
 * and a SwipeRefreshLayout. inflate builds the tree and passes the root to bind. bind resolves
 * rcy_manu, then swrf, by id, and returns the holder or throws with the resource name of the first
 * missing id.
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

/**
 * A view binding class for the layout file {@code fragment_manul.xml}.
 */
public final class FragmentManulBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyManu;

  /**
   * Found by id as a child of the FrameLayout root, so it is a separate object from rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swrf;

  private FragmentManulBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcyManu,
      @NonNull SwipeRefreshLayout swrf) {
    this.rootView = rootView;
    this.rcyManu = rcyManu;
    this.swrf = swrf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root, which bind casts.
    View root = inflater.inflate(R.layout.fragment_manul, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManulBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // rcy_manu is checked before swrf, and the first failure decides the message.
      id = R.id.rcy_manu;
      RecyclerView rcyManu = ViewBindings.findChildViewById(rootView, id);
      if (rcyManu == null) {
        break missingId;
      }

      id = R.id.swrf;
      SwipeRefreshLayout swrf = ViewBindings.findChildViewById(rootView, id);
      if (swrf == null) {
        break missingId;
      }

      return new FragmentManulBinding((FrameLayout) rootView, rcyManu, swrf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
