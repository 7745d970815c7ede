/*
 * Binds the splash layout's two text views and video view to typed fields. The inflate overloads
 * create the tree and delegate to bind. bind checks fullscreen_content, tv_to_main and vv in that
 * order, beneath the root. It either returns a fully populated binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_splash.xml}.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fullscreenContent;

  @NonNull
  public final TextView tvToMain;

  @NonNull
  public final VideoView vv;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fullscreenContent, @NonNull TextView tvToMain, @NonNull VideoView vv) {
    this.rootView = rootView;
    this.fullscreenContent = fullscreenContent;
    this.tvToMain = tvToMain;
    this.vv = vv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks past the return, so id names the view that failed. For instance, a
    // layout lacking vv passes the first two checks and reports vv.
    missingId: {
      id = R.id.fullscreen_content;
      TextView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.tv_to_main;
      TextView tvToMain = ViewBindings.findChildViewById(rootView, id);
      if (tvToMain == null) {
        break missingId;
      }

      id = R.id.vv;
      VideoView vv = ViewBindings.findChildViewById(rootView, id);
      if (vv == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new ActivitySplashBinding((RelativeLayout) rootView, fullscreenContent, tvToMain, vv);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
