/*
 * Provides a typed handle on the fragment_frid_apply layout: a FrameLayout root and its one
 * RecyclerView, rcyChatApply, created through inflate or bind.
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

public final class FragmentFridApplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyChatApply;

  private FragmentFridApplyBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcyChatApply) {
    this.rootView = rootView;
    this.rcyChatApply = rcyChatApply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFridApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFridApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind always sees the frame itself. When attachToParent is
    // true, the frame is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_frid_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFridApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views beneath rootView, not rootView itself, so the
      // RecyclerView must be a descendant of the frame. If it is not found, control leaves the
      // block and the throw reports rcy_chat_apply.
      id = R.id.rcy_chat_apply;
      RecyclerView rcyChatApply = ViewBindings.findChildViewById(rootView, id);
      if (rcyChatApply == null) {
        break missingId;
      }

      return new FragmentFridApplyBinding((FrameLayout) rootView, rcyChatApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
