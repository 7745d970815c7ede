/*
 * Gives typed access to the activity_login_amaz layout: a LinearLayout root with two Buttons and a
 * TextView. inflate creates the views and hands the root to bind. bind checks the three ids in
 * field order and builds the holder only when all three resolve; otherwise it throws
 * NullPointerException with the resource name of the first missing one.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_login_amaz.xml}.
 */
public final class ActivityLoginAmazBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginWithAmazon;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView profileInfo;

  private ActivityLoginAmazBinding(@NonNull LinearLayout rootView, @NonNull Button loginWithAmazon,
      @NonNull Button logout, @NonNull TextView profileInfo) {
    this.rootView = rootView;
    this.loginWithAmazon = loginWithAmazon;
    this.logout = logout;
    this.profileInfo = profileInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAmazBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot create layout params for the root, so its layout_
    // attributes are dropped until it is added to a container elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAmazBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. Passing true would return
    // parent instead, which the LinearLayout cast in bind could not accept.
    View root = inflater.inflate(R.layout.activity_login_amaz, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAmazBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.login_with_amazon;
      Button loginWithAmazon = ViewBindings.findChildViewById(rootView, id);
      if (loginWithAmazon == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.profile_info;
      TextView profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }

      // All three lookups succeeded. The root must be a LinearLayout for this cast to hold.
      return new ActivityLoginAmazBinding((LinearLayout) rootView, loginWithAmazon, logout,
          profileInfo);
    }
    // For example, if only logout is missing, id still holds R.id.logout at this point and the
    // message ends in :id/logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
