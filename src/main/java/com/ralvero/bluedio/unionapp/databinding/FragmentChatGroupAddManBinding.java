/*
 * Wraps fragment_chat_group_add_man, whose FrameLayout root must contain a RecyclerView with id
 * rcy_group_add. bind finds that list, and inflate combines inflation with binding.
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

public final class FragmentChatGroupAddManBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed so a caller can set its adapter and layout manager; this class sets neither.
   */
  @NonNull
  public final RecyclerView rcyGroupAdd;

  private FragmentChatGroupAddManBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcyGroupAdd) {
    this.rootView = rootView;
    this.rcyGroupAdd = rcyGroupAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGroupAddManBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatGroupAddManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than parent; attaching, when asked
    // for, happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_group_add_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGroupAddManBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, any failure here reports rcy_group_add.
    missingId: {
      id = R.id.rcy_group_add;
      RecyclerView rcyGroupAdd = ViewBindings.findChildViewById(rootView, id);
      if (rcyGroupAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentChatGroupAddManBinding((FrameLayout) rootView, rcyGroupAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
