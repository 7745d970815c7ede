/*
 * Binds the fragment_wallpaper_main layout to typed fields: a LinearLayoutCompat root containing a
 * FrameLayout, a RecyclerView, a SearchView and a SwipeRefreshLayout. inflate builds the tree and
 * hands it to bind, and bind can also wrap a tree that already exists. Each child is looked up
 * once and stored in a final field, so a binding reflects the tree it was built from and is not
 * refreshed.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentWallpaperMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView rcyWallpaper;

  @NonNull
  public final SearchView sva;

  /**
   * Looked up under the id swf_, not swf.
   */
  @NonNull
  public final SwipeRefreshLayout swf;

  private FragmentWallpaperMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout frame, @NonNull RecyclerView rcyWallpaper, @NonNull SearchView sva,
      @NonNull SwipeRefreshLayout swf) {
    this.rootView = rootView;
    this.frame = frame;
    this.rcyWallpaper = rcyWallpaper;
    this.sva = sva;
    this.swf = swf;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only supplies layout params; the addView call below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_wallpaper_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out of the labelled block with its id.
    // For example, if both sva and swf_ are missing, only sva is named in the exception.
    missingId: {
      FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
      if (frame == null) {
        id = R.id.frame;
        break missingId;
      }

      RecyclerView rcyWallpaper = ViewBindings.findChildViewById(rootView, R.id.rcy_wallpaper);
      if (rcyWallpaper == null) {
        id = R.id.rcy_wallpaper;
        break missingId;
      }

      SearchView sva = ViewBindings.findChildViewById(rootView, R.id.sva);
      if (sva == null) {
        id = R.id.sva;
        break missingId;
      }

      SwipeRefreshLayout swf = ViewBindings.findChildViewById(rootView, R.id.swf_);
      if (swf == null) {
        id = R.id.swf_;
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayoutCompat; otherwise it throws a
      // ClassCastException.
      return new FragmentWallpaperMainBinding((LinearLayoutCompat) rootView, frame, rcyWallpaper,
          sva, swf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
