/*
 * Binds the list_item_my_music_ls row layout to typed fields: a LinearLayout root with a CardView,
 * a play button, a cover image and two texts. The inflate overloads inflate the layout, optionally
 * attach it to a parent, and pass the root to bind. bind resolves the five ids in the order
 * card_view, imb_play, iv_musc_cover, tv_musc_name, tv_musc_state and throws for the first absent
 * one. The cover and name ids are the same ones the man-music row binding uses.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemMyMusicLsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike in the eq custom binding, cardView here is a child found by R.id.card_view, not the
   * root itself.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageButton imbPlay;

  @NonNull
  public final AppCompatImageView ivMuscCover;

  @NonNull
  public final TextView tvMuscName;

  @NonNull
  public final TextView tvMuscState;

  private ListItemMyMusicLsBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageButton imbPlay, @NonNull AppCompatImageView ivMuscCover,
      @NonNull TextView tvMuscName, @NonNull TextView tvMuscState) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imbPlay = imbPlay;
    this.ivMuscCover = ivMuscCover;
    this.tvMuscName = tvMuscName;
    this.tvMuscState = tvMuscState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyMusicLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyMusicLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_my_music_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyMusicLsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Searched first, so its absence is reported even if other ids are also missing.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imb_play;
      AppCompatImageButton imbPlay = ViewBindings.findChildViewById(rootView, id);
      if (imbPlay == null) {
        break missingId;
      }

      id = R.id.iv_musc_cover;
      AppCompatImageView ivMuscCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMuscCover == null) {
        break missingId;
      }

      id = R.id.tv_musc_name;
      TextView tvMuscName = ViewBindings.findChildViewById(rootView, id);
      if (tvMuscName == null) {
        break missingId;
      }

      id = R.id.tv_musc_state;
      TextView tvMuscState = ViewBindings.findChildViewById(rootView, id);
      if (tvMuscState == null) {
        break missingId;
      }

      // Cast to LinearLayout, so a root of another type throws ClassCastException even after all
      // five lookups succeed.
      return new ListItemMyMusicLsBinding((LinearLayout) rootView, cardView, imbPlay, ivMuscCover,
          tvMuscName, tvMuscState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, e.g. the name of tv_musc_state
    // when only that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
