/*
 * Maps the fragment_cardmusic layout onto fifteen typed fields under a LinearLayout root: a
 * ViewPager, an ImageView, four TextViews, three nested LinearLayouts, five ImageButtons and a
 * SeekBar. The three-argument inflate creates the tree and hands its root to bind. bind resolves
 * the IDs in declaration order and calls the private constructor only when all fifteen are
 * present. If any is absent, binding stops with an exception that names it. The fields are
 * assigned once, so a binding always refers to the single tree it was built from.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentCardmusicBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type; bind casts whatever root it is given
   * to this class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager advancedViewPager;

  @NonNull
  public final ImageView albumCoverImage;

  @NonNull
  public final TextView artistNameText;

  /**
   * controlPanelLayout, dotGroup and infoPanelLayout are bound like any other child. If the view
   * under one of these IDs is not a LinearLayout, the assignment in bind throws ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout controlPanelLayout;

  @NonNull
  public final LinearLayout dotGroup;

  @NonNull
  public final LinearLayout infoPanelLayout;

  @NonNull
  public final TextView musicCurrentText;

  @NonNull
  public final TextView musicDurationText;

  @NonNull
  public final ImageButton musicEQButton;

  @NonNull
  public final ImageButton musicLoopModeButton;

  @NonNull
  public final TextView musicNameText;

  @NonNull
  public final ImageButton musicNextButton;

  @NonNull
  public final ImageButton musicPlayPauseButton;

  @NonNull
  public final ImageButton musicPreviousButton;

  @NonNull
  public final SeekBar musicSeekBar;

  /**
   * Private, because bind supplies every argument only after confirming that each lookup returned
   * a view; callers never see a binding with null fields.
   */
  private FragmentCardmusicBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager advancedViewPager, @NonNull ImageView albumCoverImage,
      @NonNull TextView artistNameText, @NonNull LinearLayout controlPanelLayout,
      @NonNull LinearLayout dotGroup, @NonNull LinearLayout infoPanelLayout,
      @NonNull TextView musicCurrentText, @NonNull TextView musicDurationText,
      @NonNull ImageButton musicEQButton, @NonNull ImageButton musicLoopModeButton,
      @NonNull TextView musicNameText, @NonNull ImageButton musicNextButton,
      @NonNull ImageButton musicPlayPauseButton, @NonNull ImageButton musicPreviousButton,
      @NonNull SeekBar musicSeekBar) {
    this.rootView = rootView;
    this.advancedViewPager = advancedViewPager;
    this.albumCoverImage = albumCoverImage;
    this.artistNameText = artistNameText;
    this.controlPanelLayout = controlPanelLayout;
    this.dotGroup = dotGroup;
    this.infoPanelLayout = infoPanelLayout;
    this.musicCurrentText = musicCurrentText;
    this.musicDurationText = musicDurationText;
    this.musicEQButton = musicEQButton;
    this.musicLoopModeButton = musicLoopModeButton;
    this.musicNameText = musicNameText;
    this.musicNextButton = musicNextButton;
    this.musicPlayPauseButton = musicPlayPauseButton;
    this.musicPreviousButton = musicPreviousButton;
    this.musicSeekBar = musicSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardmusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no layout parameters from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardmusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. Passing true would make inflate return the parent,
    // and bind would then cast the parent to LinearLayout and search it instead of the new tree.
    View root = inflater.inflate(R.layout.fragment_cardmusic, parent, false);
    // Attaching is done by hand after inflation; it requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout, for example one inflated elsewhere, and creates a new
   * binding object on every call.
   */
  @NonNull
  public static FragmentCardmusicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the constructor. Because id
    // is set just before each lookup, it still names the failed one at the throw below.
    missingId: {
      id = R.id.advancedViewPager;
      ViewPager advancedViewPager = ViewBindings.findChildViewById(rootView, id);
      if (advancedViewPager == null) {
        break missingId;
      }

      id = R.id.albumCoverImage;
      ImageView albumCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (albumCoverImage == null) {
        break missingId;
      }

      id = R.id.artistNameText;
      TextView artistNameText = ViewBindings.findChildViewById(rootView, id);
      if (artistNameText == null) {
        break missingId;
      }

      id = R.id.controlPanelLayout;
      LinearLayout controlPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlPanelLayout == null) {
        break missingId;
      }

      id = R.id.dotGroup;
      LinearLayout dotGroup = ViewBindings.findChildViewById(rootView, id);
      if (dotGroup == null) {
        break missingId;
      }

      id = R.id.infoPanelLayout;
      LinearLayout infoPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoPanelLayout == null) {
        break missingId;
      }

      id = R.id.musicCurrentText;
      TextView musicCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (musicCurrentText == null) {
        break missingId;
      }

      id = R.id.musicDurationText;
      TextView musicDurationText = ViewBindings.findChildViewById(rootView, id);
      if (musicDurationText == null) {
        break missingId;
      }

      // Example: if the first eight views are found but musicEQButton is absent, id holds
      // R.id.musicEQButton at the throw. The message then ends with id/musicEQButton, and the six
      // later IDs are not checked.
      id = R.id.musicEQButton;
      ImageButton musicEQButton = ViewBindings.findChildViewById(rootView, id);
      if (musicEQButton == null) {
        break missingId;
      }

      id = R.id.musicLoopModeButton;
      ImageButton musicLoopModeButton = ViewBindings.findChildViewById(rootView, id);
      if (musicLoopModeButton == null) {
        break missingId;
      }

      id = R.id.musicNameText;
      TextView musicNameText = ViewBindings.findChildViewById(rootView, id);
      if (musicNameText == null) {
        break missingId;
      }

      id = R.id.musicNextButton;
      ImageButton musicNextButton = ViewBindings.findChildViewById(rootView, id);
      if (musicNextButton == null) {
        break missingId;
      }

      id = R.id.musicPlayPauseButton;
      ImageButton musicPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.musicPreviousButton;
      ImageButton musicPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (musicPreviousButton == null) {
        break missingId;
      }

      id = R.id.musicSeekBar;
      SeekBar musicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout, even after all
      // fifteen children were found.
      return new FragmentCardmusicBinding((LinearLayout) rootView, advancedViewPager, albumCoverImage,
          artistNameText, controlPanelLayout, dotGroup, infoPanelLayout, musicCurrentText,
          musicDurationText, musicEQButton, musicLoopModeButton, musicNameText, musicNextButton,
          musicPlayPauseButton, musicPreviousButton, musicSeekBar);
    }
    // getResourceName yields a package:type/entry string for the failed ID, so the error names the
    // view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
