/*
 * Wraps the divide layout, whose only bound view is its LinearLayout root. No child is looked up,
 * so bind just checks and casts the root, and inflate can only fail through inflation or that
 * cast.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvero.bluedio.unionapp.R;

public final class DivideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DivideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DivideBinding bind(@NonNull View rootView) {
    // The parameter is annotated @NonNull but is still checked at runtime. A null argument fails
    // here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException.
    return new DivideBinding((LinearLayout) rootView);
  }
}
