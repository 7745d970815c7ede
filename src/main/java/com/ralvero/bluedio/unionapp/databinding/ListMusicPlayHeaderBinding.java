/*
 * Binds the list_music_play_header layout: under a ConstraintLayout root sit two image buttons,
 * the app's PanoramaImageView, a view with id textView3 and five text views. The inflate overloads
 * build the tree and pass it to bind. bind looks up the nine children by id in a fixed order and
 * throws a NullPointerException naming the first one not found, so a returned binding has every
 * field non-null.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.PanoramaImageView;

public final class ListMusicPlayHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton imbPlay;

  /**
   * Its id in the layout is camel case, unlike imb_play, so bind looks it up by R.id.imbToEq.
   */
  @NonNull
  public final AppCompatImageButton imbToEq;

  /**
   * Typed as the app's PanoramaImageView, so the view with this id must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PanoramaImageView ivPlayCover;

  /**
   * Plain View rather than TextView, so callers need a cast for text methods.
   */
  @NonNull
  public final View textView3;

  @NonNull
  public final TextView tvAllCritic;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvEq;

  @NonNull
  public final TextView tvLikeMusic;

  private ListMusicPlayHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton imbPlay, @NonNull AppCompatImageButton imbToEq,
      @NonNull PanoramaImageView ivPlayCover, @NonNull View textView3, @NonNull TextView tvAllCritic,
      @NonNull TextView tvDesc, @NonNull TextView tvDown, @NonNull TextView tvEq,
      @NonNull TextView tvLikeMusic) {
    this.rootView = rootView;
    this.imbPlay = imbPlay;
    this.imbToEq = imbToEq;
    this.ivPlayCover = ivPlayCover;
    this.textView3 = textView3;
    this.tvAllCritic = tvAllCritic;
    this.tvDesc = tvDesc;
    this.tvDown = tvDown;
    this.tvEq = tvEq;
    this.tvLikeMusic = tvLikeMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMusicPlayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMusicPlayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the root gets layout parameters for it, but attaching is left to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_music_play_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMusicPlayHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below, each setting id first, and the first null breaks out with id
    // naming it; with tv_desc missing, the error names tv_desc and tv_down, tv_eq and
    // tv_like_music are never searched.
    missingId: {
      id = R.id.imb_play;
      AppCompatImageButton imbPlay = ViewBindings.findChildViewById(rootView, id);
      if (imbPlay == null) {
        break missingId;
      }

      id = R.id.imbToEq;
      AppCompatImageButton imbToEq = ViewBindings.findChildViewById(rootView, id);
      if (imbToEq == null) {
        break missingId;
      }

      id = R.id.iv_play_cover;
      PanoramaImageView ivPlayCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCover == null) {
        break missingId;
      }

      id = R.id.textView3;
      View textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_all_critic;
      TextView tvAllCritic = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCritic == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_down;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_eq;
      TextView tvEq = ViewBindings.findChildViewById(rootView, id);
      if (tvEq == null) {
        break missingId;
      }

      id = R.id.tv_like_music;
      TextView tvLikeMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeMusic == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ListMusicPlayHeaderBinding((ConstraintLayout) rootView, imbPlay, imbToEq,
          ivPlayCover, textView3, tvAllCritic, tvDesc, tvDown, tvEq, tvLikeMusic);
    }
    // getResourceName makes the numeric id readable for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
