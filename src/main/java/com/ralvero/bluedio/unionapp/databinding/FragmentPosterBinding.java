/*
 * Gives typed references to the four required children of the fragment_poster layout, whose root
 * is a LinearLayoutCompat. The inflate overloads create the tree and pass its root to bind, which
 * finds each child by id and returns a binding only when all four exist. If any child is missing,
 * bind throws instead of returning a partial binding.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * All fields are final and are filled once by bind through the private constructor.
 */
public final class FragmentPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView rcyPoster;

  @NonNull
  public final SearchView sva;

  @NonNull
  public final SwipeRefreshLayout swf;

  private FragmentPosterBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout frame,
      @NonNull RecyclerView rcyPoster, @NonNull SearchView sva,
      @NonNull SwipeRefreshLayout swf) {
    this.rootView = rootView;
    this.frame = frame;
    this.rcyPoster = rcyPoster;
    this.sva = sva;
    this.swf = swf;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root; the optional attach happens
    // next.
    View root = inflater.inflate(R.layout.fragment_poster, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPosterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.rcy_poster;
      RecyclerView rcyPoster = ViewBindings.findChildViewById(rootView, id);
      if (rcyPoster == null) {
        break missingId;
      }

      id = R.id.sva;
      SearchView sva = ViewBindings.findChildViewById(rootView, id);
      if (sva == null) {
        break missingId;
      }

      // The field swf is looked up under the id swf_, so renaming either side in the layout breaks
      // this lookup.
      id = R.id.swf_;
      SwipeRefreshLayout swf = ViewBindings.findChildViewById(rootView, id);
      if (swf == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other root type fails this cast after all
      // children were found.
      return new FragmentPosterBinding((LinearLayoutCompat) rootView, frame, rcyPoster, sva, swf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
