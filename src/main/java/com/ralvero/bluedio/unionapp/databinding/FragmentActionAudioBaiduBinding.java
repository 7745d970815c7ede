/*
 * Binds the fragment_action_audio_baidu layout: a LinearLayout root containing a scroll view,
 * three buttons, an image view and two nested LinearLayouts. inflate builds the tree and calls
 * bind. bind looks up the seven children by id in a fixed order, then constructs the binding or
 * throws for the first absent one. Once returned, every public field points into the tree whose
 * root getRoot returns.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentActionAudioBaiduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the id id_sv_request; the field name is derived from that id.
   */
  @NonNull
  public final ScrollView idSvRequest;

  @NonNull
  public final Button nextSongBtn;

  @NonNull
  public final Button pauseOrPlayBtn;

  @NonNull
  public final Button previousSongBtn;

  @NonNull
  public final ImageView recorderView;

  @NonNull
  public final LinearLayout songLinearLayout;

  @NonNull
  public final LinearLayout topLinearLayout;

  private FragmentActionAudioBaiduBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView idSvRequest, @NonNull Button nextSongBtn, @NonNull Button pauseOrPlayBtn,
      @NonNull Button previousSongBtn, @NonNull ImageView recorderView,
      @NonNull LinearLayout songLinearLayout, @NonNull LinearLayout topLinearLayout) {
    this.rootView = rootView;
    this.idSvRequest = idSvRequest;
    this.nextSongBtn = nextSongBtn;
    this.pauseOrPlayBtn = pauseOrPlayBtn;
    this.previousSongBtn = previousSongBtn;
    this.recorderView = recorderView;
    this.songLinearLayout = songLinearLayout;
    this.topLinearLayout = topLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionAudioBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout parameters; attaching goes through addView and
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentActionAudioBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_action_audio_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionAudioBaiduBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The order is id_sv_request, nextSongBtn, pauseOrPlayBtn, previousSongBtn, recorder_view,
    // songLinearLayout, topLinearLayout. If pauseOrPlayBtn is missing, id holds
    // R.id.pauseOrPlayBtn at the break, and the four lookups after it never run.
    missingId: {
      id = R.id.id_sv_request;
      ScrollView idSvRequest = ViewBindings.findChildViewById(rootView, id);
      if (idSvRequest == null) {
        break missingId;
      }

      id = R.id.nextSongBtn;
      Button nextSongBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextSongBtn == null) {
        break missingId;
      }

      id = R.id.pauseOrPlayBtn;
      Button pauseOrPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseOrPlayBtn == null) {
        break missingId;
      }

      id = R.id.previousSongBtn;
      Button previousSongBtn = ViewBindings.findChildViewById(rootView, id);
      if (previousSongBtn == null) {
        break missingId;
      }

      id = R.id.recorder_view;
      ImageView recorderView = ViewBindings.findChildViewById(rootView, id);
      if (recorderView == null) {
        break missingId;
      }

      id = R.id.songLinearLayout;
      LinearLayout songLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (songLinearLayout == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      // All seven views are non-null at this point; a root that is not a LinearLayout still throws
      // at the cast.
      return new FragmentActionAudioBaiduBinding((LinearLayout) rootView, idSvRequest, nextSongBtn,
          pauseOrPlayBtn, previousSongBtn, recorderView, songLinearLayout, topLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
