/*
 * Binds the seven child views of the list_item_chat_gp_file row layout (an image, five texts and a
 * plain view) to typed fields. The inflate overloads inflate that layout, optionally attach it to
 * a parent, and pass it to bind. bind searches the ids from iv_play through tv_time in order and
 * stops at the first absent one, reporting it by resource name; otherwise it builds the binding
 * through the private constructor.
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

public final class ListItemChatGpFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final TextView tvAuther;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFileAuthor;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvSong;

  @NonNull
  public final TextView tvTime;

  /**
   * Argument order matches the order in which bind resolves the ids, and instances exist only
   * through bind.
   */
  private ListItemChatGpFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlay, @NonNull TextView tvAuther, @NonNull TextView tvContent,
      @NonNull TextView tvFileAuthor, @NonNull View tvLine, @NonNull TextView tvSong,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.tvAuther = tvAuther;
    this.tvContent = tvContent;
    this.tvFileAuthor = tvFileAuthor;
    this.tvLine = tvLine;
    this.tvSong = tvSong;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatGpFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatGpFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_gp_file, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatGpFileBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The labeled block acts as a single failure exit: any break skips the constructor and falls
    // through to the throw with id still set to the id just searched, e.g. tv_song if the first
    // five were found.
    missingId: {
      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_auther;
      TextView tvAuther = ViewBindings.findChildViewById(rootView, id);
      if (tvAuther == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_file_author;
      TextView tvFileAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvFileAuthor == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_song;
      TextView tvSong = ViewBindings.findChildViewById(rootView, id);
      if (tvSong == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ListItemChatGpFileBinding((ConstraintLayout) rootView, ivPlay, tvAuther, tvContent,
          tvFileAuthor, tvLine, tvSong, tvTime);
    }
    // The error is a NullPointerException carrying the resource name, thrown after the layout
    // itself inflated, so a missing id surfaces on the first bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
