/*
 * Holds typed references to the two TextViews and the WebView of one list_comment_child row. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves the three views by
 * ID in a fixed order and stops at the first one that is absent, so a binding exists only when
 * every view was found.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListCommentChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLsComeDate;

  @NonNull
  public final TextView tvLsComeUsr;

  @NonNull
  public final WebView webviewComment;

  private ListCommentChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLsComeDate, @NonNull TextView tvLsComeUsr,
      @NonNull WebView webviewComment) {
    this.rootView = rootView;
    this.tvLsComeDate = tvLsComeDate;
    this.tvLsComeUsr = tvLsComeUsr;
    this.webviewComment = webviewComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCommentChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for views created without a parent, so any layout parameters declared on the XML
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCommentChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_comment_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCommentChildBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run tv_ls_come_date, tv_ls_come_usr, then webview_comment; on the first null the
    // break skips construction, and id still holds that view's ID for the exception message.
    missingId: {
      id = R.id.tv_ls_come_date;
      TextView tvLsComeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLsComeDate == null) {
        break missingId;
      }

      id = R.id.tv_ls_come_usr;
      TextView tvLsComeUsr = ViewBindings.findChildViewById(rootView, id);
      if (tvLsComeUsr == null) {
        break missingId;
      }

      id = R.id.webview_comment;
      WebView webviewComment = ViewBindings.findChildViewById(rootView, id);
      if (webviewComment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListCommentChildBinding((ConstraintLayout) rootView, tvLsComeDate, tvLsComeUsr,
          webviewComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
