/*
 * Holds the views of the fragment_music_play layout: a ConstraintLayout root with a
 * LinearLayoutCompat, a RecyclerView and a TextView. inflate builds the view tree and hands its
 * root to bind. bind resolves ln_mu_play, rcy_music_comme_ls and tv_mu_reply in that order, and
 * constructs the holder only after all three are found; otherwise it throws NullPointerException
 * for the first missing one.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code fragment_music_play.xml}.
 */
public final class FragmentMusicPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat lnMuPlay;

  @NonNull
  public final RecyclerView rcyMusicCommeLs;

  @NonNull
  public final TextView tvMuReply;

  /**
   * Called only from bind, with views already checked for null.
   */
  private FragmentMusicPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat lnMuPlay, @NonNull RecyclerView rcyMusicCommeLs,
      @NonNull TextView tvMuReply) {
    this.rootView = rootView;
    this.lnMuPlay = lnMuPlay;
    this.rcyMusicCommeLs = rcyMusicCommeLs;
    this.tvMuReply = tvMuReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false so this returns the layout root. Attaching, if requested,
    // follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_music_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.ln_mu_play;
      LinearLayoutCompat lnMuPlay = ViewBindings.findChildViewById(rootView, id);
      if (lnMuPlay == null) {
        break missingId;
      }

      // Reached only if ln_mu_play was found. id is overwritten before each lookup so that the
      // error names the current one.
      id = R.id.rcy_music_comme_ls;
      RecyclerView rcyMusicCommeLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyMusicCommeLs == null) {
        break missingId;
      }

      id = R.id.tv_mu_reply;
      TextView tvMuReply = ViewBindings.findChildViewById(rootView, id);
      if (tvMuReply == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new FragmentMusicPlayBinding((ConstraintLayout) rootView, lnMuPlay, rcyMusicCommeLs,
          tvMuReply);
    }
    // If rcy_music_comme_ls is the absent view, the message ends in :id/rcy_music_comme_ls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
