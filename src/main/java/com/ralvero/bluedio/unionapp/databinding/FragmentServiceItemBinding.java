/*
 * Gives a typed reference to the single WebView in the fragment_service_item layout, whose root is
 * a FrameLayout. Either inflate overload creates the tree and passes its root to bind, which
 * returns a binding only if the WebView is found and throws otherwise.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentServiceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView wbServiceAggreement;

  private FragmentServiceItemBinding(@NonNull FrameLayout rootView,
      @NonNull WebView wbServiceAggreement) {
    this.rootView = rootView;
    this.wbServiceAggreement = wbServiceAggreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the FrameLayout root; attaching is a separate step that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.wb_service_aggreement;
      WebView wbServiceAggreement = ViewBindings.findChildViewById(rootView, id);
      if (wbServiceAggreement == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentServiceItemBinding((FrameLayout) rootView, wbServiceAggreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
