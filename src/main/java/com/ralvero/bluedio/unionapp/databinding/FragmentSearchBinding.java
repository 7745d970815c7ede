/*
 * Gives typed references to the three required children of the fragment_search layout: an image
 * button, a RecyclerView and a SearchView under a ConstraintLayout root. The inflate overloads
 * create the tree and pass its root to bind. bind finds each child by id and returns a binding
 * only when all three are present, otherwise it throws and names the missing id.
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
 * The fields are final and set only by bind through the private constructor, so each is non-null
 * for the life of the binding.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton imbBack;

  @NonNull
  public final RecyclerView rcyTopic;

  @NonNull
  public final SearchView searv;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton imbBack, @NonNull RecyclerView rcyTopic,
      @NonNull SearchView searv) {
    this.rootView = rootView;
    this.imbBack = imbBack;
    this.rcyTopic = rcyTopic;
    this.searv = searv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, and the optional attach follows as a separate
    // step.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.imb_back;
      AppCompatImageButton imbBack = ViewBindings.findChildViewById(rootView, id);
      if (imbBack == null) {
        break missingId;
      }

      id = R.id.rcy_topic;
      RecyclerView rcyTopic = ViewBindings.findChildViewById(rootView, id);
      if (rcyTopic == null) {
        break missingId;
      }

      id = R.id.searv;
      SearchView searv = ViewBindings.findChildViewById(rootView, id);
      if (searv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, imbBack, rcyTopic, searv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
