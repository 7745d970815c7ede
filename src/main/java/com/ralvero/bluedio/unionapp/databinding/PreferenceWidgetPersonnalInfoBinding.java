/*
 * Binds the preference_widget_personnal_info layout, which has no children with ids, so the
 * binding exposes only its LinearLayout root. The inflate methods create the layout, optionally
 * attach it, and pass the root to bind, which only checks for null and casts.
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

/**
 * A view binding class for the layout file {@code preference_widget_personnal_info}.
 */
public final class PreferenceWidgetPersonnalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PreferenceWidgetPersonnalInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceWidgetPersonnalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceWidgetPersonnalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.preference_widget_personnal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceWidgetPersonnalInfoBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PreferenceWidgetPersonnalInfoBinding((LinearLayout) rootView);
  }
}
