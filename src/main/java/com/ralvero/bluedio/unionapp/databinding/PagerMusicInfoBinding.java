/*
 * Binds the pager_music_info layout, whose root is a LinearLayout, to seven TextView fields. The
 * layout reaches bind either through the inflate methods, which create it from the resource and
 * optionally attach it, or from a caller that already holds the inflated view. bind checks each id
 * in turn, and it either returns a fully populated binding or throws, naming the first id it could
 * not find. The fields are final and assigned only in the private constructor.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code pager_music_info}.
 */
public final class PagerMusicInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the spelling of its layout id, musicAblumText; renaming it here without
   * changing the layout id would break the lookup in bind.
   */
  @NonNull
  public final TextView musicAblumText;

  @NonNull
  public final TextView musicArtistText;

  @NonNull
  public final TextView musicBitRatioText;

  @NonNull
  public final TextView musicGenreText;

  @NonNull
  public final TextView musicMimeTypeText;

  @NonNull
  public final TextView musicSampleRatioText;

  @NonNull
  public final TextView musicTitleText;

  /**
   * Private, so the only instances are those bind creates after confirming that all seven views
   * exist.
   */
  private PagerMusicInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView musicAblumText,
      @NonNull TextView musicArtistText, @NonNull TextView musicBitRatioText,
      @NonNull TextView musicGenreText, @NonNull TextView musicMimeTypeText,
      @NonNull TextView musicSampleRatioText, @NonNull TextView musicTitleText) {
    this.rootView = rootView;
    this.musicAblumText = musicAblumText;
    this.musicArtistText = musicArtistText;
    this.musicBitRatioText = musicBitRatioText;
    this.musicGenreText = musicGenreText;
    this.musicMimeTypeText = musicMimeTypeText;
    this.musicSampleRatioText = musicSampleRatioText;
    this.musicTitleText = musicTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMusicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, which gives a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMusicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, and false
    // keeps it detached. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.pager_music_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMusicInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break leaves id set
    // to that view's id. The seven checks run in field order, from musicAblumText to
    // musicTitleText, and stop at the first failure.
    missingId: {
      id = R.id.musicAblumText;
      TextView musicAblumText = ViewBindings.findChildViewById(rootView, id);
      if (musicAblumText == null) {
        break missingId;
      }

      id = R.id.musicArtistText;
      TextView musicArtistText = ViewBindings.findChildViewById(rootView, id);
      if (musicArtistText == null) {
        break missingId;
      }

      id = R.id.musicBitRatioText;
      TextView musicBitRatioText = ViewBindings.findChildViewById(rootView, id);
      if (musicBitRatioText == null) {
        break missingId;
      }

      id = R.id.musicGenreText;
      TextView musicGenreText = ViewBindings.findChildViewById(rootView, id);
      if (musicGenreText == null) {
        break missingId;
      }

      id = R.id.musicMimeTypeText;
      TextView musicMimeTypeText = ViewBindings.findChildViewById(rootView, id);
      if (musicMimeTypeText == null) {
        break missingId;
      }

      id = R.id.musicSampleRatioText;
      TextView musicSampleRatioText = ViewBindings.findChildViewById(rootView, id);
      if (musicSampleRatioText == null) {
        break missingId;
      }

      id = R.id.musicTitleText;
      TextView musicTitleText = ViewBindings.findChildViewById(rootView, id);
      if (musicTitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; passing a root of another type to bind throws
      // ClassCastException here.
      return new PagerMusicInfoBinding((LinearLayout) rootView, musicAblumText, musicArtistText,
          musicBitRatioText, musicGenreText, musicMimeTypeText, musicSampleRatioText,
          musicTitleText);
    }
    // getResourceName expands id to its package:type/entry form. For example, a missing
    // musicGenreText produces a message ending in the full name of R.id.musicGenreText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
