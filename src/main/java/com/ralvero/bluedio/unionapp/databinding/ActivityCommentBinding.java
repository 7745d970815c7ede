/*
 * Wraps the activity_comment layout, a ConstraintLayout root holding a RecyclerView and a
 * TextView, in a holder with a final field per view. Both inflate overloads create the view tree
 * and pass its root to bind. bind resolves rcyCommeLs and then tvComme by id, and either returns a
 * new instance or throws NullPointerException naming the first id it could not find.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_comment.xml}.
 */
public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcyCommeLs;

  @NonNull
  public final TextView tvComme;

  private ActivityCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyCommeLs, @NonNull TextView tvComme) {
    this.rootView = rootView;
    this.rcyCommeLs = rcyCommeLs;
    this.tvComme = tvComme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false here so inflate returns the new root, not the parent.
    // Attaching, if requested, happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are missing the message names rcy_comme_ls
      // and not tv_comme.
      id = R.id.rcy_comme_ls;
      RecyclerView rcyCommeLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyCommeLs == null) {
        break missingId;
      }

      id = R.id.tv_comme;
      TextView tvComme = ViewBindings.findChildViewById(rootView, id);
      if (tvComme == null) {
        break missingId;
      }

      return new ActivityCommentBinding((ConstraintLayout) rootView, rcyCommeLs, tvComme);
    }
    // getResourceName gives the full package:type/entry form of id, so a missing tv_comme is
    // reported with a name ending in :id/tv_comme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
