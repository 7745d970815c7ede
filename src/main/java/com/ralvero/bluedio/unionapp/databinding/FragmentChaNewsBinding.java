/*
 * Binds the fragment_cha_news layout, whose FrameLayout root must contain a RecyclerView with ID
 * rcy_chat_news. inflate hands the new tree to bind. bind stores that RecyclerView and the root,
 * or throws naming the ID if the RecyclerView is absent.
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

public final class FragmentChaNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcyChatNews;

  private FragmentChaNewsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcyChatNews) {
    this.rootView = rootView;
    this.rcyChatNews = rcyChatNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChaNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false produce a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChaNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that inflate returns the FrameLayout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.fragment_cha_news, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChaNewsBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out and reports its ID.
    int id;
    missingId: {
      id = R.id.rcy_chat_news;
      RecyclerView rcyChatNews = ViewBindings.findChildViewById(rootView, id);
      if (rcyChatNews == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new FragmentChaNewsBinding((FrameLayout) rootView, rcyChatNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
