/*
 * Binds the songlist layout, a ConstraintLayout root holding a single RecyclerView, to typed
 * fields. inflate creates the tree and passes the root to bind. bind finds rcv_songlist by id and
 * either returns the holder or throws NullPointerException with that id's resource name.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code songlist.xml}.
 */
public final class SonglistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvSonglist;

  /**
   * Private. bind is the only caller, and it passes a RecyclerView already checked for null.
   */
  private SonglistBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvSonglist) {
    this.rootView = rootView;
    this.rcvSonglist = rcvSonglist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument stays false so the returned view is the ConstraintLayout root that bind
    // needs.
    View root = inflater.inflate(R.layout.songlist, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonglistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.rcv_songlist;
      RecyclerView rcvSonglist = ViewBindings.findChildViewById(rootView, id);
      if (rcvSonglist == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a ConstraintLayout.
      return new SonglistBinding((ConstraintLayout) rootView, rcvSonglist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
