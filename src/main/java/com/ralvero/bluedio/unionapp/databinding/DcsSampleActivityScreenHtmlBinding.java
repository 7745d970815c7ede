/*
 * Binds the dcs_sample_activity_screen_html layout, whose RelativeLayout root contains a second
 * RelativeLayout under the ID relativeLayout. inflate expands and optionally attaches the layout,
 * then bind finds that child and builds the instance, or throws a NullPointerException naming it.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DcsSampleActivityScreenHtmlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child of the root, separate from rootView even though both are RelativeLayouts; getRoot
   * returns the outer one.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  private DcsSampleActivityScreenHtmlBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcsSampleActivityScreenHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcsSampleActivityScreenHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dcs_sample_activity_screen_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcsSampleActivityScreenHtmlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The lookup searches rootView's descendants, so the root itself is not matched even if it
      // carried this ID.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Both need RelativeLayout: the root at this cast, and the child at the assignment above.
      return new DcsSampleActivityScreenHtmlBinding((RelativeLayout) rootView, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
