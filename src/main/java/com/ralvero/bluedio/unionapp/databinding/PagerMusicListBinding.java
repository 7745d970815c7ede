/*
 * Wraps the pager_music_list layout, a LinearLayout root holding one ListView. The inflate methods
 * create the layout and pass the root to bind, which requires the music_list child and throws when
 * it is absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code pager_music_list}.
 */
public final class PagerMusicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView musicList;

  private PagerMusicListBinding(@NonNull LinearLayout rootView, @NonNull ListView musicList) {
    this.rootView = rootView;
    this.musicList = musicList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; actual attachment happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMusicListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.music_list when the block is exited by break.
    missingId: {
      id = R.id.music_list;
      ListView musicList = ViewBindings.findChildViewById(rootView, id);
      if (musicList == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the root is of another type.
      return new PagerMusicListBinding((LinearLayout) rootView, musicList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
