/*
 * Binds the exo_player_control_view layout, a LinearLayout holding seven required children. These
 * are two time text views, a fullscreen frame and icon, play and pause image buttons, and a
 * progress placeholder. inflate creates the tree and hands it to bind. bind checks the children
 * one by one in declaration order and stops at the first missing one. A binding is only built when
 * all seven resolve, so each public field refers to a live view in the same tree as getRoot.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final FrameLayout exoFullscreenButton;

  @NonNull
  public final AppCompatImageView exoFullscreenIcon;

  @NonNull
  public final AppCompatImageButton exoPause;

  @NonNull
  public final AppCompatImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries the
   * exo_progress_placeholder id.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  private ExoPlayerControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull FrameLayout exoFullscreenButton,
      @NonNull AppCompatImageView exoFullscreenIcon, @NonNull AppCompatImageButton exoPause,
      @NonNull AppCompatImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull View exoProgressPlaceholder) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached with parent used for layout parameters, then added with
   * addView only if requested. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Seven lookups run in order: exo_duration, exo_fullscreen_button, exo_fullscreen_icon,
    // exo_pause, exo_play, exo_position, exo_progress_placeholder. Each one sets id before
    // searching. If the first four succeed and exo_play is missing, the break leaves id equal to
    // R.id.exo_play, and the last two are never searched.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_button;
      FrameLayout exoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      AppCompatImageView exoFullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      AppCompatImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      AppCompatImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the root must be a LinearLayout for the
      // cast.
      return new ExoPlayerControlViewBinding((LinearLayout) rootView, exoDuration,
          exoFullscreenButton, exoFullscreenIcon, exoPause, exoPlay, exoPosition,
          exoProgressPlaceholder);
    }
    // The resource name of the one id that failed is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
