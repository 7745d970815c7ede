/*
 * Gives typed references to the three required children of the fragment_search_group_chat layout
 * under a ConstraintLayout root. Either inflate overload creates the tree and passes its root to
 * bind. bind checks the back button, the RecyclerView and the SearchView in that order and builds
 * the binding only when all three exist. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * Each binding owns final references to one inflated tree; bind creates a new instance on each
 * call.
 */
public final class FragmentSearchGroupChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton imbBack;

  @NonNull
  public final RecyclerView rcySearch;

  @NonNull
  public final SearchView searv;

  private FragmentSearchGroupChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton imbBack, @NonNull RecyclerView rcySearch,
      @NonNull SearchView searv) {
    this.rootView = rootView;
    this.imbBack = imbBack;
    this.rcySearch = rcySearch;
    this.searv = searv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is not attached at this point, so the returned view is the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.fragment_search_group_chat, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchGroupChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.imb_back;
      AppCompatImageButton imbBack = ViewBindings.findChildViewById(rootView, id);
      if (imbBack == null) {
        break missingId;
      }

      id = R.id.rcy_search;
      RecyclerView rcySearch = ViewBindings.findChildViewById(rootView, id);
      if (rcySearch == null) {
        break missingId;
      }

      id = R.id.searv;
      SearchView searv = ViewBindings.findChildViewById(rootView, id);
      if (searv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root of another type fails the cast.
      return new FragmentSearchGroupChatBinding((ConstraintLayout) rootView, imbBack, rcySearch,
          searv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
