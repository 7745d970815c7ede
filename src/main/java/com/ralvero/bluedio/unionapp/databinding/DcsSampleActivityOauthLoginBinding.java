/*
 * Binds the dcs_sample_activity_oauth_login layout, a LinearLayout root holding a RelativeLayout
 * container and a WebView. inflate expands the layout and passes the root to bind, which resolves
 * containerLayout and then oauthWeb by ID and throws a NullPointerException naming the first one
 * absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DcsSampleActivityOauthLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * Holds the WebView found under oauthWeb; because the field is final, it stays the same object
   * for the binding's lifetime.
   */
  @NonNull
  public final WebView oauthWeb;

  private DcsSampleActivityOauthLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull WebView oauthWeb) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.oauthWeb = oauthWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcsSampleActivityOauthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcsSampleActivityOauthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dcs_sample_activity_oauth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcsSampleActivityOauthLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.containerLayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so oauthWeb may sit inside containerLayout or
      // elsewhere in the tree.
      id = R.id.oauthWeb;
      WebView oauthWeb = ViewBindings.findChildViewById(rootView, id);
      if (oauthWeb == null) {
        break missingId;
      }

      return new DcsSampleActivityOauthLoginBinding((LinearLayout) rootView, containerLayout,
          oauthWeb);
    }
    // For example, with containerLayout present but oauthWeb absent, id is R.id.oauthWeb here and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
