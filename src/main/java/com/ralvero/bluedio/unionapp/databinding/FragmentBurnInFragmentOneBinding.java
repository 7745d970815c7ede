/*
 * Gives typed access to the views of the fragment_burn_in_fragment_one layout: one image view and
 * five text views under a ConstraintLayout root. Both inflate overloads lead into bind. bind
 * resolves the six IDs in a fixed order and constructs the binding only when all are present;
 * otherwise it throws, naming the first absent ID.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentBurnInFragmentOneBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a ConstraintLayout, so the layout's root element must be one or the cast
   * in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBurnPlay;

  @NonNull
  public final TextView tvBurnExplain;

  @NonNull
  public final TextView tvBurnMuName;

  @NonNull
  public final TextView tvBurnMusic;

  @NonNull
  public final TextView tvBurnTime;

  @NonNull
  public final TextView tvHourSet;

  /**
   * Private: bind is the only caller, and it passes views that were each found under the same
   * root.
   */
  private FragmentBurnInFragmentOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBurnPlay, @NonNull TextView tvBurnExplain,
      @NonNull TextView tvBurnMuName, @NonNull TextView tvBurnMusic, @NonNull TextView tvBurnTime,
      @NonNull TextView tvHourSet) {
    this.rootView = rootView;
    this.ivBurnPlay = ivBurnPlay;
    this.tvBurnExplain = tvBurnExplain;
    this.tvBurnMuName = tvBurnMuName;
    this.tvBurnMusic = tvBurnMusic;
    this.tvBurnTime = tvBurnTime;
    this.tvHourSet = tvHourSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBurnInFragmentOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which yields a detached root with no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBurnInFragmentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that inflate returns the layout root that bind expects rather
    // than the parent; any attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_burn_in_fragment_one, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBurnInFragmentOneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // For instance, a layout that has the first four views but lacks tv_burn_time leaves id at
    // R.id.tv_burn_time, so the message ends with id/tv_burn_time and tv_hour_set is never looked
    // up.
    missingId: {
      id = R.id.iv_burn_play;
      AppCompatImageView ivBurnPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBurnPlay == null) {
        break missingId;
      }

      id = R.id.tv_burn_explain;
      TextView tvBurnExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvBurnExplain == null) {
        break missingId;
      }

      id = R.id.tv_burn_mu_name;
      TextView tvBurnMuName = ViewBindings.findChildViewById(rootView, id);
      if (tvBurnMuName == null) {
        break missingId;
      }

      id = R.id.tv_burn_music;
      TextView tvBurnMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvBurnMusic == null) {
        break missingId;
      }

      id = R.id.tv_burn_time;
      TextView tvBurnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBurnTime == null) {
        break missingId;
      }

      id = R.id.tv_hour_set;
      TextView tvHourSet = ViewBindings.findChildViewById(rootView, id);
      if (tvHourSet == null) {
        break missingId;
      }

      return new FragmentBurnInFragmentOneBinding((ConstraintLayout) rootView, ivBurnPlay,
          tvBurnExplain, tvBurnMuName, tvBurnMusic, tvBurnTime, tvHourSet);
    }
    // Converts the integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
