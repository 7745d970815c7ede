/*
 * Gives typed access to the views of the fragment_emoji_main layout. inflate builds the tree and
 * passes its root to bind. bind resolves frame, the RecyclerView, the SearchView and the
 * SwipeRefreshLayout by id and stores them through the private constructor. The ids frame, sva and
 * swf_ are also used by the cloud folder binding, but each lookup searches only the rootView given
 * to bind, so the two bindings never share views.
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

public final class FragmentEmojiMainBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts the given view to LinearLayoutCompat
   * after all four lookups pass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView rcyEmoji;

  @NonNull
  public final SearchView sva;

  @NonNull
  public final SwipeRefreshLayout swf;

  private FragmentEmojiMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout frame, @NonNull RecyclerView rcyEmoji, @NonNull SearchView sva,
      @NonNull SwipeRefreshLayout swf) {
    this.rootView = rootView;
    this.frame = frame;
    this.rcyEmoji = rcyEmoji;
    this.sva = sva;
    this.swf = swf;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the tree is attached below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_emoji_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.rcy_emoji;
      RecyclerView rcyEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rcyEmoji == null) {
        break missingId;
      }

      id = R.id.sva;
      SearchView sva = ViewBindings.findChildViewById(rootView, id);
      if (sva == null) {
        break missingId;
      }

      id = R.id.swf_;
      SwipeRefreshLayout swf = ViewBindings.findChildViewById(rootView, id);
      if (swf == null) {
        break missingId;
      }

      return new FragmentEmojiMainBinding((LinearLayoutCompat) rootView, frame, rcyEmoji, sva, swf);
    }
    // Example: if swf_ is the only view absent, the first three lookups pass and the message names
    // swf_ in package:id/swf_ form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
