/*
 * Binds the fragment_wallpaper_set layout, a FrameLayout root with a RecyclerView and a
 * SwipeRefreshLayout, into typed fields. inflate creates the tree and passes it to bind, which
 * looks up both children and builds the binding, or throws if either id is absent. getRoot returns
 * the same root that was bound.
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

public final class FragmentWallpaperSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyWallpSet;

  /**
   * Bound from the id swf_, the same id name the main wallpaper binding uses for its refresh view.
   */
  @NonNull
  public final SwipeRefreshLayout swf;

  private FragmentWallpaperSetBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcyWallpSet, @NonNull SwipeRefreshLayout swf) {
    this.rootView = rootView;
    this.rcyWallpSet = rcyWallpSet;
    this.swf = swf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallpaper_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperSetBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order, rcy_wallp_set first and then swf_, so when both are missing the message
    // names rcy_wallp_set.
    missingId: {
      RecyclerView rcyWallpSet = ViewBindings.findChildViewById(rootView, R.id.rcy_wallp_set);
      if (rcyWallpSet == null) {
        id = R.id.rcy_wallp_set;
        break missingId;
      }

      SwipeRefreshLayout swf = ViewBindings.findChildViewById(rootView, R.id.swf_);
      if (swf == null) {
        id = R.id.swf_;
        break missingId;
      }

      return new FragmentWallpaperSetBinding((FrameLayout) rootView, rcyWallpSet, swf);
    }
    // getResourceName turns the int id into a package:id/name string, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
