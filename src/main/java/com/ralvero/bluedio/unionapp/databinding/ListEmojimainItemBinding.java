/*
 * Wraps one list_emojimain_item tree with typed references to an image view, a plain View and a
 * TextView under a ConstraintLayout root. The inflate overloads produce the root and pass it to
 * bind. bind resolves the three views by ID and returns a binding only when all of them exist.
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

public final class ListEmojimainItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  /**
   * Declared as plain View, so whatever widget carries the textView146 ID is accepted without a
   * narrower type check.
   */
  @NonNull
  public final View textView146;

  @NonNull
  public final TextView tvTitle;

  private ListEmojimainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull View textView146, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.textView146 = textView146;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmojimainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML root's layout parameters are not applied and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmojimainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching is done by addView and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_emojimain_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmojimainItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks iv_cover, textView146, then tv_title; if iv_cover is missing, the break happens at
    // once with id equal to R.id.iv_cover and neither later view is searched.
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.textView146;
      View textView146 = ViewBindings.findChildViewById(rootView, id);
      if (textView146 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires a ConstraintLayout root,
      // or it throws ClassCastException.
      return new ListEmojimainItemBinding((ConstraintLayout) rootView, ivCover, textView146,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
