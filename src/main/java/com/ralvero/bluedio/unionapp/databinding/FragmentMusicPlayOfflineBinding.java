/*
 * Holds typed references to the views of the fragment_music_play_offline layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind checks both required children and returns a holder, or throws if either is absent.
 * Callers that already have an inflated view call bind directly.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentMusicPlayOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the root itself instead of searching
   * for a child; a root that is not a ConstraintLayout fails with ClassCastException before any
   * lookup.
   */
  @NonNull
  public final ConstraintLayout cnPlayOffline;

  @NonNull
  public final AppCompatImageView ivMu;

  @NonNull
  public final AppCompatImageButton ivPlay;

  private FragmentMusicPlayOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cnPlayOffline, @NonNull AppCompatImageView ivMu,
      @NonNull AppCompatImageButton ivPlay) {
    this.rootView = rootView;
    this.cnPlayOffline = cnPlayOffline;
    this.ivMu = ivMu;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlayOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlayOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from that parent, while
    // false defers attaching to the next step; attachToParent true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_music_play_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlayOfflineBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    ConstraintLayout cnPlayOffline = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_mu;
      AppCompatImageView ivMu = ViewBindings.findChildViewById(rootView, id);
      if (ivMu == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageButton ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      return new FragmentMusicPlayOfflineBinding((ConstraintLayout) rootView, cnPlayOffline, ivMu,
          ivPlay);
    }
    // Example: if iv_mu is found but iv_play is not, id still holds R.id.iv_play at the break, so
    // the message ends with a resource name of the form package:id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
