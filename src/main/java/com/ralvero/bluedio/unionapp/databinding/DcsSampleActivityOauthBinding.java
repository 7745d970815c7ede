/*
 * Exposes the dcs_sample_activity_oauth layout: a LinearLayout root with a Button, two
 * AppCompatButtons and a TextView. inflate expands the layout, optionally adds it to a parent and
 * calls bind. bind looks up the four children in field order, and the first one missing stops
 * binding with a NullPointerException naming it. No lookup result is kept unless all four succeed.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DcsSampleActivityOauthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * Typed as AppCompatButton, so the view under this ID must be that class or a subclass for the
   * assignment in bind to hold.
   */
  @NonNull
  public final AppCompatButton loginWithAmazon;

  @NonNull
  public final AppCompatButton logout;

  @NonNull
  public final TextView profileInfo;

  private DcsSampleActivityOauthBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull AppCompatButton loginWithAmazon, @NonNull AppCompatButton logout,
      @NonNull TextView profileInfo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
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
  public static DcsSampleActivityOauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcsSampleActivityOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; with attachToParent true it is added to parent next, which
    // therefore must not be null.
    View root = inflater.inflate(R.layout.dcs_sample_activity_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcsSampleActivityOauthBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.login_with_amazon;
      AppCompatButton loginWithAmazon = ViewBindings.findChildViewById(rootView, id);
      if (loginWithAmazon == null) {
        break missingId;
      }

      // Reaching this step means btn_login and the preceding button were found; a failure here
      // reports logout.
      id = R.id.logout;
      AppCompatButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.profile_info;
      TextView profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }

      return new DcsSampleActivityOauthBinding((LinearLayout) rootView, btnLogin, loginWithAmazon,
          logout, profileInfo);
    }
    // id holds whichever of the four IDs was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
