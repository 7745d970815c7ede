/*
 * Builds a typed holder for one list_comment_item view tree: a ConstraintLayout root holding a
 * LinearLayout, four TextViews and a WebView. Both inflate overloads route through bind. bind
 * resolves all six views by ID and either returns a fully populated binding or throws an exception
 * naming the first missing view. Every reference is final, so a binding always points at the tree
 * it was bound from.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListCommentItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lnCommentChid;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView tvLsComeDate;

  @NonNull
  public final TextView tvLsComeReply;

  @NonNull
  public final TextView tvLsComeUsr;

  @NonNull
  public final WebView webviewComment;

  private ListCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lnCommentChid, @NonNull TextView textView29,
      @NonNull TextView tvLsComeDate, @NonNull TextView tvLsComeReply, @NonNull TextView tvLsComeUsr,
      @NonNull WebView webviewComment) {
    this.rootView = rootView;
    this.lnCommentChid = lnCommentChid;
    this.textView29 = textView29;
    this.tvLsComeDate = tvLsComeDate;
    this.tvLsComeReply = tvLsComeReply;
    this.tvLsComeUsr = tvLsComeUsr;
    this.webviewComment = webviewComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout parameters are not applied, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView below does it and fails if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.list_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCommentItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Six lookups run in order: ln_comment_chid, textView29, tv_ls_come_date, tv_ls_come_reply,
    // tv_ls_come_usr, webview_comment. If tv_ls_come_reply is missing, the first three succeed,
    // the fourth breaks out with id equal to R.id.tv_ls_come_reply, and the last two are never
    // searched.
    missingId: {
      id = R.id.ln_comment_chid;
      LinearLayout lnCommentChid = ViewBindings.findChildViewById(rootView, id);
      if (lnCommentChid == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.tv_ls_come_date;
      TextView tvLsComeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLsComeDate == null) {
        break missingId;
      }

      id = R.id.tv_ls_come_reply;
      TextView tvLsComeReply = ViewBindings.findChildViewById(rootView, id);
      if (tvLsComeReply == null) {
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

      // Reached only when all six lookups returned views; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ListCommentItemBinding((ConstraintLayout) rootView, lnCommentChid, textView29,
          tvLsComeDate, tvLsComeReply, tvLsComeUsr, webviewComment);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
