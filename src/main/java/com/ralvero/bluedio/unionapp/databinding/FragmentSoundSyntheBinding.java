/*
 * Wraps the root FrameLayout of the fragment_sound_synthe layout and exposes no child views. The
 * inflate overloads build the tree, and bind wraps its root.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentSoundSyntheBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentSoundSyntheBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundSyntheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundSyntheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sound_synthe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundSyntheBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard. A null root throws
    // NullPointerException with the message rootView instead of reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new FragmentSoundSyntheBinding((FrameLayout) rootView);
  }
}
