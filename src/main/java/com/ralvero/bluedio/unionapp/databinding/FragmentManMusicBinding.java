/*
 * Exposes the fragment_man_music layout as a ConstraintLayout root plus a RecyclerView and a
 * TextView. Instances come from inflate, which delegates to bind, or from bind on an existing
 * root. bind finds rcyManMusic, then tvNone, and throws NullPointerException naming the first one
 * missing.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code fragment_man_music.xml}.
 */
public final class FragmentManMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcyManMusic;

  @NonNull
  public final TextView tvNone;

  private FragmentManMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyManMusic, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.rcyManMusic = rcyManMusic;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because the attach argument is false; a supplied parent only
    // informs layout params.
    View root = inflater.inflate(R.layout.fragment_man_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Checked first, so this is the id reported if both views are absent.
      id = R.id.rcy_man_music;
      RecyclerView rcyManMusic = ViewBindings.findChildViewById(rootView, id);
      if (rcyManMusic == null) {
        break missingId;
      }

      id = R.id.tv_none;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new FragmentManMusicBinding((ConstraintLayout) rootView, rcyManMusic, tvNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
