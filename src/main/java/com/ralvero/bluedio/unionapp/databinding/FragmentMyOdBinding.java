/*
 * Wraps the fragment_my_od layout without looking up any child views. inflate builds the tree and
 * bind only checks the root and casts it. getRoot then returns that FrameLayout as the whole
 * binding.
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

public final class FragmentMyOdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMyOdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_od, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOdBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with a NullPointerException whose message is the text
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentMyOdBinding((FrameLayout) rootView);
  }
}
