/*
 * Binds the list_music_comment_child layout, exposing three text views under its ConstraintLayout
 * root. The inflate overloads create the tree and call bind. bind finds each child by id in order
 * and either returns a binding with all fields set or throws naming the first id not found.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListMusicCommentChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView tvLsComeUsr;

  @NonNull
  public final TextView tvMusComment;

  private ListMusicCommentChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView30, @NonNull TextView tvLsComeUsr, @NonNull TextView tvMusComment) {
    this.rootView = rootView;
    this.textView30 = textView30;
    this.tvLsComeUsr = tvLsComeUsr;
    this.tvMusComment = tvMusComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMusicCommentChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMusicCommentChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters for it without attaching;
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_music_comment_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMusicCommentChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the view it was looking for.
    missingId: {
      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.tv_ls_come_usr;
      TextView tvLsComeUsr = ViewBindings.findChildViewById(rootView, id);
      if (tvLsComeUsr == null) {
        break missingId;
      }

      id = R.id.tv_mus_comment;
      TextView tvMusComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMusComment == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ListMusicCommentChildBinding((ConstraintLayout) rootView, textView30, tvLsComeUsr,
          tvMusComment);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
