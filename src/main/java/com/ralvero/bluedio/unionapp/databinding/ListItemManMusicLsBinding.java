/*
 * Binds the list_item_man_music_ls row layout's cover image and name text to typed fields under a
 * ConstraintLayout root. Both inflate overloads lead to bind, which looks up iv_musc_cover then
 * tv_musc_name and throws with the resource name of the first one missing, so a returned binding
 * holds both views.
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

public final class ListItemManMusicLsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMuscCover;

  @NonNull
  public final TextView tvMuscName;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private ListItemManMusicLsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMuscCover, @NonNull TextView tvMuscName) {
    this.rootView = rootView;
    this.ivMuscCover = ivMuscCover;
    this.tvMuscName = tvMuscName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemManMusicLsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemManMusicLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_man_music_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemManMusicLsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // When both ids are absent, only iv_musc_cover is reported, since it is searched first.
    missingId: {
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

      return new ListItemManMusicLsBinding((ConstraintLayout) rootView, ivMuscCover, tvMuscName);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
