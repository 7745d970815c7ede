/*
 * Binds the list_item_vd_ls layout: a ConstraintLayout root with a cover image, a view under the
 * id textView49 and three text views. Both inflate overloads end in bind. bind looks up each child
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding has no null fields.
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

public final class ListItemVdLsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivVdCov;

  /**
   * Declared as plain View rather than TextView, so callers need a cast to use text methods on it.
   */
  @NonNull
  public final View textView49;

  @NonNull
  public final TextView tvDur;

  @NonNull
  public final TextView tvVdAuthor;

  @NonNull
  public final TextView tvVdTitle;

  private ListItemVdLsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivVdCov, @NonNull View textView49, @NonNull TextView tvDur,
      @NonNull TextView tvVdAuthor, @NonNull TextView tvVdTitle) {
    this.rootView = rootView;
    this.ivVdCov = ivVdCov;
    this.textView49 = textView49;
    this.tvDur = tvDur;
    this.tvVdAuthor = tvVdAuthor;
    this.tvVdTitle = tvVdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVdLsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVdLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_vd_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVdLsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so breaking out leaves id on the missing view, and the
    // lookups stop at the first failure.
    missingId: {
      id = R.id.iv_vd_cov;
      AppCompatImageView ivVdCov = ViewBindings.findChildViewById(rootView, id);
      if (ivVdCov == null) {
        break missingId;
      }

      id = R.id.textView49;
      View textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.tv_dur;
      TextView tvDur = ViewBindings.findChildViewById(rootView, id);
      if (tvDur == null) {
        break missingId;
      }

      id = R.id.tv_vd_author;
      TextView tvVdAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvVdAuthor == null) {
        break missingId;
      }

      id = R.id.tv_vd_title;
      TextView tvVdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVdTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a ConstraintLayout.
      return new ListItemVdLsBinding((ConstraintLayout) rootView, ivVdCov, textView49, tvDur,
          tvVdAuthor, tvVdTitle);
    }
    // Resolves the numeric id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
