/*
 * Binds the swipe layout's single frame container beneath a LinearLayout root. inflate creates the
 * tree and bind fetches the swipe_fragment frame. With only one lookup, bind checks it directly
 * rather than tracking the id through a labeled block, and throws a NullPointerException with that
 * id's resource name when the frame is missing.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_swipeback.xml}.
 */
public final class ActivitySwipebackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout swipeFragment;

  private ActivitySwipebackBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout swipeFragment) {
    this.rootView = rootView;
    this.swipeFragment = swipeFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwipebackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwipebackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand after inflation, so bind always receives the layout root;
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_swipeback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwipebackBinding bind(@NonNull View rootView) {
    FrameLayout swipeFragment = ViewBindings.findChildViewById(rootView, R.id.swipe_fragment);
    if (swipeFragment == null) {
      String missingName = rootView.getResources().getResourceName(R.id.swipe_fragment);
      throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
    // Reached only when the frame exists; the root must be a LinearLayout or the cast throws
    // ClassCastException.
    return new ActivitySwipebackBinding((LinearLayout) rootView, swipeFragment);
  }
}
