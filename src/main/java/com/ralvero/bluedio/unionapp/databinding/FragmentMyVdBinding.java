/*
 * Binds the fragment_my_vd layout to a single SurfaceView. inflate produces the tree, and bind
 * finds the view with id sfv under the root. The binding then exposes that view next to the
 * FrameLayout root. If the SurfaceView is absent, bind throws instead of returning, so an existing
 * binding always holds a non-null sfv.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentMyVdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView sfv;

  private FragmentMyVdBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView sfv) {
    this.rootView = rootView;
    this.sfv = sfv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this step. Attachment happens in the branch
    // below, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_vd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // With only one lookup, any break means sfv was not found under rootView.
    missingId: {
      id = R.id.sfv;
      SurfaceView sfv = ViewBindings.findChildViewById(rootView, id);
      if (sfv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, or it throws
      // ClassCastException.
      return new FragmentMyVdBinding((FrameLayout) rootView, sfv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
