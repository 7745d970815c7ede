/*
 * Binds the list_home_item layout to typed references for a lock image and three text views. Its
 * ConstraintLayout root also serves as the lnHomeItem field. inflate produces the root and passes
 * it to bind. bind resolves the child ids in order and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListHomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLock;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout lnHomeItem;

  @NonNull
  public final TextView tvHomeLsAuthor;

  @NonNull
  public final TextView tvHomeLsLike;

  @NonNull
  public final TextView tvHomeLsTitle;

  private ListHomeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLock, @NonNull ConstraintLayout lnHomeItem,
      @NonNull TextView tvHomeLsAuthor, @NonNull TextView tvHomeLsLike,
      @NonNull TextView tvHomeLsTitle) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.lnHomeItem = lnHomeItem;
    this.tvHomeLsAuthor = tvHomeLsAuthor;
    this.tvHomeLsLike = tvHomeLsLike;
    this.tvHomeLsTitle = tvHomeLsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root receives no layout params from a container until the
   * caller adds it.
   */
  @NonNull
  public static ListHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_home_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHomeItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById only looks
      // below the root. This cast runs before the remaining lookups, so a root of the wrong type
      // throws ClassCastException even when a later id is missing.
      ConstraintLayout lnHomeItem = (ConstraintLayout) rootView;

      id = R.id.tv_home_ls_author;
      TextView tvHomeLsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeLsAuthor == null) {
        break missingId;
      }

      id = R.id.tv_home_ls_like;
      TextView tvHomeLsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeLsLike == null) {
        break missingId;
      }

      id = R.id.tv_home_ls_title;
      TextView tvHomeLsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeLsTitle == null) {
        break missingId;
      }

      return new ListHomeItemBinding((ConstraintLayout) rootView, ivLock, lnHomeItem,
          tvHomeLsAuthor, tvHomeLsLike, tvHomeLsTitle);
    }
    // id still holds the id that failed; for example, it is R.id.tv_home_ls_like if the author
    // view was found but the like view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
