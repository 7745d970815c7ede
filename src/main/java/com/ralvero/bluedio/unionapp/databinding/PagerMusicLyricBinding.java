/*
 * Wraps the pager_music_lyric layout, a LinearLayout root holding a single LyricView. The inflate
 * methods create the layout and forward its root to bind, which resolves musicLyricView by id and
 * throws when it is missing.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.sports.widget.lyric.LyricView;

/**
 * A view binding class for the layout file {@code pager_music_lyric}.
 */
public final class PagerMusicLyricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's LyricView class, so bind returns the found view as that type.
   */
  @NonNull
  public final LyricView musicLyricView;

  private PagerMusicLyricBinding(@NonNull LinearLayout rootView,
      @NonNull LyricView musicLyricView) {
    this.rootView = rootView;
    this.musicLyricView = musicLyricView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMusicLyricBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMusicLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the addView call below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_music_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMusicLyricBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id equal to R.id.musicLyricView, the only id looked up, so the exception
    // always names that view.
    missingId: {
      id = R.id.musicLyricView;
      LyricView musicLyricView = ViewBindings.findChildViewById(rootView, id);
      if (musicLyricView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new PagerMusicLyricBinding((LinearLayout) rootView, musicLyricView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
