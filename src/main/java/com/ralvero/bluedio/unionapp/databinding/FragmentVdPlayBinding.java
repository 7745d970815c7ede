/*
 * Binds the fragment_vd_play layout, a ConstraintLayout root holding a ProgressBar, an ExoPlayer
 * PlayerView and a WebView, to typed final fields. Both inflate overloads build the view tree and
 * end in bind. bind looks up the three children in order and either returns a binding with every
 * field set or throws a NullPointerException that names the first missing ID.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvero.bluedio.unionapp.R;

public final class FragmentVdPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final WebView wbv;

  private FragmentVdPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pb,
      @NonNull PlayerView playerView, @NonNull WebView wbv) {
    this.rootView = rootView;
    this.pb = pb;
    this.playerView = playerView;
    this.wbv = wbv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVdPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVdPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vd_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVdPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The resource ID is pb_ while the field is pb; this lookup is the only place that ties the
      // two together.
      id = R.id.pb_;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.wbv;
      WebView wbv = ViewBindings.findChildViewById(rootView, id);
      if (wbv == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException
      // even when all three children were found.
      return new FragmentVdPlayBinding((ConstraintLayout) rootView, pb, playerView, wbv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
