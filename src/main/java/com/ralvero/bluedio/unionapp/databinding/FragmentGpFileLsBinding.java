/*
 * Binds the fragment_gp_file_ls layout, a FrameLayout root with a single RecyclerView, to a small
 * holder object. The inflate overloads create the views and delegate to bind. bind finds the list
 * by id, casts the root and constructs the object, or throws a NullPointerException naming the id
 * it could not find.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentGpFileLsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyGpFile;

  private FragmentGpFileLsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcyGpFile) {
    this.rootView = rootView;
    this.rcyGpFile = rcyGpFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentGpFileLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpFileLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gp_file_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpFileLsBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // With one required view, any lookup failure reports rcy_gp_file.
      id = R.id.rcy_gp_file;
      RecyclerView rcyGpFile = ViewBindings.findChildViewById(rootView, id);
      if (rcyGpFile == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentGpFileLsBinding((FrameLayout) rootView, rcyGpFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
